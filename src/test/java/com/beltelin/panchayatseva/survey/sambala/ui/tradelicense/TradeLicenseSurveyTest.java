package com.beltelin.panchayatseva.survey.sambala.ui.tradelicense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeLicense;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.MapsActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Trade licence survey: listing → form → view → saved row → listing. */
@RunWith(RobolectricTestRunner.class)
public class TradeLicenseSurveyTest {

    private static final String LATITUDE = "17.40050";
    private static final String LONGITUDE = "78.50040";

    private ActivityController<TradeLicenseActivity> formController;

    @Before
    public void setUp() {
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "surveyor1");
        // the village's streets, as panchayat selection stores them
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.STREET_NAMES_STRING, "Main Road,Others");
    }

    @Test
    public void licenceWithASecondOwnerIsFinishedStoredAndListed() throws Exception {
        TradeLicenseActivity form = openFilledForm("Green Grocers", "GP/TR/101");
        form.binding.addOtherOwnerBtn.performClick();
        fillOwner(form.binding.parentOwnerLayout.getChildAt(1), "345678901234", "Lakshmi", "05-06-1985", R.id.radioFemale);

        ViewTradeLicenseDataActivity view = next(form);
        assertEquals("Green Grocers", view.binding.tradetitleLabel.getText().toString());
        assertEquals(2, view.binding.ownerDetailsLayout.getChildCount());
        view.binding.tradeFinishButton.performClick();
        waitForApp();
        Intent listingIntent = shadowOf(view).getNextStartedActivity();
        assertEquals(TradeLicenseListingActivity.class.getName(), listingIntent.getComponent().getClassName());

        TradeLicense row = onDiskIO(() -> AppDatabase.getInstance().tradeLicenseDao().loadAllTradeLicenses()).get(0);
        assertEquals("GENERAL_STORES", row.getTradeCategory());
        assertEquals(LATITUDE, row.getLatitude());
        List<Citizen> owners = new Gson().fromJson(row.getOwners(), new TypeToken<List<Citizen>>() {}.getType());
        assertEquals("Ravi", owners.get(0).getName());
        assertEquals("Lakshmi", owners.get(1).getName());
        assertEquals("FEMALE", owners.get(1).getGender());

        TradeLicenseListingActivity listing = Robolectric.buildActivity(TradeLicenseListingActivity.class, listingIntent).setup().get();
        waitForApp();
        assertEquals("1", listing.binding.tradePropCountCard.totalPropValue.getText().toString());
        assertEquals("1", listing.binding.tradePropCountCard.uploadPendingValue.getText().toString());
        assertEquals("Green Grocers", text(firstRow(listing), R.id.trade_name));
    }

    @Test
    public void aLicenceAtAnotherTradesLocationIsRefused() throws Exception {
        onDiskIO(() -> {
            AppDatabase.getInstance().tradeLicenseDao().insertTradeLicense(stored("T1", "Tea Stall", "GP/TR/7"));
            return null;
        });
        ViewTradeLicenseDataActivity view = next(openFilledForm("Green Grocers", "GP/TR/101"));
        view.binding.tradeFinishButton.performClick();
        waitForApp();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(view.getString(R.string.duplicate_found), text(dialog.findViewById(R.id.dialog_title)));
        assertTrue(text(dialog.findViewById(R.id.dialog_message)).contains(LATITUDE));
        assertEquals(1, onDiskIO(() -> AppDatabase.getInstance().tradeLicenseDao().getTotalRecords()).intValue());
    }

    @Test
    public void aMissingTradeNameIsShownOnTheField() throws Exception {
        TradeLicenseActivity form = openFilledForm("", "GP/TR/101");
        form.binding.tradeNextBtn.performClick();
        waitForApp();
        assertEquals(form.getString(R.string.invalid_trade_name), String.valueOf(form.binding.tradetitleLabel.getError()));
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void swipingARowDeletesIt() throws Exception {
        onDiskIO(() -> {
            AppDatabase.getInstance().tradeLicenseDao().insertTradeLicense(stored("T1", "Tea Stall", "GP/TR/7"));
            return null;
        });
        TradeLicenseListingActivity listing = Robolectric.buildActivity(TradeLicenseListingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TradeLicenseListingActivity.class)).setup().get();
        waitForApp();
        swipeLeft(listing.binding.tradeRecyclerView, firstRow(listing));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitForApp();

        assertEquals(0, onDiskIO(() -> AppDatabase.getInstance().tradeLicenseDao().getTotalRecords()).intValue());
        assertEquals(TradeLicenseListingActivity.class.getName(),
                shadowOf(listing).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the form from the listing's create button and fills it as a surveyor does, owner included. */
    private TradeLicenseActivity openFilledForm(String tradeName, String licenceNumber) throws Exception {
        TradeLicenseListingActivity listing = Robolectric.buildActivity(TradeLicenseListingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TradeLicenseListingActivity.class)).setup().get();
        waitForApp();
        listing.findViewById(R.id.create_trade_license_fab).performClick();
        formController = Robolectric.buildActivity(TradeLicenseActivity.class, shadowOf(listing).getNextStartedActivity()).setup();
        TradeLicenseActivity form = formController.get();

        // the property photo from the camera
        form.binding.captureImage.captureImage.performClick();
        Intent camera = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

        form.binding.tradetitleLabel.setText(tradeName);
        pick(form.binding.tradetypeSpinner, 1);
        pick(form.binding.streetNameSpinner, 0);
        form.binding.licenseNoEdittxt.setText(licenceNumber);
        form.binding.turnoverEditTxt.setText("250000");
        pick(form.binding.motorCapacitySpinner, 2);

        // location: the map picker opens and leaves the pinned point as it does on Done
        form.binding.locationEnableWidget.performClick();
        assertEquals(MapsActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        GeoLocationSharedPreference.getInstance().put(GeoLocationSharedPreference.Key.GEO_LATTITUDE_KEY, LATITUDE);
        GeoLocationSharedPreference.getInstance().put(GeoLocationSharedPreference.Key.GEO_LONGITUDE_KEY, LONGITUDE);
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_LOCATION_CAPTURED, true);
        formController.pause().resume();
        assertEquals(LATITUDE, form.binding.tradeLatitudeEdittxt.getText().toString());

        fillOwner(form.binding.staticOwnerForm.getRoot(), "234567890123", "Ravi", "01-01-1980", R.id.radioMale);
        return form;
    }

    private static void fillOwner(View owner, String aadhaar, String name, String dob, int gender) {
        ((EditText) owner.findViewById(R.id.aAdharEdittxt)).setText(aadhaar);
        ((EditText) owner.findViewById(R.id.nameEdittxt)).setText(name);
        ((EditText) owner.findViewById(R.id.surnameEdittxt)).setText("Kumar");
        ((EditText) owner.findViewById(R.id.fatherNameEdittxt)).setText("Suresh");
        ((EditText) owner.findViewById(R.id.numberEdittxt)).setText("9876543210");
        ((EditText) owner.findViewById(R.id.dobEdittxt)).setText(dob);
        ((RadioGroup) owner.findViewById(R.id.radioGender)).check(gender);
    }

    /** Next on the form; returns the view screen it opens. */
    private ViewTradeLicenseDataActivity next(TradeLicenseActivity form) throws Exception {
        form.binding.tradeNextBtn.performClick();
        waitForApp();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(ViewTradeLicenseDataActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ViewTradeLicenseDataActivity.class, intent).setup().get();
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

    private static View firstRow(TradeLicenseListingActivity listing) {
        RecyclerView list = listing.binding.tradeRecyclerView;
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

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static TradeLicense stored(String id, String name, String licenceNumber) {
        return new TradeLicense(id, name, "GENERAL_STORES", "Main Road", licenceNumber, "1000", "0", LATITUDE, LONGITUDE,
                null, "Village", "V1", false, false, false, "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00", "300",
                "", "", false, "[]");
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
