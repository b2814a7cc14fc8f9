/*
 * Wraps one private SharedPreferences file behind typed put and get methods keyed by the Key enum,
 * and also exposes public static fields that screens read and write directly. getInstance must be
 * called to reach the file. The static flags, lists and maps need no instance and live only in
 * process memory: they are never written to the file, and they start empty or false again when the
 * process restarts. Writes go through apply, so a later get in the same process sees the new value
 * at once while the disk write finishes in the background.
 */
package com.beltelin.panchayatseva.survey.sambala.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide settings and flags (login state, server address, one-shot screen redirects), plus the
 * in-memory state the survey forms share between screens.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null, an absent flag as false and an absent number as 0.
 */
public class PreferenceHelper {

    /**
     * Name of the preferences file; changing it makes every stored key read back as its default,
     * because the old file is no longer opened.
     */
    private static final String FILE_NAME = "preference_helper";

    /** Read by the taxable-options screen to pick the screen it opens next. */
    public static boolean IS_HOME_PAGE;
    /**
     * Like the flags around it, this is set and cleared by screens directly; nothing in this class
     * resets it, so it stays set until some caller clears it or the process ends.
     */
    public static boolean IS_AUCTION_PAGE;
    public static boolean IS_ADVERTISMENT_PAGE;
    public static boolean IS_KOLAGARAM_PAGE;
    /** True while the drawer shows the dashboard, so back counts toward exit. */
    public static boolean IS_DASH_BOARD_PAGE;
    /** Environment chosen on the check-device screen: true for production, false for staging. */
    public static boolean IS_ENV_ROUTE_URL;
    public static boolean IS_STOP_SURVEY_ACTION;
    public static boolean FROM_ADD_HOUSE_OWNER;
    public static boolean IS_HOUSE_PROPERTY_CREATION;
    public static boolean PARTITION_CREATE_PAGE;
    public static boolean PARTITION_EDIT_PAGE;
    public static boolean PARTITION_VIEW_PAGE;
    public static boolean PARTITIONS_FROM_HOUSE_PROPERTY;
    public static boolean PARTITIONS_FROM_LOCKED_PROPERTY;

    /** Owner details of the open form, one entry per owner, all lists lined up by index. */
    public static List<String> ADHAAR_INPUT_LIST = new ArrayList<>();
    /**
     * These lists are not final and may be replaced as a whole, so a caller that keeps a reference
     * to an old list will not see the replacement.
     */
    public static List<String> ADHAAR_NUMBER_LIST = new ArrayList<>();
    public static List<String> NAMES_LIST = new ArrayList<>();
    public static List<String> SURNAMES_LIST = new ArrayList<>();
    public static List<String> FATHER_NAME_LIST = new ArrayList<>();
    public static List<String> MOBILE_NUMBER_LIST = new ArrayList<>();
    public static List<String> DOB_LIST = new ArrayList<>();
    public static List<String> AGE_LIST = new ArrayList<>();
    public static List<String> GENDER_LIST = new ArrayList<>();
    public static List<Boolean> IS_OWNER_DEAD_LIST = new ArrayList<>();
    public static List<Boolean> IS_OWNER_AADHAAR_AVAILABLE_LIST = new ArrayList<>();
    /**
     * The maps are final, so only their contents change; callers can clear or fill them but cannot
     * swap in a new map, and the string keys are chosen by callers.
     */
    public static final Map<String, List<String>> AADHAAR_INPUT_TYPE_MAP = new HashMap<>();
    public static final Map<String, List<String>> AADHAAR_NUMBER_MAP = new HashMap<>();
    public static final Map<String, List<String>> NAMES_MAP = new HashMap<>();
    public static final Map<String, List<String>> SURNAMES_MAP = new HashMap<>();
    public static final Map<String, List<String>> FATHER_NAME_MAP = new HashMap<>();
    public static final Map<String, List<String>> MOBILE_NUMBER_MAP = new HashMap<>();
    public static final Map<String, List<String>> DOB_MAP = new HashMap<>();
    public static final Map<String, List<String>> AGE_MAP = new HashMap<>();
    public static final Map<String, List<String>> GENDER_MAP = new HashMap<>();
    public static final Map<String, List<Boolean>> IS_OWNER_DEAD_MAP = new HashMap<>();
    public static final Map<String, List<Boolean>> IS_OWNER_AADHAAR_AVAILABLE_MAP = new HashMap<>();

    /** House partitions of the open form, one entry per partition, lined up by index. */
    public static List<String> ROOFTYPE_LIST = new ArrayList<>();
    public static List<String> BUILDING_FLOOR_TYPE_LIST = new ArrayList<>();
    public static List<String> CONSTRUCTION_STATUS_LIST = new ArrayList<>();
    public static List<String> CONSTRUCTION_AGE_LIST = new ArrayList<>();
    public static List<String> PLINTH_AREA_LENGTH_LIST = new ArrayList<>();
    public static List<String> PLINTH_AREA_BREADTH_LIST = new ArrayList<>();
    public static List<String> PLINTH_AREA_LIST = new ArrayList<>();
    public static final Map<String, List<String>> ROOF_TYPE_MAP = new HashMap<>();
    public static final Map<String, List<String>> BUILDING_FLOOR_TYPE_MAP = new HashMap<>();
    public static final Map<String, List<String>> CONSTRUCTION_TYPE_MAP = new HashMap<>();
    public static final Map<String, List<String>> CONSTRUCTION_AGE_MAP = new HashMap<>();
    public static final Map<String, List<String>> PLINTH_AREA_LENGTH_MAP = new HashMap<>();
    public static final Map<String, List<String>> PLINTH_AREA_BREADTH_MAP = new HashMap<>();
    public static final Map<String, List<String>> PLINTH_AREA_MAP = new HashMap<>();

