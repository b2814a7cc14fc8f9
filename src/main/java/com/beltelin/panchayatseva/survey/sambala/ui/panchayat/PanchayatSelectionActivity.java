/*
 * Lets the user pick a district, division, mandal, panchayat and village in order, then starts a
 * survey for the chosen panchayat and village. onCreateView attaches click handling and requests
 * districts at once. Tapping a selector does one of three things: shows a no-internet or "choose
 * the level above first" alert, fetches that level from the server, or opens a single-choice
 * dialog. Picking an item maps the shown name back to an id through the last server result, resets
 * every lower level's text, name list and id, and fetches the next level. The start button sends
 * the panchayat and village ids, stores the returned dashboard in several preference stores and
 * opens the offline-map download screen.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.panchayat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityPanchayatSelectionBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.dashboard.Dashboard;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.LoginUser;
import com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat.CommonDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat.DistrictResult;
import com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat.DivisionResult;
import com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat.MandalResult;
import com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat.PanchayatResult;
import com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat.VillageResult;
import com.beltelin.panchayatseva.survey.sambala.api.dto.report.ReportSupport;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.User;
import com.beltelin.panchayatseva.survey.sambala.network.APIError;
import com.beltelin.panchayatseva.survey.sambala.network.APIService;
import com.beltelin.panchayatseva.survey.sambala.network.ApiCallback;
import com.beltelin.panchayatseva.survey.sambala.network.ApiHandler;
import com.beltelin.panchayatseva.survey.sambala.network.ApiUtils;
import com.beltelin.panchayatseva.survey.sambala.network.ErrorUtils;
import com.beltelin.panchayatseva.survey.sambala.network.HttpClientImpl;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.offiineMapsTesting.DownloadOfflineMapsActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.NetworkUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A Fragment that serves as the click listener for all five selector views and the start button.
 * onClick routes each click by view id. Shared state lives in the fields below: raw results, name
 * arrays and lists, and selected ids.
 */
public class PanchayatSelectionActivity extends Fragment implements View.OnClickListener {

    /**
     * Log tag for every exception that is caught and only logged, in background code and in API
     * callbacks.
     */
    private static final String TAG = "Panchayat selection";
    /**
     * Replaced with a fresh service from HttpClientImpl on every load or start call. No call
     * reuses an earlier instance.
     */
    private APIService apiService;
    /**
     * Also replaced on every request. It runs the Retrofit call and dispatches the outcome to one
     * of the ApiCallback methods of the anonymous callback passed in.
     */
    ApiHandler apiWrapper;
    /**
     * Loader keys passed to the dialog methods as whichLoader. They are compared with equals to
     * pick which level's id to resolve and which lower levels to reset, so they only need to be
     * distinct from each other.
     */
    private static final String DISTRICT = "District";
    private static final String DIVISION = "DIVISION";
    private static final String MANDAL = "MANDAL";
    private static final String PANCHAYAT = "PANCHAYAT";
    private static final String VILLAGE = "VILLAGE";
    /**
     * Last server response for each level. The dialog click handler loops over these to turn a
     * displayed name back into its id, so a level's result object is read every time an item of
     * that level is picked.
     */
    DistrictResult districtResult;
    DivisionResult divisionResult;
    MandalResult mandalResult;
    VillageResult villageResult;
    PanchayatResult panchayatResult;


    /**
     * Name snapshots per level. onClick treats null as "never fetched" and fetches instead of
     * opening the dialog. Only districtArray feeds a dialog directly; the lower levels show their
     * dialog from the matching name list.
     */
    String[] districtArray, divisiontArray, mandalArray, panchayatArray, villageArray;

    /**
     * Ids sent as the argument of the next level's API call. Whenever a higher level is picked
     * they are set to "", and they are read again only after the user picks a lower level.
     */
    String selectedDistrictId,selectedDivisionId, selectedMandalId, selectedPanchayatId;
    /**
     * Starts as "" and is written to ContextPreferences VILLAGE_ID when the survey starts,
     * together with the panchayat id sent to the server.
     */
    String selectedVillageId = "";
    /**
     * Per-level display names, cleared and refilled in place by the load methods so the same list
     * objects are kept for the whole life of the fragment.
     */
    ArrayList<String> villageNameList = new ArrayList<>();
    ArrayList<String> panchayatNameList = new ArrayList<>();
    ArrayList<String> mandalNameList = new ArrayList<>();
    ArrayList<String> divisionNameList = new ArrayList<>();
    private int totalTiles = 0;
    /**
     * Set from the dashboard's success tile count, parsed as an int, when a survey starts.
     */
    int totalTilesToDownload = 0;



    /**
     * Preference singletons and the user's login details. The preferences are fetched in
     * onCreateView before any load or save method can run.
     */
    DashboardPreference dashboardPreference;
    LoginUser loginUser;
    ActivityPanchayatSelectionBinding binding;
    GeoLocationSharedPreference geoLocationSharedPrefs;
    ContextPreferences contextPrefs;
    PreferenceHelper preferenceHelper;
    /**
     * A "geo_maps" path under the app cache directory. Creating the File object only builds the
     * path; nothing is created on disk here.
     */
    private File cacheDir;

    /**
     * regularDatabase supplies the user record read in loadUserObjectFromDB. Both handles come
     * from static AppDatabase factories.
     */
    AppDatabase appDatabase;
    AppDatabase regularDatabase;

    /**
     * The binding is inflated before setup so that initComponents can attach listeners to its
     * views. If any setup step throws, an exception dialog is shown but the root view is still
     * returned, so the screen appears even if the district request never started.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ActivityPanchayatSelectionBinding.inflate(inflater, container, false);
        try {
            appDatabase = AppDatabase.getInstance();
            // getContext() is used without a null check. It is non-null while the fragment is
            // attached, which holds during onCreateView.
            cacheDir = new File(getContext().getCacheDir(), "geo_maps");
            regularDatabase = AppDatabase.getRegularDBInstance();
            dashboardPreference = DashboardPreference.getInstance();
            geoLocationSharedPrefs=GeoLocationSharedPreference.getInstance();
            contextPrefs = ContextPreferences.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            setAppBarTitle();
            initComponents();
            // Districts are requested immediately, so the first tap on the district selector
            // usually finds districtArray already filled and opens the dialog instead of fetching.
            loadDistricts();
        } catch (Exception e) {
           AlertDialogUtils.exceptionCustomDialog(getActivity(),e);
        }

        return binding.getRoot();
    }

    /**
     * Sets the title only when the host is an AppCompatActivity. requireNonNull throws
     * NullPointerException if that host has no support action bar; from onCreateView that
     * exception ends in the exception dialog.
     */
    private void setAppBarTitle() {
        if (getActivity() instanceof AppCompatActivity) {
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle(R.string.appbar_title_panchayat_selection);
        }
    }

