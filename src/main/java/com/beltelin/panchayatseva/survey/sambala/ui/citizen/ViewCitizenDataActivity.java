/*
 * Shows one surveyed household member's details and, in create or edit mode, writes them to the
 * local encrypted database. onCreate reads mode flags from CitizenSharedPreference. In view mode
 * it loads the stored Citizen on the disk executor and fills the labels on the UI thread. In
 * create or edit mode it fills the same labels from the values the form left in the citizen
 * preferences. The finish button or the save menu item may first queue a Family insert for a
 * family head, then queue a Citizen insert or update. On success it moves to CreateFamilyActivity;
 * on a constraint error it shows an already-exists dialog.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.citizen;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityViewCitizenDataBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.GramSevakActionbar;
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
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.RationCardType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.RelationWithHeadType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.ReligionType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.SubCasteType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.DrinkingWaterType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.Family;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.FarmWaterType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.HouseFromGovtSchemeType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.PrimaryCorpType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.House;
import com.beltelin.panchayatseva.survey.sambala.ui.family.CreateFamilyActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.family.FamilySharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.house.HouseSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DataAttributes;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Tools;

import java.util.List;

import net.sqlcipher.database.SQLiteConstraintException;

/**
 * Registers itself as the click listener for the finish button only; the menu handles view-mode
 * editing and printing.
 */
