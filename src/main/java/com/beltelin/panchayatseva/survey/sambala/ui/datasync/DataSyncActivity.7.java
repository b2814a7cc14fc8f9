package com.beltelin.panchayatseva.survey.sambala.ui.datasync;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityDataSyncBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.kolagaram.KolagaramDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.report.ReportSupport;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.PendingProperty.PendingProperty;
import com.beltelin.panchayatseva.survey.sambala.model.dao.kolagaram.Kolagaram;
import com.beltelin.panchayatseva.survey.sambala.network.APIError;
import com.beltelin.panchayatseva.survey.sambala.network.APIService;
import com.beltelin.panchayatseva.survey.sambala.network.ApiCallback;
import com.beltelin.panchayatseva.survey.sambala.network.ApiHandler;
import com.beltelin.panchayatseva.survey.sambala.network.ApiUtils;
import com.beltelin.panchayatseva.survey.sambala.network.ErrorUtils;
import com.beltelin.panchayatseva.survey.sambala.network.HttpClientImpl;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.NetworkUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Uploads stored Kolagaram and pending-property records one at a time. Each successful upload
 * marks the record as synced, then loads the next record and uploads it, until none is left.
 */
public class DataSyncActivity extends Fragment implements View.OnClickListener {

    ActivityDataSyncBinding binding;

    private AppDatabase appDatabase;

    KolagaramDto kolagaramDto;

    PendingProperty pendingProperty;

    Kolagaram kolagaram;

    ApiHandler apiWrapper;

    private APIService apiService;

    /**
     * These counts are read from the database on the disk thread and then used on the UI thread to
     * update the upload buttons and the indicator.
     */
    int syncedPendingProperties;
    int failedPendingProperties;
    int totalPendingPropeties;

    int syncedKolagaramProperties;

    int totalKolagaramProperties;

    int uploadableProeprtiesCount;

    /**
     * The number of uploads that succeeded in the current run. Both upload chains add to it, and
     * it is reset to 0 only when no pending property is left.
     */
    int count;
    /**
     * These start as "0" so the UI has something to show if the database read below fails before
     * it assigns them.
     */
    String totalPendingPropertyRecords = "0";
    String surveyPendingPropertyRecords = "0";
    String failedPendingPropertyRecords = "0";
    String syncedPendingPropertiesRecords = "0";
    String uploadPendingPendingPropertyRecords = "0";

    Boolean isKolResponseErr;
    Boolean isPendingPropResponseErr;
    Boolean isSyncCalled;
    PreferenceHelper preferenceHelper;
    /**
     * Percent done is count / totalUploadablePropsCountDouble * 100. For example, 3 of 12 gives
     * 25.0. The values are doubles so the division is not an integer division.
     */
    double uploadProgress;
    double countDouble;
    double totalUploadablePropsCountDouble;
    /**
     * Every outcome of a request counts this latch down once, whether it succeeds, is rejected,
     * fails on the server or fails in transport.
     */
    CountDownLatch latch;


