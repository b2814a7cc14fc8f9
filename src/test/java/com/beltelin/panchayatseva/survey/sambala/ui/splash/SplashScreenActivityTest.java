/*
 * Walks the app's start-up chain under Robolectric: launcher intent → splash → permission screen →
 * device check → result → login. passingDevice shadows Wi-Fi, GPS, a back camera and storage so
 * the check reports Supported, and nextStarted waits for each screen to start the next, asserts
 * its class and returns the intent that builds the following activity. A second test shows that
 * the permission screen refuses to continue without grants.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.splash;

import static com.beltelin.panchayatseva.survey.sambala.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Size;
import android.widget.TextView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.ui.checkdevice.CheckDeviceActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.checkdevice.CheckDeviceResultActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ui.login.LoginActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.permission.PermissionActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

/** The start chain from the manifest's launcher to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void launcherWithPermissionsGrantedReachesLoginThroughTheDeviceCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With these granted the permission screen moves straight to the device check; no button
        // on it is pressed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.NEARBY_WIFI_DEVICES);
        passingDevice(app);

        // The package manager's launch intent is used, so the manifest's launcher entry is what
        // starts the chain.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Intent next = nextStarted(splash, PermissionActivity.class);
        next = nextStarted(Robolectric.buildActivity(PermissionActivity.class, next).setup().get(), CheckDeviceActivity.class);

        Activity check = Robolectric.buildActivity(CheckDeviceActivity.class, next).setup().get();
        // This button runs the checks and opens the result screen.
        check.findViewById(R.id.bt_comments).performClick();
        next = nextStarted(check, CheckDeviceResultActivity.class);

        Activity result = Robolectric.buildActivity(CheckDeviceResultActivity.class, next).setup().get();
        assertEquals("Supported", ((TextView) result.findViewById(R.id.device_compatability_check)).getText().toString());
        result.findViewById(R.id.continue_btn).performClick();
        nextStarted(result, LoginActivity.class);
        // Continue on the result screen records the device as compatible in preferences.
        assertTrue(PreferenceHelper.getInstance().getBoolean(PreferenceHelper.Key.IS_DEVICE_COMPATIBLE));
    }

    /**
     * No permissions are granted here, so Continue shows the Warning dialog and starts no
     * activity.
     */
    @Test
    public void continueWithoutPermissionsWarnsAndStays() {
        Activity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        permission.findViewById(R.id.btnContinue).performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title);
        assertEquals("Warning", title.getText().toString());
        assertNull(shadowOf(permission).getNextStartedActivity());
    }

    /** Wi-Fi connected, GPS, a 12 MP back camera and 4 GB free, so all six checks pass. */
    public static void passingDevice(Application app) {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Android uses -1 for no associated network, so id 1 makes the Wi-Fi info read as
        // connected.
        shadowOf(info).setNetworkId(1);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        // 4000 × 3000 = 12,000,000 pixels, the 12 MP back camera.
        shadowOf(camera).set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(4000, 3000));
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", camera);
        // 1,000,000 available blocks at Robolectric's default 4096-byte block size give about 4.1
        // GB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2_000_000, 1_000_000, 1_000_000);
    }

    /**
     * Waits without consuming the intent, then takes it with getNextStartedActivity so a later
     * call on the same activity sees only newer starts; a wrong class fails the assertion.
     */
    private static Intent nextStarted(Activity from, Class<?> expected) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
