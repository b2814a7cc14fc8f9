/*
 * Static helpers for Android form screens. Most validate* wrappers pass a regex constant to one of
 * a few checkers: isValid, isPasswordValid, isGPSValid, or the site-size checkers. Each checker
 * trims the field text, clears the old error, and stops at the first failed rule. On failure it
 * sets an inline error and, except in isGPSValid, also requests focus and shows a long toast
 * through showToast. Other helpers build date pickers and single-choice dialogs that write the
 * picked value back into a text field, split and reformat strings and dates, handle Base64, style
 * spannable text, and save a bitmap through MediaStore. The static fields dateSelected,
 * dateFormatter and datePickerDialog are shared by every setDateTimeField call, so one picked date
 * becomes the starting date of the next picker.
 */
package com.beltelin.panchayatseva.survey.sambala.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.PendingProperty.PendingPropertyType;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.GenderType;
import com.beltelin.panchayatseva.survey.sambala.ui.UpgradeActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

public class PanchayatSevaUtilities {
  /**
   * The lookahead (?!\d+$) rejects a value made only of digits. The first character must be a
   * letter, followed by 2 to 63 characters from a set that includes colon, slash and backslash,
   * for 3 to 64 characters in total. "Ram" passes, while "1ab" fails because it starts with a
   * digit.
   */
  public static final String SPOUSENAME_STRMIN3_MAX64 = "^(?!\\d+$)[a-zA-Z][a-zA-Z0-9:_\\-\\.\\\\/\\ ]{2,63}$";
  /**
   * Same shape as SPOUSENAME_STRMIN3_MAX64 (3 to 64 characters, letter first, not all digits), but
   * colon, slash and backslash are not allowed.
   */
  public static final String NAME_SPOUSENAME_STRMIN3_MAX64 = "^(?!\\d+$)[a-zA-Z][a-zA-Z0-9_\\-\\.\\ ]{2,63}$";
  /**
   * The tail is {0,31}, so a single letter such as "K" is a valid surname and the longest accepted
   * value is 32 characters.
   */
  public static final String REGEX_SURNAME_MAX32 = "^(?!\\d+$)[a-zA-Z][a-zA-Z0-9_\\-\\.\\ ]{0,31}$";
  /**
   * The first character must be a letter, digit or '#', followed by 5 to 127 more characters,
   * giving 6 to 128 in total. "#12 Main Rd" passes; "12 A" fails as too short.
   */
  public static final String REGEX_ADDR_MIN6_MAX128 = "^[a-zA-Z0-9#][a-zA-Z0-9/:#, _.\\-\\|\\[\\]()@+]{5,127}$";
  /**
   * Exactly ten digits, the first being 6, 7, 8 or 9. "9876543210" passes; "+919876543210" fails
   * because the plus sign and country code are not allowed.
   */
  public static final String REGEX_PHONE = "^[6789]\\d{9}$";
  /**
   * The (?!(0)) lookahead forbids a leading zero, so "105" passes but "05" and "0" fail. The 1_3,
   * 2_16 and 3_16 variants below change only the allowed digit count.
   */
  public static final String NUMBER_VALUES_PATTERN_1_16 = "^((?!(0))[0-9]{1,16})$";
  public static final String NUMBER_VALUES_PATTERN_1_3 = "^((?!(0))[0-9]{1,3})$";
  public static final String NUMBER_VALUES_PATTERN_2_16 = "^((?!(0))[0-9]{2,16})$";
  public static final String NUMBER_VALUES_PATTERN_3_16 = "^((?!(0))[0-9]{3,16})$";
  /**
   * Callers use Pattern.matches or String.matches, which need the whole text to match, so this
   * unanchored alternation still works as a full check. It allows up to five integer digits with
   * an optional one or two decimal places: "12345.67" passes, while "123456" and "1.234" fail.
   */
  public static final String FLOAT_NUMBER_VALUES_PATTERN_2_16 = "([0-9]{1,5})|([0-9]{1,5}\\.[0-9]{1,2})";
  /**
   * An optional minus sign, a first digit that is not zero, digits, and an optional fraction.
   * "12.97" and "-77.5" pass; "0.5" fails because of the leading-zero lookahead.
   */
  public static final String LATITUDE_LONGITUDE_PATTERN = "^(\\-?(?!(0))\\d+(\\.\\d+)?)$";
  public static final String LONGITUDE_LONGITUDE_PATTERN = "^(\\-?(?!(0))\\d+(\\.\\d+)?)$";
  /**
   * The leading lookahead limits the part before '@' to 64 characters. The domain may not start
   * with '-' or '.', and it must end in a top-level label of at least two letters.
   */
  public static final String EMAIL_PATTERN = "^(?=.{1,64}@)[A-Za-z0-9_]+(\\.[A-Za-z0-9_-]+)*@"
      + "[^-.][A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
  /**
   * The four lookaheads require at least one digit, one lowercase letter, one uppercase letter and
   * one character that is neither a letter nor a digit. The final character class limits which
   * characters may appear at all.
   */
  public static final String VALID_PASSWORD_PATTERN = "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[^A-Za-z\\d])[A-Za-z\\d!@#$%^&+=-_]+$";
  public static final String VALID_TEXT_PATTERN = "[a-zA-Z0-9 :\\, @#&_\\(\\)-\\.\\/]{3,64}";
  public static final String REGEX_TENDER_NUMBER = "^[a-zA-Z\\d][a-zA-Z0-9_\\-\\.\\\\/\\ \\:\\&]{2,63}$";
  public static final String VALID_CITIZEN_TEXT_PATTERN = "[a-zA-Z _\\\\-\\\\.]{3,64}";
  public static final String VALID_NAME_TEXT_PATTERN = "[A-Za-z ]{1,64}";
  /**
   * Unlike the name patterns there is no all-digits lookahead, so a door number such as "45" is
   * accepted. The allowed length is 1 to 64 characters.
   */
  public static final String VALID_DOOR_NO_PATTERN = "^[a-zA-Z\\d][a-zA-Z0-9:_\\-\\.\\\\/\\ \\@\\&\\#\\(\\)\\,]{0,63}$";
  public static final String FLOAT_NUMBER_VALUES_PATTERN_CENTS_2_16 = "([0-9]{1,5})|([0-9]{1,5}\\.[0-9]{1,2})";
  public static final String REGEX_PROPERTYNAME = "^(?!\\d+$)[a-zA-Z\\d][a-zA-Z0-9_\\-\\.\\\\/\\ \\@\\&\\#]{2,63}$";
  public static final String REGEX_TRADE_NAME = "^(?!\\d+$)[a-zA-Z\\d][a-zA-Z0-9_\\-\\.\\\\/\\ \\@\\&\\#\\(\\)]{2,63}$";
  /**
   * This pattern has no (?!\d+$) guard, unlike REGEX_PROPERTYNAME and REGEX_STREETNAME, so an
   * all-digit community name such as "123" passes.
   */
  public static final String REGEX_APARTMENT_COMMUNITY_NAME = "^[a-zA-Z\\d][a-zA-Z0-9_\\-\\.\\/\\ \\@\\&\\#]{2,63}$";
  public static final String REGEX_STREETNAME = "^(?!\\d+$)[a-zA-Z\\d][a-zA-Z0-9:_\\-\\.\\\\/\\ \\@\\&\\#]{2,63}$";
  public static final String ERROR_MOBILE = "Invalid mobile number";
  public static final String ERROR_VALUE = "Enter Valid value";
  public static final String VALID_GP_SANCTION_ID = "^[a-zA-Z\\d][a-zA-Z0-9:_\\-\\.\\\\/\\ \\@\\&\\#\\(\\)\\,]{2,63}$";
  /**
   * hasText sets this text as the inline error on an empty field. The calling checker then
   * replaces it with its own msg.
   */
  private static final String REQUIRED_MSG = "required";
  private static final String PREFIX_STRING = "ts";
  /**
   * This constant is used twice in getPhraseFieldText: as the first segment of the text that is
   * encrypted, and as the first argument to CryptoUtil.encrypt.
   */
  private static final String DB_UUID = "eyJ0eXAiOiJKV1QiLCJhbGciOiJIUzUxMiJ9";
  private static DatePickerDialog datePickerDialog;
  private static SimpleDateFormat dateFormatter;
  private static EditText constructionDateField;
  private static int day;
  private static int month;
  private static int years;

