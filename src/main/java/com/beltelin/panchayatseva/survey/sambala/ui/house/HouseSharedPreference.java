package com.beltelin.panchayatseva.survey.sambala.ui.house;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * The house property being created, edited or viewed, staged field by field.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null, an absent flag as false and an absent number as 0. Decimals are kept as the text
 * the callers put; empty text reads as the default.
 */
public class HouseSharedPreference {

    private static final String FILE_NAME = "house_shared_preference";

    /** Photo taken on the form, kept in memory until the record is saved. */
    public static byte[] HOUSE_IMAGE;

    private static HouseSharedPreference instance;

    private final SharedPreferences preferences;

    public enum Key {
        APARTMENT_NAME,
        BUILDING_FLOOR_TYPE_KEY,
        COMMUNITY_NAME,
        CONSTRUCTION_DATE_KEY,
        CONSTRUCTION_STATUS_KEY,
        DOOR_NUMBER_KEY,
        DRAINAGE_KEY,
        HOUSE_CATEGORY_KEY,
        HOUSE_CITIZEN_AID,
        HOUSE_ID,
        HOUSE_OR_APARTMENT,
        HOUSE_PROPERTY_UNLOCK_ID,
        HOUSE_STREET_NAME_KEY,
        HOUSE_SUB_CATEGORY_KEY,
        HOUSE_TYPE_KEY,
        IHHL_KEY,
        IS_CREATE_HOUSE_PROPERTY,
        IS_EDIT_HOUSE_PROPERTY,
        IS_FROM_LOCKED_PROPERTY_HOUSE,
        IS_HOUSE_ARCHIVED,
        IS_HOUSE_CREATE_PAGE,
        IS_HOUSE_CREATE_PROPETY_VIEW,
        IS_HOUSE_EDIT_PAGE,
        IS_HOUSE_ENCRYPTED,
        IS_HOUSE_UPLOADED,
        IS_HOUSE_VIEW_PAGE,
        IS_VIEW_HOUSE_PROPERTY,
        LAND_MEASUREMENT_TYPE,
        LAND_RECORD_TYPE,
        LAND_SURVEY_NUMBER,
        LATITUDE_KEY,
        LEGAL_ISSUE,
        LONGITUDE_KEY,
        MEASUREMENT_VALUE,
        OWNERS_LIST,
        OWNER_RESIDING_HOME,
        PARTITION_COUNT,
        PLINTH_AREA_BREADTH_KEY,
        PLINTH_AREA_KEY,
        PLINTH_AREA_LENGTH_KEY,
        PRIVATE_TAPS_KEY,
        ROAD_KEY,
        SITE_AREA_BREADTH_KEY,
        SITE_AREA_KEY,
        SITE_AREA_LENGTH_KEY,
        SOAK_PITS_KEY,
        STREET_KEY,
        SURVEY_END_TIME,
        SURVEY_PENDING_KEY,
        SURVEY_START_TIME,
        SURVEY_TIME,
        TOTAL_PLINTH_AREA,
        TREES_KEY,
        WARD_NUMBER_KEY
    }

    private HouseSharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized HouseSharedPreference getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new HouseSharedPreference(preferences);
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

    public String getString(Key key, String defaultValue) {
        return preferences.getString(key.name(), defaultValue);
    }

    public boolean getBoolean(Key key) {
        return preferences.getBoolean(key.name(), false);
    }

    public boolean getBoolean(Key key, boolean defaultValue) {
        return preferences.getBoolean(key.name(), defaultValue);
    }

    public int getInt(Key key) {
        return preferences.getInt(key.name(), 0);
    }

    public double getDouble(Key key) {
        String value = preferences.getString(key.name(), null);
        return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
    }

    public void remove(Key key) {
        preferences.edit().remove(key.name()).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
