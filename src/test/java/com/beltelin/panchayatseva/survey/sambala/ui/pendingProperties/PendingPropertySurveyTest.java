package com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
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
import com.beltelin.panchayatseva.survey.sambala.model.dao.PendingProperty.PendingProperty;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeLicense;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.MapsActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.TradeLicenseListingActivity;
import com.beltelin.panchayatseva.survey.sambala.ui.tradelicense.ViewTradeLicenseDataActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Locked (pending) property survey: listing → form → view → saved row → listing → unlock. */
@RunWith(RobolectricTestRunner.class)
public class PendingPropertySurveyTest {

    private static final String LATITUDE = "17.40050";
    private static final String LONGITUDE = "78.50040";
    // positions in the property type list: Choose, House, Vacant land, Trade licence, ...
    private static final int HOUSE = 1;
    private static final int TRADE_LICENSE = 3;

    @Before
    public void setUp() {
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "surveyor1");
        // the village's streets, as panchayat selection stores them
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.STREET_NAMES_STRING, "Main Road,Others");
    }

    @Test
    public void aLockedPropertyIsEnteredStoredAndListed() throws Exception {
        Intent listingIntent = enterLockedShop();

        PendingProperty row = onDiskIO(() -> AppDatabase.getInstance().pendingPropertyDao().loadAllPendingProperties()).get(0);
        assertEquals("TRADE_LICENSE", row.getPropertyType());
        assertEquals("Sri Ganesh Stores", row.getName());
        assertEquals("GENERAL_STORES", row.getPendingTradeCategory());
        assertEquals("Main Road", row.getStreetName());
        assertEquals(LATITUDE, row.getLatitude());
        assertNotNull(row.getImage());

        PendingPropertiesListActivity listing = Robolectric.buildActivity(PendingPropertiesListActivity.class, listingIntent).setup().get();
        waitForApp();
        assertEquals("1", listing.binding.lockedPropCountCard.totalPropValue.getText().toString());
        assertEquals("Sri Ganesh Stores", text(firstRow(listing), R.id.pending_prop_name));
    }

    @Test
    public void unlockingItAsATradeLicenceOpensTheTradeFormAndFinishingStoresTheLicenceAndRemovesThePendingRow() throws Exception {
        PendingPropertiesListActivity listing = Robolectric.buildActivity(PendingPropertiesListActivity.class, enterLockedShop()).setup().get();
        waitForApp();
        firstRow(listing).performClick();
        ViewPendingPropertyActivity view = Robolectric.buildActivity(ViewPendingPropertyActivity.class,
                shadowOf(listing).getNextStartedActivity()).setup().get();
        waitForApp();
        assertEquals("Sri Ganesh Stores", view.binding.propertyNameLabel.getText().toString());

        // the action bar's show-on-map and unlock items, as GramSevakActionbar adds them
        Menu menu = shadowOf(view).getOptionsMenu();
        menu.performIdentifierAction(itemTitled(menu, view.getString(R.string.menu_show_on_map)).getItemId(), 0);
        assertEquals(MapsActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(R.id.icon_porperty_unlocked, 0);
        Intent tradeIntent = shadowOf(view).getNextStartedActivity();
        assertEquals(TradeLicenseActivity.class.getName(), tradeIntent.getComponent().getClassName());
        TradeLicenseActivity form = Robolectric.buildActivity(TradeLicenseActivity.class, tradeIntent).setup().get();
        // name, category, street, location and photo come from the locked property
        assertEquals("Sri Ganesh Stores", text(form.findViewById(R.id.tradetitleLabel)));
        ((EditText) form.findViewById(R.id.licenseNoEdittxt)).setText("GP/TR/101");
        ((EditText) form.findViewById(R.id.turnoverEditTxt)).setText("250000");
        pick(form.findViewById(R.id.motor_capacity_Spinner), 2);
        View owner = form.findViewById(R.id.static_owner_form);
        ((EditText) owner.findViewById(R.id.aAdharEdittxt)).setText("234567890123");
        ((EditText) owner.findViewById(R.id.nameEdittxt)).setText("Ravi");
        ((EditText) owner.findViewById(R.id.surnameEdittxt)).setText("Kumar");
        ((EditText) owner.findViewById(R.id.fatherNameEdittxt)).setText("Suresh");
        ((EditText) owner.findViewById(R.id.numberEdittxt)).setText("9876543210");
        ((EditText) owner.findViewById(R.id.dobEdittxt)).setText("01-01-1980");
        ((RadioGroup) owner.findViewById(R.id.radioGender)).check(R.id.radioMale);
        form.findViewById(R.id.tradeNextBtn).performClick();
        waitForApp();
        ViewTradeLicenseDataActivity tradeView = Robolectric.buildActivity(ViewTradeLicenseDataActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        tradeView.findViewById(R.id.tradeFinishButton).performClick();
        waitForApp();

        assertEquals(TradeLicenseListingActivity.class.getName(), shadowOf(tradeView).getNextStartedActivity().getComponent().getClassName());
        TradeLicense licence = onDiskIO(() -> AppDatabase.getInstance().tradeLicenseDao().loadAllTradeLicenses()).get(0);
        assertEquals("Sri Ganesh Stores", licence.getTradeName());
        assertEquals(LATITUDE, licence.getLatitude());
        assertEquals(0, onDiskIO(() -> AppDatabase.getInstance().pendingPropertyDao().getTotalRecords()).intValue());
    }

    @Test
    public void anEmptyDoorNumberShowsItsValidationMessage() throws Exception {
        PendingPropertyFormActivity form = openForm(HOUSE).get();
        pick(form.binding.houseOrApartmentSpinner, 1);
        form.binding.pendingNextBtn.performClick();
        waitForApp();
        assertEquals(form.getString(R.string.invalid_door_number), String.valueOf(form.binding.doorNumberInputText.getError()));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** Notes a locked shop as a surveyor does and finishes it; returns the listing the view screen opens. */
    private Intent enterLockedShop() throws Exception {
        ActivityController<PendingPropertyFormActivity> controller = openForm(TRADE_LICENSE);
        PendingPropertyFormActivity form = controller.get();
        form.binding.nameInputText.setText("Sri Ganesh Stores");
        pick(form.binding.pendingTradetypeSpinner, 1);
        pick(form.binding.streetNameSpinner, 0);

        // location: the map picker opens and leaves the pinned point as it does on Done
        form.binding.locationEnableWidget.performClick();
        assertEquals(MapsActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        GeoLocationSharedPreference.getInstance().put(GeoLocationSharedPreference.Key.GEO_LATTITUDE_KEY, LATITUDE);
        GeoLocationSharedPreference.getInstance().put(GeoLocationSharedPreference.Key.GEO_LONGITUDE_KEY, LONGITUDE);
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_LOCATION_CAPTURED, true);
        controller.pause().resume();
        assertEquals(LATITUDE, form.binding.pendingPropLatitude.getText().toString());

        form.binding.pendingNextBtn.performClick();
        waitForApp();
        Intent viewIntent = shadowOf(form).getNextStartedActivity();
        assertEquals(ViewPendingPropertyActivity.class.getName(), viewIntent.getComponent().getClassName());
        ViewPendingPropertyActivity view = Robolectric.buildActivity(ViewPendingPropertyActivity.class, viewIntent).setup().get();
        assertEquals(form.getString(R.string.trade_license), view.binding.propertyTypeLabel.getText().toString());
        view.binding.pendingFinishBtn.performClick();
        waitForApp();
        Intent listingIntent = shadowOf(view).getNextStartedActivity();
        assertEquals(PendingPropertiesListActivity.class.getName(), listingIntent.getComponent().getClassName());
        return listingIntent;
    }

    /** Opens the form from the listing's create button, picks the property type and takes the photo. */
    private ActivityController<PendingPropertyFormActivity> openForm(int propertyType) throws Exception {
        PendingPropertiesListActivity listing = Robolectric.buildActivity(PendingPropertiesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PendingPropertiesListActivity.class)).setup().get();
        waitForApp();
        listing.findViewById(R.id.createFab).performClick();
        ActivityController<PendingPropertyFormActivity> controller =
                Robolectric.buildActivity(PendingPropertyFormActivity.class, shadowOf(listing).getNextStartedActivity()).setup();
        PendingPropertyFormActivity form = controller.get();
        pick(form.binding.propertyTypeSpinner, propertyType);

        form.binding.captureImage.captureImage.performClick();
        Intent camera = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        return controller;
    }

    private static MenuItem itemTitled(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no menu item " + title);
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

    private static View firstRow(PendingPropertiesListActivity listing) {
        RecyclerView list = listing.binding.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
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