  /**
   * Created with the current time when the class loads. Each date picked in setDateTimeField
   * overwrites it, so later pickers open on the last picked date instead of today.
   */
  static Calendar dateSelected = Calendar.getInstance();
  /**
   * This is a public, non-final pattern used by both getDateTime and displayCurrentTime, so
   * changing it changes what both produce and what both accept.
   */
  public static String DATEFORMAT = "yyyy-MM-dd'T'HH:mm:ss";
  String myFormat = "MM/dd/yy"; // Change it to the format you want

  public static boolean validateText(EditText editText,
                                     String msg, String errMsg, boolean required) {
    return isValid(editText, VALID_TEXT_PATTERN, msg, errMsg, required);
  }

  /**
   * For the VACANT_LAND type the check returns true without reading the field, so any content,
   * including none, is accepted. The type is compared by enum constant name, so selectedPropType
   * must be that exact text and must not be null.
   */
  public static boolean validatePendingPropName(String selectedPropType, EditText editText ,String msg, String errMsg, boolean required) {
    String propTypeEnum;
    propTypeEnum = selectedPropType;
    if (propTypeEnum.equals(PendingPropertyType.VACANT_LAND.name())) {
      return true;
    } else {
      return isValid(editText, VALID_TEXT_PATTERN, msg, errMsg, required);
    }
  }

  /**
   * Uses the same pattern as validateNameText, so citizen names and plain names are accepted or
   * rejected identically.
   */
  public static boolean validateCitizenText(EditText editText,
                                            String msg, String errMsg, boolean required) {
    return isValid(editText, NAME_SPOUSENAME_STRMIN3_MAX64, msg, errMsg, required);
  }

  public static boolean validateNameText(EditText editText,
                                         String msg, String errMsg, boolean required) {
    return isValid(editText, NAME_SPOUSENAME_STRMIN3_MAX64, msg, errMsg, required);
  }

  public static boolean validateFatherOrSpouseText(EditText editText,
                                                   String msg, String errMsg, boolean required) {
    return isValid(editText, SPOUSENAME_STRMIN3_MAX64, msg, errMsg, required);
  }

  public static boolean validateDoorNumber (EditText editText,
                                            String msg, String errMsg, boolean required) {
    return isValid(editText, VALID_DOOR_NO_PATTERN, msg, errMsg, required);
  }

  public static boolean validateSignUpAddress(EditText editText,
                                              String msg, String errMsg, boolean required) {
    return isValid(editText, REGEX_ADDR_MIN6_MAX128, msg, errMsg, required);
  }

  public static boolean validateSurname(EditText editText,
                                        String msg, String errMsg, boolean required) {
    return isValid(editText, REGEX_SURNAME_MAX32, msg, errMsg, required);
  }



  public static boolean validatePhoneNumber(EditText editText,
                                            String msg, String errMsg, boolean required) {
    return isValid(editText, REGEX_PHONE, msg, errMsg, required);
  }

  public static boolean validateNumberValues_1_16(EditText editText,
                                                  String msg, String errMsg, boolean required) {
    return isValid(editText, NUMBER_VALUES_PATTERN_1_16, msg, errMsg, required);
  }

  public static boolean validateNumberValues_2_16(EditText editText,
                                                  String msg, String errMsg, boolean required) {
    return isValid(editText, NUMBER_VALUES_PATTERN_2_16, msg, errMsg, required);
  }

  public static boolean validateNumberValues_3_16(EditText editText,
                                                  String msg, String errMsg, boolean required) {
    return isValid(editText, NUMBER_VALUES_PATTERN_3_16, msg, errMsg, required);
  }

  public static boolean validateNumberValues_1_3(EditText editText,
                                                 String msg, String errMsg, boolean required) {
    return isValid(editText, NUMBER_VALUES_PATTERN_1_3, msg, errMsg, required);
  }

  public static boolean validateFloatNumberValues_2_16(EditText editText,
                                                       String msg, String errMsg, boolean required) {
    return isValid(editText, FLOAT_NUMBER_VALUES_PATTERN_2_16, msg, errMsg, required);
  }

  /**
   * Goes through isSitePlinthValuesValid instead of isValid. That checker adds a guard against a
   * lone "." and requires the number to be greater than zero.
   */
  public static boolean validateSitePlinthValues_2_6(EditText editText,
                                                     String msg, String errMsg, boolean required) {
    return isSitePlinthValuesValid(editText, FLOAT_NUMBER_VALUES_PATTERN_2_16, msg, errMsg, required);
  }

  public static boolean validateLatitude(EditText editText,
                                         String msg, String errMsg, boolean required) {
    return isValid(editText, LATITUDE_LONGITUDE_PATTERN, msg, errMsg, required);
  }

  /**
   * isGPSValid only sets the inline error and does not move focus or show a toast. That lets
   * latitude and longitude be checked without interrupting the user.
   */
  public static boolean latitudeHasValue(EditText editText,
                                         String errMsg, boolean required) {
    return isGPSValid(editText, LATITUDE_LONGITUDE_PATTERN, errMsg, required);
  }

  public static boolean validateLongitude(EditText editText,
                                          String msg, String errMsg, boolean required) {
    return isValid(editText, LONGITUDE_LONGITUDE_PATTERN, msg, errMsg, required);
  }

  public static boolean longitudeHasValue(EditText editText,
                                          String errMsg, boolean required) {
    return isGPSValid(editText, LONGITUDE_LONGITUDE_PATTERN, errMsg, required);
  }

  public static boolean validatePassword(EditText editText, String msg, String errMsg, boolean required) {
    return isPasswordValid(editText, VALID_PASSWORD_PATTERN, msg, errMsg, required);
  }

  public static boolean validateEmail(EditText editText, String msg, String errMsg, boolean required) {
    return isValid(editText, EMAIL_PATTERN, msg, errMsg, required);
  }

  public static boolean validateTenderNumber(EditText editText,
                                             String msg, String errMsg, boolean required) {
    return isValid(editText, REGEX_TENDER_NUMBER, msg, errMsg, required);
  }

  public static boolean validatePropertyNameText(EditText editText,
                                                 String msg, String errMsg, boolean required) {
    return isValid(editText, REGEX_PROPERTYNAME, msg, errMsg, required);
  }

