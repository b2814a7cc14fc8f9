package com.beltelin.panchayatseva.survey.sambala.ui.auction;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * The auction form being filled or viewed, staged field by field.
 *
 * <p>Each value is stored under its key's name; unless the caller gives a default, an absent text
 * reads as null and an absent flag as false.
 */
public class AuctionSharedPreference {

    private static final String FILE_NAME = "auction_shared_preference";

    /** Photo taken on the form, kept in memory until the record is saved. */
    public static byte[] AUCTION_IMAGE;

    private static AuctionSharedPreference instance;

    private final SharedPreferences preferences;

    public enum Key {
        AADHAAR_INPUT_TYPE_KEY,
        ADDRESS_KEY,
        ADHAR_KEY,
        AGE_KEY,
        AUCTION_DATE_KEY,
        AUCTION_NAME_KEY,
        AUCTION_PROPERTY_UNLOCK_ID,
        AUCTION_STREET_NAME_KEY,
        AUCTION_TAX_END_DATE_KEY,
        AUCTION_TAX_START_DATE_KEY,
        AUCTION_TYPE_KEY,
        BALANCE,
        DATE_OF_BIRTH_KEY,
        DEPOSIT_AMOUNT_KEY,
        END_BID_KEY,
        FATHER_SPOUSE_NAME_KEY,
        GENDER_KEY,
        INSTALLMENT_MONTHS,
        IS_AUCTION_EDIT_PAGE,
        IS_AUCTION_SURVEY_PAGE,
        IS_AUCTION_VIEW_PAGE,
        IS_ENCRYPTED,
        IS_FROM_LOCKED_PROPERTY_AUCTION,
        IS_UPLOADED,
        LATITUDE_KEY,
        LONGITUDE_KEY,
        MOBILE_KEY,
        MONTHLY_INSTALLMENT,
        NAME_KEY,
        OWNERS_LIST,
        START_BID_KEY,
        SURNAME_KEY,
        SURVEY_EDIT_START_TIME,
        SURVEY_END_TIME,
        SURVEY_PENDING_KEY,
        SURVEY_START_TIME,
        SURVEY_TIME,
        TENDER_NUMBER,
        TENURE_MONTHS,
        TOTAL_SURVEY_TIME
    }

    private AuctionSharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized AuctionSharedPreference getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new AuctionSharedPreference(preferences);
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

    public String getString(Key key, String defaultValue) {
        return preferences.getString(key.name(), defaultValue);
    }

    public boolean getBoolean(Key key) {
        return preferences.getBoolean(key.name(), false);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
