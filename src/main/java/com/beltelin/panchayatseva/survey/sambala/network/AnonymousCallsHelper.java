package com.beltelin.panchayatseva.survey.sambala.network;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.beltelin.panchayatseva.survey.sambala.api.dto.SurveyCompanyNamesListDto;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.LoginUser;
import com.beltelin.panchayatseva.survey.sambala.api.dto.signup.RegisterUser;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ui.login.LoginActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.signup.SignupCardWizardActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.CryptoUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.beltelin.panchayatseva.survey.sambala.utils.Tools;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Calls made before any user is logged in: an anonymous login with a device token, the call
 * itself on that session, then a logout.
 */
public class AnonymousCallsHelper {

    private static final String TAG = "AnonymousCallsHelper";

    private static RegisterUser registerUser;

    /** Keeps the registration that SURVEY_USER_REGISTER_API sends. */
    public AnonymousCallsHelper(RegisterUser registerUser) {
        AnonymousCallsHelper.registerUser = registerUser;
    }

    /**
     * Logs in at HOST_NAME as the sign-up client (SB_REGISTER01 with a new device token) and, once
     * in, makes the call apiName names.
     */
    public static void invokeSignUpLogin(Activity activity, String apiName) throws ActivityException {
        HttpClientImpl.changeApiBaseUrl("https://" + PreferenceHelper.getInstance().getString(PreferenceHelper.Key.HOST_NAME) + "/api");
        String deviceId = Tools.generateUuid();
        String encryptData = CryptoUtils.encryptRegisterData(deviceId + Constants.ENCRYPT_DELIMITER + System.currentTimeMillis());
        LoginUser loginUser = new LoginUser("SB_REGISTER01" + Constants.ENCRYPT_DELIMITER + deviceId
                + Constants.ENCRYPT_DELIMITER + encryptData, deviceId);
        invokeAnonymousLogin(activity, loginUser, apiName);
    }

    /**
     * Logs loginUser in through invokeRegisterAuth; on 200 makes the call apiName names. Other
     * answers and transport failures go to ApiUtils' dialogs.
     */
    private static void invokeAnonymousLogin(Activity activity, LoginUser loginUser, String apiName) throws ActivityException {
        HttpClientImpl.createLoginService(APIService.class)
                .invokeRegisterAuth(PanchayatSevaUtilities.convertObjectToJson(loginUser))
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                        if (response.code() != ApiUtils.HTTP_OK) {
                            ApiUtils.handleApiResponse(response, activity);
                        } else if (Constants.SURVEY_USER_REGISTER_API.equals(apiName)) {
                            registerSurveyUser(activity);
                        } else if (Constants.SURVEY_COMPANY_LIST_API.equals(apiName)) {
                            getSurveyCompanies(activity);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                        ApiUtils.handleInternetInstabilities(t, activity);
                    }
                });
    }

    /**
     * Posts the registration to 1/SurveyUser and logs the anonymous session out. On 200 the user
     * goes back to the login screen; a 400 body's "errMap" field errors are shown one dialog each.
     */
    private static void registerSurveyUser(Activity activity) {
        try {
            APIService apiService = HttpClientImpl.createService(APIService.class);
            apiService.surveyUser(PanchayatSevaUtilities.convertObjectToJson(registerUser)).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                    logout(apiService);
                    try {
                        if (response.code() == ApiUtils.HTTP_OK) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                            activity.finish();
                        } else if (response.code() == ApiUtils.HTTP_400 && response.errorBody() != null) {
                            JSONObject errorBody = new JSONObject(response.errorBody().string());
                            ApiUtils.handleRegisterUserErrorMap(activity, errorBody.get("errMap").toString());
                        } else {
                            ApiUtils.handleApiResponse(response, activity);
                        }
                    } catch (Exception e) {
                        AlertDialogUtils.exceptionCustomDialog(activity, e);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                    ApiUtils.handleInternetInstabilities(t, activity);
                }
            });
        } catch (Exception e) {
            AlertDialogUtils.exceptionCustomDialog(activity, e);
        }
    }

    /**
     * Gets the survey company names and logs the anonymous session out. On 200 the sign-up wizard
     * offers them in its company field; other answers go to ApiUtils' dialogs.
     */
    private static void getSurveyCompanies(Activity activity) {
        APIService apiService = HttpClientImpl.createService(APIService.class);
        apiService.getSurveyCompaniesList().enqueue(new Callback<SurveyCompanyNamesListDto>() {
            @Override
            public void onResponse(@NonNull Call<SurveyCompanyNamesListDto> call, @NonNull Response<SurveyCompanyNamesListDto> response) {
                logout(apiService);
                if (response.code() == ApiUtils.HTTP_OK && response.body() != null) {
                    ((SignupCardWizardActivity) activity).setSurveyCompanies(response.body().getNamesList());
                } else {
                    ApiUtils.handleApiResponse(response, activity);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SurveyCompanyNamesListDto> call, @NonNull Throwable t) {
                ApiUtils.handleInternetInstabilities(t, activity);
            }
        });
    }

    /** Ends the anonymous session; the answer is not needed. */
    private static void logout(APIService apiService) {
        apiService.signUpUserLogout().enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                Log.i(TAG, "Sign-up logout failed: " + t.getMessage());
            }
        });
    }
}
