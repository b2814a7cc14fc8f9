/*
 * Runs the advertisement-board survey form: board details (name, size, sanction id, category,
 * street or free-text location, GPS, insured amount, photo), one fixed owner section and any
 * number of added owner sections. A preference flag picks the mode. Edit mode loads a stored
 * Advertisement on the disk executor and fills the views on the UI thread. New mode seeds
 * defaults, and when coming from a locked pending property it prefills from that property's
 * preferences. Add-owner and Next both call captureFormData, which copies every field into
 * AdvertisementSharedPreference, then run AdvertisementFormValidation, and Next finally opens
 * ViewAdvertisementActivity. Aadhaar camera and QR input goes through ScannerHandler and the
 * presenter. layoutMap and ownersCount describe the owner views that OwnerDetailsUtil later reads
 * back.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.advertisement;

import static com.beltelin.panchayatseva.survey.sambala.ui.advertisement.AdvertisementSharedPreference.Key.*;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityAdvertisementBinding;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.ScannerHandler;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.Advertisement;
import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.AssetType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.CategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.AadhaarInputType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.GenderType;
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

public class AdvertisementActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, DetectAadhaarContract.View {

    private static final String TAG = "Advertisement Form";
    /**
     * Static, so it outlives a single activity instance. It is set only in edit mode from the
     * intent extra, and submitForm reads it only when the edit flag is still set.
     */
    private static String advertisementId;
    /**
     * Maps each owner's scan wrapper or added owner view to a label for how its Aadhaar was
     * entered. New added owners get the manual label. The LinkedHashMap keeps insertion order, so
     * the static owner comes first and added owners follow in the order they were added. The same
     * map goes to OwnerDetailsUtil, ScannerHandler and the deletion dialog.
     */
    private final Map<View, String> layoutMap = new LinkedHashMap<>();
    ActivityAdvertisementBinding binding;
    private AppDatabase mDb;
    /**
     * Holds the radio button last looked up by checked id in one of the gender listeners or in
     * captureFormData.
     */
    private RadioButton genderType;
    /**
     * Parsed from the stored advertisement's owners JSON in edit mode. Element 0 fills the static
     * owner form, and each later element becomes an added owner view.
     */
    List<Citizen> ownerCitizens;
    PreferenceHelper preferenceHelper;
    AdvertisementSharedPreference advertisementPrefs;
    private ImageView gpsMapIcon;
    /**
     * Handed to AdvertisementFormValidation.checkValidation on every validation run.
     */
    private final List<String> aadhaarNumbersList = new ArrayList<>();
    /**
     * Age last computed from any date-of-birth field, static or added. It is overwritten by
     * whichever field changed most recently.
     */
    int presentAge = 0;
    /**
     * Required by checkForSelection in the new-survey flow. It is set when the category dialog is
     * opened or when the category is prefilled from a locked property.
     */
    boolean advCategoryGreen = false;
    private TextView gpsText;
    /**
     * isLocationCalled becomes true once the maps screen has been launched. onResume passes it to
     * ActivityHelper.handleLocationLayout.
     */
    boolean genderGreen = false, advAssetGreen = false, isLocationCalled = false;
    String previousOcrScanType = null;
    List<OcrWord> ocrWordsFromDB;
    OcrWordSharedPreference ocrWordSharedPreference;
    /**
     * Built in onCreate with this activity as both context and view, then handed to
     * ScannerHandler.
     */
    private DetectAadhaarContract.Presenter presenter;
    /**
     * Checked radio id of the static owner's gender group. It is -1 when no button is checked,
     * which matches RadioGroup's value for no selection. It is passed to form validation.
     */
    int selectedRadioGenderId = -1;
    /**
     * One value shared by all added owners. It holds the checked id from whichever added owner's
     * gender group changed last.
     */
    int selectedGenderDynamic = -1;
    /**
     * Options for the street dialog. The list is passed to UiActions.sortStreetNames in onCreate
     * before any dialog can use it.
     */
    ArrayList<String> streetNamesList = new ArrayList<>();
    PendingPropertiesSharedPreference pendingPropPref;
    /**
     * False when a scan starts from the static owner form and true when it starts from an added
     * owner. ScannerHandler reads it when results arrive, to pick the target fields.
     */
    boolean isDynamic = false;
    /**
     * The added owner view whose scan wrapper was tapped last. Scan results for added owners are
     * written into this view.
     */
    private View activeOwnerView;
    /**
     * Number of added owner views, not counting the static form. Three owners in total give 2. It
     * goes up in addOtherOwner, is set from the list size in edit mode, and is copied back after a
     * deletion.
     */
    private int ownersCount = 0;
    /**
     * Passed to ScannerHandler by value when the handler is built in onCreate. The handler
     * receives the value held at that moment, and setupEditView sets this field to true later.
     */
    private boolean ADVERTISEMENT_TAKEN_PHOTO = false;
    private Boolean isDbOcrNameCalled = false;
    private ScannerHandler scanHandler;
    /**
     * Gates both Add Owner and Next. It comes from a locked-property image, from the stored edit
     * image, or from the image-captured preference after any activity result.
     */
    boolean isPropertyTakenPhoto = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
            // The layout is inflated and set outside the try, so the screen exists even if the
            // setup below throws and only the error dialog appears.
            super.onCreate(savedInstanceState);
            binding = ActivityAdvertisementBinding.inflate(getLayoutInflater());
            View view = binding.getRoot();
            setContentView(view);
        try {

            // Initialises the ThreeTen time zone data and the Aadhaar OCR library before the
            // presenter that uses them is created.
            AndroidThreeTen.init(this);
            AadhaarOcrLibraryApplication.init(this);
            presenter = new DetectAadhaarPresenter(this,this);
            mDb = AppDatabase.getInstance();
            advertisementPrefs = AdvertisementSharedPreference.getInstance();
            ocrWordSharedPreference = OcrWordSharedPreference.getInstance();
            pendingPropPref = PendingPropertiesSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            // OCR words are loaded once here and reused by every later call to
            // processAadhaarDetails.
            ocrWordsFromDB = OcrWordsUtils.getOCrWords();
            // Listeners must be attached before setupView or setupEditView put text into the
            // fields. When the street spinner's text is set later, its watcher then copies the
            // street into the board location, or clears the location for Others.
            setupViewOnActions();
            actionBar.setTitle(getResources().getString(R.string.title_advertisement));
            gpsMapIcon = findViewById(R.id.gps_map_icon);
            gpsText = findViewById(R.id.gps_enable_text);

            //Sorting the Street names List for the Spinner.
            UiActions.sortStreetNames(streetNamesList);
            // The edit flag chooses between loading a stored record and starting a new survey.
            if (advertisementPrefs.getBoolean(IS_ADVERTISEMENT_EDIT_PAGE)) {
                advertisementId = getIntent().getStringExtra(Constants.ADVERTISEMENT_ID);
                // Only starts a background fetch and returns at once. The form is filled later on
                // the UI thread.
                getAdvertisementData(advertisementId);

                /*This is to handle validation for spinners in edit page.*/
                binding.categorySpinner.addTextChangedListener(new InputTextWatcher(binding.categorySpinner, binding.advertisementCategorySpinnerWidget, AdvertisementActivity.this));
                // These watchers are attached before setupEditView runs, because that work is
                // posted to the main thread and runs after onCreate returns. The text it sets on
                // both spinners therefore passes through these watchers.
                binding.assetTypeSpinner.addTextChangedListener(new InputTextWatcher(binding.assetTypeSpinner, binding.advertisementAssetTypeSpinnerWidget, AdvertisementActivity.this));
            } else {
                // New surveys pass layoutMap, the static owner's scan wrapper and the manual label
                // to ActivityHelper.onLayoutClick. In edit mode, setupEditView adds that wrapper
                // with its stored input type instead.
                ActivityHelper.onLayoutClick(layoutMap, binding.staticOwnerForm.scanQrCode.llScanQrWrapper, PanchayatSevaApplication.getApp().getResources().getString(R.string.manual));
                setupView();
            }
            // Created last, with the static owner's fields and the shared advertisement image. At
            // this point activeOwnerView is null and isDynamic is false, so the current values of
            // both are passed again in handleActivityResult and processAadhaarDetails.
            scanHandler = new ScannerHandler(this, activeOwnerView, isDynamic, presenter,binding.staticOwnerForm.aAdharEdittxt, binding.staticOwnerForm.nameEdittxt, binding.staticOwnerForm.surnameEdittxt, binding.staticOwnerForm.fatherNameEdittxt, binding.staticOwnerForm.radioGender, binding.staticOwnerForm.genderWidget, binding.staticOwnerForm.dobEdittxt, ocrWordSharedPreference, AdvertisementSharedPreference.ADVERTISEMENT_IMAGE, ADVERTISEMENT_TAKEN_PHOTO, this,binding.captureAdvImageLayout,binding.staticOwnerForm);
        }catch (Exception e){
            // Any setup failure is shown in a dialog rather than closing the activity.
            AlertDialogUtils.exceptionCustomDialog(AdvertisementActivity.this,e);
        }
    }

    /**
     * This is setting and initializing the view.
     */
    private void setupView() throws ActivityException {
        try {
            // Marks a survey as in progress. captureFormData resets this flag to false.
            advertisementPrefs.put(SURVEY_PENDING_KEY, true);
            // The start time is stored once per new survey. Edit mode keeps the stored start time
            // and records a separate edit start time instead.
            String surveyStartTime = PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime());
            advertisementPrefs.put(SURVEY_START_TIME, surveyStartTime);
            // Seeds the gender preference with MALE so it has a value before any radio button is
            // tapped.
            advertisementPrefs.put(GENDER_KEY, GenderType.MALE.name());
            // Defaults the category to the first display value. The locked-property branch may
            // replace it.
            binding.categorySpinner.setText(CategoryType.getValues()[0]);

            // A locked pending property prefills name, street, coordinates, category and photo
            // from PendingPropertiesSharedPreference.
            if (advertisementPrefs.getBoolean(IS_FROM_LOCKED_PROPERTY_ADVERTISEMENT)) {
                binding.advertismentnameEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.NAME));
                binding.boardlocationEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.STREET));
                // Setting the street fires the street watcher, which copies the same text into the
                // board location. If the text reads Others, the watcher hides nothing, shows the
                // location field and empties it.
                binding.streetNameSpinner.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.STREET));
                binding.latitudeEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.LATITUDE));
                binding.longitudeEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.LONGITUDE));
                gpsMapIcon.setImageResource(R.drawable.location_ticked);
                gpsText.setText(R.string.geo_location_captured);
                //To highlight the edit text in Green color.
                binding.streetNameWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));


                //To Get category Type from Pending Property Pref.
                String categoryName = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.PENDING_ADVERTISEMENT_CATEGORY_KEY);
                // The pending preference holds an enum name, which is converted here to its
                // display string.
                binding.categorySpinner.setText(CategoryType.getStringByEnum(categoryName));
                binding.advertisementCategorySpinnerWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                // Lets the new-survey Next path pass checkForSelection without opening the
                // category dialog.
                advCategoryGreen = true;

                //To show if image is coming.
                String image1ToPass = pendingPropPref.getString(PendingPropertiesSharedPreference.Key.PENDING_PROPERTY_IMAGE);
                // A null decode means there is no usable image. isPropertyTakenPhoto then stays
                // false until a photo is captured.
                byte[] imageByte = PanchayatSevaUtilities.decodeBase64Image(image1ToPass);
                if (imageByte != null) {
                    binding.captureAdvImageLayout.imageView.setImageBitmap(ImageUtility.byteArrayToBitmap(imageByte));
                    // Re-encodes the decoded bytes and saves them as the property image
                    // preference.
                    String encodedImageProp = Base64.encodeToString(imageByte, Base64.DEFAULT);
                    PreferenceHelper.getInstance().put(PreferenceHelper.Key.PROPERTY_IMAGE, encodedImageProp);
                    isPropertyTakenPhoto = true;
                } else {
                    isPropertyTakenPhoto = false;
                }
            }
            // The asset type field shows its first value, but captureFormData stores
            // AssetType.PUBLIC whatever this field shows.
            binding.assetTypeSpinner.setText(AssetType.getValues()[0]);
            binding.staticOwnerForm.marriedStatusLayout.setVisibility(View.GONE);

            // Runs after all prefills so the form starts without error states.
            clearAdvErrorMessages();
        }catch (Exception e){
            AlertDialogUtils.exceptionCustomDialog(AdvertisementActivity.this,e);
        }
    }

    @Override
    public void onResume() {
        // Runs on first start and each time the user returns, including coming back from
        // MapsActivity.
        super.onResume();

        // Updating the Location layout for edit page and pending property flows.
        advertisementPrefs = AdvertisementSharedPreference.getInstance();
        // Both flags are read fresh here so the location layout matches the current flow.
        boolean isEditPage = advertisementPrefs.getBoolean(IS_ADVERTISEMENT_EDIT_PAGE);
        boolean isFromLocked = advertisementPrefs.getBoolean(IS_FROM_LOCKED_PROPERTY_ADVERTISEMENT);


        // Updates the GPS icon, label and coordinate fields. isLocationCalled tells it whether the
        // maps screen was opened.
        ActivityHelper.handleLocationLayout(this,isFromLocked,isEditPage,gpsMapIcon,gpsText,binding.latitudeEdittxt,binding.longitudeEdittxt,isLocationCalled);

    }

    @Override
    public void onHomeBackPress() {
        // Skips the dialog while the activity is finishing or destroyed, since no window is
        // available to attach it to.
        if (!isFinishing() && !isDestroyed()) {
            try {
                AlertDialogUtils.showAlertOnClickBack(AdvertisementActivity.this);
            } catch (ActivityException e) {
                // An ActivityException from the dialog is rethrown unchecked and is not handled in
                // this method.
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same confirmation path as the home button. Returning
        // true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
    This is setting up views for layouts.
     */
    private void setupViewOnActions() throws ActivityException {
        try {

            binding.staticOwnerForm.marriedStatusLayout.setVisibility(View.GONE);
            // These views all go through the single onClick dispatch below.
            binding.captureAdvImageLayout.captureImage.setOnClickListener(this);
            binding.locationEnableWidget.setOnClickListener(this);
            binding.categorySpinner.setOnClickListener(this);
            binding.assetTypeSpinner.setOnClickListener(this);
            binding.addOtherOwnerBtn.setOnClickListener(this);
            binding.advNextBtn.setOnClickListener(this);
            binding.staticOwnerForm.genderWidget.setOnClickListener(this);
            binding.streetNameSpinner.setOnClickListener(this);
            binding.captureAdvImageLayout.cameraIcon.setOnClickListener(this);

            //Attaching text watchers.
            binding.staticOwnerForm.aAdharEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.aAdharEdittxt,binding.staticOwnerForm.aadharWidget,this));
            binding.staticOwnerForm.nameEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.nameEdittxt,binding.staticOwnerForm.nameWidget,this));
            binding.staticOwnerForm.surnameEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.surnameEdittxt,binding.staticOwnerForm.surnameWidget,this));
            binding.staticOwnerForm.fatherNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.fatherNameEdittxt,binding.staticOwnerForm.fatherOrSpouseWidget,this));
            binding.staticOwnerForm.numberEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.numberEdittxt,binding.staticOwnerForm.mobileNumberWidget,this));
            binding.staticOwnerForm.dobEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.dobEdittxt,binding.staticOwnerForm.dobWidget,this));
            binding.advertismentnameEdittxt.addTextChangedListener(new InputTextWatcher(binding.advertismentnameEdittxt,binding.advertisementNameWidget,this));
            binding.boardlocationEdittxt.addTextChangedListener(new InputTextWatcher(binding.boardlocationEdittxt,binding.advBoardLocationWidget,this));
            binding.boardsizeEdittxt.addTextChangedListener(new InputTextWatcher(binding.boardsizeEdittxt,binding.advBoardSizeWidget,this));
            binding.gpsanctionEdittxt.addTextChangedListener(new InputTextWatcher(binding.gpsanctionEdittxt,binding.advertisementGpSanctionIdWidget,this));
            binding.insuredAmountEditTxt.addTextChangedListener(new InputTextWatcher(binding.insuredAmountEditTxt,binding.advertisementInsuredAmountWidget,this));

            // Applies the shared Aadhaar and mobile-number input handling to the static owner
            // fields.
            PanchayatSevaUtilities.aAdharNumberChanged(binding.staticOwnerForm.aAdharEdittxt);
            PanchayatSevaUtilities.mobileNumTextChanged(binding.staticOwnerForm.numberEdittxt,binding.staticOwnerForm.mobileNumberWidget);

            // Saves the chosen gender's enum name under GENDER_KEY and remembers the checked id
            // for validation. captureOwnersDetails later replaces GENDER_KEY with the joined
            // gender list of all owners.
            binding.staticOwnerForm.radioGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final RadioGroup group, final int checkedId) {

                    int selectedId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                    genderType = findViewById(selectedId);
                    // The widget turns green and the error hides even when the group has just been
                    // cleared.
                    binding.staticOwnerForm.genderWidget.setBackground(ContextCompat.getDrawable(AdvertisementActivity.this, R.drawable.green_line_bg));
                    binding.staticOwnerForm.genderErrorMsg.setVisibility(View.GONE);
                    // When the group is cleared, the checked id is -1, findViewById returns null,
                    // and this guard skips the switch that would call getId on null.
                    if (selectedId != -1) {
                        switch (genderType.getId()) { // get selected radio button from radioGroup
                            case R.id.radioMale:
                                advertisementPrefs.put(GENDER_KEY, GenderType.MALE.name());
                                binding.staticOwnerForm.genderWidget.setBackground(ContextCompat.getDrawable(AdvertisementActivity.this, R.drawable.green_line_bg));
                                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                                break;
                            case R.id.radioFemale:
                                advertisementPrefs.put(GENDER_KEY, GenderType.FEMALE.name());
                                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                                break;
                            case R.id.radioOthers:
                                advertisementPrefs.put(GENDER_KEY, GenderType.OTHER.name());
                                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                                break;
                        }
                    }
                }
            });

            // Hides the keyboard first so the date picker is not drawn under it.
            binding.staticOwnerForm.dobEdittxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(),binding.advertisementMainLayout);
                        DatePickerUtil.datePickerListenerForOwner(AdvertisementActivity.this, binding.staticOwnerForm.dobEdittxt);
                    } catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(AdvertisementActivity.this,e);
                    }
                }
            });

            binding.staticOwnerForm.dobEdittxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editText) {
                    try {
                        // Age is recomputed only when the field is non-empty. Clearing the date
                        // keeps the previous presentAge and AGE_KEY.
                        if (!Objects.requireNonNull(binding.staticOwnerForm.dobEdittxt.getText()).toString().isEmpty()) {
                            presentAge = DatePickerUtil.getAge(editText.toString());
                            advertisementPrefs.put(AGE_KEY, String.valueOf(presentAge));
                            // An empty error string clears the date field's error message.
                            binding.staticOwnerForm.dobWidget.setError("");
                        }
                    } catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(AdvertisementActivity.this,e);
                    }
                }
            });

            // Keeps the board location in step with the chosen street.
            binding.streetNameSpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }
                @Override
                public void afterTextChanged(Editable editable) {

                    // Others is matched case-insensitively. It shows the free-text location field
                    // and empties it. Any other street hides the field and copies the street into
                    // it, so choosing "Main Road" makes the board location "Main Road".
                    if(editable.toString().equalsIgnoreCase(getString(R.string.others))){
                        binding.advBoardLocationWidget.setVisibility(View.VISIBLE);
                        binding.boardlocationEdittxt.setText("");
                    }else{
                        binding.advBoardLocationWidget.setVisibility(View.GONE);
                        binding.boardlocationEdittxt.setText(binding.streetNameSpinner.getText().toString());
                    }
                }
            });

            clearAdvErrorMessages();

        }catch (Exception e){
            AlertDialogUtils.exceptionCustomDialog(AdvertisementActivity.this, e);
        }
    }

    public void captureFormData() throws ActivityException {

        try {
            // The owner values written in this first block are overwritten by captureOwnersDetails
            // at the end of the method, which joins the values of all owners.
            advertisementPrefs.put(ADHAR_KEY, binding.staticOwnerForm.aAdharEdittxt.getText().toString());
            advertisementPrefs.put(NAME_KEY, binding.staticOwnerForm.nameEdittxt.getText().toString().trim());
            advertisementPrefs.put(SURNAME_KEY, binding.staticOwnerForm.surnameEdittxt.getText().toString().trim());
            advertisementPrefs.put(FATHER_SPOUSE_NAME_KEY, binding.staticOwnerForm.fatherNameEdittxt.getText().toString().trim());
            advertisementPrefs.put(MOBILE_KEY, binding.staticOwnerForm.numberEdittxt.getText().toString().trim());
            advertisementPrefs.put(DATE_OF_BIRTH_KEY, binding.staticOwnerForm.dobEdittxt.getText().toString());

            // Re-reads the checked id from the group so validation sees the current choice. The id
            // is -1 when nothing is checked.
            selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();

            genderType = findViewById(selectedRadioGenderId);
            binding.staticOwnerForm.genderErrorMsg.setVisibility(View.GONE);
            // findViewById returns null for id -1, so the gender key is left unchanged when
            // nothing is checked.
            if (genderType != null) {
                switch (genderType.getId()) { //get selected radio button from radioGroup
                    case R.id.radioMale:
                        advertisementPrefs.put(GENDER_KEY, GenderType.MALE.name());
                        binding.staticOwnerForm.genderWidget.setBackground(ContextCompat.getDrawable(AdvertisementActivity.this, R.drawable.green_line_bg));
                        break;
                    case R.id.radioFemale:
                        advertisementPrefs.put(GENDER_KEY, GenderType.FEMALE.name());
                        break;
                    case R.id.radioOthers:
                        advertisementPrefs.put(GENDER_KEY, GenderType.OTHER.name());
                        break;
                }
            }

            // Clears the pending flag that setupView set.
            advertisementPrefs.put(SURVEY_PENDING_KEY, false);
            // requireNonNull turns a null Editable into an exception, which the catch below shows
            // in a dialog.
            advertisementPrefs.put(ADVERTISEMENT_NAME_KEY, Objects.requireNonNull(binding.advertismentnameEdittxt.getText()).toString().trim());
            advertisementPrefs.put(BOARD_SIZE_KEY, Objects.requireNonNull(binding.boardsizeEdittxt.getText()).toString().trim());
            advertisementPrefs.put(GP_SANCTION_ID_KEY, Objects.requireNonNull(binding.gpsanctionEdittxt.getText()).toString().trim());
            advertisementPrefs.put(LATITUDE_KEY, Objects.requireNonNull(binding.latitudeEdittxt.getText()).toString());
            advertisementPrefs.put(LOGITUDE_KEY, Objects.requireNonNull(binding.longitudeEdittxt.getText()).toString());
            // The category is stored as its enum name, not as the display text shown in the field.
            advertisementPrefs.put(CATEGORY_KEY, CategoryType.getEnumByString(binding.categorySpinner.getText().toString()));
            // The asset type is always stored as PUBLIC, whatever the asset field shows.
            advertisementPrefs.put(ASSERT_TYPE_KEY, AssetType.PUBLIC.name());
            advertisementPrefs.put(INSURED_AMOUNT, Objects.requireNonNull(binding.insuredAmountEditTxt.getText()).toString());

            advertisementPrefs.put(ADVERTISEMENT_STREET_NAME, binding.streetNameSpinner.getText().toString());

            // The comparison uses the street value just stored, so Others picks the free-text
            // location.
            if(advertisementPrefs.getString(ADVERTISEMENT_STREET_NAME).equalsIgnoreCase(getString(R.string.others))){
                // For Others, the typed location becomes both the board location and the shared
                // street name.
                advertisementPrefs.put(BOARD_LOCATION_KEY, Objects.requireNonNull(binding.boardlocationEdittxt.getText()).toString().trim());
                preferenceHelper.put(PreferenceHelper.Key.STREET_NAME_KEY, binding.boardlocationEdittxt.getText().toString().trim());
            }else {
                // For a listed street, the street itself becomes the board location, is mirrored
                // into the hidden field, and the shared street name is emptied.
                advertisementPrefs.put(BOARD_LOCATION_KEY, binding.streetNameSpinner.getText().toString());
                binding.boardlocationEdittxt.setText(binding.streetNameSpinner.getText().toString());
                preferenceHelper.put(PreferenceHelper.Key.STREET_NAME_KEY, "");
            }
            // Must run last so the joined multi-owner values replace the single-owner values
            // written above.
            captureOwnersDetails();
        }catch (Exception e){
            AlertDialogUtils.exceptionCustomDialog(AdvertisementActivity.this, e);
        }
    }

    /**
     * This is to capture owner details and storing into the static shared preference (AdvertisementSharedPreference).
     */
    public void captureOwnersDetails() {
        // OwnerDetailsUtil reads the static form and ownersCount added views and fills the static
        // lists in PreferenceHelper. Each list is then joined into one preference string, with
        // owners in view order.
        try {
            boolean isForAadharEdit = false;
            OwnerDetailsUtil.captureOwnerDetails(binding.ownerParentLayout, ownersCount, layoutMap, isForAadharEdit, false);
            // Input types are joined with a bare comma, while the other lists use comma and space.
            // Two owners give "name1, name2" for names.
            advertisementPrefs.put(AADHAAR_TYPE_KEY, TextUtils.join(",", PreferenceHelper.ADHAAR_INPUT_LIST));
            advertisementPrefs.put(ADHAR_KEY, TextUtils.join(", ", PreferenceHelper.ADHAAR_NUMBER_LIST));
            advertisementPrefs.put(NAME_KEY, TextUtils.join(", ", PreferenceHelper.NAMES_LIST));
            advertisementPrefs.put(SURNAME_KEY, TextUtils.join(", ", PreferenceHelper.SURNAMES_LIST));
            advertisementPrefs.put(FATHER_SPOUSE_NAME_KEY, TextUtils.join(", ", PreferenceHelper.FATHER_NAME_LIST));
            advertisementPrefs.put(MOBILE_KEY, TextUtils.join(", ", PreferenceHelper.MOBILE_NUMBER_LIST));
            advertisementPrefs.put(DATE_OF_BIRTH_KEY, TextUtils.join(", ", PreferenceHelper.DOB_LIST));
            advertisementPrefs.put(AGE_KEY, TextUtils.join(", ", PreferenceHelper.AGE_LIST));
            advertisementPrefs.put(GENDER_KEY, TextUtils.join(", ", PreferenceHelper.GENDER_LIST));
            // Owner data is also stored as a JSON list. In edit mode, setupEditView parses that
            // same format from the stored advertisement.
            String ownerListJson = OwnerDetailsDataPreparation.prepareListWithOwnerData(ownersCount, isForAadharEdit, false);
            advertisementPrefs.put(OWNERS_LIST, ownerListJson);
        } catch (ActivityException e) {
            // Rethrown unchecked. captureFormData catches it through its general Exception handler
            // and shows a dialog.
            throw new RuntimeException(e);
        }
    }

    public void onDelete(View view) {
        try {

            // The count is wrapped so the deletion dialog can change it and the callback can copy
            // the result back into ownersCount.
            AtomicInteger winnersCount = new AtomicInteger(ownersCount);
            AlertDialogUtils.showOwnerDeletionCustomOkDialog(AdvertisementActivity.this, view, binding.ownerParentLayout, layoutMap, winnersCount, new OwnerDeletionCallback() {
                @Override
                public void updateOwnersCountAfterDeletion() {
                    // Runs after the dialog has removed the view, so ownersCount keeps matching
                    // the number of added owner views.
                    ownersCount = winnersCount.get();
                }
            });
        } catch (ActivityException e) {

            // Deletion failures are only logged, so the form stays as it was.
            Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
        }
    }

    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.capture_image:
                case R.id.camera_icon:
                    // Both the image area and the camera icon start the capture screen with
                    // request code 999. onActivityResult sets the photo flag afterwards from the
                    // image-captured preference.
                    ActivityHelper.navigateToCapturePropertyImageIntent(this, 999);
                    break;

                case R.id.location_enable_widget:
                    Intent intent = new Intent(AdvertisementActivity.this, MapsActivity.class);
                    // Set before launching, so the following onResume knows the maps screen was
                    // opened.
                    isLocationCalled = true;
                    startActivity(intent);
                    break;
                case R.id.categorySpinner:

                    PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(),binding.advertisementMainLayout);
                    PanchayatSevaUtilities.showSpinnerDialog(v, CategoryType.getValues(), binding.categorySpinner, binding.advertisementCategorySpinnerWidget, getResources().getString(R.string.category), AdvertisementActivity.this);
                    // The flag becomes true as soon as the dialog opens, whether or not a new
                    // value is picked.
                    advCategoryGreen = true;
                    break;
                case R.id.assetTypeSpinner:

                    PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(),binding.advertisementMainLayout);
                    PanchayatSevaUtilities.showSpinnerDialog(v, AssetType.getValues(), binding.assetTypeSpinner, binding.advertisementAssetTypeSpinnerWidget, getResources().getString(R.string.advertisement_asset), AdvertisementActivity.this);
                    advAssetGreen = true;
                    break;

                case R.id.addOtherOwnerBtn:

                    // checkValidation also captures all form data into preferences as a side
                    // effect. An owner can be added only when the current form is valid and a
                    // photo exists.
                    boolean isFormValid = checkValidation();
                    if(isFormValid && isPropertyTakenPhoto){
                        addOtherOwner();
                    } else {
                        PanchayatSevaUtilities.showToast(getResources().getString(R.string.fill_property_and_owner_details));
                    }
                    break;

                case R.id.advNextBtn:

                    PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(),binding.advertisementMainLayout);
                    boolean isFormValid1 = checkValidation();
                    if(isFormValid1 && isPropertyTakenPhoto){

                        // Edit and locked-property flows skip checkForSelection and submit after
                        // validation alone.
                        if(advertisementPrefs.getBoolean(IS_ADVERTISEMENT_EDIT_PAGE) || advertisementPrefs.getBoolean(IS_FROM_LOCKED_PROPERTY_ADVERTISEMENT)){
                            submitForm();
                        }else {
                            if (checkForSelection()) {
                                submitForm();
                            }
                        }
                    }
                    break;
                case R.id.dobEdittxt:
                    PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(),binding.advertisementMainLayout);
                    DatePickerUtil.datePickerListener(this, binding.staticOwnerForm.dobEdittxt);
                    break;
                case R.id.radioMale:
                    binding.staticOwnerForm.genderWidget.setBackground(ContextCompat.getDrawable(AdvertisementActivity.this, R.drawable.green_line_bg));
                    genderGreen = true;
                    break;
                case R.id.streetNameSpinner:
                    PanchayatSevaUtilities.hideVirtualKeyboard(AdvertisementActivity.this,binding.advertisementMainLayout);
                    // The street dialog writes the choice into streetNameSpinner, and its watcher
                    // then updates the board location.
                    PanchayatSevaUtilities.showSpinnerDialog(v, streetNamesList, binding.streetNameSpinner, binding.streetNameWidget, getResources().getString(R.string.street), AdvertisementActivity.this);
                    break;
            }
        }catch (ActivityException e){
            AlertDialogUtils.exceptionCustomDialog(AdvertisementActivity.this,e);
        }
    }

    public void addOtherOwner() throws ActivityException {
        // Counted before the view exists, so ownersCount already includes this owner.
        ownersCount++;
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so layout params and the top margin are set explicitly below.
        final View childView = layoutInflater.inflate(R.layout.other_owner_details_layout, null);
        // Added owners start with the manual input label until a scan changes it.
        layoutMap.put(childView, PanchayatSevaApplication.getApp().getResources().getString(R.string.manual));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(com.beltelin.aadhaar_ocr.R.dimen._15dp), 0, 0); // left, top, right, bottom
        childView.setLayoutParams(layoutParams);
        // Inserted just before the current last child so that child stays at the end. With 2
        // children, the new owner goes at index 1.
        binding.ownerParentLayout.addView(childView, binding.ownerParentLayout.getChildCount() - 1);

        LinearLayout ll_scan_qr_wrapper = childView.findViewById(R.id.ll_scan_qr_wrapper);
        // Records which added owner is scanning and sets isDynamic, so the scan result fills this
        // view and not the static form.
        ll_scan_qr_wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activeOwnerView = childView;
                isDynamic = true;
                showAadhaarDetectOptions();
            }
        });

        //Adding textwatchers
        TextInputEditText aadharEdittext = childView.findViewById(R.id.aAdharEdittxt);
        TextInputEditText nameEdittext = childView.findViewById(R.id.nameEdittxt);
        TextInputEditText surnameEdittext = childView.findViewById(R.id.surnameEdittxt);
        TextInputEditText fatherOrSpouseNameEdittext = childView.findViewById(R.id.fatherNameEdittxt);
        TextInputEditText mobileNumberEdittext = childView.findViewById(R.id.numberEdittxt);

        final TextInputEditText dobEdittext = childView.findViewById(R.id.dobEdittxt);
        final LinearLayout childViewGenderRadioLayout = childView.findViewById(R.id.gender_widget);
        final RadioGroup childViewGenderRadioGroup = childView.findViewById(R.id.radioGender);

        // dobWidget and dobWidget2 both look up dob_widget, so they refer to the same layout.
        TextInputLayout dobWidget = childView.findViewById(R.id.dob_widget);
        TextInputLayout aadharWidget = childView.findViewById(R.id.aadhar_widget);
        TextInputLayout nameWidget = childView.findViewById(R.id.name_widget);
        TextInputLayout surnameWidget = childView.findViewById(R.id.surname_widget);
        TextInputLayout fatherOrSpouseWidget = childView.findViewById(R.id.father_or_spouse_widget);
        TextInputLayout mobileNumWidget = childView.findViewById(R.id.mobile_number_widget);
        TextInputLayout dobWidget2 = childView.findViewById(R.id.dob_widget);

        aadharEdittext.addTextChangedListener(new InputTextWatcher(aadharEdittext,aadharWidget,this));
        nameEdittext.addTextChangedListener(new InputTextWatcher(nameEdittext,nameWidget,this));
        surnameEdittext.addTextChangedListener(new InputTextWatcher(surnameEdittext,surnameWidget,this));
        fatherOrSpouseNameEdittext.addTextChangedListener(new InputTextWatcher(fatherOrSpouseNameEdittext,fatherOrSpouseWidget,this));
        mobileNumberEdittext.addTextChangedListener(new InputTextWatcher(mobileNumberEdittext,mobileNumWidget,this));
        dobEdittext.addTextChangedListener(new InputTextWatcher(dobEdittext,dobWidget2,this));
        PanchayatSevaUtilities.aAdharNumberChanged(aadharEdittext);
        PanchayatSevaUtilities.mobileNumTextChanged(mobileNumberEdittext,mobileNumWidget);

        dobEdittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(),binding.advertisementMainLayout);
                    DatePickerUtil.datePickerListenerForOwner(AdvertisementActivity.this, dobEdittext);
                } catch (ActivityException e) {
                    AlertDialogUtils.exceptionCustomDialog(AdvertisementActivity.this,e);
                }
            }
        });

        // Unlike the static form's watcher, this one stores AGE_KEY on every change, even an empty
        // date. In that case the last computed presentAge is stored.
        dobEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editText) {
                try {
                    if (!Objects.requireNonNull(dobEdittext.getText()).toString().isEmpty()) {
                        presentAge = DatePickerUtil.getAge(editText.toString());
                        dobWidget.setError("");
                    }
                } catch (ActivityException e) {
                    // A failed age calculation is only logged. AGE_KEY is still written below with
                    // the previous presentAge.
                    Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                }
                advertisementPrefs.put(AGE_KEY, String.valueOf(presentAge));
            }
        });


        // Every added owner writes into the same selectedGenderDynamic, so it reflects whichever
        // group changed last.
        childViewGenderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {

                selectedGenderDynamic = childViewGenderRadioGroup.getCheckedRadioButtonId();
                // The search runs over the whole activity, and the static and added forms share
                // radio ids. The first match may belong to another form, but only its id is used
                // in the switch, so the id still selects the right gender.
                genderType = findViewById(selectedGenderDynamic);
                genderGreen = true;
                TextView genderErrorMsg = childView.findViewById(R.id.genderErrorDynamicMsg);
                genderErrorMsg.setVisibility(View.GONE);
                if (genderType != null) {
                    switch (genderType.getId()) { //get selected radio button from radioGroup
                        case R.id.radioMale:
                            advertisementPrefs.put(GENDER_KEY, GenderType.MALE.name());
                            break;
                        case R.id.radioFemale:
                            advertisementPrefs.put(GENDER_KEY, GenderType.FEMALE.name());
                            break;
                        case R.id.radioOthers:
                            advertisementPrefs.put(GENDER_KEY, GenderType.OTHER.name());
                            break;
                    }
                }
                childViewGenderRadioLayout.setBackground(ContextCompat.getDrawable(AdvertisementActivity.this, R.drawable.green_line_bg));
            }
        });

        // Starts the new owner's fields without error states.
        Validation.clearTextInputEditTextErrorMessage(aadharEdittext);
        Validation.clearTextInputEditTextErrorMessage(nameEdittext);
        Validation.clearTextInputEditTextErrorMessage(surnameEdittext);
        Validation.clearTextInputEditTextErrorMessage(fatherOrSpouseNameEdittext);
        Validation.clearTextInputEditTextErrorMessage(mobileNumberEdittext);
        Validation.clearTextInputEditTextErrorMessage(dobEdittext);
    }

    /**
     * Scanning from the static form clears isDynamic so results go to the static fields.
     */
    public void scanOwnerAadhaar(View view) {

        isDynamic = false;
        showAadhaarDetectOptions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // ScannerHandler receives every result with the current owner target and layoutMap.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            scanHandler.handleActivityResult(requestCode, resultCode, data, isDynamic, activeOwnerView,binding.staticOwnerForm.scanQrCode.llScanQrWrapper,layoutMap);

            //For property taken photo.
            isPropertyTakenPhoto = isPropertyTakenPhoto || PreferenceHelper.getInstance().getBoolean(PreferenceHelper.Key.IS_PROPERTY_IMAGE_CAPTURED);

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(AdvertisementActivity.this,e);
        }
    }

    public boolean checkForSelection() throws ActivityException {

        boolean checkValidation = true;

        // Only the category choice is checked here. A failure shows a toast and returns false.
        if (!advCategoryGreen) {
            PanchayatSevaUtilities.showToast(AdvertisementActivity.this.getResources().getString(R.string.validation_alert));
            checkValidation = false;
        }
        return checkValidation;
    }

    private boolean checkValidation() throws ActivityException {
        try {
            // Form data is captured first so the validator reads current preference values. Any
            // exception yields false after the dialog.
            captureFormData();
            return AdvertisementFormValidation.checkValidation(this,binding,advertisementPrefs,aadhaarNumbersList,ownersCount,selectedRadioGenderId,isPropertyTakenPhoto,selectedGenderDynamic);
        }catch (Exception e){
            AlertDialogUtils.exceptionCustomDialog(AdvertisementActivity.this, e);
        }
        return false;
    }

    /*
    This captures the form data and opens the advertisement preview screen.
     */
    private void submitForm() throws ActivityException {

        try {
            // Captures once more so the preview gets the latest values even if fields changed
            // after validation.
            captureFormData();
            //To check if applied name and Other obtained names match.
            OcrWordsUtils.ocrWordsMatching(advertisementPrefs.getString(NAME_KEY), advertisementPrefs.getString(SURNAME_KEY), advertisementPrefs.getString(FATHER_SPOUSE_NAME_KEY));

            // The disk executor only posts back to the UI thread, where the preview screen is
            // started.
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Intent intent = new Intent(AdvertisementActivity.this, ViewAdvertisementActivity.class);
                            // The record id is attached only in edit mode, so the preview can tell
                            // an update from a new record.
                            if (advertisementPrefs.getBoolean(IS_ADVERTISEMENT_EDIT_PAGE)) {
                                intent.putExtra(Constants.ADVERTISEMENT_ID, advertisementId);
                            }
                            startActivity(intent);
                        }
                    });
                }
            });
        }catch (Exception e){
            AlertDialogUtils.exceptionCustomDialog(AdvertisementActivity.this,e);
        }
    }

    private void getAdvertisementData(String advertisementId) {

        try {
            // The form stays hidden behind a loading indicator until setupEditView shows it.
            binding.advertisementMainLayout.setVisibility(View.GONE);
            CommonUtils.showLoading(AdvertisementActivity.this);

            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // The lookup runs on the disk executor. If it returns null, setupEditView
                    // fails at its first access and reports through its exception dialog, while
                    // the loading indicator stays up.
                    Advertisement advertisement = mDb.advertisementDao().fetchAdvertisementById(advertisementId);
                    Log.i(TAG, "advertisement fetched: " + (advertisement != null));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                setupEditView(advertisement);
                            } catch (Exception e) {
                                // Errors escaping setupEditView here are only logged.
                                Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                            }
                        }
                    });
                }
            });
        }catch (Exception e){
            AlertDialogUtils.exceptionCustomDialog(AdvertisementActivity.this,e);
        }
    }

    private void setupEditView(Advertisement advertisement) throws ActivityException {

        try {

            byte[] imageBytes = PanchayatSevaUtilities.decodeBase64Image(advertisement.getImage());
            binding.staticOwnerForm.genderWidget.setBackground(ContextCompat.getDrawable(AdvertisementActivity.this, R.drawable.green_line_bg));

            binding.advertismentnameEdittxt.setText(advertisement.getAdvertisementName());
            binding.boardsizeEdittxt.setText(advertisement.getBoardSize());
            binding.gpsanctionEdittxt.setText(advertisement.getGpSanctionId());
            // Enum names from the record are converted to display strings for the text-based
            // pickers.
            binding.categorySpinner.setText(CategoryType.getStringByEnum(advertisement.getCategory())); // Setting the Text replacing(spinner) view.
            binding.assetTypeSpinner.setText(AssetType.getStringByEnum(advertisement.getAssetType()));
            binding.latitudeEdittxt.setText(advertisement.getLatitude());
            binding.longitudeEdittxt.setText(advertisement.getLongitude());
            // Setting the street fires the street watcher, which copies it into the board location
            // or clears the location for Others.
            binding.streetNameSpinner.setText(advertisement.getBoardLocation());
            binding.streetNameWidget.setBackground(ContextCompat.getDrawable(AdvertisementActivity.this, R.drawable.green_line_bg));

            binding.insuredAmountEditTxt.setText(advertisement.getInsuredAmount());

            // When the stored location reads as Others, the free-text field is shown and filled
            // with the stored location.
            if(binding.streetNameSpinner.getText().toString().equalsIgnoreCase(getResources().getString(R.string.others))){
                binding.advBoardLocationWidget.setVisibility(View.VISIBLE);
                binding.boardlocationEdittxt.setText(advertisement.getBoardLocation());
            }else{
                binding.advBoardLocationWidget.setVisibility(View.GONE);
            }

            // GPS location
            if ((advertisement.getLatitude() != null && !advertisement.getLatitude().equals("")) && (advertisement.getLongitude() != null && !advertisement.getLongitude().equals(""))) {
                gpsMapIcon.setImageResource(R.drawable.location_ticked);
                gpsText.setText(R.string.geo_location_captured);
                binding.latitudeEdittxt.setText(advertisement.getLatitude());
                binding.longitudeEdittxt.setText(advertisement.getLongitude());
            }
            // Keeps the linked pending property id for use later in the flow.
            advertisementPrefs.put(ADVERTISEMENT_PROPERTY_UNLOCK_ID, advertisement.getPendingPropertyId());

            // Advertisement Image
            if (imageBytes != null) {
                binding.captureAdvImageLayout.imageView.setImageBitmap(ImageUtility.byteArrayToBitmap(imageBytes));
                // The image is placed in both the static field and preferences, so later screens
                // and the scan handler can read it.
                AdvertisementSharedPreference.ADVERTISEMENT_IMAGE = imageBytes;
                ActivityHelper.saveImageToPrefernce(imageBytes);
                isPropertyTakenPhoto = true;
            }
            else {
                isPropertyTakenPhoto = false;
            }

            // The original survey start time is kept, and this edit session's start is stored
            // separately.
            advertisementPrefs.put(SURVEY_START_TIME, advertisement.getSurveyStartTime());
            String currentTime = PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime());
            advertisementPrefs.put(SURVEY_EDIT_START_TIME, currentTime);
            ADVERTISEMENT_TAKEN_PHOTO = true;

            // The form becomes visible before owners are parsed, so an owner parsing failure
            // leaves the board fields shown.
            CommonUtils.hideLoading();
            binding.advertisementMainLayout.setVisibility(View.VISIBLE);

            String ownersListString = advertisement.getOwners();
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Citizen>>() {
            }.getType();
            // A Gson TypeToken is needed to parse a generic List<Citizen>. An empty list makes
            // get(0) below throw, and the dialog reports it.
            ownerCitizens = gson.fromJson(ownersListString, listType);
            // set citizen value.
            binding.staticOwnerForm.aAdharEdittxt.setText(ownerCitizens.get(0).getAid());
            binding.staticOwnerForm.nameEdittxt.setText(ownerCitizens.get(0).getName());
            binding.staticOwnerForm.surnameEdittxt.setText(ownerCitizens.get(0).getSurname());
            binding.staticOwnerForm.fatherNameEdittxt.setText(ownerCitizens.get(0).getFsname());
            binding.staticOwnerForm.numberEdittxt.setText(ownerCitizens.get(0).getMobile());
            binding.staticOwnerForm.dobEdittxt.setText(DateUtils.convertEditFieldFormat(ownerCitizens.get(0).getDob()));

            String genderString = ownerCitizens.get(0).getGender();
            // The gender string selects the static form's radio button.
            UiActions.updateRadioButton(binding.staticOwnerForm.radioGender, selectedRadioGenderId, genderString);

            layoutMap.put(binding.staticOwnerForm.scanQrCode.llScanQrWrapper, AadhaarInputType.getStringByEnum(ownerCitizens.get(0).getAadhaarInputType()));
            // Added owners are every citizen after the first, so 3 stored owners give ownersCount
            // 2.
            ownersCount = ownerCitizens.size() - 1;
            // Other owners.
            for (int i = 1; i < ownerCitizens.size(); i++) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                final View childView = layoutInflater.inflate(R.layout.other_owner_details_layout, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, getResources().getDimensionPixelSize(com.beltelin.aadhaar_ocr.R.dimen._15dp), 0, 0); // left, top, right, bottom
                childView.setLayoutParams(layoutParams);
                binding.ownerParentLayout.addView(childView, binding.ownerParentLayout.getChildCount() - 1);

                LinearLayout ll_scan_qr_wrapper = childView.findViewById(R.id.ll_scan_qr_wrapper);
                ll_scan_qr_wrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activeOwnerView = childView;
                        isDynamic = true;
                        showAadhaarDetectOptions();
                    }
                });

                // layoutMap entries follow the stored owner order and carry each owner's recorded
                // input type.
                layoutMap.put(childView, AadhaarInputType.getStringByEnum(ownerCitizens.get(i).getAadhaarInputType()));
                TextInputEditText aadhaarEditText = childView.findViewById(R.id.aAdharEdittxt);
                TextInputEditText nameEditText = childView.findViewById(R.id.nameEdittxt);
                TextInputEditText fatherOrSpouseNameEditText = childView.findViewById(R.id.fatherNameEdittxt);
                TextInputEditText surnameEditText = childView.findViewById(R.id.surnameEdittxt);
                TextInputEditText dobEditText = childView.findViewById(R.id.dobEdittxt);
                TextInputEditText mobileNumberEditText = childView.findViewById(R.id.numberEdittxt);
                RadioGroup genderRadioGroup = childView.findViewById(R.id.radioGender);

                TextInputLayout aadhaarTextInputLayout = childView.findViewById(R.id.aadhar_widget);
                TextInputLayout nameTextInputLayout = childView.findViewById(R.id.name_widget);
                TextInputLayout surnameTextInputLayout = childView.findViewById(R.id.surname_widget);
                TextInputLayout fatherOrSpouseTextInputLayout = childView.findViewById(R.id.father_or_spouse_widget);
                TextInputLayout mobileNumTextInputLayout = childView.findViewById(R.id.mobile_number_widget);
                TextInputLayout DobTextInputLayout = childView.findViewById(R.id.dob_widget);

                LinearLayout genderRadioLayout = childView.findViewById(R.id.gender_widget);

                // Unlike addOtherOwner, this loop attaches no gender listener and no age watcher
                // to restored owners. selectedGenderDynamic and AGE_KEY are only updated from
                // owners added later.
                dobEditText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(),binding.advertisementMainLayout);
                            DatePickerUtil.datePickerListenerForOwner(AdvertisementActivity.this, dobEditText);
                        } catch (ActivityException e) {
                            AlertDialogUtils.exceptionCustomDialog(AdvertisementActivity.this,e);
                        }
                    }
                });

                String genderName = ownerCitizens.get(i).getGender();
                UiActions.updateRadioButton(genderRadioGroup, 0, genderName);
                genderRadioLayout.setBackground(ContextCompat.getDrawable(AdvertisementActivity.this, R.drawable.green_line_bg));

                aadhaarEditText.addTextChangedListener(new InputTextWatcher(aadhaarEditText, aadhaarTextInputLayout, this));
                nameEditText.addTextChangedListener(new InputTextWatcher(nameEditText, nameTextInputLayout, this));
                surnameEditText.addTextChangedListener(new InputTextWatcher(surnameEditText, surnameTextInputLayout, this));
                fatherOrSpouseNameEditText.addTextChangedListener(new InputTextWatcher(fatherOrSpouseNameEditText, fatherOrSpouseTextInputLayout, this));
                mobileNumberEditText.addTextChangedListener(new InputTextWatcher(mobileNumberEditText, mobileNumTextInputLayout, this));
                dobEditText.addTextChangedListener(new InputTextWatcher(dobEditText, DobTextInputLayout, this));

                //editText value for other owner.
                if (!ownerCitizens.get(i).getAid().isEmpty())
                    aadhaarEditText.setText(ownerCitizens.get(i).getAid());

                if (!ownerCitizens.get(i).getName().isEmpty())
                    nameEditText.setText(ownerCitizens.get(i).getName());

                if (!ownerCitizens.get(i).getFsname().isEmpty())
                    fatherOrSpouseNameEditText.setText(ownerCitizens.get(i).getFsname());

                if (!ownerCitizens.get(i).getSurname().isEmpty())
                    surnameEditText.setText(ownerCitizens.get(i).getSurname());

                if (!ownerCitizens.get(i).getDob().isEmpty())
                    dobEditText.setText(DateUtils.convertEditFieldFormat(ownerCitizens.get(i).getDob()));

                if (!ownerCitizens.get(i).getMobile().isEmpty())
                    mobileNumberEditText.setText(ownerCitizens.get(i).getMobile());
            }
        }catch (Exception e){
            AlertDialogUtils.exceptionCustomDialog(AdvertisementActivity.this,e);
        }
    }


    /**
     * Left empty. Category, asset and street choices arrive as text set by showSpinnerDialog.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void showAadhaarDetectOptions() {
        try {
           // With camera permission the options are shown. Without it, a settings dialog explains
           // the needed permissions and no runtime request is made here.
           if (ActivityCompat.checkSelfPermission(AdvertisementActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                showCameraOptions();
            } else {
                AlertDialogUtils.showSettingsDialog(AdvertisementActivity.this, getResources().getString(R.string.need_permissions), getResources().getString(R.string.camera_storage_permissions));
            }
        }catch (Exception e){
            AlertDialogUtils.exceptionCustomDialog(AdvertisementActivity.this,e);
        }
    }

    @Override
    public void showCameraOptions() {

        // Offers camera capture with request code 100, whose result returns through
        // onActivityResult, or the Aadhaar QR scanner started by ScannerHandler.
        DetectAadhaarActivity.showImagePickerOptions(AdvertisementActivity.this, new DetectAadhaarActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                startActivityForResult(scanHandler.getCameraIntent(), 100);
            }

            @Override
            public void onChooseAadhaarQrCodeScanner() {
                scanHandler.launchAadharScanner();
            }
        });
    }
    @Override
    public void showAadhaarInfo(HashMap<String, String> aadhaarInfo) {

        try {
            // The presenter's parsed Aadhaar fields go to the static form or to activeOwnerView
            // depending on isDynamic. Any failure shows a data-not-found alert.
            scanHandler.processAadhaarDetails(aadhaarInfo, isDynamic,ocrWordsFromDB,layoutMap,binding.staticOwnerForm.scanQrCode.llScanQrWrapper,isDbOcrNameCalled, activeOwnerView);
        } catch (Exception e) {
            try {
                AlertDialogUtils.showAlertOkDialog(AdvertisementActivity.this,
                        AdvertisementActivity.this.getResources().getString(R.string.data_not_found),
                        getString(R.string.ocr_warning),
                        getResources().getDrawable(R.drawable.alert_dialog_info_rounded_corner_bg),
                        getResources().getDrawable(R.drawable.btn_rounded_info),
                        R.drawable.grey_info_icon);
            } catch (ActivityException ex) {
                AlertDialogUtils.exceptionCustomDialog(AdvertisementActivity.this,ex);
            }
        }
    }
    @Override
    public void showImageText(String text) {

    }

        /**
         * Clears error states on the board fields and static owner fields. The static owner's
         * Aadhaar field is not in this list.
         */
        public void  clearAdvErrorMessages(){
            Validation.clearSpinnerSetErrorMessage(binding.categorySpinner);
            Validation.clearSpinnerSetErrorMessage(binding.assetTypeSpinner);
            Validation.clearSpinnerSetErrorMessage(binding.streetNameSpinner);
            Validation.clearTextInputEditTextErrorMessage(binding.latitudeEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.longitudeEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.nameEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.surnameEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.fatherNameEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.numberEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.dobEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.advertismentnameEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.boardlocationEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.boardsizeEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.gpsanctionEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.insuredAmountEditTxt);
        }
}
