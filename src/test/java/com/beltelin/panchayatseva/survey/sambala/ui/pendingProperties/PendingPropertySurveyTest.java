/*
 * Exercises the locked (pending) property flow under Robolectric: a property that cannot be
 * surveyed yet is noted with name, type, street, location and photo, stored and listed, and later
 * unlocked as a trade licence whose form is pre-filled from it. enterLockedShop drives listing →
 * form → view → Finish and returns the intent for the listing, building on openForm, which picks
 * the property type and takes the photo. The unlock tests then go through the view screen's
 * action-bar menu into the trade licence form and its own view screen. One test seeds a trade
 * licence at the same coordinates as the locked shop to check that the duplicate is refused and
 * the pending row is kept.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.pendingProperties;

import static com.beltelin.panchayatseva.survey.sambala.StubBackend.onDiskIO;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.fillOwner;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.firstRow;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.next;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.open;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.pick;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.pinLocation;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.start;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.takePhoto;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.text;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.waitForApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.model.dao.PendingProperty.PendingProperty;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeLicense;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Locked (pending) property survey: listing → form → view → saved row → listing → unlock. */
@RunWith(RobolectricTestRunner.class)
public class PendingPropertySurveyTest {

    /**
     * Coordinates given to the map picker; the form field, the stored pending row and the
     * resulting licence are all compared against LATITUDE, and the refusal test seeds a licence
     * with both values so the locations match.
     */
    private static final String LATITUDE = "17.40050";
    private static final String LONGITUDE = "78.50040";
    // positions in the property type list: Choose, House, Vacant land, Trade licence, ...
    private static final int HOUSE = 1;
    /**
     * enterLockedShop picks this position, which the view screen must label with
     * R.string.trade_license.
     */
    private static final int TRADE_LICENSE = 3;

