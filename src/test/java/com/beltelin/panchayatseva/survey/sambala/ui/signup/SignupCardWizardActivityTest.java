/*
 * Tests self sign-up against a local stub server: the wizard validates the registration page,
 * moves its ViewPager to the success page, a confirmation screen sends the registration, and login
 * is then refused until the user is made a survey executive. The server's host is written to
 * preferences before any activity is built so the app's requests reach it, and await polls for
 * conditions that depend on those network calls. The second test stops the server before the
 * wizard starts and checks that the company dropdown gets no adapter.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.signup;

import static com.beltelin.panchayatseva.survey.sambala.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.app.survey.sambala.databinding.RegisterUserDetailsLayoutBinding;
import com.beltelin.panchayatseva.survey.sambala.StubBackend;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ui.login.LoginActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignupCardWizardActivityTest {

    @Test
    public void signUpSendsTheRegistrationTheServerStores() throws Exception {
        // Each test starts its own stub server; this one records the registrations it receives and
        // is stopped at the end.
        StubServer server = StubBackend.start();
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.HOST_NAME, server.host());
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        SignupCardWizardActivity wizard = Robolectric.buildActivity(SignupCardWizardActivity.class).setup().get();

        // Next on an empty form shows the Aadhaar toast and stays on page 0.
        wizard.signUpBinding.registerNextBtn.performClick();
        assertEquals("Enter a valid 12-digit Aadhaar number", ShadowToast.getTextOfLatestToast());
        assertEquals(0, wizard.binding.viewPager.getCurrentItem());

        RegisterUserDetailsLayoutBinding form = wizard.signUpBinding.registerUserForm;
        form.aAdharEdittxt.setText("456789012345");
        form.nameEdittxt.setText("Lakshmi");
        form.surnameEdittxt.setText("Devi");
        form.fatherNameEdittxt.setText("Ramaiah");
        form.numberEdittxt.setText("9876543210");
        form.radioFemale.setChecked(true);
        form.dobEdittxt.setText("15-08-1995");
        form.ageEdittxt.setText("30");
        form.addressEdittxt.setText("12 Main Road, Greenfield");
        form.emailEdittext.setText("lakshmi.devi@example.org");
        form.marriedStatusSpinner.setText("Married");
        // the company is picked from the names the server offers
        await(() -> form.userCompanySpinner.getAdapter() != null);
        // Idling the main looper after opening the list and after choosing position 1 lets the
        // popup lay out before performCompletion copies the second offered name into the field.
        form.userCompanySpinner.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        form.userCompanySpinner.setListSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        form.userCompanySpinner.performCompletion();
        wizard.signUpBinding.tshirtSizeSpinner.setText("M");
        // a password without a symbol is refused
        form.passwordInput.setText("Survey1234");
        form.confirmPasswordInput.setText("Survey1234");
        wizard.signUpBinding.registerNextBtn.performClick();
        // The refusal keeps the wizard on page 0; only the corrected password below moves it to
        // page 1.
        assertEquals(wizard.getString(R.string.survey_user_password_error_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(0, wizard.binding.viewPager.getCurrentItem());
        form.passwordInput.setText("Survey@789");
        form.confirmPasswordInput.setText("Survey@789");
        wizard.signUpBinding.registerNextBtn.performClick();
        assertEquals(1, wizard.binding.viewPager.getCurrentItem());
        wizard.signUpSuccessBinding.continueBtn.performClick();
        Intent next = shadowOf(wizard).getNextStartedActivity();
        assertEquals(UserConfirmationActivity.class.getName(), next.getComponent().getClassName());

        // The confirmation screen is built from the wizard's intent and shows the entered name.
        UserConfirmationActivity confirm = Robolectric.buildActivity(UserConfirmationActivity.class, next).setup().get();
        assertEquals("Lakshmi", confirm.binding.nameValueLabel.getText().toString());
        confirm.binding.termsCheckBox.setChecked(true);
        confirm.binding.networkConfirmCheckBox.setChecked(true);
        confirm.binding.registerFinishBtn.performClick();
        // Registering is a network call, so the test waits for the next intent;
        // peekNextStartedActivity leaves it for the getNextStartedActivity call that follows.
        await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());

        // Exactly one registration reached the server; the fields show the conversions on the way:
        // the radio to FEMALE, Married to MARRIED, and 15-08-1995 reformatted as 1995-08-15.
        assertEquals(1, server.registrations().size());
        JsonObject registration = server.registrations().get(0);
        assertEquals("456789012345", registration.get("aadharId").getAsString());
        assertEquals("FEMALE", registration.get("gender").getAsString());
        assertEquals("MARRIED", registration.get("martialStatus").getAsString());
        assertEquals("1995-08-15", registration.get("dob").getAsString());
        assertEquals("Bluebird Surveys", registration.get("surveyCompanyName").getAsString());

        // the new user can log in once made a survey executive; until then the server says so
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.username)).setText("9876543210");
        ((TextView) login.findViewById(R.id.password)).setText("Survey@789");
        login.findViewById(R.id.login).performClick();
        // The wait needs both a dialog and its warning title view, so a dialog shown earlier
        // without that view does not end it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_title) != null);
        assertEquals(login.getString(R.string.survey_executive_not_converted_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_title)).getText().toString());
        server.stop();
    }

    @Test
    public void withoutTheServerTheCompanyFieldGetsNoList() throws Exception {
        StubServer server = StubBackend.start();
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.HOST_NAME, server.host());
        // Stopped before the wizard is built, so the wizard's request for company names cannot
        // reach the server.
        server.stop();
        SignupCardWizardActivity wizard = Robolectric.buildActivity(SignupCardWizardActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);
        // A dialog has appeared and the company dropdown still has no adapter.
        assertNull(wizard.signUpBinding.registerUserForm.userCompanySpinner.getAdapter());
    }
}
