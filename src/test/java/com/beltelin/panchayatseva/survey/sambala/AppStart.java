package com.beltelin.panchayatseva.survey.sambala;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.ui.splash.SplashScreenActivityTest;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * Starts the app in its host: `mvn -B test -Dtest=AppStart` (the plain test run skips this class).
 * Robolectric runs the manifest's launcher activity with the stand-in server up and the app's
 * testing-environment setting pointing at it, then follows the screens as a user would (all
 * permissions granted, a device that passes the check, login as the stub's surveyor1) and prints
 * each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = StubBackend.start();
        System.out.println("stand-in server on https://" + server.host() + "/api (IS_TESTING_ENV, TEST_IP_ADDRESS_KEY)");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.NEARBY_WIFI_DEVICES,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashScreenActivityTest.passingDevice(app);

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; next != null; screen++) {
            Activity activity;
            try {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            } catch (Throwable e) {
                System.out.println("screen " + screen + ": " + next.getComponent().getShortClassName() + " failed to open: " + e);
                break;
            }
            ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
            CharSequence title = bar != null && bar.isShowing() ? bar.getTitle() : activity.getTitle();
            System.out.println("screen " + screen + ": " + activity.getClass().getSimpleName() + " \"" + title + "\"");
            act(activity);
            next = nextStarted(activity);
        }
        System.out.println("no further screen; stand-in server saw " + server.hits("login") + " logins");
        server.stop();
    }

    /** What a user does on each screen of the start chain; other screens are only shown. */
    private static void act(Activity activity) {
        String name = activity.getClass().getSimpleName();
        if (name.equals("CheckDeviceActivity")) {
            activity.findViewById(R.id.bt_comments).performClick();
        } else if (name.equals("CheckDeviceResultActivity")) {
            System.out.println("  device check: " + ((TextView) activity.findViewById(R.id.device_compatability_check)).getText());
            activity.findViewById(R.id.continue_btn).performClick();
        } else if (name.equals("LoginActivity")) {
            waitUntil(() -> !PreferenceHelper.getInstance().getString(PreferenceHelper.Key.HOST_NAME, "").isEmpty());
            System.out.println("  logging in as surveyor1");
            ((TextView) activity.findViewById(R.id.username)).setText("surveyor1");
            ((TextView) activity.findViewById(R.id.password)).setText("Survey@123");
            activity.findViewById(R.id.login).performClick();
        }
    }

    /** The screen the activity starts next, or null when it starts none within 20 s. */
    private static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
