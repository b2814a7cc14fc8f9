/*
 * Stand-in for com.beltelin.aadhaar_ocr.AadhaarOcrLibraryApplication (the Aadhaar OCR library, which
 * is in no registry and whose OCR engine does not run here). The library keeps the host's
 * application context for its preferences; the forms call init(this) in onCreate before they scan.
 */
package com.beltelin.aadhaar_ocr;

import android.app.Activity;
import android.content.Context;

public class AadhaarOcrLibraryApplication {

    private static Context appContext;

    private AadhaarOcrLibraryApplication() {
    }

    public static void init(Activity activity) {
        appContext = activity.getApplicationContext();
    }

    /** The context given to init; null until a form has called it. */
    public static Context getAppContext() {
        return appContext;
    }
}