  public static boolean validateTradeNameText(EditText editText,
                                              String msg, String errMsg, boolean required) {
    return isValid(editText, REGEX_TRADE_NAME, msg, errMsg, required);
  }

  public static boolean validateApartmentCommunityNameText(EditText editText,
                                                           String msg, String errMsg, boolean required) {
    return isValid(editText, REGEX_APARTMENT_COMMUNITY_NAME, msg, errMsg, required);
  }

  public static boolean validateStreetNameText(EditText editText,
                                               String msg, String errMsg, boolean required) {
    return isValid(editText, REGEX_STREETNAME, msg, errMsg, required);
  }
  public static boolean validateGpSanctionId(EditText editText,
                                               String msg, String errMsg, boolean required) {
    return isValid(editText, VALID_GP_SANCTION_ID, msg, errMsg, required);
  }

  /**
   * The cents pattern is the same as the plain float pattern. The stricter rule comes from
   * isSiteLengthBreadthValuesValid, which rejects values below 1.
   */
  public static boolean validateSiteLengthBreadthValues (EditText editText,
                                                         String msg,
                                                         String errMsg,
                                                         boolean required){
    return isSiteLengthBreadthValuesValid(editText,FLOAT_NUMBER_VALUES_PATTERN_CENTS_2_16,msg,errMsg,required);
  }


  /**
   * A null field counts as valid. When required is false, nothing is checked and any text passes,
   * even text that does not match the regex. For a required field the empty check runs first, so
   * blank input shows msg and badly formed input shows errMsg.
   */
  public static boolean isValid(EditText editText, String regex, String msg, String errMsg, boolean required) {
    if (editText != null) {
      String text = editText.getText().toString().trim();
      // Clearing the old error first means a field that now passes loses its stale error icon.
      editText.setError(null);
      // Check if empty
      if (required && !hasText(editText)) {
        editText.requestFocus();
        editText.setError(msg);
        showToast(msg);
        return false;
      }
      // The regex is matched against the trimmed text, so leading and trailing spaces never cause
      // a mismatch.
      if (required && !Pattern.matches(regex, text)) {
        editText.requestFocus();
        editText.setError(errMsg);
        showToast(errMsg);
        return false;
      }
    }
    return true;
  }

  /**
   * The checks run in a fixed order. A lone "." is rejected first, and without a focus request.
   * Next a required field that is empty is rejected, while an optional empty field passes. Then
   * the value must parse to a number greater than zero. Last, the regex is applied, but only when
   * the field is required. For example, "0.00" parses to 0 and shows errMsg, and "12.5" passes
   * every step.
   */
  public static boolean isSitePlinthValuesValid(EditText editText, String regex, String msg,
                                                String errMsg, boolean required) {
    String text = editText.getText().toString().trim();
    // This guard must come before Double.parseDouble, which throws NumberFormatException for ".".
    if(text.equals(".")) {
      editText.setError(errMsg);
      showToast(errMsg);
      return false;
    }
    editText.setError(null);
    // Check if empty
    if (required && !hasText(editText)) {
      editText.requestFocus();
      editText.setError(msg);
      showToast(msg);
      return false;

    }
    if (text.isEmpty()) {
      return true;
    }
    // Text that is not numeric, such as "1.2.3", makes parseDouble throw NumberFormatException.
    // Nothing here catches it, so it reaches the caller.
    double num = Double.parseDouble(String.valueOf(text));
    if (num <= 0) {
      editText.requestFocus();
      editText.setError(errMsg);
      showToast(errMsg);
      return false;
    }
    if (required && !Pattern.matches(regex, text)) {
      editText.requestFocus();
      editText.setError(errMsg);
      showToast(errMsg);
      return false;
    }
    return true;
  }

  /**
   * The numeric minimum is tested on the value the caller passes in, not on the field text, so the
   * caller must keep the two in step. A null value fails when it is unboxed. The text is not
   * trimmed, so "12 " fails the pattern, and the pattern is applied even when required is false. A
   * lone "." returns false without setting any message.
   */
  public static boolean validateSiteArea(Double value, TextInputEditText siteAreaField,
                                         String msg, String errMsg, boolean required) {
    siteAreaField.setError(null);
    String text = siteAreaField.getText().toString();
    if(text.equals(".")){
      return false;
    }
    // Check if empty
    if (required && !hasText(siteAreaField)) {
      siteAreaField.requestFocus();
      siteAreaField.setError(msg);
      showToast(msg);
      return false;
    }
    double num = value;
    // The minimum is 1, so a value of 0.9 is rejected with errMsg. The cents variant below allows
    // values down to 0.5.
    if (num < 1) {
      siteAreaField.requestFocus();
      siteAreaField.setError(errMsg);
      showToast(errMsg);
      return false;
    }
    if (!text.matches(FLOAT_NUMBER_VALUES_PATTERN_2_16)) {
      siteAreaField.requestFocus();
      siteAreaField.setError(errMsg);
      showToast(errMsg);
      return false;
    }
    return true;
  }

  /**
   * Throws NullPointerException when the field returns no Editable, instead of returning an empty
   * string.
   */
  public static String getTextFromEditText(EditText editText) {
    return Objects.requireNonNull(editText.getText()).toString();
  }

  /**
   * Both the empty case and the mismatch case report the same errMsg. The regex is checked only
   * for required fields.
   */
  public static boolean isGPSValid(EditText editText, String regex, String errMsg, boolean required) {
    String text = editText.getText().toString().trim();
    editText.setError(null);
    //Check if empty
    if (required && ! hasText(editText)) {
      editText.setError(errMsg);
      return false;
    }
    //Pattern match
    if (required && !Pattern.matches(regex, text)) {
      editText.setError(errMsg);
      return false;
    }
    //Everything is OK
    return true;
  }

  /**
   * Lengths are measured on the trimmed text: 7 characters or fewer shows errMsg, and more than 64
   * shows msg, so accepted passwords are 8 to 64 characters. The length checks run even when
   * required is false, so an empty optional field fails with errMsg. As an example, "Abc@1234" has
   * 8 characters and meets all four lookaheads.
   */
  public static boolean isPasswordValid(EditText editText, String regex, String msg, String errMsg, boolean required) {
    String text = editText.getText().toString().trim();
    editText.setError(null);
    //Check if empty
    if (required && ! hasText(editText)) {
      editText.requestFocus();
      editText.setError(msg);
      showToast(msg);
      return false;
    }
    if(text.length() <= 7){
      editText.requestFocus();
      editText.setError(errMsg);
      showToast(errMsg);
      return false;
    }
    if (text.length() > 64){
      editText.requestFocus();
      editText.setError(msg);
      showToast(msg);
      return false;
    }
    //Pattern match
    if (required && !Pattern.matches(regex, text)) {
      editText.requestFocus();
      editText.setError(errMsg);
      showToast(errMsg);
      return false;
    }
    //Everything is OK
    return true;
  }

