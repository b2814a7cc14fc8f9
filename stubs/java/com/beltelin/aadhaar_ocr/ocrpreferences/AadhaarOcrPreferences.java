/*
 * Stand-in for com.beltelin.aadhaar_ocr.ocrpreferences.AadhaarOcrPreferences (the Aadhaar OCR
 * library). One SharedPreferences file that stores and returns what is put in it: the scan type the
 * user picked (small QR, big QR or OCR) and, for OCR, the side of the card.
 */
package com.beltelin.aadhaar_ocr.ocrpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltelin.aadhaar_ocr.AadhaarOcrLibraryApplication;

public class AadhaarOcrPreferences {

    private static final String FILE_NAME = "aadhaar_ocr_preferences";

    private static AadhaarOcrPreferences instance;

    private final SharedPreferences preferences;

    public enum Key {
        AADHAAR_SCAN_TYPE_KEY,
        AADHAAR_OCR_SCAN_SIDE
    }

    private AadhaarOcrPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Needs AadhaarOcrLibraryApplication.init first; a new application gets a new instance. */
    public static synchronized AadhaarOcrPreferences getInstance() {
        SharedPreferences preferences = AadhaarOcrLibraryApplication.getAppContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (instance == null || instance.preferences != preferences) {
            instance = new AadhaarOcrPreferences(preferences);
        }
        return instance;
    }

    public void put(Key key, String value) {
        preferences.edit().putString(key.name(), value).apply();
    }

    /** Null when nothing was put under the key. */
    public String getString(Key key) {
        return preferences.getString(key.name(), null);
    }
}
