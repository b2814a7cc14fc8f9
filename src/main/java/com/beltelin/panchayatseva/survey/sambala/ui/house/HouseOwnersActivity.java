/*
 * Collects and checks the details of one house owner: Aadhaar number, name, surname, father or
 * spouse name, mobile, date of birth, gender, whether the owner is alive and whether an Aadhaar
 * exists. onCreate wires every listener through setupViewOnActions. In edit mode it then loads the
 * chosen owner on a disk thread from the house's JSON owner list and fills the form through
 * setupEditView on the UI thread. Values and alive/Aadhaar flags are mirrored into
 * HouseOwnerSharedPreference, which is how they reach ViewHouseOwnerActivity. The next button runs
 * checkValidation and then submitForm. Aadhaar camera and QR scanning go through the presenter
 * callbacks into ScannerHandler.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.beltelin.aadhaar_ocr.AadhaarOcrLibraryApplication;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarActivity;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarContract;
import com.beltelin.aadhaar_ocr.ui.DetectAadhaarPresenter;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityHouseOwnersBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.ScannerHandler;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.AadhaarInputType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.GenderType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.House;
import com.beltelin.panchayatseva.survey.sambala.model.dao.ocrWord.OcrWord;
import com.beltelin.panchayatseva.survey.sambala.ui.ocrWords.OcrWordSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DatePickerUtil;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.InputTextWatcher;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class HouseOwnersActivity extends BaseActivity implements View.OnClickListener,
        DetectAadhaarContract.View {

    /**
     * View binding inflated in onCreate; every listener and the scanner read widgets through it,
     * so it must be set before setupViewOnActions runs.
     */
    ActivityHouseOwnersBinding binding;
    /**
     * mDb supplies the house record in edit mode, while mRegularDb supplies the number shown when
     * the owner has no Aadhaar.
     */
    private AppDatabase mDb;
    private AppDatabase mRegularDb;

    private RadioButton ownerHavingAadhaarOrNot, ownerAliveYesorNo, genderType;

    int presentAge;

    private ScannerHandler scanHandler;

    /**
     * Static, so the value is shared across instances of this screen; it is only set in edit mode
     * and is forwarded by submitForm.
     */
    private static String ownerCitizenId;
    Citizen ownerCitizen;
    List<Citizen>ownerCitizenList;
    String ownerCitizenStr;
    private String aid;

    private static final String TAG = "House Owner Form";

    PreferenceHelper preferenceHelper;
    HouseOwnerSharedPreference ownerSharedPreference;
    /**
     * -1 means no gender chosen; the gender listener, setupEditView and captureFormData update it,
     * and the validators test it against -1.
     */
    int selectedRadioGenderId = -1;
    private DetectAadhaarContract.Presenter presenter;
    OcrWordSharedPreference ocrWordSharedPreference;
    /**
     * The chained initializer assigns false to isDbOcrNameCalled and then to isDbOcrSurNameCalled,
     * so both start as false rather than null.
     */
    private Boolean isDbOcrNameCalled, isDbOcrSurNameCalled = isDbOcrNameCalled = false;

    String recentAadhaarScanMethod = null, previousOcrScanType = null;

    /**
     * Stays null in this screen and is handed to ScannerHandler.processAadhaarDetails as is.
     */
    List<OcrWord> ocrWordsFromDB = null;
    boolean isPropertyTakenPhoto = false;
    /**
     * isDynamic stays false and activeOwnerView stays null here; both are passed through to
     * ScannerHandler for its single-owner mode.
     */
    boolean isDynamic = false;
    View activeOwnerView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHouseOwnersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            // Both libraries are initialised before the presenter and scanner that rely on them
            // are created.
            AndroidThreeTen.init(this);
            AadhaarOcrLibraryApplication.init(this);
            ownerSharedPreference = HouseOwnerSharedPreference.getInstance();
            preferenceHelper= PreferenceHelper.getInstance();
            ocrWordSharedPreference = OcrWordSharedPreference.getInstance();
            presenter = new DetectAadhaarPresenter(this, this);
            mDb = AppDatabase.getInstance();
            mRegularDb = AppDatabase.getRegularDBInstance();

            actionBar.setTitle(getResources().getString(R.string.owner_details));

            // Listeners are attached before edit data is loaded so that the radio checks made
            // later by setupEditView trigger the same handlers as a user tap.
            setupViewOnActions();

            // Edit mode reads the owner id from the intent and schedules a background load; a new
            // entry instead records MANUAL as the Aadhaar input type.
            if(ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.OWNER_EDIT_PAGE)) {
                ownerCitizenId = getIntent().getStringExtra(Constants.OWNER_CITIZEN_ID);
                getOwnerData(ownerCitizenId);
            }else{
                preferenceHelper.put(PreferenceHelper.Key.AADHAAR_INPUT_TYPE, AadhaarInputType.MANUAL.name());
            }
            // The scanner receives the form widgets directly so scan results can fill the Aadhaar,
            // name, surname, father name, gender and date fields.
            scanHandler = new ScannerHandler(this, activeOwnerView,
                    isDynamic,
                    presenter,
                    binding.aAdharEdittxt, binding.nameEdittxt,
                    binding.surnameEdittxt, binding.fatherNameEdittxt,
                    binding.radioGender, binding.genderWidget,
                    binding.dobEdittxt, ocrWordSharedPreference,
                    null, true, this,
                    null, binding);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }

        // These defaults are written at the end of onCreate. In edit mode, setupEditView is posted
        // to the UI thread and can only run after onCreate returns, so the loaded owner's flags
        // overwrite them.
        ownerSharedPreference.put(HouseOwnerSharedPreference.Key.IS_OWNER_DEAD, false);
        ownerSharedPreference.put(HouseOwnerSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE, true);
    }

    private void setupViewOnActions() throws ActivityException {
        // The activity itself is the click listener, so every click is routed to onClick.
        View.OnClickListener houseOwnersButtonClick = this;
        try {

            binding.houseOwnerNextBtn.setOnClickListener(houseOwnersButtonClick);
            binding.genderWidget.setOnClickListener(houseOwnersButtonClick);

            //owner Aadhar Number
            binding.aAdharEdittxt.addTextChangedListener(new InputTextWatcher(binding.aAdharEdittxt,binding.aadharWidget, this));
            // Each watcher is tied to one field and its surrounding widget.
            binding.nameEdittxt.addTextChangedListener(new InputTextWatcher(binding.nameEdittxt,binding.nameWidget, this));
            binding.surnameEdittxt.addTextChangedListener(new InputTextWatcher(binding.surnameEdittxt,binding.surnameWidget, this));
            binding.fatherNameEdittxt.addTextChangedListener(new InputTextWatcher(binding.fatherNameEdittxt,binding.fatherOrSpouseWidget, this));
            binding.numberEdittxt.addTextChangedListener(new InputTextWatcher(binding.numberEdittxt,binding.mobileNumberWidget, this));
            binding.dobEdittxt.addTextChangedListener(new InputTextWatcher(binding.dobEdittxt,binding.dobWidget, this));

            // The mobile field gets a second text-change handler from the shared utilities.
            PanchayatSevaUtilities.mobileNumTextChanged(binding.numberEdittxt, binding.mobileNumberWidget);

            ownerSharedPreference.put(HouseOwnerSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE, true);

            binding.radioGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The id is re-read from the group. After clearCheck it is -1 and findViewById
                    // returns null, which is why the switch below is guarded.
                    int selectedGenderId = binding.radioGender.getCheckedRadioButtonId();
                    genderType = findViewById(selectedGenderId);
                    binding.genderWidget.setBackground(ContextCompat.getDrawable(HouseOwnersActivity.this, R.drawable.green_line_bg));
                    binding.genderErrorMsg.setVisibility(View.GONE);

                    // When the group is cleared, selectedRadioGenderId keeps its old value until
                    // captureFormData reads the group again.
                    if (selectedGenderId != -1) {

                        // Each case stores the enum name, for example MALE, as OWNER_GENDER and
                        // records the checked id for validation.
                        switch (genderType.getId()) {

                            case R.id.radioMale:
                                ownerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_GENDER,GenderType.MALE.name());
                                selectedRadioGenderId = binding.radioGender.getCheckedRadioButtonId();
                                break;
                            case R.id.radioOthers:
                                ownerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_GENDER,GenderType.OTHER.name());
                                selectedRadioGenderId = binding.radioGender.getCheckedRadioButtonId();
                                break;
                            case R.id.radioFemale:
                                ownerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_GENDER,GenderType.FEMALE.name());
                                selectedRadioGenderId = binding.radioGender.getCheckedRadioButtonId();
                                break;
                        }
                    }
                }
            });

            // Tapping the date field opens a picker that writes the chosen date back into
            // dobEdittxt, which in turn fires the watcher below.
            binding.dobEdittxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DatePickerUtil.datePickerListeners(HouseOwnersActivity.this, binding.dobEdittxt);
                    }catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(HouseOwnersActivity.this, e);
                    }
                }
            });

            binding.dobEdittxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editText) {

                    try {
                        // An empty field skips the age computation, so presentAge keeps its last
                        // value (0 before any date) and that value is still stored as OWNER_AGE.
                        if (!Objects.requireNonNull(binding.dobEdittxt.getText()).toString().isEmpty()) {
                            presentAge = DatePickerUtil.getAge(editText.toString());
                        }
                    }catch (ActivityException e){
                        // A date that cannot be parsed is only logged; the raw text and the
                        // previous age are saved regardless.
                        e.printStackTrace();
                        Log.i(TAG,e.getMessage());
                    }
                    ownerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_DOB, binding.dobEdittxt.getText().toString());
                    ownerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_AGE, String.valueOf(presentAge));

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

            // Any change of the alive answer wipes the entered identity fields first, so data
            // typed for one branch does not carry into the other.
            binding.radioIsAlive.setOnCheckedChangeListener((group, checkedId) ->{

                clearInputFields();

                // Resolved from the group's checked id; the switch reads the id of the button that
                // was found.
                ownerAliveYesorNo = findViewById(binding.radioIsAlive.getCheckedRadioButtonId());
                binding.llOwnerAliveWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));

                switch (ownerAliveYesorNo.getId()) {

                    // Dead owner: shows the Aadhaar-availability question and pre-checks Yes. If
                    // that changes the group's selection, its listener also runs, clearing the
                    // fields again and re-enabling the Aadhaar field if it was locked.
                    case R.id.radioAliveNo:
                        binding.llHavingAadhaarWidget.setVisibility(View.VISIBLE);
                        binding.radioAvailableYes.setChecked(true);

                        ownerSharedPreference.put(HouseOwnerSharedPreference.Key.IS_OWNER_DEAD, true);
                        break;

                    case R.id.radioAliveYes:

                        // A disabled Aadhaar field means it holds the number loaded for a "No
                        // Aadhaar" answer; it is emptied and unlocked for manual entry.
                        if (!binding.aAdharEdittxt.isEnabled()) {
                            binding.aAdharEdittxt.setText(null);
                            binding.aAdharEdittxt.setEnabled(true);
                            ownerSharedPreference.put(HouseOwnerSharedPreference.Key.IS_OWNER_DEAD, false);
                            ownerSharedPreference.put(HouseOwnerSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE, true);
                        }

                        // Written unconditionally as well, so a living owner always leaves the
                        // dead flag false and the availability flag true.
                        ownerSharedPreference.put(HouseOwnerSharedPreference.Key.IS_OWNER_DEAD, false);
                        ownerSharedPreference.put(HouseOwnerSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE, true);

                        // A living owner never sees the availability question, but the scan option
                        // is shown.
                        binding.llHavingAadhaarWidget.setVisibility(View.GONE);
                        binding.llScanQrWrapper.setVisibility(View.VISIBLE);
                        break;

                }
            });

            //handling aadhaar availability radio buttons
            binding.radioIsAadhaarAvailable.setOnCheckedChangeListener((group, checkedId) ->{

                clearInputFields();

                ownerHavingAadhaarOrNot = findViewById(binding.radioIsAadhaarAvailable.getCheckedRadioButtonId());
                binding.llHavingAadhaarWidget.setBackground(ContextCompat.getDrawable(this, R.drawable.green_line_bg));
                // The buttons are told apart by their visible text, so the labels must equal
                // Constants.YES and Constants.NO exactly.
                if (ownerHavingAadhaarOrNot.getText().equals(Constants.YES)) {
                    // On Yes, the field is only reset when it is currently disabled, meaning it
                    // holds a loaded number from an earlier No answer.
                    if (!binding.aAdharEdittxt.isEnabled()) {
                        binding.aAdharEdittxt.setText(null);
                        binding.aAdharEdittxt.setEnabled(true);

                        ownerSharedPreference.put(HouseOwnerSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE, true);
                        binding.llScanQrWrapper.setVisibility(View.VISIBLE);

                    }
            }else if(ownerHavingAadhaarOrNot.getText().equals(Constants.NO)){

                    // On No, scanning is hidden and the Aadhaar field is filled from the database
                    // instead of by the user.
                    ownerSharedPreference.put(HouseOwnerSharedPreference.Key.IS_OWNER_AADHAAR_AVAILABLE, false);
                    binding.llScanQrWrapper.setVisibility(View.GONE);

                    //load an AID number from the database and show it in the disabled field
                    AppExecutors.getInstance().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // Runs on the disk thread; any database error is rethrown on that
                                // thread, and the UI update below is then never posted.
                                aid = mRegularDb.aadhaarNumberDao().getAadhaarNumber();
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                            // The widget is only touched back on the UI thread; the field is
                            // disabled so the loaded number cannot be edited.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.aAdharEdittxt.setText(aid);
                                    binding.aAdharEdittxt.setEnabled(false);
                                }
                            });
                        }
                    });
                }
        });
            // Clears any previous error messages on these fields.
            Validation.clearTextInputEditTextErrorMessage(binding.nameEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.surnameEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.fatherNameEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.numberEdittxt);
            Validation.clearTextInputEditTextErrorMessage(binding.dobEdittxt);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }



    /**
     * Loads on the disk thread and then always posts setupEditView to the UI thread, even when
     * loading failed.
     */
    private void getOwnerData(String ownerCitizenID) throws ActivityException{
        try {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Gson gson = new Gson();
                        // The house is looked up by the HOUSE_ID saved in preferences, and its
                        // owners column is parsed as a JSON array of Citizen.
                        House house = mDb.houseDao().loadHouseById(ownerSharedPreference.getString(HouseOwnerSharedPreference.Key.HOUSE_ID));
                        ownerCitizenStr = house.getOwners();
                        ownerCitizenList = gson.fromJson(ownerCitizenStr, new TypeToken<List<Citizen>>(){}.getType());
                        // A linear scan by id; if two owners share the id, the later one is kept.
                        // If none matches, ownerCitizen stays as it was.
                        for(int i=0; i< ownerCitizenList.size(); i++){
                            if(ownerCitizenList.get(i).getId().equals(ownerCitizenID)){
                                ownerCitizen = ownerCitizenList.get(i);
                            }
                        }
                    }catch (Exception e){
                        // Failures here are only logged, so a missing house or bad JSON surfaces
                        // as an exception inside setupEditView.
                        Log.i(TAG,e.getMessage());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // setupEditView reports its own errors in a dialog; this catch
                                // only logs what escapes it.
                                setupEditView(ownerCitizen);
                            }catch (Exception e){
                                Log.i(TAG, e.getMessage());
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
     * Fills the form from a stored Citizen. A null citizen fails at the first call and is reported
     * by the catch below as an exception dialog.
     */
    private void setupEditView(Citizen ownerCitizen) throws Exception {
        try {

            // The radio groups are set before any text. Their change listeners call
            // clearInputFields, so setting the text first would be wiped out.
            if (ownerCitizen.getDead()) {
                binding.radioIsAlive.check(R.id.radioAliveNo);
                ownerSharedPreference.put(HouseOwnerSharedPreference.Key.IS_OWNER_DEAD, true);
            }else{
                ownerSharedPreference.put(HouseOwnerSharedPreference.Key.IS_OWNER_DEAD, false);
                binding.radioIsAlive.check(R.id.radioAliveYes);
                binding.llScanQrWrapper.setVisibility(View.VISIBLE);
            }

            // Sets the availability answer. Its Yes/No listener runs only when this changes the
            // group's selection; scan visibility is set directly in either case.
            if(ownerCitizen.getIsAadhaarAvailable()){
                binding.radioIsAadhaarAvailable.check(R.id.radioAvailableYes);
                binding.llScanQrWrapper.setVisibility(View.VISIBLE);
            }else{
                binding.radioIsAadhaarAvailable.check(R.id.radioAvailableNo);
                binding.llScanQrWrapper.setVisibility(View.GONE);
            }

            // Stored values are written after the listener-driven clears. Each setText also fires
            // the field watchers, and the date watcher recomputes the age.
            binding.aAdharEdittxt.setText(ownerCitizen.getAid());
            binding.nameEdittxt.setText(ownerCitizen.getName());
            binding.surnameEdittxt.setText(ownerCitizen.getSurname());
            binding.fatherNameEdittxt.setText(ownerCitizen.getFsname());
            binding.numberEdittxt.setText(ownerCitizen.getMobile());
            // The stored date is converted to the format the edit field uses before display.
            binding.dobEdittxt.setText(DateUtils.convertEditFieldFormat(ownerCitizen.getDob()));

            // The gender check goes through the group listener, which also stores OWNER_GENDER. An
            // unknown or null value leaves no gender checked and the id unchanged.
            String genderType = ownerCitizen.getGender();
            if (GenderType.FEMALE.name().equals(genderType)) {
                binding.radioGender.check(R.id.radioFemale);
                selectedRadioGenderId = binding.radioGender.getCheckedRadioButtonId();
            }else if(GenderType.MALE.name().equals(genderType)){
                binding.radioGender.check(R.id.radioMale);
                selectedRadioGenderId = binding.radioGender.getCheckedRadioButtonId();
            }else if(GenderType.OTHER.name().equals(genderType)){
                binding.radioGender.check(R.id.radioOthers);
                selectedRadioGenderId = binding.radioGender.getCheckedRadioButtonId();
            }
            // Any loading indicator is dismissed only once the form is populated.
            CommonUtils.hideLoading();
        }catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Shows errorMsg under the gender group and returns false when the id is -1; otherwise it
     * hides the message and returns true.
     */
    private boolean hasGenderSelected(int selectedRadioGenderId, String errorMsg) {
        if (selectedRadioGenderId == -1) {
            binding.genderErrorMsg.setText(errorMsg);
            binding.genderErrorMsg.setVisibility(View.VISIBLE);
            return false;
        } else {
            binding.genderErrorMsg.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * validating house owner details screens
     */
    private boolean checkValidation() throws ActivityException{
        // The result starts false and becomes true only at the end of the full chain below.
        boolean isOwnerHouseDetailsValid = false;
        boolean isOwnerDetailsFilled = true;
        // Capture runs first, so the preferences and selectedRadioGenderId reflect the current
        // screen before anything is checked.
        captureFormData();
        try {
            ownerSharedPreference = HouseOwnerSharedPreference.getInstance();

            // true only when every required field is empty
            boolean isOwnerDetailsHasFocus = !Validation.hasText(binding.aAdharEdittxt, getResources().getString(R.string.invalid_staff_aadhaar))
                    && !Validation.hasText(binding.nameEdittxt, getResources().getString(R.string.invalid_staff_name))
                    && !Validation.hasText(binding.surnameEdittxt, getResources().getString(R.string.invalid_staff_surname))
                    && !Validation.hasText(binding.fatherNameEdittxt, getResources().getString(R.string.invalid_staff_fos_name))
                    && !Validation.hasText(binding.numberEdittxt, getResources().getString(R.string.invalid_staff_phone_number))
                    && !Validation.hasText(binding.dobEdittxt, getResources().getString(R.string.invalid_staff_dob))
                    && !hasGenderSelected(selectedRadioGenderId, getResources().getString(R.string.invalid_gender));
            // Because && short-circuits, evaluation stops at the first field that has content. For
            // example, if the Aadhaar field is empty but the name is filled, only the Aadhaar and
            // name checks run.
            if (isOwnerDetailsHasFocus) {
                AlertDialogUtils.showAlertRequiredFields(this,getResources().getString(R.string.fill_required_field),getResources().getString(R.string.form_contains_error));
                PanchayatSevaUtilities.showToast(getResources().getString(R.string.form_contains_error));
                isOwnerDetailsFilled = false;
            } else {
                isOwnerDetailsFilled = true;
            }

            // If no alive answer is checked, findViewById(-1) returns null and the next line
            // throws; the outer catch then shows a dialog and returns false.
            ownerAliveYesorNo = findViewById(binding.radioIsAlive.getCheckedRadioButtonId());
            ownerHavingAadhaarOrNot = findViewById(binding.radioIsAadhaarAvailable.getCheckedRadioButtonId());
            // True for a living owner or for any owner marked as having an Aadhaar; it chooses the
            // strict Aadhaar rule over the dead-owner rule.
            boolean isDeadOwnerHavingAadhaar = ownerAliveYesorNo.getText().equals(Constants.YES) || ownerHavingAadhaarOrNot.getText().equals(Constants.YES);
            // Checks run in a fixed order: Aadhaar, name, surname, father or spouse name, date of
            // birth, gender, mobile. Each must pass before the next is tried, so only the first
            // failure is reported.
            if (validateAadhaar(binding.aAdharEdittxt, isDeadOwnerHavingAadhaar)) {

                if (PanchayatSevaUtilities.validateCitizenText(binding.nameEdittxt,getResources().getString(R.string.invalid_staff_name), getResources().getString(R.string.validate_staff_name), true)) {
                    if (PanchayatSevaUtilities.validateSurname(binding.surnameEdittxt, getResources().getString(R.string.invalid_staff_surname), getResources().getString(R.string.validate_staff_surname), true)) {
                        if (PanchayatSevaUtilities.validateFatherOrSpouseText(binding.fatherNameEdittxt, getResources().getString(R.string.invalid_staff_fos_name), getResources().getString(R.string.validate_staff_fos_name), true)) {
                            if (Validation.hasTextOrNot(binding.dobEdittxt, getResources().getString(R.string.invalid_staff_dob), getResources().getString(R.string.validate_staff_dob))) {
                                if (selectedRadioGenderId == -1) {
                                    binding.genderErrorMsg.setVisibility(View.VISIBLE);
                                } else {
                                    if (PanchayatSevaUtilities.validatePhoneNumber(binding.numberEdittxt, getResources().getString(R.string.invalid_staff_phone_number), getResources().getString(R.string.validate_staff_phone_number), true)) {
                                        // Even when every field passes, the result stays false if
                                        // the all-empty check above fired.
                                        isOwnerHouseDetailsValid = isOwnerDetailsFilled;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
            isOwnerHouseDetailsValid = false;
        }
        return isOwnerHouseDetailsValid;
    }


    /**
     * Copies the field text into preferences, trimming only the three name fields, and re-reads
     * the gender id directly from the radio group.
     */
    public void captureFormData() throws ActivityException{
        try {
            ownerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_AID, Objects.requireNonNull(binding.aAdharEdittxt.getText()).toString());
            ownerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_NAME, Objects.requireNonNull(binding.nameEdittxt.getText()).toString().trim());
            ownerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_SURNAME, Objects.requireNonNull(binding.surnameEdittxt.getText()).toString().trim());
            ownerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_FSNAME, Objects.requireNonNull(binding.fatherNameEdittxt.getText()).toString().trim());
            ownerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_DOB, Objects.requireNonNull(binding.dobEdittxt.getText()).toString());
            ownerSharedPreference.put(HouseOwnerSharedPreference.Key.OWNER_MOBILE_NUMBER, Objects.requireNonNull(binding.numberEdittxt.getText()).toString());

            // Reading the group here brings selectedRadioGenderId up to date after a clearCheck,
            // because the group listener does not reset it.
            selectedRadioGenderId = binding.radioGender.getCheckedRadioButtonId();
            genderType = findViewById(selectedRadioGenderId);
            binding.genderErrorMsg.setVisibility(View.GONE);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Data travels to the next screen through the preferences written by captureFormData; only the
     * owner id goes in the intent.
     */
    private void submitForm() throws ActivityException {

        try {
            captureFormData();
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // The disk task only hops back to the UI thread, so the next screen starts
                    // after any disk tasks already queued.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // In edit mode, the view screen also receives the owner id so it can
                            // tell which stored owner is being changed.
                            if (ownerSharedPreference.getBoolean(HouseOwnerSharedPreference.Key.OWNER_EDIT_PAGE)) {
                                Intent intent = new Intent(HouseOwnersActivity.this, ViewHouseOwnerActivity.class);
                                intent.putExtra(Constants.OWNER_CITIZEN_ID, ownerCitizenId);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(HouseOwnersActivity.this, ViewHouseOwnerActivity.class);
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

    @Override
    public void onHomeBackPress() {
        // The confirmation dialog is skipped once the activity is finishing or destroyed, so it is
        // never attached to a window that is closing.
        if(!isFinishing() && !isDestroyed()) {
            try {
                AlertDialogUtils.showAlertOnClickBack(this);

            } catch (ActivityException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and routed to the same confirmation as the toolbar
        // back action, instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view){
        try{
            // genderWidget also uses this listener, but only the next button has an action; any
            // other click does nothing.
            if (view.getId() == R.id.houseOwnerNextBtn) {
                // The form is submitted only when every check in checkValidation passes.
                if(checkValidation())
                    submitForm();
            }
        }catch (ActivityException e){
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    @Override
    public void showAadhaarDetectOptions() {
        try {
            // With camera permission the scan choices are offered; without it, the user is pointed
            // to the settings dialog.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                showCameraOptions();
            } else {
                AlertDialogUtils.showSettingsDialog(this, getResources().getString(R.string.need_permissions), getResources().getString(R.string.camera_storage_permissions));
            }
        }catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    @Override
    public void showCameraOptions() {
        // Two choices: a camera capture, whose result comes back through onActivityResult with
        // request code 100, or the QR scanner started by ScannerHandler.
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
     * This screen does nothing with raw recognised text.
     */
    @Override
    public void showImageText(String text) {
    }

    @Override
    public void showAadhaarInfo(HashMap<String, String> hashMap) {
        try{
            scanHandler.processAadhaarDetails(
                    hashMap,
                    isDynamic,
                    ocrWordsFromDB, null,
                    binding.llScanQrWrapper,
                    isDbOcrNameCalled,
                    null
            );
        }catch (Exception e) {
            // Any failure while applying scan results shows a "data not found" dialog instead of
            // an exception dialog.
            try {
                AlertDialogUtils.showAlertOkDialog(this, getResources().getString(R.string.data_not_found), getString(R.string.ocr_warning),
                        getResources().getDrawable(R.drawable.alert_dialog_info_rounded_corner_bg), getResources().getDrawable(R.drawable.btn_rounded_info), R.drawable.grey_info_icon);
            } catch (ActivityException ex) {
                AlertDialogUtils.exceptionCustomDialog(this, ex);
            }
        }
    }

    /**
     * Takes a View so it can serve as a click handler; it starts the same permission check as the
     * presenter path.
     */
    public void scanOwnerAadhaar(View view) {
        showAadhaarDetectOptions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Every activity result, including the camera request 100, is passed to
            // ScannerHandler, which decides whether it applies.
            scanHandler.handleActivityResult(requestCode, resultCode, data, isDynamic, activeOwnerView,
                    binding.llScanQrWrapper,
                    null);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    /**
     * Applies the full Aadhaar rule when isOwnerHavingAadhaar is true and the dead-owner rule
     * otherwise. On failure it sets the field error and shows a toast.
     */
    private boolean validateAadhaar(TextInputEditText v, boolean isOwnerHavingAadhaar) throws ActivityException {
        boolean isAadhaarValid = false;
        String aadhaar = Objects.requireNonNull(v.getText()).toString().trim();
        //check condition for Aadhaar available condition.
        if (isOwnerHavingAadhaar ? !Validation.validateAadharNumber(aadhaar) : !Validation.validateDeadOwnerAadharNumber(aadhaar)) {
            // An empty field gets invalid_aadhar; a non-empty value that fails the chosen rule
            // gets validate_aadhar.
            int messageId = aadhaar.isEmpty() ? R.string.invalid_aadhar : R.string.validate_aadhar;
            v.setError(getResources().getString(messageId));
            PanchayatSevaUtilities.showToast(getResources().getString(messageId));
        } else {
            isAadhaarValid = true;
        }
        return isAadhaarValid;
    }

    /**
     * The mobile number is kept. Each setText fires that field's watchers, so the date watcher
     * stores an empty OWNER_DOB, and clearCheck makes the gender listener run with -1.
     */
    private void clearInputFields() {
        binding.aAdharEdittxt.setText("");
        binding.nameEdittxt.setText("");
        binding.surnameEdittxt.setText("");
        binding.fatherNameEdittxt.setText("");
        binding.radioGender.clearCheck();
        binding.dobEdittxt.setText("");
    }
}