    @Before
    public void setUp() {
        // Both values are stored before any activity is built, so the screens created in the tests
        // find them already set.
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "surveyor1");
        // the village's streets, as panchayat selection stores them
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.STREET_NAMES_STRING, "Main Road,Others");
    }

    /**
     * Checks the stored row field by field: type, name, the trade category from position 1, the
     * street from position 0 of the street list, the pinned latitude and a non-null photo from
     * takePhoto.
     */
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

        PendingPropertiesListActivity listing = start(PendingPropertiesListActivity.class, listingIntent);
        assertEquals("1", listing.binding.lockedPropCountCard.totalPropValue.getText().toString());
        assertEquals("Sri Ganesh Stores", text(firstRow(listing.binding.mRecyclerView), R.id.pending_prop_name));
    }

    /**
     * The unlock path: view screen → unlock menu item → trade licence form pre-filled from the
     * locked shop → trade view → Finish, which must store the licence and leave no pending row.
     */
    @Test
    public void unlockingItAsATradeLicenceOpensTheTradeFormAndFinishingStoresTheLicenceAndRemovesThePendingRow() throws Exception {
        PendingPropertiesListActivity listing = start(PendingPropertiesListActivity.class, enterLockedShop());
        firstRow(listing.binding.mRecyclerView).performClick();
        ViewPendingPropertyActivity view = next(listing, ViewPendingPropertyActivity.class);
        assertEquals("Sri Ganesh Stores", view.binding.propertyNameLabel.getText().toString());

        // the action bar's show-on-map and unlock items, as GramSevakActionbar adds them
        Menu menu = shadowOf(view).getOptionsMenu();
        menu.performIdentifierAction(itemTitled(menu, view.getString(R.string.menu_show_on_map)).getItemId(), 0);
        // Consuming the maps intent here means the next getNextStartedActivity call returns the
        // intent from the unlock item.
        assertEquals(MapsActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(R.id.icon_porperty_unlocked, 0);
        Intent tradeIntent = shadowOf(view).getNextStartedActivity();
        assertEquals(TradeLicenseActivity.class.getName(), tradeIntent.getComponent().getClassName());
        // The form is built from the unlock intent, which is how the locked property's details
        // reach it.
        TradeLicenseActivity form = Robolectric.buildActivity(TradeLicenseActivity.class, tradeIntent).setup().get();
        // name, category, street, location and photo come from the locked property
        assertEquals("Sri Ganesh Stores", text(form.findViewById(R.id.tradetitleLabel)));
        ((EditText) form.findViewById(R.id.licenseNoEdittxt)).setText("GP/TR/101");
        ((EditText) form.findViewById(R.id.turnoverEditTxt)).setText("250000");
        // Position 2 of the motor capacity dropdown; any selected value lets the form pass on to
        // its view screen.
        pick(form.findViewById(R.id.motor_capacity_Spinner), 2);
        // Fills the owner sub-form with Aadhaar number, name, date of birth and the male radio
        // button.
        fillOwner(form.findViewById(R.id.static_owner_form), "234567890123", "Ravi", "01-01-1980", R.id.radioMale);
        form.findViewById(R.id.tradeNextBtn).performClick();
        waitForApp();
        ViewTradeLicenseDataActivity tradeView = Robolectric.buildActivity(ViewTradeLicenseDataActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        tradeView.findViewById(R.id.tradeFinishButton).performClick();
        waitForApp();

        // A successful Finish opens the trade licence listing.
        assertEquals(TradeLicenseListingActivity.class.getName(), shadowOf(tradeView).getNextStartedActivity().getComponent().getClassName());
        // Name and latitude on the licence show they were carried over from the locked property,
        // not typed into the trade form.
        TradeLicense licence = onDiskIO(() -> AppDatabase.getInstance().tradeLicenseDao().loadAllTradeLicenses()).get(0);
        assertEquals("Sri Ganesh Stores", licence.getTradeName());
        assertEquals(LATITUDE, licence.getLatitude());
        // Zero pending records shows the locked row is removed once the licence is stored.
        assertEquals(0, onDiskIO(() -> AppDatabase.getInstance().pendingPropertyDao().getTotalRecords()).intValue());
    }

    /**
     * Same unlock path as above, but a licence at the shop's exact coordinates is stored first.
     */
    @Test
    public void unlockingItAsATradeLicenceAtAStoredLicencesLocationIsRefusedAndKeepsThePendingRow() throws Exception {
        // Seeds licence T1 with LATITUDE and LONGITUDE, the point pinLocation later gives the
        // locked shop.
        onDiskIO(() -> {
            AppDatabase.getInstance().tradeLicenseDao().insertTradeLicense(new TradeLicense("T1", "Tea Stall", "GENERAL_STORES",
                    "Main Road", "GP/TR/7", "1000", "0", LATITUDE, LONGITUDE, null, "Village", "V1", false, false, false,
                    "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00", "300", "", "", false, "[]"));
            return null;
        });
        PendingPropertiesListActivity listing = start(PendingPropertiesListActivity.class, enterLockedShop());
        firstRow(listing.binding.mRecyclerView).performClick();
        ViewPendingPropertyActivity view = next(listing, ViewPendingPropertyActivity.class);
        shadowOf(view).getOptionsMenu().performIdentifierAction(R.id.icon_porperty_unlocked, 0);
        TradeLicenseActivity form = next(view, TradeLicenseActivity.class);
        ((EditText) form.findViewById(R.id.licenseNoEdittxt)).setText("GP/TR/101");
        ((EditText) form.findViewById(R.id.turnoverEditTxt)).setText("250000");
        pick(form.findViewById(R.id.motor_capacity_Spinner), 2);
        fillOwner(form.findViewById(R.id.static_owner_form), "234567890123", "Ravi", "01-01-1980", R.id.radioMale);
        form.findViewById(R.id.tradeNextBtn).performClick();
        ViewTradeLicenseDataActivity tradeView = next(form, ViewTradeLicenseDataActivity.class);
        tradeView.findViewById(R.id.tradeFinishButton).performClick();
        waitForApp();

        // the same location as the stored licence: the duplicate dialog, no listing, and the locked shop is kept
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The duplicate dialog's title is the duplicate_found string and its message includes the
        // clashing latitude.
        assertEquals(tradeView.getString(R.string.duplicate_found), text(dialog.findViewById(R.id.dialog_title)));
        assertTrue(text(dialog.findViewById(R.id.dialog_message)).contains(LATITUDE));
        // No next intent: Finish stays on the trade view instead of opening the listing.
        assertNull(shadowOf(tradeView).getNextStartedActivity());
        // Both counts stay at 1: only the seeded licence exists, and the pending row survives the
        // refused unlock.
        assertEquals(1, onDiskIO(() -> AppDatabase.getInstance().tradeLicenseDao().getTotalRecords()).intValue());
        assertEquals(1, onDiskIO(() -> AppDatabase.getInstance().pendingPropertyDao().getTotalRecords()).intValue());
    }

    /**
     * House type and position 1 of the house-or-apartment dropdown, with the door number left
     * empty, so Next must flag that field and start nothing.
     */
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
        // The controller is kept, not just the activity, because pinLocation is given it together
        // with the location widget.
        ActivityController<PendingPropertyFormActivity> controller = openForm(TRADE_LICENSE);
        PendingPropertyFormActivity form = controller.get();
        form.binding.nameInputText.setText("Sri Ganesh Stores");
        // Position 1 of the trade type dropdown is stored as GENERAL_STORES.
        pick(form.binding.pendingTradetypeSpinner, 1);
        // Position 0 of the street list built from the comma-separated STREET_NAMES_STRING is its
        // first entry, Main Road.
        pick(form.binding.streetNameSpinner, 0);

        // location: the map picker opens and leaves the pinned point as it does on Done
        pinLocation(controller, form.binding.locationEnableWidget, LATITUDE, LONGITUDE);
        // The pinned latitude must be on the form before Next, since the stored row takes it from
        // there.
        assertEquals(LATITUDE, form.binding.pendingPropLatitude.getText().toString());

        form.binding.pendingNextBtn.performClick();
        waitForApp();
        Intent viewIntent = shadowOf(form).getNextStartedActivity();
        assertEquals(ViewPendingPropertyActivity.class.getName(), viewIntent.getComponent().getClassName());
        ViewPendingPropertyActivity view = Robolectric.buildActivity(ViewPendingPropertyActivity.class, viewIntent).setup().get();
        // The view screen's type label shows the resource string for the type picked at position
        // TRADE_LICENSE.
        assertEquals(form.getString(R.string.trade_license), view.binding.propertyTypeLabel.getText().toString());
        // Finish stores the pending row and opens the listing; the listing intent is returned so
        // callers start it themselves.
        view.binding.pendingFinishBtn.performClick();
        waitForApp();
        Intent listingIntent = shadowOf(view).getNextStartedActivity();
        assertEquals(PendingPropertiesListActivity.class.getName(), listingIntent.getComponent().getClassName());
        return listingIntent;
    }

    /** Opens the form from the listing's create button, picks the property type and takes the photo. */
    private ActivityController<PendingPropertyFormActivity> openForm(int propertyType) throws Exception {
        // Same entry as a surveyor: the create button on the listing starts the form, whose intent
        // is built and set up.
        PendingPropertiesListActivity listing = open(PendingPropertiesListActivity.class);
        listing.findViewById(R.id.createFab).performClick();
        ActivityController<PendingPropertyFormActivity> controller =
                Robolectric.buildActivity(PendingPropertyFormActivity.class, shadowOf(listing).getNextStartedActivity()).setup();
        PendingPropertyFormActivity form = controller.get();
        // The property type is picked before the photo is taken and before the caller fills any
        // field.
        pick(form.binding.propertyTypeSpinner, propertyType);

        takePhoto(form, form.binding.captureImage.captureImage);
        // Returned as a controller so enterLockedShop can pass it to pinLocation; other callers
        // just call get().
        return controller;
    }

    /**
     * Returns the first item whose title matches; contentEquals is used because getTitle returns a
     * CharSequence, and an AssertionError fails the test when no item matches.
     */
    private static MenuItem itemTitled(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no menu item " + title);
    }
}
