/*
 * Runs one Android form screen that creates or edits a Kolagaram record along with its owners,
 * then moves on to ViewKolagaramActivity. A flag in KolagaramSharedPreference picks the mode: edit
 * mode loads the stored record on a disk thread and fills the views, and create mode fills in
 * defaults and may prefill from a pending locked property. The first owner uses the fixed
 * staticOwnerForm, and every further owner is an inflated child view tracked in layoutMap. On
 * validation or submit, captureFormData copies all view values into KolagaramSharedPreference, and
 * KolagaramFormValidation then reads those values. Aadhaar capture goes through
 * DetectAadhaarPresenter and ScannerHandler; isDynamic and activeOwnerView decide whether results
 * fill the static form or a child form.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.kolagaram;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityKolagaramFormBinding;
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
import com.beltelin.panchayatseva.survey.sambala.model.dao.kolagaram.GoodsType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.kolagaram.Kolagaram;
import com.beltelin.panchayatseva.survey.sambala.model.dao.ocrWord.OcrWord;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.OwnerDetailsDataPreparation;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.UiActions;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.MapsActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.ocrWords.OcrWordSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties.PendingPropertiesSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DatePickerUtil;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
import com.beltelin.panchayatseva.survey.sambala.utils.InputTextWatcher;
import com.beltelin.panchayatseva.survey.sambala.utils.OcrWordsUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.OwnerDeletionCallback;
import com.beltelin.panchayatseva.survey.sambala.utils.OwnerDetailsUtil;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves as both the click listener for the form's fixed controls, dispatched by view id in
 * onClick, and the DetectAadhaarContract view that the presenter calls back with scanned text and
 * Aadhaar details.
 */
public class KolagaramFormActivity extends BaseActivity implements View.OnClickListener, DetectAadhaarContract.View {
    private static final String TAG = "Kolagaram Form";

    /**
     * View binding for the whole screen, inflated first in onCreate; every other view access goes
     * through it or through child views inflated later.
     */
    private ActivityKolagaramFormBinding binding;

