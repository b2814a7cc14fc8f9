package com.beltelin.panchayatseva.survey.sambala.ui.housePartitions;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * State of the house partitions screens.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null.
 */
public class HousePartitionsSharedPreference {

    private static final String FILE_NAME = "house_partitions_shared_preference";

    private static HousePartitionsSharedPreference instance;

    private final SharedPreferences preferences;

    public enum Key {
        HOUSE_ID
    }

    private HousePartitionsSharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized HousePartitionsSharedPreference getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new HousePartitionsSharedPreference(preferences);
        }
        return instance;
    }

    public void put(Key key, String value) {
        preferences.edit().putString(key.name(), value).apply();
    }

    public String getString(Key key) {
        return preferences.getString(key.name(), null);
    }
}