    /**
     * Registers this fragment as the listener for the five selectors and the start button, then
     * starts the background user lookup. It declares ActivityException but catches everything
     * itself and reports failures with the exception dialog.
     */
    private void initComponents() throws ActivityException {
        try {
            binding.districtSpinner.setOnClickListener(this);
            binding.panchayatSpinner.setOnClickListener(this);
            binding.divisionSpinner.setOnClickListener(this);
            binding.mandalSpinner.setOnClickListener(this);
            binding.villageSpinner.setOnClickListener(this);
            binding.startSurveyButton.setOnClickListener(this);
            loadUserObjectFromDB();
        }
        catch (Exception e){
            AlertDialogUtils.exceptionCustomDialog(getActivity(),e);
        }
    }

    /**
     * The title is set again on every resume, not only when the view is created, so it is back in
     * place whenever this fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAppBarTitle();
    }

    /**
     * Loads the session user on the disk IO executor, so the database read stays off the main
     * thread. loginUser is assigned from that background thread and stays null when no user
     * matches. The outer catch covers only errors in submitting the task; errors inside the task
     * are logged.
     */
    private void loadUserObjectFromDB() {
        try {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The user id comes from UserSessionPreferences USERID. The resulting
                        // LoginUser is built from the stored login name and password.
                        User user = regularDatabase.userDao().loadUserById(UserSessionPreferences.getInstance().getString(UserSessionPreferences.Key.USERID));
                        if (user != null)
                            loginUser = new LoginUser(user.getLoginName(), user.getPassword());
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }
            });
        }
        catch (Exception e){
            AlertDialogUtils.exceptionCustomDialog(getActivity(),e);
        }
    }

    /**
     * Each selector case checks in a fixed order: network, then whether each higher level still
     * shows its "choose" placeholder, then whether this level has been fetched (a null array means
     * fetch), and otherwise opens the dialog. The placeholder checks rely on the dialog handler
     * writing those exact resource strings when it resets the lower levels.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.district_spinner:
                    // Districts are the only level whose cached names can be shown offline; the
                    // network is needed only when nothing has been fetched yet. Trace: null and
                    // offline shows the no-internet dialog; a non-empty array opens the dialog;
                    // null and online fetches again; an empty array matches no branch and nothing
                    // happens.
                    if ((districtArray == null) && !NetworkUtils.isNetAvailable(requireActivity())) {
                        AlertDialogUtils.noInternetDialog(getActivity());
                    } else if (districtArray != null && districtArray.length > 0) {
                        showSpinnerDialog(v, districtArray, binding.districtSpinner, getResources().getString(R.string.district), getActivity(), DISTRICT);
                    } else if (districtArray == null && NetworkUtils.isNetAvailable(requireActivity())) {
                        loadDistricts();
                    }
                    break;
                case R.id.division_spinner:
                    // Unlike districts, the lower levels require the network even when their names
                    // are already cached.
                    if (!NetworkUtils.isNetAvailable(requireActivity())) {
                        AlertDialogUtils.noInternetDialog(getActivity());
                    } else if (binding.districtSpinner.getText().toString().equals(getResources().getString(R.string.choose_district))) {
                        AlertDialogUtils.showAlertOkDialog(getActivity(), getResources().getString(R.string.choose_district),getResources().getString(R.string.select_district),getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),getResources().getDrawable(R.drawable.btn_rounded_red),R.drawable.warning_icon);
                    } else if ((divisiontArray == null) && NetworkUtils.isNetAvailable(requireActivity())) {
                        // The first tap after picking a district can land here only while
                        // divisiontArray is still null. Once set, the array is not cleared, so
                        // later taps open the dialog with whatever divisionNameList holds at that
                        // moment.
                        loadDivisions();
                    } else {
                        // The dialog reads divisionNameList, which the district dialog clears and
                        // loadDivisions refills, so it shows the divisions of the district picked
                        // last.
                        showSpinnerDialogValues(v, divisionNameList, binding.divisionSpinner, getResources().getString(R.string.division), getActivity(), DIVISION);
                    }
                    break;
                case R.id.mandal_spinner:
                    if (!NetworkUtils.isNetAvailable(requireActivity())) {
                        AlertDialogUtils.noInternetDialog(getActivity());
                    } else if (binding.districtSpinner.getText().toString().equals(getResources().getString(R.string.choose_district))) {
                        AlertDialogUtils.showAlertOkDialog(getActivity(), getResources().getString(R.string.choose_district),getResources().getString(R.string.select_district),getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),getResources().getDrawable(R.drawable.btn_rounded_red),R.drawable.warning_icon);
                    } else if (binding.divisionSpinner.getText().toString().equals(getResources().getString(R.string.choose_division))) {
                        AlertDialogUtils.showAlertOkDialog(getActivity(), getResources().getString(R.string.choose_division),getResources().getString(R.string.select_division),getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),getResources().getDrawable(R.drawable.btn_rounded_red),R.drawable.warning_icon);
                    } else if (!binding.districtSpinner.getText().toString().equals(getResources().getString(R.string.choose_district)) && binding.divisionSpinner.getText().toString().equals(getResources().getString(R.string.choose_division))) {
                        AlertDialogUtils.showAlertOkDialog(getActivity(), getResources().getString(R.string.choose_division),getResources().getString(R.string.select_division),getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),getResources().getDrawable(R.drawable.btn_rounded_red),R.drawable.warning_icon);
                    } else if ((mandalArray == null) && NetworkUtils.isNetAvailable(requireActivity())) {
                        loadMandals();
                    } else {
                        showSpinnerDialogValues(v, mandalNameList, binding.mandalSpinner, getResources().getString(R.string.mandal), getActivity(), MANDAL);
                    }
                    break;
                case R.id.panchayat_spinner:
                    if (!NetworkUtils.isNetAvailable(requireActivity())) {
                        AlertDialogUtils.noInternetDialog(getActivity());
                    } else if (binding.districtSpinner.getText().toString().equals(getResources().getString(R.string.choose_district))) {
                        AlertDialogUtils.showAlertOkDialog(getActivity(), getResources().getString(R.string.choose_district),getResources().getString(R.string.select_district),getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),getResources().getDrawable(R.drawable.btn_rounded_red),R.drawable.warning_icon);
                    } else if (binding.divisionSpinner.getText().toString().equals(getResources().getString(R.string.choose_division))) {
                        AlertDialogUtils.showAlertOkDialog(getActivity(), getResources().getString(R.string.choose_division),getResources().getString(R.string.select_division),getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),getResources().getDrawable(R.drawable.btn_rounded_red),R.drawable.warning_icon);
                    } else if (binding.mandalSpinner.getText().toString().equals(getResources().getString(R.string.choose_mandal))) {
                        AlertDialogUtils.showAlertOkDialog(getActivity(), getResources().getString(R.string.choose_mandal),getResources().getString(R.string.select_mandal),getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),getResources().getDrawable(R.drawable.btn_rounded_red),R.drawable.warning_icon);
                    } else if ((panchayatArray == null) && NetworkUtils.isNetAvailable(requireActivity())) {
                        // Fetches panchayats only while panchayatArray is null. Later taps show
                        // panchayatNameList as refilled after the most recent mandal pick.
                        loadPanchayats();
                    } else {
                        showSpinnerDialogValues(v, panchayatNameList, binding.panchayatSpinner, getResources().getString(R.string.panchayat), getActivity(), PANCHAYAT);
                    }
                    break;
                case R.id.village_spinner:
                    if (!NetworkUtils.isNetAvailable(requireActivity())) {
                        AlertDialogUtils.noInternetDialog(getActivity());
                    } else if (binding.districtSpinner.getText().toString().equals(getResources().getString(R.string.choose_district))) {
                        AlertDialogUtils.showAlertOkDialog(getActivity(), getResources().getString(R.string.choose_district),getResources().getString(R.string.select_district),getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),getResources().getDrawable(R.drawable.btn_rounded_red),R.drawable.warning_icon);
                    } else if (binding.divisionSpinner.getText().toString().equals(getResources().getString(R.string.choose_division))) {
                        AlertDialogUtils.showAlertOkDialog(getActivity(), getResources().getString(R.string.choose_division),getResources().getString(R.string.select_division),getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),getResources().getDrawable(R.drawable.btn_rounded_red),R.drawable.warning_icon);
                    }else if (binding.mandalSpinner.getText().toString().equals(getResources().getString(R.string.choose_mandal))) {
                        AlertDialogUtils.showAlertOkDialog(getActivity(), getResources().getString(R.string.choose_mandal),getResources().getString(R.string.select_mandal),getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),getResources().getDrawable(R.drawable.btn_rounded_red),R.drawable.warning_icon);
                    } else if (binding.panchayatSpinner.getText().toString().equals(getResources().getString(R.string.choose_panchayat))) {
                        AlertDialogUtils.showAlertOkDialog(getActivity(), getResources().getString(R.string.choose_panchayat),getResources().getString(R.string.select_panchayat),getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),getResources().getDrawable(R.drawable.btn_rounded_red),R.drawable.warning_icon);
                    } else if ((villageArray == null) && NetworkUtils.isNetAvailable(requireActivity())) {
                        // Villages add an extra case beyond the other levels. After a fetch, an
                        // empty list hides the start button and shows a data-sync notice instead
                        // of an empty dialog.
                        loadVillages();
                    } else if (villageNameList != null && !villageNameList.isEmpty()) {
                        showSpinnerDialogValues(v, villageNameList, binding.villageSpinner, getResources().getString(R.string.village), getActivity(), VILLAGE);
                        // The start button is made visible only here, when the village dialog
                        // opens with at least one name, and is hidden again if a later tap finds
                        // the list empty.
                        binding.startSurveyButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.startSurveyButton.setVisibility(View.GONE);
                        AlertDialogUtils.showDataSyncInfoDialog(getContext(), getString(R.string.villages_not_available), getResources().getString(R.string.contact_support));
                    }


                    break;
                // districtArray being non-null but empty means the server returned no districts;
                // this is reported with the same no-permission alert as in the load path. The
                // placeholder checks then run top-down, so the alert names the highest level not
                // yet chosen, and the survey starts only when all five selectors show a chosen
                // value.
                case R.id.start_survey_button:
                    if (districtArray != null && (districtArray.length == 0)) {
                        showNoDataAlertDialog(districtArray);
                    } else if (binding.districtSpinner.getText().toString().equals(getResources().getString(R.string.choose_district))) {
                        AlertDialogUtils.showAlertOkDialog(getActivity(), getResources().getString(R.string.choose_district),getResources().getString(R.string.select_district),getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),getResources().getDrawable(R.drawable.btn_rounded_red),R.drawable.warning_icon);
                    } else if (binding.divisionSpinner.getText().toString().equals(getResources().getString(R.string.choose_division))) {
                        AlertDialogUtils.showAlertOkDialog(getActivity(), getResources().getString(R.string.choose_division),getResources().getString(R.string.select_division),getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),getResources().getDrawable(R.drawable.btn_rounded_red),R.drawable.warning_icon);
                    }else if (binding.mandalSpinner.getText().toString().equals(getResources().getString(R.string.choose_mandal))) {
                        AlertDialogUtils.showAlertOkDialog(getActivity(), getResources().getString(R.string.choose_mandal),getResources().getString(R.string.select_mandal),getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),getResources().getDrawable(R.drawable.btn_rounded_red),R.drawable.warning_icon);
                    } else if (binding.panchayatSpinner.getText().toString().equals(getResources().getString(R.string.choose_panchayat))) {
                        AlertDialogUtils.showAlertOkDialog(getActivity(), getResources().getString(R.string.choose_panchayat),getResources().getString(R.string.select_panchayat),getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),getResources().getDrawable(R.drawable.btn_rounded_red),R.drawable.warning_icon);
                    } else if (binding.villageSpinner.getText().toString().equals(getResources().getString(R.string.choose_village))) {
                        AlertDialogUtils.showAlertOkDialog(getActivity(), getResources().getString(R.string.choose_village),getResources().getString(R.string.select_village),getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),getResources().getDrawable(R.drawable.btn_rounded_red),R.drawable.warning_icon);

                    } else
                        startPanchayatSurvey();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }
    }


    /**
     * Requests the district list for the state id stored in ContextPreferences STATE_ID. A loading
     * indicator is shown before the call. The success path stores names in server order in
     * districtArray; each other callback path shows some alert, and the exit-style alert is used
     * when no error code header is present.
     */
    private void loadDistricts() {
        try {
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());
                return;
            }
            CommonUtils.showLoading(getActivity());
            apiService = HttpClientImpl.createService(APIService.class);
            String state_id=ContextPreferences.getInstance().getString(ContextPreferences.Key.STATE_ID);
            Call<DistrictResult> districtResultCall = apiService.getDistrictResult(state_id);
            // The handler is given the activity and invoked with an empty JsonObject plus the
            // prepared call. Which callback method fires depends on the response it receives.
            apiWrapper = new ApiHandler(getActivity());
            apiWrapper.invokeApi(new JsonObject(), districtResultCall, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    try {
                        // If the body is null, the loop below throws. The exception is only logged
                        // and districtArray keeps its previous value, which leaves it null on the
                        // first load.
                        districtResult = (DistrictResult) response.body();

                        ArrayList<String> districtValues = new ArrayList<>();
                        districtValues.clear();
                        for (CommonDto commonDto : districtResult.getDistrictList()) {
                            districtValues.add(commonDto.getValue());
                        }
                        // Converting to an array marks the district level as fetched for onClick.
                        // A zero-length array still counts as fetched, so no refetch happens on
                        // tap.
                        districtArray = districtValues.toArray(new String[0]);
                        // An empty result raises the no-permission alert. A non-empty one shows
                        // nothing further until the user taps the selector.
                        showNoDataAlertDialog(districtArray);
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onBadRequest(Response<T> response) {
                    try {
                        String errorCode = response.headers().get("ApiErrorCode");
                        if (errorCode != null) {
                            ApiUtils.showErrorCodeAlert(getActivity(), errorCode);
                        } else {
                            // The support payload carries the request URL and the HTTP status code
                            // as a string, alongside an encoded third value.
                            ReportSupport reportSupportPayload = new ReportSupport(response.raw().request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(""));
                            APIError error = ErrorUtils.parseError(response);
                            ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), error.message(), reportSupportPayload);
                        }
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    CommonUtils.hideLoading();
                    AlertDialogUtils.showOKDialog(getActivity(), getResources().getString(R.string.connection_error_caption), t.toString());
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    try {
                        ReportSupport reportSupportPayload = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(""));
                        APIError error = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), error.message(), reportSupportPayload);
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }
    }
    /**
     * A null array means the level was never fetched and produces no alert; only a fetched,
     * zero-length array produces the no-permission alert.
     */
    private void showNoDataAlertDialog(String[] array) throws ActivityException {
        if (array != null && (array.length == 0)) {
            AlertDialogUtils.showAlertCustomDialog(getActivity(), getResources().getString(R.string.no_permission), getResources().getString(R.string.you_have_no_permission_to_start_the_survey));
        }
    }
    /**
     * The list overload has no null check. Its callers pass the field lists, which are created
     * with the fragment and never set to null here.
     */
    private void showNoDataAlertDialog(ArrayList<String> array) throws ActivityException {
        if ((array.size() == 0)) {
            AlertDialogUtils.showAlertCustomDialog(getActivity(), getResources().getString(R.string.no_permission), getResources().getString(R.string.you_have_no_permission_to_start_the_survey));
        }
    }


    /**
     * Requests divisions for selectedDistrictId, which the district dialog sets before calling
     * this. The rest of the request and error flow matches loadDistricts.
     */
    private void loadDivisions() {
        try {
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());
                return;
            }
            CommonUtils.showLoading(getActivity());
            apiService = HttpClientImpl.createService(APIService.class);
            Call<DivisionResult> divisionResultCall = apiService.getDivisionResult(selectedDistrictId);
            apiWrapper = new ApiHandler(getActivity());
            apiWrapper.invokeApi(new JsonObject(), divisionResultCall, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    try {
                        divisionResult = (DivisionResult) response.body();
                        // Clearing first means a fetch after a new district pick replaces the old
                        // names instead of appending to them. The same list object is kept because
                        // the dialog code reads it.
                        divisionNameList.clear();
                        for (CommonDto commonDto : divisionResult.getDivisionList()) {
                            divisionNameList.add(commonDto.getValue());
                        }
                        // The array is a separate snapshot. onClick tests only whether it is null,
                        // while the dialog shows divisionNameList.
                        divisiontArray = divisionNameList.toArray(new String[0]);
                        showNoDataAlertDialog(divisionNameList);
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onBadRequest(Response<T> response) {
                    try {
                        String errorCode = response.headers().get("ApiErrorCode");
                        if (errorCode != null) {
                            ApiUtils.showErrorCodeAlert(getActivity(), errorCode);
                        } else {
                            ReportSupport reportSupportPayload = new ReportSupport(response.raw().request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(""));
                            APIError error = ErrorUtils.parseError(response);
                            ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), error.message(), reportSupportPayload);
                        }
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Wrapped in try so that a failure while showing the dialog, for example after
                    // the fragment has detached, is only logged.
                    try {
                        CommonUtils.hideLoading();
                        AlertDialogUtils.showOKDialog(getActivity(), getResources().getString(R.string.connection_error_caption), t.toString());
                    }
                    catch (Exception e){
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    try {
                        ReportSupport reportSupportPayload = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(""));
                        APIError error = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), error.message(), reportSupportPayload);
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }
    }

    /**
     * Requests mandals for selectedDivisionId. onSuccess parses only when the status equals
     * ApiUtils.HTTP_OK, so a success callback with any other code leaves mandalNameList and
     * mandalArray as they were.
     */
    private void loadMandals() {
        try {
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());
                return;
            }
            CommonUtils.showLoading(getActivity());
            apiService = HttpClientImpl.createService(APIService.class);
            Call<MandalResult> mandalResultCall = apiService.getMandalResult(selectedDivisionId);
            apiWrapper = new ApiHandler(getActivity());
            apiWrapper.invokeApi(new JsonObject(), mandalResultCall, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    try {
                        if (response.code() == ApiUtils.HTTP_OK) {
                            mandalResult = (MandalResult) response.body();

                            mandalNameList.clear();
                            for (CommonDto commonDto : mandalResult.getMandalResult()) {
                                mandalNameList.add(commonDto.getValue());
                            }
                            mandalArray = mandalNameList.toArray(new String[0]);
                            // An empty mandal list gets the same no-permission alert as the other
                            // levels.
                            showNoDataAlertDialog(mandalNameList);
                        }
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onBadRequest(Response<T> response) {
                    try {
                        String errorCode = response.headers().get("ApiErrorCode");
                        if (errorCode != null) {
                            ApiUtils.showErrorCodeAlert(getActivity(), errorCode);
                        } else {
                            ReportSupport reportSupportPayload = new ReportSupport(response.raw().request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(""));
                            APIError error = ErrorUtils.parseError(response);
                            ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), error.message(), reportSupportPayload);
                        }
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    try {
                        CommonUtils.hideLoading();
                        AlertDialogUtils.showOKDialog(getActivity(), getResources().getString(R.string.connection_error_caption), t.toString());
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    try {
                        ReportSupport reportSupportPayload = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(""));
                        APIError error = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), error.message(), reportSupportPayload);
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }
    }

    /**
     * Requests panchayats for selectedMandalId, which the mandal dialog sets just before calling
     * this. The request and error handling match the other load methods.
     */
    private void loadPanchayats() {
        try {
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());
                return;
            }
            CommonUtils.showLoading(getActivity());
            apiService = HttpClientImpl.createService(APIService.class);
            Call<PanchayatResult> panchayatResultCall = apiService.getPanchayatResult(selectedMandalId);
            apiWrapper = new ApiHandler(getActivity());
            apiWrapper.invokeApi(new JsonObject(), panchayatResultCall, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    try {
                        panchayatResult = (PanchayatResult) response.body();
                        // Cleared and refilled in place, as at the other levels, so the panchayat
                        // dialog reads the names from the latest mandal.
                        panchayatNameList.clear();
                        for (CommonDto commonDto : panchayatResult.getPanchayatResult()) {
                            panchayatNameList.add(commonDto.getValue());
                        }
                        panchayatArray = panchayatNameList.toArray(new String[0]);
                        showNoDataAlertDialog(panchayatNameList);
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onBadRequest(Response<T> response) {
                    try {
                        String errorCode = response.headers().get("ApiErrorCode");
                        if (errorCode != null) {
                            ApiUtils.showErrorCodeAlert(getActivity(), errorCode);
                        } else {
                            ReportSupport reportSupportPayload = new ReportSupport(response.raw().request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(""));
                            APIError error = ErrorUtils.parseError(response);
                            ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), error.message(), reportSupportPayload);
                        }
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    CommonUtils.hideLoading();
                    AlertDialogUtils.showOKDialog(getActivity(), getResources().getString(R.string.connection_error_caption), t.toString());
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    try {
                        ReportSupport reportSupportPayload = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(""));
                        APIError error = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), error.message(), reportSupportPayload);
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }
    }

    /**
     * Requests villages for selectedPanchayatId. It declares ActivityException but catches
     * everything itself; the dialog handlers still have to wrap the call because of the declared
     * checked exception.
     */
    private void loadVillages() throws ActivityException {
        try {
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());
                return;
            }
            CommonUtils.showLoading(getActivity());
            apiService = HttpClientImpl.createService(APIService.class);
            Call<VillageResult> villageResultCall = apiService.getVillageResult(selectedPanchayatId);
            apiWrapper = new ApiHandler(getActivity());
            apiWrapper.invokeApi(new JsonObject(), villageResultCall, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    try {
                        villageResult = (VillageResult) response.body();
                        villageNameList.clear();
                        for (CommonDto commonDto : villageResult.getVillageResult()) {
                            villageNameList.add(commonDto.getValue());
                        }
                        villageArray = villageNameList.toArray(new String[0]);
                        // An empty village list triggers the no-permission alert here. Tapping the
                        // village selector afterwards also shows the separate data-sync notice and
                        // hides the start button.
                        showNoDataAlertDialog(villageNameList);
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onBadRequest(Response<T> response) {
                    try {
                        String errorCode = response.headers().get("ApiErrorCode");
                        if (errorCode != null) {
                            ApiUtils.showErrorCodeAlert(getActivity(), errorCode);
                        } else {
                            ReportSupport reportSupportPayload = new ReportSupport(response.raw().request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(""));
                            APIError error = ErrorUtils.parseError(response);
                            ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), error.message(), reportSupportPayload);
                        }
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    CommonUtils.hideLoading();
                    AlertDialogUtils.showOKDialog(getActivity(), getResources().getString(R.string.connection_error_caption), t.toString());
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    try {
                        ReportSupport reportSupportPayload = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(""));
                        APIError error = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), error.message(), reportSupportPayload);
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }
    }

    /**
     * Builds PreferenceHelper STREET_NAMES_STRING from the new server street names plus old names
     * missing from them, with the "others" label appended last. It strips [ and ] and splits on
     * commas, so it expects the bracketed text a Java List's toString gives. Only names from the
     * previous server list carry over, because ContextPreferences keeps just the latest raw list.
     */
    private void updateStreetNames(Dashboard dashboard) {
        if (dashboard.getStreetName() != null) {
            String[] keys = {};
            // The old list is read before the put on the next line overwrites it. Reversing these
            // steps would compare the new list against itself and carry nothing over.
            if (contextPrefs.getString(ContextPreferences.Key.STREET_NAMES_LIST) != null) {
                keys = contextPrefs.getString(ContextPreferences.Key.STREET_NAMES_LIST).replace("[", "").replace("]", "").split(",");
            }
            contextPrefs.put(ContextPreferences.Key.STREET_NAMES_LIST, dashboard.getStreetName().toString());
            String jsonString = contextPrefs.getString(ContextPreferences.Key.STREET_NAMES_LIST).replace("[", "").replace("]", "");
            String[] string = jsonString.split(",");
            StringBuilder modifiedValues = new StringBuilder(jsonString);
            HashSet<String> valuesInString1 = new HashSet<>();
            // Trimmed, lower-cased new names form the lookup set, so old names match regardless of
            // case and spacing. Example: stored "[A, B]" and new [B, C] give keys "A" and " B" and
            // the set {b, c}.
            for (String value : string) {
                valuesInString1.add(value.trim().toLowerCase()); 
            }
            // Keep previously stored street names that the new list doesn't contain
            for (String key : keys) {
                if (!valuesInString1.contains(key.trim().toLowerCase()) && !key.equals(getResources().getString(R.string.others))) {
                    // Continuing the example: "A" is not in {b, c} and is appended, while " B"
                    // trims to "b" and is skipped, giving "B, C,A". The appended old key keeps its
                    // original spacing.
                    modifiedValues.append(",").append(key);
                }
            }
            // The "others" label is added after the merge, giving "B, C,A" plus "," and that
            // label. Old keys equal to the label were skipped above so that it appears once at the
            // end.
            modifiedValues.append(",").append(getResources().getString(R.string.others));
            preferenceHelper.put(PreferenceHelper.Key.STREET_NAMES_STRING, String.valueOf(modifiedValues));
        }
    }

    /**
     * Stores the dashboard returned by the survey-start call across ContextPreferences,
     * DashboardPreference, GeoLocationSharedPreference and PreferenceHelper, then opens the
     * offline-map download screen. Any exception stops the remaining writes and the navigation,
     * because startActivity is the last step; startPanchayatSurvey only logs it.
     */
    private void saveDashBoardResponseInPreferences(Response<?> response) throws ActivityException {
        // The village id is saved before the body is inspected, so it is stored even when
        // processing of the response fails later.
        ContextPreferences.getInstance().put(ContextPreferences.Key.VILLAGE_ID,selectedVillageId);
        Dashboard dashboard = (Dashboard) response.body();
        if (dashboard != null) {
            dashboardPreference.put(DashboardPreference.Key.CURRENT_PANCHAYAT_ID, dashboard.getCurrentPanchayatId());
            dashboardPreference.put(DashboardPreference.Key.TODAY_ASSET_COUNT, dashboard.getTodayAssetCount());
            dashboardPreference.put(DashboardPreference.Key.YESTERDAY_ASSET_COUNT, dashboard.getYesterdayAssetCount());
            dashboardPreference.put(DashboardPreference.Key.WEEK_ASSET_COUNT, dashboard.getWeekAssetCount());
            dashboardPreference.put(DashboardPreference.Key.MONTH_ASSET_COUNT, dashboard.getMonthAssetCount());
            dashboardPreference.put(DashboardPreference.Key.YEAR_ASSET_COUNT, dashboard.getYesterdayAssetCount());
            dashboardPreference.put(DashboardPreference.Key.TOTAL_ASSET_COUNT, dashboard.getTotalAssetCount());
            dashboardPreference.put(DashboardPreference.Key.TOTAL_PANCHAYAT_COUNT, dashboard.getTotalPanchayatCount());
            // getAvgAssetTimeMin and getErrorMultipleOrg are unboxed here, so a null in either
            // field throws and ends the save at this point.
            dashboardPreference.put(DashboardPreference.Key.AVG_ASSET_TIME_MIN, dashboard.getAvgAssetTimeMin().longValue());
            dashboardPreference.put(DashboardPreference.Key.CURRENT_PANCHYAT_ASSET_COUNT, dashboard.getCurrentPanchyatAssetCount());
            dashboardPreference.put(DashboardPreference.Key.CURRENT_PANCHAYAT_HOUSE_COUNT, dashboard.getCurrentPanchayatHouseCount());
            dashboardPreference.put(DashboardPreference.Key.CURRENT_PANCHAYAT_KOLAGARAM_COUNT, dashboard.getCurrentPanchayatKolagaramCount());
            dashboardPreference.put(DashboardPreference.Key.CURRENT_PANCHAYAT_ADVERTISEMENT_COUNT, dashboard.getCurrentPanchayatAdvertisementCount());
            dashboardPreference.put(DashboardPreference.Key.CURRENT_PANCHAYAT_TRADELICENSE_COUNT, dashboard.getCurrentPanchayatTradeLicenseCount());
            dashboardPreference.put(DashboardPreference.Key.CURRENT_PANCHAYAT_AUCTION_COUNT, dashboard.getCurrentPanchayatAuctionCount());
            dashboardPreference.put(DashboardPreference.Key.CURRENT_PANCHAYAT_VACANT_LAND_COUNT, dashboard.getCurrentPanchayatVacantLandCount());
            dashboardPreference.put(DashboardPreference.Key.UPDATED_TIME, dashboard.getUpdatedTime());
            dashboardPreference.put(DashboardPreference.Key.ERROR_MULTIPLE_ORG, dashboard.getErrorMultipleOrg().booleanValue());
            dashboardPreference.put(DashboardPreference.Key.PANCHAYAT_GEO_CODE, dashboard.getPanchayatGeoCode());
            // The panchayat's latitude and longitude are stored as the previous geo location keys
            // in GeoLocationSharedPreference.
            geoLocationSharedPrefs.put(GeoLocationSharedPreference.Key.PREV_GEO_LATTITUDE_KEY, dashboard.getPanchayatLat());
            geoLocationSharedPrefs.put(GeoLocationSharedPreference.Key.PREV_GEO_LONGITUDE_KEY, dashboard.getPanchayatLng());
            dashboardPreference.put(DashboardPreference.Key.VILLAGE_LANDMARK, dashboard.getVillageLandmark());
            dashboardPreference.put(DashboardPreference.Key.VILLAGE_LANDMARK_LAT, dashboard.getVillageLandmarkLat());
            dashboardPreference.put(DashboardPreference.Key.VILLAGE_LANDMARK_LNG, dashboard.getVillageLandmarkLng());
            // Street names are merged only inside the non-null branch, after the counts and
            // landmarks are written.
            updateStreetNames(dashboard);
        }
        // The value is read back from ContextPreferences instead of being used directly, so the
        // block count below is based on whatever the store returns for TARGET_SURVEY_ASSET_COUNT.
        contextPrefs.put(ContextPreferences.Key.TARGET_SURVEY_ASSET_COUNT, dashboard.getTargetSurveyAssetCount());
        int targetSurveyAssetCount = ContextPreferences.getInstance().getInt(ContextPreferences.Key.TARGET_SURVEY_ASSET_COUNT);
        if (targetSurveyAssetCount >= 0) {
            int initialValue = 10;
            // The cast to double keeps the division fractional so that ceil rounds up. Target 250
            // gives ceil(2.5) = 3 and a block count of 13; target 100 gives 11; target 0 gives 10.
            // Integer division would give 2 for 250. A negative target stores no block count.
            int increment = (int) Math.ceil((double) targetSurveyAssetCount / 100);
            int blockNumberCount = initialValue + increment;
            contextPrefs.put(ContextPreferences.Key.BLOCK_NUMBER_COUNT, blockNumberCount);
        }
        dashboardPreference.put(DashboardPreference.Key.LAND_SURVEY_NUMBERS, dashboard.getLandSurveyNumber());
        dashboardPreference.put(DashboardPreference.Key.STATE_NAME_, dashboard.getStateName());
        dashboardPreference.put(DashboardPreference.Key.DISTRICT_NAME_, dashboard.getDistrictName());
        // Division and mandal names are written only when present, so earlier values stay in place
        // otherwise. Missing panchayat and village names overwrite the stored value with "".
        if (dashboard.getDivisionName() != null)
            dashboardPreference.put(DashboardPreference.Key.DIVISION_NAME_, dashboard.getDivisionName());
        if (dashboard.getMandalName() != null)
            dashboardPreference.put(DashboardPreference.Key.MANDAL_NAME_, dashboard.getMandalName());
        if (dashboard.getPanchayatName() != null)
            dashboardPreference.put(DashboardPreference.Key.PANCHAYAT_NAME_, dashboard.getPanchayatName());
        else
            dashboardPreference.put(DashboardPreference.Key.PANCHAYAT_NAME_, "");
        if (dashboard.getVillageName() != null)
            dashboardPreference.put(DashboardPreference.Key.VILLAGE_NAME_, dashboard.getVillageName());
        else
            dashboardPreference.put(DashboardPreference.Key.VILLAGE_NAME_, "");
        // Integer.parseInt throws NumberFormatException for a null or non-numeric count. That
        // skips the map flag and the navigation below, and the caller only logs the failure.
        totalTilesToDownload= Integer.parseInt(dashboard.getTotalSuccessTileCount());
        // Map coordinates are stored only when the list exists and neither the success nor the
        // total tile count is the string "0". In every other case the flag is set to false so the
        // download screen can tell.
        if(dashboard.getGmapsCoordsList() !=null && !Objects.equals(dashboard.getTotalSuccessTileCount(), "0") && !Objects.equals(dashboard.getVillTotalTileCount(), "0")){
            // The three tile counts are stored as the strings the response carried, not as the
            // parsed int.
            ActivityHelper.saveGmapsCoordsList(dashboard.getGmapsCoordsList());
            preferenceHelper.put(PreferenceHelper.Key.IS_OFFLINE_MAPS_COORDINATES_AVAILABLE,true);
            dashboardPreference.put(DashboardPreference.Key.SUCCESS_TILE_COUNT,dashboard.getTotalSuccessTileCount());
            dashboardPreference.put(DashboardPreference.Key.FAILED_TILE_COUNT,dashboard.getTotalFailedTileCount());
            dashboardPreference.put(DashboardPreference.Key.TOTAL_TILE_COUNT,dashboard.getVillTotalTileCount());
        }else {
            preferenceHelper.put(PreferenceHelper.Key.IS_OFFLINE_MAPS_COORDINATES_AVAILABLE,false);
        }
        // The download screen opens in both branches; the IS_OFFLINE_MAPS_COORDINATES_AVAILABLE
        // flag set just above records which branch was taken.
        startActivity(new Intent(getActivity(), DownloadOfflineMapsActivity.class));
    }


    /**
     * Sends selectedPanchayatId and selectedVillageId to the survey-start endpoint. The success
     * path hands the whole response to saveDashBoardResponseInPreferences; the failure paths match
     * the list loaders. onClick calls this only once every selector shows a chosen value.
     */
    private void startPanchayatSurvey() {
        try {
            if (!NetworkUtils.isNetAvailable(getActivity())) {
                AlertDialogUtils.noInternetDialog(getActivity());
                return;
            }
            CommonUtils.showLoading(getActivity());
            apiService = HttpClientImpl.createService(APIService.class);
            Call<Dashboard> startPanchayatSurveyCall = apiService.panchayatSurveyStart(selectedPanchayatId,selectedVillageId);
            apiWrapper = new ApiHandler(getActivity());
            apiWrapper.invokeApi(new JsonObject(), startPanchayatSurveyCall, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    try {
                        // An exception from saving, such as a null unboxing or a bad tile count,
                        // is only logged. The download screen is then not opened and the screen
                        // stays as it was.
                        saveDashBoardResponseInPreferences(response);
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onBadRequest(Response<T> response) {
                    try {
                        String errorCode = response.headers().get("ApiErrorCode");
                        if (errorCode != null) {
                            ApiUtils.showErrorCodeAlert(getActivity(), errorCode);
                        } else {
                            ReportSupport reportSupportPayload = new ReportSupport(response.raw().request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(""));
                            APIError error = ErrorUtils.parseError(response);
                            ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), error.message(), reportSupportPayload);
                        }
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    CommonUtils.hideLoading();
                    AlertDialogUtils.showOKDialog(getActivity(), getResources().getString(R.string.connection_error_caption), t.toString());
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    try {
                        ReportSupport reportSupportPayload = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(""));
                        APIError error = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(getActivity(), response.code(), response.message(), error.message(), reportSupportPayload);
                    } catch (Exception e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }
    }

    /**
     * Opens a single-choice dialog over a snapshot of the given list. The current text is
     * preselected through findIndex; a placeholder gives -1, which checks no item. Picking an item
     * writes it to the clicked view, resolves its id from that level's last result, resets the
     * lower levels and fetches the next level.
     */
    private void showSpinnerDialogValues(View v, ArrayList<String> stringArray, AutoCompleteTextView autoCompleteTextView, String spinnerAlertTitle, Activity activity, String whichLoader) {
        try {
            // The array is taken once when the dialog opens, so the click handler indexes this
            // snapshot even if the list is refilled while the dialog is open.
            String[] array = stringArray.toArray(new String[0]);
            int checkedItem = findIndex(array, autoCompleteTextView.getText().toString());
            final AlertDialog.Builder build = new AlertDialog.Builder(activity);
            build.setTitle(spinnerAlertTitle);
            build.setSingleChoiceItems(array, checkedItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((AutoCompleteTextView) v).setText(array[which]);
                    dialog.dismiss();
                    // The ids and lower levels are reset only when a name matches. With duplicate
                    // names the loop keeps going and the last matching entry's id wins.
                    if (whichLoader.equals(DISTRICT)) {
                        for (CommonDto commonDto : districtResult.getDistrictList()) {
                            if (commonDto.getValue().equals(binding.districtSpinner.getText().toString())) {
                                selectedDistrictId = commonDto.getId();
                                binding.divisionSpinner.setText(getResources().getString(R.string.choose_division));
                                binding.mandalSpinner.setText(getResources().getString(R.string.choose_mandal));
                                binding.panchayatSpinner.setText(getResources().getString(R.string.choose_panchayat));
                                binding.villageSpinner.setText(getResources().getString(R.string.choose_village));
                                divisionNameList.clear();
                                mandalNameList.clear();
                                panchayatNameList.clear();
                                villageNameList.clear();
                                selectedDivisionId = "";
                                selectedMandalId = "";
                                selectedPanchayatId = "";
                                selectedVillageId = "";
                            }
                        }
                        // Runs after the loop even when no name matched, using whatever
                        // selectedDistrictId then holds. Re-picking the same district also
                        // refetches and resets every lower level.
                        loadDivisions();
                    } else if (whichLoader.equals(DIVISION)) {
                        for (CommonDto commonDto : divisionResult.getDivisionList()) {
                            if (commonDto.getValue().equals(binding.divisionSpinner.getText().toString())) {
                                selectedDivisionId = commonDto.getId();
                                binding.mandalSpinner.setText(getResources().getString(R.string.choose_mandal));
                                binding.panchayatSpinner.setText(getResources().getString(R.string.choose_panchayat));
                                binding.villageSpinner.setText(getResources().getString(R.string.choose_village));
                                mandalNameList.clear();
                                panchayatNameList.clear();
                                villageNameList.clear();
                                selectedMandalId = "";
                                selectedPanchayatId = "";
                                selectedVillageId = "";
                            }
                        }
                        // Mandals are fetched for the division id just resolved; mandal, panchayat
                        // and village text, lists and ids were reset inside the match branch
                        // above.
                        loadMandals();
                    } else if (whichLoader.equals(MANDAL)) {
                        for (CommonDto commonDto : mandalResult.getMandalResult()) {
                            if (commonDto.getValue().equals(binding.mandalSpinner.getText().toString())) {
                                selectedMandalId = commonDto.getId();
                                binding.panchayatSpinner.setText(getResources().getString(R.string.choose_panchayat));
                                binding.villageSpinner.setText(getResources().getString(R.string.choose_village));
                                panchayatNameList.clear();
                                villageNameList.clear();
                                selectedPanchayatId = "";
                                selectedVillageId = "";
                            }
                        }
                        // Panchayats are fetched for the new mandal after the panchayat and
                        // village levels have been reset.
                        loadPanchayats();
                    } else if (whichLoader.equals(PANCHAYAT)) {
                        for (CommonDto commonDto : panchayatResult.getPanchayatResult()) {
                            if (commonDto.getValue().equals(binding.panchayatSpinner.getText().toString())) {
                                selectedPanchayatId = commonDto.getId();
                                binding.villageSpinner.setText(getResources().getString(R.string.choose_village));
                                villageNameList.clear();
                                selectedVillageId = "";
                            }
                        }
                        // loadVillages declares the checked ActivityException, which this listener
                        // method cannot throw, so it is rethrown unchecked.
                        try {
                            loadVillages();
                        } catch (ActivityException e) {
                            throw new RuntimeException(e);
                        }
                    } else if (whichLoader.equals(VILLAGE)) {
                        // Village is the last level: only its id is recorded and no fetch follows.
                        // startPanchayatSurvey later sends this id.
                        for (CommonDto commonDto : villageResult.getVillageResult()) {
                            if (commonDto.getValue().equals(binding.villageSpinner.getText().toString())) {
                                selectedVillageId = commonDto.getId();
                            }
                        }
                    }
                }
            });
            build.show();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }
    }

    /**
     * Same dialog and click logic as showSpinnerDialogValues, but it takes an array directly.
     * onClick uses it only for districts. Any change to the cascade or reset rules has to be made
     * in both methods to keep the two paths consistent.
     */
    private void showSpinnerDialog(View v, String[] stringArray, AutoCompleteTextView autoCompleteTextView, String spinnerAlertTitle, Activity activity, String whichLoader) {
        try {
            // Preselects the district currently shown, or no item when the text is still the
            // placeholder and findIndex returns -1.
            int checkedItem = findIndex(stringArray, autoCompleteTextView.getText().toString());
            final AlertDialog.Builder build = new AlertDialog.Builder(activity);
            build.setTitle(spinnerAlertTitle);
            build.setSingleChoiceItems(stringArray, checkedItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((AutoCompleteTextView) v).setText(stringArray[which]);
                    dialog.dismiss();
                    if (whichLoader.equals(DISTRICT)) {
                        for (CommonDto commonDto : districtResult.getDistrictList()) {
                            if (commonDto.getValue().equals(binding.districtSpinner.getText().toString())) {
                                selectedDistrictId = commonDto.getId();
                                binding.divisionSpinner.setText(getResources().getString(R.string.choose_division));
                                binding.mandalSpinner.setText(getResources().getString(R.string.choose_mandal));
                                binding.panchayatSpinner.setText(getResources().getString(R.string.choose_panchayat));
                                binding.villageSpinner.setText(getResources().getString(R.string.choose_village));
                                divisionNameList.clear();
                                mandalNameList.clear();
                                panchayatNameList.clear();
                                villageNameList.clear();
                                selectedDivisionId = "";
                                selectedMandalId = "";
                                selectedPanchayatId = "";
                                selectedVillageId = "";
                            }
                        }
                        // As in the list-based dialog, divisions are fetched after the loop
                        // whether or not a district name matched.
                        loadDivisions();
                    } else if (whichLoader.equals(DIVISION)) {
                        for (CommonDto commonDto : divisionResult.getDivisionList()) {
                            if (commonDto.getValue().equals(binding.divisionSpinner.getText().toString())) {
                                selectedDivisionId = commonDto.getId();
                                binding.mandalSpinner.setText(getResources().getString(R.string.choose_mandal));
                                binding.panchayatSpinner.setText(getResources().getString(R.string.choose_panchayat));
                                binding.villageSpinner.setText(getResources().getString(R.string.choose_village));
                                mandalNameList.clear();
                                panchayatNameList.clear();
                                villageNameList.clear();
                                selectedMandalId = "";
                                selectedPanchayatId = "";
                                selectedVillageId = "";
                            }
                        }
                        loadMandals();
                    } else if (whichLoader.equals(MANDAL)) {
                        for (CommonDto commonDto : mandalResult.getMandalResult()) {
                            if (commonDto.getValue().equals(binding.mandalSpinner.getText().toString())) {
                                selectedMandalId = commonDto.getId();
                                binding.panchayatSpinner.setText(getResources().getString(R.string.choose_panchayat));
                                binding.villageSpinner.setText(getResources().getString(R.string.choose_village));
                                panchayatNameList.clear();
                                villageNameList.clear();
                                selectedPanchayatId = "";
                                selectedVillageId = "";
                            }
                        }
                        loadPanchayats();
                    } else if (whichLoader.equals(PANCHAYAT)) {
                        for (CommonDto commonDto : panchayatResult.getPanchayatResult()) {
                            if (commonDto.getValue().equals(binding.panchayatSpinner.getText().toString())) {
                                selectedPanchayatId = commonDto.getId();
                                binding.villageSpinner.setText(getResources().getString(R.string.choose_village));
                                villageNameList.clear();
                                selectedVillageId = "";
                            }
                        }
                        try {
                            loadVillages();
                        } catch (ActivityException e) {
                            throw new RuntimeException(e);
                        }
                    } else if (whichLoader.equals(VILLAGE)) {
                        for (CommonDto commonDto : villageResult.getVillageResult()) {
                            if (commonDto.getValue().equals(binding.villageSpinner.getText().toString())) {
                                selectedVillageId = commonDto.getId();
                            }
                        }
                    }
                }
            });
            build.show();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(getActivity(), e);
        }
    }


    /**
     * Linear search with equals that returns the first matching index, or -1 when there is no
     * match. ["A","B"] with "B" gives 1; a null t gives -1 because equals(null) is false. A null
     * array or null element throws NullPointerException, which is wrapped in ActivityException and
     * shown by the dialog methods' catch blocks.
     */
    private int findIndex(String[] arr, String t) throws ActivityException {
        try {
            int len = arr.length;
            int i = 0;
            while (i < len) {
                if (arr[i].equals(t)) {
                    return i;
                } else {
                    i = i + 1;
                }
            }
        } catch (Exception e) {
            throw new ActivityException(e);
        }
        return -1;
    }


}
