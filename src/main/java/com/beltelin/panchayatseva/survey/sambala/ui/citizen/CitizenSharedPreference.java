/*
 * A singleton over one private SharedPreferences file that holds the citizen form's fields under
 * enum-name keys. CitizenFormValidation reads the Aadhaar number from it after the form has copied
 * its values in, and clear empties the whole file in one call.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.citizen;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * The citizen form being filled or viewed, staged field by field.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null and an absent flag as false.
 */
public class CitizenSharedPreference {

    /**
     * clear below empties only the file with this name.
     */
    private static final String FILE_NAME = "citizen_shared_preference";

    private static CitizenSharedPreference instance;

    private final SharedPreferences preferences;

    /**
     * Each constant's name() is the stored key, so renaming a constant orphans its saved value.
     */
    public enum Key {
        AADHAR_KEY,
        AGE_KEY,
        CASTE_KEY,
        CASTE_NAME_KEY,
        DATE_OF_BIRTH_KEY,
        DEAD,
        DISABILITY_PERCNT_KEY,
        DISABLE_STATUS_KEY,
        EDU_QUALIFICATION_KEY,
        EDU_STATUS_TYPE_KEY,
        EMAIL_ADDRESS_KEY,
        FATHER_SPOUSE_NAME_KEY,
        GENDER_KEY,
        GENERAL_INSURANCE_KEY,
        HEALTH_CARD_USED_KEY,
        HEALTH_INSURANCE_KEY,
        IS_CITIZEN_CREATE,
        IS_CITIZEN_EDIT,
        IS_CITIZEN_VIEW,
        LIVING_PLACE_KEY,
        LONG_DISEASE_TYPE_KEY,
        MARTIAL_STATUS_KEY,
        MOBILE_KEY,
        NAME_KEY,
        OCCUPATION_KEY,
        RELATION_HEAD_KEY,
        RELIGION_TYPE_KEY,
        SUB_CASTE_TYPE,
        SURNAME_KEY,
        SURVEY_END_TIME,
        SURVEY_START_TIME
    }

    private CitizenSharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized CitizenSharedPreference getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Identity check: a different SharedPreferences object from the application context
        // replaces the cached wrapper.
        if (instance == null || instance.preferences != preferences) {
            instance = new CitizenSharedPreference(preferences);
        }
        return instance;
    }

    public void put(Key key, String value) {
        // apply updates memory at once and writes to disk later; a null value removes the key.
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

    /**
     * Lets a caller choose what an absent flag reads as, instead of the false above.
     */
    public boolean getBoolean(Key key, boolean defaultValue) {
        return preferences.getBoolean(key.name(), defaultValue);
    }

    /**
     * Removes every key in this file, including the IS_CITIZEN_CREATE, IS_CITIZEN_EDIT and
     * IS_CITIZEN_VIEW flags, which then read as false.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
