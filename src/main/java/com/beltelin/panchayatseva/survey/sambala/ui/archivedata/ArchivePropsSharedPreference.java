/*
 * A singleton over one private SharedPreferences file that holds archive bookkeeping under
 * enum-name keys. ArchiveDataPropertiesActivity reads the available count from it and, for its
 * property type, the last archive time and count; each put is written through apply, and each get
 * falls back to a fixed default.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.archivedata;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * Archive state per property type: whether it was archived, when, and how many properties.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null and an absent number as 0.
 */
public class ArchivePropsSharedPreference {

    /**
     * The file every instance opens; values written under any other file name are not seen here.
     */
    private static final String FILE_NAME = "archive_props_shared_preference";

    private static ArchivePropsSharedPreference instance;

    private final SharedPreferences preferences;

    /**
     * The stored key is each constant's name(), so renaming a constant leaves its old value
     * unread; the order of the constants does not matter.
     */
    public enum Key {
        ARCHIVAL_PROPERTIES_COUNT,
        ARCHIVE_PROPERTY,
        IS_ADVERTISEMENT_DATA_ARCHIVED,
        IS_AUCTION_DATA_ARCHIVED,
        IS_HOUSE_DATA_ARCHIVED,
        IS_KOLAGARAM_DATA_ARCHIVED,
        IS_PANCHAYAT_STAFF_DATA_ARCHIVED,
        IS_PENDING_PROP_DATA_ARCHIVED,
        IS_TRADE_DATA_ARCHIVED,
        IS_VACANT_LAND_DATA_ARCHIVED,
        LAST_ADVERTISEMENT_ARCHIVED_TIME,
        LAST_ADVERTISEMENT_ARCHIVE_PROPS_COUNT,
        LAST_AUCTION_ARCHIVED_TIME,
        LAST_AUCTION_ARCHIVE_PROPS_COUNT,
        LAST_HOUSE_ARCHIVED_TIME,
        LAST_HOUSE_ARCHIVE_PROPS_COUNT,
        LAST_KOLAGARAM_ARCHIVED_TIME,
        LAST_KOLAGARAM_ARCHIVE_PROPS_COUNT,
        LAST_PANCHAYAT_STAFF_ARCHIVED_TIME,
        LAST_PANCHAYAT_STAFF_ARCHIVE_PROPS_COUNT,
        LAST_PENDING_PROP_ARCHIVED_TIME,
        LAST_PENDING_PROP_ARCHIVE_PROPS_COUNT,
        LAST_TRADE_ARCHIVED_TIME,
        LAST_TRADE_ARCHIVE_PROPS_COUNT,
        LAST_VACANT_LAND_ARCHIVED_TIME,
        LAST_VACANT_LAND_ARCHIVE_PROPS_COUNT
    }

    private ArchivePropsSharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized ArchivePropsSharedPreference getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Compares by identity, so a different SharedPreferences object for the same file name
        // still replaces the cached wrapper.
        if (instance == null || instance.preferences != preferences) {
            instance = new ArchivePropsSharedPreference(preferences);
        }
        return instance;
    }

    public void put(Key key, String value) {
        // Through SharedPreferences a null value removes the key, so a later getString reads null
        // again.
        preferences.edit().putString(key.name(), value).apply();
    }

    public void put(Key key, boolean value) {
        preferences.edit().putBoolean(key.name(), value).apply();
    }

    /**
     * Strings, flags and ints share one key space; reading an int key with getString throws
     * ClassCastException.
     */
    public void put(Key key, int value) {
        preferences.edit().putInt(key.name(), value).apply();
    }

    public String getString(Key key) {
        return preferences.getString(key.name(), null);
    }

    /**
     * A type never archived reads 0, which the archive screen shows as its last archived count.
     */
    public int getInt(Key key) {
        return preferences.getInt(key.name(), 0);
    }
}
