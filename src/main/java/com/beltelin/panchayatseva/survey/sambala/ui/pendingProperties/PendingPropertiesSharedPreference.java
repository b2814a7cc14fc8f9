package com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * The pending (locked) property being filled or viewed, staged field by field.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null, an absent flag as false and an absent number as 0. Decimals are kept as the text
 * the callers put; empty text reads as the default.
 */
public class PendingPropertiesSharedPreference {

    private static final String FILE_NAME = "pending_properties_shared_preference";

    /** Photo taken on the form, kept in memory until the record is saved. */
    public static byte[] PENDING_PROPERTY_IMAGE;

    private static PendingPropertiesSharedPreference instance;

    private final SharedPreferences preferences;

    public enum Key {
        APARTMENT_NAME,
        AUCTION_TYPE_KEY,
        COMMUNITY_NAME,
        DOORNUMBER,
        HOUSE_CATEGORY_KEY_PENDING,
        HOUSE_OR_APARTMENT,
        HOUSE_SUB_CATEGORY_KEY,
        IS_ENCRYPTED,
        IS_PENDING_PROPERTY_EDIT_PAGE,
        IS_PENDING_PROPERTY_SURVEY_PAGE,
        IS_PENDING_PROPERTY_VIEW_PAGE,
        IS_UPLOADED,
        LAND_MEASUREMENT_TYPE_PENDING,
        LAND_RECORD_TYPE_PENDING,
        LAND_SURVEY_NUMBER_PENDING,
        LATITUDE,
        LEGAL_ISSUE,
        LOCKED_PARTITION_COUNT,
        LOCKED_PARTITION_TOTAL_PLINTH_AREA,
        LOCKED_STREET_NAME_KEY,
        LONGITUDE,
        NAME,
        PENDING_ADVERTISEMENT_CATEGORY_KEY,
        PENDING_GOODS_TYPE_KEY,
        PENDING_HOUSE_PARTITIONS_LIST,
        PENDING_PROPERTY_ID_KEY,
        PENDING_PROPERTY_IMAGE,
        PENDING_TRADE_CATEGORY_TYPE_KEY,
        PROPERTY_TYPE,
        SITE_AREA_KEY_PENDING,
        SITE_BREADTH_KEY,
        SITE_LENGTH_KEY,
        STREET,
        SURVEY_EDIT_START_TIME,
        SURVEY_END_TIME,
        SURVEY_PENDING_KEY,
        SURVEY_START_TIME,
        SURVEY_TIME,
        TOTAL_SURVEY_TIME,
        VACANT_LAND_CATEGORY,
        VACANT_LAND_SUB_CATEGORY,
        WARD_NUMBER_KEY
    }

    private PendingPropertiesSharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized PendingPropertiesSharedPreference getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new PendingPropertiesSharedPreference(preferences);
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

    public int getInt(Key key) {
        return preferences.getInt(key.name(), 0);
    }

    public double getDouble(Key key) {
        String value = preferences.getString(key.name(), null);
        return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
