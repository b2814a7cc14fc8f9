package com.beltelin.panchayatseva.survey.sambala.ui.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.Advertisement;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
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

/** Advertisement survey: listing → form → view → saved row → listing. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementSurveyTest {

    private static final String LATITUDE = "17.40070";
    private static final String LONGITUDE = "78.50020";

    @Before
    public void setUp() {
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "surveyor1");
        // the village's streets, as panchayat selection stores them
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.STREET_NAMES_STRING, "Main Road,Others");
    }

    @Test
    public void advertisementIsEnteredFinishedStoredAndListed() throws Exception {
        ViewAdvertisementActivity view = next(openFilledForm("24"));
        assertEquals("Rice Mill Hoarding", view.binding.advertismentNameValue.getText().toString());
        assertEquals(1, view.binding.ownerDetailsLayout.getChildCount());
        view.binding.advFinishBtn.performClick();
        waitForApp();
        Intent listingIntent = shadowOf(view).getNextStartedActivity();
        assertEquals(AdvertisementListingActivity.class.getName(), listingIntent.getComponent().getClassName());

        Advertisement row = onDiskIO(() -> AppDatabase.getInstance().advertisementDao().loadAllAdvertisements()).get(0);
        assertEquals("HOARDING", row.getCategory());
        assertEquals("PUBLIC", row.getAssetType());
        assertEquals("Main Road", row.getBoardLocation());
        assertEquals("24", row.getBoardSize());
        assertEquals("GP/ADV/101", row.getGpSanctionId());
        assertEquals(LATITUDE, row.getLatitude());
        List<Citizen> owners = new Gson().fromJson(row.getOwners(), new TypeToken<List<Citizen>>() {}.getType());
        assertEquals("Ravi", owners.get(0).getName());

        AdvertisementListingActivity listing = Robolectric.buildActivity(AdvertisementListingActivity.class, listingIntent).setup().get();
        waitForApp();
        assertEquals("1", listing.binding.advPropCountCard.totalPropValue.getText().toString());
        assertEquals("1", listing.binding.advPropCountCard.uploadPendingValue.getText().toString());
        View first = firstRow(listing);
        assertEquals("Rice Mill Hoarding", text(first.findViewById(R.id.advertisement_name)));
        assertEquals(listing.getString(R.string.hoarding), text(first.findViewById(R.id.advertisement_category)));
    }

    @Test
    public void anAdvertisementAtAnotherBoardsLocationIsRefused() throws Exception {
        onDiskIO(() -> {
            AppDatabase.getInstance().advertisementDao().insertAdvertisement(new Advertisement("A1", "Bus Stand Banner",
                    "Main Road", "10", "", "GP/ADV/7", "BANNER", "PUBLIC", "1000", LATITUDE, LONGITUDE, null, "Village",
                    "V1", false, false, false, "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00", "300", "", "", false, "[]"));
            return null;
        });
        ViewAdvertisementActivity view = next(openFilledForm("24"));
        view.binding.advFinishBtn.performClick();
        waitForApp();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(view.getString(R.string.duplicate_found), text(dialog.findViewById(R.id.dialog_title)));
        assertTrue(text(dialog.findViewById(R.id.dialog_message)).contains(LATITUDE));
        assertNull(shadowOf(view).getNextStartedActivity());
        assertEquals(1, onDiskIO(() -> AppDatabase.getInstance().advertisementDao().getTotalRecords()).intValue());
    }

    @Test
    public void anEmptyBoardSizeShowsItsMessage() throws Exception {
        AdvertisementActivity form = openFilledForm("");
        form.binding.advNextBtn.performClick();
        waitForApp();
        assertEquals(form.getString(R.string.invalid_board_size), String.valueOf(form.binding.boardsizeEdittxt.getError()));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** Opens the form from the listing's create button and fills it as a surveyor does, owner included. */
    private AdvertisementActivity openFilledForm(String boardSize) throws Exception {
        AdvertisementListingActivity listing = Robolectric.buildActivity(AdvertisementListingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdvertisementListingActivity.class)).setup().get();
        waitForApp();
        listing.findViewById(R.id.createFab).performClick();
        ActivityController<AdvertisementActivity> controller =
                Robolectric.buildActivity(AdvertisementActivity.class, shadowOf(listing).getNextStartedActivity()).setup();
        AdvertisementActivity form = controller.get();

        // the board's photo from the camera
        form.binding.captureAdvImageLayout.captureImage.performClick();
        Intent camera = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

        form.binding.advertismentnameEdittxt.setText("Rice Mill Hoarding");
        pick(form.binding.streetNameSpinner, 0);
        form.binding.boardsizeEdittxt.setText(boardSize);
        form.binding.gpsanctionEdittxt.setText("GP/ADV/101");
        pick(form.binding.categorySpinner, 1);
        form.binding.insuredAmountEditTxt.setText("50000");

        // location: the map picker opens and leaves the pinned point as it does on Done
        form.binding.locationEnableWidget.performClick();
        assertEquals(MapsActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        GeoLocationSharedPreference.getInstance().put(GeoLocationSharedPreference.Key.GEO_LATTITUDE_KEY, LATITUDE);
        GeoLocationSharedPreference.getInstance().put(GeoLocationSharedPreference.Key.GEO_LONGITUDE_KEY, LONGITUDE);
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_LOCATION_CAPTURED, true);
        controller.pause().resume();
        assertEquals(LATITUDE, form.binding.latitudeEdittxt.getText().toString());

        View owner = form.binding.staticOwnerForm.getRoot();
        ((EditText) owner.findViewById(R.id.aAdharEdittxt)).setText("234567890123");
        ((EditText) owner.findViewById(R.id.nameEdittxt)).setText("Ravi");
        ((EditText) owner.findViewById(R.id.surnameEdittxt)).setText("Kumar");
        ((EditText) owner.findViewById(R.id.fatherNameEdittxt)).setText("Suresh");
        ((EditText) owner.findViewById(R.id.numberEdittxt)).setText("9876543210");
        ((EditText) owner.findViewById(R.id.dobEdittxt)).setText("01-01-1980");
        ((RadioGroup) owner.findViewById(R.id.radioGender)).check(R.id.radioMale);
        return form;
    }

    /** Next on the form; returns the view screen it opens. */
    private ViewAdvertisementActivity next(AdvertisementActivity form) throws Exception {
        form.binding.advNextBtn.performClick();
        waitForApp();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(ViewAdvertisementActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ViewAdvertisementActivity.class, intent).setup().get();
    }

    /** Taps a spinner field and picks an entry of the list it opens. */
    private static void pick(View spinner, int position) {
        spinner.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View firstRow(AdvertisementListingActivity listing) {
        RecyclerView list = listing.binding.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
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
