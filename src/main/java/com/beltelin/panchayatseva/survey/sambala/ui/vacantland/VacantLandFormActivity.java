package com.beltelin.panchayatseva.survey.sambala.ui.vacantland;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.beltelin.aadhaar_ocr.AadhaarOcrLibraryApplication;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarActivity;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarContract;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarPresenter;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityVacantLandFormBinding;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.ScannerHandler;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.AadhaarInputType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.GenderType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.ExemptionType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.LandMeasurementType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.ocrWord.OcrWord;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.ConcessionCategory;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLand;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLandCategory;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.OwnerDetailsDataPreparation;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.UiActions;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.MapsActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.ocrWords.OcrWordSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties.PendingPropertiesSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.BeforeDecimalAndAfterDecimalDigitsInputFilter;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DatePickerUtil;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DecimalDigitsInputFilter;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.InputTextWatcher;
import com.beltelin.panchayatseva.survey.sambala.utils.OcrWordsUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.OwnerDeletionCallback;
import com.beltelin.panchayatseva.survey.sambala.utils.OwnerDetailsUtil;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles clicks for the form's own views and acts as the view side of the Aadhaar detection
 * contract; the presenter it talks to is created in onCreate with this activity as both context
 * and view.
 */
public class VacantLandFormActivity extends BaseActivity implements View.OnClickListener, DetectAadhaarContract.View {

    /**
     * Log tag used when a stored record fails to load or a deletion dialog fails.
     */
    private static final String TAG = "VacantLand Form";
    /**
     * Last gender button looked up by any gender listener or by captureFormData, so it reflects
     * whichever gender group changed most recently, fixed or extra.
     */
    private RadioButton genderType;
    /**
     * Button found for the most recent alive choice, fixed or extra form; it is handed to the
     * validation call.
     */
    private RadioButton ownerAliveYesorNo;
    /**
     * Button for the fixed form's Aadhaar-availability choice, looked up in captureFormData; null
     * when nothing is checked.
     */
    private RadioButton isAadhaarAvailableType;
    private RadioButton isAliveType;
    /**
     * Button for the fixed form's availability choice as seen by its change listener; also handed
     * to validation.
     */
    private RadioButton ownerHavingAadhaarOrNot;
    /**
     * Database used for OCR words and vacant land records; the Aadhaar number pool is read from
     * mRegularDb instead.
     */
    private AppDatabase mDb;
    /**
     * Presenter for Aadhaar detection; handed to ScannerHandler, which uses it for the scans it
     * starts.
     */
    private DetectAadhaarContract.Presenter presenter;
    /**
     * Id of the record being edited, read from the launch intent in edit mode and put back on the
     * intent in submitForm; being static, it keeps its value across instances of this activity
     * until the next edit launch overwrites it.
     */
    private static String vacantLandId;
    /**
     * Extra owner form whose scan button was pressed last; scan results are written into it when
     * isDynamic is true.
     */
    private View activeOwnerView;
    /**
     * Extra owner form whose alive or availability group changed last; clearInputFields empties
     * this form when isDynamicOwmerAliveAndAdhaarAvailableCase is true.
     */
    View activeOwnerViewForOwnerAliveAndAadhaarAvaialableCase;
    /**
     * Passed with each OCR result to ScannerHandler.processAadhaarDetails.
     */
    private Boolean isDbOcrNameCalled = false;
    private Boolean isDbOcrSurNameCalled = false;
    VacantLandSharedPreference vacantLandPref;
    PendingPropertiesSharedPreference pendingPropPref;
    List<Citizen> ownerCitizens;
    private ImageView gpsMapIcon;
    private TextView gpsText;
    DashboardPreference dashboardPrefs;
    /**
     * Handed by value to the ScannerHandler constructor, so later assignments here would not reach
     * the handler.
     */
    private boolean VACANT_LAND_TAKEN_PHOTO = false;
    PreferenceHelper preferenceHelper;
    OcrWordSharedPreference ocrWordSharedPreference;
    /**
     * Created at the end of onCreate, after the views and presenter exist; onActivityResult,
     * showCameraOptions and showAadhaarInfo all go through it.
     */
    private ScannerHandler scanHandler;
    /**
     * Starts as an empty list and is replaced by the database result once getOCrWords' background
     * task finishes, so a scan handled earlier sees no words.
     */
    List<OcrWord> ocrWordsFromDB;
    /**
     * Ward picker options "1" to the configured count; stays null when the count is zero or below.
     */
    String[] wadNumberArray;
    /**
     * presentAge holds the age last computed from any date-of-birth field, fixed or extra.
     */
    int wardNumberCount , presentAge;
    /**
     * siteArea keeps the raw length times breadth from the LBW watcher, before any unit
     * conversion, and is passed to validation.
     */
    Double siteBreadth , siteLength , measurementValueDB , siteArea;
    /**
     * Set when the map screen is opened so that onResume tells the location helper a location was
     * requested.
     */
    boolean is_location_called = false;

