/*
 * Lets a surveyor stop a panchayat survey by confirming a four-digit SMS OTP. On creation it fills
 * the location and contact views from stored preferences, asks the server to send an OTP, and runs
 * a three-minute countdown that keeps the resend button hidden until it ends. Continue joins the
 * four digit fields, encrypts the result and sends it with the panchayat and village ids. A
 * successful check clears the local database, several preference entries, the map cache and
 * txt/zip files on a disk executor, then opens SurveyCompletedActivity. captureOtp must run before
 * invokeValidateOtp, because it sets smsOtp and otpFillCheck, which the validation step reads.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.survey;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivitySurveyOtpVerificationBinding;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.LoginUser;
import com.beltelin.panchayatseva.survey.sambala.api.dto.report.ReportSupport;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.listeners.textwatcher.OtpTextWatcher;
import com.beltelin.panchayatseva.survey.sambala.network.APIError;
import com.beltelin.panchayatseva.survey.sambala.network.APIService;
import com.beltelin.panchayatseva.survey.sambala.network.ApiCallback;
import com.beltelin.panchayatseva.survey.sambala.network.ApiHandler;
import com.beltelin.panchayatseva.survey.sambala.network.ApiUtils;
import com.beltelin.panchayatseva.survey.sambala.network.ErrorUtils;
import com.beltelin.panchayatseva.survey.sambala.network.HttpClientImpl;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CryptoUtil;
import com.beltelin.panchayatseva.survey.sambala.utils.FileDeletionHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.GmapsUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.NetworkUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class SurveyOtpVerificationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View binding inflated in onCreate. Every view in this screen, including those touched by
     * timer and network callbacks, is reached through it.
     */
    ActivitySurveyOtpVerificationBinding binding;
    /**
     * Written to serviceCallDecide just before the OTP request is sent, to record which call was
     * made last.
     */
    private static final String SURVEY_COMPLETE = "surveycomplete";
    private static final String VALIDATE_OTP = "validateOtp";
    /**
     * Minimum total length of the joined OTP, matching the four single-character input fields.
     */
    private static final int OTP_CHAR_SIZE = 4;
    /**
     * The one live countdown. countDownTimer() cancels any earlier instance before replacing it,
     * and onDestroy cancels it so no tick touches the views after the activity is gone.
     */
    private CountDownTimer countDownTimer;
    private APIService apiService;
    ApiHandler apiWrapper;
    DashboardPreference dashboardPreference;
    PreferenceHelper preferenceHelper;
    ContextPreferences contextPreferences;
    UserSessionPreferences userSessionPreferences;
    /**
     * Holds the concatenated digits from captureOtp. It is encrypted and sent by
     * invokeValidateOtp.
     */
    private String serviceCallDecide;
    private String emailOtp;
    private String smsOtp;
    private LoginUser loginUser;
    /**
     * Set by captureOtp on every Continue click. Only true when the joined OTP has at least
     * OTP_CHAR_SIZE characters.
     */
    private boolean otpFillCheck;
    private static final String TAG = "Survey OTP Verification";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySurveyOtpVerificationBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        try {
            // Reset before any request so it never holds a value left from an earlier call.
            serviceCallDecide = "";
            dashboardPreference = DashboardPreference.getInstance();
            preferenceHelper = PreferenceHelper.getInstance();
            contextPreferences = ContextPreferences.getInstance();
            userSessionPreferences = UserSessionPreferences.getInstance();
            // The API handler is bound to this activity and shared by both requests made below.
            apiWrapper = new ApiHandler(this);
            // initComponents already sends the first OTP request, and the countdown started next
            // gives the user the waiting period before resend is offered.
            initComponents();
            countDownTimer();
        } catch (Exception exp) {
            // Any failure during setup is shown in the exception dialog instead of crashing the
            // screen.
            AlertDialogUtils.exceptionCustomDialog(this, exp);
        }
    }

    @Override
    public void onHomeBackPress() {
        // The home/back action simply closes this screen. Any pending request callbacks still run
        // against the finishing activity.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick/onFinish from updating binding views after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Shows the stored location and contact details, sends the initial OTP request, and wires the
     * buttons and digit watchers.
     */
    private void initComponents() {
        try {
            String panchayatName = dashboardPreference.getString(DashboardPreference.Key.PANCHAYAT_NAME_);
            String mandalName = dashboardPreference.getString(DashboardPreference.Key.MANDAL_NAME_);
            // The value stored under DIVISION_NAME_ is the one shown in the division view.
            String mandalCdmaCode = dashboardPreference.getString(DashboardPreference.Key.DIVISION_NAME_);
            String districtName = dashboardPreference.getString(DashboardPreference.Key.DISTRICT_NAME_);
            String emailId = userSessionPreferences.getString(UserSessionPreferences.Key.EMAIL_ID);
            String mobileNumber = userSessionPreferences.getString(UserSessionPreferences.Key.MOBILE_NUMBER);
            // Each value falls back to the not_available string when it is null or empty, so no
            // label is left blank.
            if (panchayatName != null && !panchayatName.isEmpty()) {
                binding.tvPanchayatName.setText(panchayatName);
            } else {
                binding.tvPanchayatName.setText(getResources().getString(R.string.not_available));
            }
            if (mandalName != null && !mandalName.isEmpty()) {
                binding.tvMandalName.setText(mandalName);
            } else {
                binding.tvMandalName.setText(getResources().getString(R.string.not_available));
            }
            if (mandalCdmaCode != null && !mandalCdmaCode.isEmpty()) {
                binding.tvDivisionName.setText(mandalCdmaCode);
            } else {
                binding.tvDivisionName.setText(getResources().getString(R.string.not_available));
            }
            if (districtName != null && !districtName.isEmpty()) {
                binding.tvDistrictName.setText(districtName);
            } else {
                binding.tvDistrictName.setText(getResources().getString(R.string.not_available));
            }
            if (emailId != null && !emailId.isEmpty()) {
                binding.tvEmail.setText(emailId);
            } else {
                binding.tvEmail.setText(getResources().getString(R.string.not_available));
            }
            if (mobileNumber != null && !mobileNumber.isEmpty()) {
                binding.tvMobileNumber.setText(mobileNumber);
            } else {
                binding.tvMobileNumber.setText(getResources().getString(R.string.not_available));
            }
            // Requests an OTP as soon as the screen opens, so the user does not have to press
            // resend first.
            requestResendSurveyStopOtp(false);
            binding.continueBtn.setOnClickListener(SurveyOtpVerificationActivity.this);
            binding.resendBtn.setOnClickListener(SurveyOtpVerificationActivity.this);
            // Each watcher receives the following field and then the preceding one. Field 2, for
            // example, gets fields 3 and 1, while field 1 uses itself as preceding and field 4
            // uses itself as following.
            binding.smsOtpChar1.addTextChangedListener(new OtpTextWatcher(binding.smsOtpChar2, binding.smsOtpChar1));
            binding.smsOtpChar2.addTextChangedListener(new OtpTextWatcher(binding.smsOtpChar3, binding.smsOtpChar1));
            binding.smsOtpChar3.addTextChangedListener(new OtpTextWatcher(binding.smsOtpChar4, binding.smsOtpChar2));
            binding.smsOtpChar4.addTextChangedListener(new OtpTextWatcher(binding.smsOtpChar4, binding.smsOtpChar3));
        } catch (Exception exp) {
            AlertDialogUtils.exceptionCustomDialog(this, exp);
        }
    }

    /**
     * Shows the countdown label and hides resend, then starts a fresh timer. Cancelling the old
     * one first keeps two timers from writing to the same label.
     */
    private void countDownTimer() {
        binding.tvCoundown.setVisibility(View.VISIBLE);
        binding.resendBtn.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for 3 × 60 × 1000 = 180000 ms and ticks every 1000 ms, so the label counts down
        // from about 03:00.
        countDownTimer = new CountDownTimer(3 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 125000 ms left gives toMinutes = 2 and toSeconds = 125, and 125 % 60 =
                // 5, so the label shows "02:05".
                String timeFormat = String.format(Locale.getDefault(),
                        "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                binding.tvCoundown.setText(timeFormat);
            }

            @Override
            public void onFinish() {
                // Writes 00:00 explicitly instead of relying on a final tick, then swaps the label
                // for the resend button.
                binding.tvCoundown.setText("00:00");
                binding.resendBtn.setVisibility(View.VISIBLE);
                binding.tvCoundown.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        try {
            // One listener serves both buttons, so the branch is chosen by view id.
            int id = view.getId();
            if (id == R.id.continue_btn) {
                // captureOtp sets otpFillCheck. Validation is only sent when enough characters
                // were typed; otherwise its warning dialog is the only result.
                captureOtp();
                if (otpFillCheck) {
                    invokeValidateOtp(false);
                }
            } else if (id == R.id.resend_btn) {
                // A resend both requests a new OTP and, on success, restarts the three-minute
                // countdown.
                requestResendSurveyStopOtp(true);
            }
        } catch (Exception exp) {
            AlertDialogUtils.exceptionCustomDialog(this, exp);
        }
    }

    /**
     * Joins the four fields and checks only the total length. For "1", "2", "" and "4" the result
     * is "124", whose length 3 is below 4, so the warning appears and otpFillCheck becomes false.
     */
    private void captureOtp() throws ActivityException {
        try {
            smsOtp = binding.smsOtpChar1.getText().toString() + binding.smsOtpChar2.getText().toString()
                    + binding.smsOtpChar3.getText().toString() + binding.smsOtpChar4.getText().toString();
            int otpCharSize = smsOtp.length();
            if (otpCharSize < OTP_CHAR_SIZE) {
                AlertDialogUtils.showAlertOkDialog(this, getResources().getString(R.string.sms), getResources().getString(R.string.please_enter_otp),
                        getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                        getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                otpFillCheck = false;
            } else {
                otpFillCheck = true;
            }
        } catch (Exception exp) {
            AlertDialogUtils.exceptionCustomDialog(this, exp);
        }
    }

    /**
     * Sends the encrypted OTP for checking. Continue passes false; with true, a successful
     * response triggers no cleanup and no navigation.
     */
    private void invokeValidateOtp(boolean resendFlag) {
        try {
            // The loader is shown before the connectivity check, so the no-network branch hides it
            // again before returning.
            CommonUtils.showLoading(this);
            if (!NetworkUtils.isNetAvailable(SurveyOtpVerificationActivity.this)) {
                AlertDialogUtils.noInternetDialog(this);
                CommonUtils.hideLoading();
                return;
            }
            serviceCallDecide = VALIDATE_OTP;
            apiService = HttpClientImpl.createService(APIService.class);
            // The current panchayat id is passed as the first argument to CryptoUtil.encrypt
            // together with the typed OTP, and only the encrypted text goes into the call.
            String countryCode = DashboardPreference.getInstance().getString(DashboardPreference.Key.CURRENT_PANCHAYAT_ID);
            String inputText = smsOtp;
            CryptoUtil cryptoUtil = new CryptoUtil();
            String encryptText = cryptoUtil.encrypt(countryCode, inputText);
            // panchayatSurveyEnd receives the panchayat id, the village id and the encrypted OTP.
            Call call = apiService.panchayatSurveyEnd
                    (DashboardPreference.getInstance().getString(DashboardPreference.Key.CURRENT_PANCHAYAT_ID),
                            ContextPreferences.getInstance().getString(ContextPreferences.Key.VILLAGE_ID), encryptText);
            apiWrapper.invokeApi(new JsonObject(), call, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    if (!resendFlag) {
                        // Cleanup runs on the disk IO executor so it stays off the main thread.
                        // The activity start below is issued immediately and does not wait for it.
                        AppExecutors.getInstance().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Empties every table of the app database before the stored street
                                // and survey-count preferences are removed.
                                AppDatabase.getInstance().clearAllTables();
                                preferenceHelper.remove(PreferenceHelper.Key.STREET_NAMES_STRING);
                                preferenceHelper.remove(PreferenceHelper.Key.STREET_NAME_KEY);
                                contextPreferences.remove(ContextPreferences.Key.STREET_NAMES_LIST);
                                contextPreferences.remove(ContextPreferences.Key.TARGET_SURVEY_ASSET_COUNT);
                                contextPreferences.remove(ContextPreferences.Key.BLOCK_NUMBER_COUNT);
                                // Both offline-map flags are reset to false along with the cleared
                                // data.
                                preferenceHelper.put(PreferenceHelper.Key.IS_OFFLINE_MAPS_COORDINATES_AVAILABLE, false);
                                dashboardPreference.put(DashboardPreference.Key.IS_OFFLINE_MAPS_TEST_PASSED, false);
                                GmapsUtils.clearGeoMapsCache(SurveyOtpVerificationActivity.this);
                                // Removes txt and zip files through a wrapper around the
                                // application context, which stays valid if this activity finishes
                                // first.
                                FileDeletionHelper.deleteTxtAndZipFiles(new ContextWrapper(getApplicationContext()));
                            }
                        });
                        // Opens the completion screen. This activity is not finished here, so it
                        // stays on the back stack.
                        Intent intent = new Intent(SurveyOtpVerificationActivity.this, SurveyCompletedActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public <T> void onBadRequest(Response<T> response) throws ActivityException {
                    // The server signals OTP-specific failures through the ApiErrorCode response
                    // header.
                    String apiErrorCode = response.headers().get("ApiErrorCode");
                    // A missing error code falls through to the generic error report
                    switch (apiErrorCode != null ? apiErrorCode : "") {
                        // E1002 and E1003 dialogs request a new OTP when closed, through
                        // showOtpCustomDialog. E1004 only dismisses.
                        case "E1002":
                            showOtpCustomDialog(SurveyOtpVerificationActivity.this, ApiUtils.E1002_TITLE, ApiUtils.E1002_MESSAGE);
                            break;
                        case "E1003":
                            showOtpCustomDialog(SurveyOtpVerificationActivity.this, ApiUtils.E1003_TITLE, ApiUtils.E1003_MESSAGE);
                            break;
                        case "E1004":
                            showOtpCustomDialog(SurveyOtpVerificationActivity.this, ApiUtils.E1004_TITLE, ApiUtils.E1004_MESSAGE);
                            break;
                        default:
                            // An unrecognised or missing code is reported with the request URL,
                            // the status code and a Base64-encoded empty payload, then handed to
                            // showAlertAndExit.
                            ReportSupport reportSupport = new ReportSupport(call.request().url().toString(),
                                    String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(""));
                            APIError error = ErrorUtils.parseError(response);
                            ApiUtils.showAlertAndExit(SurveyOtpVerificationActivity.this, response.code(),
                                    response.message(), error.message(), reportSupport);
                            break;
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    try {
                        // Network or transport failures show a connection-error dialog. If showing
                        // that dialog throws, the error is only logged.
                        AlertDialogUtils.showAlertCustomDialog(SurveyOtpVerificationActivity.this,
                                SurveyOtpVerificationActivity.this.getResources().getString(R.string.connection_error_caption),
                                getString(R.string.slow_or_no_net));
                    } catch (ActivityException e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) throws ActivityException {
                    // Skips error reporting when the activity is already finishing, since no alert
                    // can be shown on it.
                    if (!isFinishing()) {
                        String requestPayload = Objects.requireNonNull(call.request().body()).toString();
                        // The report carries the URL, the status code and the Base64 form of the
                        // request body's text.
                        ReportSupport reportSupport = new ReportSupport(call.request().url().toString(),
                                String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(requestPayload));
                        APIError error = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(SurveyOtpVerificationActivity.this, response.code(),
                                response.message(), error.message(), reportSupport);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {

                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }


    /**
     * Asks the server to send the stop-survey OTP. It is called when the screen opens, from the
     * resend button, and when an E1002/E1003 dialog is closed.
     */
    private void requestResendSurveyStopOtp(boolean resendFlag) throws ActivityException {
        try {
            CommonUtils.showLoading(this);
            if (!NetworkUtils.isNetAvailable(SurveyOtpVerificationActivity.this)) {
                AlertDialogUtils.noInternetDialog(this);
                CommonUtils.hideLoading();
                return;
            }
            serviceCallDecide = SURVEY_COMPLETE;
            apiService = HttpClientImpl.createService(APIService.class);
            // surveyStopOtpReq takes only the panchayat id and the village id; the JSON object
            // passed to invokeApi is empty.
            Call call = apiService.surveyStopOtpReq(DashboardPreference.getInstance().getString(DashboardPreference.Key.CURRENT_PANCHAYAT_ID),
                    ContextPreferences.getInstance().getString(ContextPreferences.Key.VILLAGE_ID));
            apiWrapper.invokeApi(new JsonObject(), call, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    // Raises a static flag on PreferenceHelper that stays set for the rest of the
                    // process.
                    PreferenceHelper.IS_STOP_SURVEY_ACTION = true;
                    // Restarting the timer cancels the running one, so each successful resend
                    // gives a full three minutes before resend is offered again.
                    countDownTimer();
                }

                @Override
                public <T> void onBadRequest(Response<T> response) throws ActivityException {
                    String apiCode = response.headers().get("ApiErrorCode");
                    // A present error code is turned into its alert by
                    // ApiUtils.showErrorCodeAlert. Without one, the generic report-and-exit path
                    // is used.
                    if (apiCode != null) {
                        ApiUtils.showErrorCodeAlert(SurveyOtpVerificationActivity.this, apiCode);
                    } else {
                        ReportSupport reportSupport = new ReportSupport(call.request().url().toString(),
                                String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(""));
                        APIError error = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(SurveyOtpVerificationActivity.this, response.code(),
                                response.message(), error.message(), reportSupport);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // The loader is hidden here before the connection dialog is shown.
                    CommonUtils.hideLoading();
                    try {
                        AlertDialogUtils.showAlertCustomDialog(SurveyOtpVerificationActivity.this,
                                SurveyOtpVerificationActivity.this.getResources().getString(R.string.connection_error_caption),
                                getString(R.string.slow_or_no_net));
                    } catch (ActivityException e) {
                        Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
                    }
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) throws ActivityException {
                    if (!isFinishing()) {
                        // A request without a body is reported with an empty string before Base64
                        // encoding.
                        String requestPayload = (call.request().body() != null) ? call.request().body().toString() : "";
                        ReportSupport reportSupport = new ReportSupport(
                                call.request().url().toString(),
                                String.valueOf(response.code()),
                                PanchayatSevaUtilities.encodeBase64(requestPayload)
                        );
                        APIError error = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(
                                SurveyOtpVerificationActivity.this,
                                response.code(),
                                response.message(),
                                error.message(),
                                reportSupport
                        );
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {

                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(this, e);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Builds a wrap-content warning dialog from the dialog_warning layout. The close button also
     * triggers a resend for the E1002 and E1003 titles.
     */
    private void showOtpCustomDialog(Context context, String title, String message) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window's current attributes are copied first, so only width and height differ when
        // they are applied after show().
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView tvTitle = dialog.findViewById(R.id.dialog_warning_title);
        TextView tvMessage = dialog.findViewById(R.id.dialog_warning_content);
        tvTitle.setText(title);
        tvMessage.setText(message);
        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The title is compared with the E1002 and E1003 constants to decide whether
                // closing the dialog requests a new OTP.
                if (title.equals(ApiUtils.E1002_TITLE) || title.equals(ApiUtils.E1003_TITLE)) {
                    try {
                        requestResendSurveyStopOtp(true);
                    } catch (ActivityException e) {
                        // A failed resend from the dialog is only logged, and the user stays on
                        // the OTP screen.
                        Log.i(TAG, e.getMessage());
                    }
                }
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
        // A transparent window background means only the layout's own drawn shape is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
