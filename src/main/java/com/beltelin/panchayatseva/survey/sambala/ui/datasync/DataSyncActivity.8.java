package com.beltelin.panchayatseva.survey.sambala.ui.datasync;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityDataSyncBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.report.ReportSupport;
import com.beltelin.panchayatseva.survey.sambala.api.dto.vacantLand.VacantLandDto;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.panchayatStaff.PanchayatStaff;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLand;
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
 * A fragment, despite its name, that shows record counts for vacant land and panchayat staff and
 * uploads pending records one request at a time.
 */
public class DataSyncActivity extends Fragment implements View.OnClickListener {

    private AppDatabase appDatabase;
    ActivityDataSyncBinding binding;
    VacantLand vacantLand;

    PanchayatStaff panchayatStaff;

    CountDownLatch latch;
    ApiHandler apiWrapper;

    private APIService apiService;
    VacantLandDto vacantLandDto;
    PreferenceHelper preferenceHelper;
    /**
     * These defaults are what the text views show if the first count query fails.
     */
    String totalVacantLandRecords = "0";
    String totalPanchayatStaffRecords = "0";
    String surveyPendingVacantLandRecords = "0";
    String failedVacantLandRecords = "0";
    String failedPanchayatStaffRecords = "0";
    String syncedVacantLandRecords = "0";
    String syncedPanchayatStaffRecords = "0";
    String uploadPendingVacantLandRecords = "0";
    String uploadPendingStaffRecords = "0";

    int totalVacantlandProperties;
    int syncedVacantlandProperties;
    double totalUploadablePropsCountDouble;
    double countDouble;
    double uploadProgress;
    int uploadableProeprtiesCount;
    int count;
    int failedVacantlandProperties;
    Boolean isVacantLandResponseErr;

    int totalStaffRecords;
    int syncedStaffRecords;
    int failedStaffRecords;
    Boolean isPanchayatStaffResponseErr;
    Boolean isSyncCalled;

