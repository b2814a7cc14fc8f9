/*
 * Reads the matching log setting on each call and writes to android.util.Log only while that
 * setting is on. Any failure while reading the setting is rethrown as ActivityException, so every
 * caller has to handle it.
 */
package com.beltelin.panchayatseva.survey.sambala.commons;

import android.util.Log;

import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

/**
 * The app's log calls, handed on to android.util.Log at the levels switched on in the settings
 * screen (ConfigurationActivity: IS_ERROR_LOG, IS_INFO_LOG).
 */
public class GsLogger {

    private GsLogger() {
    }

    public static void e(String tag, String message) throws ActivityException {
        try {
            if (PreferenceHelper.getInstance().getBoolean(PreferenceHelper.Key.IS_ERROR_LOG)) {
                Log.e(tag, message);
            }
        } catch (Exception e) {
            // The original exception becomes the cause, so it is still there when the
            // ActivityException is logged.
            throw new ActivityException(e);
        }
    }

    public static void i(String tag, String message) throws ActivityException {
        try {
            if (PreferenceHelper.getInstance().getBoolean(PreferenceHelper.Key.IS_INFO_LOG)) {
                Log.i(tag, message);
            }
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }
}
