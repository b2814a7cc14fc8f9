package com.beltelin.panchayatseva.survey.sambala.ui.datasync;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityDataSyncBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.house.HouseFamilyCitizenDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.report.ReportSupport;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.FamilyCitizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.House;
import com.beltelin.panchayatseva.survey.sambala.network.APIError;
import com.beltelin.panchayatseva.survey.sambala.network.APIService;
import com.beltelin.panchayatseva.survey.sambala.network.ApiCallback;
import com.beltelin.panchayatseva.survey.sambala.network.ApiHandler;
import com.beltelin.panchayatseva.survey.sambala.network.ApiUtils;
import com.beltelin.panchayatseva.survey.sambala.network.ErrorUtils;
import com.beltelin.panchayatseva.survey.sambala.network.HttpClientImpl;
import com.beltelin.panchayatseva.survey.sambala.ui.ocrWords.OcrWordsUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.NetworkUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment that uploads surveyed houses one at a time. fetchHouseAndFamily and syncHouseFamily
 * call each other until no pending house is left or a request ends the run.
 */
public class DataSyncActivity extends Fragment implements View.OnClickListener {

    ActivityDataSyncBinding binding;
    int count;
    String totalHouseRecords = "0", surveyPendingHouseRecords = "0", failedHouseRecords = "0", syncedHouseRecords = "0", uploadPendingHouseRecords = "0";
    HouseFamilyCitizenDto houseFamilyCitizenDto;
    Boolean isHouseResponseErr;
    CountDownLatch latch;
    double uploadProgress, countDouble;
    int uploadableProeprtiesCount, syncedHouseProperties, failedHouseProperties, totalHousePropeties;
    double totalUploadablePropsCountDouble;
    PreferenceHelper preferenceHelper;
    Boolean isSyncCalled;
    private AppDatabase appDatabase;
    House oneHouseList;
    ApiHandler apiWrapper;
    private APIService apiService;

