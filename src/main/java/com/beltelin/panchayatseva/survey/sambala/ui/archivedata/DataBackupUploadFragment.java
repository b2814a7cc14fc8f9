/*
 * Lists eight property types, each with a count of archived files, and lets the user pick one to
 * upload. Counts come from ArchiveUtils: each type name is mapped to its per-user folder, the zips
 * there are counted, and the number is written into that type's text view, both when the view is
 * created and on every resume. Tapping a row stores the type name and the matching pending-records
 * field in ArchivePropsSharedPreference. It then opens DataBackupUploadActivity with an intent
 * that carries no extras, so the choice travels only through those preferences.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.archivedata;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.FragmentBackupDataUploadBinding;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

public class DataBackupUploadFragment extends Fragment implements View.OnClickListener {
    FragmentBackupDataUploadBinding binding;
    ArchivePropsSharedPreference archivePropsPrefs;
    /**
     * One field per type; its value is stored as the archival count when that type's row is
     * tapped.
     */
    String dataSyncPendingTradeLicenceRecords;
    String dataSyncPendingHouseRecords;
    String dataSyncPendingKolagaramRecords;
    String dataSyncPendingAdvertisementRecords;
    String dataSyncPendingVacantLandRecords;
    String dataSyncPendingAuctionRecords;
    String dataSyncPendingPropertyRecords;
    String dataSyncPendingPanchayatStaffRecords;
    /**
     * Filled from the ARCHIVE_PROPERTY preference and the stored user id each time the view is
     * created; an absent user id becomes an empty string.
     */
    String propertyType = "";
    private String userId = "";
    private AppDatabase appDatabase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts this fragment in to options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume. If the GPS provider is off, the user is sent to location settings,
        // and when they come back onResume runs again and checks once more.
        LocationManager locationManager = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
        // Recomputed here so the counts reflect files added or removed while another screen, such
        // as the upload activity, was in front. On first display this repeats the count already
        // done in onCreateView.
        updatePropertiesFileCounts();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBackupDataUploadBinding.inflate(inflater, container, false);
        archivePropsPrefs = ArchivePropsSharedPreference.getInstance();
        appDatabase = AppDatabase.getInstance();
        // Resets both shared flags each time the view is created, as ArchiveFragment also does.
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, false);
        PreferenceHelper.IS_DASH_BOARD_PAGE = false;
        binding.llHouse.setOnClickListener(this);
        binding.llAuction.setOnClickListener(this);
        binding.llAdvertisement.setOnClickListener(this);
        binding.llTradeLicense.setOnClickListener(this);
        binding.llKolagaram.setOnClickListener(this);
        binding.llVacantLand.setOnClickListener(this);
        binding.llPendingProperty.setOnClickListener(this);
        binding.llPanchayatStaff.setOnClickListener(this);

        propertyType = ArchivePropsSharedPreference.getInstance().getString(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY);
        userId = UserSessionPreferences.getInstance().getString(UserSessionPreferences.Key.USERID, "");
        updatePropertiesFileCounts();
        return binding.getRoot();
    }


    @Override
    public void onClick(View v) {
        // Every case writes the same two keys, overwriting the previous choice, before navigating.
        // The stored names must match the labels in ArchiveUtils.getFolderNameForPropertyType.
        switch (v.getId()) {
            case R.id.llAdvertisement:
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "Advertisement");
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVAL_PROPERTIES_COUNT, dataSyncPendingAdvertisementRecords);
                navigateToDataBackupUploadScreen();
                break;
            case R.id.llAuction:
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "Auction");
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVAL_PROPERTIES_COUNT, dataSyncPendingAuctionRecords);
                navigateToDataBackupUploadScreen();
                break;
            case R.id.llHouse:
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "House");
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVAL_PROPERTIES_COUNT, dataSyncPendingHouseRecords);
                navigateToDataBackupUploadScreen();
                break;
            case R.id.llKolagaram:
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "Kolagaram");
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVAL_PROPERTIES_COUNT, dataSyncPendingKolagaramRecords);
                navigateToDataBackupUploadScreen();
                break;
            case R.id.llPanchayatStaff:
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "Panchayat Staff");
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVAL_PROPERTIES_COUNT, dataSyncPendingPanchayatStaffRecords);
                navigateToDataBackupUploadScreen();
                break;
            case R.id.llPendingProperty:
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "Pending Property");
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVAL_PROPERTIES_COUNT, dataSyncPendingPropertyRecords);
                navigateToDataBackupUploadScreen();
                break;
            case R.id.llTradeLicense:
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "Trade License");
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVAL_PROPERTIES_COUNT, dataSyncPendingTradeLicenceRecords);
                navigateToDataBackupUploadScreen();
                break;
            case R.id.llVacantLand:
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVE_PROPERTY, "VacantLand");
                archivePropsPrefs.put(ArchivePropsSharedPreference.Key.ARCHIVAL_PROPERTIES_COUNT, dataSyncPendingVacantLandRecords);
                navigateToDataBackupUploadScreen();
                break;
        }
    }

    /**
     * Starts the activity without extras, so it depends on the preferences written just before in
     * onClick.
     */
    public void navigateToDataBackupUploadScreen() {
        Intent intent = new Intent(getActivity(), DataBackupUploadActivity.class);
        startActivity(intent);
    }

    /**
     * The eight names must match the case labels here and in ArchiveUtils exactly; a name that
     * matches none would get an empty folder name and no text view update. Each pass opens every
     * matching zip synchronously on the calling thread.
     */
    private void updatePropertiesFileCounts() {
        String[] propertiesList = {"House",
                "Auction",
                "Advertisement",
                "Trade License",
                "Kolagaram",
                "VacantLand",
                "Pending Property",
                "Panchayat Staff"
        };
        // For "Auction" with a user id of 7, the folder is the auction constant followed by " 7".
        // If that folder holds one digit-named zip with 3 file entries, the auction count shows 2.
        for (String property : propertiesList) {
            String folderName = ArchiveUtils.getFolderNameForPropertyType(property);
            int fileCount = ArchiveUtils.getFileCountInZipFolder(folderName);
            updateTextViewForPropertyType(property, fileCount);
        }
    }

    /**
     * Unknown names fall through with no change. House is written to receivedArchivalHousesCount,
     * whose name differs from the other count views.
     */
    private void updateTextViewForPropertyType(String propertyType, int fileCount) {
        switch (propertyType) {
            case "Auction":
                binding.tvArchivalAuctionsCount.setText(String.valueOf(fileCount));
                break;
            case "Kolagaram":
                binding.tvArchivalKolagaramsCount.setText(String.valueOf(fileCount));
                break;
            case "Trade License":
                binding.tvArchivalTradesCount.setText(String.valueOf(fileCount));
                break;
            case "VacantLand":
                binding.tvArchivalVacantLandsCount.setText(String.valueOf(fileCount));
                break;
            case "Pending Property":
                binding.tvArchivalPendingPropsCount.setText(String.valueOf(fileCount));
                break;
            case "Panchayat Staff":
                binding.tvArchivalPanchayatStaffCount.setText(String.valueOf(fileCount));
                break;
            case "Advertisement":
                binding.tvArchivalAdvertisementsCount.setText(String.valueOf(fileCount));
                break;
            case "House":
                binding.receivedArchivalHousesCount.setText(String.valueOf(fileCount));
                break;
        }
    }

}
