/*
 * Shows a dashboard of archivable record counts for eight categories during a transfer session,
 * and sends a tap on a category to the archive properties screen. On creation it fills in the
 * server address and port from PreferenceHelper. It then counts rows for each category on the disk
 * executor and posts the numbers to the text views on the UI thread. The counts are kept as
 * strings in fields so the click handler can forward the tapped category's count, with its label,
 * through ArchivePropsSharedPreference before starting ArchiveDataPropertiesActivity. The back key
 * and the disconnect button both open the disconnect dialog instead of leaving.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.archivedata;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.FragmentArchiveDataDashboardBinding;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

/**
 * Implements View.OnClickListener itself, so one onClick switch serves the eight category rows and
 * the disconnect button.
 */
public class ArchiveDataDashboardActivity extends BaseActivity implements View.OnClickListener {

    private FragmentArchiveDataDashboardBinding binding;
    private AppDatabase appDatabase;
    private ArchivePropsSharedPreference archivePropsPrefs;

    /**
     * Count strings, each assigned by the background query in getArchivalPropsCountFromDatabase.
     * They stay null until that query assigns them, so a tap before it finishes forwards null as
     * the count.
     */
    private String dataSyncPendingAdvertisementRecords;
    private String dataSyncPendingAuctionRecords;
    private String dataSyncPendingHouseRecords;
    private String dataSyncPendingKolagaramRecords;
    private String dataSyncPendingPanchayatStaffRecords;
    private String dataSyncPendingPropertyRecords;
    private String dataSyncPendingTradeLicenceRecords;
    private String dataSyncPendingVacantLandRecords;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentArchiveDataDashboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.archivePropsPrefs = ArchivePropsSharedPreference.getInstance();

        appDatabase = AppDatabase.getInstance();

