package com.beltelin.panchayatseva.survey.sambala.ui.ocrWords;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * OCR words used to correct names read from Aadhaar cards.
 *
 * <p>Each value is stored under its key's name.
 */
public class OcrWordSharedPreference {

    private static final String FILE_NAME = "ocr_word_shared_preference";

    private static OcrWordSharedPreference instance;

    private final SharedPreferences preferences;

    public enum Key {
        NAME_KEY,
        SUR_NAME_KEY
    }

    private OcrWordSharedPreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Bound to the running application's file; a new application gets a new instance. */
    public static synchronized OcrWordSharedPreference getInstance() {
        SharedPreferences preferences = PanchayatSevaApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new OcrWordSharedPreference(preferences);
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