    /**
     * Acts as the form's working store: captureFormData writes each field here, and validation,
     * OCR word matching and later screens read the values back by key.
     */
    KolagaramSharedPreference kolagaramPrefs;
    OcrWordSharedPreference ocrWordSharedPreference;
    /**
     * Starts as an empty list and is replaced on a disk thread by getOCrWords; showAadhaarInfo
     * passes whichever list is current to the scan handler.
     */
    List<OcrWord> ocrWordsFromDB;
    PreferenceHelper preferenceHelper;
    /**
     * Passed to KolagaramFormValidation.checkValidation on every validation call.
     */
    private final List<String> aadhaarNumbersList = new ArrayList<>();
    /**
     * The same list instance is sorted in onCreate and later offered by the street spinner dialog,
     * so it holds whatever sortStreetNames leaves in it.
     */
    private final ArrayList<String> streetNamesList = new ArrayList<>();
    private ImageView gpsMapIcon;
    private TextView gpsText;
    List<Citizen> ownerCitizens;
    private RadioButton genderType;
    /**
     * goodsGreen and motorGreen become true once the category or motor capacity picker has been
     * opened, and checkForSelection requires both for a new record; isLocationCalled is set before
     * opening the map and is handed to the location layout on every resume.
     */
    boolean goodsGreen = false, motorGreen = false, genderGreen = false, isLocationCalled = false;
    String previousOcrScanType = null;
    PendingPropertiesSharedPreference pendingPropPref;
    /**
     * Age computed from the most recently changed date-of-birth field, static or dynamic; the last
     * field changed decides the value written to AGE_KEY.
     */
    int presentAge;
    /**
     * Checked radio id of the static owner's gender group; -1 is the RadioGroup value for nothing
     * checked, which validation receives as is.
     */
    int selectedRadioGenderId = -1;
    private AppDatabase mDb;
    private ScannerHandler scanHandler;
    /**
     * Static, so the id of the record being edited is shared by all instances of this activity;
     * submitForm reads it again when sending the edit result to ViewKolagaramActivity.
     */
    private static String kolagaramId;
    /**
     * Maps each owner view to its Aadhaar input type text: the static form's scan wrapper plus
     * each child owner view. LinkedHashMap keeps insertion order, so owners reach OwnerDetailsUtil
     * in the order they were added or restored.
     */
    private final Map<View, String> layoutMap = new LinkedHashMap<>();
    private DetectAadhaarContract.Presenter presenter;
    /**
     * Checked radio id from the most recently changed child owner gender group, shared by all
     * child forms and passed to validation.
     */
    int selectedGenderDynamic = -1;
    /**
     * True while a scan targets a child owner form, false for the static form; each scan entry
     * point sets it before showing the scan options.
     */
    boolean isDynamic = false;
    /**
     * Handed to ScannerHandler by value at construction, so later changes to this field do not
     * reach the handler.
     */
    private boolean KOLAGARAM_TAKEN_PHOTO = false;
    /**
     * Child owner view whose scan wrapper was tapped last; the scan result and Aadhaar details are
     * written into this view while isDynamic is true.
     */
    private View activeOwnerView;
    private Boolean isDbOcrNameCalled = false, isDbOcrSurNameCalled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Steps run in an order that matters: listeners are attached before any prefill text is
        // set, the GPS views are looked up before setupView uses them, and scanHandler is built
        // last from the views and presenter created above.
        super.onCreate(savedInstanceState);
        // Inflates the binding before setContentView so that binding.getRoot() is the view
        // actually shown.
        binding = ActivityKolagaramFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Date and OCR libraries are initialised before any date parsing or Aadhaar detection can
        // run.
        try {
            //init methods
            AndroidThreeTen.init(this);
            AadhaarOcrLibraryApplication.init(this);

            kolagaramPrefs = KolagaramSharedPreference.getInstance();
            ocrWordSharedPreference = OcrWordSharedPreference.getInstance();
            pendingPropPref = PendingPropertiesSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            // The activity is passed as both the context and the contract view, so presenter
            // results come back through showImageText and showAadhaarInfo.
            presenter = new DetectAadhaarPresenter(this, this);
            mDb = AppDatabase.getInstance();
            // Starts the background load of OCR words; until it finishes, ocrWordsFromDB stays the
            // empty list created inside getOCrWords.
            getOCrWords();
            // Runs before the create or edit branch, so the watchers and listeners it adds also
            // fire on the text and radio changes made while prefilling.
            setupViewOnActions();

            // Set the titlebar
            actionBar.setTitle(getResources().getString(R.string.title_kolagaram));

            // These two views must be looked up before setupView, whose locked-property branch
            // sets their icon and text.
            gpsMapIcon = findViewById(R.id.gps_map_icon);
            gpsText = findViewById(R.id.gps_enable_text);

            UiActions.sortStreetNames(streetNamesList);
            // Edit mode reads the record id from the intent and fills the form asynchronously, so
            // the form is still hidden when onCreate returns.
            if (kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_KOLAGARAM_EDIT_PAGE)) {
                kolagaramId = getIntent().getStringExtra(Constants.KOLAGAGRAM_ID);
                getKolagaramData(kolagaramId);
                // Only edit mode attaches error-clearing watchers to the two picker fields.
                binding.motorCapacitySpinner.addTextChangedListener(new InputTextWatcher(binding.motorCapacitySpinner, binding.motorCapacityWidget, this));
                binding.kolagaramCategorySpinner.addTextChangedListener(new InputTextWatcher(binding.kolagaramCategorySpinner, binding.kolagaramCategoryWidget, this));
            } else {
                // In create mode the static owner is registered first, marked as manual input, so
                // it is always the first entry in layoutMap.
                onLayoutClick(binding.staticOwnerForm.scanQrCode.llScanQrWrapper, PanchayatSevaApplication.getApp().getResources().getString(R.string.manual));
                setupView();
            }
            // The constructor receives the values of activeOwnerView, isDynamic and
            // KOLAGARAM_TAKEN_PHOTO as they are at this point; the current isDynamic and
            // activeOwnerView are passed again on each handleActivityResult and
            // processAadhaarDetails call.
            scanHandler = new ScannerHandler(this, activeOwnerView, isDynamic, presenter, binding.staticOwnerForm.aAdharEdittxt, binding.staticOwnerForm.nameEdittxt, binding.staticOwnerForm.surnameEdittxt, binding.staticOwnerForm.fatherNameEdittxt, binding.staticOwnerForm.radioGender, binding.staticOwnerForm.genderWidget, binding.staticOwnerForm.dobEdittxt, ocrWordSharedPreference, KolagaramSharedPreference.KOLOGARAM_IMAGE, KOLAGARAM_TAKEN_PHOTO, this, binding.captureImage, binding.staticOwnerForm);
        } catch (Exception e) {
            // Any failure during setup is shown in a dialog, and the activity stays open with
            // whatever views were already set up.
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }


    /**
     * Records the input type for an owner view; put replaces an existing value, so each view
     * appears only once in the map.
     */
    private void onLayoutClick(View viewId, String newValue) {
        if (layoutMap.containsKey(viewId)) {
            // The key exists, update its value
            layoutMap.put(viewId, newValue);
        } else {
            layoutMap.put(viewId, newValue);
        }
    }

    /**
     * Removes an owner view's entry and shows the removal toast, but only if the view was tracked;
     * an unknown view changes nothing and shows nothing.
     */
    private void removeKeyFromLayoutMap(View viewId) {
        if (layoutMap.containsKey(viewId)) {
            layoutMap.remove(viewId);
            Toast.makeText(this, R.string.owner_removed_text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gets the preference instance again and refreshes the location section on every resume,
        // which also covers the return from MapsActivity.
        kolagaramPrefs = KolagaramSharedPreference.getInstance();

        // The locked-property and edit flags plus isLocationCalled tell ActivityHelper how to show
        // the GPS icon, text and coordinate fields.
        ActivityHelper.handleLocationLayout(this,
                kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_KOLAGARAM),
                kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_KOLAGARAM_EDIT_PAGE),
                gpsMapIcon,
                gpsText,
                binding.latitudeEdittxt,
                binding.longitudeEdittxt,
                isLocationCalled);
    }

    /**
     * Prepares a new survey: it marks it pending, stamps the start time and sets defaults, then
     * copies data from a pending locked property when the flag is set.
     */
    private void setupView() throws ActivityException {
        try {
            // Set the survey pending is true
            kolagaramPrefs.put(KolagaramSharedPreference.Key.SURVEY_PENDING_KEY, true);
            // Start time is taken once here; edit mode instead keeps the stored start time and
            // records a separate edit start time.
            kolagaramPrefs.put(KolagaramSharedPreference.Key.SURVEY_START_TIME, PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));
            // Male is the default gender until a radio button changes it.
            kolagaramPrefs.put(KolagaramSharedPreference.Key.GENDER_KEY, GenderType.MALE.name());
            // The first goods type and the first horse power entry are shown as defaults; the
            // goodsGreen and motorGreen flags stay false unless set below or by opening the
            // pickers.
            binding.kolagaramCategorySpinner.setText(GoodsType.getValues()[0]);
            binding.motorCapacitySpinner.setText(getResources().getStringArray(R.array.horse_power_values)[0]);

            // Locked-property path: name, street, coordinates, image and goods type come from
            // PendingPropertiesSharedPreference instead of user input.
            if (this.kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_KOLAGARAM)) {
                binding.kolagaramNameEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.NAME));
                binding.streetNameEdittext.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.STREET));
                // Setting the spinner text triggers the street watcher, which mirrors the text
                // into streetNameEdittext or clears it when the value is the others entry.
                binding.streetNameSpinner.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.STREET));
                binding.latitudeEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.LATITUDE));
                binding.longitudeEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.LONGITUDE));
                gpsMapIcon.setImageResource(R.drawable.location_ticked);
                gpsText.setText(R.string.geo_location_captured);
                // A null decode result means there is no usable stored image; in that case the
                // photo flag is cleared and the user must capture one before saving.
                byte[] propImage = PanchayatSevaUtilities.decodeBase64Image(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.PENDING_PROPERTY_IMAGE));
                if (propImage != null) {
                    binding.captureImage.imageView.setImageBitmap(ImageUtility.byteArrayToBitmap(propImage));
                    // The decoded bytes are encoded again as Base64 and stored under
                    // PROPERTY_IMAGE, so the image flows on like a freshly captured photo.
                    String imageBase64 = Base64.encodeToString(propImage, Base64.DEFAULT);
                    PreferenceHelper.getInstance().put(PreferenceHelper.Key.PROPERTY_IMAGE, imageBase64);
                    isPropertyTakenPhoto = true;
                } else {
                    isPropertyTakenPhoto = false;
                }
                // Only the goods type is prefilled and marked green here, so goodsGreen becomes
                // true while motorGreen still needs the motor capacity picker to be opened.
                binding.kolagaramCategorySpinner.setText(GoodsType.getStringByEnum(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.PENDING_GOODS_TYPE_KEY)));
                binding.kolagaramCategoryWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                binding.streetNameSpinnerWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                goodsGreen = true;
            }
            // The married status block is hidden for this form, both here and in
            // setupViewOnActions.
            binding.staticOwnerForm.marriedStatusLayout.setVisibility(View.GONE);
            clearKolagaramErrorMessages();
        } catch (Resources.NotFoundException e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }

    }

    @Override
    public void onHomeBackPress() {
        // Skips the confirmation dialog once the activity is finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            try {
                AlertDialogUtils.showAlertOnClickBack(this);
            } catch (ActivityException e) {
                // The checked ActivityException is rethrown unchecked, because the method
                // signature allows no checked exception.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The hardware back key is consumed with true, so the default finish does not run and the same
     * confirmation as the home button appears instead.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Points the next scan at the static owner form by clearing isDynamic before showing the
     * options.
     */
    public void scanOwnerAadhaar(View view) throws ActivityException {
        isDynamic = false;
        showAadhaarDetectOptions();
    }

    /**
     * True once a property photo exists: set from a decoded stored image, or latched on by
     * onActivityResult; both save paths require it.
     */
    boolean isPropertyTakenPhoto;

    @Override
    public void onClick(View v) {
        try {
            // Branches on the clicked view's id; ActivityException from any branch ends in the
            // exception dialog.
            switch (v.getId()) {
                case R.id.camera_icon:
                case R.id.capture_image:
                    // The capture result comes back through onActivityResult, which sets the photo
                    // flag from PreferenceHelper.
                    ActivityHelper.navigateToCapturePropertyImageIntent(this, 999);
                    break;
                case R.id.location_enable_widget:
                    PanchayatSevaUtilities.hideVirtualKeyboard(this, binding.kolagaramFormMainLayout);
                    Intent i = new Intent(this, MapsActivity.class);
                    // Set before the map opens, so the next onResume passes true to the location
                    // layout handler.
                    isLocationCalled = true;
                    startActivity(i);
                    break;
                case R.id.kolagaram_category_spinner:
                    PanchayatSevaUtilities.hideVirtualKeyboard(this, binding.kolagaramFormMainLayout);
                    PanchayatSevaUtilities.showSearchableDialog(GoodsType.getValues(), binding.kolagaramCategorySpinner, binding.kolagaramCategoryWidget, getResources().getString(R.string.goodstype), this);
                    // The flag turns true as soon as the dialog opens, whether or not a value is
                    // picked.
                    goodsGreen = true;
                    break;
                case R.id.motor_capacity_Spinner:
                    PanchayatSevaUtilities.hideVirtualKeyboard(this, binding.kolagaramFormMainLayout);
                    PanchayatSevaUtilities.showSpinnerDialog(v, getResources().getStringArray(R.array.horse_power_values), binding.motorCapacitySpinner, binding.motorCapacityWidget, getResources().getString(R.string.horse_power_hp), this);
                    // As with the category picker, opening the dialog is enough to satisfy
                    // checkForSelection for motor capacity.
                    motorGreen = true;
                    break;
                case R.id.addOtherOwnerBtn:
                    // checkValidation first copies all fields into preferences, so adding an owner
                    // also saves the current form state.
                    boolean propertyDetails = checkValidation();
                    if (propertyDetails && isPropertyTakenPhoto) {
                        addOtherOwner();
                    } else {
                        PanchayatSevaUtilities.showToast(getResources().getString(R.string.fill_property_and_owner_details));

                    }
                    break;
                case R.id.kolagaramNextBtn:
                    PanchayatSevaUtilities.hideVirtualKeyboard(this, binding.kolagaramFormMainLayout);
                    // Edit mode saves after validation alone; create mode also requires both
                    // pickers to have been opened.
                    if (checkValidation() && isPropertyTakenPhoto) {
                        if (kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_KOLAGARAM_EDIT_PAGE)) {
                            submitForm();
                        } else if (checkForSelection()) {
                            submitForm();
                        }
                    }
                    break;
                case R.id.radioMale:
                    // Turns the static gender widget green and marks gender as chosen before the
                    // owner-adding check below.
                    binding.staticOwnerForm.genderWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                    genderGreen = true;
                    // Continues with the same owner-adding step as the add owner button
                    if (checkValidation() && isPropertyTakenPhoto) {
                        addOtherOwner();
                    } else {
                        PanchayatSevaUtilities.showToast(getResources().getString(R.string.fill_property_and_owner_details));
                    }
                    break;
                case R.id.street_name_spinner:
                    PanchayatSevaUtilities.hideVirtualKeyboard(this, binding.kolagaramFormMainLayout);
                    // Uses the shared street list; choosing the others entry triggers the street
                    // watcher that shows the free-text field.
                    PanchayatSevaUtilities.showSpinnerDialog(v, streetNamesList, binding.streetNameSpinner, binding.streetNameSpinnerWidget, getResources().getString(R.string.street), this);
                    break;
            }
        } catch (ActivityException e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Adds one more owner form above the last child of ownerParentLayout, registers it as manual
     * input in layoutMap and wires its scan, date and gender handlers.
     */
    public void addOtherOwner() throws ActivityException {
        // Counted before inflation; ownersCount is the number of child owner forms, not including
        // the static form.
        ownersCount++;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent leaves the view without layout params, so they are set
        // explicitly below.
        View childView = inflater.inflate(R.layout.other_owner_details_layout, null);
        layoutMap.put(childView, PanchayatSevaApplication.getApp().getResources().getString(R.string.manual));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(com.beltelin.aadhaar_ocr.R.dimen._15dp), 0, 0);
        childView.setLayoutParams(layoutParams);

        // Index childCount - 1 inserts before the current last child, which stays at the bottom;
        // for example, with three children the new view goes to index 2 and the old last child
        // moves to index 3.
        binding.ownerParentLayout.addView(childView, binding.ownerParentLayout.getChildCount() - 1);
        LinearLayout scanQrCode = childView.findViewById(R.id.ll_scan_qr_wrapper);
        scanQrCode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping this child's scan wrapper aims the scan at this view: activeOwnerView
                // and isDynamic are set before the options appear.
                activeOwnerView = childView;
                isDynamic = true;
                showAadhaarDetectOptions();
            }
        });

        TextInputEditText aAdharEdittxt = childView.findViewById(R.id.aAdharEdittxt);
        TextInputEditText nameEdittxt = childView.findViewById(R.id.nameEdittxt);
        TextInputEditText surnameEdittxt = childView.findViewById(R.id.surnameEdittxt);
        TextInputEditText fatherNameEdittxt = childView.findViewById(R.id.fatherNameEdittxt);
        TextInputEditText numberEdittxt = childView.findViewById(R.id.numberEdittxt);
        TextInputEditText childDob = childView.findViewById(R.id.dobEdittxt);
        LinearLayout childViewGenderRadioLayout = childView.findViewById(R.id.gender_widget);

        RadioGroup childViewGenderRadioGroup = childView.findViewById(R.id.radioGender);
        TextInputLayout childDobLayout = childView.findViewById(R.id.dob_widget);
        TextInputLayout aadhaarWidget = childView.findViewById(R.id.aadhar_widget);
        TextInputLayout nameWidget = childView.findViewById(R.id.name_widget);
        TextInputLayout surnameWidget = childView.findViewById(R.id.surname_widget);
        TextInputLayout fatherWidget = childView.findViewById(R.id.father_or_spouse_widget);
        TextInputLayout numberWidget = childView.findViewById(R.id.mobile_number_widget);
        TextInputLayout dobWidget = childView.findViewById(R.id.dob_widget);

        // Each watcher is tied to this child's own layout, so errors are cleared only on the field
        // being edited.
        aAdharEdittxt.addTextChangedListener(new InputTextWatcher(aAdharEdittxt, aadhaarWidget, this));
        nameEdittxt.addTextChangedListener(new InputTextWatcher(nameEdittxt, nameWidget, this));
        surnameEdittxt.addTextChangedListener(new InputTextWatcher(surnameEdittxt, surnameWidget, this));
        fatherNameEdittxt.addTextChangedListener(new InputTextWatcher(fatherNameEdittxt, fatherWidget, this));
        numberEdittxt.addTextChangedListener(new InputTextWatcher(numberEdittxt, numberWidget, this));
        childDob.addTextChangedListener(new InputTextWatcher(childDob, dobWidget, this));

        // Adds the same Aadhaar and mobile number input handling that the static form gets in
        // setupViewOnActions.
        PanchayatSevaUtilities.aAdharNumberChanged(aAdharEdittxt);
        PanchayatSevaUtilities.mobileNumTextChanged(numberEdittxt, numberWidget);

        childDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(), binding.kolagaramFormMainLayout);
                    DatePickerUtil.datePickerListenerForOwner(KolagaramFormActivity.this, childDob);
                } catch (ActivityException e) {
                    AlertDialogUtils.exceptionCustomDialog(KolagaramFormActivity.this, e);
                }
            }
        });

        // All child gender groups write into the shared selectedGenderDynamic and GENDER_KEY, so
        // the last change in any child form wins.
        childViewGenderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                selectedGenderDynamic = childViewGenderRadioGroup.getCheckedRadioButtonId();
                // The lookup searches the whole activity, and several forms use the same radio
                // ids; only the id of the found button is read, so which match is returned does
                // not change the branch taken.
                genderType = findViewById(selectedGenderDynamic);
                genderGreen = true;
                TextView genderErrorDynamicMsg = childView.findViewById(R.id.genderErrorDynamicMsg);
                genderErrorDynamicMsg.setVisibility(View.GONE);

                if (genderType != null) {
                    switch (genderType.getId()) {
                        case R.id.radioMale:
                            kolagaramPrefs.put(KolagaramSharedPreference.Key.GENDER_KEY, GenderType.MALE.name());
                            break;
                        case R.id.radioFemale:
                            kolagaramPrefs.put(KolagaramSharedPreference.Key.GENDER_KEY, GenderType.FEMALE.name());
                            break;
                        case R.id.radioOthers:
                            kolagaramPrefs.put(KolagaramSharedPreference.Key.GENDER_KEY, GenderType.OTHER.name());
                            break;
                    }
                }
                childViewGenderRadioLayout.setBackground(ContextCompat.getDrawable(KolagaramFormActivity.this, R.drawable.green_line_bg));
            }
        });

        childDob.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Age is recomputed only for a non-empty date; a parse failure is printed and
                    // presentAge keeps its old value.
                    if (!Objects.requireNonNull(childDob.getText()).toString().isEmpty()) {
                        presentAge = DatePickerUtil.getAge(s.toString());
                        childDobLayout.setError("");
                    }
                } catch (ActivityException e) {
                    e.printStackTrace();
                }
                // Written even when the date is empty or fails to parse, so the previous age is
                // stored; for example, clearing a date that gave 34 still leaves AGE_KEY as "34".
                kolagaramPrefs.put(KolagaramSharedPreference.Key.AGE_KEY, String.valueOf(presentAge));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        // Clears any error state on the new child's fields so the form starts without errors.
        Validation.clearTextInputEditTextErrorMessage(aAdharEdittxt);
        Validation.clearTextInputEditTextErrorMessage(nameEdittxt);
        Validation.clearTextInputEditTextErrorMessage(surnameEdittxt);
        Validation.clearTextInputEditTextErrorMessage(fatherNameEdittxt);
        Validation.clearTextInputEditTextErrorMessage(numberEdittxt);
        Validation.clearTextInputEditTextErrorMessage(childDob);
    }

    /**
     * Number of child owner forms; changed by addOtherOwner, set to list size minus one in edit
     * mode and copied back after a deletion.
     */
    private int ownersCount = 0;

    /**
     * Gathers every owner, static and child, and stores them as comma-joined preference strings
     * and as one prepared owner list.
     */
    public void captureOwnersDetails() {
        try {
            // The global PreferenceHelper lists are read right after this call, so they reflect
            // whatever it gathered from ownerParentLayout for ownersCount children.
            OwnerDetailsUtil.captureOwnerDetails(binding.ownerParentLayout, ownersCount, layoutMap, false, false);

            //  Global preference save, to maintain all owners details
            kolagaramPrefs.put(KolagaramSharedPreference.Key.AADHAAR_INPUT_TYPE_KEY, TextUtils.join(",", PreferenceHelper.ADHAAR_INPUT_LIST));
            // Input types are joined with "," and every other list with ", "; for two owners named
            // A and B, NAME_KEY becomes "A, B", overwriting the single static name that
            // captureFormData stored just before.
            kolagaramPrefs.put(KolagaramSharedPreference.Key.ADHAR_KEY, TextUtils.join(", ", PreferenceHelper.ADHAAR_NUMBER_LIST));
            kolagaramPrefs.put(KolagaramSharedPreference.Key.NAME_KEY, TextUtils.join(", ", PreferenceHelper.NAMES_LIST));
            kolagaramPrefs.put(KolagaramSharedPreference.Key.SURNAME_KEY, TextUtils.join(", ", PreferenceHelper.SURNAMES_LIST));
            kolagaramPrefs.put(KolagaramSharedPreference.Key.FATHER_SPOUSE_NAME_KEY, TextUtils.join(", ", PreferenceHelper.FATHER_NAME_LIST));
            kolagaramPrefs.put(KolagaramSharedPreference.Key.MOBILE_KEY, TextUtils.join(", ", PreferenceHelper.MOBILE_NUMBER_LIST));
            kolagaramPrefs.put(KolagaramSharedPreference.Key.DATE_OF_BIRTH_KEY, TextUtils.join(", ", PreferenceHelper.DOB_LIST));
            kolagaramPrefs.put(KolagaramSharedPreference.Key.AGE_KEY, TextUtils.join(", ", PreferenceHelper.AGE_LIST));
            kolagaramPrefs.put(KolagaramSharedPreference.Key.GENDER_KEY, TextUtils.join(", ", PreferenceHelper.GENDER_LIST));

            // OWNERS_LIST holds the prepared owner data for the same ownersCount.
            String ownerDetails = OwnerDetailsDataPreparation.prepareListWithOwnerData(ownersCount, false, false);
            kolagaramPrefs.put(KolagaramSharedPreference.Key.OWNERS_LIST, ownerDetails);

        } catch (ActivityException e) {
            // Wrapped as unchecked; in the shown flow captureFormData's catch turns it into the
            // exception dialog.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result goes to scanHandler with the current scan target and layoutMap, whatever
        // its request code, whether from the property camera or an Aadhaar scan.
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            scanHandler.handleActivityResult(requestCode, resultCode, intent, isDynamic, activeOwnerView, binding.staticOwnerForm.scanQrCode.llScanQrWrapper, layoutMap);
            // The OR keeps a photo flag once it is true; false together with a captured flag in
            // PreferenceHelper becomes true, while a later false flag never clears it.
            isPropertyTakenPhoto = isPropertyTakenPhoto || PreferenceHelper.getInstance().getBoolean(PreferenceHelper.Key.IS_PROPERTY_IMAGE_CAPTURED);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }


    /**
     * Attaches every listener and watcher for the property fields and the static owner form;
     * onCreate runs it before any prefill.
     */
    private void setupViewOnActions() throws ActivityException {
        try {

            // Set Click Listeners for all views
            binding.staticOwnerForm.marriedStatusLayout.setVisibility(View.GONE);
            // The activity's onClick handles all of these by view id.
            binding.captureImage.captureImage.setOnClickListener(this);
            binding.locationEnableWidget.setOnClickListener(this);
            binding.kolagaramCategorySpinner.setOnClickListener(this);
            binding.motorCapacitySpinner.setOnClickListener(this);
            binding.addOtherOwnerBtn.setOnClickListener(this);
            binding.kolagaramNextBtn.setOnClickListener(this);
            binding.staticOwnerForm.genderWidget.setOnClickListener(this);
            binding.streetNameSpinner.setOnClickListener(this);
            binding.captureImage.cameraIcon.setOnClickListener(this);

            // Adding TextWatcher for input names
            binding.gpSactionEditTxt.addTextChangedListener(new InputTextWatcher(binding.gpSactionEditTxt, binding.kolagaramGpSactionIdWidget, this));
            // Each InputTextWatcher pairs a field with its surrounding layout, so typing clears
            // that layout's error.
            binding.streetNameEdittext.addTextChangedListener(new InputTextWatcher(binding.streetNameEdittext, binding.streetNameEdittextWidget, this));
            binding.kolagaramNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.kolagaramNameEdittxt, binding.kolagaramNameWidget, this));
            binding.goodsvalueEditTxt.addTextChangedListener(new InputTextWatcher(binding.goodsvalueEditTxt, binding.kolagaramAnualTurnoverWidget, this));
            binding.staticOwnerForm.aAdharEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.aAdharEdittxt, binding.staticOwnerForm.aadharWidget, this));
            binding.staticOwnerForm.nameEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.nameEdittxt, binding.staticOwnerForm.nameWidget, this));
            binding.staticOwnerForm.surnameEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.surnameEdittxt, binding.staticOwnerForm.surnameWidget, this));
            binding.staticOwnerForm.fatherNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.fatherNameEdittxt, binding.staticOwnerForm.fatherOrSpouseWidget, this));
            binding.staticOwnerForm.numberEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.numberEdittxt, binding.staticOwnerForm.mobileNumberWidget, this));
            binding.staticOwnerForm.dobEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.dobEdittxt, binding.staticOwnerForm.dobWidget, this));


            // On Text Change for Input Fields
            PanchayatSevaUtilities.aAdharNumberChanged(binding.staticOwnerForm.aAdharEdittxt);
            // Adds the Aadhaar and mobile number input handling on the static form fields.
            PanchayatSevaUtilities.mobileNumTextChanged(binding.staticOwnerForm.numberEdittxt, binding.staticOwnerForm.mobileNumberWidget);

            // Keeps GENDER_KEY and selectedRadioGenderId in step with the static gender group;
            // RadioGroup.check in edit mode also runs this listener.
            binding.staticOwnerForm.radioGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // This will get the radiobutton that has changed in its check state
                    int selectedGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                    // The found button is used only for its id, so duplicate radio ids in child
                    // forms do not change the branch taken.
                    genderType = (RadioButton) findViewById(selectedGenderId);
                    binding.staticOwnerForm.genderWidget.setBackground(ContextCompat.getDrawable(KolagaramFormActivity.this, R.drawable.green_line_bg));
                    binding.staticOwnerForm.genderErrorMsg.setVisibility(View.GONE);
                    // -1 means the group was cleared; nothing is written in that case, so
                    // GENDER_KEY keeps its last value.
                    if (selectedGenderId != -1) {
                        switch (genderType.getId()) {
                            case R.id.radioMale:
                                kolagaramPrefs.put(KolagaramSharedPreference.Key.GENDER_KEY, GenderType.MALE.name());
                                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                                break;
                            case R.id.radioFemale:
                                kolagaramPrefs.put(KolagaramSharedPreference.Key.GENDER_KEY, GenderType.FEMALE.name());
                                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                                break;
                            case R.id.radioOthers:
                                kolagaramPrefs.put(KolagaramSharedPreference.Key.GENDER_KEY, GenderType.OTHER.name());
                                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                                break;
                        }
                    }
                }
            });

            // The date picker writes into this field, which in turn triggers the age watcher
            // below.
            binding.staticOwnerForm.dobEdittxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(), binding.kolagaramFormMainLayout);
                        DatePickerUtil.datePickerListenerForOwner(KolagaramFormActivity.this, binding.staticOwnerForm.dobEdittxt);
                    } catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(KolagaramFormActivity.this, e);
                    }
                }
            });

            binding.staticOwnerForm.dobEdittxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Only a non-empty date is parsed; the shared presentAge then holds this
                        // owner's age until another date changes it.
                        if (!Objects.requireNonNull(binding.staticOwnerForm.dobEdittxt.getText()).toString().isEmpty()) {
                            presentAge = DatePickerUtil.getAge(s.toString());
                            binding.staticOwnerForm.dobWidget.setError("");
                        }
                    } catch (ActivityException e) {
                        // Handle the exception here
                        e.printStackTrace();
                    }
                    // Written on every change, even an empty one, so AGE_KEY holds the last
                    // computed age.
                    kolagaramPrefs.put(KolagaramSharedPreference.Key.AGE_KEY, String.valueOf(presentAge));
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            // Keeps streetNameEdittext in step with the street spinner: the others entry opens an
            // empty free-text field, and any other value is copied across.
            binding.streetNameSpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Compared without regard to case against the localised others text.
                    if (editable.toString().equalsIgnoreCase(getString(R.string.others))) {
                        binding.streetNameEdittextWidget.setVisibility(View.VISIBLE);
                        binding.streetNameEdittext.setText("");
                    } else {
                        binding.streetNameEdittextWidget.setVisibility(View.GONE);
                        // Mirroring the spinner text keeps streetNameEdittext filled even while it
                        // is hidden.
                        binding.streetNameEdittext.setText(binding.streetNameSpinner.getText().toString());
                    }
                }
            });
            clearKolagaramErrorMessages();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);

        }
    }

    /**
     * Copies the static owner fields and all property fields into KolagaramSharedPreference and
     * marks the survey as no longer pending, then calls captureOwnersDetails, which rewrites the
     * owner keys with joined lists for every owner.
     */
    public void captureFormData() throws ActivityException {
        try {
            // Static owner form data
            kolagaramPrefs.put(KolagaramSharedPreference.Key.ADHAR_KEY, binding.staticOwnerForm.aAdharEdittxt.getText().toString().trim());
            // Values are trimmed except the coordinates and picker texts, which are stored exactly
            // as shown.
            kolagaramPrefs.put(KolagaramSharedPreference.Key.NAME_KEY, binding.staticOwnerForm.nameEdittxt.getText().toString().trim());
            kolagaramPrefs.put(KolagaramSharedPreference.Key.SURNAME_KEY, binding.staticOwnerForm.surnameEdittxt.getText().toString().trim());
            kolagaramPrefs.put(KolagaramSharedPreference.Key.FATHER_SPOUSE_NAME_KEY, binding.staticOwnerForm.fatherNameEdittxt.getText().toString().trim());
            kolagaramPrefs.put(KolagaramSharedPreference.Key.MOBILE_KEY, binding.staticOwnerForm.numberEdittxt.getText().toString().trim());
            kolagaramPrefs.put(KolagaramSharedPreference.Key.DATE_OF_BIRTH_KEY, binding.staticOwnerForm.dobEdittxt.getText().toString().trim());

            // Reads the checked gender again at capture time, so selectedRadioGenderId matches the
            // group even if no change event fired.
            selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
            genderType = (RadioButton) findViewById(selectedRadioGenderId);
            binding.staticOwnerForm.genderErrorMsg.setVisibility(View.GONE);
            // A null button means nothing is checked, and GENDER_KEY then keeps its earlier value.
            if (genderType != null) {
                switch (genderType.getId()) {
                    case R.id.radioMale:
                        kolagaramPrefs.put(KolagaramSharedPreference.Key.GENDER_KEY, GenderType.MALE.name());
                        binding.staticOwnerForm.genderWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                        break;
                    case R.id.radioFemale:
                        kolagaramPrefs.put(KolagaramSharedPreference.Key.GENDER_KEY, GenderType.FEMALE.name());
                        break;
                    case R.id.radioOthers:
                        kolagaramPrefs.put(KolagaramSharedPreference.Key.GENDER_KEY, GenderType.OTHER.name());
                        break;
                }
            }

            // Marks the survey as no longer pending, so each validation attempt counts as a save
            // of the pending state.
            kolagaramPrefs.put(KolagaramSharedPreference.Key.SURVEY_PENDING_KEY, false);
            kolagaramPrefs.put(KolagaramSharedPreference.Key.KOLGARAM_NAME_KEY, binding.kolagaramNameEdittxt.getText().toString().trim());
            kolagaramPrefs.put(KolagaramSharedPreference.Key.GP_SANCTION_KEY, binding.gpSactionEditTxt.getText().toString().trim());
            kolagaramPrefs.put(KolagaramSharedPreference.Key.GOODS_VALUE_KEY, binding.goodsvalueEditTxt.getText().toString().trim());
            kolagaramPrefs.put(KolagaramSharedPreference.Key.LATITUDE_KEY, binding.latitudeEdittxt.getText().toString());
            kolagaramPrefs.put(KolagaramSharedPreference.Key.LONGITUDE_KEY, binding.longitudeEdittxt.getText().toString());
            // Goods type is stored as its enum form converted from the displayed text.
            kolagaramPrefs.put(KolagaramSharedPreference.Key.GOODS_TYPE_KEY, GoodsType.getEnumByString(binding.kolagaramCategorySpinner.getText().toString()));
            kolagaramPrefs.put(KolagaramSharedPreference.Key.HORSE_POWER_KEY, binding.motorCapacitySpinner.getText().toString());
            kolagaramPrefs.put(KolagaramSharedPreference.Key.KOLAGARAM_STREET_NAME_KEY, binding.streetNameSpinner.getText().toString());

            // With the others entry the address comes from the free-text field and is also stored
            // as STREET_NAME_KEY; with a listed street the spinner text is the address and
            // STREET_NAME_KEY is cleared.
            if (kolagaramPrefs.getString(KolagaramSharedPreference.Key.KOLAGARAM_STREET_NAME_KEY).equalsIgnoreCase(getString(R.string.others))) {
                kolagaramPrefs.put(KolagaramSharedPreference.Key.KOLGARAM_ADDRESS_KEY, Objects.requireNonNull(binding.streetNameEdittext.getText()).toString().trim());
                preferenceHelper.put(PreferenceHelper.Key.STREET_NAME_KEY, binding.streetNameEdittext.getText().toString().trim());
            } else {
                kolagaramPrefs.put(KolagaramSharedPreference.Key.KOLGARAM_ADDRESS_KEY, binding.streetNameSpinner.getText().toString());
                // Setting the same text again triggers the street watcher once more, which copies
                // it into streetNameEdittext.
                binding.streetNameSpinner.setText(binding.streetNameSpinner.getText().toString());
                preferenceHelper.put(PreferenceHelper.Key.STREET_NAME_KEY, "");
            }

            //    capture other Owners Details from Global Preference
            captureOwnersDetails();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Create-mode gate: both the goods type and motor capacity pickers must have been opened (or
     * prefilled, for goods type); otherwise a validation toast is shown and false returned.
     */
    public boolean checkForSelection() throws ActivityException {
        if (motorGreen && goodsGreen) return true;
        else {
            PanchayatSevaUtilities.showToast(getResources().getString(R.string.validation_alert));
            return false;
        }
    }

    /**
     * Always captures the current form into preferences before validating, so validation reads
     * fresh values; any exception shows a dialog and counts as invalid.
     */
    private boolean checkValidation() throws ActivityException {
        try {
            captureFormData();
            // The photo flag is passed here as well as checked by the callers in onClick.
            return KolagaramFormValidation.checkValidation(this, binding, kolagaramPrefs, aadhaarNumbersList, ownersCount, selectedRadioGenderId, isPropertyTakenPhoto, selectedGenderDynamic);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
        return false;
    }

    /**
     * Loads all OCR words from the database off the main thread and replaces the field when done.
     */
    private void getOCrWords() {
        // Set synchronously first, so readers never see null while the load is running.
        ocrWordsFromDB = new ArrayList<>();
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                ocrWordsFromDB = mDb.ocrWordDao().loadAllWords();
            }
        });
    }

    private void submitForm() throws ActivityException {
        try {
            captureFormData();
            // Matches the name, surname and father or spouse strings, which after captureFormData
            // hold the joined values for all owners.
            OcrWordsUtils.ocrWordsMatching(
                    kolagaramPrefs.getString(KolagaramSharedPreference.Key.NAME_KEY),
                    kolagaramPrefs.getString(KolagaramSharedPreference.Key.SURNAME_KEY),
                    kolagaramPrefs.getString(KolagaramSharedPreference.Key.FATHER_SPOUSE_NAME_KEY)
            );

            // Hops to the disk executor and straight back to the UI thread, so navigation starts
            // only after tasks queued before it on that executor.
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Edit mode passes the edited record id on; create mode opens the view
                            // screen without an id.
                            if (kolagaramPrefs.getBoolean(KolagaramSharedPreference.Key.IS_KOLAGARAM_EDIT_PAGE)) {
                                // Navigate to the view Kolagaram Activity
                                Intent intent = new Intent(KolagaramFormActivity.this, ViewKolagaramActivity.class);
                                intent.putExtra(Constants.KOLAGAGRAM_ID, kolagaramId);
                                startActivity(intent);
                            } else {
                                // Navigate to the view Kolagaram Activity
                                Intent intent = new Intent(KolagaramFormActivity.this, ViewKolagaramActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);

        }
    }


    /**
     * Hides the form and shows a loader, fetches the record on a disk thread, then fills the form
     * on the UI thread.
     */
    private void getKolagaramData(String kolagaramId) throws ActivityException {
        try {
            binding.kolagaramFormMainLayout.setVisibility(View.GONE);
            CommonUtils.showLoading(this);
            AppExecutors.getInstance().diskIO().execute(
                    new Runnable() {
                        Kolagaram kolagaram;

                        @Override
                        public void run() {
                            try {
                                // A failure is only logged, and kolagaram stays null;
                                // setupEditView's own catch then reveals the form and shows the
                                // error dialog.
                                kolagaram = mDb.kolagaramDao().fetchKolagaramById(kolagaramId);
                            } catch (Exception e) {
                                Log.i(TAG, e.getMessage());
                            }
                            // View updates must run on the UI thread, so the result is posted back
                            // before the form is filled.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        setupEditView(kolagaram);
                                    } catch (Exception e) {
                                        Log.i(TAG, e.getMessage());
                                    }
                                }
                            });
                        }
                    }
            );
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Fills every property field, the photo state and the owners from a stored record, turning the
     * saved owner JSON back into forms; index 0 goes to the static form and each later owner to a
     * new child view.
     */
    private void setupEditView(Kolagaram kolagaram) throws Exception {
        try {
            // A null decode means no stored image, which leaves isPropertyTakenPhoto false below.
            byte[] propertyImage = PanchayatSevaUtilities.decodeBase64Image(kolagaram.getImage());
            binding.kolagaramNameEdittxt.setText(kolagaram.getKolagaramName());
            binding.gpSactionEditTxt.setText(kolagaram.getGpSanctionId());
            binding.kolagaramCategorySpinner.setText(GoodsType.getStringByEnum(kolagaram.getGoodsType()));
            binding.goodsvalueEditTxt.setText(kolagaram.getGoodsValue());
            binding.motorCapacitySpinner.setText(kolagaram.getHorsePower());
            binding.latitudeEdittxt.setText(kolagaram.getLatitude());
            binding.longitudeEdittxt.setText(kolagaram.getLongitude());
            // Triggers the street watcher; the explicit setText calls that follow override what it
            // wrote to streetNameEdittext.
            binding.streetNameSpinner.setText(kolagaram.getAddress());
            binding.streetNameSpinnerWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
            if (binding.streetNameSpinner.getText().toString().equalsIgnoreCase(getResources().getString(R.string.others))) {
                binding.streetNameEdittextWidget.setVisibility(View.VISIBLE);
                binding.streetNameEdittext.setText(kolagaram.getAddress());
            } else {
                binding.streetNameEdittextWidget.setVisibility(View.GONE);
                binding.streetNameEdittext.setText(binding.streetNameSpinner.getText().toString());
            }
            // The GPS views show the captured state only when both coordinates are non-null and
            // non-empty.
            if (kolagaram.getLatitude() != null && !kolagaram.getLatitude().isEmpty() && kolagaram.getLongitude() != null && !kolagaram.getLongitude().isEmpty()) {
                gpsMapIcon.setImageResource(R.drawable.location_ticked);
                gpsText.setText(R.string.geo_location_captured);
                binding.latitudeEdittxt.setText(kolagaram.getLatitude());
                binding.longitudeEdittxt.setText(kolagaram.getLongitude());
            }
            // Keeps the linked pending property id for this edit.
            kolagaramPrefs.put(KolagaramSharedPreference.Key.KOLAGARAM_PROPERTY_UNLOCK_ID, kolagaram.getPendingPropertyId());
            if (propertyImage != null) {
                binding.captureImage.imageView.setImageBitmap(ImageUtility.byteArrayToBitmap(propertyImage));
                // The bytes are stored in the shared static image field and in preferences, so a
                // save without a new photo still has the image.
                KolagaramSharedPreference.KOLOGARAM_IMAGE = propertyImage;
                ActivityHelper.saveImageToPrefernce(propertyImage);
                isPropertyTakenPhoto = true;
            } else {
                isPropertyTakenPhoto = false;
            }

            // The original start time is kept, and the edit start time is stamped now.
            kolagaramPrefs.put(KolagaramSharedPreference.Key.SURVEY_START_TIME, kolagaram.getSurveyStartTime());
            kolagaramPrefs.put(KolagaramSharedPreference.Key.SURVEY_EDIT_START_TIME, PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));
            //Owner Details
            String ownersData = kolagaram.getOwners();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic List<Citizen> type that erasure
            // would otherwise drop, so Gson builds Citizen objects.
            Type listType = new TypeToken<List<Citizen>>() {
            }.getType();
            ownerCitizens = gson.fromJson(ownersData, listType);

            // The first owner fills the static form; an empty owner list makes get(0) throw, and
            // the catch below reveals the form and shows the error dialog.
            binding.staticOwnerForm.aAdharEdittxt.setText(ownerCitizens.get(0).getAid());
            binding.staticOwnerForm.nameEdittxt.setText(ownerCitizens.get(0).getName());
            binding.staticOwnerForm.surnameEdittxt.setText(ownerCitizens.get(0).getSurname());
            binding.staticOwnerForm.fatherNameEdittxt.setText(ownerCitizens.get(0).getFsname());
            binding.staticOwnerForm.numberEdittxt.setText(ownerCitizens.get(0).getMobile());
            binding.staticOwnerForm.dobEdittxt.setText(DateUtils.convertEditFieldFormat(ownerCitizens.get(0).getDob()));

            String gender = ownerCitizens.get(0).getGender();
            // RadioGroup.check runs the static gender listener, which also writes GENDER_KEY; an
            // unknown gender string checks nothing and leaves selectedRadioGenderId at -1.
            if (GenderType.FEMALE.name().equals(gender)) {
                binding.staticOwnerForm.radioGender.check(R.id.radioFemale);
                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
            } else if (GenderType.MALE.name().equals(gender)) {
                binding.staticOwnerForm.radioGender.check(R.id.radioMale);
                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
            } else if (GenderType.OTHER.name().equals(gender)) {
                binding.staticOwnerForm.radioGender.check(R.id.radioOthers);
                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
            }
            // Registers the static owner first with its stored input type, matching the order of
            // owners in the saved list.
            layoutMap.put(binding.staticOwnerForm.scanQrCode.llScanQrWrapper, AadhaarInputType.getStringByEnum((ownerCitizens.get(0).getAadhaarInputType())));

            // Child count equals all owners minus the static one; for three stored owners,
            // ownersCount becomes 2 and the loop inflates forms for indexes 1 and 2.
            ownersCount = ownerCitizens.size() - 1;
            for (int i = 1; i < ownerCitizens.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so layout params are built and set below before
                // adding the view.
                View childView = inflater.inflate(R.layout.other_owner_details_layout, null);

                // Create a LinearLayout.LayoutParams with desired layout parameters
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                layoutParams.setMargins(0, getResources().getDimensionPixelSize(com.beltelin.aadhaar_ocr.R.dimen._15dp), 0, 0);
                // Set the layout parameters on the child view
                childView.setLayoutParams(layoutParams);

                // Inserted before the current last child, the same way as addOtherOwner, so
                // restored owners appear in list order.
                binding.ownerParentLayout.addView(childView, binding.ownerParentLayout.getChildCount() - 1);
                LinearLayout scanQrCode = childView.findViewById(R.id.ll_scan_qr_wrapper);
                scanQrCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activeOwnerView = childView;
                        isDynamic = true;
                        Toast.makeText(KolagaramFormActivity.this, "" + isDynamic, Toast.LENGTH_LONG).show();
                        showAadhaarDetectOptions();
                    }
                });
                // Each restored child is registered with its stored input type, right after the
                // static entry and in list order.
                layoutMap.put(childView, AadhaarInputType.getStringByEnum((ownerCitizens.get(i).getAadhaarInputType())));
                TextInputEditText aAdharEdittxt = childView.findViewById(R.id.aAdharEdittxt);
                TextInputEditText nameEdittxt = childView.findViewById(R.id.nameEdittxt);
                TextInputEditText fatherNameEdittxt = childView.findViewById(R.id.fatherNameEdittxt);
                TextInputEditText surnameEdittxt = childView.findViewById(R.id.surnameEdittxt);
                TextInputEditText dob = childView.findViewById(R.id.dobEdittxt);
                TextInputEditText numberEdittxt = childView.findViewById(R.id.numberEdittxt);
                RadioGroup gender_radio = childView.findViewById(R.id.radioGender);
                dob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(), binding.kolagaramFormMainLayout);
                            DatePickerUtil.datePickerListenerForOwner(KolagaramFormActivity.this, dob);
                        } catch (ActivityException e) {
                            AlertDialogUtils.exceptionCustomDialog(KolagaramFormActivity.this, e);
                        }
                    }
                });
                TextInputLayout aadhaarWidget = childView.findViewById(R.id.aadhar_widget);
                TextInputLayout nameWidget = childView.findViewById(R.id.name_widget);
                TextInputLayout surnameWidget = childView.findViewById(R.id.surname_widget);
                TextInputLayout fatherOrSpouseWidget = childView.findViewById(R.id.father_or_spouse_widget);
                TextInputLayout mobileNumberWidget = childView.findViewById(R.id.mobile_number_widget);
                TextInputLayout dobWidget = childView.findViewById(R.id.dob_widget);
                LinearLayout gender_layout = childView.findViewById(R.id.gender_widget);
                // Restored gender checks the matching radio button and turns its widget green; an
                // unknown value leaves the group unchecked.
                String childGender = ownerCitizens.get(i).getGender();
                if (GenderType.FEMALE.name().equals(childGender)) {
                    gender_radio.check(R.id.radioFemale);
                    gender_layout.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                } else if (GenderType.MALE.name().equals(childGender)) {
                    gender_radio.check(R.id.radioMale);
                    gender_layout.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                } else if (GenderType.OTHER.name().equals(childGender)) {
                    gender_radio.check(R.id.radioOthers);
                    gender_layout.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));


                }

                aAdharEdittxt.addTextChangedListener(new InputTextWatcher(aAdharEdittxt, aadhaarWidget, this));
                nameEdittxt.addTextChangedListener(new InputTextWatcher(nameEdittxt, nameWidget, this));
                surnameEdittxt.addTextChangedListener(new InputTextWatcher(surnameEdittxt, surnameWidget, this));
                fatherNameEdittxt.addTextChangedListener(new InputTextWatcher(fatherNameEdittxt, fatherOrSpouseWidget, this));
                numberEdittxt.addTextChangedListener(new InputTextWatcher(numberEdittxt, mobileNumberWidget, this));
                dob.addTextChangedListener(new InputTextWatcher(dob, dobWidget, this));


                // Only non-empty stored values are written, so empty fields keep the layout's
                // default content.
                if (!ownerCitizens.get(i).getAid().isEmpty()) {
                    aAdharEdittxt.setText(ownerCitizens.get(i).getAid());
                }

                if (!ownerCitizens.get(i).getName().isEmpty()) {
                    nameEdittxt.setText(ownerCitizens.get(i).getName());
                }

                if (!ownerCitizens.get(i).getFsname().isEmpty()) {
                    fatherNameEdittxt.setText(ownerCitizens.get(i).getFsname());
                }

                if (!ownerCitizens.get(i).getSurname().isEmpty()) {
                    surnameEdittxt.setText(ownerCitizens.get(i).getSurname());
                }

                if (!ownerCitizens.get(i).getDob().isEmpty()) {
                    dob.setText(DateUtils.convertEditFieldFormat(ownerCitizens.get(i).getDob()));
                }

                if (!ownerCitizens.get(i).getMobile().isEmpty()) {
                    numberEdittxt.setText(ownerCitizens.get(i).getMobile());
                }

            }
            // The loader is hidden and the form shown once prefilling finishes or fails.
            CommonUtils.hideLoading();
            binding.kolagaramFormMainLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Failure path: the loader is hidden and the form shown, so the screen never stays
            // blank, and then the error is reported.
            CommonUtils.hideLoading();
            binding.kolagaramFormMainLayout.setVisibility(View.VISIBLE);
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Opens the scan choices only when camera permission is granted; otherwise it explains the
     * missing permission in a dialog that leads to settings and does not request it here.
     */
    @Override
    public void showAadhaarDetectOptions() {
        try {
            // The permission is checked each time, so a permission granted in settings takes
            // effect on the next tap.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                showCameraOptions();
            } else {
                final String need_permissions = getResources().getString(R.string.need_permissions);
                final String camera_storage_permissions = getResources().getString(R.string.camera_storage_permissions);
                AlertDialogUtils.showSettingsDialog(this, need_permissions, camera_storage_permissions);
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    @Override
    public void showCameraOptions() {
        DetectAadhaarActivity.showImagePickerOptions(this, new DetectAadhaarActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                // The camera result comes back through onActivityResult, which forwards it to
                // scanHandler.
                startActivityForResult(scanHandler.getCameraIntent(), 100);
            }

            @Override
            public void onChooseAadhaarQrCodeScanner() {
                // The QR path is started entirely by scanHandler.
                scanHandler.launchAadharScanner();
            }
        });
    }

    /**
     * Required by DetectAadhaarContract.View; text sent by the presenter is ignored on this
     * screen.
     */
    @Override
    public void showImageText(String text) {

    }

    /**
     * Forwards detected Aadhaar fields to scanHandler, which fills either the static form or
     * activeOwnerView depending on isDynamic and uses the loaded OCR words.
     */
    @Override
    public void showAadhaarInfo(HashMap<String, String> detailsMap) {
        try {
            scanHandler.processAadhaarDetails(detailsMap, isDynamic, ocrWordsFromDB, layoutMap, binding.staticOwnerForm.scanQrCode.llScanQrWrapper, isDbOcrNameCalled, activeOwnerView);
        } catch (Exception e) {
            try {
                // Any failure while applying the details shows a data-not-found warning instead of
                // the generic exception dialog.
                AlertDialogUtils.showAlertOkDialog(this,
                        getResources().getString(R.string.data_not_found),
                        getString(R.string.ocr_warning),
                        getResources().getDrawable(R.drawable.alert_dialog_info_rounded_corner_bg),
                        getResources().getDrawable(R.drawable.btn_rounded_info),
                        R.drawable.grey_info_icon);
            } catch (ActivityException ex) {
                AlertDialogUtils.exceptionCustomDialog(this, ex);
            }
        }
    }

    /**
     * Asks for confirmation before removing an owner view; the dialog receives the parent layout,
     * layoutMap and a counter, and the callback copies the counter's final value back into
     * ownersCount.
     */
    public void onDelete(View deleteButtonView) {
        try {
            // An AtomicInteger serves as a mutable holder, because the anonymous callback cannot
            // assign to a local int; for example, if the dialog lowers 2 to 1, ownersCount becomes
            // 1.
            AtomicInteger winnersCount = new AtomicInteger(ownersCount); // Create an AtomicInteger with the initial value

            // Call the utility method and pass the AtomicInteger
            AlertDialogUtils.showOwnerDeletionCustomOkDialog(this, deleteButtonView, binding.ownerParentLayout, layoutMap, winnersCount,
                    new OwnerDeletionCallback() {
                        // Runs after the dialog finishes deleting, and copies whatever count the
                        // dialog left in the holder.
                        @Override
                        public void updateOwnersCountAfterDeletion() {
                            // Update the member variable with the new count
                            ownersCount = winnersCount.get();
                        }
                    });

        } catch (ActivityException e) {
            Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
        }

    }

    /**
     * Clears error state on the property fields, the three pickers and the static owner's text
     * fields; it runs at the end of setupViewOnActions and setupView.
     */
    private void clearKolagaramErrorMessages() {
        Validation.clearSpinnerSetErrorMessage(binding.kolagaramCategorySpinner);
        Validation.clearTextInputEditTextErrorMessage(binding.latitudeEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.longitudeEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.kolagaramNameEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.streetNameEdittext);
        Validation.clearTextInputEditTextErrorMessage(binding.gpSactionEditTxt);
        Validation.clearTextInputEditTextErrorMessage(binding.goodsvalueEditTxt);
        Validation.clearSpinnerSetErrorMessage(binding.streetNameSpinner);
        Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.nameEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.surnameEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.fatherNameEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.numberEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.dobEdittxt);
        Validation.clearSpinnerSetErrorMessage(binding.motorCapacitySpinner);
    }

}
