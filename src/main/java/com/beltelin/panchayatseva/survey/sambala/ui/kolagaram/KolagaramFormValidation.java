/*
 * Decides whether the kolagaram form may move on, walking the binding's fields in a fixed order
 * and marking errors on them as it goes. Its single static method first catches a wholly empty
 * form and a missing photo. It then checks the kolagaram details, street, sanction id, goods
 * value, motor capacity and location, returning false at the first failure; a typed street is also
 * tested for duplicates against the list from UiActions.getStreetNameList. The fixed owner is
 * checked the same way, stopping at its first failing field. Added owners are all checked without
 * stopping, so every faulty owner is marked in one pass, and aadhaarNumbersList is refilled to
 * refuse a repeated Aadhaar number.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.kolagaram;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityKolagaramFormBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.OwnerDetailsDataPreparation;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.UiActions;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DatePickerUtil;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

import java.util.List;
import java.util.Objects;

/**
 * Validates the kolagaram form in stages: an all-empty form, the photo, the kolagaram details
 * (name, goods type, street, GP sanction id, goods value, motor capacity), the location, the fixed
 * owner and then each added owner. Errors are marked on the fields as it goes.
 */
public class KolagaramFormValidation {

    /**
     * True when the form may go on to the view screen. ownersCount is the number of added owners
     * after the fixed one; aadhaarNumbersList is refilled with the accepted owners' Aadhaar numbers
     * to refuse a number given twice.
     */
    public static boolean checkValidation(Activity activity, ActivityKolagaramFormBinding binding,
                                          KolagaramSharedPreference kolagaramPrefs, List<String> aadhaarNumbersList, int ownersCount,
                                          int selectedRadioGenderId, boolean isPropertyTakenPhoto, int selectedGenderDynamic) throws ActivityException {
        // Seeded from the fixed owner's gender check below and returned only when every early
        // check passes; the added-owner loop can only lower it to false, never raise it.
        boolean isValidated;
        try {
            Resources res = activity.getResources();
            isValidated = ActivityHelper.hasGenderSelected(binding.staticOwnerForm.radioGender, res.getString(R.string.invalid_gender), binding.staticOwnerForm.genderErrorMsg);
            // requireNonNull throws NullPointerException when a field has no text object, and the
            // catch turns that into an error dialog and a false result.
            String staticOwnerAadhaar = Objects.requireNonNull(binding.staticOwnerForm.aAdharEdittxt.getText()).toString();
            String staticOwnerDob = Objects.requireNonNull(binding.staticOwnerForm.dobEdittxt.getText()).toString();
            // An empty date of birth gives age 0; the date check below reports it first.
            int staticOwnerAge = staticOwnerDob.isEmpty() ? 0 : DatePickerUtil.getAge(staticOwnerDob);
            String typedStreet = Objects.requireNonNull(binding.streetNameEdittext.getText()).toString();
            // True only when the street spinner shows the others entry, compared ignoring case;
            // only then are the typed street field and its duplicate test used.
            boolean otherStreet = binding.streetNameSpinner.getText().toString().equalsIgnoreCase(res.getString(R.string.others));

            // Nothing filled in at all (no photo, every field empty): one dialog for the whole form.
            if (!isPropertyTakenPhoto && !Validation.hasText(binding.kolagaramNameEdittxt, res.getString(R.string.invalid_kolagaram_name)) &&
                    !Validation.hasSpinnerValueChoose(binding.kolagaramCategorySpinner, res.getString(R.string.invalid_kol_goods_type)) &&
                    !Validation.hasSpinnerValueChoose(binding.streetNameSpinner, res.getString(R.string.invalid_street)) &&
                    !Validation.hasText(binding.gpSactionEditTxt, res.getString(R.string.invalid_gpsanction_id)) &&
                    !Validation.hasText(binding.goodsvalueEditTxt, res.getString(R.string.kolagaram_form_annual_turnover_error)) &&
                    !PanchayatSevaUtilities.longitudeHasValue(binding.longitudeEdittxt, res.getString(R.string.capture_location), true) &&
                    !PanchayatSevaUtilities.latitudeHasValue(binding.latitudeEdittxt, res.getString(R.string.capture_location), true) &&
                    !Validation.hasText(binding.staticOwnerForm.aAdharEdittxt, res.getString(R.string.invalid_aadhar)) &&
                    !Validation.hasText(binding.staticOwnerForm.nameEdittxt, res.getString(R.string.invalid_name)) &&
                    !Validation.hasText(binding.staticOwnerForm.surnameEdittxt, res.getString(R.string.invalid_surname)) &&
                    !Validation.hasText(binding.staticOwnerForm.fatherNameEdittxt, res.getString(R.string.invalid_fsname)) &&
                    !Validation.hasText(binding.staticOwnerForm.dobEdittxt, res.getString(R.string.invalid_dob)) &&
                    !Validation.hasText(binding.staticOwnerForm.numberEdittxt, res.getString(R.string.invalid_mobile))) {
                // The conditions are joined by &&, so evaluation stops at the first field whose
                // check returns true; the dialog appears only when no photo was taken and all
                // thirteen field checks return false.
                AlertDialogUtils.showAlertRequiredFields(activity, res.getString(R.string.fill_the_required_fields), res.getString(R.string.form_contains_error));
                return false;
            }
            // Reached when some field is filled but the photo is still missing; focus moves to the
            // capture view so the user sees where to act.
            if (!isPropertyTakenPhoto) {
                binding.captureImage.captureImage.requestFocus();
                PanchayatSevaUtilities.showToast(res.getString(R.string.capture_photo_message));
                return false;
            }

            // The kolagaram details, in the order of the form; the first failure is marked.
            if (!PanchayatSevaUtilities.validatePropertyNameText(binding.kolagaramNameEdittxt, res.getString(R.string.invalid_kolagaram_name), res.getString(R.string.validate_kolagaram_name), true)
                    || !Validation.validateSpinnerValue(binding.kolagaramCategorySpinner, res.getString(R.string.invalid_kol_goods_type))
                    || !Validation.validateSpinnerValue(binding.streetNameSpinner, res.getString(R.string.invalid_street_name))
                    || (otherStreet && !PanchayatSevaUtilities.validateStreetNameText(binding.streetNameEdittext, res.getString(R.string.invalid_address), res.getString(R.string.validate_address), true))) {
                // A street picked from the spinner list skips the typed street field entirely,
                // because the otherStreet test guards that check.
                return false;
            }
            // A typed street that is already in the village's street list is refused.
            if (otherStreet && UiActions.duplicateStreetName(UiActions.getStreetNameList(), typedStreet)) {
                // The duplicate is reported only as a toast; no error is set on the street field.
                PanchayatSevaUtilities.showToast(res.getString(R.string.duplicate_streetname));
                return false;
            }
            // Goods value and both coordinates pass the same string as both message arguments, so
            // the user gets one prompt for either kind of failure.
            if (!PanchayatSevaUtilities.validateGpSanctionId(binding.gpSactionEditTxt, res.getString(R.string.invalid_gpsanction_id), res.getString(R.string.validate_gpsanction_id), true)
                    || !PanchayatSevaUtilities.validateNumberValues_3_16(binding.goodsvalueEditTxt, res.getString(R.string.kolagaram_form_annual_turnover_error), res.getString(R.string.kolagaram_form_annual_turnover_error), true)
                    || !Validation.validateSpinnerValue(binding.motorCapacitySpinner, res.getString(R.string.invalid_motor_capacity_type))
                    || !PanchayatSevaUtilities.validateLatitude(binding.latitudeEdittxt, res.getString(R.string.capture_location), res.getString(R.string.capture_location), true)
                    || !PanchayatSevaUtilities.validateLongitude(binding.longitudeEdittxt, res.getString(R.string.capture_location), res.getString(R.string.capture_location), true)) {
                return false;
            }

            // The fixed owner.
            if (!Validation.validateAadharNumber(staticOwnerAadhaar)) {
                // The message depends on the trimmed text: "   " trims to empty and gets
                // invalid_aadhar, while "1234" is non-empty but fails the number check and gets
                // validate_aadhar.
                String message = res.getString(staticOwnerAadhaar.trim().isEmpty() ? R.string.invalid_aadhar : R.string.validate_aadhar);
                binding.staticOwnerForm.aAdharEdittxt.setError(message);
                PanchayatSevaUtilities.showToast(message);
                return false;
            }
            // The date-of-birth presence check runs before the age check, so an empty date fails
            // here instead of reaching the age comparison with its default of 0.
            if (!PanchayatSevaUtilities.validateCitizenText(binding.staticOwnerForm.nameEdittxt, res.getString(R.string.invalid_name), res.getString(R.string.validate_name), true)
                    || !PanchayatSevaUtilities.validateSurname(binding.staticOwnerForm.surnameEdittxt, res.getString(R.string.invalid_surname), res.getString(R.string.validate_surname), true)
                    || !PanchayatSevaUtilities.validateFatherOrSpouseText(binding.staticOwnerForm.fatherNameEdittxt, res.getString(R.string.invalid_fsname), res.getString(R.string.validate_fsname), true)
                    || !Validation.hasTextOrNot(binding.staticOwnerForm.dobEdittxt, res.getString(R.string.invalid_dob), res.getString(R.string.validate_dob))) {
                return false;
            }
            // OWNER_AGE is a lower bound compared strictly: an owner whose age equals OWNER_AGE
            // passes, one year younger fails; the message is set on both the layout and the edit
            // text.
            if (staticOwnerAge < Constants.OWNER_AGE) {
                binding.staticOwnerForm.dobWidget.setError(res.getString(R.string.owner_age_limit_message));
                binding.staticOwnerForm.dobEdittxt.setError(res.getString(R.string.owner_age_limit_message));
                return false;
            }
            // Uses the id the caller passes, where -1 means no button is checked, and only reveals
            // the error label.
            if (selectedRadioGenderId == -1) {
                binding.staticOwnerForm.genderErrorMsg.setVisibility(View.VISIBLE);
                return false;
            }
            if (!PanchayatSevaUtilities.validatePhoneNumber(binding.staticOwnerForm.numberEdittxt, res.getString(R.string.invalid_phone_number), res.getString(R.string.validate_phone_number), true)) {
                return false;
            }

            // Each added owner (children 1..ownersCount of the owners layout) is checked and marked;
            // an Aadhaar number already given for an earlier owner is refused.
            aadhaarNumbersList.clear();
            // Clearing drops numbers left from an earlier call, and seeding with the fixed owner's
            // number makes every added owner be compared against it.
            aadhaarNumbersList.add(staticOwnerAadhaar);
            // Carried from the previous owner and overwritten only when this owner's date is
            // non-empty; with an empty date the presence check in the chain fails before the age
            // is compared.
            int ownerAge = staticOwnerAge;
            // Child 0 of ownerParentLayout is skipped; ownersCount must not exceed the child count
            // minus one, or getChildAt returns null and findViewById throws into the catch.
            for (int i = 1; i <= ownersCount; i++) {
                // Each owner layout is searched by the same ids, so every added owner view must
                // contain views with all of them.
                View owner = binding.ownerParentLayout.getChildAt(i);
                TextInputEditText aadhaar = owner.findViewById(R.id.aAdharEdittxt);
                TextInputEditText name = owner.findViewById(R.id.nameEdittxt);
                TextInputEditText surname = owner.findViewById(R.id.surnameEdittxt);
                TextInputEditText fsName = owner.findViewById(R.id.fatherNameEdittxt);
                TextInputEditText mobile = owner.findViewById(R.id.numberEdittxt);
                TextInputEditText dob = owner.findViewById(R.id.dobEdittxt);
                RadioGroup gender = owner.findViewById(R.id.radioGender);
                TextInputLayout dobWidget = owner.findViewById(R.id.dob_widget);
                TextInputLayout aadhaarWidget = owner.findViewById(R.id.aadhar_widget);
                TextView genderError = owner.findViewById(R.id.genderErrorDynamicMsg);

                String ownerDob = Objects.requireNonNull(dob.getText()).toString();
                if (!ownerDob.isEmpty()) {
                    ownerAge = DatePickerUtil.getAge(ownerDob);
                }
                // Failures set isValidated and the loop goes on, so every owner gets marked;
                // within one owner this else-if chain marks only the first failing of Aadhaar,
                // names or date, age and phone.
                if (!Validation.validateAadharNumber(Objects.requireNonNull(aadhaar.getText()).toString())) {
                    String message = res.getString(aadhaar.getText().toString().trim().isEmpty() ? R.string.invalid_aadhar : R.string.validate_aadhar);
                    aadhaar.setError(message);
                    PanchayatSevaUtilities.showToast(message);
                    isValidated = false;
                } else if (!PanchayatSevaUtilities.validateCitizenText(name, res.getString(R.string.invalid_name), res.getString(R.string.validate_name), true)
                        || !PanchayatSevaUtilities.validateSurname(surname, res.getString(R.string.invalid_surname), res.getString(R.string.validate_surname), true)
                        || !PanchayatSevaUtilities.validateFatherOrSpouseText(fsName, res.getString(R.string.invalid_fsname), res.getString(R.string.validate_fsname), true)
                        || !Validation.hasTextOrNot(dob, res.getString(R.string.invalid_dob), res.getString(R.string.validate_dob))) {
                    isValidated = false;
                } else if (ownerAge < Constants.OWNER_AGE) {
                    dobWidget.setError(res.getString(R.string.owner_age_limit_message));
                    dob.setError(res.getString(R.string.owner_age_limit_message));
                    isValidated = false;
                } else if (!PanchayatSevaUtilities.validatePhoneNumber(mobile, res.getString(R.string.invalid_phone_number), res.getString(R.string.validate_phone_number), true)) {
                    isValidated = false;
                }
                // Checked outside the chain, so a missing gender is marked even when an earlier
                // field of the same owner already failed.
                if (gender.getCheckedRadioButtonId() == -1) {
                    genderError.setVisibility(View.VISIBLE);
                    isValidated = false;
                }
                // An accepted number is appended so later owners are compared with it: with the
                // fixed owner A and owner 1 B accepted the list is [A, B], and owner 2 entering B
                // is refused and not added.
                if (OwnerDetailsDataPreparation.validateOwnerAadhaarNumbers(aadhaarNumbersList, aadhaar, aadhaarWidget, activity)) {
                    aadhaarNumbersList.add(aadhaar.getText().toString());
                } else {
                    isValidated = false;
                }
            }
        } catch (Exception exception) {
            // Any exception inside the try, including those from requireNonNull, is shown in a
            // dialog and reported as a failed validation.
            AlertDialogUtils.exceptionCustomDialog(activity, exception);
            return false;
        }
        // Reached only after every kolagaram and fixed-owner check passed; the result combines the
        // fixed owner's gender check with the added-owner loop.
        return isValidated;
    }
}
