package com.beltelin.panchayatseva.survey.sambala.ui.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * Dashboard figures and the current panchayat's details and map bounds.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null and an absent number as 0. Decimals are kept as the text the callers put; empty
 * text reads as the default.
 */
public class DashboardPreference {

    private static final String FILE_NAME = "dashboard_preference";

    private static DashboardPreference instance;

    private final SharedPreferences preferences;

    public enum Key {
        AVG_ASSET_TIME_MIN,
        CURRENT_PANCHAYAT_ADVERTISEMENT_COUNT,
        CURRENT_PANCHAYAT_AUCTION_COUNT,
        CURRENT_PANCHAYAT_HOUSE_COUNT,
        CURRENT_PANCHAYAT_ID,
        CURRENT_PANCHAYAT_KOLAGARAM_COUNT,
        CURRENT_PANCHAYAT_TRADELICENSE_COUNT,
        CURRENT_PANCHAYAT_VACANT_LAND_COUNT,
        CURRENT_PANCHYAT_ASSET_COUNT,
        DISTRICT_NAME_,
        DIVISION_NAME_,
        ERROR_MULTIPLE_ORG,
        FAILED_TILE_COUNT,
        IS_OFFLINE_MAPS_TEST_PASSED,
        LAND_SURVEY_NUMBERS,
        MANDAL_NAME_,
        MONTH_ASSET_COUNT,
        NORTH_EAST_LAT_,
        NORTH_EAST_LNG_,
        PANCHAYAT_GEO_CODE,
        PANCHAYAT_NAME_,
        QUALIFIED,
        SOUTH_WEST_LAT_,
        SOUTH_WEST_LNG_,
        STATE_NAME_,
        SUCCESS_TILE_COUNT,
        TODAY_ASSET_COUNT,
        TOTAL_ASSET_COUNT,
        TOTAL_PANCHAYAT_COUNT,
        TOTAL_TILE_COUNT,
        UPDATED_TIME,
        VILLAGE_LANDMARK,
        VILLAGE_LANDMARK_LAT,
        VILLAGE_LANDMARK_LNG,
        VILLAGE_NAME_,
        WEEK_ASSET_COUNT,
        YEAR_ASSET_COUNT,
        YESTERDAY_ASSET_COUNT
    }

    private DashboardPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized DashboardPreference getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new DashboardPreference(preferences);
        }
        return instance;
    }

    public void put(Key key, String value) {
        preferences.edit().putString(key.name(), value).apply();
    }

    public void put(Key key, boolean value) {
        preferences.edit().putBoolean(key.name(), value).apply();
    }

    public void put(Key key, long value) {
        preferences.edit().putLong(key.name(), value).apply();
    }

    public String getString(Key key) {
        return preferences.getString(key.name(), null);
    }

    public String getString(Key key, String defaultValue) {
        return preferences.getString(key.name(), defaultValue);
    }

    public long getLong(Key key, long defaultValue) {
        return preferences.getLong(key.name(), defaultValue);
    }

    public double getDouble(Key key, double defaultValue) {
        String value = preferences.getString(key.name(), null);
        return TextUtils.isEmpty(value) ? defaultValue : Double.parseDouble(value);
    }
}
