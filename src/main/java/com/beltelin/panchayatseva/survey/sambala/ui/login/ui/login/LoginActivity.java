/*
 * Runs the sign-in screen and the chain of calls that follows a login attempt. onCreate sets up
 * the form and the side buttons, wipes the stored auth token, cookie and JWT, and looks up a route
 * host name when none is stored. Each attempt starts in loginResultObserve. It either accepts the
 * user offline through validateDBLogin against the stored user table, or calls invokeLoginAPI,
 * then invokeContext, then invokeUserSession, then saveUserSessionResponseAndNavigate, then
 * insertOrUpdateDB. Each network step starts from the success callback of the step before it.
 * Database work runs on the diskIO executor and returns to the UI thread through runOnUiThread
 * before touching views or starting activities. The userName and password fields written by
 * loginResultObserve are read by the later steps.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.login.ui.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityLoginBinding;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.ContextModel;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.LoginUser;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.UserSession;
import com.beltelin.panchayatseva.survey.sambala.api.dto.report.ReportSupport;
import com.beltelin.panchayatseva.survey.sambala.commons.AadhaarNumberGenerator;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.commons.GsLogger;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.DeviceInfo;
import com.beltelin.panchayatseva.survey.sambala.model.User;
import com.beltelin.panchayatseva.survey.sambala.model.dao.aadhaarNumbers.AadhaarNumber;
import com.beltelin.panchayatseva.survey.sambala.model.dao.routing.RouteData;
import com.beltelin.panchayatseva.survey.sambala.network.APIError;
import com.beltelin.panchayatseva.survey.sambala.network.APIService;
import com.beltelin.panchayatseva.survey.sambala.network.ApiCallback;
import com.beltelin.panchayatseva.survey.sambala.network.ApiHandler;
import com.beltelin.panchayatseva.survey.sambala.network.ApiUtils;
import com.beltelin.panchayatseva.survey.sambala.network.ErrorUtils;
import com.beltelin.panchayatseva.survey.sambala.network.HttpClientImpl;
import com.beltelin.panchayatseva.survey.sambala.network.RouteDataRequest;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.forgotpassword.ForgotPasswordActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.settings.ConfigurationActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.signup.SignupCardWizardActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.support.SupportActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.surveyExecutiveTest.SurveyExecutiveTestActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.GmapsUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.NetworkUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Tools;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Login screen whose state is shared by the asynchronous steps of an attempt: the credentials
 * typed last, the database handle set in loginResultObserve, and a counter of attempts made while
 * no host name is known.
 */
