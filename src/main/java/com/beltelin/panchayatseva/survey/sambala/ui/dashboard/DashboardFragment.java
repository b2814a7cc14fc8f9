/*
 * Shows survey statistics for the signed-in user. It first checks access: an unqualified user is
 * sent to a test activity, and a user with neither a panchayat id nor a saved panchayat name is
 * sent either to panchayat selection or to a context fetch. Otherwise it fills the screen from
 * counts cached in DashboardPreference. When online, it fetches fresh dashboard data for the
 * stored village id and writes each field to DashboardPreference, ContextPreferences,
 * PreferenceHelper and GeoLocationSharedPreference. It then redraws the screen and loads support
 * links, while a worker thread animates the progress bar until a shared volatile flag stops it.
 * Offline, only the local survey summary and the cached counts are shown.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.FragmentDashboardBinding;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.PropertiesSurveyStatisticsBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.SupportDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.dashboard.Dashboard;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.ContextModel;
import com.beltelin.panchayatseva.survey.sambala.api.dto.report.ReportSupport;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.commons.ViewAnimation;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.network.APIError;
import com.beltelin.panchayatseva.survey.sambala.network.APIService;
import com.beltelin.panchayatseva.survey.sambala.network.ApiCallback;
import com.beltelin.panchayatseva.survey.sambala.network.ApiHandler;
import com.beltelin.panchayatseva.survey.sambala.network.ApiUtils;
import com.beltelin.panchayatseva.survey.sambala.network.ErrorUtils;
import com.beltelin.panchayatseva.survey.sambala.network.HttpClientImpl;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.panchayat.PanchayatSelectionActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.surveyExecutiveTest.SurveyExecutiveTestActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.NetworkUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.util.HashSet;

import retrofit2.Call;
import retrofit2.Response;

/*
   This DashboardFragment class is responsible for showing statistics of currently survey data for the user to view
   Every time dashboard is opened, user will be shown current survey information
 */
public class DashboardFragment extends Fragment {
    /**
     * Response header read in the dashboard onBadRequest handler; when present, its value is shown
     * through ApiUtils.showErrorCodeAlert instead of the generic alert-and-exit dialog.
     */
    public static final String API_ERROR_CODE_CONST = "ApiErrorCode";
    private static final String TAG = "Dashboard";
    /**
     * Assigned in onCreateView and used by every later method, so none of them may run before the
     * view is created.
     */
    FragmentDashboardBinding binding;
    APIService apiService;
    ApiHandler apiWrapper;
    /**
     * Nested statistics block of the dashboard layout, passed to SurveySummaryStatisticsUtils so
     * it can fill in the local survey summary.
     */
    PropertiesSurveyStatisticsBinding propertiesSurveyStatisticsBinding;
    private AppDatabase mDb;
    private PreferenceHelper prefs;
    private DashboardPreference dashboardPreference;


    /**
     * Built with no explicit Looper, so it posts to the thread that constructs the fragment;
     * simulateProgress uses it to update the progress bar from its worker thread.
     */
    private final Handler handler = new Handler();
    /**
     * Progress from 0 to 100, written by the worker thread and read inside runnables posted to the
     * handler, hence volatile.
     */
    private volatile int currentProgress = 0;

    private static final String INITIAL_PROP_COUNT = "0";
    /**
     * Fallback text for the average survey time when it cannot be shown in minutes.
     */
    private static final String INITIAL_SURVEYED_TIME = "0 sec";
    private ContextPreferences contextPrefs;
    private GeoLocationSharedPreference geoLocationSharedPrefs;
    /**
     * Set by the dashboard callbacks on success or server error; volatile so the worker thread in
     * simulateProgress sees the change and leaves its loop early.
     */
    private volatile boolean isApiComplete = false;