public class ViewCitizenDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag used when exception messages from the background save tasks are logged.
     */
    private static final String TAG = "Citizen View";
      private  final boolean isOwnerExistInAnyFamilyBackUp=false;

    /**
     * Inflated in onCreate before anything else; every label, row widget and button on the screen
     * is reached through this binding.
     */
    ActivityViewCitizenDataBinding binding;
    private AppDatabase mDb;
    CitizenSharedPreference citizenPrefs;
    private FamilySharedPreference familyPrefs;
    PreferenceHelper preferenceHelper;
    /**
     * citizenId comes from the intent extra in view and edit mode and stays null in create mode,
     * where saveInDb makes a fresh UUID instead. existedClientIdFromDb is written by
     * isCitizenExist with the id of the first row whose Aadhaar matches.
     */
    private String citizenId, existedClientIdFromDb;
    /**
     * View mode writes these literals for the boolean answers, while survey mode uses the
     * R.string.yes and R.string.no resources.
     */
    private static final String NO = "No";
    private static final String YES = "Yes";

    /**
     * Written on the disk thread by saveInDb and read by the UI runnable it posts afterwards. True
     * means the last save hit a SQLiteConstraintException.
     */
    boolean exceptionFlag = false;
    /**
     * Copied from the stored citizen in getCitizenData. While true, the edit menu action shows a
     * warning instead of opening the form. It stays false until that load finishes.
     */
    private boolean isCitizenDataSync = false;
    HouseSharedPreference houseSharedPreference;
    /**
     * Read from the house preferences in both display paths, defaulting to false. It blocks
     * editing in the same way a synced citizen does.
     */
    private boolean isHouseArchived = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before the try, so the screen has content even if a preference
        // singleton or the database lookup fails below.
        binding = ActivityViewCitizenDataBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            citizenPrefs = CitizenSharedPreference.getInstance();
            familyPrefs = FamilySharedPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            houseSharedPreference = HouseSharedPreference.getInstance();
            mDb = AppDatabase.getInstance();
            actionBar.setTitle(getResources().getString(R.string.member_details));
            initButtonClickListeners();
            TextView citizenDetailsText = findViewById(R.id.citizen_details);

            // The survey end time is stamped each time this screen is created, in every mode. In
            // create or edit mode, the end time saved later is therefore when this summary opened,
            // not when finish was pressed.
            citizenPrefs.put(CitizenSharedPreference.Key.SURVEY_END_TIME, PanchayatSevaUtilities.displayCurrentTime(PanchayatSevaUtilities.getDateTime()));

            // For the head, the title and heading switch to head details, and the head's Aadhaar
            // and name are copied into the family preferences. Members saved later take the head
            // Aadhaar from there.
            if (familyPrefs.getBoolean(FamilySharedPreference.Key.IS_HEAD_CITIZEN)) {
                actionBar.setTitle(getResources().getString(R.string.head_details));
                citizenDetailsText.setText(getResources().getString(R.string.head_details));
                binding.citizenDetails.setVisibility(View.VISIBLE);
                prepareFamilyPreferences();
            } else {
                actionBar.setTitle(getResources().getString(R.string.member_details));
                citizenDetailsText.setText(getResources().getString(R.string.member_details));
                binding.citizenDetails.setVisibility(View.VISIBLE);
            }
            // The mode flags are checked in the order view, create, edit, and the first true one
            // wins. If none is set, the labels stay empty and the finish button is hidden.
            if (citizenPrefs.getBoolean(CitizenSharedPreference.Key.IS_CITIZEN_VIEW)) {
                citizenId = getIntent().getStringExtra(Constants.CITIZEN_ID);
                getCitizenData(citizenId);
            } else if (citizenPrefs.getBoolean(CitizenSharedPreference.Key.IS_CITIZEN_CREATE)) {
                initSurveyView();
            } else if (citizenPrefs.getBoolean(CitizenSharedPreference.Key.IS_CITIZEN_EDIT)) {
                // Edit mode keeps the id so saveInDb can update the same row, but the labels still
                // come from the preferences the form filled, not from the database.
                citizenId = getIntent().getStringExtra(Constants.CITIZEN_ID);
                initSurveyView();
            }
            // The finish button appears only while creating or editing. In view mode, changes
            // start from the edit menu item instead.
            if (citizenPrefs.getBoolean(CitizenSharedPreference.Key.IS_CITIZEN_CREATE) || citizenPrefs.getBoolean(CitizenSharedPreference.Key.IS_CITIZEN_EDIT)) {
                binding.citizenFinishBtn.setVisibility(View.VISIBLE);
            } else {
                binding.citizenFinishBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this,e);
        }
    }

    /**
     * Fills every label from the citizen preferences written by the form. Most values are stored
     * there as display text and shown unchanged. Gender is stored as an enum name and mapped to a
     * localized string. An unrecognized gender leaves the label as it was.
     */
    private void initSurveyView() throws ActivityException {
        try {
            isHouseArchived = houseSharedPreference.getBoolean(HouseSharedPreference.Key.IS_HOUSE_ARCHIVED, false);
            binding.aadharInputValueLabel.setText(AadhaarInputType.getStringByEnum(preferenceHelper.getString(PreferenceHelper.Key.AADHAAR_INPUT_TYPE)));
            binding.aAdharValueLabel.setText(citizenPrefs.getString(CitizenSharedPreference.Key.AADHAR_KEY));
            binding.nameValueLabel.setText(citizenPrefs.getString(CitizenSharedPreference.Key.NAME_KEY));
            // If no surname was stored, the literal "nodata" appears in the label.
            binding.surnameValueLabel.setText(citizenPrefs.getString(CitizenSharedPreference.Key.SURNAME_KEY, "nodata"));
            binding.emailValueLabel.setText(citizenPrefs.getString(CitizenSharedPreference.Key.EMAIL_ADDRESS_KEY));
            binding.fatherNameValueLabel.setText(citizenPrefs.getString(CitizenSharedPreference.Key.FATHER_SPOUSE_NAME_KEY));
            binding.mobileValueLabel.setText(citizenPrefs.getString(CitizenSharedPreference.Key.MOBILE_KEY));
            String gender = citizenPrefs.getString(CitizenSharedPreference.Key.GENDER_KEY);
            if (GenderType.FEMALE.name().equals(gender)) {
                binding.genderValueLabel.setText(getResources().getString(R.string.radioFemale));
            } else if (GenderType.MALE.name().equals(gender)) {
                binding.genderValueLabel.setText(getResources().getString(R.string.radioMale));
            } else if (GenderType.OTHER.name().equals(gender)) {
                binding.genderValueLabel.setText(getResources().getString(R.string.radioOthers));
            }
            binding.dobValueLabel.setText(citizenPrefs.getString(CitizenSharedPreference.Key.DATE_OF_BIRTH_KEY));
            binding.ageValueLabel.setText(citizenPrefs.getString(CitizenSharedPreference.Key.AGE_KEY));
            // The age is parsed back from the label just set. An empty or non-numeric age throws
            // NumberFormatException, which lands in the catch below. Labels after this point then
            // stay unfilled.
            int ageValue = Integer.parseInt(binding.ageValueLabel.getText().toString());
            // The occupation row is hidden for age 14 and under, so 14 hides it. Above 14 it keeps
            // whatever visibility the layout gives it.
            if (ageValue <= 14) {
                binding.occupationLayoutWidget.setVisibility(View.GONE);
            }
            // Edu status
            if (ageValue >= 3) {
                // The education status row shows from age 3 upward. Age 2 hides it and age 3 shows
                // it.
                binding.eduStatusLayoutWidget.setVisibility(View.VISIBLE);
            } else {
                binding.eduStatusLayoutWidget.setVisibility(View.GONE);
            }
            binding.marriedStatusValueLabel.setText(citizenPrefs.getString(CitizenSharedPreference.Key.MARTIAL_STATUS_KEY));
            String relationHeadValue = citizenPrefs.getString(CitizenSharedPreference.Key.RELATION_HEAD_KEY);
            // A missing relation value throws here, because equals is called on the stored string.
            // For the head, the localized self text is shown and the owner-alive row appears;
            // other relations show the stored text and hide that row.
            if (relationHeadValue.equals(Constants.SELF)) {
                binding.relationHeadValueLabel.setText(getResources().getString(R.string.self));
                binding.isOwnerAliveLayoutWidget.setVisibility(View.VISIBLE);
            } else {
                binding.relationHeadValueLabel.setText(citizenPrefs.getString(CitizenSharedPreference.Key.RELATION_HEAD_KEY));
                binding.isOwnerAliveLayoutWidget.setVisibility(View.GONE);
            }
            binding.religionValueLabel.setText(citizenPrefs.getString(CitizenSharedPreference.Key.RELIGION_TYPE_KEY));
            String casteType = citizenPrefs.getString(CitizenSharedPreference.Key.CASTE_KEY);
            binding.casteValueLabel.setText(casteType);
            // The caste preference holds display text, so it is mapped to its enum name before
            // comparing with BC. Only BC shows the sub-caste row.
            if (CasteType.BC.name().equals(CasteType.getEnumByString(casteType))) {
                binding.subCasteValueLabel.setText(citizenPrefs.getString(CitizenSharedPreference.Key.SUB_CASTE_TYPE));
            } else {
                binding.subCasteLayoutWidget.setVisibility(View.GONE);
            }
            String casteNameValue = citizenPrefs.getString(CitizenSharedPreference.Key.CASTE_NAME_KEY);
            // A null or empty caste name hides the whole caste-name row rather than showing a
            // blank value.
            if (casteNameValue != null && !casteNameValue.isEmpty()) {
                binding.casteNameValueLabel.setText(casteNameValue);
            } else {
                binding.casteNameLayoutWidget.setVisibility(View.GONE);
            }
            binding.disableStatusValueLabel.setText(citizenPrefs.getString(CitizenSharedPreference.Key.DISABLE_STATUS_KEY));
            // The stored disability text is mapped to its enum name. Any status other than NONE
            // shows the percentage row with the stored percentage.
            String disabledStatusType = DisabledStatusType.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.DISABLE_STATUS_KEY));
            if (DisabledStatusType.NONE.name().equals(disabledStatusType)) {
                binding.disabledPrctLayoutWidget.setVisibility(View.GONE);
            } else {
                binding.disabledPrctLayoutWidget.setVisibility(View.VISIBLE);
                binding.disabledPrctValueLabel.setText(citizenPrefs.getString(CitizenSharedPreference.Key.DISABILITY_PERCNT_KEY));
            }
            // The email row is hidden when the label just filled from the preferences is empty.
            if (binding.emailValueLabel.getText().toString().isEmpty()) {
                binding.citizenEmailWidget.setVisibility(View.GONE);
            } else {
                binding.citizenEmailWidget.setVisibility(View.VISIBLE);
            }
            String eduStatusType = citizenPrefs.getString(CitizenSharedPreference.Key.EDU_STATUS_TYPE_KEY);
            String educationStatus = EduStatusType.getEnumByString(eduStatusType);
            binding.eduStatusValueLabel.setText(eduStatusType);
            // A qualification is shown only when the status maps to studying, completed or
            // discontinued. Every other status hides the qualification row.
            if (EduStatusType.STUDYING.name().equals(educationStatus) || EduStatusType.COMPLETED.name().equals(educationStatus) || EduStatusType.DISCONTINUED.name().equals(educationStatus)) {
                binding.eduQualificationLayoutWidget.setVisibility(View.VISIBLE);
                binding.eduQualificationValueLabel.setText(citizenPrefs.getString(CitizenSharedPreference.Key.EDU_QUALIFICATION_KEY));
            } else {
                binding.eduQualificationLayoutWidget.setVisibility(View.GONE);
            }
            binding.occupationValueLabel.setText(citizenPrefs.getString(CitizenSharedPreference.Key.OCCUPATION_KEY));

            // These boolean keys default to true when never stored, so an unanswered question
            // shows Yes here.
            if (citizenPrefs.getBoolean(CitizenSharedPreference.Key.HEALTH_CARD_USED_KEY, true)) {
                binding.healthcardUsedValueLabel.setText(getResources().getString(R.string.yes));
            } else {
                binding.healthcardUsedValueLabel.setText(getResources().getString(R.string.no));
            }

            if (citizenPrefs.getBoolean(CitizenSharedPreference.Key.LIVING_PLACE_KEY, true)) {
                binding.livingPlaceTypeValueLabel.setText(getResources().getString(R.string.yes));
            } else {
                binding.livingPlaceTypeValueLabel.setText(getResources().getString(R.string.no));
            }

            if (citizenPrefs.getBoolean(CitizenSharedPreference.Key.HEALTH_INSURANCE_KEY, true)) {
                binding.healthInsuranceValueLabel.setText(getResources().getString(R.string.yes));
            } else {
                binding.healthInsuranceValueLabel.setText(getResources().getString(R.string.no));
            }

            if (citizenPrefs.getBoolean(CitizenSharedPreference.Key.GENERAL_INSURANCE_KEY, true)) {
                binding.generalInsuranceValueLabel.setText(getResources().getString(R.string.yes));
            } else {
                binding.generalInsuranceValueLabel.setText(getResources().getString(R.string.no));
            }

            // The DEAD key drives the owner-alive row: true shows Yes, and false shows No and also
            // hides the living-place row.
            if (citizenPrefs.getBoolean(CitizenSharedPreference.Key.DEAD, true)) {
                binding.isOwnerAliveValueLabel.setText(getResources().getString(R.string.yes));
            } else {
                binding.isOwnerAliveValueLabel.setText(getResources().getString(R.string.no));
                binding.livingPlaceTypeLayoutWidget.setVisibility(View.GONE);
            }
            binding.longDiseaseTypeValueLabel.setText(citizenPrefs.getString(CitizenSharedPreference.Key.LONG_DISEASE_TYPE_KEY));
            binding.surveyStartTimeValue.setText(citizenPrefs.getString(CitizenSharedPreference.Key.SURVEY_START_TIME));
            binding.surveyEndTimeValue.setText(citizenPrefs.getString(CitizenSharedPreference.Key.SURVEY_END_TIME));
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this,e);
        }
    }

    /**
     * Copies the head's Aadhaar and name from the citizen preferences into the family preferences.
     * Citizens saved afterwards read the head Aadhaar from FamilySharedPreference.
     */
    private void prepareFamilyPreferences() throws ActivityException {
        try {
            familyPrefs.put(FamilySharedPreference.Key.HEAD_AADHAR_KEY, citizenPrefs.getString(CitizenSharedPreference.Key.AADHAR_KEY));
            familyPrefs.put(FamilySharedPreference.Key.HEAD_NAME_KEY, citizenPrefs.getString(CitizenSharedPreference.Key.NAME_KEY));
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this,e);
        }
    }

    @Override
    public void onHomeBackPress() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the key event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // The edit option is added only in view mode, and only for a house that is neither
            // encrypted nor uploaded.
            if (CitizenSharedPreference.getInstance().getBoolean(CitizenSharedPreference.Key.IS_CITIZEN_VIEW)
                    && !houseSharedPreference.getBoolean(HouseSharedPreference.Key.IS_HOUSE_ENCRYPTED)
                    && !houseSharedPreference.getBoolean(HouseSharedPreference.Key.IS_HOUSE_UPLOADED)) {
                GramSevakActionbar.setEditOptionMenu( menu);
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this,e);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Menu ids are compared as raw numbers, so they must match the ids given when the
            // action bar adds its items.
            switch (item.getItemId()) {
                case 6: { // print
                    DataAttributes.citizenPrintData(this);
                    break;
                }
                case 3: { // edit
                    // A synced citizen blocks editing first, then an archived house blocks it.
                    // Only when neither holds does the form open.
                    if(isCitizenDataSync){
                        AlertDialogUtils.showAlertOkDialog(
                                this,
                                getResources().getString(R.string.unable_edit_title),
                                getResources().getString(R.string.unable_edit_message),
                                getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                                getResources().getDrawable(R.drawable.btn_rounded_red),
                                R.drawable.warning_icon
                        );
                    }
                    else if (isHouseArchived) {
                        AlertDialogUtils.showAlertOkDialog(
                                this,
                                getResources().getString(R.string.unable_edit_title),
                                getString(R.string.unable_edit_archived_prop_message),
                                getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                                getResources().getDrawable(R.drawable.btn_rounded_red),
                                R.drawable.warning_icon
                        );
                    } else {
                        Intent intent = new Intent(this, CitizenFormActivity.class);
                        // The mode flags switch to edit, so the form and a later return to this
                        // screen take the edit path. The id passed along lets saveInDb update the
                        // existing row instead of inserting a new one.
                        citizenPrefs.put(CitizenSharedPreference.Key.IS_CITIZEN_CREATE, false);
                        citizenPrefs.put(CitizenSharedPreference.Key.IS_CITIZEN_EDIT, true);
                        citizenPrefs.put(CitizenSharedPreference.Key.IS_CITIZEN_VIEW, false);
                        intent.putExtra(Constants.CITIZEN_ID, citizenId);
                        startActivity(intent);
                    }
                    break;
                }
                case 4: { // save
                    // The loading dialog shown here is hidden by whichever UI runnable saveInDb
                    // posts at the end of its task.
                    CommonUtils.showLoading(this);
                    // A Family row is created only for a head in create mode. createFamily and
                    // saveInDb are both queued on the diskIO executor, with createFamily first.
                    if (familyPrefs.getBoolean(FamilySharedPreference.Key.IS_HEAD_CITIZEN)) {
                        if (citizenPrefs.getBoolean(CitizenSharedPreference.Key.IS_CITIZEN_CREATE)) {
                            createFamily();
                        }
                    }
                    if (citizenPrefs.getBoolean(CitizenSharedPreference.Key.IS_CITIZEN_EDIT)
                            || citizenPrefs.getBoolean(CitizenSharedPreference.Key.IS_CITIZEN_CREATE)) {
                        saveInDb();
                    }
                }
            }
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this,e);
        }
        // The superclass result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }




    /**
     * Runs on the diskIO executor. It builds a Family with a fresh UUID, the current house id, the
     * head's identity from the citizen preferences, and the family answers from the family
     * preferences mapped to enum names. It then inserts the Family and stores its id in
     * FAMILY_ID_KEY. saveInDb's constraint handler uses that id to delete this family again.
     */
    private void createFamily() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String familyId = Tools.generateUuid();
                    Family family = new Family(
                            familyId,
                            HouseSharedPreference.getInstance().getString(HouseSharedPreference.Key.HOUSE_ID),
                            citizenPrefs.getString(CitizenSharedPreference.Key.AADHAR_KEY),
                            citizenPrefs.getString(CitizenSharedPreference.Key.NAME_KEY),
                            citizenPrefs.getString(CitizenSharedPreference.Key.SURNAME_KEY),
                            citizenPrefs.getString(CitizenSharedPreference.Key.FATHER_SPOUSE_NAME_KEY),
                            citizenPrefs.getString(CitizenSharedPreference.Key.GENDER_KEY),
                            PrimaryCorpType.getEnumByString(familyPrefs.getString(FamilySharedPreference.Key.PRIMARY_CROP)),
                            FarmWaterType.getEnumByString(familyPrefs.getString(FamilySharedPreference.Key.FARM_WATER_KEY)),
                            DrinkingWaterType.getEnumByString(familyPrefs.getString(FamilySharedPreference.Key.DRINKING_WATER_KEY)),
                            RationCardType.getEnumByString(familyPrefs.getString(FamilySharedPreference.Key.RATION_CARD)),
                            familyPrefs.getString(FamilySharedPreference.Key.NO_AADHAAR_COUNT),
                            HouseFromGovtSchemeType.getEnumByString(familyPrefs.getString(FamilySharedPreference.Key.HOUSE_SCHEME_TYPE)),
                            familyPrefs.getString(FamilySharedPreference.Key.POWER_CONNECTION_KEY),
                            familyPrefs.getString(FamilySharedPreference.Key.LPG_CONNECTION_KEY),
                            familyPrefs.getBoolean(FamilySharedPreference.Key.JOB_CARD),
                            false,
                            false
                    );
                    // The row is inserted before its id is stored. A failed insert therefore
                    // leaves FAMILY_ID_KEY holding its previous value.
                    mDb.familyDao().insertFamily(family);
                    familyPrefs.put(FamilySharedPreference.Key.FAMILY_ID_KEY, familyId);
                    // The house is linked to the new family when the owner resides there, the flow
                    // came from adding the owner's family and the citizen is the head. It is also
                    // linked whenever the static FROM_ADD_HOUSE_OWNER flag is set.
                    if (HouseSharedPreference.getInstance().getBoolean(HouseSharedPreference.Key.OWNER_RESIDING_HOME) && familyPrefs.getBoolean(FamilySharedPreference.Key.IS_FROM_ADD_OWNER_FAMILY) && familyPrefs.getBoolean(FamilySharedPreference.Key.IS_HEAD_CITIZEN)) {
                        mDb.houseDao().updateFamilyId(familyId, HouseSharedPreference.getInstance().getString(HouseSharedPreference.Key.HOUSE_ID));
                    } else if (PreferenceHelper.FROM_ADD_HOUSE_OWNER) {
                        mDb.houseDao().updateFamilyId(familyId, HouseSharedPreference.getInstance().getString(HouseSharedPreference.Key.HOUSE_ID));
                    }
                } catch (Exception e) {
                    // Failures are only logged. The caller is not told, and the citizen save
                    // queued after this task still runs.
                    Log.i(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Queues one disk task that turns the citizen preferences into a Citizen row and updates or
     * inserts it. It then posts either navigation or a duplicate dialog to the UI thread. Other
     * errors show the exception dialog and stop there.
     */
    private void saveInDb() throws ActivityException {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            // Belongs to the queued runnable and is set on each run from the Aadhaar scan below.
            boolean isCitizenExistedInLocalDB = false;

            @Override
            public void run() {
                try {
                    // Reset first, so a constraint error from an earlier save does not send this
                    // one to the duplicate dialog.
                    exceptionFlag = false;
                    // The preferences hold display text, so caste and sub-caste are mapped to enum
                    // names first. Then the caste-name table for that pair is chosen. For example,
                    // BC with BC_C uses BCGroupCCasteNames. A caste or sub-caste that matches no
                    // branch leaves casteNames as an empty string.
                    String casteType = CasteType.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.CASTE_KEY));
                    String subCasteType = SubCasteType.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.SUB_CASTE_TYPE));
                    String casteNames = "";
                    if (CasteType.OC.name().equals(casteType)) {
                        casteNames = OCCasteNames.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.CASTE_NAME_KEY));
                    } else if (CasteType.BC.name().equals(casteType)) {
                        if (SubCasteType.BC_A.name().equals(subCasteType)) {
                            casteNames = BCGroupACasteNames.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.CASTE_NAME_KEY));
                        } else if (SubCasteType.BC_B.name().equals(subCasteType)) {
                            casteNames = BCGroupBCasteNames.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.CASTE_NAME_KEY));
                        } else if (SubCasteType.BC_C.name().equals(subCasteType)) {
                            casteNames = BCGroupCCasteNames.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.CASTE_NAME_KEY));
                        } else if (SubCasteType.BC_D.name().equals(subCasteType)) {
                            casteNames = BCGroupDCasteNames.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.CASTE_NAME_KEY));
                        } else if (SubCasteType.BC_E.name().equals(subCasteType)) {
                            casteNames = BCGroupECasteNames.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.CASTE_NAME_KEY));
                        }
                    } else if (CasteType.SC.name().equals(casteType)) {
                        casteNames = SCCasteNames.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.CASTE_NAME_KEY));
                    } else if (CasteType.ST.name().equals(casteType)) {
                        casteNames = STCasteNames.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.CASTE_NAME_KEY));
                    }
                    // Loads every stored citizen and scans for the current Aadhaar. A match also
                    // records that row's id in existedClientIdFromDb.
                    List<Citizen> clientList = mDb.citizenDao().loadAllCitizens();
                    isCitizenExistedInLocalDB = isCitizenExist(clientList, citizenPrefs.getString(CitizenSharedPreference.Key.AADHAR_KEY));
                    // Edit reuses the viewed citizen's id so updateCitizen targets that row.
                    // Create makes a new UUID.
                    String surveyUUID = citizenPrefs.getBoolean(CitizenSharedPreference.Key.IS_CITIZEN_EDIT) ? citizenId : Tools.generateUuid();
                    // SELF is stored as the constant itself; any other relation is mapped to its
                    // enum name. A missing relation preference throws here and reaches the generic
                    // catch.
                    String relationHead = citizenPrefs.getString(CitizenSharedPreference.Key.RELATION_HEAD_KEY).equals(Constants.SELF) ? Constants.SELF : RelationWithHeadType.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.RELATION_HEAD_KEY));
                    // The Citizen constructor takes arguments by position, so their order must
                    // match its parameters. Dates go through DateUtils into database format. The
                    // health-card answer defaults to false when absent. The two survey times use a
                    // separate formatter.
                    Citizen citizen = new Citizen(
                            surveyUUID,
                            preferenceHelper.getString(PreferenceHelper.Key.AADHAAR_INPUT_TYPE),
                            citizenPrefs.getString(CitizenSharedPreference.Key.AADHAR_KEY),
                            familyPrefs.getString(FamilySharedPreference.Key.HEAD_AADHAR_KEY),
                            citizenPrefs.getString(CitizenSharedPreference.Key.NAME_KEY),
                            citizenPrefs.getString(CitizenSharedPreference.Key.SURNAME_KEY),
                            citizenPrefs.getString(CitizenSharedPreference.Key.FATHER_SPOUSE_NAME_KEY),
                            citizenPrefs.getString(CitizenSharedPreference.Key.MOBILE_KEY),
                            citizenPrefs.getString(CitizenSharedPreference.Key.GENDER_KEY),
                            DateUtils.dbDateFormat(citizenPrefs.getString(CitizenSharedPreference.Key.DATE_OF_BIRTH_KEY)),
                            citizenPrefs.getString(CitizenSharedPreference.Key.AGE_KEY),
                            MartialStatusType.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.MARTIAL_STATUS_KEY)),
                            citizenPrefs.getString(CitizenSharedPreference.Key.EMAIL_ADDRESS_KEY),
                            relationHead,
                            ReligionType.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.RELIGION_TYPE_KEY)),
                            CasteType.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.CASTE_KEY)),
                            SubCasteType.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.SUB_CASTE_TYPE)),
                            casteNames,
                            DisabledStatusType.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.DISABLE_STATUS_KEY)),
                            citizenPrefs.getString(CitizenSharedPreference.Key.DISABILITY_PERCNT_KEY),
                            EduStatusType.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.EDU_STATUS_TYPE_KEY)),
                            EduQualificationType.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.EDU_QUALIFICATION_KEY)),
                            EmpOccupationType.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.OCCUPATION_KEY)),
                            LongDiseaseType.getEnumByString(citizenPrefs.getString(CitizenSharedPreference.Key.LONG_DISEASE_TYPE_KEY)),
                            citizenPrefs.getBoolean(CitizenSharedPreference.Key.GENERAL_INSURANCE_KEY),
                            citizenPrefs.getBoolean(CitizenSharedPreference.Key.DEAD),
                            citizenPrefs.getBoolean(CitizenSharedPreference.Key.HEALTH_INSURANCE_KEY),
                            citizenPrefs.getBoolean(CitizenSharedPreference.Key.HEALTH_CARD_USED_KEY, false),
                            citizenPrefs.getBoolean(CitizenSharedPreference.Key.LIVING_PLACE_KEY),
                            false,
                            false,
                            DateUtils.dbDateFormatForSurveyTime(citizenPrefs.getString(CitizenSharedPreference.Key.SURVEY_START_TIME)),
                            DateUtils.dbDateFormatForSurveyTime(citizenPrefs.getString(CitizenSharedPreference.Key.SURVEY_END_TIME)),
                            false,
                            false
                    );
                    // Both branches run updateHouseResponseErrorMsgWithId for the current house
                    // before writing the citizen. A constraint violation from either write is
                    // caught by the next handler.
                    if (citizenPrefs.getBoolean(CitizenSharedPreference.Key.IS_CITIZEN_EDIT)) {
                        mDb.houseDao().updateHouseResponseErrorMsgWithId(houseSharedPreference.getString(HouseSharedPreference.Key.HOUSE_ID));
                        mDb.citizenDao().updateCitizen(citizen);
                    } else {
                        mDb.houseDao().updateHouseResponseErrorMsgWithId(houseSharedPreference.getString(HouseSharedPreference.Key.HOUSE_ID));
                        mDb.citizenDao().insertCitizen(citizen);
                    }
                } catch (SQLiteConstraintException exception) {
                    // For a head being created, the family that createFamily inserted is deleted.
                    // The house is unlinked only if it points at that family, and FAMILY_ID_KEY is
                    // cleared.
                    if (familyPrefs.getBoolean(FamilySharedPreference.Key.IS_HEAD_CITIZEN) && citizenPrefs.getBoolean(CitizenSharedPreference.Key.IS_CITIZEN_CREATE)) {
                        mDb.familyDao().deleteByFamilyId(familyPrefs.getString(FamilySharedPreference.Key.FAMILY_ID_KEY));
                        House house = mDb.houseDao().loadHouseById(houseSharedPreference.getString(HouseSharedPreference.Key.HOUSE_ID));
                        // Only a house linked to the removed family is unlinked; another family's link stays.
                        if (house != null && house.getFamilyId() != null && house.getFamilyId().equals(familyPrefs.getString(FamilySharedPreference.Key.FAMILY_ID_KEY))) {
                            mDb.houseDao().updateFamilyId("", house.getId());
                        }
                        familyPrefs.getString(FamilySharedPreference.Key.FAMILY_ID_KEY);
                        familyPrefs.put(FamilySharedPreference.Key.FAMILY_ID_KEY, "");
                    }
                    // Tells the UI runnable below to show the already-exists dialog instead of
                    // leaving this screen.
                    exceptionFlag = true;
                } catch (final Exception e) {
                    // For any other error, the loading dialog is hidden and the exception dialog
                    // shown on the UI thread. The error is logged and recorded in Crashlytics. The
                    // return means the UI runnable below is never posted.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.hideLoading();
                            AlertDialogUtils.exceptionCustomDialog(ViewCitizenDataActivity.this, e);
                        }
                    });
                    Log.i(TAG, e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return;
                }
                // This is posted on success or on a duplicate; other errors hide the loading
                // dialog shown by the caller in their own handler.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CommonUtils.hideLoading();
                            if (!exceptionFlag) {
                                // CLEAR_TOP with SINGLE_TOP brings an existing
                                // CreateFamilyActivity to the front. It finishes the activities
                                // above it, this one included, instead of stacking a new copy.
                                Intent intent = new Intent(ViewCitizenDataActivity.this, CreateFamilyActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            } else {
                                // A toast is shown first, then a dialog whose message embeds the
                                // entered Aadhaar between the two already-exists strings.
                                PanchayatSevaUtilities.showToast(getResources().getString(R.string.aadhaar_number_alredy_toast));
                                AlertDialogUtils.showCustomDuplicateAlertDialog(ViewCitizenDataActivity.this, getResources().getString(R.string.duplicate_found),
                                        PanchayatSevaUtilities.getSpannableString(getResources().getString(R.string.aadhaar_number_already_exists), citizenPrefs.getString(CitizenSharedPreference.Key.AADHAR_KEY), getResources().getString(R.string.already_exists)));
                            }
                        } catch (Exception e) {
                            AlertDialogUtils.exceptionCustomDialog(ViewCitizenDataActivity.this,e);
                        }

                    }
                });
            }
        });
    }

    /**
     * Hides the main layout and shows loading, then fetches the citizen by id on the disk
     * executor. It hands the row to setCitizenData on the UI thread. The try here only covers
     * submitting the task, not the fetch itself.
     */
    private void getCitizenData(String id) {
        try {
            binding.viewCitizenMainLayout.setVisibility(View.GONE);
            isHouseArchived = houseSharedPreference.getBoolean(HouseSharedPreference.Key.IS_HOUSE_ARCHIVED, false);
            CommonUtils.showLoading(this);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    Citizen citizen = mDb.citizenDao().fetchCitizenById(id);
                    // Written on the disk thread before the UI runnable is posted. Edit requests
                    // made before this point see false.
                    isCitizenDataSync = citizen.getDataSync();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An ActivityException thrown while filling the labels is only
                                // printed.
                                setCitizenData(citizen);
                            } catch (ActivityException e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this,e);
        }
    }

    /**
     * Stored values are enum names, and each is turned into display text with getStringByEnum. It
     * also writes IS_HEAD_CITIZEN and RELATION_HEAD_KEY into the preferences, so an edit started
     * from this screen begins in the same state.
     */
    private void setCitizenData(Citizen citizen) throws ActivityException {
        try {
            String aadhaarInputType = citizen.getAadhaarInputType();
            // Only MANUAL is converted to display text; any other input type is shown exactly as
            // stored.
            if (AadhaarInputType.MANUAL.name().equals(aadhaarInputType)) {
                binding.aadharInputValueLabel.setText(AadhaarInputType.getStringByEnum(aadhaarInputType));
            } else {
                binding.aadharInputValueLabel.setText(citizen.getAadhaarInputType());
            }
            binding.aAdharValueLabel.setText(citizen.getAid());
            binding.nameValueLabel.setText(citizen.getName());
            binding.surnameValueLabel.setText(citizen.getSurname());
            binding.fatherNameValueLabel.setText(citizen.getFsname());
            binding.mobileValueLabel.setText(citizen.getMobile());
            // The date of birth is converted from database format into the edit-field format for
            // display.
            binding.dobValueLabel.setText(DateUtils.convertEditFieldFormat(citizen.getDob()));
            binding.ageValueLabel.setText(citizen.getAge());
            binding.emailValueLabel.setText(citizen.getEmail());

            if (binding.emailValueLabel.getText().toString().isEmpty()) {
                binding.citizenEmailWidget.setVisibility(View.GONE);
            } else {
                binding.citizenEmailWidget.setVisibility(View.VISIBLE);
            }

            String gender = citizen.getGender();
            if (GenderType.FEMALE.name().equals(gender)) {
                binding.genderValueLabel.setText(getResources().getString(R.string.radioFemale));
            } else if (GenderType.MALE.name().equals(gender)) {
                binding.genderValueLabel.setText(getResources().getString(R.string.radioMale));
            } else if (GenderType.OTHER.name().equals(gender)) {
                binding.genderValueLabel.setText(getResources().getString(R.string.radioOthers));
            }
            String marriedStatus = MartialStatusType.getStringByEnum(citizen.getMarriedStatus());
            binding.marriedStatusValueLabel.setText(marriedStatus);
            String relationHead = "";
            // A head sets IS_HEAD_CITIZEN to true and fills the owner-alive row from getDead. A
            // member sets it to false and hides that row.
            if (citizen.getRelationWithHead().equals(Constants.SELF)) {
                binding.relationHeadValueLabel.setText(getResources().getString(R.string.self));
                familyPrefs.put(FamilySharedPreference.Key.IS_HEAD_CITIZEN, true);
                if (citizen.getDead()) {
                    binding.isOwnerAliveValueLabel.setText(getResources().getString(R.string.yes));
                } else {
                    binding.isOwnerAliveValueLabel.setText(getResources().getString(R.string.no));
                }
            } else {
                relationHead = RelationWithHeadType.getStringByEnum(citizen.getRelationWithHead());
                binding.relationHeadValueLabel.setText(relationHead);
                familyPrefs.put(FamilySharedPreference.Key.IS_HEAD_CITIZEN, false);
                binding.isOwnerAliveLayoutWidget.setVisibility(View.GONE);
            }
            // The displayed relation text is saved back, trimmed. For a head this is the localized
            // self string, not the SELF constant.
            citizenPrefs.put(CitizenSharedPreference.Key.RELATION_HEAD_KEY, binding.relationHeadValueLabel.getText().toString().trim());

            String religion = ReligionType.getStringByEnum(citizen.getReligionType());
            binding.religionValueLabel.setText(religion);
            String casteType = CasteType.getStringByEnum(citizen.getCasteType());
            String casteShortName = citizen.getCasteType();
            String subCasteType = citizen.getSubCasteType();
            binding.casteValueLabel.setText(casteType);
            // The stored enum name is compared directly here, unlike the survey path, which maps
            // display text first.
            if (CasteType.BC.name().equals(casteShortName)) {
                binding.subCasteValueLabel.setText(SubCasteType.getStringByEnum(citizen.getSubCasteType()));
            } else {
                binding.subCasteLayoutWidget.setVisibility(View.GONE);
            }

            String casteNames = "";
            // An empty caste name hides only the value label, not the row. The lookups below still
            // run with an empty string.
            if (citizen.getCasteName() != null && !citizen.getCasteName().isEmpty()) {
                casteNames = citizen.getCasteName();
            } else {
                binding.casteNameValueLabel.setVisibility(View.GONE);
            }
            // The caste-name table is chosen by caste and, for BC, by sub-caste. For example, SC
            // uses SCCasteNames. BC with an unknown sub-caste, or any other caste, hides the whole
            // caste-name row.
            if (CasteType.OC.name().equals(casteShortName)) {
                binding.casteNameValueLabel.setText(OCCasteNames.getStringByEnum(casteNames));
            } else if (CasteType.BC.name().equals(casteShortName)) {
                if (SubCasteType.BC_A.name().equals(subCasteType)) {
                    binding.casteNameValueLabel.setText(BCGroupACasteNames.getStringByEnum(casteNames));
                } else if (SubCasteType.BC_B.name().equals(subCasteType)) {
                    binding.casteNameValueLabel.setText(BCGroupBCasteNames.getStringByEnum(casteNames));
                } else if (SubCasteType.BC_C.name().equals(subCasteType)) {
                    binding.casteNameValueLabel.setText(BCGroupCCasteNames.getStringByEnum(casteNames));
                } else if (SubCasteType.BC_D.name().equals(subCasteType)) {
                    binding.casteNameValueLabel.setText(BCGroupDCasteNames.getStringByEnum(casteNames));
                } else if (SubCasteType.BC_E.name().equals(subCasteType)) {
                    binding.casteNameValueLabel.setText(BCGroupECasteNames.getStringByEnum(casteNames));
                } else {
                    binding.casteNameLayoutWidget.setVisibility(View.GONE);
                }
            } else if (CasteType.SC.name().equals(casteShortName)) {
                binding.casteNameValueLabel.setText(SCCasteNames.getStringByEnum(casteNames));
            } else if (CasteType.ST.name().equals(casteShortName)) {
                binding.casteNameValueLabel.setText(STCasteNames.getStringByEnum(casteNames));
            } else {
                binding.casteNameLayoutWidget.setVisibility(View.GONE);
            }
            String disabledStatus = DisabledStatusType.getStringByEnum(citizen.getDisabledStatus());
            binding.disableStatusValueLabel.setText(disabledStatus);
            // The percentage row is hidden only for NONE. Otherwise it keeps its layout visibility
            // and shows the stored percentage.
            if (DisabledStatusType.NONE.name().equals(citizen.getDisabledStatus())) {
                binding.disabledPrctLayoutWidget.setVisibility(View.GONE);
            } else {
                binding.disabledPrctValueLabel.setText(citizen.getDisabilityPercentage());
            }
            String eduStatusType = EduStatusType.getStringByEnum(citizen.getEducationStatus());
            String educationStatus = citizen.getEducationStatus();
            // A non-numeric stored age jumps to the catch. The remaining labels stay unset and the
            // main layout stays hidden.
            int ageValue = Integer.parseInt(citizen.getAge());
            // Edu status
            if (ageValue >= 3) {
                binding.eduStatusLayoutWidget.setVisibility(View.VISIBLE);
                binding.eduStatusValueLabel.setText(eduStatusType);
            } else {
                binding.eduStatusLayoutWidget.setVisibility(View.GONE);
            }
            // The qualification depends on the education status alone, so it can show even when
            // age hides the status row.
            if (EduStatusType.STUDYING.name().equals(educationStatus) || EduStatusType.COMPLETED.name().equals(educationStatus) || EduStatusType.DISCONTINUED.name().equals(educationStatus)) {
                binding.eduQualificationLayoutWidget.setVisibility(View.VISIBLE);
                String eduQualificationType = EduQualificationType.getStringByEnum(citizen.getEduQualification());
                binding.eduQualificationValueLabel.setText(eduQualificationType);
            } else {
                binding.eduQualificationLayoutWidget.setVisibility(View.GONE);
            }

            // Occupation uses the same threshold as the survey path: 15 shows the row, 14 hides
            // it.
            if (ageValue > 14) {
                binding.occupationLayoutWidget.setVisibility(View.VISIBLE);
                String employeeOccupationType = EmpOccupationType.getStringByEnum(citizen.getEmpOccupationType());
                binding.occupationValueLabel.setText(employeeOccupationType);
            } else {
                binding.occupationLayoutWidget.setVisibility(View.GONE);
            }
            // The stored booleans are shown with the literal Yes and No strings, not localized
            // resources.
            binding.healthcardUsedValueLabel.setText(citizen.getHealthCardUsed() ? YES : NO);
            binding.livingPlaceTypeValueLabel.setText(citizen.getLivingPlaceType() ? YES : NO);
            binding.healthInsuranceValueLabel.setText(citizen.getHealthInsurance() ? YES : NO);
            binding.generalInsuranceValueLabel.setText(citizen.getGeneralInsurance() ? YES : NO);
            binding.longDiseaseTypeValueLabel.setText(LongDiseaseType.getStringByEnum(citizen.getLongDiseaseType()));
            // The stored survey times are reformatted through the same display helper that stamps
            // the end time in onCreate.
            binding.surveyStartTimeValue.setText(PanchayatSevaUtilities.displayCurrentTime(citizen.getSurveyStartTime()));
            binding.surveyEndTimeValue.setText(PanchayatSevaUtilities.displayCurrentTime(citizen.getSurveyEndTime()));
            // The loading dialog is hidden and the layout revealed only after every label is
            // filled without error.
            CommonUtils.hideLoading();
            binding.viewCitizenMainLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this,e);
        }
    }

    /**
     * A linear scan that stops at the first citizen whose Aadhaar equals the given one, recording
     * that row's id as a side effect. An empty list returns false. A stored row with a null
     * Aadhaar makes equals throw.
     */
    private boolean isCitizenExist(List<Citizen> citizenList, String adharaId) {
        for (Citizen citizen : citizenList) {
            if (citizen.getAid().equals(adharaId)) {
                existedClientIdFromDb = citizen.getId();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The finish button repeats the save menu action: an optional Family insert for a new
        // head, then the citizen save. An ActivityException from saveInDb is rethrown unchecked
        // out of the click handler.
        if (v.getId() == R.id.citizenFinishBtn) {
            CommonUtils.showLoading(this);
            if (familyPrefs.getBoolean(FamilySharedPreference.Key.IS_HEAD_CITIZEN)) {
                if (citizenPrefs.getBoolean(CitizenSharedPreference.Key.IS_CITIZEN_CREATE)) {
                    createFamily();
                }
            }
            if (citizenPrefs.getBoolean(CitizenSharedPreference.Key.IS_CITIZEN_EDIT)
                    || citizenPrefs.getBoolean(CitizenSharedPreference.Key.IS_CITIZEN_CREATE)) {
                try {
                    saveInDb();
                } catch (ActivityException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Only the finish button is wired here. A failure opens the exception dialog rather than
     * stopping onCreate.
     */
    private void initButtonClickListeners() throws ActivityException {
        try {
            binding.citizenFinishBtn.setOnClickListener(this);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this,e);
        }
    }
}
