package com.beltelin.panchayatseva.survey.sambala.ui.datasync;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityDataSyncBinding;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import java.util.concurrent.CountDownLatch;

/**
 * Despite its name this is a Fragment. It acts as the one click listener for every category's
 * upload button and switches on the view id, so each case repeats the same count, upload and wait
 * sequence for its own DAO, layouts and counters.
 */
public class DataSyncActivity extends Fragment implements View.OnClickListener {

    ActivityDataSyncBinding binding;
    private AppDatabase appDatabase;
    boolean isApiCallInProgress;
    /**
     * A single latch shared by all categories. Each upload click replaces it with a new latch
     * sized to that category's record count.
     */
    CountDownLatch latch;

    /**
     * Shared by every category. It holds the count read by whichever button was pressed last.
     */
    int uploadableProeprtiesCount;
    double totalUploadablePropsCountDouble;
    int count;
    int totalHousePropeties, syncedHouseProperties;
    int totalAuctionProperties, syncedAuctionProperties;
    int totalKolagaramProperties, syncedKolagaramProperties;
    int totalTradeProperties, syncedTradeProperties;
    int totalAdvertisementProperties, syncedAdvertisementProperties;
    int totalPendingPropeties, syncedPendingProperties;
    int totalVacantlandProperties, syncedVacantlandProperties;
    int totalStaffRecords, syncedStaffRecords;

