/*
 * Runs the panchayat staff entry form for both new and edited records. onCreate inflates the view
 * binding and wires click and text listeners on the fields. For a new record it then seeds
 * defaults; for an edit it loads the stored staff row from AppDatabase on a disk executor and
 * fills the fields back on the UI thread. Staff photos and Aadhaar scans go through one
 * ScannerHandler, whose results arrive in onActivityResult and showAadhaarInfo. The next button
 * copies the fields into PanchayatStaffSharedPreference, validates them, checks in the database
 * that a president or secretary is not duplicated, and then opens ViewPanchayatStaffActivity.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.panchayat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jakewharton.threetenabp.AndroidThreeTen;
import com.beltelin.aadhaar_ocr.AadhaarOcrLibraryApplication;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarActivity;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarContract;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarPresenter;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityPanchayatStaffFormBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.ScannerHandler;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.AadhaarInputType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.EduQualificationType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.GenderType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.ocrWord.OcrWord;
import com.beltelin.panchayatseva.survey.sambala.model.dao.panchayatStaff.PanchayatStaff;
import com.beltelin.panchayatseva.survey.sambala.model.dao.panchayatStaff.StaffDesignation;
import com.beltelin.panchayatseva.survey.sambala.ui.ocrWords.OcrWordSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DatePickerUtil;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.ImageUtility;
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
 * Implementing View.OnClickListener lets one onClick handle every wired view. Implementing
 * DetectAadhaarContract.View lets the DetectAadhaarPresenter built in onCreate call back into the
 * Aadhaar option, info and image-text methods below.
 */
