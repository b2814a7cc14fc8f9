/*
 * Runs a trade-license survey form. A new survey starts empty or is prefilled from a pending
 * locked property, while an edited one is loaded from the database off the UI thread. The form
 * holds one fixed owner sub-form, and the surveyor can inflate extra owner sub-forms; these are
 * tracked by ownersCount and by layoutMap, which maps each owner to how its ID details were
 * entered. ScannerHandler is built at the end of onCreate and turns camera, QR and image-pick
 * results back into owner fields for the fixed form or for the extra owner last tapped. On Next,
 * every field is copied into TradeLicenseSharedPreference, validated, and the summary screen
 * ViewTradeLicenseDataActivity is opened.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.tradelicense;

import static com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper.navigateToCapturePropertyImageIntent;
import static com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper.saveImageToPrefernce;
import static com.beltelin.panchayatseva.survey.sambala.constants.Constants.MALE;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.TRADE_IMAGE;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.AADHAR_NUMBER_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.ADDRESS_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.AGE_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.FATHER_NAME_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.GENDER_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_TRADELICENSE;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.IS_TRADE_LICENSE_EDIT_PAGE;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.MOBILE_NUMBER_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.NAME_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.OWNERS_LIST;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.SURNAME_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.SURVEY_EDIT_START_TIME;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.SURVEY_PENDING_KEY;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.SURVEY_START_TIME;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.TRADELICENSE_PROPERTY_UNLOCK_ID;
import static com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseSharedPreference.Key.TRADE_STREET_NAME_KEY;
import static com.beltelin.panchayatseva.survey.sambala.utils.DatePickerUtil.datePickerListenerForOwner;
import static com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities.hideVirtualKeyboard;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.ADHAAR_INPUT_LIST;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.ADHAAR_NUMBER_LIST;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.AGE_LIST;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.DOB_LIST;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.FATHER_NAME_LIST;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.GENDER_LIST;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.MOBILE_NUMBER_LIST;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.NAMES_LIST;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.SURNAMES_LIST;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.IS_PROPERTY_IMAGE_CAPTURED;
import static com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.STREET_NAME_KEY;
import static com.beltelin.panchayatseva.survey.sambala.utils.Validation.clearSpinnerSetErrorMessage;
import static com.beltelin.panchayatseva.survey.sambala.utils.Validation.clearTextInputEditTextErrorMessage;

import android.Manifest;
import android.content.Context;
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
import android.widget.AdapterView;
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
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityTradeLicenseBinding;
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
import com.beltelin.panchayatseva.survey.sambala.model.dao.ocrWord.OcrWord;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeCategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeLicense;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.OwnerDetailsDataPreparation;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.UiActions;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts as the click listener for every tappable field and button, and as the view side of the
 * detect-Aadhaar contract, so DetectAadhaarPresenter reports scan results back through
 * showAadhaarInfo and showImageText.
 */
public class TradeLicenseActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, DetectAadhaarContract.View {

    private static final String TAG = "TradeLicense Form";
    /**
     * Starts as an empty list and is replaced by the database result when the background read in
     * getOCrWords finishes. It is handed to the scanner handler each time ID details arrive, so a
     * scan that arrives before the read ends gets the empty list.
     */
    List<OcrWord> ocrWordsFromDB;
    /**
     * Filled only in edit mode from the stored license's owners JSON. Index 0 fills the fixed
     * owner form, and each later index gets its own inflated sub-form.
     */
    List<Citizen> ownerCitizens;
    /**
     * Becomes true once the trade-type dialog is opened or a locked property supplies the
     * category. checkForSelection blocks a new survey from being submitted while it is false, but
     * edit mode skips that check.
     */
    boolean tradeCategoryGreen = false;
    /**
     * Set when the maps screen is launched from the location widget, and passed to
     * handleLocationLayout on every resume so the location block can react to returning from the
     * map.
     */
    boolean is_location_called = false;
    boolean motorGreen = false;
    boolean gender_green = false;
    String previousOcrScanType = null;
    /**
     * Holds the checked radio id of the fixed owner's gender group, or -1 while nothing is
     * checked, and is passed to form validation.
     */
    int selectedRadioGenderId = -1;
    /**
     * Holds the checked radio id of whichever extra-owner gender group changed most recently.
     * There is one value for all extra owners, not one per owner.
     */
    int selectedGenderDynamic = -1;
    ArrayList<String> streetNamesList = new ArrayList<>();
    TradeLicenseSharedPreference tradeLicensePref;
    PendingPropertiesSharedPreference pendingPropPref;
    String recentAadhaarScanMethod = null;
    /**
     * True when the pending scan targets an inflated extra owner (activeOwnerView), and false for
     * the fixed owner form. It is read when the scan or OCR results come back.
     */
    boolean isDynamic = false;
    ActivityTradeLicenseBinding binding;
    OcrWordSharedPreference ocrWordSharedPreference;
    private ImageView gpsMapIcon;
    private TextView gpsText;
    private Boolean isDbOcrNameCalled = false, isDbOcrSurNameCalled = false;
    PreferenceHelper preferenceHelper;
    private DetectAadhaarContract.Presenter presenter;
    /**
     * Static, so the value is shared by every instance of this activity. It is set from the
     * launching intent in edit mode and forwarded to the summary screen by submitForm.
     */
    private static String tradeLicenseId;
    private RadioButton genderType;
    private AppDatabase mDb;
    DashboardPreference dashboardPrefs;
    /**
     * Set when a locked property brings its own image. ScannerHandler receives this boolean by
     * value when it is built, so later changes here are not seen by the handler.
     */
    private boolean TRADE_LICENSE_TAKEN_PHOTO = false;
    private ScannerHandler scanHandler;

    /**
     * Passed to TradeLicenseFormValidation on every validation pass.
     */
    private final List<String> aadhaarNumbersList = new ArrayList<>();


    /**
     * Counts only the extra owner sub-forms, not the fixed first owner. It goes up by one in
     * addOtherOwner, is set to owners-minus-one in edit mode, and is replaced after a deletion
     * dialog reports a new count.
     */
    private int ownersCount = 0;
    /**
     * Shared by all extra-owner date-of-birth watchers. It keeps the age computed from the last
     * non-empty date entered in any of them, and is 0 until the first one.
     */
    int presentAge;
    /**
     * Must be true both to add another owner and to submit. It is set from a locked property's
     * image, from the edited record's image, or from the image-captured preference after an
     * activity result.
     */
    boolean isPropertyTakenPhoto = false;
    /**
     * The extra owner sub-form whose scan area was tapped last. When isDynamic is true, scan
     * results are written into this view.
     */
    private View activeOwnerView;


    /**
     * A LinkedHashMap, so owners are iterated in the order they were registered. The key is the
     * fixed owner's scan wrapper or an extra owner's whole inflated view, and the value is the
     * label for how that owner's ID was entered, for example the manual string.
     */
    private final Map<View, String> layoutMap = new LinkedHashMap<>();

