/*
 * Shows stored, synced, failed and upload-pending counts for eight kinds of records held in the
 * local database, and uploads each kind to the server one record at a time. A button tap counts
 * the category's uploadable records on the disk executor, sizes a CountDownLatch to that count,
 * disables every button and calls the category's fetch method. Fetch refreshes the counts and
 * loads one record for the matching sync method, whose success and bad-request callbacks store the
 * outcome and call fetch again until fetch loads none. All categories share the run state (count,
 * latch, isSyncCalled, upload total), and every button stays disabled while a run goes.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.datasync;
import android.annotation.SuppressLint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityDataSyncBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.advertisement.AdvertisementDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.auction.ActiveAuctionDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.auction.AuctionModel;
import com.beltelin.panchayatseva.survey.sambala.api.dto.house.HouseFamilyCitizenDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.kolagaram.KolagaramDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.report.ReportSupport;
import com.beltelin.panchayatseva.survey.sambala.api.dto.tradeLicense.TradeLicenseDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.vacantLand.VacantLandDto;
import com.beltelin.panchayatseva.survey.sambala.commons.GramSevakActionbar;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.PendingProperty.PendingProperty;
import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.Advertisement;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.ActiveAuction;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.AuctionData;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.FamilyCitizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.House;
import com.beltelin.panchayatseva.survey.sambala.model.dao.kolagaram.Kolagaram;
import com.beltelin.panchayatseva.survey.sambala.model.dao.panchayatStaff.PanchayatStaff;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeLicense;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLand;
import com.beltelin.panchayatseva.survey.sambala.network.APIError;
import com.beltelin.panchayatseva.survey.sambala.network.APIService;
import com.beltelin.panchayatseva.survey.sambala.network.ApiCallback;
import com.beltelin.panchayatseva.survey.sambala.network.ApiHandler;
import com.beltelin.panchayatseva.survey.sambala.network.ApiUtils;
import com.beltelin.panchayatseva.survey.sambala.network.ErrorUtils;
import com.beltelin.panchayatseva.survey.sambala.network.HttpClientImpl;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.ocrWords.OcrWordsUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.NetworkUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A Fragment, not an Activity, that is also the click listener for all eight sync buttons; onClick
 * dispatches on the view id. Its fields carry counts and the record being uploaded between the
 * disk executor thread, the UI thread and the API callbacks, so a method that reads a field often
 * depends on another method having filled it first.
 */
public class DataSyncActivity extends Fragment implements View.OnClickListener {
    private static final String TAG = "Data Sync Activity";
    /**
     * Rebuilt by each sync method just before its request: the house upload uses
     * HttpClientImpl.createTextPlainService, every other category uses
     * HttpClientImpl.createService.
     */
    private APIService apiService;
    private AppDatabase appDatabase;

    /**
     * View binding inflated in onCreateView; every view access in this class goes through it,
     * including the runnables posted back to the UI thread after disk work.
     */
    ActivityDataSyncBinding binding;

    DashboardPreference dashboardPreference;
    PreferenceHelper preferenceHelper;
    /**
     * Created once per view in onCreateView with the host activity and shared by all eight sync
     * methods; invokeApi sends a request and reports its outcome through one of the ApiCallback
     * methods each sync method implements.
     */
    ApiHandler apiWrapper;

    /**
     * The record currently being uploaded for each category, with its request object where one is
     * built. A fetch method writes them on the disk thread, and the matching sync method and its
     * callbacks read them later to build the request and to mark or annotate the same row by id,
     * so the next fetch for a category starts only from those callbacks.
     */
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

    /**
     * Double copy of count so the progress division count / total is done in floating point; with
     * two ints, 3 / 4 would give 0 instead of 0.75.
     */
    double countDouble;
    /**
     * Set true when an auction run starts and false when the auction loop ends or cannot start for
     * lack of network; only the auction path reads or writes it.
     */
    boolean isApiCallInProgress;

    /**
     * Integer failed counts, parsed from the matching String fields after each refresh and passed
     * to updateDataUploadIndicatorStatus, where any value above zero picks the failed colour for a
     * category that is not fully synced.
     */
    int failedAdvertisementProperties;
    int failedAuctionProperties;
    int failedHouseProperties;
    int failedKolagaramProperties;
    int failedPendingProperties;
    int failedStaffRecords;
    int failedTradeProperties;
    int failedVacantlandProperties;

    /**
     * Integer synced counts, compared with the totals both for the indicator colour and for
     * choosing between a category's sync layout and its nothing-to-sync layout.
     */
    int syncedAdvertisementProperties;
    int syncedAuctionProperties;
    int syncedHouseProperties;
    int syncedKolagaramProperties;
    int syncedPendingProperties;
    int syncedStaffRecords;
    int syncedTradeProperties;
    int syncedVacantlandProperties;

    /**
     * Integer totals; zero makes the indicator white and shows the nothing-to-sync layout, and the
     * latch watcher threads redraw the layouts from these after a run.
     */
    int totalAdvertisementProperties;
    int totalAuctionProperties;
    int totalHousePropeties;
    int totalKolagaramProperties;
    int totalPendingPropeties;
    int totalStaffRecords;
    int totalTradeProperties;
    int totalVacantlandProperties;

    /**
     * Text shown in the count views. They start as "0" so that Integer.parseInt and the dialogs
     * work before the first database refresh, and each refresh replaces them with String.valueOf
     * of a DAO count.
     */
    String totalHouseRecords = "0";
    String totalAuctionRecords = "0";
    String totalKolagaramRecords = "0";
    String totalTradeLicenceRecords = "0";
    String totalAdvertisementRecords = "0";
    String totalPendingPropertyRecords = "0";
    String totalVacantLandRecords = "0";
    String totalPanchayatStaffRecords = "0";
    /**
     * Survey-pending counts feed the summary and requirement dialogs. Houses, trade licences,
     * advertisements, kolagaram and pending properties read them from their DAOs in their fetch
     * methods; auctions and vacant land set them to "0", and the staff path passes a literal "0"
     * instead.
     */
    String surveyPendingHouseRecords = "0";
    String surveyPendingAuctionRecords = "0";
    String surveyPendingKolagaramRecords = "0";
    String surveyPendingTradeLicenceRecords = "0";
    String surveyPendingAdvertisementRecords = "0";
    String surveyPendingVacantLandRecords = "0";
    String surveyPendingPropertyRecords = "0";

    /**
     * Failed counts from each DAO's getFailedRecordsCount; they appear in the failure summary and
     * decide the "edit failed records" message in displaySyncRequirements.
     */
    String failedHouseRecords = "0";
    String failedAuctionRecords = "0";
    String failedKolagaramRecords = "0";
    String failedTradeLicenseRecords = "0";
    String failedAdvertisementRecords = "0";
    String failedVacantLandRecords = "0";
    String failedPendingPropertyRecords = "0";
    String failedPanchayatStaffRecords = "0";

    /**
     * Synced counts from getTotalSyncedRecords; the success summary requires synced plus survey
     * pending to equal the total.
     */
    String syncedHouseRecords = "0";
    String syncedAuctionRecords = "0";
    String syncedKolagaramRecords = "0";
    String syncedTradeLicenseRecords = "0";
    String syncedAdvertisementsRecords = "0";
    String syncedPendingPropertiesRecords = "0";
    String syncedVacantLandRecords = "0";
    String syncedPanchayatStaffRecords = "0";

    /**
     * Upload-pending counts come from the same DAO query per category that onClick uses, so the
     * number shown matches the size of the latch a tap would create.
     */
    String uploadPendingAdvertisementRecords = "0";
    String uploadPendingAuctionRecords = "0";
    String uploadPendingTradeRecords = "0";
    String uploadPendingKolagaramRecords = "0";
    String uploadPendingVacantLandRecords = "0";
    String uploadPendingPendingPropertyRecords = "0";
    String uploadPendingStaffRecords = "0";
    String uploadPendingHouseRecords = "0";

    /**
     * Set true when that category's server answers HTTP 400 during a run. They are boxed Booleans,
     * but the constructor resets them and every later assignment is true or false, so unboxing
     * them never meets null; each summary dialog resets them again.
     */
    Boolean isHouseResponseErr;
    Boolean isAucResponseErr;
    Boolean isAdvResponseError;
    Boolean isKolResponseErr;
    Boolean isTradeResponseErr;
    Boolean isPendingPropResponseErr;
    Boolean isVacantLandResponseErr;
    Boolean isPanchayatStaffResponseErr;
    /**
     * True once a run has sent at least one request. When the fetch loop finds no more records it
     * shows the upload summary if this is true and the explanation of why nothing could be
     * uploaded if it is false, then clears it.
     */
    Boolean isSyncCalled;
    /**
     * Records uploaded successfully in the current run, shown as "count / total". It is shared by
     * all categories and set back to 0 when a fetch loop finds no more records or a tap finds
     * nothing to upload.
     */
    int count;
    /**
     * Last computed upload percentage; it stays within 0 to 100 while count does not exceed the
     * upload total.
     */
    double uploadProgress;
    /**
     * Upload total as a double for the progress division; onClick sets it from the same DAO count
     * as uploadableProeprtiesCount.
     */
    double totalUploadablePropsCountDouble;
    /**
     * Number of records the tapped category had to upload when the run started; the latch is sized
     * to it and the progress label shows it after the slash.
     */
    int uploadableProeprtiesCount;
    /**
     * Counted down once by each request callback in a run and drained by enableUploadButtons. It
     * starts with a count of 0, so a watcher thread's await returns at once if no run has replaced
     * it.
     */
    CountDownLatch latch;

    /**
     * Label and error text constants; the dialogs and the 405 error objects below build the same
     * text from literals and string resources, and BAD_REQUEST_ERROR_MAP names the key read from a
     * 400 response body.
     */
    public static final String TOTAL_RECORDS = "Total Records : ";
    public static final String UPLOADED_RECORDS = "Uploaded Records : ";
    public static final String FAILED_RECORDS = "Failed Records : ";
    public static final String INPUT_ERROR_STR = "Input Error";
    public static final String INPUT_PROCESSING_FAILED = "some input data you have entered is incompatible please edit the data and try again";
    public static final String BAD_REQUEST_ERROR_MAP = "errMap";

