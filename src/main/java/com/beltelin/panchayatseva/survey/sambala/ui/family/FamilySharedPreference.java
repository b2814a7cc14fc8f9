package com.beltelin.panchayatseva.survey.sambala.ui.family;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * The family being created, edited or viewed, staged field by field.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null and an absent flag as false.
 */
public class FamilySharedPreference {

    private static final String FILE_NAME = "family_shared_preference";

    private static FamilySharedPreference instance;

    private final SharedPreferences preferences;

    public enum Key {
        DRINKING_WATER_KEY,
        FAMILY_ID_FOR_DELETE,
        FAMILY_ID_KEY,
        FARM_WATER_KEY,
        HEAD_AADHAR_KEY,
        HEAD_DETAILS,
        HEAD_NAME_KEY,
        HOUSE_SCHEME_TYPE,
        IS_CREATE_FAMILY_PROPERTY,
        IS_EDIT_FAMILY_PROPERTY,
        IS_FROM_ADD_OWNER_FAMILY,
        IS_HEAD_CITIZEN,
        IS_VIEW_FAMILY_PROPERTY,
        JOB_CARD,
        LPG_CONNECTION_KEY,
        NO_AADHAAR_COUNT,
        POWER_CONNECTION_KEY,
        PRIMARY_CROP,
        RATION_CARD,
        SELECTED_JOB_CARD_ID
    }

    private FamilySharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized FamilySharedPreference getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new FamilySharedPreference(preferences);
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

    public boolean getBoolean(Key key) {
        return preferences.getBoolean(key.name(), false);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
