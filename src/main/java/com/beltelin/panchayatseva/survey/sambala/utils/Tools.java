/*
 * Answers device questions from Android system services and the package manager: network radio
 * state, camera and GPS features, the back camera's sensor size, and build and app versions. It
 * also makes random record ids and colours the status bar. The two camera-size methods share one
 * private lookup that walks the camera list and takes the first back-facing lens. Methods
 * declaring ActivityException wrap any failure in it; the network checks throw nothing of their
 * own and return false when the service is missing.
 */
package com.beltelin.panchayatseva.survey.sambala.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.util.Size;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.model.DeviceInfo;

import java.util.UUID;

/**
 * Device facts for the device check and the login screen (radios, GPS, camera, versions), ids
 * for new records, and the status bar colour.
 */
public class Tools {

    private static final String TAG = "Tools";
    private static final String APP_VERSION_LABEL = "Version";

    /**
     * True when the mobile data network can be used (it need not be the active one).
     */
    public static boolean checkMobileDataAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // This is null on a device with no mobile radio, which gives false; isAvailable asks
        // whether the network could be used, not whether it is connected.
        NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobileNetwork != null && mobileNetwork.isAvailable();
    }

    /**
     * True when Wi-Fi is on and joined to a network.
     */
    public static boolean checkWifiOnAndConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return false;
        }
        // getNetworkId is -1 when Wi-Fi is on but not associated with any network, so that case
        // gives false.
        return wifiManager.getConnectionInfo() != null && wifiManager.getConnectionInfo().getNetworkId() != -1;
    }

    /**
     * A new random id for a record.
     */
    public static String generateUuid() throws ActivityException {
        try {
            // A version 4 random UUID in its 36-character form of five hyphen-separated hex
            // groups.
            return UUID.randomUUID().toString();
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * The back camera's sensor size in megapixels; 0 when the device has no back camera.
     */
    public static float getBackCameraResolutionInMp() throws ActivityException {
        try {
            Size size = getBackCameraPixelArraySize();
            // Width times height divided by one million. Casting height to float makes the product
            // a float, so a 4000x3000 sensor gives 12,000,000 / 1,000,000 = 12.0 MP. This is the
            // full sensor array, which can be larger than any picture size the camera outputs.
            return size == null ? 0f : size.getWidth() * (float) size.getHeight() / 1_000_000f;
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Logs the back camera's sensor size.
     */
    public static void getCameraResolution() throws ActivityException {
        try {
            Size size = getBackCameraPixelArraySize();
            Log.i(TAG, "Back camera resolution: " + (size == null ? "none" : size.getWidth() + "x" + size.getHeight()));
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Android version, maker, model and the app's version ("Version " and the version name).
     */
    public static DeviceInfo getDeviceInfo(Activity activity) throws ActivityException {
        try {
            // If the package is not found, NameNotFoundException is thrown and wrapped like any
            // other failure; flags 0 ask for no extra package details.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.os_version = Build.VERSION.RELEASE;
            deviceInfo.make = Build.MANUFACTURER;
            deviceInfo.model = Build.MODEL;
            deviceInfo.app_version = APP_VERSION_LABEL + " " + packageInfo.versionName;
            return deviceInfo;
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    public static boolean hasCameraSupport() throws ActivityException {
        try {
            // FEATURE_CAMERA_ANY is true for any camera, whether front, back or external, so a
            // device with only a front camera passes here even though getBackCameraResolutionInMp
            // returns 0.
            return PanchayatSevaApplication.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    public static boolean hasGpsSensor() throws ActivityException {
        try {
            return PanchayatSevaApplication.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * Colours the status bar with the app's dark primary colour.
     */
    public static void setSystemBarColor(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect while this flag is set, so the flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    private static Size getBackCameraPixelArraySize() throws Exception {
        CameraManager cameraManager = (CameraManager) PanchayatSevaApplication.getAppContext().getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager == null) {
            return null;
        }
        // Ids are walked in the order the camera service lists them; the first back-facing one
        // wins, and a lens whose facing is unknown is skipped. getCameraIdList and
        // getCameraCharacteristics may throw CameraAccessException, which the public callers wrap
        // in ActivityException.
        for (String cameraId : cameraManager.getCameraIdList()) {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                // This can itself be null if the device does not report the characteristic, and
                // callers treat that the same as having no back camera.
                return characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
            }
        }
        return null;
    }
}
