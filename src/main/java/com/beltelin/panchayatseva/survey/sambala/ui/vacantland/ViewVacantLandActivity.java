/*
 * Shows one vacant-land record read-only and, in survey or edit mode, lets the surveyor confirm
 * and save it. Three boolean flags in VacantLandSharedPreference pick the mode when the screen is
 * created. View mode loads the record from the database on a disk thread and fills the screen from
 * it. Survey and edit mode fill the same views from values the form left in shared preferences,
 * and they show the finish button. Pressing finish builds a VacantLand from those preferences,
 * refuses a second record at the same coordinates, inserts or updates the record, and returns to
 * the land list. The edit menu item switches the flags to edit mode and reopens the form with the
 * record id.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.vacantland;

import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.VACANT_LAND_ID;
import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.VACANT_LAND_LATITUDE_LONGITUDE_CONSTRAINT;
import static com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences.Key.STREET_NAMES_LIST;
import static com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference.Key.PREV_GEO_LATTITUDE_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference.Key.PREV_GEO_LONGITUDE_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.ADDRESS_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.AREA_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.IS_ENCRYPTED;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_VACANT;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.IS_UPLOADED;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.IS_VACANT_LAND_EDIT_PAGE;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.IS_VACANT_LAND_SURVEY_PAGE;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.IS_VACANT_LAND_VIEW_PAGE;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.LAND_MEASUREMENT_TYPE_VACANT;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.LATITUDE_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.LONGITUDE_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.MEASUREMENT_VALUE;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.OWNERS_LIST;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.SITE_BREADTH_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.SITE_LENGTH_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.SURVEY_EDIT_START_TIME;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.SURVEY_END_TIME;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.SURVEY_PENDING_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.SURVEY_START_TIME;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.SURVEY_TIME;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.TOTAL_SURVEY_TIME;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.VACANT_LAND_CATEGORY;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.VACANT_LAND_NAME_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.VACANT_LAND_PROPERTY_UNLOCK_ID;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.VACANT_LAND_SUB_CATEGORY;
import static com.beltelin.panchayatseva.survey.sambala.ui.vacantland.VacantLandSharedPreference.Key.WARD_NUMBER;
import static com.beltelin.panchayatseva.survey.sambala.utils.DateUtils.convertEditFieldFormat;
import static com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities.displayCurrentTime;
import static com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities.getDateTime;
import static com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities.getSpannableString;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.IS_LOCATION_CAPTURED;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.IS_VIEW_TO_MAPS;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.PROPERTY_IMAGE;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.STREET_NAMES_STRING;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.STREET_NAME_KEY;
import static com.beltelin.panchayatseva.survey.sambala.utils.Tools.generateUuid;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityViewVacantLandBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.GramSevakActionbar;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.AadhaarInputType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.GenderType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.ExemptionType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.LandMeasurementType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.ConcessionCategory;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLand;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLandCategory;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.MapsActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteConstraintException;

/**
 * The activity is its own click listener; initButtonClickListeners registers only the finish
 * button with it.
 */
