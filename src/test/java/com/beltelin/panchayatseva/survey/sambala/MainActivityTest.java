package com.beltelin.panchayatseva.survey.sambala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ui.login.LoginActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final PreferenceHelper prefs = PreferenceHelper.getInstance();

    /** Logged in as LoginActivity leaves it, with a panchayat in context. */
    @Before
    public void setUp() {
        prefs.put(PreferenceHelper.Key.IS_LOGIN, true);
        ContextPreferences.getInstance().put(ContextPreferences.Key.QUALIFIED, true);
        ContextPreferences.getInstance().put(ContextPreferences.Key.PANCHAYAT_ID, "GP-01");
        ContextPreferences.getInstance().put(ContextPreferences.Key.VILLAGE_ID, "VL-01");
    }

    @Test
    public void redirectFlagsOpenTheirDestinationOneAtATime() {
        prefs.put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, true);
        prefs.put(PreferenceHelper.Key.IS_FROM_DOWNLOAD_MAPS_TO_SUPPORT, true);
        ContextPreferences.getInstance().put(ContextPreferences.Key.CUSTOMER_MOBILE_NUMBER_MAP, "{9000000000=Survey Helpline}");

        MainActivity first = start();
        assertEquals(R.id.nav_start_survey, destination(first));
        assertNotNull(first.findViewById(R.id.createHouseLayout));
        assertFalse(prefs.getBoolean(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME));
        assertTrue(prefs.getBoolean(PreferenceHelper.Key.IS_FROM_DOWNLOAD_MAPS_TO_SUPPORT));

        MainActivity second = start();
        assertEquals(R.id.nav_support, destination(second));
        assertFalse(prefs.getBoolean(PreferenceHelper.Key.IS_FROM_DOWNLOAD_MAPS_TO_SUPPORT));
        TextView helpline = second.findViewById(R.id.tvCustomerCareLabel);
        assertEquals("Survey Helpline", helpline.getText().toString());
        shadowOf(second.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        second.findViewById(R.id.llCustomerCare).performClick();
        Intent call = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000000", call.getDataString());
    }

    @Test
    public void logoutFromTheDrawerReturnsToLogin() {
        prefs.put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, true);
        MainActivity main = start();
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertLoggedOut(main);
        assertTrue(prefs.getBoolean(PreferenceHelper.Key.IS_LOGOUT_KEY));
    }

    @Test
    public void idleTimerLogsOutOnlyAfterTheIdleTime() {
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
        prefs.put(PreferenceHelper.Key.IS_LOGIN, false);
        MainActivity main = start();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static int destination(MainActivity main) {
        return Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    private void assertLoggedOut(MainActivity main) {
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(prefs.getBoolean(PreferenceHelper.Key.IS_LOGIN));
        assertTrue(main.isFinishing());
    }
}
