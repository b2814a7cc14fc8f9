/*
 * Decides whether the auction form, with its main owner and any number of added co-owner forms,
 * may be accepted, returning true only when every check passes. checkValidation walks a fixed
 * chain of field checks in screen order: auction details, street, bids and deposit, location,
 * dates and tender number, then the main owner, then each co-owner form. Most failures end the
 * chain with false, and the helper validators it calls show errors on the fields themselves. Bid
 * and deposit amounts and the tax start date are read from AuctionSharedPreference rather than
 * from the edit texts, so those values must be stored before validation runs. Any exception inside
 * the chain is shown in a dialog and counts as a failed validation.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.auction;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityAuctionFormBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.OwnerDetailsDataPreparation;
import com.beltelin.panchayatseva.survey.sambala.ui.commons.UiActions;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DatePickerUtil;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.Validation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds only static methods and no state; every call works on the views and preference values
 * passed in.
 */
public class AuctionFormValidation {

    /**
     * Returns true only when the whole chain passes, and the result is then the main owner's
     * gender check combined with every co-owner check. ownerAadhars belongs to the caller and is
     * rebuilt here when there are co-owner forms. selectedRadioButtonId is the main owner's gender
     * choice as the caller read it, while selectedRadioButtonGender is only a working value that
     * the loop overwrites for each co-owner form.
     */
    public static boolean checkValidation(
            Activity activity,
            ActivityAuctionFormBinding binding,
            AuctionSharedPreference auctionSharedPreference,
            List<String> ownerAadhars,
            int ownerFormsCount,
            int selectedRadioButtonId,
            boolean isImagesTaken,
            int selectedRadioButtonGender
    ) throws ActivityException {
        boolean validated = true;
        try {
            String genderMessage = activity.getResources().getString(R.string.invalid_gender);
            // This gender result is the starting value of validated. It is what the method returns
            // when there are co-owner forms. Each co-owner failure can only turn it false.
            validated = ActivityHelper.hasGenderSelected(
                    binding.staticOwnerForm.radioGender,
                    genderMessage,
                    binding.staticOwnerForm.genderErrorMsg
            );

            // Raw, untrimmed text of the free-form address, used later for the duplicate street
            // check when the spinner shows the "others" entry.
            String auctionStreetName = Objects.requireNonNull(binding.auctionAddressEdittxt.getText()).toString();
            ArrayList<String> streetNameList = UiActions.getStreetNameList();
            // Age stays 0 when the date of birth field is empty, so DatePickerUtil.getAge is never
            // handed an empty string.
            int ageFromDob = 0;
            if (!binding.staticOwnerForm.dobEdittxt.getText().toString().isEmpty()) {
                ageFromDob = DatePickerUtil.getAge(binding.staticOwnerForm.dobEdittxt.getText().toString());
            }
            // The amounts and the tax start date come from the preference store, not from the edit
            // texts on screen, and the comparisons further down use these stored values.
            String endBidPrice = auctionSharedPreference.getString(AuctionSharedPreference.Key.END_BID_KEY);
            String startBid = auctionSharedPreference.getString(AuctionSharedPreference.Key.START_BID_KEY);
            String taxStartDate = auctionSharedPreference.getString(AuctionSharedPreference.Key.AUCTION_TAX_START_DATE_KEY);
            String depositAmount = auctionSharedPreference.getString(AuctionSharedPreference.Key.DEPOSIT_AMOUNT_KEY);
            long startBidValue = 0;
            long endBidValue = 0;
            long depositAmountValue = 0;

            // The three amounts are parsed only when all three stored strings are non-empty. If
            // any one is empty, all three stay 0. Then the start-versus-end check and the deposit
            // range check both pass, since 0 > 0 is false and 0 <= 0 <= 0 holds. A stored string
            // that is not a whole number makes Long.parseLong throw NumberFormatException, which
            // the catch below turns into an error dialog and a false result.
            if (!startBid.isEmpty() && !endBidPrice.isEmpty() && !depositAmount.isEmpty()) {
                startBidValue = Long.parseLong(startBid);
                endBidValue = Long.parseLong(endBidPrice);
                depositAmountValue = Long.parseLong(depositAmount);
            }

            // The summary alert fires only when no photo has been taken and every listed check
            // reports its field as missing. Because the terms are joined with &&, evaluation stops
            // at the first check that finds its field filled, and the checks after it are not run
            // here. When this block is skipped, the detailed chain below runs and reports each
            // problem on its own.
            if (!isImagesTaken && !Validation.hasText(binding.auctionItemnameEdittxt, activity.getResources().getString(R.string.invalid_auction_name))
                    && !Validation.hasSpinnerValueChoose(binding.auctionType, activity.getResources().getString(R.string.invalid_auction_type))
                    && !Validation.hasSpinnerValueChoose(binding.streetNameSpinner, activity.getResources().getString(R.string.invalid_street))
                    && !Validation.hasText(binding.startBidEditTxt, activity.getResources().getString(R.string.invalid_start_bid))
                    && !Validation.hasText(binding.depositEdittxt, activity.getResources().getString(R.string.invalid_deposit_amount))
                    && !Validation.hasSpinnerValueChoose(binding.tenureMonthsSpinner, activity.getResources().getString(R.string.tenure_months_not_selected))
                    && !Validation.hasText(binding.endBidEditTxt, activity.getResources().getString(R.string.invalid_end_bid))
                    && !Validation.hasText(binding.auctionDateEditTxt, activity.getResources().getString(R.string.invalid_auction_date))
                    && !Validation.hasText(binding.taxStartDateEdittxt, activity.getResources().getString(R.string.invalid_tax_start_date))
                    && !Validation.hasText(binding.taxEndDateEdittxt, activity.getResources().getString(R.string.invalid_tax_end_date))
                    && !Validation.hasText(binding.staticOwnerForm.aAdharEdittxt, activity.getResources().getString(R.string.invalid_aadhar))
                    && !Validation.hasText(binding.staticOwnerForm.nameEdittxt, activity.getResources().getString(R.string.invalid_name))
                    && !Validation.hasText(binding.staticOwnerForm.surnameEdittxt, activity.getResources().getString(R.string.invalid_surname))
                    && !Validation.hasText(binding.staticOwnerForm.fatherNameEdittxt, activity.getResources().getString(R.string.invalid_fsname))
                    && !Validation.hasText(binding.staticOwnerForm.dobEdittxt, activity.getResources().getString(R.string.invalid_dob))
                    && !PanchayatSevaUtilities.latitudeHasValue(binding.latitudeEdittxt, activity.getResources().getString(R.string.capture_location), true)
                    && !PanchayatSevaUtilities.longitudeHasValue(binding.longitudeEdittxt, activity.getResources().getString(R.string.capture_location), true)
                    && !ActivityHelper.hasGenderSelected(binding.staticOwnerForm.radioGender, activity.getResources().getString(R.string.invalid_gender), binding.staticOwnerForm.genderErrorMsg)
                    && !Validation.hasText(binding.staticOwnerForm.numberEdittxt, activity.getResources().getString(R.string.invalid_mobile))) {
                // Returning here means the separate toast about missing photos is not shown in
                // this case.
                AlertDialogUtils.showAlertRequiredFields(activity,
                        activity.getString(R.string.fill_the_required_fields),
                        activity.getString(R.string.form_contains_error));
                return false;
            }

            // Without photos the method stops with a toast before any field is checked in detail,
            // so every later branch runs only with isImagesTaken true.
            if (!isImagesTaken) {
                binding.captureImage.captureImage.requestFocus();
                PanchayatSevaUtilities.showToast(activity.getResources().getString(R.string.capture_photo_message));
                return false;
            } else if (PanchayatSevaUtilities.validatePropertyNameText(binding.auctionItemnameEdittxt, activity.getResources().getString(R.string.invalid_auction_name), activity.getResources().getString(R.string.validate_auction_name), true)
                    && Validation.validateSpinnerValue(binding.auctionType, activity.getResources().getString(R.string.invalid_auction_type))
                    && Validation.validateSpinnerValue(binding.streetNameSpinner, activity.getResources().getString(R.string.invalid_street_name))) {

                // The free-text address is checked only when the street spinner shows the "others"
                // entry, matched against the string resource ignoring case. A street picked from
                // the list skips both the address format check and the duplicate check against
                // UiActions.getStreetNameList.
                if (binding.streetNameSpinner.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.others)) &&
                        !PanchayatSevaUtilities.validateStreetNameText(binding.auctionAddressEdittxt, activity.getResources().getString(R.string.invalid_address), activity.getResources().getString(R.string.validate_address), true)) {
                    return false;
                } else if (binding.streetNameSpinner.getText().toString().equalsIgnoreCase(activity.getResources().getString(R.string.others)) &&
                        UiActions.duplicateStreetName(streetNameList, auctionStreetName)) {
                    // Reached when the typed address passed its format check but
                    // UiActions.duplicateStreetName finds it in the list read at the start.
                    PanchayatSevaUtilities.showToast(activity.getResources().getString(R.string.duplicate_streetname));
                    return false;
                } else if (PanchayatSevaUtilities.validateNumberValues_3_16(binding.startBidEditTxt, activity.getResources().getString(R.string.invalid_start_bid), activity.getResources().getString(R.string.validate_start_bid), true) &&
                        PanchayatSevaUtilities.validateNumberValues_3_16(binding.depositEdittxt, activity.getResources().getString(R.string.invalid_deposit_amount), activity.getResources().getString(R.string.validate_deposit_amount), true) &&
                        Validation.validateSpinnerValue(binding.tenureMonthsSpinner, activity.getResources().getString(R.string.tenure_months_not_selected))) {

                    // The method returns false here only when latitude and longitude both fail. If
                    // just one fails, the next branch, which needs both to pass, is not taken
                    // either, so the chain falls through to the false at the end of the try block.
                    // Each coordinate check can run twice across this pair of branches.
                    if (!PanchayatSevaUtilities.validateLatitude(binding.latitudeEdittxt, activity.getResources().getString(R.string.capture_location), activity.getResources().getString(R.string.capture_location), true)
                            && !PanchayatSevaUtilities.validateLongitude(binding.longitudeEdittxt, activity.getResources().getString(R.string.capture_location), activity.getResources().getString(R.string.capture_location), true)) {
                        return false;
                    } else if (PanchayatSevaUtilities.validateLatitude(binding.latitudeEdittxt, activity.getResources().getString(R.string.capture_location), activity.getResources().getString(R.string.capture_location), true)
                            && PanchayatSevaUtilities.validateLongitude(binding.longitudeEdittxt, activity.getResources().getString(R.string.capture_location), activity.getResources().getString(R.string.capture_location), true)
                            && PanchayatSevaUtilities.validateNumberValues_3_16(binding.endBidEditTxt, activity.getResources().getString(R.string.invalid_end_bid), activity.getResources().getString(R.string.validate_end_bid), true)) {

                        // Compares the stored amounts, not the edit texts. With a stored start bid
                        // of 5000 and end bid of 3000, the toast is shown and the method falls
                        // through to false, since this branch has no return of its own.
                        if (startBidValue > endBidValue) {
                            PanchayatSevaUtilities.showToast(activity.getResources().getString(R.string.validate_end_bid_message));
                        } else if (Validation.hasTextOrNot(binding.auctionDateEditTxt, activity.getResources().getString(R.string.invalid_auction_date), activity.getResources().getString(R.string.validate_auction_date))
                                && Validation.hasTextOrNot(binding.taxStartDateEdittxt, activity.getResources().getString(R.string.invalid_tax_start_date), activity.getResources().getString(R.string.validate_tax_start_date))
                                && Validation.hasTextOrNot(binding.taxEndDateEdittxt, activity.getResources().getString(R.string.invalid_tax_end_date), activity.getResources().getString(R.string.validate_tax_end_date))
                                && tenderNumberValidation(binding, activity)
                                && Validation.validateSpinnerValue(binding.installmentsMonthsSpinner, activity.getResources().getString(R.string.select_installment_months))
                        ) {
                            // The main owner's Aadhaar is checked first. Failing it focuses the
                            // field and ends the chain with false.
                            if (!Validation.validateAadharNumber(binding.staticOwnerForm.aAdharEdittxt.getText().toString())) {
                                binding.staticOwnerForm.aAdharEdittxt.requestFocus();
                                // The message is chosen from the field text. An empty field gets
                                // the "required" message, anything else the "invalid format" one.
                                if (binding.staticOwnerForm.aAdharEdittxt.getText().toString().trim().isEmpty()) {
                                    binding.staticOwnerForm.aAdharEdittxt.setError(activity.getResources().getString(R.string.invalid_aadhar));
                                    PanchayatSevaUtilities.showToast(activity.getResources().getString(R.string.invalid_aadhar));
                                } else {
                                    binding.staticOwnerForm.aAdharEdittxt.setError(activity.getResources().getString(R.string.validate_aadhar));
                                    PanchayatSevaUtilities.showToast(activity.getResources().getString(R.string.validate_aadhar));
                                }
                            } else if (PanchayatSevaUtilities.validateCitizenText(binding.staticOwnerForm.nameEdittxt, activity.getResources().getString(R.string.invalid_name), activity.getResources().getString(R.string.validate_name), true) &&
                                    PanchayatSevaUtilities.validateSurname(binding.staticOwnerForm.surnameEdittxt, activity.getResources().getString(R.string.invalid_surname), activity.getResources().getString(R.string.validate_surname), true) &&
                                    PanchayatSevaUtilities.validateFatherOrSpouseText(binding.staticOwnerForm.fatherNameEdittxt, activity.getResources().getString(R.string.invalid_fsname), activity.getResources().getString(R.string.validate_fsname), true) &&
                                    Validation.hasTextOrNot(binding.staticOwnerForm.dobEdittxt, activity.getResources().getString(R.string.invalid_dob), activity.getResources().getString(R.string.validate_dob))) {
                                // The main owner's remaining checks run in this order, and only
                                // the first failing one acts: gender, phone, minimum age, auction
                                // date against the stored tax start date, then a "0.0" coordinate.
                                // Each failing branch falls through to false. The gender test
                                // reads the selectedRadioButtonId passed in, where -1 is what
                                // RadioGroup reports when nothing is checked, not the radio
                                // group's current state.
                                if (selectedRadioButtonId == -1) {
                                    binding.staticOwnerForm.genderErrorMsg.setVisibility(View.VISIBLE);
                                    // validation false
                                } else if (!PanchayatSevaUtilities.validatePhoneNumber(binding.staticOwnerForm.numberEdittxt, activity.getResources().getString(R.string.invalid_phone_number), activity.getResources().getString(R.string.validate_phone_number), true)) {
                                    //validation false
                                } else if (ageFromDob < Constants.OWNER_AGE) {
                                    //validation false
                                } else if (!DateUtils.compareTwoDates(binding.auctionDateEditTxt.getText().toString(), taxStartDate)) {
                                    // Shown when DateUtils.compareTwoDates returns false for the
                                    // auction date text and the tax start date from preferences.
                                    PanchayatSevaUtilities.showToast(activity.getResources().getString(R.string.auction_date_compare_message));
                                } else if ("0.0".equals(binding.longitudeEdittxt.getText().toString()) || "0.0".equals(binding.latitudeEdittxt.getText().toString())) {
                                    //validation false
                                } else if (validateDepositAmount(activity, binding, startBidValue, endBidValue, depositAmountValue)) {

                                    // Co-owner forms are checked only after the whole main owner
                                    // chain and the deposit check pass. When ownerFormsCount is 0,
                                    // the loop is skipped and validated still holds the main
                                    // owner's gender result from the start of the method.
                                    if (ownerFormsCount > 0) {
                                        // The caller's list is rebuilt on each call: first the
                                        // main owner's Aadhaar, then each co-owner Aadhaar that
                                        // passes validateOwnerAadhaarNumbers. Each form is
                                        // therefore checked against the numbers gathered before
                                        // it. For example, with two co-owner forms whose numbers
                                        // both pass, the list ends with three entries in form
                                        // order.
                                        ownerAadhars.clear();
                                        ownerAadhars.add(binding.staticOwnerForm.aAdharEdittxt.getText().toString());

                                        ViewGroup ownerFormsLayout = binding.parentOwnerLayout;
                                        // Children are read at indices 1 through ownerFormsCount,
                                        // skipping index 0, so parentOwnerLayout must hold at
                                        // least ownerFormsCount + 1 children. If it holds fewer,
                                        // getChildAt returns null, findViewById on it throws
                                        // NullPointerException, and the catch below reports it and
                                        // returns false. The loop never breaks early, so every
                                        // co-owner form gets its errors shown in one pass, and
                                        // validated can only move from true to false.
                                        for (int i = 1; i <= ownerFormsCount; i++) {
                                            View childFormsView = ownerFormsLayout.getChildAt(i);

                                            TextInputEditText ownerAadhar = childFormsView.findViewById(R.id.aAdharEdittxt);
                                            TextInputEditText ownerName = childFormsView.findViewById(R.id.nameEdittxt);
                                            TextInputEditText ownerSurname = childFormsView.findViewById(R.id.surnameEdittxt);
                                            TextInputEditText ownerFatherName = childFormsView.findViewById(R.id.fatherNameEdittxt);
                                            TextInputEditText ownerNumber = childFormsView.findViewById(R.id.numberEdittxt);
                                            TextInputEditText ownerDob = childFormsView.findViewById(R.id.dobEdittxt);
                                            RadioGroup ownerGenderRadio = childFormsView.findViewById(R.id.radioGender);
                                            TextView genderErrorMsg = childFormsView.findViewById(R.id.genderErrorDynamicMsg);
                                            TextInputLayout ownerAadharWidget = childFormsView.findViewById(R.id.aadhar_widget);

                                            // When the form has a gender group, its checked id
                                            // replaces the current value. When it does not, the
                                            // value left by the previous form is kept and tested
                                            // below; for the first form, that is the caller's
                                            // value.
                                            if (ownerGenderRadio != null) {
                                                selectedRadioButtonGender = ownerGenderRadio.getCheckedRadioButtonId();
                                            }

                                            // Age stays 0 when the date of birth view is absent or
                                            // its text is empty, and getAge is called only on a
                                            // non-empty string.
                                            int ageDynamic = 0;
                                            if (ownerDob != null && ownerDob.getText() != null) {
                                                String ownerDobValue = Objects.requireNonNull(ownerDob.getText()).toString();
                                                if (!ownerDobValue.isEmpty()) {
                                                    ageDynamic = (DatePickerUtil.getAge(ownerDobValue));
                                                }
                                            }

                                            // The Aadhaar format check runs apart from the name
                                            // chain below, so one form can get both an Aadhaar
                                            // error and a name error in the same pass. A form with
                                            // no Aadhaar view skips this check.
                                            if (ownerAadhar != null && ownerAadhar.getText() != null) {
                                                String aAdhaarValue = Objects.requireNonNull(ownerAadhar.getText()).toString();
                                                if (!Validation.validateAadharNumber(ownerAadhar.getText().toString())) {
                                                    if (aAdhaarValue.trim().isEmpty()) {
                                                        ownerAadhar.setError(activity.getResources().getString(R.string.invalid_aadhar));
                                                        PanchayatSevaUtilities.showToast(activity.getResources().getString(R.string.invalid_aadhar));
                                                    } else {
                                                        ownerAadhar.setError(activity.getResources().getString(R.string.validate_aadhar));
                                                        PanchayatSevaUtilities.showToast(activity.getResources().getString(R.string.validate_aadhar));
                                                    }
                                                    // Marks the whole result as failed, but the loop
                                                    // goes on so the remaining checks of this form and
                                                    // later forms still show their errors.
                                                    validated = false;
                                                }
                                            }
                                            // Name, surname, father or spouse name, date of birth,
                                            // phone and minimum age form an else-if chain. Only
                                            // the first failing one per form sets its error, and
                                            // the rest of that form's chain is checked only after
                                            // that one is corrected.
                                            if (!PanchayatSevaUtilities.validateCitizenText(ownerName, activity.getResources().getString(R.string.invalid_name), activity.getResources().getString(R.string.validate_name), true)) {
                                                validated = false;
                                            } else if (!PanchayatSevaUtilities.validateSurname(ownerSurname, activity.getResources().getString(R.string.invalid_surname), activity.getResources().getString(R.string.validate_surname), true)) {
                                                validated = false;
                                            } else if (!PanchayatSevaUtilities.validateFatherOrSpouseText(ownerFatherName, activity.getResources().getString(R.string.invalid_fsname), activity.getResources().getString(R.string.validate_fsname), true)) {
                                                validated = false;
                                            } else if (!Validation.hasTextOrNot(ownerDob, activity.getResources().getString(R.string.invalid_dob), activity.getResources().getString(R.string.validate_dob))) {
                                                validated = false;
                                            } else if (!PanchayatSevaUtilities.validatePhoneNumber(ownerNumber, activity.getResources().getString(R.string.invalid_phone_number), activity.getResources().getString(R.string.validate_phone_number), true)) {
                                                validated = false;
                                            } else if (ageDynamic < Constants.OWNER_AGE) {
                                                PanchayatSevaUtilities.showToast(activity.getResources().getString(R.string.auction_dob_joining_check_msg));
                                                validated = false;
                                            }

                                            // Gender is checked apart from the chain above, using
                                            // the id taken from this form's group or carried over
                                            // from before.
                                            if (selectedRadioButtonGender == -1) {
                                                genderErrorMsg.setVisibility(View.VISIBLE);
                                                validated = false;
                                            }

                                            // Runs for every form, whether or not the earlier
                                            // checks passed. Only an Aadhaar that passes is
                                            // appended, so a rejected number is not used when
                                            // checking later forms.
                                            if (!OwnerDetailsDataPreparation.validateOwnerAadhaarNumbers(
                                                    ownerAadhars, ownerAadhar, ownerAadharWidget, activity
                                            )) {
                                                validated = false;
                                            } else {
                                                ownerAadhars.add(ownerAadhar.getText().toString());
                                            }
                                        }
                                    }
                                    // Reached only when every main owner check and the deposit
                                    // check passed. The result is then decided by the main owner's
                                    // gender check and the co-owner checks.
                                    return validated;
                                }
                            }
                        }
                    }
                }
            }
            // Every failing branch of the chain above that does not return on its own ends here.
            return false;
        } catch (Exception ex) {
            // Any exception thrown inside the chain is shown to the user in a dialog instead of
            // propagating. This includes a NumberFormatException from the stored amounts or a
            // NullPointerException from an absent child view.
            AlertDialogUtils.exceptionCustomDialog(activity, ex);
        }
        // After a caught exception, the form is not accepted.
        return false;
    }

    /**
     * validate Deposit amount should be greater than start bid and less than end bid price
     */
    public static boolean validateDepositAmount(Activity activity,
                                                ActivityAuctionFormBinding binding,
                                                long startBidValue, long endBidValue, long depositAmountValue) {
        // The range is inclusive at both ends. With start bid 1000 and end bid 5000, a deposit of
        // 1000, 3000 or 5000 passes. A deposit of 500 fails with the "greater than start bid"
        // error, and 6000 fails with the "less than end bid" error.
        if (startBidValue <= depositAmountValue && depositAmountValue <= endBidValue) {
            return true;
        } else if (startBidValue >= depositAmountValue) {
            // Reached when the deposit is below the start bid, or when it equals a start bid that
            // itself exceeds the end bid.
            binding.auctionDepositAmountWidget.setError(activity.getString(R.string.deposit_amount_greater_than_start_bid));
            PanchayatSevaUtilities.showToast(activity.getString(R.string.deposit_amount_greater_than_start_bid));
            return false;
        } else if (depositAmountValue >= endBidValue) {
            // Reached when the deposit is above both the start bid and the end bid. This branch
            // has no return of its own and ends at the false below.
            binding.auctionDepositAmountWidget.setError(activity.getString(R.string.deposit_amount_less_than_end_bid));
            PanchayatSevaUtilities.showToast(activity.getString(R.string.deposit_amount_less_than_end_bid));
        }
        // Every case outside the inclusive range returns false, after one of the two branches
        // above has set the widget error and shown the toast.
        return false;
    }

    /**
     * Checking the tender number validation
     */
    private static boolean tenderNumberValidation(ActivityAuctionFormBinding binding, Activity activity) throws ActivityException {
        // The tender number field is optional. Blank or whitespace-only text passes without any
        // error, and only non-blank text is handed to validateTenderNumber with the "enter" and
        // "enter valid" messages.
        String tenderNo = binding.tenderNumberEditTxt.getText().toString();
        tenderNo = tenderNo.trim();
        if (tenderNo.isEmpty()) {
            return true;
        } else {
            // The field itself is passed, so the validator reads its own text. The trimmed copy
            // above only decides whether the field counts as blank.
            return PanchayatSevaUtilities.validateTenderNumber(binding.tenderNumberEditTxt, activity.getResources().getString(R.string.enter_tender_number),
                    activity.getResources().getString(R.string.enter_valid_tender_number), true);
        }
    }

}
