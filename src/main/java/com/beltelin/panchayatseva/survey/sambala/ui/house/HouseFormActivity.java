package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.beltelin.aadhaar_ocr.AadhaarOcrLibraryApplication;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarActivity;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarContract;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarPresenter;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityHouseFormBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.CommercialType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.DrainageType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.ExemptionType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.House;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HouseCategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HouseOrApartment;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.LandMeasurementType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.LandRecordType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.RoadType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.ConcessionCategory;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.UiActions;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.MapsActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties.PendingPropertiesSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.BeforeDecimalAndAfterDecimalDigitsInputFilter;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DecimalDigitsInputFilter;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.InputTextWatcher;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Implements View.OnClickListener so a single onClick serves every picker, button and image on the
 * form by switching on the view id. Implements DetectAadhaarContract.View so the presenter built
 * in onCreate can call back into this screen.
 */
public class HouseFormActivity extends BaseActivity implements View.OnClickListener, DetectAadhaarContract.View {

    private static final String TAG = "HouseFormActivity";
    PendingPropertiesSharedPreference pendingPropPref;
    /**
     * Radio button found checked in radioLegalIssue. It is reassigned both by the checked-change
     * listener and by captureFormData, which reads the group again just before saving.
     */
    private RadioButton legalIssueYesOrNo;
    /**
     * Set to true when the map screen is opened from the location widget. It is then passed to
     * ActivityHelper.handleLocationLayout on every onResume, so the helper can tell whether the
     * user has been to the map.
     */
    boolean isLocationCalled = false;
    private ImageView gpsMapIcon;
    private TextView gpsText;
    /**
     * One flag per required picker. Each is set to true as soon as its picker dialog is opened,
     * not when a value is chosen. checkForSelection needs all ten to be true before a new house
     * can be submitted. The locked-property path presets four of them. valid holds the latest
     * checkForSelection result and is set to true up front in edit mode.
     */
    boolean blockNumGreen = false, buildingCategoyGreen = false, landSurveyNumGreen = false,
            landRecordTypeGreen = false, waterTapGreen = false,
            toiletCountGreen=false,soakPitsGreen = false, treeCountGreen = false,
            drianageTypeGreen = false, roadTypeGreen = false, valid = false;
    ActivityHouseFormBinding binding;
    PreferenceHelper preferenceHelper;
    HouseSharedPreference housePrefs;
    /**
     * Bytes of the last camera thumbnail. They are kept only long enough to be Base64-encoded into
     * PreferenceHelper.
     */
    private byte[] capturedImage;
    private DetectAadhaarContract.Presenter presenter;
    /**
     * Static, so the id read from the launch intent in edit mode is shared by every instance of
     * this activity. submitForm forwards this id to ViewHouseDataActivity.
     */
    private static String houseId;
    private AppDatabase mDb;
    /**
     * Record loaded on the disk-IO thread in edit mode. It is assigned there and then read on the
     * UI thread by the posted setupEditView call.
     */
    House house;
    /**
     * Checked radio id for the legal-issue question. It stays -1 while no button is checked, and
     * it is passed as-is to HouseFormValidation.
     */
    int selectedLegalIssue = -1;
    /**
     * Ward labels "1" to N, built in onCreate from BLOCK_NUMBER_COUNT. The array stays null when
     * that count is zero or less, and the ward picker receives it as it is.
     */
    String[] wadNumberArray;
    int wardNumberCount;
    /**
     * siteArea is length × breadth in the entered units, written by the site dimension watcher; it
     * is null until both values parse. It goes to validation together with measurementValueDB.
     */
    Double siteArea, siteLength, siteBreadth,measurementValueDB;
    ArrayAdapter<String> adapter;
    /**
     * Gate for the Next button. It turns true when a camera result arrives, when a pending
     * property brings a decodable image, or when a stored house is loaded for editing.
     */
    private boolean HOUSE_TAKEN_PHOTO = false;