    /**
     * Order matters here. The database, date library, OCR library, presenter and preference
     * singletons are all set up before any view is wired. setupViewOnActions also runs before the
     * edit or new branch, so values filled in later trigger the watchers it registers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTradeLicenseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            mDb = AppDatabase.getInstance();
            // Loads the time-zone data for the ThreeTen backport before any date utility in this
            // screen runs.
            AndroidThreeTen.init(this);
            AadhaarOcrLibraryApplication.init(this);
            // The activity is passed as both context and contract view, so parsed ID details come
            // back through showAadhaarInfo.
            presenter = new DetectAadhaarPresenter(this, this);
            tradeLicensePref = TradeLicenseSharedPreference.getInstance();
            pendingPropPref = PendingPropertiesSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            ocrWordSharedPreference = OcrWordSharedPreference.getInstance();
            dashboardPrefs = DashboardPreference.getInstance();
            gpsMapIcon = findViewById(R.id.gps_map_icon);
            gpsText = findViewById(R.id.gps_enable_text);

            // The street picker dialog opened from the street field reads this same list.
            UiActions.sortStreetNames(streetNamesList);
            // Starts the OCR word read early so the words are more likely to be loaded before the
            // first scan result needs them.
            getOCrWords();
            setupViewOnActions();

            actionBar.setTitle(this.getResources().getString(R.string.title_trade_license));
            // Edit mode is decided by a flag in the trade-license preferences rather than by the
            // intent. Only the record id comes from the intent.
            if (tradeLicensePref.getBoolean(IS_TRADE_LICENSE_EDIT_PAGE)) {
                Intent intent = getIntent();
                tradeLicenseId = intent.getStringExtra(Constants.TRADE_LICENSE_ID);
                // Returns at once. The record is read on a background thread, and the form is
                // filled later on the UI thread by setupEditView.
                getTradeLicenseData(tradeLicenseId);
                // In edit mode the trade-type field also gets an input watcher tied to its widget,
                // on top of the listeners setupViewOnActions added.
                binding.tradetypeSpinner.addTextChangedListener(new InputTextWatcher(binding.tradetypeSpinner, binding.tradeTypeWidget, this));
            } else {
                String itemName = PanchayatSevaApplication.getApp().getResources().getString(R.string.manual);
                // For a new survey, the fixed owner is registered first as manually entered, so
                // layoutMap starts with one entry before any extra owner is added.
                onLayoutClick( binding.staticOwnerForm.scanQrCode.llScanQrWrapper, itemName);
                setupView();
            }

            // Built after the branch above, so at this point activeOwnerView is still null and
            // isDynamic is false. Later calls into the handler pass the current values of both
            // again as arguments.
            scanHandler = new ScannerHandler(this, activeOwnerView, isDynamic, presenter, binding.staticOwnerForm.aAdharEdittxt, binding.staticOwnerForm.nameEdittxt, binding.staticOwnerForm.surnameEdittxt, binding.staticOwnerForm.fatherNameEdittxt, binding.staticOwnerForm.radioGender, binding.staticOwnerForm.genderWidget, binding.staticOwnerForm.dobEdittxt, ocrWordSharedPreference, TRADE_IMAGE, TRADE_LICENSE_TAKEN_PHOTO, this, binding.captureImage, binding.staticOwnerForm);

        } catch (ActivityException e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }


    }


    /**
     * Records the entry-method label for one owner key. put replaces any earlier label for the
     * same view, so a key is never duplicated.
     */
    private void onLayoutClick(View viewId , String newValue) {
        if (layoutMap.containsKey(viewId)){
            layoutMap.put(viewId, newValue);
        }else{
            layoutMap.put(viewId,  newValue);
        }
    }
    /**
     * Removes the owner key and shows the removed-owner toast only when the key exists. An unknown
     * view is ignored silently.
     */
    private void removeKeyFromLayoutMap(View viewId) {
        if (layoutMap.containsKey(viewId)) {
            layoutMap.remove(viewId);
            Toast.makeText(this, R.string.owner_removed_text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prepares a brand-new survey. It marks the survey pending, stamps the start time, defaults
     * the gender and selects the first trade category. When the screen was opened from a locked
     * property, it copies name, street, coordinates, category and image from the pending-property
     * preferences and marks those widgets green.
     */
    private void setupView() throws ActivityException {
        try {
            tradeLicensePref.put(SURVEY_PENDING_KEY, true);
            tradeLicensePref.put(SURVEY_START_TIME, PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));
            tradeLicensePref.put(GENDER_KEY, GenderType.MALE.name());
            // Index 0 of the category values is the default, so the type field is never blank for
            // a new survey.
            binding.tradetypeSpinner.setText(TradeCategoryType.getValues()[0]);
            if (tradeLicensePref.getBoolean(IS_FROM_LOCKED_PROPERTY_TRADELICENSE)) {
                binding.tradetitleLabel.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.NAME));
                binding.tradeAddressEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.STREET));
                binding.streetNameSpinner.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.STREET));
                binding.tradeLatitudeEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.LATITUDE));
                binding.tradeLongitudeEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.LONGITUDE));

                // The coordinates came from the pending property, so the location block is shown
                // as already captured without visiting the map.
                gpsMapIcon.setImageResource(R.drawable.location_ticked);
                gpsText.setText(R.string.geo_location_captured);
                binding.tradetypeSpinner.setText(TradeCategoryType.getStringByEnum(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.PENDING_TRADE_CATEGORY_TYPE_KEY)));

                // The category was supplied by the pending property, so checkForSelection passes
                // without the dialog being opened.
                tradeCategoryGreen = true;

                binding.tradeTypeWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                binding.streetNameWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                binding.tradeLatitudeWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                binding.tradeLongitudeWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));

                // A null result means no stored image. In that case isPropertyTakenPhoto stays
                // false, and Next and add-owner stay blocked until a photo is taken.
                byte[] imageByteArray = PanchayatSevaUtilities.decodeBase64Image(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.PENDING_PROPERTY_IMAGE));
                if (imageByteArray != null) {
                    binding.captureImage.imageView.setImageBitmap(ImageUtility.byteArrayToBitmap(imageByteArray));
                    // Re-encodes the decoded bytes with Base64.DEFAULT and stores them as the
                    // property image in the general preferences.
                    String encodedImage = Base64.encodeToString(imageByteArray, Base64.DEFAULT);
                    PreferenceHelper.getInstance().put(PreferenceHelper.Key.PROPERTY_IMAGE, encodedImage);
                    TRADE_LICENSE_TAKEN_PHOTO = true;
                    isPropertyTakenPhoto = true;
                } else {
                    isPropertyTakenPhoto = false;
                }
            }

            binding.staticOwnerForm.marriedStatusLayout.setVisibility(View.GONE);
            tradeLicensePref.put(GENDER_KEY, MALE);
            // Clears error messages on the trade fields and the fixed owner fields after the
            // defaults are set.
            clearTRLErrorMessages();
        } catch (ActivityException e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        tradeLicensePref = TradeLicenseSharedPreference.getInstance();

        ActivityHelper.handleLocationLayout(this, tradeLicensePref.getBoolean(IS_FROM_LOCKED_PROPERTY_TRADELICENSE), tradeLicensePref.getBoolean(IS_TRADE_LICENSE_EDIT_PAGE), gpsMapIcon, gpsText, binding.tradeLatitudeEdittxt, binding.tradeLongitudeEdittxt, is_location_called);


    }

    /**
     * Copies every visible value into tradeLicensePref. The fixed owner's fields are written
     * first, but captureOwnersDetails at the end overwrites those same keys with comma-joined
     * values for all owners, so the final keys hold every owner. It runs from Next, from
     * validation and from submitForm, so it may run several times per tap.
     */
    public void captureFormData() throws ActivityException {
        try {

            // The ID number is stored untrimmed, while the name, surname, father name and mobile
            // values below are trimmed.
            tradeLicensePref.put(AADHAR_NUMBER_KEY, binding.staticOwnerForm.aAdharEdittxt.getText().toString());
            tradeLicensePref.put(NAME_KEY, binding.staticOwnerForm.nameEdittxt.getText().toString().trim());
            tradeLicensePref.put(SURNAME_KEY, binding.staticOwnerForm.surnameEdittxt.getText().toString().trim());
            tradeLicensePref.put(FATHER_NAME_KEY, binding.staticOwnerForm.fatherNameEdittxt.getText().toString().trim());
            tradeLicensePref.put(MOBILE_NUMBER_KEY, binding.staticOwnerForm.numberEdittxt.getText().toString().trim());
            tradeLicensePref.put(TradeLicenseSharedPreference.Key.DATEOFBIRTH_KEY, binding.staticOwnerForm.dobEdittxt.getText().toString());

            selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
            // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById then
            // yields null. In that case the switch below is skipped and GENDER_KEY keeps its
            // earlier value.
            genderType = findViewById(selectedRadioGenderId);
            binding.staticOwnerForm.genderErrorMsg.setVisibility(View.GONE);

            if (genderType != null) {
                switch (genderType.getId()) {
                    case R.id.radioMale:
                        tradeLicensePref.put(GENDER_KEY, GenderType.MALE.name());
                        binding.staticOwnerForm.genderWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));

                        break;
                    case R.id.radioFemale:
                        tradeLicensePref.put(GENDER_KEY, GenderType.FEMALE.name());


                        break;
                    case R.id.radioOthers:
                        tradeLicensePref.put(GENDER_KEY, GenderType.OTHER.name());

                        break;
                }
            }

            // Clears the pending flag once a full capture has been done.
            tradeLicensePref.put(SURVEY_PENDING_KEY, false);
            tradeLicensePref.put(TradeLicenseSharedPreference.Key.TRADE_NAME_KEY, binding.tradetitleLabel.getText().toString().trim());
            tradeLicensePref.put(TradeLicenseSharedPreference.Key.LICENSE_NUMBER_KEY, binding.licenseNoEdittxt.getText().toString().trim());
            // Stores the enum name looked up from the displayed category text, not the display
            // text itself.
            tradeLicensePref.put(TradeLicenseSharedPreference.Key.TRADE_CATEGORY_KEY, TradeCategoryType.getEnumByString(binding.tradetypeSpinner.getText().toString()));
            tradeLicensePref.put(TradeLicenseSharedPreference.Key.ANNUAL_TURNOVER_KEY, binding.turnoverEditTxt.getText().toString().trim());
            tradeLicensePref.put(TradeLicenseSharedPreference.Key.TRADE_MOTOR_CAPACITY, binding.motorCapacitySpinner.getText().toString());
            tradeLicensePref.put(TradeLicenseSharedPreference.Key.LATITUDE_KEY, binding.tradeLatitudeEdittxt.getText().toString());
            tradeLicensePref.put(TradeLicenseSharedPreference.Key.LONGITUDE_KEY, binding.tradeLongitudeEdittxt.getText().toString());

            tradeLicensePref.put(TRADE_STREET_NAME_KEY, binding.streetNameSpinner.getText().toString());
            // Compares the picked street with the others string, ignoring case. For others, the
            // address comes from the free-text field and is also saved as the street name in the
            // general preferences. For any listed street, that street becomes the address, is
            // mirrored into the free-text field, and the general street name is cleared.
            if (tradeLicensePref.getString(TradeLicenseSharedPreference.Key.TRADE_STREET_NAME_KEY).equalsIgnoreCase(getString(R.string.others))) {
                tradeLicensePref.put(ADDRESS_KEY, Objects.requireNonNull(binding.tradeAddressEdittxt.getText()).toString().trim());
                preferenceHelper.put(STREET_NAME_KEY, binding.tradeAddressEdittxt.getText().toString().trim());
            } else {
                tradeLicensePref.put(ADDRESS_KEY, binding.streetNameSpinner.getText().toString().trim());
                binding.tradeAddressEdittxt.setText(binding.streetNameSpinner.getText().toString().trim());
                preferenceHelper.put(STREET_NAME_KEY, "");
            }
            // Must stay last, because it replaces the single-owner values written above with
            // joined values for all owners.
            captureOwnersDetails();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }

    }

    @Override
    public void onHomeBackPress() {
        // Avoids showing the confirm dialog on an activity that is already closing. A failure to
        // show it is rethrown as an unchecked exception.
        if (!isFinishing() && !isDestroyed()) {
            try {

                AlertDialogUtils.showAlertOnClickBack(this);

            } catch (ActivityException e) {
                throw new RuntimeException(e);
            }
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the confirm dialog replaces the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Wires the shared click listener, the field watchers, the gender listener, the date picker
     * and the street watcher for the fixed owner and the trade fields. It runs in both modes
     * before any values are filled, so edit-mode fills trigger these watchers.
     */
    private void setupViewOnActions() throws ActivityException {
        try {

            binding.staticOwnerForm.marriedStatusLayout.setVisibility(View.GONE);

            // Every control here uses this activity as its click listener, and onClick dispatches
            // on the view id.
            binding.captureImage.captureImage.setOnClickListener(this);
            binding.locationEnableWidget.setOnClickListener(this);
            binding.tradetypeSpinner.setOnClickListener(this);
            binding.addOtherOwnerBtn.setOnClickListener(this);
            binding.tradeNextBtn.setOnClickListener(this);
            binding.staticOwnerForm.genderWidget.setOnClickListener(this);
            binding.streetNameSpinner.setOnClickListener(this);
            binding.captureImage.cameraIcon.setOnClickListener(this);
            binding.motorCapacitySpinner.setOnClickListener(this);


            PanchayatSevaUtilities.aAdharNumberChanged(binding.staticOwnerForm.aAdharEdittxt);
            PanchayatSevaUtilities.mobileNumTextChanged(binding.staticOwnerForm.numberEdittxt, binding.staticOwnerForm.mobileNumberWidget);

            // Each InputTextWatcher pairs an edit field with the layout widget that shows its
            // state.
            binding.staticOwnerForm.aAdharEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.aAdharEdittxt, binding.staticOwnerForm.aadharWidget, this));
            binding.staticOwnerForm.nameEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.nameEdittxt, binding.staticOwnerForm.nameWidget, this));
            binding.staticOwnerForm.surnameEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.surnameEdittxt, binding.staticOwnerForm.surnameWidget, this));
            binding.staticOwnerForm.fatherNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.fatherNameEdittxt, binding.staticOwnerForm.fatherOrSpouseWidget, this));
            binding.staticOwnerForm.numberEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.numberEdittxt, binding.staticOwnerForm.mobileNumberWidget, this));
            binding.staticOwnerForm.dobEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.dobEdittxt, binding.staticOwnerForm.dobWidget, this));
            binding.tradetitleLabel.addTextChangedListener(new InputTextWatcher(binding.tradetitleLabel, binding.tradeNameWidget, this));
            binding.tradeAddressEdittxt.addTextChangedListener(new InputTextWatcher(binding.tradeAddressEdittxt, binding.tradeStreetWidget, this));
            binding.licenseNoEdittxt.addTextChangedListener(new InputTextWatcher(binding.licenseNoEdittxt, binding.tradeGpsactionIdWidget, this));
            binding.turnoverEditTxt.addTextChangedListener(new InputTextWatcher(binding.turnoverEditTxt, binding.tradeAnnualTurnoverWidget, this));


            // Any change turns the gender block green and hides its error. The -1 guard skips the
            // switch when the group has been cleared, so GENDER_KEY is only written for a real
            // selection.
            binding.staticOwnerForm.radioGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // This will get the radiobutton that has changed in its check state
                    int selectedRadioButtonId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                    genderType = findViewById(selectedRadioButtonId);
                    binding.staticOwnerForm.genderWidget.setBackground(ContextCompat.getDrawable(TradeLicenseActivity.this, R.drawable.green_line_bg));
                    binding.staticOwnerForm.genderErrorMsg.setVisibility(View.GONE);

                    if (selectedRadioButtonId != -1) {
                        switch (genderType.getId()) {
                            case R.id.radioMale:
                                tradeLicensePref.put(GENDER_KEY, GenderType.MALE.name());
                                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                                binding.staticOwnerForm.genderWidget.setBackground(ContextCompat.getDrawable(TradeLicenseActivity.this, R.drawable.green_line_bg));
                                break;
                            case R.id.radioFemale:
                                tradeLicensePref.put(GENDER_KEY, GenderType.FEMALE.name());
                                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();

                                break;
                            case R.id.radioOthers:
                                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                                tradeLicensePref.put(GENDER_KEY, GenderType.OTHER.name());

                                break;
                        }
                    }
                }
            });


            // Hides the keyboard first so the date picker is not covered, then lets the picker
            // write the chosen date into the DOB field.
            binding.staticOwnerForm.dobEdittxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        hideVirtualKeyboard(getApplicationContext(), binding.tradeLicenseMainLayout);
                        datePickerListenerForOwner(TradeLicenseActivity.this, binding.staticOwnerForm.dobEdittxt);
                    } catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(TradeLicenseActivity.this, e);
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

                // Recomputes the age on every non-empty DOB change and stores it under AGE_KEY. A
                // cleared field leaves the earlier age in place. A parsing failure from getAge is
                // only printed.
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (!Objects.requireNonNull(binding.staticOwnerForm.dobEdittxt.getText()).toString().isEmpty()) {
                            int presentAge = DatePickerUtil.getAge(s.toString());
                            tradeLicensePref.put(AGE_KEY, String.valueOf(presentAge));
                            binding.staticOwnerForm.dobWidget.setError("");

                        }
                    } catch (ActivityException e) {
                        e.printStackTrace();
                    }
                }
            });


            // Choosing others shows the free-text address field and empties it for typing. Any
            // other street hides that field and copies the street name into it, so the address
            // field always has a value to read.
            binding.streetNameSpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().equalsIgnoreCase(getString(R.string.others))) {
                        binding.tradeStreetWidget.setVisibility(View.VISIBLE);
                        binding.tradeAddressEdittxt.setText("");
                    } else {
                        binding.tradeStreetWidget.setVisibility(View.GONE);
                        binding.tradeAddressEdittxt.setText(binding.streetNameSpinner.getText().toString());
                    }
                }
            });
            clearTRLErrorMessages();


        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);

        }

    }


    /**
     * Dispatches every registered control by id. An ActivityException from any branch ends in the
     * exception dialog.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.capture_image:
                case R.id.camera_icon:
                    // The image block and the camera icon both open the property photo capture
                    // with request code 999, and the result returns through onActivityResult.
                    navigateToCapturePropertyImageIntent(this, 999);
                    break;
                case R.id.addOtherOwnerBtn:
                    // checkValidation captures the form first, so a tap here also saves the
                    // current values. The new owner sub-form is added only when validation passes
                    // and a property photo exists.
                    boolean isPropertyAndOwnerDetailsFilled = checkValidation() && isPropertyTakenPhoto;
                    if (isPropertyAndOwnerDetailsFilled) {
                        addOtherOwner();
                    } else {
                        PanchayatSevaUtilities.showToast(getResources().getString(R.string.fill_property_and_owner_details));
                    }
                    break;
                case R.id.tradetypeSpinner:
                    hideVirtualKeyboard(getApplicationContext(), binding.tradeLicenseMainLayout);
                    // Trade type spinner
                    PanchayatSevaUtilities.showSearchableDialog(TradeCategoryType.getValues(), binding.tradetypeSpinner, binding.tradeTypeWidget, getResources().getString(R.string.typeOfTrade), this);

                    // The flag is set as soon as the dialog is opened, whether or not a category
                    // is then picked.
                    tradeCategoryGreen = true;
                    break;
                case R.id.tradeNextBtn:
                    hideVirtualKeyboard(getApplicationContext(), binding.tradeLicenseMainLayout);
                    // The form is captured here, again inside checkValidation, and once more
                    // inside submitForm. Edit mode skips checkForSelection, while a new survey
                    // also needs tradeCategoryGreen to be true.
                    captureFormData();

                    if (checkValidation() && isPropertyTakenPhoto) {
                        if (tradeLicensePref.getBoolean(IS_TRADE_LICENSE_EDIT_PAGE)) {
                            submitForm();
                        } else {
                            // Pre-Condition check
                            if (checkForSelection()) {
                                submitForm();

                            }
                        }

                    }

                    break;

                case R.id.location_enable_widget:
                    Intent intent = new Intent(this, MapsActivity.class);
                    // The flag is set before launch so that onResume, which runs on return from
                    // the map, handles the location block as coming back from the map.
                    is_location_called = true;
                    startActivity(intent);

                    break;
                case R.id.streetNameSpinner:
                    hideVirtualKeyboard(this, binding.tradeLicenseMainLayout);
                    PanchayatSevaUtilities.showSpinnerDialog(v, streetNamesList, binding.streetNameSpinner, binding.streetNameWidget, getResources().getString(R.string.street), this);
                    break;
                case R.id.radioMale:
                    binding.staticOwnerForm.genderWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                    gender_green = true;
                    break;
                case R.id.motor_capacity_Spinner:
                    hideVirtualKeyboard(this, binding.tradeLicenseMainLayout);
                    // The motor capacity choices come from the horse_power_values array resource.
                    PanchayatSevaUtilities.showSpinnerDialog(v, getResources().getStringArray(R.array.horse_power_values), binding.motorCapacitySpinner, binding.motorCapacityWidget, getResources().getString(R.string.horse_power_hp), this);
                    motorGreen = true;
                    break;
            }
        } catch (ActivityException e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }


    /**
     * Inflates one extra owner sub-form, registers it in layoutMap as manually entered, and wires
     * its own scan, DOB and gender listeners. ownersCount is incremented first, so the capture and
     * deletion code see the new count.
     */
    public void addOtherOwner() throws ActivityException {

        ownersCount++;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View childView = inflater.inflate(R.layout.other_owner_details_layout, null);

        layoutMap.put(childView, PanchayatSevaApplication.getApp().getResources().getString(R.string.manual));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, getResources().getDimensionPixelSize(com.beltelin.aadhaar_ocr.R.dimen._15dp), 0, 0);
        childView.setLayoutParams(params);

        // Inserts at getChildCount() - 1, so the new form goes just above the current last child.
        // For example, with three children it is placed at index 2 and the former last child stays
        // at the bottom.
        binding.parentOwnerLayout.addView(childView, binding.parentOwnerLayout.getChildCount() - 1);
        LinearLayout llScanQrWrapper = childView.findViewById(R.id.ll_scan_qr_wrapper);
        // Tapping this form's scan area makes it the active owner and sets isDynamic, so the
        // coming scan result fills this sub-form instead of the fixed one.
        llScanQrWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activeOwnerView = childView;
                isDynamic = true;
                Toast.makeText(TradeLicenseActivity.this, "" + isDynamic, Toast.LENGTH_LONG);
                showAadhaarDetectOptions();
            }
        });
        TextInputEditText childViewAadhaarEditText = childView.findViewById(R.id.aAdharEdittxt);
        TextInputEditText childViewNameEditText = childView.findViewById(R.id.nameEdittxt);
        TextInputEditText childViewSurnamaeEditText = childView.findViewById(R.id.surnameEdittxt);
        TextInputEditText childViewFatherNameEditText = childView.findViewById(R.id.fatherNameEdittxt);
        TextInputEditText childViewNumberEditText = childView.findViewById(R.id.numberEdittxt);
        TextInputEditText childDob = childView.findViewById(R.id.dobEdittxt);
        LinearLayout childViewGenderRadioLayout = childView.findViewById(R.id.gender_widget);
        RadioGroup childViewGenderRadioGroup = childView.findViewById(R.id.radioGender);

        TextInputLayout childViewDobLayout = childView.findViewById(R.id.dob_widget);

        TextInputLayout childViewAadhaarLayout = childView.findViewById(R.id.aadhar_widget);
        TextInputLayout childViewNameLayout = childView.findViewById(R.id.name_widget);
        TextInputLayout childViewSurnameLayout = childView.findViewById(R.id.surname_widget);
        TextInputLayout childViewFatherLayout = childView.findViewById(R.id.father_or_spouse_widget);
        TextInputLayout childViewMobileLayout = childView.findViewById(R.id.mobile_number_widget);
        TextInputLayout childDobLayout = childView.findViewById(R.id.dob_widget);


        childViewAadhaarEditText.addTextChangedListener(new InputTextWatcher(childViewAadhaarEditText, childViewAadhaarLayout, this));
        childViewNameEditText.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.nameEdittxt, childViewNameLayout, this));
        childViewSurnamaeEditText.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.surnameEdittxt, childViewSurnameLayout, this));
        childViewFatherNameEditText.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.fatherNameEdittxt, childViewFatherLayout, this));
        childViewNumberEditText.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.numberEdittxt, childViewMobileLayout, this));
        childDob.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.dobEdittxt, childDobLayout, this));

        PanchayatSevaUtilities.aAdharNumberChanged(childViewAadhaarEditText);
        PanchayatSevaUtilities.mobileNumTextChanged(childViewNumberEditText, childViewMobileLayout);

        // The date picker writes into this sub-form's own DOB field, not the fixed owner's.
        childDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    hideVirtualKeyboard(getApplicationContext(), binding.tradeLicenseMainLayout);
                    datePickerListenerForOwner(TradeLicenseActivity.this, childDob);
                } catch (ActivityException e) {
                    AlertDialogUtils.exceptionCustomDialog(TradeLicenseActivity.this, e);
                }
            }
        });

        childDob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Writes the age into the shared presentAge field and then always stores it under
            // AGE_KEY, even for an empty date. For example, clearing the field before any date was
            // chosen stores "0". captureOwnersDetails later replaces AGE_KEY with the joined ages.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (!Objects.requireNonNull(childDob.getText()).toString().isEmpty()) {
                        presentAge = DatePickerUtil.getAge(s.toString());
                        childViewDobLayout.setError("");
                    }
                } catch (ActivityException e) {
                    e.printStackTrace();
                }
                tradeLicensePref.put(AGE_KEY, String.valueOf(presentAge));
            }
        });


        // Records this group's checked id as the dynamic gender id and hides this sub-form's own
        // gender error. GENDER_KEY keeps only the latest change and is later replaced by the
        // joined gender list.
        childViewGenderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectedGenderDynamic = childViewGenderRadioGroup.getCheckedRadioButtonId();
                genderType = findViewById(selectedGenderDynamic);
                gender_green = true;
                TextView childViewGenderError = childView.findViewById(R.id.genderErrorDynamicMsg);
                childViewGenderError.setVisibility(View.GONE);
                if (genderType != null) {
                    switch (genderType.getId()) {
                        case R.id.radioFemale:
                            tradeLicensePref.put(GENDER_KEY, GenderType.FEMALE.name());
                            break;
                        case R.id.radioMale:
                            tradeLicensePref.put(GENDER_KEY, GenderType.MALE.name());
                            break;
                        case R.id.radioOthers:
                            tradeLicensePref.put(GENDER_KEY, GenderType.OTHER.name());
                            break;
                    }
                }
                childViewGenderRadioLayout.setBackground(ContextCompat.getDrawable(TradeLicenseActivity.this, R.drawable.green_line_bg));

            }
        });
        // Clears error messages on the new sub-form's fields so it starts without errors.
        clearTextInputEditTextErrorMessage(childViewAadhaarEditText);
        clearTextInputEditTextErrorMessage(childViewNameEditText);
        clearTextInputEditTextErrorMessage(childViewSurnamaeEditText);
        clearTextInputEditTextErrorMessage(childViewFatherNameEditText);
        clearTextInputEditTextErrorMessage(childViewNumberEditText);
        clearTextInputEditTextErrorMessage(childDob);


    }

    /**
     * OwnerDetailsUtil walks parentOwnerLayout using ownersCount and layoutMap to fill the shared
     * owner lists in PreferenceHelper. Each list is then joined into one preference value. For
     * example, two owners named A and B give "A, B" under NAME_KEY. Failures are rethrown
     * unchecked and reach the catch in captureFormData.
     */
    public void captureOwnersDetails() {

        try {
            OwnerDetailsUtil.captureOwnerDetails(binding.parentOwnerLayout, ownersCount, layoutMap, false, false);

            // The entry-type list is joined with a bare comma, while every other list below uses
            // comma plus space, so anything that splits these values must use the matching
            // separator.
            tradeLicensePref.put(TradeLicenseSharedPreference.Key.AADHAAR_INPUT_TYPE_KEY, TextUtils.join(",", ADHAAR_INPUT_LIST));
            tradeLicensePref.put(AADHAR_NUMBER_KEY, TextUtils.join(", ", ADHAAR_NUMBER_LIST));
            tradeLicensePref.put(NAME_KEY, TextUtils.join(", ", NAMES_LIST));
            tradeLicensePref.put(SURNAME_KEY, TextUtils.join(", ", SURNAMES_LIST));
            tradeLicensePref.put(FATHER_NAME_KEY, TextUtils.join(", ", FATHER_NAME_LIST));
            tradeLicensePref.put(MOBILE_NUMBER_KEY, TextUtils.join(", ", MOBILE_NUMBER_LIST));
            tradeLicensePref.put(TradeLicenseSharedPreference.Key.DATEOFBIRTH_KEY, TextUtils.join(", ", DOB_LIST));
            tradeLicensePref.put(AGE_KEY, TextUtils.join(", ", AGE_LIST));
            tradeLicensePref.put(GENDER_KEY, TextUtils.join(", ", GENDER_LIST));
            // The owners JSON is built from the same count, so it must run after the lists above
            // have been filled.
            String ownersListJson = OwnerDetailsDataPreparation.prepareListWithOwnerData(ownersCount, false, false);
            tradeLicensePref.put(OWNERS_LIST, ownersListJson);
        } catch (ActivityException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * The AtomicInteger serves as a mutable counter the anonymous callback can read. The deletion
     * dialog may change it, and ownersCount is updated only when the dialog calls the callback.
     */
    public void onDelete(View view) {
        try {
            AtomicInteger winnersCount = new AtomicInteger(ownersCount);
            AlertDialogUtils.showOwnerDeletionCustomOkDialog(this, view, binding.parentOwnerLayout, layoutMap, winnersCount, new OwnerDeletionCallback() {
                @Override
                public void updateOwnersCountAfterDeletion() {
                    ownersCount = winnersCount.get();
                }
            });
        } catch (ActivityException e) {
            String errorMessage = e.getMessage();

            // Deletion failures are only logged, with a fallback text when the exception has no
            // message.
            Log.i(TAG, errorMessage != null ? errorMessage : "An unexpected error occurred", e);
        }
    }

    /**
     * Every result, whether property photo, camera or scanner, goes through the handler with the
     * current isDynamic and activeOwnerView. The photo flag is OR-ed, so once a property photo is
     * recorded it stays true for this activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            scanHandler.handleActivityResult(requestCode, resultCode, data, isDynamic, activeOwnerView, binding.staticOwnerForm.scanQrCode.llScanQrWrapper, layoutMap);
            isPropertyTakenPhoto = isPropertyTakenPhoto || PreferenceHelper.getInstance().getBoolean(IS_PROPERTY_IMAGE_CAPTURED);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }


    /**
     * Blocks submission of a new survey until a trade category has been chosen, showing the
     * validation toast.
     */
    public boolean checkForSelection() throws ActivityException {
        if (tradeCategoryGreen) {
            return true;
        } else {
            PanchayatSevaUtilities.showToast(getResources().getString(R.string.validation_alert));
            return false;
        }
    }


    /**
     * Captures the form before validating, so a validation pass also stores all current values.
     * Any exception shows the dialog and counts as failed validation.
     */
    private boolean checkValidation() throws ActivityException {
        try {
            captureFormData();
            return TradeLicenseFormValidation.checkValidation(
                    this, binding, tradeLicensePref, aadhaarNumbersList,
                    ownersCount, selectedRadioGenderId, isPropertyTakenPhoto, selectedGenderDynamic
            );
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
        return false;

    }


    /**
     * Until the disk read completes, anything that reads ocrWordsFromDB sees the empty list
     * created here.
     */
    private void getOCrWords() {
        ocrWordsFromDB = new ArrayList<>();
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                ocrWordsFromDB = mDb.ocrWordDao().loadAllWords();
            }
        });

    }


    /**
     * Captures once more, matches the captured name, surname and father name against the OCR word
     * store, then opens the summary screen. The navigation is queued on the disk executor before
     * switching back to the UI thread. Only edit mode passes the record id along.
     */
    public void submitForm() throws ActivityException {
        try {
            captureFormData();
            OcrWordsUtils.ocrWordsMatching(tradeLicensePref.getString(NAME_KEY), tradeLicensePref.getString(SURNAME_KEY), tradeLicensePref.getString(FATHER_NAME_KEY));
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tradeLicensePref.getBoolean(IS_TRADE_LICENSE_EDIT_PAGE)) {
                                Intent intent = new Intent(TradeLicenseActivity.this, ViewTradeLicenseDataActivity.class);
                                intent.putExtra(Constants.TRADE_LICENSE_ID, tradeLicenseId);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(TradeLicenseActivity.this, ViewTradeLicenseDataActivity.class);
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
     * Hides the form and shows the loading indicator while the record is read on the disk thread.
     * The form is filled on the UI thread, and errors there are only printed.
     */
    private void getTradeLicenseData(String tradeLicenseId) {
        try {
            binding.tradeLicenseMainLayout.setVisibility(View.GONE);
            CommonUtils.showLoading(this);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    TradeLicense tradeLicense = mDb.tradeLicenseDao().fetchTradeLicenseById(tradeLicenseId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                setupEditView(tradeLicense);
                            } catch (Exception e) {
                                e.printStackTrace();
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
     * Fills every trade field and owner sub-form from the stored record. The record holds the
     * owners as JSON, with the fixed owner at index 0 and one inflated sub-form per later owner.
     * The loading indicator is hidden and the form shown only after all sub-forms are built.
     */
    private void setupEditView(TradeLicense tradeLicense) {
        try {
            byte[] imageByteArray = null;
            if (tradeLicense.getImage() != null) {
                imageByteArray = PanchayatSevaUtilities.decodeBase64Image(tradeLicense.getImage());
            }
            // The stored age is written directly. Filling the DOB fields below triggers the DOB
            // watchers, which recompute and overwrite it.
            tradeLicensePref.put(AGE_KEY, tradeLicense.getAge());
            binding.tradetitleLabel.setText(tradeLicense.getTradeName());
            binding.tradetypeSpinner.setText(TradeCategoryType.getStringByEnum(tradeLicense.getTradeCategory()));
            binding.licenseNoEdittxt.setText(tradeLicense.getLicenceNumber());
            binding.turnoverEditTxt.setText(tradeLicense.getTurnover());
            binding.motorCapacitySpinner.setText(tradeLicense.getMotorCapacity());
            binding.motorCapacityWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
            binding.tradeLatitudeEdittxt.setText(tradeLicense.getLatitude());
            binding.tradeLongitudeEdittxt.setText(tradeLicense.getLongitude());


            // The location block is shown as captured only when both latitude and longitude are
            // non-null and non-empty.
            if (!(tradeLicense.getLatitude() == null || tradeLicense.getLatitude().isEmpty()) && !(tradeLicense.getLongitude() == null || tradeLicense.getLongitude().isEmpty())) {
                gpsMapIcon.setImageResource(R.drawable.location_ticked);
                gpsText.setText(R.string.geo_location_captured);

                binding.tradeLatitudeEdittxt.setText(tradeLicense.getLatitude());
                binding.tradeLongitudeEdittxt.setText(tradeLicense.getLongitude());
            }
            // Keeps the linked pending-property id so later steps can refer back to it.
            tradeLicensePref.put(TRADELICENSE_PROPERTY_UNLOCK_ID, tradeLicense.getPendingPropertyId());
            if (imageByteArray != null) {
                binding.captureImage.imageView.setImageBitmap(ImageUtility.byteArrayToBitmap(imageByteArray));
                // Stores the decoded bytes in the shared trade image field and saves them to
                // preferences, and the photo flag lets the form submit without retaking the photo.
                TRADE_IMAGE = imageByteArray;
                saveImageToPrefernce(imageByteArray);
                isPropertyTakenPhoto = true;
            } else {
                isPropertyTakenPhoto = false;
            }

            tradeLicensePref.put(SURVEY_START_TIME, tradeLicense.getSurveyStartTime());
            tradeLicensePref.put(SURVEY_EDIT_START_TIME, PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));
            String jsonString = tradeLicense.getOwners();
            Gson gson = new Gson();

            // Define the type of the List
            Type citizenListType = new TypeToken<List<Citizen>>() {
            }.getType();

            // Convert JSON string to List<Citizen>
            ownerCitizens = gson.fromJson(jsonString, citizenListType);
            binding.staticOwnerForm.aAdharEdittxt.setText(ownerCitizens.get(0).getAid());
            binding.staticOwnerForm.nameEdittxt.setText(ownerCitizens.get(0).getName());
            binding.staticOwnerForm.surnameEdittxt.setText(ownerCitizens.get(0).getSurname());
            binding.staticOwnerForm.fatherNameEdittxt.setText(ownerCitizens.get(0).getFsname());
            binding.staticOwnerForm.numberEdittxt.setText(ownerCitizens.get(0).getMobile());
            // Converts the stored DOB into the edit field's format. Setting it triggers the fixed
            // DOB watcher, which recomputes AGE_KEY.
            binding.staticOwnerForm.dobEdittxt.setText(DateUtils.convertEditFieldFormat(ownerCitizens.get(0).getDob()));

            // Compares the stored value with the enum names. Any other value leaves no radio
            // checked and selectedRadioGenderId unchanged.
            String gender = ownerCitizens.get(0).getGender();
            if (GenderType.FEMALE.name().equals(gender)) {
                binding.staticOwnerForm.radioGender.check(R.id.radioFemale);
                this.selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();

            } else if (GenderType.MALE.name().equals(gender)) {
                binding.staticOwnerForm.radioGender.check(R.id.radioMale);
                this.selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();

            } else if (GenderType.OTHER.name().equals(gender)) {
                binding.staticOwnerForm.radioGender.check(R.id.radioOthers);
                this.selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();

            }

            // Restores how the fixed owner's ID was entered, converted from the stored enum to its
            // label.
            layoutMap.put(binding.staticOwnerForm.scanQrCode.llScanQrWrapper,  AadhaarInputType.getStringByEnum(ownerCitizens.get(0).getAadhaarInputType()));
            // Counts extra owners only. For example, three stored owners give ownersCount 2, and
            // the loop below inflates sub-forms for indices 1 and 2.
            ownersCount = ownerCitizens.size() - 1;

            for (int i = 1; i < ownerCitizens.size(); i++) {
                final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View childView = inflater.inflate(R.layout.other_owner_details_layout, null);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, getResources().getDimensionPixelSize(com.beltelin.aadhaar_ocr.R.dimen._15dp), 0, 0);
                childView.setLayoutParams(params);
                // Uses the same insertion point as addOtherOwner, so restored sub-forms keep their
                // stored order above the last child.
                binding.parentOwnerLayout.addView(childView, binding.parentOwnerLayout.getChildCount() - 1);
                LinearLayout llScanQrWrapper = childView.findViewById(R.id.ll_scan_qr_wrapper);
                llScanQrWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activeOwnerView = childView;
                        isDynamic = true;
                        showAadhaarDetectOptions();
                    }
                });
                // Each restored sub-form keeps the entry method stored for its owner.
                layoutMap.put(childView, AadhaarInputType.getStringByEnum(ownerCitizens.get(i).getAadhaarInputType()));
                TextInputEditText aadhaarEditText = childView.findViewById(R.id.aAdharEdittxt);
                TextInputEditText nameEditText = childView.findViewById(R.id.nameEdittxt);
                TextInputEditText fsNameEditText = childView.findViewById(R.id.fatherNameEdittxt);
                TextInputEditText surNameEditText = childView.findViewById(R.id.surnameEdittxt);
                TextInputEditText dobEditText = childView.findViewById(R.id.dobEdittxt);
                TextInputEditText mobileEditText = childView.findViewById(R.id.numberEdittxt);


                dobEditText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            hideVirtualKeyboard(getApplicationContext(), binding.tradeLicenseMainLayout);
                            datePickerListenerForOwner(TradeLicenseActivity.this, dobEditText);
                        } catch (ActivityException e) {
                            AlertDialogUtils.exceptionCustomDialog(TradeLicenseActivity.this, e);
                        }
                    }
                });

                // Shares the presentAge field with every other extra-owner watcher, and writes
                // AGE_KEY on every change.
                dobEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            if (!Objects.requireNonNull(dobEditText.getText()).toString().isEmpty()) {
                                presentAge = DatePickerUtil.getAge(s.toString());
                            }
                        } catch (ActivityException e) {
                            e.printStackTrace();
                        }
                        tradeLicensePref.put(AGE_KEY, String.valueOf(presentAge));
                    }
                });

                TextInputLayout aAdharLayout = childView.findViewById(R.id.aadhar_widget);
                TextInputLayout nameLayout = childView.findViewById(R.id.name_widget);
                TextInputLayout surNameLayout = childView.findViewById(R.id.surname_widget);
                TextInputLayout fsNameLayout = childView.findViewById(R.id.father_or_spouse_widget);
                TextInputLayout mobileNumLayout = childView.findViewById(R.id.mobile_number_widget);
                TextInputLayout dobLayout = childView.findViewById(R.id.dob_widget);

                LinearLayout childViewGenderRadioLayout = childView.findViewById(R.id.gender_widget);

                RadioGroup childViewGenderRadioGroup = childView.findViewById(R.id.radioGender);
                String dynamicGender = ownerCitizens.get(i).getGender();

                // A recognised stored gender checks the matching radio and marks this sub-form's
                // gender block green. Any other value leaves the group unchecked.
                if (GenderType.FEMALE.name().equals(dynamicGender)) {
                    childViewGenderRadioGroup.check(R.id.radioFemale);
                    childViewGenderRadioLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));

                } else if (GenderType.MALE.name().equals(dynamicGender)) {
                    childViewGenderRadioGroup.check(R.id.radioMale);
                    childViewGenderRadioLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));

                } else if (GenderType.OTHER.name().equals(dynamicGender)) {
                    childViewGenderRadioGroup.check(R.id.radioOthers);
                    childViewGenderRadioLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));

                }

                // The watchers are registered before the fields are filled, so the setText calls
                // below fire them.
                aadhaarEditText.addTextChangedListener(new InputTextWatcher(aadhaarEditText, aAdharLayout, this));
                nameEditText.addTextChangedListener(new InputTextWatcher(nameEditText, nameLayout, this));
                surNameEditText.addTextChangedListener(new InputTextWatcher(surNameEditText, surNameLayout, this));
                fsNameEditText.addTextChangedListener(new InputTextWatcher(fsNameEditText, fsNameLayout, this));
                mobileEditText.addTextChangedListener(new InputTextWatcher(mobileEditText, mobileNumLayout, this));
                dobEditText.addTextChangedListener(new InputTextWatcher(dobEditText, dobLayout, this));


                // Empty stored values are skipped and their fields stay blank. Each getter result
                // is called with isEmpty, so a null value throws into the catch below.
                if (!ownerCitizens.get(i).getAid().isEmpty()) {
                    aadhaarEditText.setText(ownerCitizens.get(i).getAid());
                }

                if (!ownerCitizens.get(i).getName().isEmpty()) {
                    nameEditText.setText(ownerCitizens.get(i).getName());
                }
                if (!ownerCitizens.get(i).getFsname().isEmpty()) {
                    fsNameEditText.setText(ownerCitizens.get(i).getFsname());
                }
                if (!ownerCitizens.get(i).getSurname().isEmpty()) {
                    surNameEditText.setText(ownerCitizens.get(i).getSurname());
                }
                if (!ownerCitizens.get(i).getDob().isEmpty()) {
                    dobEditText.setText(DateUtils.convertEditFieldFormat(ownerCitizens.get(i).getDob()));
                }
                if (!ownerCitizens.get(i).getMobile().isEmpty()) {
                    mobileEditText.setText(ownerCitizens.get(i).getMobile());
                }
            }

            // Reached only when every owner was restored without error, and then reveals the form.
            CommonUtils.hideLoading();
            binding.tradeLicenseMainLayout.setVisibility(View.VISIBLE);

            // Setting the street fires the street watcher. A listed street hides the free-text
            // field and copies the street into it. For others, the watcher empties the field
            // first, and the next branch puts the stored address back.
            binding.streetNameSpinner.setText(tradeLicense.getTradeAddress());
            binding.streetNameWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));

            if (binding.streetNameSpinner.getText().toString().equalsIgnoreCase(getResources().getString(R.string.others))) {
                binding.tradeStreetWidget.setVisibility(View.VISIBLE);
                binding.tradeAddressEdittxt.setText(tradeLicense.getTradeAddress());
            } else {
                binding.tradeStreetWidget.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * On click action for scanning the owner's Aadhaar
     *
     * @param view scan Image view
     */
    public void scanOwnerAadhaar(View view) {
       // Clearing isDynamic sends the coming scan result to the fixed owner form instead of the
       // extra owner tapped last.
       isDynamic = false;
        showAadhaarDetectOptions();
    }

    @Override
    public void showAadhaarDetectOptions() {
        try {
            // Opens the scan choices only when camera permission is already granted. Otherwise a
            // settings dialog is shown, and no permission request is made here.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                showCameraOptions();
            } else {
                AlertDialogUtils.showSettingsDialog(this, getResources().getString(R.string.need_permissions), getResources().getString(R.string.camera_storage_permissions));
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
                // The camera path returns with request code 100, and the QR path is started by the
                // handler. Both results end in onActivityResult.
                startActivityForResult(scanHandler.getCameraIntent(), 100);
            }

            @Override
            public void onChooseAadhaarQrCodeScanner() {
                scanHandler.launchAadharScanner();
            }


        });
    }

    @Override
    public void showAadhaarInfo(HashMap<String, String> map) {
        try {
            // Hands parsed ID fields to the handler together with the current target (fixed or
            // active extra owner) and the loaded OCR words. Any failure shows the data-not-found
            // dialog instead.
            scanHandler.processAadhaarDetails(map, isDynamic, ocrWordsFromDB, layoutMap, binding.staticOwnerForm.scanQrCode.llScanQrWrapper, isDbOcrNameCalled, activeOwnerView);
        } catch (Exception e) {
            try {
                AlertDialogUtils.showAlertOkDialog(this, getResources().getString(R.string.data_not_found), getString(R.string.ocr_warning), getResources().getDrawable(R.drawable.alert_dialog_info_rounded_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_info), R.drawable.grey_info_icon);

            } catch (ActivityException ex) {
                AlertDialogUtils.exceptionCustomDialog(this, ex);
            }

        }
    }

    @Override
    public void showImageText(String s) {
    }

    private void clearTRLErrorMessages() {
        // Clears error messages on the trade fields, the spinners and the fixed owner's name,
        // surname, father name, mobile and DOB fields.
        clearSpinnerSetErrorMessage(binding.tradetypeSpinner);
        clearTextInputEditTextErrorMessage(binding.tradeLatitudeEdittxt);
        clearTextInputEditTextErrorMessage(binding.tradeLongitudeEdittxt);
        clearTextInputEditTextErrorMessage(binding.staticOwnerForm.nameEdittxt);
        clearTextInputEditTextErrorMessage(binding.staticOwnerForm.surnameEdittxt);
        clearTextInputEditTextErrorMessage(binding.staticOwnerForm.fatherNameEdittxt);
        clearTextInputEditTextErrorMessage(binding.staticOwnerForm.numberEdittxt);
        clearTextInputEditTextErrorMessage(binding.staticOwnerForm.dobEdittxt);
        clearTextInputEditTextErrorMessage(binding.tradetitleLabel);
        clearTextInputEditTextErrorMessage(binding.tradeAddressEdittxt);
        clearTextInputEditTextErrorMessage(binding.licenseNoEdittxt);
        clearTextInputEditTextErrorMessage(binding.turnoverEditTxt);
        clearSpinnerSetErrorMessage(binding.streetNameSpinner);
        clearSpinnerSetErrorMessage(binding.motorCapacitySpinner);

    }
}