    /**
     * These summary values are kept as strings and start at "0", so a summary shown before any
     * upload reports zeros rather than null.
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
    String surveyPendingAuctionRecords = "0";
    String surveyPendingKolagaramRecords = "0";
    String surveyPendingTradeLicenceRecords = "0";
    String surveyPendingAdvertisementRecords = "0";
    String surveyPendingVacantLandRecords = "0";
    String surveyPendingPropertyRecords = "0";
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

    // Handles the upload buttons of each survey category: counts the syncable records in the
    // database, then either starts the upload or shows the sync summary, and finally waits for
    // the uploads to finish before updating the button state.
    @Override
    public void onClick(View view) {

        // Every case follows the same order. First count the uploadable rows on the disk executor.
        // Then, on the UI thread, start the upload if there are rows or show the summary if there
        // are none. Finally wait on the latch from a separate thread.
        switch (view.getId()) {

            case R.id.advertisement_sync:

                // The database count runs on the disk executor, not the UI thread. The result is
                // handed back to the UI thread through runOnUiThread.
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {

                        uploadableProeprtiesCount = appDatabase.advertisementDao().getSyncableAndArchivablePropsCount();
                        // A double copy of the count, so a fraction taken from it keeps its
                        // decimals. For example, 3 / 8.0 gives 0.375, while integer division gives
                        // 0.
                        totalUploadablePropsCountDouble = uploadableProeprtiesCount;

                        // The branching below shows or hides views, so it has to run on the UI
                        // thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // A count of zero means there is nothing to upload. In that case
                                // the sync summary is shown instead of the progress layout.
                                if (uploadableProeprtiesCount > 0) {
                                    // The latch is sized to the number of records and created
                                    // before the upload starts, so every finished record can count
                                    // it down. With 5 records, await returns only after 5
                                    // countDown calls.
                                    latch = new CountDownLatch(uploadableProeprtiesCount);
                                    // Upload buttons are disabled while this upload owns the
                                    // shared latch and counters.
                                    disableUploadButtons();

                                    // The sync button is swapped for the progress layout while
                                    // records upload.
                                    binding.advertisementSyncLayout.setVisibility(View.GONE);
                                    binding.llAdvertisementUploadProgress.setVisibility(View.VISIBLE);
                                    // This starts the advertisement upload, which runs against the
                                    // latch created above.
                                    fetchAdvertisementObject();
                                } else {
                                    // count is reset to zero before the summary is shown for a
                                    // category with nothing to upload.
                                    count = 0;
                                    try {
                                        // Arguments are passed in the order pending, synced,
                                        // failed, total.
                                        displaySyncRequirements(surveyPendingAdvertisementRecords,
                                                syncedAdvertisementsRecords,
                                                failedAdvertisementRecords,
                                                totalAdvertisementRecords);
                                    } catch (ActivityException e) {
                                        // A failure to show the summary is reported to the user in
                                        // a dialog, not thrown.
                                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                    }
                                }

                                // await blocks, so it runs on a separate thread. Calling it on the
                                // UI thread would freeze the screen until every record finished.
                                new Thread(() -> {
                                    try {
                                        // This returns once the latch reaches zero. After that,
                                        // the button state is refreshed with the category's total
                                        // and synced counts.
                                        latch.await();
                                        // The refresh touches views, so it is posted back to the
                                        // UI thread.
                                        requireActivity().runOnUiThread(() -> updateUploadBtnUIStatus(
                                                totalAdvertisementProperties,
                                                syncedAdvertisementProperties,
                                                binding.advertisementSyncLayout,
                                                binding.advertisementNothingToSyncLayout));

                                    } catch (InterruptedException e) {
                                        // If the wait is interrupted, the error is only logged and
                                        // the button state is left as it was.
                                        e.printStackTrace();
                                        Log.i("Data Sync Activity", e.getMessage());
                                    }
                                }).start();
                            }
                        });
                    }
                });

                break;

            // Auction follows the same sequence, using the auction DAO, layouts and counters.
            case R.id.auction_sync:
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The count is read on the disk executor and replaces the value left by
                        // any earlier click.
                        uploadableProeprtiesCount = appDatabase.auctionDao().getSyncableOrArchivablePropsCount();
                        totalUploadablePropsCountDouble = uploadableProeprtiesCount;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (uploadableProeprtiesCount > 0) {

                                    latch = new CountDownLatch(uploadableProeprtiesCount);
                                    // The auction case also sets isApiCallInProgress before
                                    // disabling the buttons.
                                    isApiCallInProgress = true;
                                    disableUploadButtons();

                                    binding.auctionSyncLayout.setVisibility(View.GONE);
                                    binding.llAuctionUploadProgress.setVisibility(View.VISIBLE);
                                    // The latch is already in place here, so the auction upload
                                    // can count down on it.
                                    fetchAuctionObject();

                                } else {
                                    count = 0;
                                    try {
                                        // This shows the auction summary when no auction rows are
                                        // ready to upload.
                                        displaySyncRequirements(surveyPendingAuctionRecords,
                                                syncedAuctionRecords,
                                                failedAuctionRecords,
                                                totalAuctionRecords);
                                    } catch (ActivityException e) {
                                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                    }
                                }

                                // A separate thread waits on the latch, then posts the auction
                                // button refresh to the UI thread.
                                new Thread(() -> {
                                    try {
                                        latch.await();
                                        requireActivity().runOnUiThread(() -> updateUploadBtnUIStatus(
                                                totalAuctionProperties,
                                                syncedAuctionProperties,
                                                binding.auctionSyncLayout,
                                                binding.auctionNothingToSyncLayout));
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        Log.i("Data Sync Activity", e.getMessage());
                                    }
                                }).start();
                            }
                        });
                    }
                });
                break;

            // House follows the same sequence, using the house DAO and layouts.
            case R.id.house_sync:
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        uploadableProeprtiesCount = appDatabase.houseDao().getSyncableOrArchivablePropsCount();
                        totalUploadablePropsCountDouble = uploadableProeprtiesCount;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (uploadableProeprtiesCount > 0) {

                                    latch = new CountDownLatch(uploadableProeprtiesCount);
                                    disableUploadButtons();

                                    binding.houseSyncLayout.setVisibility(View.GONE);
                                    binding.llHouseUploadProgress.setVisibility(View.VISIBLE);
                                    // The house upload runs under the latch just created.
                                    fetchHouseAndFamily();
                                } else {
                                    count = 0;
                                    try {
                                        // This shows the house summary when no house rows are
                                        // ready to upload.
                                        displaySyncRequirements(surveyPendingHouseRecords,
                                                syncedHouseRecords,
                                                failedHouseRecords,
                                                totalHouseRecords);
                                    } catch (ActivityException e) {
                                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                    }
                                }

                                new Thread(() -> {
                                    try {
                                        latch.await();
                                        requireActivity().runOnUiThread(() -> updateUploadBtnUIStatus(
                                                totalHousePropeties,
                                                syncedHouseProperties,
                                                binding.houseSyncLayout,
                                                binding.houseNothingToSyncLayout));

                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        Log.i("Data Sync Activity", e.getMessage());
                                    }
                                }).start();
                            }
                        });
                    }
                });
                break;

            // Kolagaram follows the same sequence, using its own DAO, layouts and counters.
            case R.id.kolagaram_sync:

                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        uploadableProeprtiesCount = appDatabase.kolagaramDao().getSyncableOrArchivablePropsCount();
                        totalUploadablePropsCountDouble = uploadableProeprtiesCount;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (uploadableProeprtiesCount > 0) {

                                    latch = new CountDownLatch(uploadableProeprtiesCount);
                                    disableUploadButtons();

                                    binding.kolagaramSyncLayout.setVisibility(View.GONE);
                                    binding.llKolagaramUploadProgress.setVisibility(View.VISIBLE);
                                    // The kolagaram upload runs under the latch just created.
                                    fetchKolagaramObject();
                                } else {
                                    count = 0;
                                    try {
                                        displaySyncRequirements(surveyPendingKolagaramRecords,
                                                syncedKolagaramRecords,
                                                failedKolagaramRecords,
                                                totalKolagaramRecords);
                                    } catch (ActivityException e) {
                                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                    }
                                }

                                new Thread(() -> {
                                    try {
                                        latch.await();
                                        requireActivity().runOnUiThread(() -> updateUploadBtnUIStatus(
                                                totalKolagaramProperties,
                                                syncedKolagaramProperties,
                                                binding.kolagaramSyncLayout,
                                                binding.kolagaramNothingToSyncLayout));

                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        Log.i("Data Sync Activity", e.getMessage());
                                    }
                                }).start();
                            }
                        });
                    }
                });

                break;

            // Panchayat staff follows the same sequence, using the staff DAO and the staff
            // counters.
            case R.id.panchayat_staff_sync:

                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        uploadableProeprtiesCount = appDatabase.panchayatStaffDao().getSyncableOrArchivablePropsCount();
                        totalUploadablePropsCountDouble = uploadableProeprtiesCount;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (uploadableProeprtiesCount > 0) {

                                    latch = new CountDownLatch(uploadableProeprtiesCount);
                                    disableUploadButtons();

                                    binding.panchayatStaffSyncLayout.setVisibility(View.GONE);
                                    binding.llStaffUploadProgress.setVisibility(View.VISIBLE);
                                    // The staff upload runs under the latch just created.
                                    fetchPanchayatStaffObject();
                                } else {
                                    count = 0;
                                    try {
                                        // The pending argument is always the literal "0" here,
                                        // because there is no survey-pending field for staff
                                        // records.
                                        displaySyncRequirements("0",
                                                syncedPanchayatStaffRecords,
                                                failedPanchayatStaffRecords,
                                                totalPanchayatStaffRecords);
                                    } catch (ActivityException e) {
                                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                    }
                                }

                                new Thread(() -> {
                                    try {
                                        latch.await();
                                        // The staff refresh uses totalStaffRecords and
                                        // syncedStaffRecords, not the property counters.
                                        requireActivity().runOnUiThread(() -> updateUploadBtnUIStatus(
                                                        totalStaffRecords, syncedStaffRecords,
                                                        binding.panchayatStaffSyncLayout,
                                                        binding.panchayatStaffNothingToSyncLayout
                                                )
                                        );
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        Log.i("Data Sync Activity", e.getMessage());
                                    }
                                }).start();
                            }
                        });

                    }
                });

                break;

            // Pending property follows the same sequence, using its own DAO and layouts.
            case R.id.pending_property_sync:
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {

                        uploadableProeprtiesCount = appDatabase.pendingPropertyDao().getSyncableOrArchivablePropsCount();
                        totalUploadablePropsCountDouble = uploadableProeprtiesCount;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (uploadableProeprtiesCount > 0) {

                                    latch = new CountDownLatch(uploadableProeprtiesCount);
                                    disableUploadButtons();

                                    binding.pendingPropertySyncLayout.setVisibility(View.GONE);
                                    binding.llPendingPropUploadProgress.setVisibility(View.VISIBLE);
                                    // The pending property upload runs under the latch just
                                    // created.
                                    fetchPendingPropertyObject();
                                } else {
                                    count = 0;
                                    try {
                                        // This shows the pending property summary when no pending
                                        // property rows are ready.
                                        displaySyncRequirements(surveyPendingPropertyRecords,
                                                syncedPendingPropertiesRecords,
                                                failedPendingPropertyRecords,
                                                totalPendingPropertyRecords);
                                    } catch (ActivityException e) {
                                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                    }
                                }

                                new Thread(() -> {
                                    try {
                                        latch.await();
                                        requireActivity().runOnUiThread(() -> updateUploadBtnUIStatus(
                                                totalPendingPropeties,
                                                syncedPendingProperties,
                                                binding.pendingPropertySyncLayout,
                                                binding.pendingPropertyNothingToSyncLayout));

                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        Log.i("Data Sync Activity", e.getMessage());
                                    }
                                }).start();
                            }
                        });

                    }
                });

                break;

            // Trade license follows the same sequence, using the trade license DAO and layouts.
            case R.id.trade_sync:

                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {

                        uploadableProeprtiesCount = appDatabase.tradeLicenseDao().getSyncableOrArchivablePropsCount();
                        totalUploadablePropsCountDouble = uploadableProeprtiesCount;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (uploadableProeprtiesCount > 0) {

                                    latch = new CountDownLatch(uploadableProeprtiesCount);
                                    disableUploadButtons();

                                    binding.tradeSyncLayout.setVisibility(View.GONE);
                                    binding.llTradeUploadProgress.setVisibility(View.VISIBLE);
                                    // The trade license upload runs under the latch just created.
                                    fetchTradeLicenseObject();
                                } else {
                                    count = 0;
                                    try {
                                        // This shows the trade license summary when no trade
                                        // license rows are ready.
                                        displaySyncRequirements(surveyPendingTradeLicenceRecords,
                                                syncedTradeLicenseRecords,
                                                failedTradeLicenseRecords,
                                                totalTradeLicenceRecords);
                                    } catch (ActivityException e) {
                                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                    }
                                }

                                new Thread(() -> {
                                    try {
                                        latch.await();
                                        requireActivity().runOnUiThread(() -> updateUploadBtnUIStatus(
                                                totalTradeProperties,
                                                syncedTradeProperties,
                                                binding.tradeSyncLayout,
                                                binding.tradeNothingToSyncLayout));

                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        Log.i("Data Sync Activity", e.getMessage());
                                    }
                                }).start();
                            }
                        });

                    }
                });
                break;

            // Vacant land follows the same sequence. Its count comes from syncableRecordsCount
            // rather than the getSyncable...PropsCount queries used by the other categories.
            case R.id.vacant_land_sync:
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {

                        uploadableProeprtiesCount = appDatabase.vacantLandDao().syncableRecordsCount();
                        totalUploadablePropsCountDouble = uploadableProeprtiesCount;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (uploadableProeprtiesCount > 0) {

                                    latch = new CountDownLatch(uploadableProeprtiesCount);
                                    disableUploadButtons();

                                    binding.vacantlandSyncLayout.setVisibility(View.GONE);
                                    binding.llVacantLandUploadProgress.setVisibility(View.VISIBLE);
                                    // The vacant land upload runs under the latch just created.
                                    fetchVacantLandObject();
                                } else {
                                    count = 0;
                                    try {
                                        // This shows the vacant land summary when no vacant land
                                        // rows are ready.
                                        displaySyncRequirements(surveyPendingVacantLandRecords,
                                                syncedVacantLandRecords,
                                                failedVacantLandRecords,
                                                totalVacantLandRecords);
                                    } catch (ActivityException e) {
                                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                    }
                                }

                                // Create a thread to monitor the latch
                                new Thread(() -> {
                                    try {
                                        latch.await();  // Wait for all properties to be uploaded
                                        requireActivity().runOnUiThread(() -> updateUploadBtnUIStatus(
                                                totalVacantlandProperties,
                                                syncedVacantlandProperties,
                                                binding.vacantlandSyncLayout,
                                                binding.vacantlandNothingToSyncLayout));
                                    } catch (InterruptedException e) {
                                        // If the wait is interrupted, the error is only logged and
                                        // the vacant land button is not refreshed.
                                        e.printStackTrace();
                                        Log.i("Data Sync Activity", e.getMessage());
                                    }
                                }).start();
                            }
                        });
                    }
                });
                break;

        }
    }

}