  /**
   * Uses the application context so it can be called from places that hold no Activity. When that
   * context is not yet available, the message is dropped silently.
   */
  public static void showToast(String msg){
    if(PanchayatSevaApplication.getAppContext() != null){
      Toast.makeText(PanchayatSevaApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Besides returning the result, this sets the "required" error on an empty field as a side
   * effect. Whitespace-only text counts as empty.
   */
  public static boolean hasText(EditText editText) {
    String text = editText.getText().toString().trim();
    editText.setError(null);
    // length 0 means there is no text
    if (text.length() == 0) {
      editText.setError(REQUIRED_MSG);
      return false;
    }
    return true;
  }

  /**
   * The field is always required here, whatever the caller intends. Non-numeric text is parsed
   * before the empty check, so it throws NumberFormatException before any message is shown. Empty
   * text uses 0.0 as a placeholder and then fails with msg. Zero or negative values fail with
   * errorMsg.
   */
  public static boolean validateVacantLandArea(EditText editText, String msg, String errorMsg) {
    String text = editText.getText().toString().trim();
    double vacantAreaVal = !text.isEmpty() ? Double.parseDouble(text) : 0.0;
    // Check if empty
    if (text.length() == 0) {
      editText.requestFocus();
      editText.setError(msg);
      showToast(msg);
      return false;
    }
    if (vacantAreaVal <= 0) {
      editText.requestFocus();
      editText.setError(errorMsg);
      showToast(errorMsg);
      return false;
    }
    return true;
  }

  /**
   * The field is filled with the current dateSelected before the dialog appears, so it shows a
   * date even if the user cancels. A new dialog and formatter replace the static ones on every
   * call. The dd-MM-yyyy format uses Locale.US so the digits are always ASCII.
   */
  public static void setDateTimeField(EditText dateEditText, Activity activity) {
    dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    datePickerDialog = new DatePickerDialog(activity, (view, year, monthOfYear, dayOfMonth) -> {
      // monthOfYear from the picker is zero-based, which matches what Calendar.set expects, so it
      // is passed through unchanged. The hour and minute are reset to zero.
      dateSelected.set(year, monthOfYear, dayOfMonth, 0, 0);
      dateEditText.setText(dateFormatter.format(dateSelected.getTime()));
    }, dateSelected.get(Calendar.YEAR), dateSelected.get(Calendar.MONTH), dateSelected.get(Calendar.DAY_OF_MONTH));

    dateEditText.setText(dateFormatter.format(dateSelected.getTime()));
    datePickerDialog.show();
  }


  /**
   * Opens on today's date and sets the maximum date to the current time, so future dates cannot be
   * picked. If reformatting throws ActivityException, the field is set to null text.
   */
  public static void dateDialog(final EditText et,Activity activity){
    final Calendar cal=Calendar.getInstance();
    int day=cal.get(Calendar.DAY_OF_MONTH);
    int month=cal.get(Calendar.MONTH);
    int year=cal.get(Calendar.YEAR);
    DatePickerDialog.OnDateSetListener dpd=new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String dateString = null;
        String yearString = String.valueOf(year);
        // DatePicker months start at 0, so one is added before building the text. Picking the
        // fifth day of the third month produces "5-3-" followed by the year.
        String monthString = String.valueOf(month + 1);
        dateString = String.valueOf(dayOfMonth)+"-"+monthString+"-"+yearString;
        try {
          dateString = PanchayatSevaUtilities.changeDateFormat("dd-mm-yyyy", "dd-mm-yyyy", dateString);
        } catch (ActivityException e) {
          e.printStackTrace();
          dateString = null;
        }
        et.setText(dateString);
      }
    };
    DatePickerDialog dpd1 = new DatePickerDialog(activity, dpd, year, month, day);
    dpd1.getDatePicker().setMaxDate(System.currentTimeMillis());
    dpd1.show();

  }
  /**
   * Stretches the bitmap to exactly the width and height given, so the aspect ratio is not kept.
   * The true flag turns on filtering when scaling.
   */
  public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
    return Bitmap.createScaledBitmap(bitmap, width, height, true);
  }
  /**
   * Inserts a MediaStore image row under DCIM/myCapturedImages and writes a 1024x728 scaled copy
   * of the bitmap to the returned Uri. It then asks the media scanner to index the path and sends
   * a scan broadcast. Any failure along the way is rethrown as ActivityException.
   */
  public static void saveImage(Bitmap showedImage, Context applicationContext) throws ActivityException {
    try {
      String galleryFolderInStorage = Environment.DIRECTORY_DCIM + "/myCapturedImages";
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.RELATIVE_PATH, galleryFolderInStorage);
      values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
      values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
      values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
      String nameOfFile = "Property" + "_" + System.currentTimeMillis() + "." + "jpg";
      ContentResolver contentResolver = applicationContext.getContentResolver();
      Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      if (uri != null) {
        // try-with-resources closes the output stream even when compress or flush throws.
        try (OutputStream out = contentResolver.openOutputStream(uri)) {
          if (out != null) {
            Bitmap resizedBitMap = resizeBitmap(showedImage, 1024, 728);
            // Write resized bitmap to file
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
              resizedBitMap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            out.flush();
          }
        }
      }
      MediaScannerConnection.scanFile(
              applicationContext, new String[]{new File(galleryFolderInStorage,
                      nameOfFile).getAbsolutePath()},
              null, null);
      Intent broadcastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
      broadcastIntent.setData(uri);
      applicationContext.sendBroadcast(broadcastIntent);
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  /**
   * Each call adds another TextWatcher, so call it once per field to avoid duplicate checks. Empty
   * text clears the error. Otherwise Validation.validateAadharNumber decides whether the
   * validate_aadhar message is shown. An ActivityException from that check is ignored, leaving the
   * previous error state in place.
   */
  public static void aAdharNumberChanged(EditText editText) throws ActivityException {
    try {
      editText.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
          if (editText.getText().toString().trim().length() == 0) {
            editText.setError(null);
          }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
          if (editText.getText().toString().trim().length() == 0) {
            editText.setError(null);
          }
        }

        @Override
        public void afterTextChanged(Editable editable) {
          try {
            if (editText.getText().toString().trim().length() == 0) {
              editText.setError(null);
            } else if (Validation.validateAadharNumber(editText.getText().toString())) {
              editText.setError(null);
            } else {
              editText.setError(PanchayatSevaApplication.getApp().getResources().getString(R.string.validate_aadhar));
            }
          } catch (ActivityException e) {
            //do nothing
          }
        }
      });
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  public static void hideVirtualKeyboard(@NonNull Context mContext, @NonNull LinearLayout linearLayout) {
    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(linearLayout.getWindowToken(), 0);
  }

