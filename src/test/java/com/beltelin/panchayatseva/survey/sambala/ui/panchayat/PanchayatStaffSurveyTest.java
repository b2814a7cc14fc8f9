/*
 * Drives the panchayat staff survey end to end under Robolectric: each test opens the listing,
 * follows its create button into the form, and checks what the app stores, shows or refuses.
 * openFilledForm returns a form with the photo taken and every field set, toView presses Next and
 * returns the view screen, and insertStoredSecretary seeds a row through the DAO on the disk-IO
 * path so the duplicate and delete cases have an existing record. Stored data is read back through
 * the same AppDatabase singleton the activities write to, and waitForApp follows the clicks whose
 * effects must settle before an assertion.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.panchayat;

import static com.beltelin.panchayatseva.survey.sambala.StubBackend.onDiskIO;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.dismissLeftSnackbar;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.firstRow;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.next;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.open;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.pick;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.search;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.start;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.swipeLeft;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.takePhoto;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.text;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.waitForApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.model.dao.panchayatStaff.PanchayatStaff;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Panchayat staff survey: listing → form → view → saved row → listing. */
@RunWith(RobolectricTestRunner.class)
public class PanchayatStaffSurveyTest {

    /**
     * Dropdown position handed to pick for the designation; the first test expects this position
     * to be saved as PANCHAYAT_SECRETARY, which is also the designation of the row
     * insertStoredSecretary stores, so the duplicate check can fire.
     */
    private static final int SECRETARY = 2;
    /**
     * Dropdown position for the qualification; the first test expects it to be saved as GRADUATE.
     */
    private static final int GRADUATE = 5;

