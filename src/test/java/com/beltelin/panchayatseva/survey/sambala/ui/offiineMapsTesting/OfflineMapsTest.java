/*
 * Covers offline maps in three tests. The download test logs surveyor1 in on a StubServer, ticks
 * the screen's four confirmation boxes and starts the download. It then reads every tile of the
 * village box at zooms 16 to 20 through OfflineTileProvider from the cache directory and matches
 * the count against the server's tile requests. The map test checks the landmark label and the 100
 * metre distance check. The timer test advances the main looper clock through the ten-minute
 * lockout until it returns to MainActivity.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.offiineMapsTesting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.LoginUser;
import com.beltelin.panchayatseva.survey.sambala.network.APIService;
import com.beltelin.panchayatseva.survey.sambala.network.HttpClientImpl;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.GmapsUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.google.android.gms.maps.model.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapsTest {

    /**
     * The data of every tile read back must begin with these four bytes.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};

    @Test
    public void downloadWritesTheServersTilesWhereTheTileProviderReadsThem() throws Exception {
        // Called before the server starts and before any request is made to it.
        StubServer.trustInThisJvm();
        StubServer server = StubServer.start(0);
        try {
            PreferenceHelper prefs = PreferenceHelper.getInstance();
            prefs.put(PreferenceHelper.Key.IS_TESTING_ENV, true);
            prefs.put(PreferenceHelper.Key.TEST_IP_ADDRESS_KEY, server.host());
            prefs.put(PreferenceHelper.Key.HOST_NAME, server.host());
            // Runs after the three host preferences are written. The synchronous login that
            // follows gives the download screen a logged-in session.
            HttpClientImpl.changeApiBaseUrl(HttpClientImpl.getBaseURL());
            HttpClientImpl.createLoginService(APIService.class).login(PanchayatSevaUtilities.convertObjectToJson(
                    new LoginUser("surveyor1", "Survey@123"))).execute();
            // the village chosen on the panchayat selection screen
            ContextPreferences.getInstance().put(ContextPreferences.Key.VILLAGE_ID, "VL-01");

            DownloadOfflineMapsActivity screen = Robolectric.buildActivity(DownloadOfflineMapsActivity.class).setup().get();
            // download without confirming: asked to confirm
            screen.binding.startOfflineMapsExercise.performClick();
            // With no box ticked, the start button shows the availability warning.
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_title);
            assertEquals(screen.getString(R.string.geo_maps_availability_title), title.getText().toString());

            screen.binding.mapsConfirmCheckOne.setChecked(true);
            screen.binding.mapsConfirmCheckTwo.setChecked(true);
            screen.binding.mapsConfirmCheckThree.setChecked(true);
            screen.binding.mapsConfirmCheckFour.setChecked(true);
            screen.binding.startOfflineMapsExercise.performClick();
            Intent[] next = new Intent[1];
            // Sets a deadline 30 seconds ahead in nanoseconds. Each pass drains the main looper
            // and sleeps 20 ms so the download threads can finish and post their results.
            long end = System.nanoTime() + 30_000_000_000L;
            while ((next[0] = shadowOf(screen).getNextStartedActivity()) == null) {
                assertTrue("download did not finish", System.nanoTime() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
            // After the download, the flag for the maps test handoff is set and the village
            // landmark is stored.
            assertTrue(prefs.getBoolean(PreferenceHelper.Key.IS_FROM_DOWNLOAD_MAPS_TO_MAPS_TESTING));
            assertEquals("Water tank", DashboardPreference.getInstance().getString(DashboardPreference.Key.VILLAGE_LANDMARK));

            // every tile of the village's area, zoom 16 to 20, is served from the app's files
            OfflineTileProvider provider = new OfflineTileProvider(screen.getCacheDir());
            int tiles = 0;
            for (int z = 16; z <= 20; z++) {
                // r holds the inclusive x range in r[0]..r[1] and the inclusive y range in
                // r[2]..r[3] for the box at zoom z.
                Long[] r = GmapsUtils.numTilesForBoundingBox(17.40000, 78.50000, 17.40090, 78.50090, z);
                for (long x = r[0]; x <= r[1]; x++) {
                    for (long y = r[2]; y <= r[3]; y++) {
                        Tile tile = provider.getTile((int) x, (int) y, z);
                        assertArrayEquals(PNG, Arrays.copyOf(tile.data, 4));
                        tiles++;
                    }
                }
            }
            // The server's tile request count must equal the number of tiles read back, so each
            // tile was fetched once.
            assertEquals(tiles, server.hits("1/gmap/tile"));
            // Tile 0,0 at zoom 16 lies far outside the village box, so nothing was stored for it
            // and the provider returns null.
            assertNull(provider.getTile(0, 0, 16));
        } finally {
            server.stop();
        }
    }

    @Test
    public void mapTestShowsTheLandmarkAndPassesOnlyWithin100Metres() {
        DashboardPreference dashboard = DashboardPreference.getInstance();
        dashboard.put(DashboardPreference.Key.VILLAGE_LANDMARK, "Water tank");
        dashboard.put(DashboardPreference.Key.VILLAGE_LANDMARK_LAT, "17.40050");
        dashboard.put(DashboardPreference.Key.VILLAGE_LANDMARK_LNG, "78.50040");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The map test is a fragment. It is attached to a bare AppCompatActivity with commitNow so
        // its views exist before the label is read.
        OfflineMapsTestingActivity test = new OfflineMapsTestingActivity();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, test).commitNow();

        assertEquals("Water tank", test.binding.tvLandmark.getText().toString());
        // about 30 m and about 250 m from the landmark
        assertTrue(test.isDistanceWithin100Meters(17.40077, 78.50040, 17.40050, 78.50040));
        assertFalse(test.isDistanceWithin100Meters(17.40275, 78.50040, 17.40050, 78.50040));
    }

    @Test
    public void lockoutCountsDownThenClearsItsStartAndReturnsToTheTest() {
        TimerActivity timer = Robolectric.buildActivity(TimerActivity.class).setup().get();
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        // Opening the timer records a start time in preferences.
        assertTrue(prefs.getLong(PreferenceHelper.Key.START_TIME) > 0);
        // back is refused while the lockout runs
        timer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title);
        assertEquals("Timer In progress", title.getText().toString());
        assertFalse(timer.isFinishing());

        // The timer starts its service with the duration in milliseconds: 600,000 is ten minutes,
        // with one second of slack allowed.
        Intent start = shadowOf(timer).getNextStartedService();
        assertEquals(600_000, start.getLongExtra("duration", 0), 1000);
        // Robolectric only records a started service, so the service is created and started here
        // by hand.
        Robolectric.buildService(TimerService.class, start).create().startCommand(0, 1);
        // After one simulated minute, 10:00 less 1:00 leaves 09:00; 08:59 is also accepted for a
        // tick that lands just past the minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        String left = ((TextView) timer.findViewById(R.id.timerTextView)).getText().toString();
        assertTrue(left, left.equals("09:00") || left.equals("08:59"));

        // Another 9 minutes and 1 second bring the clock to 10:01, past the ten-minute lockout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9).plusSeconds(1));
        // The ended lockout resets START_TIME to 0 and starts MainActivity.
        assertEquals(0, prefs.getLong(PreferenceHelper.Key.START_TIME));
        Intent back = shadowOf(timer).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // the home screen opens on the map test again
        prefs.put(PreferenceHelper.Key.IS_LOGIN, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof OfflineMapsTestingActivity);
    }
}
