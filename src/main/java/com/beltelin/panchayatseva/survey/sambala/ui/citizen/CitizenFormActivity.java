package com.beltelin.panchayatseva.survey.sambala.ui.citizen;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.beltelin.aadhaar_ocr.AadhaarOcrLibraryApplication;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarActivity;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarContract;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarPresenter;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityFormCitizenBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.ScannerHandler;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.castes.BCGroupACasteNames;
import com.beltelin.panchayatseva.survey.sambala.model.dao.castes.BCGroupBCasteNames;
import com.beltelin.panchayatseva.survey.sambala.model.dao.castes.BCGroupCCasteNames;
import com.beltelin.panchayatseva.survey.sambala.model.dao.castes.BCGroupDCasteNames;
import com.beltelin.panchayatseva.survey.sambala.model.dao.castes.BCGroupECasteNames;
import com.beltelin.panchayatseva.survey.sambala.model.dao.castes.OCCasteNames;
import com.beltelin.panchayatseva.survey.sambala.model.dao.castes.SCCasteNames;
import com.beltelin.panchayatseva.survey.sambala.model.dao.castes.STCasteNames;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.AadhaarInputType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.CasteType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.DisabledStatusType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.EduQualificationType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.EduStatusType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.EmpOccupationType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.GenderType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.LongDiseaseType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.MartialStatusType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.RelationWithHeadType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.ReligionType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.SubCasteType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.ocrWord.OcrWord;
import com.beltelin.panchayatseva.survey.sambala.ui.family.CreateFamilyActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.family.FamilySharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.ocrWords.OcrWordSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DatePickerUtil;
import com.beltelin.panchayatseva.survey.sambala.utils.InputTextWatcher;
import com.beltelin.panchayatseva.survey.sambala.utils.OcrWordsUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the click listener for every picker field and the Next button, and as the checked-change
 * listener for the five switches. It also acts as the DetectAadhaarContract.View, so the presenter
 * and ScannerHandler can call back into it for options and results.
 */
