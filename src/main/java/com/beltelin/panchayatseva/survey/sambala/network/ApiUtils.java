/*
 * Turns server outcomes into dialogs for the survey app. HTTP status codes, string error codes and
 * per-field registration errors each go through if/else chains that pick a title and message. The
 * dialog is then shown through showCustomDialog, showOKDialog or AlertDialogUtils. Most message
 * text is held in static fields, many of them resolved from Android string resources when the
 * class is first loaded. showAlertAndExit stores a ReportSupport object in a static field; when a
 * custom dialog whose message equals REPORT_SUPPORT is closed with its button, invokeReportApi
 * serializes that stored object and posts it asynchronously through Retrofit. handleApiResponse
 * and handleInternetInstabilities cover non-success responses and failed calls, and they log
 * dialog errors rather than rethrowing them.
 */
package com.beltelin.panchayatseva.survey.sambala.network;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.api.dto.report.ReportSupport;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.NetworkUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;

import java.net.UnknownHostException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A static-only holder of constants and dialog helpers. The only mutable shared state is
 * reportSupportObj plus the non-final public String fields, which any caller may reassign.
 */
public class ApiUtils {

    //HttpProxy Authentication
    public static final String HTTP_PROXY_AUTH = "407";
    public static final String JWT_AUTH = "s-jwt-auth";

    public static String login_api_url = "https://api.sb.survey-portal.example/api/login";

    public static final String BASE_URL = "http://192.168.20.110/demo/";
    /**
     * 426 has no dedicated branch. In handleApiResponse it falls in the 400..499 range and is not
     * excluded there, so it gets the generic warning_title / please_contact_support dialog.
     */
    public static final int REQUIRE_UPDATE = 426;
    /**
     * Shared between showAlertAndExit, which overwrites it on every call, and invokeReportApi,
     * which serializes whatever it holds when a Report to Support dialog is closed. The last
     * writer wins, so a later showAlertAndExit call before the button is tapped changes what gets
     * reported.
     */
    private static ReportSupport reportSupportObj;

    /**
     * Message paired with ERROR_CODE_EMPTY_TITLE whenever showErrorCodeAlert receives an empty
     * code or handleRegisterUserErrorMap finds an empty value.
     */
    public static final String ERROR_CODE_EMPTY = "Operation failed, Please try again after some time";

    /**
     * Compared with String.equals in showErrorCodeAlert, where each recognised code selects one
     * title/message pair below. A code with no matching branch shows no dialog at all.
     */
    public static final String ERR_CODE_001 = "E0001";
    public static final String ERR_CODE_002 = "E0002";
    public static final String ERR_CODE_003 = "E0003";
    public static final String ERR_CODE_004 = "E0004";
    public static final String ERR_CODE_005 = "E0005";
    public static final String ERR_CODE_006 = "E0006";
    public static final String ERR_CODE_007 = "E0007";
    public static final String ERR_CODE_008 = "E0008";
    public static final String ERR_CODE_009 = "E0009";
    public static final String ERR_CODE_010 = "E0010";
    public static final String ERR_CODE_011 = "E0011";
    public static final String ERR_CODE_012 = "E0012";

    /**
     * These titles are non-final and are read at call time, so reassigning one changes the next
     * dialog that uses it.
     */
    public static String E0001_TITLE = "User already Registered";
    public static String E0002_TITLE = "Invalid OTP";
    public static String E0003_TITLE = "User Session Expired";
    public static String E0004_MESSAGE_TITLE = "Invalid OTP UUID";
    public static String E0005_TITLE = "Invalid Input";
    public static String E0008_TITLE = "User with Aadhaar already Registered";
    public static String E0009_TITLE = "User Already Registered with this Mobile";
    public static String E0010_TITLE = "User Already Registered with this Mobile Number";
    public static String E0011_TITLE = "User Already Registered with this Email Id";
    public static String E0012_TITLE = "User already converted as Survey Executive";
    public static String E1002_TITLE = "OTP Max Re-tries expired";
    public static String E1003_TITLE = "OTP Expired";
    public static String E1004_TITLE = "Invalid OTP received";

