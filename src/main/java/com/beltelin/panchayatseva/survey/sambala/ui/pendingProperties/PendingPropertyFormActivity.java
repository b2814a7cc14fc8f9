/*
 * Runs the door-locked pending-property survey form. The user picks a property type, fills the
 * fields that type shows, takes a photo and captures a location; Next then copies everything into
 * PendingPropertiesSharedPreference and opens ViewPendingPropertyActivity. The
 * IS_PENDING_PROPERTY_EDIT_PAGE preference picks the mode. New forms get defaults from setupView,
 * while edit forms load a stored PendingProperty by the intent's id on a disk thread and fill the
 * views from it. Text watchers registered in initComponents change visibility and reset dependent
 * spinners on every setText, including calls made by code, so the order of setText calls in
 * setupView and setupEditView matters.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.threetenabp.AndroidThreeTen;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityPendingPropertyFormBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.PendingProperty.PendingProperty;
import com.beltelin.panchayatseva.survey.sambala.model.dao.PendingProperty.PendingPropertyType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.CategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.AuctionCategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.CommercialType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.ExemptionType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HouseCategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HouseOrApartment;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.LandRecordType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.kolagaram.GoodsType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeCategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.ConcessionCategory;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLandCategory;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.UiActions;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.MapsActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.InputTextWatcher;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The activity is its own click listener, so every tappable field and button goes through the
 * single onClick switch, which dispatches on view id.
 */
public class PendingPropertyFormActivity extends BaseActivity implements View.OnClickListener {

