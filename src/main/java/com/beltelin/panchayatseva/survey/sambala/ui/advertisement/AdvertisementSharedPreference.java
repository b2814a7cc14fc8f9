package com.beltelin.panchayatseva.survey.sambala.ui.advertisement;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * The advertisement form being filled or viewed, staged field by field.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null and an absent flag as false.
 */
public class AdvertisementSharedPreference {

    private static final String FILE_NAME = "advertisement_shared_preference";

    /** Photo taken on the form, kept in memory until the record is saved. */
    public static byte[] ADVERTISEMENT_IMAGE;

    private static AdvertisementSharedPreference instance;

    private final SharedPreferences preferences;

    public enum Key {
        AADHAAR_TYPE_KEY,
        ADHAR_KEY,
        ADVERTISEMENT_NAME_KEY,
        ADVERTISEMENT_PROPERTY_UNLOCK_ID,
        ADVERTISEMENT_STREET_NAME,
        AGE_KEY,
        ASSERT_TYPE_KEY,
        BOARD_LOCATION_KEY,
        BOARD_SIZE_KEY,
        CATEGORY_KEY,
        DATE_OF_BIRTH_KEY,
        FATHER_SPOUSE_NAME_KEY,
        GENDER_KEY,
        GP_SANCTION_ID_KEY,
        INSURED_AMOUNT,
        IS_ADVERTISEMENT_EDIT_PAGE,
        IS_ADVERTISEMENT_SURVEY_PAGE,
        IS_ADVERTISEMENT_VIEW_PAGE,
        IS_ENCRYPTED,
        IS_FROM_LOCKED_PROPERTY_ADVERTISEMENT,
        IS_UPLOADED,
        LATITUDE_KEY,
        LOGITUDE_KEY,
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

    private AdvertisementSharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized AdvertisementSharedPreference getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new AdvertisementSharedPreference(preferences);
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
