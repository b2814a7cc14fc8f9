/*
 * One static check runs the form's rules in order and returns true only if every one passes. The
 * present age passed in decides whether education and occupation are asked, and the family
 * preferences decide whether a relation to the head is needed. The Aadhaar number is taken from
 * the citizen preferences rather than from its field. The Validation and PanchayatSevaUtilities
 * helpers set each field's error, and any exception becomes an error dialog and a false result.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.citizen;

import android.app.Activity;
import android.view.View;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityFormCitizenBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.CasteType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.DisabledStatusType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.EduStatusType;
import com.beltelin.panchayatseva.survey.sambala.ui.family.FamilySharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

/**
 * Checks the citizen form before its summary opens. The fields are checked in screen order and
 * the first failure stops the check, with its message on the field and as a toast. The form's
 * values have already been copied into the citizen preferences by the caller.
 */
public class CitizenFormValidation {

    /** Occupation is asked above this age, as on the form. */
    private static final int OCCUPATION_AGE_LIMIT = 14;
    /** Education status is asked from this age, as on the form. */
    private static final int EDUCATION_MIN_AGE = 3;

    /**
     * Only the static check is used; no instance is made.
     */
    private CitizenFormValidation() {
    }

    /**
     * @param genderId   the checked gender button, -1 for none
     * @param presentAge the age worked out from the date of birth
     */
    public static boolean checkValidation(CitizenFormActivity context, ActivityFormCitizenBinding binding,
                                          CitizenSharedPreference citizenPrefs, FamilySharedPreference familyPrefs,
                                          int genderId, int presentAge, Activity activity) throws ActivityException {
        // Any exception thrown by a helper or a preference read is caught below, so the caller
        // gets false rather than a crash.
        try {
            // Nothing typed at all: one alert for the whole form instead of a message per field.
            if (!Validation.hasText(binding.aAdharEdittxt, context.getString(R.string.invalid_aadhar))
                    && !Validation.hasText(binding.nameEdittxt, context.getString(R.string.invalid_name))
                    && !Validation.hasText(binding.surnameEdittxt, context.getString(R.string.invalid_surname))
                    && !Validation.hasText(binding.fatherNameEdittxt, context.getString(R.string.invalid_fsname))
                    && !Validation.hasText(binding.numberEdittxt, context.getString(R.string.invalid_phone_number))
                    && !Validation.hasText(binding.dobEdittxt, context.getString(R.string.invalid_dob))
                    && !ActivityHelper.hasGenderSelected(binding.radioGender, context.getString(R.string.invalid_gender), binding.genderErrorMsg)) {
                // Reached only when all seven fields are empty and no gender is chosen; one field
                // with text stops the && chain, and the per-field checks below run instead.
                AlertDialogUtils.showAlertRequiredFields(activity, context.getString(R.string.fill_the_required_fields), context.getString(R.string.form_contains_error));
                return false;
            }
            // Read from the preferences, so a value not yet copied from the field is checked as it
            // was last stored.
            String aadhaar = citizenPrefs.getString(CitizenSharedPreference.Key.AADHAR_KEY);
            if (!Validation.validateAadharNumber(aadhaar)) {
                // Null or blank gets the missing-number message, and text that is present but
                // rejected gets the format message: "" shows invalid_aadhar, and any non-blank
                // rejected value shows validate_aadhar.
                String message = context.getString(aadhaar == null || aadhaar.trim().isEmpty() ? R.string.invalid_aadhar : R.string.validate_aadhar);
                binding.aAdharEdittxt.setError(message);
                PanchayatSevaUtilities.showToast(message);
                return false;
            }
            // The || chain stops at the first helper that fails; name, surname, father or spouse
            // name and phone are checked in that order.
            if (!PanchayatSevaUtilities.validateCitizenText(binding.nameEdittxt, context.getString(R.string.invalid_name), context.getString(R.string.validate_name), true)
                    || !PanchayatSevaUtilities.validateSurname(binding.surnameEdittxt, context.getString(R.string.invalid_surname), context.getString(R.string.validate_surname), true)
                    || !PanchayatSevaUtilities.validateFatherOrSpouseText(binding.fatherNameEdittxt, context.getString(R.string.invalid_fsname), context.getString(R.string.validate_fsname), true)
                    || !PanchayatSevaUtilities.validatePhoneNumber(binding.numberEdittxt, context.getString(R.string.invalid_phone_number), context.getString(R.string.validate_phone_number), true)) {
                return false;
            }
            // -1 means no gender button is checked; the message goes to its own text view, and no
            // toast is shown here.
            if (genderId == -1) {
                binding.genderErrorMsg.setText(context.getString(R.string.invalid_gender));
                binding.genderErrorMsg.setVisibility(View.VISIBLE);
                return false;
            }
            if (!Validation.hasTextOrNot(binding.dobEdittxt, context.getString(R.string.invalid_dob), context.getString(R.string.validate_dob))
                    || !Validation.validateSpinnerValue(binding.marriedStatusSpinner, context.getString(R.string.invalid_martial_status))) {
                return false;
            }
            // The head is SELF; only a member names a relation.
            if (!familyPrefs.getBoolean(FamilySharedPreference.Key.IS_HEAD_CITIZEN)
                    && !Validation.validateSpinnerValue(binding.relationHeadSpinner, context.getString(R.string.no_relation_with_head_error))) {
                // An unset IS_HEAD_CITIZEN reads as false, so the relation is required unless the
                // head flag was stored as true.
                return false;
            }
            if (!Validation.validateSpinnerValue(binding.religionTypeSpinner, context.getString(R.string.invalid_religion))
                    || !Validation.validateSpinnerValue(binding.casteSpinner, context.getString(R.string.citizen_form_caste_error))) {
                return false;
            }
            // The caste shown is mapped through getEnumByString and compared with the name BC;
            // only then must a sub-caste be chosen.
            if (CasteType.BC.name().equals(CasteType.getEnumByString(binding.casteSpinner.getText().toString()))
                    && !Validation.validateSpinnerValue(binding.subCasteSpinner, context.getString(R.string.citizen_form_caste_group_type_error))) {
                return false;
            }
            // Depends on the screen's current state: the caste name is required only while its
            // layout is visible.
            if (binding.casteNameLayout.getVisibility() == View.VISIBLE
                    && !Validation.validateSpinnerValue(binding.casteNameSpinner, context.getString(R.string.citizen_form_caste_error))) {
                return false;
            }
            if (!Validation.validateSpinnerValue(binding.disableStatusSpinner, context.getString(R.string.invalid_disability_status))) {
                return false;
            }
            // Any disability status other than NONE requires a percentage, checked by
            // validateNumberValues_1_3.
            if (!DisabledStatusType.NONE.name().equals(DisabledStatusType.getEnumByString(binding.disableStatusSpinner.getText().toString()))
                    && !PanchayatSevaUtilities.validateNumberValues_1_3(binding.disabilityPercentageEdittxt,
                    context.getString(R.string.invalid_disability_percentage), context.getString(R.string.invalid_disability_percentage), true)) {
                return false;
            }
            // The education bound includes 3 but the occupation bound excludes 14: age 2 skips
            // both, ages 3 to 14 need education only, and 15 and above need both.
            if (presentAge >= EDUCATION_MIN_AGE) {
                if (!Validation.validateSpinnerValue(binding.eduStatusTypeSpinner, context.getString(R.string.invalid_edu_status))) {
                    return false;
                }
                // A qualification is required only for the statuses that isShowingQualification
                // accepts.
                if (EduStatusType.isShowingQualification(EduStatusType.getEnumByString(binding.eduStatusTypeSpinner.getText().toString()))
                        && !Validation.validateSpinnerValue(binding.eduQualificationSpinner, context.getString(R.string.citizen_form_edu_qualification_error))) {
                    return false;
                }
            }
            if (presentAge > OCCUPATION_AGE_LIMIT
                    && !Validation.validateSpinnerValue(binding.occupationSpinner, context.getString(R.string.invalid_occupation))) {
                return false;
            }
            // Long disease is the last check, so its result is the method's result once all the
            // earlier checks have passed.
            return Validation.validateSpinnerValue(binding.longDiseaseTypeSpinner, context.getString(R.string.invalid_long_disease));
        } catch (Exception exception) {
            // The dialog shows the exception, and false is returned just as for a failed field.
            AlertDialogUtils.exceptionCustomDialog(activity, exception);
            return false;
        }
    }
}
