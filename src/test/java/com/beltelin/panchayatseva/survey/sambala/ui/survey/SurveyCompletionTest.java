/*
 * Drives the end-of-survey flow against a stub server that each test starts fresh. setUp points
 * the app's preferences and HTTP client at that server, logs in, starts a survey for GP-01/VL-01
 * and stores one trade licence row. Each test first marks that row synced or failed, because that
 * state decides which path the precondition gate screen offers. The tests cover three paths: a
 * correct OTP ends the survey and empties the device, an empty or wrong OTP leaves everything as
 * it was, and a failed upload sends the user to upload data. The screens answer asynchronously, so
 * every step that waits goes through waitFor, which idles the main looper until a condition holds.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.survey;

import static com.beltelin.panchayatseva.survey.sambala.StubBackend.onDiskIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.api.dto.login.LoginUser;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeLicense;
import com.beltelin.panchayatseva.survey.sambala.network.APIService;
import com.beltelin.panchayatseva.survey.sambala.network.ApiUtils;
import com.beltelin.panchayatseva.survey.sambala.network.HttpClientImpl;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.google.android.material.textfield.TextInputEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SurveyCompletionTest {

    /**
     * A new stub server for each test, started in setUp and stopped in tearDown; the OTP and
     * survey checks read their state from it.
     */
    private StubServer server;

    /**
     * Runs once for the whole class, before any setUp starts a server.
     */
    @BeforeClass
    public static void trustStubServer() throws Exception {
        StubServer.trustInThisJvm();
    }

    /** surveyor1 logged in and surveying Greenfield (GP-01 / VL-01), one trade licence stored. */
    @Before
    public void setUp() throws Exception {
        // The host this server reports is written to the three host-related preference keys below,
        // so the app's calls reach this instance.
        server = StubServer.start(0);
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        prefs.put(PreferenceHelper.Key.IS_TESTING_ENV, true);
        prefs.put(PreferenceHelper.Key.TEST_IP_ADDRESS_KEY, server.host());
        prefs.put(PreferenceHelper.Key.HOST_NAME, server.host());
        // Re-applies the base URL only after the host keys above are in place; the login and
        // survey-start calls below go through this client.
        HttpClientImpl.changeApiBaseUrl(HttpClientImpl.getBaseURL());
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "U-1001");
        DashboardPreference.getInstance().put(DashboardPreference.Key.CURRENT_PANCHAYAT_ID, "GP-01");
        DashboardPreference.getInstance().put(DashboardPreference.Key.PANCHAYAT_NAME_, "Greenfield Panchayat");
        ContextPreferences.getInstance().put(ContextPreferences.Key.VILLAGE_ID, "VL-01");
        // Setup fails at once if login is refused, since the OTP tests need a logged-in surveyor1
        // on the server side.
        assertTrue(HttpClientImpl.createLoginService(APIService.class).login(PanchayatSevaUtilities
                .convertObjectToJson(new LoginUser("surveyor1", "Survey@123"))).execute().isSuccessful());
        // Creates the server-side survey record that the tests later read as surveys().get(0),
        // checking whether it gained endedAt.
        assertTrue(HttpClientImpl.createService(APIService.class).panchayatSurveyStart("GP-01", "VL-01")
                .execute().isSuccessful());
        // Database work runs through onDiskIO, which also hands back the block's result (the
        // record counts below rely on that).
        onDiskIO(() -> {
            // The single licence row, T1, whose sync state each test sets before the gate screen
            // reads it.
            AppDatabase.getInstance().tradeLicenseDao().insertTradeLicense(new TradeLicense("T1", "Tea stall",
                    "SHOP", "Main road", "L-1", "1000", "0", "17.4005", "78.5004", "", "Greenfield", "VL-01", false,
                    false, false, "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00", "300", null, "", false, "[]"));
            return null;
        });
    }

    @After
    public void tearDown() {
        // Stops this test's server so the next setUp can start its own.
        server.stop();
    }

    @Test
    public void theServerOtpEndsTheSurveyAndClearsTheDevice() throws Exception {
        // Marks T1 synced, so the gate shows its OK button rather than the upload warning.
        onDiskIO(() -> {
            AppDatabase.getInstance().tradeLicenseDao().updateTradeLicenseAfterSync("T1");
            return null;
        });
        SurveyOtpVerificationActivity otpScreen = openOtpScreen();
        // The OTP is read from the server, standing in for the code the surveyor would be sent.
        String otp = server.issuedOtp("surveyor1");

        type(otpScreen, otp);
        otpScreen.findViewById(R.id.continue_btn).performClick();
        // Waits until the OTP screen has started its next screen, after the asynchronous end
        // request returns.
        Intent next = await(otpScreen);

        assertEquals(SurveyCompletedActivity.class.getName(), next.getComponent().getClassName());
        // The server recorded the survey end, consumed the OTP and the local licence table was
        // emptied.
        assertTrue(server.surveys().get(0).has("endedAt"));
        assertNull(server.issuedOtp("surveyor1"));
        assertEquals(0, (int) onDiskIO(() -> AppDatabase.getInstance().tradeLicenseDao().getTotalRecords()));

        // Built from the started intent so the completed screen sees what the OTP screen passed
        // it.
        Activity completed = Robolectric.buildActivity(SurveyCompletedActivity.class, next).setup().get();
        TextView message = completed.findViewById(R.id.complete_survey_text);
        // The message ends with the panchayat name stored in setUp, while the current panchayat id
        // has already been cleared.
        assertTrue(message.getText().toString().endsWith("Greenfield Panchayat"));
        assertNull(DashboardPreference.getInstance().getString(DashboardPreference.Key.CURRENT_PANCHAYAT_ID));
        // Choosing another panchayat returns to MainActivity and sets the flag that marks this
        // route.
        completed.findViewById(R.id.select_panchayat).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(completed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceHelper.getInstance().getBoolean(
                PreferenceHelper.Key.IS_FROM_SURVEY_COMPLETE_SUCESS_TO_PANCHAYAT_SELECTION));
    }

    @Test
    public void anEmptyOrWrongOtpIsRefusedAndNothingIsCleared() throws Exception {
        onDiskIO(() -> {
            AppDatabase.getInstance().tradeLicenseDao().updateTradeLicenseAfterSync("T1");
            return null;
        });
        SurveyOtpVerificationActivity otpScreen = openOtpScreen();

        // With no digits typed, the screen shows please_enter_otp, and no end request has reached
        // the server.
        otpScreen.findViewById(R.id.continue_btn).performClick();
        assertEquals(otpScreen.getString(R.string.please_enter_otp), dialogText(R.id.dialog_message));
        assertEquals(0, server.hits("1/PanchayatSurveyEnd"));

        String otp = server.issuedOtp("surveyor1");
        // Picks a four-digit code sure to differ from the issued one: if the server issued "0000"
        // it types "1111", otherwise "0000".
        type(otpScreen, otp.equals("0000") ? "1111" : "0000");
        otpScreen.findViewById(R.id.continue_btn).performClick();
        // Waits for both the single end request and the warning dialog, since the server's refusal
        // arrives on the main looper later than the request.
        waitFor(() -> server.hits("1/PanchayatSurveyEnd") == 1 && ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_warning_content) != null);

        assertEquals(ApiUtils.E1004_MESSAGE, dialogText(R.id.dialog_warning_content));
        assertNull(shadowOf(otpScreen).getNextStartedActivity());
        // The wrong attempt neither consumes the OTP nor ends the survey, and the licence row
        // stays on the device.
        assertEquals(otp, server.issuedOtp("surveyor1"));
        assertFalse(server.surveys().get(0).has("endedAt"));
        assertEquals(1, (int) onDiskIO(() -> AppDatabase.getInstance().tradeLicenseDao().getTotalRecords()));
    }

    @Test
    public void aFailedUploadSendsTheUserToUploadData() throws Exception {
        onDiskIO(() -> {
            // Gives T1 a response message, which the gate treats as a failed upload.
            AppDatabase.getInstance().tradeLicenseDao().updateTradeLicenseResponseMsg("Duplicate licence", "T1");
            return null;
        });
        SurveyCompletePreConditionActivity gate = Robolectric.buildActivity(SurveyCompletePreConditionActivity.class).setup().get();
        // The gate checks the data asynchronously, so the test waits for the upload button to
        // appear.
        waitFor(() -> gate.findViewById(R.id.navigate_upload_data_btn).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, gate.findViewById(R.id.survey_complete_ok_btn).getVisibility());
        assertEquals(gate.getString(R.string.data_upload_warning),
                ((TextView) gate.findViewById(R.id.complete_survey_pre_cond_text)).getText().toString());
        // Following the warning leads to MainActivity with the flag that marks the survey-complete
        // screen as the origin.
        gate.findViewById(R.id.navigate_upload_data_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceHelper.getInstance().getBoolean(PreferenceHelper.Key.IS_FROM_SURVEY_COMPLETE_SCREEN));
    }

    /** Everything synced: the gate's OK opens the OTP screen, which asks the server for an OTP. */
    private SurveyOtpVerificationActivity openOtpScreen() throws Exception {
        // The gate decides asynchronously, so the test waits for OK to become visible before
        // clicking it.
        SurveyCompletePreConditionActivity gate = Robolectric.buildActivity(SurveyCompletePreConditionActivity.class).setup().get();
        waitFor(() -> gate.findViewById(R.id.survey_complete_ok_btn).getVisibility() == View.VISIBLE);
        gate.findViewById(R.id.survey_complete_ok_btn).performClick();
        Intent intent = await(gate);
        assertEquals(SurveyOtpVerificationActivity.class.getName(), intent.getComponent().getClassName());
        SurveyOtpVerificationActivity otpScreen = Robolectric.buildActivity(SurveyOtpVerificationActivity.class, intent).setup().get();
        // The OTP screen requests the code when it starts, and the server has issued one once this
        // wait ends.
        waitFor(() -> server.issuedOtp("surveyor1") != null);
        return otpScreen;
    }

    /**
     * Puts one character in each of the four OTP boxes; otp must have at least four characters,
     * and only the first four are used.
     */
    private static void type(Activity screen, String otp) {
        int[] boxes = {R.id.sms_otp_char1, R.id.sms_otp_char2, R.id.sms_otp_char3, R.id.sms_otp_char4};
        for (int i = 0; i < boxes.length; i++) {
            ((TextInputEditText) screen.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
    }

    /**
     * Reads a text view from the most recent dialog, so it must run after that dialog has been
     * shown.
     */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Peeks so that waiting does not consume the intent, then takes it with getNextStartedActivity
     * so a later check starts clean.
     */
    private static Intent await(Activity screen) throws Exception {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Idles the main looper (where answers and posted UI work arrive) until done holds. */
    private static void waitFor(BooleanSupplier done) throws Exception {
        // At most 500 rounds of idling plus a 10 ms sleep, so at least about five seconds before
        // it gives up.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One final idle and an assertion, so a timeout fails the test instead of letting it go
        // on.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
