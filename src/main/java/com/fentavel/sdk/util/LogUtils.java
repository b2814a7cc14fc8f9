package com.fentavel.sdk.util;

import android.util.Log;

/**
 * Log output of the USB reader SDK.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