    // Refreshes the vacant land counts and uploads the next pending record, if any;
    // each upload response calls back here so records are sent one at a time.
    private void fetchVacantLandObject() {
        // The network check comes before any database work. When offline, the upload controls are
        // restored from the counts of the last refresh.
        if (!NetworkUtils.isNetAvailable(getActivity())) {
            AlertDialogUtils.noInternetDialog(getActivity());
            binding.llVacantLandUploadProgress.setVisibility(View.GONE);
            enableUploadButtons();
            updateUploadBtnUIStatus(totalVacantlandProperties, syncedVacantlandProperties, binding.vacantlandSyncLayout, binding.vacantlandNothingToSyncLayout);
            return;
        }
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    totalVacantLandRecords = String.valueOf(appDatabase.vacantLandDao().getTotalRecords());
                    syncedVacantLandRecords = String.valueOf(appDatabase.vacantLandDao().getTotalSyncedRecords());
                    failedVacantLandRecords = String.valueOf(appDatabase.vacantLandDao().getFailedRecordsCount());
                    uploadPendingVacantLandRecords = String.valueOf(appDatabase.vacantLandDao().syncableRecordsCount());

                    // The counts are kept as strings for the text views and parsed back to ints
                    // for the upload indicator.
                    totalVacantlandProperties = Integer.parseInt(totalVacantLandRecords);
                    syncedVacantlandProperties = Integer.parseInt(syncedVacantLandRecords);
                    failedVacantlandProperties = Integer.parseInt(failedVacantLandRecords);
                    updateDataUploadIndicatorStatus(totalVacantlandProperties, syncedVacantlandProperties,
                            failedVacantlandProperties, binding.vacantlandDatauploadIndicator);

                    // Always "0" here. It is only passed on to the alert and requirement messages.
                    surveyPendingVacantLandRecords = String.valueOf(0);
                    vacantLand = appDatabase.vacantLandDao().loadOneVacantLand();

                    if (vacantLand != null) {
                        vacantLandDto = VacantLand.toDto(vacantLand);
                        vacantLandDto.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(vacantLand.getSurveyStartTime()));
                        vacantLandDto.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(vacantLand.getSurveyEndTime()));
                    }
                } catch (Exception e) {
                    // If a query fails, the UI step below still runs and shows the count strings
                    // from the last successful read.
                    Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                // getActivity is null once the fragment is detached. The UI update is then
                // skipped, which also ends the upload chain.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                binding.totalVacantLandRecords.setText(totalVacantLandRecords);
                                binding.syncedVacantLands.setText(syncedVacantLandRecords);
                                binding.failedVacantLands.setText(failedVacantLandRecords);
                                binding.uploadPendingVacantlands.setText(uploadPendingVacantLandRecords);

                                // Upload chain: syncVacantLandData's success and bad-request paths
                                // call fetchVacantLandObject again, which re-reads the counts and
                                // sends the next record. The chain ends only when
                                // loadOneVacantLand returns null, so each path that continues it
                                // must first change the stored state of the record it just sent.
                                if (vacantLand != null && vacantLandDto != null) {
                                    syncVacantLandData();
                                } else {
                                    // Resets the shared progress counter so the next run starts
                                    // from 0. The staff chain uses the same counter.
                                    count = 0;
                                    binding.llVacantLandUploadProgress.setVisibility(View.GONE);
                                    enableUploadButtons();

                                    // isSyncCalled tells the end of an upload run, which shows the
                                    // result alert, apart from a plain refresh, which shows what
                                    // still needs syncing.
                                    if (isSyncCalled) {
                                        dataSyncFailureSuccessAlertMessage(isVacantLandResponseErr, totalVacantLandRecords, syncedVacantLandRecords, surveyPendingVacantLandRecords, failedVacantLandRecords);
                                        isSyncCalled = false;
                                        // The in-progress flag is cleared only when the whole
                                        // chain has finished, not after each record.
                                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                                    } else {
                                        displaySyncRequirements(surveyPendingVacantLandRecords, syncedVacantLandRecords, failedVacantLandRecords, totalVacantLandRecords);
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

    private void syncVacantLandData() {
        try {
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());
                updateUploadBtnUIStatus(totalVacantlandProperties, syncedVacantlandProperties, binding.vacantlandSyncLayout, binding.vacantlandNothingToSyncLayout);

                return;
            }
            // Set before the request so the end-of-chain branch in fetchVacantLandObject knows an
            // upload happened.
            isSyncCalled = true;
            preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, true);
            JsonObject jsondata = PanchayatSevaUtilities.convertObjectToJson(vacantLandDto);

            apiService = HttpClientImpl.createService(APIService.class);
            Call<Void> call = apiService.syncVacantLand(jsondata);
            apiWrapper.invokeApi(jsondata, call, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The record is marked synced before the next fetch, so the
                                // following loadOneVacantLand call runs after this update on the
                                // same disk thread.
                                appDatabase.vacantLandDao().updateVacantLandAfterSync(vacantLand.getId());

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            count++;
                                            countDouble = count;
                                            // Uses doubles so the division is not truncated. For
                                            // example, 3 of 12 uploadable records gives 3.0 / 12.0
                                            // * 100 = 25.0, where int division would give 0.
                                            uploadProgress = (countDouble / totalUploadablePropsCountDouble) * 100;
                                            updatePropertiesUploadProgress(uploadProgress, "VacantLand");
                                            binding.tvVacantLandUploadProgress.setText(count + " / " + uploadableProeprtiesCount);
                                        } catch (Exception e) {
                                            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                        }
                                    }
                                });
                                // Every response path counts the latch down once, so each request
                                // releases it exactly once, whichever way it ends.
                                latch.countDown();
                                fetchVacantLandObject();
                            } catch (Exception e) {
                                Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    });
                }

                @Override
                public <T> void onBadRequest(Response<T> response) {
                    try {
                        latch.countDown();
                        String responseErrMsg = null;

                        // Store the server's validation errors on the record so it is marked as failed
                        if (response.code() == 400) {
                            responseErrMsg = response.errorBody().string();
                            JSONObject errorResp = new JSONObject(responseErrMsg);
                            // Set only for a 400, and passed to the end-of-run alert so it can
                            // report validation failures.
                            isVacantLandResponseErr = true;
                            // Only the "errMap" field of the 400 body is stored. If the body is
                            // not JSON or has no such field, the JSON exception is caught below,
                            // the record is not updated and the chain stops.
                            responseErrMsg = errorResp.get("errMap").toString();

                        } else if (response.code() == 405) {
                            JSONObject errorResp = new JSONObject();
                            errorResp.put("Input Error", "some input data you have entered is incompatible please edit the data and try again");
                            responseErrMsg = errorResp.toString();
                        }

                        // The lambda can capture only an effectively final variable, and
                        // responseErrMsg is reassigned above.
                        String finalResponseErrMsg = responseErrMsg;
                        AppExecutors.getInstance().diskIO().execute(() -> {

                            try {
                                appDatabase.vacantLandDao().updateVacantLandDataResponseMsg(finalResponseErrMsg, vacantLand.getId());
                                // The chain continues after a rejected record, so one bad record
                                // does not stop the remaining uploads.
                                fetchVacantLandObject();
                            } catch (Exception e) {
                                Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        });
                    } catch (Exception e) {
                        Log.i("Data Sync Activity", e.getMessage());
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                    try {
                        latch.countDown();
                        // A server error does not call fetchVacantLandObject, so the chain stops
                        // here and the remaining records wait for the next upload run.
                        updateUIOnServerError(binding.vacantLandSync, binding.llVacantLandUploadProgress);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);

                    } catch (ActivityException e) {
                        Log.i("Data Sync Activity", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A network failure also ends the chain. The buttons and layouts are restored
                    // from the counts read on the last refresh.
                    latch.countDown();
                    binding.llVacantLandUploadProgress.setVisibility(View.GONE);
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalVacantlandProperties, syncedVacantlandProperties, binding.vacantlandSyncLayout, binding.vacantlandNothingToSyncLayout);
                    preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    ApiUtils.handleInternetInstabilities(t, getActivity());
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    // An unknown error also ends the chain and clears the in-progress flag before
                    // the alert is shown.
                    latch.countDown();
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalVacantlandProperties, syncedVacantlandProperties, binding.vacantlandSyncLayout, binding.vacantlandNothingToSyncLayout);
                    preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    try {
                        // The request body is Base64-encoded into the report sent with the error
                        // alert.
                        ReportSupport reportSupport = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(jsondata.toString()));
                        APIError apiError = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), apiError.message(), reportSupport);
                    } catch (ActivityException ex) {
                        AlertDialogUtils.exceptionCustomDialog(getActivity(), ex);
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }
    }

    // Refreshes the panchayat staff counts and uploads the next pending staff record, if any.
    private void fetchPanchayatStaffObject() {
        if (!NetworkUtils.isNetAvailable(getActivity())) {
            AlertDialogUtils.noInternetDialog(getActivity());

            binding.llStaffUploadProgress.setVisibility(View.GONE);
            enableUploadButtons();
            updateUploadBtnUIStatus(totalStaffRecords, syncedStaffRecords, binding.panchayatStaffSyncLayout, binding.panchayatStaffNothingToSyncLayout);
            return;
        }
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    totalPanchayatStaffRecords = String.valueOf(appDatabase.panchayatStaffDao().getTotalRecords());
                    syncedPanchayatStaffRecords = String.valueOf(appDatabase.panchayatStaffDao().getTotalSyncedRecords());
                    failedPanchayatStaffRecords = String.valueOf(appDatabase.panchayatStaffDao().getFailedRecordsCount());
                    uploadPendingStaffRecords = String.valueOf(appDatabase.panchayatStaffDao().getSyncableOrArchivablePropsCount());

                    totalStaffRecords = Integer.parseInt(totalPanchayatStaffRecords);
                    syncedStaffRecords = Integer.parseInt(syncedPanchayatStaffRecords);
                    failedStaffRecords = Integer.parseInt(failedPanchayatStaffRecords);
                    updateDataUploadIndicatorStatus(totalStaffRecords, syncedStaffRecords,
                            failedStaffRecords, binding.staffDatauploadIndicator);

                    // The staff entity itself is reformatted in place. Survey times use the
                    // survey-time format, and the date of birth and join year use the plain date
                    // format.
                    panchayatStaff = appDatabase.panchayatStaffDao().getPanchayatStaffToSync();

                    if (panchayatStaff != null) {
                        panchayatStaff.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(panchayatStaff.getSurveyStartTime()));
                        panchayatStaff.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(panchayatStaff.getSurveyEndTime()));
                        panchayatStaff.setStaffDob(DateUtils.dbDateFormat(panchayatStaff.getStaffDob()));
                        panchayatStaff.setStaffJoinYear(DateUtils.dbDateFormat(panchayatStaff.getStaffJoinYear()));
                    }
                } catch (Exception e) {
                    Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                binding.totalPanchayatStaffRecords.setText(totalPanchayatStaffRecords);
                                binding.syncedPanchayatStaff.setText(syncedPanchayatStaffRecords);
                                binding.failedPanchayatStaff.setText(failedPanchayatStaffRecords);
                                binding.uploadPendingStaffRecords.setText(uploadPendingStaffRecords);

                                // The staff chain ends when getPanchayatStaffToSync returns null.
                                if (panchayatStaff != null) {
                                    syncPanchayatStaffData();
                                } else {
                                    count = 0;
                                    binding.llStaffUploadProgress.setVisibility(View.GONE);
                                    enableUploadButtons();
                                    if (isSyncCalled) {
                                        // Staff records have no survey-pending count, so "0" is
                                        // passed.
                                        dataSyncFailureSuccessAlertMessage(isPanchayatStaffResponseErr, totalPanchayatStaffRecords, syncedPanchayatStaffRecords, "0", failedPanchayatStaffRecords);
                                        isSyncCalled = false;
                                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                                    } else {
                                        displaySyncRequirements("0", syncedPanchayatStaffRecords, failedPanchayatStaffRecords, totalPanchayatStaffRecords);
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
}