    /**
     * Sets the run state before any view exists, so the boxed flags can be unboxed safely and the
     * first latch.await returns immediately.
     */
    public DataSyncActivity() {
        resetResponseErrorFlags();
        isSyncCalled = false;
        count = 0;
        uploadProgress = 0.0;
        totalUploadablePropsCountDouble = 0.0;
        uploadableProeprtiesCount = 0;
        latch = new CountDownLatch(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for the fragment to receive onCreateOptionsMenu, where the actionbar helper
        // adds its refresh option.
        setHasOptionsMenu(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the root and the framework
        // attaches it to the container itself.
        binding = ActivityDataSyncBinding.inflate(inflater, container, false);
        // Clears IS_BACK_TO_SURVEY_HOME in preferences and the static IS_DASH_BOARD_PAGE flag
        // every time the view is created, before any step that can throw.
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, false);
        PreferenceHelper.IS_DASH_BOARD_PAGE = false;
        try {
            // The singletons fetched here are used by every later method; if one of these calls
            // throws, the catch below shows a dialog and the fields after it stay unset.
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

            // One ApiHandler per created view, reused by every upload request until the view is
            // created again.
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
                // Without a current panchayat id the explanatory text is shown and all eight
                // buttons are disabled; the branch above enables seven and leaves the staff button
                // in whatever state the layout gives it.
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

            // Returns at once; the counts are loaded on the disk executor and written into the
            // views later, on the UI thread.
            getAllPropertiesCount();


            // Runs before the background counts arrive, so on first creation it shows the "0"
            // defaults, and on a recreated view the values left by the last refresh.
            initUIComponents();
        } catch (Exception e) {
            // Any setup failure becomes a dialog; the root view is still returned so the screen
            // opens.
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }

        return binding.getRoot();
    }
    /**
     * Writes the String count fields into the eight total views and the house survey-pending view;
     * the other count views are filled only by getAllPropertiesCount and the fetch methods. Every
     * exception is caught inside, so the declared exception never reaches the caller.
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

    // Loads the record counts for each property type on a background thread, then shows them
    // and updates the upload indicators and buttons on the UI thread.
    private void getAllPropertiesCount() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // All reads share one try block: if one DAO call throws, the fields after it
                    // keep their previous values, the error is logged and sent to Crashlytics, and
                    // the UI update below still runs with whatever was read.
                    totalHouseRecords = String.valueOf(appDatabase.houseDao().getTotalRecords());
                    totalAuctionRecords = String.valueOf(appDatabase.auctionDao().getTotalRecords());
                    totalTradeLicenceRecords = String.valueOf(appDatabase.tradeLicenseDao().getTotalRecords());
                    totalKolagaramRecords = String.valueOf(appDatabase.kolagaramDao().getTotalRecords());
                    totalAdvertisementRecords = String.valueOf(appDatabase.advertisementDao().getTotalRecords());
                    totalPendingPropertyRecords = String.valueOf(appDatabase.pendingPropertyDao().getTotalRecords());
                    totalVacantLandRecords = String.valueOf(appDatabase.vacantLandDao().getTotalRecords());
                    totalPanchayatStaffRecords = String.valueOf(appDatabase.panchayatStaffDao().getTotalRecords());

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

                    // Advertisement uses getSyncableAndArchivablePropsCount and vacant land uses
                    // syncableRecordsCount, while the rest use getSyncableOrArchivablePropsCount;
                    // onClick uses the same query per category to size its latch.
                    uploadPendingAdvertisementRecords = String.valueOf(appDatabase.advertisementDao().getSyncableAndArchivablePropsCount());
                    uploadPendingAuctionRecords =  String.valueOf(appDatabase.auctionDao().getSyncableOrArchivablePropsCount());
                    uploadPendingTradeRecords = String.valueOf(appDatabase.tradeLicenseDao().getSyncableOrArchivablePropsCount());
                    uploadPendingKolagaramRecords = String.valueOf(appDatabase.kolagaramDao().getSyncableOrArchivablePropsCount());
                    uploadPendingVacantLandRecords = String.valueOf(appDatabase.vacantLandDao().syncableRecordsCount());
                    uploadPendingPendingPropertyRecords = String.valueOf(appDatabase.pendingPropertyDao().getSyncableOrArchivablePropsCount());
                    uploadPendingStaffRecords = String.valueOf(appDatabase.panchayatStaffDao().getSyncableOrArchivablePropsCount());
                    uploadPendingHouseRecords = String.valueOf(appDatabase.houseDao().getSyncableOrArchivablePropsCount());


                } catch (Exception e) {
                    Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // getActivity returns null once the fragment is detached; the fields are then
                // updated but nothing is drawn and the loading indicator is not hidden here.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Views are filled first from the strings; the int fields below
                                // are parsed from the very same strings, so indicators and layouts
                                // agree with the numbers shown.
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

                                // The int fields are kept for the helpers and for the watcher
                                // threads in onClick, which redraw layouts from them after a run
                                // without reading the database again.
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

                                // Colours each category's indicator;
                                // updateDataUploadIndicatorStatus applies its checks in a fixed
                                // order, so a fully synced category is green even if its failed
                                // count is non-zero.
                                updateDataUploadIndicatorStatus(totalKolagaramProperties, syncedKolagaramProperties, failedKolagaramProperties, binding.kolagaramDatauploadIndicator);
                                updateDataUploadIndicatorStatus(totalAdvertisementProperties, syncedAdvertisementProperties, failedAdvertisementProperties, binding.advertisementDatauploadIndicator);
                                updateDataUploadIndicatorStatus(totalAuctionProperties, syncedAuctionProperties, failedAuctionProperties, binding.auctionDatauploadIndicator);
                                updateDataUploadIndicatorStatus(totalHousePropeties, syncedHouseProperties, failedHouseProperties, binding.houseDatauploadIndicator);
                                updateDataUploadIndicatorStatus(totalTradeProperties, syncedTradeProperties, failedTradeProperties, binding.tradeDatauploadIndicator);
                                updateDataUploadIndicatorStatus(totalVacantlandProperties, syncedVacantlandProperties, failedVacantlandProperties, binding.vacantlandDatauploadIndicator);
                                updateDataUploadIndicatorStatus(totalPendingPropeties, syncedPendingProperties, failedPendingProperties, binding.pendingpropertyDatauploadIndicator);
                                updateDataUploadIndicatorStatus(totalStaffRecords, syncedStaffRecords, failedStaffRecords, binding.staffDatauploadIndicator);


                                // Chooses, per category, between the layout holding the upload
                                // button and the nothing-to-sync layout.
                                updateUploadBtnUIStatus(totalAuctionProperties, syncedAuctionProperties, binding.auctionSyncLayout, binding.auctionNothingToSyncLayout);
                                updateUploadBtnUIStatus(totalAdvertisementProperties, syncedAdvertisementProperties, binding.advertisementSyncLayout, binding.advertisementNothingToSyncLayout);
                                updateUploadBtnUIStatus(totalTradeProperties, syncedTradeProperties, binding.tradeSyncLayout, binding.tradeNothingToSyncLayout);
                                updateUploadBtnUIStatus(totalKolagaramProperties, syncedKolagaramProperties, binding.kolagaramSyncLayout, binding.kolagaramNothingToSyncLayout);
                                updateUploadBtnUIStatus(totalVacantlandProperties, syncedVacantlandProperties, binding.vacantlandSyncLayout, binding.vacantlandNothingToSyncLayout);
                                updateUploadBtnUIStatus(totalPendingPropeties, syncedPendingProperties, binding.pendingPropertySyncLayout, binding.pendingPropertyNothingToSyncLayout);
                                updateUploadBtnUIStatus(totalStaffRecords, syncedStaffRecords, binding.panchayatStaffSyncLayout, binding.panchayatStaffNothingToSyncLayout);
                                updateUploadBtnUIStatus(totalHousePropeties, syncedHouseProperties, binding.houseSyncLayout, binding.houseNothingToSyncLayout);

                                // Hides the loading indicator only after every view is updated; an
                                // exception before this line skips it and shows the error dialog
                                // instead.
                                CommonUtils.hideLoading();
                            } catch (Exception exception) {
                                AlertDialogUtils.exceptionCustomDialog(getActivity(), exception);
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Called when a house run finds no more houses. Two separate OcrWordsUtils instances are used,
     * one for inIt and another for downloadOcrWords with a fresh ApiHandler; a failure here shows
     * a dialog and the house run still finishes its ending steps.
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
        // Checked on the calling thread before any disk work. With no network the run stops here:
        // the progress row is hidden, the buttons are enabled (which also drains the latch) and
        // the house layouts are restored from the last known counts.
        if (!NetworkUtils.isNetAvailable(getActivity())) {
            AlertDialogUtils.noInternetDialog(getActivity());
            binding.llHouseUploadProgress.setVisibility(View.GONE);
            enableUploadButtons();
            updateUploadBtnUIStatus(totalHousePropeties, syncedHouseProperties, binding.houseSyncLayout, binding.houseNothingToSyncLayout);
            return;
        }
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Counts are reread on every pass of the loop, so the labels and the indicator
                    // follow each uploaded or rejected house as the run goes.
                    totalHouseRecords = String.valueOf(appDatabase.houseDao().getTotalRecords());
                    syncedHouseRecords = String.valueOf(appDatabase.houseDao().getTotalSyncedRecords());
                    surveyPendingHouseRecords = String.valueOf(appDatabase.houseDao().getTotalSurveyPendingRecords());
                    failedHouseRecords = String.valueOf(appDatabase.houseDao().getFailedRecordsCount());
                    uploadPendingHouseRecords = String.valueOf(appDatabase.houseDao().getSyncableOrArchivablePropsCount());
                    totalHousePropeties = Integer.parseInt(totalHouseRecords);
                    syncedHouseProperties = Integer.parseInt(syncedHouseRecords);
                    failedHouseProperties = Integer.parseInt(failedHouseRecords);

                    // Returns the next house to upload, or null, which ends the loop on the UI
                    // thread below; which house comes next is decided by the DAO query.
                    oneHouseList = appDatabase.houseDao().loadOneHouse();
                    if (oneHouseList != null) {
                        // Survey times are reformatted with DateUtils on the in-memory entity
                        // before it becomes the request DTO; the database row itself is not
                        // written here.
                        oneHouseList.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(oneHouseList.getSurveyStartTime()));
                        oneHouseList.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(oneHouseList.getSurveyEndTime()));
                        // The request carries the house DTO together with every FamilyCitizen
                        // loaded for that house id; the success callback walks this same list to
                        // mark each family and citizen synced.
                        List<FamilyCitizen> familyMembersInHouse = appDatabase.familyCitizensDao().loadFamiliesByHouseId(oneHouseList.getId());
                        houseFamilyCitizenDto = new HouseFamilyCitizenDto();
                        if (oneHouseList != null) {
                            houseFamilyCitizenDto.setHouseDto(House.toDto(oneHouseList));
                        }
                        houseFamilyCitizenDto.setFamilyCitizen(familyMembersInHouse);
                    }
                } catch (Exception e) {
                    Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // When detached, no UI step runs, and since the next request is started only from
                // this runnable the loop stops.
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
                                updateDataUploadIndicatorStatus(totalHousePropeties, syncedHouseProperties, failedHouseProperties, binding.houseDatauploadIndicator);
                                // A house was loaded, so it is uploaded; syncHouseFamily reads the
                                // shared houseFamilyCitizenDto filled above rather than taking it
                                // as an argument.
                                if (oneHouseList != null) {
                                    if (houseFamilyCitizenDto.getHouseDto() != null) {
                                        syncHouseFamily();
                                    }
                                } else {
                                    // No house left: the run ends here with the OCR word download,
                                    // the counter reset, the progress row hidden and the buttons
                                    // enabled, which drains the latch so the watcher thread
                                    // redraws the house layouts.
                                    syncOcrWords();
                                    count = 0;
                                    binding.llHouseUploadProgress.setVisibility(View.GONE);
                                    enableUploadButtons();

                                    // isSyncCalled is true only if a request went out, so the
                                    // summary appears after uploads and the requirements dialog
                                    // appears when the first fetch already found nothing.
                                    if (isSyncCalled) {
                                        dataSyncFailureSuccessAlertMessage(isHouseResponseErr, totalHouseRecords,
                                                syncedHouseRecords, surveyPendingHouseRecords, failedHouseRecords);
                                        isSyncCalled = false;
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

    /**
     * Uploads the house in houseFamilyCitizenDto, then lets the callbacks update the database and
     * call fetchHouseAndFamily again. It relies on fetchHouseAndFamily having filled the DTO;
     * without network it only shows the dialog and restores the house layouts before returning.
     */
    private void syncHouseFamily() {
        try {
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());
                updateUploadBtnUIStatus(totalHousePropeties, syncedHouseProperties, binding.houseSyncLayout,
                        binding.houseNothingToSyncLayout);
                return;
            }
            // Set before the request so the end of the loop shows the upload summary; the
            // preference records that a call is in progress until an ending path clears it.
            isSyncCalled = true;
            preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, true);
            // The same JSON object is sent and, on an unknown error, base64-encoded into the error
            // report.
            JsonObject requestObject = PanchayatSevaUtilities.convertObjectToJson(houseFamilyCitizenDto);
            // Houses use the text-plain service; the other seven categories use createService.
            apiService = HttpClientImpl.createTextPlainService(APIService.class);

            Call<Void> call = apiService.syncHouseFamilyCitizen(requestObject);
            apiWrapper.invokeApi(requestObject, call, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    // Database updates run on the disk executor: the house, then every family and
                    // every citizen of this request are marked synced by their ids.
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            appDatabase.houseDao().updateHouseAfterSync(
                                    houseFamilyCitizenDto.getHouseDto().getId());
                            // Walks the list that was sent, not a fresh query, so exactly the
                            // uploaded families and citizens are marked.
                            for (int i = 0; i < houseFamilyCitizenDto.getFamilyCitizen().size(); i++) {
                                FamilyCitizen familyCitizen = houseFamilyCitizenDto.getFamilyCitizen().get(i);
                                appDatabase.familyDao().updateFamilyAfterSync(
                                        familyCitizen.family.getId());
                                for (int j = 0; j < familyCitizen.citizens.size(); j++) {
                                    appDatabase.citizenDao().updateCitizenAfterSync(familyCitizen.citizens.get(j).getId());
                                }
                            }
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Example: with 4 houses to upload, the third success
                                            // gives count 3, 3.0 / 4.0 * 100 = 75.0, a clip level
                                            // of 7500 and the label "3 / 4".
                                            count++;
                                            countDouble = count;
                                            uploadProgress = (countDouble / totalUploadablePropsCountDouble) * 100;
                                            updatePropertiesUploadProgress(uploadProgress, "House");
                                            binding.tvHouseUploadProgress.setText(count + " / " + uploadableProeprtiesCount);
                                        } catch (Exception ex) {
                                            AlertDialogUtils.exceptionCustomDialog(getActivity(), ex);
                                        }

