package com.beltelin.panchayatseva.survey.sambala.ui.datasync;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityDataSyncBinding;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;

/**
 * Shows per-type record counts (total, synced, failed, waiting for upload) for each property type.
 * It also switches each type's upload indicator and its sync or nothing-to-sync layouts from those
 * counts.
 */
public class DataSyncActivity extends Fragment implements View.OnClickListener {

    /**
     * Every count starts as "0" so the UI block can show and parse the fields even when the
     * database queries fail before assigning them.
     */
    String totalHouseRecords = "0";

    String totalAuctionRecords = "0";

    String totalKolagaramRecords = "0";
    String totalTradeLicenceRecords = "0";

    String totalAdvertisementRecords = "0";
    String totalPendingPropertyRecords = "0";
    String totalVacantLandRecords = "0";
    String totalPanchayatStaffRecords = "0";
    String surveyPendingHouseRecords = "0";
    String failedHouseRecords = "0";
    String failedAuctionRecords = "0";
    String failedKolagaramRecords = "0";
    String failedTradeLicenseRecords = "0";
    String failedAdvertisementRecords = "0";
    String failedVacantLandRecords = "0";
    String failedPendingPropertyRecords = "0";
    String failedPanchayatStaffRecords = "0";
    String syncedHouseRecords = "0";
    String syncedAuctionRecords = "0";
    String syncedKolagaramRecords = "0";
    String syncedTradeLicenseRecords = "0";
    String syncedAdvertisementsRecords = "0";
    String syncedPendingPropertiesRecords = "0";
    String syncedVacantLandRecords = "0";
    String syncedPanchayatStaffRecords = "0";
    String uploadPendingAdvertisementRecords = "0";
    String uploadPendingAuctionRecords = "0";
    String uploadPendingTradeRecords = "0";
    String uploadPendingKolagaramRecords = "0";
    String uploadPendingVacantLandRecords = "0";
    String uploadPendingPendingPropertyRecords = "0";
    String uploadPendingStaffRecords = "0";
    String uploadPendingHouseRecords = "0";
    ActivityDataSyncBinding binding;
    private AppDatabase appDatabase;
    /**
     * These int fields hold the parsed copies of the string counts for the indicator and button
     * calls. They are overwritten on every refresh.
     */
    int totalKolagaramProperties;
    int syncedKolagaramProperties;
    int failedKolagaramProperties;
    int totalAdvertisementProperties;
    int syncedAdvertisementProperties;
    int failedAdvertisementProperties;

    int totalAuctionProperties;
    int syncedAuctionProperties;
    int failedAuctionProperties;
    int failedStaffRecords;
    int syncedStaffRecords;
    int totalStaffRecords;
    int syncedPendingProperties;
    int totalPendingPropeties;
    int failedPendingProperties;
    int syncedHouseProperties;
    int failedHouseProperties;
    int totalHousePropeties;
    int syncedTradeProperties;
    int totalTradeProperties;
    int failedTradeProperties;
    int syncedVacantlandProperties;
    int totalVacantlandProperties;
    int failedVacantlandProperties;

