/*
 * Walks the panchayat selection screen through its cascade of pickers against a StubServer. Each
 * choice of district, division, mandal and panchayat loads the next list from the server. Start
 * Survey, with a village chosen, stores the village and panchayat details and opens the offline
 * maps download. setUp logs surveyor1 in and stores a state id. pick chooses an item by name in a
 * picker's dialog, and waitFor pumps the main looper until the server's answer has been handled.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.panchayat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.LoginUser;
import com.beltelin.panchayatseva.survey.sambala.network.APIService;
import com.beltelin.panchayatseva.survey.sambala.network.HttpClientImpl;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.offiineMapsTesting.DownloadOfflineMapsActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PanchayatSelectionActivityTest {

    private StubServer server;

    /**
     * Runs once for the class, before setUp starts any server.
     */
    @BeforeClass
    public static void trust() throws Exception {
        StubServer.trustInThisJvm();
    }

    /** surveyor1 logged in on the stand-in server, as LoginActivity leaves the app. */
    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, which tearDown stops.
        server = StubServer.start(0);
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        prefs.put(PreferenceHelper.Key.IS_TESTING_ENV, true);
        prefs.put(PreferenceHelper.Key.TEST_IP_ADDRESS_KEY, server.host());
        prefs.put(PreferenceHelper.Key.HOST_NAME, server.host());
        // Runs after the host preferences are written; the synchronous login that follows must
        // complete before the screen makes its requests.
        HttpClientImpl.changeApiBaseUrl(HttpClientImpl.getBaseURL());
        HttpClientImpl.createLoginService(APIService.class).login(PanchayatSevaUtilities.convertObjectToJson(
                new LoginUser("surveyor1", "Survey@123"))).execute();
        ContextPreferences.getInstance().put(ContextPreferences.Key.STATE_ID, "ST-01");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachLevelFillsTheNextAndStartSurveyOpensTheDownload() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The screen is a fragment, added to a plain AppCompatActivity with commitNow so its
        // binding exists at once.
        PanchayatSelectionActivity screen = new PanchayatSelectionActivity();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, screen).commitNow();
        // districtArray stays null until the district answer has been handled.
        waitFor(() -> screen.districtArray != null);

        // start before choosing anything: asked for the district
        screen.binding.startSurveyButton.performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title);
        assertEquals(host.getString(R.string.choose_district), title.getText().toString());

        pick(screen.binding.districtSpinner, "North District");
        // Each pick requests the next level, and the test waits for that list to fill before
        // reading it.
        waitFor(() -> !screen.divisionNameList.isEmpty());
        assertEquals(Arrays.asList("Hill Division", "River Division"), screen.divisionNameList);
        pick(screen.binding.divisionSpinner, "Hill Division");
        waitFor(() -> !screen.mandalNameList.isEmpty());
        assertEquals(List.of("Lake Mandal"), screen.mandalNameList);
        pick(screen.binding.mandalSpinner, "Lake Mandal");
        waitFor(() -> !screen.panchayatNameList.isEmpty());
        assertEquals(Arrays.asList("Greenfield Panchayat", "Stonebridge Panchayat"), screen.panchayatNameList);
        pick(screen.binding.panchayatSpinner, "Greenfield Panchayat");
        waitFor(() -> !screen.villageNameList.isEmpty());
        assertEquals(Arrays.asList("Greenfield", "Greenfield Hamlet"), screen.villageNameList);
        pick(screen.binding.villageSpinner, "Greenfield");

        screen.binding.startSurveyButton.performClick();
        // A one-element array lets the lambda keep the started intent it finds.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(DownloadOfflineMapsActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("VL-01", ContextPreferences.getInstance().getString(ContextPreferences.Key.VILLAGE_ID));
        assertEquals("Greenfield Panchayat", DashboardPreference.getInstance().getString(DashboardPreference.Key.PANCHAYAT_NAME_));
        assertEquals("Water tank", DashboardPreference.getInstance().getString(DashboardPreference.Key.VILLAGE_LANDMARK));
        // The server recorded a survey for the chosen village.
        assertEquals("VL-01", server.surveys().get(0).get("villageId").getAsString());
    }

    /** Taps the picker and chooses the item with this name in its dialog. */
    private static void pick(TextView picker, String name) {
        // Items are compared to name with equals, so only an exact match is clicked. After the
        // click, the looper is drained and the picker must show the chosen name. If no item
        // matches, an AssertionError is thrown.
        picker.performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(name, picker.getText().toString());
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    /** Runs the main looper until the server's answer has been handled. */
    private static void waitFor(BooleanSupplier done) {
        // A deadline 20 seconds ahead, in nanoseconds.
        long end = System.nanoTime() + 20_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            // Idling runs what the background calls posted, and the 20 ms sleep gives those
            // threads time before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt is rethrown as an AssertionError, so callers need not declare
                // InterruptedException.
                throw new AssertionError(e);
            }
        }
    }
}
