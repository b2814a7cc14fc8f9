package com.beltelin.panchayatseva.survey.sambala.ui.panchayat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.model.dao.panchayatStaff.PanchayatStaff;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Panchayat staff survey: listing → form → view → saved row → listing. */
@RunWith(RobolectricTestRunner.class)
public class PanchayatStaffSurveyTest {

    private static final int SECRETARY = 2;
    private static final int GRADUATE = 5;

    @Before
    public void setUp() {
        // granted on the permission screen at start-up
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void staffMemberIsEnteredFinishedStoredAndListed() throws Exception {
        ViewPanchayatStaffActivity view = next(openFilledForm("Ramesh"));
        assertEquals("Ramesh", view.binding.staffName.getText().toString());
        view.binding.staffFinishBtn.performClick();
        waitForApp();
        Intent listingIntent = shadowOf(view).getNextStartedActivity();
        assertEquals(PanchayatStaffListActivity.class.getName(), listingIntent.getComponent().getClassName());

        PanchayatStaff row = onDiskIO(() -> AppDatabase.getInstance().panchayatStaffDao().loadAllPanchayatStaffMembers()).get(0);
        assertEquals("234567890123", row.getStaffAid().replace(" ", ""));
        assertEquals("PANCHAYAT_SECRETARY", row.getStaffDesg());
        assertEquals("GRADUATE", row.getStaffQualification());
        assertEquals("MALE", row.getStaffGender());
        assertEquals("01-06-2010", row.getStaffJoinYear());

        PanchayatStaffListActivity listing = Robolectric.buildActivity(PanchayatStaffListActivity.class, listingIntent).setup().get();
        waitForApp();
        assertEquals("1", listing.binding.orgStaffCountCard.totalPropValue.getText().toString());
        assertEquals("Ramesh", ((TextView) firstRow(listing).findViewById(R.id.panchayat_staff_name)).getText().toString());
    }

    @Test
    public void anEmptyStaffNameIsShownOnTheField() throws Exception {
        PanchayatStaffFormActivity form = openFilledForm("");
        form.binding.staffNextBtn.performClick();
        waitForApp();
        assertEquals(form.getString(R.string.invalid_staff_name), String.valueOf(form.binding.nameEdittxt.getError()));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aSecondSecretaryIsRefused() throws Exception {
        insertStoredSecretary();
        PanchayatStaffFormActivity form = openFilledForm("Ramesh");
        form.binding.staffNextBtn.performClick();
        waitForApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(form.getString(R.string.duplicate_secretary),
                ((TextView) dialog.findViewById(R.id.dialog_warning_title)).getText().toString());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void swipingARowDeletesIt() throws Exception {
        insertStoredSecretary();
        PanchayatStaffListActivity listing = openListing();
        swipeLeft(listing.binding.mRecyclerView, firstRow(listing));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitForApp();

        assertEquals(0, onDiskIO(() -> AppDatabase.getInstance().panchayatStaffDao().getTotalRecords()).intValue());
        assertEquals(PanchayatStaffListActivity.class.getName(),
                shadowOf(listing).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the form from the listing's create button and fills it as a surveyor does. */
    private PanchayatStaffFormActivity openFilledForm(String name) throws Exception {
        PanchayatStaffListActivity listing = openListing();
        listing.findViewById(R.id.createFab).performClick();
        PanchayatStaffFormActivity form = Robolectric.buildActivity(PanchayatStaffFormActivity.class,
                shadowOf(listing).getNextStartedActivity()).setup().get();

        form.binding.captureImage.captureImage.performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

        form.binding.aAdharEdittxt.setText("234567890123");
        form.binding.nameEdittxt.setText(name);
        form.binding.surnameEdittxt.setText("Kumar");
        form.binding.fatherNameEdittxt.setText("Suresh");
        form.binding.numberEdittxt.setText("9876543210");
        form.binding.dobEdittxt.setText("01-01-1980");
        form.binding.radioGender.check(R.id.radioMale);
        pick(form.binding.staffDesignationEdittxt, SECRETARY);
        pick(form.binding.staffQualificationEdittxt, GRADUATE);
        // the designation clears the joining date, so it is entered after
        form.binding.staffJoiningYear.setText("01-06-2010");
        return form;
    }

    private static PanchayatStaffListActivity openListing() throws Exception {
        PanchayatStaffListActivity listing = Robolectric.buildActivity(PanchayatStaffListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PanchayatStaffListActivity.class)).setup().get();
        waitForApp();
        return listing;
    }

    /** Next on the form; returns the view screen it opens. */
    private static ViewPanchayatStaffActivity next(PanchayatStaffFormActivity form) throws Exception {
        form.binding.staffNextBtn.performClick();
        waitForApp();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(ViewPanchayatStaffActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ViewPanchayatStaffActivity.class, intent).setup().get();
    }

    /** Taps a spinner field and picks an entry of the list it opens. */
    private static void pick(View spinner, int position) {
        spinner.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listViewItems);
        if (list == null) {
            list = ((AlertDialog) dialog).getListView();
        }
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View firstRow(PanchayatStaffListActivity listing) {
        RecyclerView list = listing.binding.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    /** A finger drag across the row, as ItemTouchHelper reads a swipe. */
    private static void swipeLeft(RecyclerView rows, View row) {
        long down = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 400, y, 0));
        for (int i = 1; i <= 10; i++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 400 - i * 38, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 20, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    private static void insertStoredSecretary() throws Exception {
        onDiskIO(() -> {
            AppDatabase.getInstance().panchayatStaffDao().insertPanchayatStaff(new PanchayatStaff("S1", "MANUAL",
                    "345678901234", "Lakshmi", "Devi", "Rao", "9123456780", "FEMALE", "05-06-1975", "",
                    "PANCHAYAT_SECRETARY", "GRADUATE", "01-04-2005", null, false,
                    "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00", "300", "", "", false));
            return null;
        });
    }

    /** Lets the app's disk work and the UI work it posts run to the end. */
    private static void waitForApp() throws Exception {
        for (int i = 0; i < 3; i++) {
            onDiskIO(() -> null);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T> T onDiskIO(Callable<T> body) throws Exception {
        FutureTask<T> task = new FutureTask<>(body);
        AppExecutors.getInstance().diskIO().execute(task);
        return task.get(10, TimeUnit.SECONDS);
    }
}
