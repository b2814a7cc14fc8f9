package com.beltelin.panchayatseva.survey.sambala.ui.datasync;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityDataSyncBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.advertisement.AdvertisementDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.auction.ActiveAuctionDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.auction.AuctionModel;
import com.beltelin.panchayatseva.survey.sambala.api.dto.house.HouseFamilyCitizenDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.kolagaram.KolagaramDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.tradeLicense.TradeLicenseDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.vacantLand.VacantLandDto;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.model.dao.PendingProperty.PendingProperty;
import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.Advertisement;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.House;
import com.beltelin.panchayatseva.survey.sambala.model.dao.kolagaram.Kolagaram;
import com.beltelin.panchayatseva.survey.sambala.model.dao.panchayatStaff.PanchayatStaff;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeLicense;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLand;
import com.beltelin.panchayatseva.survey.sambala.network.APIService;
import com.beltelin.panchayatseva.survey.sambala.network.ApiHandler;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import java.util.concurrent.CountDownLatch;

/**
 * Screen fragment for the sync tab. It handles clicks on the per-category sync buttons and shows
 * record counts that are held as strings, so they can go straight into the text views.
 */
public class DataSyncActivity extends Fragment implements View.OnClickListener {
    private static final String TAG = "Data Sync Activity";
    private APIService apiService;
    private AppDatabase appDatabase;

    ActivityDataSyncBinding binding;

    DashboardPreference dashboardPreference;
    PreferenceHelper preferenceHelper;
    ApiHandler apiWrapper;

    ActiveAuctionDto activeAuctionDto;
    Advertisement advertisement;
    AdvertisementDto advertisementDto;
    AuctionModel auctionDto;
    HouseFamilyCitizenDto houseFamilyCitizenDto;
    Kolagaram kolagaram;
    KolagaramDto kolagaramDto;
    House oneHouseList;
    PanchayatStaff panchayatStaff;
    PendingProperty pendingProperty;
    TradeLicense tradeLicense;
    TradeLicenseDto tradeLicenseDto;
    VacantLand vacantLand;
    VacantLandDto vacantLandDto;

    double countDouble;
    boolean isApiCallInProgress;

    int failedAdvertisementProperties;
    int failedAuctionProperties;
    int failedHouseProperties;
    int failedKolagaramProperties;
    int failedPendingProperties;
    int failedStaffRecords;
    int failedTradeProperties;
    int failedVacantlandProperties;

    int syncedAdvertisementProperties;
    int syncedAuctionProperties;
    int syncedHouseProperties;
    int syncedKolagaramProperties;
    int syncedPendingProperties;
    int syncedStaffRecords;
    int syncedTradeProperties;
    int syncedVacantlandProperties;

    int totalAdvertisementProperties;
    int totalAuctionProperties;
    int totalHousePropeties;
    int totalKolagaramProperties;
    int totalPendingPropeties;
    int totalStaffRecords;
    int totalTradeProperties;
    int totalVacantlandProperties;

    /**
     * Every count string starts as "0", so initUIComponents shows zeros rather than empty text if
     * nothing has updated these fields yet.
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

    String uploadPendingAdvertisementRecords = "0";
    String uploadPendingAuctionRecords = "0";
    String uploadPendingTradeRecords = "0";
    String uploadPendingKolagaramRecords = "0";
    String uploadPendingVacantLandRecords = "0";
    String uploadPendingPendingPropertyRecords = "0";
    String uploadPendingStaffRecords = "0";
    String uploadPendingHouseRecords = "0";

    Boolean isHouseResponseErr;
    Boolean isAucResponseErr;
    Boolean isAdvResponseError;
    Boolean isKolResponseErr;
    Boolean isTradeResponseErr;
    Boolean isPendingPropResponseErr;
    Boolean isVacantLandResponseErr;
    Boolean isPanchayatStaffResponseErr;
    Boolean isSyncCalled;
    int count;
    double uploadProgress;
    double totalUploadablePropsCountDouble;
    int uploadableProeprtiesCount;
    CountDownLatch latch;

    /**
     * These are label prefixes; a count is appended after the colon and space, e.g. "Total Records
     * : 12".
     */
    public static final String TOTAL_RECORDS = "Total Records : ";
    public static final String UPLOADED_RECORDS = "Uploaded Records : ";
    public static final String FAILED_RECORDS = "Failed Records : ";
    public static final String INPUT_ERROR_STR = "Input Error";
    public static final String INPUT_PROCESSING_FAILED = "some input data you have entered is incompatible please edit the data and try again";
    public static final String BAD_REQUEST_ERROR_MAP = "errMap";