    /**
     * Every test reaches takePhoto through openFilledForm, so the camera permission is granted
     * before any activity is built.
     */
    @Before
    public void setUp() {
        // granted on the permission screen at start-up
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * The happy path: the view screen echoes the entered name, Finish saves the row and opens the
     * listing, and the saved values show how dropdown positions and the gender radio are turned
     * into stored enum names.
     */
    @Test
    public void staffMemberIsEnteredFinishedStoredAndListed() throws Exception {
        ViewPanchayatStaffActivity view = toView(openFilledForm("Ramesh"));
        assertEquals("Ramesh", view.binding.staffName.getText().toString());
        view.binding.staffFinishBtn.performClick();
        waitForApp();
        // getNextStartedActivity consumes the intent; it is kept so the listing is started with
        // exactly the extras the view screen sent.
        Intent listingIntent = shadowOf(view).getNextStartedActivity();
        assertEquals(PanchayatStaffListActivity.class.getName(), listingIntent.getComponent().getClassName());

        // Only one row is inserted in this test, so index 0 is the saved staff member.
        PanchayatStaff row = onDiskIO(() -> AppDatabase.getInstance().panchayatStaffDao().loadAllPanchayatStaffMembers()).get(0);
        // The Aadhaar number may be stored with grouping spaces, so they are stripped before
        // comparing with the twelve digits typed.
        assertEquals("234567890123", row.getStaffAid().replace(" ", ""));
        assertEquals("PANCHAYAT_SECRETARY", row.getStaffDesg());
        assertEquals("GRADUATE", row.getStaffQualification());
        assertEquals("MALE", row.getStaffGender());
        assertEquals("01-06-2010", row.getStaffJoinYear());

        // The listing built from the kept intent must count one record and show the saved name in
        // its first row.
        PanchayatStaffListActivity listing = start(PanchayatStaffListActivity.class, listingIntent);
        assertEquals("1", listing.binding.orgStaffCountCard.totalPropValue.getText().toString());
        assertEquals("Ramesh", text(firstRow(listing.binding.mRecyclerView), R.id.panchayat_staff_name));
    }

    /**
     * The name is left empty while everything else is filled, so the only failing rule is the name
     * check.
     */
    @Test
    public void anEmptyStaffNameIsShownOnTheField() throws Exception {
        PanchayatStaffFormActivity form = openFilledForm("");
        form.binding.staffNextBtn.performClick();
        waitForApp();
        // getError returns a CharSequence that is null when no error is set; String.valueOf turns
        // that into "null", so a missing error fails the comparison instead of throwing.
        assertEquals(form.getString(R.string.invalid_staff_name), String.valueOf(form.binding.nameEdittxt.getError()));
        // A null next intent proves Next did not move on to the view screen.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /**
     * With a secretary already stored, entering another one must raise the warning dialog instead
     * of opening the view screen.
     */
    @Test
    public void aSecondSecretaryIsRefused() throws Exception {
        insertStoredSecretary();
        PanchayatStaffFormActivity form = openFilledForm("Ramesh");
        form.binding.staffNextBtn.performClick();
        waitForApp();
        // getLatestDialog is the most recently shown dialog, so its title view carries the
        // duplicate message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(form.getString(R.string.duplicate_secretary),
                text(dialog.findViewById(R.id.dialog_warning_title)));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /**
     * Two rows are stored; searching by the second row's name narrows the list so firstRow is that
     * row, not the secretary, before it is swiped away and the confirm button is pressed.
     */
    @Test
    public void swipingARowFoundBySearchDeletesIt() throws Exception {
        insertStoredSecretary();
        onDiskIO(() -> {
            AppDatabase.getInstance().panchayatStaffDao().insertPanchayatStaff(new PanchayatStaff("S2", "MANUAL",
                    "456789012345", "Venkat", "Reddy", "Rao", "9123456781", "MALE", "05-06-1980", "",
                    "PANCHAYAT_WARD_MEMBER", "GRADUATE", "01-04-2010", null, false,
                    "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00", "300", "", "", false));
            return null;
        });
        PanchayatStaffListActivity listing = open(PanchayatStaffListActivity.class);
        // Clearing the snackbar the listing shows on opening leaves the deletion snackbar as the
        // one whose text is read at the end.
        dismissLeftSnackbar(listing.binding.coordinatorLayout);
        search(listing, listing.binding.mRecyclerView, "Venkat");
        swipeLeft(listing.binding.mRecyclerView, firstRow(listing.binding.mRecyclerView));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitForApp();

        assertEquals("Venkat had been deleted!", text(listing, R.id.snackbar_text));
        // The surviving row is S1 and the count is 1, so only the searched row was deleted.
        assertEquals("S1", onDiskIO(() -> AppDatabase.getInstance().panchayatStaffDao().loadAllPanchayatStaffMembers()).get(0).getId());
        assertEquals(1, onDiskIO(() -> AppDatabase.getInstance().panchayatStaffDao().getTotalRecords()).intValue());
        // After the deletion the listing starts itself again.
        assertEquals(PanchayatStaffListActivity.class.getName(),
                shadowOf(listing).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the form from the listing's create button and fills it as a surveyor does. */
    private PanchayatStaffFormActivity openFilledForm(String name) throws Exception {
        // The form is reached the way a surveyor reaches it: the create button on the listing
        // starts it, and that intent is built and set up.
        PanchayatStaffListActivity listing = open(PanchayatStaffListActivity.class);
        listing.findViewById(R.id.createFab).performClick();
        PanchayatStaffFormActivity form = Robolectric.buildActivity(PanchayatStaffFormActivity.class,
                shadowOf(listing).getNextStartedActivity()).setup().get();

        // The photo is captured before any text field is filled.
        takePhoto(form, form.binding.captureImage.captureImage);

        form.binding.aAdharEdittxt.setText("234567890123");
        form.binding.nameEdittxt.setText(name);
        form.binding.surnameEdittxt.setText("Kumar");
        form.binding.fatherNameEdittxt.setText("Suresh");
        form.binding.numberEdittxt.setText("9876543210");
        form.binding.dobEdittxt.setText("01-01-1980");
        form.binding.radioGender.check(R.id.radioMale);
        // pick takes a position in the dropdown, not a value.
        pick(form.binding.staffDesignationEdittxt, SECRETARY);
        pick(form.binding.staffQualificationEdittxt, GRADUATE);
        // the designation clears the joining date, so it is entered after
        form.binding.staffJoiningYear.setText("01-06-2010");
        return form;
    }

    /** Next on the form; returns the view screen it opens. */
    private static ViewPanchayatStaffActivity toView(PanchayatStaffFormActivity form) throws Exception {
        form.binding.staffNextBtn.performClick();
        return next(form, ViewPanchayatStaffActivity.class);
    }

    /**
     * Seeds record S1 as a PANCHAYAT_SECRETARY; the lambda returns null only because onDiskIO
     * expects a result.
     */
    private static void insertStoredSecretary() throws Exception {
        onDiskIO(() -> {
            AppDatabase.getInstance().panchayatStaffDao().insertPanchayatStaff(new PanchayatStaff("S1", "MANUAL",
                    "345678901234", "Lakshmi", "Devi", "Rao", "9123456780", "FEMALE", "05-06-1975", "",
                    "PANCHAYAT_SECRETARY", "GRADUATE", "01-04-2005", null, false,
                    "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00", "300", "", "", false));
            return null;
        });
    }
}