    /** Tile ranges whose download failed, keyed by failure number, retried by the maps download. */
    public static final Map<Integer, List<String>> FAILED_TILES_MAP = new HashMap<>();

    /**
     * Cached wrapper; getInstance replaces it when the preferences object it holds is no longer
     * the one the context returns.
     */
    private static PreferenceHelper instance;

    /**
     * The single file this wrapper reads and writes; each Key maps to one entry in it.
     */
    private final SharedPreferences preferences;

    /**
     * Each constant's name() is the stored key, so renaming a constant loses the value stored
     * under the old name. Reordering constants is harmless because ordinals are never used.
     */
    public enum Key {
        AADHAAR_INPUT_TYPE,
        AUTH_TOKEN,
        COOKIE,
        CREATED_TIME_IN_MS,
        FILE_CHECK_SUM,
        G_MAPS_COORDINATES,
        HELP_SURVEY,
        HELP_SURVEY_TNC,
        HOST_NAME,
        IS_API_CALL_IN_PROGRESS,
        IS_ARCHIVE_DISCONNECT_REQUESTED,
        IS_BACK_TO_SURVEY_HOME,
        IS_CLOUD_LOG_ENABLE,
        IS_DEVICE_COMPATABILITY_CHECKED,
        IS_DEVICE_COMPATIBLE,
        IS_ERROR_LOG,
        IS_FROM_ARCHIVE_RECEIVER_ACTIVITY,
        IS_FROM_COMPLETE_SURVEY_SUCCESS_TO_DASHBOARD,
        IS_FROM_DATA_BACKUP_SENDER_SCREEN,
        IS_FROM_DOWNLOAD_MAPS_TO_MAPS_TESTING,
        IS_FROM_DOWNLOAD_MAPS_TO_SUPPORT,
        IS_FROM_SURVEY_COMPLETE_SCREEN,
        IS_FROM_SURVEY_COMPLETE_SCREEN_TO_ARCHIVE_UPLOAD,
        IS_FROM_SURVEY_COMPLETE_SUCESS_TO_PANCHAYAT_SELECTION,
        IS_FROM_TIMER_TO_OFFLINE_MAPS_TESTING,
        IS_INFO_LOG,
        IS_LANGUAGE_CHANGE,
        IS_LOCATION_CAPTURED,
        IS_LOGIN,
        IS_LOGOUT_KEY,
        IS_OFFLINE_MAPS_COORDINATES_AVAILABLE,
        IS_OFFLINE_MAPS_TEST_FAILED,
        IS_PROPERTY_IMAGE_CAPTURED,
        IS_SEARCH_CLICKED,
        IS_TESTING_ENV,
        IS_VIEW_TO_MAPS,
        IS_WARN_LOG,
        LOCALE_KEY,
        LOGGER_DEVICE_INFO,
        LOGIN_NAME_KEY,
        PREVIOUS_LOGIN_USER_NAME,
        PROPERTY_IMAGE,
        SERVER_ADDRESS,
        SERVER_PORT,
        START_TIME,
        STREET_NAMES_STRING,
        STREET_NAME_KEY,
        SUPPORT_DEVICE_SUPPORT,
        S_JWT_TOKEN,
        TEST_IP_ADDRESS_KEY,
        TOTAL_TILES_DOWNLOADED
    }

    private PreferenceHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized PreferenceHelper getInstance() {
        // Context hands back the same SharedPreferences object for the same file name within a
        // process, so the check below normally reuses the cached wrapper.
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // This is a reference comparison, not equals; any different preferences object causes the
        // wrapper to be rebuilt around it.
        if (instance == null || instance.preferences != preferences) {
            instance = new PreferenceHelper(preferences);
        }
        return instance;
    }

    /**
     * Each put opens its own editor and applies it, so several puts are separate writes, and apply
     * reports no disk failure to the caller.
     */
    public void put(Key key, String value) {
        preferences.edit().putString(key.name(), value).apply();
    }

    public void put(Key key, boolean value) {
        preferences.edit().putBoolean(key.name(), value).apply();
    }

    public void put(Key key, int value) {
        preferences.edit().putInt(key.name(), value).apply();
    }

    public void put(Key key, long value) {
        preferences.edit().putLong(key.name(), value).apply();
    }

    /**
     * If a key was stored with another type, for example a boolean read here as text,
     * SharedPreferences throws ClassCastException rather than returning the default.
     */
    public String getString(Key key) {
        return preferences.getString(key.name(), null);
    }

    public String getString(Key key, String defaultValue) {
        return preferences.getString(key.name(), defaultValue);
    }

    /**
     * For example, after remove(Key.IS_LOGIN) this returns false, while getBoolean(Key.IS_LOGIN,
     * true) returns true.
     */
    public boolean getBoolean(Key key) {
        return preferences.getBoolean(key.name(), false);
    }

    public boolean getBoolean(Key key, boolean defaultValue) {
        return preferences.getBoolean(key.name(), defaultValue);
    }

    public int getInt(Key key) {
        return preferences.getInt(key.name(), 0);
    }

    public long getLong(Key key) {
        return preferences.getLong(key.name(), 0L);
    }

    public long getLong(Key key, long defaultValue) {
        return preferences.getLong(key.name(), defaultValue);
    }

    /**
     * Removing a key that is absent does nothing; afterwards every getter falls back to its
     * default for that key.
     */
    public void remove(Key key) {
        preferences.edit().remove(key.name()).apply();
    }
}
