package com.beltelin.panchayatseva.survey.sambala.utils;

import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;
import org.threeten.bp.format.ResolverStyle;
import org.threeten.bp.temporal.ChronoUnit;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date conversions between the forms, the database and the server, and the date arithmetic the
 * screens need.
 *
 * <p>Formats: a form date field holds dd-MM-yyyy; dates are stored and sent as yyyy-MM-dd; survey
 * start/end times are kept as PanchayatSevaUtilities.displayCurrentTime writes them
 * (dd MMM yyyy hh:mm:ss, English month names) and sent as yyyy-MM-dd HH:mm:ss.
 */
public class DateUtils {

    private static final DateTimeFormatter UI_DATE = DateTimeFormatter.ofPattern("dd-MM-uuuu")
            .withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter DB_DATE = DateTimeFormatter.ofPattern("uuuu-MM-dd")
            .withResolverStyle(ResolverStyle.STRICT);
    private static final String SURVEY_TIME_FORMAT = "dd MMM yyyy hh:mm:ss";
    private static final String DB_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String UPDATED_TIME_FORMAT = "dd MMM yyyy hh:mm a";

    /**
     * True when the first form date is on or before the second.
     */
    public static boolean compareTwoDates(String firstDate, String secondDate) throws ActivityException {
        try {
            return !LocalDate.parse(firstDate, UI_DATE).isAfter(LocalDate.parse(secondDate, UI_DATE));
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Four digits are a construction year (1 January of that year); fewer are an age in years
     * (today, that many years back). Returns a form date.
     */
    public static String constructionAgeOrYearConvertToDate(String ageOrYear) {
        String value = ageOrYear.trim();
        int number = Integer.parseInt(value);
        LocalDate date = value.length() == 4 ? LocalDate.of(number, 1, 1) : today().minusYears(number);
        return UI_DATE.format(date);
    }

    /**
     * A stored date (yyyy-MM-dd) as a form date (dd-MM-yyyy); "" when it is empty or not a date.
     */
    public static String convertEditFieldFormat(String dbDate) {
        if (dbDate == null || dbDate.isEmpty()) {
            return "";
        }
        try {
            return UI_DATE.format(LocalDate.parse(dbDate, DB_DATE));
        } catch (DateTimeParseException e) {
            return "";
        }
    }

    /**
     * The moment as day, month, year and time of day; "" for 0 (never set).
     */
    public static String convertMillisToDate(long millis) throws ActivityException {
        try {
            if (millis <= 0) {
                return "";
            }
            return new SimpleDateFormat(UPDATED_TIME_FORMAT, Locale.getDefault()).format(new Date(millis));
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * The moment as milliseconds since the epoch (a login time from getDateTimeNow).
     */
    public static long dateToMilliSeconds(Date date) {
        return date.getTime();
    }

    /**
     * A form date (dd-MM-yyyy) as stored and sent (yyyy-MM-dd); "" when it is empty or not a date.
     */
    public static String dbDateFormat(String uiDate) {
        if (uiDate == null || uiDate.isEmpty()) {
            return "";
        }
        try {
            return DB_DATE.format(LocalDate.parse(uiDate, UI_DATE));
        } catch (DateTimeParseException e) {
            return "";
        }
    }

    /**
     * A recorded survey time as sent to the server. Null or empty is returned as it is.
     */
    public static String dbDateFormatForSurveyTime(String surveyTime) throws ActivityException {
        if (surveyTime == null || surveyTime.isEmpty()) {
            return surveyTime;
        }
        try {
            Date date = new SimpleDateFormat(SURVEY_TIME_FORMAT, Locale.ENGLISH).parse(surveyTime);
            return new SimpleDateFormat(DB_DATE_TIME_FORMAT, Locale.ENGLISH).format(date);
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    public static long getCurrentDate() {
        return System.currentTimeMillis();
    }

    /**
     * Today in the given SimpleDateFormat pattern.
     */
    public static String getCurrentDate(String pattern) throws ActivityException {
        return getDate(pattern, System.currentTimeMillis());
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The moment in the given SimpleDateFormat pattern.
     */
    public static String getDate(String pattern, long millis) throws ActivityException {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Now, as stored for a login.
     */
    public static Date getDateTimeNow() {
        return new Date();
    }

    /**
     * Whole days from earlierMillis to laterMillis.
     */
    public static long getDifferenceDays(long laterMillis, long earlierMillis) {
        return TimeUnit.MILLISECONDS.toDays(laterMillis - earlierMillis);
    }

    /**
     * The year of a stored date (yyyy-MM-dd).
     */
    public static String getYearFromDate(String dbDate) throws ActivityException {
        try {
            return String.valueOf(LocalDate.parse(dbDate, DB_DATE).getYear());
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Yesterday in the given SimpleDateFormat pattern.
     */
    public static String getYesterdayDate(String pattern) throws ActivityException {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return getDate(pattern, calendar.getTimeInMillis());
    }

    /**
     * True when the scanned date of birth is a real date in the form format (dd-MM-yyyy).
     */
    public static boolean isValidAadhaarDateFormat(String date) {
        try {
            LocalDate.parse(date, UI_DATE);
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /**
     * A duration as hours and minutes, HH:mm.
     */
    public static String milliSecondsToHoursMinutes(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);
        return String.format(Locale.US, "%02d:%02d", hours, minutes);
    }

    /**
     * Milliseconds from one recorded survey time to another.
     */
    public static Long surveyDateToMilliSeconds(String startTime, String endTime) throws ActivityException {
        try {
            SimpleDateFormat format = new SimpleDateFormat(SURVEY_TIME_FORMAT, Locale.ENGLISH);
            return format.parse(endTime).getTime() - format.parse(startTime).getTime();
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Whole years from the earlier form date to the later one (an age on the later date).
     */
    public static double twoDatesDifference(String laterDate, String earlierDate) throws ActivityException {
        try {
            return ChronoUnit.YEARS.between(LocalDate.parse(earlierDate, UI_DATE), LocalDate.parse(laterDate, UI_DATE));
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    private static LocalDate today() {
        Calendar calendar = Calendar.getInstance();
        return LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
