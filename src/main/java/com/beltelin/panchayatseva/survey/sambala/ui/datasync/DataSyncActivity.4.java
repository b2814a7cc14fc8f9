package com.beltelin.panchayatseva.survey.sambala.ui.datasync;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityDataSyncBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.auction.ActiveAuctionDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.auction.AuctionModel;
import com.beltelin.panchayatseva.survey.sambala.api.dto.report.ReportSupport;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.ActiveAuction;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.AuctionData;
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

public class DataSyncActivity extends Fragment implements View.OnClickListener {
    ActivityDataSyncBinding binding;
    private AppDatabase appDatabase;
    /**
     * Counts are kept as strings for the TextViews. They default to "0" until the first query
     * completes.
     */
    String totalAuctionRecords = "0";
    String surveyPendingAuctionRecords = "0";
    String failedAuctionRecords = "0";
    String syncedAuctionRecords = "0";
    String uploadPendingAuctionRecords = "0";

    Boolean isAucResponseErr;
    private APIService apiService;

    ApiHandler apiWrapper;
    AuctionModel auctionDto;
    ActiveAuctionDto activeAuctionDto;
    int totalAuctionProperties;

    int failedAuctionProperties;

    int syncedAuctionProperties;

    boolean isApiCallInProgress;

    Boolean isSyncCalled;
    PreferenceHelper preferenceHelper;
    int count;

    double countDouble;


    double uploadProgress;
    double totalUploadablePropsCountDouble;

    int uploadableProeprtiesCount;
    CountDownLatch latch;

