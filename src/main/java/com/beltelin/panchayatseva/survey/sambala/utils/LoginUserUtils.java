package com.beltelin.panchayatseva.survey.sambala.utils;

import android.util.Log;

import com.beltelin.panchayatseva.survey.sambala.api.dto.login.LoginUser;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.User;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;

/**
 * Loads the stored credentials of the logged-in user, for logging in again without the form.
 */
public class LoginUserUtils {

    private static final String TAG = "LoginUserUtils";

    public interface OnLoginUserLoadedListener {
        void onLoginUserLoaded(LoginUser loginUser) throws ActivityException;
    }

    /**
     * Reads, on the disk executor, the user row of the session's USERID and hands its login name
     * and password to the listener on that thread, or null when no row matches.
     */
    public static void loadUserObjectFromDB(OnLoginUserLoadedListener listener) {
        AppExecutors.getInstance().diskIO().execute(() -> {
            try {
                User user = AppDatabase.getRegularDBInstance().userDao()
                        .loadUserById(UserSessionPreferences.getInstance().getString(UserSessionPreferences.Key.USERID));
                listener.onLoginUserLoaded(user != null ? new LoginUser(user.getLoginName(), user.getPassword()) : null);
            } catch (Exception e) {
                Log.i(TAG, e.getMessage() != null ? e.getMessage() : "An unexpected error occurred", e);
            }
        });
    }
}