        // Both the stored IS_BACK_TO_SURVEY_HOME flag and the static IS_DASH_BOARD_PAGE are set
        // false each time this screen is created.
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, false);

        PreferenceHelper.IS_DASH_BOARD_PAGE = false;

        setupListeners();

        // Address and port are the values ClientThread in the sender screen saved after its socket
        // connected. The status badge is then given the connected colours and text here in
        // onCreate.
        binding.tvIP.setText(PreferenceHelper.getInstance().getString(PreferenceHelper.Key.SERVER_ADDRESS));
        binding.tvPort.setText(String.valueOf(PreferenceHelper.getInstance().getInt(PreferenceHelper.Key.SERVER_PORT)));
        binding.tvConnectionStatus.setBackground(ContextCompat.getDrawable(PanchayatSevaApplication.getAppContext(), R.drawable.rounded_corner_background_green));
        binding.tvConnectionStatus.setTextColor(ContextCompat.getColor(PanchayatSevaApplication.getAppContext(), com.beltelin.aadhaar_ocr.R.color.green_700));
        binding.tvConnectionStatus.setText(getResources().getString(R.string.status_connected));

        // Starts the asynchronous count query, so onCreate returns before the counts arrive.
        getArchivalPropsCountFromDatabase();
        setInitialArchivalPropsCount();
    }

    @Override
    public void onHomeBackPress() throws ActivityException {
        // ActivityException from the dialog helper is logged rather than passed on, so this back
        // handler does not throw.
        try{
            AlertDialogUtils.showDisconnectAlertDialog(this, getSupportFragmentManager());
        }catch (ActivityException e){
            Log.i(TAG, e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try{
                onHomeBackPress();
            }catch (ActivityException e){
                Log.i(TAG, e.getMessage());
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupListeners() {
        binding.llHouse.setOnClickListener(this);
        binding.llAuction.setOnClickListener(this);
        binding.llAdvertisement.setOnClickListener(this);
        binding.llTradeLicense.setOnClickListener(this);
        binding.llKolagaram.setOnClickListener(this);
        binding.llVacantLand.setOnClickListener(this);
        binding.llPendingProperty.setOnClickListener(this);
        binding.llPanchayatStaff.setOnClickListener(this);

        binding.rlArchiveDataTutorial.setOnClickListener(this);
        binding.disconnectBtn.setOnClickListener(this);
        binding.btnArchiveDataTutorial.setOnClickListener(view -> {
            // Collapses when the tutorial panel is visible, ending any running transition first so
            // it hides at once. Otherwise it begins an AutoTransition so the expansion is
            // animated. In both cases the arrow icon is swapped to match.
            if (binding.llArchiveBackupDataTutorial.getRoot().getVisibility() == View.VISIBLE) {
                TransitionManager.endTransitions(binding.cvArchiveDataTutorial);
                binding.llArchiveBackupDataTutorial.getRoot().setVisibility(View.GONE);
                binding.btnArchiveDataTutorial.setImageResource(R.drawable.ic_baseline_expand_more_24);
            } else {
                TransitionManager.beginDelayedTransition(binding.cvArchiveDataTutorial,
                        new AutoTransition());
                binding.llArchiveBackupDataTutorial.getRoot().setVisibility(View.VISIBLE);
                binding.btnArchiveDataTutorial.setImageResource(R.drawable.ic_baseline_expand_less_24);
            }
        });
    }

    private void getArchivalPropsCountFromDatabase() {
        // The loading indicator is shown here on the UI thread and hidden only after all eight
        // text views have been set.
        CommonUtils.showLoading(this);

        // The database reads run on the disk executor, off the main thread.
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                dataSyncPendingHouseRecords = String.valueOf(appDatabase.houseDao().getSyncableOrArchivablePropsCount());
                dataSyncPendingAuctionRecords = String.valueOf(appDatabase.auctionDao().getSyncableOrArchivablePropsCount());
                dataSyncPendingAdvertisementRecords = String.valueOf(appDatabase.advertisementDao().getSyncableAndArchivablePropsCount());
                dataSyncPendingTradeLicenceRecords = String.valueOf(appDatabase.tradeLicenseDao().getSyncableOrArchivablePropsCount());
                dataSyncPendingKolagaramRecords = String.valueOf(appDatabase.kolagaramDao().getSyncableOrArchivablePropsCount());
                // Vacant land is counted with getArchivablePropsCount, a different DAO method from
                // the other categories.
                dataSyncPendingVacantLandRecords = String.valueOf(appDatabase.vacantLandDao().getArchivablePropsCount());
                dataSyncPendingPropertyRecords = String.valueOf(appDatabase.pendingPropertyDao().getSyncableOrArchivablePropsCount());
                dataSyncPendingPanchayatStaffRecords = String.valueOf(appDatabase.panchayatStaffDao().getSyncableOrArchivablePropsCount());
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            // Views may only change on the UI thread, so the strings are posted back with
            // runOnUiThread. For example, a house count of 12 becomes the text "12".
            runOnUiThread(() -> {
                try {
                    binding.tvArchivalHousesCount.setText(dataSyncPendingHouseRecords);
                    binding.tvArchivalAuctionsCount.setText(dataSyncPendingAuctionRecords);
                    binding.tvArchivalAdvertisementsCount.setText(dataSyncPendingAdvertisementRecords);
                    binding.tvArchivalTradesCount.setText(dataSyncPendingTradeLicenceRecords);
                    binding.tvArchivalKolagaramsCount.setText(dataSyncPendingKolagaramRecords);
                    binding.tvArchivalVacantLandsCount.setText(dataSyncPendingVacantLandRecords);
                    binding.tvArchivalPendingPropsCount.setText(dataSyncPendingPropertyRecords);
                    binding.tvArchivalPanchayatStaffCount.setText(dataSyncPendingPanchayatStaffRecords);

                    CommonUtils.hideLoading();
                } catch (Exception e) {
                    // A failure while setting the views is shown to the user in a dialog.
                    AlertDialogUtils.exceptionCustomDialog(this, e);
                }
            });
        });
    }

    @Override
    public void onClick(View view) {
        // Each category case passes its display label and matching count field to
        // navigateToArchiveDataScreen, which writes the label to ARCHIVE_PROPERTY. The case then
        // writes the same label there again. Labels are stored exactly as written, for example
        // "Trade License" with a space and "VacantLand" without one.
        switch (view.getId()) {

            case R.id.disconnect_btn:
                try{
                    AlertDialogUtils.showDisconnectAlertDialog(this, getSupportFragmentManager());
                }catch (ActivityException e){
                    Log.i(TAG, e.getMessage());
                }
                break;
            case R.id.llAdvertisement:
                navigateToArchiveDataScreen("Advertisement", dataSyncPendingAdvertisementRecords);
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "Advertisement");
                break;
            case R.id.llAuction:
                navigateToArchiveDataScreen("Auction", dataSyncPendingAuctionRecords);
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "Auction");
                break;
            case R.id.llHouse:
                navigateToArchiveDataScreen("House", dataSyncPendingHouseRecords);
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "House");
                break;
            case R.id.llKolagaram:
                navigateToArchiveDataScreen("Kolagaram", dataSyncPendingKolagaramRecords);
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "Kolagaram");
                break;
            case R.id.llPanchayatStaff:
                navigateToArchiveDataScreen("Panchayat Staff", dataSyncPendingPanchayatStaffRecords);
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "Panchayat Staff");
                break;
            case R.id.llPendingProperty:
                navigateToArchiveDataScreen("Pending Property", dataSyncPendingPropertyRecords);
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "Pending Property");
                break;
            case R.id.llTradeLicense:
                navigateToArchiveDataScreen("Trade License", dataSyncPendingTradeLicenceRecords);
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "Trade License");
                break;
            case R.id.llVacantLand:
                navigateToArchiveDataScreen("VacantLand", dataSyncPendingVacantLandRecords);
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "VacantLand");
        }
    }


    /**
     * Hands the category and its count to the next screen through ArchivePropsSharedPreference,
     * not through Intent extras. For example, tapping the house row stores "House" and a count
     * string such as "12" before ArchiveDataPropertiesActivity starts.
     */
    private void navigateToArchiveDataScreen(String propertyType, String propertyCount) {
        Intent intent = new Intent(this, ArchiveDataPropertiesActivity.class);
        archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, propertyType);
        archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVAL_PROPERTIES_COUNT, propertyCount);
        startActivity(intent);
    }

    private void setInitialArchivalPropsCount() {

    }
}
