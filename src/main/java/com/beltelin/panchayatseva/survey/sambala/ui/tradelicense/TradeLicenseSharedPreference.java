package com.beltelin.panchayatseva.survey.sambala.ui.tradelicense;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * The trade license form being filled or viewed, staged field by field.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null and an absent flag as false.
 */
public class TradeLicenseSharedPreference {

    private static final String FILE_NAME = "trade_license_shared_preference";

    /** Photo taken on the form, kept in memory until the record is saved. */
    public static byte[] TRADE_IMAGE;

    private static TradeLicenseSharedPreference instance;

    private final SharedPreferences preferences;

    public enum Key {
        AADHAAR_INPUT_TYPE_KEY,
        AADHAR_NUMBER_KEY,
        ADDRESS_KEY,
        AGE_KEY,
        ANNUAL_TURNOVER_KEY,
        DATEOFBIRTH_KEY,
        FATHER_NAME_KEY,
        GENDER_KEY,
        IS_ENCRYPTED,
        IS_FROM_LOCKED_PROPERTY_TRADELICENSE,
        IS_TRADE_LICENSE_EDIT_PAGE,
        IS_TRADE_LICENSE_SURVEY_PAGE,
        IS_TRADE_LICENSE_VIEW_PAGE,
        IS_UPLOADED,
        LATITUDE_KEY,
        LICENSE_NUMBER_KEY,
        LONGITUDE_KEY,
        MOBILE_NUMBER_KEY,
        NAME_KEY,
        OWNERS_LIST,
        SURNAME_KEY,
        SURVEY_EDIT_START_TIME,
        SURVEY_END_TIME,
        SURVEY_PENDING_KEY,
        SURVEY_START_TIME,
        SURVEY_TIME,
        TOTAL_SURVEY_TIME,
        TRADELICENSE_PROPERTY_UNLOCK_ID,
        TRADE_CATEGORY_KEY,
        TRADE_MOTOR_CAPACITY,
        TRADE_NAME_KEY,
        TRADE_STREET_NAME_KEY
    }

    private TradeLicenseSharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized TradeLicenseSharedPreference getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new TradeLicenseSharedPreference(preferences);
        }
        return instance;
    }

    public void put(Key key, String value) {
        preferences.edit().putString(key.name(), value).apply();
    }

    public void put(Key key, boolean value) {
        preferences.edit().putBoolean(key.name(), value).apply();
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

    public void clear() {
        preferences.edit().clear().apply();
    }
}
