/*
 * Exercises the trade licence survey screens under Robolectric, using the shared SurveyTestSupport
 * helpers to tap, fill, swipe and wait. openFilledForm reaches the form from the listing's create
 * button and fills every field plus the first owner. toView presses Next to reach the view screen,
 * where Finish stores the row or refuses it. The tests cover four cases: a finished licence with
 * two owners is saved and listed, a duplicate location is refused, an empty trade name is flagged
 * on its field, and a row found by search is deleted by swiping. Rows built by stored share the
 * form's coordinates, so they can be placed at the same location as the licence being entered.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.tradelicense;

import static com.beltelin.panchayatseva.survey.sambala.StubBackend.onDiskIO;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.fillOwner;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.dismissLeftSnackbar;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.firstRow;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.next;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.open;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.owners;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.pick;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.search;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.pinLocation;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.start;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.swipeLeft;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.takePhoto;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.text;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.waitForApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeLicense;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Trade licence survey: listing → form → view → saved row → listing. */
@RunWith(RobolectricTestRunner.class)
public class TradeLicenseSurveyTest {

    /**
     * The form pins this latitude and stored rows can reuse it, so the duplicate test gets a
     * collision; it is kept as text because the row stores it unchanged.
     */
    private static final String LATITUDE = "17.40050";
    private static final String LONGITUDE = "78.50040";

    /**
     * Kept so pinLocation can drive the form's activity controller while the map result is
     * delivered.
     */
    private ActivityController<TradeLicenseActivity> formController;