    /**
     * Paired with the titles above in showErrorCodeAlert; for example, ERR_CODE_004 uses
     * E0004_MESSAGE_TITLE with E0004_MESSAGE.
     */
    public static String E0001_MESSAGE = "Please contact your Manager for more details";
    public static String E0002_MESSAGE = "Please input a valid SMS OTP and/or email OTP and Try again";
    public static String E0003_MESSAGE = "Your session has been expired, please try this operation again";
    public static String E0003_SINGUP_OTP_MESSAGE = "Your session has been expired, please resubmit your data";
    public static String E0004_MESSAGE = "Invalid OTP UUID Received, Pelase try operation again";
    public static String E0005_MESSAGE = "Please check the Input values and try again or contact support";
    public static String E0008_MESSAGE = "Please check the Input values and try again or contact support";
    public static String E0009_MESSAGE = "Please contact your Manager for more details";
    public static String E0010_MESSAGE = "Please contact your Manager for more details";
    public static String E0011_MESSAGE = "Please contact your Manager for more details";
    public static String E0012_MESSAGE = "Please contact your Manager for more details";
    public static String E1002_MESSAGE = "Your have entered wrong OTP maximum times, please click resend";
    public static String E1003_MESSAGE = "Your OTP has been expired, please request again";
    public static String E1004_MESSAGE = "Invalid OTP, please enter valid OTP";


