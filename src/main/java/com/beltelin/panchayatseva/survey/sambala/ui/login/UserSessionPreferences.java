package com.beltelin.panchayatseva.survey.sambala.ui.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * The logged-in user's session (id, name, designation, timeouts) as the server returned it.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null, an absent flag as false and an absent number as 0.
 */
public class UserSessionPreferences {

    private static final String FILE_NAME = "user_session_preferences";

    private static UserSessionPreferences instance;

    private final SharedPreferences preferences;

    public enum Key {
        DESIGNATION,
        EMAIL_ID,
        END_VALUE,
        IS_FLUSHDATA,
        MOBILE_NUMBER,
        OFFLINE_TIMEOUT,
        PROFILE_PIC,
        SESSION_TIMEOUT,
        START_VALUE,
        USERID,
        USER_NAME
    }

    private UserSessionPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static UserSessionPreferences getInstance() {
        return getInstance(PanchayatSevaApplication.getAppContext());
    }

    /** Same store, reached through the given context. */
    public static synchronized UserSessionPreferences getInstance(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new UserSessionPreferences(preferences);
        }
        return instance;
    }

    public void put(Key key, String value) {
        preferences.edit().putString(key.name(), value).apply();
    }

    public void put(Key key, boolean value) {
        preferences.edit().putBoolean(key.name(), value).apply();
    }

    public void put(Key key, long value) {
        preferences.edit().putLong(key.name(), value).apply();
    }

    public String getString(Key key) {
        return preferences.getString(key.name(), null);
    }

    public String getString(Key key, String defaultValue) {
        return preferences.getString(key.name(), defaultValue);
    }

    public boolean getBoolean(Key key) {
        return preferences.getBoolean(key.name(), false);
    }

    public long getLong(Key key) {
        return preferences.getLong(key.name(), 0L);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
