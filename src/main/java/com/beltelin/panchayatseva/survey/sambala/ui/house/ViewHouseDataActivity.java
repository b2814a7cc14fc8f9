/*
 * Shows a read-only summary of one house survey and, in create or edit mode, writes it to the
 * local database. Three page-mode flags in HouseSharedPreference pick the flow in onCreate: create
 * and edit render the unsaved form values from housePrefs through initSurveyView, while view loads
 * a stored House on the disk executor in fetchHouseData and renders it on the UI thread through
 * setHouseData, including any server error messages attached to it. Saving goes through saveInDb,
 * which builds a House from housePrefs, inserts or updates it off the main thread, then posts back
 * to open the property screen or show a duplicate or error dialog. State moves between screens
 * through singleton preference stores, so page-mode keys and IS_VIEW_TO_MAPS are written here
 * before navigating away.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityViewHouseDataBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.GramSevakActionbar;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.GenderType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.CommercialType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.DrainageType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.ExemptionType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.House;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HouseCategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.LandMeasurementType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.LandRecordType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.RoadType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.ConcessionCategory;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.UiActions;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.family.FamilySharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.MapsActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DatePickerUtil;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.sqlcipher.database.SQLiteConstraintException;

/**
 * Fields hold the preference singletons fetched in onCreate plus values that background runnables
 * hand back to the UI thread.
 */
public class ViewHouseDataActivity extends BaseActivity {
    /**
     * Form state shared with the house form screens; its page-mode keys decide which of the three
     * flows this activity runs, and the edit action rewrites them before leaving.
     */
    HouseSharedPreference housePrefs;
    PreferenceHelper preferenceHelper;
    private AppDatabase mDb;
    /**
     * Owners parsed from the stored house's JSON during an edit save; the exemption branch of
     * saveInDb appends its generated owner to this list.
     */
    List<Citizen> ownerCitizenList = new ArrayList<>();
    /**
     * Written by fetchHouseData on the disk thread and read on the UI thread after the load
     * runnable posts back.
     */
    House houseEntity;
    private Citizen citizen;
    /**
     * Street names split from the comma-separated preference in onCreate; the finish button passes
     * this list to UiActions.updateStreetName.
     */
    ArrayList<String> streetNamesList = new ArrayList<>();
    ActivityViewHouseDataBinding binding;
    /**
     * Set by the background save and read by its UI-thread callback: a true flag stops navigation,
     * and the message is matched against constraint names to choose the duplicate dialog.
     */
    boolean exceptionFlag =false;
    String exceptionMsg="";
    private static final String TAG = "House View";
    String dataExists = "Data already exists!";
    ContextPreferences contextPreferences;
    private FamilySharedPreference familyPrefs;
    /**
     * Filled only by fetchHouseData from the loaded entity, so in create and edit mode both flags
     * stay false; the edit menu action checks them before opening the form.
     */
    private boolean isHouseDataSync = false; //synced means true; un synced means false
    private boolean isHouseDataArchived = false; //archived means true; un archived means false
    /**
     * Fixed owner values that saveInDb uses to build the owner Citizen for houses in the EXEMPTION
     * category; the date string feeds both the database date and the age.
     */
    public static String EXEMPTION_OWNER_AADHAAR_INPUT_TYPE="MANUAL";
    public static String EXEMPTION_OWNER_MOBILE_NUMBER="9000000000";
    public static String EXEMPTION_OWNER_DOB="01-04-1947";
    /**
     * Derived in initSurveyView from the start and end time preferences and stored back as
     * SURVEY_TIME, which saveInDb passes into the House.
     */
    Long surveyTime;
    /**
     * Id of the house being viewed or edited, taken from the intent extra; view mode replaces it
     * with the loaded entity's id, and saveInDb uses it as the key for updates and as the extra
     * for the next screen.
     */
    private String HouseID;
    boolean surveyPendingValue;
    /**
     * Copied from housePrefs in initSurveyView or from the entity in setHouseData; saveInDb passes
     * this field, not the preference, into the House, so a save depends on initSurveyView having
     * run first.
     */
    boolean legalIssueValue;

