package com.beltelin.panchayatseva.survey.sambala.ui.vacantland;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * The vacant land form being filled or viewed, staged field by field.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null and an absent flag as false.
 */
public class VacantLandSharedPreference {

    private static final String FILE_NAME = "vacant_land_shared_preference";

    /** Photo taken on the form, kept in memory until the record is saved. */
    public static byte[] VACANT_LAND_IMAGE;

    private static VacantLandSharedPreference instance;

    private final SharedPreferences preferences;

    public enum Key {
        AADHAR_INPUT_TYPE_KEY,
        AADHAR_NUMBER_KEY,
        ADDRESS_KEY,
        AGE_KEY,
        AREA_KEY,
        DATEOFBIRTH_KEY,
        FATHER_NAME_KEY,
        GENDER_KEY,
        IS_ENCRYPTED,
        IS_FROM_LOCKED_PROPERTY_VACANT,
        IS_OWNER_AADHAAR_AVAILABLE,
        IS_OWNER_DEAD,
        IS_UPLOADED,
        IS_VACANT_LAND_EDIT_PAGE,
        IS_VACANT_LAND_SURVEY_PAGE,
        IS_VACANT_LAND_VIEW_PAGE,
        LAND_MEASUREMENT_TYPE_VACANT,
        LATITUDE_KEY,
        LONGITUDE_KEY,
        MEASUREMENT_VALUE,
        MOBILE_NUMBER_KEY,
        NAME_KEY,
        OWNERS_LIST,
        SITE_BREADTH_KEY,
        SITE_LENGTH_KEY,
        SURNAME_KEY,
        SURVEY_EDIT_START_TIME,
        SURVEY_END_TIME,
        SURVEY_PENDING_KEY,
        SURVEY_START_TIME,
        SURVEY_TIME,
        TOTAL_SURVEY_TIME,
        VACANT_LAND_CATEGORY,
        VACANT_LAND_NAME_KEY,
        VACANT_LAND_PROPERTY_UNLOCK_ID,
        VACANT_LAND_STREET_NAME,
        VACANT_LAND_SUB_CATEGORY,
        WARD_NUMBER
    }

    private VacantLandSharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized VacantLandSharedPreference getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new VacantLandSharedPreference(preferences);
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