    // Loads the record counts for each property type on a background thread, then shows them
    // and updates the upload indicators and buttons on the UI thread.
    private void getAllPropertiesCount() {
        // Room queries have to run off the main thread, so they go to the disk executor.
        // appDatabase must be assigned first. A null database throws inside the try below and
        // leaves the counts at their previous values.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // One try covers every query. If any query throws, the counts after it keep their
                // previous values, which are "0" on the first call. The UI block below still runs,
                // so the screen can show new and old counts side by side.
                try {
                    totalHouseRecords = String.valueOf(appDatabase.houseDao().getTotalRecords());
                    totalAuctionRecords = String.valueOf(appDatabase.auctionDao().getTotalRecords());
                    totalTradeLicenceRecords = String.valueOf(appDatabase.tradeLicenseDao().getTotalRecords());
                    totalKolagaramRecords = String.valueOf(appDatabase.kolagaramDao().getTotalRecords());
                    totalAdvertisementRecords = String.valueOf(appDatabase.advertisementDao().getTotalRecords());
                    totalPendingPropertyRecords = String.valueOf(appDatabase.pendingPropertyDao().getTotalRecords());
                    totalVacantLandRecords = String.valueOf(appDatabase.vacantLandDao().getTotalRecords());
                    totalPanchayatStaffRecords = String.valueOf(appDatabase.panchayatStaffDao().getTotalRecords());

                    // Houses also have a survey-pending count; no other type queries one.
                    syncedHouseRecords = String.valueOf(appDatabase.houseDao().getTotalSyncedRecords());
                    syncedAuctionRecords = String.valueOf(appDatabase.auctionDao().getTotalSyncedRecords());
                    syncedKolagaramRecords = String.valueOf(appDatabase.kolagaramDao().getTotalSyncedRecords());
                    syncedTradeLicenseRecords = String.valueOf(appDatabase.tradeLicenseDao().getTotalSyncedRecords());
                    syncedAdvertisementsRecords = String.valueOf(appDatabase.advertisementDao().getTotalSyncedRecords());
                    syncedPendingPropertiesRecords = String.valueOf(appDatabase.pendingPropertyDao().getTotalSyncedRecords());
                    syncedVacantLandRecords = String.valueOf(appDatabase.vacantLandDao().getTotalSyncedRecords());
                    syncedPanchayatStaffRecords = String.valueOf(appDatabase.panchayatStaffDao().getTotalSyncedRecords());
                    surveyPendingHouseRecords = String.valueOf(appDatabase.houseDao().getTotalSurveyPendingRecords());
                    failedHouseRecords = String.valueOf(appDatabase.houseDao().getFailedRecordsCount());
                    failedAuctionRecords = String.valueOf(appDatabase.auctionDao().getFailedRecordsCount());
                    failedKolagaramRecords = String.valueOf(appDatabase.kolagaramDao().getFailedRecordsCount());
                    failedTradeLicenseRecords = String.valueOf(appDatabase.tradeLicenseDao().getFailedRecordsCount());
                    failedAdvertisementRecords = String.valueOf(appDatabase.advertisementDao().getFailedRecordsCount());
                    failedPendingPropertyRecords = String.valueOf(appDatabase.pendingPropertyDao().getFailedRecordsCount());
                    failedVacantLandRecords = String.valueOf(appDatabase.vacantLandDao().getFailedRecordsCount());
                    failedPanchayatStaffRecords = String.valueOf(appDatabase.panchayatStaffDao().getFailedRecordsCount());

                    // The upload-pending counts are shown as text only. They are not parsed and
                    // are not passed to the indicator or button updates.
                    uploadPendingAdvertisementRecords = String.valueOf(appDatabase.advertisementDao().getSyncableAndArchivablePropsCount());
                    uploadPendingAuctionRecords =  String.valueOf(appDatabase.auctionDao().getSyncableOrArchivablePropsCount());
                    uploadPendingTradeRecords = String.valueOf(appDatabase.tradeLicenseDao().getSyncableOrArchivablePropsCount());
                    uploadPendingKolagaramRecords = String.valueOf(appDatabase.kolagaramDao().getSyncableOrArchivablePropsCount());
                    uploadPendingVacantLandRecords = String.valueOf(appDatabase.vacantLandDao().syncableRecordsCount());
                    uploadPendingPendingPropertyRecords = String.valueOf(appDatabase.pendingPropertyDao().getSyncableOrArchivablePropsCount());
                    uploadPendingStaffRecords = String.valueOf(appDatabase.panchayatStaffDao().getSyncableOrArchivablePropsCount());
                    uploadPendingHouseRecords = String.valueOf(appDatabase.houseDao().getSyncableOrArchivablePropsCount());


                } catch (Exception e) {
                    // getMessage() can be null, so a fixed fallback message is logged in that
                    // case. The exception is also sent to Crashlytics, and the UI update still
                    // goes ahead.
                    Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // If the fragment has been detached while the queries ran, getActivity() is null
                // and the screen is left untouched. The counts stay in the fields and are read
                // again on the next call.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception here, including a failed parse, ends up in the dialog
                            // below. It also skips hideLoading(), so the loading indicator stays
                            // up.
                            try {
                                binding.totalHouseRecords.setText(totalHouseRecords);
                                binding.surveyPendingHouses.setText(surveyPendingHouseRecords);
                                binding.syncedHouses.setText(syncedHouseRecords);
                                binding.failedHouses.setText(failedHouseRecords);
                                binding.uploadPendingHouses.setText(uploadPendingHouseRecords);
                                binding.totalAuctionRecords.setText(totalAuctionRecords);
                                binding.syncedAuctions.setText(syncedAuctionRecords);
                                binding.failedAuctions.setText(failedAuctionRecords);
                                binding.uploadPendingAuctions.setText(uploadPendingAuctionRecords);
                                binding.totalKolagaramRecords.setText(totalKolagaramRecords);
                                binding.syncedKolagarams.setText(syncedKolagaramRecords);
                                binding.failedKolagarams.setText(failedKolagaramRecords);
                                binding.uploadPendingKolagarams.setText(uploadPendingKolagaramRecords);
                                binding.totalTradeLicenseRecords.setText(totalTradeLicenceRecords);
                                binding.syncedTradeLicenses.setText(syncedTradeLicenseRecords);
                                binding.failedTradeLicenses.setText(failedTradeLicenseRecords);
                                binding.uploadPendingTrades.setText(uploadPendingTradeRecords);
                                binding.totalAdvertisementRecords.setText(totalAdvertisementRecords);
                                binding.syncedAdvertisements.setText(syncedAdvertisementsRecords);
                                binding.failedAdvertisements.setText(failedAdvertisementRecords);
                                binding.uploadPendingAdvertisements.setText(uploadPendingAdvertisementRecords);
                                binding.totalPendingPropertyRecords.setText(totalPendingPropertyRecords);
                                binding.syncedPendingProperty.setText(syncedPendingPropertiesRecords);
                                binding.failedPendingProperties.setText(failedPendingPropertyRecords);
                                binding.uploadPendingPendingProperties.setText(uploadPendingPendingPropertyRecords);
                                binding.totalVacantLandRecords.setText(totalVacantLandRecords);
                                binding.syncedVacantLands.setText(syncedVacantLandRecords);
                                binding.failedVacantLands.setText(failedVacantLandRecords);
                                binding.uploadPendingVacantlands.setText(uploadPendingVacantLandRecords);
                                binding.totalPanchayatStaffRecords.setText(totalPanchayatStaffRecords);
                                binding.syncedPanchayatStaff.setText(syncedPanchayatStaffRecords);
                                binding.failedPanchayatStaff.setText(failedPanchayatStaffRecords);
                                binding.uploadPendingStaffRecords.setText(uploadPendingStaffRecords);

                                // The strings are parsed back to int only after being shown. They
                                // come from String.valueOf on the query results or from the
                                // initial "0", so the parse sees only the text these methods
                                // produced.
                                totalKolagaramProperties = Integer.parseInt(totalKolagaramRecords);
                                syncedKolagaramProperties = Integer.parseInt(syncedKolagaramRecords);
                                failedKolagaramProperties = Integer.parseInt(failedKolagaramRecords);
                                totalAdvertisementProperties = Integer.parseInt(totalAdvertisementRecords);
                                syncedAdvertisementProperties = Integer.parseInt(syncedAdvertisementsRecords);
                                failedAdvertisementProperties = Integer.parseInt(failedAdvertisementRecords);
                                totalAuctionProperties = Integer.parseInt(totalAuctionRecords);
                                syncedAuctionProperties = Integer.parseInt(syncedAuctionRecords);
                                failedAuctionProperties = Integer.parseInt(failedAuctionRecords);
                                totalHousePropeties = Integer.parseInt(totalHouseRecords);
                                syncedHouseProperties = Integer.parseInt(syncedHouseRecords);
                                failedHouseProperties = Integer.parseInt(failedHouseRecords);
                                totalVacantlandProperties = Integer.parseInt(totalVacantLandRecords);
                                syncedVacantlandProperties = Integer.parseInt(syncedVacantLandRecords);
                                failedVacantlandProperties = Integer.parseInt(failedVacantLandRecords);
                                totalTradeProperties = Integer.parseInt(totalTradeLicenceRecords);
                                syncedTradeProperties = Integer.parseInt(syncedTradeLicenseRecords);
                                failedTradeProperties = Integer.parseInt(failedTradeLicenseRecords);
                                totalPendingPropeties = Integer.parseInt(totalPendingPropertyRecords);
                                syncedPendingProperties = Integer.parseInt(syncedPendingPropertiesRecords);
                                failedPendingProperties = Integer.parseInt(failedPendingPropertyRecords);
                                totalStaffRecords = Integer.parseInt(totalPanchayatStaffRecords);
                                syncedStaffRecords = Integer.parseInt(syncedPanchayatStaffRecords);
                                failedStaffRecords = Integer.parseInt(failedPanchayatStaffRecords);

                                // The arguments are total, synced, then failed for each type. They
                                // must stay in that order and must pair with the indicator view of
                                // the same type.
                                updateDataUploadIndicatorStatus(totalKolagaramProperties, syncedKolagaramProperties, failedKolagaramProperties, binding.kolagaramDatauploadIndicator);
                                updateDataUploadIndicatorStatus(totalAdvertisementProperties, syncedAdvertisementProperties, failedAdvertisementProperties, binding.advertisementDatauploadIndicator);
                                updateDataUploadIndicatorStatus(totalAuctionProperties, syncedAuctionProperties, failedAuctionProperties, binding.auctionDatauploadIndicator);
                                updateDataUploadIndicatorStatus(totalHousePropeties, syncedHouseProperties, failedHouseProperties, binding.houseDatauploadIndicator);
                                updateDataUploadIndicatorStatus(totalTradeProperties, syncedTradeProperties, failedTradeProperties, binding.tradeDatauploadIndicator);
                                updateDataUploadIndicatorStatus(totalVacantlandProperties, syncedVacantlandProperties, failedVacantlandProperties, binding.vacantlandDatauploadIndicator);
                                updateDataUploadIndicatorStatus(totalPendingPropeties, syncedPendingProperties, failedPendingProperties, binding.pendingpropertyDatauploadIndicator);
                                updateDataUploadIndicatorStatus(totalStaffRecords, syncedStaffRecords, failedStaffRecords, binding.staffDatauploadIndicator);


                                // Only the total and synced counts decide the sync versus
                                // nothing-to-sync layouts; the failed count is not passed here.
                                updateUploadBtnUIStatus(totalAuctionProperties, syncedAuctionProperties, binding.auctionSyncLayout, binding.auctionNothingToSyncLayout);
                                updateUploadBtnUIStatus(totalAdvertisementProperties, syncedAdvertisementProperties, binding.advertisementSyncLayout, binding.advertisementNothingToSyncLayout);
                                updateUploadBtnUIStatus(totalTradeProperties, syncedTradeProperties, binding.tradeSyncLayout, binding.tradeNothingToSyncLayout);
                                updateUploadBtnUIStatus(totalKolagaramProperties, syncedKolagaramProperties, binding.kolagaramSyncLayout, binding.kolagaramNothingToSyncLayout);
                                updateUploadBtnUIStatus(totalVacantlandProperties, syncedVacantlandProperties, binding.vacantlandSyncLayout, binding.vacantlandNothingToSyncLayout);
                                updateUploadBtnUIStatus(totalPendingPropeties, syncedPendingProperties, binding.pendingPropertySyncLayout, binding.pendingPropertyNothingToSyncLayout);
                                updateUploadBtnUIStatus(totalStaffRecords, syncedStaffRecords, binding.panchayatStaffSyncLayout, binding.panchayatStaffNothingToSyncLayout);
                                updateUploadBtnUIStatus(totalHousePropeties, syncedHouseProperties, binding.houseSyncLayout, binding.houseNothingToSyncLayout);

                                // The loading indicator is hidden only after every text, indicator
                                // and layout update has succeeded.
                                CommonUtils.hideLoading();
                            } catch (Exception exception) {
                                // getActivity() was non-null when this task was posted. Here it is
                                // read again when the task runs on the UI thread.
                                AlertDialogUtils.exceptionCustomDialog(getActivity(), exception);
                            }
                        }
                    });

                }
            }
        });
    }

}