public class ViewVacantLandActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Database handle from the AppDatabase singleton, used only inside the disk-executor runnables
     * of saveInDb and getvacantLandData.
     */
    private AppDatabase mDb;
    ActivityViewVacantLandBinding binding;
    private static final String TAG = "Vacant Land";
    /**
     * Street names parsed in onCreate from the comma-joined STREET_NAMES_STRING preference;
     * onClick may insert the street just used and writes the whole list back.
     */
    ArrayList<String> streetNamesList = new ArrayList<>();

    /**
     * Outcome of the last saveInDb run, written on the disk thread and read by the UI runnable
     * that the same run posts afterwards; exceptionMsg holds either the duplicate-coordinates
     * marker or an exception message.
     */
    boolean exceptionFlag = false;
    String exceptionMsg = "";
    /**
     * Survey duration computed in initSurveyView and stored as SURVEY_TIME so saveInDb can copy it
     * into the record.
     */
    Long surveyTime;
    /**
     * Preference stores obtained from their singletons in onCreate before any mode branch runs.
     */
    ContextPreferences contextPreferences;
    PreferenceHelper preferenceHelper;
    VacantLandSharedPreference vacantLandSharedPrefs;
    /**
     * Record id taken from the intent in edit mode or from the loaded record in view mode;
     * saveInDb uses it as the key to update, and the edit menu passes it on to the form.
     */
    private String VacantLandID;
    /**
     * Set from the loaded record's sync flag on the disk thread; while true, the edit menu item
     * only shows a warning.
     */
    private boolean isVacantLandDataSync = false;

    /**
     * Assigned in onCreateOptionsMenu, not in onCreate; onClick and the duplicate dialog in
     * saveInDb read it, so they depend on the options menu having been created first.
     */
    VacantLandSharedPreference vacantLandPrefs;

    /**
     * Record loaded in view mode; setPropertyOwnersData reads its owners JSON, so it has to be
     * assigned before that method runs in view mode.
     */
    private VacantLand vacantLand;
    /**
     * Set from the loaded record's getIsEncrypted value; while true, the edit menu item shows the
     * archived-property message instead of opening the form.
     */
    private boolean isVacantLandArchived = false;
    /**
     * Owners decoded from JSON by setPropertyOwnersData; each call replaces the list.
     */
    List<Citizen> ownerCitizenList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityViewVacantLandBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        try {
            mDb = AppDatabase.getInstance();
            vacantLandSharedPrefs = VacantLandSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            contextPreferences = ContextPreferences.getInstance();

            // The end time is stamped as the moment this screen opens; initSurveyView reads it
            // right after to compute the duration, so this put has to come before the mode
            // branches.
            vacantLandSharedPrefs.put(SURVEY_END_TIME, displayCurrentTime(getDateTime()));
            actionBar.setTitle(getResources().getString(R.string.title_vacant_land));

            // Splitting on commas and trimming turns "A, B,Others" into [A, B, Others]; an empty
            // stored string gives one empty entry.
            for (String street : preferenceHelper.getString(STREET_NAMES_STRING).split(",")) {
                streetNamesList.add(street.trim());
            }

            initButtonClickListeners();

            // At most one branch runs, tested in the order view, survey, edit; if none of the
            // flags is set, nothing is loaded into the views.
            if (vacantLandSharedPrefs.getBoolean(IS_VACANT_LAND_VIEW_PAGE)) {
                getvacantLandData(getIntent().getStringExtra(VACANT_LAND_ID));
            } else if (vacantLandSharedPrefs.getBoolean(IS_VACANT_LAND_SURVEY_PAGE)) {
                initSurveyView();
            } else if (vacantLandSharedPrefs.getBoolean(IS_VACANT_LAND_EDIT_PAGE)) {
                // Edit mode keeps the intent's id so that saveInDb updates this record instead of
                // inserting one under a fresh UUID.
                VacantLandID = getIntent().getStringExtra(VACANT_LAND_ID);
                initSurveyView();
            }
            // The finish button shows only in survey or edit mode; view mode stays read-only.
            if ((!vacantLandSharedPrefs.getBoolean(IS_VACANT_LAND_EDIT_PAGE)) && (!vacantLandSharedPrefs.getBoolean(IS_VACANT_LAND_SURVEY_PAGE))) {
                binding.vacantFinishButton.setVisibility(View.GONE);
            } else {
                binding.vacantFinishButton.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(ViewVacantLandActivity.this, e);
        }

    }

    /**
     * Fills the screen from the values the form left in VacantLandSharedPreference and computes
     * the survey time; both survey and edit mode use it.
     */
    private void initSurveyView() throws RemoteViews.ActionException {

        try {
            // Edit mode adds the new editing session to the total that setVacantLandData stored
            // earlier, for example 120000 stored plus a 60000 session gives 180000. A new survey
            // counts only from SURVEY_START_TIME to SURVEY_END_TIME. A missing or non-numeric
            // total makes Long.valueOf throw, and the catch below turns that into the error
            // dialog.
            if (vacantLandSharedPrefs.getBoolean(IS_VACANT_LAND_EDIT_PAGE)) {
                surveyTime = Long.valueOf(vacantLandSharedPrefs.getString(TOTAL_SURVEY_TIME));
                surveyTime = surveyTime + DateUtils.surveyDateToMilliSeconds(vacantLandSharedPrefs.getString(SURVEY_EDIT_START_TIME), vacantLandSharedPrefs.getString(SURVEY_END_TIME));
            } else {
                surveyTime = DateUtils.surveyDateToMilliSeconds(vacantLandSharedPrefs.getString(SURVEY_START_TIME), vacantLandSharedPrefs.getString(SURVEY_END_TIME));
            }

            vacantLandSharedPrefs.put(SURVEY_TIME, String.valueOf(surveyTime));

            // Owner rows come from the OWNERS_LIST JSON here, because the view-mode flag is off on
            // this path.
            setPropertyOwnersData();
            String category = vacantLandSharedPrefs.getString(VACANT_LAND_CATEGORY);
            String categoryLabel = VacantLandCategory.getStringByEnum(category);
            binding.vacantLandCategoryLabel.setText(categoryLabel);

            String subCategory = "";

            // A null or empty sub-category stays as the empty string handed to the label lookups
            // below.
            if (vacantLandSharedPrefs.getString(VACANT_LAND_SUB_CATEGORY) != null && !vacantLandSharedPrefs.getString(VACANT_LAND_SUB_CATEGORY).isEmpty()) {
                subCategory = vacantLandSharedPrefs.getString(VACANT_LAND_SUB_CATEGORY);
            }

            // Exemption and panchayat land carry no owner section, so both the rows and their
            // title are hidden.
            if (VacantLandCategory.EXEMPTION.name().equals(category) || VacantLandCategory.PANCHAYAT.name().equals(category)) {
                binding.ownerDetailsLayout.setVisibility(View.GONE);
                binding.layoutOwnerDetailsTitle.setVisibility(View.GONE);
            } else {
                binding.ownerDetailsLayout.setVisibility(View.VISIBLE);
                binding.layoutOwnerDetailsTitle.setVisibility(View.VISIBLE);
            }

            // Only concession and exemption land have a sub-category row, and each is decoded
            // through its own enum.
            if (VacantLandCategory.CONCESSION.name().equals(category)) {
                binding.vacantLandSubCategoryLayout.setVisibility(View.VISIBLE);
                String subCategoryLabel = ConcessionCategory.getStringByEnum(subCategory);
                binding.vacantLandSubCategoryLabel.setText(subCategoryLabel);
            } else if (VacantLandCategory.EXEMPTION.name().equals(category)) {
                binding.vacantLandSubCategoryLayout.setVisibility(View.VISIBLE);
                String subCategoryLabel = ExemptionType.getStringByEnum(subCategory);
                binding.vacantLandSubCategoryLabel.setText(subCategoryLabel);
            } else {
                binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
            }

            // Values are shown as the stored strings, with no formatting.
            binding.vacantLandStreetNameLabel.setText(vacantLandSharedPrefs.getString(ADDRESS_KEY));
            binding.gpblockValueLabel.setText(vacantLandSharedPrefs.getString(WARD_NUMBER));
            binding.vacantLandAreaLabel.setText(vacantLandSharedPrefs.getString(AREA_KEY));
            binding.latitudeLabel.setText(vacantLandSharedPrefs.getString(LATITUDE_KEY));
            binding.longitudeLabel.setText(vacantLandSharedPrefs.getString(LONGITUDE_KEY));
            binding.surveyStartTimeLabel.setText(vacantLandSharedPrefs.getString(SURVEY_START_TIME));
            binding.surveyEndTimeLabel.setText(vacantLandSharedPrefs.getString(SURVEY_END_TIME));
            // The photo is read through the PROPERTY_IMAGE preference, whereas view mode decodes
            // it from the stored record.
            ActivityHelper.loadAndSetImage(PreferenceHelper.Key.PROPERTY_IMAGE, binding.vacantLandCaptureimage);

            String measurementType = vacantLandSharedPrefs.getString(LAND_MEASUREMENT_TYPE_VACANT);
            binding.landMeasurementTypeValue.setText(LandMeasurementType.getStringByEnum(measurementType));
            // Decides which measurement rows are visible and sets their title before the values
            // below are filled.
            landMeasurementTypeTextChanges(measurementType);
            binding.measurementValueLabel.setText(vacantLandSharedPrefs.getString(MEASUREMENT_VALUE));
            binding.siteAreaLengthValueLabel.setText(vacantLandSharedPrefs.getString(SITE_LENGTH_KEY));
            binding.siteAreaBreadthValueLabel.setText(vacantLandSharedPrefs.getString(SITE_BREADTH_KEY));

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(ViewVacantLandActivity.this, e);
        }
    }

    /**
     * Shows the input rows that match a measurement type and titles the area value for that unit.
     * LBW shows length and breadth, YARDS hides all three rows, and any other value, null
     * included, shows the single measurement row.
     */
    private void landMeasurementTypeTextChanges(String landMeasurementTypeEnum) {
        if (LandMeasurementType.LBW.name().equals(landMeasurementTypeEnum)) {
            binding.siteLengthLayout.setVisibility(View.VISIBLE);
            binding.siteBreadthLayout.setVisibility(View.VISIBLE);
            binding.measurementValueLayout.setVisibility(View.GONE);
        } else if (LandMeasurementType.YARDS.name().equals(landMeasurementTypeEnum)) {
            binding.siteLengthLayout.setVisibility(View.GONE);
            binding.siteBreadthLayout.setVisibility(View.GONE);
            binding.measurementValueLayout.setVisibility(View.GONE);
        } else {
            binding.measurementValueLayout.setVisibility(View.VISIBLE);
            binding.siteLengthLayout.setVisibility(View.GONE);
            binding.siteBreadthLayout.setVisibility(View.GONE);
        }
        // The title follows CENTS, GUNTHAS, YARDS and SQUARE_FEET and falls back to the yards
        // string for anything else. Each asterisk is wrapped in a red font tag so that
        // Html.fromHtml renders it red.
        String measurementTitle = (LandMeasurementType.CENTS.name().equals(landMeasurementTypeEnum)
                ? getResources().getString(R.string.site_area_in_cents)
                : LandMeasurementType.GUNTHAS.name().equals(landMeasurementTypeEnum)
                ? getResources().getString(R.string.site_area_in_gunthas)
                : LandMeasurementType.YARDS.name().equals(landMeasurementTypeEnum)
                ? getResources().getString(R.string.site_area_in_yards)
                : LandMeasurementType.SQUARE_FEET.name().equals(landMeasurementTypeEnum)
                ? getResources().getString(R.string.site_area_in_sq_feets)
                : getResources().getString(R.string.site_area_in_yards))

                .replace("*", "<font color='red'>*</font>");

        binding.measurementValueTitle.setText(Html.fromHtml(measurementTitle));
    }

    /**
     * Builds one inflated row per owner under ownerDetailsLayout, numbered from 1. In view mode
     * the owners JSON comes from the loaded record, otherwise from OWNERS_LIST. A null string
     * leaves the list empty and adds no rows. Rows are appended, so each call adds a further set.
     */
    public void setPropertyOwnersData() {
        try {
            ownerCitizenList = new ArrayList<>();
            String owners;
            if (vacantLandSharedPrefs.getBoolean(IS_VACANT_LAND_VIEW_PAGE)) {
                owners = vacantLand.getOwners();
            } else {
                owners = vacantLandSharedPrefs.getString(OWNERS_LIST);
            }

            if (owners != null) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic List<Citizen> type, so Gson
                // decodes each element as a Citizen rather than as a map.
                Type listType = new TypeToken<List<Citizen>>() {
                }.getType();
                ownerCitizenList = gson.fromJson(owners, listType);
            }
            int ownerNumber = 1;

            for (int i = 0; i < ownerCitizenList.size(); i++) {

                LayoutInflater inflaterAddProperty = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View viewLayoutListAddProperty = inflaterAddProperty.inflate(R.layout.activity_view_vacantland_owner, null);


                // Adding at getChildCount() appends, which keeps the rows in list order after any
                // existing children.
                binding.ownerDetailsLayout.addView(viewLayoutListAddProperty, binding.ownerDetailsLayout.getChildCount());


                TextView ownerDetailsText = (TextView) viewLayoutListAddProperty.findViewById(R.id.ownerDetails);
                TextView aadharInputTypeText = (TextView) viewLayoutListAddProperty.findViewById(R.id.aadharInputTypeLabel);
                TextView ownerAliveText = (TextView) viewLayoutListAddProperty.findViewById(R.id.ownerAliveValue);
                TextView isAadhaarAvailableText = (TextView) viewLayoutListAddProperty.findViewById(R.id.isAadhaarAvailableLabel);
                LinearLayout isAadhaarAvailableLayout = (LinearLayout) viewLayoutListAddProperty.findViewById(R.id.isAadhaarAvailableLabelLayout);
                TextView aadharNumberText = (TextView) viewLayoutListAddProperty.findViewById(R.id.aadharNumberLabel);
                TextView nameText = (TextView) viewLayoutListAddProperty.findViewById(R.id.nameLabel);
                TextView surNameText = (TextView) viewLayoutListAddProperty.findViewById(R.id.surNameLabel);
                TextView fatherOrSpouseText = (TextView) viewLayoutListAddProperty.findViewById(R.id.fatherOrSpouseLabel);
                TextView mobileText = (TextView) viewLayoutListAddProperty.findViewById(R.id.mobileLabel);
                TextView dobText = (TextView) viewLayoutListAddProperty.findViewById(R.id.dobLabel);
                TextView ageText = (TextView) viewLayoutListAddProperty.findViewById(R.id.ageLabel);
                TextView genderText = (TextView) viewLayoutListAddProperty.findViewById(R.id.genderLabel);

                // The heading is the list_owner string plus the running number, so the second
                // owner gets 2.
                ownerDetailsText.setText(getResources().getString(R.string.list_owner) + " " + ownerNumber);
                // Enum-valued fields are shown through each enum's getStringByEnum label, and the
                // date of birth goes through convertEditFieldFormat.
                aadharInputTypeText.setText(AadhaarInputType.getStringByEnum(ownerCitizenList.get(i).getAadhaarInputType()));
                aadharNumberText.setText(ownerCitizenList.get(i).getAid());
                nameText.setText(ownerCitizenList.get(i).getName());
                surNameText.setText(ownerCitizenList.get(i).getSurname());
                fatherOrSpouseText.setText(ownerCitizenList.get(i).getFsname());
                mobileText.setText(ownerCitizenList.get(i).getMobile());
                dobText.setText(convertEditFieldFormat(ownerCitizenList.get(i).getDob()));
                ageText.setText(ownerCitizenList.get(i).getAge());
                genderText.setText(GenderType.getStringByEnum(ownerCitizenList.get(i).getGender()));
                if (ownerCitizenList.get(i).getIsAadhaarAvailable()) {
                    isAadhaarAvailableText.setText(getResources().getString(R.string.yes));
                } else {
                    isAadhaarAvailableText.setText(getResources().getString(R.string.no));
                }
                // The Aadhaar-available row stays only for deceased owners; for living owners it
                // is hidden after its text is set.
                if (ownerCitizenList.get(i).getDead()) {
                    ownerAliveText.setText(getResources().getString(R.string.no));
                } else {
                    ownerAliveText.setText(getResources().getString(R.string.yes));
                    isAadhaarAvailableLayout.setVisibility(View.GONE);
                }
                ownerNumber++;
            }

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(ViewVacantLandActivity.this, e);
        }
    }

    /**
     * Clears the map-navigation flag that the show-on-map action sets, then closes this screen.
     */
    @Override
    public void onHomeBackPress() {
        preferenceHelper.put(IS_VIEW_TO_MAPS, false);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the action-bar home button and is then still passed
        // to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        try {
            vacantLandPrefs = VacantLandSharedPreference.getInstance();
            // The edit item is added only in view mode, and only when the preferences mark the
            // record as neither uploaded nor encrypted. The show-on-map item is always added.
            // Exceptions are ignored, so the base implementation is still called.
            if ((vacantLandSharedPrefs.getBoolean(IS_VACANT_LAND_VIEW_PAGE) && (!vacantLandPrefs.getBoolean(IS_UPLOADED) && !vacantLandPrefs.getBoolean(IS_ENCRYPTED)))) {
                GramSevakActionbar.setEditOptionMenu(menu);
            }
            GramSevakActionbar.setShowOnMapOption(menu);

        } catch (Exception e) {
        }
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                // edit option
                case 3:

                    // The checks use the flags set when the record was loaded: a synced record is
                    // refused first, then an archived one.
                    if (isVacantLandDataSync) {
                        AlertDialogUtils.showAlertCustomDialog(ViewVacantLandActivity.this, getResources().getString(R.string.unable_edit_title), getResources().getString(R.string.unable_edit_message));
                    } else if (isVacantLandArchived) {
                        AlertDialogUtils.showAlertCustomDialog(ViewVacantLandActivity.this, getResources().getString(R.string.unable_edit_title), getString(R.string.unable_edit_archived_prop_message));
                    } else {
                        // The three mode flags are rewritten to edit mode before the form opens,
                        // and the record id travels in the intent.
                        preferenceHelper.put(IS_VIEW_TO_MAPS, false);
                        Intent vacantLandActivITY = new Intent(ViewVacantLandActivity.this, VacantLandFormActivity.class);
                        vacantLandSharedPrefs.put(IS_VACANT_LAND_EDIT_PAGE, true);
                        vacantLandSharedPrefs.put(IS_VACANT_LAND_SURVEY_PAGE, false);
                        vacantLandSharedPrefs.put(IS_VACANT_LAND_VIEW_PAGE, false);
                        vacantLandActivITY.putExtra(VACANT_LAND_ID, VacantLandID);
                        startActivity(vacantLandActivITY);

                    }
                    break;
                // show on map option
                case 19:
                    // The coordinates handed to the map are the ones currently displayed, copied
                    // from the label text.
                    preferenceHelper.put(IS_VIEW_TO_MAPS, true);
                    GeoLocationSharedPreference geoLocationPref = GeoLocationSharedPreference.getInstance();

                    geoLocationPref.put(PREV_GEO_LATTITUDE_KEY, binding.latitudeLabel.getText().toString());
                    geoLocationPref.put(PREV_GEO_LONGITUDE_KEY, binding.longitudeLabel.getText().toString());
                    Intent intentToMap = new Intent(ViewVacantLandActivity.this, MapsActivity.class);
                    startActivity(intentToMap);
                    break;
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(ViewVacantLandActivity.this, e);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the previewed land on the disk executor and reports the outcome on the UI thread. The
     * id is the kept VacantLandID in edit mode or a fresh UUID otherwise. The record is refused
     * when any stored land with a different id has the same latitude and longitude strings.
     */
    private void saveInDb() throws ActivityException {

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    exceptionFlag = false;
                    String propertyImage = PreferenceHelper.getInstance().getString(PROPERTY_IMAGE);
                    String landId = vacantLandSharedPrefs.getBoolean(IS_VACANT_LAND_EDIT_PAGE) ? VacantLandID : generateUuid();
                    // Every field comes from the form's preferences, plus the village name and id
                    // from the dashboard and context preferences. Constructor arguments are
                    // positional, so their order has to match the VacantLand constructor.
                    VacantLand vacantlandList = new VacantLand(landId, vacantLandSharedPrefs.getString(VACANT_LAND_CATEGORY), vacantLandSharedPrefs.getString(VACANT_LAND_SUB_CATEGORY), vacantLandSharedPrefs.getString(VACANT_LAND_NAME_KEY), vacantLandSharedPrefs.getString(ADDRESS_KEY), vacantLandSharedPrefs.getString(WARD_NUMBER), vacantLandSharedPrefs.getString(LAND_MEASUREMENT_TYPE_VACANT), vacantLandSharedPrefs.getString(SITE_LENGTH_KEY), vacantLandSharedPrefs.getString(SITE_BREADTH_KEY), vacantLandSharedPrefs.getString(MEASUREMENT_VALUE), vacantLandSharedPrefs.getString(AREA_KEY), vacantLandSharedPrefs.getString(LATITUDE_KEY), vacantLandSharedPrefs.getString(LONGITUDE_KEY), propertyImage, DashboardPreference.getInstance().getString(DashboardPreference.Key.VILLAGE_NAME_), ContextPreferences.getInstance().getString(ContextPreferences.Key.VILLAGE_ID), false, false, vacantLandSharedPrefs.getBoolean(SURVEY_PENDING_KEY), vacantLandSharedPrefs.getString(SURVEY_START_TIME), vacantLandSharedPrefs.getString(SURVEY_END_TIME), vacantLandSharedPrefs.getString(SURVEY_TIME), vacantLandSharedPrefs.getString(VACANT_LAND_PROPERTY_UNLOCK_ID, ""), "", false, vacantLandSharedPrefs.getString(OWNERS_LIST)
                    );

                    // The duplicate check compares coordinates as exact strings. A new record at
                    // "12.91","74.85" clashes with any stored one at that pair, while an edited
                    // record skips itself through the case-insensitive id comparison.
                    List<VacantLand> vacantLands = mDb.vacantLandDao().loadAllVacantLands();
                    for (VacantLand value : vacantLands) {
                        if (value.getLatitude().equals(vacantlandList.getLatitude()) && value.getLongitude().equals(vacantlandList.getLongitude()) && (!value.getId().equalsIgnoreCase(vacantlandList.getId()))) {
                            exceptionFlag = true;
                            exceptionMsg = VACANT_LAND_LATITUDE_LONGITUDE_CONSTRAINT;
                            break;

                        }
                    }
                    // Edit mode updates and survey mode inserts. With neither flag set nothing is
                    // written, but exceptionFlag stays false, so the screen still returns to the
                    // list.
                    if (vacantLandSharedPrefs.getBoolean(IS_VACANT_LAND_EDIT_PAGE) && exceptionFlag==false) {
                        mDb.vacantLandDao().updateVacantLand(vacantlandList);
                    } else if (vacantLandSharedPrefs.getBoolean(IS_VACANT_LAND_SURVEY_PAGE) && exceptionFlag==false) {
                        mDb.vacantLandDao().insertVacantLand(vacantlandList);
                    }

                    // A survey started from a locked pending property removes that pending entry
                    // by its unlock id once the record has been saved.
                    if (vacantLandSharedPrefs.getBoolean(IS_FROM_LOCKED_PROPERTY_VACANT) && exceptionFlag == false) {
                        mDb.pendingPropertyDao().deletePendingPropertyById(vacantLandSharedPrefs.getString(VACANT_LAND_PROPERTY_UNLOCK_ID));
                    }
                } catch (SQLiteConstraintException e) {
                    exceptionFlag = true;
                    exceptionMsg = e.getMessage();
                } catch (Exception e) {
                    exceptionFlag = true;
                    exceptionMsg = String.valueOf(e.getMessage());
                    Log.i(TAG, exceptionMsg);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // The UI runnable is posted after every outcome and reads the flag and message set
                // above on this same thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (exceptionFlag == false) {
                                Intent homeActivity = new Intent(ViewVacantLandActivity.this, VacantLandListActivity.class);
                                // On success the list screen opens as the root of a new task with
                                // the back stack cleared, and this screen finishes.
                                homeActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(homeActivity);
                                finish();
                            } else {
                                if (exceptionMsg.contains(VACANT_LAND_LATITUDE_LONGITUDE_CONSTRAINT)) {
                                    // The duplicate dialog shows latitude and longitude from
                                    // preferences, one per line, with the localized "and" between
                                    // them.
                                    AlertDialogUtils.showCustomDuplicateAlertDialog(ViewVacantLandActivity.this, getResources().getString(R.string.duplicate_found), getSpannableString(getResources().getString(R.string.vacantland_with_geo_location_already_exists), vacantLandPrefs.getString(LATITUDE_KEY) + "\n" + getResources().getString(R.string.and) + "\n" + vacantLandPrefs.getString(LONGITUDE_KEY), getResources().getString(R.string.already_exists)));

                                } else {
                                    // Any other failure, constraint errors included, is wrapped in
                                    // a new Exception that carries the saved message.
                                    AlertDialogUtils.exceptionCustomDialog(ViewVacantLandActivity.this, new Exception(exceptionMsg));
                                }
                            }
                        } catch (Exception e) {
                            AlertDialogUtils.exceptionCustomDialog(ViewVacantLandActivity.this, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Hides the main layout behind a loading indicator, loads one record by id on the disk thread,
     * and fills the screen on the UI thread. The sync and archived flags that gate the edit menu
     * are set from the fetched record.
     */
    private void getvacantLandData(String vacantLandId) {
        try {
            binding.viewVacantLandMainLayout.setVisibility(View.GONE);
            CommonUtils.showLoading(ViewVacantLandActivity.this);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // vacantLand is assigned before setVacantLandData runs, which
                    // setPropertyOwnersData needs in view mode.
                    vacantLand = mDb.vacantLandDao().fetchVacantLandById(vacantLandId);
                    isVacantLandDataSync = vacantLand.getDataSync();
                    isVacantLandArchived = vacantLand.getIsEncrypted();
                    System.out.println("vacantLandList: " + vacantLand.getId());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                setVacantLandData(vacantLand);
                            } catch (Exception e) {
                                // setVacantLandData shows a dialog for its own failures, so only
                                // errors that escape it reach this printout.
                                e.printStackTrace();
                            }

                        }
                    });
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(ViewVacantLandActivity.this, e);
        }
    }

    /**
     * Fills every view from a stored record, adds the owner rows and lists any server validation
     * messages. It ends by hiding the loading indicator and showing the main layout that
     * getvacantLandData hid.
     */
    private void setVacantLandData(VacantLand vacantLandList) throws Exception {
        try {
            VacantLandID = vacantLandList.getId();
            // The image is stored as Base64; it is decoded to bytes here and turned into a bitmap
            // further down.
            byte[] decodedByte = PanchayatSevaUtilities.decodeBase64Image(vacantLandList.getImage());
            String category = vacantLandList.getVacantLandCategory();
            String categoryLabel = VacantLandCategory.getStringByEnum(category);
            binding.vacantLandCategoryLabel.setText(categoryLabel);
            String subCategory = "";
            if (vacantLandList.getVacantLandSubCategory() != null && !vacantLandList.getVacantLandSubCategory().isEmpty()) {
                subCategory = vacantLandList.getVacantLandSubCategory();
            }

            // There is no else branch: for other categories the owner section keeps the visibility
            // it already has.
            if (VacantLandCategory.EXEMPTION.name().equals(category) || VacantLandCategory.PANCHAYAT.name().equals(category)) {
                binding.ownerDetailsLayout.setVisibility(View.GONE);
                binding.layoutOwnerDetailsTitle.setVisibility(View.GONE);
            }

            if (VacantLandCategory.CONCESSION.name().equals(category)) {
                binding.vacantLandSubCategoryLayout.setVisibility(View.VISIBLE);
                String subCategoryLabel = ConcessionCategory.getStringByEnum(subCategory);
                binding.vacantLandSubCategoryLabel.setText(subCategoryLabel);
            } else if (VacantLandCategory.EXEMPTION.name().equals(category)) {
                binding.vacantLandSubCategoryLayout.setVisibility(View.VISIBLE);
                String subCategoryLabel = ExemptionType.getStringByEnum(subCategory);
                binding.vacantLandSubCategoryLabel.setText(subCategoryLabel);
            } else {
                binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
            }
            // Called here because the record, and with it the owners JSON, is already held in
            // vacantLand.
            setPropertyOwnersData();
            binding.vacantLandStreetNameLabel.setText(vacantLandList.getAddress());
            binding.gpblockValueLabel.setText(vacantLandList.getWardNumber());
            binding.landMeasurementTypeValue.setText(LandMeasurementType.getStringByEnum(vacantLandList.getLandMeasurementType()));
            landMeasurementTypeTextChanges(vacantLandList.getLandMeasurementType());
            binding.siteAreaLengthValueLabel.setText(vacantLandList.getSiteLength());
            binding.siteAreaBreadthValueLabel.setText(vacantLandList.getSiteBreadth());
            binding.measurementValueLabel.setText(vacantLandList.getLandMeasurementValue());
            binding.vacantLandAreaLabel.setText(vacantLandList.getArea());
            binding.latitudeLabel.setText(vacantLandList.getLatitude());
            binding.longitudeLabel.setText(vacantLandList.getLongitude());
            binding.vacantLandCaptureimage.setImageBitmap(ImageUtility.byteArrayToBitmap(decodedByte));
            binding.surveyStartTimeLabel.setText(vacantLandList.getSurveyStartTime());
            binding.surveyEndTimeLabel.setText(vacantLandList.getSurveyEndTime());
            // Keeps the record's stored survey time in preferences so that a later edit session
            // can add to it in initSurveyView.
            this.vacantLandSharedPrefs.put(TOTAL_SURVEY_TIME, vacantLandList.getAvgSurveyTime());
            // Server validation messages arrive as a JSON object, and each entry becomes one
            // inflated row.
            if (vacantLandList.getResponseErrorMsg() != null && !vacantLandList.getResponseErrorMsg().isEmpty()) {
                binding.vacantLandPropResponseMsgCardView.setVisibility(View.VISIBLE);
                PanchayatSevaUtilities.getMapFromJSON(vacantLandList.getResponseErrorMsg()).forEach((key, value) -> {
                    LayoutInflater addVacantLandResponseErrorMsg = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View listOwnerFirstName = addVacantLandResponseErrorMsg.inflate(R.layout.response_error_messgae_list_view, null);
                    binding.responseErrorMsgWidget.addView(listOwnerFirstName, binding.responseErrorMsgWidget.getChildCount());
                    TextView responseErrorMsgText = listOwnerFirstName.findViewById(R.id.pendingPropResponseErrorMsgText);
                    // A known message code is shown as its localized text and an unknown one as
                    // the raw value. An empty value falls back to the key. An entry with an empty
                    // key but a non-empty value keeps the row's default text.
                    if (!key.isEmpty() && !value.isEmpty()) {
                        switch (value) {
                            case "BaseForm.form.property.owners.empty.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.invalid_owners_data));
                                break;
                            case "Citizen.form.aid.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_aid_error));
                                break;
                            // Both input-type codes share one localized message.
                            case "Citizen.form.inputType.api.error":
                            case "BaseForm.form.inputType.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.aadhaar_input_type_error));
                                break;
                            case "Citizen.form.name.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_name_error));
                                break;
                            case "Citizen.form.surname.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_surname_error));
                                break;
                            case "Citizen.form.fsname.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_fsname_error));
                                break;
                            case "Citizen.form.mobile.se.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_mobile_error));
                                break;
                            case "Citizen.form.dob.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_dob_error));
                                break;
                            case "Citizen.form.gender.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.citizen_form_gender_error));
                                break;
                            case "VacantLandProperty.form.concessionType.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.vacant_land_form_land_category_exemption_type));
                                break;
                            case "VacantLandProperty.form.exemptionType.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.vacant_land_form_land_category));
                                break;
                            case "VacantLandProperty.form.geoLat.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.form_latitude_error));
                                break;
                            case "VacantLandProperty.form.geoLng.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.form_longitude_error));
                                break;
                            case "VacantLandProperty.form.location.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.invalid_street_name_found));
                                break;
                            case "VacantLandProperty.form.surveyStartTime.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.form_survey_start_time_error));
                                break;
                            case "VacantLandProperty.form.surveyEndTime.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.form_survey_end_time_error));
                                break;
                            case "VacantLandProperty.form.vacantLandArea.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.vacant_land_form_area_error));
                                break;
                            case "VacantLandProperty.form.vacantLandCategory.error":
                                responseErrorMsgText.setText(getResources().getString(R.string.vacant_land_form_land_category));
                                break;
                            case "Org.Survey.Locked.Error":
                                responseErrorMsgText.setText(getResources().getString(R.string.org_survey_locked_error));
                                break;
                            default:
                                responseErrorMsgText.setText(value);
                        }
                    } else if (value.isEmpty()) {
                        responseErrorMsgText.setText(key);

                    }
                });


            } else {
                binding.vacantLandPropResponseMsgCardView.setVisibility(View.GONE);
            }
            // Reached only if no view update above threw; a failure goes to the catch, which shows
            // the error dialog.
            CommonUtils.hideLoading();
            binding.viewVacantLandMainLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(ViewVacantLandActivity.this, e);
        }
    }

    @Override
    public void onClick(View v) {

        // Finish acts only in survey or edit mode, reading the mode from vacantLandPrefs. The save
        // runs on another thread, so the street-name update below runs as soon as the save is
        // scheduled, whatever its outcome.
        if (v.getId() == R.id.vacantFinishButton && (vacantLandPrefs.getBoolean(IS_VACANT_LAND_SURVEY_PAGE) || vacantLandPrefs.getBoolean(IS_VACANT_LAND_EDIT_PAGE))) {
            try {
                saveInDb();
                String streetName = preferenceHelper.getString(STREET_NAME_KEY);

                if (streetName != null && !streetName.isEmpty()) {
                    streetName = streetName.trim();
                    // A street not yet in the list goes just before the Others entry, so [A, B,
                    // Others] plus C gives [A, B, C, Others]; without Others it goes at the end.
                    // The check is an exact, case-sensitive match on the trimmed name.
                    int othersIndex = streetNamesList.indexOf(this.getString(R.string.others));
                    if (!streetNamesList.contains(streetName)) {
                        if (othersIndex >= 0) {
                            streetNamesList.add(othersIndex, streetName);
                        } else {
                            streetNamesList.add(streetName); // Add the string at the end if "Others" is not found
                        }

                        // The list is joined back with commas, the same form onCreate splits, and
                        // saved to both preference stores.
                        StringBuilder sb = new StringBuilder();
                        for (String str : streetNamesList) {
                            if (sb.length() > 0) {
                                sb.append(",");
                            }

                            sb.append(str);
                        }
                        preferenceHelper.put(STREET_NAMES_STRING, sb.toString());
                        contextPreferences.put(STREET_NAMES_LIST, sb.toString());
                    }
                }
                // The location-captured flag is reset after every finish, even when the street
                // list is unchanged.
                preferenceHelper.put(IS_LOCATION_CAPTURED, false);

            } catch (Exception e) {
                AlertDialogUtils.exceptionCustomDialog(ViewVacantLandActivity.this, e);
            }
        }
    }

    /**
     * Only the finish button is registered here; onClick tells it apart by its view id.
     */
    private void initButtonClickListeners() throws ActivityException {
        try {
            binding.vacantFinishButton.setOnClickListener(this);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(ViewVacantLandActivity.this, e);
        }
    }

}