public class PanchayatStaffFormActivity extends BaseActivity implements View.OnClickListener,
        DetectAadhaarContract.View{

    private static final String TAG = "panchayatStaff Form";
    /**
     * Static, so it is not tied to one instance. It is set from the intent extra only on the edit
     * path and read again in submitForm to reopen the same record.
     */
    private static String panchayatStaffId;
    ActivityPanchayatStaffFormBinding binding;
    /**
     * Singleton store that carries the form values and flags between the capture, validation and
     * submit steps of this screen.
     */
    PanchayatStaffSharedPreference panchayatStaffPrefs;
    OcrWordSharedPreference ocrWordSharedPreference;
    private AppDatabase mDb;
    /**
     * RadioButton for the checked gender id. It is reassigned both in the gender listener and in
     * captureFormData.
     */
    private RadioButton staffGenderType;
    PreferenceHelper preferenceHelper;
    private DetectAadhaarContract.Presenter presenter;
    private ScannerHandler scanHandler;
    /**
     * Designation enum name of the record being edited, written on the disk thread in
     * getPanchayatStaffData. designationCheck compares it so that an edit keeping the same
     * president or secretary designation is not reported as a duplicate.
     */
    String designationValue;
    /**
     * Starts as an empty list and is replaced when loadAllWords finishes on a background thread,
     * so a scan processed before then sees the empty list.
     */
    List<OcrWord> ocrWordsFromDB;
    /**
     * Age derived from the date-of-birth field by its watcher. It stays 0 until a date is entered,
     * keeps its last value if the field is emptied, and is passed to PanchayatStaffFormValidation.
     */
    int presentAge = 0;
    String previousOcrScanType = null;
    /**
     * -1 is the value RadioGroup reports when nothing is checked, so validation can tell that no
     * gender was chosen.
     */
    int selectedRadioGenderId = -1;
    String recentAadhaarScanMethod = null;

    /**
     * Handed to the ScannerHandler constructor as it stands; this class never changes it.
     */
    private boolean STAFF_TAKEN_PHOTO = false;
    /**
     * Passed to processAadhaarDetails as it stands; this class never changes it.
     */
    private Boolean isDbOcrNameCalled = false;
    private Boolean isDbOcrSurNameCalled = false;
    /**
     * Stays null in this class and is handed to every ScannerHandler call as the owner view.
     */
    View activeOwnerView = null;
    /**
     * Whether a staff photo exists. It is set from the stored image when editing and ORed with the
     * preference flag after each activity result. The next button goes no further while it is
     * false.
     */
    boolean isPropertyTakenPhoto=false;
    /**
     * Never changed in this class, so every ScannerHandler call receives false.
     */
    boolean isDynamic = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= ActivityPanchayatStaffFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {

            // The date library and the Aadhaar OCR library are initialised before anything that
            // parses dates or builds the presenter.
            AndroidThreeTen.init(this);
            AadhaarOcrLibraryApplication.init(this);
            panchayatStaffPrefs = PanchayatStaffSharedPreference.getInstance();
            ocrWordSharedPreference = OcrWordSharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            // The activity is passed twice, once as the context and once as the view the presenter
            // calls back.
            presenter = new DetectAadhaarPresenter(this, this);
            mDb = AppDatabase.getInstance();
            // Starts the background load of OCR words now; ocrWordsFromDB is swapped in whenever
            // that load finishes.
            getOCrWords();

            // Listeners are wired before either branch sets any text, so the watchers also react
            // to the default or loaded values. For example, the designation watcher empties the
            // joining year whenever the designation is set.
            setupViewOnActions();
            actionBar.setTitle(getResources().getString(R.string.title_panchayat_staff));
            binding.captureImage.imageText.setText(R.string.click_pacnahayt_staff_photo);

            // The edit flag comes from the shared preference, not from the intent. When it is set,
            // only the staff id is read from the intent extra, and the record is loaded
            // asynchronously.
            if (panchayatStaffPrefs.getBoolean(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF_EDIT_PAGE)) {
                panchayatStaffId = getIntent().getStringExtra(Constants.PANCHAYAT_STAFF_ID);
                getPanchayatStaffData(panchayatStaffId);
                // Edit mode adds these InputTextWatchers for the designation, qualification and
                // joining-year widgets on top of those added in setupViewOnActions.
                binding.staffDesignationEdittxt.addTextChangedListener(new InputTextWatcher(binding.staffDesignationEdittxt, binding.staffDesignationWidget, this));
                binding.staffQualificationEdittxt.addTextChangedListener(new InputTextWatcher(binding.staffQualificationEdittxt, binding.eduQualificationLayout, this));
                binding.staffJoiningYear.addTextChangedListener(new InputTextWatcher(binding.staffJoiningYear, binding.yearOfStaffJoining, this));

            } else {
                // A new record defaults to manual Aadhaar input; edit mode instead restores the
                // stored input type in setupEditView.
                preferenceHelper.put(PreferenceHelper.Key.AADHAAR_INPUT_TYPE, AadhaarInputType.MANUAL.name());
                setupView();
            }
            // Built last, after the new or edit branch. It receives the fields it fills from
            // scans, the photo holder and the capture view, with activeOwnerView null and
            // isDynamic false at this point.
            scanHandler = new ScannerHandler(this, activeOwnerView, isDynamic, presenter, binding.aAdharEdittxt, binding.nameEdittxt, binding.surnameEdittxt,
                    binding.fatherNameEdittxt, binding.radioGender, binding.genderWidget, binding.dobEdittxt, ocrWordSharedPreference,
                    PanchayatStaffSharedPreference.STAFF_IMAGE, STAFF_TAKEN_PHOTO, this, binding.captureImage, binding);
        }catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    @Override
    public void onHomeBackPress() {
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
        // Routes the hardware back key to the same confirmation and returns true to consume it, so
        // the default back behaviour does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Seeds a new record. It stamps the survey start time, preselects the first designation and
     * the first qualification from getValues(99), and clears the field error states.
     */
    private void setupView() throws ActivityException {
        try {
            panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.SURVEY_START_TIME, PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));
            // The gender preference holds MALE even though no radio button is checked yet. The
            // radio listener or captureFormData overwrites it.
            panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.STAFF_GENDER_KEY, GenderType.MALE.name());
            // Setting the designation here also fires the designation watcher, which empties the
            // joining year.
            binding.staffDesignationEdittxt.setText(StaffDesignation.getValues()[0]);
            binding.staffQualificationEdittxt.setText(EduQualificationType.getValues(99)[0]);
            Validation.clearTextInputEditTextErrorMessage(binding.nameEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.surnameEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.fatherNameEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.numberEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.dobEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.emailEdittxt);
            Validation.clearSpinnerSetErrorMessage(binding.staffDesignationEdittxt);
            Validation.clearSpinnerSetErrorMessage(binding.staffQualificationEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.staffJoiningYear);
        }   catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }
    /* This method perform click events of views.*/
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // Both the photo area and the camera icon start the system capture activity with
                // request code 999. Its result reaches ScannerHandler in onActivityResult. Without
                // camera permission a settings dialog is shown instead.
                case R.id.capture_image:
                case R.id.camera_icon:
                    try {
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            Intent takePictureIntent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(takePictureIntent,999);
                        } else {
                            AlertDialogUtils.showSettingsDialog(this, getResources().getString(R.string.need_permission), getResources().getString(R.string.camera_permission));
                        }
                    } catch (Throwable e) {
                        AlertDialogUtils.showSettingsDialog(this, getResources().getString(R.string.need_permission), getResources().getString(R.string.camera_permission));
                    }
                    break;
                case R.id.dobEdittxt:
                    // The keyboard is hidden first so it does not sit over the date picker.
                    PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(), binding.panchyatStaffFormMainLayout);
                    DatePickerUtil.datePickerListenerForStaff(this, binding.dobEdittxt);
                    break;
                case R.id.staffNextBtn:
                    // checkValidation also saves every field to preferences through
                    // captureFormData. If no photo is recorded, the tap does nothing more even
                    // when validation passes.
                    if(checkValidation()) {
                        if (isPropertyTakenPhoto) {
                            String designationEnumString = StaffDesignation.getEnumByString(binding.staffDesignationEdittxt.getText().toString());
                            // President and secretary go through the asynchronous duplicate count
                            // in designationCheck; every other designation, or text that maps to
                            // no enum, submits directly.
                            if (designationEnumString != null && (designationEnumString.equals(StaffDesignation.PANCHAYAT_PRESIDENT.name()) || designationEnumString.equals(StaffDesignation.PANCHAYAT_SECRETARY.name()))) {
                                designationCheck(designationEnumString);
                            } else {
                                submitForm();
                            }
                        }
                    }
                    break;
                case R.id.staff_designation_edittxt:
                    PanchayatSevaUtilities.hideVirtualKeyboard(PanchayatStaffFormActivity.this, binding.panchyatStaffFormMainLayout);
                    PanchayatSevaUtilities.showSearchableDialog(StaffDesignation.getValues(), binding.staffDesignationEdittxt, binding.staffDesignationWidget, getResources().getString(R.string.designation), this);
                    break;
                case R.id.staff_qualification_edittxt:
                    PanchayatSevaUtilities.hideVirtualKeyboard(PanchayatStaffFormActivity.this, binding.panchyatStaffFormMainLayout);
                    PanchayatSevaUtilities.showSpinnerDialog(view, EduQualificationType.getStaffEduQualificationValues(), binding.staffQualificationEdittxt, binding.eduQualificationLayout, getResources()
                            .getString(R.string.eduQualification), this);
                    break;
                case R.id.staff_joining_year:
                    PanchayatSevaUtilities.hideVirtualKeyboard(PanchayatStaffFormActivity.this, binding.panchyatStaffFormMainLayout);
                    String designationEnumString = StaffDesignation.getEnumByString(binding.staffDesignationEdittxt.getText().toString());
                    String dob = Objects.requireNonNull(binding.dobEdittxt.getText()).toString();
                    // The joining-year picker depends on the designation. President and ward
                    // member get preYearsDueDatePicker with 5. Others with a date of birth get a
                    // picker bound to that date, and others without one get preYearsDueDatePicker
                    // with 52.
                    if (designationEnumString != null && (designationEnumString.equals(StaffDesignation.PANCHAYAT_PRESIDENT.name()) || designationEnumString.equals(StaffDesignation.PANCHAYAT_WARD_MEMBER.name()))) {
                        DatePickerUtil.preYearsDueDatePicker(this, binding.staffJoiningYear, 5);
                    } else {
                        if (binding.dobEdittxt.getText() != null && !dob.isEmpty()) {
                            int age = DatePickerUtil.getAge(dob);
                            // Under 18, for example a date of birth giving age 17, a toast is
                            // shown and break leaves the switch without opening any picker.
                            if (age < 18) {
                                PanchayatSevaUtilities.showToast(getResources().getString(R.string.staff_age_limit_message));
                                break;
                            }
                            DatePickerUtil.datePickerListenerForJoiningYear(this, binding.staffJoiningYear, dob);
                        } else {
                            DatePickerUtil.preYearsDueDatePicker(this, binding.staffJoiningYear, 52);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Has the public single-View signature that an XML android:onClick handler needs. It only
     * opens the Aadhaar options.
     */
    public void scanStaffAadhaar(View view) {
        showAadhaarDetectOptions();
    }

    /* This method to show the aadharDetect options.*/
    @Override
    public void showAadhaarDetectOptions() {
        try {
            // Only camera permission is checked before the capture and scanner options are
            // offered.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED )
                showCameraOptions();
            else {
                AlertDialogUtils.showSettingsDialog(this, getResources().getString(R.string.need_permissions), getResources().getString(R.string.camera_storage_permissions));
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /* This method to show the camera options.*/
    @Override
    public void showCameraOptions() {
        // The camera choice uses request code 100 with ScannerHandler's intent, which differs from
        // the 999 used for the staff photo. Both results reach handleActivityResult along with
        // their request code.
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

    /* This method to process and displays the extracted aadhaar information.*/
    @Override
    public void showAadhaarInfo(HashMap<String, String> aadhaarInfo) {
        try {
           // The scanned fields go to ScannerHandler together with the OCR word list loaded at
           // startup, the sarpanch QR wrapper and the name-lookup flag. Any exception during
           // processing is shown as a data-not-found OCR warning instead of the generic exception
           // dialog.
           scanHandler.processAadhaarDetails(aadhaarInfo, isDynamic,ocrWordsFromDB,null, binding.llScanQrWrapperSarpanch, isDbOcrNameCalled, activeOwnerView);
        }catch (Exception e) {
            try {
                AlertDialogUtils.showAlertOkDialog(this, getResources().getString(R.string.data_not_found), this.getString(R.string.ocr_warning),
                        getResources().getDrawable(R.drawable.alert_dialog_info_rounded_corner_bg),
                        getResources().getDrawable(R.drawable.btn_rounded_info), R.drawable.grey_info_icon);
            }catch (ActivityException dialogError){
                // If even that warning cannot be shown, the generic exception dialog is the
                // fallback.
                AlertDialogUtils.exceptionCustomDialog(this, dialogError);
            }
        }
    }

   /* This method used to handle activity results.*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // Every result, whether the staff photo (999), the Aadhaar camera (100) or the
            // scanner, goes through this one handler.
            scanHandler.handleActivityResult(requestCode,resultCode,intent,isDynamic,activeOwnerView,binding.llScanQrWrapperSarpanch,null);
            // The photo flag only moves from false to true. For example, after an edit load sets
            // it true, a later capture whose result leaves the preference flag false still keeps
            // it true.
            isPropertyTakenPhoto= isPropertyTakenPhoto || PreferenceHelper.getInstance().getBoolean(PreferenceHelper.Key.IS_PROPERTY_IMAGE_CAPTURED);
        }
        catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /*This method setup the view for the field and used to checking for the inputFields validation */
    private void setupViewOnActions() throws ActivityException {
        try{
            // The activity is the click listener for these views. The gender widget has no case in
            // onClick, so its clicks fall to the default branch.
            binding.captureImage.captureImage.setOnClickListener(this);
            binding.staffJoiningYear.setOnClickListener(this);
            binding.staffQualificationEdittxt.setOnClickListener(this);
            binding.staffDesignationEdittxt.setOnClickListener(this);
            binding.staffDesignationEdittxt.setOnClickListener(this);
            binding.staffNextBtn.setOnClickListener(this);
            binding.genderWidget.setOnClickListener(this);
            binding.dobEdittxt.setOnClickListener(this);
            binding.captureImage.cameraIcon.setOnClickListener(this);
            PanchayatSevaUtilities.aAdharNumberChanged(binding.aAdharEdittxt);
            PanchayatSevaUtilities.mobileNumTextChanged(binding.numberEdittxt, binding.mobileNumberWidget);
            // Each InputTextWatcher pairs an input field with the widget that wraps it.
            binding.aAdharEdittxt.addTextChangedListener(new InputTextWatcher(binding.aAdharEdittxt, binding.aadharWidget, this));
            binding.nameEdittxt.addTextChangedListener(new InputTextWatcher(binding.nameEdittxt, binding.nameWidget, this));
            binding.surnameEdittxt.addTextChangedListener(new InputTextWatcher(binding.surnameEdittxt, binding.surnameWidget, this));
            binding.fatherNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.fatherNameEdittxt, binding.fatherOrSpouseWidget, this));
            binding.numberEdittxt.addTextChangedListener(new InputTextWatcher(binding.numberEdittxt, binding.mobileNumberWidget, this));
            binding.dobEdittxt.addTextChangedListener(new InputTextWatcher(binding.dobEdittxt, binding.dobWidget, this));
            binding.emailEdittxt.addTextChangedListener(new InputTextWatcher(binding.emailEdittxt, binding.staffEmailWidget, this));
            binding.staffJoiningYear.addTextChangedListener(new InputTextWatcher(binding.staffJoiningYear,binding.yearOfStaffJoining,this));
            // Reads the checked id from the group, stores the matching GenderType in preferences
            // and remembers the id. On any change, including a cleared check, the widget turns
            // green and the gender error message is hidden.
            binding.radioGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int checkedRadioButtonId = binding.radioGender.getCheckedRadioButtonId();
                    staffGenderType = findViewById(checkedRadioButtonId);
                    binding.genderWidget.setBackground(ContextCompat.getDrawable(PanchayatStaffFormActivity.this, R.drawable.green_line_bg));
                    binding.genderStaffErrorMsg.setVisibility(View.GONE);
                    // A cleared group reports -1. Then no gender is stored and
                    // selectedRadioGenderId keeps its previous value.
                    if (checkedRadioButtonId != -1) {
                        switch (staffGenderType.getId()) {
                            case R.id.radioMale:
                                panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.STAFF_GENDER_KEY, GenderType.MALE.name());
                                selectedRadioGenderId = binding.radioGender.getCheckedRadioButtonId();
                                break;
                            case R.id.radioFemale:
                                panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.STAFF_GENDER_KEY, GenderType.FEMALE.name());
                                selectedRadioGenderId = binding.radioGender.getCheckedRadioButtonId();
                                break;
                            case R.id.radioOthers:
                                panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.STAFF_GENDER_KEY, GenderType.OTHER.name());
                                selectedRadioGenderId = binding.radioGender.getCheckedRadioButtonId();
                                break;
                        }
                    }
                }
            });
            /* This method perform the checking of age validation after selecting the age in the dobText field */
            binding.dobEdittxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable ageEditText) {
                    try {
                        // From 18 up to just below STAFF_RETIRED_AGE, any joining-year error is
                        // cleared. Outside that range an error is set only if a joining year is
                        // already entered. For example, age 16 with a joining year marks both
                        // joining-year views with the under-age message.
                        if(!Objects.requireNonNull(binding.dobEdittxt.getText()).toString().isEmpty()) {
                            presentAge = DatePickerUtil.getAge(ageEditText.toString());
                            if (presentAge >= 18 && presentAge < Constants.STAFF_RETIRED_AGE) {
                                binding.yearOfStaffJoining.setError(null);
                                binding.staffJoiningYear.setError(null);
                            } else {
                                if (binding.staffJoiningYear.getText().toString().isEmpty()) {
                                       /* nothing to do */
                                } else {
                                    if (presentAge < 18) {
                                        binding.yearOfStaffJoining.setError(getResources().getString(R.string.staff_dob_joining_check_msg));
                                        binding.staffJoiningYear.setError(getResources().getString(R.string.staff_dob_joining_check_msg));
                                    } else if (presentAge >= Constants.STAFF_RETIRED_AGE) {
                                        binding.yearOfStaffJoining.setError(getResources().getString(R.string.panchayat_staff_age_check));
                                        binding.staffJoiningYear.setError(getResources().getString(R.string.panchayat_staff_age_check));
                                    }
                                }
                            }
                        }
                    } catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(PanchayatStaffFormActivity.this, e);
                    }
                }
            });

          /* This method perform the checking of age validation joining year in the joiningYear textfield */
            binding.staffJoiningYear.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable ageEditText) {
                        try {
                        String staffDob = binding.dobEdittxt.getText().toString();
                        String joiningYear = binding.staffJoiningYear.getText().toString();
                        // Nothing is checked until both the joining year and the date of birth are
                        // filled. The difference between them is held to the same 18 and
                        // STAFF_RETIRED_AGE bounds as in the dob watcher, so both checks agree
                        // whichever field changes last.
                        if(!Objects.requireNonNull(binding.staffJoiningYear.getText()).toString().isEmpty()) {
                            if(!Objects.requireNonNull(binding.dobEdittxt.getText()).toString().isEmpty()) {
                                if (DateUtils.twoDatesDifference(joiningYear, staffDob) >= 18 && DateUtils.twoDatesDifference(joiningYear, staffDob) < Constants.STAFF_RETIRED_AGE) {
                                    binding.staffJoiningYear.setError(null);
                                    binding.yearOfStaffJoining.setError(null);
                                } else {
                                    if (DateUtils.twoDatesDifference(joiningYear, staffDob) < 18) {
                                        binding.yearOfStaffJoining.setError(getResources().getString(R.string.staff_dob_joining_check_msg));
                                        binding.staffJoiningYear.setError(getResources().getString(R.string.staff_dob_joining_check_msg));
                                    } else if (DateUtils.twoDatesDifference(joiningYear, staffDob) >= Constants.STAFF_RETIRED_AGE) {
                                        binding.yearOfStaffJoining.setError(getResources().getString(R.string.panchayat_staff_age_check));
                                        binding.staffJoiningYear.setError(getResources().getString(R.string.panchayat_staff_age_check));
                                    }
                                }
                            }
                        }
                    } catch (ActivityException e){
                        AlertDialogUtils.exceptionCustomDialog(PanchayatStaffFormActivity.this, e);
                    }
                }
            });
            /* This method perform the cleaning joiningYear edittext after selecting the designation*/
            binding.staffDesignationEdittxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    /* Nothing to do */
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    /* Nothing to do */
                }

                @Override
                public void afterTextChanged(Editable ageEditText) {
                    // Any designation change, including the one in setupView, empties the joining
                    // year, because the joining-year picker's range depends on the designation.
                    // The joining-year watchers skip the empty value.
                    binding.staffJoiningYear.setText("");
                }
            });
        }catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /* This method used to get the values from the inputFields and save the value into the preferences */
    public void captureFormData() throws ActivityException {
        try {

            panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.STAFF_AADHAAR_NUMBER_KEY, binding.aAdharEdittxt.getText().toString());
            // Names are trimmed; the Aadhaar number, date of birth, email and mobile are stored
            // exactly as typed.
            panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.STAFF_NAME_KEY, binding.nameEdittxt.getText().toString().trim());
            panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.STAFF_SUR_NAME_KEY, binding.surnameEdittxt.getText().toString().trim());
            panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.STAFF_FATHER_SPOUSE_NAME_KEY, binding.fatherNameEdittxt.getText().toString().trim());
            panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.STAFF_DOB_KEY, binding.dobEdittxt.getText().toString());
            panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.STAFF_EMAIL_KEY, binding.emailEdittxt.getText().toString());
            // The designation and, further down, the qualification are stored as enum names
            // converted from their display text, not as the text shown.
            panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.STAFF_DESIGNATION_KEY, StaffDesignation.getEnumByString(binding.staffDesignationEdittxt.getText().toString()));
            panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.STAFF_MOBILE_KEY, binding.numberEdittxt.getText().toString());

            // get selected radio button from radioGroup
            selectedRadioGenderId = binding.radioGender.getCheckedRadioButtonId();
            // With nothing checked the id is -1 and findViewById returns null. The gender
            // preference then keeps its earlier value, which is MALE by default for a new record.
            staffGenderType = findViewById(selectedRadioGenderId);
            binding.genderStaffErrorMsg.setVisibility(View.GONE);
            if (staffGenderType != null) {
                switch (staffGenderType.getId()) {
                    case R.id.radioMale:
                        panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.STAFF_GENDER_KEY, GenderType.MALE.name());
                        binding.genderWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                        break;
                    case R.id.radioFemale:
                        panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.STAFF_GENDER_KEY, GenderType.FEMALE.name());
                        break;
                    case R.id.radioOthers:
                        panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.STAFF_GENDER_KEY, GenderType.OTHER.name());
                        break;
                }
            }
            panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.STAFF_QUALIFICATION, EduQualificationType.getEnumByString(binding.staffQualificationEdittxt.getText().toString()));
            panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.STAFF_JOINING_KEY, binding.staffJoiningYear.getText().toString());
        }catch (Exception e){
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }
    /* This method used check the validation of textfields*/
    private boolean checkValidation() throws ActivityException {
       // Fields are saved first so PanchayatStaffFormValidation sees the current values, along
       // with the gender id, presentAge and the photo flag. Any exception shows a dialog and
       // counts as invalid.
       try{
           captureFormData();
           return PanchayatStaffFormValidation.checkValidation(this, binding, panchayatStaffPrefs,selectedRadioGenderId,presentAge, isPropertyTakenPhoto);
        }catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
       return false;
    }
    /* This method to perform the designation check for President and Secretary in the database */
    private void designationCheck(String designationEnumString) {
        // Counts the staff rows with this designation on the disk executor, then decides on the UI
        // thread. For example, editing a record whose stored designation is PANCHAYAT_SECRETARY
        // with a count of 1 submits, while a new record with a count of 1 shows the duplicate
        // secretary alert.
        AppExecutors.getInstance().diskIO().execute(
                new Runnable() {
                    // Kept as a field of the runnable so the inner UI runnable can read it. If the
                    // query throws, it stays 0 and the form submits.
                    int count = 0;
                    @Override
                    public void run() {
                        try {
                            count = mDb.panchayatStaffDao().getCountByString(designationEnumString);
                        }catch (Exception e){
                            Log.i(TAG,e.getMessage());
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                               try{
                                   // In edit mode, exactly one match whose designation equals the
                                   // record's stored designation is accepted. This lets an edited
                                   // president or secretary keep that designation.
                                   boolean isEditSrcenIsSameDesignation=panchayatStaffPrefs.getBoolean(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF_EDIT_PAGE)
                                           && count == 1
                                           && designationValue.equals(designationEnumString);
                                   if (count < 1 || isEditSrcenIsSameDesignation) {
                                       submitForm();
                                   } else {
                                       if (designationEnumString.equals(StaffDesignation.PANCHAYAT_PRESIDENT.name())) {
                                           AlertDialogUtils.showAlertCustomDialog(PanchayatStaffFormActivity.this, getResources().getString(R.string.duplicate_sarpanch),
                                                   getResources().getString(R.string.duplicate_sarpanch_message));
                                       } else if (designationEnumString.equals(StaffDesignation.PANCHAYAT_SECRETARY.name())) {
                                           AlertDialogUtils.showAlertCustomDialog(PanchayatStaffFormActivity.this, getResources().getString(R.string.duplicate_secretary),
                                                   getResources().getString(R.string.duplicate_secretary_message));
                                       }
                                   }
                               }catch (ActivityException e){
                                   e.printStackTrace();
                               }
                            }
                        });
                    }
                });
    }

    /* This method loads the ocr words from the database */
    private void getOCrWords() {
        ocrWordsFromDB = new ArrayList<>();
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // The whole list reference is replaced from the disk thread rather than filled in
                // place.
                ocrWordsFromDB = mDb.ocrWordDao().loadAllWords();
            }
        });
    }
    /*This method perform the sumbit action and do the ocrNameSpelling match  */
    private void submitForm() throws ActivityException {
        try{
            // Saves the fields again, then runs OCR word matching on the stored name, surname and
            // father or spouse name before navigating.
            captureFormData();
            OcrWordsUtils.ocrWordsMatching(panchayatStaffPrefs.getString(PanchayatStaffSharedPreference.Key.STAFF_NAME_KEY)
                    , panchayatStaffPrefs.getString(PanchayatStaffSharedPreference.Key.STAFF_SUR_NAME_KEY),
                    panchayatStaffPrefs.getString(PanchayatStaffSharedPreference.Key.STAFF_FATHER_SPOUSE_NAME_KEY));
            // The executor hop does no disk work itself; it only posts the navigation back onto
            // the UI thread.
            AppExecutors.getInstance().diskIO().execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                  // Edit mode passes the static panchayatStaffId so the view
                                  // screen opens that record; a new record opens the view without
                                  // an id.
                                  if(panchayatStaffPrefs.getBoolean(PanchayatStaffSharedPreference.Key.IS_PANCHAYT_STAFF_EDIT_PAGE)){
                                      Intent intent=new Intent(PanchayatStaffFormActivity.this, ViewPanchayatStaffActivity.class);
                                      intent.putExtra(Constants.PANCHAYAT_STAFF_ID, panchayatStaffId);
                                      startActivity(intent);
                                  }else {
                                      Intent intent=new Intent(PanchayatStaffFormActivity.this, ViewPanchayatStaffActivity.class);
                                      startActivity(intent);
                                  }
                                }
                            });
                        }
                    });
        }catch (Exception e){
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }
    /*This method perform the fetching db operation to get the panchayatStaff data by id  */
    private void getPanchayatStaffData(String id) throws ActivityException {
        try{
            // The form is hidden and a loader shown until setupEditView has filled the fields.
            binding.panchyatStaffFormMainLayout.setVisibility(View.GONE);
            CommonUtils.showLoading(this);
            AppExecutors.getInstance().diskIO().execute(
                    new Runnable() {
                        PanchayatStaff panchayatStaff;
                        @Override
                        public void run() {
                            try {
                                panchayatStaff = mDb.panchayatStaffDao().getPanchayatStaffById(id);
                                // If the fetch fails, panchayatStaff stays null. setupEditView
                                // then throws inside its own try, which hides the loader, shows
                                // the form and raises the exception dialog.
                                designationValue = panchayatStaff.getStaffDesg();
                            }catch (Exception e){
                                Log.i(TAG,e.getMessage());
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        setupEditView(panchayatStaff);
                                    }catch (Exception e){
                                        Log.i(TAG,e.getMessage());
                                    }
                                }
                            });
                        }
                    });

        }catch (Exception e){
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }
    /* This method used to setup the viewFiled in the editScreen to display the format the values to fill the field */
    private void setupEditView(PanchayatStaff panchayatStaff) throws Exception {
        try {
            // The stored image is Base64 text decoded to bytes; a null result is treated as no
            // photo.
            byte[] photo=PanchayatSevaUtilities.decodeBase64Image(panchayatStaff.getStaffImage());
            preferenceHelper.put(PreferenceHelper.Key.AADHAAR_INPUT_TYPE, panchayatStaff.getStaffAadhaarInputType());
            binding.aAdharEdittxt.setText(panchayatStaff.getStaffAid());
            binding.nameEdittxt.setText(panchayatStaff.getStaffName());
            binding.surnameEdittxt.setText(panchayatStaff.getStaffSurname());
            binding.fatherNameEdittxt.setText(panchayatStaff.getStaffFsname());
            binding.numberEdittxt.setText(panchayatStaff.getStaffMobileNumber());
            binding.dobEdittxt.setText(panchayatStaff.getStaffDob());
            binding.emailEdittxt.setText(panchayatStaff.getStaffEmail());
            binding.staffDesignationEdittxt.setText(StaffDesignation.getStringByEnum(panchayatStaff.getStaffDesg()));
            binding.staffQualificationEdittxt.setText(EduQualificationType.getStringByEnum(panchayatStaff.getStaffQualification()));
            binding.staffJoiningYear.setText(panchayatStaff.getStaffJoinYear());
            String gender = panchayatStaff.getStaffGender();
            // A stored gender matching none of the three enum names leaves the group unchecked.
            if (GenderType.FEMALE.name().equals(gender))
                binding.radioGender.check(R.id.radioFemale);
            else if (GenderType.MALE.name().equals(gender))
                binding.radioGender.check(R.id.radioMale);
            else if (GenderType.OTHER.name().equals(gender))
                binding.radioGender.check(R.id.radioOthers);
            binding.genderWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
            if (photo != null) {
                binding.captureImage.imageView.setImageBitmap(ImageUtility.byteArrayToBitmap(photo));
                // The decoded photo is kept in the static STAFF_IMAGE holder and in preferences,
                // and the photo flag is set, so an edit can be submitted without retaking the
                // photo.
                PanchayatStaffSharedPreference.STAFF_IMAGE = photo;
                ActivityHelper.saveImageToPrefernce(photo);
                isPropertyTakenPhoto = true;
            } else {
                isPropertyTakenPhoto = false;
            }

            // The original survey start time is kept and the edit start time is stamped now, so
            // both times are stored.
            panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.SURVEY_START_TIME, panchayatStaff.getSurveyStartTime());
            panchayatStaffPrefs.put(PanchayatStaffSharedPreference.Key.SURVEY_EDIT_START_TIME, PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));

            // Loading is hidden and the form shown once every field is filled or filling fails.
            CommonUtils.hideLoading();
            binding.panchyatStaffFormMainLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // On any failure the loader is also hidden and the form shown, so the screen never
            // stays blank.
            CommonUtils.hideLoading();
            binding.panchyatStaffFormMainLayout.setVisibility(View.VISIBLE);
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }
    /* This method used to clear the input data*/
    private void clearInputFields() {
        // Resets the identity fields that an Aadhaar scan fills. clearCheck fires the gender
        // listener with -1, which only resets the widget background and the error message.
        binding.aAdharEdittxt.setText("");
        binding.nameEdittxt.setText("");
        binding.surnameEdittxt.setText("");
        binding.fatherNameEdittxt.setText("");
        binding.radioGender.clearCheck();
        binding.dobEdittxt.setText("");
    }
    /**
     * Required by DetectAadhaarContract.View; this form shows no image text, so the body is empty.
     */
    @Override
    public void showImageText(String text) {

    }

}