    /**
     * True once a photo exists for this form, from either the camera result or the stored record
     * in edit mode. clearAllFields and a record without an image set it back to false. Next does
     * nothing while it is false.
     */
    private boolean PENDING_PROPERTY_TAKEN_PHOTO = false;
    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them. It is assigned only in edit mode, and submitForm passes it on as
     * Constants.PENDING_PROP_ID.
     */
    private static String pendingPropertyId;
    PendingPropertiesSharedPreference pendingPropPref;
    PreferenceHelper preferenceHelper;
    /**
     * Holds the stored record's property type enum name, set by setupEditView when an existing
     * record is loaded.
     */
    String editCasePendingPropertyType;
    ActivityPendingPropertyFormBinding binding;
    /**
     * Ward choices "1" to "N", built in onCreate from BLOCK_NUMBER_COUNT. For example, a count of
     * 3 gives {"1","2","3"}. When the count is zero or less the array stays null, and null is what
     * the ward dialog then receives.
     */
    String[] wadNumberArray;
    int wardNumberCount;
    /**
     * Selection flags read by checkForSelection. Each turns true when onClick opens the matching
     * dialog, whatever is then picked, and nothing in this class sets them back to false.
     * is_location_called records that the map screen was opened from here; onResume needs it
     * before it ticks the location icon on a new form.
     */
    boolean propertyType_green = false, building_category_green = false, is_location_called = false;
    /**
     * Set when the land survey number dialog is opened. landRecordType_green below is set by
     * opening either the land record type dialog or the house-or-apartment dialog.
     */
    boolean landSurveyNumber_green = false;
    boolean landRecordType_green = false;
    /**
     * Comma-separated survey numbers from DashboardPreference, split in onCreate into the options
     * for the survey number dialog. For example, "12,14A" gives {"12","14A"}. An empty string
     * gives a one-element array holding an empty string, because String.split never returns an
     * empty array for empty input.
     */
    String landSurveyNumbers = "";
    String[] landSurveyNumberList = {};
    /**
     * Filled with "1" to "N" in onCreate. The capacity argument is read during field
     * initialisation, before onCreate assigns wardNumberCount, so it is the default 0. It only
     * sizes the initial backing array, and the list grows as items are added.
     */
    List<String> wardNumberStrList = new ArrayList<>(wardNumberCount);
    /**
     * Options for the street dialog. onCreate passes the list to UiActions.sortStreetNames, and
     * showSpinnerDialog receives it as is.
     */
    ArrayList<String> streetNamesList = new ArrayList<>();
    /**
     * Location status icon and label, looked up in onCreate and again in clearAllFields. onResume
     * and setupEditView switch them to the captured state, and clearAllFields switches them back
     * to not captured.
     */
    private ImageView gpsMapIcon;
    private TextView gpsText;
    /**
     * Database handle, used only on the disk I/O executor to fetch the record being edited.
     */
    private AppDatabase mDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView and before any later step touches its
        // views.
        binding = ActivityPendingPropertyFormBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        try {
            pendingPropPref = PendingPropertiesSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            // Initialises the ThreeTenABP backport's time-zone data, which its java.time-style
            // classes need before their first use.
            AndroidThreeTen.init(PendingPropertyFormActivity.this);
            mDb = AppDatabase.getInstance();
            landSurveyNumbers = DashboardPreference.getInstance().getString(DashboardPreference.Key.LAND_SURVEY_NUMBERS, "");
            // Split once here, so the survey number dialog reuses the same array on every tap.
            landSurveyNumberList = landSurveyNumbers.split(",");
            // Keeps the soft keyboard hidden when the form first opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Must run before setupView and before the edit load starts, so that the text watchers
            // already exist when the first values are set.
            initComponents();
            actionBar.setTitle(getResources().getString(R.string.door_locked));
            wardNumberCount = ContextPreferences.getInstance().getInt(ContextPreferences.Key.BLOCK_NUMBER_COUNT);
            // Ward numbers are 1-based and end at the stored count. With a count of zero or less
            // no array is built.
            if (wardNumberCount > 0) {
                for (int j = 1; j <= wardNumberCount; j++) {
                    wardNumberStrList.add(String.valueOf(j));
                }
                wadNumberArray = wardNumberStrList.toArray(new String[0]);
            }
            gpsMapIcon = findViewById(R.id.gps_map_icon);
            gpsText = findViewById(R.id.gps_enable_text);
            UiActions.sortStreetNames(streetNamesList);
            // Edit mode. The record loads asynchronously, and these InputTextWatchers are attached
            // at once, so they are in place when the delayed fill in setupEditView sets each
            // field. Each watcher pairs a field with its enclosing layout widget.
            if (pendingPropPref.getBoolean(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_EDIT_PAGE)) {
                pendingPropertyId = getIntent().getStringExtra(Constants.PENDING_PROP_ID);
                getPendingPropertyData(pendingPropertyId);
                binding.propertyTypeSpinner.addTextChangedListener(new InputTextWatcher(binding.propertyTypeSpinner, binding.propertyTypeWidget, PendingPropertyFormActivity.this));
                binding.housePendingPropForm.pendingLandRecordType.addTextChangedListener(new InputTextWatcher(binding.housePendingPropForm.pendingLandRecordType, binding.housePendingPropForm.pendingLandRecordTypeWidget, PendingPropertyFormActivity.this));
                binding.housePendingPropForm.pendingLandSurveyNumber.addTextChangedListener(new InputTextWatcher(binding.housePendingPropForm.pendingLandSurveyNumber, binding.housePendingPropForm.pendingLandSurveyNumberWidget, PendingPropertyFormActivity.this));
                binding.housePendingPropForm.houseCategorySpinner.addTextChangedListener(new InputTextWatcher(binding.housePendingPropForm.houseCategorySpinner, binding.housePendingPropForm.pendingHouseCategoryWidget, PendingPropertyFormActivity.this));
                binding.housePendingPropForm.houseSubCategorySpinner.addTextChangedListener(new InputTextWatcher(binding.housePendingPropForm.houseSubCategorySpinner, binding.housePendingPropForm.pendingHouseSubCategoryWidget, PendingPropertyFormActivity.this));
                binding.houseOrApartmentSpinner.addTextChangedListener(new InputTextWatcher(binding.houseOrApartmentSpinner, binding.houseOrApartmentWidget, PendingPropertyFormActivity.this));
                binding.apartmentNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.apartmentNameEdittxt, binding.apartmentNameWidget, PendingPropertyFormActivity.this));
                binding.communityNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.communityNameEdittxt, binding.communityNameWidget, PendingPropertyFormActivity.this));
                binding.vacantLandCategoryTypeSpinner.addTextChangedListener(new InputTextWatcher(binding.vacantLandCategoryTypeSpinner, binding.vacantLandCategoryTypeLayout, PendingPropertyFormActivity.this));
                binding.vacantLandSubCategorySpinner.addTextChangedListener(new InputTextWatcher(binding.vacantLandSubCategorySpinner, binding.vacantLandSubCategoryLayout, PendingPropertyFormActivity.this));
                binding.wardNumberSpinner.addTextChangedListener(new InputTextWatcher(binding.wardNumberSpinner, binding.houseWardNumberWidget, PendingPropertyFormActivity.this));
                binding.pendingGoodstypeSpinner.addTextChangedListener(new InputTextWatcher(binding.pendingGoodstypeSpinner, binding.pendingKolGoodsTypeWidget, PendingPropertyFormActivity.this));
                binding.pendingTradetypeSpinner.addTextChangedListener(new InputTextWatcher(binding.pendingTradetypeSpinner, binding.pendingTradeTypeWidget, PendingPropertyFormActivity.this));
                binding.pendingAdvCategorySpinner.addTextChangedListener(new InputTextWatcher(binding.pendingAdvCategorySpinner, binding.pendingAdvCategorySpinnerWidget, this));
                binding.streetNameSpinner.addTextChangedListener(new InputTextWatcher(binding.streetNameSpinner, binding.streetNameWidget, PendingPropertyFormActivity.this));
            } else {
                // New form: setupView stamps the start time and fills default values.
                setupView();
            }
        } catch (ActivityException e) {
            AlertDialogUtils.exceptionCustomDialog(PendingPropertyFormActivity.this, e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LocationManager locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        GeoLocationSharedPreference geoLocationPreference = GeoLocationSharedPreference.getInstance();
        String latitude = geoLocationPreference.getString(GeoLocationSharedPreference.Key.GEO_LATTITUDE_KEY, "0.0");
        String longitude = geoLocationPreference.getString(GeoLocationSharedPreference.Key.GEO_LONGITUDE_KEY, "0.0");
        // With the GPS provider switched off, the label falls back to the not-captured text and
        // the GPS prompt is shown. An ActivityException from showing the prompt is rethrown as a
        // RuntimeException.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            binding.gpsEnableText.setText(getResources().getString(R.string.captured_location));
            try {
                AlertDialogUtils.OnGPS(PendingPropertyFormActivity.this);
            } catch (ActivityException e) {
                throw new RuntimeException(e);
            }
        }
        // New forms only. Once a capture has been flagged in PreferenceHelper, the stored
        // coordinates are copied into the fields. The icon is ticked only if the map was opened
        // from this screen and neither coordinate equals the "0.0" default.
        if (preferenceHelper.getBoolean(PreferenceHelper.Key.IS_LOCATION_CAPTURED)
                && !pendingPropPref.getBoolean(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_EDIT_PAGE)) {
            binding.pendingPropLatitude.setText(latitude);
            binding.pendingPropLongitude.setText(longitude);
            if (is_location_called || pendingPropPref.getBoolean(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_EDIT_PAGE)) {
                if (!"0.0".equals(latitude) && !"0.0".equals(longitude)) {
                    gpsMapIcon.setImageResource(R.drawable.location_ticked);
                    gpsText.setText(R.string.geo_location_captured);
                }
            }
        }
        // Edit mode shows the captured state whatever the coordinates are. The stored
        // geo-preference coordinates replace the loaded ones only while a new capture is flagged.
        if (pendingPropPref.getBoolean(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_EDIT_PAGE)) {
            gpsMapIcon.setImageResource(R.drawable.location_ticked);
            gpsText.setText(R.string.geo_location_captured);
            if (preferenceHelper.getBoolean(PreferenceHelper.Key.IS_LOCATION_CAPTURED)) {
                binding.pendingPropLatitude.setText(latitude);
                binding.pendingPropLongitude.setText(longitude);
            }
        }
    }


    /**
     * Prepares a new form. It stamps the survey start time, marks the survey as pending, and puts
     * the first entry of each choice list into its field. Any exception is shown in the error
     * dialog.
     */
    private void setupView() throws ActivityException {
        try {
            pendingPropPref.put(PendingPropertiesSharedPreference.Key.SURVEY_START_TIME,
                    PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));
            pendingPropPref.put(PendingPropertiesSharedPreference.Key.SURVEY_PENDING_KEY, true);
            binding.wardNumberSpinner.setText(getResources().getStringArray(R.array.ward_number_arrays)[0]);
            // Setting the property type fires its watcher, which runs clearAllFields and resets
            // every other field to the choose text. Only values set after this line keep their
            // default. The ward number set just above is among the fields that clearAllFields
            // resets.
            binding.propertyTypeSpinner.setText(PendingPropertyType.getValues()[0]);
            binding.housePendingPropForm.houseCategorySpinner.setText(HouseCategoryType.getValues()[0]);
            // Constants.CHOOSE is the placeholder that captureFormData later turns into null for
            // the land survey number.
            binding.housePendingPropForm.pendingLandSurveyNumber.setText(Constants.CHOOSE);
            binding.housePendingPropForm.pendingLandRecordType.setText(LandRecordType.getValues()[0]);
            binding.pendingAuctionType.setText(AuctionCategoryType.getValues()[0]);
            // This fires the vacant land category watcher. The watcher stores the category's enum
            // name in preferences and shows or hides the sub-category section.
            binding.vacantLandCategoryTypeSpinner.setText(VacantLandCategory.getValues()[0]);
            binding.pendingGoodstypeSpinner.setText(GoodsType.getValues()[0]);
            binding.pendingAdvCategorySpinner.setText(CategoryType.getValues()[0]);
            binding.pendingTradetypeSpinner.setText(TradeCategoryType.getValues()[0]);
            // Fires the street watcher, which hides the free-text address field and copies this
            // placeholder into it.
            binding.streetNameSpinner.setText(Constants.CHOOSE);

            Validation.clearSpinnerSetErrorMessage(binding.vacantLandCategoryTypeSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.vacantLandSubCategorySpinner, binding.vacantLandSubCategoryLayout);
            Validation.clearSpinnerSetErrorMessage(binding.housePendingPropForm.houseCategorySpinner);
            Validation.clearSpinnerSetErrorMessage(binding.wardNumberSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.housePendingPropForm.pendingLandRecordType);
            Validation.clearTextInputEditTextErrorMessage(binding.pendingPropLatitude);
            Validation.clearTextInputEditTextErrorMessage(binding.pendingPropLongitude);
            Validation.clearTextInputEditTextErrorMessage(binding.apartmentNameEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.communityNameEdittxt);
            Validation.clearSpinnerSetErrorMessage(binding.pendingAuctionType);
            Validation.clearSpinnerSetErrorMessage(binding.houseOrApartmentSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.pendingAdvCategorySpinner);
            Validation.clearSpinnerSetErrorMessage(binding.pendingGoodstypeSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.pendingTradetypeSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.streetNameSpinner);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(PendingPropertyFormActivity.this, e);
        }
    }

    /**
     * Initialize all the components of the layout
     */
    private void initComponents() throws ActivityException {
        // Every clickable field and the Next button route to onClick. The watchers registered
        // below keep section visibility and dependent spinners in step with the chosen values, for
        // both user picks and programmatic setText calls.
        try {
            binding.captureImage.captureImage.setOnClickListener(PendingPropertyFormActivity.this);
            binding.captureImage.cameraIcon.setOnClickListener(PendingPropertyFormActivity.this);
            binding.locationEnableWidget.setOnClickListener(PendingPropertyFormActivity.this);
            binding.propertyTypeSpinner.setOnClickListener(this);
            binding.housePendingPropForm.houseCategorySpinner.setOnClickListener(this);
            binding.wardNumberSpinner.setOnClickListener(PendingPropertyFormActivity.this);
            binding.housePendingPropForm.houseSubCategorySpinner.setOnClickListener(PendingPropertyFormActivity.this);
            binding.housePendingPropForm.pendingLandSurveyNumber.setOnClickListener(PendingPropertyFormActivity.this);
            binding.housePendingPropForm.pendingLandRecordType.setOnClickListener(PendingPropertyFormActivity.this);
            binding.pendingAuctionType.setOnClickListener(PendingPropertyFormActivity.this);
            binding.vacantLandCategoryTypeSpinner.setOnClickListener(PendingPropertyFormActivity.this);
            binding.vacantLandSubCategorySpinner.setOnClickListener(PendingPropertyFormActivity.this);
            binding.houseOrApartmentSpinner.setOnClickListener(PendingPropertyFormActivity.this);
            binding.pendingAdvCategorySpinner.setOnClickListener(PendingPropertyFormActivity.this);
            binding.pendingGoodstypeSpinner.setOnClickListener(PendingPropertyFormActivity.this);
            binding.pendingTradetypeSpinner.setOnClickListener(PendingPropertyFormActivity.this);
            binding.pendingNextBtn.setOnClickListener(PendingPropertyFormActivity.this);
            binding.streetNameSpinner.setOnClickListener(PendingPropertyFormActivity.this);
            binding.doorNumberInputText.addTextChangedListener(new InputTextWatcher(binding.doorNumberInputText,
                    binding.doorNumberLayout, PendingPropertyFormActivity.this));
            binding.addressInputText.addTextChangedListener(new InputTextWatcher(binding.addressInputText,
                    binding.addressWidget, PendingPropertyFormActivity.this));
            binding.nameInputText.addTextChangedListener(new InputTextWatcher(binding.nameInputText,
                    binding.nameTextLayout, PendingPropertyFormActivity.this));
            binding.apartmentNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.apartmentNameEdittxt,
                    binding.apartmentNameWidget, PendingPropertyFormActivity.this));
            binding.communityNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.communityNameEdittxt,
                    binding.communityNameWidget, PendingPropertyFormActivity.this));
            // Set before the house-or-apartment watcher is registered further down, so this first
            // value fires no watcher. clearAllFields later replaces it with the choose text once a
            // property type is set.
            binding.houseOrApartmentSpinner.setText(HouseOrApartment.getValues()[0]);
            // Property type watcher. On every change it first wipes all fields through
            // clearAllFields, then shows the sections that belong to the new type and hides the
            // others.
            binding.propertyTypeSpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Runs first so values from the previous type never carry over. It also drops
                    // the photo, coordinates and capture flag, so after switching type the user
                    // must take the photo and capture the location again.
                    clearAllFields();
                    // The displayed label is turned into a value compared below with enum names. A
                    // label that matches none of the types shows no type-specific section.
                    String propertyType = PendingPropertyType.getEnumByString(editable.toString());
                    if (PendingPropertyType.HOUSE.name().equals(propertyType)) {
                        binding.houseOrApartmentWidget.setVisibility(View.VISIBLE);
                        binding.housePendingWidget.setVisibility(View.VISIBLE);
                        binding.doorNumberLayout.setVisibility(View.VISIBLE);
                        binding.houseWardNumberWidget.setVisibility(View.VISIBLE);
                        // clearAllFields has just reset this spinner, so the apartment fields
                        // appear here only when the reset text equals the apartment label.
                        if (binding.houseOrApartmentSpinner.getText().toString().equals(getResources().getString(R.string.apartment))) {
                            binding.apartmentNameWidget.setVisibility(View.VISIBLE);
                            binding.communityNameWidget.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.houseOrApartmentWidget.setVisibility(View.GONE);
                        binding.apartmentNameWidget.setVisibility(View.GONE);
                        binding.communityNameWidget.setVisibility(View.GONE);
                        binding.housePendingWidget.setVisibility(View.GONE);
                        binding.doorNumberLayout.setVisibility(View.GONE);
                        binding.houseWardNumberWidget.setVisibility(View.GONE);
                    }
                    // Vacant land has no visible owner field. A placeholder name, "Vacantland-"
                    // followed by the current epoch milliseconds, is stored instead, and it is
                    // regenerated each time vacant land is picked.
                    if (PendingPropertyType.VACANT_LAND.name().equals(propertyType)) {
                        String unknownOwnerName = "Vacantland-" + System.currentTimeMillis();
                        pendingPropPref.put(PendingPropertiesSharedPreference.Key.NAME, unknownOwnerName);
                        binding.vacantLandCategoryTypeLayout.setVisibility(View.VISIBLE);
                        binding.houseWardNumberWidget.setVisibility(View.VISIBLE);

                        // The sub-category section stays visible only while the category text is
                        // the concession or exemption label. After clearAllFields it holds the
                        // choose text, so the section normally stays hidden here until the
                        // category watcher runs.
                        if (binding.vacantLandCategoryTypeSpinner.getText().toString()
                                .equals(getResources().getString(R.string.concession))
                                ||
                                binding.vacantLandCategoryTypeSpinner.getText().toString()
                                        .equals(getResources().getString(R.string.exemption))
                        ) {
                            binding.vacantLandSubCategoryLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.vacantLandCategoryTypeLayout.setVisibility(View.GONE);
                        binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
                    }
                    // The advertisement, kolagaram and trade licence blocks each show the name
                    // field and their own category widget, and hide the other two category
                    // widgets.
                    if (PendingPropertyType.ADVERTISEMENT.name().equals(propertyType)) {
                        binding.nameTextLayout.setVisibility(View.VISIBLE);
                        binding.pendingAdvCategorySpinnerWidget.setVisibility(View.VISIBLE);
                        binding.pendingKolGoodsTypeWidget.setVisibility(View.GONE);
                        binding.pendingTradeTypeWidget.setVisibility(View.GONE);
                    } else {
                        binding.pendingAdvCategorySpinnerWidget.setVisibility(View.GONE);
                    }
                    if (PendingPropertyType.KOLAGARAM.name().equals(propertyType)) {
                        binding.nameTextLayout.setVisibility(View.VISIBLE);
                        binding.pendingKolGoodsTypeWidget.setVisibility(View.VISIBLE);
                        binding.pendingAdvCategorySpinnerWidget.setVisibility(View.GONE);
                        binding.pendingTradeTypeWidget.setVisibility(View.GONE);
                    } else {
                        binding.pendingKolGoodsTypeWidget.setVisibility(View.GONE);
                    }
                    if (PendingPropertyType.TRADE_LICENSE.name().equals(propertyType)) {
                        binding.nameTextLayout.setVisibility(View.VISIBLE);
                        binding.pendingTradeTypeWidget.setVisibility(View.VISIBLE);
                        binding.pendingKolGoodsTypeWidget.setVisibility(View.GONE);
                        binding.pendingAdvCategorySpinnerWidget.setVisibility(View.GONE);
                    } else {
                        binding.pendingTradeTypeWidget.setVisibility(View.GONE);
                    }
                    // A second pass settles the name field and the auction widget. House and
                    // vacant land hide the name field. Auction shows it together with the auction
                    // type. Any other type only hides the auction widget and keeps the name
                    // visibility set by the blocks above.
                    if (PendingPropertyType.HOUSE.name().equals(propertyType)) {
                        binding.nameTextLayout.setVisibility(View.GONE);
                        binding.pendingAuctionTypeWidget.setVisibility(View.GONE);
                        binding.pendingAdvCategorySpinnerWidget.setVisibility(View.GONE);
                        binding.pendingKolGoodsTypeWidget.setVisibility(View.GONE);
                        binding.pendingTradeTypeWidget.setVisibility(View.GONE);
                    } else if (PendingPropertyType.AUCTION.name().equals(propertyType)) {
                        binding.nameTextLayout.setVisibility(View.VISIBLE);
                        binding.pendingAuctionTypeWidget.setVisibility(View.VISIBLE);
                        binding.pendingAdvCategorySpinnerWidget.setVisibility(View.GONE);
                        binding.pendingKolGoodsTypeWidget.setVisibility(View.GONE);
                        binding.pendingTradeTypeWidget.setVisibility(View.GONE);
                    } else if (PendingPropertyType.VACANT_LAND.name().equals(propertyType) ){
                        binding.nameTextLayout.setVisibility(View.GONE);
                        binding.pendingAuctionTypeWidget.setVisibility(View.GONE);
                        binding.pendingAdvCategorySpinnerWidget.setVisibility(View.GONE);
                        binding.pendingTradeTypeWidget.setVisibility(View.GONE);
                    } else {
                        binding.pendingAuctionTypeWidget.setVisibility(View.GONE);
                    }
                }
            });

            // Vacant land category watcher. It stores the chosen category's enum name in
            // preferences, which is where captureFormData reads it back. It then resets the
            // sub-category to the first entry of the concession or exemption list; any other
            // category hides the sub-category.
            binding.vacantLandCategoryTypeSpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The preference, not the spinner text, is the value captureFormData saves.
                    // This watcher must therefore fire for a category to be recorded.
                    pendingPropPref.put(PendingPropertiesSharedPreference.Key.VACANT_LAND_CATEGORY,
                            VacantLandCategory.getEnumByString(binding.vacantLandCategoryTypeSpinner.getText().toString()));
                    String category = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.VACANT_LAND_CATEGORY);
                    if (VacantLandCategory.CONCESSION.name().equals(category)) {
                        binding.vacantLandSubCategoryLayout.setVisibility(View.VISIBLE);
                        binding.vacantLandSubCategorySpinner.setText(ConcessionCategory.getValues()[0]);
                    } else if (VacantLandCategory.EXEMPTION.name().equals(category)) {
                        binding.vacantLandSubCategoryLayout.setVisibility(View.VISIBLE);
                        binding.vacantLandSubCategorySpinner.setText(ExemptionType.getValues()[0]);
                    } else {
                        binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
                    }
                }
            });
            // Shows the apartment and community name fields only while the apartment label is
            // selected, and hides them for any other text.
            binding.houseOrApartmentSpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().equals(getResources().getString(R.string.apartment))) {
                        binding.apartmentNameWidget.setVisibility(View.VISIBLE);
                        binding.communityNameWidget.setVisibility(View.VISIBLE);
                    } else {
                        binding.apartmentNameWidget.setVisibility(View.GONE);
                        binding.communityNameWidget.setVisibility(View.GONE);
                    }
                }
            });

            // House category watcher. Commercial, exemption and concession each show the
            // sub-category spinner and set it to the first entry of their own list. Any other
            // category, including the choose text, hides the sub-category.
            binding.housePendingPropForm.houseCategorySpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {

                    String houseCategory = HouseCategoryType.getEnumByString(editable.toString());

                    if (HouseCategoryType.COMMERCIAL.name().equals(houseCategory)) {
                        binding.housePendingPropForm.pendingHouseSubCategoryWidget.setVisibility(View.VISIBLE);
                        binding.housePendingPropForm.houseSubCategorySpinner.setText(CommercialType.getValues()[0]);
                    } else if (HouseCategoryType.EXEMPTION.name().equals(houseCategory)) {
                        binding.housePendingPropForm.pendingHouseSubCategoryWidget.setVisibility(View.VISIBLE);
                        binding.housePendingPropForm.houseSubCategorySpinner.setText(ExemptionType.getValues()[0]);
                    } else if (HouseCategoryType.CONCESSION.name().equals(houseCategory)) {
                        binding.housePendingPropForm.pendingHouseSubCategoryWidget.setVisibility(View.VISIBLE);
                        binding.housePendingPropForm.houseSubCategorySpinner.setText(ConcessionCategory.getValues()[0]);
                    } else {
                        binding.housePendingPropForm.pendingHouseSubCategoryWidget.setVisibility(View.GONE);
                    }
                }
            });
            // Street watcher. The others entry (matched case-insensitively) shows an empty
            // free-text address field. Any other street hides that field and copies the street
            // name into it, so the address field holds the street name.
            binding.streetNameSpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().equalsIgnoreCase(getString(R.string.others))) {
                        binding.addressWidget.setVisibility(View.VISIBLE);
                        binding.addressInputText.setText("");
                    } else {
                        binding.addressWidget.setVisibility(View.GONE);
                        binding.addressInputText.setText(binding.streetNameSpinner.getText().toString());
                    }
                }
            });
            Validation.clearSpinnerSetErrorMessage(binding.vacantLandCategoryTypeSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.vacantLandSubCategorySpinner, binding.vacantLandSubCategoryLayout);
            Validation.clearSpinnerSetErrorMessage(binding.housePendingPropForm.houseCategorySpinner);
            Validation.clearSpinnerSetErrorMessage(binding.housePendingPropForm.houseSubCategorySpinner);
            Validation.clearSpinnerSetErrorMessage(binding.housePendingPropForm.pendingLandRecordType);
            Validation.clearTextInputEditTextErrorMessage(binding.pendingPropLatitude);
            Validation.clearTextInputEditTextErrorMessage(binding.pendingPropLongitude);
            Validation.clearSpinnerSetErrorMessage(binding.streetNameSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.propertyTypeSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.houseOrApartmentSpinner);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(PendingPropertyFormActivity.this, e);
        }
    }

    /**
     * Handles only request code 999, which onClick uses to start the camera. The camera app
     * returns a small thumbnail Bitmap in the "data" extra. The bitmap is shown, converted to
     * bytes into the static PENDING_PROPERTY_IMAGE on the preference class, and marks the photo as
     * taken.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == RESULT_OK) {
            try {
                // A missing intent or extras throws here and ends in the error dialog. A null
                // bitmap leaves both the photo flag and the shown image unchanged.
                Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                if (imageBitmap != null) {
                    binding.captureImage.imageView.setImageBitmap(imageBitmap);
                    PendingPropertiesSharedPreference.PENDING_PROPERTY_IMAGE = ImageUtility.getImageBytes(imageBitmap);
                    PENDING_PROPERTY_TAKEN_PHOTO = true;
                }
            } catch (Exception e) {
                AlertDialogUtils.exceptionCustomDialog(PendingPropertyFormActivity.this, e);
            }
        }
    }

    /**
     * Copies the visible form into PendingPropertiesSharedPreference as enum names and plain text.
     * It writes only the keys that belong to the selected type, so keys for other types keep
     * whatever they held before. It runs on every Next press through checkValidation and again in
     * submitForm. Any error is shown in a dialog and is not rethrown.
     */
    public void captureFormData() throws ActivityException {
        try {
            String propertyType = PendingPropertyType.getEnumByString(binding.propertyTypeSpinner.getText().toString());
            pendingPropPref.put(PendingPropertiesSharedPreference.Key.PROPERTY_TYPE, propertyType);
            // House stores the door number and ward. The remaining house fields are written
            // further down, after the coordinates.
            if (PendingPropertyType.HOUSE.name().equals(propertyType)) {
                pendingPropPref.put(PendingPropertiesSharedPreference.Key.DOORNUMBER, binding.doorNumberInputText.getText().toString());
                pendingPropPref.put(PendingPropertiesSharedPreference.Key.WARD_NUMBER_KEY, binding.wardNumberSpinner.getText().toString());
            } else if (PendingPropertyType.VACANT_LAND.name().equals(propertyType)) {
                // The category comes from the preference written by the category watcher and is
                // put back unchanged. The sub-category label is mapped with the list that matches
                // the category. When the category is neither concession nor exemption, the
                // sub-category is stored as empty.
                String vacantLandCategory = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.VACANT_LAND_CATEGORY);
                pendingPropPref.put(PendingPropertiesSharedPreference.Key.VACANT_LAND_CATEGORY, vacantLandCategory);
                pendingPropPref.put(PendingPropertiesSharedPreference.Key.WARD_NUMBER_KEY, binding.wardNumberSpinner.getText().toString());
                if (VacantLandCategory.CONCESSION.name().equals(vacantLandCategory)) {
                    String text = ConcessionCategory.getEnumByString(binding.vacantLandSubCategorySpinner.getText().toString());
                    pendingPropPref.put(PendingPropertiesSharedPreference.Key.VACANT_LAND_SUB_CATEGORY, text);
                } else if (VacantLandCategory.EXEMPTION.name().equals(vacantLandCategory)) {
                    String text = ExemptionType.getEnumByString(binding.vacantLandSubCategorySpinner.getText().toString());
                    pendingPropPref.put(PendingPropertiesSharedPreference.Key.VACANT_LAND_SUB_CATEGORY, text);
                } else {
                    pendingPropPref.put(PendingPropertiesSharedPreference.Key.VACANT_LAND_SUB_CATEGORY, "");
                }
            } else if (PendingPropertyType.AUCTION.name().equals(propertyType)) {
                // Auction, kolagaram, advertisement and trade licence each store the trimmed name
                // plus their own category as an enum name. Any other type stores only the trimmed
                // name.
                pendingPropPref.put(PendingPropertiesSharedPreference.Key.NAME, binding.nameInputText.getText().toString().trim());
                pendingPropPref.put(PendingPropertiesSharedPreference.Key.AUCTION_TYPE_KEY,
                        AuctionCategoryType.getEnumByString(binding.pendingAuctionType.getText().toString()));
            } else if (PendingPropertyType.KOLAGARAM.name().equals(propertyType)) {
                pendingPropPref.put(PendingPropertiesSharedPreference.Key.NAME, binding.nameInputText.getText().toString().trim());
                pendingPropPref.put(PendingPropertiesSharedPreference.Key.PENDING_GOODS_TYPE_KEY,
                        GoodsType.getEnumByString(binding.pendingGoodstypeSpinner.getText().toString()));
            } else if (PendingPropertyType.ADVERTISEMENT.name().equals(propertyType)) {
                Log.e("in adv","Inadv");
                pendingPropPref.put(PendingPropertiesSharedPreference.Key.NAME, binding.nameInputText.getText().toString().trim());
                pendingPropPref.put(PendingPropertiesSharedPreference.Key.PENDING_ADVERTISEMENT_CATEGORY_KEY,
                        CategoryType.getEnumByString(binding.pendingAdvCategorySpinner.getText()
                                .toString()));
            } else if (PendingPropertyType.TRADE_LICENSE.name().equals(propertyType)) {
                pendingPropPref.put(PendingPropertiesSharedPreference.Key.NAME, binding.nameInputText.getText().toString().trim());
                pendingPropPref.put(PendingPropertiesSharedPreference.Key.PENDING_TRADE_CATEGORY_TYPE_KEY,
                        TradeCategoryType.getEnumByString(binding.pendingTradetypeSpinner.getText().toString()));
            } else {
                pendingPropPref.put(PendingPropertiesSharedPreference.Key.NAME, binding.nameInputText.getText().toString().trim());
            }
            // Coordinates are stored as field text for every type. After clearAllFields, or when
            // nothing has been captured, they read "0.0".
            pendingPropPref.put(PendingPropertiesSharedPreference.Key.LATITUDE, binding.pendingPropLatitude.getText().toString());
            pendingPropPref.put(PendingPropertiesSharedPreference.Key.LONGITUDE, binding.pendingPropLongitude.getText().toString());
            if (PendingPropertyType.HOUSE.name().equals(propertyType)) {
                // House-only extras: apartment details, building category and sub-category, land
                // survey number and land record type.
                if (binding.houseOrApartmentSpinner.getText()
                        .toString().equals(getResources().getString(R.string.apartment))) {
                    pendingPropPref.put(PendingPropertiesSharedPreference.Key.HOUSE_OR_APARTMENT, true);
                    pendingPropPref.put(PendingPropertiesSharedPreference.Key.APARTMENT_NAME,
                            Objects.requireNonNull(binding.apartmentNameEdittxt.getText()).toString());
                    // An empty community name is stored as null for an apartment. A plain house
                    // stores empty strings for both the apartment name and the community name.
                    if(!binding.communityNameEdittxt.getText().toString().isEmpty()) {
                        pendingPropPref.put(PendingPropertiesSharedPreference.Key.COMMUNITY_NAME,
                                Objects.requireNonNull(binding.communityNameEdittxt.getText()).toString());
                    }
                    else{
                        pendingPropPref.put(PendingPropertiesSharedPreference.Key.COMMUNITY_NAME,null);
                    }
                } else {
                    pendingPropPref.put(PendingPropertiesSharedPreference.Key.HOUSE_OR_APARTMENT, false);
                    pendingPropPref.put(PendingPropertiesSharedPreference.Key.APARTMENT_NAME, "");
                    pendingPropPref.put(PendingPropertiesSharedPreference.Key.COMMUNITY_NAME, "");
                }
                String getHouseCategorySpinnerValue = HouseCategoryType.getEnumByString(binding.housePendingPropForm.houseCategorySpinner.getText().toString());
                pendingPropPref.put(
                        PendingPropertiesSharedPreference.Key.HOUSE_CATEGORY_KEY_PENDING,
                        getHouseCategorySpinnerValue);
                // The sub-category label is mapped with the list that matches the category. A
                // CHOOSE category sets both the category and sub-category keys to null. Any other
                // unmatched category clears only the sub-category.
                if (HouseCategoryType.COMMERCIAL.name().equals(getHouseCategorySpinnerValue)) {
                    pendingPropPref.put(PendingPropertiesSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY,
                            CommercialType.getEnumByString(binding.housePendingPropForm.houseSubCategorySpinner.getText().toString()));
                } else if (HouseCategoryType.EXEMPTION.name().equals(getHouseCategorySpinnerValue)) {
                    pendingPropPref.put(PendingPropertiesSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY,
                            ExemptionType.getEnumByString(binding.housePendingPropForm.houseSubCategorySpinner.getText().toString()));
                } else if (HouseCategoryType.CONCESSION.name().equals(getHouseCategorySpinnerValue)) {
                    pendingPropPref.put(PendingPropertiesSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY,
                            ConcessionCategory.getEnumByString(binding.housePendingPropForm.houseSubCategorySpinner.getText().toString()));
                } else if (HouseCategoryType.CHOOSE.name().equals(getHouseCategorySpinnerValue)) {
                    pendingPropPref.put(PendingPropertiesSharedPreference.Key.HOUSE_CATEGORY_KEY_PENDING, null);
                    pendingPropPref.put(PendingPropertiesSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY, null);
                } else {
                    pendingPropPref.put(PendingPropertiesSharedPreference.Key.HOUSE_SUB_CATEGORY_KEY, null);
                }
                // Both land values are written first and then replaced with null if they still
                // hold the choose placeholder. For example, an untouched survey number equal to
                // Constants.CHOOSE becomes null, and so does a record type that maps to
                // LandRecordType.CHOOSE.
                pendingPropPref.put(PendingPropertiesSharedPreference.Key.LAND_SURVEY_NUMBER_PENDING,
                        binding.housePendingPropForm.pendingLandSurveyNumber.getText().toString());
                pendingPropPref.put(PendingPropertiesSharedPreference.Key.LAND_RECORD_TYPE_PENDING,
                        LandRecordType.getEnumByString(binding.housePendingPropForm.pendingLandRecordType.getText().toString()));
                String landSurveyNumber = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.LAND_SURVEY_NUMBER_PENDING);
                if (Constants.CHOOSE.equals(landSurveyNumber)) {
                    pendingPropPref.put(PendingPropertiesSharedPreference.Key.LAND_SURVEY_NUMBER_PENDING, null);
                }
                String landRecordType = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.LAND_RECORD_TYPE_PENDING);
                if (LandRecordType.CHOOSE.name().equals(landRecordType)) {
                    pendingPropPref.put(PendingPropertiesSharedPreference.Key.LAND_RECORD_TYPE_PENDING, null);
                }
            }
            // The street spinner text is stored for every type. With the others entry, the trimmed
            // free-text address becomes STREET and the untrimmed text goes to PreferenceHelper.
            // Otherwise the address field is overwritten with the street name, that becomes
            // STREET, and the PreferenceHelper street is cleared to empty.
            pendingPropPref.put(PendingPropertiesSharedPreference.Key.LOCKED_STREET_NAME_KEY,
                    binding.streetNameSpinner.getText().toString());
            if (pendingPropPref.getString(PendingPropertiesSharedPreference.Key.LOCKED_STREET_NAME_KEY).
                    equalsIgnoreCase(getString(R.string.others))) {
                pendingPropPref.put(PendingPropertiesSharedPreference.Key.STREET,
                        Objects.requireNonNull(binding.addressInputText.getText()).toString().trim());
                preferenceHelper.put(PreferenceHelper.Key.STREET_NAME_KEY, binding.addressInputText.getText().toString());
            } else {
                binding.addressInputText.setText(binding.streetNameSpinner.getText().toString());
                pendingPropPref.put(PendingPropertiesSharedPreference.Key.STREET,
                        Objects.requireNonNull(binding.addressInputText.getText()).toString().trim());
                preferenceHelper.put(PreferenceHelper.Key.STREET_NAME_KEY, "");
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(PendingPropertyFormActivity.this, e);
        }
    }

    /**
     * The next page is opened only if the required selections have been made,
     * otherwise the form stays and a validation toast is shown
     */
    public boolean checkForSelection() throws ActivityException {
        // Reads the type that captureFormData stored, so it must run after that call. Houses need
        // four flags: property type, building category, land survey number and land record type.
        // Every other type needs only the property type flag. Because the flags are set when a
        // dialog is opened, this checks that each dialog was opened at least once. Any failure
        // shows the same validation toast.
        boolean isValidate = false;
        String propertyType = PendingPropertyType.getEnumByString
                (pendingPropPref.getString(PendingPropertiesSharedPreference.Key.PROPERTY_TYPE));
        if (PendingPropertyType.HOUSE.name().equals(propertyType)) {
            if (propertyType_green
                    && building_category_green
                    && landSurveyNumber_green
                    && landRecordType_green) {
                isValidate = true;
            } else
                PanchayatSevaUtilities.showToast(getResources().getString(R.string.validation_alert));
        } else if (!PendingPropertyType.HOUSE.name().equals(propertyType)) {
            if (propertyType_green) {
                isValidate = true;
            } else
                PanchayatSevaUtilities.showToast(getResources().getString(R.string.validation_alert));
        }
        return isValidate;
    }

    @Override
    public void onHomeBackPress() {
        if ((!isFinishing() && !isDestroyed())) {
            try {
                AlertDialogUtils.showAlertOnClickBack(this);
            } catch (ActivityException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.capture_image:
                case R.id.camera_icon:
                    // Any Throwable thrown while starting the camera, such as having no app that
                    // handles ACTION_IMAGE_CAPTURE, becomes a toast instead of escaping.
                    try {
                        if (!binding.propertyTypeSpinner.getText().toString().equals(getResources().getString(R.string.choose))) {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 999 is the request code that onActivityResult matches.
                            startActivityForResult(cameraIntent, 999);
                        } else {
                            PanchayatSevaUtilities.showToast(getResources().getString(R.string.invalid_property_type));
                        }
                    } catch (Throwable e) {
                        PanchayatSevaUtilities.showToast(getResources().getString(R.string.camera_not_supporting_message));
                    }
                    break;
                case R.id.houseCategorySpinner:
                    PanchayatSevaUtilities.showSpinnerDialog(view, HouseCategoryType.getValues(), binding.housePendingPropForm.houseCategorySpinner, binding.housePendingPropForm.pendingHouseCategoryWidget, getResources().getString(R.string.houseCategory), PendingPropertyFormActivity.this);
                    // The flag is set as the dialog opens, whether or not a value is then picked.
                    building_category_green = true;
                    break;
                case R.id.houseOrApartmentSpinner:
                    PanchayatSevaUtilities.showSpinnerDialog(view, HouseOrApartment.getValues(), binding.houseOrApartmentSpinner, binding.houseOrApartmentWidget, getResources().getString(R.string.houseOrApartment), PendingPropertyFormActivity.this);
                    // Opening the house-or-apartment dialog also sets landRecordType_green, so
                    // checkForSelection counts it the same as opening the land record type dialog.
                    landRecordType_green = true;
                    break;
                case R.id.houseSubCategorySpinner:
                    // The sub-category list follows the current house category. For any category
                    // other than commercial, exemption or concession, the tap does nothing.
                    String houseCategorySpinnerValue = HouseCategoryType.getEnumByString(binding.housePendingPropForm.houseCategorySpinner.getText().toString());
                    if (HouseCategoryType.COMMERCIAL.name().equals(houseCategorySpinnerValue)) {
                        PanchayatSevaUtilities.showSpinnerDialog(view, CommercialType.getValues(), binding.housePendingPropForm.houseSubCategorySpinner, binding.housePendingPropForm.pendingHouseSubCategoryWidget, getResources().getString(R.string.houseSubCategory), PendingPropertyFormActivity.this);
                    } else if (HouseCategoryType.EXEMPTION.name().equals(houseCategorySpinnerValue)) {
                        PanchayatSevaUtilities.showSpinnerDialog(view, ExemptionType.getValues(), binding.housePendingPropForm.houseSubCategorySpinner, binding.housePendingPropForm.pendingHouseSubCategoryWidget, getResources().getString(R.string.houseSubCategory), PendingPropertyFormActivity.this);
                    } else if (HouseCategoryType.CONCESSION.name().equals(houseCategorySpinnerValue)) {
                        PanchayatSevaUtilities.showSpinnerDialog(view, ConcessionCategory.getValues(), binding.housePendingPropForm.houseSubCategorySpinner, binding.housePendingPropForm.pendingHouseSubCategoryWidget, getResources().getString(R.string.houseSubCategory), PendingPropertyFormActivity.this);
                    }
                    break;
                case R.id.location_enable_widget:
                    if (!binding.propertyTypeSpinner.getText().toString().equals(getResources().getString(R.string.choose))) {
                        Intent intent = new Intent(PendingPropertyFormActivity.this, MapsActivity.class);
                        // Marks that the map was opened from here. onResume needs this before it
                        // ticks the location icon for a new form.
                        is_location_called = true;
                        startActivity(intent);
                    } else {
                        PanchayatSevaUtilities.showToast(getResources().getString(R.string.invalid_property_type));
                    }
                    break;
                case R.id.pendingAdvCategorySpinner:
                    PanchayatSevaUtilities.showSpinnerDialog(view, CategoryType.getValues(), binding.pendingAdvCategorySpinner, binding.pendingAdvCategorySpinnerWidget, getResources().getString(R.string.category), PendingPropertyFormActivity.this);
                    break;
                case R.id.pendingGoodstypeSpinner:
                    PanchayatSevaUtilities.showSpinnerDialog(view, GoodsType.getValues(), binding.pendingGoodstypeSpinner, binding.pendingKolGoodsTypeWidget, getResources().getString(R.string.goodstype), PendingPropertyFormActivity.this);
                    break;
                case R.id.pendingLandRecordType:
                    PanchayatSevaUtilities.showSpinnerDialog(view, LandRecordType.getValues(), binding.housePendingPropForm.pendingLandRecordType, binding.housePendingPropForm.pendingLandRecordTypeWidget, getResources().getString(R.string.land_record_type), PendingPropertyFormActivity.this);
                    landRecordType_green = true;
                    break;
                case R.id.pendingLandSurveyNumber:
                    PanchayatSevaUtilities.showSpinnerDialog(view, landSurveyNumberList, binding.housePendingPropForm.pendingLandSurveyNumber, binding.housePendingPropForm.pendingLandSurveyNumberWidget, getResources().getString(R.string.land_survey_number), PendingPropertyFormActivity.this);
                    landSurveyNumber_green = true;
                    break;
                case R.id.pendingNextBtn:
                    // checkValidation runs first, so field errors show and the form is captured
                    // even when no photo has been taken; both checks must pass. Edit mode skips
                    // the selection flags, since filling the fields from the stored record sets
                    // none of them.
                    if (checkValidation() && PENDING_PROPERTY_TAKEN_PHOTO) {
                        if (pendingPropPref.getBoolean(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_EDIT_PAGE)) {
                            submitForm();
                        } else if (checkForSelection()) {
                            submitForm();
                        }
                    }
                    break;
                case R.id.pendingTradetypeSpinner:
                    PanchayatSevaUtilities.showSpinnerDialog(view, TradeCategoryType.getValues(), binding.pendingTradetypeSpinner, binding.pendingTradeTypeWidget, getResources().getString(R.string.tradeCategory), PendingPropertyFormActivity.this);
                    break;
                case R.id.pending_auction_type:
                    PanchayatSevaUtilities.showSpinnerDialog(view, AuctionCategoryType.getValues(), binding.pendingAuctionType, binding.pendingAuctionTypeWidget, "", PendingPropertyFormActivity.this);
                    break;
                case R.id.property_type_spinner:
                    PanchayatSevaUtilities.showSpinnerDialog(view, PendingPropertyType.getValues(), binding.propertyTypeSpinner, binding.propertyTypeWidget, getResources().getString(R.string.pending_property_type), PendingPropertyFormActivity.this);
                    propertyType_green = true;
                    break;
                case R.id.streetNameSpinner:
                    if (!binding.propertyTypeSpinner.getText().toString().equals(getResources().getString(R.string.choose))) {
                        PanchayatSevaUtilities.hideVirtualKeyboard(PendingPropertyFormActivity.this, binding.pendingPropFormMainLayout);
                        // The keyboard is hidden first because the street dialog opens while a
                        // text field may still have focus.
                        PanchayatSevaUtilities.showSpinnerDialog(view, streetNamesList, binding.streetNameSpinner, binding.streetNameWidget, getResources().getString(R.string.street), PendingPropertyFormActivity.this);
                    } else {
                        PanchayatSevaUtilities.showToast(getResources().getString(R.string.invalid_property_type));
                    }
                    break;
                case R.id.vacant_land_category_type_spinner:
                    PanchayatSevaUtilities.showSpinnerDialog(view, VacantLandCategory.getValues(), binding.vacantLandCategoryTypeSpinner, binding.vacantLandCategoryTypeLayout, getResources().getString(R.string.vacant_land_category), PendingPropertyFormActivity.this);
                    break;
                case R.id.vacant_land_sub_category_spinner:
                    // As with the house sub-category, the list follows the vacant land category.
                    // Any category other than concession or exemption makes the tap do nothing.
                    String vacantLandCategoryTypeValue = VacantLandCategory.getEnumByString(binding.vacantLandCategoryTypeSpinner.getText().toString());
                    if (VacantLandCategory.CONCESSION.name().equals(vacantLandCategoryTypeValue)) {
                        PanchayatSevaUtilities.showSpinnerDialog(view, ConcessionCategory.getValues(), binding.vacantLandSubCategorySpinner, binding.vacantLandSubCategoryLayout, getResources().getString(R.string.vacant_land_sub_category), PendingPropertyFormActivity.this);
                    } else if (VacantLandCategory.EXEMPTION.name().equals(vacantLandCategoryTypeValue)) {
                        PanchayatSevaUtilities.showSpinnerDialog(view, ExemptionType.getValues(), binding.vacantLandSubCategorySpinner, binding.vacantLandSubCategoryLayout, getResources().getString(R.string.vacant_land_sub_category), PendingPropertyFormActivity.this);
                    }
                    break;
                case R.id.wardNumberSpinner:
                    // wadNumberArray is null when no positive ward count is stored.
                    PanchayatSevaUtilities.showSpinnerDialog(view, wadNumberArray, binding.wardNumberSpinner, binding.houseWardNumberWidget, getResources().getString(R.string.Ward), PendingPropertyFormActivity.this);
                    break;
                default:
                    break;
            }
        } catch (ActivityException e) {
            AlertDialogUtils.exceptionCustomDialog(PendingPropertyFormActivity.this, e);
        }
    }

    /**
     * Captures the form into preferences, then runs the separate validator with the binding, the
     * preferences and the photo flag. Any exception shows the error dialog and counts as invalid.
     */
    private boolean checkValidation() throws ActivityException {
        try {
            captureFormData();
            return PendingPropertyFormValidation.checkValidation(PendingPropertyFormActivity.this, binding, pendingPropPref, PENDING_PROPERTY_TAKEN_PHOTO);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(PendingPropertyFormActivity.this, e);
        }
        return false;
    }

    /**
     * Captures the form once more and opens ViewPendingPropertyActivity. In edit mode the loaded
     * record's id goes along as Constants.PENDING_PROP_ID; a new form passes no id.
     */
    private void submitForm() {
        try {
            captureFormData();
            if (pendingPropPref.getBoolean(PendingPropertiesSharedPreference.Key.IS_PENDING_PROPERTY_EDIT_PAGE)) {
                Intent intent = new Intent(PendingPropertyFormActivity.this, ViewPendingPropertyActivity.class);
                intent.putExtra(Constants.PENDING_PROP_ID, pendingPropertyId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(PendingPropertyFormActivity.this, ViewPendingPropertyActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(PendingPropertyFormActivity.this, e);
        }
    }

    /**
     * Hides the form and shows a loading indicator. It fetches the record on the disk I/O executor
     * so the database is not read on the main thread, then returns to the UI thread and fills the
     * form after a 200 ms delay. setupEditView undoes the hiding and loading on both its success
     * and error paths.
     */
    private void getPendingPropertyData(final String id) {
        try {
            binding.pendingPropFormMainLayout.setVisibility(View.GONE);
            CommonUtils.showLoading(this);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    final PendingProperty response = mDb.pendingPropertyDao().
                            fetchPendingPropertyById(id);

                    PendingPropertyFormActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The no-argument Handler binds to the main looper here because this
                            // code runs inside runOnUiThread. Exceptions escaping setupEditView
                            // would only be printed, but that method catches its own.
                            new Handler().postDelayed(() -> {
                                try {
                                    setupEditView(response);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }, 200);
                        }
                    });
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(PendingPropertyFormActivity.this, e);
        }
    }

    /**
     * Fills the form from a stored record. The property type is set first because its watcher
     * clears every field. The later setText calls refill the fields, and the dependent watchers
     * reset sub-categories that the following lines overwrite with stored values. A null record
     * throws at the first getter, and the catch turns that into the error dialog with the form
     * shown again.
     */
    private void setupEditView(PendingProperty pendingProperty) {
        try {
            // The record's original start time is restored. A separate edit start time is stamped
            // at the end.
            pendingPropPref.put(PendingPropertiesSharedPreference.Key.SURVEY_START_TIME, pendingProperty.getSurveyStartTime());
            String propertyType = pendingProperty.getPropertyType();
            editCasePendingPropertyType = propertyType;
            binding.propertyTypeSpinner.setText(PendingPropertyType.getStringByEnum(propertyType));
            // The type is locked in edit mode. Changing it would clear the whole form through the
            // watcher.
            binding.propertyTypeWidget.setEnabled(false);
            binding.propertyTypeWidget.setHelperText(getResources().getString(R.string.pending_property_change));
            // Restored after the type watcher's clearAllFields, which had reset the image and the
            // photo flag. Without a stored image the flag stays false, and the user must take a
            // new photo before Next will proceed.
            byte[] imageBytes = PanchayatSevaUtilities.decodeBase64Image(pendingProperty.getImage());
            if (imageBytes != null) {
                binding.captureImage.imageView.setImageBitmap(ImageUtility.byteArrayToBitmap(imageBytes));
                PENDING_PROPERTY_TAKEN_PHOTO = true;
                PendingPropertiesSharedPreference.PENDING_PROPERTY_IMAGE = imageBytes;
                ActivityHelper.saveImageToPrefernce(imageBytes);
            } else {
                PENDING_PROPERTY_TAKEN_PHOTO = false;
            }

            // House refills the door number and ward here. The apartment and category fields
            // follow after the coordinates.
            if (PendingPropertyType.HOUSE.name().equals(propertyType)) {
                binding.doorNumberLayout.setVisibility(View.VISIBLE);
                binding.doorNumberInputText.setText(pendingProperty.getDoorNumber());
                binding.houseWardNumberWidget.setVisibility(View.VISIBLE);
                binding.wardNumberSpinner.setText(pendingProperty.getWardNumber());
            } else if (PendingPropertyType.VACANT_LAND.name().equals(propertyType)) {
                // Vacant land keeps the stored placeholder name in preferences, because there is
                // no visible name field to hold it.
                binding.nameTextLayout.setVisibility(View.GONE);
                pendingPropPref.put(PendingPropertiesSharedPreference.Key.NAME, pendingProperty.getName());
                String vacantLandCategory = pendingProperty.getVacantLandCategory();
                String categoryType = VacantLandCategory.getStringByEnum(vacantLandCategory);
                // Fires the category watcher, which records the category in preferences and sets
                // the sub-category to its first entry. The block below then puts back the stored
                // sub-category.
                binding.vacantLandCategoryTypeSpinner.setText(categoryType);
                String wardNumber = pendingProperty.getWardNumber();
                binding.wardNumberSpinner.setText(wardNumber);
                String vacantLandSubCategory = "";
                if (!pendingProperty.getVacantLandSubCategory().isEmpty()) {
                    vacantLandSubCategory = pendingProperty.getVacantLandSubCategory();
                }
                if (VacantLandCategory.CONCESSION.name().equals(vacantLandCategory)) {
                    binding.vacantLandSubCategoryLayout.setVisibility(View.VISIBLE);
                    String subCategory = ConcessionCategory.getStringByEnum(vacantLandSubCategory);
                    binding.vacantLandSubCategorySpinner.setText(subCategory);
                } else if (VacantLandCategory.EXEMPTION.name().equals(vacantLandCategory)) {
                    binding.vacantLandSubCategoryLayout.setVisibility(View.VISIBLE);
                    String exemptionType = ExemptionType.getStringByEnum(vacantLandSubCategory);
                    binding.vacantLandSubCategorySpinner.setText(exemptionType);
                } else {
                    binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
                }
            } else if (PendingPropertyType.AUCTION.name().equals(propertyType)) {
                binding.nameTextLayout.setVisibility(View.VISIBLE);
                binding.nameInputText.setText(pendingProperty.getName());
                binding.pendingAuctionTypeWidget.setVisibility(View.VISIBLE);
                binding.pendingAuctionType.setText(AuctionCategoryType.getStringByEnum(pendingProperty.getPendingAuctionCategory()));
            } else if (PendingPropertyType.ADVERTISEMENT.name().equals(propertyType)) {
                binding.nameTextLayout.setVisibility(View.VISIBLE);
                binding.nameInputText.setText(pendingProperty.getName());
                binding.pendingAdvCategorySpinnerWidget.setVisibility(View.VISIBLE);
                binding.pendingAdvCategorySpinner.setText(CategoryType.getStringByEnum(pendingProperty.getPendingAdvCategory()));

            } else if (PendingPropertyType.KOLAGARAM.name().equals(propertyType)) {
                binding.nameTextLayout.setVisibility(View.VISIBLE);
                binding.nameInputText.setText(pendingProperty.getName());
                binding.pendingKolGoodsTypeWidget.setVisibility(View.VISIBLE);
                binding.pendingGoodstypeSpinner.setText(GoodsType.getStringByEnum(pendingProperty.getPendingGoodsType()));
            } else {
                binding.nameTextLayout.setVisibility(View.VISIBLE);
                binding.nameInputText.setText(pendingProperty.getName());
                binding.pendingTradeTypeWidget.setVisibility(View.VISIBLE);
                binding.pendingTradetypeSpinner.setText(TradeCategoryType.getStringByEnum(pendingProperty.getPendingTradeCategory()));
            }

            // Fires the street watcher first. For the others entry, the address field is then
            // shown and set to the stored street name.
            binding.streetNameSpinner.setText(pendingProperty.getStreetName());
            if (binding.streetNameSpinner.getText().toString().equalsIgnoreCase(getResources().getString(R.string.others))) {
                binding.addressWidget.setVisibility(View.VISIBLE);
                binding.addressInputText.setText(pendingProperty.getStreetName());
            } else {
                binding.addressWidget.setVisibility(View.GONE);
            }

            // Coordinates are shown only when both are present and neither is the "0.0" default.
            // Otherwise the fields keep the "0.0" that clearAllFields set.
            if (pendingProperty.getLatitude() != null && !pendingProperty.getLatitude().isEmpty() &&
                    pendingProperty.getLongitude() != null && !pendingProperty.getLongitude().isEmpty() &&
                    !Objects.equals(pendingProperty.getLatitude(), "0.0") && !Objects.equals(pendingProperty.getLongitude(), "0.0")) {
                gpsMapIcon.setImageResource(R.drawable.location_ticked);
                gpsText.setText(R.string.geo_location_captured);
                binding.pendingPropLatitude.setText(pendingProperty.getLatitude());
                binding.pendingPropLongitude.setText(pendingProperty.getLongitude());
            }

            if (PendingPropertyType.HOUSE.name().equals(propertyType)) {
                // House or apartment is locked like the type. Setting this spinner fires its
                // watcher, which also toggles the apartment and community name fields.
                binding.houseOrApartmentWidget.setEnabled(false);
                binding.houseOrApartmentWidget.setHelperText(getResources().getString(R.string.house_or_apartment_change));
                if (pendingProperty.getApartment()) {
                    binding.houseOrApartmentSpinner.setText(getResources().getString(R.string.apartment));
                    binding.apartmentNameWidget.setVisibility(View.VISIBLE);
                    binding.communityNameWidget.setVisibility(View.VISIBLE);
                    binding.apartmentNameEdittxt.setText(pendingProperty.getApartmentName());
                    binding.communityNameEdittxt.setText(pendingProperty.getCommunityName());
                } else {
                    binding.houseOrApartmentSpinner.setText(getResources().getString(R.string.title_house));
                    binding.apartmentNameWidget.setVisibility(View.GONE);
                    binding.communityNameWidget.setVisibility(View.GONE);
                }
                String houseCategory = pendingProperty.getHouseCategory();
                // Fires the house category watcher, which resets the sub-category. The stored
                // sub-category is put back just after.
                binding.housePendingPropForm.houseCategorySpinner.setText(HouseCategoryType.getStringByEnum(houseCategory));
                if (HouseCategoryType.COMMERCIAL.name().equals(houseCategory)) {
                    binding.housePendingPropForm.pendingHouseSubCategoryWidget.setVisibility(View.VISIBLE);
                    binding.housePendingPropForm.houseSubCategorySpinner.setText(CommercialType.getStringByEnum(pendingProperty.getHouseSubCategory()));
                } else if (HouseCategoryType.EXEMPTION.name().equals(houseCategory)) {
                    binding.housePendingPropForm.pendingHouseSubCategoryWidget.setVisibility(View.VISIBLE);
                    binding.housePendingPropForm.houseSubCategorySpinner.setText(ExemptionType.getStringByEnum(pendingProperty.getHouseSubCategory()));
                } else if (HouseCategoryType.CONCESSION.name().equals(houseCategory)) {
                    binding.housePendingPropForm.pendingHouseSubCategoryWidget.setVisibility(View.VISIBLE);
                    binding.housePendingPropForm.houseSubCategorySpinner.setText(ConcessionCategory.getStringByEnum(pendingProperty.getHouseSubCategory()));
                } else {
                    binding.housePendingPropForm.pendingHouseSubCategoryWidget.setVisibility(View.GONE);
                }
                binding.housePendingPropForm.pendingLandSurveyNumber.setText(pendingProperty.getLandSurveyNumber());
                binding.housePendingPropForm.pendingLandRecordType.setText(LandRecordType.getStringByEnum(pendingProperty.getLandRecordType()));
            }
            // Stamped last, once all fields are filled and the form is about to be shown.
            pendingPropPref.put(PendingPropertiesSharedPreference.Key.SURVEY_EDIT_START_TIME,
                    PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));
            CommonUtils.hideLoading();
            binding.pendingPropFormMainLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Hides the loader and shows the form again, so a failed fill does not leave a blank
            // screen behind the error dialog.
            CommonUtils.hideLoading();
            binding.pendingPropFormMainLayout.setVisibility(View.VISIBLE);
            AlertDialogUtils.exceptionCustomDialog(PendingPropertyFormActivity.this, e);
        }
    }

    /**
     * Resets every field to empty or the choose label, the coordinates to "0.0", the photo to the
     * placeholder with the flag false, and the location status to not captured. Each setText here
     * also fires that field's own watcher; for example, the category watchers hide their
     * sub-category sections for the choose label.
     */
    private void clearAllFields() {
        binding.houseOrApartmentSpinner.setText(getResources().getString(R.string.choose));
        binding.apartmentNameEdittxt.setText("");
        binding.communityNameEdittxt.setText("");
        binding.doorNumberInputText.setText("");
        binding.wardNumberSpinner.setText(getResources().getString(R.string.choose));
        binding.vacantLandCategoryTypeSpinner.setText(getResources().getString(R.string.choose));
        binding.vacantLandSubCategorySpinner.setText(getResources().getString(R.string.choose));
        binding.pendingAdvCategorySpinner.setText(getResources().getString(R.string.choose));
        binding.pendingGoodstypeSpinner.setText(getResources().getString(R.string.choose));
        binding.pendingTradetypeSpinner.setText(getResources().getString(R.string.choose));
        binding.nameInputText.setText("");
        binding.pendingAuctionType.setText(getResources().getString(R.string.choose));
        binding.streetNameSpinner.setText(getResources().getString(R.string.choose));
        binding.housePendingPropForm.houseCategorySpinner.setText(getResources().getString(R.string.choose));
        binding.housePendingPropForm.houseSubCategorySpinner.setText(getResources().getString(R.string.choose));
        binding.housePendingPropForm.pendingLandSurveyNumber.setText(getResources().getString(R.string.choose));
        binding.housePendingPropForm.pendingLandRecordType.setText(getResources().getString(R.string.choose));
        binding.pendingPropLongitude.setText("0.0");
        binding.pendingPropLatitude.setText("0.0");
        binding.captureImage.imageView.setImageResource(R.drawable.photo_male_6);
        PENDING_PROPERTY_TAKEN_PHOTO = false;
        gpsMapIcon = findViewById(R.id.gps_map_icon);
        gpsText = findViewById(R.id.gps_enable_text);
        gpsMapIcon.setImageResource(R.drawable.location);
        gpsText.setText(R.string.captured_location);
        // Writing false stops onResume from copying stored coordinates into the fields until the
        // flag is set true again.
        preferenceHelper.put(PreferenceHelper.Key.IS_LOCATION_CAPTURED, false);

    }
}