public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";
    ActivityLoginBinding binding;
    /**
     * Set by loginResultObserve on every attempt and read later by validateDBLogin and
     * insertOrUpdateDB, so a newer attempt overwrites the values an unfinished one will store.
     */
    private String userName;
    private String password;
    private APIService apiService;
    ApiHandler apiWrapper;
    AppDatabase mDb;
    PreferenceHelper preferenceHelper;
    /**
     * Read once in onCreate; only a typed name equal to this may sign in offline. invokeLoginAPI
     * saves a new value to preferences after a successful login, but this field only picks it up
     * when the activity is created again.
     */
    String previousUserName;
    /**
     * Status code that onBadRequest of the login call checks first, to show the locked-user dialog
     * before looking at the response headers.
     */
    private static final int HTTP_423 = 423;
    private static final String ERROR_MSG = "Button clicked error";
    private static final String INFO_MSG = "Button clicked Info";
    /**
     * Caps host-name retries in invokeLoginAPI. loginCount is increased before the compare, so
     * attempts 1 through 5 with no host start getRouteHostname again, and the sixth and later show
     * the contact-support warning. The count lives in this instance only and starts at zero in
     * each new activity.
     */
    public static final int MAX_LOGIN_COUNT=6;
    int loginCount=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content before the try block below, because
        // every later step reads views through it.
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // ActivityException, missing resources and package lookup failures end in the exception
        // dialog. Any other exception is only logged, and in every case the setup lines after the
        // throwing one are skipped.
        try {
            Tools.setSystemBarColor(this);
            apiWrapper = new ApiHandler(this);
            preferenceHelper = PreferenceHelper.getInstance();
            previousUserName = preferenceHelper.getString(PreferenceHelper.Key.PREVIOUS_LOGIN_USER_NAME);
            // The saved locale (English by default) is applied before the labels below are filled
            // from resources.
            PanchayatSevaUtilities.setLocale(this, preferenceHelper.getString(PreferenceHelper.Key.LOCALE_KEY, Constants.EN_LOCALE));
            // showLanguageChangeDailog clears this flag itself, so the notice appears once per
            // language change rather than on every start.
            if (preferenceHelper.getBoolean(PreferenceHelper.Key.IS_LANGUAGE_CHANGE)) {
                showLanguageChangeDailog();
            }

            // Stores the device as "os_version,make,model", built from three separate
            // getDeviceInfo calls, for later use by the logger.
            String deviceInfoText = Tools.getDeviceInfo(this).os_version + "," + Tools.getDeviceInfo(this).make + "," + Tools.getDeviceInfo(this).model;
            preferenceHelper.put(PreferenceHelper.Key.LOGGER_DEVICE_INFO, deviceInfoText);
            String hostNameForFirstLogin = preferenceHelper.getString(PreferenceHelper.Key.HOST_NAME, "");
            // Both null and an empty string count as "no host yet". The lookup runs in the
            // background, so the user can press login before it finishes; invokeLoginAPI and the
            // Done key handle that case.
            if ((hostNameForFirstLogin == null || hostNameForFirstLogin.isEmpty())) {
                getRouteHostname();
            }

            // Clearing the token, cookie and JWT here means a new login never reuses credentials
            // from an earlier session, provided setup gets this far without an exception.
            preferenceHelper.put(PreferenceHelper.Key.AUTH_TOKEN, "");
            preferenceHelper.put(PreferenceHelper.Key.COOKIE, "");
            preferenceHelper.put(com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper.Key.S_JWT_TOKEN, "");
            // Pre-fills the name that loginResultObserve saved on the last non-empty attempt,
            // whether or not that attempt succeeded.
            if (preferenceHelper.getString(PreferenceHelper.Key.LOGIN_NAME_KEY) != null) {
                binding.username.setText(preferenceHelper.getString(PreferenceHelper.Key.LOGIN_NAME_KEY));
            }

            // Labels are set in code after the locale call above, so they follow the chosen
            // language.
            binding.appNameTV.setText(getResources().getString(R.string.panchayat_seva));
            binding.userNameTV.setText(getResources().getString(R.string.username));
            binding.passwordTv.setText(getResources().getString(R.string.password));
            binding.login.setText(getResources().getString(R.string.title_activity_login));
            binding.forgotPassword.setText(getResources().getString(R.string.forgot_password));
            binding.support.setText(getResources().getString(R.string.support));
            binding.checkStatus.setText(getResources().getString(R.string.app_configurations));

            binding.signUp.setText(getResources().getString(R.string.sign_up));
            // The side buttons below only start their screens and do not finish this one, so
            // pressing back on them returns here.
            binding.signUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(LoginActivity.this, SignupCardWizardActivity.class);
                    startActivity(intent);
                }
            });
            binding.checkStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(LoginActivity.this, ConfigurationActivity.class);
                    startActivity(intent);
                }
            });
            binding.forgotPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                    startActivity(intent);
                }
            });
            binding.support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(LoginActivity.this, SupportActivity.class);
                    startActivity(intent);
                }
            });
            TextWatcher afterTextChangedListener = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            binding.username.addTextChangedListener(afterTextChangedListener);
            binding.password.addTextChangedListener(afterTextChangedListener);
            // The keyboard Done action on the password field checks HOST_NAME for both null and ""
            // before logging in. Unlike the login button, it does not reset IS_BACK_TO_SURVEY_HOME
            // or hide the keyboard.
            binding.password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (PreferenceHelper.getInstance().getString(PreferenceHelper.Key.HOST_NAME) == null || Objects.equals(PreferenceHelper.getInstance().getString(PreferenceHelper.Key.HOST_NAME), "")) {
                            try {
                                AlertDialogUtils.showAlertCustomDialog(LoginActivity.this, getResources().getString(R.string.no_host_title), getResources().getString(R.string.no_host_message));
                            } catch (ActivityException exception) {
                                AlertDialogUtils.exceptionCustomDialog(LoginActivity.this, exception);
                            }
                        } else {
                            loginResultObserve();
                        }
                    }
                    // Returning false leaves the event unconsumed, so the keyboard still does its
                    // default handling for the action.
                    return false;
                }

            });
            // The login button path relies on invokeLoginAPI to deal with a missing host name,
            // which it does only for null.
            binding.login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        GsLogger.e(TAG, ERROR_MSG);
                        GsLogger.i(TAG, INFO_MSG);
                        // Reset before every attempt so the screen reached after login starts from
                        // its normal home state.
                        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, false);
                        PanchayatSevaUtilities.hideVirtualKeyboard(getApplicationContext(), binding.loginForm);
                        loginResultObserve();
                    } catch (ActivityException exception) {
                        String errorMessage = exception.getMessage() != null ? exception.getMessage() : "An unexpected error occurred";
                        Log.i(TAG, errorMessage, exception);
                    }
                }
            });

            // Builds the footer from the app version and the last install or update time. The
            // version keeps only the text after its first space, so "Version 2.4" becomes "2.4".
            // With no space, indexOf returns -1, the substring starts at 0 and the whole string is
            // kept.
            PackageInfo pckInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String lastApkModifiedDate = DateUtils.getDate("dd/MM/yyyy hh:mm", pckInfo.lastUpdateTime);
            DeviceInfo deviceInfo = Tools.getDeviceInfo(this);
            String appVersionName = deviceInfo.app_version.substring(deviceInfo.app_version.indexOf(' ') + 1);
            binding.appVersionView.setText(String.format(getResources().getString(R.string.version_name), appVersionName, lastApkModifiedDate));
        } catch (ActivityException | Resources.NotFoundException | PackageManager.NameNotFoundException exception) {
            AlertDialogUtils.exceptionCustomDialog(LoginActivity.this, exception);
        } catch (Exception exception) {
            String errorMessage = exception.getMessage() != null ? exception.getMessage() : "An unexpected error occurred";
            Log.i(TAG, errorMessage, exception);
        }
    }

    /**
     * Runs the default back handling and then brings the launcher home screen to the front with a
     * new-task intent, so back from this screen leaves the app.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    private void showCustomDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
        }
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView titleTV = (TextView) dialog.findViewById(R.id.dialog_warning_title);
        TextView contentTV = (TextView) dialog.findViewById(R.id.dialog_warning_content);
        titleTV.setText(getResources().getString(R.string.sign_in_disabled));
        contentTV.setText(getResources().getString(R.string.sign_in_disabled_message));


        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        if (window != null) {
            dialog.getWindow().setAttributes(lp);
        }

    }

    /**
     * Reads the stored route record on the disk thread. If the read throws, the error is logged
     * and routeData stays null. Back on the UI thread, a missing record starts route
     * authorization. Otherwise HOST_NAME is set either to the test address, when IS_TESTING_ENV is
     * set, or to the record's API host.
     */
    private void getRouteHostname() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            // Kept as a field of the outer Runnable so the inner UI-thread Runnable can read the
            // value loaded on the disk thread.
            private RouteData routeData;

            @Override
            public void run() {
                try {
                    routeData = AppDatabase.getRegularDBInstance().hostNameDao().getObject();
                } catch (Exception e) {
                    Log.i(TAG, e.getMessage());
                }
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (routeData == null) {
                                // The completion listener is empty, so nothing here restarts a
                                // login; the user has to press login again after authorization.
                                RouteDataRequest.invokeRouteAuthorization(LoginActivity.this, new RouteDataRequest.OnAuthorizationCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                    }
                                });
                            } else {
                                if(preferenceHelper.getBoolean(PreferenceHelper.Key.IS_TESTING_ENV)) {
                                    preferenceHelper.put(PreferenceHelper.Key.HOST_NAME, preferenceHelper.getString(PreferenceHelper.Key.TEST_IP_ADDRESS_KEY));
                                } else {
                                    preferenceHelper.put(PreferenceHelper.Key.HOST_NAME, routeData.getHostnameApi());
                                }
                            }
                        } catch (Exception exception) {
                            AlertDialogUtils.exceptionCustomDialog(LoginActivity.this, exception);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads and checks the form on the UI thread, then queries the stored users on the disk thread
     * and returns to the UI thread to choose between offline acceptance and the online call.
     * Exceptions thrown on the disk thread are only logged.
     */
    private void loginResultObserve() {
        try {
            mDb = AppDatabase.getRegularDBInstance();
            // The name is trimmed but the password is not, so " bob " is checked as "bob" while
            // spaces around the password stay part of it.
            userName = binding.username.getText() != null ? binding.username.getText().toString().trim() : "";
            password = binding.password.getText() != null ? binding.password.getText().toString() : "";
            // The name is checked first, so when both fields are empty only the empty-name message
            // appears.
            if (TextUtils.isEmpty(userName)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.user_name_empty_messsage), Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(password)) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.password_empty_message), Toast.LENGTH_SHORT).show();
                return;
            }
            // Saved before the credentials are checked, so even a failed attempt pre-fills the
            // name on the next start.
            preferenceHelper.put(PreferenceHelper.Key.LOGIN_NAME_KEY, userName);
            // Network state is sampled once here, on the UI thread, and the disk-thread code uses
            // that snapshot rather than checking again.
            Boolean isNetAvailable = NetworkUtils.isNetAvailable(LoginActivity.this);
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<User> users = mDb.userDao().loadAllUsers();
                        // With no stored users, offline login is impossible, so the attempt always
                        // goes online; invokeLoginAPI then shows the no-internet dialog if there
                        // is no connection.
                        if (users == null || users.isEmpty()) {
                            LoginActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        invokeLoginAPI(userName, password);
                                    } catch (Exception exception) {
                                        AlertDialogUtils.exceptionCustomDialog(LoginActivity.this, exception);
                                    }
                                }
                            });
                        } else {
                            // Looked up by the trimmed name. A null result sends the attempt
                            // online in the branch below.
                            User loginUser = mDb.userDao().loadUserByLoginName(userName);
                            LoginActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The offline test short-circuits left to right, so
                                    // validateDBLogin, with its side effects and messages, runs
                                    // only when the other three conditions already hold.
                                    try {
                                        // Offline login only for the previous user with valid stored credentials and no network
                                        if (loginUser != null && userName.equals(previousUserName) && !isNetAvailable && validateDBLogin(loginUser)) {
                                            // Offline success sets IS_LOGIN and opens MainActivity
                                            // or the executive test screen according to the
                                            // QUALIFIED flag kept in ContextPreferences from an
                                            // earlier online login.
                                            preferenceHelper.put(PreferenceHelper.Key.IS_LOGIN, true);
                                            PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, false);
                                            if(ContextPreferences.getInstance().getBoolean(ContextPreferences.Key.QUALIFIED)) {
                                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(LoginActivity.this, SurveyExecutiveTestActivity.class);
                                                startActivity(intent);
                                            }
                                            // Finishing removes the login screen, so back from the
                                            // next screen does not return to it.
                                            finish();
                                        } else {
                                            // This covers every other case. Offline with a wrong
                                            // stored password, the user sees the incorrect-login
                                            // toast and then the no-internet dialog from
                                            // invokeLoginAPI.
                                            invokeLoginAPI(userName, password);
                                        }
                                    } catch (Exception exception) {
                                        AlertDialogUtils.exceptionCustomDialog(LoginActivity.this, exception);
                                        FirebaseCrashlytics.getInstance().recordException(exception);
                                    }
                                }
                            });
                        }
                    } catch (Exception exception) {
                        Log.i(TAG, exception.getMessage());
                    }

                }
            });
        } catch (Exception exception) {
            Log.i(TAG, exception.getMessage());
        }
    }

    /**
     * Runs on the UI thread. On a match of login name and password, the stored profile is copied
     * into UserSessionPreferences before the expiry test, so an expired user's details are written
     * too. It returns true only for a match that has not expired.
     */
    private boolean validateDBLogin(User userObject) throws ActivityException {
        try {
            if (userObject.getLoginName().equals(userName) && userObject.getPassword().equals(password)) {
                UserSessionPreferences userSessionPreferences = UserSessionPreferences.getInstance();
                userSessionPreferences.put(UserSessionPreferences.Key.USERID, userObject.getUserId());
                userSessionPreferences.put(UserSessionPreferences.Key.USER_NAME, userObject.getUserName());
                userSessionPreferences.put(UserSessionPreferences.Key.DESIGNATION, userObject.getDesignation());
                userSessionPreferences.put(UserSessionPreferences.Key.PROFILE_PIC, userObject.getProfileImage());
                userSessionPreferences.put(UserSessionPreferences.Key.MOBILE_NUMBER, userObject.getMobileNumber());
                userSessionPreferences.put(UserSessionPreferences.Key.EMAIL_ID, userObject.getEmailId());
                long currentDate = DateUtils.getCurrentDate();
                long loginDate = DateUtils.dateToMilliSeconds(userObject.getLoginTime());
                long difference = DateUtils.getDifferenceDays(currentDate, loginDate);
                // Days since the stored login are divided by the stored offline timeout, using
                // integer division. For example, 14 days with a timeout of 2 gives 7 and expires,
                // while a timeout of 3 gives 4 and passes. A timeout of 0 throws
                // ArithmeticException, which the catch turns into the exception dialog and a false
                // result.
                long noOfDays = difference / userObject.getOfflineTimeout();
                int allowedOfflineTimeout = 7;
                if (noOfDays >= allowedOfflineTimeout) {
                    // The session-out dialog is shown before the toast, and its OK button starts a
                    // fresh login screen.
                    sessionOutFunctionality();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_expire_message), Toast.LENGTH_LONG).show();
                    return false;
                }

                return true;
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.incorrect_login_message), Toast.LENGTH_LONG).show();
                return false;
            }
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(LoginActivity.this, exception);
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
        return false;
    }

    /**
     * On the disk thread, builds a User from the typed credentials, the context values saved in
     * ContextPreferences and the session values that saveUserSessionResponseAndNavigate just
     * wrote. It must therefore run after both. It then stores the user, creates Aadhaar number
     * rows and moves to the next screen on the UI thread.
     */
    private void insertOrUpdateDB() {

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ContextPreferences contextPreferences = ContextPreferences.getInstance();
                    UserSessionPreferences userSessionPreferences = UserSessionPreferences.getInstance();
                    // The typed password is stored as it is, because validateDBLogin compares the
                    // stored value with the typed one on a later offline attempt.
                    User user = new User(Tools.generateUuid(),
                            userName, password, DateUtils.getDateTimeNow(),
                            contextPreferences.getString(ContextPreferences.Key.STATE_ID),
                            contextPreferences.getString(ContextPreferences.Key.STATE_NAME),
                            contextPreferences.getString(ContextPreferences.Key.DISTRICT_ID),
                            contextPreferences.getString(ContextPreferences.Key.DISTRICT_NAME),
                            contextPreferences.getString(ContextPreferences.Key.DIVISION_ID),
                            contextPreferences.getString(ContextPreferences.Key.DIVISION_NAME),
                            contextPreferences.getString(ContextPreferences.Key.MANDAL_ID),
                            contextPreferences.getString(ContextPreferences.Key.MANDAL_NAME),
                            contextPreferences.getString(ContextPreferences.Key.PANCHAYAT_ID),
                            contextPreferences.getString(ContextPreferences.Key.PANCHAYAT_NAME),
                            contextPreferences.getString(ContextPreferences.Key.VILLAGE_ID),
                            contextPreferences.getString(ContextPreferences.Key.VILLAGE_NAME),
                            userSessionPreferences.getLong(UserSessionPreferences.Key.SESSION_TIMEOUT),
                            userSessionPreferences.getLong(UserSessionPreferences.Key.OFFLINE_TIMEOUT),
                            userSessionPreferences.getString(UserSessionPreferences.Key.USERID),
                            userSessionPreferences.getString(UserSessionPreferences.Key.USER_NAME),
                            userSessionPreferences.getString(UserSessionPreferences.Key.DESIGNATION),
                            userSessionPreferences.getString(UserSessionPreferences.Key.PROFILE_PIC),
                            userSessionPreferences.getString(UserSessionPreferences.Key.MOBILE_NUMBER),
                            userSessionPreferences.getString(UserSessionPreferences.Key.EMAIL_ID),
                            userSessionPreferences.getBoolean(UserSessionPreferences.Key.IS_FLUSHDATA));
                    mDb.userDao().insertUser(user);
                    List<User> userList = mDb.userDao().loadAllUsers();

                    // The size check alone decides this: it is true when two or more user rows
                    // exist after the insert. In that case the offline map coordinates flag, the
                    // offline maps test flag and the map cache are all reset.
                    if(userList != null && !userList.isEmpty() && userList.size()>1){
                        preferenceHelper.put(PreferenceHelper.Key.IS_OFFLINE_MAPS_COORDINATES_AVAILABLE,false);
                        DashboardPreference.getInstance().put(DashboardPreference.Key.IS_OFFLINE_MAPS_TEST_PASSED, false);
                        GmapsUtils.clearGeoMapsCache(LoginActivity.this);
                    }

                    // Builds number strings from the START_VALUE and END_VALUE range saved from
                    // the user session, and stores each as a new row with its own id and the flag
                    // set to false.
                    ArrayList<String> aadharNumbers = AadhaarNumberGenerator.generateAadharNumbers(userSessionPreferences.getLong(UserSessionPreferences.Key.START_VALUE), userSessionPreferences.getLong(UserSessionPreferences.Key.END_VALUE));
                    ArrayList<AadhaarNumber> aadhaarNumbersList = new ArrayList<>();
                    for (int i = 0; i < aadharNumbers.size(); i++) {
                        aadhaarNumbersList.add(new AadhaarNumber(Tools.generateUuid(), aadharNumbers.get(i), false));
                    }

                    mDb.aadhaarNumberDao().insertListOfAadhaarNumbers(aadhaarNumbersList);
                    // Only the qualified path sets IS_LOGIN. The unqualified path opens the
                    // executive test screen without it. Both finish this screen.
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(contextPreferences.getBoolean(ContextPreferences.Key.QUALIFIED)) {
                                Log.e("true","true");
                                preferenceHelper.put(PreferenceHelper.Key.IS_LOGIN, true);
                                PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, false);
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Log.e("false","false");
                                Intent intent = new Intent(LoginActivity.this, SurveyExecutiveTestActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });

                } catch (Exception exception) {
                    Log.i(TAG, exception.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }
            }
        });
    }

    /**
     * Stops with the no-internet dialog when offline. A null host name, but not an empty one, is
     * handled by the retry counter instead of a request. Otherwise it shows the loading indicator,
     * sends the credentials as JSON to the login service, and on success moves on to
     * invokeContext.
     */
    private void invokeLoginAPI(final String userName, String password) throws ActivityException {
        try {
            if (!NetworkUtils.isNetAvailable(LoginActivity.this)) {
                AlertDialogUtils.noInternetDialog(LoginActivity.this);
                return;
            }
            String hostName=preferenceHelper.getString(PreferenceHelper.Key.HOST_NAME);
            if (hostName == null){
                loginCount++;
                if (loginCount < MAX_LOGIN_COUNT){
                    getRouteHostname();
                }else {
                    AlertDialogUtils.showAlertOkDialog(this,getResources().getString(R.string.warning_title),getResources().getString(R.string.please_contact_support),getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),getDrawable(R.drawable.btn_rounded_red),R.drawable.warning_icon);
                }
                return;
            }
            CommonUtils.showLoading(LoginActivity.this);
            final LoginUser loginUser = new LoginUser(userName, password);
            final JsonObject loginUserObj = convertObjectToJson(loginUser);
            String hostUrl = HttpClientImpl.getBaseURL();
            if (!hostUrl.isEmpty()) {
                HttpClientImpl.changeApiBaseUrl(hostUrl);
            }

            apiService = HttpClientImpl.createLoginService(APIService.class);
            Call<Void> call = apiService.login(loginUserObj);
            apiWrapper.invokeApi(loginUserObj, call, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    try {
                        preferenceHelper.put(PreferenceHelper.Key.PREVIOUS_LOGIN_USER_NAME, userName.trim());
                        invokeContext();
                    } catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(LoginActivity.this, e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                @Override
                public <T> void onBadRequest(Response<T> response) {
                    try {
                        CommonUtils.hideLoading();
                        // Status 423 always shows the locked-user dialog. Other bad requests are
                        // decided by the "surveyuser" header. Without that header, or with other
                        // text in it, only the indicator is hidden.
                        if (response.code() == HTTP_423) {
                            AlertDialogUtils.showCustomDuplicateAlertDialog(LoginActivity.this, getResources().getString(R.string.survey_user_locked), PanchayatSevaUtilities.getSpannableStringForLockedProp(getResources().getString(R.string.survey_user_locked_msg), "9000000000", getResources().getString(R.string.survey_user_locked_provide_otp), "123456", ""));
                        } else {
                            String errMsg = response.headers().get("surveyuser");
                            if (errMsg != null) {
                                if (errMsg.contains("Survey User is not Converted to Survey Executive")) {
                                    ApiUtils.showCustomDialog(LoginActivity.this, getResources().getString(R.string.survey_executive_not_converted_title),
                                            getResources().getString(R.string.survey_executive_not_converted_msg));
                                } else if (errMsg.contains("userlocked")) {
                                    AlertDialogUtils.showCustomDuplicateAlertDialog(LoginActivity.this, getResources().getString(R.string.survey_user_locked), PanchayatSevaUtilities.getSpannableStringForLockedProp(getResources().getString(R.string.survey_user_locked_msg), "9000000000", getResources().getString(R.string.survey_user_locked_provide_otp), "123456", ""));
                                }
                            }
                        }
                    } catch (Exception exception) {
                        AlertDialogUtils.exceptionCustomDialog(LoginActivity.this, exception);
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                }

                @Override
                public void onFailure(Throwable t) {

                    try {
                        CommonUtils.hideLoading();
                        if (!isFinishing()) {
                            // The first part before ":" is kept as the fallback message, so
                            // "Connection reset: by peer" shows "Connection reset". A throwable
                            // with a null message throws NullPointerException here, and the catch
                            // turns that into the exception dialog.
                            String[] error = t.getMessage().split(":");
                            // Checks are tried in order against localized resource strings, and
                            // the first match chooses the dialog: unknown host, then unverified
                            // SSL peer, then socket timeout.
                            if (t.getMessage().contains(getResources().getString(R.string.unknown_host))) {
                                AlertDialogUtils.showAlertCustomDialog(LoginActivity.this,getResources().getString(R.string.connection_error_caption), getResources().getString(R.string.host_not_available_message));
                            } else if (t.getMessage().contains(getResources().getString(R.string.ssl_peer_unverified))) {
                                AlertDialogUtils.showAlertCustomDialog(LoginActivity.this,getResources().getString(R.string.connection_error_caption), getString(R.string.host_not_valid_msg));
                            } else if (t.getMessage().contains(getResources().getString(R.string.socket_timeout_exception))) {
                                AlertDialogUtils.showAlertCustomDialog(LoginActivity.this,getResources().getString(R.string.connection_error_caption), getResources().getString((R.string.retry_after_some_time)));
                            } else{
                                AlertDialogUtils.showAlertCustomDialog(LoginActivity.this,getResources().getString(R.string.connection_error_caption), error[0]);
                            }
                        }
                    } catch (Exception exception) {
                        AlertDialogUtils.exceptionCustomDialog(LoginActivity.this, exception);
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    try {
                        // Skipped when the activity is finishing, so no dialog is attached to a
                        // closing window.
                        if (!isFinishing()) {
                            // The report is built from a LoginUser with an empty password, so the
                            // encoded body holds the name but not the typed password.
                            ReportSupport bugReportingDto = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(convertObjectToJson(new LoginUser(userName, "")).toString()));
                            APIError message = ErrorUtils.parseError(response);
                            ApiUtils.showAlertAndExit(LoginActivity.this, response.code(), response.message(), message.message(), bugReportingDto);
                        }
                    } catch (ActivityException e) {
                        AlertDialogUtils.exceptionCustomDialog(LoginActivity.this, e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            });
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(this, exception);
        }
    }

    /**
     * Copies the user session body into UserSessionPreferences and then hands over to
     * insertOrUpdateDB, which reads these values. A missing picture is stored as "". The number
     * and boolean fields are unboxed directly, so a null body or null field throws
     * NullPointerException, which the onSuccess catch in invokeUserSession shows as the exception
     * dialog.
     */
    private void saveUserSessionResponseAndNavigate(Response<?> response) {
        UserSession userSession = (UserSession) response.body();
        UserSessionPreferences userSessionPreferences = UserSessionPreferences.getInstance(LoginActivity.this);
        String base64ImageEncodedString = userSession != null ? userSession.getBase64EncodedJpegImage() : null;
        if (!TextUtils.isEmpty(base64ImageEncodedString)) {
            userSessionPreferences.put(UserSessionPreferences.Key.PROFILE_PIC, base64ImageEncodedString);
        } else {
            userSessionPreferences.put(UserSessionPreferences.Key.PROFILE_PIC, "");
        }
        userSessionPreferences.put(UserSessionPreferences.Key.SESSION_TIMEOUT, userSession.getSessionTimeout().longValue());
        userSessionPreferences.put(UserSessionPreferences.Key.OFFLINE_TIMEOUT, userSession.getOfflineTimeout().longValue());
        userSessionPreferences.put(UserSessionPreferences.Key.USERID, userSession.getUserId());
        userSessionPreferences.put(UserSessionPreferences.Key.USER_NAME, userSession.getUserName());
        userSessionPreferences.put(UserSessionPreferences.Key.DESIGNATION, userSession.getDesignation());
        userSessionPreferences.put(UserSessionPreferences.Key.MOBILE_NUMBER, userSession.getMobileNumber());
        userSessionPreferences.put(UserSessionPreferences.Key.EMAIL_ID, userSession.getEmailId());
        userSessionPreferences.put(UserSessionPreferences.Key.IS_FLUSHDATA, userSession.getFlushData().booleanValue());
        userSessionPreferences.put(UserSessionPreferences.Key.START_VALUE, userSession.getStartVal().longValue());
        userSessionPreferences.put(UserSessionPreferences.Key.END_VALUE, userSession.getEndVal().longValue());
        // Called last, so every preference above is written before the disk-thread Runnable reads
        // them.
        insertOrUpdateDB();
    }

    /**
     * Third network step of a login, reached only from invokeContext. It shows the indicator,
     * requests the user session and, on status 200, saves it and navigates. Other success codes
     * only hide the indicator.
     */
    private void invokeUserSession() throws ActivityException {
        try {
            if (!NetworkUtils.isNetAvailable(LoginActivity.this)) {
                AlertDialogUtils.noInternetDialog(LoginActivity.this);
                return;
            }
            CommonUtils.showLoading(LoginActivity.this);
            apiService = HttpClientImpl.createService(APIService.class);
            Call<UserSession> call = apiService.getUserSession();
            apiWrapper.invokeApi(new JsonObject(), call, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    try {
                        CommonUtils.hideLoading();
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            saveUserSessionResponseAndNavigate(response);
                        }
                    } catch (Exception exception) {
                        AlertDialogUtils.exceptionCustomDialog(LoginActivity.this, exception);
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }

                }

                @Override
                public <T> void onBadRequest(Response<T> response) throws ActivityException {
                    // A bad request ends the chain with a contact-support message, and nothing is
                    // saved.
                    AlertDialogUtils.showDataSyncInfoDialog(LoginActivity.this, getResources().getString(R.string.went_wrong), getResources().getString(R.string.contact_support));
                }

                @Override
                public void onFailure(Throwable t) {
                    CommonUtils.hideLoading();
                    try {
                        AlertDialogUtils.showAlertCustomDialog(LoginActivity.this,getResources().getString(R.string.connection_error_caption), getString(R.string.slow_or_no_net));
                    } catch (ActivityException exception) {
                        Log.i(TAG, exception.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    try {
                        CommonUtils.hideLoading();
                        ReportSupport bugReportingDto = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(Constants.GET_CALL));
                        APIError message = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(LoginActivity.this, response.code(), response.message(), message.message(), bugReportingDto);
                    } catch (Exception exception) {
                        AlertDialogUtils.exceptionCustomDialog(LoginActivity.this, exception);
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }
                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                }
            });
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(LoginActivity.this, exception);
        }
    }


    /**
     * Second network step of a login, reached from the login success callback. On status 200,
     * ActivityHelper saves the context response to preferences before invokeUserSession starts, so
     * insertOrUpdateDB later finds those context values.
     */
    private void invokeContext() throws ActivityException {
        try {
            if (!NetworkUtils.isNetAvailable(LoginActivity.this)) {
                AlertDialogUtils.noInternetDialog(LoginActivity.this);
                return;
            }
            CommonUtils.showLoading(LoginActivity.this);
            apiService = HttpClientImpl.createService(APIService.class);
            Call<ContextModel> call = apiService.getContext();
            apiWrapper.invokeApi(new JsonObject(), call, new ApiCallback() {
                @Override
                public void onSuccess(Response<?> response) {
                    try {
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            ActivityHelper.saveContextResponseInPreferences(response);
                            invokeUserSession();
                        }
                    } catch (Exception exception) {
                        AlertDialogUtils.exceptionCustomDialog(LoginActivity.this, exception);
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }
                }

                // A bad request stops the chain here without any message.
                @Override
                public <T> void onBadRequest(Response<T> response) throws ActivityException {

                }

                @Override
                public <T> void onRequestFailedWithServerError(Response<T> response) {
                }

                @Override
                public void onFailure(Throwable t) {
                    CommonUtils.hideLoading();
                    try {
                        AlertDialogUtils.showAlertCustomDialog(LoginActivity.this,
                                getResources().getString(R.string.connection_error_caption), getString(R.string.slow_or_no_net));
                    } catch (ActivityException exception) {
                        Log.i(TAG, exception.getMessage() != null ? exception.getMessage() : "An unexpected error occurred", exception);
                    }
                }

                @Override
                public <T> void onUnknownError(Call<T> call, Response<T> response) {
                    try {
                        CommonUtils.hideLoading();
                        // The report body is a fixed encoded marker rather than request data,
                        // because this call sends an empty JSON object.
                        ReportSupport bugReportingDto = new ReportSupport(call.request().url().toString(), String.valueOf(response.code()), PanchayatSevaUtilities.encodeBase64(Constants.GET_CALL));
                        APIError message = ErrorUtils.parseError(response);
                        ApiUtils.showAlertAndExit(LoginActivity.this, response.code(), response.message(), message.message(), bugReportingDto);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(LoginActivity.this, exception);
        }
    }


    /**
     * Serializes the login DTO with Gson and parses the text back into a JsonObject. Pretty
     * printing only adds whitespace, which the parse discards. On failure it shows the exception
     * dialog and returns an empty JsonObject, so the request is then sent with no fields.
     */
    private JsonObject convertObjectToJson(LoginUser loginUser) throws ActivityException {
        try {
            GsonBuilder builder = new GsonBuilder();
            builder.setPrettyPrinting();
            Gson gson = builder.create();
            String s = gson.toJson(loginUser);
            return new Gson().fromJson(s, JsonObject.class);
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(LoginActivity.this, e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return new JsonObject();
    }

    /**
     * Shows a dialog that cannot be cancelled. Its OK button starts a new LoginActivity with the
     * clear-top and clear-task flags, and then sets IS_LOGIN to false. The new instance's onCreate
     * clears the stored tokens again.
     */
    private void sessionOutFunctionality() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setCancelable(false);
            builder.setTitle(getResources().getString(R.string.login_expiredd_title_message));
            builder.setMessage(getResources().getString(R.string.re_login_help_message));
            builder.setNegativeButton(Constants.OK, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    LoginActivity.this.startActivity(intent);
                    preferenceHelper.put(PreferenceHelper.Key.IS_LOGIN, false);
                    dialogInterface.cancel();
                }
            });
            builder.show();
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(LoginActivity.this, e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any indicator still shown by a pending call, so it does not outlive this screen.
        CommonUtils.hideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Shows a toast and a self-dismissing dialog about the locale change, then clears the flag so
     * onCreate does not show them again.
     */
    private void showLanguageChangeDailog() {
        PanchayatSevaUtilities.showToast(getResources().getString(R.string.lanuage_change));
        AlertDialogUtils.showAlertDialogWithAutoDismiss(this,PreferenceHelper.Key.LOCALE_KEY);
        preferenceHelper.put(PreferenceHelper.Key.IS_LANGUAGE_CHANGE,false);
    }
}
