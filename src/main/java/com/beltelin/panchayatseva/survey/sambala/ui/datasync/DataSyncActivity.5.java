package com.beltelin.panchayatseva.survey.sambala.ui.datasync;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityDataSyncBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.advertisement.AdvertisementDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.report.ReportSupport;
import com.beltelin.panchayatseva.survey.sambala.api.dto.tradeLicense.TradeLicenseDto;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.Advertisement;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeLicense;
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
import java.util.concurrent.CountDownLatch;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment that shows trade license and advertisement record counts and uploads stored records one
 * at a time. Each upload run is a loop: fetch one record, send it, and on success mark it synced
 * and fetch the next. The loop ends when no record is left, and that branch also resets the run
 * state.
 */
public class DataSyncActivity extends Fragment implements View.OnClickListener {

    String totalTradeLicenceRecords = "0";
    String surveyPendingTradeLicenceRecords = "0";
    String totalAdvertisementRecords = "0";
    String surveyPendingAdvertisementRecords = "0";
    String failedTradeLicenseRecords = "0";
    String failedAdvertisementRecords = "0";
    String syncedTradeLicenseRecords = "0";
    String syncedAdvertisementsRecords = "0";
    String uploadPendingAdvertisementRecords = "0";
    String uploadPendingTradeRecords = "0";
    private APIService apiService;
    private AppDatabase appDatabase;
    ApiHandler apiWrapper;
    PreferenceHelper preferenceHelper;
    CountDownLatch latch;
    TradeLicenseDto tradeLicenseDto;
    TradeLicense tradeLicense;
    AdvertisementDto advertisementDto;
    Advertisement advertisement;
    ActivityDataSyncBinding binding;
    Boolean isTradeResponseErr, isSyncCalled, isAdvResponseError;
    double uploadProgress;
    int totalTradeProperties;
    int syncedTradeProperties;
    int failedTradeProperties;
    int syncedAdvertisementProperties;
    int failedAdvertisementProperties;
    int totalAdvertisementProperties;
    int uploadableProeprtiesCount;
    double totalUploadablePropsCountDouble;
    int count;
    double countDouble;

