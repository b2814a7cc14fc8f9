package com.beltelin.panchayatseva.survey.sambala.commons;

import android.util.Log;

/**
 * The app's log calls, handed on to android.util.Log.
 */
public class GsLogger {

    private GsLogger() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
