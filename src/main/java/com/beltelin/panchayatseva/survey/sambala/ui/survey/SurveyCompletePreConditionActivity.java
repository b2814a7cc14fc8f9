/*
 * Decides whether a survey can be marked complete by checking that every locally stored record has
 * been uploaded and that no received archive files remain. onCreate first checks that a panchayat
 * is selected. The synced and total counts for eight record types are then read on the disk
 * executor and handed back to the UI thread. There SyncPendingRecordsStatus compares the counts
 * and scans the user's archive folders. The result decides which of the OK, upload-data and
 * upload-archive buttons are shown: OK leads to OTP verification when online, while each upload
 * button sets its own preference flag and opens MainActivity.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.survey;

import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.SECURED_ADVERTISEMENT_FILES_ZIP_FOLDER;
import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.SECURED_AUCTION_FILES_ZIP_FOLDER;
import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.SECURED_HOUSE_FILES_ZIP_FOLDER;
import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.SECURED_KOLAGARAM_FILES_ZIP_FOLDER;
import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.SECURED_PANCHAYAT_STAFF_FILES_ZIP_FOLDER;
import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.SECURED_PENDING_PROPS_FILES_ZIP_FOLDER;
import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.SECURED_TRADE_FILES_ZIP_FOLDER;
import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.SECURED_VACANT_LAND_FILES_ZIP_FOLDER;
import static com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference.Key.CURRENT_PANCHAYAT_ID;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.IS_DASH_BOARD_PAGE;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.IS_FROM_SURVEY_COMPLETE_SCREEN;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.IS_FROM_SURVEY_COMPLETE_SCREEN_TO_ARCHIVE_UPLOAD;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivitySurveyCompletePreConditionBinding;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.NetworkUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.io.File;

public class SurveyCompletePreConditionActivity extends BaseActivity {
    static final String TAG = "Survey Complete Pre Condition";
    ActivitySurveyCompletePreConditionBinding binding;
    /**
     * Synced/total pairs, one per record type, written by the background task in
     * getAssetCountFromDB and read only after it posts back to the UI thread; until then they all
     * hold 0.
     */
    int kolagarmSyncedRecordsCount;
    int kolagarmTotalRecordsCount;
    int auctionSyncedRecordsCount;
    int auctionTotalRecordsCount;
    int advertisementSyncedRecordsCount;
    int advertisementTotalRecordsCount;
    int tradeSyncedRecordsCount;
    int tradeTotalRecordsCount;
    int houseSyncedRecordsCount;
    int houseTotalRecordsCount;
    int panchayatStaffSyncedRecordsCount;
    int panchayatStaffTotalCount;
    int vacantLandSyncedRecordsCount;
    int vacantLandTotalRecordsCount;
    int pendingPropertiesSyncedRecordsCount;
    int pendingPropertiesTotalRecordsCount;
    /**
     * Obtained in onCreate before any count query runs, so the background task can rely on it
     * being set.
     */
    private AppDatabase mDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySurveyCompletePreConditionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            // Both flags are cleared on every creation of this screen, before the panchayat check
            // runs.
            PreferenceHelper.getInstance().put(IS_BACK_TO_SURVEY_HOME, false);
            IS_DASH_BOARD_PAGE = false;
            mDb = AppDatabase.getInstance();
            // Any exception thrown during this setup, including inside the panchayat check, is
            // shown in a dialog instead of crashing; exceptions inside the background count task
            // are not caught here, because that code runs later on another thread.
            handlePanchayatSelection();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    @Override
    public void onHomeBackPress() {
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * With no panchayat selected there is nothing to check, so the warning text is shown and the
     * OK and upload-data buttons are hidden without querying the database.
     */
    private void handlePanchayatSelection() {
        if (DashboardPreference.getInstance().getString(CURRENT_PANCHAYAT_ID) != null) {
            getAssetCountFromDB();
        } else {
            binding.completeSurveyPreCondText.setText(getResources().getText(R.string.no_panchayat_selection_warning));
            binding.surveyCompleteOkBtn.setVisibility(View.GONE);
            binding.navigateUploadDataBtn.setVisibility(View.GONE);
        }
    }

    private void getAssetCountFromDB() {
        // The loading indicator stays up until the posted UI callback hides it; all sixteen
        // queries run one after another on the disk executor, keeping database access off the main
        // thread.
        CommonUtils.showLoading(this);
        AppExecutors.getInstance().diskIO().execute(() -> {
            kolagarmSyncedRecordsCount = mDb.kolagaramDao().getTotalSyncedRecords();
            kolagarmTotalRecordsCount = mDb.kolagaramDao().getTotalRecords();
            auctionSyncedRecordsCount = mDb.auctionDao().getTotalSyncedRecords();
            auctionTotalRecordsCount = mDb.auctionDao().getTotalRecords();
            advertisementSyncedRecordsCount = mDb.advertisementDao().getTotalSyncedRecords();
            advertisementTotalRecordsCount = mDb.advertisementDao().getTotalRecords();
            tradeSyncedRecordsCount = mDb.tradeLicenseDao().getTotalSyncedRecords();
            tradeTotalRecordsCount = mDb.tradeLicenseDao().getTotalRecords();
            houseSyncedRecordsCount = mDb.houseDao().getTotalSyncedRecords();
            houseTotalRecordsCount = mDb.houseDao().getTotalRecords();
            panchayatStaffSyncedRecordsCount = mDb.panchayatStaffDao().getTotalSyncedRecords();
            panchayatStaffTotalCount = mDb.panchayatStaffDao().getTotalRecords();
            vacantLandSyncedRecordsCount = mDb.vacantLandDao().getTotalSyncedRecords();
            vacantLandTotalRecordsCount = mDb.vacantLandDao().getTotalRecords();
            pendingPropertiesSyncedRecordsCount = mDb.pendingPropertyDao().getTotalSyncedRecords();
            pendingPropertiesTotalRecordsCount = mDb.pendingPropertyDao().getTotalRecords();

            // Views may only be touched on the UI thread, and posting from the end of the task
            // means the status check runs only after all sixteen counts are filled.
            runOnUiThread(() -> {
                CommonUtils.hideLoading();
                SyncPendingRecordsStatus();
            });
        });
    }

    private void SyncPendingRecordsStatus() {
        // True only when every type's synced count equals its total, so a type with no rows (0 ==
        // 0) counts as uploaded; for example, 5 synced of 7 houses makes the whole result false.
        boolean isUploadedDataRecord = kolagarmTotalRecordsCount == kolagarmSyncedRecordsCount &&
                auctionSyncedRecordsCount == auctionTotalRecordsCount &&
                advertisementSyncedRecordsCount == advertisementTotalRecordsCount &&
                tradeSyncedRecordsCount == tradeTotalRecordsCount &&
                houseSyncedRecordsCount == houseTotalRecordsCount &&
                panchayatStaffSyncedRecordsCount == panchayatStaffTotalCount &&
                vacantLandSyncedRecordsCount == vacantLandTotalRecordsCount &&
                pendingPropertiesSyncedRecordsCount == pendingPropertiesTotalRecordsCount;

        // The four branches cover every combination of records uploaded or not with archive files
        // zero or not; each condition that is evaluated rescans the archive folders.
        if (isUploadedDataRecord && getReceivedArchivePropsCount() == 0) {
            binding.surveyCompleteOkBtn.setVisibility(View.VISIBLE);
            binding.navigateUploadDataBtn.setVisibility(View.GONE);
            binding.navigateUploadArchiveDataBtn.setVisibility(View.GONE);
            binding.completeSurveyPreCondText.setText(getResources().getText(R.string.data_clear_warning));
            binding.surveyCompleteOkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click hops to the disk executor and straight back to the UI thread
                    // before checking the network; no disk work happens in between.
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The network is checked only at click time, not when the
                                    // button is shown; when offline, a dialog appears and OTP
                                    // verification is not opened.
                                    if (!NetworkUtils.isNetAvailable(SurveyCompletePreConditionActivity.this)) {
                                        AlertDialogUtils.noInternetDialog(SurveyCompletePreConditionActivity.this);
                                        return;
                                    }
                                    Intent intent = new Intent(SurveyCompletePreConditionActivity.this, SurveyOtpVerificationActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    });
                }
            });

        } else if (!isUploadedDataRecord && getReceivedArchivePropsCount() > 0) {
            // Both kinds of pending data: the enhanced text replaces the normal text, and
            // listeners are attached to both upload buttons.
            binding.surveyCompleteOkBtn.setVisibility(View.GONE);
            binding.navigateUploadDataBtn.setVisibility(View.VISIBLE);
            binding.navigateUploadArchiveDataBtn.setVisibility(View.VISIBLE);
            binding.completeSurveyPreCondEnhancedText.setVisibility(View.VISIBLE);
            binding.completeSurveyPreCondText.setVisibility(View.GONE);
            binding.completeSurveyPreCondEnhancedText.setText(R.string.data_not_uploaded_and_received_archive_data_not_uploaded);
            handleUploadDataBtn();
            handleUploadArchiveDataBtn();
        } else if (!isUploadedDataRecord) {
            // Only record uploads are pending here, since reaching this branch means the archive
            // count was 0.
            binding.surveyCompleteOkBtn.setVisibility(View.GONE);
            binding.navigateUploadDataBtn.setVisibility(View.VISIBLE);
            binding.navigateUploadArchiveDataBtn.setVisibility(View.GONE);
            binding.completeSurveyPreCondEnhancedText.setVisibility(View.GONE);
            binding.completeSurveyPreCondText.setText(getResources().getText(R.string.data_upload_warning));
            handleUploadDataBtn();
        } else if (getReceivedArchivePropsCount() > 0) {
            // All records are uploaded, but received archive files remain in the folders.
            binding.surveyCompleteOkBtn.setVisibility(View.GONE);
            binding.navigateUploadDataBtn.setVisibility(View.GONE);
            binding.navigateUploadArchiveDataBtn.setVisibility(View.VISIBLE);
            binding.completeSurveyPreCondEnhancedText.setVisibility(View.GONE);
            binding.completeSurveyPreCondText.setText(R.string.received_archive_data_survey_pre_cond);

            handleUploadArchiveDataBtn();
        }
    }

    private void handleUploadDataBtn() {
        binding.navigateUploadDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored before MainActivity starts; this screen does not finish, so
                // it stays on the back stack.
                PreferenceHelper.getInstance().put(IS_FROM_SURVEY_COMPLETE_SCREEN, true);
                Intent intent = new Intent(SurveyCompletePreConditionActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    private void handleUploadArchiveDataBtn() {
        binding.navigateUploadArchiveDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses a separate flag from the upload-data button, so the two buttons differ only
                // in which flag is set before MainActivity opens.
                PreferenceHelper.getInstance().put(IS_FROM_SURVEY_COMPLETE_SCREEN_TO_ARCHIVE_UPLOAD, true);
                Intent intent = new Intent(SurveyCompletePreConditionActivity.this, MainActivity.class);
                startActivity(intent);

            }
        });
    }


    // Counts the received archive files in the user's secured zip folders under Downloads
    private int getReceivedArchivePropsCount() {
        String userId = UserSessionPreferences.getInstance().getString(UserSessionPreferences.Key.USERID, "");
        // Eight folder names, one per record type, each built from a constant, a single space and
        // the user id.
        String[] valuesArray = {
                SECURED_HOUSE_FILES_ZIP_FOLDER + " " + userId,
                SECURED_AUCTION_FILES_ZIP_FOLDER + " " + userId,
                SECURED_ADVERTISEMENT_FILES_ZIP_FOLDER + " " + userId,
                SECURED_TRADE_FILES_ZIP_FOLDER + " " + userId,
                SECURED_KOLAGARAM_FILES_ZIP_FOLDER + " " + userId,
                SECURED_VACANT_LAND_FILES_ZIP_FOLDER + " " + userId,
                SECURED_PENDING_PROPS_FILES_ZIP_FOLDER + " " + userId,
                SECURED_PANCHAYAT_STAFF_FILES_ZIP_FOLDER + " " + userId
        };
        File secureArchiveFiles;
        int totalFiles = 0;
        // Looks only inside the app-specific external Downloads directory.
        secureArchiveFiles = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        for (String s : valuesArray) {
            File file = new File(secureArchiveFiles, s);
            // listFiles returns null for a folder that doesn't exist or isn't a directory, which
            // adds 0; it counts direct entries only, not nested contents. For example, 3 house
            // entries and 2 trade entries with the other folders missing gives 5.
            File[] files = file.listFiles();
            if (files != null) {
                totalFiles += files.length;
            }
        }
        return totalFiles;
    }
}
