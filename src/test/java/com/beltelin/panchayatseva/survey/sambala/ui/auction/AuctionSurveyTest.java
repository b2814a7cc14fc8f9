/*
 * Drives the auction survey screens under Robolectric using the shared SurveyTestSupport helpers.
 * The listing's create button opens the form, which is filled as a surveyor would, then Next opens
 * the view screen. Its Finish saves an AuctionData with its ActiveAuction and goes back to the
 * listing. Other tests cover a duplicate name refused by a dialog, validation errors shown on the
 * deposit field and on a co-owner's name field, deleting a row found by search with a swipe, and
 * reopening a stored auction whose address is "Others". Stored auctions are written straight
 * through the DAOs on the disk executor, without going through the form.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.auction;

import static com.beltelin.panchayatseva.survey.sambala.StubBackend.onDiskIO;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.fillOwner;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.firstRow;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.next;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.open;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.owners;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.pick;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.pinLocation;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.search;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.start;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.swipeLeft;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.takePhoto;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.text;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.waitForApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.ActiveAuction;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.Auction;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.AuctionData;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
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

/** Auction survey: listing → form → view → saved AuctionData and ActiveAuction → listing. */
@RunWith(RobolectricTestRunner.class)
public class AuctionSurveyTest {

    /**
     * The point the map picker leaves on the form; the stored auction's latitude is checked
     * against it.
     */
    private static final String LATITUDE = "17.40050";
    private static final String LONGITUDE = "78.50040";

    /**
     * Kept because pinLocation needs the controller to deliver the map picker's result to the
     * form.
     */
    private ActivityController<AuctionFormActivity> formController;

