package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * The house owner being created, edited or viewed, staged field by field.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null and an absent flag as false.
 */
public class HouseOwnerSharedPreference {

    private static final String FILE_NAME = "house_owner_shared_preference";

    private static HouseOwnerSharedPreference instance;

    private final SharedPreferences preferences;

    public enum Key {
        HOUSE_ID,
        IS_OWNER_AADHAAR_AVAILABLE,
        IS_OWNER_DEAD,
        OWNER_AGE,
        OWNER_AID,
        OWNER_CREATE_PAGE,
        OWNER_DOB,
        OWNER_EDIT_PAGE,
        OWNER_FSNAME,
        OWNER_GENDER,
        OWNER_MOBILE_NUMBER,
        OWNER_NAME,
        OWNER_SURNAME,
        OWNER_VIEW_PAGE
    }

    private HouseOwnerSharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized HouseOwnerSharedPreference getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new HouseOwnerSharedPreference(preferences);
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
}