    /**
     * Reads the trade license counts off the main thread, shows them, and starts uploading the
     * next stored record if there is one.
     */
    private void fetchTradeLicenseObject() {
        // Without a connection nothing is queried. The progress row is hidden and the upload
        // button state is redrawn from the last known counts.
        boolean noInternet = !NetworkUtils.isNetAvailable(getActivity());
        if (noInternet) {
            AlertDialogUtils.noInternetDialog(getActivity());
            binding.llTradeUploadProgress.setVisibility(View.GONE);
            enableUploadButtons();
            updateUploadBtnUIStatus(totalTradeProperties, syncedTradeProperties,
                    binding.tradeSyncLayout, binding.tradeNothingToSyncLayout);
            return;
        }

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                //background operations
                try {

                    totalTradeLicenceRecords = String.valueOf(appDatabase.tradeLicenseDao().getTotalRecords());
                    syncedTradeLicenseRecords = String.valueOf(appDatabase.tradeLicenseDao().getTotalSyncedRecords());
                    surveyPendingTradeLicenceRecords = String.valueOf(appDatabase.tradeLicenseDao().getTotalSurveyPendingRecords());
                    failedTradeLicenseRecords = String.valueOf(appDatabase.tradeLicenseDao().getFailedRecordsCount());
                    uploadPendingTradeRecords = String.valueOf(appDatabase.tradeLicenseDao().getSyncableOrArchivablePropsCount());
                    // The counts go through String.valueOf and back to int. The strings are for
                    // the labels, the ints for the indicator and the button state.
                    totalTradeProperties = Integer.parseInt(totalTradeLicenceRecords);
                    syncedTradeProperties = Integer.parseInt(syncedTradeLicenseRecords);
                    failedTradeProperties = Integer.parseInt(failedTradeLicenseRecords);

                    updateDataUploadIndicatorStatus(totalTradeProperties, syncedTradeProperties, failedTradeProperties,
                            binding.tradeDatauploadIndicator);

                    tradeLicense = appDatabase.tradeLicenseDao().loadOneTradeLicense();
                    if (tradeLicense != null) {
                        tradeLicenseDto = TradeLicense.toDto(tradeLicense);

                        // Convert the survey time to the database format before setting it
                        tradeLicenseDto.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(tradeLicense.getSurveyStartTime()));

                        // Convert the survey end time to the database format before setting it
                        tradeLicenseDto.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(tradeLicense.getSurveyEndTime()));
                    }
                } catch (Exception exception) {
                    // If a query throws, the count strings keep their earlier values and the UI
                    // below still shows them.
                    Log.i("Data Sync Activity", exception.getMessage() != null ? exception.getMessage() : "An unexpected error occurred", exception);
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }

                // The fragment can be detached by the time the disk work finishes, and then the UI
                // update is skipped.
                if (getActivity() != null)
                    //UI Thread work here
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                binding.totalTradeLicenseRecords.setText(totalTradeLicenceRecords);
                                binding.syncedTradeLicenses.setText(syncedTradeLicenseRecords);
                                binding.failedTradeLicenses.setText(failedTradeLicenseRecords);
                                binding.uploadPendingTrades.setText(uploadPendingTradeRecords);
                                // Both must be set before uploading. tradeLicense is reloaded on
                                // every pass and becomes null when no record is left.
                                if (tradeLicenseDto != null && tradeLicense != null) {
                                    // The upload loop goes on from here. The else branch is the
                                    // only place where a run ends normally, so count, the progress
                                    // row and isSyncCalled are reset only there.
                                    syncTradeLicenseDataMainDB();
                                } else {
                                    // count is shared by the trade and advertisement runs, so it
                                    // is reset whenever either run ends.
                                    count = 0;
                                    binding.llTradeUploadProgress.setVisibility(View.GONE);
                                    enableUploadButtons();
                                    // isSyncCalled tells the end of an upload run, which shows the
                                    // result alert and clears the in-progress flag, apart from a
                                    // plain refresh, which only lists what still needs syncing.
                                    if (isSyncCalled) {
                                        dataSyncFailureSuccessAlertMessage(isTradeResponseErr, totalTradeLicenceRecords, syncedTradeLicenseRecords,
                                                surveyPendingTradeLicenceRecords, failedTradeLicenseRecords);
                                        isSyncCalled = false;
                                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                                    } else {
                                        displaySyncRequirements(surveyPendingTradeLicenceRecords, syncedTradeLicenseRecords, failedTradeLicenseRecords,
                                                totalTradeLicenceRecords);
                                    }
                                }
                            } catch (Exception exception) {
                                AlertDialogUtils.exceptionCustomDialog(getActivity(), exception);
                            }
                        }
                    });
            }
        });
    }

    /**
     * Sends the current trade license DTO. Its callbacks either continue the loop or end the run.
     */
    private void syncTradeLicenseDataMainDB() {

        try {
            // Connectivity is checked again before every record, because the network can drop in
            // the middle of a run.
            boolean noInternet = !NetworkUtils.isNetAvailable(getActivity());
            if (noInternet) {
                AlertDialogUtils.noInternetDialog(getActivity());
                updateUploadBtnUIStatus(totalTradeProperties, syncedTradeProperties,
                        binding.tradeSyncLayout, binding.tradeNothingToSyncLayout);
                return;
            }
            // Marks a run as started. The flag and the preference stay set until the run ends or a
            // failure callback clears them.
            isSyncCalled = true;
            preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, true);
            // The payload is the DTO built in fetch, with survey times already in the database
            // format.
            JsonObject jsondata = PanchayatSevaUtilities.convertObjectToJson(tradeLicenseDto);

            apiService = HttpClientImpl.createService(APIService.class);
            Call<Void> tradeLicenceResponseCall = apiService.syncTradeLicense(jsondata);

            apiWrapper.invokeApi(jsondata, tradeLicenceResponseCall, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    // A response that is not successful does nothing here. The latch is not
                    // counted down and the loop does not go on.
                    if (response.isSuccessful()) {
                        AppExecutors.getInstance().diskIO().execute(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Background operations
                                        try {
                                            // Runs on the disk executor because Room queries are
                                            // not allowed on the main thread.
                                            appDatabase.tradeLicenseDao().updateTradeLicenseAfterSync(tradeLicense.getId());
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        count++;
                                                        countDouble = (double) count;
                                                        // Both operands are doubles so the fraction is not
                                                        // truncated. For example, 3 of 12 uploaded gives 3.0
                                                        // / 12.0 * 100 = 25.0, while integer division would
                                                        // give 0.
                                                        uploadProgress = (countDouble / totalUploadablePropsCountDouble) * 100;
                                                        updatePropertiesUploadProgress(uploadProgress, "Trade License");
                                                        binding.tvTradeUploadProgress.setText(count + " / " + uploadableProeprtiesCount);
                                                    } catch (Exception exception) {
                                                        AlertDialogUtils.exceptionCustomDialog(getActivity(), exception);
                                                    }
                                                }
                                            });
                                            // The latch is counted down once the record is marked
                                            // synced, before the next record is fetched. Each
                                            // failure callback below also counts it down once for
                                            // its request.
                                            latch.countDown();
                                            // Recursing through fetch refreshes the counts and
                                            // picks the next record, so the counts on screen
                                            // follow each upload.
                                            fetchTradeLicenseObject();
                                        } catch (Exception exception) {
                                            Log.i("Data Sync Activity", exception.getMessage() != null ? exception.getMessage() : "An unexpected error occurred", exception);
                                            FirebaseCrashlytics.getInstance().recordException(exception);
                                        }
                                    }
                                });
                    }
                }

                @Override
                public <T> void onBadRequest(Response<T> response) {
                    String errorResponseString;
                    try {
                        latch.countDown();
                        errorResponseString = null;
                        if (response.code() == 400) {
                            errorResponseString = response.errorBody().string();
                            JSONObject jsonErrorResponse = new JSONObject(errorResponseString);
                            // A 400 body is expected to be JSON holding an "errMap" field. That
                            // field is stored as the record's response message, and
                            // isTradeResponseErr makes the final alert report errors.
                            isTradeResponseErr = true;
                            errorResponseString = jsonErrorResponse.get("errMap").toString();
                        } else if (response.code() == 405) {
                            JSONObject jsonErrorResponse = new JSONObject();
                            jsonErrorResponse.put("Input Error", "some input data you have entered is incompatible please edit the data and try again");
                            errorResponseString = jsonErrorResponse.toString();
                        }
                        // Copied because errorResponseString is reassigned above, and a lambda can
                        // only capture an effectively final variable.
                        String finalErrorResponseString = errorResponseString;
                        AppExecutors.getInstance().diskIO().execute(() -> {
                            appDatabase.tradeLicenseDao().updateTradeLicenseResponseMsg(finalErrorResponseString, tradeLicense.getId());
                            // The loop goes on after a bad request, so one rejected record does
                            // not stop the rest of the run.
                            fetchTradeLicenseObject();
                        });
                    } catch (Exception exception) {
                        Log.i("Data Sync Activity", exception.getMessage() != null ? exception.getMessage() : "An unexpected error occurred", exception);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                    try {
                        latch.countDown();
                        // A server error ends the run. fetch is not called again, so the remaining
                        // records wait for the next sync.
                        updateUIOnServerError(binding.tradeSync, binding.llTradeUploadProgress);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    } catch (ActivityException e) {
                        Log.i("Data Sync Activity", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // A network failure also ends the run. The progress row is hidden, the buttons
                    // are re-enabled and the in-progress flag is cleared so a new sync can start.
                    latch.countDown();
                    binding.llTradeUploadProgress.setVisibility(View.GONE);
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalTradeProperties, syncedTradeProperties,
                            binding.tradeSyncLayout, binding.tradeNothingToSyncLayout);
                    preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    ApiUtils.handleInternetInstabilities(throwable, getActivity());
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalTradeProperties, syncedTradeProperties,
                            binding.tradeSyncLayout, binding.tradeNothingToSyncLayout);
                    latch.countDown();
                    ReportSupport reportSupport;
                    try {
                        // The request URL, status code and Base64-encoded payload are bundled so
                        // the alert can carry the details of the failed upload.
                        reportSupport = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(jsondata.toString()));
                        APIError error = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), error.message(), reportSupport);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    } catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            });

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }

    }

    /**
     * Same loop as for trade licenses, applied to advertisement records.
     */
    private void fetchAdvertisementObject() {
        boolean noInternet = !NetworkUtils.isNetAvailable(getActivity());
        if (noInternet) {
            AlertDialogUtils.noInternetDialog(getActivity());
            binding.llAdvertisementUploadProgress.setVisibility(View.GONE);
            enableUploadButtons();
            updateUploadBtnUIStatus(totalAdvertisementProperties, syncedAdvertisementProperties,
                    binding.advertisementSyncLayout, binding.advertisementNothingToSyncLayout);
            return;
        }
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                //background operations
                try {
                    totalAdvertisementRecords = String.valueOf(appDatabase.advertisementDao().getTotalRecords());
                    syncedAdvertisementsRecords = String.valueOf(appDatabase.advertisementDao().getTotalSyncedRecords());
                    surveyPendingAdvertisementRecords = String.valueOf(appDatabase.advertisementDao().getTotalSurveyPendingRecords());
                    failedAdvertisementRecords = String.valueOf(appDatabase.advertisementDao().getFailedRecordsCount());
                    // Counts the advertisement records still waiting to be synced or archived,
                    // shown as the upload-pending figure.
                    uploadPendingAdvertisementRecords = String.valueOf(appDatabase.advertisementDao().getSyncableAndArchivablePropsCount());

                    totalAdvertisementProperties = Integer.parseInt(totalAdvertisementRecords);
                    syncedAdvertisementProperties = Integer.parseInt(syncedAdvertisementsRecords);
                    failedAdvertisementProperties = Integer.parseInt(failedAdvertisementRecords);

                    updateDataUploadIndicatorStatus(totalAdvertisementProperties, syncedAdvertisementProperties, failedAdvertisementProperties,
                            binding.advertisementDatauploadIndicator);
                    advertisement = appDatabase.advertisementDao().loadOneAdvertisement();

                    if (advertisement != null) {
                        advertisementDto = Advertisement.toDto(advertisement);

                        // Convert the survey time to the database format before setting it
                        advertisementDto.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(advertisement.getSurveyStartTime()));

                        // Convert the survey end time to the database format before setting it
                        advertisementDto.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(advertisement.getSurveyEndTime()));
                    }
                } catch (Exception exception) {
                    Log.i("Data Sync Activity", exception.getMessage() != null ? exception.getMessage() : "An unexpected error occurred", exception);
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }

                if (getActivity() != null)
                    //UI Thread work here
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                binding.totalAdvertisementRecords.setText(totalAdvertisementRecords);
                                binding.syncedAdvertisements.setText(syncedAdvertisementsRecords);
                                binding.failedAdvertisements.setText(failedAdvertisementRecords);
                                binding.uploadPendingAdvertisements.setText(uploadPendingAdvertisementRecords);
                                // Both must be set before uploading. advertisement is reloaded on
                                // every pass and becomes null when none is left.
                                if (advertisement != null && advertisementDto != null) {
                                    syncAdvertisementDataMainDB();
                                } else {
                                    count = 0;
                                    binding.llAdvertisementUploadProgress.setVisibility(View.GONE);
                                    enableUploadButtons();
                                    // Same check as for trade licenses. isAdvResponseError decides
                                    // whether the result alert reports errors.
                                    if (isSyncCalled) {
                                        dataSyncFailureSuccessAlertMessage(isAdvResponseError, totalAdvertisementRecords, syncedAdvertisementsRecords,
                                                surveyPendingAdvertisementRecords, failedAdvertisementRecords);
                                        isSyncCalled = false;
                                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                                    } else {
                                        displaySyncRequirements(surveyPendingAdvertisementRecords, syncedAdvertisementsRecords, failedAdvertisementRecords,
                                                totalAdvertisementRecords);
                                    }
                                }
                            } catch (Exception exception) {
                                AlertDialogUtils.exceptionCustomDialog(getActivity(), exception);
                            }
                        }
                    });
            }
        });

    }

}
