/*
 * Validates the trade licence form held in an ActivityTradeLicenseBinding in stages and reports
 * whether it passed, marking fields, showing toasts or an alert when checks fail. One static
 * method first decides whether to show the required-fields alert. It then walks through the trade
 * details, the location, the fixed owner section and each added owner row, and stops at the first
 * failing stage in the trade and fixed owner parts. The caller supplies the photo flag and the
 * owner count, and its aadharNumbersList is rebuilt during the owner pass so that repeated Aadhaar
 * numbers can be detected. Any exception raised during the checks is shown in a dialog and makes
 * the result false.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.tradelicense;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityTradeLicenseBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.OwnerDetailsDataPreparation;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.UiActions;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DatePickerUtil;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds only a static method and no instance state, so separate calls share nothing except the
 * list the caller passes in.
 */
public class TradeLicenseFormValidation {
    /**
     * The result starts as the fixed owner's gender check and later steps can only set it to
     * false. The no-photo branch and the zero-owner branch therefore return that gender result
     * unchanged. The trade and fixed owner checks sit in nested else-if chains, so only the first
     * failing one there is reported, while every added owner row is visited and each row shows its
     * own errors.
     */
    public static boolean checkValidation(Activity tradeLicenseActivity, ActivityTradeLicenseBinding binding,
                                          TradeLicenseSharedPreference tradeLicenseSharedPreference, List<String> aadharNumbersList, int totalOwnerCount,
                                          int tradeStaticOwnerSelectedGenderRadioId, boolean isImageCapture, int tradeDynamicOwnerSelectedGenderRadioId) throws ActivityException {
        // Overwritten by the gender check inside the try before any other use. An exception there
        // leads to the catch block, so this initial true is never returned.
        boolean isValidated = true;
        String tradeStaticOwnerDob;
        // Stays 0 when the date of birth is blank, so the age comparison later sees 0 if that step
        // is reached.
        int tradeStaticOwnerAge = 0;

        try {
            isValidated = ActivityHelper.hasGenderSelected(binding.staticOwnerForm.radioGender, tradeLicenseActivity.getResources().getString(R.string.invalid_gender), binding.staticOwnerForm.genderErrorMsg);
            // Read here so the empty-versus-malformed message choice can be made later.
            // requireNonNull turns a null Editable into an exception that the catch block reports.
            String tradeStaticOwnerAadhar = Objects.requireNonNull(binding.staticOwnerForm.aAdharEdittxt.getText()).toString();
            tradeStaticOwnerDob = binding.staticOwnerForm.dobEdittxt.getText().toString();
            if (tradeStaticOwnerDob != null && !tradeStaticOwnerDob.isEmpty()) {
                tradeStaticOwnerAge = DatePickerUtil.getAge(tradeStaticOwnerDob);
            }
            String tradeAddressEditText = Objects.requireNonNull(binding.tradeAddressEdittxt.getText()).toString();
            // Existing street names, used only when the street spinner shows the others entry, to
            // reject a typed address that repeats one of them.
            ArrayList<String> streetNameList = UiActions.getStreetNameList();

            // First check whether user fill all mandatory fields and then move to next check the validation part separately
            if (!isImageCapture && !Validation.hasText(binding.tradetitleLabel, tradeLicenseActivity.getResources().getString(R.string.invalid_trade_name)) &&
                    !Validation.hasSpinnerValueChoose(binding.tradetypeSpinner, tradeLicenseActivity.getResources().getString(R.string.invalid_trade_type)) &&
                    !Validation.hasSpinnerValueChoose(binding.streetNameSpinner, tradeLicenseActivity.getResources().getString(R.string.invalid_street)) &&
                    !Validation.hasText(binding.licenseNoEdittxt, tradeLicenseActivity.getResources().getString(R.string.invalid_gpsanction_id)) &&
                    !Validation.hasText(binding.turnoverEditTxt, tradeLicenseActivity.getResources().getString(R.string.invalid_trade_turnover)) &&
                    !Validation.hasSpinnerValueChoose(binding.motorCapacitySpinner, tradeLicenseActivity.getResources().getString(R.string.invalid_motor_capacity_type)) &&
                    !PanchayatSevaUtilities.longitudeHasValue(binding.tradeLongitudeEdittxt, tradeLicenseActivity.getResources().getString(R.string.capture_location), true) &&
                    !PanchayatSevaUtilities.latitudeHasValue(binding.tradeLatitudeEdittxt, tradeLicenseActivity.getResources().getString(R.string.capture_location), true) &&
                    !Validation.hasText(binding.staticOwnerForm.aAdharEdittxt, tradeLicenseActivity.getResources().getString(R.string.invalid_aadhar)) &&
                    !Validation.hasText(binding.staticOwnerForm.nameEdittxt, tradeLicenseActivity.getResources().getString(R.string.invalid_name)) &&
                    !Validation.hasText(binding.staticOwnerForm.surnameEdittxt, tradeLicenseActivity.getResources().getString(R.string.invalid_surname)) &&
                    !Validation.hasText(binding.staticOwnerForm.fatherNameEdittxt, tradeLicenseActivity.getResources().getString(R.string.invalid_fsname)) &&
                    !Validation.hasText(binding.staticOwnerForm.dobEdittxt, tradeLicenseActivity.getResources().getString(R.string.invalid_dob)) &&
                    !ActivityHelper.hasGenderSelected(binding.staticOwnerForm.radioGender, tradeLicenseActivity.getResources().getString(R.string.invalid_gender), binding.staticOwnerForm.genderErrorMsg) &&
                    !Validation.hasText(binding.staticOwnerForm.numberEdittxt, tradeLicenseActivity.getResources().getString(R.string.invalid_mobile))) {
                // Reached only when no photo has been taken and every check in the condition
                // returns false. The && chain stops calling checks at the first one that returns
                // true, and control then moves to the else branch.
                AlertDialogUtils.showAlertRequiredFields(tradeLicenseActivity, tradeLicenseActivity.getString(R.string.fill_the_required_fields), tradeLicenseActivity.getString(R.string.form_contains_error));
                isValidated = false;
            } else {

                // Without a photo no further field is checked here. Focus moves to the capture
                // control and a toast asks for a photo, while isValidated keeps the gender result.
                if (!isImageCapture) {
                    binding.captureImage.captureImage.requestFocus();
                    PanchayatSevaUtilities.showToast(tradeLicenseActivity.getResources().getString(R.string.capture_photo_message));
                } else if (PanchayatSevaUtilities.validateTradeNameText(binding.tradetitleLabel, tradeLicenseActivity.getResources().getString(R.string.invalid_trade_name), tradeLicenseActivity.getResources().getString(R.string.validate_trade_name), true) &&
                        Validation.validateSpinnerValue(binding.tradetypeSpinner, tradeLicenseActivity.getResources().getString(R.string.invalid_trade_type)) &&
                        Validation.validateSpinnerValue(binding.streetNameSpinner, tradeLicenseActivity.getResources().getString(R.string.invalid_street_name)) &&
                        (!binding.streetNameSpinner.getText().toString().equalsIgnoreCase(tradeLicenseActivity.getResources().getString(R.string.others)) || PanchayatSevaUtilities.validateStreetNameText(binding.tradeAddressEdittxt, tradeLicenseActivity.getResources().getString(R.string.invalid_address), tradeLicenseActivity.getResources().getString(R.string.validate_address), true))) {
                    // Runs only after the trade name, type and street checks pass. When others is
                    // chosen, a typed address matching an existing street name is rejected with a
                    // toast. Otherwise the licence number, turnover, motor capacity and
                    // coordinates are checked in that order.
                    if (binding.streetNameSpinner.getText().toString().equalsIgnoreCase(tradeLicenseActivity.getResources().getString(R.string.others)) && UiActions.duplicateStreetName(streetNameList, tradeAddressEditText)) {
                        PanchayatSevaUtilities.showToast(tradeLicenseActivity.getResources().getString(R.string.duplicate_streetname));
                        isValidated = false;
                    } else if (PanchayatSevaUtilities.validateGpSanctionId(binding.licenseNoEdittxt, tradeLicenseActivity.getResources().getString(R.string.invalid_gpsanction_id), tradeLicenseActivity.getResources().getString(R.string.validate_gpsanction_id), true) &&
                            PanchayatSevaUtilities.validateNumberValues_3_16(binding.turnoverEditTxt, tradeLicenseActivity.getResources().getString(R.string.invalid_trade_turnover), tradeLicenseActivity.getResources().getString(R.string.validate_trade_turnover), true) &&
                            Validation.validateSpinnerValue(binding.motorCapacitySpinner, tradeLicenseActivity.getResources().getString(R.string.invalid_motor_capacity_type)) &&
                            (PanchayatSevaUtilities.validateLatitude(binding.tradeLatitudeEdittxt, tradeLicenseActivity.getResources().getString(R.string.capture_location), tradeLicenseActivity.getResources().getString(R.string.capture_location), true) ||
                                    PanchayatSevaUtilities.validateLongitude(binding.tradeLongitudeEdittxt, tradeLicenseActivity.getResources().getString(R.string.capture_location), tradeLicenseActivity.getResources().getString(R.string.capture_location), true)) &&
                            PanchayatSevaUtilities.validateLatitude(binding.tradeLatitudeEdittxt, tradeLicenseActivity.getResources().getString(R.string.capture_location), tradeLicenseActivity.getResources().getString(R.string.capture_location), true) &&
                            PanchayatSevaUtilities.validateLongitude(binding.tradeLongitudeEdittxt, tradeLicenseActivity.getResources().getString(R.string.capture_location), tradeLicenseActivity.getResources().getString(R.string.capture_location), true) &&
                            !"0.0".equals(Objects.requireNonNull(binding.tradeLongitudeEdittxt.getText()).toString()) && !"0.0".equals(Objects.requireNonNull(binding.tradeLatitudeEdittxt.getText()).toString())) {
                        // The location has passed, including the two literal comparisons that
                        // reject a longitude or latitude whose text is exactly "0.0". Now the
                        // fixed owner's Aadhaar is checked: blank input gets the required message,
                        // and any other rejected value gets the format message.
                        if (!Validation.validateAadharNumber(binding.staticOwnerForm.aAdharEdittxt.getText().toString())) {
                            if (tradeStaticOwnerAadhar.trim().isEmpty()) {
                                binding.staticOwnerForm.aAdharEdittxt.setError(tradeLicenseActivity.getResources().getString(R.string.invalid_aadhar));
                                PanchayatSevaUtilities.showToast(tradeLicenseActivity.getResources().getString(R.string.invalid_aadhar));
                            } else {
                                binding.staticOwnerForm.aAdharEdittxt.setError(tradeLicenseActivity.getResources().getString(R.string.validate_aadhar));
                                PanchayatSevaUtilities.showToast(tradeLicenseActivity.getResources().getString(R.string.validate_aadhar));
                            }
                            isValidated = false;
                        } else if (PanchayatSevaUtilities.validateCitizenText(binding.staticOwnerForm.nameEdittxt, tradeLicenseActivity.getResources().getString(R.string.invalid_name), tradeLicenseActivity.getResources().getString(R.string.validate_name), true) &&
                                PanchayatSevaUtilities.validateSurname(binding.staticOwnerForm.surnameEdittxt, tradeLicenseActivity.getResources().getString(R.string.invalid_surname), tradeLicenseActivity.getResources().getString(R.string.validate_surname), true) &&
                                PanchayatSevaUtilities.validateFatherOrSpouseText(binding.staticOwnerForm.fatherNameEdittxt, tradeLicenseActivity.getResources().getString(R.string.invalid_fsname), tradeLicenseActivity.getResources().getString(R.string.validate_fsname), true) &&
                                Validation.hasTextOrNot(binding.staticOwnerForm.dobEdittxt, tradeLicenseActivity.getResources().getString(R.string.invalid_dob), tradeLicenseActivity.getResources().getString(R.string.validate_dob))) {

                            // Uses the age computed from the date read at the start. The
                            // comparison is strict, so an age equal to Constants.OWNER_AGE passes.
                            // On failure the limit message is set on both the date layout and its
                            // edit text.
                            if (tradeStaticOwnerAge < Constants.OWNER_AGE) {
                                binding.staticOwnerForm.dobWidget.setError(tradeLicenseActivity.getResources().getString(R.string.owner_age_limit_message));
                                binding.staticOwnerForm.dobEdittxt.setError(tradeLicenseActivity.getResources().getString(R.string.owner_age_limit_message));
                                isValidated = false;
                            } else if (tradeStaticOwnerSelectedGenderRadioId == -1) {
                                // Uses the selection id handed in by the caller rather than
                                // reading the radio group. A value of -1 counts as no gender
                                // chosen and reveals the gender error text.
                                binding.staticOwnerForm.genderErrorMsg.setVisibility(View.VISIBLE);
                                isValidated = false;
                            } else if (PanchayatSevaUtilities.validatePhoneNumber(binding.staticOwnerForm.numberEdittxt, tradeLicenseActivity.getResources().getString(R.string.invalid_phone_number), tradeLicenseActivity.getResources().getString(R.string.validate_phone_number), true)) {
                                // A count of zero or less skips the owner rows entirely and
                                // returns the current result.
                                if (totalOwnerCount > 0) {
                                    // The list belongs to the caller and is rebuilt on each call,
                                    // seeded with the fixed owner's Aadhaar so each row's
                                    // duplicate check compares against it. For example, with two
                                    // added owners whose numbers both pass, the list ends with
                                    // three entries.
                                    aadharNumbersList.clear();
                                    aadharNumbersList.add(binding.staticOwnerForm.aAdharEdittxt.getText().toString());
                                    ViewGroup parentOwnerLayout = binding.parentOwnerLayout;
                                    // An owner without a date of birth keeps the age last computed
                                    int tradeDynamicOwnerAge = tradeStaticOwnerAge;
                                    // Child index 0 is not read; indices 1 to totalOwnerCount are
                                    // treated as the added owner rows. The count must not exceed
                                    // the layout's child count minus one, or getChildAt returns
                                    // null and the resulting exception ends in the catch block.
                                    for (int currentOwnerCount = 1; currentOwnerCount <= totalOwnerCount; currentOwnerCount++) {
                                        View ownersListItmes = parentOwnerLayout.getChildAt(currentOwnerCount);
                                        // Each row's fields are found by the same ids as the fixed
                                        // owner form, plus a separate gender error text and
                                        // Aadhaar layout. A missing view comes back null and
                                        // throws when used.
                                        TextInputEditText aadharEditTxt = ownersListItmes.findViewById(R.id.aAdharEdittxt);
                                        TextInputEditText nameEditTxt = ownersListItmes.findViewById(R.id.nameEdittxt);
                                        TextInputEditText surnameEditTxt = ownersListItmes.findViewById(R.id.surnameEdittxt);
                                        TextInputEditText fsNameEditTxt = ownersListItmes.findViewById(R.id.fatherNameEdittxt);
                                        TextInputEditText phoneNoEditTxt = ownersListItmes.findViewById(R.id.numberEdittxt);
                                        TextInputEditText dobEditTxt = ownersListItmes.findViewById(R.id.dobEdittxt);
                                        RadioGroup genderRadioBtnId = ownersListItmes.findViewById(R.id.radioGender);
                                        TextInputLayout dynamicDobWidget = ownersListItmes.findViewById(R.id.dob_widget);
                                        TextView genderRadioGroupErrorMsgDynamic = ownersListItmes.findViewById(R.id.genderErrorDynamicMsg);
                                        TextInputLayout dynamicAadharWidget = ownersListItmes.findViewById(R.id.aadhar_widget);

                                        // getCheckedRadioButtonId returns -1 when no button in
                                        // this row's group is checked. The value is tested after
                                        // the field chain, independently of it.
                                        int dynamicOwnerRadioGroupSelectedRadioId = genderRadioBtnId.getCheckedRadioButtonId();

                                        String tradeDynamicOwnerDob = dobEditTxt.getText().toString();
                                        if (tradeDynamicOwnerDob != null && !tradeDynamicOwnerDob.isEmpty()) {
                                            tradeDynamicOwnerAge = DatePickerUtil.getAge(tradeDynamicOwnerDob);
                                        }

                                        // The fields are checked in the same order as for the
                                        // fixed owner. Unlike that section, the gender and
                                        // duplicate Aadhaar checks further down run whatever this
                                        // chain decides, so one row can show several errors at
                                        // once.
                                        if (!Validation.validateAadharNumber(Objects.requireNonNull(aadharEditTxt.getText()).toString())) {
                                            if (aadharEditTxt.getText().toString().trim().isEmpty()) {
                                                aadharEditTxt.setError(tradeLicenseActivity.getResources().getString(R.string.invalid_aadhar));
                                                PanchayatSevaUtilities.showToast(tradeLicenseActivity.getResources().getString(R.string.invalid_aadhar));
                                            } else {
                                                aadharEditTxt.setError(tradeLicenseActivity.getResources().getString(R.string.validate_aadhar));
                                                PanchayatSevaUtilities.showToast(tradeLicenseActivity.getResources().getString(R.string.validate_aadhar));
                                            }
                                            isValidated = false;
                                        } else if (PanchayatSevaUtilities.validateCitizenText(nameEditTxt, tradeLicenseActivity.getResources().getString(R.string.invalid_name), tradeLicenseActivity.getResources().getString(R.string.validate_name), true)) {

                                            // Once the name passes, the remaining fields stop at
                                            // the first failure, in the order surname, father or
                                            // spouse name, date present, age and phone.
                                            if (!PanchayatSevaUtilities.validateSurname(surnameEditTxt, tradeLicenseActivity.getResources().getString(R.string.invalid_surname), tradeLicenseActivity.getResources().getString(R.string.validate_surname), true)) {
                                                isValidated = false;
                                            } else if (!PanchayatSevaUtilities.validateFatherOrSpouseText(fsNameEditTxt, tradeLicenseActivity.getResources().getString(R.string.invalid_fsname), tradeLicenseActivity.getResources().getString(R.string.validate_fsname), true)) {
                                                isValidated = false;
                                            } else if (!Validation.hasTextOrNot(dobEditTxt, tradeLicenseActivity.getResources().getString(R.string.invalid_dob), tradeLicenseActivity.getResources().getString(R.string.validate_dob))) {
                                                isValidated = false;
                                            } else if (tradeDynamicOwnerAge < Constants.OWNER_AGE) {
                                                dynamicDobWidget.setError(tradeLicenseActivity.getResources().getString(R.string.owner_age_limit_message));
                                                dobEditTxt.setError(tradeLicenseActivity.getResources().getString(R.string.owner_age_limit_message));
                                                isValidated = false;
                                            } else if (!PanchayatSevaUtilities.validatePhoneNumber(phoneNoEditTxt, tradeLicenseActivity.getResources().getString(R.string.invalid_phone_number), tradeLicenseActivity.getResources().getString(R.string.validate_phone_number), true)) {
                                                isValidated = false;
                                            }
                                        } else {
                                            isValidated = false;
                                        }

                                        // Runs for every row, so a missing gender is flagged even
                                        // when a field above already failed.
                                        if (dynamicOwnerRadioGroupSelectedRadioId == -1) {
                                            genderRadioGroupErrorMsgDynamic.setVisibility(View.VISIBLE);
                                            isValidated = false;
                                        }

                                        // The row's Aadhaar is compared with the numbers gathered
                                        // so far, even if it failed the format check above. It is
                                        // added only when this check passes, so a rejected number
                                        // is never compared against later rows.
                                        if (!OwnerDetailsDataPreparation.validateOwnerAadhaarNumbers(aadharNumbersList, aadharEditTxt, dynamicAadharWidget, tradeLicenseActivity)) {
                                            isValidated = false;
                                        } else {
                                            aadharNumbersList.add(aadharEditTxt.getText().toString());
                                        }
                                    }
                                } else {
                                    // With no added owners the current result is returned. On this
                                    // path it is still the fixed owner's gender check, because no
                                    // earlier step here set it to false.
                                    return isValidated;
                                }
                            } else {
                                // Phone number of the fixed owner was rejected.
                                isValidated = false;
                            }
                        } else {
                            // Name, surname, father or spouse name, or date presence of the fixed
                            // owner failed; only the first failing check in the condition was
                            // evaluated.
                            isValidated = false;
                        }
                    } else {
                        // Licence number, turnover, motor capacity or location failed, or a
                        // coordinate text was exactly "0.0".
                        isValidated = false;
                    }
                } else {
                    // Trade name, type, street or typed address failed; the && chain stops at the
                    // first failing check.
                    isValidated = false;
                }
            }
        } catch (Exception exception) {
            // Any exception during the checks, such as a null caught by requireNonNull or a
            // missing owner row, is shown in a dialog, and the form is treated as invalid.
            AlertDialogUtils.exceptionCustomDialog(tradeLicenseActivity, exception);
            return false;
        }
        // Reached after the owner loop or after any branch that only set the flag. It is false if
        // any row failed at least one check.
        return isValidated;
    }
}