    /**
     * The flags are boxed Booleans, and a boxed field starts as null. Setting each to false here
     * means unboxing them in a condition cannot throw a NullPointerException.
     */
    public DataSyncActivity() {
        isHouseResponseErr = false;
        isAucResponseErr = false;
        isAdvResponseError = false;
        isKolResponseErr = false;
        isTradeResponseErr = false;
        isPendingPropResponseErr = false;
        isVacantLandResponseErr = false;
        isPanchayatStaffResponseErr = false;
        isSyncCalled = false;
        count = 0;
        uploadProgress = 0.0;
        totalUploadablePropsCountDouble = 0.0;
        uploadableProeprtiesCount = 0;
        // A latch with count zero makes await() return at once. Code that waits on it before a
        // real latch is assigned therefore does not block.
        latch = new CountDownLatch(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This opts the fragment into the host's options menu callbacks.
        setHasOptionsMenu(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens outside the try block, so binding is always set when getRoot() runs at
        // the end. An inflation failure itself propagates to the caller.
        binding = ActivityDataSyncBinding.inflate(inflater, container, false);
        // These two flags are reset before the try block. They are cleared even if the setup below
        // throws.
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, false);
        PreferenceHelper.IS_DASH_BOARD_PAGE = false;
        try {
            appDatabase = AppDatabase.getInstance();
            dashboardPreference = DashboardPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            binding.houseSync.setOnClickListener(this);
            binding.auctionSync.setOnClickListener(this);
            binding.kolagaramSync.setOnClickListener(this);
            binding.tradeSync.setOnClickListener(this);
            binding.advertisementSync.setOnClickListener(this);
            binding.pendingPropertySync.setOnClickListener(this);
            binding.vacantLandSync.setOnClickListener(this);
            binding.panchayatStaffSync.setOnClickListener(this);

            apiWrapper = new ApiHandler(getActivity());
            // Sync buttons are enabled only when a current panchayat id is stored
            if (dashboardPreference.getString(DashboardPreference.Key.CURRENT_PANCHAYAT_ID) != null) {
                binding.dataSyncDisableText.setVisibility(View.GONE);
                binding.houseSync.setEnabled(true);
                binding.auctionSync.setEnabled(true);
                binding.kolagaramSync.setEnabled(true);
                binding.tradeSync.setEnabled(true);
                binding.advertisementSync.setEnabled(true);
                binding.pendingPropertySync.setEnabled(true);
                binding.vacantLandSync.setEnabled(true);
            } else {
                binding.dataSyncDisableText.setVisibility(View.VISIBLE);
                binding.houseSync.setEnabled(false);
                binding.auctionSync.setEnabled(false);
                binding.kolagaramSync.setEnabled(false);
                binding.tradeSync.setEnabled(false);
                binding.advertisementSync.setEnabled(false);
                binding.pendingPropertySync.setEnabled(false);
                binding.vacantLandSync.setEnabled(false);
                binding.panchayatStaffSync.setEnabled(false);
            }

            // initUIComponents only copies the string fields into the views. Anything that
            // refreshes those fields has to run before it, or the screen keeps showing the older
            // values.
            getAllPropertiesCount();


            initUIComponents();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }

        return binding.getRoot();
    }
    /**
     * Writes the total for each category and the house survey-pending value into their text views.
     * Any exception is caught here and shown in a dialog.
     */
    private void initUIComponents() throws RemoteViews.ActionException {
        try {
            // 🔹 Update Survey-related values
            binding.totalHouseRecords.setText(totalHouseRecords);
            binding.totalAuctionRecords.setText(totalAuctionRecords);
            binding.totalKolagaramRecords.setText(totalKolagaramRecords);
            binding.totalTradeLicenseRecords.setText(totalTradeLicenceRecords);
            binding.totalAdvertisementRecords.setText(totalAdvertisementRecords);
            binding.totalPendingPropertyRecords.setText(totalPendingPropertyRecords);
            binding.totalVacantLandRecords.setText(totalVacantLandRecords);
            binding.totalPanchayatStaffRecords.setText(totalPanchayatStaffRecords);

            binding.surveyPendingHouses.setText(surveyPendingHouseRecords);


        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), exception);
        }
    }
}
