/*
 * Sends Retrofit calls asynchronously and passes each response to one ApiCallback method, chosen
 * by its status class. A HTTP_UNAUTHORIZED, HTTP_403 or HTTP_407 answer to any call other than
 * login starts a silent re-login chain: load the stored LoginUser, post it to login, fetch the
 * context, fetch the user session, store the session and a User row, then replay a clone of the
 * original call once with re-login turned off. HTTP_405 and HTTP_408 answers are retried with
 * cloned calls up to MAX_RETRY_COUNT times. The mDb field is set in invokeApi and read later on
 * the disk executor, so invokeApi must run before any path reaches insertOrUpdateDB.
 */
package com.beltelin.panchayatseva.survey.sambala.network;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.ContextModel;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.LoginUser;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.UserSession;
import com.beltelin.panchayatseva.survey.sambala.commons.AadhaarNumberGenerator;
import com.beltelin.panchayatseva.survey.sambala.commons.ActivityHelper;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.User;
import com.beltelin.panchayatseva.survey.sambala.model.dao.aadhaarNumbers.AadhaarNumber;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CommonUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.DateUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.GmapsUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.LoginUserUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiHandler {

    /**
     * A counter that starts at 0 and retries only while below 3 means a call that keeps getting
     * 405 or 408 is sent four times in all: the first attempt plus three retries.
     */
    private static final int MAX_RETRY_COUNT = 3;


    /**
     * Used for dialogs, string resources and session preferences when a response arrives, so it
     * must still be usable after the request has been queued.
     */
    private final Context context;
    /**
     * Serves the context and user-session calls in the re-login chain; loginApiService is used
     * only for the login post itself.
     */
    APIService apiService;
    APIService loginApiService;
    /**
     * Assigned in invokeApi rather than the constructor, and read inside insertOrUpdateDB's
     * background task.
     */
    AppDatabase mDb;
    public ApiHandler(Context context) {
        apiService = HttpClientImpl.createService(APIService.class);
        loginApiService = HttpClientImpl.createLoginService(APIService.class);
        this.context = context;
    }

    /**
     * Entry point for callers. The Call already holds the request; jsonData is only passed
     * unchanged along the retry and re-login path.
     */
    public <T, D> void invokeApi(D jsonData, Call<T> call, ApiCallback callback) {
        mDb = AppDatabase.getRegularDBInstance();
        // Zero marks the first attempt. Each 405 or 408 retry passes the count plus one.
        int retryCount = 0;
        invokeApiWithRetry(jsonData, call, callback, retryCount);
    }

    /**
     * Defaults allowRelogin to true, so any first-time auth failure may start the re-login chain.
     */
    private <T, D> void invokeApiWithRetry(D jsonData, Call<T> call, ApiCallback callback, int retryCount) {
        invokeApiWithRetry(jsonData, call, callback, retryCount, true);
    }

    /**
     * allowRelogin is false only on the replay that follows a re-login. That way a second auth
     * failure falls through to onBadRequest instead of starting another login chain.
     */
    private <T, D> void invokeApiWithRetry(D jsonData, Call<T> call, ApiCallback callback, int retryCount, boolean allowRelogin) {
        call.enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                // Hidden before any branching, so the loader is dismissed even when the response
                // then goes into a retry or the re-login chain.
                CommonUtils.hideLoading();
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else if (response.code() >= ApiUtils.HTTP_400 && response.code() <= ApiUtils.HTTP_499) {
                    if ((response.code() == ApiUtils.HTTP_UNAUTHORIZED || response.code() == ApiUtils.HTTP_403 || response.code() == ApiUtils.HTTP_407) && allowRelogin) {
                        // Re-login and retry, unless the failing call was the login itself
                        try {
                            // The full request URL is compared as an exact string with
                            // login_api_url. An auth failure from login itself cannot be fixed by
                            // logging in again, so it shows a dialog instead.
                            if (!response.raw().request().url().toString().equals(ApiUtils.login_api_url)) {
                                // The callback is not told anything here. It hears from the
                                // replayed call, or from onFailure if the context or session step
                                // fails.
                                handleUnAuthorisedUser(call, jsonData, callback);
                            } else {
                                handleUnauthoriseForLogin();
                            }
                        } catch (Exception e) {
                            // Any exception from the re-login setup is rethrown unchecked on the
                            // response thread.
                            throw new RuntimeException(e);
                        }
                    } else if (response.code() == ApiUtils.HTTP_405 || response.code() == ApiUtils.HTTP_408) {
                        // Retry a limited number of times before giving up
                        if (retryCount < MAX_RETRY_COUNT) {
                            Log.d(TAG, "Retrying API call, attempt: " + (retryCount + 1));
                            // A Retrofit Call can be executed only once, so each retry queues a
                            // clone. Example: a 408 at retryCount 0 retries with 1, then 2, then
                            // 3. At 3 the check fails, and the branches below run.
                            invokeApiWithRetry(jsonData, call.clone(), callback, retryCount + 1, allowRelogin);
                        } else if(response.code() == ApiUtils.HTTP_408) {
                            try {
                                AlertDialogUtils.showAlertOkDialog(context, context.getString(R.string.time_out),
                                        context.getString(R.string.time_out_message), context.getResources().getDrawable(R.drawable.alert_dialog_warning_rounded_top_corner_bg),
                                        context.getResources().getDrawable(R.drawable.btn_rounded_red), R.drawable.warning_icon);
                            } catch (ActivityException e) {
                                throw new RuntimeException(e);
                            }
                        } else {
                            try {
                                callback.onBadRequest(response);
                            } catch (ActivityException e) {
                                // An ActivityException from the callback's bad-request handling is
                                // logged only, so the response thread does not fail.
                                Log.i(TAG, e.getMessage());
                            }
                        }
                    }else  {
                        try {
                            callback.onBadRequest(response);
                        } catch (ActivityException e) {
                            Log.i(TAG, e.getMessage());
                        }
                    }
                } else if (response.code() >= ApiUtils.HTTP_500 && response.code() <= ApiUtils.HTTP_599) {
                    // Any 5xx code goes here with no retry.
                    callback.onRequestFailedWithServerError(response);
                } else
                    try {
                        // Reached for codes that are neither successful nor in the 4xx or 5xx
                        // ranges, for example a 3xx redirect that was not followed.
                        callback.onUnknownError(call, response);
                    } catch (ActivityException e) {
                        throw new RuntimeException(e);
                    }
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                // Transport failures with no HTTP response are passed straight to the callback and
                // are not retried.
                callback.onFailure(t);
            }
        });
    }

    /**
     * Reads the stored LoginUser, turns it into JSON and posts it to login. HTTP_OK continues to
     * the context fetch. HTTP_UNAUTHORIZED clears the login flag. HTTP_405 only hides the loader.
     * For any other code, and on a network failure, the original callback gets no result from this
     * path.
     */
    private <T, D> void handleUnAuthorisedUser(Call<T> originalCall, D jsonData, ApiCallback callback) {
        LoginUserUtils.loadUserObjectFromDB(loginUser -> {
            if (loginUser != null) {
                JsonObject loginJsonObject = PanchayatSevaUtilities.convertObjectToJson(loginUser);
                loginApiService.login(loginJsonObject).enqueue(new Callback<>() {
                    @Override
                    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                        if (response.code() == ApiUtils.HTTP_OK) {
                            fetchContextAndRetry(originalCall, jsonData, callback, loginUser);
                        } else if (response.code() == ApiUtils.HTTP_UNAUTHORIZED) {
                            handleLogout();
                        } else if (response.code() == ApiUtils.HTTP_405) {
                            CommonUtils.hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                        CommonUtils.hideLoading();

                    }
                });
            } else {
                // With no stored user there is nothing to log in with, so the chain stops here and
                // only writes a log entry.
                Log.e("Login", "Failed to load login user");
            }
        });
    }

    /**
     * Second step of the chain. The context is saved to preferences before the session is fetched,
     * because insertOrUpdateDB later builds the User from those ContextPreferences values.
     */
    private <T, D> void fetchContextAndRetry(Call<T> originalCall, D jsonData, ApiCallback callback, LoginUser loginUser) {
        apiService.getContext().enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<ContextModel> call, Response<ContextModel> response) {
                if (response.code() == ApiUtils.HTTP_OK) {
                    ActivityHelper.saveContextResponseInPreferences(response);
                    fetchUserSessionAndRetry(originalCall, jsonData, callback, loginUser);
                } else {
                    // A non-200 context response stops the chain here and reports a failure to
                    // the callback.
                    Log.e("Context", "Context fetch failed: " + response.code());
                    // A plain Throwable carrying the status code is built, so the caller's failure
                    // handling runs even though no transport error happened.
                    callback.onFailure(new Throwable("Context fetch failed: " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<ContextModel> call, Throwable t) {
                Log.e("Context", "Context fetch failure: " + t.getMessage(), t);
                callback.onFailure(t);
            }
        });
    }

    /**
     * Third step of the chain. Only an HTTP_OK session response leads to storing the session and
     * replaying the original request.
     */
    private <T, D> void fetchUserSessionAndRetry(Call<T> originalCall, D jsonData, ApiCallback callback, LoginUser loginUser) {
        apiService.getUserSession().enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<UserSession> call, Response<UserSession> response) {
                if (response.code() == ApiUtils.HTTP_OK) {
                    saveUserSessionResponse(response, loginUser);
                    // The session preferences are written before the replay starts. The User row
                    // and number inserts run on the disk executor, so the replayed call may finish
                    // before they are stored. A retry count of 0 gives the replay its own full
                    // 405/408 budget.
                    invokeApiWithRetry(jsonData, originalCall.clone(), callback, 0, false);
                } else {
                    Log.e("User session", "User Session fetch failed: " + response.code());
                    callback.onFailure(new Throwable("User Session fetch failed: " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<UserSession> call, Throwable t) {
                Log.e("User session", "User session fetch failure: " + t.getMessage(), t);
                callback.onFailure(t);
            }
        });
    }

    /**
     * Only flips the IS_LOGIN preference to false; no screen change or callback happens here.
     */
    private void handleLogout() {
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_LOGIN, false);

    }

    /**
     * Shown when the login request itself gets an auth code. Any exception while building or
     * showing the dialog is logged and ignored.
     */
    private void handleUnauthoriseForLogin(){
        try {
            AlertDialogUtils.showAlertCustomDialog(context,
                    context.getApplicationContext().getString(R.string.unauthorized_title),
                    context.getApplicationContext().getString(R.string.unauthorized_message));
        }catch (Exception e){
            Log.i(TAG, e.getMessage());
        }
    }

    /**
     * Copies the UserSession body into UserSessionPreferences field by field, then hands off to
     * the database write.
     */
    private void saveUserSessionResponse(Response<?> response, LoginUser logInUser) {
        UserSession userSession = (UserSession) response.body();
        String profilePic = null;
        UserSessionPreferences userSessionPreferences = UserSessionPreferences.getInstance(context);
        if(userSession!=null)
        {
            profilePic = userSession.getBase64EncodedJpegImage();
        }
        // TextUtils.isEmpty treats both null and "" as missing. A missing picture is stored as "",
        // so a previous user's picture is not kept.
        if (!TextUtils.isEmpty(profilePic)) {
            userSessionPreferences.put(UserSessionPreferences.Key.PROFILE_PIC, profilePic);

        } else {
            userSessionPreferences.put(UserSessionPreferences.Key.PROFILE_PIC, "");

        }
        userSessionPreferences.put(UserSessionPreferences.Key.SESSION_TIMEOUT, userSession.getSessionTimeout());
        userSessionPreferences.put(UserSessionPreferences.Key.OFFLINE_TIMEOUT, userSession.getOfflineTimeout());
        userSessionPreferences.put(UserSessionPreferences.Key.USERID, userSession.getUserId());
        userSessionPreferences.put(UserSessionPreferences.Key.USER_NAME, userSession.getUserName());
        userSessionPreferences.put(UserSessionPreferences.Key.DESIGNATION, userSession.getDesignation());
        userSessionPreferences.put(UserSessionPreferences.Key.MOBILE_NUMBER, userSession.getMobileNumber());
        userSessionPreferences.put(UserSessionPreferences.Key.EMAIL_ID, userSession.getEmailId());
        userSessionPreferences.put(UserSessionPreferences.Key.IS_FLUSHDATA, userSession.getFlushData());
        // START_VALUE and END_VALUE are read back in insertOrUpdateDB to produce the range of
        // generated numbers.
        userSessionPreferences.put(UserSessionPreferences.Key.START_VALUE, userSession.getStartVal());
        userSessionPreferences.put(UserSessionPreferences.Key.END_VALUE, userSession.getEndVal());

        // Must come after all the puts above, because the background task reads these preferences
        // back instead of taking the session object.
        insertOrUpdateDB(logInUser);

    }

    /**
     * Runs on the disk IO executor. It builds a User from the LoginUser plus the stored context
     * and session preferences, inserts it, resets offline map state when several users are stored,
     * then inserts one AadhaarNumber row per generated value.
     */
    private void insertOrUpdateDB(LoginUser logInUser) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ContextPreferences contextPreferences = ContextPreferences.getInstance();
                    UserSessionPreferences userSessionPreferences = UserSessionPreferences.getInstance();

                    User user = new User(
                            Tools.generateUuid(),
                            logInUser.getUsername(),
                            logInUser.getPassword(),
                            DateUtils.getDateTimeNow(),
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
                            userSessionPreferences.getBoolean(UserSessionPreferences.Key.IS_FLUSHDATA)
                    );
                    // Uses the mDb instance that invokeApi assigned.
                    mDb.userDao().insertUser(user);



                    List<User> users = mDb.userDao().loadAllUsers();

                    // A different user has logged in on this device: invalidate offline map data
                    if (users != null && !users.isEmpty() && users.size() > 1) {
                        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_OFFLINE_MAPS_COORDINATES_AVAILABLE, false);
                        DashboardPreference.getInstance().put(DashboardPreference.Key.IS_OFFLINE_MAPS_TEST_PASSED,
                                false);
                        GmapsUtils.clearGeoMapsCache(context);
                    }

                    // The range comes from the START_VALUE and END_VALUE just stored by
                    // saveUserSessionResponse.
                    ArrayList<String> aadhaarNumbers = AadhaarNumberGenerator.generateAadharNumbers(userSessionPreferences.getLong(UserSessionPreferences.Key.START_VALUE), userSessionPreferences.getLong(UserSessionPreferences.Key.END_VALUE));

                    ArrayList<AadhaarNumber> aadhaarNumbersToInsert= new ArrayList<>();
                    for (int i = 0; i < aadhaarNumbers.size(); i++) {
                        // Each generated string gets a new UUID and starts with its flag set to
                        // false.
                        aadhaarNumbersToInsert.add(new AadhaarNumber(Tools.generateUuid(), aadhaarNumbers.get(i), false));
                    }
                    mDb.aadhaarNumberDao().insertListOfAadhaarNumbers(aadhaarNumbersToInsert);
                } catch (Exception e) {
                    Log.i(TAG, e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
    }
}