                                        // Here the latch is counted down and the next fetch
                                        // started on the UI thread after the progress update, so
                                        // the bar is drawn before the next house is read; if
                                        // detached, neither happens.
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
                        // Counted down before the body is parsed, so each request callback lowers
                        // the latch exactly once even if parsing then fails.
                        latch.countDown();
                        String errorString = null;
                        JSONObject errorObj = null;
                        if (response.code() == ApiUtils.HTTP_400) {
                            // errorBody().string() consumes the body, so it is read once into
                            // errorString and parsed from that copy.
                            errorString = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorString);
                            isHouseResponseErr = true;
                            errorString = jsonObject.get("errMap").toString();
                        } else if (response.code() == ApiUtils.HTTP_405) {
                            errorObj = new JSONObject();
                            errorObj.put(getResources().getString(R.string.input_error_title),
                                    getResources().getString(R.string.input_error_msg));
                            errorString = errorObj.toString();
                        }
                        String finalErrorString = errorString;
                        // Runs on the disk executor; finalErrorString exists because the lambda
                        // needs an effectively final value, and fetchHouseAndFamily is then called
                        // from this disk thread.
                        AppExecutors.getInstance().diskIO().execute(() -> {
                            appDatabase.houseDao().updateHouseResponseMsg(finalErrorString,
                                    houseFamilyCitizenDto.getHouseDto().getId());
                            fetchHouseAndFamily();
                        });
                    } catch (JSONException | IOException e) {
                        Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() :
                                "An unexpected error occurred", e);
                        binding.llHouseUploadProgress.setVisibility(View.GONE);
                        enableUploadButtons();
                        updateUploadBtnUIStatus(totalHousePropeties, syncedHouseProperties, binding.houseSyncLayout,
                                binding.houseNothingToSyncLayout);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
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
                        updateUIOnServerError(binding.houseSync, binding.llHouseUploadProgress);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    } catch (ActivityException ex) {
                        Log.i("Data Sync Activity", ex.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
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
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                        latch.countDown();
                        enableUploadButtons();
                        updateUploadBtnUIStatus(totalHousePropeties, syncedHouseProperties, binding.houseSyncLayout,
                                binding.houseNothingToSyncLayout);
                        int status = response.code();
                        String message = response.message();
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
            // Failures while building or sending the request show a dialog; the callbacks above
            // then never run for this house.
            AlertDialogUtils.exceptionCustomDialog(getActivity(), ex);
        }
    }

    /**
     * Auction version of the loop: refreshes the auction counts, loads one auction data row with
     * its active auction and, when both exist, uploads them through syncAuctionDataMainDB. Unlike
     * the other categories it also clears isApiCallInProgress when it lacks network or finds
     * nothing more.
     */
    private void fetchAuctionObject() {

        if (!NetworkUtils.isNetAvailable(getActivity())) {
            AlertDialogUtils.noInternetDialog(getActivity());
            binding.llAuctionUploadProgress.setVisibility(View.GONE);
            isApiCallInProgress = false;
            enableUploadButtons();
            updateUploadBtnUIStatus(totalAuctionProperties, syncedAuctionProperties, binding.auctionSyncLayout,
                    binding.auctionNothingToSyncLayout);
            return;

        }


        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            // Fields of this Runnable instance, so each fetch starts with both null and a missing
            // row cannot leave the previous record in place.
            AuctionData auctionData;
            ActiveAuction activeAuction;

            @Override
            public void run() {

                try {


                    totalAuctionRecords =
                            String.valueOf(appDatabase.auctionDao().getTotalRecords());

                    syncedAuctionRecords = String.valueOf(appDatabase
                            .auctionDao().getTotalSyncedRecords());


                    // Auctions have no survey-pending count here; "0" makes the summary compare
                    // the total with the synced count alone.
                    surveyPendingAuctionRecords = String.valueOf(0);


                    failedAuctionRecords = String.valueOf(appDatabase
                            .auctionDao().getFailedRecordsCount());


                    uploadPendingAuctionRecords = String.valueOf(
                            appDatabase.auctionDao().getSyncableOrArchivablePropsCount());


                    totalAuctionProperties = Integer.parseInt(totalAuctionRecords);
                    syncedAuctionProperties = Integer.parseInt(syncedAuctionRecords);
                    failedAuctionProperties = Integer.parseInt(failedAuctionRecords);



                    // The active auction is looked up by the auction data id; both rows must exist
                    // for an upload to happen.
                    auctionData = appDatabase.auctionDataDao().loadOneAuctionData();

                    if (auctionData != null) {
                        activeAuction = appDatabase.activeAuctionDao().loadOneActiveAuction(auctionData.getId());

                    }
                    // Cleared on every pass so the DTO built for the previous auction is never
                    // sent when no active auction is found.
                    activeAuctionDto = null;
                    if (auctionData != null && activeAuction != null) {

                        // Dates are reformatted with DateUtils.dbDateFormat and survey times with
                        // dbDateFormatForSurveyTime; the auction data times are changed on the
                        // entity, the active auction values on its DTO.
                        activeAuctionDto = ActiveAuction.toDto(activeAuction);
                        auctionData.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(auctionData.getSurveyStartTime()));
                        auctionData.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(auctionData.getSurveyEndTime()));

                        activeAuctionDto.setAuctionDate(DateUtils.dbDateFormat(activeAuction.getAuctionDate()));
                        activeAuctionDto.setTaxStartdate(DateUtils.dbDateFormat(activeAuction.getTaxStartdate()));
                        activeAuctionDto.setTaxEndDate(DateUtils.dbDateFormat(activeAuction.getTaxEndDate()));

                        activeAuctionDto.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(activeAuction.getSurveyStartTime()));
                        activeAuctionDto.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(activeAuction.getSurveyEndTime()));

                    }

                    // Built even when the parts are null, so the UI check below tests auctionData
                    // and activeAuctionDto as well as auctionDto.
                    auctionDto = new AuctionModel(auctionData, activeAuctionDto);
                } catch (Exception e) {
                    Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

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
                                updateDataUploadIndicatorStatus(totalAuctionProperties, syncedAuctionProperties, failedAuctionProperties,
                                        binding.auctionDatauploadIndicator);


                                // auctionData here is the Runnable's field, read from the UI
                                // runnable through the enclosing instance.
                                if (auctionDto != null && auctionData != null && activeAuctionDto != null) {
                                    syncAuctionDataMainDB();
                                } else {

                                    // No uploadable auction left: the run ends, and
                                    // isApiCallInProgress is cleared along with the shared run
                                    // state.
                                    count = 0;
                                    binding.llAuctionUploadProgress.setVisibility(View.GONE);
                                    isApiCallInProgress = false;

                                    enableUploadButtons();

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


    /**
     * Uploads auctionDto with the standard JSON service; success marks both the auction data row
     * and the active auction row synced by their ids.
     */
    private void syncAuctionDataMainDB() {
        try {

            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());

                updateUploadBtnUIStatus(totalAuctionProperties, syncedAuctionProperties, binding.auctionSyncLayout,
                        binding.auctionNothingToSyncLayout);

                return;

            }

            // Set before the request so the loop's end shows the summary instead of the
            // requirements dialog.
            isSyncCalled = true;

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

                            // Both ids come from auctionDto, the object that was sent, so the rows
                            // marked are the ones uploaded.
                            appDatabase.auctionDataDao().updateAuctionDataAfterSync(auctionDto.getAuctionData().getId());

                            appDatabase.activeAuctionDao().updateActiveAuctionAfterSync(auctionDto.getActiveAuction().getId());


                            // If the fragment is detached the latch is not counted down and no
                            // further auction is fetched.
                            if (getActivity() != null) {
                                // UI updates must run on the main thread
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {
                                            count++;
                                            countDouble = count;

                                            uploadProgress = (countDouble / totalUploadablePropsCountDouble) * 100;

                                            updatePropertiesUploadProgress(uploadProgress, "Auction");
                                            binding.tvAuctionUploadProgress.setText(count + " / " + uploadableProeprtiesCount);


                                        } catch (Exception e) {
                                            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                        }
                                    }
                                });

                                // Unlike houses, the latch countdown and the next fetch run here
                                // on the disk thread right after posting the progress update, so
                                // the next fetch may start before the bar is redrawn.
                                latch.countDown();
                                fetchAuctionObject();
                            }

                        }
                    });
                }

                @Override
                public <T> void onBadRequest(Response<T> response) {
                    // Default log text used when an exception carries no message.
                    String errorMessage = "An unexpected error occurred";

                    try {

                        latch.countDown();
                        String errMap = null;

                        // Same 400/405 handling as the house upload, but the 405 text here is a
                        // literal rather than string resources.
                        if (response.code() == ApiUtils.HTTP_400) {
                            String errBody = response.errorBody().string();

                            JSONObject resposnseBody = new JSONObject(errBody);
                            isAucResponseErr = true;
                            errMap = resposnseBody.get("errMap").toString();

                        } else if (response.code() == ApiUtils.HTTP_405) {
                            JSONObject errMapObject = new JSONObject();
                            errMapObject.put("Input Error",
                                    "some input data you have entered is incompatible please edit the data and try again");

                            errMap = errMapObject.toString();
                        }
                        String finalErrMap = errMap;
                        AppExecutors.getInstance().diskIO().execute(() -> {
                            // The message is stored on the auction data row only; the active
                            // auction row is left as it was, and the loop goes on with the next
                            // fetch.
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
                        // Only IO or JSON parsing failures end the run here; other exceptions are
                        // logged and reported below.
                        Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : errorMessage, e);
                        binding.llAuctionUploadProgress.setVisibility(View.GONE);
                        enableUploadButtons();
                        updateUploadBtnUIStatus(totalAuctionProperties, syncedAuctionProperties, binding.auctionSyncLayout,
                                binding.auctionNothingToSyncLayout);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    } catch (Exception e) {
                        Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : errorMessage, e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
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
                    // Buttons and layouts are reset first; the in-progress flag is cleared only if
                    // showAlertAndExit returns without throwing ActivityException.
                    latch.countDown();

                    enableUploadButtons();

                    updateUploadBtnUIStatus(totalAuctionProperties, syncedAuctionProperties, binding.auctionSyncLayout,
                            binding.auctionNothingToSyncLayout);

                    try {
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
                    // Server errors end the auction run the same way as the other categories,
                    // through updateUIOnServerError.
                    try {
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

    /**
     * Trade licence version of the loop. tradeLicenseDto is assigned only when a licence is found,
     * so it can still hold the previous one; the UI check also requires tradeLicense, which is
     * reassigned on every pass.
     */
    private void fetchTradeLicenseObject() {
        boolean noInternet = !NetworkUtils.isNetAvailable(getActivity());
        if (noInternet) {
            AlertDialogUtils.noInternetDialog(getActivity());
            binding.llTradeUploadProgress.setVisibility(View.GONE);
            enableUploadButtons();
            updateUploadBtnUIStatus(totalTradeProperties, syncedTradeProperties,
                    binding.tradeSyncLayout, binding.tradeNothingToSyncLayout);
            return;
        }

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                //background operations
                try {

                    // Counts are refreshed on each pass so the labels and indicator track the run.
                    totalTradeLicenceRecords = String.valueOf(appDatabase.tradeLicenseDao().getTotalRecords());
                    syncedTradeLicenseRecords = String.valueOf(appDatabase.tradeLicenseDao().getTotalSyncedRecords());
                    surveyPendingTradeLicenceRecords = String.valueOf(appDatabase.tradeLicenseDao().getTotalSurveyPendingRecords());
                    failedTradeLicenseRecords = String.valueOf(appDatabase.tradeLicenseDao().getFailedRecordsCount());
                    uploadPendingTradeRecords = String.valueOf(appDatabase.tradeLicenseDao().getSyncableOrArchivablePropsCount());
                    totalTradeProperties = Integer.parseInt(totalTradeLicenceRecords);
                    syncedTradeProperties = Integer.parseInt(syncedTradeLicenseRecords);
                    failedTradeProperties = Integer.parseInt(failedTradeLicenseRecords);


                    // Null when no trade licence is left to upload, which ends the loop below.
                    tradeLicense = appDatabase.tradeLicenseDao().loadOneTradeLicense();
                    if (tradeLicense != null) {
                        tradeLicenseDto = TradeLicense.toDto(tradeLicense);

                        // Convert the survey time to the database format before setting it
                        tradeLicenseDto.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(tradeLicense.getSurveyStartTime()));

                        // Convert the survey end time to the database format before setting it
                        tradeLicenseDto.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(tradeLicense.getSurveyEndTime()));
                    }
                } catch (Exception exception) {
                    Log.i("Data Sync Activity", exception.getMessage() != null ? exception.getMessage() : "An unexpected error occurred", exception);
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }

                // Without an activity the UI runnable is not posted and the loop stops.
                if (getActivity() != null)
                    //UI Thread work here
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                binding.totalTradeLicenseRecords.setText(totalTradeLicenceRecords);
                                binding.syncedTradeLicenses.setText(syncedTradeLicenseRecords);
                                binding.failedTradeLicenses.setText(failedTradeLicenseRecords);
                                binding.uploadPendingTrades.setText(uploadPendingTradeRecords);
                                updateDataUploadIndicatorStatus(totalTradeProperties, syncedTradeProperties, failedTradeProperties,
                                        binding.tradeDatauploadIndicator);
                                // Both must be set to continue; the licence row itself is what the
                                // callbacks use for its id.
                                if (tradeLicenseDto != null && tradeLicense != null) {
                                    syncTradeLicenseDataMainDB();
                                } else {
                                    // End of the trade licence run: the counter resets and the
                                    // buttons are enabled, which drains the latch for the watcher
                                    // thread.
                                    count = 0;
                                    binding.llTradeUploadProgress.setVisibility(View.GONE);
                                    enableUploadButtons();
                                    if (isSyncCalled) {
                                        dataSyncFailureSuccessAlertMessage(isTradeResponseErr, totalTradeLicenceRecords, syncedTradeLicenseRecords,
                                                surveyPendingTradeLicenceRecords, failedTradeLicenseRecords);
                                        isSyncCalled = false;
                                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                                    } else {
                                        displaySyncRequirements(surveyPendingTradeLicenceRecords, syncedTradeLicenseRecords, failedTradeLicenseRecords,
                                                totalTradeLicenceRecords);
                                    }
                                }
                            } catch (Exception exception) {
                                AlertDialogUtils.exceptionCustomDialog(getActivity(), exception);
                            }
                        }
                    });
            }
        });
    }

    /**
     * Uploads tradeLicenseDto; the callbacks use tradeLicense.getId(), the entity loaded by the
     * same fetch, to mark or annotate the row.
     */
    private void syncTradeLicenseDataMainDB() {

        try {
            boolean noInternet = !NetworkUtils.isNetAvailable(getActivity());
            if (noInternet) {
                AlertDialogUtils.noInternetDialog(getActivity());
                updateUploadBtnUIStatus(totalTradeProperties, syncedTradeProperties,
                        binding.tradeSyncLayout, binding.tradeNothingToSyncLayout);
                return;
            }
            // Marks that a request went out so the loop's end shows the summary, and sets the
            // in-progress preference.
            isSyncCalled = true;
            preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, true);
            JsonObject jsondata = PanchayatSevaUtilities.convertObjectToJson(tradeLicenseDto);

            apiService = HttpClientImpl.createService(APIService.class);
            Call<Void> tradeLicenceResponseCall = apiService.syncTradeLicense(jsondata);

            apiWrapper.invokeApi(jsondata, tradeLicenceResponseCall, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    // Only a successful response is processed here; otherwise this callback leaves
                    // the latch and the loop untouched.
                    if (response.isSuccessful()) {
                        AppExecutors.getInstance().diskIO().execute(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Background operations
                                        try {
                                            // Marks the licence synced, posts the progress update,
                                            // then counts the latch down and fetches the next
                                            // licence from this disk thread.
                                            appDatabase.tradeLicenseDao().updateTradeLicenseAfterSync(tradeLicense.getId());
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        count++;
                                                        countDouble = count;
                                                        uploadProgress = (countDouble / totalUploadablePropsCountDouble) * 100;
                                                        updatePropertiesUploadProgress(uploadProgress, "Trade License");
                                                        binding.tvTradeUploadProgress.setText(count + " / " + uploadableProeprtiesCount);
                                                    } catch (Exception exception) {
                                                        AlertDialogUtils.exceptionCustomDialog(getActivity(), exception);
                                                    }
                                                }
                                            });
                                            latch.countDown();
                                            fetchTradeLicenseObject();
                                        } catch (Exception exception) {
                                            Log.i("Data Sync Activity", exception.getMessage() != null ? exception.getMessage() : "An unexpected error occurred", exception);
                                            FirebaseCrashlytics.getInstance().recordException(exception);
                                        }
                                    }
                                });
                    }
                }

                @Override
                public <T> void onBadRequest(Response<T> response) {
                    String errorResponseString;
                    try {
                        // Counted down before the body is read, so one lowering per response holds
                        // even when parsing fails.
                        latch.countDown();
                        errorResponseString = null;
                        // 400 stores the body's errMap and raises isTradeResponseErr; 405 stores a
                        // fixed Input Error object; any other code stores null.
                        if (response.code() == ApiUtils.HTTP_400) {
                            errorResponseString = response.errorBody().string();
                            JSONObject jsonErrorResponse = new JSONObject(errorResponseString);
                            isTradeResponseErr = true;
                            errorResponseString = jsonErrorResponse.get("errMap").toString();
                        } else if (response.code() == ApiUtils.HTTP_405) {
                            JSONObject jsonErrorResponse = new JSONObject();
                            jsonErrorResponse.put("Input Error", "some input data you have entered is incompatible please edit the data and try again");
                            errorResponseString = jsonErrorResponse.toString();
                        }
                        String finalErrorResponseString = errorResponseString;
                        // The message is written to the licence row on the disk executor, and the
                        // loop continues with the next fetch from there.
                        AppExecutors.getInstance().diskIO().execute(() -> {
                            appDatabase.tradeLicenseDao().updateTradeLicenseResponseMsg(finalErrorResponseString, tradeLicense.getId());
                            fetchTradeLicenseObject();
                        });
                    } catch (Exception exception) {
                        // Here any exception, not only IO or JSON parsing, ends the trade run and
                        // clears the in-progress flag.
                        Log.i("Data Sync Activity", exception.getMessage() != null ? exception.getMessage() : "An unexpected error occurred", exception);
                        binding.llTradeUploadProgress.setVisibility(View.GONE);
                        enableUploadButtons();
                        updateUploadBtnUIStatus(totalTradeProperties, syncedTradeProperties,
                                binding.tradeSyncLayout, binding.tradeNothingToSyncLayout);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                    try {
                        // A server error ends the run through updateUIOnServerError and clears the
                        // in-progress flag.
                        latch.countDown();
                        updateUIOnServerError(binding.tradeSync, binding.llTradeUploadProgress);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    } catch (ActivityException e) {
                        Log.i("Data Sync Activity", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // A network failure ends the run; the throwable goes to
                    // ApiUtils.handleInternetInstabilities after the UI is restored.
                    latch.countDown();
                    binding.llTradeUploadProgress.setVisibility(View.GONE);
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalTradeProperties, syncedTradeProperties,
                            binding.tradeSyncLayout, binding.tradeNothingToSyncLayout);
                    preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    ApiUtils.handleInternetInstabilities(throwable, getActivity());
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    // Buttons and layouts are reset before the report; the in-progress flag is
                    // cleared only if showAlertAndExit does not throw.
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalTradeProperties, syncedTradeProperties,
                            binding.tradeSyncLayout, binding.tradeNothingToSyncLayout);
                    latch.countDown();
                    ReportSupport reportSupport;
                    try {
                        reportSupport = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(jsondata.toString()));
                        APIError error = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), error.message(), reportSupport);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    } catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            });

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }

    }

    /**
     * Advertisement version of the loop; its upload-pending count uses
     * getSyncableAndArchivablePropsCount. advertisementDto keeps the previous value when none is
     * found, so the check below also needs advertisement.
     */
    private void fetchAdvertisementObject() {
        boolean noInternet = !NetworkUtils.isNetAvailable(getActivity());
        if (noInternet) {
            AlertDialogUtils.noInternetDialog(getActivity());
            binding.llAdvertisementUploadProgress.setVisibility(View.GONE);
            enableUploadButtons();
            updateUploadBtnUIStatus(totalAdvertisementProperties, syncedAdvertisementProperties,
                    binding.advertisementSyncLayout, binding.advertisementNothingToSyncLayout);
            return;
        }
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                //background operations
                try {
                    // Counts are refreshed on each pass, from the same DAO used to size the latch
                    // in onClick.
                    totalAdvertisementRecords = String.valueOf(appDatabase.advertisementDao().getTotalRecords());
                    syncedAdvertisementsRecords = String.valueOf(appDatabase.advertisementDao().getTotalSyncedRecords());
                    surveyPendingAdvertisementRecords = String.valueOf(appDatabase.advertisementDao().getTotalSurveyPendingRecords());
                    failedAdvertisementRecords = String.valueOf(appDatabase.advertisementDao().getFailedRecordsCount());
                    uploadPendingAdvertisementRecords = String.valueOf(appDatabase.advertisementDao().getSyncableAndArchivablePropsCount());

                    totalAdvertisementProperties = Integer.parseInt(totalAdvertisementRecords);
                    syncedAdvertisementProperties = Integer.parseInt(syncedAdvertisementsRecords);
                    failedAdvertisementProperties = Integer.parseInt(failedAdvertisementRecords);

                    // Null when nothing is left to upload, which ends the loop on the UI thread.
                    advertisement = appDatabase.advertisementDao().loadOneAdvertisement();

                    if (advertisement != null) {
                        advertisementDto = Advertisement.toDto(advertisement);

                        // Convert the survey time to the database format before setting it
                        advertisementDto.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(advertisement.getSurveyStartTime()));

                        // Convert the survey end time to the database format before setting it
                        advertisementDto.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(advertisement.getSurveyEndTime()));
                    }
                } catch (Exception exception) {
                    Log.i("Data Sync Activity", exception.getMessage() != null ? exception.getMessage() : "An unexpected error occurred", exception);
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }

                if (getActivity() != null)
                    //UI Thread work here
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                binding.totalAdvertisementRecords.setText(totalAdvertisementRecords);
                                binding.syncedAdvertisements.setText(syncedAdvertisementsRecords);
                                binding.failedAdvertisements.setText(failedAdvertisementRecords);
                                binding.uploadPendingAdvertisements.setText(uploadPendingAdvertisementRecords);
                                updateDataUploadIndicatorStatus(totalAdvertisementProperties, syncedAdvertisementProperties, failedAdvertisementProperties,
                                        binding.advertisementDatauploadIndicator);
                                // Both must be set; the entity's id is what the callbacks use to
                                // mark or annotate the row.
                                if (advertisement != null && advertisementDto != null) {
                                    syncAdvertisementDataMainDB();
                                } else {
                                    // End of the advertisement run: counter reset, progress row
                                    // hidden and buttons enabled, draining the latch.
                                    count = 0;
                                    binding.llAdvertisementUploadProgress.setVisibility(View.GONE);
                                    enableUploadButtons();
                                    if (isSyncCalled) {
                                        dataSyncFailureSuccessAlertMessage(isAdvResponseError, totalAdvertisementRecords, syncedAdvertisementsRecords,
                                                surveyPendingAdvertisementRecords, failedAdvertisementRecords);
                                        isSyncCalled = false;
                                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                                    } else {
                                        displaySyncRequirements(surveyPendingAdvertisementRecords, syncedAdvertisementsRecords, failedAdvertisementRecords,
                                                totalAdvertisementRecords);
                                    }
                                }
                            } catch (Exception exception) {
                                AlertDialogUtils.exceptionCustomDialog(getActivity(), exception);
                            }
                        }
                    });
            }
        });

    }

    /**
     * Uploads advertisementDto; success is handled only when response.isSuccessful() is true.
     */
    private void syncAdvertisementDataMainDB() {
        try {
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());
                updateUploadBtnUIStatus(totalAdvertisementProperties, syncedAdvertisementProperties, binding.advertisementSyncLayout, binding.advertisementNothingToSyncLayout);
                return;
            }

            // Marks that a request went out and sets the in-progress preference before sending.
            isSyncCalled = true;
            preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, true);
            JsonObject jsondata = PanchayatSevaUtilities.convertObjectToJson(advertisementDto);
            apiService = HttpClientImpl.createService(APIService.class);
            Call<Void> call = apiService.syncAdvertisement(jsondata);
            apiWrapper.invokeApi(jsondata, call, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    if (response.isSuccessful()) {
                        AppExecutors.getInstance().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Marks the advertisement synced, posts the progress update,
                                    // then counts the latch down and fetches the next
                                    // advertisement from this disk thread.
                                    appDatabase.advertisementDao().updateAdvertisementAfterSync(advertisement.getId());
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                count++;
                                                countDouble = count;
                                                uploadProgress = (countDouble / totalUploadablePropsCountDouble) * 100;
                                                updatePropertiesUploadProgress(uploadProgress, "Advertisement");
                                                binding.tvAdvertisementUploadProgress.setText(count + " / " + uploadableProeprtiesCount);
                                            } catch (Exception e) {
                                                AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                            }
                                        }
                                    });
                                    latch.countDown();
                                    fetchAdvertisementObject();
                                } catch (Exception e) {
                                    Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            }
                        });
                    }
                }
                @Override
                public <T> void onBadRequest(Response<T> response) {
                    try {
                        // Counted down before the body is read; 400 stores errMap and raises
                        // isAdvResponseError, 405 a fixed Input Error object, other codes null.
                        latch.countDown();
                        String responseMsg = null;
                        if (response.code() == ApiUtils.HTTP_400) {
                            String responseError = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(responseError);
                            isAdvResponseError = true;
                            responseMsg = jsonObject.get("errMap").toString();
                        }else if (response.code() == ApiUtils.HTTP_405) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("Input Error", "some input data you have entered is incompatible please edit the data and try again");
                            responseMsg = jsonObject.toString();
                        }
                        String finalResponseMsg = responseMsg;
                        // Stores the message on the advertisement row and continues with the next
                        // fetch; failures here are only logged and reported.
                        AppExecutors.getInstance().diskIO().execute(() -> {
                            try {
                                appDatabase.advertisementDao().updateAdvertisementResponseMsg(finalResponseMsg, advertisement.getId());
                                fetchAdvertisementObject();
                            } catch (Exception e) {
                                Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred",e);
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        });

                    } catch (IOException | JSONException e) {
                        // IO or JSON parsing failures end the advertisement run and clear the
                        // in-progress flag.
                        Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred",e);
                        binding.llAdvertisementUploadProgress.setVisibility(View.GONE);
                        enableUploadButtons();
                        updateUploadBtnUIStatus(totalAdvertisementProperties, syncedAdvertisementProperties, binding.advertisementSyncLayout, binding.advertisementNothingToSyncLayout);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                    // A network failure ends the run after the UI is restored.
                    latch.countDown();
                    binding.llAdvertisementUploadProgress.setVisibility(View.GONE);
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalAdvertisementProperties, syncedAdvertisementProperties, binding.advertisementSyncLayout, binding.advertisementNothingToSyncLayout);
                    preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    ApiUtils.handleInternetInstabilities(t,getActivity());
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    // Buttons and layouts are reset before the report; the flag is cleared only if
                    // showAlertAndExit does not throw.
                    latch.countDown();
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalAdvertisementProperties, syncedAdvertisementProperties, binding.advertisementSyncLayout, binding.advertisementNothingToSyncLayout);
                    try {
                        ReportSupport reportSupport = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(jsondata.toString()));
                        APIError apiError = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), apiError.message(), reportSupport);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    } catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                    // Counted down outside the try, then the run ends through
                    // updateUIOnServerError.
                    latch.countDown();
                    try {
                        updateUIOnServerError(binding.advertisementSync, binding.llAdvertisementUploadProgress);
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

    /**
     * Kolagaram version of the loop. kolagaramDto is replaced by an empty KolagaramDto on every
     * pass and is therefore never null, so whether kolagaram was loaded decides between uploading
     * and ending the run.
     */
    private void fetchKolagaramObject() {
        if (!NetworkUtils.isNetAvailable(getActivity())) {
            AlertDialogUtils.noInternetDialog(getActivity());
            binding.llKolagaramUploadProgress.setVisibility(View.GONE);
            enableUploadButtons();
            updateUploadBtnUIStatus(totalKolagaramProperties, syncedKolagaramProperties, binding.kolagaramSyncLayout, binding.kolagaramNothingToSyncLayout);
            return;
        }
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Counts are refreshed each pass from the kolagaram DAO.
                    totalKolagaramRecords = String.valueOf(appDatabase.kolagaramDao().getTotalRecords());
                    syncedKolagaramRecords = String.valueOf(appDatabase.kolagaramDao().getTotalSyncedRecords());
                    surveyPendingKolagaramRecords = String.valueOf(appDatabase.kolagaramDao().getTotalSurveyPendingRecords());
                    failedKolagaramRecords = String.valueOf(appDatabase.kolagaramDao().getFailedRecordsCount());
                    uploadPendingKolagaramRecords = String.valueOf(appDatabase.kolagaramDao().getSyncableOrArchivablePropsCount());


                    totalKolagaramProperties = Integer.parseInt(totalKolagaramRecords);
                    syncedKolagaramProperties = Integer.parseInt(syncedKolagaramRecords);
                    failedKolagaramProperties = Integer.parseInt(failedKolagaramRecords);
                    kolagaram = appDatabase.kolagaramDao().loadOneKolagaram();
                    // A fresh empty DTO first; it is replaced by the converted entity only when a
                    // row is found.
                    kolagaramDto = new KolagaramDto();
                    if (kolagaram != null) {
                        kolagaramDto = Kolagaram.toDto(kolagaram);
                        kolagaramDto.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(kolagaram.getSurveyStartTime()));
                        kolagaramDto.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(kolagaram.getSurveyEndTime()));
                    }
                } catch (Exception e) {
                    // This catch runs on the disk thread, so showErrorMessageDialog posts the
                    // dialog to the UI thread; the UI update below still runs.
                    Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred",e);
                    showErrorMessageDialog(e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                binding.totalKolagaramRecords.setText(totalKolagaramRecords);
                                binding.syncedKolagarams.setText(syncedKolagaramRecords);
                                binding.failedKolagarams.setText(failedKolagaramRecords);
                                binding.uploadPendingKolagarams.setText(uploadPendingKolagaramRecords);
                                updateDataUploadIndicatorStatus(totalKolagaramProperties, syncedKolagaramProperties,failedKolagaramProperties, binding.kolagaramDatauploadIndicator);
                                // kolagaram decides the branch, since kolagaramDto is always set
                                // above.
                                if (kolagaramDto != null && kolagaram != null) {
                                    syncKolagaramData();
                                } else {
                                    // End of the kolagaram run: counter reset, progress row hidden
                                    // and buttons enabled, draining the latch.
                                    count = 0;
                                    binding.llKolagaramUploadProgress.setVisibility(View.GONE);
                                    enableUploadButtons();
                                    if (isSyncCalled) {
                                        dataSyncFailureSuccessAlertMessage(isKolResponseErr,totalKolagaramRecords, syncedKolagaramRecords, surveyPendingKolagaramRecords, failedKolagaramRecords);
                                        isSyncCalled = false;
                                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                                    } else {
                                        displaySyncRequirements(surveyPendingKolagaramRecords, syncedKolagaramRecords, failedKolagaramRecords, totalKolagaramRecords);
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

    /**
     * Posts an exception dialog to the UI thread for code running on a background thread, where
     * Android views cannot be touched; does nothing if the fragment is detached.
     */
    private void showErrorMessageDialog(Exception e) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                }
            });
        }
    }

    /**
     * Uploads kolagaramDto and marks or annotates the kolagaram row by the id of the entity
     * fetched with it.
     */
    private void syncKolagaramData() {
        try {
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());
                updateUploadBtnUIStatus(totalKolagaramProperties, syncedKolagaramProperties, binding.kolagaramSyncLayout, binding.kolagaramNothingToSyncLayout);
                return;
            }
            // Marks that a request went out and sets the in-progress preference before sending.
            isSyncCalled = true;
            preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, true);
            JsonObject jsondata = PanchayatSevaUtilities.convertObjectToJson(kolagaramDto);
            apiService = HttpClientImpl.createService(APIService.class);

            Call<Void> call = apiService.syncKolagaram(jsondata);
            apiWrapper.invokeApi(jsondata, call, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Marks the kolagaram synced, posts the progress update, then
                                // counts the latch down and fetches the next row from this disk
                                // thread.
                                appDatabase.kolagaramDao().updateKolagaramAfterSync(kolagaram.getId());
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            count++;
                                            countDouble = count;
                                            uploadProgress = (countDouble / totalUploadablePropsCountDouble) * 100;
                                            updatePropertiesUploadProgress(uploadProgress, "Kolagaram");
                                            binding.tvKolagaramUploadProgress.setText( count + " / " + uploadableProeprtiesCount);
                                        } catch (Exception e) {
                                            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                        }
                                    }
                                });
                                latch.countDown();
                                fetchKolagaramObject();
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
                        // 400 stores errMap and raises isKolResponseErr, 405 a fixed Input Error
                        // object, other codes null; the latch is counted down before parsing.
                        String validatorErrors = null;
                        latch.countDown();
                        if (response.code() == ApiUtils.HTTP_400) {
                            String errorBody = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorBody);
                            isKolResponseErr = true;
                            validatorErrors = jsonObject.get("errMap").toString();
                        } else if (response.code() == ApiUtils.HTTP_405) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("Input Error", "some input data you have entered is incompatible please edit the data and try again");
                            validatorErrors = jsonObject.toString();
                        }
                        String finalValidatorErrors = validatorErrors;
                        // Stores the message on the kolagaram row and continues with the next
                        // fetch; failures here are only logged and reported.
                        AppExecutors.getInstance().diskIO().execute(() -> {
                            try {
                                appDatabase.kolagaramDao().updateKolagaramDataResponseMsg(finalValidatorErrors, kolagaram.getId());
                                fetchKolagaramObject();
                            } catch (Exception e) {
                                Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        });
                    } catch (IOException | JSONException e) {
                        // IO or JSON parsing failures end the kolagaram run and clear the
                        // in-progress flag.
                        Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                        binding.llKolagaramUploadProgress.setVisibility(View.GONE);
                        enableUploadButtons();
                        updateUploadBtnUIStatus(totalKolagaramProperties, syncedKolagaramProperties, binding.kolagaramSyncLayout, binding.kolagaramNothingToSyncLayout);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                    try {
                        // A server error ends the run through updateUIOnServerError.
                        latch.countDown();
                        updateUIOnServerError(binding.kolagaramSync, binding.llKolagaramUploadProgress);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    } catch (ActivityException e) {
                        Log.i("Data Sync Activity", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A network failure ends the run after the UI is restored.
                    latch.countDown();
                    binding.llKolagaramUploadProgress.setVisibility(View.GONE);
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalKolagaramProperties, syncedKolagaramProperties, binding.kolagaramSyncLayout, binding.kolagaramNothingToSyncLayout);
                    preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    ApiUtils.handleInternetInstabilities(t, getActivity());
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    // Buttons and layouts are reset before the report; the flag is cleared only if
                    // showAlertAndExit does not throw.
                    latch.countDown();
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalKolagaramProperties, syncedKolagaramProperties, binding.kolagaramSyncLayout, binding.kolagaramNothingToSyncLayout);
                    try {
                        ReportSupport reportSupport = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(jsondata.toString()));
                        APIError error = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), error.message(), reportSupport);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    }catch (ActivityException e){
                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            });

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }
    }


    /**
     * Pending property version of the loop. The entity itself, with its survey times reformatted
     * in memory, is the request body, so there is no separate DTO and a null pendingProperty alone
     * ends the run.
     */
    private void fetchPendingPropertyObject() {
        if (!NetworkUtils.isNetAvailable(getActivity())) {
            AlertDialogUtils.noInternetDialog(getActivity());
            binding.llPendingPropUploadProgress.setVisibility(View.GONE);
            enableUploadButtons();
            updateUploadBtnUIStatus(totalPendingPropeties, syncedPendingProperties, binding.pendingPropertySyncLayout, binding.pendingPropertyNothingToSyncLayout);
            return;
        }

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Counts are refreshed each pass from the pending property DAO.
                    totalPendingPropertyRecords = String.valueOf(appDatabase.pendingPropertyDao().getTotalRecords());
                    syncedPendingPropertiesRecords = String.valueOf(appDatabase.pendingPropertyDao().getTotalSyncedRecords());
                    surveyPendingPropertyRecords = String.valueOf(appDatabase.pendingPropertyDao().getTotalSurveyPendingRecords());
                    failedPendingPropertyRecords = String.valueOf(appDatabase.pendingPropertyDao().getFailedRecordsCount());
                    uploadPendingPendingPropertyRecords = String.valueOf(appDatabase.pendingPropertyDao().getSyncableOrArchivablePropsCount());
                    totalPendingPropeties = Integer.parseInt(totalPendingPropertyRecords);
                    syncedPendingProperties = Integer.parseInt(syncedPendingPropertiesRecords);
                    failedPendingProperties = Integer.parseInt(failedPendingPropertyRecords);
                    // Null when nothing is left to upload.
                    pendingProperty = appDatabase.pendingPropertyDao().loadOneProperty();
                    if(pendingProperty != null){
                        pendingProperty.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(pendingProperty.getSurveyStartTime()));
                        pendingProperty.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(pendingProperty.getSurveyEndTime()));
                    }
                    new Gson().toJson(pendingProperty);

                } catch (Exception e) {
                    Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                binding.totalPendingPropertyRecords.setText(totalPendingPropertyRecords);
                                binding.syncedPendingProperty.setText(syncedPendingPropertiesRecords);
                                binding.failedPendingProperties.setText(failedPendingPropertyRecords);
                                binding.uploadPendingPendingProperties.setText(uploadPendingPendingPropertyRecords);
                                updateDataUploadIndicatorStatus(totalPendingPropeties, syncedPendingProperties, failedPendingProperties, binding.pendingpropertyDatauploadIndicator);
                                // Only the entity is checked, because it is sent as it is.
                                if(pendingProperty!=null) {
                                    syncPendingProperty();
                                }else{
                                    // End of the pending property run: counter reset, progress row
                                    // hidden and buttons enabled, draining the latch.
                                    count = 0;
                                    binding.llPendingPropUploadProgress.setVisibility(View.GONE);
                                    enableUploadButtons();
                                    if(isSyncCalled){
                                        dataSyncFailureSuccessAlertMessage(isPendingPropResponseErr, totalPendingPropertyRecords, syncedPendingPropertiesRecords, surveyPendingPropertyRecords, failedPendingPropertyRecords);
                                        isSyncCalled = false;
                                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                                    }else{
                                        displaySyncRequirements(surveyPendingPropertyRecords, syncedPendingPropertiesRecords, failedPendingPropertyRecords, totalPendingPropertyRecords);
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

    /**
     * Converts pendingProperty directly to JSON and uploads it; the callbacks mark or annotate the
     * same row by pendingProperty.getId().
     */
    private void syncPendingProperty() {
        try {
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());
                updateUploadBtnUIStatus(totalPendingPropeties, syncedPendingProperties, binding.pendingPropertySyncLayout, binding.pendingPropertyNothingToSyncLayout);
                return;
            }
            // Marks that a request went out and sets the in-progress preference before sending.
            isSyncCalled = true;
            preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, true);
            JsonObject jsondata = PanchayatSevaUtilities.convertObjectToJson(pendingProperty);
            apiService = HttpClientImpl.createService(APIService.class);

            Call<Void> call = apiService.syncPendingProperty(jsondata);
            apiWrapper.invokeApi(jsondata, call,new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Marks the row synced, posts the progress update, then counts the
                                // latch down and fetches the next pending property from this disk
                                // thread.
                                appDatabase.pendingPropertyDao().updatePendingPropAfterSync(pendingProperty.getId());
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            count++;
                                            countDouble = count;
                                            uploadProgress = (countDouble / totalUploadablePropsCountDouble) * 100;
                                            updatePropertiesUploadProgress(uploadProgress, "Pending Property");
                                            binding.tvPendingPropUploadProgress.setText( count + " / " + uploadableProeprtiesCount);
                                        } catch (Exception e) {
                                            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                        }
                                    }
                                });
                                latch.countDown();
                                fetchPendingPropertyObject();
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
                        String validatorErrors = null;
                        // Counted down before parsing; 400 stores errMap and raises
                        // isPendingPropResponseErr, 405 a fixed Input Error object, other codes
                        // null.
                        latch.countDown();
                        if (response.code() == ApiUtils.HTTP_400) {
                            String errorBody = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorBody);
                            isPendingPropResponseErr = true;
                            validatorErrors = jsonObject.get("errMap").toString();
                        } else if (response.code() == ApiUtils.HTTP_405) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("Input Error", "some input data you have entered is incompatible please edit the data and try again");
                            validatorErrors = jsonObject.toString();
                        }
                        String finalValidatorErrors = validatorErrors;
                        // Stores the message on the row and continues with the next fetch;
                        // failures here are only logged and reported.
                        AppExecutors.getInstance().diskIO().execute(() -> {
                            try {
                                appDatabase.pendingPropertyDao().updatePendingPropertyResponseMsg(finalValidatorErrors, pendingProperty.getId());
                                fetchPendingPropertyObject();
                            } catch (Exception e) {
                                Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        });
                    } catch (Exception e) {
                        // Any exception here ends the pending property run and clears the
                        // in-progress flag.
                        Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                        binding.llPendingPropUploadProgress.setVisibility(View.GONE);
                        enableUploadButtons();
                        updateUploadBtnUIStatus(totalPendingPropeties, syncedPendingProperties, binding.pendingPropertySyncLayout, binding.pendingPropertyNothingToSyncLayout);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                    try {
                        // A server error ends the run through updateUIOnServerError.
                        latch.countDown();
                        updateUIOnServerError(binding.pendingPropertySync, binding.llPendingPropUploadProgress);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    } catch (ActivityException e) {
                        Log.i("Data Sync Activity", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A network failure ends the run after the UI is restored.
                    latch.countDown();
                    binding.llPendingPropUploadProgress.setVisibility(View.GONE);
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalPendingPropeties, syncedPendingProperties, binding.pendingPropertySyncLayout, binding.pendingPropertyNothingToSyncLayout);
                    preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    ApiUtils.handleInternetInstabilities(t, getActivity());
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    // Buttons and layouts are reset before the report; the flag is cleared only if
                    // showAlertAndExit does not throw.
                    latch.countDown();
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalPendingPropeties, syncedPendingProperties, binding.pendingPropertySyncLayout, binding.pendingPropertyNothingToSyncLayout);
                    try {
                        ReportSupport reportSupport = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(jsondata.toString()));
                        APIError error = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), error.message(), reportSupport);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    }catch (ActivityException e){
                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }
    }

    // Refreshes the vacant land counts and uploads the next pending record, if any;
    // each upload response calls back here so records are sent one at a time.
    private void fetchVacantLandObject() {
        // Without network the vacant land loop stops here with the progress row hidden and the
        // buttons enabled.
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
                    // syncableRecordsCount is the same query onClick uses to size the vacant land
                    // latch.
                    uploadPendingVacantLandRecords = String.valueOf(appDatabase.vacantLandDao().syncableRecordsCount());

                    totalVacantlandProperties = Integer.parseInt(totalVacantLandRecords);
                    syncedVacantlandProperties = Integer.parseInt(syncedVacantLandRecords);
                    failedVacantlandProperties = Integer.parseInt(failedVacantLandRecords);

                    // Vacant land has no survey-pending count here; "0" makes the summary compare
                    // total with synced alone.
                    surveyPendingVacantLandRecords = String.valueOf(0);
                    vacantLand = appDatabase.vacantLandDao().loadOneVacantLand();

                    // vacantLandDto is assigned only when a record is found; the UI check also
                    // needs vacantLand, which is reassigned each pass.
                    if (vacantLand != null) {
                        vacantLandDto = VacantLand.toDto(vacantLand);
                        vacantLandDto.setSurveyStartTime(DateUtils.dbDateFormatForSurveyTime(vacantLand.getSurveyStartTime()));
                        vacantLandDto.setSurveyEndTime(DateUtils.dbDateFormatForSurveyTime(vacantLand.getSurveyEndTime()));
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
                                binding.totalVacantLandRecords.setText(totalVacantLandRecords);
                                binding.syncedVacantLands.setText(syncedVacantLandRecords);
                                binding.failedVacantLands.setText(failedVacantLandRecords);
                                binding.uploadPendingVacantlands.setText(uploadPendingVacantLandRecords);
                                updateDataUploadIndicatorStatus(totalVacantlandProperties, syncedVacantlandProperties,
                                        failedVacantlandProperties, binding.vacantlandDatauploadIndicator);

                                if (vacantLand != null && vacantLandDto != null) {
                                    syncVacantLandData();
                                } else {
                                    // End of the vacant land run: counter reset, progress row
                                    // hidden and buttons enabled, draining the latch.
                                    count = 0;
                                    binding.llVacantLandUploadProgress.setVisibility(View.GONE);
                                    enableUploadButtons();

                                    if (isSyncCalled) {
                                        dataSyncFailureSuccessAlertMessage(isVacantLandResponseErr, totalVacantLandRecords, syncedVacantLandRecords, surveyPendingVacantLandRecords, failedVacantLandRecords);
                                        isSyncCalled = false;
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

    /**
     * Uploads vacantLandDto and marks or annotates the row by vacantLand.getId().
     */
    private void syncVacantLandData() {
        try {
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());
                updateUploadBtnUIStatus(totalVacantlandProperties, syncedVacantlandProperties, binding.vacantlandSyncLayout, binding.vacantlandNothingToSyncLayout);

                return;
            }
            // Marks that a request went out and sets the in-progress preference before sending.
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
                                // Marks the row synced, posts the progress update, then counts the
                                // latch down and fetches the next vacant land from this disk
                                // thread.
                                appDatabase.vacantLandDao().updateVacantLandAfterSync(vacantLand.getId());

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            count++;
                                            countDouble = count;
                                            uploadProgress = (countDouble / totalUploadablePropsCountDouble) * 100;
                                            updatePropertiesUploadProgress(uploadProgress, "VacantLand");
                                            binding.tvVacantLandUploadProgress.setText(count + " / " + uploadableProeprtiesCount);
                                        } catch (Exception e) {
                                            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                        }
                                    }
                                });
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
                        // Counted down before the body is read, so one lowering per response holds
                        // even if parsing fails.
                        latch.countDown();
                        String responseErrMsg = null;

                        // Store the server's validation errors on the record so it is marked as failed
                        if (response.code() == ApiUtils.HTTP_400) {
                            responseErrMsg = response.errorBody().string();
                            JSONObject errorResp = new JSONObject(responseErrMsg);
                            isVacantLandResponseErr = true;
                            responseErrMsg = errorResp.get("errMap").toString();

                        } else if (response.code() == ApiUtils.HTTP_405) {
                            JSONObject errorResp = new JSONObject();
                            errorResp.put("Input Error", "some input data you have entered is incompatible please edit the data and try again");
                            responseErrMsg = errorResp.toString();
                        }

                        String finalResponseErrMsg = responseErrMsg;
                        // Writes the message to the vacant land row on the disk executor and
                        // continues with the next fetch.
                        AppExecutors.getInstance().diskIO().execute(() -> {

                            try {
                                appDatabase.vacantLandDao().updateVacantLandDataResponseMsg(finalResponseErrMsg, vacantLand.getId());
                                fetchVacantLandObject();
                            } catch (Exception e) {
                                Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        });
                    } catch (Exception e) {
                        // Any exception here ends the vacant land run and clears the in-progress
                        // flag.
                        Log.i("Data Sync Activity", e.getMessage());
                        binding.llVacantLandUploadProgress.setVisibility(View.GONE);
                        enableUploadButtons();
                        updateUploadBtnUIStatus(totalVacantlandProperties, syncedVacantlandProperties, binding.vacantlandSyncLayout, binding.vacantlandNothingToSyncLayout);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                    try {
                        // A server error ends the run through updateUIOnServerError.
                        latch.countDown();
                        updateUIOnServerError(binding.vacantLandSync, binding.llVacantLandUploadProgress);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);

                    } catch (ActivityException e) {
                        Log.i("Data Sync Activity", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A network failure ends the run after the UI is restored.
                    latch.countDown();
                    binding.llVacantLandUploadProgress.setVisibility(View.GONE);
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalVacantlandProperties, syncedVacantlandProperties, binding.vacantlandSyncLayout, binding.vacantlandNothingToSyncLayout);
                    preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    ApiUtils.handleInternetInstabilities(t, getActivity());
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    // The flag is cleared before the report is built here, so it is cleared even
                    // if showAlertAndExit throws.
                    latch.countDown();
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalVacantlandProperties, syncedVacantlandProperties, binding.vacantlandSyncLayout, binding.vacantlandNothingToSyncLayout);
                    preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    try {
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
        // Without network the staff loop stops here with the progress row hidden and the buttons
        // enabled.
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

                    // Returns the next staff record or null; date of birth and join year are
                    // reformatted with dbDateFormat and survey times with
                    // dbDateFormatForSurveyTime, on the entity that will be sent.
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
                                updateDataUploadIndicatorStatus(totalStaffRecords, syncedStaffRecords,
                                        failedStaffRecords, binding.staffDatauploadIndicator);

                                // Only the entity is checked, because it is sent as it is.
                                if (panchayatStaff != null) {
                                    syncPanchayatStaffData();
                                } else {
                                    count = 0;
                                    binding.llStaffUploadProgress.setVisibility(View.GONE);
                                    enableUploadButtons();
                                    if (isSyncCalled) {
                                        // Staff have no survey-pending count, so "0" is passed and
                                        // the summary compares total with synced.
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

    /**
     * Uploads the staff entity itself as JSON; apiService is created and used in one expression,
     * and the callbacks mark or annotate the row by panchayatStaff.getId().
     */
    private void syncPanchayatStaffData() {
        try {
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());
                updateUploadBtnUIStatus(totalStaffRecords, syncedStaffRecords,
                        binding.panchayatStaffSyncLayout, binding.panchayatStaffNothingToSyncLayout);
                return;
            }
            // Marks that a request went out and sets the in-progress preference before sending.
            isSyncCalled = true;
            preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, true);
            JsonObject jsondata = PanchayatSevaUtilities.convertObjectToJson(panchayatStaff);
            Call<Void> call = (apiService = HttpClientImpl.createService(APIService.class)).syncPanchayatStaff(jsondata);
            apiWrapper.invokeApi(jsondata, call, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Marks the row synced, posts the progress update, then counts the
                                // latch down and fetches the next staff record from this disk
                                // thread.
                                appDatabase.panchayatStaffDao().updatePanchayatStaffAfterSync(panchayatStaff.getId());
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            count++;
                                            countDouble = count;
                                            uploadProgress = (countDouble / totalUploadablePropsCountDouble) * 100;
                                            updatePropertiesUploadProgress(uploadProgress, "Panchayat Staff");
                                            binding.tvStaffUploadProgress.setText(count+" / "+uploadableProeprtiesCount);
                                        } catch (Exception e) {
                                            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                        }
                                    }
                                });
                                latch.countDown();
                                fetchPanchayatStaffObject();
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
                        String errorMessageInJson = null;
                        // Counted down before parsing; 400 stores errMap and raises
                        // isPanchayatStaffResponseErr, 405 a fixed Input Error object, other codes
                        // null.
                        latch.countDown();
                        if (response.code() == ApiUtils.HTTP_400) {
                            String errResponse = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errResponse);
                            isPanchayatStaffResponseErr = true;
                            errorMessageInJson = jsonObject.get("errMap").toString();

                        } else if (response.code() == ApiUtils.HTTP_405) {
                            JSONObject jo = new JSONObject();
                            jo.put("Input Error", "some input data you have entered is incompatible please edit the data and try again");
                            errorMessageInJson = jo.toString();
                        }
                        String finalErrorMessageInJson = errorMessageInJson;
                        // Stores the message on the staff row and continues with the next fetch;
                        // failures here are only logged and reported.
                        AppExecutors.getInstance().diskIO().execute(() -> {
                            try {
                                appDatabase.panchayatStaffDao().updatePanchayatStaffResponseMsg(finalErrorMessageInJson, panchayatStaff.getId());
                                fetchPanchayatStaffObject();
                            } catch (Exception e) {
                                Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        });
                    } catch (Exception e) {
                        // Any exception here ends the staff run and clears the in-progress flag.
                        Log.i("Data Sync Activity", e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                        binding.llStaffUploadProgress.setVisibility(View.GONE);
                        enableUploadButtons();
                        updateUploadBtnUIStatus(totalStaffRecords, syncedStaffRecords,
                                binding.panchayatStaffSyncLayout, binding.panchayatStaffNothingToSyncLayout);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    }

                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                    try {
                        // A server error ends the run through updateUIOnServerError.
                        latch.countDown();
                        updateUIOnServerError(binding.panchayatStaffSync, binding.llStaffUploadProgress);
                        preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    } catch (ActivityException e) {
                        Log.i("Data Sync Activity", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    latch.countDown();
                    // This path and a bad-request parse failure hide the staff progress row. The
                    // unknown-error path leaves it visible.
                    binding.llStaffUploadProgress.setVisibility(View.GONE);
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalStaffRecords, syncedStaffRecords,
                            binding.panchayatStaffSyncLayout, binding.panchayatStaffNothingToSyncLayout);
                    preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    ApiUtils.handleInternetInstabilities(t, getActivity());
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    // The flag is cleared before the report, so it is cleared even if
                    // showAlertAndExit throws.
                    latch.countDown();
                    enableUploadButtons();
                    updateUploadBtnUIStatus(totalStaffRecords, syncedStaffRecords,
                            binding.panchayatStaffSyncLayout, binding.panchayatStaffNothingToSyncLayout);
                    preferenceHelper.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, false);
                    try {
                        ReportSupport reportSupport = new ReportSupport(call.request().url().toString(),
                                String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(jsondata.toString()));
                        APIError apiError = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), apiError.message(), reportSupport);
                    } catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }
    }

    /**
     * Lets the actionbar helper add its refresh option to this fragment's menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        GramSevakActionbar.setRefreshOption(menu);
    }

    /**
     * For item id 12 the counts are reloaded in the background and initUIComponents rewrites the
     * totals at once from the current fields, which still hold the earlier values; every item then
     * gets the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == 12) {
                getAllPropertiesCount();
                initUIComponents();
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears all eight 400-response flags; called by the constructor and at the start of each
     * summary, so one run's rejection does not affect the next summary.
     */
    private void resetResponseErrorFlags() {
        isHouseResponseErr = false;
        isAucResponseErr = false;
        isAdvResponseError = false;
        isKolResponseErr = false;
        isTradeResponseErr = false;
        isPendingPropResponseErr = false;
        isVacantLandResponseErr = false;
        isPanchayatStaffResponseErr = false;
    }

    /**
     * Shows the end-of-run summary. The flags are reset first, but isPropertySyncFailed already
     * holds the value passed in, so the check still sees this run's flag. Success means no 400 in
     * the run and total equals synced plus survey pending: total 10, synced 8, survey pending 2
     * gives 10 == 10. With total 0 and no failure no dialog appears. Otherwise the failure dialog
     * also lists the failed count, e.g. uploaded 7, failed 1, total 10.
     */
    public void dataSyncFailureSuccessAlertMessage(Boolean isPropertySyncFailed,String totalProeprties,String totalPropertiesUploaded, String surveyPending, String failedProperties) throws ActivityException {
        resetResponseErrorFlags();
        int allPropertiesCount = Integer.parseInt(totalProeprties);
        int totalUploadedProperties = Integer.parseInt(totalPropertiesUploaded) + Integer.parseInt(surveyPending);
        StringBuilder alertSuccessMessage = new StringBuilder("Uploaded Records : " + totalPropertiesUploaded + "\n\n" + "Total Records : " + totalProeprties + "\n\n");
        StringBuilder alertFailureMessage = new StringBuilder("Uploaded Records : " + totalPropertiesUploaded + "\n\nFailed Records : " + failedProperties + "\n\n" + "Total Records : " + totalProeprties + "\n\n");

        // Survey-pending records count as accounted for, because they are not uploadable until the
        // survey is finished; only a 400 or a shortfall makes the run a failure.
        if (!isPropertySyncFailed && allPropertiesCount == totalUploadedProperties) {
            if (allPropertiesCount != 0) {
                AlertDialogUtils.showDataSyncCustomDialog(getActivity(), getResources().getString(R.string.upload_data),
                        alertSuccessMessage.append(getResources().getString(R.string.data_sync_sucess_msg)).toString(), true);
            }
        } else {
            AlertDialogUtils.showDataSyncCustomDialog(getActivity(), getResources().getString(R.string.upload_data),
                    alertFailureMessage.append(getResources().getString(R.string.data_sync_failure_msg)).toString(), false);
        }
    }

    /**
     * Explains why a tap uploaded nothing, using the first case that holds: failed and
     * survey-pending records, failed only, survey-pending only, no records, or everything synced,
     * the last two sharing one message. Argument order is survey pending, synced, failed, total,
     * unlike the summary. For total 5, synced 3, failed 0, survey pending 0 no case holds and no
     * dialog appears.
     */
    public void displaySyncRequirements(String surveyPending, String totalPropertiesUplaoded, String failedProperties,String allProeprtiesCount) throws ActivityException {
        if (Integer.parseInt(failedProperties) > 0 && Integer.parseInt(surveyPending) > 0) {
            AlertDialogUtils.showDataSyncInfoDialog(getActivity(), getResources().getString(R.string.upload_data), getResources().getString(R.string.to_sync_survey_pending_failed_alert_msg));

        } else if (Integer.parseInt(failedProperties) > 0) {
            AlertDialogUtils.showDataSyncInfoDialog(getActivity(), getResources().getString(R.string.upload_data), getResources().getString(R.string.to_sync_edit_failed_prop_alert_msg));

        } else if (Integer.parseInt(surveyPending) > 0) {
            AlertDialogUtils.showDataSyncInfoDialog(getActivity(), getResources().getString(R.string.upload_data), getResources().getString(R.string.to_sync_change_survey_pending_alert_mgs));

        } else if ( Integer.parseInt(allProeprtiesCount) == 0) {
            AlertDialogUtils.showDataSyncInfoDialog(getActivity(), getResources().getString(R.string.upload_data), getResources().getString(R.string.no_prop_upload_alert_msg));

        } else if (Integer.parseInt(allProeprtiesCount) == Integer.parseInt(totalPropertiesUplaoded)) {
            AlertDialogUtils.showDataSyncInfoDialog(getActivity(), getResources().getString(R.string.upload_data), getResources().getString(R.string.no_prop_upload_alert_msg));
        }
    }

    /**
     * Fills a category's progress row by setting the level of the layer with id progress_layer
     * inside the row's LayerDrawable background. type must be one of the exact strings the success
     * callbacks pass; any other string changes nothing. The cast throws if a background is not a
     * LayerDrawable, and every caller runs this inside a try.
     */
    public void updatePropertiesUploadProgress(double value, String type) {
        LayerDrawable layerDrawable;
        Drawable progressDrawable = null;
        switch (type) {
            case "Trade License":
                layerDrawable = (LayerDrawable) binding.llTradeUploadProgress.getBackground();
                break;
            case "Auction":
                layerDrawable = (LayerDrawable) binding.llAuctionUploadProgress.getBackground();
                break;
            case "Kolagaram":
                layerDrawable = (LayerDrawable) binding.llKolagaramUploadProgress.getBackground();
                break;
            case "Advertisement":
                layerDrawable = (LayerDrawable) binding.llAdvertisementUploadProgress.getBackground();
                break;
            case "House":
                layerDrawable = (LayerDrawable) binding.llHouseUploadProgress.getBackground();
                break;
            case "VacantLand":
                layerDrawable = (LayerDrawable) binding.llVacantLandUploadProgress.getBackground();
                break;
            case "Pending Property":
                layerDrawable = (LayerDrawable) binding.llPendingPropUploadProgress.getBackground();
                break;
            case "Panchayat Staff":
                layerDrawable = (LayerDrawable) binding.llStaffUploadProgress.getBackground();
                break;
            default:
                layerDrawable = null;
                break;
        }
        // Without a matching row or layer, progressDrawable stays null and the instanceof check
        // below skips the update.
        if (layerDrawable != null) {
            progressDrawable = layerDrawable.findDrawableByLayerId(R.id.progress_layer);
        }
        if (progressDrawable instanceof ClipDrawable) {
            // ClipDrawable levels run from 0 to 10000
            double progressValue = Math.min(Math.max(value * 100, 0), 10000);
            // The percentage times 100 gives the level: 37.5 becomes 3750, and values below 0 or
            // above 100 are clamped to 0 and 10000.
            int clipLevel = (int) progressValue;
            ((ClipDrawable) progressDrawable).setLevel(clipLevel);
        }
    }

    /**
     * Disables all eight buttons during a run, because count, latch, isSyncCalled and the upload
     * total are shared by every category and a second run would overwrite them.
     */
    private void disableUploadButtons() {
        binding.houseSync.setEnabled(false);
        binding.auctionSync.setEnabled(false);
        binding.advertisementSync.setEnabled(false);
        binding.tradeSync.setEnabled(false);
        binding.kolagaramSync.setEnabled(false);
        binding.vacantLandSync.setEnabled(false);
        binding.pendingPropertySync.setEnabled(false);
        binding.panchayatStaffSync.setEnabled(false);
    }

    /**
     * Called by the ending paths of each run; besides enabling the buttons it drains the latch,
     * which wakes the watcher thread started in onClick.
     */
    private void enableUploadButtons() {
        binding.houseSync.setEnabled(true);
        binding.auctionSync.setEnabled(true);
        binding.advertisementSync.setEnabled(true);
        binding.tradeSync.setEnabled(true);
        binding.kolagaramSync.setEnabled(true);
        binding.vacantLandSync.setEnabled(true);
        binding.pendingPropertySync.setEnabled(true);
        binding.panchayatStaffSync.setEnabled(true);
        releaseLatch();
    }

    /**
     * Counts the latch down to zero; with a count of 0 the loop does nothing, so repeated calls
     * from several ending paths have no further effect.
     */
    private void releaseLatch() {
        while (latch.getCount() > 0) {
            latch.countDown();
        }
    }

    /**
     * Used by watcher threads, which may wake after the fragment is detached; the action is
     * dropped then.
     */
    private void runOnUiIfAttached(Runnable action) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    /**
     * Drains the latch so a watcher thread still waiting is released when the view goes away;
     * runOnUiIfAttached then decides whether it may touch the UI.
     */
    @Override
    public void onDestroyView() {
        releaseLatch();
        super.onDestroyView();
    }

    /**
     * Shared ending for HTTP server errors: enables the buttons, which drains the latch, shows the
     * unable-to-process dialog and hides the given progress row.
     */
    private void updateUIOnServerError(Button propObjButton, LinearLayout uploadProgress) throws ActivityException {
        enableUploadButtons();
        AlertDialogUtils.showDataSyncInfoDialog(getActivity(), getResources().getString(R.string.unable_to_process_title),
                getResources().getString(R.string.unable_to_process_request));
        uploadProgress.setVisibility(View.GONE);
    }

    /**
     * Colours a category's indicator by the first check that holds: no records white, all synced
     * green, any failed the failed colour, otherwise blue while records remain. For total 5,
     * synced 3, failed 1 it is the failed colour; with failed 0 it is blue. If synced exceeded
     * total no branch would apply and the colour would stay as it was. White and green come from
     * the aadhaar_ocr module's resources.
     */
    private void updateDataUploadIndicatorStatus(int totalRecords, int syncRecords, int failedRecords, View dataSyncStaus) {
        if (totalRecords == 0) {
            dataSyncStaus.setBackgroundColor(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.white));
        } else if (totalRecords == syncRecords) {
            dataSyncStaus.setBackgroundColor(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.green_600));
        } else if (failedRecords > 0) {
            dataSyncStaus.setBackgroundColor(getResources().getColor(R.color.failed_color));
        } else if (totalRecords > syncRecords) {
            dataSyncStaus.setBackgroundColor(getResources().getColor(R.color.blue_color));
        }
    }

    /**
     * Shows the sync layout only when the category has records and not all are synced, otherwise
     * the nothing-to-sync layout. Failed records count as unsynced, so total 4, synced 3, failed 1
     * shows the sync layout, while total 4, synced 4 or total 0 shows nothing-to-sync.
     */
    private void updateUploadBtnUIStatus(int totalRecords,int syncRecords,LinearLayout syncLayout,LinearLayout nothingToSyncLayout){
            if (totalRecords != 0 && totalRecords != syncRecords) {
                syncLayout.setVisibility(View.VISIBLE);
                nothingToSyncLayout.setVisibility(View.GONE);
            } else {
                nothingToSyncLayout.setVisibility(View.VISIBLE);
                syncLayout.setVisibility(View.GONE);
            }
    }

    // Handles the upload buttons of each survey category: counts the syncable records in the
    // database, then either starts the upload or shows the sync summary, and finally waits for
    // the uploads to finish before updating the button state.
    @Override
    public void onClick(View view) {

        // Every case follows the same steps and differs only in its DAO query, views and fetch
        // method.
        switch (view.getId()) {

            case R.id.advertisement_sync:

                // The uploadable count is read on the disk executor, since the database is not
                // read on the UI thread, then the decision is made on the UI thread.
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {

                        // Same query as the advertisement upload-pending label, so the latch size
                        // matches the number shown.
                        uploadableProeprtiesCount = appDatabase.advertisementDao().getSyncableAndArchivablePropsCount();
                        totalUploadablePropsCountDouble = uploadableProeprtiesCount;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (uploadableProeprtiesCount > 0) {
                                    // One count per expected response: each callback of a request
                                    // lowers it once, and the ending paths drain whatever is left.
                                    latch = new CountDownLatch(uploadableProeprtiesCount);
                                    // Buttons are disabled before the first fetch so no other
                                    // category can start and overwrite the shared run state.
                                    disableUploadButtons();

                                    binding.advertisementSyncLayout.setVisibility(View.GONE);
                                    binding.llAdvertisementUploadProgress.setVisibility(View.VISIBLE);
                                    fetchAdvertisementObject();
                                } else {
                                    // Nothing to upload: the requirements dialog explains why,
                                    // using the counts from the last refresh.
                                    count = 0;
                                    try {
                                        displaySyncRequirements(surveyPendingAdvertisementRecords,
                                                syncedAdvertisementsRecords,
                                                failedAdvertisementRecords,
                                                totalAdvertisementRecords);
                                    } catch (ActivityException e) {
                                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                    }
                                }

                                // Watcher thread: waits until the latch reaches zero, then redraws
                                // the layouts on the UI thread from the int counts the fetch loop
                                // refreshed. When nothing was uploaded the latch is the earlier
                                // one, normally already at zero, so it redraws at once.
                                new Thread(() -> {
                                    try {
                                        latch.await();
                                        runOnUiIfAttached(() -> updateUploadBtnUIStatus(
                                                totalAdvertisementProperties,
                                                syncedAdvertisementProperties,
                                                binding.advertisementSyncLayout,
                                                binding.advertisementNothingToSyncLayout));

                                    } catch (InterruptedException e) {
                                        // An interruption is only logged; this thread then does
                                        // not redraw the layouts.
                                        e.printStackTrace();
                                        Log.i("Data Sync Activity", e.getMessage());
                                    }
                                }).start();
                            }
                        });
                    }
                });

                break;

            case R.id.auction_sync:
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Auctions use getSyncableOrArchivablePropsCount, the same query as their
                        // upload-pending label.
                        uploadableProeprtiesCount = appDatabase.auctionDao().getSyncableOrArchivablePropsCount();
                        totalUploadablePropsCountDouble = uploadableProeprtiesCount;

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (uploadableProeprtiesCount > 0) {

                                    latch = new CountDownLatch(uploadableProeprtiesCount);
                                    // Only the auction case sets isApiCallInProgress;
                                    // fetchAuctionObject clears it when the run ends or the
                                    // network is missing.
                                    isApiCallInProgress = true;
                                    disableUploadButtons();

                                    binding.auctionSyncLayout.setVisibility(View.GONE);
                                    binding.llAuctionUploadProgress.setVisibility(View.VISIBLE);
                                    fetchAuctionObject();

                                } else {
                                    count = 0;
                                    try {
                                        displaySyncRequirements(surveyPendingAuctionRecords,
                                                syncedAuctionRecords,
                                                failedAuctionRecords,
                                                totalAuctionRecords);
                                    } catch (ActivityException e) {
                                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                    }
                                }

                                // Waits for the auction run to drain the latch, then redraws the
                                // auction layouts if the fragment is still attached.
                                new Thread(() -> {
                                    try {
                                        latch.await();
                                        runOnUiIfAttached(() -> updateUploadBtnUIStatus(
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

            case R.id.house_sync:
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Houses use getSyncableOrArchivablePropsCount, the same query as their
                        // upload-pending label.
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
                                    // Starts the house loop; each house response lowers the latch
                                    // once, and the loop's end drains the rest.
                                    fetchHouseAndFamily();
                                } else {
                                    count = 0;
                                    try {
                                        displaySyncRequirements(surveyPendingHouseRecords,
                                                syncedHouseRecords,
                                                failedHouseRecords,
                                                totalHouseRecords);
                                    } catch (ActivityException e) {
                                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                    }
                                }

                                // Waits for the house run to drain the latch, then redraws the
                                // house layouts if still attached.
                                new Thread(() -> {
                                    try {
                                        latch.await();
                                        runOnUiIfAttached(() -> updateUploadBtnUIStatus(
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

            case R.id.kolagaram_sync:

                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Kolagaram uses getSyncableOrArchivablePropsCount, the same query as its
                        // upload-pending label.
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
                                    // Starts the kolagaram loop, which keeps calling itself
                                    // through the sync callbacks until no row is loaded.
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

                                // Waits for the kolagaram run to drain the latch, then redraws its
                                // layouts if still attached.
                                new Thread(() -> {
                                    try {
                                        latch.await();
                                        runOnUiIfAttached(() -> updateUploadBtnUIStatus(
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

            case R.id.panchayat_staff_sync:

                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Staff use getSyncableOrArchivablePropsCount, the same query as their
                        // upload-pending label.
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
                                    fetchPanchayatStaffObject();
                                } else {
                                    count = 0;
                                    try {
                                        // Staff have no survey-pending count, so "0" is passed in
                                        // its place.
                                        displaySyncRequirements("0",
                                                syncedPanchayatStaffRecords,
                                                failedPanchayatStaffRecords,
                                                totalPanchayatStaffRecords);
                                    } catch (ActivityException e) {
                                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                    }
                                }

                                // Waits for the staff run to drain the latch, then redraws the
                                // staff layouts if still attached.
                                new Thread(() -> {
                                    try {
                                        latch.await();
                                        runOnUiIfAttached(() -> updateUploadBtnUIStatus(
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

            case R.id.pending_property_sync:
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {

                        // Pending properties use getSyncableOrArchivablePropsCount, the same query
                        // as their upload-pending label.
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
                                    // Starts the pending property loop, which sends each entity as
                                    // it is.
                                    fetchPendingPropertyObject();
                                } else {
                                    count = 0;
                                    try {
                                        displaySyncRequirements(surveyPendingPropertyRecords,
                                                syncedPendingPropertiesRecords,
                                                failedPendingPropertyRecords,
                                                totalPendingPropertyRecords);
                                    } catch (ActivityException e) {
                                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                    }
                                }

                                // Waits for the pending property run to drain the latch, then
                                // redraws its layouts if still attached.
                                new Thread(() -> {
                                    try {
                                        latch.await();
                                        runOnUiIfAttached(() -> updateUploadBtnUIStatus(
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

            case R.id.trade_sync:

                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {

                        // Trade licences use getSyncableOrArchivablePropsCount, the same query as
                        // their upload-pending label.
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
                                    // Starts the trade licence loop; its success callback acts
                                    // only on successful responses.
                                    fetchTradeLicenseObject();
                                } else {
                                    count = 0;
                                    try {
                                        displaySyncRequirements(surveyPendingTradeLicenceRecords,
                                                syncedTradeLicenseRecords,
                                                failedTradeLicenseRecords,
                                                totalTradeLicenceRecords);
                                    } catch (ActivityException e) {
                                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                                    }
                                }

                                // Waits for the trade run to drain the latch, then redraws the
                                // trade layouts if still attached.
                                new Thread(() -> {
                                    try {
                                        latch.await();
                                        runOnUiIfAttached(() -> updateUploadBtnUIStatus(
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

            case R.id.vacant_land_sync:
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {

                        // Vacant land uses syncableRecordsCount, the same query as its
                        // upload-pending label.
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
                                    // Starts the vacant land loop, which runs until
                                    // fetchVacantLandObject loads no record or a failure path ends
                                    // it.
                                    fetchVacantLandObject();
                                } else {
                                    count = 0;
                                    try {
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
                                        // Redraws from the vacant land int counts that the last
                                        // fetch wrote, not from a fresh query.
                                        runOnUiIfAttached(() -> updateUploadBtnUIStatus(
                                                totalVacantlandProperties,
                                                syncedVacantlandProperties,
                                                binding.vacantlandSyncLayout,
                                                binding.vacantlandNothingToSyncLayout));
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

        }
    }
}
