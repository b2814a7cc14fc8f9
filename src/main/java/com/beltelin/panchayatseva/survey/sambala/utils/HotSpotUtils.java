package com.beltelin.panchayatseva.survey.sambala.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi state for the archive transfer: with Wi-Fi on the phone joins the other phone's hotspot
 * and sends, with Wi-Fi off it serves its own hotspot and receives.
 */
public class HotSpotUtils {

    private HotSpotUtils() {
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }
}
