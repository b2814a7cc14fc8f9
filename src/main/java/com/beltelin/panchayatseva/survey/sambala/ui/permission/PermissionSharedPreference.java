package com.beltelin.panchayatseva.survey.sambala.ui.permission;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * How many times each runtime permission was denied.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent
 * number reads as 0.
 */
public class PermissionSharedPreference {

    private static final String FILE_NAME = "permission_shared_preference";

    private static PermissionSharedPreference instance;

    private final SharedPreferences preferences;

    public enum Key {
        BLUETOOTH_ADVERTISE_DENIED_COUNT,
        BLUETOOTH_CONNECT_DENIED_COUNT,
        BLUETOOTH_DENIED_COUNT,
        BLUETOOTH_SCAN_DENIED_COUNT,
        CAMERA_DENIED_COUNT,
        NEARBY_WIFI_DEVICES_DENIED_COUNT,
        READ_PHONE_STATE_DENIED_COUNT,
        STORAGE_DENIED_COUNT
    }

    private PermissionSharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized PermissionSharedPreference getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new PermissionSharedPreference(preferences);
        }
        return instance;
    }

    public void put(Key key, int value) {
        preferences.edit().putInt(key.name(), value).apply();
    }

    public int getInt(Key key, int defaultValue) {
        return preferences.getInt(key.name(), defaultValue);
    }

    public void remove(Key key) {
        preferences.edit().remove(key.name()).apply();
    }
}
