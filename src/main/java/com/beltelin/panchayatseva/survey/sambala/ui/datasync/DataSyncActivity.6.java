package com.beltelin.panchayatseva.survey.sambala.ui.datasync;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityDataSyncBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.advertisement.AdvertisementDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.kolagaram.KolagaramDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.report.ReportSupport;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.Advertisement;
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
 * A Fragment that uploads survey records one at a time and shows per-type totals, progress and the
 * final result.
 */
public class DataSyncActivity extends Fragment implements View.OnClickListener {

    ActivityDataSyncBinding binding;
    PreferenceHelper preferenceHelper;
    ApiHandler apiWrapper;
    private AppDatabase appDatabase;
    private APIService apiService;
    Kolagaram kolagaram;
    Advertisement advertisement;

    KolagaramDto kolagaramDto;
    AdvertisementDto advertisementDto;

    String totalKolagaramRecords = "0";
    String surveyPendingKolagaramRecords = "0";
    String failedKolagaramRecords = "0";
    String syncedKolagaramRecords = "0";
    String uploadPendingKolagaramRecords = "0";
    Boolean isAdvResponseError;
    Boolean isKolResponseErr;
    Boolean isSyncCalled;
    int syncedKolagaramProperties;
    int totalKolagaramProperties;
    int failedKolagaramProperties;
    double uploadProgress;
    double totalUploadablePropsCountDouble;
    int uploadableProeprtiesCount, count;
    double countDouble;
    CountDownLatch latch;

    int syncedAdvertisementProperties, totalAdvertisementProperties, syncedAuctionProperties, totalAuctionProperties;

    /**
     * Uploads the current advertisement record; on success marks it synced and fetches again, on
     * rejection stores the server message on the row.
     */
    private void syncAdvertisementDataMainDB() {
        try {
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());
                updateUploadBtnUIStatus(totalAdvertisementProperties, syncedAdvertisementProperties, binding.advertisementSyncLayout, binding.advertisementNothingToSyncLayout);
                return;
            }

