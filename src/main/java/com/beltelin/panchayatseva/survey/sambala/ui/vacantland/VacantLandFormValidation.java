/*
 * Checks the vacant-land survey form on an Android activity before it is saved, reading values
 * from the view binding and the category stored in VacantLandSharedPreference, and reporting
 * problems through field errors, toasts and alert dialogs. checkValidation first checks the
 * property fields in a fixed order and returns false at the first failure. Only the private and
 * concession categories go on to the owner checks. The static owner's checks return early, while
 * each dynamically added owner row is checked in a loop that records failure in isValid and moves
 * on to the next row. The caller's aadhaarNumberList is cleared and refilled as a side effect, and
 * any exception thrown during the checks becomes an error dialog and a false result.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.vacantland;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityVacantLandFormBinding;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.LandMeasurementType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLandCategory;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.OwnerDetailsDataPreparation;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.UiActions;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds only static methods and no fields, so all form state arrives through parameters and the
 * binding.
 */
public class VacantLandFormValidation {

    /**
     * Returns true when the form may be saved. It reads isImageCaptured, landMeasurementValue (as
     * a fallback), selectedRadioGenderId and selectedRadioIsAadhaarAvailableId for the static
     * owner, deadOwnerIsAadhaarAvailable, count (the number of extra owner rows) and
     * aadhaarNumberList, which it overwrites.
     */
    public static boolean checkValidation(Activity context, ActivityVacantLandFormBinding activityVacantLandBinding,
                                          VacantLandSharedPreference vacantLandSharedPreference,
                                          List<String> aadhaarNumberList, int count,
                                          int selectedRadioGenderId, boolean isImageCaptured, int staticOwnerSelectedRadioGenderId,
                                          Double siteArea, Double landMeasurementValue, RadioButton isAliveType,
                                          int selectedRadioIsAliveId, RadioButton selectedAliveRadioId,
                                          RadioButton selectedRadioIsAadhaarAvailableBtn, boolean deadOwnerIsAadhaarAvailable,
                                          int selectedRadioIsAadhaarAvailableId) throws ActivityException {

        // Read before any checks run; it is used later only to choose between the empty and the
        // malformed Aadhaar message for the static owner.
        String aid = activityVacantLandBinding.staticOwnerForm.aAdharEdittxt.getText().toString();
        // Owner checks mark the form invalid but keep going so that every owner shows its errors
        boolean isValid = true;

        // Every check sits inside this try, so a parse error or a failed enum lookup ends in the
        // error dialog at the bottom rather than a crash.
        try {

            vacantLandSharedPreference.getString(VacantLandSharedPreference.Key.AADHAR_NUMBER_KEY);
            // The category comes from the stored preference, not from the spinner. A null value
            // matches none of the enum-name comparisons, so the sub-category check is skipped and
            // the method returns true before it reaches the owner checks.
            String vacantLandCategory = vacantLandSharedPreference.getString(VacantLandSharedPreference.Key.VACANT_LAND_CATEGORY);
            String address = Objects.requireNonNull(activityVacantLandBinding.vacantLandAddress.getText()).toString();
            // Existing street names, used only when "others" is chosen, to reject a typed address
            // that repeats one of them.
            ArrayList<String> streetNameList = UiActions.getStreetNameList();

            // Holds an enum constant name that is later passed to LandMeasurementType.valueOf. If
            // that lookup fails, it throws, and the catch reports the failure.
            String landMeasurementType = LandMeasurementType.getEnumByString(activityVacantLandBinding.landMeasurementTypeSpinner.getText().toString());
            // A lone "." is cleared so the later empty-text check treats it as missing. Any other
            // text is parsed only so that non-numeric input throws NumberFormatException; the
            // parsed value is not kept.
            if (!Objects.requireNonNull(activityVacantLandBinding.siteareaEdittxt.getText()).toString().isEmpty()) {
                if (activityVacantLandBinding.siteareaEdittxt.getText().toString().equals(".")) {
                    activityVacantLandBinding.siteareaEdittxt.setText("");
                } else {
                    Double.parseDouble(activityVacantLandBinding.siteareaEdittxt.getText().toString());
                }
            }

            // Trimmed text overwrites the caller's landMeasurementValue only when it parses, for
            // example "12.5" gives 12.5. Empty text, "." or bad input leave the passed-in value,
            // which may be null.
            String landMeasurementValueString = Objects.requireNonNull(activityVacantLandBinding.landMeasurementValueEdittxt.getText()).toString().trim();

            if (!landMeasurementValueString.isEmpty() && !landMeasurementValueString.equals(".")) {
                try {
                    landMeasurementValue = Double.parseDouble(landMeasurementValueString);
                } catch (NumberFormatException e) {
                    // The toast does not stop validation; the method goes on with whatever value
                    // was passed in.
                    Toast.makeText(context, context.getResources().getString(R.string.invalid_site_area), Toast.LENGTH_SHORT).show();
                }
            }

            // Because && short-circuits, the summary alert appears only when the photo is missing
            // and every helper in the chain returns false. The first helper that returns true
            // stops the chain, and the photo branch below handles the case instead.
            if (!isImageCaptured
                    && !Validation.hasSpinnerValueChoose(activityVacantLandBinding.vacantLandCategoryTypeSpinner,
                    context.getResources().getString(R.string.invalid_land_category))
                    && !Validation.hasSpinnerValueChoose(activityVacantLandBinding.streetNameSpinner,
                    context.getResources().getString(R.string.invalid_street))
                    && !Validation.hasSpinnerValueChoose(activityVacantLandBinding.wardNumberSpinner,
                    context.getResources().getString(R.string.invalid_ward_number))
                    && !Validation.hasSpinnerValueChoose(activityVacantLandBinding.landMeasurementTypeSpinner,
                    context.getResources().getString(R.string.empty_vacant_land_measurment_type1))
                    && !Validation.hasText(activityVacantLandBinding.siteareaLengthEdittxt,
                    context.getResources().getString(R.string.empty_vacant_land_length))
                    && !Validation.hasText(activityVacantLandBinding.siteareaBreadthEdittxt,
                    context.getResources().getString(R.string.empty_vacant_land_breadth))
                    && !Validation.hasText(activityVacantLandBinding.siteareaEdittxt,
                    context.getResources().getString(R.string.empty_vacant_land_area))
                    && !PanchayatSevaUtilities.longitudeHasValue(activityVacantLandBinding.vacantLandLongitude,
                    context.getResources().getString(R.string.capture_location), true)
                    && !PanchayatSevaUtilities.latitudeHasValue(activityVacantLandBinding.vacantLandLatitude,
                    context.getResources().getString(R.string.capture_location), true)
            ) {

                AlertDialogUtils.showAlertRequiredFields(context,
                        context.getString(R.string.fill_the_required_fields),
                        context.getString(R.string.form_contains_error));
                return false;

            } else if (!isImageCaptured) {
                // The photo is required before any field-level check; focus moves to the capture
                // control so the user sees where to act.
                activityVacantLandBinding.captureImage.captureImage.requestFocus();
                PanchayatSevaUtilities.showToast(context.getResources().getString(R.string.capture_photo_message));
                return false;

            } else if (!Validation.validateSpinnerValue(activityVacantLandBinding.vacantLandCategoryTypeSpinner,
                    context.getResources().getString(R.string.invalid_land_category))) {

                return false;
            } else if (VacantLandCategory.CONCESSION.name().equals(vacantLandCategory)
                    || VacantLandCategory.EXEMPTION.name().equals(vacantLandCategory)) {

                if (!Validation.validateSpinnerValue(activityVacantLandBinding.vacantLandSubCategorySpinner,
                        context.getResources().getString(R.string.invalid_vacant_land_sub_category_type))) {
                    return false;
                }
            }

            if (!Validation.validateSpinnerValue(activityVacantLandBinding.streetNameSpinner,
                    context.getResources().getString(R.string.invalid_street_name))) {
                return false;
            } else if (activityVacantLandBinding.streetNameSpinner.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.others))) {

                if (!PanchayatSevaUtilities.validateStreetNameText(activityVacantLandBinding.vacantLandAddress,
                        context.getResources().getString(R.string.invalid_address),
                        context.getResources().getString(R.string.validate_address), true)) {
                    return false;
                }
            }

