package com.beltelin.panchayatseva.survey.sambala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.Navigation;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.LoginUser;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeLicense;
import com.beltelin.panchayatseva.survey.sambala.network.APIService;
import com.beltelin.panchayatseva.survey.sambala.network.HttpClientImpl;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ui.login.LoginActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.panchayat.PanchayatSelectionActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.survey.SurveyCompletePreConditionActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.surveyExecutiveTest.SurveyExecutiveTestActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseListingActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The one PreferenceHelper instance: tests write flags through it before start() and read back
     * after it what MainActivity changed.
     */
    private final PreferenceHelper prefs = PreferenceHelper.getInstance();

    /** Logged in as LoginActivity leaves it, with a panchayat in context. */
    @Before
    public void setUp() {
        // Each of these four keeps MainActivity on its dashboard: IS_LOGIN false opens
        // LoginActivity, QUALIFIED false opens the executive test, and without PANCHAYAT_ID the
        // panchayat selection is shown, as the tests below check.
        prefs.put(PreferenceHelper.Key.IS_LOGIN, true);
        ContextPreferences.getInstance().put(ContextPreferences.Key.QUALIFIED, true);
        ContextPreferences.getInstance().put(ContextPreferences.Key.PANCHAYAT_ID, "GP-01");
        ContextPreferences.getInstance().put(ContextPreferences.Key.VILLAGE_ID, "VL-01");
    }

    @Test
    public void dashboardShowsCountsFromTheServerAndTheDevice() throws Exception {
        StubServer server = StubBackend.start();
        try {
            prefs.put(PreferenceHelper.Key.HOST_NAME, server.host());
            HttpClientImpl.changeApiBaseUrl(HttpClientImpl.getBaseURL());
            // execute() runs the call on this thread and returns its response, so the login is
            // done before the sync call is made.
            HttpClientImpl.createLoginService(APIService.class).login(PanchayatSevaUtilities.convertObjectToJson(
                    new LoginUser("surveyor1", "Survey@123"))).execute();
            // one record uploaded today on the server, one trade licence surveyed on the device
            JsonObject uploaded = new JsonObject();
            uploaded.addProperty("id", "T-9");
            HttpClientImpl.createService(APIService.class).syncTradeLicense(uploaded).execute();
            UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "U-1001");
            // The insert runs on the app's own disk executor and onDiskIO blocks until it ends (10
            // s at most), so the row is stored before MainActivity starts.
            StubBackend.onDiskIO(() -> {
                AppDatabase.getInstance().tradeLicenseDao().insertTradeLicense(new TradeLicense("T1", "Tea stall", "SHOP",
                        "Main road", "L-1", "1000", "0", "17.1", "78.1", "", "Village", "V1", false, false, false,
                        "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00", "300", null, "", false, "[]"));
                return null;
            });

            MainActivity main = start();
            assertEquals(R.id.nav_home, destination(main));
            // Polls the main looper for up to 20 s until the dashboard shows today's count of 1
            // and the helpline map is stored, then fails with an AssertionError.
            StubBackend.await(() -> "1".equals(text(main, R.id.today_survey_items_count))
                    && ContextPreferences.getInstance().getString(ContextPreferences.Key.CUSTOMER_MOBILE_NUMBER_MAP) != null);
            assertEquals("1", text(main, R.id.total_survey_items_count));
            assertEquals("1", text(main, R.id.trade_license_count));
            assertEquals("0", text(main, R.id.house_count));
            assertEquals("Greenfield", DashboardPreference.getInstance().getString(DashboardPreference.Key.VILLAGE_NAME_));
        } finally {
            server.stop();
        }
    }

    @Test
    public void dashboardSendsUnqualifiedUsersToTheTestAndOthersWithoutPanchayatToSelection() {
        // Two starts in one test: the first sends an unqualified user to
        // SurveyExecutiveTestActivity; then QUALIFIED is put back and PANCHAYAT_ID removed for the
        // second.
        ContextPreferences.getInstance().put(ContextPreferences.Key.QUALIFIED, false);
        MainActivity unqualified = start();
        assertEquals(SurveyExecutiveTestActivity.class.getName(),
                shadowOf(unqualified).getNextStartedActivity().getComponent().getClassName());

        ContextPreferences.getInstance().put(ContextPreferences.Key.QUALIFIED, true);
        ContextPreferences.getInstance().remove(ContextPreferences.Key.PANCHAYAT_ID);
        MainActivity noPanchayat = start();
        assertTrue(noPanchayat.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof PanchayatSelectionActivity);
    }

    @Test
    public void redirectFlagsOpenTheirDestinationOneAtATime() {
        // Both redirect flags are set at once; the first start uses IS_BACK_TO_SURVEY_HOME and
        // clears it, and IS_FROM_DOWNLOAD_MAPS_TO_SUPPORT stays set for the second start.
        prefs.put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, true);
        prefs.put(PreferenceHelper.Key.IS_FROM_DOWNLOAD_MAPS_TO_SUPPORT, true);
        // The key of this map becomes the number dialled and its value the label, as the checks on
        // tvCustomerCareLabel and on "tel:9000000000" show.
        ContextPreferences.getInstance().put(ContextPreferences.Key.CUSTOMER_MOBILE_NUMBER_MAP, "{9000000000=Survey Helpline}");

        MainActivity first = start();
        assertEquals(R.id.nav_start_survey, destination(first));
        first.findViewById(R.id.tradeLicenseLayout).performClick();
        assertEquals(TradeLicenseListingActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.getBoolean(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME));
        assertTrue(prefs.getBoolean(PreferenceHelper.Key.IS_FROM_DOWNLOAD_MAPS_TO_SUPPORT));

        MainActivity second = start();
        assertEquals(R.id.nav_support, destination(second));
        assertFalse(prefs.getBoolean(PreferenceHelper.Key.IS_FROM_DOWNLOAD_MAPS_TO_SUPPORT));
        TextView helpline = second.findViewById(R.id.tvCustomerCareLabel);
        assertEquals("Survey Helpline", helpline.getText().toString());
        // CALL_PHONE is granted before the tap, and the tap is then expected to start an
        // ACTION_CALL Intent.
        shadowOf(second.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        second.findViewById(R.id.llCustomerCare).performClick();
        Intent call = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000000", call.getDataString());

        prefs.put(PreferenceHelper.Key.IS_FROM_SURVEY_COMPLETE_SUCESS_TO_PANCHAYAT_SELECTION, true);
        DashboardPreference.getInstance().put(DashboardPreference.Key.CURRENT_PANCHAYAT_ID, "GP-01");
        DashboardPreference.getInstance().put(DashboardPreference.Key.PANCHAYAT_NAME_, "Greenfield Panchayat");
        MainActivity third = start();
        assertEquals(R.id.nav_panchayat_info, destination(third));
        assertEquals("Greenfield Panchayat", text(third, R.id.panchayat_value));
        // No district name was put into DashboardPreference, and the panchayat info screen is
        // expected to show "-" for it.
        assertEquals("-", text(third, R.id.district_value));
        third.findViewById(R.id.btn_complete_survey).performClick();
        assertEquals(SurveyCompletePreConditionActivity.class.getName(),
                shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutFromTheDrawerReturnsToLogin() {
        // This flag makes the start land on nav_start_survey, as the redirect test checks.
        prefs.put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, true);
        MainActivity main = start();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Runs the drawer item's action as a tap would; the looper is then idled so the work that
        // posts runs.
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertLoggedOut(main);
        assertTrue(prefs.getBoolean(PreferenceHelper.Key.IS_LOGOUT_KEY));
    }

    @Test
    public void idleTimerLogsOutOnlyAfterTheIdleTime() {
        // A logout time of 60 seconds: 50 s pass, an interaction restarts the count, and 50 s more
        // (100 s in all, 50 since the interaction) must not log out; 10 s later, 60 s since the
        // interaction, it must.
        ContextPreferences.getInstance().put(ContextPreferences.Key.APP_LOGOUT_TIME, "60");
        prefs.put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, true);
        MainActivity main = start();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        main.onUserInteraction();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertTrue(prefs.getBoolean(PreferenceHelper.Key.IS_LOGIN));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertLoggedOut(main);
    }

    @Test
    public void drawerStaysShutWhileAnUploadRuns() {
        prefs.put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, true);
        MainActivity main = start();
        // Set only after start(), so the start itself is not affected and only opening the drawer
        // sees an upload running.
        prefs.put(PreferenceHelper.Key.IS_API_CALL_IN_PROGRESS, true);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        shadowOf(Looper.getMainLooper()).idle();

        // the drawer's first move shuts it and says why
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals(main.getString(R.string.upload_still_in_progress), message.getText().toString());
    }

    @Test
    public void withoutLoginItOpensLogin() {
        // With IS_LOGIN false the activity is expected to start LoginActivity and finish itself.
        prefs.put(PreferenceHelper.Key.IS_LOGIN, false);
        MainActivity main = start();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /**
     * setup() takes the activity through create, start and resume; idling the main looper then
     * runs what it posted during those steps.
     */
    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * The id of the destination the nav host shows now, to compare with the menu ids such as
     * R.id.nav_home.
     */
    private static int destination(MainActivity main) {
        return Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so this must be the first read of the
     * started Intents after the logout.
     */
    private void assertLoggedOut(MainActivity main) {
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Both flags must be set so that LoginActivity opens in a new task with no earlier screen
        // left behind it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(prefs.getBoolean(PreferenceHelper.Key.IS_LOGIN));
        assertTrue(main.isFinishing());
    }
}
