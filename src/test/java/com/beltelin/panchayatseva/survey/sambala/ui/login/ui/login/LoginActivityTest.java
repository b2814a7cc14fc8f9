/*
 * Checks login against the StubBackend server. At start the screen looks up the API host by
 * itself. An online login stores the user and an Aadhaar number in the regular database and opens
 * MainActivity. A second login with no network succeeds without another server login. The other
 * test covers the empty-password toast and the wrong-password dialog. Background work is waited
 * out with await, and database reads and writes go through onDiskIO.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.login.ui.login;

import static com.beltelin.panchayatseva.survey.sambala.StubBackend.await;
import static com.beltelin.panchayatseva.survey.sambala.StubBackend.onDiskIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.StubBackend;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.model.User;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * MainActivity is compared by its class name string.
     */
    private static final String MAIN_ACTIVITY = "com.beltelin.panchayatseva.survey.sambala.MainActivity";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        // The user table is emptied before each test, so the offline login can rely only on what
        // the online login earlier in the same test stored.
        onDiskIO(() -> {
            AppDatabase.getRegularDBInstance().userDao().clearUserTable();
            return null;
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginStoresUserAndAadhaarNumbersThenSameUserLogsInOffline() throws Exception {
        LoginActivity login = startLogin();
        // the API host came from the routing lookup (Route/sb) as the testing address
        assertEquals(1, server.hits("1/Route/sb"));
        assertEquals(server.host(), PreferenceHelper.getInstance().getString(PreferenceHelper.Key.HOST_NAME));
        logIn(login, "surveyor1", "Survey@123");
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MAIN_ACTIVITY, shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        User user = onDiskIO(() -> AppDatabase.getRegularDBInstance().userDao().loadUserByLoginName("surveyor1"));
        assertEquals("U-1001", user.getUserId());
        assertEquals("Asha Rao", user.getUserName());
        assertEquals("000000100000", onDiskIO(() -> AppDatabase.getRegularDBInstance().aadhaarNumberDao().getAadhaarNumber()));

        // Records the server's login count before going offline; the offline login must leave this
        // count unchanged.
        int logins = server.hits("login");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the second start and login run with no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity offline = startLogin();
        logIn(offline, "surveyor1", "Survey@123");
        await(() -> shadowOf(offline).peekNextStartedActivity() != null);
        assertEquals(MAIN_ACTIVITY, shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        assertEquals(logins, server.hits("login"));
    }

    @Test
    public void emptyPasswordAndWrongPassword() throws Exception {
        LoginActivity login = startLogin();
        logIn(login, "surveyor1", "");
        // The toast is read right after the click with no await, so the empty password is refused
        // synchronously.
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());

        logIn(login, "surveyor1", "Wrong@123");
        // The wrong password needs the server's answer, so the test polls until the warning dialog
        // appears.
        await(() -> refusal() != null);
        assertEquals("Login failed", refusal().getText().toString());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    /** The screen as the app starts it; it resolves the API host (testing address) on its own. */
    private LoginActivity startLogin() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Blocks until HOST_NAME holds a non-empty value, so a login only starts once the host is
        // known.
        await(() -> !PreferenceHelper.getInstance().getString(PreferenceHelper.Key.HOST_NAME, "").isEmpty());
        return login;
    }

    private static void logIn(LoginActivity login, String username, String password) {
        login.binding.username.setText(username);
        login.binding.password.setText(password);
        login.binding.login.performClick();
    }

    /**
     * Returns null while no dialog has been shown, which lets await poll it, and otherwise the
     * dialog's warning title.
     */
    private static TextView refusal() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(R.id.dialog_warning_title);
    }
}
