/*
 * Shows a dashboard of per-category record counts for archiving and lets the user open one
 * category's archive screen. The view is inflated in onCreateView, which registers click handlers
 * and starts loading the counts. The counts are queried from AppDatabase on the disk executor and
 * then written into text views on the UI thread. The same string fields feed onClick, which saves
 * the chosen category label and its count in ArchivePropsSharedPreference before starting
 * ArchiveDataPropertiesActivity. Each time the fragment resumes, it also sends the user to
 * location settings if GPS is off.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.archivedata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.FragmentArchiveDataDashboardBinding;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

/**
 * A single onClick handles every row registered with this listener. rlArchiveDataTutorial is
 * registered too, but no case in the switch matches its id, so a tap on it falls through with no
 * action.
 */
public class ArchiveDataDashboardFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView and also read later by the UI-thread callback of the background
     * count load.
     */
    FragmentArchiveDataDashboardBinding binding;
    /**
     * Used only inside the disk-executor task, so its queries never run on the main thread.
     */
    private AppDatabase appDatabase;
    ArchivePropsSharedPreference archivePropsPrefs;
    /**
     * Counts kept as strings so they can go straight to setText and to the preference store. Each
     * stays null until the background task assigns it, and the disk thread, the UI callback and
     * onClick all share them.
     */
    String dataSyncPendingHouseRecords,dataSyncPendingAuctionRecords,dataSyncPendingAdvertisementRecords,dataSyncPendingTradeLicenceRecords,dataSyncPendingKolagaramRecords,dataSyncPendingVacantLandRecords,dataSyncPendingPropertyRecords,dataSyncPendingPanchayatStaffRecords;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back from the settings screen with GPS still off opens
        // the settings screen again.
        super.onResume();
        LocationManager manager = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentArchiveDataDashboardBinding.inflate(inflater, container, false);
        // Both singletons are fetched before the count load below, which uses them.
        archivePropsPrefs = ArchivePropsSharedPreference.getInstance();
        appDatabase = AppDatabase.getInstance();

        // Both flags are reset to false each time the view is created: one in stored preferences,
        // the other in a static field.
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, false);
        PreferenceHelper.IS_DASH_BOARD_PAGE = false;
        // All eight category rows share this listener, and onClick tells them apart by view id.
        binding.llHouse.setOnClickListener(this);
        binding.llAuction.setOnClickListener(this);
        binding.llAdvertisement.setOnClickListener(this);
        binding.llTradeLicense.setOnClickListener(this);
        binding.llKolagaram.setOnClickListener(this);
        binding.llVacantLand.setOnClickListener(this);
        binding.llPendingProperty.setOnClickListener(this);
        binding.llPanchayatStaff.setOnClickListener(this);
        binding.rlArchiveDataTutorial.setOnClickListener(this);

        //clickListener for expand or collapse the HowToUse
        binding.btnArchiveDataTutorial.setOnClickListener(v-> {
            // Visibility of the included tutorial layout's root decides whether to collapse or
            // expand.
            if(binding.llArchiveBackupDataTutorial.getRoot().getVisibility()== View.VISIBLE){
                // Ending transitions before hiding makes the collapse instant and stops a running
                // expand animation. Expanding calls beginDelayedTransition before the visibility
                // change so the start state is captured and the change animates.
                TransitionManager.endTransitions(binding.cvArchiveDataTutorial);
                binding.llArchiveBackupDataTutorial.getRoot().setVisibility(View.GONE);
                binding.btnArchiveDataTutorial.setImageResource(R.drawable.ic_baseline_expand_more_24);
            }else{
                TransitionManager.beginDelayedTransition(binding.cvArchiveDataTutorial,
                        new AutoTransition());
                binding.llArchiveBackupDataTutorial.getRoot().setVisibility(View.VISIBLE);
                binding.btnArchiveDataTutorial.setImageResource(R.drawable.ic_baseline_expand_less_24);
            }
        });

        // Returns at once; the text views are filled later, when the background work posts back.
        getArchivalPropsCountFromDatabase();

        // Runs right after the load starts, before any count has arrived.
        setInitialArchivalPropsCount();

        return binding.getRoot();
    }

    public void setInitialArchivalPropsCount() {
    }

    private void getArchivalPropsCountFromDatabase() {
        // Captured on the main thread so the background task can post back to this activity.
        final Activity activity = getActivity();
        // The loading indicator is hidden only inside the UI runnable, after all eight setText
        // calls succeed.
        CommonUtils.showLoading(activity);
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // A single try covers all eight queries, so the first failure skips the rest.
                // Fields not yet assigned keep their old values (null on a first load), and the
                // exception is sent to Crashlytics. The UI update below runs either way.
                try {
                    // Each count becomes text through String.valueOf; a count of 12 becomes "12".
                    // Advertisement uses a syncable-and-archivable query, vacant land an
                    // archivable-only query, and the rest syncable-or-archivable queries.
                    dataSyncPendingHouseRecords = String.valueOf(appDatabase.houseDao().getSyncableOrArchivablePropsCount());
                    dataSyncPendingAuctionRecords = String.valueOf(appDatabase.auctionDao().getSyncableOrArchivablePropsCount());
                    dataSyncPendingAdvertisementRecords = String.valueOf(appDatabase.advertisementDao().getSyncableAndArchivablePropsCount());
                    dataSyncPendingTradeLicenceRecords = String.valueOf(appDatabase.tradeLicenseDao().getSyncableOrArchivablePropsCount());
                    dataSyncPendingKolagaramRecords = String.valueOf(appDatabase.kolagaramDao().getSyncableOrArchivablePropsCount());
                    dataSyncPendingVacantLandRecords = String.valueOf(appDatabase.vacantLandDao().getArchivablePropsCount());
                    dataSyncPendingPropertyRecords = String.valueOf(appDatabase.pendingPropertyDao().getSyncableOrArchivablePropsCount());
                    dataSyncPendingPanchayatStaffRecords = String.valueOf(appDatabase.panchayatStaffDao().getSyncableOrArchivablePropsCount());
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // Views may only be touched on the UI thread, so the results are posted back to
                // the activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If any setText throws, hideLoading is skipped and an exception dialog is
                        // shown in its place.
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
                            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case writes the category label and its current count string, then navigates.
        // Tapping House after a count of 12 stores "House" and "12". The labels are stored exactly
        // as written, spacing included ("VacantLand" but "Trade License"). A tap before the load
        // finishes stores the field's current value, which is null on a first load.
        switch (v.getId()) {
            case R.id.llHouse:
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "House");
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVAL_PROPERTIES_COUNT, dataSyncPendingHouseRecords);
                navigateToArchiveDataScreen();
                break;
            case R.id.llAuction:
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "Auction");
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVAL_PROPERTIES_COUNT, dataSyncPendingAuctionRecords);
                navigateToArchiveDataScreen();
                break;
            case R.id.llAdvertisement:
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "Advertisement");
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVAL_PROPERTIES_COUNT, dataSyncPendingAdvertisementRecords);
                navigateToArchiveDataScreen();
                break;
            case R.id.llTradeLicense:
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "Trade License");
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVAL_PROPERTIES_COUNT, dataSyncPendingTradeLicenceRecords);
                navigateToArchiveDataScreen();
                break;
            case R.id.llKolagaram:
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "Kolagaram");
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVAL_PROPERTIES_COUNT, dataSyncPendingKolagaramRecords);
                navigateToArchiveDataScreen();
                break;
            case R.id.llVacantLand:
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "VacantLand");
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVAL_PROPERTIES_COUNT, dataSyncPendingVacantLandRecords);
                navigateToArchiveDataScreen();
                break;
            case R.id.llPendingProperty:
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "Pending Property");
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVAL_PROPERTIES_COUNT, dataSyncPendingPropertyRecords);
                navigateToArchiveDataScreen();
                break;
            case R.id.llPanchayatStaff:
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "Panchayat Staff");
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVAL_PROPERTIES_COUNT, dataSyncPendingPanchayatStaffRecords);
                navigateToArchiveDataScreen();
                break;
        }
    }

    /**
     * The intent carries no extras; the chosen category reaches the next screen only through the
     * preference values written in onClick.
     */
    public void navigateToArchiveDataScreen() {
        Intent intent = new Intent(getActivity(), ArchiveDataPropertiesActivity.class);
        startActivity(intent);
    }
}
