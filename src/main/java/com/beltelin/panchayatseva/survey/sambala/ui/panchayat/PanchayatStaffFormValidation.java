/*
 * Decides whether the panchayat staff form may be submitted, marking fields and showing dialogs or
 * toasts for the first stage that fails. The checks form one else-if chain in a fixed order: an
 * unfilled form without a photo, then the missing photo, Aadhaar format, the name fields and birth
 * date, gender, phone and optional email, an age of at least 18, then designation, qualification
 * and joining year. The last stage checks the gap between the joining date and the birth date,
 * both read from PanchayatStaffSharedPreference. A gender check at the very start always runs, and
 * its result survives only when no later stage fails. Any exception shows an error dialog and
 * yields false.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.panchayat;

import android.app.Activity;
import android.view.View;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityPanchayatStaffFormBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

public class PanchayatStaffFormValidation {

    /**
     * A genderId of -1 means no gender was chosen. ageOfStaff must be at least 18, and isImage
     * tells whether a staff photo was captured.
     */
    public static boolean checkValidation(Activity mainActivity, ActivityPanchayatStaffFormBinding binding, PanchayatStaffSharedPreference staffSharedPreference, int genderId, int ageOfStaff, boolean isImage) throws ActivityException {

        boolean takenPhoto = isImage;
        boolean isValid = true;
        try {

            // Later stages only ever set the result to false, so a false from this first gender
            // check is still returned even when every later stage passes.
            isValid = ActivityHelper.hasGenderSelected(binding.radioGender,
                    mainActivity.getResources().getString(R.string.invalid_gender),
                    binding.genderStaffErrorMsg);

            PanchayatStaffSharedPreference sharedPreference = PanchayatStaffSharedPreference.getInstance();
            // This stored Aadhaar value is used only to choose which Aadhaar error message to
            // show.
            String aadhaarNumber = sharedPreference.getString(PanchayatStaffSharedPreference.Key.STAFF_AADHAAR_NUMBER_KEY);

            // The && chain stops at the first field whose check passes, so the required-fields
            // dialog appears only when there is no photo and every listed check fails. For
            // example, with no photo but a filled name, evaluation stops at the name check, and
            // the photo toast is shown instead.
            if ((!isImage) &&
                    (

                            !Validation.hasText(
                                    binding.aAdharEdittxt,
                                    mainActivity.getResources().getString(R.string.invalid_staff_aadhaar)) &&

                                    !Validation.hasText(
                                            binding.nameEdittxt,
                                            mainActivity.getResources().getString(R.string.invalid_staff_name)) &&

                                    !Validation.hasText(
                                            binding.surnameEdittxt,
                                            mainActivity.getResources().getString(R.string.invalid_staff_surname)) &&

                                    !Validation.hasText(
                                            binding.fatherNameEdittxt,
                                            mainActivity.getResources().getString(R.string.invalid_staff_fos_name)) &&

                                    !Validation.hasText(
                                            binding.numberEdittxt,
                                            mainActivity.getResources().getString(R.string.invalid_staff_phone_number)) &&

                                    !Validation.hasText(
                                            binding.dobEdittxt,
                                            mainActivity.getResources().getString(R.string.invalid_staff_dob)) &&

                                    !Validation.hasSpinnerValueChoose(
                                            binding.staffDesignationEdittxt,
                                            mainActivity.getResources().getString(R.string.invalid_staff_designation)) &&

                                    !Validation.hasText(
                                            binding.staffJoiningYear,
                                            mainActivity.getResources().getString(R.string.invalid_staff_join_year)) &&

                                    !Validation.hasSpinnerValueChoose(
                                            binding.staffQualificationEdittxt,
                                            mainActivity.getResources().getString(R.string.invalid_staff_eduQualification)) &&

                                    !ActivityHelper.hasGenderSelected(binding.radioGender,
                                            mainActivity.getResources().getString(R.string.invalid_gender),
                                            binding.genderStaffErrorMsg)

                    )) {
                AlertDialogUtils.showAlertRequiredFields(mainActivity, mainActivity.getString(R.string.fill_the_required_fields), mainActivity.getString(R.string.form_contains_error));
                isValid = false;
            } else if (!takenPhoto) {
                PanchayatSevaUtilities.showToast(mainActivity.getResources().getString(R.string.capture_photo_staff_message));
                isValid = false;
            } else if (!Validation.validateAadharNumber(binding.aAdharEdittxt.getText().toString())) {
                if (aadhaarNumber.trim().isEmpty()) {
                    binding.aAdharEdittxt.setError(mainActivity.getResources().getString(R.string.invalid_staff_aadhaar));
                    PanchayatSevaUtilities.showToast(mainActivity.getResources().getString(R.string.invalid_staff_aadhaar));

                } else {
                    binding.aAdharEdittxt.setError(mainActivity.getResources().getString(R.string.validate_staff_aadhaar));
                    PanchayatSevaUtilities.showToast(mainActivity.getResources().getString(R.string.validate_staff_aadhaar));

                }
                isValid = false;
            } else if ((!PanchayatSevaUtilities.validateCitizenText(
                    binding.nameEdittxt,
                    mainActivity.getResources().getString(R.string.invalid_staff_name),
                    mainActivity.getResources().getString(R.string.validate_staff_name), true)
                    || !PanchayatSevaUtilities.validateSurname(
                            binding.surnameEdittxt,
                            mainActivity.getResources().getString(R.string.invalid_staff_surname),
                            mainActivity.getResources().getString(R.string.validate_staff_surname), true))
                    || !PanchayatSevaUtilities.validateFatherOrSpouseText(
                    binding.fatherNameEdittxt,
                    mainActivity.getResources().getString(R.string.invalid_staff_fos_name),
                    mainActivity.getResources().getString(R.string.validate_staff_fos_name), true
            ) || !Validation.hasTextOrNot(
                    binding.dobEdittxt,
                    mainActivity.getResources().getString(R.string.invalid_staff_dob),
                    mainActivity.getResources().getString(R.string.validate_staff_dob))) {

                isValid = false;

            } else if (genderId == -1) {
                binding.genderStaffErrorMsg.setVisibility(View.VISIBLE);
                isValid = false;
            } else if (!PanchayatSevaUtilities.validatePhoneNumber(binding.numberEdittxt,
                    mainActivity.getResources().getString(R.string.invalid_staff_phone_number),
                    mainActivity.getResources().getString(R.string.validate_staff_phone_number), true)
                    || !emailValidation(binding, mainActivity)) {

                isValid = false;
            } else if (ageOfStaff < 18) {
                binding.dobWidget.setError(
                        mainActivity.getResources().getString(R.string.staff_age_limit_message)
                );
                binding.dobEdittxt.setError(
                        mainActivity.getResources().getString(R.string.staff_age_limit_message)
                );
                isValid = false;
            } else if (!(
                    Validation.validateSpinnerValue(
                            binding.staffDesignationEdittxt,
                            mainActivity.getResources().getString(R.string.validate_staff_designation)) &&
                            Validation.validateSpinnerValue(
                                    binding.staffQualificationEdittxt,
                                    mainActivity.getResources().getString(R.string.validate_staff_eduQualification)) &&
                            Validation.hasTextOrNot(
                                    binding.staffJoiningYear,
                                    mainActivity.getResources().getString(R.string.invalid_staff_join_year),
                                    mainActivity.getResources().getString(R.string.validate_staff_join_year))

            )) {
                isValid = false;
            } else {
                // Both dates come from the shared preference, not from the form fields, and the
                // joining date is passed as the first argument.
                String yearOfJoining = sharedPreference.getString(PanchayatStaffSharedPreference.Key.STAFF_JOINING_KEY);
                String ageOfStaffJoining = sharedPreference.getString(PanchayatStaffSharedPreference.Key.STAFF_DOB_KEY);
                double ageOfStaffJoiningDifference = DateUtils.twoDatesDifference(yearOfJoining, ageOfStaffJoining);
                // A difference of 17.5 is rejected with the joining check message, and one at or
                // above Constants.STAFF_RETIRED_AGE is rejected with the age message. Between
                // those bounds, the result stays as it was before this stage.
                if (ageOfStaffJoiningDifference < 18) {
                    binding.yearOfStaffJoining.setError(mainActivity.getResources().getString(R.string.staff_dob_joining_check_msg));
                    isValid = false;
                } else if (ageOfStaffJoiningDifference >= Constants.STAFF_RETIRED_AGE) {
                    binding.yearOfStaffJoining.setError(mainActivity.getResources().getString(R.string.panchayat_staff_age_check));
                    isValid = false;
                }
            }
        } catch (Exception exception) {
            // On an exception, a dialog is shown and the form is treated as invalid.
            AlertDialogUtils.exceptionCustomDialog(mainActivity, exception);
            isValid = false;
        }
        return isValid;
    }

    /**
     * Email is optional: text that is blank after trimming passes, so "   " returns true, while
     * any other text goes to validateEmail.
     */
    private static boolean emailValidation(ActivityPanchayatStaffFormBinding binding, Activity activity) throws ActivityException {
        boolean validateEmail = true;
        String email = binding.emailEdittxt.getText().toString();
        email = email.trim();
        if (email.isEmpty()) {
            validateEmail = true;
        } else {
            validateEmail =PanchayatSevaUtilities.validateEmail(
                    binding.emailEdittxt,
                    activity.getResources().getString(R.string.invalid_email),
                    activity.getResources().getString(R.string.validate_email), true);
        }
        return validateEmail;
    }

}
