package com.beltelin.panchayatseva.survey.sambala.ui.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * The user's working context: state, district, division, mandal, panchayat and village, and the
 * settings that come with it.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null, an absent flag as false and an absent number as 0.
 */
public class ContextPreferences {

    private static final String FILE_NAME = "context_preferences";

    private static ContextPreferences instance;

    private final SharedPreferences preferences;

    public enum Key {
        APP_LOGOUT_TIME,
        BLOCK_NUMBER_COUNT,
        CUSTOMER_MOBILE_NUMBER_MAP,
        DISTRICT_ID,
        DISTRICT_NAME,
        DIVISION_ID,
        DIVISION_NAME,
        DOC_URL,
        FAQ_URL,
        MANDAL_ID,
        MANDAL_NAME,
        PANCHAYAT_ID,
        PANCHAYAT_NAME,
        QUALIFIED,
        STATE_ID,
        STATE_NAME,
        STREET_NAMES_LIST,
        TARGET_SURVEY_ASSET_COUNT,
        TROUBLE_SHOOTING_URL,
        VIDEO_URL,
        VILLAGE_ID,
        VILLAGE_NAME
    }

    private ContextPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized ContextPreferences getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new ContextPreferences(preferences);
        }
        return instance;
    }

    public void put(Key key, String value) {
        preferences.edit().putString(key.name(), value).apply();
    }

    public void put(Key key, boolean value) {
        preferences.edit().putBoolean(key.name(), value).apply();
    }

    public void put(Key key, int value) {
        preferences.edit().putInt(key.name(), value).apply();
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

    public int getInt(Key key) {
        return preferences.getInt(key.name(), 0);
    }

    public void remove(Key key) {
        preferences.edit().remove(key.name()).apply();
    }
}