    /**
     * Builds the view, gets the shared singletons and the ward and survey-number choices, and
     * wires listeners through initComponents. It then branches on IS_HOUSE_EDIT_PAGE: either it
     * loads the stored house asynchronously, or it fills a new form through setupView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHouseFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            // Loads the time-zone data used by the ThreeTen backport; this has to happen before
            // any date code from that library runs.
            AndroidThreeTen.init(this);
            AadhaarOcrLibraryApplication.init(this);
            // The presenter gets this activity both as context and as its contract view, so its
            // callbacks land in the DetectAadhaarContract.View methods below.
            presenter = new DetectAadhaarPresenter(this, this);
            mDb = AppDatabase.getInstance();
            housePrefs = HouseSharedPreference.getInstance();
            pendingPropPref = PendingPropertiesSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            actionBar.setTitle(getResources().getString(R.string.add_house));
            // Survey numbers are stored as one comma-separated string. For example, "12,13A" gives
            // the choices "12" and "13A". An empty preference splits into a single empty choice.
            landSurveyNumbers = DashboardPreference.getInstance().getString(DashboardPreference.Key.LAND_SURVEY_NUMBERS, "");
            landSurveyNumberList = landSurveyNumbers.split(",");
            wardNumberCount = ContextPreferences.getInstance().getInt(ContextPreferences.Key.BLOCK_NUMBER_COUNT);

            // For example, a count of 3 fills the list with "1", "2" and "3" and copies them into
            // wadNumberArray. A count of 0 leaves the array null.
            if (wardNumberCount > 0) {
                for (int i = 1; i <= wardNumberCount; i++) {
                    wardNumberStrList.add((String.valueOf(i)));
                }
                wadNumberArray = (String[]) wardNumberStrList.toArray(new String[0]);
            }

            // These two views are kept in fields because onResume and setupEditView both update
            // the location indicator through them.
            gpsMapIcon = findViewById(R.id.gps_map_icon);
            gpsText = findViewById(R.id.gps_enable_text);
            // The street names are sorted before initComponents wires the street picker, so the
            // picker shows them in order.
            UiActions.sortStreetNames(streetNamesList);
            // initComponents must run before any field text is set. The category,
            // measurement-type, house/apartment and street watchers it adds are what toggle the
            // dependent widgets when setupView or setupEditView later write values into the form.
            initComponents();
            // Keeps the soft keyboard closed on entry, because most fields are pickers that open
            // dialogs rather than take typed text.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            if (housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_EDIT_PAGE)) {
                // In edit mode the house id comes from the launch intent, and the record is read
                // from the database instead of from preferences.
                houseId = getIntent().getStringExtra(Constants.HOUSE_ID);
                fetchHouseData(houseId);
                // The picker flags are not used in edit mode, because onClick skips
                // checkForSelection there. Setting valid here keeps it consistent with that.
                valid = true;
                // These watchers are attached after fetchHouseData returns, yet still before
                // setupEditView fills the fields. That fill is posted back to this same UI thread
                // and cannot run until onCreate has finished.
                binding.houseForm.landSurveyNumber.addTextChangedListener(new InputTextWatcher(binding.houseForm.landSurveyNumber, binding.houseForm.houseLandSurveyNumberWidget, this));
                binding.houseForm.landRecordType.addTextChangedListener(new InputTextWatcher(binding.houseForm.landRecordType, binding.houseForm.houseLandRecordType, this));
                binding.houseForm.houseCategorySpinner.addTextChangedListener(new InputTextWatcher(binding.houseForm.houseCategorySpinner, binding.houseForm.houseCategoryTypeWidget, this));
                binding.houseForm.privatetapSpinner.addTextChangedListener(new InputTextWatcher(binding.houseForm.privatetapSpinner, binding.houseForm.housePrivateTapWidget, this));
                binding.houseForm.ihhlSpinner.addTextChangedListener(new InputTextWatcher(binding.houseForm.ihhlSpinner, binding.houseForm.houseToiletCountWidget, this));
                binding.houseForm.soakpitsSpinner.addTextChangedListener(new InputTextWatcher(binding.houseForm.soakpitsSpinner, binding.houseForm.houseSoakPitsWidget, this));
                binding.houseForm.treeSpinner.addTextChangedListener(new InputTextWatcher(binding.houseForm.treeSpinner, binding.houseForm.houseTreesCountWidget, this));
                binding.houseForm.drainageSpinner.addTextChangedListener(new InputTextWatcher(binding.houseForm.drainageSpinner, binding.houseForm.houseDrainageTypeWidget, this));
                binding.houseForm.roadSpinner.addTextChangedListener(new InputTextWatcher(binding.houseForm.roadSpinner, binding.houseForm.houseRoadTypeWidget, this));
                binding.houseForm.wardNumberSpinner.addTextChangedListener(new InputTextWatcher(binding.houseForm.wardNumberSpinner, binding.houseForm.houseWardNumberWidget, this));
                binding.houseForm.houseSubCategorySpinner.addTextChangedListener(new InputTextWatcher(binding.houseForm.houseSubCategorySpinner, binding.houseForm.houseSubCategoryWidget, this));
                binding.houseForm.landMeasurementTypeSpinner.addTextChangedListener(new InputTextWatcher(binding.houseForm.landMeasurementTypeSpinner, binding.houseForm.landMeasurementTypeWidget, this));
                binding.houseForm.houseOrApartmentSpinner.addTextChangedListener(new InputTextWatcher(binding.houseForm.houseOrApartmentSpinner, binding.houseForm.houseOrApartmentWidget, this));
                binding.houseForm.apartmentNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.houseForm.apartmentNameEdittxt, binding.houseForm.apartmentNameWidget, this));
                binding.houseForm.communityNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.houseForm.communityNameEdittxt, binding.houseForm.communityNameWidget, this));
            } else {
               setupView();
            }
        } catch (Exception e) {
            // Any exception from setup, including a resource lookup or a library init, ends in an
            // error dialog; the activity itself stays open.
            AlertDialogUtils.exceptionCustomDialog(HouseFormActivity.this, e);
        }
    }

    /**
     * Fills a new form. Every picker first gets its first choice, and the survey number gets
     * Constants.CHOOSE. For a house unlocked from a pending property, the pending record's values
     * then overwrite those defaults. ActivityException is caught here and shown in a dialog.
     */
    private void setupView() throws ActivityException {
        try{

            // Setting the category fires the category watcher from initComponents, and that
            // watcher resets the house/apartment choice to Choose. The house/apartment default
            // written further down comes after this, so the default is the value that remains.
            binding.houseForm.houseCategorySpinner.setText(HouseCategoryType.getValues()[0]);
            binding.houseForm.privatetapSpinner.setText(getResources().getStringArray(R.array.gpblockno_arrays)[0]);
            binding.houseForm.ihhlSpinner.setText(getResources().getStringArray(R.array.house_eminities_arrays)[0]);
            binding.houseForm.soakpitsSpinner.setText(getResources().getStringArray(R.array.house_eminities_arrays)[0]);
            binding.houseForm.treeSpinner.setText(getResources().getStringArray(R.array.house_eminities_arrays)[0]);
            binding.houseForm.wardNumberSpinner.setText(getResources().getStringArray(R.array.ward_number_arrays)[0]);
            binding.houseForm.drainageSpinner.setText(DrainageType.getValues()[0]);
            binding.houseForm.roadSpinner.setText(RoadType.getValues()[0]);
            binding.houseForm.landSurveyNumber.setText(Constants.CHOOSE);
            binding.houseForm.landRecordType.setText(LandRecordType.getValues()[0]);
            // This triggers the measurement-type watcher, which calls
            // landMeasurementTypeTextChanges to clear the size fields and choose which size
            // widgets show.
            binding.houseForm.landMeasurementTypeSpinner.setText(LandMeasurementType.getValues()[0]);
            binding.houseForm.houseOrApartmentSpinner.setText(HouseOrApartment.getValues()[0]);

            // While the measurement type still shows its first choice, the site area widget is
            // hidden.
            if(binding.houseForm.landMeasurementTypeSpinner.getText().toString().equals(LandMeasurementType.getValues()[0]))
                binding.houseForm.houseSiteAreaWidget.setVisibility(View.GONE);

            // Prefill path for a house created from a locked pending property. Its watchers are
            // attached before the pending values below are written, so those writes reach them.
            // The defaults above were set earlier and did not reach them.
            if(housePrefs.getBoolean(HouseSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_HOUSE)){
                binding.houseForm.houseCategorySpinner.addTextChangedListener(new InputTextWatcher(binding.houseForm.houseCategorySpinner, binding.houseForm.houseCategoryTypeWidget, this));
                binding.houseForm.houseSubCategorySpinner.addTextChangedListener(new InputTextWatcher(binding.houseForm.houseSubCategorySpinner, binding.houseForm.houseSubCategoryWidget, this));
                binding.houseForm.landSurveyNumber.addTextChangedListener(new InputTextWatcher(binding.houseForm.landSurveyNumber, binding.houseForm.houseLandSurveyNumberWidget, this));
                binding.houseForm.landRecordType.addTextChangedListener(new InputTextWatcher(binding.houseForm.landRecordType, binding.houseForm.houseLandRecordType, this));
                binding.houseForm.houseOrApartmentSpinner.addTextChangedListener(new InputTextWatcher(binding.houseForm.houseOrApartmentSpinner, binding.houseForm.houseOrApartmentWidget, this));
                binding.houseForm.apartmentNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.houseForm.apartmentNameEdittxt, binding.houseForm.apartmentNameWidget, this));
                binding.houseForm.communityNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.houseForm.communityNameEdittxt, binding.houseForm.communityNameWidget, this));
                // These four pickers count as chosen because their values come from the pending
                // property rather than from the user.
                buildingCategoyGreen = true;
                landRecordTypeGreen = true;
                landSurveyNumGreen = true;
                blockNumGreen = true;
                if (pendingPropPref.getBoolean(PendingPropertiesSharedPreference.Key.LEGAL_ISSUE)){
                    binding.houseForm.houseLegalIssueWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                    binding.houseForm.radioLegalIssue.check(R.id.radioYes);
                }

                // The pending category is stored as an enum name. getStringByEnum turns it into
                // the display label the picker shows, and a null result leaves the default
                // category in place.
                String houseCategory = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.HOUSE_CATEGORY_KEY_PENDING);
                String houseCategoryPending = HouseCategoryType.getStringByEnum(houseCategory);
                binding.houseForm.doorNoEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.DOORNUMBER));
                binding.houseForm.streetEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.STREET));
                binding.houseForm.streetNameSpinner.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.STREET));
                binding.houseForm.wardNumberSpinner.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.WARD_NUMBER_KEY));

                if (houseCategoryPending != null) {
                    // Changing the category fires its watcher, which writes a default sub-category
                    // and sends house/apartment back to Choose. Both of these are overwritten
                    // further down by the pending values.
                    binding.houseForm.houseCategorySpinner.setText(houseCategoryPending);
                }
                binding.houseForm.landSurveyNumber.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.LAND_SURVEY_NUMBER_PENDING));
                String landRecordTypePending = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.LAND_RECORD_TYPE_PENDING);

                if (landRecordTypePending != null) {
                    // Only a stored record type is converted to its label. When the stored value
                    // is null, the default record type stays.
                    binding.houseForm.landRecordType.setText(LandRecordType.getStringByEnum(landRecordTypePending));
                }
                binding.houseForm.houseWardNumberWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));

                binding.houseForm.latitudeEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.LATITUDE));
                binding.houseForm.longitudeEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.LONGITUDE));
                binding.houseForm.streetNameWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                binding.houseForm.houseWardNumberWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                // The pending property already holds coordinates, so the location indicator is
                // shown as captured without a visit to the map.
                binding.houseForm.gpsMapIcon.setImageResource(R.drawable.location_ticked);
                binding.houseForm.gpsEnableText.setText(R.string.geo_location_captured);

                // The stored sub-category is an enum name from the type that matches the category:
                // CommercialType, ExemptionType or ConcessionCategory. Any other category writes
                // no sub-category here.
                if(HouseCategoryType.COMMERCIAL.name().equals(houseCategory)){
                    String commercialTypePending = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY);
                    String commercialType = CommercialType.getStringByEnum(commercialTypePending);
                    binding.houseForm.houseSubCategorySpinner.setText(commercialType);
                }else if (HouseCategoryType.EXEMPTION.name().equals(houseCategory)) {
                    String exemptionTypePending = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY);
                    String exemptionType = ExemptionType.getStringByEnum(exemptionTypePending);
                    binding.houseForm.houseSubCategorySpinner.setText(exemptionType);
                }else if (HouseCategoryType.CONCESSION.name().equals(houseCategory)){
                    String concessionCategoryPending = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY);
                    String concessionCategory = ConcessionCategory.getStringByEnum(concessionCategoryPending);
                    binding.houseForm.houseSubCategorySpinner.setText(concessionCategory);
                }
                // The pending property's boolean selects apartment or house. For an apartment, the
                // name and community fields are shown and filled; otherwise they are hidden.
                if (pendingPropPref.getBoolean(PendingPropertiesSharedPreference.Key.HOUSE_OR_APARTMENT)) {
                    binding.houseForm.houseOrApartmentSpinner.setText(getResources().getString(R.string.apartment));
                    binding.houseForm.apartmentNameWidget.setVisibility(View.VISIBLE);
                    binding.houseForm.communityNameWidget.setVisibility(View.VISIBLE);
                    binding.houseForm.apartmentNameEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.APARTMENT_NAME));
                    binding.houseForm.communityNameEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.COMMUNITY_NAME));
                } else {
                    binding.houseForm.apartmentNameWidget.setVisibility(View.GONE);
                    binding.houseForm.communityNameWidget.setVisibility(View.GONE);
                    binding.houseForm.houseOrApartmentSpinner.setText(getResources().getString(R.string.title_house));
                }

                binding.houseForm.wardNumberSpinner.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.WARD_NUMBER_KEY));
                // When the pending image decodes, it is shown, re-encoded with Base64.DEFAULT into
                // PreferenceHelper PROPERTY_IMAGE, and counted as the required photo. When
                // decoding gives null, the photo flag stays false and the user must take a
                // picture.
                byte[] imgPending = PanchayatSevaUtilities.decodeBase64Image(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.PENDING_PROPERTY_IMAGE));
                if(imgPending!=null) {
                    binding.houseForm.captureImage.imageView.setImageBitmap(ImageUtility.byteArrayToBitmap(imgPending));
                String propImage = Base64.encodeToString(imgPending, Base64.DEFAULT);
                PreferenceHelper.getInstance().put(PreferenceHelper.Key.PROPERTY_IMAGE, propImage);
                HOUSE_TAKEN_PHOTO = true;
                }
            }

        } catch(ActivityException ae) {
            AlertDialogUtils.exceptionCustomDialog(HouseFormActivity.this, ae);
        }
    }

    /**
     * Shows the leave-form confirmation, but skips it once the activity is finishing or destroyed.
     * An ActivityException from the dialog helper is rethrown unchecked because this override
     * cannot declare it.
     */
    @Override
    public void onHomeBackPress() {
        if(!isFinishing() && !isDestroyed()) {
            try {
                AlertDialogUtils.showAlertOnClickBack(HouseFormActivity.this);
            } catch (ActivityException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and routed to the same confirmation as the home
        // button, so the form is never left without asking. All other keys fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preference singleton is fetched again on each resume. The location layout helper
        // then gets both mode flags, the two coordinate fields and isLocationCalled, so it can
        // refresh the indicator after a return from the map.
        housePrefs = HouseSharedPreference.getInstance();
        ActivityHelper.handleLocationLayout(this, housePrefs.getBoolean(HouseSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_HOUSE),housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_EDIT_PAGE), gpsMapIcon, gpsText, binding.houseForm.latitudeEdittxt, binding.houseForm.longitudeEdittxt, isLocationCalled);
    }

    /**
     * Only a true value changes the label; false leaves whatever text the label already shows.
     */
    private void setGPSEnabledState(boolean isGPSEnabled) {
        if (isGPSEnabled)
            binding.houseForm.gpsEnableText.setText(getString(R.string.captured_location));
    }

    /**
     * Registers this activity as the click listener for every picker, button and image. It
     * attaches InputTextWatchers that pair each typed field with its wrapper widget. It then adds
     * the watchers that link dependent fields and registers the error-clearing helpers. A missing
     * resource is shown in a dialog.
     */
    private void initComponents() throws ActivityException {
        try {
            binding.houseForm.captureImage.captureImage.setOnClickListener(this);
            binding.houseForm.captureImage.cameraIcon.setOnClickListener(this);
            binding.houseForm.locationEnableWidget.setOnClickListener(this);
            binding.houseForm.houseCategorySpinner.setOnClickListener(this);
            binding.houseForm.houseSubCategorySpinner.setOnClickListener(this);
            binding.houseForm.wardNumberSpinner.setOnClickListener(this);
            binding.houseForm.privatetapSpinner.setOnClickListener(this);
            binding.houseForm.ihhlSpinner.setOnClickListener(this);
            binding.houseForm.soakpitsSpinner.setOnClickListener(this);
            binding.houseForm.treeSpinner.setOnClickListener(this);
            binding.houseForm.drainageSpinner.setOnClickListener(this);
            binding.houseForm.roadSpinner.setOnClickListener(this);
            binding.houseForm.landSurveyNumber.setOnClickListener(this);
            binding.houseForm.landRecordType.setOnClickListener(this);
            binding.houseForm.houseNextBtn.setOnClickListener(this);
            binding.houseForm.landMeasurementTypeSpinner.setOnClickListener(this);
            binding.houseForm.houseOrApartmentSpinner.setOnClickListener(this);
            binding.houseForm.streetNameSpinner.setOnClickListener(this);
            binding.houseForm.houseLegalIssueWidget.setOnClickListener(this);
            // Each InputTextWatcher receives the field it watches, the layout wrapping that field,
            // and this activity.
            binding.houseForm.doorNoEdittxt.addTextChangedListener(new InputTextWatcher(binding.houseForm.doorNoEdittxt, binding.houseForm.houseDoorNumberWidget, this));
            binding.houseForm.streetEdittxt.addTextChangedListener(new InputTextWatcher(binding.houseForm.streetEdittxt, binding.houseForm.houseStreetNameWidget, this));
            binding.houseForm.apartmentNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.houseForm.apartmentNameEdittxt, binding.houseForm.apartmentNameWidget, this));
            binding.houseForm.communityNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.houseForm.communityNameEdittxt, binding.houseForm.communityNameWidget, this));
            binding.houseForm.landMeasurementValueEdittxt.addTextChangedListener(new InputTextWatcher(binding.houseForm.landMeasurementValueEdittxt, binding.houseForm.landMeasurementValueWidget, this));
            // The input filters are installed before the size-field watchers are attached.
            // setFilters replaces the whole filter array on each view, so a later call does not
            // stack on top of this one.
            setInputFilters();
            binding.houseForm.siteareaLengthEdittxt.addTextChangedListener(new InputTextWatcher(binding.houseForm.siteareaLengthEdittxt, binding.houseForm.houseSiteLengthWidget, this));
            binding.houseForm.siteareaBreadthEdittxt.addTextChangedListener(new InputTextWatcher(binding.houseForm.siteareaBreadthEdittxt, binding.houseForm.houseSiteBreadthWidget, this));
            binding.houseForm.siteareaEdittxt.addTextChangedListener(new InputTextWatcher(binding.houseForm.siteareaEdittxt, binding.houseForm.houseSiteAreaWidget, this));
            // The adapter is built over the same block-number array that the private-tap picker
            // uses.
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.gpblockno_arrays));
            // Keeps the sub-category and the house/apartment choice consistent with the selected
            // category each time the category text changes, whether the user picked it or code set
            // it.
            binding.houseForm.houseCategorySpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // getEnumByString maps the display text back to an enum name, so the checks
                    // below compare HouseCategoryType names rather than labels.
                    String houseCategory= HouseCategoryType.getEnumByString(s.toString());
                    if(HouseCategoryType.COMMERCIAL.name().equals(houseCategory)){
                        binding.houseForm.houseSubCategoryWidget.setVisibility(View.VISIBLE);
                        binding.houseForm.houseSubCategorySpinner.setText(CommercialType.getValues()[0]);
                    }else if(HouseCategoryType.EXEMPTION.name().equals(houseCategory) || HouseCategoryType.CONCESSION.name().equals(houseCategory)){
                        binding.houseForm.houseSubCategoryWidget.setVisibility(View.VISIBLE);
                        binding.houseForm.houseSubCategorySpinner.setText(ExemptionType.getValues()[0]);
                    }else {
                        binding.houseForm.houseSubCategoryWidget.setVisibility(View.GONE);
                    }

                    // An exemption always forces "house", disables the choice, and marks the
                    // widget as done, so an exempt property can never be saved as an apartment.
                    if (HouseCategoryType.EXEMPTION.name().equals(houseCategory)) {
                        binding.houseForm.houseOrApartmentSpinner.setText(getResources().getString(R.string.title_house));
                        binding.houseForm.houseOrApartmentSpinner.setEnabled(false);
                        binding.houseForm.houseOrApartmentWidget.setBackground(ContextCompat.getDrawable(HouseFormActivity.this,
                                R.drawable.green_line_bg));
                    } else if (!housePrefs.getBoolean(HouseSharedPreference.Key.IS_EDIT_HOUSE_PROPERTY)
                               && !housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_EDIT_PAGE)){
                        binding.houseForm.houseOrApartmentSpinner.setText(getResources().getString(R.string.choose));
                        binding.houseForm.houseOrApartmentSpinner.setEnabled(true);
                    }
                }
            });

            binding.houseForm.landMeasurementTypeSpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The label is mapped to an enum name before landMeasurementTypeTextChanges
                    // receives it, because that method branches on LandMeasurementType names.
                    String subCategory = LandMeasurementType.getEnumByString(s.toString());
                    landMeasurementTypeTextChanges(subCategory);
                }
            });

            binding.houseForm.houseOrApartmentSpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // Apartment sizes get tighter filters: (4, 2) for the measurement value,
                    // length and breadth, compared with (5, 2) in setInputFilters. The apartment
                    // and community name fields also become visible.
                    if(s.toString().equals(getResources().getString(R.string.apartment))){
                        binding.houseForm.landMeasurementValueEdittxt.setFilters(new InputFilter[]{new BeforeDecimalAndAfterDecimalDigitsInputFilter(4, 2)});
                        binding.houseForm.siteareaLengthEdittxt.setFilters(new InputFilter[]{new BeforeDecimalAndAfterDecimalDigitsInputFilter(4, 2)});
                        binding.houseForm.siteareaBreadthEdittxt.setFilters(new InputFilter[]{new BeforeDecimalAndAfterDecimalDigitsInputFilter(4, 2)});
                        binding.houseForm.siteareaEdittxt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2)});
                        binding.houseForm.apartmentNameWidget.setVisibility(View.VISIBLE);
                        binding.houseForm.communityNameWidget.setVisibility(View.VISIBLE);
                    } else {
                        binding.houseForm.apartmentNameWidget.setVisibility(View.GONE);
                        binding.houseForm.communityNameWidget.setVisibility(View.GONE);
                        setInputFilters();
                    }
                }
            });

            // Saves the legal-issue answer to housePrefs as soon as a radio button is checked. It
            // also marks the question as answered and hides its error message.
            binding.houseForm.radioLegalIssue.setOnCheckedChangeListener((group, checkedId) -> {
                legalIssueYesOrNo = findViewById(binding.houseForm.radioLegalIssue.getCheckedRadioButtonId());
                binding.houseForm.houseLegalIssueWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                binding.houseForm.legalIssueErrorMsg.setVisibility(View.GONE);
                // The comparison is against the button label, so the layout's labels must match
                // Constants.YES and Constants.NO. A button with any other label leaves both the
                // preference and selectedLegalIssue unchanged.
                if(legalIssueYesOrNo.getText().equals(Constants.YES)) {
                    housePrefs.put(HouseSharedPreference.Key.LEGAL_ISSUE, true);
                    selectedLegalIssue = binding.houseForm.radioLegalIssue.getCheckedRadioButtonId();
                } else if (legalIssueYesOrNo.getText().equals(Constants.NO)) {
                    housePrefs.put(HouseSharedPreference.Key.LEGAL_ISSUE, false);
                    selectedLegalIssue = binding.houseForm.radioLegalIssue.getCheckedRadioButtonId();
                }

            });
            // Recomputes the site area from a single measurement value in the chosen unit. It
            // covers the measurement types other than length × breadth.
            TextWatcher measurementValueWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // Any non-empty text is converted. Empty text clears the site area, so a
                    // cleared measurement value never leaves a stale area behind.
                    if (!Objects.requireNonNull(binding.houseForm.landMeasurementValueEdittxt.getText()).toString().isEmpty()) {
                        try {
                            String selectedLandMeasurementType = LandMeasurementType.getEnumByString((binding.houseForm.landMeasurementTypeSpinner.getText().toString()));
                            // Validation.siteAreaConversions receives the raw text and the enum
                            // name of the chosen unit. Its result replaces the site area text.
                            String siteAreaConversions = Validation.siteAreaConversions(binding.houseForm.landMeasurementValueEdittxt.getText().toString(), selectedLandMeasurementType);
                            binding.houseForm.siteareaEdittxt.setText(siteAreaConversions);
                        } catch (Exception exception) {
                            // A failed conversion is only logged, so the previous site area text
                            // stays in place.
                            Log.i(TAG, exception.getMessage() != null ? exception.getMessage() : "An unexpected error occurred", exception);
                        }
                    } else if (binding.houseForm.landMeasurementValueEdittxt.getText().toString().equals(".")) {
                        binding.houseForm.siteareaEdittxt.setText("");
                    } else {
                        binding.houseForm.siteareaEdittxt.setText("");
                    }
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            };
            binding.houseForm.landMeasurementValueEdittxt.addTextChangedListener(measurementValueWatcher);

            // Recomputes the site area from length and breadth on every keystroke in either field.
            // It runs in onTextChanged, so the new text is already in the field being edited.
            TextWatcher siteDimensionWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Both dimensions are required. If either field is empty, the area is cleared
                    // and nothing is parsed.
                    if (Objects.requireNonNull(binding.houseForm.siteareaLengthEdittxt.getText()).toString().isEmpty() || Objects.requireNonNull(binding.houseForm.siteareaBreadthEdittxt.getText()).toString().isEmpty()) {
                        binding.houseForm.siteareaEdittxt.setText("");
                        return;
                    }
                    try {
                        // For example, length "30" and breadth "40" set siteArea to 1200.0. The
                        // displayed area is 1200 divided by Constants.SQUARE_FEET_TO_SQUARE_YARDS,
                        // formatted by DecimalDigitsInputFilter.formatAreaValue.
                        siteLength = Double.parseDouble(binding.houseForm.siteareaLengthEdittxt.getText().toString());
                        siteBreadth = Double.parseDouble(binding.houseForm.siteareaBreadthEdittxt.getText().toString());
                        siteArea = siteLength * siteBreadth;
                        double site_area = (siteLength * siteBreadth) / Constants.SQUARE_FEET_TO_SQUARE_YARDS;
                        binding.houseForm.siteareaEdittxt.setText(DecimalDigitsInputFilter.formatAreaValue(site_area));
                        binding.houseForm.siteareaEdittxt.addTextChangedListener(new InputTextWatcher(binding.houseForm.siteareaEdittxt, binding.houseForm.houseSiteAreaWidget, HouseFormActivity.this));
                    } catch (Exception ignored) {
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            };

            // The same watcher is attached to both fields, so editing either one recomputes the
            // area from the current pair.
            binding.houseForm.siteareaLengthEdittxt.addTextChangedListener(siteDimensionWatcher);
            binding.houseForm.siteareaBreadthEdittxt.addTextChangedListener(siteDimensionWatcher);

            binding.houseForm.streetNameSpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
                @Override
                public void afterTextChanged(Editable s) {
                    // "Others" (matched without regard to case) opens a free-text street field and
                    // empties it. Any other pick hides that field and copies the picked name into
                    // it, so streetEdittxt always holds the street that will be saved.
                    if (s.toString().equalsIgnoreCase(getString(R.string.others))) {
                        binding.houseForm.houseStreetNameWidget.setVisibility(View.VISIBLE);
                        binding.houseForm.streetEdittxt.setText("");
                    } else {
                        binding.houseForm.houseStreetNameWidget.setVisibility(View.GONE);
                        binding.houseForm.streetEdittxt.setText(binding.houseForm.streetNameSpinner.getText().toString());
                    }
                }
            });

            // Pickers are passed to clearSpinnerSetErrorMessage and text inputs to
            // clearTextInputEditTextErrorMessage, one call per field.
            Validation.clearSpinnerSetErrorMessage(binding.houseForm.houseCategorySpinner);
            Validation.clearSpinnerSetErrorMessage(binding.houseForm.houseSubCategorySpinner);
            Validation.clearSpinnerSetErrorMessage(binding.houseForm.landRecordType);
            Validation.clearSpinnerSetErrorMessage(binding.houseForm.drainageSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.houseForm.roadSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.houseForm.wardNumberSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.houseForm.landSurveyNumber);
            Validation.clearSpinnerSetErrorMessage(binding.houseForm.privatetapSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.houseForm.soakpitsSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.houseForm.treeSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.houseForm.ihhlSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.houseForm.landMeasurementTypeSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.houseForm.streetNameSpinner);
            Validation.clearTextInputEditTextErrorMessage(binding.houseForm.latitudeEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.houseForm.longitudeEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.houseForm.doorNoEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.houseForm.streetEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.houseForm.siteareaEdittxt);
            Validation.clearSpinnerSetErrorMessage(binding.houseForm.landMeasurementTypeSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.houseForm.houseOrApartmentSpinner);
            Validation.clearTextInputEditTextErrorMessage(binding.houseForm.apartmentNameEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.houseForm.landMeasurementValueEdittxt);
        } catch (Resources.NotFoundException e) {
            AlertDialogUtils.exceptionCustomDialog(HouseFormActivity.this, e);
        }
    }

    /**
     * Hides the keyboard, then dispatches on the clicked view's id. Most cases open a picker
     * dialog bound to that field and mark its flag; the rest submit the form, take a photo or open
     * the map. An ActivityException from a picker is shown in a dialog.
     */
    @Override
    public void onClick(View v) {
        try {
            PanchayatSevaUtilities.hideVirtualKeyboard(HouseFormActivity.this, binding.houseForm.contentHouse);
            switch (v.getId()) {
                case R.id.houseNextBtn:
                    try {
                        // checkValidation saves the form to preferences before it validates. The
                        // photo flag is checked again here, so submission needs both a valid form
                        // and a photo.
                        if (checkValidation() && HOUSE_TAKEN_PHOTO) {
                            // Edits and locked-property houses skip checkForSelection. A brand-new
                            // house also needs every required picker to have been opened at least
                            // once.
                            if (housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_EDIT_PAGE) || housePrefs.getBoolean(HouseSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_HOUSE)) {
                                submitForm();
                            } else {
                                if (checkForSelection())
                                    submitForm();
                            }
                        }
                    } catch (ActivityException ae) {
                        // A validation ActivityException is only logged, and the form stays open.
                        Log.i(TAG, ae.getMessage() != null ? ae.getMessage() : "An unexpected error occurred", ae);
                    }
                    break;
                case R.id.capture_image:
                case R.id.camera_icon:
                    // The camera is started only when the permission is already granted. Otherwise
                    // a dialog points the user to the app settings, and nothing is requested at
                    // runtime.
                    if ((ActivityCompat.checkSelfPermission(HouseFormActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Request code 999 is the one onActivityResult checks for the captured
                        // thumbnail.
                        startActivityForResult(cameraIntent, 999);
                    } else {
                        AlertDialogUtils.showSettingsDialog(HouseFormActivity.this, getString(R.string.need_permission), getString(R.string.camera_permission));
                    }
                    break;
                case R.id.location_enable_widget:
                    Intent intent = new Intent(this, MapsActivity.class);
                    // The flag is set before the map starts, so the onResume that follows the
                    // return knows the map was visited.
                    isLocationCalled = true;
                    startActivity(intent);
                    break;
                case R.id.houseCategorySpinner:
                    // The flag is set as soon as the dialog opens, so checkForSelection passes
                    // even if the user dismisses the dialog without choosing anything.
                    showSpinnerDialog(v, HouseCategoryType.getValues(), R.string.houseCategory, binding.houseForm.houseCategorySpinner, binding.houseForm.houseCategoryTypeWidget);
                    buildingCategoyGreen = true;
                    break;
                case R.id.houseSubCategorySpinner:
                    // The sub-category list depends on the current category's enum name.
                    // Categories other than these three open no dialog. A label that maps to no
                    // enum throws from requireNonNull.
                    String houseCategory= HouseCategoryType.getEnumByString(binding.houseForm.houseCategorySpinner.getText().toString());
                    switch (Objects.requireNonNull(houseCategory)){
                        case "COMMERCIAL":
                            showSpinnerDialog(v, CommercialType.getValues(), R.string.houseSubCategory, binding.houseForm.houseSubCategorySpinner, binding.houseForm.houseSubCategoryWidget);
                            break;
                        case "EXEMPTION":
                            // Exemptions list getValuesForHouse rather than getValues, which gives
                            // a house-specific set of exemption types.
                            showSpinnerDialog(v, ExemptionType.getValuesForHouse(), R.string.houseSubCategory, binding.houseForm.houseSubCategorySpinner, binding.houseForm.houseSubCategoryWidget);
                            break;
                        case "CONCESSION":
                            showSpinnerDialog(v, ConcessionCategory.getValues(), R.string.houseSubCategory, binding.houseForm.houseSubCategorySpinner, binding.houseForm.houseSubCategoryWidget);
                            break;
                    }
                    break;
                case R.id.landSurveyNumber:
                    // The survey-number choices come from the comma split made in onCreate.
                    showSpinnerDialog(v, landSurveyNumberList, R.string.land_survey_number, binding.houseForm.landSurveyNumber, binding.houseForm.houseLandSurveyNumberWidget);
                    landSurveyNumGreen = true;
                    break;
                case R.id.landRecordType:
                    showSpinnerDialog(v, LandRecordType.getValues(), R.string.land_record_type, binding.houseForm.landRecordType, binding.houseForm.houseLandRecordType);
                    landRecordTypeGreen = true;
                    break;
                case R.id.wardNumberSpinner:
                    // The ward choices are the "1" to N labels built in onCreate.
                    showSpinnerDialog(v, wadNumberArray, R.string.Ward, binding.houseForm.wardNumberSpinner, binding.houseForm.houseWardNumberWidget);
                    blockNumGreen = true;
                    break;
                case R.id.privatetapSpinner:
                    showSpinnerDialog(v, getResources().getStringArray(R.array.gpblockno_arrays), R.string.privateTaps, binding.houseForm.privatetapSpinner, binding.houseForm.housePrivateTapWidget);
                    waterTapGreen = true;
                    break;
                case R.id.ihhlSpinner:
                    showSpinnerDialog(v, getResources().getStringArray(R.array.house_eminities_arrays), R.string.toilet_count, binding.houseForm.ihhlSpinner, binding.houseForm.houseToiletCountWidget);
                    toiletCountGreen = true;
                    break;
                case R.id.soakpitsSpinner:
                    showSpinnerDialog(v, getResources().getStringArray(R.array.house_eminities_arrays), R.string.soakpits, binding.houseForm.soakpitsSpinner, binding.houseForm.houseSoakPitsWidget);
                    soakPitsGreen = true;
                    break;
                case R.id.treeSpinner:
                    showSpinnerDialog(v, getResources().getStringArray(R.array.house_eminities_arrays), R.string.trees, binding.houseForm.treeSpinner, binding.houseForm.houseTreesCountWidget);
                    treeCountGreen = true;
                    break;
                case R.id.drainageSpinner:
                    showSpinnerDialog(v, DrainageType.getValues(), R.string.drainage_type, binding.houseForm.drainageSpinner, binding.houseForm.houseDrainageTypeWidget);
                    drianageTypeGreen = true;
                    break;
                case R.id.roadSpinner:
                    showSpinnerDialog(v, RoadType.getValues(), R.string.road_type, binding.houseForm.roadSpinner, binding.houseForm.houseRoadTypeWidget);
                    roadTypeGreen = true;
                    break;
                case R.id.landMeasurementTypeSpinner:
                    showSpinnerDialog(v, LandMeasurementType.getValues(), R.string.land_measurement_type, binding.houseForm.landMeasurementTypeSpinner, binding.houseForm.landMeasurementTypeWidget);
                    break;
                case R.id.streetNameSpinner:
                    // The street picker takes the list of street names directly and passes the
                    // street label text itself, instead of going through the resource-id wrapper
                    // below.
                    PanchayatSevaUtilities.showSpinnerDialog(v, streetNamesList, binding.houseForm.streetNameSpinner, binding.houseForm.streetNameWidget, getResources().getString(R.string.street), this);
                    break;
            case R.id.houseOrApartmentSpinner:
                showSpinnerDialog(v, HouseOrApartment.getValues(), R.string.houseOrApartment, binding.houseForm.houseOrApartmentSpinner, binding.houseForm.houseOrApartmentWidget);
                break;
            }
        } catch (ActivityException ae) {
            AlertDialogUtils.exceptionCustomDialog(HouseFormActivity.this, ae);
        }
    }

    /**
     * Resolves the title resource to text and opens the shared picker, which writes the choice
     * into edittext and uses linearLayout as its container.
     */
    private void showSpinnerDialog(View mView, String[] stringArray, int displayText, AutoCompleteTextView edittext, LinearLayout linearLayout) throws ActivityException {
        PanchayatSevaUtilities.showSpinnerDialog(mView, stringArray, edittext, linearLayout, getString(displayText), HouseFormActivity.this);
    }

    /**
     * Field initialisers run when the activity is constructed, so these are ready before onCreate
     * reads them even though they are declared this far down.
     */
    ArrayList<String> streetNamesList = new ArrayList<>();

    /**
     * onCreate replaces this array with the comma split of the dashboard preference.
     */
    String[] landSurveyNumberList = {};
    String landSurveyNumbers = "";
    /**
     * A raw list that holds only the ward label strings. Its toArray call with a String array
     * yields wadNumberArray.
     */
    List wardNumberStrList = new ArrayList<>();
    boolean isDynamic = false;

    /**
     * Saves the form into housePrefs, then opens ViewHouseDataActivity. The form values reach that
     * screen through the preferences, not through the intent. Any failure is shown in a dialog.
     */
    private void submitForm() {
        try {
            captureFormData();
            // The disk-IO task does nothing but post back to the UI thread, where the next screen
            // is started.
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // In edit mode the house id travels as an extra. A new house starts
                            // the view screen without one.
                            if (housePrefs.getBoolean(HouseSharedPreference.Key.IS_HOUSE_EDIT_PAGE)) {
                                Intent intent = new Intent(HouseFormActivity.this, ViewHouseDataActivity.class);
                                intent.putExtra(Constants.HOUSE_ID, houseId);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(HouseFormActivity.this, ViewHouseDataActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }
            });
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(HouseFormActivity.this, exception);
        }
    }

    /**
     * Returns true only when all ten picker flags are set. Otherwise it shows the validation toast
     * and returns false. The result is stored in valid as well as returned.
     */
    public boolean checkForSelection() throws ActivityException {
        if (!(blockNumGreen && buildingCategoyGreen && landSurveyNumGreen && landRecordTypeGreen && waterTapGreen && toiletCountGreen && soakPitsGreen && treeCountGreen && drianageTypeGreen && roadTypeGreen)) {
            valid = false;
            PanchayatSevaUtilities.showToast(getResources().getString(R.string.validation_alert));
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Hides the form and shows a loading indicator. It reads the house by id on the disk-IO
     * executor, then posts setupEditView to the UI thread. Exceptions thrown while the form is
     * filled are only logged.
     */
    private void fetchHouseData(String id) {
        try {
            binding.houseForm.contentHouse.setVisibility(View.GONE);
            CommonUtils.showLoading(HouseFormActivity.this);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // Room-style DAO calls must run off the main thread, which is why the lookup
                    // is placed on the disk-IO executor.
                    house = mDb.houseDao().loadHouseById(id);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                setupEditView(house);
                            } catch (Exception e) {
                                Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                            }
                        }
                    });
                }
            });
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(HouseFormActivity.this, exception);
        }
    }

    /**
     * Writes a stored House into every field. It locks the category, house/apartment and
     * measurement-type widgets with helper text, restores the photo and location, and finally
     * hides the loader and shows the form. Any exception is shown in a dialog.
     */
    private void setupEditView(House house) {
        try {
            // House/apartment is set before the category. Setting the category fires its watcher,
            // and for EXEMPTION that watcher forces "house"; in edit mode it leaves other choices
            // alone.
            if (house.getApartment()) {
                binding.houseForm.houseOrApartmentSpinner.setText(getResources().getString(R.string.apartment));
                binding.houseForm.apartmentNameWidget.setVisibility(View.VISIBLE);
                binding.houseForm.communityNameWidget.setVisibility(View.VISIBLE);
                binding.houseForm.apartmentNameEdittxt.setText(house.getApartmentName());
                binding.houseForm.communityNameEdittxt.setText(house.getCommunityName());
            } else {
                binding.houseForm.houseOrApartmentSpinner.setText(getResources().getString(R.string.title_house));
                binding.houseForm.apartmentNameWidget.setVisibility(View.GONE);
                binding.houseForm.communityNameWidget.setVisibility(View.GONE);
            }
            // Category, house/apartment and, further down, measurement type are locked in edit
            // mode. Helper text on each widget gives the reason.
            binding.houseForm.houseCategoryTypeWidget.setEnabled(false);
            binding.houseForm.houseCategoryTypeWidget.setHelperText(getString(R.string.house_category_type_helper_text));
            binding.houseForm.houseOrApartmentWidget.setEnabled(false);
            binding.houseForm.houseOrApartmentWidget.setHelperText(getString(R.string.house_or_apartment_helper_text));
            binding.houseForm.doorNoEdittxt.setText(house.getDoorNumber());
            binding.houseForm.wardNumberSpinner.setText(house.getWardNumber());
            binding.houseForm.landSurveyNumber.setText(house.getLandSurveyNumber());
            binding.houseForm.landRecordType.setText(LandRecordType.getStringByEnum(house.getLandRecordType()));
            // The checked radio id is copied into selectedLegalIssue directly, because validation
            // reads that field rather than the radio group.
            if (house.getLegalIssue()) {
                binding.houseForm.radioLegalIssue.check(R.id.radioYes);
                selectedLegalIssue = binding.houseForm.radioLegalIssue.getCheckedRadioButtonId();
            } else {
                binding.houseForm.radioLegalIssue.check(R.id.radioNo);
                selectedLegalIssue = binding.houseForm.radioLegalIssue.getCheckedRadioButtonId();
            }
            String houseCategory = house.getHouseCategory();
            // The stored enum name is converted to its label, since the pickers and their watchers
            // work on labels.
            String str = HouseCategoryType.getStringByEnum(houseCategory);
            binding.houseForm.houseCategorySpinner.setText(str);

            // The sub-category is converted with the enum type matching the category. For any
            // other category the sub-category widget is hidden.
            if(HouseCategoryType.COMMERCIAL.name().equals(houseCategory)){
                binding.houseForm.houseSubCategoryWidget.setVisibility(View.VISIBLE);
                String commercialTypePending = house.getHouseSubCategory();
                String commercialType = CommercialType.getStringByEnum(commercialTypePending);
                binding.houseForm.houseSubCategorySpinner.setText(commercialType);
            }else if (HouseCategoryType.EXEMPTION.name().equals(houseCategory)) {
                binding.houseForm.houseSubCategoryWidget.setVisibility(View.VISIBLE);
                String exemptionTypePending = house.getHouseSubCategory();
                String exemptionType = ExemptionType.getStringByEnum(exemptionTypePending);
                binding.houseForm.houseSubCategorySpinner.setText(exemptionType);
            }else if (HouseCategoryType.CONCESSION.name().equals(houseCategory)){
                binding.houseForm.houseSubCategoryWidget.setVisibility(View.VISIBLE);
                String concessionCategoryPending = house.getHouseSubCategory();
                String concessionCategory = ConcessionCategory.getStringByEnum(concessionCategoryPending);
                binding.houseForm.houseSubCategorySpinner.setText(concessionCategory);
            }else{
                binding.houseForm.houseSubCategoryWidget.setVisibility(View.GONE);
            }

            // Setting the measurement type fires its watcher, and the direct call below runs
            // landMeasurementTypeTextChanges again; both paths clear length, breadth and
            // measurement value. The site area shown afterwards therefore comes from the watchers
            // reacting to the values written next, not from the stored site area.
            String landMeasuremtType = house.getLandMeasurementType();
            binding.houseForm.landMeasurementTypeSpinner.setText(LandMeasurementType.getStringByEnum(landMeasuremtType));
            binding.houseForm.siteareaEdittxt.setText(house.getSiteArea());
            binding.houseForm.landMeasurementTypeWidget.setEnabled(false);
            binding.houseForm.landMeasurementTypeWidget.setHelperText(getString(R.string.land_measurement_type_helper_text));
            landMeasurementTypeTextChanges(landMeasuremtType);

           // For length × breadth the dimensions are restored and the site dimension watcher
           // recomputes the area from them. The dimension widgets are then locked.
           if (LandMeasurementType.LBW.name().equals(landMeasuremtType)) {
               binding.houseForm.siteareaLengthEdittxt.setText(house.getSiteAreaLength());
               binding.houseForm.siteareaBreadthEdittxt.setText(house.getSiteAreaBreadth());
               binding.houseForm.houseSiteAreaWidget.setVisibility(View.VISIBLE);
               binding.houseForm.houseSiteLengthWidget.setEnabled(false);
               binding.houseForm.houseSiteBreadthWidget.setEnabled(false);
           } else if (LandMeasurementType.YARDS.name().equals(landMeasuremtType)){
               binding.houseForm.landMeasurementValueEdittxt.setText(house.getLandMeasurementValue());
               binding.houseForm.landMeasurementValueWidget.setEnabled(false);
               binding.houseForm.houseSiteAreaWidget.setVisibility(View.GONE);
           } else {
               binding.houseForm.landMeasurementValueEdittxt.setText(house.getLandMeasurementValue());
               binding.houseForm.landMeasurementValueWidget.setEnabled(false);
               binding.houseForm.houseSiteAreaWidget.setVisibility(View.VISIBLE);
           }
            // Decoding may give null. In that case no bitmap is shown, but the bytes are still
            // handed to HouseSharedPreference.HOUSE_IMAGE and to saveImageToPrefernce, and the
            // photo counts as taken.
            byte[] byteArray = PanchayatSevaUtilities.decodeBase64Image(house.getImage());
            if(byteArray!=null) {
                binding.houseForm.captureImage.imageView.setImageBitmap(ImageUtility.byteArrayToBitmap(byteArray));
            }
            HouseSharedPreference.HOUSE_IMAGE = byteArray;
            HOUSE_TAKEN_PHOTO = true;
            ActivityHelper.saveImageToPrefernce(byteArray);
            binding.houseForm.privatetapSpinner.setText(house.getWaterConnections());
            binding.houseForm.ihhlSpinner.setText(house.getToiletCount());
            binding.houseForm.soakpitsSpinner.setText(house.getSoakPitsCount());
            binding.houseForm.treeSpinner.setText(house.getTreesCount());
            binding.houseForm.drainageSpinner.setText(DrainageType.getStringByEnum(house.getDrainageType()));
            binding.houseForm.roadSpinner.setText(RoadType.getStringByEnum(house.getRoadType()));
            // The location counts as captured only when both coordinates are non-null and
            // non-empty. Otherwise the indicator keeps the state set by onResume.
            if (house.getLatitude() != null && !house.getLatitude().isEmpty() && house.getLongitude() != null && !house.getLongitude().isEmpty()) {
                gpsMapIcon.setImageResource(R.drawable.location_ticked);
                gpsText.setText(R.string.geo_location_captured);
                binding.houseForm.latitudeEdittxt.setText(house.getLatitude());
                binding.houseForm.longitudeEdittxt.setText(house.getLongitude());
            }
            // The pending property id is kept in housePrefs so that later steps can link this
            // house to the property it was unlocked from.
            housePrefs.put(HouseSharedPreference.Key.HOUSE_PROPERTY_UNLOCK_ID,house.getPendingPropertyId());
            CommonUtils.hideLoading();
            binding.houseForm.contentHouse.setVisibility(View.VISIBLE);
            binding.houseForm.streetNameSpinner.setText(house.getStreetName());
            binding.houseForm.streetNameWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
            // A stored street equal to "Others" reopens the free-text street field and fills it
            // with the stored name.
            if (binding.houseForm.streetNameSpinner.getText().toString().equalsIgnoreCase(getResources().getString(R.string.others))) {
                binding.houseForm.houseStreetNameWidget.setVisibility(View.VISIBLE);
                binding.houseForm.streetEdittxt.setText(house.getStreetName());
            } else {
                binding.houseForm.houseStreetNameWidget.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(HouseFormActivity.this, e);
        }
    }

    /**
     * Copies the whole form into housePrefs. Categories, sub-categories, land types, drainage,
     * road and measurement type are stored as enum names; counts, ward, coordinates and street are
     * stored as raw text. Any exception is shown in a dialog and not rethrown.
     */
    private void captureFormData() throws ActivityException {
        try {
            String houseCategoryType = HouseCategoryType.getEnumByString(binding.houseForm.houseCategorySpinner.getText().toString());
            // The radio group is read again here, so the saved answer matches the screen even if
            // the listener never fired. When no button is checked, findViewById gets -1, the
            // lookup finds no button and the preference is left unchanged.
            selectedLegalIssue = binding.houseForm.radioLegalIssue.getCheckedRadioButtonId();
            legalIssueYesOrNo = findViewById(selectedLegalIssue);
            binding.houseForm.legalIssueErrorMsg.setVisibility(View.GONE);
            if (legalIssueYesOrNo != null) {
                if (legalIssueYesOrNo.getText().equals(Constants.YES)) {
                    housePrefs.put(HouseSharedPreference.Key.LEGAL_ISSUE, true);
                } else if (legalIssueYesOrNo.getText().equals(Constants.NO)) {
                    housePrefs.put(HouseSharedPreference.Key.LEGAL_ISSUE, false);
                }
            }
            // The apartment and community names are saved only for an apartment. A house stores
            // empty strings, so names from an earlier apartment entry do not carry over.
            if (binding.houseForm.houseOrApartmentSpinner.getText().toString().equals(getResources().getString(R.string.apartment))) {
                housePrefs.put(HouseSharedPreference.Key.HOUSE_OR_APARTMENT, true);
                housePrefs.put(HouseSharedPreference.Key.APARTMENT_NAME, Objects.requireNonNull(binding.houseForm.apartmentNameEdittxt.getText()).toString().trim());
                housePrefs.put(HouseSharedPreference.Key.COMMUNITY_NAME, Objects.requireNonNull(binding.houseForm.communityNameEdittxt.getText()).toString().trim());
            } else {
                housePrefs.put(HouseSharedPreference.Key.HOUSE_OR_APARTMENT, false);
                housePrefs.put(HouseSharedPreference.Key.APARTMENT_NAME, "");
                housePrefs.put(HouseSharedPreference.Key.COMMUNITY_NAME, "");
            }
            housePrefs.put(HouseSharedPreference.Key.HOUSE_CATEGORY_KEY, houseCategoryType);
            // The sub-category label is converted with the enum type matching the category. Other
            // categories store an empty sub-category.
            if(HouseCategoryType.COMMERCIAL.name().equals(houseCategoryType)){
                String commercialType = CommercialType.getEnumByString(binding.houseForm.houseSubCategorySpinner.getText().toString());
                housePrefs.put(HouseSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY, commercialType);
            }else if (HouseCategoryType.EXEMPTION.name().equals(houseCategoryType)) {
                String exemptionType = ExemptionType.getEnumByString(binding.houseForm.houseSubCategorySpinner.getText().toString());
                housePrefs.put(HouseSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY, exemptionType);
            }else if (HouseCategoryType.CONCESSION.name().equals(houseCategoryType)){
                String concessionCategory = ConcessionCategory.getEnumByString(binding.houseForm.houseSubCategorySpinner.getText().toString());
                housePrefs.put(HouseSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY, concessionCategory);
            }else{
                housePrefs.put(HouseSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY, "");
            }
            // The site fields are written before the remaining keys. captureSiteDetails reads the
            // measurement type from the screen itself, not from these keys.
            captureSiteDetails();
            housePrefs.put(HouseSharedPreference.Key.LAND_SURVEY_NUMBER, binding.houseForm.landSurveyNumber.getText().toString());
            housePrefs.put(HouseSharedPreference.Key.LAND_RECORD_TYPE, LandRecordType.getEnumByString(binding.houseForm.landRecordType.getText().toString()));
            housePrefs.put(HouseSharedPreference.Key.LONGITUDE_KEY, Objects.requireNonNull(binding.houseForm.longitudeEdittxt.getText()).toString());
            housePrefs.put(HouseSharedPreference.Key.LATITUDE_KEY,binding.houseForm.latitudeEdittxt.getText().toString());
            housePrefs.put(HouseSharedPreference.Key.WARD_NUMBER_KEY, binding.houseForm.wardNumberSpinner.getText().toString());
            housePrefs.put(HouseSharedPreference.Key.PRIVATE_TAPS_KEY, binding.houseForm.privatetapSpinner.getText().toString());
            housePrefs.put(HouseSharedPreference.Key.IHHL_KEY, binding.houseForm.ihhlSpinner.getText().toString());
            housePrefs.put(HouseSharedPreference.Key.SOAK_PITS_KEY, binding.houseForm.soakpitsSpinner.getText().toString());
            housePrefs.put(HouseSharedPreference.Key.TREES_KEY, binding.houseForm.treeSpinner.getText().toString());
            housePrefs.put(HouseSharedPreference.Key.DRAINAGE_KEY, DrainageType.getEnumByString(binding.houseForm.drainageSpinner.getText().toString()));
            housePrefs.put(HouseSharedPreference.Key.ROAD_KEY, RoadType.getEnumByString(binding.houseForm.roadSpinner.getText().toString()));
            housePrefs.put(HouseSharedPreference.Key.HOUSE_STREET_NAME_KEY,binding.houseForm.streetNameSpinner.getText().toString());
            // The street name just written is read back. "Others" (case-insensitive) saves the
            // typed street under both STREET_KEY and PreferenceHelper STREET_NAME_KEY.
            if (housePrefs.getString(HouseSharedPreference.Key.HOUSE_STREET_NAME_KEY).equalsIgnoreCase(getString(R.string.others))) {
                housePrefs.put(HouseSharedPreference.Key.STREET_KEY, binding.houseForm.streetEdittxt.getText().toString().trim());
                preferenceHelper.put(PreferenceHelper.Key.STREET_NAME_KEY, binding.houseForm.streetEdittxt.getText().toString().trim());
            } else {
                // Writing the picked street into streetEdittxt fires the street watcher, which
                // copies the same name again. STREET_KEY ends up holding the picked name, and
                // PreferenceHelper's street name is cleared.
                housePrefs.put(HouseSharedPreference.Key.STREET_KEY, binding.houseForm.streetNameSpinner.getText().toString());
                binding.houseForm.streetEdittxt.setText(binding.houseForm.streetNameSpinner.getText().toString());
                housePrefs.put(HouseSharedPreference.Key.STREET_KEY, binding.houseForm.streetEdittxt.getText().toString());
                preferenceHelper.put(PreferenceHelper.Key.STREET_NAME_KEY, "");
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(HouseFormActivity.this, e);
        }
    }
    /**
     * Handles only request 999 with RESULT_OK. Other request codes, including 100 from the Aadhaar
     * camera, are left to the superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageData) {
        super.onActivityResult(requestCode, resultCode, imageData);
        if (requestCode == 999 && resultCode == RESULT_OK) {
            try {
                // The photo gate is set once the image has been stored.
                Bitmap bp = (Bitmap) imageData.getExtras().get("data");
                if(bp!=null) {
                    binding.houseForm.captureImage.imageView.setImageBitmap(bp);
                }
                capturedImage = ImageUtility.getImageBytes(bp);
                // The thumbnail bytes are stored as a Base64.DEFAULT string, the same encoding
                // that setupView uses for a pending image.
                String imageBase64String = Base64.encodeToString(capturedImage, Base64.DEFAULT);
                preferenceHelper.put(PreferenceHelper.Key.PROPERTY_IMAGE, imageBase64String);
                HOUSE_TAKEN_PHOTO = true;
            } catch (Exception ex) {
                AlertDialogUtils.exceptionCustomDialog(HouseFormActivity.this, ex);
            }
        }
    }

    @Override
    public void showAadhaarInfo(HashMap<String, String> testAadhaarData) {
    }

    @Override
    public void showImageText(String msg) {
    }

    /**
     * Offers two choices: a square camera capture handled by DetectAadhaarActivity, or a scan of
     * the Aadhaar QR code.
     */
    @Override
    public void showCameraOptions() {
        DetectAadhaarActivity.showImagePickerOptions(HouseFormActivity.this, new DetectAadhaarActivity.PickerOptionListener() {

            @Override
            public void onTakeCameraSelected() {
                // The extras ask for a 1:1 locked crop with the bitmap capped at 1000 by 1000. The
                // result comes back under request code 100.
                Intent intent = new Intent(HouseFormActivity.this, DetectAadhaarActivity.class);
                intent.putExtra("image_picker_option", 0);
                intent.putExtra("lock_aspect_ratio", true);
                intent.putExtra("aspect_ratio_x", 1);
                intent.putExtra("aspect_ratio_Y", 1);
                intent.putExtra("set_bitmap_max_width_height", true);
                intent.putExtra("max_width", 1000);
                intent.putExtra("max_height", 1000);
                startActivityForResult(intent, 100);
            }

            @Override
            public void onChooseAadhaarQrCodeScanner() {
                launchAadharScanner();
            }
        });
    }

    /**
     * The camera options appear only when the camera permission is already granted. Otherwise a
     * settings dialog is shown, and any exception ends in an error dialog.
     */
    @Override
    public void showAadhaarDetectOptions() {
        try {
            if ((ActivityCompat.checkSelfPermission(HouseFormActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                showCameraOptions();
            } else {
                AlertDialogUtils.showSettingsDialog(HouseFormActivity.this, getResources().getString(R.string.need_permissions),
                        getResources().getString(R.string.camera_storage_permissions));
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(HouseFormActivity.this, e);
        }
    }

    /**
     * Public and taking a View, which makes it usable as an onClick handler declared in a layout.
     * It clears isDynamic and then goes through the permission check.
     */
    public void scanOwnerAadhaar(View view) {
        isDynamic=false;
        showAadhaarDetectOptions();
    }

    /**
     * Starts a ZXing QR-only scan with the on-screen prompt and unlocked orientation, and asks
     * ZXing to keep the barcode image. Failures are shown in a dialog.
     */
    private void launchAadharScanner() {
        try {
            final IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.setPrompt(getResources().getString(R.string.scan_aadhar_qr_code));
            integrator.setOrientationLocked(false);
            integrator.setCameraId(0);  // Use a specific camera of the device
            integrator.setBarcodeImageEnabled(true);
            integrator.initiateScan();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(HouseFormActivity.this, e);
        }
    }

    /**
     * Saves the door number, the measurement type's enum name and the size values to housePrefs.
     */
    private void captureSiteDetails() {
        String getLmt = LandMeasurementType.getEnumByString(binding.houseForm.landMeasurementTypeSpinner.getText().toString());

        housePrefs.put(HouseSharedPreference.Key.DOOR_NUMBER_KEY, Objects.requireNonNull(binding.houseForm.doorNoEdittxt.getText()).toString());
        housePrefs.put(HouseSharedPreference.Key.LAND_MEASUREMENT_TYPE,getLmt);
        // Length and breadth are stored only for length × breadth. Any other type stores empty
        // strings for both, so values from an earlier choice are not saved.
        if (LandMeasurementType.LBW.name().equals(getLmt)) {
            housePrefs.put(HouseSharedPreference.Key.SITE_AREA_LENGTH_KEY, Objects.requireNonNull(binding.houseForm.siteareaLengthEdittxt.getText()).toString());
            housePrefs.put(HouseSharedPreference.Key.SITE_AREA_BREADTH_KEY, Objects.requireNonNull(binding.houseForm.siteareaBreadthEdittxt.getText()).toString());
        } else {
            housePrefs.put(HouseSharedPreference.Key.SITE_AREA_LENGTH_KEY, "");
            housePrefs.put(HouseSharedPreference.Key.SITE_AREA_BREADTH_KEY, "");
        }
        // The measurement value and site area are always stored trimmed. For length × breadth the
        // measurement value field has been cleared, so an empty string is stored.
        String siteArea = Objects.requireNonNull(binding.houseForm.siteareaEdittxt.getText().toString().trim());
        housePrefs.put(HouseSharedPreference.Key.MEASUREMENT_VALUE,binding.houseForm.landMeasurementValueEdittxt.getText().toString().trim());
        housePrefs.put(HouseSharedPreference.Key.SITE_AREA_KEY, siteArea);

    }

    /**
     * Runs captureFormData first, so the preferences match the screen, then defers to
     * HouseFormValidation with the photo flag, the computed siteArea, measurementValueDB and the
     * legal-issue id. Any exception shows a dialog and yields false.
     */
    private boolean checkValidation() {
        try {
            captureFormData();
            return HouseFormValidation.checkValidation(this, binding,HOUSE_TAKEN_PHOTO,siteArea,measurementValueDB,selectedLegalIssue);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(HouseFormActivity.this, e);
        }
        return false;
    }

    /**
     * Clears the size fields, shows the widgets that suit the chosen unit, and puts the unit's
     * label on the measurement value hint.
     */
    private void landMeasurementTypeTextChanges(String subCategory) {
        resetFormFields();
        // subCategory must be non-null here, because isEmpty is called on it directly. An empty
        // name skips the visibility step but still updates the hint.
        if (!subCategory.isEmpty()) {
            // YARDS shows only the measurement value. LBW shows length, breadth and site area.
            // CHOOSE shows none of them. Every other unit shows the measurement value and the
            // converted site area.
            if (LandMeasurementType.YARDS.name().equals(subCategory)) {
                toggleSiteWidgets(false, false, true, false);
            } else if (LandMeasurementType.LBW.name().equals(subCategory)) {
                toggleSiteWidgets(true, true, false, true);
            } else if(LandMeasurementType.CHOOSE.name().equals(subCategory)){
                toggleSiteWidgets(false, false, false, false);
            } else {
                toggleSiteWidgets(false, false, true, true);
            }
        }
        // The enum name passes through getSiteAreaLabel unchanged and is then turned back into its
        // label, which becomes the hint.
        setSiteAreaLabelHint(LandMeasurementType.getStringByEnum(getSiteAreaLabel(subCategory)));
    }

    /**
     * Clearing these fields fires their watchers, which also empty the site area. The site area
     * field is disabled because it is always derived.
     */
    private void resetFormFields() {
        binding.houseForm.siteareaLengthEdittxt.setText("");
        binding.houseForm.siteareaBreadthEdittxt.setText("");
        binding.houseForm.landMeasurementValueEdittxt.setText("");
        binding.houseForm.siteareaEdittxt.setEnabled(false);
        binding.houseForm.siteareaEdittxt.setTextColor(getResources().getColor(com.beltelin.aadhaar_ocr.R.color.black));
    }

    /**
     * The four flags map in order to the length, breadth, measurement value and site area widgets.
     * False means GONE, so a hidden widget also takes no space.
     */
    private void toggleSiteWidgets(boolean showLength, boolean showBreadth, boolean showLandWidget, boolean showSiteWidget) {
        binding.houseForm.houseSiteLengthWidget.setVisibility(showLength ? View.VISIBLE : View.GONE);
        binding.houseForm.houseSiteBreadthWidget.setVisibility(showBreadth ? View.VISIBLE : View.GONE);
        binding.houseForm.landMeasurementValueWidget.setVisibility(showLandWidget ? View.VISIBLE : View.GONE);
        binding.houseForm.houseSiteAreaWidget.setVisibility(showSiteWidget ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies the same visibility rules as landMeasurementTypeTextChanges for the given name and
     * returns that name unchanged.
     */
    private String getSiteAreaLabel(String subCategory) {
        if (LandMeasurementType.YARDS.name().equals(subCategory)) {
            toggleSiteWidgets(false, false, true, false);
        } else if (LandMeasurementType.LBW.name().equals(subCategory)) {
            toggleSiteWidgets(true, true, false, true);
        } else if(LandMeasurementType.CHOOSE.name().equals(subCategory)){
            toggleSiteWidgets(false, false, false, false);
        }else{
            toggleSiteWidgets(false, false, true, true);
        }
        return subCategory;
    }

    /**
     * A null or empty label leaves the current hint. Each "*" is wrapped in red font markup before
     * the hint is parsed as HTML.
     */
    private void setSiteAreaLabelHint(String siteAreaLabel) {
        if (siteAreaLabel != null && !siteAreaLabel.isEmpty()) {
            // For example, "Label*" becomes "Label<font color='red'>*</font>", which shows a red
            // asterisk after the text.
            String hintText = siteAreaLabel.replace("*", "<font color='red'>*</font>");
            binding.houseForm.landMeasurementValueWidget.setHint(Html.fromHtml(hintText));
        }
    }

    /**
     * The standard filters use (5, 2) for the measurement value, length and breadth, and
     * DecimalDigitsInputFilter(7, 2) for the site area. The house/apartment watcher calls this
     * again when "apartment" is deselected.
     */
    private void setInputFilters() {
        binding.houseForm.landMeasurementValueEdittxt.setFilters(new InputFilter[]{new BeforeDecimalAndAfterDecimalDigitsInputFilter(5, 2)});
        binding.houseForm.siteareaLengthEdittxt.setFilters(new InputFilter[]{new BeforeDecimalAndAfterDecimalDigitsInputFilter(5, 2)});
        binding.houseForm.siteareaBreadthEdittxt.setFilters(new InputFilter[]{new BeforeDecimalAndAfterDecimalDigitsInputFilter(5, 2)});
        binding.houseForm.siteareaEdittxt.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2)});
    }

}
