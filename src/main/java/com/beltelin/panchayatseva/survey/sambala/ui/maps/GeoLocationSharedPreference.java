package com.beltelin.panchayatseva.survey.sambala.ui.maps;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * The location picked on the map and the one picked before it.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null and an absent number as 0. Decimals are kept as the text the callers put; empty
 * text reads as the default.
 */
public class GeoLocationSharedPreference {

    private static final String FILE_NAME = "geo_location_shared_preference";

    private static GeoLocationSharedPreference instance;

    private final SharedPreferences preferences;

    public enum Key {
        GEO_LATTITUDE_KEY,
        GEO_LONGITUDE_KEY,
        PREV_GEO_LATTITUDE_KEY,
        PREV_GEO_LONGITUDE_KEY
    }

    private GeoLocationSharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized GeoLocationSharedPreference getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new GeoLocationSharedPreference(preferences);
        }
        return instance;
    }

    public void put(Key key, String value) {
        preferences.edit().putString(key.name(), value).apply();
    }

    public String getString(Key key) {
        return preferences.getString(key.name(), null);
    }

    public String getString(Key key, String defaultValue) {
        return preferences.getString(key.name(), defaultValue);
    }

    public double getDouble(Key key) {
        return getDouble(key, 0);
    }

    public double getDouble(Key key, double defaultValue) {
        String value = preferences.getString(key.name(), null);
        return TextUtils.isEmpty(value) ? defaultValue : Double.parseDouble(value);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
