package com.beltelin.panchayatseva.survey.sambala.ui.auction;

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
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.ActiveAuction;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.Auction;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.AuctionData;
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

/** Auction survey: listing → form → view → saved AuctionData and ActiveAuction → listing. */
@RunWith(RobolectricTestRunner.class)
public class AuctionSurveyTest {

    private static final String LATITUDE = "17.40050";
    private static final String LONGITUDE = "78.50040";

    private ActivityController<AuctionFormActivity> formController;

    @Before
    public void setUp() {
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "surveyor1");
        // the village's streets, as panchayat selection stores them
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.STREET_NAMES_STRING, "Main Road,Others");
    }

    @Test
    public void anAuctionIsFinishedStoredListedAndOpenedForEdit() throws Exception {
        ViewAuctionDataActivity view = next(openFilledForm("Weekly Market Shed", "2000"));
        assertEquals("Weekly Market Shed", text(view.binding.auctionNameLabel));
        assertEquals("01-02-2026", text(view.binding.actionTaxEndDateValue));
        assertEquals("375.00", text(view.binding.auctionMonthlyInstallmentLabel));
        view.binding.auctionFinishBtn.performClick();
        waitForApp();
        Intent listingIntent = shadowOf(view).getNextStartedActivity();
        assertEquals(AuctionListingActivity.class.getName(), listingIntent.getComponent().getClassName());

        Auction stored = onDiskIO(() -> AppDatabase.getInstance().auctionDao().loadAllAuctions()).get(0);
        assertEquals("WEEKLY_MARKET", stored.auctionData.getAuctionType());
        assertEquals("2000", stored.auctionData.getDepositAmount());
        assertEquals(LATITUDE, stored.auctionData.getLatitude());
        ActiveAuction active = stored.activeAuction.get(0);
        assertEquals("5000", active.getEndBid());
        assertEquals("3000.00", active.getBalance());
        List<Citizen> winners = new Gson().fromJson(active.getOwners(), new TypeToken<List<Citizen>>() {}.getType());
        assertEquals("Ravi", winners.get(0).getName());

        AuctionListingActivity listing = Robolectric.buildActivity(AuctionListingActivity.class, listingIntent).setup().get();
        waitForApp();
        assertEquals("1", text(listing.binding.auctionPropCountCard.totalPropValue));
        assertEquals("1", text(listing.binding.auctionPropCountCard.uploadPendingValue));
        View row = firstRow(listing);
        assertEquals("Weekly Market Shed", text(row.findViewById(R.id.auction_name)));

        // open it, then Edit on the action bar reopens the form on the stored auction
        row.performClick();
        ViewAuctionDataActivity storedView = Robolectric.buildActivity(ViewAuctionDataActivity.class,
                shadowOf(listing).getNextStartedActivity()).setup().get();
        waitForApp();
        assertEquals("5000", text(storedView.binding.auctionEndtBidLabel));
        shadowOf(storedView).clickMenuItem(3);
        Intent edit = shadowOf(storedView).getNextStartedActivity();
        assertEquals(AuctionFormActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(stored.auctionData.getId(), edit.getStringExtra(Constants.AUCTION_ID));
    }

    @Test
    public void aSecondAuctionWithTheSameNameIsRefused() throws Exception {
        onDiskIO(() -> {
            AppDatabase.getInstance().auctionDataDao().insertAuctionData(new AuctionData("A1", "Weekly Market Shed",
                    "SHOPS", "Main Road", "500", "600", "6", "3", "17.5", "78.6", null, false, false,
                    "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00", "300", "", false));
            AppDatabase.getInstance().activeAuctionDao().insertActiveAuction(new ActiveAuction("AA1", "A1", "[]",
                    "Village", "V1", "900", "300.00", "100.00", "01-01-2025", "01-02-2025", "01-08-2025", "",
                    false, "", "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00"));
            return null;
        });
        ViewAuctionDataActivity view = next(openFilledForm("Weekly Market Shed", "2000"));
        view.binding.auctionFinishBtn.performClick();
        waitForApp();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(view.getString(R.string.duplicate_found), text(dialog.findViewById(R.id.dialog_title)));
        assertTrue(text(dialog.findViewById(R.id.dialog_message)).contains("Weekly Market Shed"));
        assertEquals(1, onDiskIO(() -> AppDatabase.getInstance().auctionDao().getTotalRecords()).intValue());
    }

    @Test
    public void anEmptyDepositIsShownOnTheField() throws Exception {
        AuctionFormActivity form = openFilledForm("Weekly Market Shed", "");
        form.binding.auctionNextBtn.performClick();
        waitForApp();
        assertEquals(form.getString(R.string.invalid_deposit_amount), String.valueOf(form.binding.depositEdittxt.getError()));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** Opens the form from the listing's create button and fills it as a surveyor does. */
    private AuctionFormActivity openFilledForm(String name, String deposit) throws Exception {
        AuctionListingActivity listing = Robolectric.buildActivity(AuctionListingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuctionListingActivity.class)).setup().get();
        waitForApp();
        listing.findViewById(R.id.createFab).performClick();
        formController = Robolectric.buildActivity(AuctionFormActivity.class, shadowOf(listing).getNextStartedActivity()).setup();
        AuctionFormActivity form = formController.get();

        // the property photo from the camera
        form.binding.captureImage.captureImage.performClick();
        Intent camera = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

        form.binding.auctionItemnameEdittxt.setText(name);
        pick(form.binding.auctionType, 1);
        pick(form.binding.streetNameSpinner, 0);

        // location: the map picker opens and leaves the pinned point as it does on Done
        form.binding.locationEnableWidget.performClick();
        assertEquals(MapsActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        GeoLocationSharedPreference.getInstance().put(GeoLocationSharedPreference.Key.GEO_LATTITUDE_KEY, LATITUDE);
        GeoLocationSharedPreference.getInstance().put(GeoLocationSharedPreference.Key.GEO_LONGITUDE_KEY, LONGITUDE);
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_LOCATION_CAPTURED, true);
        formController.pause().resume();
        assertEquals(LATITUDE, form.binding.latitudeEdittxt.getText().toString());

        form.binding.startBidEditTxt.setText("1000");
        form.binding.endBidEditTxt.setText("5000");
        form.binding.depositEdittxt.setText(deposit);
        form.binding.auctionDateEditTxt.setText("01-01-2025");
        pick(form.binding.tenureMonthsSpinner, 11); // 12 months
        form.binding.taxStartDateEdittxt.setText("01-02-2025");
        pick(form.binding.installmentsMonthsSpinner, 7); // 8 instalments

        View winner = form.binding.staticOwnerForm.getRoot();
        ((EditText) winner.findViewById(R.id.aAdharEdittxt)).setText("234567890123");
        ((EditText) winner.findViewById(R.id.nameEdittxt)).setText("Ravi");
        ((EditText) winner.findViewById(R.id.surnameEdittxt)).setText("Kumar");
        ((EditText) winner.findViewById(R.id.fatherNameEdittxt)).setText("Suresh");
        ((EditText) winner.findViewById(R.id.numberEdittxt)).setText("9876543210");
        ((EditText) winner.findViewById(R.id.dobEdittxt)).setText("01-01-1980");
        ((RadioGroup) winner.findViewById(R.id.radioGender)).check(R.id.radioMale);
        return form;
    }

    /** Next on the form; returns the view screen it opens. */
    private ViewAuctionDataActivity next(AuctionFormActivity form) throws Exception {
        form.binding.auctionNextBtn.performClick();
        waitForApp();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(ViewAuctionDataActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ViewAuctionDataActivity.class, intent).setup().get();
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

    private static View firstRow(AuctionListingActivity listing) {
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
