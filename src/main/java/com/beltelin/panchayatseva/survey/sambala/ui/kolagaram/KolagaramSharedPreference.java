package com.beltelin.panchayatseva.survey.sambala.ui.kolagaram;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * The kolagaram form being filled or viewed, staged field by field.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null and an absent flag as false.
 */
public class KolagaramSharedPreference {

    private static final String FILE_NAME = "kolagaram_shared_preference";

    /** Photo taken on the form, kept in memory until the record is saved. */
    public static byte[] KOLOGARAM_IMAGE;

    private static KolagaramSharedPreference instance;

    private final SharedPreferences preferences;

    public enum Key {
        AADHAAR_INPUT_TYPE_KEY,
        ADHAR_KEY,
        AGE_KEY,
        DATE_OF_BIRTH_KEY,
        FATHER_SPOUSE_NAME_KEY,
        GENDER_KEY,
        GOODS_TYPE_KEY,
        GOODS_VALUE_KEY,
        GP_SANCTION_KEY,
        HORSE_POWER_KEY,
        IS_ENCRYPTED,
        IS_FROM_LOCKED_PROPERTY_KOLAGARAM,
        IS_KOLAGARAM_EDIT_PAGE,
        IS_KOLAGARAM_SURVEY_PAGE,
        IS_KOLAGARAM_VIEW_PAGE,
        IS_UPLOADED,
        KOLAGARAM_PROPERTY_UNLOCK_ID,
        KOLAGARAM_STREET_NAME_KEY,
        KOLGARAM_ADDRESS_KEY,
        KOLGARAM_NAME_KEY,
        LATITUDE_KEY,
        LONGITUDE_KEY,
        MOBILE_KEY,
        NAME_KEY,
        OWNERS_LIST,
        SURNAME_KEY,
        SURVEY_EDIT_START_TIME,
        SURVEY_END_TIME,
        SURVEY_PENDING_KEY,
        SURVEY_START_TIME,
        SURVEY_TIME,
        TOTAL_SURVEY_TIME
    }

    private KolagaramSharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized KolagaramSharedPreference getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new KolagaramSharedPreference(preferences);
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