            // Set only after the network check passes, so an offline tap never makes the later
            // summary appear.
            isSyncCalled = true;
            // Cleared in the failure branches and, after successes, only when no record is left to
            // upload.
            preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, true);
            JsonObject jsondata = PanchayatSevaUtilities.convertObjectToJson(advertisementDto);
            apiService = HttpClientImpl.createService(APIService.class);
            Call<Void> call = apiService.syncAdvertisement(jsondata);
            apiWrapper.invokeApi(jsondata, call, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    if (response.isSuccessful()) {
                        AppExecutors.getInstance().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    appDatabase.advertisementDao().updateAdvertisementAfterSync(advertisement.getId());
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Runs on the UI thread, so the count and progress
                                                // fields are only changed there.
                                                count++;
                                                countDouble = count;
                                                // Progress is a percentage of all uploadable
                                                // records, with count copied into a double so the
                                                // division is not integer division; for example 3
                                                // done of 12 gives (3.0 / 12.0) * 100 = 25.0.
                                                uploadProgress = (countDouble / totalUploadablePropsCountDouble) * 100;
                                                updatePropertiesUploadProgress(uploadProgress, "Advertisement");
                                                binding.tvAdvertisementUploadProgress.setText(count + " / " + uploadableProeprtiesCount);
                                            } catch (Exception e) {
                                                AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                            }
                                        }
                                    });
                                    // Every callback branch counts the latch down once, so
                                    // anything waiting on it is released whether the upload
                                    // succeeded, was rejected or failed.
                                    latch.countDown();
                                    // Runs on the disk thread only after the row's sync state is
                                    // written, so the next fetch sees this record already updated.
                                    fetchAdvertisementObject();
                                } catch (Exception e) {
                                    Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            }
                        });
                    }
                }
                @Override
                public <T> void onBadRequest(Response<T> response) {
                    try {
                        latch.countDown();
                        String responseMsg = null;
                        // Only a 400 carries a parsed "errMap" body and sets isAdvResponseError; a
                        // 405 gets a fixed message, and any other code stores a null message.
                        if (response.code() == 400) {
                            String responseError = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(responseError);
                            isAdvResponseError = true;
                            responseMsg = jsonObject.get("errMap").toString();
                        }else if (response.code() == 405) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("Input Error", "some input data you have entered is incompatible please edit the data and try again");
                            responseMsg = jsonObject.toString();
                        }
                        // The lambda below needs an effectively final copy of the message.
                        String finalResponseMsg = responseMsg;
                        AppExecutors.getInstance().diskIO().execute(() -> {
                            try {
                                appDatabase.advertisementDao().updateAdvertisementResponseMsg(finalResponseMsg, advertisement.getId());
                                fetchAdvertisementObject();
                            } catch (Exception e) {
                                Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred",e);
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        });

                    } catch (IOException | JSONException e) {
                        Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred",e);
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                    latch.countDown();
                    binding.llAdvertisementUploadProgress.setVisibility(View.GONE);
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalAdvertisementProperties, syncedAdvertisementProperties, binding.advertisementSyncLayout, binding.advertisementNothingToSyncLayout);
                    preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    ApiUtils.handleInternetInstabilities(t,getActivity());
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    latch.countDown();
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalAdvertisementProperties, syncedAdvertisementProperties, binding.advertisementSyncLayout, binding.advertisementNothingToSyncLayout);
                    try {
                        // The request body goes into the report base64-encoded, together with the
                        // URL and the status code.
                        ReportSupport reportSupport = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(jsondata.toString()));
                        APIError apiError = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), apiError.message(), reportSupport);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    } catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                    latch.countDown();
                    try {
                        updateUIOnServerError(binding.advertisementSync, binding.llAdvertisementUploadProgress);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    } catch (ActivityException e) {
                        Log.i("Data Sync Activity", e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }
    }

    /**
     * Reloads the Kolagaram counts and the next pending record on the disk thread, then either
     * uploads it or ends the run on the UI thread.
     */
    private void fetchKolagaramObject() {
        if (!NetworkUtils.isNetAvailable(getActivity())) {
            AlertDialogUtils.noInternetDialog(getActivity());
            binding.llKolagaramUploadProgress.setVisibility(View.GONE);
            enableUploadButtons();
            updateUploadBtnUIStatus(totalKolagaramProperties, syncedKolagaramProperties, binding.kolagaramSyncLayout, binding.kolagaramNothingToSyncLayout);
            return;
        }
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The counts are kept as strings because they go straight into TextViews; they
                    // are parsed back to ints below for the indicator.
                    totalKolagaramRecords = String.valueOf(appDatabase.kolagaramDao().getTotalRecords());
                    syncedKolagaramRecords = String.valueOf(appDatabase.kolagaramDao().getTotalSyncedRecords());
                    surveyPendingKolagaramRecords = String.valueOf(appDatabase.kolagaramDao().getTotalSurveyPendingRecords());
                    failedKolagaramRecords = String.valueOf(appDatabase.kolagaramDao().getFailedRecordsCount());
                    uploadPendingKolagaramRecords = String.valueOf(appDatabase.kolagaramDao().getSyncableOrArchivablePropsCount());


                    totalKolagaramProperties = Integer.parseInt(totalKolagaramRecords);
                    syncedKolagaramProperties = Integer.parseInt(syncedKolagaramRecords);
                    failedKolagaramProperties = Integer.parseInt(failedKolagaramRecords);
                    updateDataUploadIndicatorStatus(totalKolagaramProperties, syncedKolagaramProperties,failedKolagaramProperties, binding.kolagaramDatauploadIndicator);
                    kolagaram = appDatabase.kolagaramDao().loadOneKolagaram();
                    // Reset on every pass; the check before upload relies on kolagaram being null
                    // once no record is left.
                    kolagaramDto = new KolagaramDto();
                    if (kolagaram != null) {
                        kolagaramDto = Kolagaram.toDto(kolagaram);
                        // The survey times are reformatted with DateUtils and replace what toDto
                        // produced.
                        kolagaramDto.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(kolagaram.getSurveyStartTime()));
                        kolagaramDto.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(kolagaram.getSurveyEndTime()));
                    }
                } catch (Exception e) {
                    Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred",e);
                    showErrorMessageDialog(e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                // The fragment may be detached by the time the disk task ends, and then
                // getActivity() returns null.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                binding.totalKolagaramRecords.setText(totalKolagaramRecords);
                                binding.syncedKolagarams.setText(syncedKolagaramRecords);
                                binding.failedKolagarams.setText(failedKolagaramRecords);
                                binding.uploadPendingKolagarams.setText(uploadPendingKolagaramRecords);
                                if (kolagaramDto != null && kolagaram != null) {
                                    syncKolagaramData();
                                } else {
                                    // count is shared across the whole run and reset only once no
                                    // record is left, so the next run's progress starts at zero.
                                    count = 0;
                                    binding.llKolagaramUploadProgress.setVisibility(View.GONE);
                                    enableUploadButtons();
                                    // isSyncCalled tells a finished upload run from a plain screen
                                    // refresh; after a run the summary is shown once and the flag
                                    // and in-progress preference are cleared.
                                    if (isSyncCalled) {
                                        dataSyncFailureSuccessAlertMessage(isKolResponseErr,totalKolagaramRecords, syncedKolagaramRecords, surveyPendingKolagaramRecords, failedKolagaramRecords);
                                        isSyncCalled = false;
                                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                                    } else {
                                        displaySyncRequirements(surveyPendingKolagaramRecords, syncedKolagaramRecords, failedKolagaramRecords, totalKolagaramRecords);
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
     * Called from the disk thread, so the dialog is posted to the UI thread, and only while the
     * fragment is attached.
     */
    private void showErrorMessageDialog(Exception e) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                }
            });
        }
    }

}