    ArrayAdapter<String> adapter;
    List<OcrWord> ocrWordsList;
    /**
     * Number of extra owner forms currently shown (the fixed form is not counted); raised by
     * addOtherOwner, set from the stored owner list in edit mode, reset to zero when category
     * changes remove the forms, and written back by the delete dialog callback.
     */
    private int ownersCount = 0;
    private AppDatabase mRegularDb;
    /**
     * Maps each owner form (the fixed form's scan wrapper or an extra form's root) to its input
     * mode text, manual or the stored Aadhaar input type; a LinkedHashMap keeps the forms in the
     * order they were added, fixed form first, which matches how OwnerDetailsUtil is handed the
     * layout and count.
     */
    private final Map<View , String> layoutMap = new LinkedHashMap<>();
    /**
     * Passed to validation on each run; nothing in this activity adds to it.
     */
    private final List<String> aadhaarNumbersList = new ArrayList<>();
    ActivityVacantLandFormBinding binding;
    String previousOcrScanType = null;
    /**
     * -1 means no gender chosen, matching what RadioGroup.getCheckedRadioButtonId returns when
     * nothing is checked; selectedGenderDynamic tracks the extra forms.
     */
    int selectedRadioGenderId = -1,selectedGenderDynamic = -1;
    boolean gender_green = false;
    String siteAreaStrFromDb;
    int selectedRadioIsAliveId = -1;
    int selectedRadioIsAadhaarAvailableId = -1;
    /**
     * The capacity argument is read while fields are initialised, before onCreate assigns
     * wardNumberCount, so it is zero; the list grows as wards are added.
     */
    List wardNumberStrList = new ArrayList<String>(wardNumberCount);
    /**
     * Street picker options, ordered by UiActions.sortStreetNames in onCreate.
     */
    ArrayList<String> streetNamesList = new ArrayList<>();
    /**
     * Aadhaar number last drawn for the fixed owner; written on the disk thread and read in the UI
     * runnable that follows it.
     */
    private String aid;
    /**
     * Availability choice tracked for extra forms; -1 after an owner is switched to not alive and
     * before a new choice is made.
     */
    int selectedDynamicRadioIsAadhaarAvailableId = -1;
    /**
     * Chooses which form clearInputFields empties: false for the fixed form, true for
     * activeOwnerViewForOwnerAliveAndAadhaarAvaialableCase.
     */
    boolean isDynamicOwmerAliveAndAdhaarAvailableCase = false;
    /**
     * Must be true, together with a passing validation, before the next button submits or another
     * owner form can be added.
     */
    boolean isPropertyTakenPhoto = false;
    /**
     * True when a scan was started from an extra owner form, false when started from the fixed
     * form; scan results are routed by this flag.
     */
    boolean isDynamic=false;
    /**
     * True while setupEditView restores the static availability choice, so no new number is drawn.
     */
    private boolean isFillingEditForm = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The binding is inflated and set as content before any other step, because every helper
        // below reads views through it.
        super.onCreate(savedInstanceState);
        binding = ActivityVacantLandFormBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        try {
            // Time-zone data and the Aadhaar OCR library are initialised before the presenter and
            // scan handler are created.
            AndroidThreeTen.init(this);
            AadhaarOcrLibraryApplication.init(this);
            vacantLandPref = VacantLandSharedPreference.getInstance();
            pendingPropPref = PendingPropertiesSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            ocrWordSharedPreference = OcrWordSharedPreference.getInstance();
            dashboardPrefs = DashboardPreference.getInstance();
            presenter = new DetectAadhaarPresenter(this , this);
            mDb = AppDatabase.getInstance();
            mRegularDb = AppDatabase.getRegularDBInstance();
            // Starts the background OCR word load early so the words are usually ready by the time
            // a card is scanned.
            getOCrWords();
            // Listeners are registered before setupView or the edit load run, so the text those
            // steps set on the category, measurement and street pickers fires the watchers that
            // write preferences and toggle the dependent widgets.
            setupViewOnActions();
            actionBar.setTitle(getResources().getString(R.string.title_vacant_land));
            wardNumberCount = ContextPreferences.getInstance().getInt(ContextPreferences.Key.BLOCK_NUMBER_COUNT);

            // Builds ward options from the configured count; with a count of 3 the list becomes
            // "1", "2", "3" and wadNumberArray holds the same three strings.
            if (wardNumberCount > 0) {
                for (int i = 1 ; i <= wardNumberCount ; i++) {
                    wardNumberStrList.add("" + i);
                }
                wadNumberArray = (String[]) wardNumberStrList.toArray(new String[0]);
            }
            gpsMapIcon = findViewById(R.id.gps_map_icon);
            gpsText = findViewById(R.id.gps_enable_text);
            binding.staticOwnerForm.llOwnerAliveWidget.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));
            UiActions.sortStreetNames(streetNamesList);

            // In edit mode the record id comes from the intent and the form is filled
            // asynchronously; the extra watchers on the four pickers are added only in this
            // branch.
            if (vacantLandPref.getBoolean(VacantLandSharedPreference.Key.IS_VACANT_LAND_EDIT_PAGE)) {
                Intent intent = getIntent();
                vacantLandId = intent.getStringExtra(Constants.VACANT_LAND_ID);
                getVacantLandData(vacantLandId);
                //validation for spinner errors
                binding.vacantLandCategoryTypeSpinner.addTextChangedListener(new InputTextWatcher(binding.vacantLandCategoryTypeSpinner , binding.vacantLandCategoryTypeLayout , this));
                binding.vacantLandSubCategorySpinner.addTextChangedListener(new InputTextWatcher(binding.vacantLandSubCategorySpinner , binding.vacantLandSubCategoryLayout , this));
                binding.wardNumberSpinner.addTextChangedListener(new InputTextWatcher(binding.wardNumberSpinner , binding.vacantWardNumberWidget , this));
                binding.landMeasurementTypeSpinner.addTextChangedListener(new InputTextWatcher(binding.landMeasurementTypeSpinner , binding.landMeasurementTypeWidget , this));
            } else {

                //Setting manual mode as default for vacant land persons
                onLayoutClick(binding.staticOwnerForm.llScanQrWrapper , PanchayatSevaApplication.getApp().getResources().getString(R.string.manual));
                setupView();
            }
            // The handler receives activeOwnerView as null and isDynamic as false at this point;
            // the current values of both are passed again on each result call, so the construction
            // values only describe the fixed form.
            scanHandler = new ScannerHandler(this , activeOwnerView , isDynamic , presenter , binding.staticOwnerForm.aAdharEdittxt , binding.staticOwnerForm.nameEdittxt ,
                    binding.staticOwnerForm.surnameEdittxt , binding.staticOwnerForm.fatherNameEdittxt , binding.staticOwnerForm.radioGender , binding.staticOwnerForm.genderWidget , binding.staticOwnerForm.dobEdittxt , ocrWordSharedPreference ,
                    VacantLandSharedPreference.VACANT_LAND_IMAGE , VACANT_LAND_TAKEN_PHOTO , this , binding.captureImage , binding.staticOwnerForm);
        } catch (Exception e) {
            // Any failure during setup is shown in the shared exception dialog rather than closing
            // the activity.
            AlertDialogUtils.exceptionCustomDialog(this , e);
        }
    }

    /**
     * To track whether they are using qr or manual mode in layout
     */
    private void onLayoutClick(View viewId , String newValue) {
        // Both branches put the same pair, so the key ends up mapped to newValue either way;
        // replacing an existing key in a LinkedHashMap keeps its original position.
        if (layoutMap.containsKey(viewId)) {
            layoutMap.put(viewId , newValue);
        } else {
            layoutMap.put(viewId , newValue);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from MapsActivity, so the location icon, text
        // and coordinate fields are refreshed from the current flags and is_location_called.
        ActivityHelper.handleLocationLayout(this , vacantLandPref.getBoolean(VacantLandSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_VACANT) ,
                vacantLandPref.getBoolean(VacantLandSharedPreference.Key.IS_VACANT_LAND_EDIT_PAGE) , gpsMapIcon , gpsText , binding.vacantLandLatitude , binding.vacantLandLongitude , is_location_called);
    }

    /**
     * Setting default values for Vacant Land, prefilled from the pending property when coming from a locked one
     */
    private void setupView() throws ActivityException {
        try {
            // Marks the survey as in progress; captureFormData sets this back to false once data
            // is captured.
            vacantLandPref.put(VacantLandSharedPreference.Key.SURVEY_PENDING_KEY , true);
            // Defaults the owner to having an Aadhaar and, below, to male gender until the owner
            // widgets say otherwise.
            vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE , true);
            // Ward defaults to the first entry of the ward resource array, not to wadNumberArray.
            binding.wardNumberSpinner.setText(getResources().getStringArray(R.array.ward_number_arrays)[0]);
            vacantLandPref.put(VacantLandSharedPreference.Key.SURVEY_START_TIME, PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));
            vacantLandPref.put(VacantLandSharedPreference.Key.GENDER_KEY, GenderType.MALE.name());
            // Setting the first category fires the category watcher, which stores the enum name,
            // hides or shows the owner section and clears owner fields.
            binding.vacantLandCategoryTypeSpinner.setText(VacantLandCategory.getValues()[0]);
            // Setting the first measurement type fires its watcher, which clears the size inputs
            // and sets widget visibility; the check below then hides the area and value widgets
            // for that first entry.
            binding.landMeasurementTypeSpinner.setText(LandMeasurementType.getValues()[0]);
            if (binding.landMeasurementTypeSpinner.getText().toString().equals(LandMeasurementType.getValues()[0])) {
                binding.vacantSiteAreaWidget.setVisibility(View.GONE);
                binding.landMeasurementValueWidget.setVisibility(View.GONE);
            }
            binding.staticOwnerForm.marriedStatusLayout.setVisibility(View.GONE);
            // When the land comes from a locked property, name, street, ward, coordinates,
            // category, sub-category, site area and photo are copied from the pending-property
            // preference into this form's preference and views.
            if (vacantLandPref.getBoolean(VacantLandSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_VACANT)) {
                String ownerName = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.NAME);
                String address = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.STREET);
                String wardNumber = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.WARD_NUMBER_KEY);
                String latitude = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.LATITUDE);
                String longitude = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.LONGITUDE);
                vacantLandPref.put(VacantLandSharedPreference.Key.VACANT_LAND_NAME_KEY , ownerName);
                vacantLandPref.put(VacantLandSharedPreference.Key.ADDRESS_KEY , address);
                vacantLandPref.put(VacantLandSharedPreference.Key.LATITUDE_KEY , latitude);
                vacantLandPref.put(VacantLandSharedPreference.Key.LONGITUDE_KEY , longitude);
                vacantLandPref.put(VacantLandSharedPreference.Key.WARD_NUMBER , wardNumber);
                String lockedVacantLandCategory = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.VACANT_LAND_CATEGORY);
                vacantLandPref.put(VacantLandSharedPreference.Key.VACANT_LAND_CATEGORY , lockedVacantLandCategory);
                // Setting the locked category fires the category watcher a second time, replacing
                // the first default and clearing owner fields again.
                binding.vacantLandCategoryTypeSpinner.setText(VacantLandCategory.getStringByEnum(lockedVacantLandCategory));
                binding.vacantLandCategoryTypeLayout.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));
                // Extra owners can be added for every category except CHOOSE, EXEMPTION and
                // PANCHAYAT.
                if (!(VacantLandCategory.CHOOSE.name().equals(lockedVacantLandCategory) || (VacantLandCategory.EXEMPTION.name().equals(lockedVacantLandCategory)) || (VacantLandCategory.PANCHAYAT.name().equals(lockedVacantLandCategory)))) {
                    binding.addOtherOwnerBtn.setVisibility(View.VISIBLE);
                } else {
                    binding.addOtherOwnerBtn.setVisibility(View.GONE);
                }
                // Only CONCESSION and EXEMPTION carry a sub-category, each shown through its own
                // enum's display text; any other category stores an empty sub-category.
                if (VacantLandCategory.CONCESSION.name().equals(lockedVacantLandCategory)) {
                    String vacantLandSubCategory = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.VACANT_LAND_SUB_CATEGORY);
                    vacantLandPref.put(VacantLandSharedPreference.Key.VACANT_LAND_SUB_CATEGORY , vacantLandSubCategory);
                    binding.vacantLandSubCategorySpinner.setText(ConcessionCategory.getStringByEnum(vacantLandSubCategory));
                    binding.vacantLandSubCategoryLayout.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));
                } else if (VacantLandCategory.EXEMPTION.name().equals(lockedVacantLandCategory)) {
                    String vacantLandSubCategory = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.VACANT_LAND_SUB_CATEGORY);
                    vacantLandPref.put(VacantLandSharedPreference.Key.VACANT_LAND_SUB_CATEGORY , vacantLandSubCategory);
                    binding.vacantLandSubCategorySpinner.setText(ExemptionType.getStringByEnum(vacantLandSubCategory));
                    binding.vacantLandSubCategoryLayout.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));
                } else {
                    vacantLandPref.put(VacantLandSharedPreference.Key.VACANT_LAND_SUB_CATEGORY , "");
                }

                binding.siteareaEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.SITE_AREA_KEY_PENDING));
                binding.streetNameSpinner.setText(address);
                binding.vacantLandAddress.setText(address);
                binding.vacantLandLatitude.setText(latitude);
                binding.vacantLandLongitude.setText(longitude);
                gpsMapIcon.setImageResource(R.drawable.location_ticked);
                gpsText.setText(R.string.geo_location_captured);
                binding.wardNumberSpinner.setText(wardNumber);
                binding.streetNameWidget.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));
                binding.vacantWardNumberWidget.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));
                // The pending photo is decoded from Base64; when present it is shown, re-encoded
                // with Base64.DEFAULT into the shared property-image preference and counts as the
                // property photo, and when absent the photo requirement stays unmet.
                byte[]decodePendingPropertyPhoto=PanchayatSevaUtilities.decodeBase64Image(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.PENDING_PROPERTY_IMAGE));
                if(decodePendingPropertyPhoto!=null) {
                    binding.captureImage.imageView.setImageBitmap(ImageUtility.byteArrayToBitmap(decodePendingPropertyPhoto));
                    String encodedPhoto = Base64.encodeToString(decodePendingPropertyPhoto, Base64.DEFAULT);
                    PreferenceHelper.getInstance().put(PreferenceHelper.Key.PROPERTY_IMAGE, encodedPhoto);
                    isPropertyTakenPhoto=true;
                }
                else{
                    isPropertyTakenPhoto=false;
                }
                // Error markers are cleared after all the programmatic fills above so the
                // prefilled fields start without errors.
                clearVacantLandErrorMessages();
            }
        } catch (Resources.NotFoundException e) {
            AlertDialogUtils.exceptionCustomDialog(this , e);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this , e);
        }
    }

    @Override
    public void onHomeBackPress() {
        // The back-confirmation dialog is only shown while the activity is alive; a failure to
        // show it is rethrown unchecked.
        if (!isFinishing() && !isDestroyed()) {
            try {
                AlertDialogUtils.showAlertOnClickBack(this);
            } catch (ActivityException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode , KeyEvent event) {
        // The hardware back key is consumed and routed to the same confirmation as the toolbar
        // back; returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
            return true;
        }
        return super.onKeyDown(keyCode , event);
    }

    /**
     * Scanning owner adhaar card using mobile camera or scanning qr code
     */
    public void scanOwnerAadhaar(View view) throws ActivityException {
        // Marks the scan as belonging to the fixed owner form before the camera or QR options are
        // offered.
        isDynamic = false;
        showAadhaarDetectOptions();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.vacantNextBtn:
                    PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext() , binding.vacantLandMainLayout);
                    // checkValidation runs first and captures form data even when no photo exists;
                    // both edit and new mode then call submitForm, which picks the destination
                    // itself.
                    if (checkValidation() && isPropertyTakenPhoto) {
                        if (vacantLandPref.getBoolean(VacantLandSharedPreference.Key.IS_VACANT_LAND_EDIT_PAGE)) {
                            submitForm();
                        } else {
                            submitForm();
                        }
                    }
                    break;
                case R.id.capture_image:
                case R.id.camera_icon:
                    // Request code 999 identifies the property image capture; its result comes
                    // back through onActivityResult to the scan handler.
                    ActivityHelper.navigateToCapturePropertyImageIntent(this , 999);
                    break;
                case R.id.location_enable_widget:
                    Intent i = new Intent(this , MapsActivity.class);
                    // Recorded before launching the map so onResume knows a location was
                    // requested.
                    is_location_called = true;
                    startActivity(i);
                    break;
                case R.id.vacant_land_category_type_spinner:
                    PanchayatSevaUtilities.hideVirtualKeyboard(this , binding.vacantLandMainLayout);
                    PanchayatSevaUtilities.showSpinnerDialog(view , VacantLandCategory.getValues() , binding.vacantLandCategoryTypeSpinner , binding.vacantLandCategoryTypeLayout ,
                            getResources().getString(R.string.vacant_land_category) , this);
                    break;
                case R.id.landMeasurementTypeSpinner:
                    PanchayatSevaUtilities.hideVirtualKeyboard(this , binding.vacantLandMainLayout);
                    PanchayatSevaUtilities.showSpinnerDialog(view , LandMeasurementType.getValues() , binding.landMeasurementTypeSpinner , binding.landMeasurementTypeWidget ,
                            getResources().getString(R.string.land_measurement_type) , this);
                    break;
                case R.id.vacant_land_sub_category_spinner:
                    PanchayatSevaUtilities.hideVirtualKeyboard(this , binding.vacantLandMainLayout);
                    // The sub-category list depends on the category now shown: concession types
                    // for CONCESSION, exemption types for EXEMPTION, and no dialog for any other
                    // category.
                    String vacantLandCategory = VacantLandCategory.getEnumByString(binding.vacantLandCategoryTypeSpinner.getText().toString());
                    if (VacantLandCategory.CONCESSION.name().equals(vacantLandCategory)) {
                        PanchayatSevaUtilities.showSpinnerDialog(view , ConcessionCategory.getValues() , binding.vacantLandSubCategorySpinner , binding.vacantLandSubCategoryLayout ,
                                getResources().getString(R.string.vacant_land_sub_category) , this);
                    } else if (VacantLandCategory.EXEMPTION.name().equals(vacantLandCategory)) {
                        PanchayatSevaUtilities.showSpinnerDialog(view , ExemptionType.getValues() , binding.vacantLandSubCategorySpinner , binding.vacantLandSubCategoryLayout ,
                                getResources().getString(R.string.vacant_land_sub_category) , this);
                    }
                    break;
                case R.id.wardNumberSpinner:
                    PanchayatSevaUtilities.hideVirtualKeyboard(this , binding.vacantLandMainLayout);
                    // Uses the ward list built in onCreate from the configured count.
                    PanchayatSevaUtilities.showSpinnerDialog(view , wadNumberArray , binding.wardNumberSpinner , binding.vacantWardNumberWidget , getResources().getString(R.string.Ward) , this);
                    break;
                case R.id.streetNameSpinner:
                    PanchayatSevaUtilities.hideVirtualKeyboard(this , binding.vacantLandMainLayout);
                    PanchayatSevaUtilities.showSpinnerDialog(view , streetNamesList , binding.streetNameSpinner , binding.streetNameWidget , getResources().getString(R.string.street) , this);
                    break;
                case R.id.addOtherOwnerBtn:
                    // Adding an owner needs the same checks as submitting; validation also
                    // refreshes the preferences, and on failure a toast asks for property and
                    // owner details.
                    boolean validOrNot = checkValidation() && isPropertyTakenPhoto;
                    if (validOrNot) {
                        addOtherOwner();
                    } else {
                        PanchayatSevaUtilities.showToast(getResources().getString(R.string.fill_property_and_owner_details));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this , e);
        }
    }

    /**
     * To add more owners for particular property
     */
    public void addOtherOwner() throws ActivityException {
        // The count is raised before the form is inflated, so it already includes the new form
        // when later capture or validation runs.
        ownersCount++;
        LayoutInflater lf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so layout params are set by hand: full width, wrapped height
        // and a top margin from the OCR library's dimension.
        final View childView = lf.inflate(R.layout.vacant_land_other_owner_details_layout , null);
        // Each new extra form starts in manual input mode until a scan changes it.
        layoutMap.put(childView , PanchayatSevaApplication.getApp().getResources().getString(R.string.manual));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0 , getResources().getDimensionPixelSize(com.beltelin.aadhaar_ocr.R.dimen._15dp) , 0 , 0);
        childView.setLayoutParams(params);
        // Inserted before the parent's last child, so the last child stays at the end;
        // clearOwnerValuesFromFields relies on the first and last children being kept.
        binding.parentOwnerLayout.addView(childView , binding.parentOwnerLayout.getChildCount() - 1);
        final LinearLayout scanQrWrapper = childView.findViewById(R.id.ll_scan_qr_wrapper);
        // Pressing this form's scan button makes it the target of the next scan result and marks
        // the scan as dynamic.
        scanQrWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeOwnerView = childView;
                isDynamic = true;
                showAadhaarDetectOptions();
            }
        });
        TextInputEditText otherOwnerAadhaarFiled = childView.findViewById(R.id.aAdharEdittxt);
        TextInputEditText otherOwnerNameFiled = childView.findViewById(R.id.nameEdittxt);
        TextInputEditText surnameFiled = childView.findViewById(R.id.surnameEdittxt);
        TextInputEditText fatherOruncleNameFiled = childView.findViewById(R.id.fatherNameEdittxt);
        TextInputEditText otherOwnerMobileNumber = childView.findViewById(R.id.numberEdittxt);
        TextInputEditText otherOwnerDobFiled = childView.findViewById(R.id.dobEdittxt);
        LinearLayout childViewGenderRadioLayout = childView.findViewById(R.id.gender_widget);
        RadioGroup childViewGenderRadioGroup = childView.findViewById(R.id.radioGender);
        TextView aadhaarNotAvailableDynamicCaseErrorMsg = childView.findViewById(R.id.aadhaarHavingErrorMsgDynamic);

        LinearLayout dynamicAliveWidget = childView.findViewById(R.id.llOwnerAliveWidget);
        RadioGroup dynamicAliveRadioGroup = childView.findViewById(R.id.radioIsAlive);

        LinearLayout dynamicHavingAadhaarWidget = childView.findViewById(R.id.llHavingAadhaarWidget);
        RadioGroup dynamicIsAadhaarAvailableGroup = childView.findViewById(R.id.radioIsAadhaarAvailable);
        RadioButton radioAvailableYes = childView.findViewById(R.id.radioAvailableYes);

        TextInputLayout otherOwnerAadhaarFiledLaout = childView.findViewById(R.id.aadhar_widget);
        TextInputLayout otherOwnerNameFiledLayout = childView.findViewById(R.id.name_widget);
        TextInputLayout otherOwnerSurNameFiledLayout = childView.findViewById(R.id.surname_widget);
        TextInputLayout otherOwnerFatherNameFiledLayout = childView.findViewById(R.id.father_or_spouse_widget);
        TextInputLayout otherOwnerMobileNumberLayout = childView.findViewById(R.id.mobile_number_widget);
        TextInputLayout otherOwnerDobFiledLayout = childView.findViewById(R.id.dob_widget);
        // Each extra field gets a validation watcher bound to its own layout, plus Aadhaar and
        // mobile formatting listeners below.
        otherOwnerAadhaarFiled.addTextChangedListener(new InputTextWatcher(otherOwnerAadhaarFiled , otherOwnerAadhaarFiledLaout , this));
        otherOwnerNameFiled.addTextChangedListener(new InputTextWatcher(otherOwnerNameFiled , otherOwnerNameFiledLayout , this));
        surnameFiled.addTextChangedListener(new InputTextWatcher(surnameFiled , otherOwnerSurNameFiledLayout , this));
        fatherOruncleNameFiled.addTextChangedListener(new InputTextWatcher(fatherOruncleNameFiled , otherOwnerFatherNameFiledLayout , this));
        otherOwnerMobileNumber.addTextChangedListener(new InputTextWatcher(otherOwnerMobileNumber , otherOwnerMobileNumberLayout , this));
        otherOwnerDobFiled.addTextChangedListener(new InputTextWatcher(otherOwnerDobFiled , otherOwnerDobFiledLayout , this));
        PanchayatSevaUtilities.aAdharNumberChanged(otherOwnerAadhaarFiled);
        PanchayatSevaUtilities.mobileNumTextChanged(otherOwnerMobileNumber , otherOwnerMobileNumberLayout);
        // The alive widget starts with the green line to show it already has a default choice.
        dynamicAliveWidget.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));

        // Tapping the date field hides the keyboard and opens the date picker for this form's
        // field.
        otherOwnerDobFiled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext() , binding.vacantLandMainLayout);
                    DatePickerUtil.datePickerListeners(VacantLandFormActivity.this , otherOwnerDobFiled);
                } catch (ActivityException e) {
                    AlertDialogUtils.exceptionCustomDialog(VacantLandFormActivity.this , e);
                }

            }
        });

        // Age is recomputed only for a non-empty date; AGE_KEY is written on every change, so an
        // emptied field leaves the last computed age, and captureOwnersDetails later replaces the
        // key with the joined age list.
        otherOwnerDobFiled.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s , int start , int count , int after) {
            }

            @Override
            public void onTextChanged(CharSequence s , int start , int before , int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (!Objects.requireNonNull(otherOwnerDobFiled.getText()).toString().isEmpty()) {
                        presentAge = DatePickerUtil.getAge(editable.toString());
                    }
                } catch (ActivityException e) {
                    e.printStackTrace();
                }

                vacantLandPref.put(VacantLandSharedPreference.Key.AGE_KEY , String.valueOf(presentAge));
            }
        });

        // Records the choice in selectedGenderDynamic and GENDER_KEY; the button is looked up
        // inside this form, so equal ids in other forms do not interfere.
        childViewGenderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group , int checkedId) {
                selectedGenderDynamic = childViewGenderRadioGroup.getCheckedRadioButtonId();
                genderType = childView.findViewById(selectedGenderDynamic);
                gender_green = true;
                TextView genderErrorDynamicMsg = childView.findViewById(R.id.genderErrorDynamicMsg);
                genderErrorDynamicMsg.setVisibility(View.GONE);
                if (genderType != null) {
                    switch (genderType.getId()) {
                        case R.id.radioFemale:
                            vacantLandPref.put(VacantLandSharedPreference.Key.GENDER_KEY , GenderType.FEMALE.name());
                            break;
                        case R.id.radioMale:
                            vacantLandPref.put(VacantLandSharedPreference.Key.GENDER_KEY , GenderType.MALE.name());
                            break;
                        case R.id.radioOthers:
                            vacantLandPref.put(VacantLandSharedPreference.Key.GENDER_KEY , GenderType.OTHER.name());
                            break;
                        default:
                            break;
                    }
                }
                childViewGenderRadioLayout.setBackground(ContextCompat.getDrawable(VacantLandFormActivity.this , R.drawable.green_line_bg));
            }
        });

        // For Dynamic Aliveness Status
        Objects.requireNonNull(dynamicAliveRadioGroup).setOnCheckedChangeListener((group , checkedId) -> {
            int selectedId = dynamicAliveRadioGroup.getCheckedRadioButtonId();
            isDynamicOwmerAliveAndAdhaarAvailableCase = true;
            activeOwnerViewForOwnerAliveAndAadhaarAvaialableCase = childView;
            ownerAliveYesorNo = findViewById(selectedId);
            if (selectedId == R.id.radioAliveYes) {
                clearInputFields();
                // A disabled Aadhaar field holds a drawn number; switching to alive empties and
                // re-enables it and selects availability yes, since an alive owner is treated as
                // having an Aadhaar.
                if (!otherOwnerAadhaarFiled.isEnabled()) {
                    otherOwnerAadhaarFiled.setText(null);
                    otherOwnerAadhaarFiled.setEnabled(true);
                    vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_DEAD , false);
                    selectedDynamicRadioIsAadhaarAvailableId = R.id.radioAvailableYes;
                    radioAvailableYes.setChecked(true);
                }
                dynamicHavingAadhaarWidget.setVisibility(View.GONE);
                scanQrWrapper.setVisibility(View.VISIBLE);
            } else if (selectedId == R.id.radioAliveNo) {
                Log.e("no clicked" , "no clicked");
                dynamicIsAadhaarAvailableGroup.clearCheck();
                selectedDynamicRadioIsAadhaarAvailableId = -1;
                dynamicHavingAadhaarWidget.setVisibility(View.VISIBLE);
                radioAvailableYes.setChecked(false);
                vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_DEAD , true);
            }

        });

        //For Dynamic Aadhaar Availbility Status
        Objects.requireNonNull(dynamicIsAadhaarAvailableGroup).setOnCheckedChangeListener((group , checkedId) -> {
            isDynamicOwmerAliveAndAdhaarAvailableCase = true;
            activeOwnerViewForOwnerAliveAndAadhaarAvaialableCase = childView;
            clearInputFields();
            int selectedId = dynamicIsAadhaarAvailableGroup.getCheckedRadioButtonId();

            if (selectedId == R.id.radioAvailableYes) {
                radioAvailableYes.setChecked(true);
                aadhaarNotAvailableDynamicCaseErrorMsg.setVisibility(View.GONE);
                selectedDynamicRadioIsAadhaarAvailableId = R.id.radioAvailableYes;
                dynamicHavingAadhaarWidget.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));
                // Only acts when the field was disabled by an earlier no choice, removing the
                // drawn number and re-enabling input.
                if (!otherOwnerAadhaarFiled.isEnabled()) {
                    otherOwnerAadhaarFiled.setText(null);
                    otherOwnerAadhaarFiled.setEnabled(true);
                    vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE , true);
                    scanQrWrapper.setVisibility(View.VISIBLE);
                }
            } else if (selectedId == R.id.radioAvailableNo) {
                Log.e("no" , "clicked");
                selectedDynamicRadioIsAadhaarAvailableId = R.id.radioAvailableNo;
                vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE , false);
                scanQrWrapper.setVisibility(View.GONE);
                dynamicHavingAadhaarWidget.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));
                // Each no choice draws one number on the disk thread: the count is logged, one
                // number is read, the UI thread puts it in the field and locks it, and the number
                // is then passed to updateAadhaarNumber; a database failure is rethrown unchecked
                // on that thread.
                AppExecutors.getInstance().diskIO().execute(() -> {
                    final String drawnAid;
                    try {
                        int aadhaarNumbersCount = mRegularDb.aadhaarNumberDao().getAadhaarNumbersCount();
                        Log.e("aid count " , "aid count : " + aadhaarNumbersCount);
                        drawnAid = mRegularDb.aadhaarNumberDao().getAadhaarNumber();
                        Log.e("aid" , String.valueOf(drawnAid));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    runOnUiThread(() -> {
                        Log.e("setting aid" , "setting");
                        otherOwnerAadhaarFiled.setText(drawnAid);
                        otherOwnerAadhaarFiled.setEnabled(false);
                    });
                    mRegularDb.aadhaarNumberDao().updateAadhaarNumber(drawnAid);
                });
            }

        });

        // Hands each extra field to Validation so its error marker is cleared as the user edits.
        Validation.clearTextInputEditTextErrorMessage(otherOwnerAadhaarFiled);
        Validation.clearTextInputEditTextErrorMessage(otherOwnerNameFiled);
        Validation.clearTextInputEditTextErrorMessage(surnameFiled);
        Validation.clearTextInputEditTextErrorMessage(fatherOruncleNameFiled);
        Validation.clearTextInputEditTextErrorMessage(otherOwnerMobileNumber);
        Validation.clearTextInputEditTextErrorMessage(otherOwnerDobFiled);
    }

    public void captureOwnersDetails() {
        try {
            LinearLayout parentOtherOwnerLayout = binding.parentOwnerLayout;
            String selectedPropertyCategotyType = vacantLandPref.getString(VacantLandSharedPreference.Key.VACANT_LAND_CATEGORY);
            // PANCHAYAT and EXEMPTION use the single exemption owner capture; other categories
            // walk the owner layout with the current count and input-mode map.
            if (VacantLandCategory.PANCHAYAT.name().equals(selectedPropertyCategotyType) || VacantLandCategory.EXEMPTION.name().equals(selectedPropertyCategotyType)) {
                OwnerDetailsUtil.captureExemptionOwnerDetails();
            } else {
                OwnerDetailsUtil.captureOwnerDetails(parentOtherOwnerLayout , ownersCount , layoutMap , true , true);
            }
            // The per-owner lists collected in PreferenceHelper are joined into single strings:
            // input type, dead and availability flags with ",", the other fields with ", "; for
            // example names A and B become "A, B".
            vacantLandPref.put(VacantLandSharedPreference.Key.AADHAR_INPUT_TYPE_KEY , TextUtils.join("," , PreferenceHelper.ADHAAR_INPUT_LIST));
            vacantLandPref.put(VacantLandSharedPreference.Key.AADHAR_NUMBER_KEY , TextUtils.join(", " , PreferenceHelper.ADHAAR_NUMBER_LIST));
            vacantLandPref.put(VacantLandSharedPreference.Key.NAME_KEY , TextUtils.join(", " , PreferenceHelper.NAMES_LIST));
            vacantLandPref.put(VacantLandSharedPreference.Key.SURNAME_KEY , TextUtils.join(", " , PreferenceHelper.SURNAMES_LIST));
            vacantLandPref.put(VacantLandSharedPreference.Key.FATHER_NAME_KEY , TextUtils.join(", " , PreferenceHelper.FATHER_NAME_LIST));
            vacantLandPref.put(VacantLandSharedPreference.Key.MOBILE_NUMBER_KEY , TextUtils.join(", " , PreferenceHelper.MOBILE_NUMBER_LIST));
            vacantLandPref.put(VacantLandSharedPreference.Key.DATEOFBIRTH_KEY , TextUtils.join(", " , PreferenceHelper.DOB_LIST));
            vacantLandPref.put(VacantLandSharedPreference.Key.AGE_KEY , TextUtils.join(", " , PreferenceHelper.AGE_LIST));
            vacantLandPref.put(VacantLandSharedPreference.Key.GENDER_KEY , TextUtils.join(", " , PreferenceHelper.GENDER_LIST));
            vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_DEAD , TextUtils.join("," , PreferenceHelper.IS_OWNER_DEAD_LIST));
            vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE , TextUtils.join("," , PreferenceHelper.IS_OWNER_AADHAAR_AVAILABLE_LIST));
            // The full owner list is also stored as JSON built from the same count.
            String jsonStringOfOwnerDetails = OwnerDetailsDataPreparation.prepareListWithOwnerData(ownersCount , true , true);
            vacantLandPref.put(VacantLandSharedPreference.Key.OWNERS_LIST , jsonStringOfOwnerDetails);
        } catch (ActivityException e) {
            // A capture failure is rethrown unchecked, so callers' generic catch blocks report it.
            throw new RuntimeException(e);
        }
    }

    /**
     * Delete individual forms if the are added wrongly
     */
    public void onDelete(View deleteButtonView) {
        try {
            // The count is wrapped in an AtomicInteger so the dialog can change it and the
            // callback can copy the final value back into ownersCount after a deletion.
            AtomicInteger imtOwnersCount = new AtomicInteger(ownersCount);
            AlertDialogUtils.showOwnerDeletionCustomOkDialog(this , deleteButtonView , binding.parentOwnerLayout , layoutMap , imtOwnersCount , new OwnerDeletionCallback() {
                @Override
                public void updateOwnersCountAfterDeletion() {
                    ownersCount = imtOwnersCount.get();
                }
            });
        } catch (ActivityException e) {
            Log.i(TAG , e.getMessage() != null ? e.getMessage() : "An unexpected error occurred" , e);
        }
    }

    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent data) {
        // Both camera/QR scans and property image capture return through the scan handler, which
        // receives the current dynamic flag and target form.
        super.onActivityResult(requestCode , resultCode , data);
        try {
            scanHandler.handleActivityResult(requestCode , resultCode , data , isDynamic , activeOwnerView , binding.staticOwnerForm.llScanQrWrapper , layoutMap);
            // Once a property photo is recorded the flag stays true; otherwise it is taken from
            // the image-captured preference.
            isPropertyTakenPhoto = isPropertyTakenPhoto || PreferenceHelper.getInstance().getBoolean(PreferenceHelper.Key.IS_PROPERTY_IMAGE_CAPTURED);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this , e);
        }
    }

    /**
     * General Actions for the Views
     */
    private void setupViewOnActions() throws ActivityException {
        try {
            binding.staticOwnerForm.marriedStatusLayout.setVisibility(View.GONE);
            // Every clickable picker and button here routes through this activity's onClick.
            binding.captureImage.captureImage.setOnClickListener(this);
            binding.wardNumberSpinner.setOnClickListener(this);
            binding.captureImage.cameraIcon.setOnClickListener(this);
            binding.locationEnableWidget.setOnClickListener(this);
            binding.vacantLandCategoryTypeSpinner.setOnClickListener(this);
            binding.vacantLandSubCategorySpinner.setOnClickListener(this);
            binding.landMeasurementTypeSpinner.setOnClickListener(this);
            binding.addOtherOwnerBtn.setOnClickListener(this);
            binding.vacantNextBtn.setOnClickListener(this);
            binding.staticOwnerForm.genderWidget.setOnClickListener(this);
            binding.streetNameSpinner.setOnClickListener(this);
            //aadhaar and mobile number field listeners
            PanchayatSevaUtilities.aAdharNumberChanged(binding.staticOwnerForm.aAdharEdittxt);
            PanchayatSevaUtilities.mobileNumTextChanged(binding.staticOwnerForm.numberEdittxt , binding.staticOwnerForm.mobileNumberWidget);

            //validation for owner details fields
            binding.staticOwnerForm.aAdharEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.aAdharEdittxt , binding.staticOwnerForm.aadharWidget , this));
            binding.staticOwnerForm.nameEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.nameEdittxt , binding.staticOwnerForm.nameWidget , this));
            binding.staticOwnerForm.surnameEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.surnameEdittxt , binding.staticOwnerForm.surnameWidget , this));
            binding.staticOwnerForm.fatherNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.fatherNameEdittxt , binding.staticOwnerForm.fatherOrSpouseWidget , this));
            binding.staticOwnerForm.numberEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.numberEdittxt , binding.staticOwnerForm.mobileNumberWidget , this));
            binding.staticOwnerForm.dobEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.dobEdittxt , binding.staticOwnerForm.dobWidget , this));

            //common validation to both categories
            binding.siteareaEdittxt.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(7 , 2)});
            binding.landMeasurementValueEdittxt.setFilters(new InputFilter[] {new BeforeDecimalAndAfterDecimalDigitsInputFilter(5 , 2)});
            binding.landMeasurementValueEdittxt.addTextChangedListener(new InputTextWatcher(binding.landMeasurementValueEdittxt , binding.landMeasurementValueWidget , this));
            binding.siteareaLengthEdittxt.addTextChangedListener(new InputTextWatcher(binding.siteareaLengthEdittxt , binding.houseSiteLengthWidget , this));
            binding.siteareaLengthEdittxt.setFilters(new InputFilter[] {new BeforeDecimalAndAfterDecimalDigitsInputFilter(5 , 2)});
            binding.siteareaBreadthEdittxt.setFilters(new InputFilter[] {new BeforeDecimalAndAfterDecimalDigitsInputFilter(5 , 2)});
            binding.siteareaBreadthEdittxt.addTextChangedListener(new InputTextWatcher(binding.siteareaBreadthEdittxt , binding.houseSiteBreadthWidget , this));
            binding.vacantLandAddress.addTextChangedListener(new InputTextWatcher(binding.vacantLandAddress , binding.vacantLandAddressWidget , this));
            binding.siteareaEdittxt.addTextChangedListener(new InputTextWatcher(binding.siteareaEdittxt , binding.vacantSiteAreaWidget , this));

            //site area converisons
            adapter = new ArrayAdapter<>(this , android.R.layout.simple_dropdown_item_1line ,
                    getResources().getStringArray(R.array.gpblockno_arrays));
            // Computes the area for the length-by-breadth mode whenever either size changes; if
            // either is empty the area is cleared.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s , int start , int count , int after) {
                }

                @Override
                public void onTextChanged(CharSequence s , int start , int before , int count) {
                    if (Objects.requireNonNull(binding.siteareaLengthEdittxt.getText()).toString().isEmpty() || Objects.requireNonNull(binding.siteareaBreadthEdittxt.getText()).toString().isEmpty()) {
                        binding.siteareaEdittxt.setText("");
                    } else {
                        try {
                            siteLength = Double.parseDouble(binding.siteareaLengthEdittxt.getText().toString());
                            siteBreadth = Double.parseDouble(binding.siteareaBreadthEdittxt.getText().toString());
                            // For length 30 and breadth 40 the product 1200 is stored raw in
                            // siteArea, and 1200 divided by Constants.SQUARE_FEET_TO_SQUARE_YARDS
                            // is formatted into the area field; an unparsable entry such as "."
                            // alone is ignored and leaves the previous area.
                            siteArea = siteLength * siteBreadth;
                            double sqrts = siteLength * siteBreadth;
                            double value = sqrts / Constants.SQUARE_FEET_TO_SQUARE_YARDS;
                            String result = DecimalDigitsInputFilter.formatAreaValue(value);
                            binding.siteareaEdittxt.setText(result);
                            binding.siteareaEdittxt.addTextChangedListener(new InputTextWatcher(binding.siteareaEdittxt , binding.vacantSiteAreaWidget , VacantLandFormActivity.this));
                        } catch (Exception ignore) {
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };

            // The same watcher is attached to both length and breadth so a change to either
            // recomputes the area.
            binding.siteareaLengthEdittxt.addTextChangedListener(textWatcher);
            binding.siteareaBreadthEdittxt.addTextChangedListener(textWatcher);

            // Each measurement type change resets the size inputs and widget visibility through
            // landMeasurementTypeTextChanges, using the enum name behind the shown text.
            binding.landMeasurementTypeSpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence , int i , int i1 , int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence , int i , int i1 , int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String landMeasurementType = LandMeasurementType.getEnumByString(editable.toString());
                    landMeasurementTypeTextChanges(landMeasurementType);
                }
            });

            // Converts a single measurement value into the area field using the selected type; an
            // empty value empties the area.
            TextWatcher measurementValue = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s , int start , int count , int after) {
                }

                @Override
                public void onTextChanged(CharSequence s , int start , int before , int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (Objects.requireNonNull(binding.landMeasurementValueEdittxt.getText()).toString().isEmpty()) {
                        binding.siteareaEdittxt.setText("");
                    } else {
                        try {
                            String landType = LandMeasurementType.getEnumByString(binding.landMeasurementTypeSpinner.getText().toString());
                            String siteArea = Validation.siteAreaConversions(binding.landMeasurementValueEdittxt.getText().toString() , landType);
                            // A conversion result of "." is turned into an empty area instead of
                            // being shown.
                            if (siteArea.equals(".")) {
                                siteArea = "";
                                binding.siteareaEdittxt.setText(siteArea);
                            } else {
                                binding.siteareaEdittxt.setText(siteArea);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };

            binding.landMeasurementValueEdittxt.addTextChangedListener(measurementValue);

            // The fixed form's gender choice is written to GENDER_KEY and remembered in
            // selectedRadioGenderId for validation; a cleared group yields no button and changes
            // nothing but the widget look.
            binding.staticOwnerForm.radioGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup , int i) {
                    int selectedId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                    // find the radiobutton by returned id
                    genderType = findViewById(selectedId);
                    binding.staticOwnerForm.genderWidget.setBackground(ContextCompat.getDrawable(VacantLandFormActivity.this , R.drawable.green_line_bg));
                    binding.staticOwnerForm.genderErrorMsg.setVisibility(View.GONE);
                    if (genderType != null) {
                        switch (genderType.getId()) {
                            case R.id.radioFemale:
                                vacantLandPref.put(VacantLandSharedPreference.Key.GENDER_KEY , GenderType.FEMALE.name());
                                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                                break;
                            case R.id.radioMale:
                                vacantLandPref.put(VacantLandSharedPreference.Key.GENDER_KEY , GenderType.MALE.name());
                                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                                break;
                            case R.id.radioOthers:
                                vacantLandPref.put(VacantLandSharedPreference.Key.GENDER_KEY , GenderType.OTHER.name());
                                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                                break;
                            default:
                                break;
                        }
                        binding.staticOwnerForm.genderWidget.setBackground(ContextCompat.getDrawable(VacantLandFormActivity.this , R.drawable.green_line_bg));
                    }
                }
            });

            // Tapping the fixed date field hides the keyboard, opens the date picker and marks the
            // widget green.
            binding.staticOwnerForm.dobEdittxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext() , binding.vacantLandMainLayout);
                        DatePickerUtil.datePickerListeners(VacantLandFormActivity.this , binding.staticOwnerForm.dobEdittxt);
                    } catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(VacantLandFormActivity.this , e);
                    }
                    binding.staticOwnerForm.dobWidget.setBackground(ContextCompat.getDrawable(VacantLandFormActivity.this , R.drawable.green_line_bg));
                }
            });

            // Unlike the extra forms, the fixed form writes AGE_KEY only when a date is present.
            binding.staticOwnerForm.dobEdittxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s , int start , int count , int after) {
                }

                @Override
                public void onTextChanged(CharSequence s , int start , int before , int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (!Objects.requireNonNull(binding.staticOwnerForm.dobEdittxt.getText()).toString().isEmpty()) {
                            presentAge = DatePickerUtil.getAge(s.toString());
                            vacantLandPref.put(VacantLandSharedPreference.Key.AGE_KEY , String.valueOf(presentAge));
                        }
                    } catch (ActivityException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Each category change stores its enum name, then shows or hides the owner section and
            // sub-category picker and resets owner data.
            binding.vacantLandCategoryTypeSpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s , int start , int count , int after) {
                }

                @Override
                public void onTextChanged(CharSequence s , int start , int before , int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    vacantLandPref.put(VacantLandSharedPreference.Key.VACANT_LAND_CATEGORY , VacantLandCategory.getEnumByString(binding.vacantLandCategoryTypeSpinner.getText().toString()));
                    String vacantLandCategory = vacantLandPref.getString(VacantLandSharedPreference.Key.VACANT_LAND_CATEGORY);

                    // CHOOSE, PANCHAYAT and EXEMPTION hide the owner section; any other category
                    // shows it and puts the fixed form back into manual mode.
                    if (VacantLandCategory.CHOOSE.name().equals(vacantLandCategory) || VacantLandCategory.PANCHAYAT.name().equals(vacantLandCategory) || VacantLandCategory.EXEMPTION.name().equals(vacantLandCategory)) {
                        binding.tvOwnerDetails.setVisibility(View.GONE);
                        binding.parentOwnerLayout.setVisibility(View.GONE);
                    } else {
                        layoutMap.put(binding.staticOwnerForm.llScanQrWrapper , PanchayatSevaApplication.getApp().getResources().getString(R.string.manual));
                        binding.parentOwnerLayout.setVisibility(View.VISIBLE);
                        binding.tvOwnerDetails.setVisibility(View.VISIBLE);
                        binding.parentOwnerLayout.setVisibility(View.VISIBLE);
                    }

                    // CONCESSION and EXEMPTION show the sub-category picker preset to the first
                    // value of their own list; other categories hide it.
                    if (VacantLandCategory.CONCESSION.name().equals(vacantLandCategory)) {
                        binding.vacantLandSubCategoryLayout.setVisibility(View.VISIBLE);
                        String[] concessionCategories = ConcessionCategory.getValues();
                        String defaultSelected = concessionCategories[0];
                        binding.vacantLandSubCategorySpinner.setText(defaultSelected);
                    } else if (VacantLandCategory.EXEMPTION.name().equals(vacantLandCategory)) {
                        binding.vacantLandSubCategoryLayout.setVisibility(View.VISIBLE);
                        String[] exemptionCategories = ExemptionType.getValues();
                        String defaultSelected = exemptionCategories[0];
                        binding.vacantLandSubCategorySpinner.setText(defaultSelected);
                    } else {
                        binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
                    }

                    // Any real category choice empties the fixed owner fields and removes extra
                    // owner forms, so owner data never carries over between categories.
                    if (!VacantLandCategory.CHOOSE.name().equals(vacantLandCategory)) {
                        clearOwnerValuesFromFields();
                    }
                }
            });

            //Owner is alive: yes/no for Static Member
            Objects.requireNonNull(binding.staticOwnerForm.radioIsAlive).setOnCheckedChangeListener((group , checkedId) -> {
                int selectedId = binding.staticOwnerForm.radioIsAlive.getCheckedRadioButtonId();
                isDynamicOwmerAliveAndAdhaarAvailableCase = false;
                // find the radiobutton by returned id
                ownerAliveYesorNo = findViewById(selectedId);
                switch (selectedId) {
                    case R.id.radioAliveYes:
                        clearInputFields();
                        // A disabled Aadhaar field holds a drawn number; choosing alive empties
                        // and re-enables it and checks availability yes, which fires the
                        // availability listener once more.
                        if (!binding.staticOwnerForm.aAdharEdittxt.isEnabled()) {
                            binding.staticOwnerForm.aAdharEdittxt.setText(null);
                            binding.staticOwnerForm.aAdharEdittxt.setEnabled(true);
                            vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_DEAD , false);
                            selectedRadioIsAadhaarAvailableId = R.id.radioAvailableYes;
                            binding.staticOwnerForm.radioAvailableYes.setChecked(true);
                        }
                        binding.staticOwnerForm.llHavingAadhaarWidget.setVisibility(View.GONE);
                        binding.staticOwnerForm.llScanQrWrapper.setVisibility(View.VISIBLE);
                        binding.staticOwnerForm.aadhaarHavingErrorMsg.setVisibility(View.GONE);
                        vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE , true);
                        break;
                    // Not alive shows the availability question and clears its choice; clearCheck
                    // calls the availability listener with -1, which empties the fixed owner
                    // fields.
                    case R.id.radioAliveNo:
                        binding.staticOwnerForm.llHavingAadhaarWidget.setVisibility(View.VISIBLE);
                        vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_DEAD , true);
                        binding.staticOwnerForm.radioIsAadhaarAvailable.clearCheck();
                        break;
                    default:
                        break;
                }
            });

            Objects.requireNonNull(binding.staticOwnerForm.radioIsAadhaarAvailable).setOnCheckedChangeListener((group , checkedId) -> {
                // Every availability change, including the -1 from clearCheck, empties the owner
                // fields before the new choice is applied.
                clearInputFields();
                int selectedId = binding.staticOwnerForm.radioIsAadhaarAvailable.getCheckedRadioButtonId();
                isDynamicOwmerAliveAndAdhaarAvailableCase = false;
                ownerHavingAadhaarOrNot = findViewById(selectedId);
                binding.staticOwnerForm.aadhaarHavingErrorMsg.setVisibility(View.GONE);
                switch (selectedId) {
                    case R.id.radioAvailableNo:
                        Log.e("no" , "clicked");
                        binding.staticOwnerForm.llHavingAadhaarWidget.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));
                        selectedRadioIsAadhaarAvailableId = selectedId;
                        vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE , false);
                        binding.staticOwnerForm.llScanQrWrapper.setVisibility(View.GONE);
                        // While an edit fill is in progress the choice is applied without drawing
                        // a number; setupEditView then writes the stored number into the field.
                        if (isFillingEditForm) {
                            break;
                        }
                        // A new number is drawn on the disk thread, shown in the fixed field with
                        // its error cleared and the field locked, and then passed to
                        // updateAadhaarNumber; each no choice outside edit fill draws another
                        // number.
                        AppExecutors.getInstance().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int aadhaarNumbersCount = mRegularDb.aadhaarNumberDao().getAadhaarNumbersCount();
                                    Log.e("aid count " , "aid count : " + aadhaarNumbersCount);
                                    aid = mRegularDb.aadhaarNumberDao().getAadhaarNumber();
                                    Log.e("aid" , String.valueOf(aid));
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                                VacantLandFormActivity.this.runOnUiThread(() -> {
                                    Log.e("setting aid" , "setting");
                                    binding.staticOwnerForm.aAdharEdittxt.setText(aid);
                                    binding.staticOwnerForm.aAdharEdittxt.setEnabled(false);
                                    binding.staticOwnerForm.aAdharEdittxt.setError(null);
                                });
                                mRegularDb.aadhaarNumberDao().updateAadhaarNumber(aid);
                            }
                        });
                        break;
                    case R.id.radioAvailableYes:
                        binding.staticOwnerForm.llHavingAadhaarWidget.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));
                        // Yes only acts when a drawn number had locked the field: the number is
                        // removed, input re-enabled and the scan button shown again.
                        if (!binding.staticOwnerForm.aAdharEdittxt.isEnabled()) {
                            binding.staticOwnerForm.aAdharEdittxt.setText(null);
                            binding.staticOwnerForm.aAdharEdittxt.setEnabled(true);
                            vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE , true);
                            binding.staticOwnerForm.llScanQrWrapper.setVisibility(View.VISIBLE);
                            selectedRadioIsAadhaarAvailableId = selectedId;
                        }
                        break;
                    default:
                        break;
                }
            });

            // Choosing the others street (case-insensitive) shows an empty free address field; any
            // other street hides it and copies the street name in as the address.
            binding.streetNameSpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s , int start , int count , int after) {
                }

                @Override
                public void onTextChanged(CharSequence s , int start , int before , int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().equalsIgnoreCase(getString(R.string.others))) {
                        binding.vacantLandAddressWidget.setVisibility(View.VISIBLE);
                        binding.vacantLandAddress.setText("");
                    } else {
                        binding.vacantLandAddressWidget.setVisibility(View.GONE);
                        binding.vacantLandAddress.setText(binding.streetNameSpinner.getText().toString());
                    }
                }
            });

            //clearing error messages
            clearVacantLandErrorMessages();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this , e);
        }
    }

    /**
     * Clearing length, breadth and value first fires their watchers, which also empty the area, so
     * no stale size survives a type change.
     */
    private void landMeasurementTypeTextChanges(String landMeasurementType) {
        binding.siteareaLengthEdittxt.setText("");
        binding.siteareaBreadthEdittxt.setText("");
        binding.landMeasurementValueEdittxt.setText("");
        // LBW shows length, breadth and area; YARDS shows only the value; CHOOSE shows none; every
        // other type shows value and area; the area field is disabled in all cases because it is
        // computed.
        if (LandMeasurementType.LBW.name().equals(landMeasurementType)) {
            binding.houseSiteLengthWidget.setVisibility(View.VISIBLE);
            binding.houseSiteBreadthWidget.setVisibility(View.VISIBLE);
            binding.landMeasurementValueWidget.setVisibility(View.GONE);
            binding.vacantSiteAreaWidget.setVisibility(View.VISIBLE);
            binding.siteareaEdittxt.setEnabled(false);
            binding.siteareaEdittxt.setTextColor(Color.BLACK);
        } else if (LandMeasurementType.YARDS.name().equals(landMeasurementType)) {
            binding.houseSiteLengthWidget.setVisibility(View.GONE);
            binding.houseSiteBreadthWidget.setVisibility(View.GONE);
            binding.landMeasurementValueWidget.setVisibility(View.VISIBLE);
            binding.vacantSiteAreaWidget.setVisibility(View.GONE);
            binding.siteareaEdittxt.setEnabled(false);
            binding.siteareaEdittxt.setTextColor(Color.BLACK);
        } else if (LandMeasurementType.CHOOSE.name().equals(landMeasurementType)) {
            binding.houseSiteLengthWidget.setVisibility(View.GONE);
            binding.houseSiteBreadthWidget.setVisibility(View.GONE);
            binding.landMeasurementValueWidget.setVisibility(View.GONE);
            binding.vacantSiteAreaWidget.setVisibility(View.GONE);
            binding.siteareaEdittxt.setEnabled(false);
            binding.siteareaEdittxt.setTextColor(Color.BLACK);
        } else {
            binding.houseSiteLengthWidget.setVisibility(View.GONE);
            binding.houseSiteBreadthWidget.setVisibility(View.GONE);
            binding.landMeasurementValueWidget.setVisibility(View.VISIBLE);
            binding.vacantSiteAreaWidget.setVisibility(View.VISIBLE);
            binding.siteareaEdittxt.setEnabled(false);
            binding.siteareaEdittxt.setTextColor(Color.BLACK);
        }

        // CENTS, GUNTHAS, YARDS and SQUARE_FEET get their own hint; any other type, including LBW
        // and CHOOSE, falls back to the yards hint.
        String measurementTypeText = LandMeasurementType.CENTS.name().equals(landMeasurementType) ?
                getResources().getString(R.string.site_area_in_cents) : LandMeasurementType.GUNTHAS.name().equals(landMeasurementType) ?
                getResources().getString(R.string.site_area_in_gunthas) : LandMeasurementType.YARDS.name().equals(landMeasurementType) ?
                getResources().getString(R.string.site_area_in_yards) : LandMeasurementType.SQUARE_FEET.name().equals(landMeasurementType) ?
                getResources().getString(R.string.site_area_in_sq_feets) : getResources().getString(R.string.site_area_in_yards);
        // The asterisk in the hint is wrapped in a red font tag and rendered as HTML to mark a
        // required field.
        measurementTypeText = measurementTypeText.replace("*" , "<font color='red'>*</font>");
        binding.landMeasurementValueWidget.setHint(Html.fromHtml(measurementTypeText));
    }

    public void captureFormData() throws ActivityException {
        try {
            String vacantLandCategory = vacantLandPref.getString(VacantLandSharedPreference.Key.VACANT_LAND_CATEGORY);
            String panchayatName = dashboardPrefs.getString(DashboardPreference.Key.PANCHAYAT_NAME_);
            vacantLandPref.put(VacantLandSharedPreference.Key.VACANT_LAND_CATEGORY , vacantLandCategory);
            // The sub-category is converted from the shown text back to its enum name; categories
            // without one store an empty string.
            if (VacantLandCategory.CONCESSION.name().equals(vacantLandCategory)) {
                String vacantLandSubCategory = ConcessionCategory.getEnumByString(binding.vacantLandSubCategorySpinner.getText().toString());
                vacantLandPref.put(VacantLandSharedPreference.Key.VACANT_LAND_SUB_CATEGORY , vacantLandSubCategory);
            } else if (VacantLandCategory.EXEMPTION.name().equals(vacantLandCategory)) {
                String vacantLandExemptionSubCategory = ExemptionType.getEnumByString(binding.vacantLandSubCategorySpinner.getText().toString());
                vacantLandPref.put(VacantLandSharedPreference.Key.VACANT_LAND_SUB_CATEGORY , vacantLandExemptionSubCategory);
            } else {
                vacantLandPref.put(VacantLandSharedPreference.Key.VACANT_LAND_SUB_CATEGORY , "");
            }

            //single owner input data for PANCHAYAT & EXEMPTION
            if (VacantLandCategory.PANCHAYAT.name().equals(vacantLandCategory) || VacantLandCategory.EXEMPTION.name().equals(vacantLandCategory)) {
                vacantLandPref.put(VacantLandSharedPreference.Key.AADHAR_NUMBER_KEY , dashboardPrefs.getString(DashboardPreference.Key.PANCHAYAT_GEO_CODE));
                vacantLandPref.put(VacantLandSharedPreference.Key.NAME_KEY , panchayatName);
                vacantLandPref.put(VacantLandSharedPreference.Key.SURNAME_KEY , panchayatName);
                vacantLandPref.put(VacantLandSharedPreference.Key.FATHER_NAME_KEY , panchayatName);
                vacantLandPref.put(VacantLandSharedPreference.Key.MOBILE_NUMBER_KEY , "9000000000");
                vacantLandPref.put(VacantLandSharedPreference.Key.DATEOFBIRTH_KEY , "01-04-1947");
                vacantLandPref.put(VacantLandSharedPreference.Key.GENDER_KEY , GenderType.MALE.name());
            } else {
                vacantLandPref.put(VacantLandSharedPreference.Key.AADHAR_NUMBER_KEY , binding.staticOwnerForm.aAdharEdittxt.getText().toString().trim());
                vacantLandPref.put(VacantLandSharedPreference.Key.NAME_KEY , binding.staticOwnerForm.nameEdittxt.getText().toString().trim());
                vacantLandPref.put(VacantLandSharedPreference.Key.SURNAME_KEY , binding.staticOwnerForm.surnameEdittxt.getText().toString().trim());
                vacantLandPref.put(VacantLandSharedPreference.Key.FATHER_NAME_KEY , binding.staticOwnerForm.fatherNameEdittxt.getText().toString().trim());
                vacantLandPref.put(VacantLandSharedPreference.Key.MOBILE_NUMBER_KEY , binding.staticOwnerForm.numberEdittxt.getText().toString().trim());
                vacantLandPref.put(VacantLandSharedPreference.Key.DATEOFBIRTH_KEY , binding.staticOwnerForm.dobEdittxt.getText().toString().trim());
                // An unchecked group gives -1, findViewById then returns null and GENDER_KEY keeps
                // its earlier value; the same holds for the alive and availability groups below.
                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                genderType = findViewById(selectedRadioGenderId);
                binding.staticOwnerForm.genderErrorMsg.setVisibility(View.GONE);
                if (genderType != null) {
                    switch (genderType.getId()) {
                        case R.id.radioFemale:
                            vacantLandPref.put(VacantLandSharedPreference.Key.GENDER_KEY , GenderType.FEMALE.name());
                            break;
                        case R.id.radioMale:
                            vacantLandPref.put(VacantLandSharedPreference.Key.GENDER_KEY , GenderType.MALE.name());
                            binding.staticOwnerForm.genderWidget.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));
                            break;
                        case R.id.radioOthers:
                            vacantLandPref.put(VacantLandSharedPreference.Key.GENDER_KEY , GenderType.OTHER.name());
                            break;
                        default:
                            break;
                    }
                }

                selectedRadioIsAliveId = binding.staticOwnerForm.radioIsAlive.getCheckedRadioButtonId();
                isAliveType = findViewById(selectedRadioIsAliveId);
                if (isAliveType != null) {
                    switch (isAliveType.getId()) {
                        case R.id.radioAliveYes:
                            vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_DEAD , false);
                            break;
                        case R.id.radioAliveNo:
                            vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_DEAD , true);
                            break;
                        default:
                            break;
                    }
                }

                selectedRadioIsAadhaarAvailableId = binding.staticOwnerForm.radioIsAadhaarAvailable.getCheckedRadioButtonId();
                isAadhaarAvailableType = findViewById(selectedRadioIsAadhaarAvailableId);
                binding.staticOwnerForm.aadhaarHavingErrorMsg.setVisibility(View.GONE);
                if (isAadhaarAvailableType != null) {
                    switch (isAadhaarAvailableType.getId()) {
                        case R.id.radioAvailableYes:
                            vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE , true);
                            break;
                        case R.id.radioAvailableNo:
                            vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE , false);
                            break;
                        default:
                            break;
                    }
                }
            }

            // Capturing data ends the pending state set in setupView.
            vacantLandPref.put(VacantLandSharedPreference.Key.SURVEY_PENDING_KEY , false);
            // Only new surveys that did not come from a locked property get a generated name, the
            // generator prefix followed by the current milliseconds; each capture call makes a new
            // one, so the last call's name is the one kept.
            if (!vacantLandPref.getBoolean(VacantLandSharedPreference.Key.IS_VACANT_LAND_EDIT_PAGE) && !vacantLandPref.getBoolean(VacantLandSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_VACANT)) {
                String landNameUpdateFromBackend = Constants.VACANTLAND_NAME_GENERATOR + System.currentTimeMillis();
                vacantLandPref.put(VacantLandSharedPreference.Key.VACANT_LAND_NAME_KEY , landNameUpdateFromBackend);
            }
            vacantLandPref.put(VacantLandSharedPreference.Key.WARD_NUMBER , binding.wardNumberSpinner.getText().toString());
            vacantLandPref.put(VacantLandSharedPreference.Key.LATITUDE_KEY , binding.vacantLandLatitude.getText().toString());
            vacantLandPref.put(VacantLandSharedPreference.Key.LONGITUDE_KEY , binding.vacantLandLongitude.getText().toString());
            String landMeasurementType = LandMeasurementType.getEnumByString(binding.landMeasurementTypeSpinner.getText().toString());
            vacantLandPref.put(VacantLandSharedPreference.Key.LAND_MEASUREMENT_TYPE_VACANT , landMeasurementType);
            // Length and breadth are stored only for LBW; other types store empty strings so old
            // sizes do not linger.
            if (LandMeasurementType.LBW.name().equals(landMeasurementType)) {
                vacantLandPref.put(VacantLandSharedPreference.Key.SITE_LENGTH_KEY , Objects.requireNonNull(binding.siteareaLengthEdittxt.getText()).toString());
                vacantLandPref.put(VacantLandSharedPreference.Key.SITE_BREADTH_KEY , Objects.requireNonNull(binding.siteareaBreadthEdittxt.getText()).toString());
            } else {
                vacantLandPref.put(VacantLandSharedPreference.Key.SITE_LENGTH_KEY , "");
                vacantLandPref.put(VacantLandSharedPreference.Key.SITE_BREADTH_KEY , "");
            }
            vacantLandPref.put(VacantLandSharedPreference.Key.MEASUREMENT_VALUE , binding.landMeasurementValueEdittxt.getText().toString().trim());
            vacantLandPref.put(VacantLandSharedPreference.Key.AREA_KEY , binding.siteareaEdittxt.getText().toString());
            vacantLandPref.put(VacantLandSharedPreference.Key.VACANT_LAND_STREET_NAME , binding.streetNameSpinner.getText().toString());
            // With the others street the typed address becomes the address and the shared street
            // preference; otherwise the street name is used and the shared street preference is
            // emptied.
            if (vacantLandPref.getString(VacantLandSharedPreference.Key.VACANT_LAND_STREET_NAME).equalsIgnoreCase(getString(R.string.others))) {
                vacantLandPref.put(VacantLandSharedPreference.Key.ADDRESS_KEY , Objects.requireNonNull(binding.vacantLandAddress.getText()).toString().trim());
                preferenceHelper.put(PreferenceHelper.Key.STREET_NAME_KEY , binding.vacantLandAddress.getText().toString().trim());
            } else {
                vacantLandPref.put(VacantLandSharedPreference.Key.ADDRESS_KEY , binding.streetNameSpinner.getText().toString());
                binding.vacantLandAddress.setText(binding.streetNameSpinner.getText().toString());
                preferenceHelper.put(PreferenceHelper.Key.STREET_NAME_KEY , "");
            }
            // Owner capture runs last, so its joined lists replace the single-owner name, Aadhaar,
            // gender and flag values written above.
            captureOwnersDetails();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this , e);
        }
    }


    private boolean checkValidation() throws ActivityException {
        // The preferences are refreshed from the views before the validator reads them; on any
        // exception the dialog is shown and false is returned.
        captureFormData();
        try {
            captureFormData();
            return VacantLandFormValidation.checkValidation(this , binding , vacantLandPref , aadhaarNumbersList , ownersCount , selectedRadioGenderId , isPropertyTakenPhoto , selectedGenderDynamic , siteArea ,
                    measurementValueDB , isAliveType , selectedRadioIsAliveId , ownerAliveYesorNo , ownerHavingAadhaarOrNot , false , selectedRadioIsAadhaarAvailableId);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this , e);
        }
        return false;
    }

    private void getOCrWords() {
        ocrWordsFromDB = new ArrayList<>();
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the disk executor and replaces the list reference only when the query
                // returns.
                ocrWordsFromDB = mDb.ocrWordDao().loadAllWords();
            }
        });
    }

    private void submitForm() throws ActivityException {
        try {
            // Data is captured once more so the preferences match the views at the moment of
            // submission.
            captureFormData();
            // The owner's name, surname and father name, as joined strings, are handed to OCR word
            // matching.
            OcrWordsUtils.ocrWordsMatching(vacantLandPref.getString(VacantLandSharedPreference.Key.NAME_KEY) ,
                    vacantLandPref.getString(VacantLandSharedPreference.Key.SURNAME_KEY) , vacantLandPref.getString(VacantLandSharedPreference.Key.FATHER_NAME_KEY));
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The disk task only hops back to the UI thread, where edit mode opens
                            // the view screen with the record id and new mode opens it without
                            // one; this activity is not finished here.
                            if (vacantLandPref.getBoolean(VacantLandSharedPreference.Key.IS_VACANT_LAND_EDIT_PAGE)) {
                                Intent viewIntent = new Intent(VacantLandFormActivity.this , ViewVacantLandActivity.class);
                                viewIntent.putExtra(Constants.VACANT_LAND_ID , vacantLandId);
                                startActivity(viewIntent);
                            } else {
                                Intent intent = new Intent(VacantLandFormActivity.this , ViewVacantLandActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this , e);
        }
    }

    @Override
    public void showCameraOptions() {
        DetectAadhaarActivity.showImagePickerOptions(this , new DetectAadhaarActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                // Request code 100 marks a camera OCR capture; the QR option is started through
                // the scan handler.
                startActivityForResult(scanHandler.getCameraIntent() , 100);
            }

            @Override
            public void onChooseAadhaarQrCodeScanner() {
                scanHandler.launchAadharScanner();
            }

        });
    }

    @Override
    public void showAadhaarInfo(HashMap<String , String> ocrResult) {
        try {
            // Any failure while applying the OCR result is reported as a data-not-found warning
            // instead of an exception.
            scanHandler.processAadhaarDetails(ocrResult , isDynamic , ocrWordsFromDB , layoutMap , binding.staticOwnerForm.llScanQrWrapper , isDbOcrNameCalled , activeOwnerView);
        } catch (Exception e) {
            try {
                AlertDialogUtils.showAlertOkDialog(this ,
                        getResources().getString(R.string.data_not_found) ,
                        getString(R.string.ocr_warning) ,
                        getResources().getDrawable(R.drawable.alert_dialog_info_rounded_corner_bg) ,
                        getResources().getDrawable(R.drawable.btn_rounded_info) ,
                        R.drawable.grey_info_icon);
            } catch (ActivityException ex) {
                AlertDialogUtils.exceptionCustomDialog(this , ex);
            }
        }
    }

    private void clearInputFields() {
        // The dynamic flag chooses between the fixed form and the last active extra form; each
        // extra field is null-checked because it is looked up inside that form's view, and only
        // view content is cleared, not preferences.
        if (!isDynamicOwmerAliveAndAdhaarAvailableCase) {
            binding.staticOwnerForm.aAdharEdittxt.setText("");
            binding.staticOwnerForm.nameEdittxt.setText("");
            binding.staticOwnerForm.surnameEdittxt.setText("");
            binding.staticOwnerForm.fatherNameEdittxt.setText("");
            binding.staticOwnerForm.radioGender.clearCheck();
            binding.staticOwnerForm.dobEdittxt.setText("");
            binding.staticOwnerForm.numberEdittxt.setText("");
        } else {
            TextInputEditText adhaarEdittext = activeOwnerViewForOwnerAliveAndAadhaarAvaialableCase.findViewById(R.id.aAdharEdittxt);
            TextInputEditText nameEdittext = activeOwnerViewForOwnerAliveAndAadhaarAvaialableCase.findViewById(R.id.nameEdittxt);
            TextInputEditText surNameEdittext = activeOwnerViewForOwnerAliveAndAadhaarAvaialableCase.findViewById(R.id.surnameEdittxt);
            TextInputEditText fatherNameEdittext = activeOwnerViewForOwnerAliveAndAadhaarAvaialableCase.findViewById(R.id.fatherNameEdittxt);
            TextInputEditText dobEdittxt = activeOwnerViewForOwnerAliveAndAadhaarAvaialableCase.findViewById(R.id.dobEdittxt);
            RadioGroup radioGenderDynamicViewGroup = activeOwnerViewForOwnerAliveAndAadhaarAvaialableCase.findViewById(R.id.radioGender);
            TextInputEditText numberEdittxt = activeOwnerViewForOwnerAliveAndAadhaarAvaialableCase.findViewById(R.id.numberEdittxt);
            if (adhaarEdittext != null) {
                adhaarEdittext.setText("");
            }
            if (nameEdittext != null) {
                nameEdittext.setText("");
            }
            if (surNameEdittext != null) {
                surNameEdittext.setText("");
            }
            if (fatherNameEdittext != null) {
                fatherNameEdittext.setText("");
            }
            if (radioGenderDynamicViewGroup != null) {
                radioGenderDynamicViewGroup.clearCheck();
            }
            if (dobEdittxt != null) {
                dobEdittxt.setText("");
            }
            if (numberEdittxt != null) {
                numberEdittxt.setText("");
            }
        }
    }

    private void getVacantLandData(String vacantLandId) throws ActivityException {
        try {
            // The form is hidden behind a loading indicator until setupEditView finishes or fails.
            binding.vacantLandMainLayout.setVisibility(View.GONE);
            CommonUtils.showLoading(this);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {//call the db on diff thread
                // Holder for the fetched record; it stays null if the query throws, and
                // setupEditView then fails on its first access, which its own catch turns into a
                // dialog while the form is shown again.
                VacantLand vacantLand;
                @Override
                public void run() {
                    try {
                        vacantLand = mDb.vacantLandDao().fetchVacantLandById(vacantLandId);
                    } catch (Exception e) {
                        Log.i(TAG , e.getMessage());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                setupEditView(vacantLand);
                            } catch (Exception e) {
                                Log.i(TAG , e.getMessage());
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this , e);
        }
    }

    private void setupEditView(VacantLand vacantLand) throws Exception {
        try {
            // Reads the stored Base64 image first; a null record fails here and is handled by the
            // catch at the end.
            byte[] imageBytes = PanchayatSevaUtilities.decodeBase64Image(vacantLand.getImage());
            String vacantLandCategory = vacantLand.getVacantLandCategory();
            String vacantLandCategoryType = VacantLandCategory.getStringByEnum(vacantLandCategory);
            // Setting the category fires the category watcher, which clears owner fields and
            // presets the sub-category before the stored values are written below; the category
            // cannot be changed afterwards in edit mode.
            binding.vacantLandCategoryTypeSpinner.setText(vacantLandCategoryType);
            binding.vacantLandCategoryTypeLayout.setEnabled(false);
            binding.vacantLandCategoryTypeLayout.setHelperText(getString(R.string.vacant_land_helper_text));
            String vacantLandSubCategoryText = "";
            // A null or empty stored sub-category is treated as an empty string before lookup.
            if (vacantLand.getVacantLandSubCategory() != null && !vacantLand.getVacantLandSubCategory().isEmpty()) {
                vacantLandSubCategoryText = vacantLand.getVacantLandSubCategory();
            }

            if (VacantLandCategory.CONCESSION.name().equals(vacantLandCategory)) {
                binding.vacantLandSubCategoryLayout.setVisibility(View.VISIBLE);
                String concessionTypeText = ConcessionCategory.getStringByEnum(vacantLandSubCategoryText);
                binding.vacantLandSubCategorySpinner.setText(concessionTypeText);
            } else if (VacantLandCategory.EXEMPTION.name().equals(vacantLandCategory)) {
                binding.vacantLandSubCategoryLayout.setVisibility(View.VISIBLE);
                String exemptionTypeText = ExemptionType.getStringByEnum(vacantLandSubCategoryText);
                binding.vacantLandSubCategorySpinner.setText(exemptionTypeText);
            } else {
                binding.vacantLandSubCategoryLayout.setVisibility(View.GONE);
            }

            // Stored owners are restored for every category except PANCHAYAT and EXEMPTION; the
            // JSON is parsed into a Citizen list whose first entry fills the fixed form, and an
            // empty list fails at get(0) and lands in the outer catch.
            if (!(VacantLandCategory.PANCHAYAT.name().equals(vacantLandCategory) || VacantLandCategory.EXEMPTION.name().equals(vacantLandCategory))) {
                String ownerDetails = vacantLand.getOwners();
                ownerCitizens = new Gson().fromJson(ownerDetails , new TypeToken<List<Citizen>>() {
                }.getType());

                // A dead owner checks not alive, which shows the availability question; a stored
                // Aadhaar re-enables the field, while a missing one checks no under the edit-fill
                // guard so no new number is drawn and the field stays locked.
                if (ownerCitizens.get(0).getDead()) {
                    binding.staticOwnerForm.radioIsAlive.check(R.id.radioAliveNo);
                    if (ownerCitizens.get(0).getIsAadhaarAvailable()) {
                        binding.staticOwnerForm.radioIsAadhaarAvailable.check(R.id.radioAvailableYes);
                        binding.staticOwnerForm.llScanQrWrapper.setVisibility(View.VISIBLE);
                        binding.staticOwnerForm.aAdharEdittxt.setEnabled(true);
                        selectedDynamicRadioIsAadhaarAvailableId = R.id.radioAvailableYes;
                    } else {
                        isFillingEditForm = true;
                        binding.staticOwnerForm.radioIsAadhaarAvailable.check(R.id.radioAvailableNo);
                        isFillingEditForm = false;
                        binding.staticOwnerForm.llScanQrWrapper.setVisibility(View.GONE);
                        binding.staticOwnerForm.aAdharEdittxt.setEnabled(false);
                        selectedDynamicRadioIsAadhaarAvailableId = R.id.radioAvailableNo;
                    }
                } else {
                    binding.staticOwnerForm.radioIsAlive.check(R.id.radioAliveYes);
                    binding.staticOwnerForm.aAdharEdittxt.setEnabled(true);
                    selectedDynamicRadioIsAadhaarAvailableId = R.id.radioAvailableYes;
                }
                // Text is written after the radio checks because those checks fire listeners that
                // empty the owner fields.
                binding.staticOwnerForm.aAdharEdittxt.setText(ownerCitizens.get(0).getAid());
                binding.staticOwnerForm.nameEdittxt.setText(ownerCitizens.get(0).getName());
                binding.staticOwnerForm.surnameEdittxt.setText(ownerCitizens.get(0).getSurname());
                binding.staticOwnerForm.fatherNameEdittxt.setText(ownerCitizens.get(0).getFsname());
                binding.staticOwnerForm.numberEdittxt.setText(ownerCitizens.get(0).getMobile());
                // The stored date of birth is reformatted for the edit field.
                binding.staticOwnerForm.dobEdittxt.setText(DateUtils.convertEditFieldFormat(ownerCitizens.get(0).getDob()));

                String ownerGender = ownerCitizens.get(0).getGender();
                if (GenderType.FEMALE.name().equals(ownerGender)) {
                    binding.staticOwnerForm.radioGender.check(R.id.radioFemale);
                    selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                } else if (GenderType.MALE.name().equals(ownerGender)) {
                    binding.staticOwnerForm.radioGender.check(R.id.radioMale);
                    selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                } else if (GenderType.OTHER.name().equals(ownerGender)) {
                    binding.staticOwnerForm.radioGender.check(R.id.radioOthers);
                    selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                }
                // The fixed form's input mode is restored from the stored Aadhaar input type.
                layoutMap.put(binding.staticOwnerForm.llScanQrWrapper , AadhaarInputType.getStringByEnum(ownerCitizens.get(0).getAadhaarInputType()));
                // The first stored owner is the fixed form, so three stored owners give
                // ownersCount 2 and the loop below builds forms for entries 1 and 2.
                ownersCount = ownerCitizens.size() - 1;
                for (int ownerCount = 1; ownerCount < ownerCitizens.size(); ownerCount++) {
                    LayoutInflater lf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View childView = lf.inflate(R.layout.vacant_land_other_owner_details_layout , null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0 , getResources().getDimensionPixelSize(com.beltelin.aadhaar_ocr.R.dimen._15dp) , 0 , 0);
                    childView.setLayoutParams(params);
                    // Each restored form is inserted before the parent's last child, as in
                    // addOtherOwner.
                    binding.parentOwnerLayout.addView(childView , binding.parentOwnerLayout.getChildCount() - 1);
                    final LinearLayout scanQrWrapper = childView.findViewById(R.id.ll_scan_qr_wrapper);
                    // Restored forms get the same scan routing as added ones: the pressed form
                    // becomes the target and the scan is marked dynamic.
                    scanQrWrapper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activeOwnerView = childView;
                            isDynamic = true;
                            showAadhaarDetectOptions();
                        }
                    });
                    // Each restored form keeps its own stored input mode rather than defaulting to
                    // manual.
                    layoutMap.put(childView , AadhaarInputType.getStringByEnum(ownerCitizens.get(ownerCount).getAadhaarInputType()));
                    TextInputEditText otherOwnerAadhaarFiled = childView.findViewById(R.id.aAdharEdittxt);
                    TextInputEditText otherOwnerNameFiled = childView.findViewById(R.id.nameEdittxt);
                    TextInputEditText otherOwnerFatherNameFiled = childView.findViewById(R.id.fatherNameEdittxt);
                    TextInputEditText otherOwnerSurNameFiled = childView.findViewById(R.id.surnameEdittxt);
                    TextInputEditText otherOwnerDobFiled = childView.findViewById(R.id.dobEdittxt);
                    TextInputEditText otherOwnerMobileField = childView.findViewById(R.id.numberEdittxt);
                    TextView adhaarNotAvailableErrorTxt = childView.findViewById(R.id.aadhaarHavingErrorMsgDynamic);

                    LinearLayout dynamicAliveWidget = childView.findViewById(R.id.llOwnerAliveWidget);
                    RadioGroup dynamicAliveRadioGroup = childView.findViewById(R.id.radioIsAlive);
                    LinearLayout dynamicHavingAadhaarWidget = childView.findViewById(R.id.llHavingAadhaarWidget);
                    RadioGroup dynamicIsAadhaarAvailableGroup = childView.findViewById(R.id.radioIsAadhaarAvailable);
                    RadioButton dynamicOwnerAliveYesRadioButton = childView.findViewById(R.id.radioAvailableYes);
                    RadioGroup otherOwnerGenderId = childView.findViewById(R.id.radioGender);
                    otherOwnerDobFiled.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext() , binding.vacantLandMainLayout);
                                DatePickerUtil.datePickerListeners(VacantLandFormActivity.this , otherOwnerDobFiled);
                            } catch (ActivityException e) {
                                AlertDialogUtils.exceptionCustomDialog(VacantLandFormActivity.this , e);
                            }
                        }
                    });
                    TextInputLayout otherOwnerAadhaarFiledLaout = childView.findViewById(R.id.aadhar_widget);
                    TextInputLayout otherOwnerNameFiledLayout = childView.findViewById(R.id.name_widget);
                    TextInputLayout otherOwnerSurNameFiledLayout = childView.findViewById(R.id.surname_widget);
                    TextInputLayout otherOwnerFatherNameFiledLayout = childView.findViewById(R.id.father_or_spouse_widget);
                    TextInputLayout otherOwnerMobileNumberLayout = childView.findViewById(R.id.mobile_number_widget);
                    TextInputLayout otherOwnerDobFiledLayout = childView.findViewById(R.id.dob_widget);
                    LinearLayout childViewGenderRadioLayout = childView.findViewById(R.id.gender_widget);
                    // Gender is restored by checking the button; restored forms get no gender
                    // listener here.
                    String ownerGenderByPerson = ownerCitizens.get(ownerCount).getGender();
                    if (GenderType.FEMALE.name().equals(ownerGenderByPerson)) {
                        otherOwnerGenderId.check(R.id.radioFemale);
                        childViewGenderRadioLayout.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));
                    } else if (GenderType.MALE.name().equals(ownerGenderByPerson)) {
                        otherOwnerGenderId.check(R.id.radioMale);
                        childViewGenderRadioLayout.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));
                    } else if (GenderType.OTHER.name().equals(ownerGenderByPerson)) {
                        otherOwnerGenderId.check(R.id.radioOthers);
                        childViewGenderRadioLayout.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));
                    }
                    otherOwnerAadhaarFiled.addTextChangedListener(new InputTextWatcher(otherOwnerAadhaarFiled , otherOwnerAadhaarFiledLaout , this));
                    otherOwnerNameFiled.addTextChangedListener(new InputTextWatcher(otherOwnerNameFiled , otherOwnerNameFiledLayout , this));
                    otherOwnerSurNameFiled.addTextChangedListener(new InputTextWatcher(otherOwnerSurNameFiled , otherOwnerSurNameFiledLayout , this));
                    otherOwnerFatherNameFiled.addTextChangedListener(new InputTextWatcher(otherOwnerFatherNameFiled , otherOwnerFatherNameFiledLayout , this));
                    otherOwnerMobileField.addTextChangedListener(new InputTextWatcher(otherOwnerMobileField , otherOwnerMobileNumberLayout , this));
                    otherOwnerDobFiled.addTextChangedListener(new InputTextWatcher(otherOwnerDobFiled , otherOwnerDobFiledLayout , this));
                    // The variable holds getDead(), so true selects not alive and then the stored
                    // availability decides between an editable field with scan button and a locked
                    // field without one.
                    Boolean ownerAlive = ownerCitizens.get(ownerCount).getDead();
                    dynamicAliveWidget.setVisibility(View.VISIBLE);
                    dynamicAliveWidget.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));
                    // These checks run before this form's alive and availability listeners are
                    // attached below, so restoring them neither clears the form nor draws a
                    // number.
                    if (ownerAlive) {
                        dynamicAliveRadioGroup.check(R.id.radioAliveNo);
                        dynamicHavingAadhaarWidget.setVisibility(View.VISIBLE);
                        Boolean isAadhaarAvailable = ownerCitizens.get(ownerCount).getIsAadhaarAvailable();
                        dynamicHavingAadhaarWidget.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));
                        if (isAadhaarAvailable) {
                            dynamicIsAadhaarAvailableGroup.check(R.id.radioAvailableYes);
                            scanQrWrapper.setVisibility(View.VISIBLE);
                            otherOwnerAadhaarFiled.setEnabled(true);
                        } else {
                            dynamicIsAadhaarAvailableGroup.check(R.id.radioAvailableNo);
                            otherOwnerAadhaarFiled.setEnabled(false);
                            scanQrWrapper.setVisibility(View.GONE);
                        }
                    } else {
                        dynamicHavingAadhaarWidget.setVisibility(View.VISIBLE);
                        dynamicAliveRadioGroup.check(R.id.radioAliveYes);
                        if (!otherOwnerAadhaarFiled.isEnabled()) {
                            otherOwnerAadhaarFiled.setText(null);
                            otherOwnerAadhaarFiled.setEnabled(true);
                        }
                        dynamicHavingAadhaarWidget.setVisibility(View.GONE);
                        scanQrWrapper.setVisibility(View.VISIBLE);
                    }
                    // Each text field is filled only when the stored value is not empty.
                    if (!ownerCitizens.get(ownerCount).getAid().isEmpty()) {
                        otherOwnerAadhaarFiled.setText(ownerCitizens.get(ownerCount).getAid());
                    }
                    if (!ownerCitizens.get(ownerCount).getName().isEmpty()) {
                        otherOwnerNameFiled.setText(ownerCitizens.get(ownerCount).getName());
                    }
                    if (!ownerCitizens.get(ownerCount).getSurname().isEmpty()) {
                        otherOwnerSurNameFiled.setText(ownerCitizens.get(ownerCount).getSurname());
                    }
                    if (!ownerCitizens.get(ownerCount).getFsname().isEmpty()) {
                        otherOwnerFatherNameFiled.setText(ownerCitizens.get(ownerCount).getFsname());
                    }
                    if (!ownerCitizens.get(ownerCount).getDob().isEmpty()) {
                        otherOwnerDobFiled.setText(DateUtils.convertEditFieldFormat(ownerCitizens.get(ownerCount).getDob()));
                    }
                    if (!ownerCitizens.get(ownerCount).getMobile().isEmpty()) {
                        otherOwnerMobileField.setText(ownerCitizens.get(ownerCount).getMobile());
                    }

                    //For Dynamic Alive Case Yes OR No
                    Objects.requireNonNull(dynamicAliveRadioGroup).setOnCheckedChangeListener((group , checkedId) -> {
                        int selectedId = dynamicAliveRadioGroup.getCheckedRadioButtonId();
                        isDynamicOwmerAliveAndAdhaarAvailableCase = true;
                        activeOwnerViewForOwnerAliveAndAadhaarAvaialableCase = childView;
                        if (selectedId == R.id.radioAliveYes) {
                            clearInputFields();
                            if (!otherOwnerAadhaarFiled.isEnabled()) {
                                otherOwnerAadhaarFiled.setText(null);
                                otherOwnerAadhaarFiled.setEnabled(true);
                                vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_DEAD , false);
                                vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE , true);
                                selectedDynamicRadioIsAadhaarAvailableId = R.id.radioAvailableYes;
                                dynamicOwnerAliveYesRadioButton.setChecked(true);
                            }
                            dynamicHavingAadhaarWidget.setVisibility(View.GONE);
                            scanQrWrapper.setVisibility(View.VISIBLE);
                        } else if (selectedId == R.id.radioAliveNo) {
                            dynamicIsAadhaarAvailableGroup.clearCheck();
                            selectedDynamicRadioIsAadhaarAvailableId = -1;
                            dynamicHavingAadhaarWidget.setVisibility(View.VISIBLE);
                            vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_DEAD , true);
                        }
                    });

                    //For Dynamic Is Aadhaar available Yes or NO
                    Objects.requireNonNull(dynamicIsAadhaarAvailableGroup).setOnCheckedChangeListener((group1 , checkedId) -> {
                        isDynamicOwmerAliveAndAdhaarAvailableCase = true;
                        activeOwnerViewForOwnerAliveAndAadhaarAvaialableCase = childView;
                        clearInputFields();
                        int selectedId = dynamicIsAadhaarAvailableGroup.getCheckedRadioButtonId();
                        adhaarNotAvailableErrorTxt.setVisibility(View.GONE);
                        dynamicHavingAadhaarWidget.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));
                        if (selectedId == R.id.radioAvailableYes) {
                            if (!otherOwnerAadhaarFiled.isEnabled()) {
                                otherOwnerAadhaarFiled.setText(null);
                                otherOwnerAadhaarFiled.setEnabled(true);
                                vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE , true);
                                scanQrWrapper.setVisibility(View.VISIBLE);
                                selectedDynamicRadioIsAadhaarAvailableId = selectedId;
                            }
                        } else if (selectedId == R.id.radioAvailableNo) {
                            selectedDynamicRadioIsAadhaarAvailableId = selectedId;
                            dynamicOwnerAliveYesRadioButton.setChecked(false);
                            vacantLandPref.put(VacantLandSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE , false);
                            scanQrWrapper.setVisibility(View.GONE);
                            // A no choice on a restored form draws a fresh number on the disk
                            // thread, shows it locked, and passes it to updateAadhaarNumber.
                            AppExecutors.getInstance().diskIO().execute(() -> {
                                final String drawnAid;
                                try {
                                    mRegularDb.aadhaarNumberDao().getAadhaarNumbersCount();
                                    drawnAid = mRegularDb.aadhaarNumberDao().getAadhaarNumber();
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                                runOnUiThread(() -> {
                                    otherOwnerAadhaarFiled.setText(drawnAid);
                                    otherOwnerAadhaarFiled.setEnabled(false);
                                });
                                mRegularDb.aadhaarNumberDao().updateAadhaarNumber(drawnAid);
                            });
                        }
                    });
                }

            } else {
                // PANCHAYAT and EXEMPTION records have no owner forms to restore.
                binding.parentOwnerLayout.setVisibility(View.GONE);
            }
            // Keeping the stored name means captureFormData, which only generates names for new
            // surveys, leaves it unchanged.
            vacantLandPref.put(VacantLandSharedPreference.Key.VACANT_LAND_NAME_KEY , vacantLand.getVacantLandName());
            binding.wardNumberSpinner.setText(vacantLand.getWardNumber());
            siteAreaStrFromDb = vacantLand.getArea();
            String lanMeasurementType = vacantLand.getLandMeasurementType();
            // Setting the type fires the measurement watcher, and the explicit call repeats the
            // reset; both clear the size inputs before the stored values are written back below.
            binding.landMeasurementTypeSpinner.setText(LandMeasurementType.getStringByEnum(lanMeasurementType));
            landMeasurementTypeTextChanges(lanMeasurementType);
            if (LandMeasurementType.LBW.name().equals(lanMeasurementType)) {
                binding.siteareaLengthEdittxt.setText(vacantLand.getSiteLength());
                binding.siteareaBreadthEdittxt.setText(vacantLand.getSiteBreadth());
                binding.vacantSiteAreaWidget.setVisibility(View.VISIBLE);
            } else if (LandMeasurementType.YARDS.name().equals(lanMeasurementType)) {
                binding.landMeasurementValueEdittxt.setText(vacantLand.getLandMeasurementValue());
                binding.vacantSiteAreaWidget.setVisibility(View.GONE);
            } else {
                binding.landMeasurementValueEdittxt.setText(vacantLand.getLandMeasurementValue());
                binding.vacantSiteAreaWidget.setVisibility(View.VISIBLE);
            }
            // The stored area is written last, replacing whatever the length/breadth or value
            // watchers computed from the restored sizes.
            binding.siteareaEdittxt.setText(vacantLand.getArea());

            // Coordinates are restored only when both latitude and longitude are present and
            // non-empty.
            if (vacantLand.getLatitude() != null && !vacantLand.getLatitude().isEmpty() && vacantLand.getLongitude() != null && !vacantLand.getLongitude().isEmpty()) {
                gpsMapIcon.setImageResource(R.drawable.location_ticked);
                gpsText.setText(R.string.geo_location_captured);
                binding.vacantLandLatitude.setText(vacantLand.getLatitude());
                binding.vacantLandLongitude.setText(vacantLand.getLongitude());
            }
            vacantLandPref.put(VacantLandSharedPreference.Key.VACANT_LAND_PROPERTY_UNLOCK_ID , vacantLand.getPendingPropertyId());
            // A stored photo satisfies the photo requirement and is also placed in the static
            // image holder and the image preference for later steps.
            if (imageBytes != null) {
                binding.captureImage.imageView.setImageBitmap(ImageUtility.byteArrayToBitmap(imageBytes));
                isPropertyTakenPhoto = true;
                VacantLandSharedPreference.VACANT_LAND_IMAGE = imageBytes;
                ActivityHelper.saveImageToPrefernce(imageBytes);
            } else {
                isPropertyTakenPhoto = false;
            }

            // The original start time is kept and a separate edit start time is recorded now.
            vacantLandPref.put(VacantLandSharedPreference.Key.SURVEY_START_TIME , vacantLand.getSurveyStartTime());
            vacantLandPref.put(VacantLandSharedPreference.Key.SURVEY_EDIT_START_TIME , PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));
            CommonUtils.hideLoading();
            binding.vacantLandMainLayout.setVisibility(View.VISIBLE);
            // Setting the street fires the street watcher; for the others street the free address
            // field is then shown and filled with the stored address.
            binding.streetNameSpinner.setText(vacantLand.getAddress());
            binding.streetNameWidget.setBackground(ContextCompat.getDrawable(this , R.drawable.green_line_bg));
            if (binding.streetNameSpinner.getText().toString().equalsIgnoreCase(getResources().getString(R.string.others))) {
                binding.vacantLandAddressWidget.setVisibility(View.VISIBLE);
                binding.vacantLandAddress.setText(vacantLand.getAddress());
            } else {
                binding.vacantLandAddressWidget.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // On any failure the loading indicator is removed and the form shown, so the user is
            // not left on a blank screen.
            CommonUtils.hideLoading();
            binding.vacantLandMainLayout.setVisibility(View.VISIBLE);
            AlertDialogUtils.exceptionCustomDialog(this , e);
        }
    }

    @Override
    public void showImageText(String result) {

    }

    @Override
    public void showAadhaarDetectOptions() {
        try {
            // Only the camera permission is checked; without it a dialog points the user to
            // settings instead of offering scan options.
            if (ActivityCompat.checkSelfPermission(this , Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                showCameraOptions();
            } else {
                AlertDialogUtils.showSettingsDialog(this , getResources().getString(R.string.need_permissions) , getResources().getString(R.string.camera_storage_permissions));
            }

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this , e);
        }
    }

    /**
     * Passes the pickers with their layouts, and the fixed owner and land text fields, to
     * Validation's clear helpers; called at the end of setupViewOnActions and after the
     * locked-property prefill.
     */
    private void clearVacantLandErrorMessages() {
        Validation.clearSpinnerSetErrorMessage(binding.vacantLandCategoryTypeSpinner , binding.vacantLandCategoryTypeLayout);
        Validation.clearSpinnerSetErrorMessage(binding.vacantLandSubCategorySpinner , binding.vacantLandSubCategoryLayout);
        Validation.clearSpinnerSetErrorMessage(binding.landMeasurementTypeSpinner , binding.landMeasurementTypeWidget);
        Validation.clearSpinnerSetErrorMessage(binding.wardNumberSpinner , binding.vacantWardNumberWidget);
        Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.nameEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.surnameEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.fatherNameEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.numberEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.dobEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.vacantLandAddress);
        Validation.clearTextInputEditTextErrorMessage(binding.landMeasurementValueEdittxt);
        Validation.clearSpinnerSetErrorMessage(binding.landMeasurementTypeSpinner);
        Validation.clearTextInputEditTextErrorMessage(binding.siteareaEdittxt);
        Validation.clearSpinnerSetErrorMessage(binding.streetNameSpinner);
    }

    private void clearOwnerValuesFromFields() {
        int gender = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
        ViewGroup viewGroup = binding.parentOwnerLayout;
        int CHILD = viewGroup.getChildCount();
        binding.staticOwnerForm.aAdharEdittxt.setText("");
        binding.staticOwnerForm.nameEdittxt.setText("");
        binding.staticOwnerForm.surnameEdittxt.setText("");
        binding.staticOwnerForm.fatherNameEdittxt.setText("");
        binding.staticOwnerForm.numberEdittxt.setText("");
        binding.staticOwnerForm.dobEdittxt.setText("");

        // The gender group is only cleared when something is checked; clearCheck still notifies
        // the static gender listener, which then finds no button.
        if (gender != -1) {
            binding.staticOwnerForm.radioGender.clearCheck();
        }

        // Remove the added owner forms, keeping the first and last children
        if (CHILD > 2) {
            // Walks from the second-to-last child down to index 1, removing LinearLayout children;
            // going downward keeps the indexes of unvisited children valid. With 5 children it
            // visits 4... no, it visits 3, 2 and 1, keeping children 0 and 4.
            for (int i = CHILD - 2; i > 0; i--) {
                View view = viewGroup.getChildAt(i);
                if (view instanceof LinearLayout) {
                    viewGroup.removeViewAt(i);
                }
            }
            // The count is reset only when extra forms could have existed, that is when more than
            // two children were present.
            ownersCount = 0;
        }
    }
}