    @Before
    public void setUp() {
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "surveyor1");
        // the village's streets, as panchayat selection stores them
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.STREET_NAMES_STRING, "Main Road,Others");
    }

    @Test
    public void anAuctionIsFinishedStoredListedAndOpenedForEdit() throws Exception {
        // The expected values follow from the inputs. End bid 5000 minus deposit 2000 leaves 3000,
        // and over 8 instalments that is 375.00 a month. The tax end date is the tax start moved
        // forward by the 12-month tenure.
        ViewAuctionDataActivity view = toView(openFilledForm("Weekly Market Shed", "2000"));
        assertEquals("Weekly Market Shed", text(view.binding.auctionNameLabel));
        assertEquals("01-02-2026", text(view.binding.actionTaxEndDateValue));
        assertEquals("375.00", text(view.binding.auctionMonthlyInstallmentLabel));
        // Finish saves in the background, so waitForApp runs before the listing intent and the
        // stored rows are read.
        view.binding.auctionFinishBtn.performClick();
        waitForApp();
        Intent listingIntent = shadowOf(view).getNextStartedActivity();
        assertEquals(AuctionListingActivity.class.getName(), listingIntent.getComponent().getClassName());

        // Type index 1 is stored as WEEKLY_MARKET; the balance 3000.00 is 5000 − 2000; owners come
        // back as JSON and are parsed by owners().
        Auction stored = onDiskIO(() -> AppDatabase.getInstance().auctionDao().loadAllAuctions()).get(0);
        assertEquals("WEEKLY_MARKET", stored.auctionData.getAuctionType());
        assertEquals("2000", stored.auctionData.getDepositAmount());
        assertEquals(LATITUDE, stored.auctionData.getLatitude());
        ActiveAuction active = stored.activeAuction.get(0);
        assertEquals("5000", active.getEndBid());
        assertEquals("3000.00", active.getBalance());
        List<Citizen> winners = owners(active.getOwners());
        assertEquals("Ravi", winners.get(0).getName());

        // One stored auction, not yet uploaded, so both the total and the upload-pending counts
        // are 1.
        AuctionListingActivity listing = start(AuctionListingActivity.class, listingIntent);
        assertEquals("1", text(listing.binding.auctionPropCountCard.totalPropValue));
        assertEquals("1", text(listing.binding.auctionPropCountCard.uploadPendingValue));
        View row = firstRow(listing.binding.mRecyclerView);
        assertEquals("Weekly Market Shed", text(row.findViewById(R.id.auction_name)));

        // open it, then Edit on the action bar reopens the form on the stored auction
        row.performClick();
        ViewAuctionDataActivity storedView = next(listing, ViewAuctionDataActivity.class);
        assertEquals("5000", text(storedView.binding.auctionEndtBidLabel));
        shadowOf(storedView).clickMenuItem(3);
        Intent edit = shadowOf(storedView).getNextStartedActivity();
        assertEquals(AuctionFormActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the stored AuctionData id under AUCTION_ID so the form loads
        // that auction.
        assertEquals(stored.auctionData.getId(), edit.getStringExtra(Constants.AUCTION_ID));
    }

    @Test
    public void aSecondAuctionWithTheSameNameIsRefused() throws Exception {
        // The stored auction has the same name but a different latitude, so only the name can
        // trigger the duplicate dialog; the record count stays 1.
        insertStoredAuction("A1", "Weekly Market Shed", "17.5", "Main Road");
        ViewAuctionDataActivity view = toView(openFilledForm("Weekly Market Shed", "2000"));
        view.binding.auctionFinishBtn.performClick();
        waitForApp();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(view.getString(R.string.duplicate_found), text(dialog.findViewById(R.id.dialog_title)));
        assertTrue(text(dialog.findViewById(R.id.dialog_message)).contains("Weekly Market Shed"));
        assertEquals(1, onDiskIO(() -> AppDatabase.getInstance().auctionDao().getTotalRecords()).intValue());
    }

    @Test
    public void anEmptyDepositIsShownOnTheField() throws Exception {
        // With an empty deposit, Next only sets the error on the deposit field and starts no
        // screen.
        AuctionFormActivity form = openFilledForm("Weekly Market Shed", "");
        form.binding.auctionNextBtn.performClick();
        waitForApp();
        assertEquals(form.getString(R.string.invalid_deposit_amount), String.valueOf(form.binding.depositEdittxt.getError()));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aCoOwnerWithOnlyAnAadhaarIsShownOnItsNameField() throws Exception {
        AuctionFormActivity form = openFilledForm("Weekly Market Shed", "2000");
        form.binding.addOtherOwnerBtn.performClick();
        // The co-owner the button adds is read as the layout's second child.
        View coOwner = form.binding.parentOwnerLayout.getChildAt(1);
        ((EditText) coOwner.findViewById(R.id.aAdharEdittxt)).setText("345678901234");
        // a gender too, so only the missing name to age fields can stop the form
        ((RadioGroup) coOwner.findViewById(R.id.radioGender)).check(R.id.radioFemale);
        form.binding.auctionNextBtn.performClick();
        waitForApp();
        // No screen starts; the error lands on the co-owner's name field, not the first owner's.
        assertNull(shadowOf(form).getNextStartedActivity());
        EditText coOwnerName = coOwner.findViewById(R.id.nameEdittxt);
        assertEquals(form.getString(R.string.invalid_name), String.valueOf(coOwnerName.getError()));
    }

    @Test
    public void swipingARowFoundBySearchDeletesIt() throws Exception {
        // Two rows; the "Fish" search leaves Fish Pond as the first row, and confirming the
        // swipe's dialog deletes only that one.
        insertStoredAuction("A1", "Weekly Market Shed", "17.5", "Main Road");
        insertStoredAuction("A2", "Fish Pond", "17.6", "Main Road");
        AuctionListingActivity listing = open(AuctionListingActivity.class);
        search(listing, listing.binding.mRecyclerView, "Fish");
        swipeLeft(listing.binding.mRecyclerView, firstRow(listing.binding.mRecyclerView));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitForApp();

        List<Auction> left = onDiskIO(() -> AppDatabase.getInstance().auctionDao().loadAllAuctions());
        assertEquals(1, left.size());
        assertEquals("Weekly Market Shed", left.get(0).auctionData.getAuctionName());
    }

    @Test
    public void anAuctionWhoseAddressIsOthersReopensForEditWithItsName() throws Exception {
        // The stored address "Others" is one of the street names set in setUp, and the reopened
        // form must show it in the address field.
        insertStoredAuction("A1", "Weekly Market Shed", "17.5", "Others");
        AuctionListingActivity listing = open(AuctionListingActivity.class);
        firstRow(listing.binding.mRecyclerView).performClick();
        ViewAuctionDataActivity storedView = next(listing, ViewAuctionDataActivity.class);
        shadowOf(storedView).clickMenuItem(3);
        AuctionFormActivity form = start(AuctionFormActivity.class, shadowOf(storedView).getNextStartedActivity());
        waitForApp();
        assertEquals("Weekly Market Shed", text(form.binding.auctionItemnameEdittxt));
        assertEquals("Others", text(form.binding.auctionAddressEdittxt));
    }

    /**
     * The ActiveAuction is tied to the AuctionData by id, with its own id "A" + id and an empty
     * owner list "[]".
     */
    private static void insertStoredAuction(String id, String name, String latitude, String address) throws Exception {
        onDiskIO(() -> {
            AppDatabase.getInstance().auctionDataDao().insertAuctionData(new AuctionData(id, name,
                    "SHOPS", address, "500", "600", "6", "3", latitude, "78.6", null, false, false,
                    "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00", "300", "", false));
            AppDatabase.getInstance().activeAuctionDao().insertActiveAuction(new ActiveAuction("A" + id, id, "[]",
                    "Village", "V1", "900", "300.00", "100.00", "01-01-2025", "01-02-2025", "01-08-2025", "",
                    false, "", "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00"));
            return null;
        });
    }

    /** Opens the form from the listing's create button and fills it as a surveyor does. */
    private AuctionFormActivity openFilledForm(String name, String deposit) throws Exception {
        AuctionListingActivity listing = open(AuctionListingActivity.class);
        // The form is built from the intent the create button records; the controller is kept for
        // pinLocation.
        listing.findViewById(R.id.createFab).performClick();
        formController = Robolectric.buildActivity(AuctionFormActivity.class, shadowOf(listing).getNextStartedActivity()).setup();
        AuctionFormActivity form = formController.get();

        // the property photo from the camera
        takePhoto(form, form.binding.captureImage.captureImage);

        form.binding.auctionItemnameEdittxt.setText(name);
        // Index 1 of the type spinner is the one stored as WEEKLY_MARKET; index 0 of the street
        // spinner is "Main Road".
        pick(form.binding.auctionType, 1);
        pick(form.binding.streetNameSpinner, 0);

        // location: the map picker opens and leaves the pinned point as it does on Done
        pinLocation(formController, form.binding.locationEnableWidget, LATITUDE, LONGITUDE);
        assertEquals(LATITUDE, form.binding.latitudeEdittxt.getText().toString());

        form.binding.startBidEditTxt.setText("1000");
        form.binding.endBidEditTxt.setText("5000");
        // The deposit may be empty, which is how the validation test reaches the deposit error.
        form.binding.depositEdittxt.setText(deposit);
        form.binding.auctionDateEditTxt.setText("01-01-2025");
        pick(form.binding.tenureMonthsSpinner, 11); // 12 months
        form.binding.taxStartDateEdittxt.setText("01-02-2025");
        pick(form.binding.installmentsMonthsSpinner, 7); // 8 instalments

        // One owner with Aadhaar, name, birth date and gender, so only the fields under test can
        // stop Next.
        fillOwner(form.binding.staticOwnerForm.getRoot(), "234567890123", "Ravi", "01-01-1980", R.id.radioMale);
        return form;
    }

    /** Next on the form; returns the view screen it opens. */
    private static ViewAuctionDataActivity toView(AuctionFormActivity form) throws Exception {
        // next returns the started screen of that class, built from the form's recorded intent.
        form.binding.auctionNextBtn.performClick();
        return next(form, ViewAuctionDataActivity.class);
    }
}