    private void fetchAuctionObject() {

        // Without a network the run stops here. The progress bar is hidden and the buttons are
        // restored.
        if (!NetworkUtils.isNetAvailable(getActivity())) {
            AlertDialogUtils.noInternetDialog(getActivity());
            binding.llAuctionUploadProgress.setVisibility(View.GONE);
            isApiCallInProgress = false;
            enableUploadButtons();
            updateUploadBtnUIStatus(totalAuctionProperties, syncedAuctionProperties, binding.auctionSyncLayout,
                    binding.auctionNothingToSyncLayout);
            return;

        }


        // Database counts and record loading run on the disk executor so the queries stay off the
        // main thread. The results are posted back with runOnUiThread.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            AuctionData auctionData;
            ActiveAuction activeAuction;

            @Override
            public void run() {

                try {


                    totalAuctionRecords =
                            String.valueOf(appDatabase.auctionDao().getTotalRecords());

                    syncedAuctionRecords = String.valueOf(appDatabase
                            .auctionDao().getTotalSyncedRecords());


                    // Auctions have no survey-pending stage, so this count is always 0.
                    surveyPendingAuctionRecords = String.valueOf(0);


                    failedAuctionRecords = String.valueOf(appDatabase
                            .auctionDao().getFailedRecordsCount());


                    uploadPendingAuctionRecords = String.valueOf(
                            appDatabase.auctionDao().getSyncableOrArchivablePropsCount());


                    // The counts are read back from the display strings to drive the indicator and
                    // button state.
                    totalAuctionProperties = Integer.parseInt(totalAuctionRecords);
                    syncedAuctionProperties = Integer.parseInt(syncedAuctionRecords);
                    failedAuctionProperties = Integer.parseInt(failedAuctionRecords);

                    updateDataUploadIndicatorStatus(totalAuctionProperties, syncedAuctionProperties, failedAuctionProperties,
                            binding.auctionDatauploadIndicator);


                    auctionData = appDatabase.auctionDataDao().loadOneAuctionData();

                    if (auctionData != null) {
                        activeAuction = appDatabase.activeAuctionDao().loadOneActiveAuction(auctionData.getId());

                    }
                    if (auctionData != null && activeAuction != null) {

                        activeAuctionDto = ActiveAuction.toDto(activeAuction);
                        // Survey times and dates are reformatted with the DateUtils db formats
                        // before the model is turned into JSON.
                        auctionData.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(auctionData.getSurveyStartTime()));
                        auctionData.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(auctionData.getSurveyEndTime()));

                        activeAuctionDto.setAuctionDate(DateUtils.dbDateFormat(activeAuction.getAuctionDate()));
                        activeAuctionDto.setTaxStartdate(DateUtils.dbDateFormat(activeAuction.getTaxStartdate()));
                        activeAuctionDto.setTaxEndDate(DateUtils.dbDateFormat(activeAuction.getTaxEndDate()));

                        activeAuctionDto.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(activeAuction.getSurveyStartTime()));
                        activeAuctionDto.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(activeAuction.getSurveyEndTime()));

                    }

                    auctionDto = new AuctionModel(auctionData, activeAuctionDto);
                } catch (Exception e) {
                    // On a query failure the UI step still runs with whatever values the fields
                    // hold.
                    Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                // If the fragment is detached by now, nothing is shown and the upload chain ends
                // here, because syncAuctionDataMainDB is only reached from this callback.
                if (getActivity() != null) {
                    // UI updates must run on the main thread
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {


                                binding.totalAuctionRecords.setText(totalAuctionRecords);
                                binding.syncedAuctions.setText(syncedAuctionRecords);
                                binding.failedAuctions.setText(failedAuctionRecords);
                                binding.uploadPendingAuctions.setText(uploadPendingAuctionRecords);


                                // All three must be present to upload. Otherwise the queue is
                                // treated as finished: count is reset so the next run's progress
                                // starts from zero, and the buttons are re-enabled.
                                if (auctionDto != null && auctionData != null && activeAuctionDto != null) {
                                    syncAuctionDataMainDB();
                                } else {

                                    count = 0;
                                    binding.llAuctionUploadProgress.setVisibility(View.GONE);
                                    isApiCallInProgress = false;

                                    enableUploadButtons();

                                    // isSyncCalled tells the end of an upload run, which shows the
                                    // result summary, apart from a plain refresh, which only shows
                                    // the sync requirements.
                                    if (isSyncCalled) {
                                        dataSyncFailureSuccessAlertMessage(isAucResponseErr, totalAuctionRecords,
                                                syncedAuctionRecords, surveyPendingAuctionRecords,
                                                failedAuctionRecords);
                                        isSyncCalled = false;
                                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                                    } else {
                                        displaySyncRequirements(surveyPendingAuctionRecords, syncedAuctionRecords,
                                                failedAuctionRecords, totalAuctionRecords);
                                    }

                                }

                            } catch (Exception e) {
                                AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }


                        }
                    });
                }
            }


        });
    }


    private void syncAuctionDataMainDB() {
        try {

            // Network is checked again because time passes between the fetch and the upload.
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());

                updateUploadBtnUIStatus(totalAuctionProperties, syncedAuctionProperties, binding.auctionSyncLayout,
                        binding.auctionNothingToSyncLayout);

                return;

            }

            // Set before the request, so that when the queue empties the summary alert is shown
            // instead of the requirements.
            isSyncCalled = true;

            // The in-progress flag stays true through the chain. It is cleared when the queue ends
            // or when a failure or error callback runs.
            preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, true);


            JsonObject jsondata = PanchayatSevaUtilities.convertObjectToJson(auctionDto);

            apiService = HttpClientImpl.createService(APIService.class);
            Call<Void> call = apiService.syncAuction(jsondata);

            apiWrapper.invokeApi(jsondata, call, new ApiCallback() {

                @Override
                public void onSuccess(Response<?> response) {
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {

                            // Both the auction data row and its active auction row are marked
                            // synced, keyed by the ids that were sent.
                            appDatabase.auctionDataDao().updateAuctionDataAfterSync(auctionDto.getAuctionData().getId());

                            appDatabase.activeAuctionDao().updateActiveAuctionAfterSync(auctionDto.getActiveAuction().getId());


                            if (getActivity() != null) {
                                // UI updates must run on the main thread
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {
                                            count++;
                                            countDouble = count;

                                            // For example, with count 3 and 12 uploadable
                                            // properties the progress is 3 / 12 * 100 = 25.0.
                                            // Double division gives Infinity or NaN instead of
                                            // throwing when the total is 0.
                                            uploadProgress = (countDouble / totalUploadablePropsCountDouble) * 100;

                                            updatePropertiesUploadProgress(uploadProgress, "Auction");
                                            binding.tvAuctionUploadProgress.setText(count + " / " + uploadableProeprtiesCount);


                                        } catch (Exception e) {
                                            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                        }
                                    }
                                });

                                // The latch is counted down in every callback outcome, so each
                                // request releases exactly one count.
                                latch.countDown();
                                // Each successful upload starts the next fetch, so records go up
                                // one request at a time until no complete record is loaded.
                                fetchAuctionObject();
                            }

                        }
                    });
                }

                @Override
                public <T> void onBadRequest(Response<T> response) {
                    String errorMessage = "An unexpected error occurred";

                    try {

                        latch.countDown();
                        String errMap = null;

                        // A 400 body is parsed as JSON, and its "errMap" value is stored as the
                        // record's response message. A 405 stores a fixed input error message. Any
                        // other code stores null.
                        if (response.code() == 400) {
                            String errBody = response.errorBody().string();

                            JSONObject resposnseBody = new JSONObject(errBody);
                            // Only a 400 marks the run as having a response error, which the final
                            // summary alert receives.
                            isAucResponseErr = true;
                            errMap = resposnseBody.get("errMap").toString();

                        } else if (response.code() == 405) {
                            JSONObject errMapObject = new JSONObject();
                            errMapObject.put("Input Error",
                                    "some input data you have entered is incompatible please edit the data and try again");

                            errMap = errMapObject.toString();
                        }
                        // The lambda below needs an effectively final copy of errMap.
                        String finalErrMap = errMap;
                        // A rejected record does not stop the run. The message is saved and the
                        // next record is fetched.
                        AppExecutors.getInstance().diskIO().execute(() -> {
                            try {
                                // Perform update
                                appDatabase.auctionDataDao().updateAuctionDataResponseMsg(finalErrMap,
                                        auctionDto.getAuctionData().getId());


                                // Fetch the next auction record


                                fetchAuctionObject();
                            } catch (Exception e) {
                                Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : errorMessage, e);
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        });

                    } catch (IOException | JSONException e) {
                        Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : errorMessage, e);
                    } catch (Exception e) {
                        Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : errorMessage, e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A transport failure ends the chain: no further fetch is made, so the
                    // remaining records stay pending.
                    latch.countDown();
                    binding.llAuctionUploadProgress.setVisibility(View.GONE);
                    // Handle failure
                    enableUploadButtons();

                    updateUploadBtnUIStatus(totalAuctionProperties, syncedAuctionProperties, binding.auctionSyncLayout,
                            binding.auctionNothingToSyncLayout);

                    preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    ApiUtils.handleInternetInstabilities(t, getActivity());

                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    // Unknown errors also end the chain after showing the alert.
                    latch.countDown();

                    enableUploadButtons();

                    updateUploadBtnUIStatus(totalAuctionProperties, syncedAuctionProperties, binding.auctionSyncLayout,
                            binding.auctionNothingToSyncLayout);

                    try {
                        // The report carries the request URL, the status code and the
                        // Base64-encoded request JSON.
                        ReportSupport mReportSupport = new ReportSupport(
                                call.request().url().toString(),
                                String.valueOf(response.code()),
                                PanchayatSevaUtilities.encodeBase64(jsondata.toString())
                        );


                        APIError mError = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(
                                getActivity(),
                                response.code(),
                                response.message(),
                                mError.message(),
                                mReportSupport
                        );
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    } catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                    try {
                        // Server errors end the chain without fetching the next record.
                        latch.countDown();

                        updateUIOnServerError(binding.auctionSync, binding.llAuctionUploadProgress);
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
}