    /**
     * Resolved once, during class initialisation, through the application context.
     * PanchayatSevaApplication.getAppContext() must therefore already return a usable context
     * before ApiUtils is first touched. The text stays in whatever locale was active at that
     * moment and does not follow later configuration changes.
     */
    public static String SURVEY_USER_AADHAAR_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_aadhaar_error_title);
    public static String SURVEY_USER_AADHAAR_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_aadhaar_error_msg);

    public static String SURVEY_USER_NAME_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_name_error_title);
    public static String SURVEY_USER_NAME_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_name_error_msg);

    public static String SURVEY_USER_SURNAME_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_surname_error_title);
    public static String SURVEY_USER_SURNAME_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_surname_error_msg);

    public static String SURVEY_USER_SPOUSE_NAME_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_spouse_name_error_title);
    public static String SURVEY_USER_SPOUSE_NAME_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_spouse_name_error_msg);

    public static String SURVEY_USER_GENDER_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_gender_error_title);
    public static String SURVEY_USER_GENDER_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_gender_error_msg);

    public static String SURVEY_USER_MARITAL_STATUS_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_marital_status_error_title);
    public static String SURVEY_USER_MARITAL_STATUS_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_marital_status_error_msg);

    public static String SURVEY_USER_DOB_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_dob_error_title);
    public static String SURVEY_USER_DOB_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_dob_error_msg);

    public static String SURVEY_USER_ADDRESS_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_address_error_title);
    public static String SURVEY_USER_ADDRESS_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_address_error_msg);

    public static String SURVEY_USER_MOBILE_NUMBER_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_mobile_number_error_title);
    public static String SURVEY_USER_MOBILE_NUMBER_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_mobile_number_error_msg);

    public static String SURVEY_USER_MAIL_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_mail_error_title);
    public static String SURVEY_USER_MAIL_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_mail_error_msg);

    public static String SURVEY_USER_OS_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_os_error_title);
    public static String SURVEY_USER_OS_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_os_error_msg);

    public static String SURVEY_USER_OS_VER_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_os_ver_error_title);
    public static String SURVEY_USER_OS_VER_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_os_ver_error_msg);

    public static String SURVEY_USER_MAKE_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_make_error_title);
    public static String SURVEY_USER_MAKE_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_make_error_msg);

    public static String SURVEY_USER_MODEL_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_model_error_title);
    public static String SURVEY_USER_MODEL_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_model_error_msg);

    public static String SURVEY_USER_DEVICE_UID_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_device_uid_error_title);
    public static String SURVEY_USER_DEVICE_UID_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_device_uid_error_msg);

    public static String SURVEY_USER_COMPANY_NAME_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_company_name_error_title);
    public static String SURVEY_USER_COMPANY_NAME_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_company_name_error_msg);

    public static String SURVEY_USER_PASSWORD_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_password_error_title);
    public static String SURVEY_USER_PASSWORD_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_password_error_msg);

    public static String SURVEY_USER_CONFIRM_PASSWORD_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_confirm_password_error_title);
    public static String SURVEY_USER_CONFIRM_PASSWORD_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_confirm_password_error_msg);

    public static String SURVEY_USER_CONFIRM_PASSWORD_NOT_MATCH_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_confirm_password_not_match_error_title);
    public static String SURVEY_USER_CONFIRM_PASSWORD_NOT_MATCH_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_confirm_password_not_match_error_msg);

    public static String SURVEY_USER_PASSWORD_NOT_MATCH_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_password_not_match_error_title);
    public static String SURVEY_USER_PASSWORD_NOT_MATCH_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_password_not_match_error_msg);

    public static String SURVEY_USER_IMAGE_ATTACHMENT_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_image_attachment_error_title);
    public static String SURVEY_USER_IMAGE_ATTACHMENT_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_image_attachment_error_msg);

    public static String SURVEY_USER_IMAGE_ATTACHMENT_SIZE_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_image_attachment_size_error_title);
    public static String SURVEY_USER_IMAGE_ATTACHMENT_SIZE_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_image_attachment_size_error_msg);

    public static String SURVEY_USER_ATTACHMENT_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_attachment_error_title);
    public static String SURVEY_USER_ATTACHMENT_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_attachment_error_msg);

    public static String SURVEY_USER_ATTACHMENT_NOT_FOUND_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_attachment_not_found_error_title);
    public static String SURVEY_USER_ATTACHMENT_NOT_FOUND_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_attachment_not_found_error_msg);

    public static String SURVEY_USER_TSHIRT_SIZE_ERROR_TITLE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_tshirt_size_error_title);
    public static String SURVEY_USER_TSHIRT_SIZE_ERROR_MESSAGE = PanchayatSevaApplication.getAppContext().getString(R.string.survey_user_tshirt_size_error_msg);

    /**
     * Final, unlike the resource-backed pairs above, so these cannot be reassigned after the class
     * loads.
     */
    public static final String INPUT_ERROR_STR = PanchayatSevaApplication.getAppContext().getString(R.string.input_error_title);
    public static final String INPUT_PROCESSING_FAILED = PanchayatSevaApplication.getAppContext().getString(R.string.input_error_msg);


    /**
     * Mutable public text; changing it alters the 400 dialog of showAlertAndExit for all later
     * calls.
     */
    public static String HTTP400_MESSAGE = "Operation failed, Please try again";
    /**
     * Title shown with ERROR_CODE_EMPTY for empty error codes and empty field-error values. Its
     * text matches HTTP400_MESSAGE, but the two fields are independent.
     */
    public static final String ERROR_CODE_EMPTY_TITLE = "Operation failed, Please try again";

    /**
     * Sentinel compared with the dialog message in showCustomDialog's button handler. Any dialog
     * whose message equals this text calls invokeReportApi when its button is pressed, which is
     * how the 403, 404 and 405 branches of showAlertAndExit lead to a support report.
     */
    public static final String REPORT_SUPPORT = "Report to Support";

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private ApiUtils() {
    }

    /**
     * Delegates to HttpClientImpl.createService on each call. invokeReportApi uses the same
     * factory directly instead of going through this method.
     */
    public static APIService getAPIService() {
        return HttpClientImpl.createService(APIService.class);
    }

    //HTTP status code
    public static final int HTTP_OK = 200;
    /**
     * 205 has no branch in handleApiResponse, so a response with this code reaches the final else
     * there and shows the contact_support dialog.
     */
    public static final int HTTP_EXTEND_SESSION = 205;
    public static final int HTTP_UNAUTHORIZED = 401;

    /**
     * Used in the comparisons of showAlertAndExit and handleApiResponse. Within this class, 307,
     * 409, 503 and 520..526 appear only in showAlertAndExit, while 408 and 504 appear only in
     * handleApiResponse.
     */
    public static final int HTTP_400 = 400;
    public static final int HTTP_403 = 403;
    public static final int HTTP_404 = 404;
    public static final int HTTP_405 = 405;
    public static final int HTTP_406 = 406;
    public static final int HTTP_407 = 407;
    public static final int HTTP_408 = 408;
    public static final int HTTP_409 = 409;
    public static final int HTTP_503 = 503;
    public static final int HTTP_504 = 504;
    public static final int HTTP_500 = 500;
    public static final int HTTP_599 = 599;
    public static final int HTTP_520 = 520;
    public static final int HTTP_521 = 521;
    public static final int HTTP_522 = 522;
    public static final int HTTP_523 = 523;
    public static final int HTTP_524 = 524;
    public static final int HTTP_525 = 525;
    public static final int HTTP_526 = 526;
    public static final int HTTP_499 = 499;
    public static final int HTTP_307 = 307;

    /**
     * Picks a title and message for a status code and shows at most one dialog. The caller's
     * strings pass through unchanged for 307, 409 and 500. For 503 and 520..526 the caller's title
     * becomes the message, and the message argument is not shown. 403 through 407 use fixed text.
     * Codes with no branch, such as 200 or 408, show nothing. Any exception from building the
     * dialog reaches the caller as ActivityException.
     */
    public static void showAlertAndExit(Context context, int statusCode, String title,
                                        String message, ReportSupport reportSupportObj) throws ActivityException {
        try {
            // Stored before any dialog is built so that a Report to Support dialog's button
            // handler finds this object in place. It is also stored for codes that show nothing,
            // replacing any earlier value.
            ApiUtils.reportSupportObj = reportSupportObj;

            if (statusCode == HTTP_307) {
                showCustomDialog(context, title, message);

            } else if (statusCode == HTTP_400) {
                // For 400 the caller's message is dropped in favour of HTTP400_MESSAGE; the title
                // still comes from the caller.
                showCustomDialog(context, title, HTTP400_MESSAGE);

            } else if (statusCode == HTTP_UNAUTHORIZED) {
                // 401 keeps the caller's message but swaps the title for the unauthorized_title
                // resource.
                String str = PanchayatSevaApplication.getAppContext().getString(R.string.unauthorized_title);
                showCustomDialog(context, str, message);

            } else if (statusCode == HTTP_403) {
                // 403, 404 and 405 all pass a literal equal to REPORT_SUPPORT as the message.
                // Closing these dialogs with their button therefore sends reportSupportObj through
                // invokeReportApi.
                String str = PanchayatSevaApplication.getAppContext().getString(R.string.forbidden);
                showCustomDialog(context, str,
                        "Report to Support");

            } else if (statusCode == HTTP_404) {
                String str = PanchayatSevaApplication.getAppContext().getString(R.string.exception_error);
                showCustomDialog(context, str,
                        "Report to Support");

            } else if (statusCode == HTTP_405) {
                String str = PanchayatSevaApplication.getAppContext().getString(R.string.methods_not_allowed);
                showCustomDialog(context, str,
                        "Report to Support");

            } else if (statusCode == HTTP_406) {
                // 406 and 407 ignore both caller strings and show an empty title with fixed
                // resource text.
                showCustomDialog(context, "",
                        PanchayatSevaApplication.getAppContext().getString(R.string.survey_completed_msg));

            } else if (statusCode == HTTP_407) {
                showCustomDialog(context, "",
                        PanchayatSevaApplication.getAppContext().getString(R.string.http_proxy_details_need_msg));

            } else if (statusCode == HTTP_409) {
                // 409, like 307 and 500, passes the caller's title and message through unchanged.
                showCustomDialog(context, title, message);

            } else if (statusCode == HTTP_500) {
                showCustomDialog(context, title, message);

            } else if (statusCode == HTTP_503) {
                // For 503 the caller's title becomes the dialog message and the title slot is left
                // empty.
                showCustomDialog(context, "", title);

            } else if (statusCode == HTTP_520) {
                // From 520 on, each code gets its own resource title and the caller's title
                // parameter is shown as the message. 520 still uses the custom dialog.
                String str = PanchayatSevaApplication.getAppContext().getString(R.string.clear);
                showCustomDialog(context, str, title);

            } else if (statusCode == HTTP_521) {
                String str = PanchayatSevaApplication.getAppContext().getString(R.string.lock);
                // 521 through 526 use showOKDialog, whose button only closes the dialog, so none
                // of these can trigger a support report.
                showOKDialog(context, str, title);

            } else if (statusCode == HTTP_522) {
                String str = PanchayatSevaApplication.getAppContext().getString(R.string.remove);
                showOKDialog(context, str, title);

            } else if (statusCode == HTTP_523) {
                String str = PanchayatSevaApplication.getAppContext().getString(R.string.update);
                showOKDialog(context, str, title);

            } else if (statusCode == HTTP_524) {
                String str = PanchayatSevaApplication.getAppContext().getString(R.string.validation_failed);
                showOKDialog(context, str, title);

            } else if (statusCode == HTTP_525) {
                String str = PanchayatSevaApplication.getAppContext().getString(R.string.object_not_found);
                showOKDialog(context, str, title);

            } else if (statusCode == HTTP_526) {
                String str = PanchayatSevaApplication.getAppContext().getString(R.string.user_role_not_found);
                showOKDialog(context, str, title);

            }
        } catch (Exception e) {
            // Callers see ActivityException rather than the underlying exception type.
            throw new ActivityException(e);
        }
    }

    /**
     * Maps a server error code string to one custom dialog. ERR_CODE_006 and ERR_CODE_007 have no
     * branch, so, like any unknown code, they show nothing. A null errorCode makes the first
     * equals call throw, and that surfaces as ActivityException.
     */
    public static void showErrorCodeAlert(Context context, String errorCode) throws ActivityException {
        try {
            if (errorCode.equals(ERR_CODE_001)) {
                showCustomDialog(context, E0001_TITLE, E0001_MESSAGE);

            } else if (errorCode.equals(ERR_CODE_002)) {
                showCustomDialog(context, E0002_TITLE, E0002_MESSAGE);

            } else if (errorCode.equals(ERR_CODE_003)) {
                showCustomDialog(context, E0003_TITLE, E0003_MESSAGE);

            } else if (errorCode.equals(ERR_CODE_004)) {
                showCustomDialog(context, E0004_MESSAGE_TITLE, E0004_MESSAGE);

            } else if (errorCode.equals(ERR_CODE_005)) {
                showCustomDialog(context, E0005_TITLE, E0005_MESSAGE);

            } else if (errorCode.equals(ERR_CODE_008)) {
                showCustomDialog(context, E0008_TITLE, E0008_MESSAGE);

            } else if (errorCode.equals(ERR_CODE_009)) {
                showCustomDialog(context, E0009_TITLE, E0009_MESSAGE);

            } else if (errorCode.equals(ERR_CODE_010)) {
                showCustomDialog(context, E0010_TITLE, E0010_MESSAGE);

            } else if (errorCode.equals(ERR_CODE_011)) {
                showCustomDialog(context, E0011_TITLE, E0011_MESSAGE);

            } else if (errorCode.equals(ERR_CODE_012)) {
                showCustomDialog(context, E0012_TITLE, E0012_MESSAGE);

            } else if (errorCode.equals("")) {
                showCustomDialog(context, ERROR_CODE_EMPTY_TITLE, ERROR_CODE_EMPTY);

            }
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Parses a JSON object of field errors into a map and shows one dialog per entry whose value
     * matches a known message key; the keys are ignored. With two invalid fields, for instance
     * aadharId and email, two dialogs are opened one after the other. A null or empty input shows
     * nothing.
     */
    public static void handleRegisterUserErrorMap(Context context, String errorResponseMapMessage) throws ActivityException {
        try {
            if (null != errorResponseMapMessage && !errorResponseMapMessage.isEmpty()) {
                // If getMapFromJSON throws, the catch below rethrows it as ActivityException and
                // no entry gets a dialog.
                Map<String, String> errorMap = PanchayatSevaUtilities.getMapFromJSON(errorResponseMapMessage);

                for (Map.Entry<String, String> mapObj : errorMap.entrySet()) {
                    // A null value makes value.equals throw, which ends the loop and surfaces as
                    // ActivityException. Dialogs already shown for earlier entries stay open.
                    String value = mapObj.getValue();

                    // Values are compared against literal message keys by exact equality. An
                    // unrecognised key is skipped silently and the loop moves on to the next
                    // entry.
                    if (value.equals("SurveyUser.form.aadharId.error")) {
                        showCustomDialog(context, SURVEY_USER_AADHAAR_ERROR_TITLE, SURVEY_USER_AADHAAR_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.name.se.error")) {
                        showCustomDialog(context, SURVEY_USER_NAME_ERROR_TITLE, SURVEY_USER_NAME_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.surName.error")) {
                        showCustomDialog(context, SURVEY_USER_SURNAME_ERROR_TITLE, SURVEY_USER_SURNAME_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.spouseName.error")) {
                        showCustomDialog(context, SURVEY_USER_SPOUSE_NAME_ERROR_TITLE, SURVEY_USER_SPOUSE_NAME_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.gender.error")) {
                        showCustomDialog(context, SURVEY_USER_GENDER_ERROR_TITLE, SURVEY_USER_GENDER_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.marriedStatus.error")) {
                        showCustomDialog(context, SURVEY_USER_MARITAL_STATUS_ERROR_TITLE, SURVEY_USER_MARITAL_STATUS_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.dob.error")) {
                        showCustomDialog(context, SURVEY_USER_DOB_ERROR_TITLE, SURVEY_USER_DOB_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.address.error")) {
                        showCustomDialog(context, SURVEY_USER_ADDRESS_ERROR_TITLE, SURVEY_USER_ADDRESS_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.mobileNumber.error")) {
                        showCustomDialog(context, SURVEY_USER_MOBILE_NUMBER_ERROR_TITLE, SURVEY_USER_MOBILE_NUMBER_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.email.error")) {
                        showCustomDialog(context, SURVEY_USER_MAIL_ERROR_TITLE, SURVEY_USER_MAIL_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.os.error")) {
                        showCustomDialog(context, SURVEY_USER_OS_ERROR_TITLE, SURVEY_USER_OS_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.osver.error")) {
                        showCustomDialog(context, SURVEY_USER_OS_VER_ERROR_TITLE, SURVEY_USER_OS_VER_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.make.error")) {
                        showCustomDialog(context, SURVEY_USER_MAKE_ERROR_TITLE, SURVEY_USER_MAKE_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.model.error")) {
                        showCustomDialog(context, SURVEY_USER_MODEL_ERROR_TITLE, SURVEY_USER_MODEL_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.devUuid.error")) {
                        showCustomDialog(context, SURVEY_USER_DEVICE_UID_ERROR_TITLE, SURVEY_USER_DEVICE_UID_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.surveyCompanyName.error")) {
                        showCustomDialog(context, SURVEY_USER_COMPANY_NAME_ERROR_TITLE, SURVEY_USER_COMPANY_NAME_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.userPassword.error")) {
                        showCustomDialog(context, SURVEY_USER_PASSWORD_ERROR_TITLE, SURVEY_USER_PASSWORD_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.confirmPassword.error")) {
                        showCustomDialog(context, SURVEY_USER_CONFIRM_PASSWORD_ERROR_TITLE, SURVEY_USER_CONFIRM_PASSWORD_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.confirmPassword.error.notmatch")) {
                        // The two notmatch keys differ from their plain counterparts only by a
                        // suffix. Because the comparison is exact equality, neither can be caught
                        // by the plain branch above it.
                        showCustomDialog(context, SURVEY_USER_CONFIRM_PASSWORD_NOT_MATCH_ERROR_TITLE, SURVEY_USER_CONFIRM_PASSWORD_NOT_MATCH_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.userPassword.error.notmatch")) {
                        showCustomDialog(context, SURVEY_USER_PASSWORD_NOT_MATCH_ERROR_TITLE, SURVEY_USER_PASSWORD_NOT_MATCH_ERROR_MESSAGE);

                    } else if (value.equals("BaseForm.form.attachment.image.error")) {
                        // Attachment errors arrive under BaseForm keys rather than SurveyUser
                        // keys, but they produce the same kind of dialog.
                        showCustomDialog(context, SURVEY_USER_IMAGE_ATTACHMENT_ERROR_TITLE, SURVEY_USER_IMAGE_ATTACHMENT_ERROR_MESSAGE);

                    } else if (value.equals("BaseForm.form.attachment.size.error")) {
                        showCustomDialog(context, SURVEY_USER_IMAGE_ATTACHMENT_SIZE_ERROR_TITLE, SURVEY_USER_IMAGE_ATTACHMENT_SIZE_ERROR_MESSAGE);

                    } else if (value.equals("BaseForm.form.attachment.error")) {
                        showCustomDialog(context, SURVEY_USER_ATTACHMENT_ERROR_TITLE, SURVEY_USER_ATTACHMENT_ERROR_MESSAGE);

                    } else if (value.equals("BaseForm.form.attachment.notfound.error")) {
                        showCustomDialog(context, SURVEY_USER_ATTACHMENT_NOT_FOUND_ERROR_TITLE, SURVEY_USER_ATTACHMENT_NOT_FOUND_ERROR_MESSAGE);

                    } else if (value.equals("SurveyUser.form.tshirtSize.error")) {
                        showCustomDialog(context, SURVEY_USER_TSHIRT_SIZE_ERROR_TITLE, SURVEY_USER_TSHIRT_SIZE_ERROR_MESSAGE);

                    } else if (value.equals("")) {
                        // An empty value shows the generic failure pair, once for each empty
                        // entry.
                        showCustomDialog(context, ERROR_CODE_EMPTY_TITLE, ERROR_CODE_EMPTY);
                    }
                }
            }
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Shows a platform AlertDialog with the action as its title. The OK listener is empty because
     * a positive button closes the dialog by default, so pressing OK only dismisses it. Display is
     * handed to AlertDialogUtils.show rather than called on the builder here.
     */
    public static void showOKDialog(Context context, String action, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(action);
        alert.setMessage(message);
        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialogUtils.show(alert);
    }

    /**
     * Builds a titleless Dialog from the dialog_warning layout and fills its title and content
     * views. It wires bt_close to dismiss the dialog and, when the message equals REPORT_SUPPORT,
     * to post a support report. The dialog is cancelable, so closing it with the back key
     * dismisses it without running that handler, and no report is sent.
     */
    public static void showCustomDialog(Context context, String title,
                                        String message) throws ActivityException {
        try {
            final Dialog dialog = new Dialog(context);
            // Must be requested before setContentView, because the platform rejects window feature
            // requests once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_warning);
            dialog.setCancelable(true);

            // Attributes are copied from the window here but applied only after show(), so the
            // WRAP_CONTENT width and height take effect on the window once it exists.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // The layout must provide these ids. If one is missing, the view is null, the setText
            // call below throws, and the failure is rethrown as ActivityException.
            TextView txtTitle = (TextView) dialog.findViewById(R.id.dialog_warning_title);
            TextView txtMessage = (TextView) dialog.findViewById(R.id.dialog_warning_content);

            txtTitle.setText(title);
            txtMessage.setText(message);

            View ok = dialog.findViewById(R.id.bt_close);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the report attempt, so a no-internet dialog or a result
                    // toast that follows does not sit behind this one.
                    dialog.dismiss();

                    // Exact text comparison. Among the literal messages in this class, only those
                    // passed for 403, 404 and 405 equal REPORT_SUPPORT.
                    if (message.equals(REPORT_SUPPORT)) {
                        try {
                            ApiUtils.invokeReportApi(context);
                        } catch (ActivityException e) {
                            // A failure to build the report is only printed, because a checked
                            // exception cannot leave a click callback; the user sees nothing for
                            // it.
                            e.printStackTrace();
                        }
                    }
                }
            });

            dialog.show();

            Window window = dialog.getWindow();
            window.setAttributes(lp);
            // A transparent window background replaces the default dialog frame, so only the
            // layout's own drawing is visible.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Sends the stored reportSupportObj to the server. Without connectivity it shows the
     * no-internet dialog and returns without sending or retrying, and the object stays in the
     * static field.
     */
    private static void invokeReportApi(Context context) throws ActivityException {
        if (!NetworkUtils.isNetAvailable(context)) {
            AlertDialogUtils.noInternetDialog(context);
            return;
        }

        JsonObject jsonObject;

        try {
            // Converts the object held at click time, not the one present when the dialog was
            // created; a showAlertAndExit call in between substitutes its own ReportSupport.
            jsonObject = PanchayatSevaUtilities.convertObjectToJson(reportSupportObj);
        } catch (ActivityException e) {
            // Rewraps the conversion failure in a new ActivityException. In showCustomDialog's
            // handler, that exception is only printed.
            throw new ActivityException(e);
        }

        // The service is obtained through the factory each time a report is sent.
        APIService service = HttpClientImpl.createService(APIService.class);
        Call<Void> call = service.reportDocument(jsonObject);
        // enqueue runs the request asynchronously and delivers the callbacks later, so this method
        // returns before the outcome is known.
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                // Only exactly 200 counts as success. Any other status, including other 2xx codes
                // such as 204, shows the failure toast.
                if (response.code() == HTTP_OK) {
                    PanchayatSevaUtilities.showToast(PanchayatSevaApplication.getAppContext().getString(R.string.successfully_reported));
                } else {
                    PanchayatSevaUtilities.showToast(PanchayatSevaApplication.getAppContext().getString(R.string.operation_failed_to_report));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                // Transport failures are only logged at debug level, with a fixed fallback text
                // when the throwable has no message. The user gets no toast in this case.
                Log.d("error", t.getMessage() != null ? t.getMessage() : "Unknown error occurred");
            }
        });
    }

    /**
     * Shows the fixed unable-to-process title and message. The strings come from the application
     * context, while the passed context hosts the dialog. handleApiResponse calls this for status
     * 500.
     */
    public static void showAlertOnServerError(Context activity) throws ActivityException {
        String actionName = PanchayatSevaApplication.getAppContext().getResources().
                getString(R.string.unable_to_process_title);

        String message = PanchayatSevaApplication.getAppContext().getResources().
                getString(R.string.unable_to_process_request);

        AlertDialogUtils.showDataSyncInfoDialog(
                activity,
                actionName,
                message
        );
    }

    /**
     * Maps a response status to one dialog, and branch order matters. 404, 405 and 408 get
     * specific text first. Other 4xx codes except 400, 401, 403 and 407 share a warning dialog.
     * 500 goes to showAlertOnServerError and 504 gets gateway text. Remaining 5xx codes share the
     * warning dialog, and everything else reaches the final contact_support branch. Each branch
     * logs an ActivityException instead of rethrowing it.
     */
    public static <T> void handleApiResponse(Response<T> response, Activity context) {
        int statusCode = response.code();

        if (statusCode == HTTP_404) {
            try {
                // For 404 the same resource_not_found text fills both the title and the message.
                AlertDialogUtils.showAlertOkDialog(context,
                        context.getString(R.string.resource_not_found),
                        context.getString(R.string.resource_not_found),
                        PanchayatSevaApplication.getAppContext().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                        PanchayatSevaApplication.getAppContext().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
            } catch (ActivityException e) {
                Log.i(TAG, e.getMessage());
            }
        } else if (statusCode == HTTP_405) {
            try {
                // 405 reuses the generic input error title and message rather than text specific
                // to the method.
                AlertDialogUtils.showAlertOkDialog(context,
                        context.getString(R.string.input_error_title),
                        context.getString(R.string.input_error_msg),
                        PanchayatSevaApplication.getAppContext().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                        PanchayatSevaApplication.getAppContext().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
            } catch (ActivityException e) {
                Log.i(TAG, e.getMessage());
            }
        } else if (statusCode == HTTP_408) {
            try {
                // 408 is matched here, before the 4xx range check, so it gets timeout wording
                // instead of the shared warning.
                AlertDialogUtils.showAlertOkDialog(context,
                        context.getString(R.string.request_timeout),
                        context.getString(R.string.request_timed_out_please_try_again_later),
                        PanchayatSevaApplication.getAppContext().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                        PanchayatSevaApplication.getAppContext().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
            } catch (ActivityException e) {
                Log.i(TAG, e.getMessage());
            }
        } else if (statusCode >= HTTP_400 && statusCode <= HTTP_499 &&
                statusCode != HTTP_400 && statusCode != HTTP_UNAUTHORIZED && statusCode != HTTP_403 &&
                statusCode != HTTP_407 && statusCode != HTTP_404 && statusCode != HTTP_405 &&
                statusCode != HTTP_408) {
            try {
                AlertDialogUtils.showAlertOkDialog(context,
                        context.getString(R.string.warning_title),
                        context.getString(R.string.please_contact_support),
                        PanchayatSevaApplication.getAppContext().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                        PanchayatSevaApplication.getAppContext().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
            } catch (ActivityException e) {
                Log.i(TAG, e.getMessage());
            }
        } else if (statusCode == HTTP_500) {
            try {
                // 500 uses a different AlertDialogUtils helper, reached through
                // showAlertOnServerError, than the other branches.
                showAlertOnServerError(context);
            } catch (ActivityException e) {
                Log.i(TAG, e.getMessage());
            }
        } else if (statusCode == HTTP_504) {
            try {
                // 504 has its own gateway text and is excluded from the generic 5xx branch below.
                AlertDialogUtils.showAlertOkDialog(context,
                        context.getString(R.string.gateway_timeout),
                        context.getString(R.string.server_error_please_try_again_later),
                        PanchayatSevaApplication.getAppContext().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                        PanchayatSevaApplication.getAppContext().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
            } catch (ActivityException e) {
                Log.i(TAG, e.getMessage());
            }
        } else if (statusCode >= HTTP_500 && statusCode <= HTTP_599 &&
                statusCode != HTTP_500 && statusCode != HTTP_504) {
            try {
                AlertDialogUtils.showAlertOkDialog(context,
                        context.getString(R.string.warning_title),
                        context.getString(R.string.please_contact_support),
                        PanchayatSevaApplication.getAppContext().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                        PanchayatSevaApplication.getAppContext().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
            } catch (ActivityException e) {
                Log.i(TAG, e.getMessage());
            }
        } else {
            try {
                // Reached by every code outside the branches above: success codes such as 200,
                // redirects such as 307, the excluded 4xx codes such as 401, and anything below
                // 400 or above 599. The title is contact_support instead of warning_title, and the
                // message is the same.
                AlertDialogUtils.showAlertOkDialog(context,
                        context.getString(R.string.contact_support),
                        context.getString(R.string.please_contact_support),
                        PanchayatSevaApplication.getAppContext().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                        PanchayatSevaApplication.getAppContext().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
            } catch (ActivityException e) {
                Log.i(TAG, e.getMessage());
            }
        }
    }

    /**
     * Chooses the dialog by the throwable's type. Only UnknownHostException, which is raised when
     * a host name cannot be resolved, gets the no-network text; every other failure, such as a
     * socket timeout, gets the generic unexpected-error text.
     */
    public static void handleInternetInstabilities(Throwable t,Activity context) {
        try {
            if (t instanceof UnknownHostException) {
                AlertDialogUtils.showAlertOkDialog(context,
                        context.getResources().getString(R.string.no_network_title),
                        context.getResources().getString(R.string.no_network_msg),
                        context.getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                        context.getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                // Logged after the dialog is requested, so if showAlertOkDialog throws, this line
                // is skipped and only the ActivityException message is logged below.
                Log.e(TAG, "UnknownHostException: Unable to resolve host", t);
            } else {
                AlertDialogUtils.showAlertOkDialog(context,
                        context.getResources().getString(R.string.exception_error),
                        context.getResources().getString(R.string.unexpected_error_msg),
                        context.getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                        context.getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                // Falls back to a fixed text when the throwable has no message, and the throwable
                // is still passed so its stack trace is logged.
                Log.e(TAG, t.getMessage() != null ? t.getMessage() : "Unknown error occurred", t);
            }
        } catch (ActivityException e) {
            Log.i(TAG, e.getMessage());
        }
    }
}