  /**
   * The error is set on the TextInputLayout, not on the EditText, so it appears in the Material
   * layout's helper area. If the validator throws, the number is treated as invalid and the
   * validate_phone_number message is shown.
   */
  public static void mobileNumTextChanged(EditText mobileNumberField, TextInputLayout mobileNumberFieldLayout) {
    mobileNumberField.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mobileNumberField.getText().toString().trim().length() == 0) {
          mobileNumberFieldLayout.setError(null);
        }
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mobileNumberField.getText().toString().trim().length() == 0) {
          mobileNumberFieldLayout.setError(null);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
          mobileNumberFieldLayout.setError(null);
        } else {
          boolean mobNumValid;
          try {
            mobNumValid = Validation.validateMobileNumber(mobileNumberField.getText().toString());
          } catch (ActivityException e) {
            e.printStackTrace();
            mobNumValid = false;
          }
          if (mobNumValid) {
            mobileNumberFieldLayout.setError(null);
          } else {
            mobileNumberFieldLayout.setError(PanchayatSevaApplication.getApp().getResources().getString(R.string.validate_phone_number));
          }
        }
      }
    });
  }

  /**
   * Returns everything after the first space: "A B C" gives "B C" because the split limit is 2.
   * Text with no space gives "". A null argument ends up wrapped in ActivityException.
   */
  public static String splitString(String careOf) throws ActivityException {
    try {
      String[] relationNameData;
      String relationName = "";
      if (careOf.contains(" ")) {

        relationNameData = careOf.split(" ", 2);
        relationName = relationNameData[1];
      }
      return relationName;
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  /**
   * contains tests the delimiter as literal text, but split treats it as a regular expression, so
   * delimiters such as "." or "|" need escaping. For example, "a,b,c" with "," gives "a", and text
   * without the delimiter gives "".
   */
  public static String getFirstPartOfStringBySplitString(String strValue, String splitedDelimiter) throws ActivityException {
    try {
      String[] relationNameData;
      String relName = "";
      if (strValue.contains(splitedDelimiter)) {
        relationNameData = strValue.split(splitedDelimiter, 2);
        relName = relationNameData[0];
      }
      return relName;
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }
  /**
   * "one two three" becomes "three two one". Runs of spaces produce empty words, which add extra
   * spaces inside the result; only the ends are trimmed.
   */
  public static String reverseWordsInString(String input) {
    String[] words = input.split(" ");
    StringBuilder reversed = new StringBuilder();
    for (int i = words.length - 1; i >= 0; i--) {
      reversed.append(words[i]).append(" ");
    }
    return reversed.toString().trim();
  }
  /**
   * The split limit of 2 keeps the rest intact: "a,b,c" with "," gives "b,c". The same
   * literal-versus-regex rule for the delimiter applies as in getFirstPartOfStringBySplitString.
   */
  public static String getLastPartOfStringBySplitString(String strValue, String splitedDelimiter) throws ActivityException {
    try {
      String surName = "";
      if (strValue.contains(splitedDelimiter)) {
        String[] data = strValue.split(splitedDelimiter, 2);
        surName = data[1];
      }
      return surName;
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  /**
   * Returns the text before the first space: "A B C" gives "A". Text with no space gives "", not
   * the whole word.
   */
  public static String getFirstString(String careOf) throws ActivityException {
    try {
      String[] relationNameData;
      String relationName = "";
      if (careOf.contains(" ")) {

        relationNameData = careOf.split(" ", 2);
        relationName = relationNameData[0];
      }
      return relationName;
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  /**
   * Splits once at the first colon and drops the first and last character of the value part, which
   * strips the surrounding quotes: "\"k\":\"v\"" gives v. Text with no colon causes an index
   * error, which is wrapped in ActivityException.
   */
  public static String getValueFromJsonKeyPair(String jsonString) throws ActivityException {
    try {
      String[] keyValueArray = jsonString.split(":", 2);
      String value = keyValueArray[1];
      return value.substring(1, value.length() - 1);
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  /**
   * Same single split as getValueFromJsonKeyPair, but it trims the first and last character of the
   * key part instead.
   */
  public static String getKeyFromJsonKeyPair(String jsonString) throws ActivityException {
    try {
      String[] keyValueArray = jsonString.split(":", 2);
      String keyValue = keyValueArray[0];
      return keyValue.substring(1, keyValue.length() - 1);
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  /**
   * Reads only the top level of the JSON object. getString turns number and boolean values into
   * text, so {"n":5} maps n to "5". Malformed JSON is rethrown as ActivityException.
   */
  public static HashMap<String, String> getMapFromJSON(String jsonString) throws ActivityException {
    try {
      HashMap<String, String> map = new HashMap<>();
      JSONObject jObject;
      jObject = new JSONObject(jsonString);
      Iterator<?> keys = jObject.keys();
      while (keys.hasNext()) {
        String key = (String) keys.next();
        String value = jObject.getString(key);
        map.put(key, value);

      }
      return map;
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  /**
   * Formats the current time with DATEFORMAT in the device's default locale and time zone. No zone
   * marker is included.
   */
  public static String getDateTime() throws ActivityException {
    try {
      SimpleDateFormat dateFormat = new SimpleDateFormat(DATEFORMAT, Locale.getDefault());
      Date date = new Date();
      return dateFormat.format(date);
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  /**
   * TimeUnit.convert truncates toward zero, so a 47-hour gap counts as 1 day. The result is
   * negative when loginTime is earlier than lastLoginDate.
   */
  public static long getDifferenceDays(String lastLoginDate, String loginTime) throws Exception {
    long diff = stringToDateFormat(loginTime).getTime() - stringToDateFormat(lastLoginDate).getTime();
    return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
  }

  /**
   * The text is first reformatted through changeDateFormat and then parsed. If reformatting yields
   * "", parse throws ParseException, which is wrapped in ActivityException.
   */
  public static Date stringToDateFormat(String dateTime) throws ActivityException {
    try {
      dateTime = PanchayatSevaUtilities.changeDateFormat("dd-MM-yyy", "yyyy-MM-dd HH:mm:ss", dateTime);
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      return sdf.parse(dateTime);
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  public static String getDateTimeInStringFormat(Date loginDateTime) {
    // Uses the device's default locale and time zone.
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // Define the desired format
    return formatter.format(loginDateTime); // Convert the Date object to a string
  }

  public static String getDisplayedCurrentDateTime() throws ActivityException {
    try {
      // "h" is the 12-hour clock and "a" adds the AM/PM marker.
      SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy h:mm:ss a");
      Date date = new Date();
      return dateFormat.format(date);
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  /**
   * Text that cannot be parsed is only printed and gives "", not an exception, so callers must
   * check for an empty result. Both formats use Locale.ENGLISH, so month names such as "Jan" parse
   * whatever the device language is. SimpleDateFormat is lenient by default, so an out-of-range
   * day rolls into the next month.
   */
  public static String changeDateFormat(String currentFormat, String requiredFormat, String dateString) throws ActivityException {
    try {
      SimpleDateFormat currentSimpleDateFormat = new SimpleDateFormat(currentFormat, Locale.ENGLISH);
      SimpleDateFormat requiredSimpleDateFormat = new SimpleDateFormat(requiredFormat, Locale.ENGLISH);
      Date date = null;
      try {
        date = currentSimpleDateFormat.parse(dateString);
      } catch (ParseException pe) {
        pe.printStackTrace();
      }
      String result = "";
      if (date != null) {
        result = requiredSimpleDateFormat.format(date);
      }
      return result;
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  /**
   * The heading is drawn at 13dp in black and the value at 15dp. The true flag on AbsoluteSizeSpan
   * means the size is in dp. The joining space carries no style.
   */
  public static CharSequence getFormatedString(final String heading, final String strngValue) {


    SpannableString ssBuilder = new SpannableString(heading);

    ssBuilder.setSpan(
            new AbsoluteSizeSpan(13, true),
            0,
            heading.length(),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    );
    ssBuilder.setSpan(
        new ForegroundColorSpan(Color.BLACK),
        0,
        heading.length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    );


    SpannableString secondString = new SpannableString(strngValue);
    secondString.setSpan(
            new AbsoluteSizeSpan(15, true),
            0,
            strngValue.length(),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    );

    return TextUtils.concat(ssBuilder, " ", secondString);
  }

  /**
   * Compares against the localized radio-button labels, so name must be the exact label text from
   * the current locale. A name that matches none of the labels gives null.
   */
  public static String getGenderEnumValue(String name, Context cntx) throws ActivityException {
    try {
      String value = null;
      if (name.equals(cntx.getString(R.string.radioMale))) {
        value = String.valueOf(GenderType.MALE);
      } else if (name.equals(cntx.getString(R.string.radioFemale))) {
        value = String.valueOf(GenderType.FEMALE);
      } else if (name.equals(cntx.getString(R.string.radioOthers))) {
        value = String.valueOf(GenderType.OTHER);
      }
      return value;
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }


  /**
   * Splits on "_", logs the first two parts, reverses the second part and logs its Base64
   * decoding. The return value is always the empty string. Input without "_" throws an index
   * error.
   */
  public static String deSearializeResponse(String nameString) {
    String [] responseStr = nameString.split("_");
    Log.i("split string" , "" +responseStr[0]);
    Log.i("split string" , "" +responseStr[1]);
    StringBuffer reverString = new StringBuffer(responseStr[1]).reverse();
    Log.i("reverString:" , String.valueOf(reverString)) ;
    Log.i("de searalize" , PanchayatSevaUtilities.decodeBase64(String.valueOf(reverString)));

    return "";
  }

  /**
   * Encodes the UTF-8 bytes with commons-codec's standard alphabet, without line breaks. Any
   * failure is wrapped in ActivityException.
   */
  public static String encodeBase64(String jsonString) throws ActivityException {
    try {
      byte[] byteString = jsonString.getBytes("UTF-8");
      return new String(Base64.encodeBase64(byteString));
    } catch (Exception e) {
      throw new ActivityException(e);
    }

  }

  /**
   * Returns null when encoding fails, so callers must handle a null result.
   */
  public static String imageBase64Encode(byte[] imageBytes) {
    String encodeString = null;
    try {
      encodeString = new String(Base64.encodeBase64(imageBytes));
    } catch (Exception ex) {
      System.out.println("Unable to decode : " + ex);
    }
    return encodeString;
  }

  /**
   * The string is turned into bytes with the platform default charset before decoding. A null
   * argument is caught and gives null.
   */
  public static byte[] decodeBase64Image(String base64Image) {
    byte[] bytes = null;
    try {
      bytes = base64Image.getBytes();
      return Base64.decodeBase64(bytes);
    } catch (Exception ex) {
      System.out.println("Unable to decode : " + ex);
    }
    return null;
  }

  /**
   * Decodes to UTF-8 text and returns null on failure.
   */
  public static String decodeBase64(String string) {
    String decodedString = null;
    try {
      decodedString = new String(Base64.decodeBase64(string), StandardCharsets.UTF_8);
    } catch (Exception ex) {
      System.out.println("Unable to decode : " + ex);
    }
    return decodedString;
  }

  /**
   * Removes only a trailing '*': "District*" becomes "District", while "District" and null stay
   * unchanged.
   */
  public static String deleteLastCharFromSpinnerTitle(String spinnerTitle) {
    return spinnerTitle == null || spinnerTitle.isEmpty() || spinnerTitle.charAt(spinnerTitle.length() - 1) != '*' ?
            spinnerTitle : spinnerTitle.substring(0, spinnerTitle.length() - 1);
  }

  /**
   * Pre-selects the entry that equals the field's current text; -1 means no entry is checked. The
   * click handler writes to view, not to editText, cast to AutoCompleteTextView, so view must be
   * one or the click throws ClassCastException. The pick also turns the layout's background into
   * the green line and closes the dialog.
   */
  public static void showSpinnerDialog(View view, String[] values, AutoCompleteTextView editText, LinearLayout linearLayout, String stringArray, Activity activity) throws ActivityException {
    try {
      String selectedValue = editText.getText().toString();
      Log.i("Gram sewvak index", "" + selectedValue);
      int index = findIndex(values, selectedValue);
      Log.i("Gram sewvak index", "" + index);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(deleteLastCharFromSpinnerTitle(stringArray));
      builder.setSingleChoiceItems(values, index, (dialogInterface, index1) -> {
        ((AutoCompleteTextView) view).setText(values[index1]);
        linearLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.green_line_bg));
        dialogInterface.dismiss();
      });
      builder.show();
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  /**
   * Same as the LinearLayout version, but no background is changed after the pick.
   */
  public static void showSpinnerDialog(View view, String[] values, AutoCompleteTextView editText, String stringArray, Activity activity) throws ActivityException {
    try {
      String selectedValue = editText.getText().toString();
      Log.i("Gram sewvak index", "" + selectedValue);
      int index = findIndex(values, selectedValue);
      Log.i("Gram sewvak index", "" + index);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(deleteLastCharFromSpinnerTitle(stringArray));
      builder.setSingleChoiceItems(values, index, (dialogInterface, index1) -> {
        ((AutoCompleteTextView) view).setText(values[index1]);
        dialogInterface.dismiss();
      });
      builder.show();
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  /**
   * Same flow as the LinearLayout version, with the green line applied to a TextInputLayout.
   */
  public static void showSpinnerDialog(View view, String[] values, AutoCompleteTextView editText, TextInputLayout linearLayout, String stringArray, Activity activity) throws ActivityException {
    try {
      String selectedValue = editText.getText().toString();
      Log.i("Gram sewvak index", "" + selectedValue);
      int index = findIndex(values, selectedValue);
      Log.i("Gram sewvak index", "" + index);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(deleteLastCharFromSpinnerTitle(stringArray));
      builder.setSingleChoiceItems(values, index, (dialogInterface, index1) -> {
        ((AutoCompleteTextView) view).setText(values[index1]);
        linearLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.green_line_bg));
        dialogInterface.dismiss();
      });
      builder.show();
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }
  /**
   * An ActivityException from findIndex is rethrown unchecked, because this method declares no
   * checked exception.
   */
  public static void showSearchableDialog(String[] values, AutoCompleteTextView editText, TextInputLayout linearLayout, String stringArray, Activity activity) {

    String selectedValue = editText.getText().toString();
    Log.i("Gram sewvak index", "" + selectedValue);
    int index = 0;
    try {
      index = findIndex(values, selectedValue);
    } catch (ActivityException e) {
      throw new RuntimeException(e);
    }
    Log.i("Gram sewvak index", "" + index);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(deleteLastCharFromSpinnerTitle(stringArray));
    View dialogView = LayoutInflater.from(activity).inflate(R.layout.spinner_search_single_choice_item, null);

    builder.setView(dialogView);
    AlertDialog dialog = builder.create();
    EditText editTextSearch = dialogView.findViewById(R.id.editTextSearch);
    ListView listViewItems = dialogView.findViewById(R.id.listViewItems);
    ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, values);
    listViewItems.setAdapter(adapter);
    listViewItems.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    // With an index of -1, when the current text is not in the list, no row starts out checked.
    listViewItems.setItemChecked(index, true);

    editTextSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering changes row positions, so the checked row would point at the wrong item.
        // clearChoices drops it.
        adapter.getFilter().filter(s);
        listViewItems.clearChoices();
        listViewItems.requestLayout();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    listViewItems.setOnItemClickListener((adapterView, view, i, l) -> {
      // adapter.getItem reads from the filtered list, so i maps to the visible row even after a
      // search.
      String selectedItem = adapter.getItem(i);
      editText.setText(selectedItem);
      // Picking the "Choose" placeholder fills the field but leaves the background unchanged, so
      // the placeholder is not shown as a valid selection.
      if(!selectedItem.equals("Choose")) {
        linearLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.green_line_bg));
      }
      listViewItems.setItemChecked(i, true);
      dialog.dismiss();
    });

    dialog.show();
  }

  /**
   * One builder is reused and cleared after each element. "NEW DELHI" becomes "New Delhi". Only
   * isSpaceChar separators start a new word, so a tab does not. A null element is wrapped in
   * ActivityException.
   */
  public static String[] showSpinnerTitleCaseArray(String[] values) throws ActivityException {
    try {
      String[] cappedValues = new String[values.length];
      StringBuilder capMatcher = new StringBuilder();
      for (int i = 0; i < values.length; i++) {
        boolean capitalizeNext = true;
        for (char c : values[i].toCharArray()) {
          if (Character.isSpaceChar(c)) {
            capitalizeNext = true;
          } else if (capitalizeNext) {
            c = Character.toTitleCase(c);
            capitalizeNext = false;
          } else c = Character.toLowerCase(c);
          capMatcher.append(c);
        }
        cappedValues[i] = capMatcher.toString();
        capMatcher.delete(0, capMatcher.length());
      }
      return cappedValues;
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  /**
   * Same casing rule as showSpinnerTitleCaseArray, applied to a single string. A null argument
   * throws NullPointerException.
   */
  public static String stringToTitleCaseString(String string) {

    StringBuilder builder = new StringBuilder();
    boolean capitalizeNext = true;

    for (char c : string.toCharArray()) {
      if (Character.isSpaceChar(c)) {
        capitalizeNext = true;
      } else if (capitalizeNext) {
        c = Character.toTitleCase(c);
        capitalizeNext = false;
      } else c = Character.toLowerCase(c);
      builder.append(c);
    }

    return builder.toString();
  }

  /**
   * Returns the first matching position, or -1 when the value is absent. A null element in the
   * array causes a NullPointerException, which is wrapped in ActivityException.
   */
  public static int findIndex(String[] arr, String selectedValue) throws ActivityException {
    try {
      int index = 0;
      for (; index < arr.length; index++) {
        if (arr[index].equals(selectedValue)) {
          return index;
        }
      }
      return -1;
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }
  public static void snackbarView(View refView, String message) throws ActivityException {
    try {
      // The fixed suffix " had been deleted!" is appended, so message should be just the item's
      // name.
      Snackbar snackbar = Snackbar.make(refView, message + " had been deleted!", Snackbar.LENGTH_LONG);
      snackbar.setActionTextColor(Color.YELLOW);
      snackbar.show();
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  /**
   * Returns 101 entries, "0" through "100", in order.
   */
  public static String[] generateNumbersArray() {

    ArrayList<String> list = new ArrayList<String>();

    for (int i = 0; i <= 100; i++) {
      list.add(Integer.toString(i));
    }

    return list.toArray(new String[0]);
  }

  /**
   * The object is serialized to text and parsed back into a JsonObject tree. Pretty printing only
   * affects the intermediate string.
   */
  public static JsonObject convertObjectToJson(Object paramObject) throws ActivityException {
    try {
      GsonBuilder gsonBuilder = new GsonBuilder();
      gsonBuilder.setPrettyPrinting();
      Gson gson = gsonBuilder.create();
      String jsonString = gson.toJson(paramObject);
      return new Gson().fromJson(jsonString, JsonObject.class);
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  /**
   * The input must match DATEFORMAT or the result is "". The output "hh" is the 12-hour clock with
   * no AM/PM marker.
   */
  public static String displayCurrentTime(String time) throws ActivityException {
    try {
      time = PanchayatSevaUtilities.changeDateFormat(DATEFORMAT, "dd MMM yyyy hh:mm:ss", time);
      return time;
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  public static String randomString(int len) throws ActivityException {
    try {
      final String NAME = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
      StringBuilder stbr = new StringBuilder(len);

      for (
              int i = 0; i < len; i++) {
        // Math.random is below 1, so indx ranges from 0 to 25 and always names one of the 26
        // capital letters. A len of 0 gives "".
        int indx = (int) (NAME.length() * Math.random());
        stbr.append(NAME.charAt(indx));
      }
      return stbr.toString();
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  /**
   * "+919876543210" gives "9876543210". Ten characters or fewer are returned unchanged.
   */
  public static String getLastTenDigitMobileNum(String mobileNum) throws ActivityException {
    try {
      if (mobileNum.length() == 10) {
        return mobileNum;
      } else if (mobileNum.length() > 10) {
        return (mobileNum.substring(mobileNum.length() - 10));
      } else {
        return mobileNum;
      }
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  /**
   * Returns null for null input. Character.isWhitespace also treats tabs and newlines as word
   * breaks, unlike the isSpaceChar helpers above: "hELLO\tWORLD" becomes "Hello\tWorld".
   */
  public static String toTitleCase(String input) {
    if (input == null) {
      return null;
    }
    StringBuilder str = new StringBuilder(input);
    final int n = str.length();
    boolean capitalizeNext = true;

    for (int i = 0; i < n; i++) {
      final char ch = str.charAt(i);

      if (capitalizeNext) {
        if (!Character.isWhitespace(ch)) {
          str.setCharAt(i, Character.toTitleCase(ch));
          capitalizeNext = false;
        }
      } else {
        if (Character.isWhitespace(ch)) {
          capitalizeNext = true;
        } else {
          str.setCharAt(i, Character.toLowerCase(ch));
        }
      }
    }
    return str.toString();
  }

  public static String getPhraseFieldText() throws ActivityException {
    try {
      CryptoUtil
              cryptoUtil = new CryptoUtil();
      // The plain text is DB_UUID, ENCRYPT_DELIMITER, the "ts" prefix, ENCRYPT_DELIMITER and the
      // device model. It is then passed to CryptoUtil.encrypt with DB_UUID as the first argument.
      StringBuilder uuidBuilder = new StringBuilder();
      uuidBuilder.append(DB_UUID);
      uuidBuilder.append(Constants.ENCRYPT_DELIMITER);
      uuidBuilder.append(PREFIX_STRING);
      uuidBuilder.append(Constants.ENCRYPT_DELIMITER);
      uuidBuilder.append(Build.MODEL);
      String stringArray = uuidBuilder.toString();
      return cryptoUtil.encrypt(DB_UUID, stringArray);
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  public static String getUIFormattedConstructionDates(String constructionDateStr) throws ActivityException {
    try {
      // Each comma-separated entry is converted separately by DateUtils.convertEditFieldFormat and
      // joined back with commas. An empty input gives a single empty entry.
      ArrayList<String> timeList = new ArrayList<>(Arrays.asList(constructionDateStr.split(",")));
      ArrayList<String> tempList = new ArrayList<>();
      for (int i = 0; i < timeList.size(); i++) {
        tempList.add(DateUtils.convertEditFieldFormat(timeList.get(i)));
      }
      return TextUtils.join(",", tempList);
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  public static String mobileNumMask(String phNum){
    String convertedPhNum;
    // The lookahead keeps the last four characters: "9876543210" becomes "******3210". Text of
    // four characters or fewer is left unchanged.
    convertedPhNum = phNum.replaceAll(".(?=.{4})", "*");
    return convertedPhNum;
  }

  public static String emailMask(String email){
    String regEx = "(^[^@]{2}|(?!^)\\G)[^@]";
    String replacement = "$1*";
    return email.replaceAll(regEx, replacement);

  }

  public static void setLocale(Activity activity, String languageCode) {
    // Changes the JVM default locale as well as this activity's resource configuration, so later
    // default-locale formatting is affected too.
    Locale locale = new Locale(languageCode);
    Locale.setDefault(locale);
    Resources resources = activity.getResources();
    Configuration config = resources.getConfiguration();
    config.setLocale(locale);
    resources.updateConfiguration(config, resources.getDisplayMetrics());
  }

  public static void navigateToUpdateAlert(Activity activity) {
    activity.startActivity(new Intent(activity, UpgradeActivity.class));
    // finish removes the current activity, so pressing back does not return to it.
    activity.finish();
  }

  /**
   * Removes every occurrence of the character: "1,234,567" with ',' gives "1234567".
   */
  public static String removeSymbolFromString(String inputString, char symbolToRemove) {
    StringBuilder finalString = new StringBuilder();

    // Iterate each character in the inputString
    for (char ch : inputString.toCharArray()) {
      // add the character to result if the character is not symbolToRemove
      if (ch != symbolToRemove) {
        finalString.append(ch);
      }
    }

    return finalString.toString();
  }

  public static void showSpinnerDialog(View view, ArrayList<String> values, AutoCompleteTextView editText, LinearLayout linearLayout, String stringArray, Activity activity) throws ActivityException {
    try {
      String selectedValue = editText.getText().toString();
      Log.i("Gram sewvak index", selectedValue);
      int index = findIndex(values, selectedValue);
      Log.i("Gram sewvak index", "" + index);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      // deleteLastCharFromSpinner drops the last character without checking it, so "State*"
      // becomes "State" but "State" becomes "Stat".
      builder.setTitle(deleteLastCharFromSpinner(stringArray));
      String[] valuesArray = values.toArray(new String[0]);
      builder.setSingleChoiceItems(valuesArray, index, (dialogInterface, index1) -> {
        ((AutoCompleteTextView) view).setText(values.get(index1));
        linearLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.green_line_bg));
        dialogInterface.dismiss();
      });
      builder.show();
    } catch (Exception e) {
      throw new ActivityException(e);
    }
  }

  private static int findIndex(ArrayList<String> arr, String selectedValue) {
    // List.indexOf compares with equals and returns -1 when the value is absent. A null
    // selectedValue is handled without an exception.
    return arr.indexOf(selectedValue);
  }

  private static String deleteLastCharFromSpinner(String stringArray) {
    // Null and empty titles are returned unchanged. Any other title always loses its last
    // character.
    return stringArray == null || stringArray.isEmpty() ?
            stringArray : stringArray.substring(0, stringArray.length() - 1);
  }

  /**
   * Builds three lines: startStr, then strToBold in bold at 1.2 times the size, then endStr.
   */
  public static SpannableStringBuilder getSpannableString(@NonNull String startStr, @NonNull String strToBold, @NonNull String endStr) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.clear();
    builder.append(startStr);
    builder.append("\n");
    SpannableString fontBold = new SpannableString(strToBold);
    fontBold.setSpan(new StyleSpan(Typeface.BOLD), 0, strToBold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    fontBold.setSpan(new RelativeSizeSpan(1.2f), 0, strToBold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.append(fontBold);
    builder.append("\n");
    builder.append(endStr);
    return builder;
  }

  /**
   * Builds five lines; the second and fourth (boldText and str3) are bold and 1.2 times the normal
   * size.
   */
  public static SpannableStringBuilder getSpannableStringForLockedProp(@NonNull String startStr, @NonNull String boldText, @NonNull String str2, @NonNull String str3, @NonNull String endText) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.clear();
    builder.append(startStr);
    builder.append("\n");
    SpannableString firstStrBold = new SpannableString(boldText);
    firstStrBold.setSpan(new StyleSpan(Typeface.BOLD), 0, boldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    firstStrBold.setSpan(new RelativeSizeSpan(1.2f), 0, boldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.append(firstStrBold);
    builder.append("\n");
    builder.append(str2);
    builder.append("\n");
    SpannableString secondStrBold = new SpannableString(str3);
    secondStrBold.setSpan(new StyleSpan(Typeface.BOLD), 0, str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    secondStrBold.setSpan(new RelativeSizeSpan(1.2f), 0, str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.append(secondStrBold);
    builder.append("\n");
    builder.append(endText);
    return builder;
  }

  /**
   * Like validateSiteArea, but the minimum is 0.5, so 0.4 fails with errMsg. There is no lone-"."
   * guard, and the pattern is applied even when required is false.
   */
  public static boolean validateSiteAreaInCents(Double value, TextInputEditText siteAreaField,
                                         String msg, String errMsg, boolean required) {
    siteAreaField.setError(null);
    String text = siteAreaField.getText().toString();
    // Check if empty
    if (required && !hasText(siteAreaField)) {
      siteAreaField.requestFocus();
      siteAreaField.setError(msg);
      showToast(msg);
      return false;
    }
    double num = value;
    if (num < 0.5) {
      siteAreaField.requestFocus();
      siteAreaField.setError(errMsg);
      showToast(errMsg);
      return false;
    }
    if (!text.matches(FLOAT_NUMBER_VALUES_PATTERN_2_16)) {
      siteAreaField.requestFocus();
      siteAreaField.setError(errMsg);
      showToast(errMsg);
      return false;
    }
    return true;
  }

  /**
   * Same order as isSitePlinthValuesValid, but the minimum is 1, so "0.5" fails. There is no
   * lone-"." guard, so "." reaches parseDouble and throws NumberFormatException.
   */
  public static boolean isSiteLengthBreadthValuesValid(EditText editText, String regex,
                                                       String msg, String errMsg, boolean required) {
    String text = editText.getText().toString().trim();
    editText.setError(null);
    // Check if empty
    if (required && !hasText(editText)) {
      editText.requestFocus();
      editText.setError(msg);
      showToast(msg);
      return false;
    }
    if (text.isEmpty()) {
      return true;
    }
    double num = Double.parseDouble(text);
    if (num < 1) {
      editText.requestFocus();
      editText.setError(errMsg);
      showToast(errMsg);
      return false;
    }
    if (required && !Pattern.matches(regex, text)) {
      editText.requestFocus();
      editText.setError(errMsg);
      showToast(errMsg);
      return false;
    }
    return true;
  }

  /**
   * The plain text is followed by a single space and then boldText, which is bold and 1.2 times
   * the normal size, all on one line.
   */
  public static SpannableStringBuilder getSpannableStringBuilder(@NonNull String strText, @NonNull String boldText) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.clear();

    builder.append(strText + " ");
    SpannableString fontBold = new SpannableString(boldText);
    fontBold.setSpan(new StyleSpan(Typeface.BOLD), 0, boldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    fontBold.setSpan(new RelativeSizeSpan(1.2f), 0, boldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.append(fontBold);
    return builder;
  }

}