    /**
     * Binds the layout, fetches the preference singletons, stamps the survey end time, loads
     * street names and then runs one of three flows from the page-mode flags.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content before any of the helpers below touch
        // binding views.
        binding = ActivityViewHouseDataBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            housePrefs = HouseSharedPreference.getInstance();
            familyPrefs = FamilySharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            contextPreferences = ContextPreferences.getInstance();
            // The database handle must be ready before fetchHouseData or saveInDb run, since both
            // read it from the field.
            mDb = AppDatabase.getInstance();
            actionBar.setTitle(getResources().getString(R.string.add_house));
            // Registers the finish button handler in every mode; the handler itself checks that
            // the screen is in create or edit mode before saving.
            initButtonClickListeners();
            // Keeps the soft keyboard hidden whenever this window gains focus, since the screen
            // presents values in labels.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // The end time is written before initSurveyView reads it, so the computed survey
            // duration runs up to the moment this summary opens; in view mode setHouseData later
            // overwrites it with the stored end time.
            housePrefs.put(HouseSharedPreference.Key.SURVEY_END_TIME, PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));

            // Example: a stored value of "Main Road, Temple Street" yields "Main Road" and "Temple
            // Street"; String.split returns one element when there is no comma, so an empty
            // preference adds a single empty name.
            String streetNames = preferenceHelper.getString(PreferenceHelper.Key.STREET_NAMES_STRING);
            for (String value : streetNames.split(",")) {
                streetNamesList.add(value.trim());
            }
            // Create is tested before view and edit, so if more than one flag is set the create
            // flow wins, then view, then edit.
            if (housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_CREATE_PAGE)){
                initSurveyView();
            }else if (housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_VIEW_PAGE)){
                Intent intent = getIntent();
                String HouseID = intent.getStringExtra(Constants.HOUSE_ID);
                this.HouseID = intent.getStringExtra(Constants.HOUSE_ID);
                // The read runs asynchronously; the main layout stays hidden until setHouseData
                // has filled it.
                fetchHouseData(HouseID);
            }else if (housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_EDIT_PAGE)){
                // Edit mode renders the form values from housePrefs exactly like create mode but
                // keeps the intent id, so saveInDb updates the existing row and the next screen
                // receives that id.
                HouseID = getIntent().getStringExtra(Constants.HOUSE_ID);
                initSurveyView();
            }
        } catch (Exception e) {
            // Any setup failure is reported in a dialog instead of ending the activity, so the
            // screen may remain partly filled.
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Renders the unsaved form held in housePrefs, and refreshes SURVEY_TIME, legalIssueValue and
     * surveyPendingValue for a later save.
     */
    private void initSurveyView() {
        try {
            // Both times are the display strings stored in housePrefs; the derived number is kept
            // as a string preference and later copied into the House.
            surveyTime = DateUtils.surveyDateToMilliSeconds(housePrefs.getString(HouseSharedPreference.Key.SURVEY_START_TIME),housePrefs.getString(HouseSharedPreference.Key.SURVEY_END_TIME));
            housePrefs.put(HouseSharedPreference.Key.SURVEY_TIME, String.valueOf(surveyTime));
            // The apartment row is shown only for apartments, and the community row additionally
            // needs a non-null, non-empty community name; a house hides both rows.
            if (housePrefs.getBoolean(HouseSharedPreference.Key.HOUSE_OR_APARTMENT)) {
                binding.houseOrApartmentValueLabel.setText(getResources().getString(R.string.apartment));
                binding.apartmentNameLayout.setVisibility(View.VISIBLE);
                binding.apartmentNameValueLabel.setText(housePrefs.getString(HouseSharedPreference.Key.APARTMENT_NAME));

                if ((housePrefs.getString(HouseSharedPreference.Key.COMMUNITY_NAME) != null) && !Objects.equals(housePrefs.getString(HouseSharedPreference.Key.COMMUNITY_NAME), "")) {
                    binding.communityNameValueLabel.setText(housePrefs.getString(HouseSharedPreference.Key.COMMUNITY_NAME));
                    binding.communityNameLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.communityNameLayout.setVisibility(View.GONE);
                }
            } else {
                binding.houseOrApartmentValueLabel.setText(getResources().getString(R.string.title_house));
                binding.apartmentNameLayout.setVisibility(View.GONE);
                binding.communityNameLayout.setVisibility(View.GONE);
            }
            // Labels take the raw preference strings, so a value missing from housePrefs shows as
            // whatever getString returns for it.
            binding.doornoValueLabel.setText(housePrefs.getString(HouseSharedPreference.Key.DOOR_NUMBER_KEY));
            binding.streetValueLabel.setText(housePrefs.getString(HouseSharedPreference.Key.STREET_KEY));
            binding.gpblockValueLabel.setText(housePrefs.getString(HouseSharedPreference.Key.WARD_NUMBER_KEY));
            binding.siteareaValueLabel.setText(housePrefs.getString(HouseSharedPreference.Key.SITE_AREA_KEY));
            binding.siteAreaLengthValueLabel.setText(housePrefs.getString(HouseSharedPreference.Key.SITE_AREA_LENGTH_KEY));
            binding.siteAreaBreadthValueLabel.setText(housePrefs.getString(HouseSharedPreference.Key.SITE_AREA_BREADTH_KEY));
            binding.landSurveyNumberLabel.setText(housePrefs.getString(HouseSharedPreference.Key.LAND_SURVEY_NUMBER));
            // Type preferences hold enum names; the getStringByEnum helpers turn them into display
            // text for the labels.
            binding.landRecordTypeValueLabel.setText(LandRecordType.getStringByEnum(housePrefs.getString(HouseSharedPreference.Key.LAND_RECORD_TYPE)));
            String landMeasurementType = housePrefs.getString(HouseSharedPreference.Key.LAND_MEASUREMENT_TYPE);
            binding.landMeasurementTypeValue.setText(LandMeasurementType.getStringByEnum(landMeasurementType));
            // Receives the raw enum name, since it compares against LandMeasurementType names to
            // choose which size rows are shown and the measurement title.
            landMeasurementTypeTextChanges(landMeasurementType);
            binding.measurementValueLabel.setText(housePrefs.getString(HouseSharedPreference.Key.MEASUREMENT_VALUE));
            // Stored in the field so saveInDb can pass the legal-issue answer into the House it
            // builds.
            legalIssueValue =housePrefs.getBoolean(HouseSharedPreference.Key.LEGAL_ISSUE);

            if (housePrefs.getBoolean(HouseSharedPreference.Key.LEGAL_ISSUE)) {
                binding.legalIssueValue.setText(getResources().getString(R.string.yes));
            } else {
                binding.legalIssueValue.setText(getResources().getString(R.string.no));
            }
            // The category is kept as the enum name so it can be compared with HouseCategoryType
            // names below.
            String houseCategory = housePrefs.getString(HouseSharedPreference.Key.HOUSE_CATEGORY_KEY);
            binding.houseCategoryValue.setText(HouseCategoryType.getStringByEnum(houseCategory));

            // The sub-category is read with a different enum for each of COMMERCIAL, EXEMPTION and
            // CONCESSION; any other category hides the sub-category row.
            if (HouseCategoryType.COMMERCIAL.name().equals(houseCategory)) {
                binding.houseSubCategoryLayout.setVisibility(View.VISIBLE);
                binding.houseSubCategoryValue.setText(CommercialType.getStringByEnum(housePrefs.getString(HouseSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY)));
            } else if (HouseCategoryType.EXEMPTION.name().equals(houseCategory)) {
                binding.houseSubCategoryLayout.setVisibility(View.VISIBLE);
                binding.houseSubCategoryValue.setText(ExemptionType.getStringByEnum(housePrefs.getString(HouseSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY)));
            } else if (HouseCategoryType.CONCESSION.name().equals(houseCategory)) {
                binding.houseSubCategoryLayout.setVisibility(View.VISIBLE);
                binding.houseSubCategoryValue.setText(ConcessionCategory.getStringByEnum(housePrefs.getString(HouseSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY)));
            } else {
                binding.houseSubCategoryLayout.setVisibility(View.GONE);
            }

            // The photo comes from the PROPERTY_IMAGE key of PreferenceHelper, the same key
            // saveInDb reads when it fills the House image.
            ActivityHelper.loadAndSetImage(PreferenceHelper.Key.PROPERTY_IMAGE, binding.housecaptureimage);
            binding.privatetapsValueLabel.setText(housePrefs.getString(HouseSharedPreference.Key.PRIVATE_TAPS_KEY));
            binding.soakpitsValueLabel.setText(housePrefs.getString(HouseSharedPreference.Key.SOAK_PITS_KEY));
            binding.treesValueLabel.setText(housePrefs.getString(HouseSharedPreference.Key.TREES_KEY));
            binding.ihhlValueLabel.setText(housePrefs.getString(HouseSharedPreference.Key.IHHL_KEY));
            // Drainage and road are enum names too and go through their own display helpers.
            binding.drainageValueLabel.setText(DrainageType.getStringByEnum(housePrefs.getString(HouseSharedPreference.Key.DRAINAGE_KEY)));
            binding.roadValueLabel.setText(RoadType.getStringByEnum(housePrefs.getString(HouseSharedPreference.Key.ROAD_KEY)));
            binding.latitudeValue.setText(housePrefs.getString(HouseSharedPreference.Key.LATITUDE_KEY));
            binding.longitudeValue.setText(housePrefs.getString(HouseSharedPreference.Key.LONGITUDE_KEY));
            // Kept in a field alongside the displayed Yes or No text.
            surveyPendingValue=housePrefs.getBoolean(HouseSharedPreference.Key.SURVEY_PENDING_KEY);

            if (housePrefs.getBoolean(HouseSharedPreference.Key.SURVEY_PENDING_KEY)) {
                binding.surveyPendingValue.setText(getResources().getString(R.string.radioYes));
            } else {
                binding.surveyPendingValue.setText(getResources().getString(R.string.radioNo));
            }
            // Both times are shown as stored strings; the end time is the one stamped in onCreate.
            binding.surveyStartTimeValue.setText(housePrefs.getString(HouseSharedPreference.Key.SURVEY_START_TIME));
            binding.surveyEndTimeValue.setText(housePrefs.getString(HouseSharedPreference.Key.SURVEY_END_TIME));
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Clears IS_VIEW_TO_MAPS, which the show-on-map action sets, before closing the screen.
     */
    @Override
    public void onHomeBackPress() {
        preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, false);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key runs the same path as the home button, and the event is still
        // passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        housePrefs = HouseSharedPreference.getInstance();

        // The edit item appears only in view mode and only when housePrefs marks the house as
        // neither uploaded nor encrypted; the map item is added whatever the mode.
        if (housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_VIEW_PAGE) && !housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_UPLOADED) && !housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_ENCRYPTED)) {
            GramSevakActionbar.setEditOptionMenu(menu);
        }
        GramSevakActionbar.setShowOnMapOption(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case 3: // edit
                    // The menu was built from preference flags, so this second check against the
                    // loaded entity's sync and archive flags blocks editing with a warning dialog.
                    if (isHouseDataSync) {
                        AlertDialogUtils.showAlertOkDialog(ViewHouseDataActivity.this, getResources().getString(R.string.unable_edit_title), getResources().getString(R.string.unable_edit_message),
                                getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                    } else if (isHouseDataArchived) {
                        AlertDialogUtils.showAlertOkDialog(ViewHouseDataActivity.this, getResources().getString(R.string.unable_edit_title), getString(R.string.unable_edit_archived_prop_message),
                                getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                    } else {
                        // Switches the shared page-mode flags to edit before starting the form, so
                        // the form and any later visit to this screen follow the edit flow for
                        // HouseID.
                        preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, false);
                        Intent intent = new Intent(this, HouseFormActivity.class);
                        housePrefs.put(HouseSharedPreference.Key.IS_HOUSE_VIEW_PAGE, false);
                        housePrefs.put(HouseSharedPreference.Key.IS_HOUSE_EDIT_PAGE, true);
                        housePrefs.put(HouseSharedPreference.Key.IS_HOUSE_CREATE_PAGE, false);
                        // The id passed on is the one set from the intent or from the loaded
                        // entity in view mode.
                        intent.putExtra(Constants.HOUSE_ID, HouseID);
                        startActivity(intent);
                    }
                    break;
                case 19: // show on map
                    // Marks the map as opened from this screen and stores the coordinates
                    // currently displayed as the previous geo location, which MapsActivity can
                    // read from GeoLocationSharedPreference.
                    preferenceHelper.put(PreferenceHelper.Key.IS_VIEW_TO_MAPS, true);
                    GeoLocationSharedPreference geoLocationPreferences = GeoLocationSharedPreference.getInstance();
                    geoLocationPreferences.put(GeoLocationSharedPreference.Key.PREV_GEO_LATTITUDE_KEY, binding.latitudeValue.getText().toString());
                    geoLocationPreferences.put(GeoLocationSharedPreference.Key.PREV_GEO_LONGITUDE_KEY, binding.longitudeValue.getText().toString());
                    // The coordinates are taken from the labels as text, so whatever setHouseData
                    // or initSurveyView displayed is what the map receives.
                    startActivity(new Intent(this, MapsActivity.class));
                    break;
                case 4: // finish
                    // Saving is limited to create and edit mode; in view mode this item does
                    // nothing here.
                    if (housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_CREATE_PAGE) || housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_EDIT_PAGE)) {
                        saveInDb();
                    }
                    break;
            }
        } catch (ActivityException e) {
            // Only ActivityException is caught here; saveInDb returns as soon as the work is
            // queued, so save failures arrive later through the UI callback instead.
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Queues the save on the disk executor and returns at once, so callers carry on before the row
     * is written; the outcome is reported later on the UI thread.
     */
    private void saveInDb() throws ActivityException {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            // These values are read when the runnable is constructed, on the calling thread, not
            // when it runs.
            final DashboardPreference dashboardPrefs = DashboardPreference.getInstance();
            final String panchayatName = dashboardPrefs.getString(DashboardPreference.Key.PANCHAYAT_NAME_);
            // Partition JSON copied from the partition table in edit mode; it stays null for a new
            // house and is passed into the House as is.
            String partitionsListStr;
            // Set when the save fails for a reason other than a constraint, so the UI thread can
            // report it instead of moving on.
            Exception saveError;
            // Field initialisers have already run, so the preference values above are the ones
            // present when saveInDb was called.
            @Override
            public void run() {
                try {
                    // Reset at the start of each attempt so a failure from an earlier save doesn't
                    // block navigation after a successful one.
                    exceptionFlag = false;
                    String houseId, citizenId, familyId, ownerDetails;
                    if (housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_EDIT_PAGE)) {
                        // if entity already exists, update
                        Gson gson = new Gson();

                        // Reads partitions with the HOUSE_ID preference as it stands before the
                        // following lines write HouseID into it.
                        partitionsListStr = gson.toJson(mDb.housePartitionsDao().loadAllPartitionsByID(housePrefs.getString(HouseSharedPreference.Key.HOUSE_ID)));

                        houseId = HouseID;
                        // The preference is aligned with the id being edited before the stored row
                        // is read.
                        housePrefs.put(HouseSharedPreference.Key.HOUSE_ID, houseId);
                        House house = mDb.houseDao().loadHouseById(houseId);
                        // Edit keeps the citizen and family ids of the stored row instead of
                        // generating new ones.
                        citizenId = house.getCitizenId();
                        familyId = house.getFamilyId();
                        String ownerCitizenListJson = house.getOwners();

                        // A null owner column leaves ownerDetails null unless the exemption branch
                        // below supplies an owner.
                        if(ownerCitizenListJson != null) {
                            // Owners may be stored as a JSON array or as one object, which is what
                            // the exemption branch below writes; a single object is wrapped, so
                            // {...} becomes [{...}] and both forms parse into a List<Citizen>.
                            if (ownerCitizenListJson.startsWith("[")) {
                                ownerCitizenList = gson.fromJson(ownerCitizenListJson, new TypeToken<List<Citizen>>() {
                                }.getType());
                            } else {
                                JsonElement jsonElement = JsonParser.parseString(ownerCitizenListJson);
                                JsonArray jsonArray = new JsonArray();
                                jsonArray.add(jsonElement);
                                String jsonArrayString = new Gson().toJson(jsonArray);

                                ownerCitizenList = gson.fromJson(jsonArrayString, new TypeToken<List<Citizen>>() {
                                }.getType());
                            }
                            // A list with exactly one owner whose aid equals the panchayat geo
                            // code, the value the exemption branch passes when building its owner,
                            // is dropped: if the category is still EXEMPTION the owner is rebuilt
                            // below, otherwise ownerDetails stays null. Any other list is kept as
                            // stored.
                            if (ownerCitizenList.size() == 1 && Objects.equals(ownerCitizenList.get(0).getAid(), dashboardPrefs.getString(DashboardPreference.Key.PANCHAYAT_GEO_CODE)))
                                ownerDetails = null;
                            else
                                ownerDetails = ownerCitizenListJson;
                        }else
                            ownerDetails = null;
                    } else {
                        // entity doesn't exist so create and insert
                        houseId = housePrefs.getString(HouseSharedPreference.Key.HOUSE_ID);
                        // A new house gets a freshly generated citizen id, an empty family id and
                        // the owner JSON collected by the form.
                        citizenId = Tools.generateUuid();
                        familyId = "";
                        ownerDetails =  housePrefs.getString(HouseSharedPreference.Key.OWNERS_LIST);
                    }
                    // Exemption houses get one generated owner built from the EXEMPTION_OWNER
                    // constants, the panchayat geo code and panchayat name; its JSON replaces
                    // whatever owner details were chosen above.
                    if (housePrefs.getString(HouseSharedPreference.Key.HOUSE_CATEGORY_KEY).equals(HouseCategoryType.EXEMPTION.name())){
                        String dbDate = DateUtils.dbDateFormat(EXEMPTION_OWNER_DOB);
                        // The same fixed date string feeds both the database-format date and the
                        // age passed to the Citizen.
                        int age = DatePickerUtil.getAge(EXEMPTION_OWNER_DOB);
                        Citizen citizen = new Citizen ( citizenId,  EXEMPTION_OWNER_AADHAAR_INPUT_TYPE, dashboardPrefs.getString(DashboardPreference.Key.PANCHAYAT_GEO_CODE),
                                panchayatName, panchayatName, panchayatName, EXEMPTION_OWNER_MOBILE_NUMBER,
                                GenderType.MALE.name(), dbDate, String.valueOf(age));
                        Gson gson = new Gson();
                        ownerCitizenList.add(citizen);
                        // Stored as a single JSON object, not an array, which is why the edit
                        // branch above accepts both shapes.
                        ownerDetails = gson.toJson(citizen);
                    }
                    String propertyImage;
                    // Read from PreferenceHelper, the same key initSurveyView used to show the
                    // photo.
                    propertyImage = PreferenceHelper.getInstance().getString(PreferenceHelper.Key.PROPERTY_IMAGE);

                    // Every other column comes from housePrefs and the other preference stores, so
                    // the saved row reflects the form values rather than the previously stored
                    // entity.
                    House house = new House(houseId, citizenId, familyId, familyPrefs.getString(FamilySharedPreference.Key.HEAD_AADHAR_KEY), housePrefs.getBoolean(HouseSharedPreference.Key.HOUSE_OR_APARTMENT),
                            housePrefs.getString(HouseSharedPreference.Key.APARTMENT_NAME), housePrefs.getString(HouseSharedPreference.Key.COMMUNITY_NAME),
                            housePrefs.getString(HouseSharedPreference.Key.DOOR_NUMBER_KEY), housePrefs.getString(HouseSharedPreference.Key.STREET_KEY),
                            housePrefs.getString(HouseSharedPreference.Key.WARD_NUMBER_KEY), housePrefs.getString(HouseSharedPreference.Key.HOUSE_CATEGORY_KEY),
                            housePrefs.getString(HouseSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY), housePrefs.getString(HouseSharedPreference.Key.SITE_AREA_LENGTH_KEY), housePrefs.getString(HouseSharedPreference.Key.SITE_AREA_BREADTH_KEY),
                            housePrefs.getString(HouseSharedPreference.Key.MEASUREMENT_VALUE), housePrefs.getString(HouseSharedPreference.Key.SITE_AREA_KEY), housePrefs.getString(HouseSharedPreference.Key.LAND_SURVEY_NUMBER),
                            housePrefs.getString(HouseSharedPreference.Key.LAND_RECORD_TYPE), housePrefs.getString(HouseSharedPreference.Key.LAND_MEASUREMENT_TYPE), legalIssueValue,
                            partitionsListStr, housePrefs.getString(HouseSharedPreference.Key.PRIVATE_TAPS_KEY),
                            housePrefs.getString(HouseSharedPreference.Key.IHHL_KEY), housePrefs.getString(HouseSharedPreference.Key.SOAK_PITS_KEY),
                            housePrefs.getString(HouseSharedPreference.Key.TREES_KEY), housePrefs.getString(HouseSharedPreference.Key.DRAINAGE_KEY),
                            housePrefs.getString(HouseSharedPreference.Key.ROAD_KEY), housePrefs.getString(HouseSharedPreference.Key.LATITUDE_KEY),
                            housePrefs.getString(HouseSharedPreference.Key.LONGITUDE_KEY), propertyImage, DashboardPreference.getInstance().getString(DashboardPreference.Key.VILLAGE_NAME_),
                            ContextPreferences.getInstance().getString(ContextPreferences.Key.VILLAGE_ID), false, false, housePrefs.getBoolean(HouseSharedPreference.Key.SURVEY_PENDING_KEY),
                            housePrefs.getString(HouseSharedPreference.Key.SURVEY_START_TIME),
                            housePrefs.getString(HouseSharedPreference.Key.SURVEY_END_TIME), housePrefs.getString(HouseSharedPreference.Key.SURVEY_TIME),housePrefs.getString(HouseSharedPreference.Key.HOUSE_PROPERTY_UNLOCK_ID, ""), "", false, ownerDetails);

                    // Edit updates the row keyed by houseId; create inserts, which raises
                    // SQLiteConstraintException when a unique constraint such as door number or
                    // location is hit.
                    if (housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_EDIT_PAGE)) {
                        // Database id is already set in house entity so update
                        mDb.houseDao().updateHouse(house);
                    } else {
                        // create and insert the house
                        mDb.houseDao().insertHouse(house);
                    }
                    // Clean-up for a house unlocked from a pending property runs only after the
                    // house write succeeds, because a thrown write jumps straight to the catch
                    // blocks.
                    if(housePrefs.getBoolean(HouseSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_HOUSE)){
                        // Both the pending entry and its partitions are keyed by the unlock id
                        // stored in housePrefs.
                        mDb.pendingPropertyDao().deletePendingPropertyById(housePrefs.getString(HouseSharedPreference.Key.HOUSE_PROPERTY_UNLOCK_ID));
                        mDb.housePartitionsDao().deletePartitionByLockedPropID(housePrefs.getString(HouseSharedPreference.Key.HOUSE_PROPERTY_UNLOCK_ID));
                    }
                } catch (SQLiteConstraintException e){
                    // Constraint failures keep the database message so the UI callback can tell a
                    // duplicate door number from a duplicate location.
                    exceptionFlag= true;
                    exceptionMsg= e.getMessage();
                    // Replaces the default text with the localised duplicate message.
                    dataExists =getResources().getString(R.string.house_data_already_exist);
                } catch (Exception e){
                    // Any other failure is logged and reported to Crashlytics and sets
                    // exceptionFlag, so the navigation below does not run and the error is shown.
                    exceptionFlag = true;
                    // The message is cleared so neither constraint check below matches and the
                    // saved exception is shown instead.
                    exceptionMsg = "";
                    saveError = e;
                    Log.i(TAG, e.getMessage());
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    // Recorded as a non-fatal report, since the exception is handled here and the
                    // app keeps running.
                    crashlytics.recordException(e);
                }
                // Views and activity starts must happen on the main thread, so the outcome is
                // posted back and read from the shared fields.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!exceptionFlag) {
                                // On success the property screen opens for the same house id.
                                Intent intent = new Intent(ViewHouseDataActivity.this, CreateHousePropertyActivity.class);
                                // NEW_TASK with CLEAR_TASK replaces the current task, so Back from
                                // the property screen cannot return to this summary or the form
                                // behind it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra(Constants.HOUSE_ID, HouseID);
                                startActivity(intent);
                            } else if(exceptionMsg.contains(Constants.HOUSE_DOOR_NUMBER_CONSTRAINT)){
                                // Door-number duplicate: the entered door number is placed between
                                // the two localised message parts.
                                AlertDialogUtils.showCustomDuplicateAlertDialog(ViewHouseDataActivity.this, getResources().getString(R.string.duplicate_found), PanchayatSevaUtilities.getSpannableString(getResources().getString(R.string.door_number_already_exists), housePrefs.getString(HouseSharedPreference.Key.DOOR_NUMBER_KEY),getResources().getString(R.string.already_exists)));
                            }
                            else if(exceptionMsg.contains(Constants.HOUSE_LATITUDE_LONGITUDE_CONSTRAINT)){
                                // Location duplicate: latitude and longitude are shown on separate
                                // lines joined by the localised word for and.
                                AlertDialogUtils.showCustomDuplicateAlertDialog(ViewHouseDataActivity.this, getResources().getString(R.string.duplicate_found), PanchayatSevaUtilities.getSpannableString(getResources().getString(R.string.vacantland_with_geo_location_already_exists), housePrefs.getString(HouseSharedPreference.Key.LATITUDE_KEY) + "\n" + getResources().getString(R.string.and) + "\n" +housePrefs.getString(HouseSharedPreference.Key.LONGITUDE_KEY),getResources().getString(R.string.already_exists)));
                            }
                            else if (saveError != null) {
                                // Reached for non-constraint failures; a constraint message
                                // matching neither name shows no dialog, because saveError stays
                                // null for it.
                                AlertDialogUtils.exceptionCustomDialog(ViewHouseDataActivity.this, saveError);
                            }
                        } catch (Exception e) {
                            // Errors raised while building a dialog or starting the activity are
                            // reported through the same exception dialog.
                            AlertDialogUtils.exceptionCustomDialog(ViewHouseDataActivity.this, e);
                        }

                    }
                });
            }
        });
    }

    /**
     * Hides the content and shows a loading indicator, reads the house by id on the disk executor,
     * then renders it on the UI thread, where setHouseData hides the indicator and reveals the
     * content.
     */
    private void fetchHouseData(String houseId) {
        binding.viewHouseMainLayout.setVisibility(View.GONE);
        CommonUtils.showLoading(this);
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread; the entity and flags are then read by the
                    // UI-thread runnable below.
                    houseEntity = mDb.houseDao().loadHouseById(houseId);
                    HouseID = houseEntity.getId();
                    // The sync and archive flags captured here drive the checks made when the edit
                    // menu item is chosen.
                    isHouseDataSync = houseEntity.getDataSync();
                    isHouseDataArchived = houseEntity.getIsEncrypted();
                } catch (Exception e) {
                    // A failed read is logged, and the UI callback below is still posted.
                    Log.i(TAG, e.getMessage());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Passes the citizen field along with the entity; setHouseData renders
                            // from the entity.
                            setHouseData(houseEntity, citizen);
                        } catch (ActivityException e) {
                            Log.i(TAG, e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Renders a stored House with the same rules initSurveyView applies to form values, then
     * builds the server error list and reveals the content.
     */
    private void setHouseData(House houseEntity, Citizen citizen) throws ActivityException {
        try {

            // Same visibility rules as the form view: apartment rows for apartments, community row
            // only with a non-empty name.
            if (houseEntity.getApartment()) {
                binding.houseOrApartmentValueLabel.setText(getResources().getString(R.string.apartment));
                binding.apartmentNameLayout.setVisibility(View.VISIBLE);
                binding.apartmentNameValueLabel.setText(houseEntity.getApartmentName());

                if ((houseEntity.getCommunityName() != null) && !Objects.equals(houseEntity.getCommunityName(), "")) {
                    binding.communityNameValueLabel.setText(houseEntity.getCommunityName());
                    binding.communityNameLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.communityNameLayout.setVisibility(View.GONE);
                }
            } else {
                binding.houseOrApartmentValueLabel.setText(getResources().getString(R.string.title_house));
                binding.apartmentNameLayout.setVisibility(View.GONE);
                binding.communityNameLayout.setVisibility(View.GONE);
            }
            // Labels take the entity's stored strings directly; only the enum-based columns go
            // through display helpers.
            binding.doornoValueLabel.setText(houseEntity.getDoorNumber());
            binding.streetValueLabel.setText(houseEntity.getStreetName());
            binding.gpblockValueLabel.setText(houseEntity.getWardNumber());
            binding.siteAreaLengthValueLabel.setText(houseEntity.getSiteAreaLength());
            binding.siteAreaBreadthValueLabel.setText(houseEntity.getSiteAreaBreadth());
            binding.landSurveyNumberLabel.setText(houseEntity.getLandSurveyNumber());
            binding.landRecordTypeValueLabel.setText(LandRecordType.getStringByEnum(houseEntity.getLandRecordType()));
            binding.landMeasurementTypeValue.setText(LandMeasurementType.getStringByEnum(houseEntity.getLandMeasurementType()));
            binding.measurementValueLabel.setText(houseEntity.getLandMeasurementValue());
            // Called with the stored enum name so the size rows and measurement title match the
            // saved measurement type.
            landMeasurementTypeTextChanges(houseEntity.getLandMeasurementType());
            binding.siteareaValueLabel.setText(houseEntity.getSiteArea());
            legalIssueValue=houseEntity.getLegalIssue();
            if(houseEntity.getLegalIssue()){
                binding.legalIssueValue.setText(getResources().getString(R.string.yes));
            }else{
                binding.legalIssueValue.setText(getResources().getString(R.string.no));
            }
            // The category stays an enum name here so the comparisons below can choose the
            // sub-category enum.
            String houseCategory = houseEntity.getHouseCategory();
            binding.houseCategoryValue.setText(HouseCategoryType.getStringByEnum(houseCategory));

            // COMMERCIAL, EXEMPTION and CONCESSION each read the sub-category with their own enum;
            // other categories hide the row.
            if (HouseCategoryType.COMMERCIAL.name().equals(houseCategory)) {
                binding.houseSubCategoryLayout.setVisibility(View.VISIBLE);
                String commercialType = CommercialType.getStringByEnum(houseEntity.getHouseSubCategory());
                binding.houseSubCategoryValue.setText(commercialType);
            } else if (HouseCategoryType.EXEMPTION.name().equals(houseCategory)) {
                binding.houseSubCategoryLayout.setVisibility(View.VISIBLE);
                String exemptionType = ExemptionType.getStringByEnum(houseEntity.getHouseSubCategory());
                binding.houseSubCategoryValue.setText(exemptionType);
            } else if (HouseCategoryType.CONCESSION.name().equals(houseCategory)) {
                binding.houseSubCategoryLayout.setVisibility(View.VISIBLE);
                String concessionType = ConcessionCategory.getStringByEnum(houseEntity.getHouseSubCategory());
                binding.houseSubCategoryValue.setText(concessionType);
            } else {
                binding.houseSubCategoryLayout.setVisibility(View.GONE);
            }

            // The finish button is hidden because a stored house is only viewed here; editing goes
            // through the menu instead.
            binding.houseFinishBtn.setVisibility(View.GONE);
            // The image column holds Base64 text, decoded to bytes and then to a bitmap.
            binding.housecaptureimage.setImageBitmap(ImageUtility.byteArrayToBitmap(PanchayatSevaUtilities.decodeBase64Image(houseEntity.getImage())));
            binding.privatetapsValueLabel.setText(houseEntity.getWaterConnections());
            binding.ihhlValueLabel.setText(houseEntity.getToiletCount());
            binding.soakpitsValueLabel.setText(houseEntity.getSoakPitsCount());
            binding.treesValueLabel.setText(houseEntity.getTreesCount());
            binding.drainageValueLabel.setText(DrainageType.getStringByEnum(houseEntity.getDrainageType()));
            binding.roadValueLabel.setText(RoadType.getStringByEnum(houseEntity.getRoadType()));
            binding.latitudeValue.setText(houseEntity.getLatitude());
            binding.longitudeValue.setText(houseEntity.getLongitude());
            // Kept in a field alongside the displayed Yes or No answer.
            surveyPendingValue=houseEntity.getSurveyPending();
            if (houseEntity.getSurveyPending()) {
                binding.surveyPendingValue.setText(getResources().getString(R.string.radioYes));
            } else {
                binding.surveyPendingValue.setText(getResources().getString(R.string.radioNo));
            }
            binding.surveyStartTimeValue.setText(houseEntity.getSurveyStartTime());
            binding.surveyEndTimeValue.setText(houseEntity.getSurveyEndTime());
            // Copies the stored survey times into housePrefs, replacing the end time stamped in
            // onCreate, so an edit started from here carries the original times.
            housePrefs.put(HouseSharedPreference.Key.SURVEY_START_TIME,  binding.surveyStartTimeValue.getText().toString());
            housePrefs.put(HouseSharedPreference.Key.SURVEY_END_TIME,  binding.surveyEndTimeValue.getText().toString());

            // Server error messages are stored as JSON; the card appears only when that string is
            // non-null and non-empty.
            if (houseEntity.getResponseErrorMsg() != null && !houseEntity.getResponseErrorMsg().isEmpty()) {
                binding.houseResponseMsgCardView.setVisibility(View.VISIBLE);
                // Each map entry adds one row to the end of the error list, and the entry's value
                // chooses the row text.
                PanchayatSevaUtilities.getMapFromJSON(houseEntity.getResponseErrorMsg()).forEach((k, v) -> {
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated without a parent, then attached at the current child count so rows
                    // keep the map's iteration order.
                    View propertyView = layoutInflater.inflate(R.layout.response_error_messgae_list_view, null);
                    binding.responseErrorMsgWidget.addView(propertyView, binding.responseErrorMsgWidget.getChildCount());
                    TextView serverResponseErrorMsgTextView = propertyView.findViewById(R.id.pendingPropResponseErrorMsgText);
                    // With a non-empty key and value, known message keys map to localised strings
                    // and others are shown as sent; an empty value shows the key instead; an empty
                    // key with a non-empty value leaves the row's layout text unchanged.
                    if (!k.isEmpty() && !v.isEmpty()) {
                        // Some keys share a text: the two input-type keys fall through to one
                        // case, and the house name key and the Ukey name key both use the house
                        // name error.
                        switch (v) {
                            case "Org.Survey.Locked.Error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.org_survey_locked_error));
                                break;
                            case "Head.duplicate.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.duplicate_head));
                                break;
                            case "Citizen.form.head.void":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.head_not_found_error));
                                break;
                            case "Family.form.aid.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.family_form_head_aid_error));
                                break;
                            case "Citizen.duplicate.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.duplicate_citizen_error));
                                break;
                            case "Citizen.form.aid.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.citizen_form_aid_error));
                                break;
                            case "Citizen.form.caste.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.citizen_form_caste_error));
                                break;
                            case "Citizen.form.casteGroupType.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.citizen_form_caste_group_type_error));
                                break;
                            case "Citizen.form.casteCategory.mismatch.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.citizen_form_caste_category_mismatch_error));
                                break;
                            case "Citizen.form.name.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.citizen_form_name_error));
                                break;
                            case "Citizen.form.gender.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.citizen_form_gender_error));
                                break;
                            case "Citizen.form.dob.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.citizen_form_dob_error));
                                break;
                            case "Citizen.form.mobile.se.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.citizen_form_mobile_error));
                                break;
                            case "Citizen.form.fsname.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.citizen_form_fsname_error));
                                break;
                            case "Citizen.form.eduQualification.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.citizen_form_edu_qualification_error));
                                break;
                            case "Citizen.form.relationHead.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.no_relation_with_head_error));
                                break;
                            case "Citizen.form.relationHead.se.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.invalid_relation_with_head_error));
                                break;
                            case "Citizen.form.marriedStatus.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.citizen_form_marital_status_error));
                                break;
                            case "Citizen.form.email.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.citizen_form_email_error));
                                break;
                            case "Citizen.form.surname.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.citizen_form_surname_error));
                                break;
                            case "Citizen.form.inputType.api.error":
                            case "BaseForm.form.inputType.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.aadhaar_input_type_error));
                                break;
                            case "Family.form.rationCardType.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.family_form_ration_card_type_error));
                                break;
                            case "Family.form.houseSchemeType.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.family_form_house_scheme_type_error));
                                break;
                            case "Family.form.primaryCrop.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.family_form_primary_crop_error));
                                break;
                            case "Family.form.farmWaterType.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.family_form_farm_water_type_error));
                                break;
                            case "Family.form.drinkWaterType.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.family_form_drinking_water_type_error));
                                break;
                            case "Family.form.noAadhaarCount.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.family_form_number_of_citizen_without_aadhar_card_error));
                                break;
                            case "Family.form.electricityConnections.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_electricity_error));
                                break;
                            case "Family.form.lpgConnectionCount.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_lpg_count_error));
                                break;
                            case "HouseProperty.form.name.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_name_error));
                                break;
                            case "HouseProperty.form.apartmentName.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_apartment_name_error));
                                break;
                            case "HouseProperty.form.block.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_block_error));
                                break;
                            // Keys are matched exactly, so this key and the same key with .error
                            // appended are separate cases with different strings.
                            case "HouseProperty.form.siteArea.exceeded":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_site_area_exceeded_error));
                                break;
                            case "Ukey.failed.name":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_name_error));
                                break;
                            case "HouseProperty.form.houseCategory.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_house_category_error));
                                break;
                            case "HouseProperty.form.location.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_location_error));
                                break;
                            case "HouseProperty.form.roadType.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_road_type_error));
                                break;
                            case "HouseProperty.form.commercialType.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_commercial_type_error));
                                break;
                            case "HouseProperty.form.drainageType.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_drainage_type_error));
                                break;
                            case "HouseProperty.form.siteArea.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_site_area_error));
                                break;
                            case "HouseProperty.form.siteArea.exceeded.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_site_area_exceeds_error));
                                break;
                            case "HouseProperty.form.pvtTap.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_private_taps_error));
                                break;
                            case "HouseProperty.form.soakPitsCount.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_soak_pit_error));
                                break;
                            case "HouseProperty.form.treesCount.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_tree_count_error));
                                break;
                            case "HouseProperty.form.exemptionType.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_exemption_type_error));
                                break;
                            case "HouseProperty.form.concessionType.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_concession_type_error));
                                break;
                            case "HouseProperty.form.taxStart.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_tax_start_error));
                                break;
                            case "HouseProperty.form.landRecordType.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_land_record_type_error));
                                break;
                            case "HouseProperty.form.siteLength.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_site_length_error));
                                break;
                            case "HouseProperty.form.wrong.siteBreadth.exceeded":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_stie_breadth_exceeded_error));
                                break;
                            case "HouseProperty.form.siteBreadth.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_stie_breadth_error));
                                break;
                            case "HouseProperty.form.plingthBreadth.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_plinth_breadth_error));
                                break;
                            case "HouseProperty.form.plingthLength.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_plinth_length_error));
                                break;
                            case "HouseProperty.form.geoLat.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_latitude_error));
                                break;
                            case "HouseProperty.form.geoLng.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_longitude_error));
                                break;
                            case "HouseProperty.form.partitions.empty":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_partitions_empty_error));
                                break;
                            case "HouseProperty.form.wrong.plingthBreadth.type":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_plinth_breadth_type_error));
                                break;
                            case "HouseProperty.form.wrong.plingthLength.type":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_plinth_length_type_error));
                                break;
                            case "HouseProperty.form.wrong.siteLength.exceeded":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_site_length_exceeded_error));
                                break;
                            case "HouseProperty.form.wrong.floor.type":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_floor_type_error));
                                break;
                            case "HouseProperty.form.wrong.roof.type":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_roof_type_error));
                                break;
                            case "HouseProperty.form.toiletCount.error":
                                serverResponseErrorMsgTextView.setText(getResources().getString(R.string.house_form_toilet_count_error));
                                break;

                            // Unrecognised keys are displayed verbatim so new server messages
                            // still appear.
                            default:
                                serverResponseErrorMsgTextView.setText(v);
                                break;
                        }
                    } else if (v.isEmpty()) {
                        // With an empty value the key itself becomes the message.
                        serverResponseErrorMsgTextView.setText(k);
                    }
                });
            } else {
                // No stored errors: the card is hidden so no empty list is shown.
                binding.houseResponseMsgCardView.setVisibility(View.GONE);
            }

            // Hidden only after every row is built, so the content appears fully populated.
            CommonUtils.hideLoading();
            binding.viewHouseMainLayout.setVisibility(View.VISIBLE);
        }catch (Exception e){
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Sets which size rows are shown and the measurement title from the land measurement enum
     * name: LBW shows length and breadth, YARDS shows none of the three, and anything else, null
     * included, shows the single measurement value.
     */
    private void landMeasurementTypeTextChanges(String landMeasurementValue){
        if (LandMeasurementType.LBW.name().equals(landMeasurementValue)) {
            binding.siteLengthLayout.setVisibility(View.VISIBLE);
            binding.siteBreadthLayout.setVisibility(View.VISIBLE);
            binding.measurementValueLayout.setVisibility(View.GONE);
        } else if (LandMeasurementType.YARDS.name().equals(landMeasurementValue)) {
            binding.siteLengthLayout.setVisibility(View.GONE);
            binding.siteBreadthLayout.setVisibility(View.GONE);
            binding.measurementValueLayout.setVisibility(View.GONE);
        } else {
            binding.measurementValueLayout.setVisibility(View.VISIBLE);
            binding.siteLengthLayout.setVisibility(View.GONE);
            binding.siteBreadthLayout.setVisibility(View.GONE);
        }
        String measurementTitle = "";

        // Unknown or null types fall back to the yards title, the same text YARDS gets.
        if (LandMeasurementType.CENTS.name().equals(landMeasurementValue)) {
            measurementTitle = getResources().getString(R.string.site_area_in_cents);
        } else if (LandMeasurementType.GUNTHAS.name().equals(landMeasurementValue)) {
            measurementTitle = getResources().getString(R.string.site_area_in_gunthas);
        } else if (LandMeasurementType.YARDS.name().equals(landMeasurementValue)) {
            measurementTitle = getResources().getString(R.string.site_area_in_yards);
        } else if (LandMeasurementType.SQUARE_FEET.name().equals(landMeasurementValue)) {
            measurementTitle = getResources().getString(R.string.site_area_in_sq_feets);
        } else{
            measurementTitle = getResources().getString(R.string.site_area_in_yards);
        }
        // An asterisk in the title is wrapped in a red font tag before HTML parsing, so a title
        // like "Area in cents*" ends with a red asterisk.
        String finalMeasurementText = measurementTitle.replace("*", "<font color='red'>*</font>");
        binding.measurementValueTitle.setText(Html.fromHtml(finalMeasurementText));

    }

    /**
     * Attaches the finish button handler; the mode check inside means a press in view mode does
     * nothing.
     */
    private void initButtonClickListeners() throws ActivityException {
        try {
            binding.houseFinishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Saving is allowed only in create or edit mode, the same condition the finish
                    // menu item uses.
                    if (housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_CREATE_PAGE)|| housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_EDIT_PAGE)) {
                        try {

                            // saveInDb returns right after queueing, so the street-name update and
                            // the location reset below run whether or not the save later succeeds.
                            saveInDb();
                            UiActions.updateStreetName(streetNamesList);
                            // Clears IS_LOCATION_CAPTURED once a save has been queued.
                            preferenceHelper.put(PreferenceHelper.Key.IS_LOCATION_CAPTURED, false);

                        } catch (Exception e) {
                            // Catches failures raised while queueing or updating street names;
                            // errors from the save itself are shown by its own UI callback.
                            AlertDialogUtils.exceptionCustomDialog(ViewHouseDataActivity.this, e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while attaching the listener is shown in a dialog rather than propagated
            // to onCreate.
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }
}
