package com.beltelin.panchayatseva.survey.sambala;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.ui.offiineMapsTesting.OfflineMapsTestingActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.panchayat.PanchayatSelectionActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.splash.SplashScreenActivityTest;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Starts the app in its host: `mvn -B test -Dtest=AppStart` (the plain test run skips this class).
 * Robolectric runs the manifest's launcher activity with the stand-in server up and the app's
 * testing-environment setting pointing at it, then follows the screens as a user would (all
 * permissions granted, a device that passes the check, login as the stub's surveyor1, the stub's
 * first district down to the village Greenfield, the map download, the drawer's Start survey, the
 * House card) and prints each screen it reaches. Every wait is bounded; a step that cannot be
 * driven ends the walk with the reason.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private StubServer server;
    private int screen;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = StubBackend.start();
        System.out.println("stand-in server on https://" + server.host() + "/api (IS_TESTING_ENV, TEST_IP_ADDRESS_KEY)");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.NEARBY_WIFI_DEVICES,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashScreenActivityTest.passingDevice(app);

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null && screen < 20) {
            Activity activity;
            try {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            } catch (Throwable e) {
                System.out.println("screen " + (screen + 1) + ": " + next.getComponent().getShortClassName() + " failed to open: " + e);
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
            show(activity);
            try {
                next = act(activity) ? nextStarted(activity) : null;
            } catch (IllegalStateException stop) {
                System.out.println("  stopped: " + stop.getMessage());
                next = null;
            }
        }
        System.out.println("walk ended; stand-in server saw " + server.hits("login") + " logins, "
                + server.surveys().size() + " survey start, " + server.hits("1/gmap/tile") + " tile requests");
        server.stop();
    }

    /** Prints the screen: activity, app bar title and, in MainActivity, the fragment it shows. */
    private void show(Activity activity) {
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        CharSequence title = bar != null && bar.isShowing() ? bar.getTitle() : activity.getTitle();
        Fragment shown = activity instanceof MainActivity ? shownFragment((MainActivity) activity) : null;
        System.out.println("screen " + (++screen) + ": " + activity.getClass().getSimpleName() + " \"" + title + "\""
                + (shown != null ? " (" + shown.getClass().getSimpleName() + ")" : ""));
    }

    /** What a user does on each screen; false when the walk ends there. */
    private boolean act(Activity activity) {
        String name = activity.getClass().getSimpleName();
        if (name.equals("CheckDeviceActivity")) {
            activity.findViewById(R.id.bt_comments).performClick();
        } else if (name.equals("CheckDeviceResultActivity")) {
            System.out.println("  device check: " + text(activity, R.id.device_compatability_check));
            activity.findViewById(R.id.continue_btn).performClick();
        } else if (name.equals("LoginActivity")) {
            waitUntil(() -> !PreferenceHelper.getInstance().getString(PreferenceHelper.Key.HOST_NAME, "").isEmpty());
            System.out.println("  logging in as surveyor1");
            ((TextView) activity.findViewById(R.id.username)).setText("surveyor1");
            ((TextView) activity.findViewById(R.id.password)).setText("Survey@123");
            activity.findViewById(R.id.login).performClick();
        } else if (name.equals("DownloadOfflineMapsActivity")) {
            download(activity);
        } else if (activity instanceof MainActivity && shownFragment((MainActivity) activity) instanceof PanchayatSelectionActivity) {
            choosePanchayat(activity);
        } else if (activity instanceof MainActivity && shownFragment((MainActivity) activity) instanceof OfflineMapsTestingActivity) {
            mapTest(activity, (OfflineMapsTestingActivity) shownFragment((MainActivity) activity));
            surveyHome(activity);
        } else if (name.equals("HouseListingActivity")) {
            // the counts card is filled once the listing has read the device's database
            waitUntil(() -> activity.findViewById(R.id.survey_pending_prop_count).getVisibility() == View.VISIBLE);
            System.out.println("  houses on this device: " + text(activity, R.id.total_prop_value) + "; end of the walk");
            return false;
        }
        return true;
    }

    /** The district chain as PanchayatSelectionActivityTest walks it, then Start survey. */
    private void choosePanchayat(Activity main) {
        waitForServer();
        pick(main, R.id.district_spinner, "District", "North District");
        pick(main, R.id.division_spinner, "Division", "Hill Division");
        pick(main, R.id.mandal_spinner, "Mandal", "Lake Mandal");
        pick(main, R.id.panchayat_spinner, "Panchayat", "Greenfield Panchayat");
        pick(main, R.id.village_spinner, "Village", "Greenfield");
        System.out.println("  tapping Start survey");
        main.findViewById(R.id.start_survey_button).performClick();
    }

    /** Taps the picker, chooses the item in its dialog and waits for the next level's list. */
    private void pick(Activity main, int picker, String level, String item) {
        main.findViewById(picker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog instanceof AlertDialog && dialog.isShowing() ? ((AlertDialog) dialog).getListView() : null;
        List<Object> offered = new ArrayList<>();
        for (int i = 0; list != null && i < list.getCount(); i++) {
            offered.add(list.getItemAtPosition(i));
        }
        if (!offered.contains(item)) {
            throw new IllegalStateException(level + " " + item + " not offered (offered: " + offered + ")");
        }
        System.out.println("  " + level + ": " + item + " of " + offered);
        list.performItemClick(null, offered.indexOf(item), offered.indexOf(item));
        waitForServer();
    }

    /** Confirms the four checks as OfflineMapsTest does and waits for the download to finish. */
    private void download(Activity activity) {
        for (int check : new int[] {R.id.maps_confirm_check_one, R.id.maps_confirm_check_two,
                R.id.maps_confirm_check_three, R.id.maps_confirm_check_four}) {
            ((CheckBox) activity.findViewById(check)).setChecked(true);
        }
        System.out.println("  confirming the four checks, tapping Start");
        activity.findViewById(R.id.start_offline_maps_exercise).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        System.out.println("  downloaded " + server.hits("1/gmap/tile") + " map tiles for the village's area, zoom 16 to 20");
    }

    /**
     * The map test passes when a tap on the map lands within 100 m of the landmark. Without Google
     * Play services the map never arrives, so the rule is applied as OfflineMapsTest does.
     */
    private void mapTest(Activity main, OfflineMapsTestingActivity test) {
        double lat = Double.parseDouble(text(main, R.id.tv_landmark_lat));
        double lng = Double.parseDouble(text(main, R.id.tv_landmark_lng));
        System.out.println("  landmark shown: " + text(main, R.id.tv_landmark) + " (" + text(main, R.id.tv_landmark_lat)
                + ", " + text(main, R.id.tv_landmark_lng) + ")");
        boolean[] mapReady = {false};
        ((SupportMapFragment) test.getChildFragmentManager().findFragmentById(R.id.offlineMapView))
                .getMapAsync(map -> mapReady[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        if (!mapReady[0]) {
            System.out.println("  no map to tap: SupportMapFragment gets no GoogleMap under Robolectric (no Google Play services)");
        }
        System.out.println("  100 m rule: a tap ~30 m from the landmark passes: "
                + test.isDistanceWithin100Meters(lat + 0.00027, lng, lat, lng)
                + ", one ~250 m away: " + test.isDistanceWithin100Meters(lat + 0.00225, lng, lat, lng));
        System.out.println("  (Done shows only after a passing tap on the map; leaving through the drawer)");
    }

    /** The drawer's Start survey (as MainActivityTest uses the drawer), then the House card. */
    private void surveyHome(Activity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_start_survey, 0);
        shadowOf(Looper.getMainLooper()).idle();
        show(main);
        System.out.println("  tapping the House card");
        main.findViewById(R.id.createHouseLayout).performClick();
    }

    /** The fragment shown in MainActivity's nav host, also one put there by a transaction. */
    private static Fragment shownFragment(MainActivity main) {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host == null ? null : host.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the server's answer: the loading dialog the app shows during a call is gone. */
    private static void waitForServer() {
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The screen the activity starts next, or null when it starts none within 30 s. */
    private static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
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
