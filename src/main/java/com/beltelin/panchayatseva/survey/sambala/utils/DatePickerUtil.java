package com.beltelin.panchayatseva.survey.sambala.utils;

import android.app.Activity;
import android.app.DatePickerDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date pickers of the survey forms and the age worked out from a picked date. Form date fields
 * hold dd-MM-yyyy.
 */
public class DatePickerUtil {

    private static final String FORM_DATE_FORMAT = "dd-MM-yyyy";

    private DatePickerUtil() {
    }

    /**
     * Opens a date picker for a date of birth, starting on the field's date (today when it has
     * none); no date after today can be picked. The picked date is written to the field.
     */
    public static void datePickerListeners(Activity activity, TextInputEditText dateField) throws ActivityException {
        try {
            DatePickerDialog dialog = pickerWritingTo(activity, dateField, Calendar.getInstance());
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dialog.show();
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * The date-of-birth picker of datePickerListeners (the advertisement form names it so).
     */
    public static void datePickerListener(Activity activity, TextInputEditText dateField) throws ActivityException {
        datePickerListeners(activity, dateField);
    }

    /**
     * Opens a date picker for a property owner's date of birth. Owners must be adults, so the
     * latest date that can be picked is 18 years before today; the picker starts on the field's
     * date, or on that latest date when the field has none. The picked date is written to the field.
     */
    public static void datePickerListenerForOwner(Activity activity, TextInputEditText dateField) throws ActivityException {
        try {
            Calendar latest = Calendar.getInstance();
            latest.add(Calendar.YEAR, -Constants.OWNER_AGE);
            DatePickerDialog dialog = pickerWritingTo(activity, dateField, latest);
            dialog.getDatePicker().setMaxDate(latest.getTimeInMillis());
            dialog.show();
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Opens a date picker for a staff member's date of birth. Staff are between 18 and 70 years
     * old, so only dates from 70 years up to 18 years before today can be picked; the picker starts
     * on the field's date, or on the latest allowed date when the field has none.
     */
    public static void datePickerListenerForStaff(Activity activity, TextInputEditText dateField) throws ActivityException {
        try {
            Calendar latest = Calendar.getInstance();
            latest.add(Calendar.YEAR, -18);
            Calendar earliest = Calendar.getInstance();
            earliest.add(Calendar.YEAR, -Constants.STAFF_RETIRED_AGE);
            DatePickerDialog dialog = pickerWritingTo(activity, dateField, latest);
            dialog.getDatePicker().setMinDate(earliest.getTimeInMillis());
            dialog.getDatePicker().setMaxDate(latest.getTimeInMillis());
            dialog.show();
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Opens a date picker limited to the last {@code years} years up to today: with 5, a date from
     * five years ago to today. The picked date is written to the field.
     */
    public static void preYearsDueDatePicker(Activity activity, TextInputEditText dateField, int years) throws ActivityException {
        try {
            Calendar today = Calendar.getInstance();
            Calendar earliest = Calendar.getInstance();
            earliest.add(Calendar.YEAR, -years);
            DatePickerDialog dialog = pickerWritingTo(activity, dateField, today);
            dialog.getDatePicker().setMinDate(earliest.getTimeInMillis());
            dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
            dialog.show();
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Opens a date picker for the day a staff member born on {@code dob} (dd-MM-yyyy) joined: from
     * their 18th birthday up to today. The picked date is written to the field.
     */
    public static void datePickerListenerForJoiningYear(Activity activity, TextInputEditText dateField, String dob) throws ActivityException {
        try {
            Calendar earliest = Calendar.getInstance();
            earliest.setTime(formDateFormat().parse(dob.trim()));
            earliest.add(Calendar.YEAR, 18);
            Calendar today = Calendar.getInstance();
            DatePickerDialog dialog = pickerWritingTo(activity, dateField, today);
            dialog.getDatePicker().setMinDate(earliest.getTimeInMillis());
            dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
            dialog.show();
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Whole years from the form date to today: someone born on 15-08-1990 is 33 on 14-08-2024 and
     * 34 from 15-08-2024.
     */
    public static int getAge(String formDate) throws ActivityException {
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTime(formDateFormat().parse(formDate.trim()));
            Calendar today = Calendar.getInstance();
            int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                    || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                    && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            return age;
        } catch (ParseException | RuntimeException e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Opens the auction date picker once a tax start date (dd-MM-yyyy) is chosen: the auction is
     * held on the tax start date at the latest. The picked date is written to the field.
     */
    public static void auctionDatePickerBasedOnTaxStartDate(Activity activity, TextInputEditText dateField, String taxStartDate) throws ActivityException {
        try {
            Calendar latest = Calendar.getInstance();
            latest.setTime(formDateFormat().parse(taxStartDate.trim()));
            DatePickerDialog dialog = pickerWritingTo(activity, dateField, latest);
            dialog.getDatePicker().setMaxDate(latest.getTimeInMillis());
            dialog.show();
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Opens the tax start date picker of an auction: the tax starts on the auction date
     * (dd-MM-yyyy) at the earliest. The picked date is written to the field.
     */
    public static void auctionStatDatePickerBasedOnAuctionDate(Activity activity, TextInputEditText dateField, String auctionDate) throws ActivityException {
        try {
            Calendar earliest = Calendar.getInstance();
            earliest.setTime(formDateFormat().parse(auctionDate.trim()));
            DatePickerDialog dialog = pickerWritingTo(activity, dateField, earliest);
            dialog.getDatePicker().setMinDate(earliest.getTimeInMillis());
            dialog.show();
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Opens the date of birth picker of an auction winner, who must be 18 on the auction date
     * (dd-MM-yyyy): the latest date is 18 years before it. The picked date is written to the field.
     */
    public static void auctionWinnerDobBasedOnAuctionDate(Activity activity, TextInputEditText dateField, String auctionDate) throws ActivityException {
        try {
            Calendar latest = Calendar.getInstance();
            latest.setTime(formDateFormat().parse(auctionDate.trim()));
            latest.add(Calendar.YEAR, -Constants.OWNER_AGE);
            DatePickerDialog dialog = pickerWritingTo(activity, dateField, latest);
            dialog.getDatePicker().setMaxDate(latest.getTimeInMillis());
            dialog.show();
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /** A picker starting on the field's date (or {@code fallback}) that writes the picked date to the field. */
    private static DatePickerDialog pickerWritingTo(Activity activity, TextInputEditText dateField, Calendar fallback) throws ParseException {
        Calendar shown = (Calendar) fallback.clone();
        String current = dateField.getText() == null ? "" : dateField.getText().toString().trim();
        if (!current.isEmpty()) {
            shown.setTime(formDateFormat().parse(current));
        }
        return new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, dayOfMonth);
            dateField.setText(formDateFormat().format(picked.getTime()));
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
    }

    private static SimpleDateFormat formDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat(FORM_DATE_FORMAT, Locale.ENGLISH);
        format.setLenient(false);
        return format;
    }
}
