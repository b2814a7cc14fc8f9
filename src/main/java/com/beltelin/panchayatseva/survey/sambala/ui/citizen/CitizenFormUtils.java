/*
 * Fills a citizen survey form from a saved Citizen record and keeps its dependent fields
 * consistent while the user edits it. The static setup methods copy each stored value into the
 * activity's binding views, turning stored enum names into display text through each type's
 * getStringByEnum. The nested TextWatcher classes react to edits of a parent field: age (from date
 * of birth), religion, caste, sub-caste, disability status, education status or marital status.
 * Each resets the fields that depend on it to their first listed value and shows or hides their
 * layouts. Age passes between watchers through CitizenSharedPreference under AGE_KEY: the
 * date-of-birth watchers and setupDobAndAge write it, and EducationStatusTextWatcher reads it.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.citizen;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.castes.BCGroupACasteNames;
import com.beltelin.panchayatseva.survey.sambala.model.dao.castes.BCGroupBCasteNames;
import com.beltelin.panchayatseva.survey.sambala.model.dao.castes.BCGroupCCasteNames;
import com.beltelin.panchayatseva.survey.sambala.model.dao.castes.BCGroupDCasteNames;
import com.beltelin.panchayatseva.survey.sambala.model.dao.castes.BCGroupECasteNames;
import com.beltelin.panchayatseva.survey.sambala.model.dao.castes.OCCasteNames;
import com.beltelin.panchayatseva.survey.sambala.model.dao.castes.SCCasteNames;
import com.beltelin.panchayatseva.survey.sambala.model.dao.castes.STCasteNames;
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
import com.beltelin.panchayatseva.survey.sambala.ui.family.FamilySharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DatePickerUtil;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

public class CitizenFormUtils {
    /**
     * Occupation is shown only when age is strictly above this value. An age of 14 hides the
     * occupation layout and 15 shows it.
     */
    private static final int AGE_LIMIT = 14;
    /**
     * The education status layout is shown only from this age up. An age of 2 hides it and 3 shows
     * it.
     */
    private static final int MIN_AGE = 3;

    /**
     * DisabilityPercentageTextWatcher sets this as the error when the parsed value is 0 or above
     * 100.
     */
    private static final String INVALID_PERCENTAGE = "Invalid percentage! Must be between 1 and 100.";
    private static final String TAG = "CitizenFormUtils";



    /**
     * Passes every argument unchanged to PanchayatSevaUtilities.showSpinnerDialog. Any
     * ActivityException from that call reaches the caller.
     */
    public static void showSpinnerDialog(View spinnerView, String[] items, AutoCompleteTextView editText, LinearLayout linearLayoutView, String mNode, Activity activity) throws ActivityException {
        PanchayatSevaUtilities.showSpinnerDialog(spinnerView, items, editText, linearLayoutView, mNode, activity);
    }

    /**
     * Saves the citizen's Aadhaar input type in the activity's preferences first. It then writes
     * the Aadhaar id, name, surname, email, father's name and mobile straight into their text
     * fields, with no conversion.
     */
    public static void initializeCitizenData(Citizen citizen, CitizenFormActivity activity) {
        activity.preferenceHelper.put(PreferenceHelper.Key.AADHAAR_INPUT_TYPE, citizen.getAadhaarInputType());
        activity.binding.aAdharEdittxt.setText(citizen.getAid());
        activity.binding.nameEdittxt.setText(citizen.getName());
        activity.binding.surnameEdittxt.setText(citizen.getSurname());
        activity.binding.emailEdittxt.setText(citizen.getEmail());
        activity.binding.fatherNameEdittxt.setText(citizen.getFsname());
        activity.binding.numberEdittxt.setText(citizen.getMobile());
    }

    /**
     * Checks the radio button whose enum name matches the stored value. Any other value, including
     * null, leaves the group as it was. selectedRadioGenderId then holds whichever button is
     * checked, which is -1 when none is. The green background is applied in every case.
     */
    public static void setupGender(String gender, CitizenFormActivity activity) {
        if (GenderType.FEMALE.name().equals(gender)) {
            activity.binding.radioGender.check(R.id.radioFemale);
        } else if (GenderType.MALE.name().equals(gender)) {
            activity.binding.radioGender.check(R.id.radioMale);
        } else if (GenderType.OTHER.name().equals(gender)) {
            activity.binding.radioGender.check(R.id.radioOthers);
        }

        activity.selectedRadioGenderId = activity.binding.radioGender.getCheckedRadioButtonId();
        activity.binding.genderWidget.setBackground(ContextCompat.getDrawable(activity,R.drawable.green_line_bg));
    }
    
    /**
     * The stored date is converted to the edit-field format for display. The stored age string is
     * saved under AGE_KEY so that EducationStatusTextWatcher can later read it without parsing the
     * date again.
     */
    public static void setupDobAndAge(Citizen citizen, CitizenFormActivity activity) {
        activity.binding.dobEdittxt
                .setText(DateUtils.convertEditFieldFormat(citizen.getDob()));
        activity.citizenPrefs.put(CitizenSharedPreference.Key.AGE_KEY, citizen.getAge());
    }

    public static void setupMaritalStatus(Citizen citizen, CitizenFormActivity activity) {
        activity.binding.marriedStatusSpinner.setText(MartialStatusType
                .getStringByEnum(citizen.getMarriedStatus()));
    }
    
    /**
     * Takes one of two paths. For the head (SELF), it hides the relation field and locks the
     * Aadhaar field. For any other member, it loads the head from the family preferences and
     * copies the head's gender and marital status onto the activity. If no head is saved, those
     * activity fields keep their previous values. The relation layout is then shown with the
     * member's relation as display text.
     */
    public static void setupRelationHead(Citizen citizen, CitizenFormActivity activity, FamilySharedPreference prefs) {
        if (citizen.getRelationWithHead().equals(Constants.SELF)) {
            setupSelfRelationHead(activity);
        } else {
            Citizen familyHead = getFamilyHead(prefs);
            if (familyHead != null) {
                activity.headGender = familyHead.getGender();
                activity.headMartialStatus = familyHead.getMarriedStatus();
            }
            activity.binding.relationHeadLayout.setVisibility(View.VISIBLE);
            activity.binding.relationHeadSpinner.setText(RelationWithHeadType.getStringByEnum(citizen.getRelationWithHead()));
        }
    }

    private static void setupSelfRelationHead(CitizenFormActivity activity) {
        activity.binding.relationHeadLayout.setVisibility(View.GONE);
        // Keeps the field from taking focus, so the keyboard cannot open on it. The input filter
        // below also blocks pasted or programmatic changes. The Aadhaar text therefore has to be
        // set, as initializeCitizenData does, before this runs, because TextView also passes later
        // setText calls through its filters.
        activity.binding.aAdharEdittxt.setFocusable(false);
        // Rejects any typed input so the head's Aadhaar stays unchanged
        activity.binding.aAdharEdittxt.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // An empty source means characters are being deleted. Returning the span of dest that
            // was about to be replaced puts it back. For example, a backspace over the last digit
            // returns that digit, so the text stays the same. Any insertion returns "" and adds
            // nothing.
            if (source.length() < 1) {
                return dest.subSequence(dstart, dend);
            }
            return "";
        }});
        activity.binding.aadharWidget.setHelperText(activity.getResources().getString(R.string.head_aadhaar_id_cant_editable));
        activity.binding.aadharWidget.setHelperTextColor(ColorStateList.valueOf(activity.getResources().getColor(R.color.info_color)));
    }

    /**
     * Returns null when no head JSON is saved under HEAD_DETAILS. Otherwise it parses the saved
     * JSON into a Citizen with Gson.
     */
    private static Citizen getFamilyHead(FamilySharedPreference prefs) {
        Gson gson = new Gson();
        if (prefs.getString(FamilySharedPreference.Key.HEAD_DETAILS) != null) {
            return gson.fromJson(prefs.getString(FamilySharedPreference.Key.HEAD_DETAILS), Citizen.class);
        } else {
            return null;
        }
    }
    
    /**
     * Writes the religion and caste display text, then sets up the caste name, which depends on
     * both the caste and the sub-caste.
     */
    public static void setupReligionAndCaste(Citizen citizen, CitizenFormActivity activity) {
        activity.binding.religionTypeSpinner.setText(ReligionType
                .getStringByEnum(citizen.getReligionType()));
        
        String casteType = CasteType.getStringByEnum(citizen.getCasteType());
        activity.binding.casteSpinner.setText(casteType);
        setupCasteName(citizen, activity);
    }

    /**
     * An empty caste name hides the caste-name field. Otherwise the stored caste code picks which
     * name list converts the value. For example, casteType "SC" shows the name through
     * SCCasteNames. BC also needs the sub-caste to pick its group list. Any other code hides the
     * field.
     */
    private static void setupCasteName(Citizen citizen, CitizenFormActivity activity) {

        String casteType = citizen.getCasteType();
        String subCaste = citizen.getSubCasteType();
        String casteName = citizen.getCasteName();

        if (casteName.isEmpty()) {
            activity.binding.casteNameLayout.setVisibility(View.GONE);
        } else {
            switch (casteType) {
                case "OC":
                    activity.binding.casteNameSpinner.setText(OCCasteNames.getStringByEnum(casteName));
                    break;
                case "SC":
                    activity.binding.casteNameSpinner.setText(SCCasteNames.getStringByEnum(casteName));
                    break;
                case "ST":
                    activity.binding.casteNameSpinner.setText(STCasteNames.getStringByEnum(casteName));
                    break;
                case "BC":
                    setupBCGroupCasteName(subCaste, casteName, activity);
                    break;
                default:
                    activity.binding.casteNameLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Shows the sub-caste first, so it appears even when the group is not recognised. The
     * sub-caste code then picks the BC group list; for example, "BC_C" uses BCGroupCCasteNames.
     * Any other sub-caste hides only the caste-name field.
     */
    private static void setupBCGroupCasteName(String subCaste, String casteName, CitizenFormActivity activity) {
        activity.binding.subCasteSpinner.setText(SubCasteType.getStringByEnum(subCaste));

        switch (subCaste) {
            case "BC_A" -> activity.binding.casteNameSpinner.setText(BCGroupACasteNames.getStringByEnum(casteName));
            case "BC_B" -> activity.binding.casteNameSpinner.setText(BCGroupBCasteNames.getStringByEnum(casteName));
            case "BC_C" -> activity.binding.casteNameSpinner.setText(BCGroupCCasteNames.getStringByEnum(casteName));
            case "BC_D" -> activity.binding.casteNameSpinner.setText(BCGroupDCasteNames.getStringByEnum(casteName));
            case "BC_E" -> activity.binding.casteNameSpinner.setText(BCGroupECasteNames.getStringByEnum(casteName));
            default -> activity.binding.casteNameLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * NONE and CHOOSE hide the percentage widget. Any other status fills in the saved percentage.
     * This method never sets the widget to VISIBLE, so in that case it keeps whatever visibility
     * it already has.
     */
    public static void setupDisabilityStatus(Citizen citizen, CitizenFormActivity activity) {
        activity.binding.disableStatusSpinner.setText(DisabledStatusType.
                getStringByEnum(citizen.getDisabledStatus()));
        if(DisabledStatusType.NONE.name().equals(citizen.getDisabledStatus()) || DisabledStatusType.CHOOSE.name().equals(citizen.getDisabledStatus())) {
            activity.binding.disabilityPercentageWidget1.setVisibility(View.GONE);
        } else {
            activity.binding.disabilityPercentageEdittxt
                    .setText(citizen.getDisabilityPercentage());
        }
    }

    /**
     * Parses the saved age string to decide whether occupation is shown. For example, "15" shows
     * the occupation field and "14" hides it against AGE_LIMIT. The education fields are filled
     * afterwards.
     */
    public static void setupOccupationAndEducation(Citizen citizen, CitizenFormActivity activity) {
        int age = Integer.parseInt(citizen.getAge());
        String empOccupationType = EmpOccupationType
                .getStringByEnum(citizen.getEmpOccupationType());
        activity.binding.occupationSpinner.setText(empOccupationType);
        activity.binding.occupationLayout.setVisibility(age > AGE_LIMIT ? View.VISIBLE : View.GONE);

        setupEducation(citizen, activity);
    }

    /**
     * Only STUDYING, COMPLETED and DISCONTINUED show the qualification field. The saved
     * qualification is written only in those cases, so any other status leaves the qualification
     * text as it was.
     */
    public static void setupEducation(Citizen citizen, CitizenFormActivity activity) {
        activity.binding.eduStatusTypeSpinner.setText(EduStatusType
                .getStringByEnum(citizen.getEducationStatus()));

        boolean showQualificationLayout = EduStatusType.STUDYING.name()
                .equals(citizen.getEducationStatus())
                || EduStatusType.COMPLETED.name()
                        .equals(citizen.getEducationStatus())
                || EduStatusType.DISCONTINUED.name()
                        .equals(citizen.getEducationStatus());

        activity.binding.eduQualificationLayout
                .setVisibility(showQualificationLayout ? View.VISIBLE : View.GONE);

        if (showQualificationLayout) {
            activity.binding.eduQualificationSpinner.setText(EduQualificationType.getStringByEnum(citizen.getEduQualification()));
        }
    }

    public static void setUpChronicleDiseaseType(Citizen citizen, CitizenFormActivity activity) {
        activity.binding.longDiseaseTypeSpinner.setText(LongDiseaseType.getStringByEnum(citizen.getLongDiseaseType()));
    }

    /**
     * The isAlive switch is shown only for the head (SELF), checked from getDead. For other
     * members it is hidden and its checked state is not touched. The four other switches are set
     * for every citizen.
     */
    public static void setupHealthInfo(Citizen citizen, CitizenFormActivity activity) {
        //setup health switch condition
        if (citizen.getRelationWithHead().equals(Constants.SELF)) {
            activity.binding.isAliveSwitch.setVisibility(View.VISIBLE);
            activity.binding.isAliveSwitch.setChecked(citizen.getDead());
        } else {
            activity.binding.isAliveSwitch.setVisibility(View.GONE);
        }
        activity.binding.healthcardUsedSwitch.setChecked(citizen.getHealthCardUsed());
        activity.binding.healthInsuranceSwitch.setChecked(citizen.getHealthInsurance());
        activity.binding.livingPlaceSwitch.setChecked(citizen.getLivingPlaceType());
        activity.binding.generalInsuranceSwitch.setChecked(citizen.getGeneralInsurance());
    }

    /**
     * Recomputes the age from the date-of-birth text after each edit and saves it under AGE_KEY,
     * where EducationStatusTextWatcher reads it.
     */
    public static class DateOfBirthTextWatcher implements TextWatcher {

        CitizenSharedPreference citizenPrefs;

        public DateOfBirthTextWatcher(CitizenSharedPreference citizenPrefs) {
            this.citizenPrefs = citizenPrefs;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // This method is executed before the text in the watched EditText is changed.
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This method is executed when the text in the watched EditText is changed.
        }

        @Override
        public void afterTextChanged(Editable s) {
            String dobString = s.toString();

            if (dobString.isEmpty()) {
                // Clearing the date also clears the saved age, so no age from an earlier date
                // stays behind. EducationStatusTextWatcher reads this empty value as age 0.
                citizenPrefs.put(CitizenSharedPreference.Key.AGE_KEY, "");
                return;
            }

            try {
                int age = DatePickerUtil.getAge(dobString);
                String ageString = String.valueOf(age);

                citizenPrefs.put(CitizenSharedPreference.Key.AGE_KEY, ageString);
            } catch (ActivityException e) {
                // afterTextChanged cannot declare a checked exception, so a failure from getAge is
                // rethrown as an unchecked one.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Handles a change to the date-of-birth field. It recomputes the age, clears the marital
     * status, occupation and education status back to their first entries, and shows or hides the
     * occupation and education layouts for the new age.
     */
    public static class AgeTextWatcher implements TextWatcher {

        private static final String AGE_KEY = "age";

        private final EditText dobEditText;
        private final View occupationLayout;
        private final View eduStatusLayout;
        private final CitizenSharedPreference citizenPrefs;
        private final AutoCompleteTextView marriedStatusSpinner;
        private final AutoCompleteTextView occupationSpinner;
        private final AutoCompleteTextView eduStatusTypeSpinner;
        private final TextInputLayout dobWidget;
        private final Activity activity;
        /**
         * Kept between calls. When the date text is empty, the age from the last computation is
         * used, or 0 before the first one, for both the education list and the layout visibility.
         */
        private int presentAge;

        public AgeTextWatcher(
                Activity activity,
                EditText dobEditText,
                View occupationLayout,
                View eduStatusLayout,
                CitizenSharedPreference citizenPrefs,
                AutoCompleteTextView marriedStatusSpinner,
                AutoCompleteTextView occupationSpinner,
                AutoCompleteTextView eduStatusTypeSpinner,
                TextInputLayout dobWidget
        ) {
            this.dobEditText = dobEditText;
            this.occupationLayout = occupationLayout;
            this.eduStatusLayout = eduStatusLayout;
            this.citizenPrefs = citizenPrefs;
            this.marriedStatusSpinner = marriedStatusSpinner;
            this.occupationSpinner = occupationSpinner;
            this.eduStatusTypeSpinner = eduStatusTypeSpinner;
            this.dobWidget = dobWidget;
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // This method is executed before the text in the watched EditText is changed.
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This method is executed when the text in the watched EditText is changed.
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This method is executed after the text in the watched EditText has changed.
            try{
                updateFormBasedOnAge();
                // The green background is set only after the form update succeeds.
                dobWidget.setBackground(ContextCompat.getDrawable(activity,R.drawable.green_line_bg));
            }catch (ActivityException e){
                // Any failure from the update is shown in a dialog instead of leaving the watcher.
                AlertDialogUtils.exceptionCustomDialog(dobEditText.getContext(),e);
            }

        }

        private void updateFormBasedOnAge() throws ActivityException {
            try {
                if(!dobEditText.getText().toString().isEmpty()) {
                    presentAge = DatePickerUtil.getAge(dobEditText.getText().toString());
                    citizenPrefs.put(CitizenSharedPreference.Key.AGE_KEY, String.valueOf(presentAge));
                }

                // Every date change resets these three fields to their first entries. The
                // education status list is taken for the current age through
                // getValues(presentAge), so its first entry can differ from one age to another.
                marriedStatusSpinner.setText(MartialStatusType.getValues()[0]);
                occupationSpinner.setText(EmpOccupationType.getValues()[0]);
                eduStatusTypeSpinner.setText(EduStatusType.getValues(presentAge)[0]);
                // Age 10 hides occupation and shows education status. Age 2 hides both. Age 20
                // shows both.
                occupationLayout.setVisibility(presentAge > AGE_LIMIT ? View.VISIBLE : View.GONE);
                if(presentAge >= MIN_AGE){
                    eduStatusLayout.setVisibility(View.VISIBLE);
                }else{
                    eduStatusLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure in the block, from getAge or from reading a value list, is wrapped
                // as an ActivityException for afterTextChanged to report.
                throw new ActivityException(e);
            }
        }

    }

    /**
     * Handles a change to the caste field. It shows and resets the sub-caste and caste-name fields
     * that belong to the newly chosen caste and hides the others.
     */
    public static class CasteTextWatcher implements TextWatcher {

        private final View subCasteLayout;
        private final TextView subCasteSpinner;
        private final View casteNameLayout;
        private final TextView casteNameSpinner;

        public CasteTextWatcher(View subCasteLayout, TextView subCasteSpinner, View casteNameLayout, TextView casteNameSpinner) {
            this.subCasteLayout = subCasteLayout;
            this.subCasteSpinner = subCasteSpinner;
            this.casteNameLayout = casteNameLayout;
            this.casteNameSpinner = casteNameSpinner;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // This method is called before the text is changed
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This method is called while the text is changed
        }

        @Override
        public void afterTextChanged(Editable s) {
            String casteString = CasteType.getEnumByString(s.toString());
            // Text that maps to no caste code leaves every dependent field exactly as it is.
            if (casteString == null) {
                return;
            }
            // Only BC uses a sub-caste. Choosing it shows the sub-caste field and resets it to its
            // first entry.
            if (casteString.equals("BC")) {
                subCasteLayout.setVisibility(View.VISIBLE);
                subCasteSpinner.setText(SubCasteType.getValues()[0]);
            } else {
                subCasteLayout.setVisibility(View.GONE);
            }
            // BC falls to the last branch here and hides the caste name, because BC names come
            // from the sub-caste through SubCasteTextWatcher. OC, SC and ST each show their own
            // name list, reset to its first entry.
            if (CasteType.OC.name().equals(casteString)) {
                casteNameLayout.setVisibility(View.VISIBLE);
                casteNameSpinner.setText(OCCasteNames.getValues()[0]);
            } else if (CasteType.SC.name().equals(casteString)) {
                casteNameLayout.setVisibility(View.VISIBLE);
                casteNameSpinner.setText(SCCasteNames.getValues()[0]);
            } else if (CasteType.ST.name().equals(casteString)) {
                casteNameLayout.setVisibility(View.VISIBLE);
                casteNameSpinner.setText(STCasteNames.getValues()[0]);
            } else {
                casteNameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles a change to the sub-caste field. The chosen sub-caste picks which BC group list
     * fills the caste name, and the name is reset to that list's first entry. For example, BC_D
     * uses BCGroupDCasteNames.
     */
    public static class SubCasteTextWatcher implements TextWatcher {

        private final View casteNameLayout;
        private final TextView casteNameSpinner;

        public SubCasteTextWatcher(View casteNameLayout, TextView casteNameSpinner) {
            this.casteNameLayout = casteNameLayout;
            this.casteNameSpinner = casteNameSpinner;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // This method is called before the text is changed
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This method is called while the text is changed
        }

        @Override
        public void afterTextChanged(Editable s) {
            String subCaste = SubCasteType.getEnumByString(s.toString());

            if (SubCasteType.BC_A.name().equals(subCaste)) {
                casteNameLayout.setVisibility(View.VISIBLE);
                casteNameSpinner.setText(BCGroupACasteNames
                        .getValues()[0]);
            } else if (SubCasteType.BC_B.name().equals(subCaste)) {
                casteNameLayout.setVisibility(View.VISIBLE);
                casteNameSpinner.setText(BCGroupBCasteNames
                        .getValues()[0]);
            } else if (SubCasteType.BC_C.name().equals(subCaste)) {
                casteNameLayout.setVisibility(View.VISIBLE);
                casteNameSpinner.setText(BCGroupCCasteNames
                        .getValues()[0]);
            } else if (SubCasteType.BC_D.name().equals(subCaste)) {
                casteNameLayout.setVisibility(View.VISIBLE);
                casteNameSpinner.setText(BCGroupDCasteNames
                        .getValues()[0]);
            } else if (SubCasteType.BC_E.name().equals(subCaste)) {
                casteNameLayout.setVisibility(View.VISIBLE);
                casteNameSpinner.setText(BCGroupECasteNames
                        .getValues()[0]);
            } else {
                // Unrecognised text, including a null code, matches no name() and hides the
                // caste-name field.
                casteNameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks the disability percentage after each edit, setting or clearing the error on the given
     * widget.
     */
    public static class DisabilityPercentageTextWatcher implements TextWatcher {

        private final TextInputLayout disabilityPercentageWidget;

        public DisabilityPercentageTextWatcher(TextInputLayout disabilityPercentageWidget) {
            this.disabilityPercentageWidget = disabilityPercentageWidget;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing before text change
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing during text change
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Text that is not a whole number, including an empty field, throws here. It is
                // only logged, so the widget keeps its current error.
                int disabilityPercentage = Integer.parseInt(s.toString());

                // "150" and "0" set the error. "45" clears it.
                if (disabilityPercentage > 100 || disabilityPercentage == 0) {
                    disabilityPercentageWidget.setError(INVALID_PERCENTAGE);
                } else {
                    disabilityPercentageWidget.setError(null);
                }
            } catch (NumberFormatException e) {
                String errorMessage = (e.getMessage() != null) ? e.getMessage() :  "An unexpected error occurred";
                Log.i(TAG, errorMessage, e);
            }
        }
    }

    /**
     * Handles a change to the marital status field. Any change, whatever the new value, resets the
     * relation-to-head field to its first entry.
     */
    public static class MaritalStatusTextWatcher implements  TextWatcher{

        private CitizenFormActivity activity;
        private final AutoCompleteTextView marriedStatusSpinner;

        public MaritalStatusTextWatcher(CitizenFormActivity activity, AutoCompleteTextView marriedStatusSpinner) {
            this.marriedStatusSpinner = marriedStatusSpinner;
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            activity.binding.relationHeadSpinner
                    .setText(RelationWithHeadType.getValues()[0]);

        }
    }

    /**
     * Handles a change to the religion field. It resets the caste and, for some religions, fills
     * it with a fixed value and hides it.
     */
    public static class ReligionTypeTextWatcher implements TextWatcher {
        private final CitizenFormActivity activity;

        public ReligionTypeTextWatcher(CitizenFormActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // no implementation as of now
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // no implementation as of now
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String religionType = ReligionType.getEnumByString(editable.toString());

            // The caste is reset before the checks. In the visible case it starts from its first
            // entry, and the hidden cases overwrite it.
            activity.binding.casteSpinner.setText(CasteType.getValues()[0]);
            // ATHEIST, CONFIDENTIAL, NOT_KNOWN and OTHERS set the caste to OTHERS and hide it.
            // JAIN, PARSI, SIKH and BUDDHIST set it to NONE and hide it. Any other religion shows
            // the caste field.
            if (ReligionType.ATHEIST.name().equals(religionType)
                    || ReligionType.CONFIDENTIAL.name().equals(religionType)
                    || ReligionType.NOT_KNOWN.name().equals(religionType)
                    || ReligionType.OTHERS.name().equals(religionType)) {

                activity.binding.casteSpinner.setText(CasteType.getStringByEnum(CasteType.OTHERS.name()));
                activity.binding.casteLayout.setVisibility(View.GONE);

            } else if (ReligionType.JAIN.name().equals(religionType)
                    || ReligionType.PARSI.name().equals(religionType)
                    || ReligionType.SIKH.name().equals(religionType)
                    || ReligionType.BUDDHIST.name().equals(religionType)) {

                activity.binding.casteSpinner.setText(CasteType.getStringByEnum(CasteType.NONE.name()));
                activity.binding.casteLayout.setVisibility(View.GONE);

            } else {
                activity.binding.casteLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles a change to the disability status field. It clears the percentage and shows the
     * percentage widget only for statuses that need it.
     */
    public static class DisabilityStatusTextWatcher implements TextWatcher {
        CitizenFormActivity activity;
        private final TextInputLayout disabilityPercentageWidget;

        public DisabilityStatusTextWatcher(CitizenFormActivity activity, TextInputLayout disabilityPercentageWidget) {
            this.activity = activity;
            this.disabilityPercentageWidget = disabilityPercentageWidget;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing before text change
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing during text changed
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String disabilityStatusType = DisabledStatusType.getEnumByString(editable.toString());
            // The percentage is cleared on every status change, so a value entered for an earlier
            // status does not carry over.
            activity.binding.disabilityPercentageEdittxt.setText("");

            // NONE and CHOOSE hide the percentage widget. Any other status shows it.
            if (DisabledStatusType.NONE.name().equals(disabilityStatusType)
                    || DisabledStatusType.CHOOSE.name().equals(disabilityStatusType)) {
                disabilityPercentageWidget.setVisibility(View.GONE);
            } else {
                disabilityPercentageWidget.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles a change to the education status field. It resets occupation and qualification, and
     * shows the qualification field only for statuses that need one.
     */
    public static class EducationStatusTextWatcher implements TextWatcher {
        private final TextInputLayout eduQualificationLayout;
        private final AutoCompleteTextView occupationSpinner;
        private final AutoCompleteTextView eduQualificationSpinner;

        public EducationStatusTextWatcher(TextInputLayout eduQualificationLayout,
                                          AutoCompleteTextView eduQualificationSpinner,
                                          AutoCompleteTextView occupationSpinner) {
            this.eduQualificationLayout = eduQualificationLayout;
            this.occupationSpinner = occupationSpinner;
            this.eduQualificationSpinner = eduQualificationSpinner;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String educationStatus = EduStatusType.getEnumByString(editable.toString());

            // Reads the age from the shared CitizenSharedPreference instance, where the
            // date-of-birth watchers and setupDobAndAge save it.
            CitizenSharedPreference citizenPrefs = CitizenSharedPreference.getInstance();
            String ageString = citizenPrefs.getString(CitizenSharedPreference.Key.AGE_KEY);
            // A missing or empty age counts as 0. For example, "" gives 0 and "12" gives 12. The
            // qualification list below is then taken for that age.
            int age = ageString != null && !ageString.isEmpty() ? Integer.parseInt(ageString) : 0;

            // Both fields go back to their first entries on every status change. The qualification
            // list is chosen for the current age, so its first entry can differ by age.
            occupationSpinner.setText(EmpOccupationType.getValues()[0]);
            eduQualificationSpinner.setText(EduQualificationType.getValues(age)[0]);

            // EduStatusType.isShowingQualification alone decides whether the qualification field
            // is visible.
            if (EduStatusType.isShowingQualification(educationStatus)) {
                eduQualificationLayout.setVisibility(View.VISIBLE);
            } else {
                eduQualificationLayout.setVisibility(View.GONE);
            }
        }
    }

}
