/*
 * Sends login and user-session calls through ApiHandler.invokeApi to a StubServer started for each
 * test, with the client's base URL pointed at it. An Outcome records which ApiCallback method each
 * answer reached. Answers arrive asynchronously, so each check first awaits a route or a dialog.
 * The expired-session test stores a user row and a stale cookie. It expects the session call to
 * end in success after one login request and three session requests reach the server.
 */
package com.beltelin.panchayatseva.survey.sambala.network;

import static com.beltelin.panchayatseva.survey.sambala.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.StubBackend;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.LoginUser;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.UserSession;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.model.User;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;
import stubs.server.StubServer;

/** Calls sent through ApiHandler.invokeApi as LoginActivity sends them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiHandlerTest {

    private StubServer server;
    private ApiHandler apiHandler;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        // Redirects the client to the server before any service is created in the tests.
        HttpClientImpl.changeApiBaseUrl("https://" + server.host() + "/api");
        // ApiHandler gets a live Activity, which the refused-login test needs so that a dialog can
        // be shown.
        apiHandler = new ApiHandler(Robolectric.setupActivity(Activity.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginThenUserSession() throws Exception {
        Outcome login = login("surveyor1", "Survey@123");
        // route is volatile, so await's polling sees the value the callback wrote.
        await(() -> login.route != null);
        assertEquals("success", login.route);

        Outcome session = userSession();
        await(() -> session.route != null);
        assertEquals("success", session.route);
        // Outcome holds the response as Response<?>, so the body is cast to the DTO the session
        // call returns.
        UserSession userSession = (UserSession) session.response.body();
        assertEquals("U-1001", userSession.getUserId());
        assertEquals("Asha Rao", userSession.getUserName());
    }

    @Test
    public void refusedLogins() throws Exception {
        // A wrong password (401 on the login URL) shows the dialog instead of logging in again.
        Outcome wrong = login("surveyor1", "Wrong@123");
        await(() -> ShadowDialog.getLatestDialog() != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_title);
        assertEquals("Login failed", title.getText().toString());
        // route stays null, so the 401 reached none of the ApiCallback methods.
        assertNull(wrong.route);

        Outcome locked = login("locked1", "Locked@123");
        await(() -> locked.route != null);
        // A locked account answers 423, which lands in onBadRequest and carries the surveyuser
        // header with the lock reason.
        assertEquals("badRequest", locked.route);
        assertEquals(423, locked.response.code());
        assertEquals("userlocked", locked.response.headers().get("surveyuser"));
    }

    @Test
    public void expiredSessionIsLoggedInAgainAndTheCallReplayed() throws Exception {
        // Matches the userId column of the User row stored next.
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "U-1001");
        StubBackend.onDiskIO(() -> {
            // The user is stored in the regular database rather than the per-user one, with
            // credentials the server accepts.
            AppDatabase.getRegularDBInstance().userDao().insertUser(new User("row-1", "surveyor1", "Survey@123",
                    new Date(), null, null, null, null, null, null, null, null, null, null, null, null,
                    30, 1, "U-1001", "Asha Rao", null, null, null, null, false));
            return null;
        });
        // A stale cookie makes the first session request fail on the server.
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.COOKIE, "SESSION=expired");

        Outcome session = userSession();
        await(() -> session.route != null);
        assertEquals("success", session.route);
        assertEquals("Asha Rao", ((UserSession) session.response.body()).getUserName());
        // One login request and three session requests reach the server for a single invokeApi
        // call.
        assertEquals(1, server.hits("login"));
        assertEquals(3, server.hits("1/UserSessionDto"));
    }

    private Outcome login(String username, String password) throws Exception {
        JsonObject body = PanchayatSevaUtilities.convertObjectToJson(new LoginUser(username, password));
        Outcome outcome = new Outcome();
        apiHandler.invokeApi(body, HttpClientImpl.createLoginService(APIService.class).login(body), outcome);
        return outcome;
    }

    private Outcome userSession() {
        Outcome outcome = new Outcome();
        apiHandler.invokeApi(new JsonObject(), HttpClientImpl.createService(APIService.class).getUserSession(), outcome);
        return outcome;
    }

    /** Which ApiCallback method an answer reached. */
    private static class Outcome implements ApiCallback {
        /**
         * volatile, so a write from the thread running the callback is seen by await's polling.
         */
        volatile String route;
        /**
         * Each callback writes response before route. Once the volatile route is seen as non-null,
         * the response written earlier is visible as well.
         */
        Response<?> response;

        @Override
        public void onSuccess(Response<?> response) {
            this.response = response;
            route = "success";
        }

        @Override
        public <T> void onBadRequest(Response<T> response) {
            this.response = response;
            route = "badRequest";
        }

        @Override
        public <T> void onRequestFailedWithServerError(Response<T> response) {
            this.response = response;
            route = "serverError";
        }

        @Override
        public void onFailure(Throwable t) {
            // The throwable's text is kept in the route, so a failing assertEquals shows the
            // cause.
            route = "failure: " + t;
        }

        @Override
        public <T> void onUnknownError(Call<T> call, Response<T> response) {
            this.response = response;
            route = "unknown";
        }
    }
}