    @Before
    public void setUp() {
        // Street names as a comma-separated list, which the street spinner draws its choices from.
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "surveyor1");
        // the village's streets, as panchayat selection stores them
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.STREET_NAMES_STRING, "Main Road,Others");
    }

    @Test
    public void licenceWithASecondOwnerIsFinishedStoredAndListed() throws Exception {
        TradeLicenseActivity form = openFilledForm("Green Grocers", "GP/TR/101");
        // The added owner is the child at index 1 of the owner layout and is filled like the
        // static one.
        form.binding.addOtherOwnerBtn.performClick();
        fillOwner(form.binding.parentOwnerLayout.getChildAt(1), "345678901234", "Lakshmi", "05-06-1985", R.id.radioFemale);

        ViewTradeLicenseDataActivity view = toView(form);
        assertEquals("Green Grocers", view.binding.tradetitleLabel.getText().toString());
        // Both owners appear on the view screen before Finish is pressed.
        assertEquals(2, view.binding.ownerDetailsLayout.getChildCount());
        view.binding.tradeFinishButton.performClick();
        // Finish stores the row and then starts the listing; waitForApp lets that work complete
        // before the started intent is read.
        waitForApp();
        Intent listingIntent = shadowOf(view).getNextStartedActivity();
        assertEquals(TradeLicenseListingActivity.class.getName(), listingIntent.getComponent().getClassName());

        // The table holds only this row here, so get(0) is the licence just finished.
        TradeLicense row = onDiskIO(() -> AppDatabase.getInstance().tradeLicenseDao().loadAllTradeLicenses()).get(0);
        // Trade type spinner position 1 is stored as GENERAL_STORES.
        assertEquals("GENERAL_STORES", row.getTradeCategory());
        assertEquals(LATITUDE, row.getLatitude());
        // Owners are stored as one serialized list, in the order they were entered on the form.
        List<Citizen> owners = owners(row.getOwners());
        assertEquals("Ravi", owners.get(0).getName());
        assertEquals("Lakshmi", owners.get(1).getName());
        assertEquals("FEMALE", owners.get(1).getGender());

        TradeLicenseListingActivity listing = start(TradeLicenseListingActivity.class, listingIntent);
        // Total and upload-pending are both 1, since the new row has not been synced.
        assertEquals("1", listing.binding.tradePropCountCard.totalPropValue.getText().toString());
        assertEquals("1", listing.binding.tradePropCountCard.uploadPendingValue.getText().toString());
        assertEquals("Green Grocers", text(firstRow(listing.binding.tradeRecyclerView), R.id.trade_name));
    }

    @Test
    public void aLicenceAtAnotherTradesLocationIsRefused() throws Exception {
        onDiskIO(() -> {
            // A row already stored at LATITUDE, so the new licence is entered at the same spot.
            AppDatabase.getInstance().tradeLicenseDao().insertTradeLicense(stored("T1", "Tea Stall", "GP/TR/7", LATITUDE));
            return null;
        });
        ViewTradeLicenseDataActivity view = toView(openFilledForm("Green Grocers", "GP/TR/101"));
        view.binding.tradeFinishButton.performClick();
        waitForApp();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(view.getString(R.string.duplicate_found), text(dialog.findViewById(R.id.dialog_title)));
        // The duplicate dialog names the conflicting latitude, and the count stays at 1, so
        // nothing new was stored.
        assertTrue(text(dialog.findViewById(R.id.dialog_message)).contains(LATITUDE));
        assertEquals(1, onDiskIO(() -> AppDatabase.getInstance().tradeLicenseDao().getTotalRecords()).intValue());
    }

    @Test
    public void aMissingTradeNameIsShownOnTheField() throws Exception {
        TradeLicenseActivity form = openFilledForm("", "GP/TR/101");
        form.binding.tradeNextBtn.performClick();
        waitForApp();
        // The error sits on the trade name field and no screen is started.
        assertEquals(form.getString(R.string.invalid_trade_name), String.valueOf(form.binding.tradetitleLabel.getError()));
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void swipingARowFoundBySearchDeletesIt() throws Exception {
        onDiskIO(() -> {
            AppDatabase.getInstance().tradeLicenseDao().insertTradeLicense(stored("T1", "Tea Stall", "GP/TR/7", LATITUDE));
            AppDatabase.getInstance().tradeLicenseDao().insertTradeLicense(stored("T2", "Annapurna Tiffin Centre", "GP/TR/8", "17.40100"));
            return null;
        });
        TradeLicenseListingActivity listing = open(TradeLicenseListingActivity.class);
        // Cleared first so that the later read of snackbar_text finds the deletion message.
        dismissLeftSnackbar(listing.binding.tradeCoordinatorLayout);
        // "Annapurn" matches only T2, so the first visible row is the one that gets swiped.
        search(listing, listing.binding.tradeRecyclerView, "Annapurn");
        swipeLeft(listing.binding.tradeRecyclerView, firstRow(listing.binding.tradeRecyclerView));
        // Swiping asks for confirmation, and btn_yes confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitForApp();

        assertEquals("Annapurna Tiffin Centre had been deleted!", text(listing, R.id.snackbar_text));
        // Only T1 is left; the listing then restarts itself, as the last assertion shows.
        assertEquals("T1", onDiskIO(() -> AppDatabase.getInstance().tradeLicenseDao().loadAllTradeLicenses()).get(0).getId());
        assertEquals(1, onDiskIO(() -> AppDatabase.getInstance().tradeLicenseDao().getTotalRecords()).intValue());
        assertEquals(TradeLicenseListingActivity.class.getName(),
                shadowOf(listing).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the form from the listing's create button and fills it as a surveyor does, owner included. */
    private TradeLicenseActivity openFilledForm(String tradeName, String licenceNumber) throws Exception {
        TradeLicenseListingActivity listing = open(TradeLicenseListingActivity.class);
        listing.findViewById(R.id.create_trade_license_fab).performClick();
        // The form is built from the intent the listing started, as the create button would open
        // it.
        formController = Robolectric.buildActivity(TradeLicenseActivity.class, shadowOf(listing).getNextStartedActivity()).setup();
        TradeLicenseActivity form = formController.get();

        // the property photo from the camera
        takePhoto(form, form.binding.captureImage.captureImage);

        form.binding.tradetitleLabel.setText(tradeName);
        // Positions 1, 0 and 2 of the trade type, street and motor capacity spinners; position 1
        // of trade type is GENERAL_STORES.
        pick(form.binding.tradetypeSpinner, 1);
        pick(form.binding.streetNameSpinner, 0);
        form.binding.licenseNoEdittxt.setText(licenceNumber);
        form.binding.turnoverEditTxt.setText("250000");
        pick(form.binding.motorCapacitySpinner, 2);

        // location: the map picker opens and leaves the pinned point as it does on Done
        pinLocation(formController, form.binding.locationEnableWidget, LATITUDE, LONGITUDE);
        // Checks that the pinned latitude reached the form field before the owner is filled.
        assertEquals(LATITUDE, form.binding.tradeLatitudeEdittxt.getText().toString());

        // The first owner goes in the static owner form; the tests add any further owners
        // afterwards.
        fillOwner(form.binding.staticOwnerForm.getRoot(), "234567890123", "Ravi", "01-01-1980", R.id.radioMale);
        return form;
    }

    /** Next on the form; returns the view screen it opens. */
    private static ViewTradeLicenseDataActivity toView(TradeLicenseActivity form) throws Exception {
        form.binding.tradeNextBtn.performClick();
        // Returns the view screen that Next started, built by the support helper.
        return next(form, ViewTradeLicenseDataActivity.class);
    }

    /**
     * Only id, name, licence number and latitude vary; every stored row uses GENERAL_STORES, Main
     * Road and the shared LONGITUDE.
     */
    private static TradeLicense stored(String id, String name, String licenceNumber, String latitude) {
        return new TradeLicense(id, name, "GENERAL_STORES", "Main Road", licenceNumber, "1000", "0", latitude, LONGITUDE,
                null, "Village", "V1", false, false, false, "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00", "300",
                "", "", false, "[]");
    }
}