    /**
     * Runs after the house queue is empty. Any error is shown in a dialog and does not affect the
     * house sync.
     */
    private void syncOcrWords() {
        try {
            new OcrWordsUtils().inIt();
            ApiHandler apiHandler = new ApiHandler(getActivity());
            new OcrWordsUtils().downloadOcrWords(getActivity(), apiHandler);
        } catch (Exception ex) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), ex);
        }
    }

    // Loads the house counts and the next pending house; uploads it if one exists, otherwise finishes the sync.
    private void fetchHouseAndFamily() {
        // Checked before each house, so losing the network mid-run stops the loop and restores the
        // buttons.
        if (!NetworkUtils.isNetAvailable(getActivity())) {
            AlertDialogUtils.noInternetDialog(getActivity());
            binding.llHouseUploadProgress.setVisibility(View.GONE);
            enableUploadButtons();
            updateUploadBtnUIStatus(totalHousePropeties, syncedHouseProperties, binding.houseSyncLayout, binding.houseNothingToSyncLayout);
            return;
        }
        // Room queries run on the disk executor. Results are handed to the UI thread through the
        // shared fields.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    totalHouseRecords = String.valueOf(appDatabase.houseDao().getTotalRecords());
                    syncedHouseRecords = String.valueOf(appDatabase.houseDao().getTotalSyncedRecords());
                    surveyPendingHouseRecords = String.valueOf(appDatabase.houseDao().getTotalSurveyPendingRecords());
                    failedHouseRecords = String.valueOf(appDatabase.houseDao().getFailedRecordsCount());
                    uploadPendingHouseRecords = String.valueOf(appDatabase.houseDao().getSyncableOrArchivablePropsCount());
                    totalHousePropeties = Integer.parseInt(totalHouseRecords);
                    syncedHouseProperties = Integer.parseInt(syncedHouseRecords);
                    failedHouseProperties = Integer.parseInt(failedHouseRecords);

                    updateDataUploadIndicatorStatus(totalHousePropeties, syncedHouseProperties, failedHouseProperties, binding.houseDatauploadIndicator);

                    oneHouseList = appDatabase.houseDao().loadOneHouse();
                    if (oneHouseList != null) {
                        // Survey times are reformatted on the in-memory entity before it is turned
                        // into a DTO.
                        oneHouseList.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(oneHouseList.getSurveyStartTime()));
                        oneHouseList.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(oneHouseList.getSurveyEndTime()));
                        List<FamilyCitizen> familyMembersInHouse = appDatabase.familyCitizensDao().loadFamiliesByHouseId(oneHouseList.getId());
                        houseFamilyCitizenDto = new HouseFamilyCitizenDto();
                        if (oneHouseList != null) {
                            houseFamilyCitizenDto.setHouseDto(House.toDto(oneHouseList));
                        }
                        houseFamilyCitizenDto.setFamilyCitizen(familyMembersInHouse);
                    }
                } catch (Exception e) {
                    // On failure the counters keep their last values, which start as "0", and the
                    // UI step below still runs.
                    Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // The fragment may be detached by the time the disk task finishes. In that case
                // the UI step and the next upload are skipped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                binding.totalHouseRecords.setText(totalHouseRecords);
                                binding.surveyPendingHouses.setText(surveyPendingHouseRecords);
                                binding.syncedHouses.setText(syncedHouseRecords);
                                binding.failedHouses.setText(failedHouseRecords);
                                binding.uploadPendingHouses.setText(uploadPendingHouseRecords);
                                // A non-null house means there is still something to upload.
                                // Otherwise the run is finished.
                                if (oneHouseList != null) {
                                    if (houseFamilyCitizenDto.getHouseDto() != null) {
                                        syncHouseFamily();
                                    }
                                } else {
                                    syncOcrWords();
                                    // Resets the progress counter so the next run starts from
                                    // zero.
                                    count = 0;
                                    binding.llHouseUploadProgress.setVisibility(View.GONE);
                                    enableUploadButtons();

                                    // Only true after at least one upload in this run. A screen
                                    // opened with nothing pending shows the sync requirements
                                    // instead of the result alert.
                                    if (isSyncCalled) {
                                        dataSyncFailureSuccessAlertMessage(isHouseResponseErr, totalHouseRecords,
                                                syncedHouseRecords, surveyPendingHouseRecords, failedHouseRecords);
                                        isSyncCalled = false;
                                        // The in-progress flag is cleared here only when the loop
                                        // has run out of houses.
                                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                                    } else {
                                        displaySyncRequirements(surveyPendingHouseRecords, syncedHouseRecords,
                                                failedHouseRecords, totalHouseRecords);
                                    }
                                }
                            } catch (Exception ex) {
                                AlertDialogUtils.exceptionCustomDialog(getActivity(), ex);
                            }

                        }
                    });
                }

            }
        });
    }

    private void syncHouseFamily() {
        try {
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());
                updateUploadBtnUIStatus(totalHousePropeties, syncedHouseProperties, binding.houseSyncLayout,
                        binding.houseNothingToSyncLayout);
                return;
            }
            isSyncCalled = true;
            // Set before every request. The success and 400/405 paths leave it set while the loop
            // continues.
            preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, true);
            // The same JSON is sent and, on an unknown error, Base64-encoded into the error
            // report.
            JsonObject requestObject = PanchayatSevaUtilities.convertObjectToJson(houseFamilyCitizenDto);
            apiService = HttpClientImpl.createTextPlainService(APIService.class);

            Call<Void> call = apiService.syncHouseFamilyCitizen(requestObject);
            apiWrapper.invokeApi(requestObject, call, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The house, each family and each citizen are marked synced on the
                            // disk thread, before the next fetch is queued from the UI thread.
                            appDatabase.houseDao().updateHouseAfterSync(
                                    houseFamilyCitizenDto.getHouseDto().getId());
                            for (int i = 0; i < houseFamilyCitizenDto.getFamilyCitizen().size(); i++) {
                                FamilyCitizen familyCitizen = houseFamilyCitizenDto.getFamilyCitizen().get(i);
                                appDatabase.familyDao().updateFamilyAfterSync(
                                        familyCitizen.family.getId());
                                for (int j = 0; j < familyCitizen.citizens.size(); j++) {
                                    appDatabase.citizenDao().updateCitizenAfterSync(familyCitizen.citizens.get(j).getId());
                                }
                            }
                            // Progress and the next fetch need the fragment's activity. If it is
                            // detached, the loop stops after the database update.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            count++;
                                            countDouble = count;
                                            // Uses doubles so the ratio is not cut to zero. For
                                            // example, 3 of 12 gives 25.0.
                                            uploadProgress = (countDouble / totalUploadablePropsCountDouble) * 100;
                                            updatePropertiesUploadProgress(uploadProgress, "House");
                                            binding.tvHouseUploadProgress.setText(count + " / " + uploadableProeprtiesCount);
                                        } catch (Exception ex) {
                                            AlertDialogUtils.exceptionCustomDialog(getActivity(), ex);
                                        }

                                        // Every callback path counts the latch down exactly once
                                        // per request, then this one moves on to the next house.
                                        latch.countDown();
                                        fetchHouseAndFamily();
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public <T> void onBadRequest(Response<T> response) {
                    try {
                        // Counts down before the body is read, so the latch is released even if
                        // reading or parsing the error throws below.
                        latch.countDown();
                        String errorString = null;
                        JSONObject errorObj = null;
                        if (response.code() == 400) {
                            errorString = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorString);
                            // Remembered for the closing alert once the loop runs out of houses.
                            isHouseResponseErr = true;
                            errorString = jsonObject.get("errMap").toString();
                        } else if (response.code() == 405) {
                            errorObj = new JSONObject();
                            errorObj.put(getResources().getString(R.string.input_error_title),
                                    getResources().getString(R.string.input_error_msg));
                            errorString = errorObj.toString();
                        }
                        String finalErrorString = errorString;
                        // Stores the rejection text on the house and then keeps going with the
                        // next fetch, so one rejected house does not end the run. For status codes
                        // other than 400 and 405 the stored text is null.
                        AppExecutors.getInstance().diskIO().execute(() -> {
                            appDatabase.houseDao().updateHouseResponseMsg(finalErrorString,
                                    houseFamilyCitizenDto.getHouseDto().getId());
                            fetchHouseAndFamily();
                        });
                    } catch (JSONException | IOException e) {
                        // A read or parse failure skips the database write and the next fetch, so
                        // the upload loop stops at this house.
                        Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() :
                                "An unexpected error occurred", e);
                    } catch (Exception ex) {
                        Log.i("Data Sync Activity", ex.getMessage() != null ? ex.getMessage() :
                                "An unexpected error occurred", ex);
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                    try {
                        latch.countDown();
                        // A server error ends the run here, because nothing calls
                        // fetchHouseAndFamily again.
                        updateUIOnServerError(binding.houseSync, binding.llHouseUploadProgress);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    } catch (ActivityException ex) {
                        Log.i("Data Sync Activity", ex.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A transport failure also ends the run. The buttons and layout are restored
                    // before the network error is handled.
                    latch.countDown();
                    binding.llHouseUploadProgress.setVisibility(View.GONE);
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalHousePropeties, syncedHouseProperties, binding.houseSyncLayout,
                            binding.houseNothingToSyncLayout);
                    preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    ApiUtils.handleInternetInstabilities(t, getActivity());
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    try {
                        // Clears the flag before the alert, since this path ends the run.
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                        latch.countDown();
                        enableUploadButtons();
                        updateUploadBtnUIStatus(totalHousePropeties, syncedHouseProperties, binding.houseSyncLayout,
                                binding.houseNothingToSyncLayout);
                        int status = response.code();
                        String message = response.message();
                        // The report carries the request URL, the status code and the encoded
                        // request body.
                        ReportSupport reportObject = new ReportSupport(call.request().url().toString(),
                                String.valueOf(status), PanchayatSevaUtilities.encodeBase64(requestObject.toString()));
                        APIError apiError = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getActivity(), status, message, apiError.message(), reportObject);
                    } catch (ActivityException ex) {
                        AlertDialogUtils.exceptionCustomDialog(getActivity(), ex);
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }

                }
            });

        } catch (Exception ex) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), ex);
        }
    }

}
