/*
 * Finds the API host the rest of the app talks to. invokeRouteAuthorization picks a routing host,
 * points HttpClientImpl at it, and logs in anonymously with an encrypted device token through the
 * login service, which stores the session cookie and JWT. On a 200 answer, fetchHostname uses the
 * session service, which sends that stored session, to ask for the host. saveHostname then writes
 * the host to HOST_NAME and, on the disk executor, to Room. Only after that is the routing session
 * logged out and the listener called. The shared state is the PreferenceHelper keys and
 * HttpClientImpl's static base URL.
 */
package com.beltelin.panchayatseva.survey.sambala.network;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.api.dto.DomainRouting;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.LoginUser;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.constants.cryptoblocks.SignOrbitDemo;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.dao.routing.RouteData;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CryptoUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Resolves the API host: an anonymous login (SB_ORBIT01 device token) at the routing host, the
 * Route/sb lookup, then the answer stored in Room (HostNameDao) and in HOST_NAME.
 */
public class RouteDataRequest {

    private static final String TAG = "RouteDataRequest";

    /**
     * HttpClientImpl posts Retrofit callbacks to the main looper, so onComplete runs on the main
     * thread. It is called once per successful lookup and is never called on a failure.
     */
    public interface OnAuthorizationCompleteListener {
        void onComplete();
    }

    /**
     * The routing host is the testing-environment address when IS_TESTING_ENV is on, else the
     * stored HOST_NAME; with neither, the no-host dialog is shown. Failures go to ApiUtils'
     * dialogs and the listener is called only once the host is stored.
     */
    public static void invokeRouteAuthorization(Activity activity, OnAuthorizationCompleteListener listener) throws ActivityException {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        String routeHost = preferenceHelper.getBoolean(PreferenceHelper.Key.IS_TESTING_ENV)
                ? preferenceHelper.getString(PreferenceHelper.Key.TEST_IP_ADDRESS_KEY)
                : preferenceHelper.getString(PreferenceHelper.Key.HOST_NAME);
        // TextUtils.isEmpty treats null and "" alike. In that case no call is made and the
        // listener is not called.
        if (TextUtils.isEmpty(routeHost)) {
            AlertDialogUtils.showAlertCustomDialog(activity, activity.getString(R.string.no_host_title),
                    activity.getString(R.string.no_host_message));
            return;
        }
        // This drops the cached Retrofit, so the login below and the later lookup and logout all
        // reach routeHost. It has to run before the first enqueue.
        HttpClientImpl.changeApiBaseUrl("https://" + routeHost + "/api");

        // A fresh UUID is made on every authorization. It goes both inside the encrypted payload
        // and as the second LoginUser field.
        String deviceId = Tools.generateUuid();
        // The payload is "deviceId", the delimiter, and the current milliseconds, encrypted with
        // the SignOrbitDemo parameters.
        String encryptedData = new CryptoUtils().encrypt(SignOrbitDemo.ALGORITHM, SignOrbitDemo.SECRET_KEY,
                SignOrbitDemo.ORBIT_01_SALT, SignOrbitDemo.ITERATION_COUNT,
                deviceId + Constants.ENCRYPT_DELIMITER + System.currentTimeMillis());
        // The username is three parts joined by ENCRYPT_DELIMITER: the ENC_METHOD value, the
        // device id and the encrypted payload.
        LoginUser routeUser = new LoginUser(SignOrbitDemo.ENC_METHOD + Constants.ENCRYPT_DELIMITER + deviceId
                + Constants.ENCRYPT_DELIMITER + encryptedData, deviceId);

        // The login service's interceptor stores the cookies and the s-jwt-auth header this answer
        // sets. The session service in fetchHostname then sends them back.
        HttpClientImpl.createLoginService(APIService.class)
                .invokeRouteAuth(PanchayatSevaUtilities.convertObjectToJson(routeUser))
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                        // Only exactly 200 proceeds. Any other status, including other 2xx codes,
                        // goes to handleApiResponse.
                        if (response.code() == ApiUtils.HTTP_OK) {
                            fetchHostname(activity, listener);
                        } else {
                            ApiUtils.handleApiResponse(response, activity);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                        ApiUtils.handleInternetInstabilities(t, activity);
                    }
                });
    }

    /**
     * getHostname for production, getStagingHostname for staging, as chosen on the check-device
     * screen.
     */
    private static void fetchHostname(Activity activity, OnAuthorizationCompleteListener listener) {
        APIService apiService = HttpClientImpl.createService(APIService.class);
        // The static flag is read when the call is made, so a change made on the check-device
        // screen applies to the next lookup.
        Call<DomainRouting> call = PreferenceHelper.IS_ENV_ROUTE_URL ? apiService.getHostname() : apiService.getStagingHostname();
        call.enqueue(new Callback<DomainRouting>() {
            @Override
            public void onResponse(@NonNull Call<DomainRouting> call, @NonNull Response<DomainRouting> response) {
                // A 200 answer with a null body is treated like an error answer.
                if (response.code() == ApiUtils.HTTP_OK && response.body() != null) {
                    // Saving comes first, so the listener already sees HOST_NAME. This does not
                    // repoint HttpClientImpl: apiBaseUrl still holds the routing host, which the
                    // logout below relies on, and later calls reach the new host only after
                    // changeApiBaseUrl runs again.
                    saveHostname(response.body().getHostnameApi());
                    logout(apiService);
                    // The logout is asynchronous and its answer is ignored, so the listener runs
                    // without waiting for it.
                    listener.onComplete();
                } else {
                    ApiUtils.handleApiResponse(response, activity);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DomainRouting> call, @NonNull Throwable t) {
                ApiUtils.handleInternetInstabilities(t, activity);
            }
        });
    }

    /**
     * HOST_NAME becomes the testing-environment address when IS_TESTING_ENV is on, as LoginActivity
     * does for a stored answer.
     */
    private static void saveHostname(String hostnameApi) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        // In testing mode the fetched hostname still goes to Room, while HOST_NAME keeps the test
        // address.
        preferenceHelper.put(PreferenceHelper.Key.HOST_NAME, preferenceHelper.getBoolean(PreferenceHelper.Key.IS_TESTING_ENV)
                ? preferenceHelper.getString(PreferenceHelper.Key.TEST_IP_ADDRESS_KEY) : hostnameApi);
        RouteData routeData = new RouteData();
        routeData.setHostnameApi(hostnameApi);
        // Room rejects queries on the main thread by default, so the insert runs on the disk
        // executor. If it fails, the error is only logged, and the preference written above stays.
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                AppDatabase.getRegularDBInstance().hostNameDao().insert(routeData);
            } catch (Exception e) {
                // Log.i is given a fixed text when the exception has no message.
                Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
            }
        });
    }

    /** Ends the anonymous routing session; the answer is not needed. */
    private static void logout(APIService apiService) {
        // This is the routing logout, not the sign-up one, because the session came from
        // invokeRouteAuth.
        apiService.routingLogout().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                Log.i(TAG, "Routing logout failed: " + t.getMessage());
            }
        });
    }
}
