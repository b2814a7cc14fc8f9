package com.beltelin.panchayatseva.survey.sambala.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.LandMeasurementType;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Field checks used by the survey forms, the Aadhaar and mobile number rules, and the site area
 * conversion to square yards.
 */
public class Validation {

    /**
     * Twelve digits, the first 2 to 9.
     */
    private static final String AADHAAR_PATTERN = "^[2-9][0-9]{11}$";
    /**
     * Twelve digits: the substitute numbers handed out to owners without an Aadhaar may start with
     * any digit.
     */
    private static final String DEAD_OWNER_AADHAAR_PATTERN = "^[0-9]{12}$";
    private static final String IPV4_PATTERN = "^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])$";

    private static final double SQUARE_FEET_PER_YARD = 9.0;
    private static final double YARDS_PER_CENT = 48.4;
    private static final double YARDS_PER_GUNTHA = 121.0;

    /**
     * Once the user types into or picks a value for the field, its error mark goes away.
     */
    public static void clearTextInputEditTextErrorMessage(TextView field) {
        field.addTextChangedListener(new ErrorClearingWatcher(field, null));
    }

    /**
     * Once a value is picked, the error mark on the spinner goes away.
     */
    public static void clearSpinnerSetErrorMessage(TextView spinner) {
        spinner.addTextChangedListener(new ErrorClearingWatcher(spinner, null));
    }

    /**
     * As above; when the spinner's container is a TextInputLayout, its error goes away too.
     */
    public static void clearSpinnerSetErrorMessage(TextView spinner, View container) {
        spinner.addTextChangedListener(new ErrorClearingWatcher(spinner, container));
    }

    /**
     * True when a value other than the "Choose" placeholder is picked; otherwise the spinner is
     * marked with the message.
     */
    public static boolean hasSpinnerValueChoose(TextView spinner, String message) throws ActivityException {
        try {
            if (isChosen(spinner)) {
                return true;
            }
            spinner.setError(message);
            return false;
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * True when the field holds more than blanks; otherwise the field is marked with the message.
     */
    public static boolean hasText(EditText field, String message) throws ActivityException {
        try {
            if (!field.getText().toString().trim().isEmpty()) {
                return true;
            }
            field.setError(message);
            return false;
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * For a date field: an empty field gets emptyMessage, text that is not a dd-MM-yyyy date gets
     * invalidMessage (focus, error mark and toast), and both return false.
     */
    public static boolean hasTextOrNot(EditText field, String emptyMessage, String invalidMessage) throws ActivityException {
        try {
            String text = field.getText().toString().trim();
            if (text.isEmpty()) {
                markField(field, emptyMessage);
                return false;
            }
            if (!DateUtils.isValidAadhaarDateFormat(text)) {
                markField(field, invalidMessage);
                return false;
            }
            field.setError(null);
            return true;
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    public static boolean isValidIPv4(String ipAddress) {
        return ipAddress != null && Pattern.matches(IPV4_PATTERN, ipAddress);
    }

    /**
     * The value, measured in the given LandMeasurementType, in square yards (the unit of a site
     * area), formatted as the forms show areas. LBW and YARDS values are already yards. A value that
     * is not a number (e.g. a lone ".") is returned as it is.
     */
    public static String siteAreaConversions(String value, String landMeasurementType) {
        double amount;
        try {
            amount = new BigDecimal(value.trim()).doubleValue();
        } catch (NumberFormatException e) {
            return value;
        }
        double yards;
        if (LandMeasurementType.SQUARE_FEET.name().equals(landMeasurementType)) {
            yards = amount / SQUARE_FEET_PER_YARD;
        } else if (LandMeasurementType.CENTS.name().equals(landMeasurementType)) {
            yards = amount * YARDS_PER_CENT;
        } else if (LandMeasurementType.GUNTHAS.name().equals(landMeasurementType)) {
            yards = amount * YARDS_PER_GUNTHA;
        } else {
            yards = amount;
        }
        return DecimalDigitsInputFilter.formatAreaValue(yards);
    }

    /**
     * As above, for a site area read from a stored record: when isStoredValue is true, a record
     * without an area gives "".
     */
    public static String siteAreaConversions(String value, String landMeasurementType, boolean isStoredValue) {
        if (isStoredValue && (value == null || value.trim().isEmpty())) {
            return "";
        }
        return siteAreaConversions(value, landMeasurementType);
    }

    public static boolean validateAadharNumber(String aadhaarNumber) throws ActivityException {
        try {
            return aadhaarNumber != null && Pattern.matches(AADHAAR_PATTERN, aadhaarNumber.trim());
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    public static boolean validateDeadOwnerAadharNumber(String aadhaarNumber) throws ActivityException {
        try {
            return aadhaarNumber != null && Pattern.matches(DEAD_OWNER_AADHAAR_PATTERN, aadhaarNumber.trim());
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Ten digits starting with 6, 7, 8 or 9 (PanchayatSevaUtilities.REGEX_PHONE).
     */
    public static boolean validateMobileNumber(String mobileNumber) throws ActivityException {
        try {
            return mobileNumber != null && Pattern.matches(PanchayatSevaUtilities.REGEX_PHONE, mobileNumber.trim());
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * True when a value other than the "Choose" placeholder is picked; otherwise the spinner gets
     * focus, the error mark and a toast with the message.
     */
    public static boolean validateSpinnerValue(TextView spinner, String message) throws ActivityException {
        try {
            if (isChosen(spinner)) {
                spinner.setError(null);
                return true;
            }
            markField(spinner, message);
            return false;
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    private static boolean isChosen(TextView spinner) {
        String value = spinner.getText().toString().trim();
        return !value.isEmpty() && !value.equals(Constants.CHOOSE);
    }

    private static void markField(TextView field, String message) {
        field.requestFocus();
        field.setError(message);
        PanchayatSevaUtilities.showToast(message);
    }

    /**
     * Clears the error on the field, and on its TextInputLayout container if it has one, as soon as
     * the field holds text.
     */
    private static class ErrorClearingWatcher implements TextWatcher {
        private final TextView field;
        private final View container;

        ErrorClearingWatcher(TextView field, View container) {
            this.field = field;
            this.container = container;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().trim().isEmpty()) {
                return;
            }
            field.setError(null);
            if (container instanceof TextInputLayout) {
                ((TextInputLayout) container).setError(null);
            }
        }
    }
}
