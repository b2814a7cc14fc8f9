/*
 * Checks the advertisement survey form in an ActivityAdvertisementBinding and returns true only
 * when every check passes. It first requires that a photo has been taken. It then runs an
 * if/else-if chain that stops at the first failing check, covering the board fields, the location
 * and the fixed owner section. Last, it checks each added owner row in the owner parent layout.
 * The caller passes in the owner count, the chosen gender id and the photo flag, plus a list that
 * the method clears and refills with Aadhaar numbers, so that each added owner's number is checked
 * against the ones collected before it. Any exception is shown in a dialog and gives false.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.advertisement;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityAdvertisementBinding;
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
 * Holds no fields; its one method is static and keeps no state between calls.
 */
public class AdvertisementFormValidation {

    /**
     * Returns true only through the owner branch at the end of the chain. Every other path gives
     * false: the no-photo branch, each else-if branch that ends without returning, and a caught
     * exception. The chain follows screen order, so one call reports only the first failing field
     * of the board and fixed owner sections. Rows are read by index 1 to ownersCount. A count
     * larger than the rows present makes getChildAt return null, and the exception that follows
     * ends in the catch with false. ownerAdharList belongs to the caller and is overwritten here.
     */
    public static boolean checkValidation(Activity activity, ActivityAdvertisementBinding activityAdvertisementBinding, AdvertisementSharedPreference advertisementSharedPreference, List<String> ownerAdharList, int ownersCount, int selectedRadioGenderId, boolean takenPhoto, int selectedGenderDynamic) throws ActivityException {
        // This start value is replaced at once by the static gender check below.
        boolean valid = true;
        try {
            // This gender result is what the method returns when all static checks pass and there
            // are no added owners.
            valid = ActivityHelper.hasGenderSelected(activityAdvertisementBinding.staticOwnerForm.radioGender,
                    activity.getResources().getString(R.string.invalid_gender), activityAdvertisementBinding.staticOwnerForm.genderErrorMsg);

            final String dobDynamicValue = activityAdvertisementBinding.staticOwnerForm.dobEdittxt.getText().toString();
            // An empty date gives age 0 without calling getAge. The chain checks the same field
            // with hasTextOrNot before it compares the age with Constants.OWNER_AGE.
            int age = dobDynamicValue != null && !dobDynamicValue.isEmpty() ? DatePickerUtil.getAge(dobDynamicValue) : 0;

            // requireNonNull turns a null Editable into a NullPointerException, which the catch
            // turns into an error dialog and a false result.
            String boardLocation = Objects.requireNonNull(activityAdvertisementBinding.boardlocationEdittxt.getText()).toString();
            // Known street names, used only when the street spinner shows the others option, to
            // reject a typed location that already exists.
            ArrayList<String> streetNameList = UiActions.getStreetNameList();
            // Without a photo the method always returns false, and the fields are never checked
            // one by one.
            if (!takenPhoto) {
                // The conditions are joined with &&, so evaluation stops at the first field that
                // has a value. The required-fields alert appears only when every listed check
                // reports a missing value. For example, if only the advertisement name is filled,
                // hasText returns true, the whole condition is false, and the photo prompt below
                // is shown instead.
                if (!Validation.hasText(activityAdvertisementBinding.advertismentnameEdittxt, activity.getResources().getString(R.string.invalid_advertisement_name))
                        && !Validation.hasSpinnerValueChoose(activityAdvertisementBinding.streetNameSpinner, activity.getResources().getString(R.string.invalid_street))
                        && !Validation.hasText(activityAdvertisementBinding.boardsizeEdittxt, activity.getResources().getString(R.string.invalid_board_size))
                        && !Validation.hasText(activityAdvertisementBinding.gpsanctionEdittxt, activity.getResources().getString(R.string.invalid_gpsanction_id))
                        && !Validation.hasText(activityAdvertisementBinding.insuredAmountEditTxt, activity.getResources().getString(R.string.please_enter_insured_amount))
                        && !Validation.hasSpinnerValueChoose(activityAdvertisementBinding.categorySpinner, activity.getResources().getString(R.string.invalid_adv_category))
                        && !PanchayatSevaUtilities.longitudeHasValue(activityAdvertisementBinding.longitudeEdittxt, activity.getResources().getString(R.string.capture_location), true)
                        && !PanchayatSevaUtilities.latitudeHasValue(activityAdvertisementBinding.latitudeEdittxt, activity.getResources().getString(R.string.capture_location), true) &&
                        !Validation.hasText(activityAdvertisementBinding.staticOwnerForm.aAdharEdittxt, activity.getResources().getString(R.string.invalid_aadhar)) && !Validation.hasText(activityAdvertisementBinding.staticOwnerForm.nameEdittxt, activity.getResources().getString(R.string.invalid_name))
                        && !Validation.hasText(activityAdvertisementBinding.staticOwnerForm.surnameEdittxt, activity.getResources().getString(R.string.invalid_surname))
                        && !Validation.hasText(activityAdvertisementBinding.staticOwnerForm.fatherNameEdittxt, activity.getResources().getString(R.string.invalid_fsname))
                        && !Validation.hasText(activityAdvertisementBinding.staticOwnerForm.dobEdittxt, activity.getResources().getString(R.string.invalid_dob))
                        && !ActivityHelper.hasGenderSelected(activityAdvertisementBinding.staticOwnerForm.radioGender,
                        activity.getResources().getString(R.string.invalid_gender), activityAdvertisementBinding.staticOwnerForm.genderErrorMsg)
                        && !Validation.hasText(activityAdvertisementBinding.staticOwnerForm.numberEdittxt, activity.getResources().getString(R.string.invalid_mobile))
                ) {

                    // Covers a form left wholly empty; both branches of this if return false.
                    AlertDialogUtils.showAlertRequiredFields(activity, activity.getResources().getString(R.string.fill_the_required_fields), activity.getResources().getString(R.string.form_contains_error));
                    return false;
                } else {
                    // Otherwise focus moves to the capture button and false is returned, so the
                    // user is sent to take the photo.
                    activityAdvertisementBinding.captureAdvImageLayout.captureImage.requestFocus();
                    // The fields are checked in detail only on a later call where takenPhoto is
                    // true.
                    PanchayatSevaUtilities.showToast(activity.getResources().getString(R.string.capture_photo_message));
                    return false;
                }
            } else if (!PanchayatSevaUtilities.validatePropertyNameText(activityAdvertisementBinding.advertismentnameEdittxt, activity.getResources().getString(R.string.invalid_advertisement_name),
                    activity.getResources().getString(R.string.validate_advertisement_name), true)) {

            } else if (!Validation.validateSpinnerValue(activityAdvertisementBinding.streetNameSpinner, activity.getResources().getString(R.string.invalid_street_name))) {

            } else if (activityAdvertisementBinding.streetNameSpinner.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.others))
                    && !PanchayatSevaUtilities.validateStreetNameText(activityAdvertisementBinding.boardlocationEdittxt, activity.getResources().getString(R.string.invalid_address),
                    activity.getResources().getString(R.string.validate_address), true)) {
            } else if (activityAdvertisementBinding.streetNameSpinner.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.others)) && UiActions.duplicateStreetName(streetNameList, boardLocation)) {
                // Reached when the others option is chosen and the typed location passes the
                // address check but matches a known street name; the chain then ends and the
                // method returns false.
                PanchayatSevaUtilities.showToast(activity.getResources().getString(R.string.duplicate_streetname));
            } else if (!PanchayatSevaUtilities.validateNumberValues_1_16(activityAdvertisementBinding.boardsizeEdittxt, activity.getResources().getString(R.string.invalid_board_size),
                    activity.getResources().getString(R.string.validate_board_size), true)) {

            } else if (!PanchayatSevaUtilities.validateGpSanctionId(activityAdvertisementBinding.gpsanctionEdittxt, activity.getResources().getString(R.string.invalid_gpsanction_id),
                    activity.getResources().getString(R.string.validate_gpsanction_id), true)) {

            } else if (!(Validation.validateSpinnerValue(activityAdvertisementBinding.categorySpinner, activity.getResources().getString(R.string.invalid_adv_category)))) {

            } else if (!(PanchayatSevaUtilities.validateNumberValues_3_16(activityAdvertisementBinding.insuredAmountEditTxt, activity.getResources().getString(R.string.please_enter_insured_amount),
                    activity.getResources().getString(R.string.please_enter_insured_amount), true))) {

            } else if (!(PanchayatSevaUtilities.validateLatitude(activityAdvertisementBinding.latitudeEdittxt, activity.getResources().getString(R.string.capture_location),
                    activity.getResources().getString(R.string.capture_location), true)) && !(PanchayatSevaUtilities.validateLongitude(activityAdvertisementBinding.longitudeEdittxt, activity.getResources().getString(R.string.capture_location),
                    activity.getResources().getString(R.string.capture_location), true))) {

            } else if (PanchayatSevaUtilities.validateLatitude(activityAdvertisementBinding.latitudeEdittxt, activity.getResources().getString(R.string.capture_location),
                    activity.getResources().getString(R.string.capture_location), true) &&
                    PanchayatSevaUtilities.validateLongitude(activityAdvertisementBinding.longitudeEdittxt, activity.getResources().getString(R.string.capture_location),
                            activity.getResources().getString(R.string.capture_location), true)) {

                // The message depends on the text in the field. Blank text gives invalid_aadhar,
                // anything else gives validate_aadhar.
                if (!Validation.validateAadharNumber(activityAdvertisementBinding.staticOwnerForm.aAdharEdittxt.getText().toString())) {
                    // The Aadhaar checks run only once latitude and longitude have both validated.
                    if (activityAdvertisementBinding.staticOwnerForm.aAdharEdittxt.getText().toString().trim().isEmpty()) {
                        activityAdvertisementBinding.staticOwnerForm.aAdharEdittxt.setError(activity.getResources().getString(R.string.invalid_aadhar));
                        PanchayatSevaUtilities.showToast(activity.getResources().getString(R.string.invalid_aadhar));
                    } else {
                        activityAdvertisementBinding.staticOwnerForm.aAdharEdittxt.setError(activity.getResources().getString(R.string.validate_aadhar));
                        PanchayatSevaUtilities.showToast(activity.getResources().getString(R.string.validate_aadhar));
                    }
                } else if (!(PanchayatSevaUtilities.validateCitizenText(activityAdvertisementBinding.staticOwnerForm.nameEdittxt, activity.getResources().getString(R.string.invalid_name),
                        activity.getResources().getString(R.string.validate_name), true))) {

                } else if (!(PanchayatSevaUtilities.validateSurname(activityAdvertisementBinding.staticOwnerForm.surnameEdittxt, activity.getResources().getString(R.string.invalid_surname),
                        activity.getResources().getString(R.string.validate_surname), true))) {

                } else if (!PanchayatSevaUtilities.validateFatherOrSpouseText(activityAdvertisementBinding.staticOwnerForm.fatherNameEdittxt, activity.getResources().getString(R.string.invalid_fsname),
                        activity.getResources().getString(R.string.validate_fsname), true)) {

                } else if (!Validation.hasTextOrNot(activityAdvertisementBinding.staticOwnerForm.dobEdittxt, activity.getResources().getString(R.string.invalid_dob),
                        activity.getResources().getString(R.string.validate_dob))) {

                } else if (age < Constants.OWNER_AGE) {
                    // The age limit message goes on both the layout and the edit text of the fixed
                    // owner's date of birth.
                    activityAdvertisementBinding.staticOwnerForm.dobWidget.setError(activity.getResources().getString(R.string.owner_age_limit_message));
                    activityAdvertisementBinding.staticOwnerForm.dobEdittxt.setError(activity.getResources().getString(R.string.owner_age_limit_message));
                } else if (!PanchayatSevaUtilities.validatePhoneNumber(activityAdvertisementBinding.staticOwnerForm.numberEdittxt, activity.getResources().getString(R.string.invalid_phone_number),
                        activity.getResources().getString(R.string.validate_phone_number), true)) {

                } else if ("0.0".equals(activityAdvertisementBinding.longitudeEdittxt.getText().toString()) == true || "0.0".equals(activityAdvertisementBinding.latitudeEdittxt.getText().toString())) {

                } else if (selectedRadioGenderId == -1) {
                    // Gender is judged by the id the caller passes in, with -1 meaning no button
                    // chosen, not by reading the radio group again. This branch sets valid, but
                    // the chain still ends in the false return below.
                    activityAdvertisementBinding.staticOwnerForm.genderErrorMsg.setVisibility(View.VISIBLE);
                    valid = false;
                } else {
                    // With no added owners, the result is just the static gender check made at the
                    // start.
                    if (ownersCount > 0) {
                        // The list is rebuilt on each call and starts with the fixed owner's
                        // Aadhaar, so every added owner is compared against it and against earlier
                        // accepted rows.
                        ownerAdharList.clear();
                        ownerAdharList.add(activityAdvertisementBinding.staticOwnerForm.aAdharEdittxt.getText().toString());
                        ViewGroup parentLayout = activityAdvertisementBinding.ownerParentLayout;
                        // Child 0 of the parent layout is skipped. Every row is checked even after
                        // an earlier one fails, so errors can appear on all rows in one pass.
                        for (int i = 1; i <= ownersCount; i++) {
                            View childView = parentLayout.getChildAt(i);
                            // The ids match those of the fixed owner form but are looked up inside
                            // this row's view, so they reach this row's own fields.
                            TextInputEditText dynamicAadharText = childView.findViewById(R.id.aAdharEdittxt);
                            TextInputEditText dynamicNameText = childView.findViewById(R.id.nameEdittxt);
                            TextInputEditText dynamicSurName = childView.findViewById(R.id.surnameEdittxt);
                            TextInputEditText dynamicFatherNameText = childView.findViewById(R.id.fatherNameEdittxt);
                            TextInputEditText dynamicMobileNumberText = childView.findViewById(R.id.numberEdittxt);
                            TextInputEditText dynamicDobText = childView.findViewById(R.id.dobEdittxt);


                            RadioGroup dynamicRadioGroup = childView.findViewById(R.id.radioGender);
                            // Each row has its own gender error view, separate from the fixed
                            // form's genderErrorMsg.
                            TextView dynamicGenderErrorTextView = childView.findViewById(R.id.genderErrorDynamicMsg);

                            // The Aadhaar layout goes to the cross-owner Aadhaar check below; the
                            // date layout carries the age message.
                            TextInputLayout dynamicAadharWidget = childView.findViewById(R.id.aadhar_widget);
                            TextInputLayout dynamicDobWidget = childView.findViewById(R.id.dob_widget);

                            String dynamicAadhaarText = dynamicAadharText.getText().toString();
                            final String dobDynamicTextValue = dynamicDobText.getText().toString();
                            // An empty date of birth keeps the previously computed age
                            if (dobDynamicTextValue != null && !dobDynamicTextValue.isEmpty()) {
                                age = DatePickerUtil.getAge(dobDynamicTextValue);
                            }

                            // Only a valid Aadhaar leads on to the rest of this row's checks,
                            // which stop at this row's first failure.
                            if (Validation.validateAadharNumber(dynamicAadharText.getText().toString())) {
                                if (!(PanchayatSevaUtilities.validateCitizenText(dynamicNameText, activity.getResources().getString(R.string.invalid_name),
                                        activity.getResources().getString(R.string.validate_name), true))) {
                                    valid = false;

                                } else if (!(PanchayatSevaUtilities.validateSurname(dynamicSurName, activity.getResources().getString(R.string.invalid_surname),
                                        activity.getResources().getString(R.string.validate_surname), true))) {
                                    valid = false;

                                } else if (!PanchayatSevaUtilities.validateFatherOrSpouseText(dynamicFatherNameText, activity.getResources().getString(R.string.invalid_fsname),
                                        activity.getResources().getString(R.string.validate_fsname), true)) {
                                    valid = false;

                                } else if (!Validation.hasTextOrNot(dynamicDobText, activity.getResources().getString(R.string.invalid_dob),
                                        activity.getResources().getString(R.string.validate_dob))) {
                                    valid = false;

                                } else if (age < Constants.OWNER_AGE) {
                                    dynamicDobWidget.setError(activity.getResources().getString(R.string.owner_age_limit_message));
                                    dynamicDobWidget.setError(activity.getResources().getString(R.string.owner_age_limit_message));
                                    valid = false;

                                } else if (!ActivityHelper.hasGenderSelected(dynamicRadioGroup,
                                        activity.getResources().getString(R.string.invalid_gender), dynamicGenderErrorTextView)) {
                                    // Unlike the fixed owner, an added owner's gender is read from
                                    // its own radio group.
                                    valid = false;

                                } else if (!PanchayatSevaUtilities.validatePhoneNumber(dynamicMobileNumberText, activity.getResources().getString(R.string.invalid_phone_number),
                                        activity.getResources().getString(R.string.validate_phone_number), true)) {
                                    valid = false;
                                }

                            } else {
                                // Chooses the message the same way as for the fixed owner, by
                                // whether the text is blank.
                                if (dynamicAadhaarText.trim().isEmpty()) {
                                    dynamicAadharText.setError(activity.getResources().getString(R.string.invalid_aadhar));
                                    PanchayatSevaUtilities.showToast(activity.getResources().getString(R.string.invalid_aadhar));
                                } else {
                                    dynamicAadharText.setError(activity.getResources().getString(R.string.validate_aadhar));
                                    PanchayatSevaUtilities.showToast(activity.getResources().getString(R.string.validate_aadhar));
                                }
                                valid = false;
                            }

                            // Runs for every row whatever the results above. It checks this row's
                            // number against the numbers gathered so far, passing the widget to
                            // show any error. A pass appends the number, so a later row is
                            // compared against it too, even if this row failed another field.
                            boolean dynamicOwnerData = OwnerDetailsDataPreparation.validateOwnerAadhaarNumbers(ownerAdharList, dynamicAadharText, dynamicAadharWidget, activity);

                            if (!dynamicOwnerData) {
                                valid = false;
                            } else ownerAdharList.add(dynamicAadharText.getText().toString());
                        }
                    }

                    // True only if the opening gender check passed and no row set false. For
                    // example, with two rows where the second has an invalid name, the result is
                    // false, yet the first row's number is already in ownerAdharList.
                    return valid;
                }
            }
            // Reached by every else-if branch that does not return: each empty failure branch, the
            // duplicate street, the case where only one of latitude and longitude validates, the
            // fixed owner's failed checks, a 0.0 coordinate, and the unset gender id.
            return false;
        } catch (Exception e) {
            // The method then returns false.
            AlertDialogUtils.exceptionCustomDialog(activity, e);
            valid = false;
        }
        // Reached only from the catch, since every path through the try returns.
        return valid;

    }
}
