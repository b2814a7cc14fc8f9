/*
 * Runs the advertisement screens end to end. openFilledForm opens the listing, taps create, builds
 * the form from the started intent and fills the photo, fields, map point and owner. toView
 * presses Next and returns the view screen. Finish on that screen either stores the row and starts
 * the listing, or shows a duplicate dialog and starts nothing when a stored board has the same
 * latitude. Rows are seeded and read back on the disk executor through onDiskIO.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.advertisement;

import static com.beltelin.panchayatseva.survey.sambala.StubBackend.onDiskIO;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.fillOwner;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.dismissLeftSnackbar;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.firstRow;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.next;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.open;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.owners;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.pick;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.pinLocation;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.search;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.start;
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

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.Advertisement;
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

/** Advertisement survey: listing → form → view → saved row → listing. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementSurveyTest {

    /**
     * Shared by the form's pinned point and the seeded rows, so a seeded row at LATITUDE collides
     * with a new entry while another latitude does not.
     */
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
        ViewAdvertisementActivity view = toView(openFilledForm("24"));
        assertEquals("Rice Mill Hoarding", view.binding.advertismentNameValue.getText().toString());
        // One child means the single static owner reached the view screen.
        assertEquals(1, view.binding.ownerDetailsLayout.getChildCount());
        view.binding.advFinishBtn.performClick();
        waitForApp();
        Intent listingIntent = shadowOf(view).getNextStartedActivity();
        assertEquals(AdvertisementListingActivity.class.getName(), listingIntent.getComponent().getClassName());

        Advertisement row = onDiskIO(() -> AppDatabase.getInstance().advertisementDao().loadAllAdvertisements()).get(0);
        // Spinner picks are stored as values: category item 1 becomes HOARDING, and street item 0
        // becomes the first name in the stored street list.
        assertEquals("HOARDING", row.getCategory());
        // No form step sets the asset type, yet PUBLIC is stored.
        assertEquals("PUBLIC", row.getAssetType());
        assertEquals("Main Road", row.getBoardLocation());
        assertEquals("24", row.getBoardSize());
        assertEquals("GP/ADV/101", row.getGpSanctionId());
        assertEquals(LATITUDE, row.getLatitude());
        List<Citizen> owners = owners(row.getOwners());
        assertEquals("Ravi", owners.get(0).getName());

        // The listing is started from the exact intent that Finish sent.
        AdvertisementListingActivity listing = start(AdvertisementListingActivity.class, listingIntent);
        // The new row counts both in the total and as pending upload.
        assertEquals("1", listing.binding.advPropCountCard.totalPropValue.getText().toString());
        assertEquals("1", listing.binding.advPropCountCard.uploadPendingValue.getText().toString());
        View first = firstRow(listing.binding.mRecyclerView);
        assertEquals("Rice Mill Hoarding", text(first.findViewById(R.id.advertisement_name)));
        // The category column shows the localized label, not the stored value.
        assertEquals(listing.getString(R.string.hoarding), text(first.findViewById(R.id.advertisement_category)));
    }

    @Test
    public void anAdvertisementAtAnotherBoardsLocationIsRefused() throws Exception {
        // A board already stored at LATITUDE and LONGITUDE makes the new entry a duplicate.
        insertStoredAdvertisement("A1", "Bus Stand Banner", LATITUDE);
        ViewAdvertisementActivity view = toView(openFilledForm("24"));
        view.binding.advFinishBtn.performClick();
        waitForApp();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(view.getString(R.string.duplicate_found), text(dialog.findViewById(R.id.dialog_title)));
        // The dialog message quotes the clashing latitude.
        assertTrue(text(dialog.findViewById(R.id.dialog_message)).contains(LATITUDE));
        assertNull(shadowOf(view).getNextStartedActivity());
        // Only the seeded row remains, so the refused entry was not written.
        assertEquals(1, onDiskIO(() -> AppDatabase.getInstance().advertisementDao().getTotalRecords()).intValue());
    }

    @Test
    public void anEmptyBoardSizeShowsItsMessage() throws Exception {
        AdvertisementActivity form = openFilledForm("");
        form.binding.advNextBtn.performClick();
        waitForApp();
        // An empty board size is refused on Next with an error on its field, and no view screen is
        // started.
        assertEquals(form.getString(R.string.invalid_board_size), String.valueOf(form.binding.boardsizeEdittxt.getError()));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aRowFoundBySearchIsDeletedFromItsIcon() throws Exception {
        insertStoredAdvertisement("A1", "Bus Stand Banner", LATITUDE);
        // A second row at another latitude, so both can be stored.
        insertStoredAdvertisement("A2", "Cinema Wall Poster", "17.40100");
        AdvertisementListingActivity listing = open(AdvertisementListingActivity.class);
        dismissLeftSnackbar(listing.binding.advCoordinatorLayout);
        // Searching narrows the list so that the first row is A2.
        search(listing, listing.binding.mRecyclerView, "Cinema");
        firstRow(listing.binding.mRecyclerView).findViewById(R.id.delete_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitForApp();

        // The snackbar names the deleted row, and A1 is left as the only stored row.
        assertEquals("Cinema Wall Poster had been deleted!", text(listing, R.id.snackbar_text));
        assertEquals("A1", onDiskIO(() -> AppDatabase.getInstance().advertisementDao().loadAllAdvertisements()).get(0).getId());
        assertEquals(1, onDiskIO(() -> AppDatabase.getInstance().advertisementDao().getTotalRecords()).intValue());
    }

    private static void insertStoredAdvertisement(String id, String name, String latitude) throws Exception {
        onDiskIO(() -> {
            // Seeded rows differ only in id, name, latitude and the sanction id built from the id,
            // for example GP/ADV/A1.
            AppDatabase.getInstance().advertisementDao().insertAdvertisement(new Advertisement(id, name,
                    "Main Road", "10", "", "GP/ADV/" + id, "BANNER", "PUBLIC", "1000", latitude, LONGITUDE, null, "Village",
                    "V1", false, false, false, "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00", "300", "", "", false, "[]"));
            return null;
        });
    }

    /** Opens the form from the listing's create button and fills it as a surveyor does, owner included. */
    private AdvertisementActivity openFilledForm(String boardSize) throws Exception {
        AdvertisementListingActivity listing = open(AdvertisementListingActivity.class);
        listing.findViewById(R.id.createFab).performClick();
        ActivityController<AdvertisementActivity> controller =
                Robolectric.buildActivity(AdvertisementActivity.class, shadowOf(listing).getNextStartedActivity()).setup();
        AdvertisementActivity form = controller.get();

        // the board's photo from the camera
        takePhoto(form, form.binding.captureAdvImageLayout.captureImage);

        form.binding.advertismentnameEdittxt.setText("Rice Mill Hoarding");
        pick(form.binding.streetNameSpinner, 0);
        form.binding.boardsizeEdittxt.setText(boardSize);
        form.binding.gpsanctionEdittxt.setText("GP/ADV/101");
        pick(form.binding.categorySpinner, 1);
        form.binding.insuredAmountEditTxt.setText("50000");

        // location: the map picker opens and leaves the pinned point as it does on Done
        pinLocation(controller, form.binding.locationEnableWidget, LATITUDE, LONGITUDE);
        // The picker's result fills the latitude field.
        assertEquals(LATITUDE, form.binding.latitudeEdittxt.getText().toString());

        // Fills the static owner form with an Aadhaar number, a name, a date of birth and the male
        // radio button.
        fillOwner(form.binding.staticOwnerForm.getRoot(), "234567890123", "Ravi", "01-01-1980", R.id.radioMale);
        return form;
    }

    /** Next on the form; returns the view screen it opens. */
    private static ViewAdvertisementActivity toView(AdvertisementActivity form) throws Exception {
        form.binding.advNextBtn.performClick();
        // Returns the ViewAdvertisementActivity that Next started.
        return next(form, ViewAdvertisementActivity.class);
    }
}
