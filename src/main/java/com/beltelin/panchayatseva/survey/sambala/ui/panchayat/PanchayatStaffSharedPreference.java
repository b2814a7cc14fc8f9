package com.beltelin.panchayatseva.survey.sambala.ui.panchayat;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * The panchayat staff form being filled or viewed, staged field by field.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null and an absent flag as false.
 */
public class PanchayatStaffSharedPreference {

    private static final String FILE_NAME = "panchayat_staff_shared_preference";

    /** Photo taken on the form, kept in memory until the record is saved. */
    public static byte[] STAFF_IMAGE;

    private static PanchayatStaffSharedPreference instance;

    private final SharedPreferences preferences;

    public enum Key {
        IS_ENCRYPTED,
        IS_PANCHAYT_STAFF_EDIT_PAGE,
        IS_PANCHAYT_STAFF_SURVEY_PAGE,
        IS_PANCHAYT_STAFF__VIEW_PAGE,
        IS_UPLOADED,
        STAFF_AADHAAR_NUMBER_KEY,
        STAFF_DESIGNATION_KEY,
        STAFF_DOB_KEY,
        STAFF_EMAIL_KEY,
        STAFF_FATHER_SPOUSE_NAME_KEY,
        STAFF_GENDER_KEY,
        STAFF_JOINING_KEY,
        STAFF_MOBILE_KEY,
        STAFF_NAME_KEY,
        STAFF_QUALIFICATION,
        STAFF_SUR_NAME_KEY,
        SURVEY_EDIT_START_TIME,
        SURVEY_END_TIME,
        SURVEY_PENDING_KEY,
        SURVEY_START_TIME,
        SURVEY_TIME,
        TOTAL_SURVEY_TIME
    }

    private PanchayatStaffSharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized PanchayatStaffSharedPreference getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new PanchayatStaffSharedPreference(preferences);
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

    public boolean getBoolean(Key key) {
        return preferences.getBoolean(key.name(), false);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