    /**
     * Holds the same PreferenceHelper singleton as prefs; the code below uses both names.
     */
    PreferenceHelper preferenceHelper;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // The singletons are fetched here so any branch of onViewCreated can use them; the main
        // dashboard branch fetches them again.
        binding = FragmentDashboardBinding.inflate(inflater, container, false);
        mDb = AppDatabase.getInstance();
        prefs = PreferenceHelper.getInstance();
        dashboardPreference = DashboardPreference.getInstance();
        preferenceHelper = PreferenceHelper.getInstance();
        contextPrefs = ContextPreferences.getInstance();
        geoLocationSharedPrefs = GeoLocationSharedPreference.getInstance();
        propertiesSurveyStatisticsBinding = binding.taxablePropertiesSurveyStatistics;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Qualification is checked before the panchayat, so an unqualified user goes to the test
        // activity even when no panchayat has been chosen yet.
        if (!ContextPreferences.getInstance().getBoolean(ContextPreferences.Key.QUALIFIED)) {
            startActivity(new Intent(getActivity(), SurveyExecutiveTestActivity.class));
        } else {
            // True only when ContextPreferences has no panchayat id and no earlier dashboard
            // response saved a panchayat name; getDashboardContent stores a null name when the
            // server sends none, which leads back here on the next visit.
            if (ContextPreferences.getInstance().getString(ContextPreferences.Key.PANCHAYAT_ID) == null && DashboardPreference.getInstance().getString(DashboardPreference.Key.PANCHAYAT_NAME_) == null) {
                // The flag is cleared before invokeContext runs, so the context is fetched once
                // per completed survey; later visits in this state go to panchayat selection.
                if (PreferenceHelper.getInstance().getBoolean(PreferenceHelper.Key.IS_FROM_COMPLETE_SURVEY_SUCCESS_TO_DASHBOARD, false)) {
                    PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_FROM_COMPLETE_SURVEY_SUCCESS_TO_DASHBOARD, false);
                    try {
                        invokeContext();
                    } catch (ActivityException e) {
                        // ActivityException is checked, so it is rethrown unchecked from this
                        // lifecycle method.
                        throw new RuntimeException(e);
                    }
                } else {
                    // PanchayatSelectionActivity is used as a fragment here: it replaces the nav
                    // host content and is added to the back stack, so Back returns to this
                    // dashboard.
                    PanchayatSelectionActivity panchayatSelectionActivity = new PanchayatSelectionActivity();
                    FragmentManager fragmentManager = getParentFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.nav_host_fragment, panchayatSelectionActivity);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }

            } else {
                PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, false);
                // Static flag on PreferenceHelper, set whenever the full dashboard branch runs.
                PreferenceHelper.IS_DASH_BOARD_PAGE = true;
                dashboardPreference =DashboardPreference.getInstance();
                preferenceHelper =PreferenceHelper.getInstance();
                contextPrefs = ContextPreferences.getInstance();
                geoLocationSharedPrefs = GeoLocationSharedPreference.getInstance();
                mDb = AppDatabase.getInstance();

                binding.backDrop.setVisibility(View.GONE);
                // Both floating buttons are prepared by ViewAnimation before any statistics load.
                ViewAnimation.init(binding.fabStartOrContinue);
                ViewAnimation.init(binding.fabStop);


                // Statistics load only for a logged-in user; otherwise the views keep their layout
                // defaults.
                if (PreferenceHelper.getInstance().getBoolean(PreferenceHelper.Key.IS_LOGIN)) {
                    try {
                        if (NetworkUtils.isNetAvailable(getContext())) {
                            getDashboardContent();
                        } else {
                            // Offline path: the summary callback is empty and updateUI runs right
                            // after the call returns, showing whatever counts the last online
                            // visit cached.
                            SurveySummaryStatisticsUtils.getCurrentSurveySummary(this, propertiesSurveyStatisticsBinding, mDb, () -> {
                            });
                            updateUI();
                        }
                    } catch (Exception e) {
                        // Failures on either path are only logged, so the screen may be left
                        // partly filled.
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }
            }
        }
    }


    /**
     * Labels the today, yesterday and this-month tiles; the day tiles show day, short month and
     * year, and the month tile leaves out the day.
     */
    private void setUIDates() throws ActivityException {
        try {
            binding.todaySurveyDate.setText(DateUtils.getCurrentDate("dd MMM yyyy"));
            binding.yesterdaySurveyDate.setText(DateUtils.getYesterdayDate("dd MMM yyyy"));
            binding.thisMonthSurveyDate.setText(DateUtils.getCurrentDate("MMM yyyy"));
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }


    /**
     * Draws the cached dashboard values from DashboardPreference. Each count is stored as a
     * string, and a null or empty value shows 0, so the screen is filled even before the first
     * successful fetch.
     */
    private void updateUI() throws ActivityException {
        try {
            setUIDates();

            String todayAssetCount = dashboardPreference.getString(DashboardPreference.Key.TODAY_ASSET_COUNT, "");
            if (todayAssetCount != null && !todayAssetCount.isEmpty()) {
                binding.todaySurveyItemsCount.setText(todayAssetCount);
            } else {
                binding.todaySurveyItemsCount.setText("0");
            }

            String yesterdayAssetCount = dashboardPreference.getString(DashboardPreference.Key.YESTERDAY_ASSET_COUNT, "");
            if (yesterdayAssetCount != null && !yesterdayAssetCount.isEmpty()) {
                binding.yesterdaySurveyItemsCount.setText(yesterdayAssetCount);
            } else {
                binding.yesterdaySurveyItemsCount.setText("0");
            }

            String weekAssetCount = dashboardPreference.getString(DashboardPreference.Key.WEEK_ASSET_COUNT, "");
            if (weekAssetCount != null && !weekAssetCount.isEmpty()) {
                binding.thisWeekSurveyItemsCount.setText(weekAssetCount);
            } else {
                binding.thisWeekSurveyItemsCount.setText("0");

            }
            String monthAssetCount = dashboardPreference.getString(DashboardPreference.Key.MONTH_ASSET_COUNT, "");
            if (monthAssetCount != null && !monthAssetCount.isEmpty()) {
                binding.thisMonthSurveyItems.setText(monthAssetCount);
            } else {
                binding.thisMonthSurveyItems.setText("0");

            }
            String totalAssetCount = dashboardPreference.getString(DashboardPreference.Key.TOTAL_ASSET_COUNT, "");
            if(totalAssetCount != null && !totalAssetCount.isEmpty()) {
                binding.totalSurveyItemsCount.setText(totalAssetCount);
            } else{
            binding.totalSurveyItemsCount.setText("0");

            }
            String totalPanchayatCount = dashboardPreference.getString(DashboardPreference.Key.TOTAL_PANCHAYAT_COUNT, "");
            if (totalPanchayatCount != null && !totalPanchayatCount.isEmpty()) {
                // Reads the same key again without a default; the value has already been checked
                // as non-empty just above.
                binding.totalPanchayats.setText(dashboardPreference.getString(DashboardPreference.Key.TOTAL_PANCHAYAT_COUNT));
            } else {
                binding.totalPanchayats.setText("0");

            }


            // The stored value is treated as milliseconds and divided by 60,000 with integer
            // division. For example, 150,000 gives 2 and is shown as 2 followed by Constants.MIN,
            // while 3,600,000 or more gives at least 60 minutes and falls back to the 0 sec text.
            String avgAssetTimeMin = String.valueOf(dashboardPreference.getLong(DashboardPreference.Key.AVG_ASSET_TIME_MIN, 0L));
            if (avgAssetTimeMin != null && !avgAssetTimeMin.trim().isEmpty()) {
                try {
                    long avgTimeLong = Long.parseLong(avgAssetTimeMin.trim());
                    long minutes = avgTimeLong / (60 * 1000);

                    if (minutes < 60) {
                        binding.averageSurveyTime.setText(String.format("%d %s", minutes, Constants.MIN));
                    } else {
                        binding.averageSurveyTime.setText(INITIAL_SURVEYED_TIME);
                    }
                } catch (NumberFormatException e) {
                    binding.averageSurveyTime.setText(INITIAL_SURVEYED_TIME);
                }
            } else {
                binding.averageSurveyTime.setText(INITIAL_SURVEYED_TIME);

            }


            // UPDATED_TIME holds a millisecond timestamp as a string, defaulting to "0". A
            // non-numeric value throws NumberFormatException, which the outer catch rethrows as
            // ActivityException.
            String updatedTimeStr = DateUtils.convertMillisToDate(Long.parseLong(dashboardPreference.getString(DashboardPreference.Key.UPDATED_TIME, "0")));
            if (!updatedTimeStr.isEmpty()) {
                binding.updatedTime.setText(updatedTimeStr);
            } else {
                binding.updatedTime.setText("-");

            }
        } catch (Exception e) {
            // Every rendering failure is wrapped so callers handle a single checked type.
            throw new ActivityException(e);
        }
    }


    /**
     * Online refresh, in this order: local summary, cached render, progress start and remote call.
     * On success the response is saved, the summary and render run again, and support data is then
     * fetched.
     */
    private void getDashboardContent() throws ActivityException {
        try {
            // The activity is captured now and reused for getSupportApiData after the asynchronous
            // calls return.
            FragmentActivity context = requireActivity();
            if (!NetworkUtils.isNetAvailable(requireActivity())) {
                AlertDialogUtils.noInternetDialog(requireActivity());
                return;
            }
            // Everything after this point runs inside the summary callback, so the cached numbers
            // and the local summary are on screen before the remote request is sent.
            SurveySummaryStatisticsUtils.getCurrentSurveySummary(this, propertiesSurveyStatisticsBinding, mDb, () -> {
                try {
                    updateUI();
                } catch (ActivityException e) {
                    throw new RuntimeException(e);
                }
                binding.progressBar.setVisibility(View.VISIBLE);
                simulateProgress();

                // The stored base URL is applied again when non-empty, before the service is
                // created from it.
                String changedBaseUrl = HttpClientImpl.getBaseURL();
                if (!changedBaseUrl.isEmpty()) {
                    HttpClientImpl.changeApiBaseUrl(changedBaseUrl);
                }
                // An empty string is sent when no village id has been saved.
                String villageId = ContextPreferences.getInstance().getString(ContextPreferences.Key.VILLAGE_ID, "");

                // The dashboard request is built here for the village id read above; the
                // ApiHandler created next dispatches it to one of the five callbacks below.
                Call<Dashboard> call = HttpClientImpl.createService(APIService.class).getDashboard(villageId);
                apiWrapper = new ApiHandler(requireActivity());

                apiWrapper.invokeApi(new JsonObject(), call, new ApiCallback() {
                    @Override
                    public void onSuccess(Response<?> response) {
                        // The flag is set before the status check, so the progress thread stops
                        // for any response routed here, whether HTTP_OK or not.
                        isApiComplete = true; // Mark API as complete

                        try {
                            if (response.code() == ApiUtils.HTTP_OK) {

                                Dashboard dashboardData = (Dashboard) response.body();
                                // A response with a panchayat but no village, while no village
                                // name is saved locally, triggers invokeContext to fetch state and
                                // village ids. That call is asynchronous, so this handler goes on
                                // saving the response in the meantime.
                                if (null == dashboardData.getVillageName() && null != dashboardData.getPanchayatName() && null == ContextPreferences.getInstance().getString(ContextPreferences.Key.VILLAGE_NAME)) {
                                    invokeContext();
                                }
                                ActivityHelper.saveGmapsCoordsList(dashboardData.getGmapsCoordsList());

                                    // Each value is cached so updateUI can show it on later
                                    // visits, including offline ones.
                                    dashboardPreference.put(DashboardPreference.Key.SUCCESS_TILE_COUNT, dashboardData.getTotalSuccessTileCount());
                                    dashboardPreference.put(DashboardPreference.Key.FAILED_TILE_COUNT, dashboardData.getTotalFailedTileCount());
                                    dashboardPreference.put(DashboardPreference.Key.TOTAL_TILE_COUNT, dashboardData.getVillTotalTileCount());
                                    dashboardPreference.put(DashboardPreference.Key.TODAY_ASSET_COUNT, dashboardData.getTodayAssetCount());
                                    dashboardPreference.put(DashboardPreference.Key.YESTERDAY_ASSET_COUNT, dashboardData.getYesterdayAssetCount());
                                    dashboardPreference.put(DashboardPreference.Key.WEEK_ASSET_COUNT, dashboardData.getWeekAssetCount());
                                    dashboardPreference.put(DashboardPreference.Key.MONTH_ASSET_COUNT, dashboardData.getMonthAssetCount());
                                    dashboardPreference.put(DashboardPreference.Key.YEAR_ASSET_COUNT, dashboardData.getYesterdayAssetCount());

                                    dashboardPreference.put(DashboardPreference.Key.TOTAL_ASSET_COUNT, dashboardData.getTotalAssetCount());
                                    dashboardPreference.put(DashboardPreference.Key.TOTAL_PANCHAYAT_COUNT, dashboardData.getTotalPanchayatCount());
                                    // getAvgAssetTimeMin, getErrorMultipleOrg and getQualified are
                                    // unboxed, so a null in any of them throws into the catch
                                    // below and skips every later store.
                                    dashboardPreference.put(DashboardPreference.Key.AVG_ASSET_TIME_MIN, dashboardData.getAvgAssetTimeMin().longValue());

                                    dashboardPreference.put(DashboardPreference.Key.CURRENT_PANCHYAT_ASSET_COUNT, dashboardData.getCurrentPanchyatAssetCount());
                                    dashboardPreference.put(DashboardPreference.Key.CURRENT_PANCHAYAT_HOUSE_COUNT, dashboardData.getCurrentPanchayatHouseCount());
                                    dashboardPreference.put(DashboardPreference.Key.CURRENT_PANCHAYAT_KOLAGARAM_COUNT, dashboardData.getCurrentPanchayatKolagaramCount());
                                    dashboardPreference.put(DashboardPreference.Key.CURRENT_PANCHAYAT_ADVERTISEMENT_COUNT, dashboardData.getCurrentPanchayatAdvertisementCount());
                                    dashboardPreference.put(DashboardPreference.Key.CURRENT_PANCHAYAT_TRADELICENSE_COUNT, dashboardData.getCurrentPanchayatTradeLicenseCount());
                                    dashboardPreference.put(DashboardPreference.Key.CURRENT_PANCHAYAT_AUCTION_COUNT, dashboardData.getCurrentPanchayatAuctionCount());
                                    dashboardPreference.put(DashboardPreference.Key.CURRENT_PANCHAYAT_VACANT_LAND_COUNT, dashboardData.getCurrentPanchayatVacantLandCount());
                                    dashboardPreference.put(DashboardPreference.Key.UPDATED_TIME, dashboardData.getUpdatedTime());
                                    dashboardPreference.put(DashboardPreference.Key.ERROR_MULTIPLE_ORG, dashboardData.getErrorMultipleOrg().booleanValue());

                                    dashboardPreference.put(DashboardPreference.Key.CURRENT_PANCHAYAT_ID, dashboardData.getCurrentPanchayatId());
                                    dashboardPreference.put(DashboardPreference.Key.LAND_SURVEY_NUMBERS, dashboardData.getLandSurveyNumber());
                                    dashboardPreference.put(DashboardPreference.Key.VILLAGE_NAME_, dashboardData.getVillageName());
                                    dashboardPreference.put(DashboardPreference.Key.VILLAGE_LANDMARK, dashboardData.getVillageLandmark());
                                    dashboardPreference.put(DashboardPreference.Key.VILLAGE_LANDMARK_LAT, dashboardData.getVillageLandmarkLat());
                                    dashboardPreference.put(DashboardPreference.Key.VILLAGE_LANDMARK_LNG, dashboardData.getVillageLandmarkLng());

                                    dashboardPreference.put(DashboardPreference.Key.QUALIFIED, dashboardData.getQualified().booleanValue());
                                    // The street list is merged only when the response has one;
                                    // otherwise both street preferences keep their old values.
                                    if (null != dashboardData.getStreetName()) {
                                        // The saved streets are read before the key is
                                        // overwritten, so they can be merged back in below.
                                        String[] existingStreets = new String[0];
                                        if( null != contextPrefs.getString(ContextPreferences.Key.STREET_NAMES_LIST)) {
                                            existingStreets = contextPrefs.getString(ContextPreferences.Key.STREET_NAMES_LIST).replace("[", "").replace("]", "").split(",");
                                        }
                                        // ContextPreferences keeps only the server's list, stored
                                        // as its string form; the merged list goes to
                                        // PreferenceHelper instead.
                                        contextPrefs.put(ContextPreferences.Key.STREET_NAMES_LIST, dashboardData.getStreetName().toString());
                                        String rawList = contextPrefs.getString(ContextPreferences.Key.STREET_NAMES_LIST).replace("[", "").replace("]", "");
                                        String[] streetArray = rawList.split(",");
                                        StringBuilder listBuilder = new StringBuilder(rawList);
                                        // Normalize and collect new streets into a set
                                        HashSet<String> newStreets = new HashSet<>();
                                        // Server streets are trimmed and lowercased so matching
                                        // with saved streets ignores case and surrounding spaces.
                                        for (String street : streetArray) {
                                            newStreets.add(street.trim().toLowerCase());
                                        }
                                        // Append existing streets only if they aren't in new set
                                        for (String existingStreet : existingStreets) {
                                            // The others label is skipped here because it is
                                            // appended once at the end. Example: server sends Main
                                            // and Temple, and the saved list had Main and Market;
                                            // the result is Main, Temple, then Market, then the
                                            // others label.
                                            if (!newStreets.contains(existingStreet.trim().toLowerCase())
                                                    && !existingStreet.equals(getResources().getString(R.string.others))) {
                                                listBuilder.append(",").append(existingStreet);
                                            }
                                        }

                                        // The others label is always the last entry of the merged
                                        // list.
                                        listBuilder.append(",").append(getResources().getString(R.string.others));
                                        preferenceHelper.put(PreferenceHelper.Key.STREET_NAMES_STRING, String.valueOf(listBuilder));

                                    }
                                    contextPrefs.put(ContextPreferences.Key.TARGET_SURVEY_ASSET_COUNT, dashboardData.getTargetSurveyAssetCount());
                                    // The target count is read back from preferences, and the
                                    // block count is derived from it.
                                    int assetCount = ContextPreferences.getInstance().getInt(ContextPreferences.Key.TARGET_SURVEY_ASSET_COUNT);
                                    if (assetCount >= 0) {
                                        // One block per 100 target assets, rounded up, plus 10
                                        // spare. For example, 250 gives ceil(2.5) = 3 and then 13;
                                        // 0 gives 10.
                                        int blockCount = (int) Math.ceil(assetCount / 100.0);
                                        blockCount = blockCount + 10;
                                        contextPrefs.put(ContextPreferences.Key.BLOCK_NUMBER_COUNT, blockCount);
                                    }

                                    dashboardPreference.put(DashboardPreference.Key.PANCHAYAT_GEO_CODE, dashboardData.getPanchayatGeoCode());
                                    // The previous location is seeded only while neither key has
                                    // been saved. Without panchayat coordinates, empty strings are
                                    // stored instead.
                                    if (geoLocationSharedPrefs.getString(GeoLocationSharedPreference.Key.PREV_GEO_LATTITUDE_KEY) == null && geoLocationSharedPrefs.getString(GeoLocationSharedPreference.Key.PREV_GEO_LONGITUDE_KEY) == null) {
                                        if (null != dashboardData.getPanchayatLat() && null != dashboardData.getPanchayatLng()) {
                                            geoLocationSharedPrefs.put(GeoLocationSharedPreference.Key.PREV_GEO_LATTITUDE_KEY, dashboardData.getPanchayatLat());
                                            geoLocationSharedPrefs.put(GeoLocationSharedPreference.Key.PREV_GEO_LONGITUDE_KEY, dashboardData.getPanchayatLng());
                                        } else {
                                            geoLocationSharedPrefs.put(GeoLocationSharedPreference.Key.PREV_GEO_LATTITUDE_KEY, "");
                                            geoLocationSharedPrefs.put(GeoLocationSharedPreference.Key.PREV_GEO_LONGITUDE_KEY, "");

                                        }

                                    }

                                    // Overrides the earlier VILLAGE_NAME_ store so that a missing
                                    // village name is saved as an empty string.
                                    if (null != dashboardData.getVillageName()) {
                                        dashboardPreference.put(DashboardPreference.Key.VILLAGE_NAME_, dashboardData.getVillageName());
                                    } else {
                                        dashboardPreference.put(DashboardPreference.Key.VILLAGE_NAME_, "");
                                    }

                                    if (null != dashboardData.getPanchayatName()) {
                                        dashboardPreference.put(DashboardPreference.Key.PANCHAYAT_NAME_, dashboardData.getPanchayatName());
                                    } else {
                                        // A null is stored on purpose; onViewCreated checks this
                                        // key for null to decide whether to open panchayat
                                        // selection.
                                        dashboardPreference.put(DashboardPreference.Key.PANCHAYAT_NAME_, null);
                                    }

                                    // Mandal and division keep their previous values when absent,
                                    // while district and state are always overwritten, even with
                                    // null.
                                    if (null != dashboardData.getMandalName()) {
                                        dashboardPreference.put(DashboardPreference.Key.MANDAL_NAME_, dashboardData.getMandalName());
                                    }
                                    if (null != dashboardData.getDivisionName()) {
                                        dashboardPreference.put(DashboardPreference.Key.DIVISION_NAME_, dashboardData.getDivisionName());
                                    }
                                    dashboardPreference.put(DashboardPreference.Key.DISTRICT_NAME_, dashboardData.getDistrictName());
                                    dashboardPreference.put(DashboardPreference.Key.STATE_NAME_, dashboardData.getStateName());

                                    CommonUtils.hideLoading();
                                    // With every value saved, the local summary is rebuilt and the
                                    // screen redrawn from the fresh cache; only then is support
                                    // data fetched with the captured activity.
                                    SurveySummaryStatisticsUtils.getCurrentSurveySummary(DashboardFragment.this, propertiesSurveyStatisticsBinding, mDb, () -> {
                                        try {
                                            updateUI();
                                            getSupportApiData(context);
                                        } catch (ActivityException e) {
                                            throw new RuntimeException(e);
                                        }
                                    });

                            }

                        } catch (Exception e) {
                            // Any failure, including a null unboxing above, opens the exception
                            // dialog; values stored before the failure stay saved.
                            e.printStackTrace();
                            AlertDialogUtils.exceptionCustomDialog(requireActivity(), e);

                        }
                    }

                    @Override
                    public <T> void onBadRequest(Response<T> response) {
                        try {
                            // The progress bar is hidden here, while the flag stays unset, so the
                            // worker thread keeps counting in the background.
                            binding.progressBar.setVisibility(View.GONE);
                            // When the header is absent, a ReportSupport carrying the request URL,
                            // the status code and the Base64 form of Constants.GET_CALL goes to
                            // the alert-and-exit dialog with the parsed error message.
                            String errorMsgCode = response.headers().get(API_ERROR_CODE_CONST);
                            if (null != errorMsgCode) {
                                ApiUtils.showErrorCodeAlert(getContext(), errorMsgCode);
                            } else {
                                ReportSupport reportSupport = new ReportSupport(response.raw().request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(Constants.GET_CALL));
                                APIError error = ErrorUtils.parseError(response);
                                ApiUtils.showAlertAndExit(getContext(), response.code(), response.message(), error.message(), reportSupport);
                            }
                        } catch (Exception e) {
                            Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                        }
                    }


                    @Override
                    public void onFailure(Throwable t) {
                        // On a transport failure the screen falls back to the local summary and
                        // the cached counts from the last successful fetch.
                        binding.progressBar.setVisibility(View.GONE);

                        SurveySummaryStatisticsUtils.getCurrentSurveySummary(DashboardFragment.this, propertiesSurveyStatisticsBinding, mDb, () -> {
                            try {
                                updateUI();

                            } catch (ActivityException e) {
                                Log.i(TAG, e.getMessage());
                            }
                        });

                    }

                    @Override
                    public <T> void onUnknownError(Call<T> call, Response<T> response) {
                        try {
                            binding.progressBar.setVisibility(View.GONE);

                            ReportSupport reportSupport = new ReportSupport(response.raw().request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(Constants.GET_CALL));
                            APIError error = ErrorUtils.parseError(response);
                            ApiUtils.showAlertAndExit(getContext(), response.code(), response.message(), error.message(), reportSupport);

                        } catch (Exception e) {
                            Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                        }
                    }

                    @Override
                    public <T> void onRequestFailedWithServerError(Response<T> response) {
                        // Stops the progress thread and hides the bar; no message is shown and the
                        // cached values stay on screen.
                        isApiComplete = true;
                        binding.progressBar.setVisibility(View.GONE);
                    }
                });

            });
        } catch (Exception e) {
            throw new ActivityException(e);
        }

    }

    /**
     * Fetches the user's context and saves the state id, village id, village name and
     * qualification. It then marks the user as logged in. Nothing on screen is refreshed here.
     */
    private void invokeContext() throws ActivityException {

        try {
            if (!NetworkUtils.isNetAvailable(requireActivity())) {
                AlertDialogUtils.noInternetDialog(requireActivity());
                return;
            }
            apiService = HttpClientImpl.createService(APIService.class);
            Call<ContextModel> call = apiService.getContext();
            apiWrapper = new ApiHandler(requireActivity());

            apiWrapper.invokeApi(new JsonObject(), call, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    try {
                        if (response.code() == ApiUtils.HTTP_OK) {
                            ContextModel contextModel = (ContextModel) response.body();
                            ContextPreferences contextPreferences = ContextPreferences.getInstance();
                            contextPreferences.put(ContextPreferences.Key.STATE_ID, contextModel.getStateId());
                            contextPreferences.put(ContextPreferences.Key.VILLAGE_ID, contextModel.getVillageId());
                            contextPreferences.put(ContextPreferences.Key.VILLAGE_NAME, contextModel.getVillageName());
                            // getQualified is unboxed, so a null value throws into the catch and
                            // opens the exception dialog.
                            contextPreferences.put(ContextPreferences.Key.QUALIFIED, contextModel.getQualified().booleanValue());
                            // IS_LOGIN is set only after the context values are saved, and only
                            // for an HTTP_OK response.
                            prefs.put(PreferenceHelper.Key.IS_LOGIN, true);
                        }


                    } catch (Exception e) {
                        AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    CommonUtils.hideLoading();
                    try {
                        Log.d(TAG, t.getMessage() != null ? t.getMessage() : "An unexpected error occurred", t);
                        // The dialog shows the connection-error caption with the throwable's own
                        // message, which may be null.
                        AlertDialogUtils.showAlertCustomDialog(getActivity(), getResources().getString(R.string.connection_error_caption), t.getMessage());
                    } catch (ActivityException e1) {
                        Log.i(TAG, e1.getMessage() != null ? e1.getMessage() : "An unexpected error occurred", e1);
                    }
                }

                // Bad requests and server errors from the context call are ignored without any
                // message.
                @Override
                public <T> void onBadRequest(Response<T> response) {
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {

                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    try {
                        // The report URL comes from the original call's request, not from the raw
                        // response.
                        final ReportSupport reportSupport = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(Constants.GET_CALL));
                        APIError error = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getContext(), response.code(), response.message(), error.message(), reportSupport);

                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }
            });
        } catch (Exception e) {
            // Setup failures are logged and not rethrown, so callers never receive an
            // ActivityException from this method.
            Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
        }

    }


    /**
     * Loads help and support links in the user's language and stores them in ContextPreferences,
     * with the terms link going to PreferenceHelper.
     */
    private void getSupportApiData(Context context) throws ActivityException {
        try {
            if (!NetworkUtils.isNetAvailable(context)) {
                AlertDialogUtils.noInternetDialog(context);
                return;
            }

            apiService = HttpClientImpl.createService(APIService.class);
            // Falls back to Constants.EN_LOCALE when no locale has been saved.
            String userLang = PreferenceHelper.getInstance().getString(PreferenceHelper.Key.LOCALE_KEY, Constants.EN_LOCALE);

            Call<SupportDto> call = apiService.getSupportData(userLang);
            apiWrapper = new ApiHandler(context);
            apiWrapper.invokeApi(new JsonObject(), call, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    try {
                        if (response.code() == ApiUtils.HTTP_OK) {
                            SupportDto supportDto = (SupportDto) response.body();
                            ContextPreferences contextPreferences = ContextPreferences.getInstance();
                            contextPreferences.put(ContextPreferences.Key.DOC_URL, supportDto.getDocUrl());
                            contextPreferences.put(ContextPreferences.Key.VIDEO_URL, supportDto.getVideoUrl());
                            contextPreferences.put(ContextPreferences.Key.FAQ_URL, supportDto.getFaqUrl());
                            contextPreferences.put(ContextPreferences.Key.TROUBLE_SHOOTING_URL, supportDto.getTroubleshootingUrl());
                            preferenceHelper.put(PreferenceHelper.Key.HELP_SURVEY_TNC,supportDto.getTncUrl());
                            // The number-to-name map is saved as its string form only when
                            // non-null and non-empty, so an empty response keeps the previously
                            // saved map.
                            if (null != supportDto.getMobileNumberNameMap() && !supportDto.getMobileNumberNameMap().isEmpty()) {
                                contextPreferences.put(ContextPreferences.Key.CUSTOMER_MOBILE_NUMBER_MAP, supportDto.getMobileNumberNameMap().toString());
                            }

                        }


                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // The loading indicator is hidden before the connection-error dialog opens.
                    CommonUtils.hideLoading();
                    try {
                        AlertDialogUtils.showAlertCustomDialog(getActivity(), getResources().getString(R.string.connection_error_caption), t.getMessage());
                    } catch (ActivityException e1) {
                        Log.i(TAG, e1.getMessage() != null ? e1.getMessage() : "An unexpected error occurred", e1);
                    }
                }

                // Bad requests and server errors from the support call end with no message.
                @Override
                public <T> void onBadRequest(Response<T> response) {
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {

                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    try {
                        CommonUtils.hideLoading();
                        // The error body is parsed, but only the loading indicator is hidden; no
                        // message is shown.
                        APIError error = ErrorUtils.parseError(response);

                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }
            });
        } catch (Exception e) {
            throw new ActivityException(e);
        }

    }

    /**
     * Only delegates to the superclass; the dashboard loads in onViewCreated, not on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * A worker thread adds 1 every 50 ms, so climbing from 0 to 100 takes about five seconds. Once
     * isApiComplete is set, it jumps to 100 and hides the bar.
     */
    private void simulateProgress() {
        new Thread(() -> {
            try {
                // The loop also ends as soon as onSuccess or the server-error path sets
                // isApiComplete. The flag is never set on the bad-request or failure paths, so
                // there the loop runs until 100.
                while (currentProgress < 100 && !isApiComplete) {
                    currentProgress++;
                    // The posted runnable reads the field when it runs, so it may show a later
                    // value than the one just written.
                    handler.post(() -> binding.progressBar.setProgress(currentProgress));
                    Thread.sleep(50);
                }
                // Without the flag the bar stays at 100, and the callback that ran is responsible
                // for hiding it.
                if (isApiComplete) {
                    currentProgress = 100;
                    handler.post(() -> {
                        binding.progressBar.setProgress(currentProgress);
                        binding.progressBar.setVisibility(View.GONE); // Hide ProgressBar
                    });
                }
            } catch (InterruptedException e) {
                Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                // Restores the interrupt status that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
        }).start();
    }

}
