/*
 * Checks the network before server calls. isNetAvailable reports whether the active network is
 * connected, and getNetworkClass sorts the telephony network type into the 2G, 3G, 4G or 5G labels
 * from Constants. The two methods share no state and can be called in any order; each looks up its
 * system service afresh on every call.
 */
package com.beltelin.panchayatseva.survey.sambala.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.beltelin.panchayatseva.survey.sambala.constants.Constants;

/**
 * Network state checks made before calling the server.
 */
public class NetworkUtils {

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is read as "no network" rather than left to throw.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network the result is null, so the answer is false; a network that exists
        // but is still connecting also gives false.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * The generation of the mobile network in use: Constants.NETWORK_2G, _3G, _4G, _5G, or
     * NETWORK_UNKNOWN.
     */
    public static String getNetworkClass(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the generation cannot be read, so it is reported as unknown.
        if (telephonyManager == null) {
            return Constants.NETWORK_UNKNOWN;
        }
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return Constants.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return Constants.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, cellular service carried over Wi-Fi, is counted with LTE as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return Constants.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return Constants.NETWORK_5G;
            // Any type not listed, such as NETWORK_TYPE_UNKNOWN, falls through to unknown.
            default:
                return Constants.NETWORK_UNKNOWN;
        }
    }
}
