package com.beltelin.panchayatseva.survey.sambala.ui.signup;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * The sign-up in progress.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null.
 */
public class RegisterUserSharedPreference {

    private static final String FILE_NAME = "register_user_shared_preference";

    /** Photo taken on the form, kept in memory until the record is saved. */
    public static byte[] REGISTER_USER_IMAGE;

    private static RegisterUserSharedPreference instance;

    private final SharedPreferences preferences;

    public enum Key {
        MD_STRING,
        OTP_TXID
    }

    private RegisterUserSharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized RegisterUserSharedPreference getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new RegisterUserSharedPreference(preferences);
        }
        return instance;
    }

    public void put(Key key, String value) {
        preferences.edit().putString(key.name(), value).apply();
    }

    public String getString(Key key) {
        return preferences.getString(key.name(), null);
    }
}