public class CitizenFormActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener
        , CompoundButton.OnCheckedChangeListener, DetectAadhaarContract.View {

    /**
     * These titles are shown in the action bar by setRelationSpinnerBasedOnHeadStatus, which picks
     * the head title or the member title from the IS_HEAD_CITIZEN flag.
     */
    public static final String FAMILY_HEAD_DETAILS = "Head Details";
    public static final String FAMILY_MEMBER_DETAILS = "Member Details";
    ActivityFormCitizenBinding binding;
    CitizenSharedPreference citizenPrefs;
    private FamilySharedPreference familyPrefs;
    private RadioButton genderType;
    /**
     * headGender and headMartialStatus come from the head JSON or from getGender when this person
     * is the head. personGender is set by getGender for members, and personMartialStatus is set in
     * handleRelationHeadSpinner. All four feed MartialStatusType.getValues and
     * RelationWithHeadType.getValues, which narrow the options the dialogs offer.
     */
    String headGender, headMartialStatus, personGender, personMartialStatus;

    PreferenceHelper preferenceHelper;
    private AppDatabase mDb;
    /**
     * Holds -1 until the first click, when onClick parses AGE_KEY from the preferences. A new form
     * therefore builds its first education-status list in initializeSpinners with -1.
     * captureFormData uses the same value to decide whether occupation (age above 14) and
     * education status (age 3 or more) are stored.
     */
    int presentAge = -1;


    String previousOcrScanType = null;
    /**
     * Set by handleGenderSelection to the checked radio id, or -1 when nothing is checked, and
     * passed to CitizenFormValidation.
     */
    int selectedRadioGenderId = -1;
    /**
     * Written by the disk-executor thread in getOCrWords and read on the UI thread in
     * showAadhaarInfo; volatile makes the new list reference visible across those threads. It
     * starts as an empty list, so a scan that finishes before loading ends sees an empty list
     * rather than null.
     */
    volatile List<OcrWord> ocrWordsFromDB;
    private static final String TAG = "Citizen";
    private static final String AADHAR_KEY = "AADHAR";
    OcrWordSharedPreference ocrWordSharedPreference;
    /**
     * Static, so the value belongs to the class rather than to one screen instance. It is set from
     * the intent extra in edit mode and sent back as CITIZEN_ID when submitForm opens the view
     * screen.
     */
    private static String citizenId;
    private boolean isDbOcrSurNameCalled = false;

    /**
     * Reset to false on every call of checkEmailValidation and set to true only when the email is
     * empty or passes validation.
     */
    private boolean emailValid = false;
    /**
     * Passed unchanged to ScannerHandler.processAadhaarDetails; nothing in this class sets it to
     * true.
     */
    private boolean isDbOcrNameCalled = false;

    /**
     * isDynamic stays false in this class and is passed to the ScannerHandler constructor and to
     * each of its processing calls.
     */
    boolean isPropertyTakenPhoto = false, isDynamic = false;
    private DetectAadhaarContract.Presenter presenter;
    private ScannerHandler scanHandler;
    /**
     * Remains null here; it is passed to ScannerHandler both at construction and when activity
     * results are handled.
     */
    View activeOwnerView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view binding must be inflated and set as the content view before any helper below
        // touches binding fields.
        binding = ActivityFormCitizenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            // Initializes the ThreeTenABP time-zone data so the date-time utilities used for the
            // survey start time and date of birth can work.
            AndroidThreeTen.init(this);

            AadhaarOcrLibraryApplication.init(this);
            citizenPrefs = CitizenSharedPreference.getInstance();
            familyPrefs = FamilySharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            ocrWordSharedPreference = OcrWordSharedPreference.getInstance();
            mDb = AppDatabase.getInstance();
            // The presenter receives this activity both as context and as the contract view, so
            // its results come back through showAadhaarInfo.
            presenter = new DetectAadhaarPresenter(this, this);
            // Sub-caste, caste name, occupation, education status and disability percentage start
            // hidden. Prefilled data or the text watchers make them visible when the choices on
            // which they depend call for them.
            binding.subCasteLayout.setVisibility(View.GONE);
            binding.casteNameLayout.setVisibility(View.GONE);
            binding.occupationLayout.setVisibility(View.GONE);
            binding.eduStatusLayout.setVisibility(View.GONE);
            binding.disabilityPercentageWidget1.setVisibility(View.GONE);
            // Loading of the OCR word list starts here so that it has time to finish before any
            // Aadhaar scan result arrives.
            getOCrWords();
            // Runs before the edit/new branch, so default preference values and the watchers are
            // in place before either stored data or head data fill the fields. In edit mode the
            // record loaded later overwrites those defaults.
            setupViewOnAction();
            actionBar.setTitle(getResources().getString(R.string.citizen));
            // Edit mode is selected by a flag in the citizen preferences rather than by an intent
            // extra; only the record id comes from the intent.
            if (citizenPrefs.getBoolean(CitizenSharedPreference.Key.IS_CITIZEN_EDIT)) {
                citizenId = getIntent().getStringExtra(Constants.CITIZEN_ID);
                getCitizenData(citizenId);
                // In edit mode every picker field also gets an InputTextWatcher tied to its
                // layout. In new mode these pickers get only the CitizenFormUtils watchers added
                // in setupTextWatchers.
                binding.marriedStatusSpinner.addTextChangedListener(new InputTextWatcher(binding.marriedStatusSpinner, binding.marriedStatusLayout, this));
                binding.religionTypeSpinner.addTextChangedListener(new InputTextWatcher(binding.religionTypeSpinner, binding.religionLayout, this));
                binding.subCasteSpinner.addTextChangedListener(new InputTextWatcher(binding.subCasteSpinner, binding.subCasteLayout, this));
                binding.casteSpinner.addTextChangedListener(new InputTextWatcher(binding.casteSpinner, binding.casteLayout, this));
                binding.casteNameSpinner.addTextChangedListener(new InputTextWatcher(binding.casteNameSpinner, binding.casteNameLayout, this));
                binding.disableStatusSpinner.addTextChangedListener(new InputTextWatcher(binding.disableStatusSpinner, binding.disabilityLayout, this));
                binding.eduStatusTypeSpinner.addTextChangedListener(new InputTextWatcher(binding.eduStatusTypeSpinner, binding.eduStatusLayout, this));
                binding.eduQualificationSpinner.addTextChangedListener(new InputTextWatcher(binding.eduQualificationSpinner, binding.eduQualificationLayout, this));
                binding.occupationSpinner.addTextChangedListener(new InputTextWatcher(binding.occupationSpinner, binding.occupationLayout, this));
                binding.longDiseaseTypeSpinner.addTextChangedListener(new InputTextWatcher(binding.longDiseaseTypeSpinner, binding.longDiseaseLayout, this));
                binding.relationHeadSpinner.addTextChangedListener(new InputTextWatcher(binding.relationHeadSpinner, binding.relationHeadLayout, this));
            } else {
                // A new entry starts with the Aadhaar input type recorded as MANUAL.
                preferenceHelper.put(PreferenceHelper.Key.AADHAAR_INPUT_TYPE, AadhaarInputType.MANUAL.name());
                setupView();
            }
            // The scan handler is created last because it needs the presenter and the bound
            // fields. onActivityResult, showAadhaarInfo and showCameraOptions all use it, so they
            // depend on this line having run.
            scanHandler = new ScannerHandler(this, activeOwnerView, isDynamic,
                    presenter, binding.aAdharEdittxt, binding.nameEdittxt, binding.surnameEdittxt, binding.fatherNameEdittxt,
                    binding.radioGender, binding.genderWidget, binding.dobEdittxt, ocrWordSharedPreference, null,
                    true, this, null, binding);
        } catch (ActivityException e) {
            // Both catch blocks report through the same exception dialog, so a failure anywhere in
            // setup shows a dialog instead of closing the screen.
            AlertDialogUtils.exceptionCustomDialog(this, e);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Order matters: every picker first gets its first option, and then the head's details
     * overwrite religion and caste. When no head JSON exists, headGender falls back to GENDER_KEY,
     * which setupViewOnAction has just set to MALE. For example, the first person added to a
     * family gets headGender "MALE" until a radio button changes it.
     */
    private void setupView() throws ActivityException {
        try {
            Citizen familyHead = getFamilyHeadFromPrefs();
            initializeSpinners();
            if (familyHead != null) {
                populateFamilyHeadDetails(familyHead);
            } else {
                headGender = citizenPrefs.getString(CitizenSharedPreference.Key.GENDER_KEY);
            }
            setRelationSpinnerBasedOnHeadStatus();
            // Removes any error text left on the fields after they were filled in code above.
            clearCitizenFormInputFields();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }

    }

    /**
     * Returns null when no head JSON is stored. Malformed JSON makes Gson throw, and the catch in
     * setupView reports it.
     */
    private Citizen getFamilyHeadFromPrefs() {
        String headJson = familyPrefs.getString(FamilySharedPreference.Key.HEAD_DETAILS);
        if (headJson == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(headJson, Citizen.class);
    }

    /**
     * Each picker shows entry 0 of its value list as the starting choice. The education-status
     * list is built with the current presentAge, which is still -1 on a new form.
     */
    private void initializeSpinners() {
        String[] martialStatusValues = MartialStatusType.getValues();
        String[] disabledStatusTypeValues = DisabledStatusType.getValues();
        String[] religionTypeValues = ReligionType.getValues();
        String[] casteTypeValues = CasteType.getValues();
        String[] empOccupationTypeValues = EmpOccupationType.getValues();
        String[] longDiseaseTypeValues = LongDiseaseType.getValues();
        String[] eduStatusTypeValues = EduStatusType.getValues(presentAge);

        binding.marriedStatusSpinner.setText(martialStatusValues[0]);
        binding.disableStatusSpinner.setText(disabledStatusTypeValues[0]);
        binding.religionTypeSpinner.setText(religionTypeValues[0]);
        binding.casteSpinner.setText(casteTypeValues[0]);
        binding.occupationSpinner.setText(empOccupationTypeValues[0]);
        binding.longDiseaseTypeSpinner.setText(longDiseaseTypeValues[0]);
        binding.eduStatusTypeSpinner.setText(eduStatusTypeValues[0]);
    }

    /**
     * Copies the head's surname, mobile, email and religion into this form. It keeps the head's
     * gender and marital status so that later option lists can be filtered against them.
     */
    private void populateFamilyHeadDetails(Citizen familyHead) {
        binding.surnameEdittxt.setText(familyHead.getSurname());
        binding.numberEdittxt.setText(familyHead.getMobile());
        binding.emailEdittxt.setText(familyHead.getEmail());
        binding.religionTypeSpinner.setText(ReligionType.getStringByEnum(familyHead.getReligionType()));
        headGender = familyHead.getGender();
        headMartialStatus = familyHead.getMarriedStatus();

        setCasteDetails(familyHead);
        // The green line marks the fields that came from the head's record.
        applyGreenBackgroundToWidgets();
    }

    /**
     * Enum.valueOf throws for a null or unknown caste name, and setupView catches that. The
     * default branch handles CasteType constants other than OC, BC, SC and ST by hiding both caste
     * sub-fields.
     */
    private void setCasteDetails(Citizen familyHead) {
        final String casteType = familyHead.getCasteType();
        final String subCaste = familyHead.getSubCasteType();
        final String casteName = familyHead.getCasteName();

        binding.casteSpinner.setText(CasteType.getStringByEnum(casteType));
        switch (CasteType.valueOf(casteType)) {
            case OC:
                showCasteName(OCCasteNames.getStringByEnum(casteName));
                break;
            case BC:
                handleBCCaste(subCaste, casteName);
                break;
            case SC:
                showCasteName(SCCasteNames.getStringByEnum(casteName));
                break;
            case ST:
                showCasteName(STCasteNames.getStringByEnum(casteName));
                break;
            default:
                hideCasteLayouts();
                break;
        }
    }

    /**
     * Both sub-fields are shown before the switch, and the default branch hides them again. For
     * example, sub-caste BC_C shows both fields, and the caste name comes from the BC group C
     * list.
     */
    private void handleBCCaste(String subCaste, String casteName) {

        binding.subCasteLayout.setVisibility(View.VISIBLE);
        binding.casteNameLayout.setVisibility(View.VISIBLE);
        binding.subCasteSpinner.setText(SubCasteType.getStringByEnum(subCaste));

        switch (SubCasteType.valueOf(subCaste)) {
            case BC_A:
                binding.casteNameSpinner.setText(BCGroupACasteNames.getStringByEnum(casteName));
                break;
            case BC_B:
                binding.casteNameSpinner.setText(BCGroupBCasteNames.getStringByEnum(casteName));
                break;
            case BC_C:
                binding.casteNameSpinner.setText(BCGroupCCasteNames.getStringByEnum(casteName));
                break;
            case BC_D:
                binding.casteNameSpinner.setText(BCGroupDCasteNames.getStringByEnum(casteName));
                break;
            case BC_E:
                binding.casteNameSpinner.setText(BCGroupECasteNames.getStringByEnum(casteName));
                break;
            default:
                hideCasteLayouts();
                break;
        }
    }

    /**
     * Only the caste-name field is shown here; the sub-caste field keeps whatever visibility it
     * had before.
     */
    private void showCasteName(String casteName) {
        binding.casteNameLayout.setVisibility(View.VISIBLE);
        binding.casteNameSpinner.setText(casteName);
    }


    private void hideCasteLayouts() {
        binding.casteNameLayout.setVisibility(View.GONE);
        binding.subCasteLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the same drawable on every field that populateFamilyHeadDetails can fill, including
     * both caste sub-fields, whether or not they are visible.
     */
    private void applyGreenBackgroundToWidgets() {
        setWidgetBackground(binding.surnameWidget, R.drawable.green_line_bg);
        setWidgetBackground(binding.mobileNumberWidget, R.drawable.green_line_bg);
        setWidgetBackground(binding.emailWidget, R.drawable.green_line_bg);
        setWidgetBackground(binding.religionLayout, R.drawable.green_line_bg);
        setWidgetBackground(binding.casteLayout, R.drawable.green_line_bg);
        setWidgetBackground(binding.casteNameLayout, R.drawable.green_line_bg);
        setWidgetBackground(binding.subCasteLayout, R.drawable.green_line_bg);
    }

    private void setWidgetBackground(View widget, int drawableId) {
        widget.setBackground(ContextCompat.getDrawable(this, drawableId));
    }

    /**
     * For the head, the relation is stored as SELF without showing a choice. For a member, the
     * picker is reset to the first relation option. The title and the matching header text view
     * are switched the same way.
     */
    private void setRelationSpinnerBasedOnHeadStatus() {
        if (familyPrefs.getBoolean(FamilySharedPreference.Key.IS_HEAD_CITIZEN)) {
            citizenPrefs.put(CitizenSharedPreference.Key.RELATION_HEAD_KEY, Constants.SELF);
            actionBar.setTitle(FAMILY_HEAD_DETAILS);
            binding.tvHeadDetails.setVisibility(View.VISIBLE);
        } else {
            binding.relationHeadSpinner.setText(RelationWithHeadType.getValues()[0]);
            actionBar.setTitle(FAMILY_MEMBER_DETAILS);
            binding.tvMemberDetails.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Steps run in this order: default preference values, listeners, text watchers, the gender
     * radio listener, switch listeners and the age watcher. The view is then split into head or
     * member layout, and errors are cleared last.
     */
    private void setupViewOnAction() throws ActivityException {
        try {
            initializeCitizenPreferences();
            setClickListeners();
            setupTextWatchers();
            handleGenderRadioSelection();
            setupSwitchListeners();
            handleAgeDependentVisibility();

            if (familyPrefs.getBoolean(FamilySharedPreference.Key.IS_HEAD_CITIZEN)) {
                setupHeadCitizenView();
            } else {
                setupMemberCitizenView();
            }
            clearCitizenFormInputFields();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Stores the survey start time and the defaults that match the initial state of the form:
     * gender MALE, three insurance or health-card flags off, living place on, and DEAD on. The
     * DEAD key holds the isAliveSwitch state, which onCheckedChanged keeps updated.
     */
    private void initializeCitizenPreferences() throws ActivityException {
        citizenPrefs.put(CitizenSharedPreference.Key.SURVEY_START_TIME, PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));
        citizenPrefs.put(CitizenSharedPreference.Key.GENDER_KEY, GenderType.MALE.name());
        citizenPrefs.put(CitizenSharedPreference.Key.HEALTH_CARD_USED_KEY, false);
        citizenPrefs.put(CitizenSharedPreference.Key.GENERAL_INSURANCE_KEY, false);
        citizenPrefs.put(CitizenSharedPreference.Key.HEALTH_INSURANCE_KEY, false);
        citizenPrefs.put(CitizenSharedPreference.Key.LIVING_PLACE_KEY, true);
        citizenPrefs.put(CitizenSharedPreference.Key.DEAD, true);
    }

    private void setClickListeners() {
        binding.genderWidget.setOnClickListener(this);
        // The keyboard is hidden before the date picker opens so that it does not cover the
        // dialog.
        binding.dobEdittxt.setOnClickListener(v -> {
            try {
                PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(), binding.citizenMainLayout);
                DatePickerUtil.datePickerListeners(this, binding.dobEdittxt);
            } catch (ActivityException e) {
                AlertDialogUtils.exceptionCustomDialog(this, e);
            }
        });

        binding.marriedStatusSpinner.setOnClickListener(this);
        binding.disableStatusSpinner.setOnClickListener(this);
        binding.eduStatusTypeSpinner.setOnClickListener(this);
        binding.relationHeadSpinner.setOnClickListener(this);
        binding.religionTypeSpinner.setOnClickListener(this);
        binding.casteSpinner.setOnClickListener(this);
        binding.subCasteSpinner.setOnClickListener(this);
        binding.casteNameSpinner.setOnClickListener(this);
        binding.eduQualificationSpinner.setOnClickListener(this);
        binding.occupationSpinner.setOnClickListener(this);
        binding.longDiseaseTypeSpinner.setOnClickListener(this);
        binding.citizenNextBtn.setOnClickListener(this);
    }

    /**
     * Most fields get an InputTextWatcher tied to their outer widget. Several also get a
     * CitizenFormUtils watcher that receives the dependent layouts and pickers. Each EditText
     * keeps all listeners added to it, so each change reaches every watcher.
     */
    private void setupTextWatchers() throws ActivityException {
        binding.aAdharEdittxt.addTextChangedListener(new InputTextWatcher(binding.aAdharEdittxt, binding.aadharWidget, this));
        binding.nameEdittxt.addTextChangedListener(new InputTextWatcher(binding.nameEdittxt, binding.nameWidget, this));
        binding.surnameEdittxt.addTextChangedListener(new InputTextWatcher(binding.surnameEdittxt, binding.surnameWidget, this));
        binding.emailEdittxt.addTextChangedListener(new InputTextWatcher(binding.emailEdittxt, binding.emailWidget, this));
        binding.disabilityPercentageEdittxt.addTextChangedListener(new InputTextWatcher(binding.disabilityPercentageEdittxt, binding.disabilityPercentageWidget1, this));
        binding.fatherNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.fatherNameEdittxt, binding.fatherOrSpouseWidget, this));
        binding.numberEdittxt.addTextChangedListener(new InputTextWatcher(binding.numberEdittxt, binding.mobileNumberWidget, this));

        binding.dobEdittxt.addTextChangedListener(new CitizenFormUtils.DateOfBirthTextWatcher(citizenPrefs));
        binding.eduStatusTypeSpinner.addTextChangedListener(new CitizenFormUtils.EducationStatusTextWatcher(binding.eduQualificationLayout, binding.eduQualificationSpinner, binding.occupationSpinner));
        binding.casteSpinner.addTextChangedListener(new CitizenFormUtils.CasteTextWatcher(binding.subCasteLayout, binding.subCasteSpinner, binding.casteNameLayout, binding.casteNameSpinner));
        binding.subCasteSpinner.addTextChangedListener(new CitizenFormUtils.SubCasteTextWatcher(binding.casteNameLayout, binding.casteNameSpinner));
        binding.disableStatusSpinner.addTextChangedListener(new CitizenFormUtils.DisabilityStatusTextWatcher(this, binding.disabilityPercentageWidget1));
        binding.marriedStatusSpinner.addTextChangedListener(new CitizenFormUtils.MaritalStatusTextWatcher(this, binding.marriedStatusSpinner));
        binding.disabilityPercentageEdittxt.addTextChangedListener(new CitizenFormUtils.DisabilityPercentageTextWatcher(binding.disabilityPercentageWidget1));
        binding.religionTypeSpinner.addTextChangedListener(new CitizenFormUtils.ReligionTypeTextWatcher(this));

        // Sets up further behaviour for the Aadhaar field and for the mobile field with its
        // widget.
        PanchayatSevaUtilities.aAdharNumberChanged(binding.aAdharEdittxt);
        PanchayatSevaUtilities.mobileNumTextChanged(binding.numberEdittxt, binding.mobileNumberWidget);
    }

    private void handleGenderRadioSelection() {
        // Any change of gender stores the new gender and marks the gender widget green. It also
        // resets marital status and relation to their first options, because the lists those
        // pickers offer are filtered by gender.
        binding.radioGender.setOnCheckedChangeListener((group, checkedId) -> {
            handleGenderSelection(this, citizenPrefs);
            binding.genderWidget.setBackground(ContextCompat.getDrawable(this,
                    R.drawable.green_line_bg));

            binding.marriedStatusSpinner.setText(MartialStatusType.getValues()[0]);
            binding.relationHeadSpinner.setText(RelationWithHeadType.getValues()[0]);
        });
    }

    /**
     * This activity handles all five switches in onCheckedChanged, which tells them apart by view
     * id.
     */
    private void setupSwitchListeners() {
        binding.healthcardUsedSwitch.setOnCheckedChangeListener(this);
        binding.healthInsuranceSwitch.setOnCheckedChangeListener(this);
        binding.livingPlaceSwitch.setOnCheckedChangeListener(this);
        binding.generalInsuranceSwitch.setOnCheckedChangeListener(this);
        binding.isAliveSwitch.setOnCheckedChangeListener(this);
    }

    private void handleAgeDependentVisibility() {
        // The age watcher gets the layouts and pickers that depend on the date of birth, together
        // with the preferences.
        binding.dobEdittxt.addTextChangedListener(new CitizenFormUtils.AgeTextWatcher(this, binding.dobEdittxt, binding.occupationLayout,
                binding.eduStatusLayout, citizenPrefs, binding.marriedStatusSpinner, binding.occupationSpinner, binding.eduStatusTypeSpinner, binding.dobWidget));
    }

    /**
     * The head's relation is fixed to SELF, so its picker is hidden. Only the head is shown the
     * alive switch.
     */
    private void setupHeadCitizenView() {
        binding.relationHeadLayout.setVisibility(View.GONE);
        citizenPrefs.put(CitizenSharedPreference.Key.RELATION_HEAD_KEY, Constants.SELF);
        binding.isAliveSwitch.setVisibility(View.VISIBLE);

    }

    /**
     * Members choose their relation to the head and do not see the alive switch.
     */
    private void setupMemberCitizenView() {
        binding.relationHeadLayout.setVisibility(View.VISIBLE);
        binding.isAliveSwitch.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        // Fetches the preference singleton again and refreshes presentAge from AGE_KEY on every
        // click, so age-based lists match the latest date of birth. A missing key is read as "0".
        // For example, AGE_KEY "25" gives presentAge 25 for the education lists.
        familyPrefs = FamilySharedPreference.getInstance();
        PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(), binding.citizenMainLayout);
        presentAge = Integer.parseInt(citizenPrefs.getString(CitizenSharedPreference.Key.AGE_KEY, "0"));
        try {
            switch (view.getId()) {
                // Marital status and relation go through their own handlers, which check gender
                // and marital status first. Caste name goes through handleCasteNameSpinner, which
                // picks its list from the chosen caste. The other pickers open a plain option
                // dialog at once.
                case R.id.marriedStatusSpinner:
                    handleMaritalStatusSpinner(view);
                    break;
                case R.id.relationHeadSpinner:
                    handleRelationHeadSpinner(view);
                    break;
                case R.id.religionTypeSpinner:
                    CitizenFormUtils.showSpinnerDialog(view, ReligionType.getValues(), binding.religionTypeSpinner, binding.religionLayout, getResources().getString(R.string.religionType), this);
                    break;
                case R.id.casteNameSpinner:
                    handleCasteNameSpinner(view);
                    break;
                case R.id.subCasteSpinner:
                    CitizenFormUtils.showSpinnerDialog(view, SubCasteType.getValues(), binding.subCasteSpinner, binding.subCasteLayout, getResources().getString(R.string.subCaste), this);
                    break;
                case R.id.casteSpinner:
                    CitizenFormUtils.showSpinnerDialog(view, CasteType.getValues(), binding.casteSpinner, binding.casteLayout, getResources().getString(R.string.caste), this);
                    break;
                case R.id.disableStatusSpinner:
                    CitizenFormUtils.showSpinnerDialog(view, DisabledStatusType.getValues(), binding.disableStatusSpinner, binding.disabilityLayout, getResources().getString(R.string.disability), this);
                    break;
                case R.id.occupationSpinner:
                    CitizenFormUtils.showSpinnerDialog(view, EmpOccupationType.getValues(), binding.occupationSpinner, binding.occupationLayout, getResources().getString(R.string.occupation), this);
                    break;
                case R.id.eduStatusTypeSpinner:
                    // The education-status and qualification lists are built with presentAge, so
                    // the options offered depend on the age read at the top of this method.
                    CitizenFormUtils.showSpinnerDialog(view, EduStatusType.getValues(presentAge), binding.eduStatusTypeSpinner, binding.eduStatusLayout, getResources().getString(R.string.eduStatus), this);
                    break;
                case R.id.eduQualificationSpinner:
                    CitizenFormUtils.showSpinnerDialog(view, EduQualificationType.getValues(presentAge), binding.eduQualificationSpinner, binding.eduQualificationLayout,
                            getResources().getString(R.string.eduQualification), this);
                    break;
                case R.id.longDiseaseTypeSpinner:
                    CitizenFormUtils.showSpinnerDialog(view, LongDiseaseType.getValues(), binding.longDiseaseTypeSpinner, binding.longDiseaseLayout,
                            getResources().getString(R.string.longDiseaseType), this);
                    break;
                case R.id.citizenNextBtn:
                    handleCitizenNextButton();
                    break;
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * A gender must be chosen first; getGender also refreshes headGender or personGender for the
     * filter. The option list depends on age, on whether this person is the head, on the head's
     * gender and marital status, and on this person's gender.
     */
    private void handleMaritalStatusSpinner(View view) {
        try {
            if (!getGender()) {
                PanchayatSevaUtilities.showToast(getResources().getString(R.string.invalid_gender));
                return;
            }
            final boolean isHead = familyPrefs.getBoolean(FamilySharedPreference.Key.IS_HEAD_CITIZEN);
            PanchayatSevaUtilities.showSpinnerDialog(view, MartialStatusType.getValues(presentAge, isHead, headGender, headMartialStatus, personGender),
                    binding.marriedStatusSpinner, binding.marriedStatusLayout, getResources().getString(R.string.maritalStatus), this);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Converts the displayed marital status back to its enum name. getGender is called only to
     * refresh personGender or headGender, and its result is ignored. While marital status is still
     * CHOOSE, a toast is shown and no dialog opens.
     */
    private void handleRelationHeadSpinner(View view) {
        try {
            personMartialStatus = MartialStatusType.getEnumByString(binding.marriedStatusSpinner.getText().toString());
            getGender();
            if (MartialStatusType.CHOOSE.name().equals(personMartialStatus)) {
                PanchayatSevaUtilities.showToast(getResources().getString(R.string.invalid_martial_status));
                return;
            }
            PanchayatSevaUtilities.showSpinnerDialog(view, RelationWithHeadType.getValues(headGender, headMartialStatus, personGender,
                    personMartialStatus), binding.relationHeadSpinner, binding.relationHeadLayout, getResources().getString(R.string.relationWithHead), this);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }

    }

    /**
     * The caste-name dialog is a searchable list chosen by caste. BC needs a sub-caste as well.
     * When no caste matches, no dialog opens.
     */
    private void handleCasteNameSpinner(View view) {
        final String casteType = CasteType.getEnumByString(binding.casteSpinner.getText().toString());
        if (CasteType.OC.name().equals(casteType)) {
            PanchayatSevaUtilities.showSearchableDialog(OCCasteNames.getValues(), binding.casteNameSpinner, binding.casteNameLayout, getResources().getString(R.string.caste_name), this);
        } else if (CasteType.BC.name().equals(casteType)) {
            handleBCSubCaste();
        } else if (CasteType.SC.name().equals(casteType)) {
            PanchayatSevaUtilities.showSearchableDialog(SCCasteNames.getValues(), binding.casteNameSpinner, binding.casteNameLayout, getResources().getString(R.string.caste_name), this);
        } else if (CasteType.ST.name().equals(casteType)) {
            PanchayatSevaUtilities.showSearchableDialog(STCasteNames.getValues(), binding.casteNameSpinner, binding.casteNameLayout, getResources().getString(R.string.caste_name), this);
        }
    }


    /**
     * requireNonNull throws when the sub-caste label has no enum, and onClick's catch reports it.
     * The case labels are enum names, so an unmatched name opens nothing.
     */
    private void handleBCSubCaste() {
        final String subCasteType = Objects.requireNonNull(SubCasteType.getEnumByString(binding.subCasteSpinner.getText().toString()));
        switch (subCasteType) {
            case "BC_A":
                PanchayatSevaUtilities.showSearchableDialog(BCGroupACasteNames.getValues(), binding.casteNameSpinner, binding.casteNameLayout, getResources().getString(R.string.caste_name), this);
                break;
            case "BC_B":
                PanchayatSevaUtilities.showSearchableDialog(BCGroupBCasteNames.getValues(), binding.casteNameSpinner, binding.casteNameLayout, getResources().getString(R.string.caste_name), this);
                break;
            case "BC_C":
                PanchayatSevaUtilities.showSearchableDialog(BCGroupCCasteNames.getValues(), binding.casteNameSpinner, binding.casteNameLayout, getResources().getString(R.string.caste_name), this);
                break;
            case "BC_D":
                PanchayatSevaUtilities.showSearchableDialog(BCGroupDCasteNames.getValues(), binding.casteNameSpinner, binding.casteNameLayout, getResources().getString(R.string.caste_name), this);
                break;
            case "BC_E":
                PanchayatSevaUtilities.showSearchableDialog(BCGroupECasteNames.getValues(), binding.casteNameSpinner, binding.casteNameLayout, getResources().getString(R.string.caste_name), this);
                break;
            default:
                break;
        }
    }

    /**
     * Because of the short-circuit &&, the email is checked only after the main validation passes.
     * Both the edit and the new branch call submitForm.
     */
    private void handleCitizenNextButton() {
        try {
            if (checkValidation() && checkEmailValidation()) {
                if (citizenPrefs.getBoolean(CitizenSharedPreference.Key.IS_CITIZEN_EDIT)) {
                    submitForm();
                } else {
                    submitForm();
                }
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }


    /**
     * Stores the displayed label of each picker, not its enum name, in the citizen preferences.
     * Values that do not apply are stored as empty strings. For example, with presentAge 10 the
     * occupation is stored as "" while education status is kept; with presentAge 2 both are stored
     * as "".
     */
    private void captureFormData() throws ActivityException {
        try {
            citizenPrefs.put(CitizenSharedPreference.Key.AADHAR_KEY, Objects.requireNonNull(binding.aAdharEdittxt.getText()).toString());
            citizenPrefs.put(CitizenSharedPreference.Key.NAME_KEY, Objects.requireNonNull(binding.nameEdittxt.getText()).toString().trim());
            citizenPrefs.put(CitizenSharedPreference.Key.SURNAME_KEY, Objects.requireNonNull(binding.surnameEdittxt.getText()).toString().trim());
            citizenPrefs.put(CitizenSharedPreference.Key.EMAIL_ADDRESS_KEY, Objects.requireNonNull(binding.emailEdittxt.getText()).toString().trim());
            citizenPrefs.put(CitizenSharedPreference.Key.FATHER_SPOUSE_NAME_KEY, Objects.requireNonNull(binding.fatherNameEdittxt.getText()).toString().trim());
            handleGenderSelection(this, citizenPrefs);

            citizenPrefs.put(CitizenSharedPreference.Key.DATE_OF_BIRTH_KEY, binding.dobEdittxt.getText().toString());
            citizenPrefs.put(CitizenSharedPreference.Key.MOBILE_KEY, binding.numberEdittxt.getText().toString());
            citizenPrefs.put(CitizenSharedPreference.Key.MARTIAL_STATUS_KEY, binding.marriedStatusSpinner.getText().toString());
            citizenPrefs.put(CitizenSharedPreference.Key.DISABLE_STATUS_KEY, binding.disableStatusSpinner.getText().toString());
            citizenPrefs.put(CitizenSharedPreference.Key.RELIGION_TYPE_KEY, binding.religionTypeSpinner.getText().toString());
            // Here casteName holds the enum name of the chosen caste and is used only for the BC
            // test; CASTE_KEY receives the displayed label.
            final String caste = binding.casteSpinner.getText().toString();
            String casteName = CasteType.getEnumByString(caste);

            citizenPrefs.put(CitizenSharedPreference.Key.CASTE_KEY, caste);
            if (CasteType.BC.name().equals(casteName)) {
                citizenPrefs.put(CitizenSharedPreference.Key.SUB_CASTE_TYPE, binding.subCasteSpinner.getText().toString());
            } else {
                citizenPrefs.put(CitizenSharedPreference.Key.SUB_CASTE_TYPE, "");
            }
            // The caste name is kept only while its layout is visible, so a caste without a name
            // list stores "".
            if (binding.casteNameLayout.getVisibility() == View.GONE) {
                citizenPrefs.put(CitizenSharedPreference.Key.CASTE_NAME_KEY, "");
            } else {
                citizenPrefs.put(CitizenSharedPreference.Key.CASTE_NAME_KEY, binding.casteNameSpinner.getText().toString());
            }
            final String eduStatusTypeSpinner = binding.eduStatusTypeSpinner.getText().toString();
            String eduStatusTypeName = EduStatusType.getEnumByString(eduStatusTypeSpinner);

            if (presentAge > 14) {
                citizenPrefs.put(CitizenSharedPreference.Key.OCCUPATION_KEY, (binding.occupationSpinner.getText().toString()));
            } else {
                citizenPrefs.put(CitizenSharedPreference.Key.OCCUPATION_KEY, "");
            }
            if (presentAge >= 3) {
                citizenPrefs.put(CitizenSharedPreference.Key.EDU_STATUS_TYPE_KEY, eduStatusTypeSpinner);
            } else {
                citizenPrefs.put(CitizenSharedPreference.Key.EDU_STATUS_TYPE_KEY, "");
            }
            citizenPrefs.put(CitizenSharedPreference.Key.LONG_DISEASE_TYPE_KEY, binding.longDiseaseTypeSpinner.getText().toString());
            // A qualification is stored only when the education status is STUDYING, COMPLETED or
            // DISCONTINUED; any other status stores "".
            if (EduStatusType.STUDYING.name().equals(eduStatusTypeName) || EduStatusType.COMPLETED.name().equals(eduStatusTypeName) ||
                    EduStatusType.DISCONTINUED.name().equals(eduStatusTypeName)) {
                citizenPrefs.put(CitizenSharedPreference.Key.EDU_QUALIFICATION_KEY, binding.eduQualificationSpinner.getText().toString());
            } else {
                citizenPrefs.put(CitizenSharedPreference.Key.EDU_QUALIFICATION_KEY, "");
            }
            if (familyPrefs.getBoolean(FamilySharedPreference.Key.IS_HEAD_CITIZEN)) {
                citizenPrefs.put(CitizenSharedPreference.Key.RELATION_HEAD_KEY, Constants.SELF);
            } else {
                citizenPrefs.put(CitizenSharedPreference.Key.RELATION_HEAD_KEY, binding.relationHeadSpinner.getText().toString());
            }
            // A disability status of NONE clears the stored percentage whatever the percentage
            // field holds.
            final String disable = DisabledStatusType.getEnumByString(binding.disableStatusSpinner.getText().toString());
            if (DisabledStatusType.NONE.name().equals(disable)) {
                citizenPrefs.put(CitizenSharedPreference.Key.DISABILITY_PERCNT_KEY, "");
            } else {
                citizenPrefs.put(CitizenSharedPreference.Key.DISABILITY_PERCNT_KEY, binding.disabilityPercentageEdittxt.getText().toString());
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Clears the head and create flags and the static house-owner flag before returning to
     * CreateFamilyActivity. NEW_TASK together with CLEAR_TOP reuses an existing
     * CreateFamilyActivity in the task and removes the activities above it.
     */
    @Override
    public void onHomeBackPress() {
        try {
            familyPrefs.put(FamilySharedPreference.Key.IS_HEAD_CITIZEN, false);
            citizenPrefs.put(CitizenSharedPreference.Key.IS_CITIZEN_CREATE, false);
            PreferenceHelper.FROM_ADD_HOUSE_OWNER = false;
            Intent intent = new Intent(this, CreateFamilyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first starts CreateFamilyActivity with CLEAR_TOP, then calls onBackPressed.
        // The key event is still passed to the superclass afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Intent intent = new Intent(this, CreateFamilyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            onBackPressed();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delegates to the same permission-and-picker flow that the presenter contract uses.
     */
    public void scanCitizenAadhaarData(View view) {
        showAadhaarDetectOptions();
    }

    @Override
    public void showAadhaarDetectOptions() {
        // Asks for the camera permission through Dexter. The picker opens only when every
        // requested permission is granted; a denial leaves the screen as it was.
        Dexter.withActivity(this)
                .withPermissions(android.Manifest.permission.CAMERA

                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            showCameraOptions();
                        }

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request without showing an explanation of why the
                        // permission is needed.
                        token.continuePermissionRequest();
                    }


                })
                .check();
    }

    @Override
    public void showCameraOptions() {
        DetectAadhaarActivity.showImagePickerOptions(this, new DetectAadhaarActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                // The camera result comes back under request code 100 through onActivityResult,
                // which hands every result to ScannerHandler.
                startActivityForResult(scanHandler.getCameraIntent(), 100);
            }

            @Override
            public void onChooseAadhaarQrCodeScanner() {
                scanHandler.launchAadharScanner();
            }
        });
    }


    /**
     * Receives parsed Aadhaar fields from the presenter and lets ScannerHandler fill the form
     * against the loaded OCR words. Any exception while processing shows a "data not found"
     * warning instead of the generic exception dialog.
     */
    @Override
    public void showAadhaarInfo(HashMap<String, String> aadhaarInfo) {
        try {

            scanHandler.processAadhaarDetails(aadhaarInfo, isDynamic, ocrWordsFromDB, null, binding.llScanQrWrapper, isDbOcrNameCalled, null);
        } catch (Exception e) {
            try {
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

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // All request codes, including the camera code 100 and scanner results, are passed on
            // unfiltered, along with the QR wrapper so the handler can update it.
            scanHandler.handleActivityResult(requestCode, resultCode, data, isDynamic, activeOwnerView, binding.llScanQrWrapper, null);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner selection has no effect here; the form's pickers are driven by click dialogs
        // instead.
        parent.getId();
    }

    /**
     * Each switch writes its state to its own key. Turning the alive switch off hides the
     * living-place switch and unchecks it. Because setChecked fires this listener again when the
     * state changes, LIVING_PLACE_KEY becomes false too. Turning it back on shows the switch and
     * rechecks it, which stores true.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            final CompoundButton livingPlaceSwitch = findViewById(R.id.livingPlaceSwitch);
            switch (buttonView.getId()) {
                case R.id.healthcardUsedSwitch:
                    citizenPrefs.put(CitizenSharedPreference.Key.HEALTH_CARD_USED_KEY, isChecked);
                    break;
                case R.id.generalInsuranceSwitch:
                    citizenPrefs.put(CitizenSharedPreference.Key.GENERAL_INSURANCE_KEY, isChecked);
                    break;
                case R.id.healthInsuranceSwitch:
                    citizenPrefs.put(CitizenSharedPreference.Key.HEALTH_INSURANCE_KEY, isChecked);
                    break;
                case R.id.livingPlaceSwitch:
                    citizenPrefs.put(CitizenSharedPreference.Key.LIVING_PLACE_KEY, isChecked);
                    break;
                case R.id.isAliveSwitch:
                    citizenPrefs.put(CitizenSharedPreference.Key.DEAD, isChecked);
                    if (!isChecked) {
                        livingPlaceSwitch.setVisibility(View.GONE);
                        livingPlaceSwitch.setChecked(false);

                    } else {
                        livingPlaceSwitch.setVisibility(View.VISIBLE);
                        livingPlaceSwitch.setChecked(true);
                    }
                    break;
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * An empty email counts as valid, so the field is optional. Only non-empty text is passed to
     * validateEmail, with its two error messages.
     */
    private boolean checkEmailValidation() throws ActivityException {
        final String efedittxt = binding.emailEdittxt.getText().toString().trim();
        emailValid = false;
        if (efedittxt.isEmpty()) {
            emailValid = true;
        } else if (PanchayatSevaUtilities.validateEmail(binding.emailEdittxt, getResources().getString(R.string.invalid_email),
                getResources().getString(R.string.validate_email), true)) {
            emailValid = true;
        }
        return emailValid;
    }

    /**
     * The form is captured into the preferences first, because CitizenFormValidation reads from
     * them together with the binding. Any exception is reported and counts as a failed validation.
     */
    private boolean checkValidation() throws ActivityException {
        try {
            captureFormData();
            // Use the CitizenFormValidation utility to perform the validations
            return CitizenFormValidation.checkValidation(this, binding, citizenPrefs, familyPrefs, selectedRadioGenderId, presentAge, this);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
            return false;
        }
    }

    /**
     * An empty list is put in place at once, and a disk-executor task later replaces it with every
     * word stored in the OCR word table.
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
     * Captures the form again, so the stored values match the fields at submit time. It then
     * passes the name, surname and father or spouse name to OcrWordsUtils.ocrWordsMatching before
     * any checks.
     */
    public void submitForm() throws ActivityException {
        try {
            captureFormData();
            OcrWordsUtils.ocrWordsMatching(citizenPrefs.getString(CitizenSharedPreference.Key.NAME_KEY), citizenPrefs.getString(CitizenSharedPreference.Key.SURNAME_KEY), citizenPrefs.getString(CitizenSharedPreference.Key.FATHER_SPOUSE_NAME_KEY));
            final HouseSharedPreference houseSharedPrefs = HouseSharedPreference.getInstance();
            final String headAadhaarId = houseSharedPrefs.getString(HouseSharedPreference.Key.HOUSE_CITIZEN_AID);
            // OWNER_RESIDING_HOME defaults to true, so the duplicate check below runs only when
            // the house explicitly records the owner as not living there. For example, with the
            // owner not residing and this Aadhaar equal to HOUSE_CITIZEN_AID, a warning is shown
            // and navigation stops.
            final boolean isOwnerLivingInHouse = houseSharedPrefs.getBoolean(HouseSharedPreference.Key.OWNER_RESIDING_HOME, true);
            if (!isOwnerLivingInHouse && binding.aAdharEdittxt.getText().toString().trim().equals(headAadhaarId)) {
                AlertDialogUtils.showAlertOkDialog(this, getResources().getString(R.string.duplicate_found), getResources().getString(R.string.aadhaar_number_already_exists),
                        getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                        getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                return;
            }
            // Navigation is posted from the disk executor back to the UI thread, because starting
            // an activity must happen on the main thread. In edit mode the record id is passed so
            // the view screen shows that record.
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (citizenPrefs.getBoolean(CitizenSharedPreference.Key.IS_CITIZEN_EDIT)) {
                                final Intent intent = new Intent(CitizenFormActivity.this, ViewCitizenDataActivity.class);
                                intent.putExtra(Constants.CITIZEN_ID, citizenId);
                                startActivity(intent);
                            } else {
                                final Intent intent = new Intent(CitizenFormActivity.this, ViewCitizenDataActivity.class);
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
     * Hides the form and shows a loader while the record is read on the disk thread. The form
     * becomes visible again at the end of setupEditView, or when filling it fails.
     */
    private void getCitizenData(String headAadhaarId) {
        try {
            binding.citizenMainLayout.setVisibility(View.GONE);
            CommonUtils.showLoading(this);

            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on the disk thread; the parameter holds the citizen id read from the
                    // intent. setupEditView runs on the UI thread and catches its own exceptions,
                    // so a record that cannot be used ends with the form shown again.
                    final Citizen citizen = mDb.citizenDao().fetchCitizenById(headAadhaarId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                setupEditView(citizen);
                            } catch (Exception e) {
                                final String errorMessage = e.getMessage() != null ? e.getMessage() : "An unexpected error occurred";
                                // Errors while filling the edit form are logged here, and the
                                // form is shown again.
                                Log.i(TAG, errorMessage, e);
                                CommonUtils.hideLoading();
                                binding.citizenMainLayout.setVisibility(View.VISIBLE);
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
     * The CitizenFormUtils setters fill the fields in dependency order: basic data, gender, date
     * of birth and age, marital status, relation, religion and caste, disability, occupation and
     * education, health, chronic disease. Occupation is then set once more from the record's enum.
     */
    private void setupEditView(Citizen citizen) throws ActivityException {
        try {
            CitizenFormUtils.initializeCitizenData(citizen, this);
            CitizenFormUtils.setupGender(citizen.getGender(), this);
            CitizenFormUtils.setupDobAndAge(citizen, this);
            CitizenFormUtils.setupMaritalStatus(citizen, this);
            CitizenFormUtils.setupRelationHead(citizen, this, familyPrefs);
            CitizenFormUtils.setupReligionAndCaste(citizen, this);
            CitizenFormUtils.setupDisabilityStatus(citizen, this);
            CitizenFormUtils.setupOccupationAndEducation(citizen, this);
            CitizenFormUtils.setupHealthInfo(citizen, this);
            CitizenFormUtils.setUpChronicleDiseaseType(citizen, this);
            binding.occupationSpinner.setText(EmpOccupationType.getStringByEnum(citizen.getEmpOccupationType()));
            // For the head (relation SELF), gender, date of birth and marital status are locked,
            // QR scanning is hidden, and an info-coloured message explains that gender cannot be
            // changed.
            if (Constants.SELF.equals(citizen.getRelationWithHead())) {
                binding.llScanQrWrapper.setVisibility(View.GONE);
                binding.radioFemale.setClickable(false);
                binding.radioMale.setClickable(false);
                binding.radioOthers.setClickable(false);
                binding.genderErrorMsg.setVisibility(View.VISIBLE);
                binding.genderErrorMsg.setTextColor(getResources().getColor(R.color.info_color));
                binding.genderErrorMsg.setText(getResources().getString(R.string.gender_not_able_to_edited));
                binding.dobWidget.setEnabled(false);
                binding.dobEdittxt.setEnabled(false);
                binding.marriedStatusLayout.setEnabled(false);
            }
            // Replaces the start time that initializeCitizenPreferences recorded with the record's
            // own survey start time.
            citizenPrefs.put(CitizenSharedPreference.Key.SURVEY_START_TIME, PanchayatSevaUtilities.displayCurrentTime(citizen.getSurveyStartTime()));
            // The loader is hidden and the form is shown both on success and in the catch, so the
            // screen never stays blank.
            CommonUtils.hideLoading();
            binding.citizenMainLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            CommonUtils.hideLoading();
            binding.citizenMainLayout.setVisibility(View.VISIBLE);
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }


    /**
     * Returns false only when no radio button is checked. Otherwise it returns true and, when the
     * checked view is found, stores the gender in personGender for a member or in headGender for
     * the head.
     */
    public boolean getGender() {

        final int selectedGenderId = binding.radioGender.getCheckedRadioButtonId();
        if (selectedGenderId == -1) {
            return false;
        }
        genderType = findViewById(selectedGenderId);

        if (genderType != null) {
            if (!familyPrefs.getBoolean(FamilySharedPreference.Key.IS_HEAD_CITIZEN)) {
                switch (genderType.getId()) {
                    case R.id.radioMale:
                        personGender = GenderType.MALE.name();
                        break;
                    case R.id.radioFemale:
                        personGender = GenderType.FEMALE.name();
                        break;
                    case R.id.radioOthers:
                        personGender = GenderType.OTHER.name();
                        break;
                }
            } else {
                switch (genderType.getId()) {
                    case R.id.radioMale:
                        headGender = GenderType.MALE.name();
                        break;
                    case R.id.radioFemale:
                        headGender = GenderType.FEMALE.name();
                        break;
                    case R.id.radioOthers:
                        headGender = GenderType.OTHER.name();
                        break;
                }
            }
        }
        return true;
    }

    private void clearInputFields() {
        binding.aAdharEdittxt.setText("");
        binding.nameEdittxt.setText("");
        binding.surnameEdittxt.setText("");
        binding.fatherNameEdittxt.setText("");
        binding.radioGender.clearCheck();
        binding.dobEdittxt.setText("");
    }

    /**
     * Removes error messages from every picker and text field that validation marks. The Aadhaar
     * field and the disability percentage are not included.
     */
    private void clearCitizenFormInputFields() {

        Validation.clearSpinnerSetErrorMessage(binding.marriedStatusSpinner);
        Validation.clearSpinnerSetErrorMessage(binding.religionTypeSpinner);
        Validation.clearSpinnerSetErrorMessage(binding.casteSpinner);
        Validation.clearSpinnerSetErrorMessage(binding.subCasteSpinner);
        Validation.clearSpinnerSetErrorMessage(binding.casteNameSpinner);
        Validation.clearSpinnerSetErrorMessage(binding.disableStatusSpinner);
        Validation.clearSpinnerSetErrorMessage(binding.eduStatusTypeSpinner);
        Validation.clearSpinnerSetErrorMessage(binding.eduQualificationSpinner);
        Validation.clearSpinnerSetErrorMessage(binding.occupationSpinner);
        Validation.clearSpinnerSetErrorMessage(binding.longDiseaseTypeSpinner);
        Validation.clearTextInputEditTextErrorMessage(binding.nameEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.surnameEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.fatherNameEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.numberEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.dobEdittxt);
        Validation.clearTextInputEditTextErrorMessage(binding.emailEdittxt);
        Validation.clearSpinnerSetErrorMessage(binding.relationHeadSpinner);

    }

    /**
     * Always hides the gender error and records the checked id, which is -1 when nothing is
     * checked. With no checked button, findViewById returns null and GENDER_KEY keeps its previous
     * value, which is MALE by default.
     */
    public void handleGenderSelection(CitizenFormActivity activity, CitizenSharedPreference citizenPrefs) {
        int checkedRadioButtonId = activity.binding.radioGender.getCheckedRadioButtonId();
        View radioButton = activity.findViewById(checkedRadioButtonId);
        activity.binding.genderErrorMsg.setVisibility(View.GONE);
        selectedRadioGenderId = checkedRadioButtonId;

        if (radioButton != null) {
            switch (radioButton.getId()) {
                case R.id.radioMale:
                    citizenPrefs.put(CitizenSharedPreference.Key.GENDER_KEY, GenderType.MALE.name());
                    break;
                case R.id.radioFemale:
                    citizenPrefs.put(CitizenSharedPreference.Key.GENDER_KEY, GenderType.FEMALE.name());
                    break;
                case R.id.radioOthers:
                    citizenPrefs.put(CitizenSharedPreference.Key.GENDER_KEY, GenderType.OTHER.name());
                    break;
            }
        }
    }

    @Override
    public void showImageText(String text) {

    }

}