            // A typed street name that duplicates an existing one is rejected. The address text
            // was read before any of these checks ran.
            if (activityVacantLandBinding.streetNameSpinner.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.others))) {
                if (UiActions.duplicateStreetName(streetNameList, address)) {
                    PanchayatSevaUtilities.showToast(context.getResources().getString(R.string.duplicate_streetname));
                    return false;

                }
            }


            // Ward, measurement type, measurement value and location are checked in this order;
            // each stops at the first failure and relies on the helper to show its own message.
            if (!Validation.validateSpinnerValue(activityVacantLandBinding.wardNumberSpinner,
                    context.getResources().getString(R.string.invalid_ward_number))) {
                return false;
            } else if (!Validation.validateSpinnerValue(activityVacantLandBinding.landMeasurementTypeSpinner,
                    context.getResources().getString(R.string.invalid_land_measurment))) {
                return false;
            } else if (!validateLandMeasurementType(LandMeasurementType.valueOf(landMeasurementType), landMeasurementValue, activityVacantLandBinding, context)) {
                return false;
            } else if (!PanchayatSevaUtilities.validateLatitude(activityVacantLandBinding.vacantLandLatitude,
                    context.getResources().getString(R.string.capture_location),
                    context.getResources().getString(R.string.capture_location), true)
                    || !PanchayatSevaUtilities.validateLongitude(activityVacantLandBinding.vacantLandLongitude,
                        context.getResources().getString(R.string.capture_location),
                        context.getResources().getString(R.string.capture_location), true)) {
                return false;
            }

            // Rejects only the exact text "0.0" for either coordinate, with no message of its own.
            // For example "0.00" or "0" does not match here.
            if ("0.0".equals(activityVacantLandBinding.vacantLandLongitude.getText().toString())
                    || "0.0".equals(activityVacantLandBinding.vacantLandLatitude.getText().toString())) {
                return false;
            } else if (VacantLandCategory.PRIVATE.name().equals(vacantLandCategory) || VacantLandCategory.CONCESSION.name().equals(vacantLandCategory)) {
                // Owner details are validated only for private and concession lands
            } else return true;

            String noText = Constants.NO;
            CharSequence getSelectedAliveRadioText = ((RadioButton) context.findViewById(activityVacantLandBinding.staticOwnerForm.radioIsAlive.getCheckedRadioButtonId())).getText();

            // For an owner marked as not alive, an Aadhaar-available choice is required. A missing
            // choice clears isValid but does not return, so the remaining owner errors still
            // appear.
            if (getSelectedAliveRadioText.equals(noText)) {
                if (!hasIsAadhaarAvailableSelected(selectedRadioIsAadhaarAvailableId, activityVacantLandBinding.staticOwnerForm.aadhaarHavingErrorMsg))
                    isValid = false;
            }

            // These buttons are found through the whole activity by resource id, using the checked
            // id of the group found under that id.
            RadioButton getSelectedIsAliveId = context.findViewById(((RadioGroup) context.findViewById(R.id.radioIsAlive)).getCheckedRadioButtonId());
            RadioButton getSelectedDynamicIsAadhaarId = context.findViewById(((RadioGroup) context.findViewById(R.id.radioIsAadhaarAvailable)).getCheckedRadioButtonId());


            // Decides which Aadhaar rule applies. Alive "Yes" gives true; alive "No" with
            // Aadhaar-available "Yes" gives true; "No" and "No" gives false. With no
            // Aadhaar-available button checked, the caller's deadOwnerIsAadhaarAvailable is used.
            boolean haveValueCheck = false;
            if (getSelectedDynamicIsAadhaarId != null) {
                if (getSelectedIsAliveId.getText().equals(Constants.YES)) {
                    haveValueCheck = true;
                } else {
                    haveValueCheck = getSelectedDynamicIsAadhaarId.getText().equals(Constants.YES);
                }

            } else {
                haveValueCheck = deadOwnerIsAadhaarAvailable;
            }


            // The Aadhaar number is checked here only when an Aadhaar-available button is checked
            // and its text is not "No". haveValueCheck picks the full rule or the dead-owner rule
            // inside validateAadhaar.
            if (getSelectedDynamicIsAadhaarId == null || getSelectedDynamicIsAadhaarId.getText().equals(noText)) {
            } else {
                if (!validateAadhaar(activityVacantLandBinding.staticOwnerForm.aAdharEdittxt, haveValueCheck, context))
                    return false;
            }

            // An owner not marked "No" for alive must also pass the full Aadhaar number check,
            // whatever the Aadhaar-available choice. The empty case and the malformed case get
            // different messages.
            if (!getSelectedIsAliveId.getText().equals(noText)) {
                if (!Validation.validateAadharNumber(activityVacantLandBinding.staticOwnerForm.aAdharEdittxt.getText().toString())) {
                    if (aid.trim().isEmpty()) {
                        activityVacantLandBinding.staticOwnerForm.aAdharEdittxt.setError(context.getResources().getString(R.string.invalid_aadhar));
                        PanchayatSevaUtilities.showToast(context.getResources().getString(R.string.invalid_aadhar));
                        return false;
                    } else {
                        activityVacantLandBinding.staticOwnerForm.aAdharEdittxt.setError(context.getResources().getString(R.string.validate_aadhar));
                        PanchayatSevaUtilities.showToast(context.getResources().getString(R.string.validate_aadhar));
                        return false;
                    }

                }
            }

            // The || chain short-circuits, so only the first failing field among name, surname,
            // father or spouse name and date of birth gets its error.
            if (!PanchayatSevaUtilities.validateCitizenText(activityVacantLandBinding.staticOwnerForm.nameEdittxt, context.getResources().getString(R.string.invalid_name), context.getResources().getString(R.string.validate_name), true)
                    || !PanchayatSevaUtilities.validateSurname(activityVacantLandBinding.staticOwnerForm.surnameEdittxt, context.getResources().getString(R.string.invalid_surname), context.getResources().getString(R.string.validate_surname), true)
                    || !PanchayatSevaUtilities.validateFatherOrSpouseText(activityVacantLandBinding.staticOwnerForm.fatherNameEdittxt, context.getResources().getString(R.string.invalid_fsname), context.getResources().getString(R.string.validate_fsname), true)
                    || !Validation.hasTextOrNot(activityVacantLandBinding.staticOwnerForm.dobEdittxt, context.getResources().getString(R.string.invalid_dob), context.getResources().getString(R.string.validate_dob))) {
                return false;

            } else if (selectedRadioGenderId == -1) {
                activityVacantLandBinding.staticOwnerForm.genderErrorMsg.setVisibility(View.VISIBLE);
                return false;
            } else if (!PanchayatSevaUtilities.validatePhoneNumber(activityVacantLandBinding.staticOwnerForm.numberEdittxt, context.getResources().getString(R.string.invalid_phone_number), context.getResources().getString(R.string.validate_phone_number), true)) {
                return false;
            }

            // Extra owner rows are checked only when the caller reports at least one.
            if (count > 0) {

                // The list is reset and seeded with the static owner's Aadhaar text. Each row is
                // then checked against the numbers collected so far.
                aadhaarNumberList.clear();
                aadhaarNumberList.add(activityVacantLandBinding.staticOwnerForm.aAdharEdittxt.getText().toString());
                ViewGroup parentLayout = activityVacantLandBinding.parentOwnerLayout;
                boolean havingadhaar = false;

                // Reads children 1 through count of the owner layout, so count 2 reads children 1
                // and 2; child 0 is not read here. getChildAt returns null past the last child,
                // and the resulting exception is reported by the catch.
                for (int i = 1; i <= count; i++) {
                    View childAt = parentLayout.getChildAt(i);

                    // The lookups are scoped to the row view, so ids shared by every row resolve
                    // to this row's widgets.
                    TextInputEditText aAdharEdittxt = childAt.findViewById(R.id.aAdharEdittxt);
                    TextInputEditText nameEdittxt = childAt.findViewById(R.id.nameEdittxt);
                    TextInputEditText surnameEdittxt = childAt.findViewById(R.id.surnameEdittxt);
                    TextInputEditText fatherNameEdittxt = childAt.findViewById(R.id.fatherNameEdittxt);
                    TextInputEditText numberEdittxt = childAt.findViewById(R.id.numberEdittxt);
                    TextInputEditText dobEdittxt = childAt.findViewById(R.id.dobEdittxt);
                    RadioGroup radioGender = childAt.findViewById(R.id.radioGender);
                    TextView dynamicErrorMsg = childAt.findViewById(R.id.aadhaarHavingErrorMsgDynamic);

                    RadioGroup radioIsAlive = childAt.findViewById(R.id.radioIsAlive);

                    RadioGroup radioIsAadhaarAvailable = childAt.findViewById(R.id.radioIsAadhaarAvailable);

                    TextView genderErrorMsg = childAt.findViewById(R.id.genderErrorDynamicMsg);
                    TextInputLayout aadhar_widget = childAt.findViewById(R.id.aadhar_widget);

                    int selectedRadioGenderIdDynamic = radioGender.getCheckedRadioButtonId();
                    int radioIsAliveId = radioIsAlive.getCheckedRadioButtonId();

                    RadioButton selectedAliveRadioIdDynamic = context.findViewById(radioIsAliveId);
                    int radioIsAadhaarAvailableId = radioIsAadhaarAvailable.getCheckedRadioButtonId();

                    // Rows compare the alive choice by button id here, while the static owner
                    // compares by button text.
                    if (selectedAliveRadioIdDynamic.getId() == R.id.radioAliveNo) {
                        if (!hasIsAadhaarAvailableSelected(radioIsAadhaarAvailableId, dynamicErrorMsg)) {
                            isValid = false;
                        }
                    }

                    // The same alive and Aadhaar-available combination as for the static owner
                    // sets havingadhaar; it is read only when this row has an Aadhaar-available
                    // button checked.
                    RadioButton getSelectedRadioIsAadhaarAvailableId = context.findViewById(radioIsAadhaarAvailable.getCheckedRadioButtonId());
                    if (getSelectedRadioIsAadhaarAvailableId != null) {
                        if (selectedAliveRadioIdDynamic.getText().equals(Constants.YES)) {
                            havingadhaar = true;
                        } else {
                            havingadhaar = getSelectedRadioIsAadhaarAvailableId.getText().equals(Constants.YES);
                        }
                    }

                    // Inside one row only the first failing check is flagged, because of the
                    // else-if chain. Failure clears isValid and the loop continues, so every row
                    // shows at least its first error.
                    if (getSelectedRadioIsAadhaarAvailableId != null && getSelectedRadioIsAadhaarAvailableId.getId() != R.id.radioAvailableNo
                            && !validateAadhaar(aAdharEdittxt, havingadhaar, context)) {
                        isValid = false;
                    } else if (selectedAliveRadioIdDynamic.getId() != R.id.radioAliveNo
                            && !Validation.validateAadharNumber(Objects.requireNonNull(aAdharEdittxt.getText()).toString())) {
                        if (aAdharEdittxt.getText().toString().trim().isEmpty()) {
                            aAdharEdittxt.setError(context.getResources().getString(R.string.invalid_aadhar));
                            PanchayatSevaUtilities.showToast(context.getResources().getString(R.string.invalid_aadhar));
                        } else {
                            aAdharEdittxt.setError(context.getResources().getString(R.string.validate_aadhar));
                            PanchayatSevaUtilities.showToast(context.getResources().getString(R.string.validate_aadhar));
                        }
                        isValid = false;
                    } else if (!PanchayatSevaUtilities.validateCitizenText(nameEdittxt, context.getResources().getString(R.string.invalid_name), context.getResources().getString(R.string.validate_name), true)
                            || !PanchayatSevaUtilities.validateSurname(surnameEdittxt, context.getResources().getString(R.string.invalid_surname), context.getResources().getString(R.string.validate_surname), true)
                            || !PanchayatSevaUtilities.validateFatherOrSpouseText(fatherNameEdittxt, context.getResources().getString(R.string.invalid_fsname), context.getResources().getString(R.string.validate_fsname), true)
                            || !Validation.hasTextOrNot(dobEdittxt, context.getResources().getString(R.string.invalid_dob), context.getResources().getString(R.string.validate_dob))) {
                        isValid = false;

                    } else if (selectedRadioGenderIdDynamic == -1) {
                        genderErrorMsg.setVisibility(View.VISIBLE);
                        isValid = false;
                    } else if (!PanchayatSevaUtilities.validatePhoneNumber(numberEdittxt, context.getResources().getString(R.string.invalid_phone_number), context.getResources().getString(R.string.validate_phone_number), true)) {
                        isValid = false;
                    }

                    // This runs for every row even after an earlier check in the row failed. Only
                    // numbers that pass are appended; for example, with [A] seeded, a passing row
                    // 1 "B" makes [A, B] for row 2.
                    if (!OwnerDetailsDataPreparation.validateOwnerAadhaarNumbers(aadhaarNumberList, aAdharEdittxt, aadhar_widget, context)) {
                        isValid = false;
                    } else {
                        aadhaarNumberList.add(aAdharEdittxt.getText().toString());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including the number parsing and enum lookup above, is shown in a
            // dialog and counts as invalid.
            AlertDialogUtils.exceptionCustomDialog(context, e);
            isValid = false;
        }
        return isValid;
    }

    /**
     * CENTS and GUNTHAS need a value within the cents rule, LBW needs length and breadth, and
     * every other unit needs a value within the general site-area rule. A null value means no
     * usable number was entered or passed in.
     */
    public static boolean validateLandMeasurementType(LandMeasurementType landMeasurementType, Double landMeasurementValue, ActivityVacantLandFormBinding binding, Activity context) {
        if (landMeasurementType == LandMeasurementType.CENTS || landMeasurementType == LandMeasurementType.GUNTHAS) {
            if (landMeasurementValue == null) {
                binding.landMeasurementValueEdittxt.setError(context.getResources().getString(R.string.invalid_site_area));
                PanchayatSevaUtilities.showToast(context.getResources().getString(R.string.invalid_site_area));
                return false;
            } else if (!PanchayatSevaUtilities.validateSiteAreaInCents(landMeasurementValue, binding.landMeasurementValueEdittxt,
                    context.getResources().getString(R.string.invalid_site_area),
                    context.getResources().getString(R.string.validate_site_area), true)) {
                return false;
            }


        } else if (landMeasurementType != LandMeasurementType.LBW) {
            if (landMeasurementValue == null) {
                binding.landMeasurementValueEdittxt.setError(context.getResources().getString(R.string.invalid_site_area));
                PanchayatSevaUtilities.showToast(context.getResources().getString(R.string.invalid_site_area));
                return false;
            } else if (!PanchayatSevaUtilities.validateSiteArea(landMeasurementValue, binding.landMeasurementValueEdittxt,
                    context.getResources().getString(R.string.invalid_site_area),
                    context.getResources().getString(R.string.validate_site_area), true)) {
                return false;
            }
        } else {
            if (!validateLengthAndBreadth(binding, context)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both fields are always checked with no early return, so each shows its own error; the result
     * is true only when both pass.
     */
    public static boolean validateLengthAndBreadth(ActivityVacantLandFormBinding activityVacantLandBinding, Activity context) {

        String lengthValue, breadthValue;

        lengthValue = Objects.requireNonNull(activityVacantLandBinding.siteareaLengthEdittxt.getText()).toString().trim();
        breadthValue = Objects.requireNonNull(activityVacantLandBinding.siteareaBreadthEdittxt.getText()).toString().trim();

        boolean validLength = false;
        boolean validBreadth = false;

        // Empty text or a lone "." is caught before parsing, since Double.parseDouble rejects
        // both.
        if (lengthValue.isEmpty() || lengthValue.equals(".")) {
            activityVacantLandBinding.siteareaLengthEdittxt.setError(context.getResources().getString(R.string.invalid_site_area_length));
            PanchayatSevaUtilities.showToast(context.getResources().getString(R.string.invalid_site_area_length));
        } else try {
            // Parsed only to catch non-numeric text; the helper reads the field text itself and
            // applies the length rules.
            Double.parseDouble(lengthValue);
            validLength = PanchayatSevaUtilities.validateSiteLengthBreadthValues(activityVacantLandBinding.siteareaLengthEdittxt,
                    context.getResources().getString(R.string.invalid_site_area_length),
                    context.getResources().getString(R.string.validate_site_area_length), true);
        } catch (NumberFormatException nfe) {
            activityVacantLandBinding.siteareaLengthEdittxt.setError(context.getResources().getString(R.string.invalid_site_area_length));
            PanchayatSevaUtilities.showToast(context.getResources().getString(R.string.invalid_site_area_length));
        }
        if (breadthValue.isEmpty() || breadthValue.equals(".")) {
            activityVacantLandBinding.siteareaBreadthEdittxt.setError(context.getResources().getString(R.string.invalid_site_area_breadth));
            PanchayatSevaUtilities.showToast(context.getResources().getString(R.string.invalid_site_area_breadth));
        } else try {
            // The breadth follows the same steps as the length, with its own messages.
            Double.parseDouble(breadthValue);
            if (PanchayatSevaUtilities.validateSiteLengthBreadthValues(activityVacantLandBinding.siteareaBreadthEdittxt,
                    context.getResources().getString(R.string.invalid_site_area_breadth),
                    context.getResources().getString(R.string.validate_site_area_breadth), true)) {
                validBreadth = true;
            }
        } catch (NumberFormatException nfe) {
            activityVacantLandBinding.siteareaBreadthEdittxt.setError(context.getResources().getString(R.string.invalid_site_area_breadth));
            PanchayatSevaUtilities.showToast(context.getResources().getString(R.string.invalid_site_area_breadth));
        }
        return validLength && validBreadth;
    }

    /**
     * A group id of -1 means no choice was made. The message is hidden on success so that an error
     * from an earlier attempt is cleared.
     */
    private static boolean hasIsAadhaarAvailableSelected(int selectedRadioIsAadhaarAvailableId, TextView aadhaarHavingErrorMsg) {
        if (selectedRadioIsAadhaarAvailableId == -1) {
            aadhaarHavingErrorMsg.setVisibility(View.VISIBLE);
            return false;
        } else {
            aadhaarHavingErrorMsg.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Validates the Aadhaar
     *
     * @param aidEt                    Aadhaar Edit text
     * @param isDeadOwnerHavingAadhaar Does Dead Owner has aadhaar
     * @param context                  Current activity context
     * @return return true if document is in proper format else false
     * @throws ActivityException Activity related extra error
     */
    private static boolean validateAadhaar(TextInputEditText aidEt, boolean isDeadOwnerHavingAadhaar, Activity context) throws ActivityException {
        String aid = aidEt.getText().toString();
        boolean isValidAadhaar = false;
        // True applies the full Aadhaar number rule and false applies the dead-owner rule; in both
        // branches empty text gets the invalid message and other failures get the format message.
        // The checks above pass true for living owners too. isValidAadhaar is never reassigned, so
        // every early return yields false.
        if (isDeadOwnerHavingAadhaar) {

            if (!Validation.validateAadharNumber(aid)) {
                if (aid.trim().isEmpty()) {
                    aidEt.setError(context.getResources().getString(R.string.invalid_aadhar));
                    PanchayatSevaUtilities.showToast(context.getResources().getString(R.string.invalid_aadhar));
                    return isValidAadhaar;
                }
                aidEt.setError(context.getResources().getString(R.string.validate_aadhar));
                PanchayatSevaUtilities.showToast(context.getResources().getString(R.string.validate_aadhar));
                return isValidAadhaar;
            }
        } else {
            if (!Validation.validateDeadOwnerAadharNumber(aid)) {
                if (aid.trim().isEmpty()) {
                    aidEt.setError(context.getResources().getString(R.string.invalid_aadhar));
                    PanchayatSevaUtilities.showToast(context.getResources().getString(R.string.invalid_aadhar));
                    return isValidAadhaar;
                }
                aidEt.setError(context.getResources().getString(R.string.validate_aadhar));
                PanchayatSevaUtilities.showToast(context.getResources().getString(R.string.validate_aadhar));
                return isValidAadhaar;
            }
        }
        return true;
    }
}