    private void syncKolagaramData() {
        try {
            // With no network, the button state is restored and the method returns before
            // isSyncCalled or the in-progress flag is set.
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());
                updateUploadBtnUIStatus(totalKolagaramProperties, syncedKolagaramProperties, binding.kolagaramSyncLayout, binding.kolagaramNothingToSyncLayout);
                return;
            }
            isSyncCalled = true;
            // This flag stays true while a chain of uploads runs. Every failure handler clears it.
            // In the pending-property chain it is cleared again only when no record is left to
            // fetch.
            preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, true);
            JsonObject jsondata = PanchayatSevaUtilities.convertObjectToJson(kolagaramDto);
            apiService = HttpClientImpl.createService(APIService.class);

            Call<Void> call = apiService.syncKolagaram(jsondata);
            apiWrapper.invokeApi(jsondata, call, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    // The database write runs off the UI thread. Only the progress text is posted
                    // back to the UI thread.
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                appDatabase.kolagaramDao().updateKolagaramAfterSync(kolagaram.getId());
                                // This only posts the UI update. The latch is released and the
                                // next record is fetched without waiting for that update to run.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            count++;
                                            countDouble = count;
                                            uploadProgress = (countDouble / totalUploadablePropsCountDouble) * 100;
                                            updatePropertiesUploadProgress(uploadProgress, "Kolagaram");
                                            binding.tvKolagaramUploadProgress.setText( count + " / " + uploadableProeprtiesCount);
                                        } catch (Exception e) {
                                            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                        }
                                    }
                                });
                                latch.countDown();
                                // Goes on to the next record, which continues the upload chain.
                                fetchKolagaramObject();
                            } catch (Exception e) {
                                Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                                firebaseCrashlytics.recordException(e);
                            }
                        }
                    });
                }

                @Override
                public <T> void onBadRequest(Response<T> response) {
                    try {
                        String validatorErrors = null;
                        // The latch is counted down before parsing, so a failure to read the error
                        // body below still releases it.
                        latch.countDown();
                        if (response.code() == 400) {
                            // A 400 response carries validation errors under "errMap" in its JSON
                            // error body. That text is stored against the record.
                            String errorBody = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorBody);
                            isKolResponseErr = true;
                            validatorErrors = jsonObject.get("errMap").toString();
                        } else if (response.code() == 405) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("Input Error", "some input data you have entered is incompatible please edit the data and try again");
                            validatorErrors = jsonObject.toString();
                        }
                        // An effectively final copy is needed so the lambda can capture it. For
                        // status codes other than 400 and 405, it is null, and null is stored.
                        String finalValidatorErrors = validatorErrors;
                        AppExecutors.getInstance().diskIO().execute(() -> {
                            try {
                                appDatabase.kolagaramDao().updateKolagaramDataResponseMsg(finalValidatorErrors, kolagaram.getId());
                                // After a rejected upload, the chain still moves on and fetches a
                                // record.
                                fetchKolagaramObject();
                            } catch (Exception e) {
                                Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                                firebaseCrashlytics.recordException(e);
                            }
                        });
                    } catch (IOException | JSONException e) {
                        Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                    try {
                        latch.countDown();
                        // A server error stops the chain. No further record is fetched.
                        updateUIOnServerError(binding.kolagaramSync, binding.llKolagaramUploadProgress);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    } catch (ActivityException e) {
                        Log.i("Data Sync Activity", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A transport failure also stops the chain. The progress bar is hidden and the
                    // buttons become usable again.
                    latch.countDown();
                    binding.llKolagaramUploadProgress.setVisibility(View.GONE);
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalKolagaramProperties, syncedKolagaramProperties, binding.kolagaramSyncLayout, binding.kolagaramNothingToSyncLayout);
                    preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    ApiUtils.handleInternetInstabilities(t, getActivity());
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    latch.countDown();
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalKolagaramProperties, syncedKolagaramProperties, binding.kolagaramSyncLayout, binding.kolagaramNothingToSyncLayout);
                    try {
                        // The report holds the request URL, the status code and the request body
                        // encoded in Base64, and it is shown to the user.
                        ReportSupport reportSupport = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(jsondata.toString()));
                        APIError error = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), error.message(), reportSupport);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    }catch (ActivityException e){
                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                        firebaseCrashlytics.recordException(e);
                    }
                }
            });

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }
    }


    /**
     * Reloads the counts, shows them, and either uploads the next pending property or ends the
     * run. This is the loop step of the pending-property chain.
     */
    private void fetchPendingPropertyObject() {
        if (!NetworkUtils.isNetAvailable(getActivity())) {
            AlertDialogUtils.noInternetDialog(getActivity());
            binding.llPendingPropUploadProgress.setVisibility(View.GONE);
            enableUploadButtons();
            updateUploadBtnUIStatus(totalPendingPropeties, syncedPendingProperties, binding.pendingPropertySyncLayout, binding.pendingPropertyNothingToSyncLayout);
            return;
        }

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // All five counts come from the DAO as numbers and are kept as strings for
                    // display. The first three are then parsed back to ints.
                    totalPendingPropertyRecords = String.valueOf(appDatabase.pendingPropertyDao().getTotalRecords());
                    syncedPendingPropertiesRecords = String.valueOf(appDatabase.pendingPropertyDao().getTotalSyncedRecords());
                    surveyPendingPropertyRecords = String.valueOf(appDatabase.pendingPropertyDao().getTotalSurveyPendingRecords());
                    failedPendingPropertyRecords = String.valueOf(appDatabase.pendingPropertyDao().getFailedRecordsCount());
                    uploadPendingPendingPropertyRecords = String.valueOf(appDatabase.pendingPropertyDao().getSyncableOrArchivablePropsCount());
                    totalPendingPropeties = Integer.parseInt(totalPendingPropertyRecords);
                    syncedPendingProperties = Integer.parseInt(syncedPendingPropertiesRecords);
                    failedPendingProperties = Integer.parseInt(failedPendingPropertyRecords);
                    updateDataUploadIndicatorStatus(totalPendingPropeties, syncedPendingProperties, failedPendingProperties, binding.pendingpropertyDatauploadIndicator);
                    // A null result means nothing is left to upload, and the run ends on the UI
                    // thread below.
                    pendingProperty = appDatabase.pendingPropertyDao().loadOneProperty();
                    if(pendingProperty != null){
                        // The survey start and end times are reformatted before the record is
                        // turned into the request body.
                        pendingProperty.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(pendingProperty.getSurveyStartTime()));
                        pendingProperty.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(pendingProperty.getSurveyEndTime()));
                    }
                    new Gson().toJson(pendingProperty);

                } catch (Exception e) {
                    Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                    firebaseCrashlytics.recordException(e);
                }
                // The fragment may have been detached while the disk work ran. In that case the UI
                // step, and with it the rest of the chain, is skipped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                binding.totalPendingPropertyRecords.setText(totalPendingPropertyRecords);
                                binding.syncedPendingProperty.setText(syncedPendingPropertiesRecords);
                                binding.failedPendingProperties.setText(failedPendingPropertyRecords);
                                binding.uploadPendingPendingProperties.setText(uploadPendingPendingPropertyRecords);
                                if(pendingProperty!=null) {
                                    // The next upload starts from the UI thread. It uses the
                                    // pendingProperty field that was set on the disk thread above.
                                    syncPendingProperty();
                                }else{
                                    // No record is left, so the run is over. Resetting count lets
                                    // the next run's progress start from zero.
                                    count = 0;
                                    binding.llPendingPropUploadProgress.setVisibility(View.GONE);
                                    enableUploadButtons();
                                    // The summary alert shows only when this fetch ends an upload
                                    // run. Otherwise, as on first display, the requirements are
                                    // shown instead.
                                    if(isSyncCalled){
                                        dataSyncFailureSuccessAlertMessage(isPendingPropResponseErr, totalPendingPropertyRecords, syncedPendingPropertiesRecords, surveyPendingPropertyRecords, failedPendingPropertyRecords);
                                        // Both flags are cleared here, so a later reload shows the
                                        // requirements and not the alert again.
                                        isSyncCalled = false;
                                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                                    }else{
                                        displaySyncRequirements(surveyPendingPropertyRecords, syncedPendingPropertiesRecords, failedPendingPropertyRecords, totalPendingPropertyRecords);
                                    }
                                }
                            } catch (Exception e) {
                                AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Uploads the pending property in the field and handles each possible outcome. It has the same
     * shape as the Kolagaram upload.
     */
    private void syncPendingProperty() {
        try {
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());
                updateUploadBtnUIStatus(totalPendingPropeties, syncedPendingProperties, binding.pendingPropertySyncLayout, binding.pendingPropertyNothingToSyncLayout);
                return;
            }
            isSyncCalled = true;
            preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, true);
            JsonObject jsondata = PanchayatSevaUtilities.convertObjectToJson(pendingProperty);
            apiService = HttpClientImpl.createService(APIService.class);

            Call<Void> call = apiService.syncPendingProperty(jsondata);
            apiWrapper.invokeApi(jsondata, call,new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The record is marked as synced before the next one is fetched,
                                // so the same record is not uploaded again by the next fetch.
                                appDatabase.pendingPropertyDao().updatePendingPropAfterSync(pendingProperty.getId());
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            count++;
                                            countDouble = count;
                                            uploadProgress = (countDouble / totalUploadablePropsCountDouble) * 100;
                                            updatePropertiesUploadProgress(uploadProgress, "Pending Property");
                                            binding.tvPendingPropUploadProgress.setText( count + " / " + uploadableProeprtiesCount);
                                        } catch (Exception e) {
                                            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                        }
                                    }
                                });
                                latch.countDown();
                                // Calling this from the disk thread is expected, because it moves
                                // its own database work onto the disk executor and its UI work
                                // onto the UI thread.
                                fetchPendingPropertyObject();
                            } catch (Exception e) {
                                Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                                firebaseCrashlytics.recordException(e);
                            }
                        }
                    });
                }

                @Override
                public <T> void onBadRequest(Response<T> response) {
                    try {
                        String validatorErrors = null;
                        latch.countDown();
                        if (response.code() == 400) {
                            String errorBody = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorBody);
                            // Only a 400 marks the run as having errors. The run-end alert
                            // receives this flag.
                            isPendingPropResponseErr = true;
                            validatorErrors = jsonObject.get("errMap").toString();
                        } else if (response.code() == 405) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("Input Error", "some input data you have entered is incompatible please edit the data and try again");
                            validatorErrors = jsonObject.toString();
                        }
                        String finalValidatorErrors = validatorErrors;
                        AppExecutors.getInstance().diskIO().execute(() -> {
                            try {
                                // The validation message is saved against this record, and then
                                // the chain goes on with the next fetch.
                                appDatabase.pendingPropertyDao().updatePendingPropertyResponseMsg(finalValidatorErrors, pendingProperty.getId());
                                fetchPendingPropertyObject();
                            } catch (Exception e) {
                                Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                                FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                                firebaseCrashlytics.recordException(e);
                            }
                        });
                    } catch (Exception e) {
                        Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                    try {
                        latch.countDown();
                        // A server error ends the chain without fetching another record. The
                        // in-progress flag is cleared here.
                        updateUIOnServerError(binding.pendingPropertySync, binding.llPendingPropUploadProgress);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    } catch (ActivityException e) {
                        Log.i("Data Sync Activity", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // This transport failure handling mirrors the Kolagaram chain: the latch is
                    // released, the UI is restored and the chain stops.
                    latch.countDown();
                    binding.llPendingPropUploadProgress.setVisibility(View.GONE);
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalPendingPropeties, syncedPendingProperties, binding.pendingPropertySyncLayout, binding.pendingPropertyNothingToSyncLayout);
                    preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    ApiUtils.handleInternetInstabilities(t, getActivity());
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    latch.countDown();
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalPendingPropeties, syncedPendingProperties, binding.pendingPropertySyncLayout, binding.pendingPropertyNothingToSyncLayout);
                    try {
                        ReportSupport reportSupport = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(jsondata.toString()));
                        APIError error = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), error.message(), reportSupport);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    }catch (ActivityException e){
                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
                        firebaseCrashlytics.recordException(e);
                    }
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }
    }

}
