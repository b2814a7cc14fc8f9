/*
 * Runs the auction entry screen: item details, bids, deposit, tenure, installments, tax dates, a
 * static first-owner form and any number of inflated extra owner forms. onCreate attaches
 * listeners and watchers, then either starts a fresh form, optionally prefilled from a locked
 * pending property, or loads a stored Auction on the disk executor and fills it for editing.
 * Watchers chain derived values: the auction date clears the tax dates, tax start plus tenure
 * gives tax end, tenure rebuilds the installment choices, and end bid, deposit and installments
 * give the balance and monthly installment. Next copies everything into AuctionSharedPreference,
 * validates and opens ViewAuctionDataActivity.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.auction;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.beltelin.aadhaar_ocr.AadhaarOcrLibraryApplication;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarActivity;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarContract;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarPresenter;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityAuctionFormBinding;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.ScannerHandler;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.ActiveAuction;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.Auction;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.AuctionCategoryType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.AuctionData;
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

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves as the shared click listener for most form widgets, dispatched by view id in onClick, and
 * as the Aadhaar detection view that DetectAadhaarPresenter reports back to through
 * showAadhaarDetectOptions, showCameraOptions and showAadhaarInfo.
 */
public class AuctionFormActivity extends BaseActivity implements View.OnClickListener,
        DetectAadhaarContract.View {

    /**
     * Log tag used by the Log.i calls in the watchers, calculations and deletion handler.
     */
    private static final String TAG = "Auction Form";
    /**
     * Subtracted from the chosen tenure in updateInstallmentMonthsSpinner: tenures above 3 offer
     * installment counts 1 through tenure minus this value, so a 12-month tenure offers 1 to 9.
     */
    public static int MINIMUM_TENURE_MONTHS = 3;
    /**
     * The single installment choice offered when the tenure is 3 months or fewer.
     */
    public static String MINIMUM_INSTALLMENT_MONTHS = "1";
    /**
     * View binding inflated in onCreate; every method reads and writes the form through it,
     * including the nested staticOwnerForm that holds the first owner's fields.
     */
    ActivityAuctionFormBinding binding;
    /**
     * Owners decoded from the stored owners JSON in setupEditView; index 0 fills the static form
     * and each later index fills one inflated owner view.
     */
    List<Citizen> ownerCitizens;
    /**
     * Radio button resolved from the most recently read checked id; the static and dynamic gender
     * listeners and captureFormData share it, and only its id is switched on.
     */
    private RadioButton genderType;
    private ImageView gpsMapIcon;
    private TextView gpsText;
    /**
     * Created in onCreate with this activity as both context and view, then handed to
     * ScannerHandler so scan results come back through showAadhaarInfo.
     */
    private DetectAadhaarContract.Presenter presenter;
    private AppDatabase mDb;
    /**
     * Built at the end of onCreate; the activeOwnerView and isDynamic it receives there are their
     * starting values, so handleActivityResult and processAadhaarDetails are given the current
     * values on every call instead.
     */
    private ScannerHandler scanHandler;
    /**
     * Handed to AuctionFormValidation.checkValidation on each validation together with the owner
     * count and gender ids.
     */
    private final List<String> aadhaarNumbersList = new ArrayList<>();
    /**
     * Inflated owner view whose scan wrapper was tapped last; set together with isDynamic = true
     * so the next scan result is written into that owner's fields rather than the static form.
     */
    private View activeOwnerView;
    /**
     * Maps each owner's view to the label of how its Aadhaar was entered. A LinkedHashMap keeps
     * insertion order, and the static owner's wrapper is put first in both the new and edit paths,
     * so entries follow owner order when OwnerDetailsUtil and the deletion dialog read them.
     */
    private final Map<View, String> layoutMap = new LinkedHashMap<>();
    /**
     * Passed to UiActions.sortStreetNames in onCreate and later offered by the street spinner
     * dialog in onClick.
     */
    private final ArrayList<String> streetNamesList = new ArrayList<>();
    String previousOcrScanType = null;
    /**
     * Checked radio id of the static owner's gender group; -1 is the RadioGroup value for no
     * selection. Set by the gender listener, captureFormData and setupEditView, and passed to
     * validation.
     */
    int selectedRadioGenderId = -1;
    /**
     * Checked id from whichever inflated owner's gender group changed last, -1 until one changes;
     * a single value is shared by all inflated owners.
     */
    int selectedGenderDynamic = -1;
    /**
     * aucCategory_green is the flag checkForSelection tests before a new auction can proceed;
     * is_location_called records that the map screen was opened and is handed to ActivityHelper in
     * onResume; gender_green is set by the dynamic gender listener.
     */
    boolean gender_green = false, is_location_called = false, aucCategory_green = false, noInstallments_green = false;
    /**
     * False sends scan results to the static owner form, true to activeOwnerView; scanOwnerAadhaar
     * clears it and each inflated owner's scan wrapper sets it.
     */
    boolean isDynamic = false;
    PendingPropertiesSharedPreference pendingPropPref;
    /**
     * Count of owners beyond the static one: incremented by addOtherOwner, set to the stored list
     * size minus one when editing, and copied back from the deletion dialog's counter by
     * onDelete's callback.
     */
    private int ownersCount = 0;
    /**
     * Static, so the id read from the edit intent outlives this instance; Next passes it to
     * ViewAuctionDataActivity in edit mode.
     */
    private static String auctionId;
    private Boolean isDbOcrNameCalled = false, isDbOcrSurNameCalled = false;
    /**
     * Its value at construction time, false, is what ScannerHandler receives in onCreate.
     */
    private boolean AUCTION_TAKEN_PHOTO = false;
    OcrWordSharedPreference ocrWordSharedPreference;
    /**
     * Helper used to store and read key-value pairs of app data, such as preferences or settings.
     */
    PreferenceHelper preferenceHelper;
    /**
     * This variable represents a list of OcrWord objects fetched from the database.
     * It is used to hold the result of a database query that retrieves all the words
     * from the OCR (Optical Character Recognition) word table.
     */
    List<OcrWord> ocrWordsFromDB;
    /**
     * Holds every captured field: captureFormData and the owner methods write into it, the
     * watchers write GENDER_KEY and AGE_KEY, and the IS_AUCTION_EDIT_PAGE,
     * IS_FROM_LOCKED_PROPERTY_AUCTION and IS_AUCTION_SURVEY_PAGE flags read from it decide which
     * setup path and date pickers run.
     */
    AuctionSharedPreference auctionPrefs;
    /**
     * True if a photo of the property has been taken, otherwise false.
     */
    boolean isPropertyTakenPhoto = false;
    /**
     * Choices for the installments spinner, rebuilt by updateInstallmentMonthsSpinner whenever a
     * numeric tenure is set; it stays null until then, which is why onClick refuses to open that
     * spinner while tenure still shows the Choose label.
     */
    String[] installmentMothsArray;
    /**
     * Scratch list cleared and refilled on each rebuild before being copied into
     * installmentMothsArray.
     */
    List installmentMonthsStrList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and set as content before any step below looks up or fills a
        // view.
        binding = ActivityAuctionFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // ActivityException from setup is shown in a dialog and the screen stays open; an
        // IOException is rethrown unchecked and aborts the activity start.
        try {
            // The date backport and the Aadhaar OCR library are initialised before the presenter
            // is created and before any date helper runs from a watcher.
            AndroidThreeTen.init(this);
            AadhaarOcrLibraryApplication.init(this);
            presenter = new DetectAadhaarPresenter(this, this);
            // Database handle used later on the disk executor by getOCrWords and getAuctionData.
            mDb = AppDatabase.getInstance();
            auctionPrefs = AuctionSharedPreference.getInstance();
            pendingPropPref = PendingPropertiesSharedPreference.getInstance();
            ocrWordSharedPreference = OcrWordSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            binding.staticOwnerForm.marriedStatusLayout.setVisibility(View.GONE);
            // Starts the background load of OCR words early so the list is more likely to be
            // filled by the time a scan result reaches showAadhaarInfo.
            getOCrWords();
            // Listeners and watchers are attached before either setup branch fills fields, so
            // every setText in setupView or setupEditView also fires the watchers, for example the
            // tenure and tax start watchers that derive the end date.
            setupViewOnActions();
            actionBar.setTitle(getResources().getString(R.string.title_auction));
            // gpsMapIcon and gpsText are looked up before setupView runs, because its
            // locked-property path sets the ticked icon and captured text on them.
            gpsMapIcon = findViewById(R.id.gps_map_icon);
            gpsText = findViewById(R.id.gps_enable_text);
            UiActions.sortStreetNames(streetNamesList);

            // Edit mode loads the stored auction on the disk executor and returns at once; the
            // extra InputTextWatchers on type, tenure and installments are attached only in this
            // mode, before the asynchronous fill arrives.
            if (auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_AUCTION_EDIT_PAGE)) {
                // Stored in the static auctionId so the Next button can hand it to
                // ViewAuctionDataActivity.
                auctionId = getIntent().getStringExtra(Constants.AUCTION_ID);
                getAuctionData(auctionId);
                binding.auctionType.addTextChangedListener(new InputTextWatcher(binding.auctionType, binding.auctionTypeWidget, AuctionFormActivity.this));
                binding.tenureMonthsSpinner.addTextChangedListener(new InputTextWatcher(binding.tenureMonthsSpinner, binding.tenureMonthsWidget, AuctionFormActivity.this));
                binding.installmentsMonthsSpinner.addTextChangedListener(new InputTextWatcher(binding.installmentsMonthsSpinner, binding.installmentsMonthsWidget, AuctionFormActivity.this));
            } else {
                // A fresh form records the static owner's scan wrapper as manual entry, so
                // layoutMap starts with that owner before any extra owner is added.
                onLayoutClick(binding.staticOwnerForm.scanQrCode.llScanQrWrapper, PanchayatSevaApplication.getApp().getResources().getString(R.string.manual));
                setupView();
            }
            // Created after both branches; later scan calls pass isDynamic, activeOwnerView and
            // layoutMap explicitly rather than relying on the values captured here.
            scanHandler = new ScannerHandler(this, activeOwnerView, isDynamic, presenter,
                    binding.staticOwnerForm.aAdharEdittxt, binding.staticOwnerForm.nameEdittxt, binding.staticOwnerForm.surnameEdittxt, binding.staticOwnerForm.fatherNameEdittxt,
                    binding.staticOwnerForm.radioGender, binding.staticOwnerForm.genderWidget, binding.staticOwnerForm.dobEdittxt, ocrWordSharedPreference, AuctionSharedPreference.AUCTION_IMAGE, AUCTION_TAKEN_PHOTO, AuctionFormActivity.this,
                    binding.captureImage, binding.staticOwnerForm);
        } catch (ActivityException e) {
            // Setup failures wrapped as ActivityException are reported in a dialog instead of
            // closing the screen.
            AlertDialogUtils.exceptionCustomDialog(this, e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Inserts or overwrites the entry for viewId; when the key already exists, LinkedHashMap keeps
     * its original position, so owner order in layoutMap does not change on update.
     */
    private void onLayoutClick(View viewId, String newValue) {
        if (layoutMap.containsKey(viewId)) {
            layoutMap.put(viewId, newValue);
        } else {
            layoutMap.put(viewId, newValue);
        }
    }

    /**
     * Prepares a new auction: marks a survey pending, stamps its start time, sets defaults and,
     * when arriving from a locked property, copies name, street, type, coordinates and image from
     * PendingPropertiesSharedPreference.
     */
    private void setupView() throws ActivityException {
        try {
            // Marked pending here; captureFormData sets it back to false once the form is
            // captured.
            auctionPrefs.put(AuctionSharedPreference.Key.SURVEY_PENDING_KEY, true);
            String currentTimeStamp = PanchayatSevaUtilities.getDateTime();
            auctionPrefs.put(AuctionSharedPreference.Key.SURVEY_START_TIME, PanchayatSevaUtilities.displayCurrentTime(currentTimeStamp));

            // The first category is shown by default, yet aucCategory_green stays false, so
            // checkForSelection still rejects Next until the type dialog is opened or the
            // locked-property path below runs.
            binding.auctionType.setText(AuctionCategoryType.getValues()[0]);
            // Setting the Choose label fires the tenure watcher, which skips the installment
            // rebuild for this label and calls updateEndDate, leaving the tax end date blank.
            binding.tenureMonthsSpinner.setText(getResources().getString(R.string.choose));
            // Default gender stored before any radio button changes it; captureOwnersDetails later
            // overwrites it with the joined gender list.
            auctionPrefs.put(AuctionSharedPreference.Key.GENDER_KEY, GenderType.MALE.name());
            //Name and address is prepopulated from locked properties
            if (auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_AUCTION)) {
                // The street goes into both the address field and the street spinner; the
                // spinner's watcher then copies it into the address again unless it equals the
                // Others label.
                binding.auctionItemnameEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.NAME));
                binding.auctionAddressEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.STREET));
                binding.streetNameSpinner.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.STREET));
                binding.auctionType.setText(AuctionCategoryType.getStringByEnum(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.AUCTION_TYPE_KEY)));
                // The category counts as chosen because it comes from the locked property.
                aucCategory_green = true;
                binding.latitudeEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.LATITUDE));
                binding.longitudeEdittxt.setText(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.LONGITUDE));
                gpsMapIcon.setImageResource(R.drawable.location_ticked);
                gpsText.setText(R.string.geo_location_captured);
                binding.streetNameWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                // A null result means no usable stored image; the photo flag is then false, and
                // both Add owner and Next refuse to proceed without a photo.
                byte[] byteArray = PanchayatSevaUtilities.decodeBase64Image(pendingPropPref.getString(PendingPropertiesSharedPreference.Key.PENDING_PROPERTY_IMAGE));
                if (byteArray != null) {
                    Bitmap bitmap = ImageUtility.byteArrayToBitmap(byteArray);
                    binding.captureImage.imageView.setImageBitmap(bitmap);
                    // The decoded bytes are re-encoded and stored as PROPERTY_IMAGE so the
                    // preference holds the same picture the form now displays.
                    String photo = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    PreferenceHelper instance = PreferenceHelper.getInstance();
                    instance.put(PreferenceHelper.Key.PROPERTY_IMAGE, photo);
                    isPropertyTakenPhoto = true;
                } else {
                    isPropertyTakenPhoto = false;
                }
                binding.auctionTypeWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
            }
            // Clears any error state that the setText calls above left on the spinners and text
            // fields.
            clearAuctionErrorMessages();
        } catch (ActivityException e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Runs on first start and again after returning from MapsActivity; the location layout is
     * refreshed from the current flags each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Fetched again from the singleton rather than reusing the field set in onCreate.
        auctionPrefs = AuctionSharedPreference.getInstance();
        boolean isLockedPropertyAuction = auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_FROM_LOCKED_PROPERTY_AUCTION);
        boolean isAuctionEditPage = auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_AUCTION_EDIT_PAGE);
        // is_location_called tells ActivityHelper whether the map screen was opened from this
        // form.
        ActivityHelper.handleLocationLayout(this, isLockedPropertyAuction, isAuctionEditPage, gpsMapIcon, gpsText, binding.latitudeEdittxt, binding.longitudeEdittxt, is_location_called);
    }

    @Override
    public void onHomeBackPress() {
        // The confirmation dialog is skipped while the activity is finishing or destroyed, since a
        // dialog cannot be attached to it then.
        if (!this.isFinishing() && !this.isDestroyed()) {
            try {
                AlertDialogUtils.showAlertOnClickBack(this);
            } catch (ActivityException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and routed to the same confirmation as the home
        // button; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Attaches all click listeners and text watchers once per activity. Several fields get both an
     * InputTextWatcher and a custom watcher; watchers on the same field run in the order they were
     * added.
     */
    private void setupViewOnActions() throws ActivityException {
        try {
            // All these views share onClick, which dispatches on view id.
            binding.captureImage.captureImage.setOnClickListener(this);
            binding.tenureMonthsSpinner.setOnClickListener(this);
            binding.installmentsMonthsSpinner.setOnClickListener(this);
            binding.auctionType.setOnClickListener(this);
            binding.locationEnableWidget.setOnClickListener(this);
            binding.taxStartDateEdittxt.setOnClickListener(this);
            binding.addOtherOwnerBtn.setOnClickListener(this);
            binding.auctionNextBtn.setOnClickListener(this);
            binding.staticOwnerForm.genderWidget.setOnClickListener(this);
            binding.streetNameSpinner.setOnClickListener(this);
            binding.staticOwnerForm.dobEdittxt.setOnClickListener(this);
            binding.captureImage.cameraIcon.setOnClickListener(this);

            // Monthly installment, tax end date and balance are computed, so they are disabled for
            // typing; black text keeps them readable while disabled.
            binding.monthlyInstallmentEdittxt.setEnabled(false);
            binding.monthlyInstallmentEdittxt.setTextColor(Color.BLACK);
            binding.taxEndDateEdittxt.setEnabled(false);
            binding.taxEndDateEdittxt.setTextColor(Color.BLACK);
            binding.balanceEditTxt.setEnabled(false);
            binding.balanceEditTxt.setTextColor(Color.BLACK);

            // Aadhaar and mobile fields of the static owner get the shared formatting helpers;
            // addOtherOwner applies the same helpers to each inflated owner.
            PanchayatSevaUtilities.aAdharNumberChanged(binding.staticOwnerForm.aAdharEdittxt);
            PanchayatSevaUtilities.mobileNumTextChanged(binding.staticOwnerForm.numberEdittxt, binding.staticOwnerForm.mobileNumberWidget);

            // Each InputTextWatcher pairs a field with its TextInputLayout widget and this
            // activity.
            binding.auctionItemnameEdittxt.addTextChangedListener(new InputTextWatcher(binding.auctionItemnameEdittxt, binding.auctionNameWidget, AuctionFormActivity.this));
            binding.streetNameSpinner.addTextChangedListener(new InputTextWatcher(binding.streetNameSpinner, binding.auctionStreetNameWidget, AuctionFormActivity.this));
            binding.startBidEditTxt.addTextChangedListener(new InputTextWatcher(binding.startBidEditTxt, binding.auctionStartBidWidget, AuctionFormActivity.this));
            binding.depositEdittxt.addTextChangedListener(new InputTextWatcher(binding.depositEdittxt, binding.auctionDepositAmountWidget, AuctionFormActivity.this));

            binding.staticOwnerForm.aAdharEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.aAdharEdittxt, binding.staticOwnerForm.aadharWidget, AuctionFormActivity.this));
            binding.staticOwnerForm.nameEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.nameEdittxt, binding.staticOwnerForm.nameWidget, AuctionFormActivity.this));
            binding.staticOwnerForm.surnameEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.surnameEdittxt, binding.staticOwnerForm.surnameWidget, AuctionFormActivity.this));
            binding.staticOwnerForm.fatherNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.fatherNameEdittxt, binding.staticOwnerForm.fatherOrSpouseWidget, AuctionFormActivity.this));
            binding.staticOwnerForm.numberEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.numberEdittxt, binding.staticOwnerForm.mobileNumberWidget, AuctionFormActivity.this));
            binding.staticOwnerForm.dobEdittxt.addTextChangedListener(new InputTextWatcher(binding.staticOwnerForm.dobEdittxt, binding.staticOwnerForm.dobWidget, AuctionFormActivity.this));
            binding.endBidEditTxt.addTextChangedListener(new InputTextWatcher(binding.endBidEditTxt, binding.auctionEndBidWidget, AuctionFormActivity.this));
            binding.auctionDateEditTxt.addTextChangedListener(new InputTextWatcher(binding.auctionDateEditTxt, binding.auctionDateWidget, AuctionFormActivity.this));
            binding.taxStartDateEdittxt.addTextChangedListener(new InputTextWatcher(binding.taxStartDateEdittxt, binding.auctionTaxStartDateWidget, AuctionFormActivity.this));
            binding.taxEndDateEdittxt.addTextChangedListener(new InputTextWatcher(binding.taxEndDateEdittxt, binding.auctionTaxEndDateWidget, AuctionFormActivity.this));
            binding.depositEdittxt.addTextChangedListener(new InputTextWatcher(binding.depositEdittxt, binding.auctionDepositAmountWidget, AuctionFormActivity.this));
            binding.tenderNumberEditTxt.addTextChangedListener(new InputTextWatcher(binding.tenderNumberEditTxt, binding.auctionTenderNumberWidget, AuctionFormActivity.this));
            binding.monthlyInstallmentEdittxt.addTextChangedListener(new InputTextWatcher(binding.monthlyInstallmentEdittxt, binding.auctionMonthlyInstallmentWidget, AuctionFormActivity.this));
            binding.balanceEditTxt.addTextChangedListener(new InputTextWatcher(binding.balanceEditTxt, binding.balanceWidget, AuctionFormActivity.this));


            // Chooses the auction date picker: on the survey page with a tax start date present,
            // the picker is bounded by that start date; otherwise a picker is opened with argument
            // 5, the same call used when no tax start date is set.
            binding.auctionDateEditTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The keyboard is hidden first so the picker dialog is not covered.
                        PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(), binding.auctionMainLayout);
                        if (binding.taxStartDateEdittxt.getText() != null && !binding.taxStartDateEdittxt.getText().toString().isEmpty()) {
                            if (auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_AUCTION_SURVEY_PAGE)) {
                                DatePickerUtil.auctionDatePickerBasedOnTaxStartDate(AuctionFormActivity.this, binding.auctionDateEditTxt, binding.taxStartDateEdittxt.getText().toString());
                            } else {
                                DatePickerUtil.preYearsDueDatePicker(AuctionFormActivity.this, binding.auctionDateEditTxt, 5);
                            }
                        } else {
                            DatePickerUtil.preYearsDueDatePicker(AuctionFormActivity.this, binding.auctionDateEditTxt, 5);
                        }
                    } catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(AuctionFormActivity.this, e);
                    }
                }
            });


            // Records the static owner's gender in GENDER_KEY and in selectedRadioGenderId
            // whenever the checked button changes.
            binding.staticOwnerForm.radioGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The id is re-read from the group; -1 means no button is checked, and the
                    // switch is skipped in that case because genderType would not resolve to a
                    // button.
                    checkedId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                    genderType = findViewById(checkedId);
                    // The green background and hidden error are applied on any change, including
                    // one that clears the check.
                    binding.staticOwnerForm.genderWidget.setBackground(ContextCompat.getDrawable(AuctionFormActivity.this, R.drawable.green_line_bg));
                    binding.staticOwnerForm.genderErrorMsg.setVisibility(View.GONE);
                    if (checkedId != -1) {
                        switch (genderType.getId()) {
                            case R.id.radioMale:
                                auctionPrefs.put(AuctionSharedPreference.Key.GENDER_KEY, GenderType.MALE.name());
                                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                                break;
                            case R.id.radioFemale:
                                auctionPrefs.put(AuctionSharedPreference.Key.GENDER_KEY, GenderType.FEMALE.name());
                                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                                break;
                            case R.id.radioOthers:
                                auctionPrefs.put(AuctionSharedPreference.Key.GENDER_KEY, GenderType.OTHER.name());
                                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
                                break;
                        }
                    }
                }
            });

            // Recomputes the static owner's age from the new birth date and stores it in AGE_KEY;
            // the stored age is 0 when the field is empty or the age helper throws.
            binding.staticOwnerForm.dobEdittxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editText) {
                    int age = 0;
                    try {
                        if (!Objects.requireNonNull(binding.staticOwnerForm.dobEdittxt.getText()).toString().isEmpty()) {
                            age = DatePickerUtil.getAge(editText.toString());
                            // Below Constants.OWNER_AGE the auction date shows an error, but only
                            // while both the auction date and the birth date are filled.
                            if (age >= Constants.OWNER_AGE) {
                                binding.auctionDateEditTxt.setError(null);
                                binding.auctionDateWidget.setError(null);
                            } else {
                                if (!binding.auctionDateEditTxt.getText().toString().isEmpty() && !binding.staticOwnerForm.dobEdittxt.getText().toString().isEmpty()) {
                                    binding.auctionDateWidget.setError(getResources().getString(R.string.auction_dob_joining_check_msg));
                                    binding.auctionDateEditTxt.setError(getResources().getString(R.string.auction_dob_joining_check_msg));
                                }
                            }
                        }
                    } catch (ActivityException e) {
                        e.printStackTrace();
                    }
                    // Written after the try, so a failed age calculation still overwrites AGE_KEY
                    // with 0.
                    auctionPrefs.put(AuctionSharedPreference.Key.AGE_KEY, String.valueOf(age));
                }
            });
            // Re-checks the winner's age against the auction date whenever the auction date
            // changes.
            binding.auctionDateEditTxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editText) {
                    String dob = binding.staticOwnerForm.dobEdittxt.getText().toString();
                    String auction_date = binding.auctionDateEditTxt.getText().toString();
                    try {
                        // Any change to the auction date clears both tax dates, because the tax
                        // start picker is bounded by the auction date; setupEditView therefore
                        // sets the auction date before the tax dates.
                        binding.taxStartDateEdittxt.setText("");
                        binding.taxEndDateEdittxt.setText("");

                        if (!Objects.requireNonNull(binding.auctionDateEditTxt.getText()).toString().isEmpty()) {
                            // Compares the gap between auction date and birth date with OWNER_AGE;
                            // the error is set only when both fields are filled.
                            if (DateUtils.twoDatesDifference(auction_date, dob) >= Constants.OWNER_AGE) {
                                binding.auctionDateEditTxt.setError(null);
                                binding.auctionDateWidget.setError(null);
                            } else {
                                if (!binding.auctionDateEditTxt.getText().toString().isEmpty() && !binding.staticOwnerForm.dobEdittxt.getText().toString().isEmpty()) {
                                    binding.auctionDateWidget.setError(getResources().getString(R.string.auction_dob_joining_check_msg));
                                    binding.auctionDateEditTxt.setError(getResources().getString(R.string.auction_dob_joining_check_msg));
                                }
                            }
                        }
                    } catch (ActivityException e) {
                        // Failures are only logged, leaving the error state as it was.
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }
            });

            // Each tenure change rebuilds the installment choices and recomputes the tax end date
            // from the current tax start date.
            binding.tenureMonthsSpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable editText) {
                    String startDate = binding.taxStartDateEdittxt.getText().toString();
                    String tenure = binding.tenureMonthsSpinner.getText().toString();
                    // The Choose label is not a number, so the rebuild and its parse are skipped
                    // for it; updateEndDate carries its own guard for the same label.
                    if (!tenure.equals(getResources().getString(R.string.choose))) {
                        // Rebuilding resets the installment spinner to Choose, so an earlier
                        // installment count does not survive a tenure change.
                        updateInstallmentMonthsSpinner(Integer.parseInt(tenure));
                    }
                    updateEndDate(startDate, tenure);
                }
            });

            // Recomputes balance and monthly installment once a numeric installment count is
            // picked.
            binding.installmentsMonthsSpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable editText) {
                    // The Choose label would fail to parse, so the calculation is skipped for it.
                    if (!binding.installmentsMonthsSpinner.getText().toString().equals(getResources().getString(R.string.choose))) {
                        calculateMonthlyInstallment();
                    }
                }
            });

            //updating end date when start date changes
            binding.taxStartDateEdittxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable editText) {
                    // The end date is recomputed from the new start date and the current tenure;
                    // an empty start date leaves it blank.
                    String startDate = editText.toString();
                    String tenure = binding.tenureMonthsSpinner.getText().toString();
                    updateEndDate(startDate, tenure);
                }
            });


            // Enforces start bid ≤ deposit ≤ end bid only when all three are filled, then
            // recomputes the derived amounts regardless. Example: start 10000 and end 50000 with
            // deposit 5000 shows the start-bid message, 60000 shows the end-bid message, and 20000
            // clears the error.
            binding.depositEdittxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editText) {
                    String depositStr = binding.depositEdittxt.getText().toString();
                    String startBidStr = binding.startBidEditTxt.getText().toString();
                    String endBidStr = binding.endBidEditTxt.getText().toString();

                    if (!depositStr.isEmpty() && !startBidStr.isEmpty() && !endBidStr.isEmpty()) {
                        try {
                            // Parsed as long, so a decimal point in any of the three fields raises
                            // NumberFormatException, which is logged and skips the range check.
                            long deposit = Long.parseLong(depositStr);
                            long startBid = Long.parseLong(startBidStr);
                            long endBid = Long.parseLong(endBidStr);

                            if (deposit < startBid) {
                                binding.auctionDepositAmountWidget.setError(getString(R.string.deposit_amount_greater_than_start_bid));
                                // Focus moves to the deposit widget so the error message is
                                // visible.
                                binding.auctionDepositAmountWidget.requestFocus();
                            } else if (deposit > endBid) {
                                binding.auctionDepositAmountWidget.setError(getString(R.string.deposit_amount_less_than_end_bid));
                                binding.auctionDepositAmountWidget.requestFocus();
                            } else {
                                binding.auctionDepositAmountWidget.setError(null);
                            }
                        } catch (NumberFormatException e) {
                            Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                        }
                    }
                    // calculateMonthlyInstallment writes the balance only when the installment
                    // count parses; calculateBalance then covers the case where installments still
                    // show Choose.
                    calculateMonthlyInstallment();
                    calculateBalance();
                }
            });

            // Rechecks the same deposit range from the start-bid side, without moving focus; the
            // end bid is compared only when it is filled. The balance does not depend on the start
            // bid, so nothing is recalculated here.
            binding.startBidEditTxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String startBidStr = binding.startBidEditTxt.getText().toString().trim();

                    if (!startBidStr.isEmpty()) {
                        String depositStr = binding.depositEdittxt.getText().toString().trim();

                        if (!depositStr.isEmpty()) {
                            try {
                                long deposit = Long.parseLong(depositStr);
                                long startBid = Long.parseLong(startBidStr);

                                if (startBid > deposit) {
                                    binding.auctionDepositAmountWidget.setError(getString(R.string.deposit_amount_greater_than_start_bid));
                                } else if (!binding.endBidEditTxt.getText().toString().trim().isEmpty() && deposit > Long.parseLong(binding.endBidEditTxt.getText().toString().trim())) {
                                    binding.auctionDepositAmountWidget.setError(getString(R.string.deposit_amount_less_than_end_bid));
                                } else {
                                    binding.auctionDepositAmountWidget.setError(null);
                                }
                            } catch (NumberFormatException e) {
                                Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                            }
                        }
                    }
                }
            });

            binding.endBidEditTxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Both fields are trimmed before the emptiness check so whitespace alone
                    // counts as empty.
                    String depositStr = Objects.requireNonNull(binding.depositEdittxt.getText()).toString().trim();
                    String endBidStr = Objects.requireNonNull(binding.endBidEditTxt.getText()).toString().trim();

                    if (!depositStr.isEmpty() && !endBidStr.isEmpty()) {
                        long deposit = Long.parseLong(depositStr);
                        long endBid = Long.parseLong(endBidStr);

                        // The upper-bound rule, checked from the end bid side. The lower bound
                        // against the start bid is kept as well.
                        if (deposit > endBid) {
                            binding.auctionDepositAmountWidget.setError(getString(R.string.deposit_amount_less_than_end_bid));
                        } else if (!binding.startBidEditTxt.getText().toString().trim().isEmpty() && deposit < Long.parseLong(binding.startBidEditTxt.getText().toString().trim())) {
                            binding.auctionDepositAmountWidget.setError(getString(R.string.deposit_amount_greater_than_start_bid));
                        } else {
                            binding.auctionDepositAmountWidget.setError(null);
                        }
                    }
                    // Balance and monthly installment are recomputed even when the range check
                    // above was skipped because the deposit was empty.
                    calculateMonthlyInstallment();
                    calculateBalance();
                }
            });

            // Others reveals the free-text address widget and empties it for typing; any other
            // street becomes the address and hides that widget.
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
                        binding.auctionStreetNameWidget.setVisibility(View.VISIBLE);
                        binding.auctionAddressEdittxt.setText("");
                    } else {
                        binding.auctionStreetNameWidget.setVisibility(View.GONE);
                        binding.auctionAddressEdittxt.setText(binding.streetNameSpinner.getText().toString());
                    }
                }
            });

            // Clears error state that the watcher setup may have left on the fields.
            clearAuctionErrorMessages();

        } catch (Exception e) {
            // Any failure while wiring listeners is reported in a dialog instead of ending the
            // activity.
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Copies every visible field into auctionPrefs, then captureOwnersDetails overwrites the
     * single-owner keys with joined lists covering all owners. It runs on Next and again at the
     * start of each checkValidation, so Next captures twice.
     */
    public void captureFormData() throws ActivityException {
        try {
            auctionPrefs.put(AuctionSharedPreference.Key.AUCTION_NAME_KEY, Objects.requireNonNull(binding.auctionItemnameEdittxt.getText()).toString().trim());
            // Stores the enum value looked up from the displayed category label rather than the
            // label itself.
            auctionPrefs.put(AuctionSharedPreference.Key.AUCTION_TYPE_KEY, AuctionCategoryType.getEnumByString(binding.auctionType.getText().toString().trim()));
            auctionPrefs.put(AuctionSharedPreference.Key.START_BID_KEY, binding.startBidEditTxt.getText().toString().trim());
            auctionPrefs.put(AuctionSharedPreference.Key.DEPOSIT_AMOUNT_KEY, binding.depositEdittxt.getText().toString().trim());
            auctionPrefs.put(AuctionSharedPreference.Key.LATITUDE_KEY, binding.latitudeEdittxt.getText().toString().trim());
            auctionPrefs.put(AuctionSharedPreference.Key.LONGITUDE_KEY, binding.longitudeEdittxt.getText().toString().trim());
            // Spinner texts are stored as shown, so an unchosen tenure or installment count is
            // saved as the Choose label.
            auctionPrefs.put(AuctionSharedPreference.Key.TENURE_MONTHS, binding.tenureMonthsSpinner.getText().toString());
            auctionPrefs.put(AuctionSharedPreference.Key.INSTALLMENT_MONTHS, binding.installmentsMonthsSpinner.getText().toString());
            auctionPrefs.put(AuctionSharedPreference.Key.TENDER_NUMBER, binding.tenderNumberEditTxt.getText().toString());
            auctionPrefs.put(AuctionSharedPreference.Key.BALANCE, binding.balanceEditTxt.getText().toString());

            // These single-owner values are provisional; captureOwnersDetails replaces them with
            // lists joined across all owners.
            auctionPrefs.put(AuctionSharedPreference.Key.ADHAR_KEY, binding.staticOwnerForm.aAdharEdittxt.getText().toString());
            auctionPrefs.put(AuctionSharedPreference.Key.NAME_KEY, binding.staticOwnerForm.nameEdittxt.getText().toString());
            auctionPrefs.put(AuctionSharedPreference.Key.SURNAME_KEY, binding.staticOwnerForm.surnameEdittxt.getText().toString());
            auctionPrefs.put(AuctionSharedPreference.Key.FATHER_SPOUSE_NAME_KEY, binding.staticOwnerForm.fatherNameEdittxt.getText().toString());
            auctionPrefs.put(AuctionSharedPreference.Key.MOBILE_KEY, binding.staticOwnerForm.numberEdittxt.getText().toString());
            // The checked id is read from the group itself so validation sees the current state
            // even if no change event reached the listener.
            selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
            genderType = findViewById(selectedRadioGenderId);
            binding.staticOwnerForm.genderErrorMsg.setVisibility(View.GONE);
            if (genderType != null) {
                switch (genderType.getId()) {
                    case R.id.radioMale:
                        auctionPrefs.put(AuctionSharedPreference.Key.GENDER_KEY, GenderType.MALE.name());
                        binding.staticOwnerForm.genderWidget.setBackground(ContextCompat.getDrawable(AuctionFormActivity.this, R.drawable.green_line_bg));
                        break;
                    case R.id.radioFemale:
                        auctionPrefs.put(AuctionSharedPreference.Key.GENDER_KEY, GenderType.FEMALE.name());
                        break;
                    case R.id.radioOthers:
                        auctionPrefs.put(AuctionSharedPreference.Key.GENDER_KEY, GenderType.OTHER.name());
                        break;
                }
            }
            // Clears the pending mark that setupView set for a new survey.
            auctionPrefs.put(AuctionSharedPreference.Key.SURVEY_PENDING_KEY, false);
            auctionPrefs.put(AuctionSharedPreference.Key.DATE_OF_BIRTH_KEY, binding.staticOwnerForm.dobEdittxt.getText().toString());
            auctionPrefs.put(AuctionSharedPreference.Key.END_BID_KEY, binding.endBidEditTxt.getText().toString());
            auctionPrefs.put(AuctionSharedPreference.Key.AUCTION_DATE_KEY, binding.auctionDateEditTxt.getText().toString());
            auctionPrefs.put(AuctionSharedPreference.Key.AUCTION_TAX_START_DATE_KEY, binding.taxStartDateEdittxt.getText().toString());
            auctionPrefs.put(AuctionSharedPreference.Key.AUCTION_TAX_END_DATE_KEY, binding.taxEndDateEdittxt.getText().toString());
            auctionPrefs.put(AuctionSharedPreference.Key.MONTHLY_INSTALLMENT, binding.monthlyInstallmentEdittxt.getText().toString());

            auctionPrefs.put(AuctionSharedPreference.Key.AUCTION_STREET_NAME_KEY, binding.streetNameSpinner.getText().toString());
            // With Others, the typed address becomes both the address and the custom
            // STREET_NAME_KEY; otherwise the spinner value is the address and STREET_NAME_KEY is
            // emptied.
            if (auctionPrefs.getString(AuctionSharedPreference.Key.AUCTION_STREET_NAME_KEY).equalsIgnoreCase(getString(R.string.others))){
                auctionPrefs.put(AuctionSharedPreference.Key.ADDRESS_KEY, binding.auctionAddressEdittxt.getText().toString().trim());
                preferenceHelper.put(PreferenceHelper.Key.STREET_NAME_KEY, binding.auctionAddressEdittxt.getText().toString().trim());
            }else {
                auctionPrefs.put(AuctionSharedPreference.Key.ADDRESS_KEY, binding.streetNameSpinner.getText().toString());
                preferenceHelper.put(PreferenceHelper.Key.STREET_NAME_KEY, "");
            }

            captureOwnersDetails();
        } catch (Exception e) {
            // Catches Exception, so a RuntimeException rethrown by captureOwnersDetails also ends
            // up in this dialog.
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * After OwnerDetailsUtil.captureOwnerDetails runs over parentOwnerLayout, each of
     * PreferenceHelper's static owner lists is joined into one string per key. With two owners
     * named A and B, NAME_KEY becomes A, B; Aadhaar input types are joined with a bare comma
     * instead.
     */
    public void captureOwnersDetails() {
        try {
            // ownersCount and layoutMap tell the utility how many extra owner views to read and
            // how each owner's Aadhaar was entered.
            OwnerDetailsUtil.captureOwnerDetails(binding.parentOwnerLayout, ownersCount, layoutMap, false, false);

            auctionPrefs.put(AuctionSharedPreference.Key.AADHAAR_INPUT_TYPE_KEY, TextUtils.join(",", PreferenceHelper.ADHAAR_INPUT_LIST));
            auctionPrefs.put(AuctionSharedPreference.Key.ADHAR_KEY, TextUtils.join(", ", PreferenceHelper.ADHAAR_NUMBER_LIST));
            auctionPrefs.put(AuctionSharedPreference.Key.NAME_KEY, TextUtils.join(", ", PreferenceHelper.NAMES_LIST));
            auctionPrefs.put(AuctionSharedPreference.Key.SURNAME_KEY, TextUtils.join(", ", PreferenceHelper.SURNAMES_LIST));
            auctionPrefs.put(AuctionSharedPreference.Key.FATHER_SPOUSE_NAME_KEY, TextUtils.join(", ", PreferenceHelper.FATHER_NAME_LIST));
            auctionPrefs.put(AuctionSharedPreference.Key.MOBILE_KEY, TextUtils.join(", ", PreferenceHelper.MOBILE_NUMBER_LIST));
            auctionPrefs.put(AuctionSharedPreference.Key.DATE_OF_BIRTH_KEY, TextUtils.join(", ", PreferenceHelper.DOB_LIST));
            auctionPrefs.put(AuctionSharedPreference.Key.AGE_KEY, TextUtils.join(", ", PreferenceHelper.AGE_LIST));
            // GENDER_KEY, last written by a gender listener, is replaced here by the joined list
            // for all owners.
            auctionPrefs.put(AuctionSharedPreference.Key.GENDER_KEY, TextUtils.join(", ", PreferenceHelper.GENDER_LIST));

            // The owners JSON is built from the same count with both flags false and stored whole
            // under OWNERS_LIST.
            String jsonStr = OwnerDetailsDataPreparation.prepareListWithOwnerData(ownersCount, false, false);
            auctionPrefs.put(AuctionSharedPreference.Key.OWNERS_LIST, jsonStr);
        } catch (ActivityException e) {
            // ActivityException is rethrown unchecked and caught by captureFormData's generic
            // handler.
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onClick(View view) {
        // Any ActivityException thrown by a branch below ends in the error dialog at the bottom.
        try {
            boolean validated;
            int viewId = view.getId();
            if (viewId == R.id.tenureMonthsSpinner) {
                PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(), binding.auctionMainLayout);
                // Tenure choices come from the tenure_months_values array resource; the chosen
                // value fires the tenure watcher.
                PanchayatSevaUtilities.showSpinnerDialog(view, getResources().getStringArray(R.array.tenure_months_values), binding.tenureMonthsSpinner, binding.tenureMonthsWidget, getResources().getString(R.string.tenure_months_label), this);

            } else if (viewId == R.id.installmentsMonthsSpinner) {
                // Installment choices exist only after a numeric tenure has been chosen.
                if (!binding.tenureMonthsSpinner.getText().toString().equals(getResources().getString(R.string.choose))) {
                    PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(), binding.auctionMainLayout);
                    PanchayatSevaUtilities.showSpinnerDialog(view, installmentMothsArray, binding.installmentsMonthsSpinner, binding.installmentsMonthsWidget, getResources().getString(R.string.installments_month_label), this);
                } else {
                    PanchayatSevaUtilities.showToast(getResources().getString(R.string.tenure_months_not_selected));
                }

            } else if (viewId == R.id.auction_type) {
                PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(), binding.auctionMainLayout);
                // The category dialog is searchable over every AuctionCategoryType label.
                PanchayatSevaUtilities.showSearchableDialog(AuctionCategoryType.getValues(), binding.auctionType, binding.auctionTypeWidget, getResources().getString(R.string.auctype), this);
                // The flag checkForSelection needs is set as soon as this dialog is opened.
                aucCategory_green = true;

            } else if (viewId == R.id.location_enable_widget) {
                Intent intent = new Intent(this, MapsActivity.class);
                // Lets onResume and ActivityHelper know the location came from the map screen.
                is_location_called = true;
                startActivity(intent);

            } else if (viewId == R.id.dobEdittxt) {
                PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(), binding.auctionMainLayout);
                // The birth-date picker is bounded by the auction date, so an auction date must be
                // picked first.
                if (binding.auctionDateEditTxt.getText() != null && !binding.auctionDateEditTxt.getText().toString().isEmpty()) {
                    DatePickerUtil.auctionWinnerDobBasedOnAuctionDate(this, binding.staticOwnerForm.dobEdittxt, binding.auctionDateEditTxt.getText().toString());
                } else {
                    PanchayatSevaUtilities.showToast(getResources().getString(R.string.please_select_auction_date));
                }
            } else if (viewId == R.id.capture_image || viewId == R.id.camera_icon) {
                // 999 is the request code for the property photo; onActivityResult passes every
                // result to scanHandler and then refreshes the photo flag.
                ActivityHelper.navigateToCapturePropertyImageIntent(this, 999);
            } else if (viewId == R.id.tax_start_date_edittxt) {
                PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(), binding.auctionMainLayout);
                if (binding.auctionDateEditTxt.getText() != null && !binding.auctionDateEditTxt.getText().toString().isEmpty()) {
                    // The tax start picker is likewise bounded by the auction date.
                    DatePickerUtil.auctionStatDatePickerBasedOnAuctionDate(this, binding.taxStartDateEdittxt, binding.auctionDateEditTxt.getText().toString());
                } else {
                    PanchayatSevaUtilities.showToast(getResources().getString(R.string.please_select_auction_date));
                }
            } else if (viewId == R.id.streetNameSpinner) {
                PanchayatSevaUtilities.hideVirtualKeyboard(this, binding.auctionMainLayout);
                PanchayatSevaUtilities.showSpinnerDialog(view, streetNamesList, binding.streetNameSpinner, binding.streetNameWidget, getResources().getString(R.string.street), this);
            } else if (viewId == R.id.addOtherOwnerBtn) {
                // Another owner can be added only when the current form passes validation and a
                // property photo exists.
                validated = checkValidation() && isPropertyTakenPhoto;
                if (validated) {
                    addOtherOwner();
                } else {
                    PanchayatSevaUtilities.showToast(getResources().getString(R.string.fill_property_and_owner_details));
                }

            } else if (viewId == R.id.auctionNextBtn) {
                // The form is captured before hiding the keyboard and validating; checkValidation
                // captures once more.
                captureFormData();
                PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(), binding.auctionMainLayout);

                validated = checkValidation() && isPropertyTakenPhoto;
                if (validated) {
                    // By this point NAME_KEY, SURNAME_KEY and FATHER_SPOUSE_NAME_KEY hold all
                    // owners joined, and those joined strings are what the OCR word matching
                    // receives.
                    OcrWordsUtils.ocrWordsMatching(auctionPrefs.getString(AuctionSharedPreference.Key.NAME_KEY), auctionPrefs.getString(AuctionSharedPreference.Key.SURNAME_KEY), auctionPrefs.getString(AuctionSharedPreference.Key.FATHER_SPOUSE_NAME_KEY));
                    // Nothing is read from disk in this task; it only posts back to the UI thread,
                    // so navigation happens after the current click handler has returned.
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Edit mode passes auctionId on and skips the category check;
                                    // a new auction must pass checkForSelection first.
                                    if (auctionPrefs.getBoolean(AuctionSharedPreference.Key.IS_AUCTION_EDIT_PAGE)) {
                                        Intent intent = new Intent(AuctionFormActivity.this, ViewAuctionDataActivity.class);
                                        intent.putExtra(Constants.AUCTION_ID, auctionId);
                                        startActivity(intent);
                                    } else {
                                        try {
                                            boolean selected = checkForSelection();
                                            if (selected) {
                                                Intent intent = new Intent(AuctionFormActivity.this, ViewAuctionDataActivity.class);
                                                startActivity(intent);
                                            }
                                        } catch (ActivityException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
        } catch (ActivityException e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Inflates one more owner form, inserts it into parentOwnerLayout, records it in layoutMap as
     * manual entry, and wires its scan wrapper, watchers, birth-date picker and gender group.
     * ownersCount is incremented first, so it already counts this owner when later captured.
     */
    public void addOtherOwner() throws ActivityException {
        ownersCount++;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so layout params and the top margin are set explicitly below.
        View childView = inflater.inflate(R.layout.other_owner_details_layout, null);

        // New owners start as manual entry; a later scan into this view can change the label.
        layoutMap.put(childView, PanchayatSevaApplication.getApp().getResources().getString(R.string.manual));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int topMargin = getResources().getDimensionPixelSize(com.beltelin.aadhaar_ocr.R.dimen._15dp);
        params.setMargins(0, topMargin, 0, 0);
        childView.setLayoutParams(params);

        // getChildCount() - 1 places the form just before the last existing child, after earlier
        // owners.
        binding.parentOwnerLayout.addView(childView, binding.parentOwnerLayout.getChildCount() - 1);
        LinearLayout secondaryOwnerLl = childView.findViewById(R.id.ll_scan_qr_wrapper);

        // Each owner's wrapper remembers its own view, so a scan started from it fills that form.
        secondaryOwnerLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activeOwnerView = childView;
                isDynamic = true;
                showAadhaarDetectOptions();
            }
        });

        TextInputEditText aadharEdit = childView.findViewById(R.id.aAdharEdittxt);
        TextInputEditText nameEdit = childView.findViewById(R.id.nameEdittxt);
        TextInputEditText surNameEdit = childView.findViewById(R.id.surnameEdittxt);
        TextInputEditText fatherNameEdit = childView.findViewById(R.id.fatherNameEdittxt);
        TextInputEditText mobileNumberEdit = childView.findViewById(R.id.numberEdittxt);
        TextInputEditText dob = childView.findViewById(R.id.dobEdittxt);
        LinearLayout genderWidget = childView.findViewById(R.id.gender_widget);
        RadioGroup genderRadioGroup = childView.findViewById(R.id.radioGender);

        TextInputLayout aadharWidget = childView.findViewById(R.id.aadhar_widget);
        TextInputLayout nameWidget = childView.findViewById(R.id.name_widget);
        TextInputLayout surnameWidget = childView.findViewById(R.id.surname_widget);
        TextInputLayout fatherSpouseWidget = childView.findViewById(R.id.father_or_spouse_widget);
        TextInputLayout mobileWidget = childView.findViewById(R.id.mobile_number_widget);
        TextInputLayout dobWidget = childView.findViewById(R.id.dob_widget);

        aadharEdit.addTextChangedListener(new InputTextWatcher(aadharEdit, aadharWidget, AuctionFormActivity.this));
        nameEdit.addTextChangedListener(new InputTextWatcher(nameEdit, nameWidget, AuctionFormActivity.this));
        surNameEdit.addTextChangedListener(new InputTextWatcher(surNameEdit, surnameWidget, AuctionFormActivity.this));
        fatherNameEdit.addTextChangedListener(new InputTextWatcher(fatherNameEdit, fatherSpouseWidget, AuctionFormActivity.this));
        mobileNumberEdit.addTextChangedListener(new InputTextWatcher(mobileNumberEdit, mobileWidget, AuctionFormActivity.this));
        dob.addTextChangedListener(new InputTextWatcher(dob, dobWidget, AuctionFormActivity.this));

        // Same Aadhaar and mobile formatting helpers as the static owner form.
        PanchayatSevaUtilities.aAdharNumberChanged(aadharEdit);
        PanchayatSevaUtilities.mobileNumTextChanged(mobileNumberEdit, mobileWidget);

        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(), binding.auctionMainLayout);
                    if (binding.auctionDateEditTxt.getText() != null && !binding.auctionDateEditTxt.getText().toString().isEmpty()) {
                        // The auction date bounds this owner's birth-date picker, as for the
                        // static owner.
                        DatePickerUtil.auctionWinnerDobBasedOnAuctionDate(AuctionFormActivity.this, dob, binding.auctionDateEditTxt.getText().toString());
                    } else {
                        PanchayatSevaUtilities.showToast(getResources().getString(R.string.please_select_auction_date));
                    }
                } catch (ActivityException e) {
                    AlertDialogUtils.exceptionCustomDialog(AuctionFormActivity.this, e);
                }
            }
        });

        // Same age check as the static form; AGE_KEY ends up holding the age from whichever
        // owner's birth date changed last.
        dob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editText) {
                int age = 0;
                try {
                    if (!Objects.requireNonNull(dob.getText()).toString().isEmpty()) {
                        age = DatePickerUtil.getAge(editText.toString());
                        if (age >= Constants.OWNER_AGE) {
                            binding.auctionDateEditTxt.setError(null);
                            binding.auctionDateWidget.setError(null);
                        } else {
                            if (CommonUtils.isNotEmpty(binding.auctionDateEditTxt) && CommonUtils.isNotEmpty(dob)) {
                                binding.auctionDateWidget.setError(getResources().getString(R.string.auction_dob_joining_check_msg));
                                binding.auctionDateEditTxt.setError(getResources().getString(R.string.auction_dob_joining_check_msg));
                            }
                        }
                    }
                } catch (ActivityException e) {
                    Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                }
                auctionPrefs.put(AuctionSharedPreference.Key.AGE_KEY, String.valueOf(age));
            }
        });

        // All inflated owners share selectedGenderDynamic, so it holds the checked id of the group
        // changed last. findViewById searches the whole activity, but only the id of the found
        // button is switched on, so any view with that id gives the same result.
        genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                selectedGenderDynamic = genderRadioGroup.getCheckedRadioButtonId();
                genderType = findViewById(selectedGenderDynamic);
                gender_green = true;
                // Each inflated form has its own genderErrorDynamicMsg, looked up from this child
                // view.
                TextView genderErrorMsg = childView.findViewById(R.id.genderErrorDynamicMsg);
                genderErrorMsg.setVisibility(View.GONE);
                if (genderType != null) {
                    switch (genderType.getId()) {
                        case R.id.radioMale:
                            auctionPrefs.put(AuctionSharedPreference.Key.GENDER_KEY, GenderType.MALE.name());
                            break;
                        case R.id.radioFemale:
                            auctionPrefs.put(AuctionSharedPreference.Key.GENDER_KEY, GenderType.FEMALE.name());
                            break;
                        case R.id.radioOthers:
                            auctionPrefs.put(AuctionSharedPreference.Key.GENDER_KEY, GenderType.OTHER.name());
                            break;
                    }
                }
                genderWidget.setBackground(ContextCompat.getDrawable(AuctionFormActivity.this, R.drawable.green_line_bg));
            }
        });
    }

    /**
     * Asks for confirmation before removing an owner view; the dialog receives the parent layout,
     * layoutMap and a counter, and the callback copies the counter's final value back into
     * ownersCount.
     */
    public void onDelete(View deleteView) {
        try {
            // AtomicInteger gives the dialog and the anonymous callback one mutable count to
            // share.
            AtomicInteger aCount = new AtomicInteger(ownersCount);
            OwnerDeletionCallback callback = new OwnerDeletionCallback() {
                @Override
                public void updateOwnersCountAfterDeletion() {
                    ownersCount = aCount.get();
                }
            };
            AlertDialogUtils.showOwnerDeletionCustomOkDialog(this, deleteView, binding.parentOwnerLayout, layoutMap, aCount, callback);
        } catch (ActivityException e) {
            Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass call comes first so base handling still runs for every request code.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Every result goes to scanHandler with the current owner target, the static scan
            // wrapper and layoutMap.
            scanHandler.handleActivityResult(requestCode, resultCode, data, isDynamic, activeOwnerView, binding.staticOwnerForm.scanQrCode.llScanQrWrapper, layoutMap);
            // The OR keeps the photo flag true once set, so a later result without a new photo
            // does not reset it.
            isPropertyTakenPhoto = isPropertyTakenPhoto || PreferenceHelper.getInstance().getBoolean(PreferenceHelper.Key.IS_PROPERTY_IMAGE_CAPTURED);

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Starts with an empty list so showAadhaarInfo has a list before the load finishes, then
     * replaces it with every word loaded on the disk executor.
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
     * Returns aucCategory_green; when it is false a validation toast is also shown.
     */
    public boolean checkForSelection() throws ActivityException {

        boolean validated = aucCategory_green;
        if (!validated) {
            PanchayatSevaUtilities.showToast(getResources().getString(R.string.validation_alert));
        }
        return validated;
    }

    /**
     * Captures the form, then lets AuctionFormValidation decide with the owner count, gender ids
     * and photo flag; any exception shows a dialog and the method returns false.
     */
    private boolean checkValidation() throws ActivityException {
        try {
            captureFormData();  // Ensure form data is captured before validation
            boolean areAllFieldsFilled = AuctionFormValidation.checkValidation(this, binding, auctionPrefs, aadhaarNumbersList, ownersCount, selectedRadioGenderId, isPropertyTakenPhoto, selectedGenderDynamic);

            return areAllFieldsFilled;
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
        return false;
    }

    /**
     * Hides the form and shows loading, reads the Auction by id on the disk executor, then fills
     * the form on the UI thread through setupEditView, which hides loading and shows the form
     * again.
     */
    private void getAuctionData(String auctionDataId) {
        try {
            binding.auctionMainLayout.setVisibility(View.GONE);
            CommonUtils.showLoading(this);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    Auction auction = mDb.auctionDao().getActionDataById(auctionDataId);
                    gson.toJson(auction);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Exceptions from filling are only printed, so the form then stays
                                // hidden behind the loading state.
                                setupEditView(auction);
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
     * Fills every field from a stored Auction: AuctionData supplies item details and image, the
     * first ActiveAuction supplies dates, bids, balance and the owners JSON. Field order matters
     * because the watchers added in setupViewOnActions fire on each setText.
     */
    private void setupEditView(Auction auction) {
        try {
            AuctionData auctionData = auction.auctionData;
            // Only the first active auction is read.
            ActiveAuction activeAuction = auction.activeAuction.get(0);

            byte[] byteArray = PanchayatSevaUtilities.decodeBase64Image(auctionData.getImage());
            if (byteArray != null) {
                Bitmap bitmap = ImageUtility.byteArrayToBitmap(byteArray);
                binding.captureImage.imageView.setImageBitmap(bitmap);
                // The decoded bytes are kept in AuctionSharedPreference.AUCTION_IMAGE and also
                // saved through ActivityHelper, and the photo flag is set so validation accepts
                // the stored image.
                AuctionSharedPreference.AUCTION_IMAGE = byteArray;
                ActivityHelper.saveImageToPrefernce(byteArray);
                isPropertyTakenPhoto = true;
            } else {
                isPropertyTakenPhoto = false;
            }
            binding.auctionItemnameEdittxt.setText(auctionData.getAuctionName());
            // The stored enum is turned back into its display label.
            binding.auctionType.setText(AuctionCategoryType.getStringByEnum(auctionData.getAuctionType()));
            binding.startBidEditTxt.setText(auctionData.getStartBid());
            binding.depositEdittxt.setText(auctionData.getDepositAmount());
            // Tenure is set before installments because the tenure watcher resets installments to
            // Choose; setting installments afterward keeps the stored count. Monthly installment
            // is not restored from storage; the end bid watcher recomputes it later.
            binding.tenureMonthsSpinner.setText(auctionData.getTenureMonths());
            binding.tenderNumberEditTxt.setText(activeAuction.getTenderNumber());
            binding.installmentsMonthsSpinner.setText(auctionData.getInstallmentMonths());
            binding.installmentsMonthsWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
            binding.latitudeEdittxt.setText(auctionData.getLatitude());
            binding.longitudeEdittxt.setText(auctionData.getLongitude());

            // The stored address goes into the street spinner, whose watcher copies it into the
            // address field unless it equals Others.
            binding.streetNameSpinner.setText(auctionData.getAddress());
            binding.streetNameWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
            // When the stored address equals the Others label, the free-text address widget is
            // shown with that address.
            if (binding.streetNameSpinner.getText().toString().equalsIgnoreCase(getResources().getString(R.string.others))){
                binding.auctionStreetNameWidget.setVisibility(View.VISIBLE);
                binding.auctionAddressEdittxt.setText(auctionData.getAddress());
            }else{
                binding.auctionStreetNameWidget.setVisibility(View.GONE);
            }

            // The location is marked as captured only when both coordinates are present and
            // non-empty.
            if (auctionData.getLatitude() != null && !auctionData.getLatitude().isEmpty() && auctionData.getLongitude() != null && !auctionData.getLongitude().isEmpty()) {
                gpsMapIcon.setImageResource(R.drawable.location_ticked);
                gpsText.setText(R.string.geo_location_captured);
                binding.latitudeEdittxt.setText(auction.auctionData.getLatitude());
                binding.longitudeEdittxt.setText(auction.auctionData.getLongitude());
            }

            // Stores the pending-property id from the active auction under
            // AUCTION_PROPERTY_UNLOCK_ID.
            auctionPrefs.put(AuctionSharedPreference.Key.AUCTION_PROPERTY_UNLOCK_ID, activeAuction.getPendingPropertyId());

            binding.staticOwnerForm.genderWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
            // Auction date first, since its watcher clears both tax dates; the tax start then
            // triggers updateEndDate, and the stored tax end overwrites that computed value.
            // Setting the end bid here also recomputes the balance and monthly installment from
            // the deposit and installment count set above.
            binding.auctionDateEditTxt.setText(activeAuction.getAuctionDate());
            binding.endBidEditTxt.setText(activeAuction.getEndBid());
            binding.taxStartDateEdittxt.setText(activeAuction.getTaxStartdate());
            binding.taxEndDateEdittxt.setText(activeAuction.getTaxEndDate());
            // The stored balance is set last, overwriting the one the end bid watcher just
            // computed.
            binding.balanceEditTxt.setText(activeAuction.getBalance());
            // The original survey start time is kept, and the start of this edit is recorded
            // separately.
            auctionPrefs.put(AuctionSharedPreference.Key.SURVEY_START_TIME, auctionData.getSurveyStartTime());
            auctionPrefs.put(AuctionSharedPreference.Key.SURVEY_EDIT_START_TIME, PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));
            CommonUtils.hideLoading();
            binding.auctionMainLayout.setVisibility(View.VISIBLE);

            String ownersString = activeAuction.getOwners();
            Gson gson = new Gson();
            Type type = new TypeToken<List<Citizen>>() {
            }.getType();
            // The owners JSON decodes to a List<Citizen>; index 0 is the static owner.
            ownerCitizens = gson.fromJson(ownersString, type);

            binding.staticOwnerForm.aAdharEdittxt.setText(ownerCitizens.get(0).getAid());
            binding.staticOwnerForm.nameEdittxt.setText(ownerCitizens.get(0).getName());
            binding.staticOwnerForm.surnameEdittxt.setText(ownerCitizens.get(0).getSurname());
            binding.staticOwnerForm.fatherNameEdittxt.setText(ownerCitizens.get(0).getFsname());
            binding.staticOwnerForm.numberEdittxt.setText(ownerCitizens.get(0).getMobile());
            // The stored birth date is converted to the edit field format; setting it fires the
            // static dob watcher, which recomputes AGE_KEY.
            binding.staticOwnerForm.dobEdittxt.setText(DateUtils.convertEditFieldFormat(ownerCitizens.get(0).getDob()));

            // check() below fires the static gender listener, which also writes GENDER_KEY; an
            // unknown gender value leaves the group unchecked.
            String genderType = ownerCitizens.get(0).getGender();
            if (GenderType.FEMALE.name().equals(genderType)) {
                binding.staticOwnerForm.radioGender.check(R.id.radioFemale);
                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
            } else if (GenderType.MALE.name().equals(genderType)) {
                binding.staticOwnerForm.radioGender.check(R.id.radioMale);
                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
            } else if (GenderType.OTHER.name().equals(genderType)) {
                binding.staticOwnerForm.radioGender.check(R.id.radioOthers);
                selectedRadioGenderId = binding.staticOwnerForm.radioGender.getCheckedRadioButtonId();
            }

            // The static owner's wrapper is mapped first, keeping layoutMap in owner order.
            layoutMap.put(binding.staticOwnerForm.scanQrCode.llScanQrWrapper, AadhaarInputType.getStringByEnum(ownerCitizens.get(0).getAadhaarInputType()));
            // Counts extra owners only: three stored owners give ownersCount 2.
            ownersCount = ownerCitizens.size() - 1;

            // Recreates each extra owner much like addOtherOwner, but its birth-date picker uses
            // datePickerListeners instead of the auction-date-bound picker, and no custom age or
            // gender listener is attached.
            for (int i = 1; i < ownerCitizens.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View childView = inflater.inflate(R.layout.other_owner_details_layout, null);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int topMargin = getResources().getDimensionPixelSize(com.beltelin.aadhaar_ocr.R.dimen._15dp);
                params.setMargins(0, topMargin, 0, 0);
                childView.setLayoutParams(params);

                binding.parentOwnerLayout.addView(childView, binding.parentOwnerLayout.getChildCount() - 1);
                LinearLayout secondaryOwnerLl = childView.findViewById(R.id.ll_scan_qr_wrapper);

                secondaryOwnerLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activeOwnerView = childView;
                        isDynamic = true;
                        showAadhaarDetectOptions();
                    }
                });

                // Each extra owner keeps the Aadhaar input label it was saved with instead of
                // defaulting to manual.
                layoutMap.put(childView, AadhaarInputType.getStringByEnum(ownerCitizens.get(i).getAadhaarInputType()));
                TextInputEditText aadharEdit = childView.findViewById(R.id.aAdharEdittxt);
                TextInputEditText nameEdit = childView.findViewById(R.id.nameEdittxt);
                TextInputEditText fatherNameEdit = childView.findViewById(R.id.fatherNameEdittxt);
                TextInputEditText surNameEdit = childView.findViewById(R.id.surnameEdittxt);
                TextInputEditText dobEdit = childView.findViewById(R.id.dobEdittxt);
                TextInputEditText mobileNumberEdit = childView.findViewById(R.id.numberEdittxt);

                RadioGroup genderRadioGroup = childView.findViewById(R.id.radioGender);

                dobEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(), binding.auctionMainLayout);
                            DatePickerUtil.datePickerListeners(AuctionFormActivity.this, dobEdit);
                        } catch (ActivityException e) {
                            AlertDialogUtils.exceptionCustomDialog(AuctionFormActivity.this, e);
                        }
                    }
                });

                TextInputLayout aadharWidget = childView.findViewById(R.id.aadhar_widget);
                TextInputLayout nameWidget = childView.findViewById(R.id.name_widget);
                TextInputLayout surnameWidget = childView.findViewById(R.id.surname_widget);
                TextInputLayout fatherSpouseWidget = childView.findViewById(R.id.father_or_spouse_widget);
                TextInputLayout mobileWidget = childView.findViewById(R.id.mobile_number_widget);
                TextInputLayout dobWidget = childView.findViewById(R.id.dob_widget);
                LinearLayout genderWidget = childView.findViewById(R.id.gender_widget);

                // Gender is applied before the watchers are attached, and the widget turns green
                // only when a known gender matches.
                String genderValue = ownerCitizens.get(i).getGender();
                if (GenderType.FEMALE.name().equals(genderValue)) {
                    genderRadioGroup.check(R.id.radioFemale);
                    genderWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                } else if (GenderType.MALE.name().equals(genderValue)) {
                    genderRadioGroup.check(R.id.radioMale);
                    genderWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                } else if (GenderType.OTHER.name().equals(genderValue)) {
                    genderRadioGroup.check(R.id.radioOthers);
                    genderWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                }
                // Watchers are attached before the stored values are set, so setting those values
                // runs them immediately.
                aadharEdit.addTextChangedListener(new InputTextWatcher(aadharEdit, aadharWidget, AuctionFormActivity.this));
                nameEdit.addTextChangedListener(new InputTextWatcher(nameEdit, nameWidget, AuctionFormActivity.this));
                surNameEdit.addTextChangedListener(new InputTextWatcher(surNameEdit, surnameWidget, AuctionFormActivity.this));
                fatherNameEdit.addTextChangedListener(new InputTextWatcher(fatherNameEdit, fatherSpouseWidget, AuctionFormActivity.this));
                mobileNumberEdit.addTextChangedListener(new InputTextWatcher(mobileNumberEdit, mobileWidget, AuctionFormActivity.this));
                dobEdit.addTextChangedListener(new InputTextWatcher(dobEdit, dobWidget, AuctionFormActivity.this));

                // Each stored field is set only when it is non-empty, leaving blank fields
                // untouched.
                if (!ownerCitizens.get(i).getAid().isEmpty()) {
                    aadharEdit.setText(ownerCitizens.get(i).getAid());
                }
                if (!ownerCitizens.get(i).getName().isEmpty()) {
                    nameEdit.setText(ownerCitizens.get(i).getName());
                }
                if (!ownerCitizens.get(i).getFsname().isEmpty()) {
                    fatherNameEdit.setText(ownerCitizens.get(i).getFsname());
                }
                if (!ownerCitizens.get(i).getSurname().isEmpty()) {
                    surNameEdit.setText(ownerCitizens.get(i).getSurname());
                }

                if (!ownerCitizens.get(i).getDob().isEmpty()) {
                    dobEdit.setText(DateUtils.convertEditFieldFormat(ownerCitizens.get(i).getDob()));
                }

                if (!ownerCitizens.get(i).getMobile().isEmpty()) {
                    mobileNumberEdit.setText(ownerCitizens.get(i).getMobile());
                }
            }

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Targets the static owner form for the next scan result.
     */
    public void scanOwnerAadhaar(View view) {
        isDynamic = false;
        showAadhaarDetectOptions();
    }

    /**
     * Starts a ZXing scan limited to QR codes on camera 0, with rotation allowed and the barcode
     * image kept; the result comes back through onActivityResult.
     */
    public void showAadhaarDetectOptions(View view) {
        try {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.setPrompt(getString(R.string.scan_aadhar_qr_code));
            integrator.setCameraId(0);  // Use a specific camera of the device
            integrator.setOrientationLocked(false);
            integrator.setBarcodeImageEnabled(true);
            integrator.initiateScan();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Shows the scan choices only when the camera permission is already granted; otherwise a
     * dialog explains the need for camera and storage permissions, and no permission is requested
     * here.
     */
    @Override
    public void showAadhaarDetectOptions() {
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                showCameraOptions();
            } else {
                AlertDialogUtils.showSettingsDialog(this, getResources().getString(R.string.need_permissions), getResources().getString(R.string.camera_storage_permissions));
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * The camera choice starts scanHandler's camera intent with request code 100; the QR choice
     * hands off to scanHandler's scanner.
     */
    @Override
    public void showCameraOptions() {
        DetectAadhaarActivity.showImagePickerOptions(this, new DetectAadhaarActivity.PickerOptionListener() {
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

    /**
     * Part of the detection view contract; raw recognised text is not displayed on this screen.
     */
    @Override
    public void showImageText(String imageText) {

    }

    /**
     * Passes the detected Aadhaar fields, the loaded OCR words and the current owner target to
     * scanHandler; any failure shows a data-not-found alert with the OCR warning instead.
     */
    @Override
    public void showAadhaarInfo(HashMap<String, String> imageData) {
        try {
            scanHandler.processAadhaarDetails(imageData, isDynamic, ocrWordsFromDB, layoutMap, binding.staticOwnerForm.scanQrCode.llScanQrWrapper, isDbOcrNameCalled, activeOwnerView);
        } catch (Exception e) {
            try {
                AlertDialogUtils.showAlertOkDialog(this, getResources().getString(R.string.data_not_found), (getString(R.string.ocr_warning)), getResources().getDrawable(R.drawable.alert_dialog_info_rounded_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_info), R.drawable.grey_info_icon);
            } catch (ActivityException ex) {
                AlertDialogUtils.exceptionCustomDialog(this, ex);
            }
        }

    }

    /**
     * Hands the spinners and text fields to the Validation helpers; called at the end of both
     * setupView and setupViewOnActions.
     */
    private void clearAuctionErrorMessages() {

        Validation.clearSpinnerSetErrorMessage(binding.auctionType);
        Validation.clearSpinnerSetErrorMessage(binding.streetNameSpinner);
        Validation.clearSpinnerSetErrorMessage(binding.tenureMonthsSpinner);

        Validation.clearTextInputEditTextErrorMessage(binding.latitudeEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.longitudeEdittxt);

        Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.nameEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.surnameEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.fatherNameEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.numberEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.staticOwnerForm.dobEdittxt);

        Validation.clearTextInputEditTextErrorMessage(binding.auctionItemnameEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.auctionAddressEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.auctionDateEditTxt);
        Validation.clearTextInputEditTextErrorMessage(binding.startBidEditTxt);
        Validation.clearTextInputEditTextErrorMessage(binding.endBidEditTxt);

        Validation.clearTextInputEditTextErrorMessage(binding.taxStartDateEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.taxEndDateEdittxt);
    }

    /**
     * Clears the end date first, so an empty start date or unchosen tenure leaves it blank.
     * Otherwise it parses dd-MM-yyyy, adds the tenure in months with Calendar, which moves to the
     * last valid day when the target month is shorter, and writes the result in the same format.
     * Example: day 15 with tenure 6 gives day 15 six months later; day 31 plus one month into a
     * 30-day month gives day 30.
     */
    private void updateEndDate(String startDateStr, String tenureStr) {
        binding.taxEndDateEdittxt.setText("");
        if (!startDateStr.isEmpty() && !tenureStr.equals(getResources().getString(R.string.choose))) {
            try {
                int tenureMonths = Integer.parseInt(tenureStr);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                Calendar endDateCalendar = Calendar.getInstance();
                endDateCalendar.setTime(dateFormat.parse(startDateStr));
                endDateCalendar.add(Calendar.MONTH, tenureMonths);
                String endDate = dateFormat.format(endDateCalendar.getTime());
                binding.taxEndDateEdittxt.setText(endDate);
                binding.taxEndDateEdittxt.setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets installments to Choose and rebuilds the choices: a tenure of 3 or less offers only 1;
     * larger tenures offer 1 through tenure minus MINIMUM_TENURE_MONTHS, so 4 gives 1, 6 gives 1
     * to 3, and 12 gives 1 to 9.
     */
    private void updateInstallmentMonthsSpinner(int tenure) {
        installmentMonthsStrList.clear();
        // Setting Choose fires the installments watcher, which skips the calculation for that
        // label.
        binding.installmentsMonthsSpinner.setText(getResources().getString(R.string.choose));
        if (tenure <= 3) {
            installmentMonthsStrList.add(MINIMUM_INSTALLMENT_MONTHS);
        } else {
            for (int i = 1; i <= tenure - MINIMUM_TENURE_MONTHS; i++) {
                installmentMonthsStrList.add(String.valueOf(i));
            }
        }

        // The raw list holds only strings, so copying into a String[] and casting succeeds.
        installmentMothsArray = (String[]) installmentMonthsStrList.toArray(new String[0]);
    }

    /**
     * Computes balance = end bid − deposit and monthly = balance / installments, both shown with
     * two decimals in the default locale. Example: end bid 120000, deposit 30000 and 9
     * installments give 90000.00 and 10000.00. An installment text of Choose fails to parse and is
     * only logged, leaving both fields unchanged.
     */
    private void calculateMonthlyInstallment() {
        String endBidStr = binding.endBidEditTxt.getText().toString();
        String depositStr = binding.depositEdittxt.getText().toString();
        String installmentsStr = binding.installmentsMonthsSpinner.getText().toString();

        if (!endBidStr.isEmpty() && !depositStr.isEmpty() && installmentsStr != null) {
            try {
                double endBid = Double.parseDouble(endBidStr);
                double deposit = Double.parseDouble(depositStr);
                int installments = Integer.parseInt(installmentsStr);
                double balance = endBid - deposit;

                // Formatting with Locale.getDefault() can print a comma as the decimal separator
                // in some locales.
                binding.balanceEditTxt.setText(String.format(Locale.getDefault(), "%.2f", balance));
                binding.balanceEditTxt.setEnabled(false);
                double monthlyInstallment = balance / installments;
                binding.monthlyInstallmentEdittxt.setText(String.format(Locale.getDefault(), "%.2f", monthlyInstallment));
                binding.monthlyInstallmentEdittxt.setEnabled(false);
            } catch (NumberFormatException e) {
                Log.i(TAG, e.getMessage());
            }
        }
    }

    /**
     * Same balance as calculateMonthlyInstallment without needing an installment count: end bid
     * 50000 and deposit 20000 give 30000.00. Either field empty leaves the balance as it was.
     */
    private void calculateBalance() {
        String endBidStr = binding.endBidEditTxt.getText().toString();
        String depositStr = binding.depositEdittxt.getText().toString();

        if (!endBidStr.isEmpty() && !depositStr.isEmpty()) {
            try {
                double endBid = Double.parseDouble(endBidStr);
                double deposit = Double.parseDouble(depositStr);
                double balance = endBid - deposit;

                binding.balanceEditTxt.setText(String.format(Locale.getDefault(), "%.2f", balance));
                binding.balanceEditTxt.setEnabled(false);
            } catch (NumberFormatException e) {
                Log.i(TAG, e.getMessage());
            }
        }
    }
}
