/*
 * Exercises the Kolagaram survey across its screens. The listing's create button opens the form,
 * the form is filled in, Next opens the view screen, and Finish stores the row and starts the
 * listing again. Seeded rows and database reads go through onDiskIO, and each stored row is
 * checked field by field against what was typed. Shared helpers do the taps, the dialog picks, the
 * photo, the map pin and the owner entry, so each test reads as a surveyor's steps. setUp stores
 * the logged-in user id and a comma-separated street list before any screen opens.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.kolagaram;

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
import android.widget.EditText;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.kolagaram.Kolagaram;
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

/** Kolagaram survey: listing → form → view → saved row → listing. */
@RunWith(RobolectricTestRunner.class)
public class KolagaramSurveyTest {

    /**
     * One point serves both the pinned form location and the seeded rows. A row seeded at LATITUDE
     * therefore clashes with the location the form pins.
     */
    private static final String LATITUDE = "17.40050";
    private static final String LONGITUDE = "78.50040";

    @Before
    public void setUp() {
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "surveyor1");
        // the village's streets, as panchayat selection stores them
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.STREET_NAMES_STRING, "Main Road,Others");
    }

    @Test
    public void kolagaramIsEnteredFinishedStoredAndListed() throws Exception {
        // openFilledForm enters one owner, so the view screen shows exactly one owner block.
        ViewKolagaramActivity view = toView(openFilledForm("250000"));
        assertEquals("Rice Mill", view.binding.kolagaramNameLabel.getText().toString());
        assertEquals("Paddy", view.binding.goodstypeLabel.getText().toString());
        assertEquals(1, view.binding.ownerDetailsLayout.getChildCount());
        view.binding.kolagaramFinishBtn.performClick();
        waitForApp();
        // Finish starts the listing. That intent is reused below to open the listing the way the
        // app does.
        Intent listingIntent = shadowOf(view).getNextStartedActivity();
        assertEquals(KolagaramListingActivity.class.getName(), listingIntent.getComponent().getClassName());

        // The read runs through onDiskIO rather than on the main thread. Index 0 is the row saved
        // by Finish, the only row this test writes.
        Kolagaram row = onDiskIO(() -> AppDatabase.getInstance().kolagaramDao().loadAllKolagarams()).get(0);
        // The category is shown as "Paddy" on the view screen but is stored in upper case.
        assertEquals("PADDY", row.getGoodsType());
        assertEquals("250000", row.getGoodsValue());
        assertEquals("GP/KOL/12", row.getGpSanctionId());
        assertEquals(LATITUDE, row.getLatitude());
        // The row keeps its owners as a single string, and owners() turns it back into Citizen
        // objects.
        List<Citizen> owners = owners(row.getOwners());
        assertEquals("Ravi", owners.get(0).getName());

        KolagaramListingActivity listing = start(KolagaramListingActivity.class, listingIntent);
        // Both counters read 1: one row exists and it has not been uploaded yet.
        assertEquals("1", listing.binding.kolPropCountCard.totalPropValue.getText().toString());
        assertEquals("1", listing.binding.kolPropCountCard.uploadPendingValue.getText().toString());
        assertEquals("Rice Mill", text(firstRow(listing.binding.mRecyclerView), R.id.kolagaram_name));
    }

    @Test
    public void aKolagaramAtAnotherOnesLocationIsRefused() throws Exception {
        // Seeds a row at the same latitude and longitude that the form will pin, so Finish meets a
        // location that is already taken.
        insertStoredKolagaram("K1", "Oil Mill", LATITUDE);
        ViewKolagaramActivity view = toView(openFilledForm("250000"));
        view.binding.kolagaramFinishBtn.performClick();
        waitForApp();

        // Instead of starting the listing, Finish shows the duplicate dialog, whose message names
        // the clashing latitude.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(view.getString(R.string.duplicate_found), text(dialog.findViewById(R.id.dialog_title)));
        assertTrue(text(dialog.findViewById(R.id.dialog_message)).contains(LATITUDE));
        // The count stays at 1, the seeded row, so the refused entry was not written.
        assertEquals(1, onDiskIO(() -> AppDatabase.getInstance().kolagaramDao().getTotalRecords()).intValue());
    }

    @Test
    public void anEmptyGoodsValueIsShownOnTheField() throws Exception {
        // Every field except the goods value is filled, so the empty turnover field is the check
        // that fails.
        KolagaramFormActivity form = openFilledForm("");
        form.findViewById(R.id.kolagaramNextBtn).performClick();
        waitForApp();
        EditText goodsValue = form.findViewById(R.id.goodsvalueEditTxt);
        // The message is set as the field's own error, and Next starts no activity.
        assertEquals(form.getString(R.string.kolagaram_form_annual_turnover_error), String.valueOf(goodsValue.getError()));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void swipingARowFoundBySearchDeletesIt() throws Exception {
        // Seeds two rows with different names and latitudes. Only "Rice Godown" matches the search
        // below, so it becomes the first visible row.
        insertStoredKolagaram("K1", "Oil Mill", LATITUDE);
        insertStoredKolagaram("K2", "Rice Godown", "17.40100");
        KolagaramListingActivity listing = open(KolagaramListingActivity.class);
        dismissLeftSnackbar(listing.binding.coordinatorLayout);
        search(listing, listing.binding.mRecyclerView, "Godown");
        swipeLeft(listing.binding.mRecyclerView, firstRow(listing.binding.mRecyclerView));
        // The swipe asks for confirmation, and btn_yes confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitForApp();

        // The snackbar names the deleted row, and K1 is the only row left in the table.
        assertEquals("Rice Godown had been deleted!", text(listing, R.id.snackbar_text));
        assertEquals("K1", onDiskIO(() -> AppDatabase.getInstance().kolagaramDao().loadAllKolagarams()).get(0).getId());
        assertEquals(1, onDiskIO(() -> AppDatabase.getInstance().kolagaramDao().getTotalRecords()).intValue());
    }

    /**
     * Writes a complete Kolagaram row directly through the DAO, without the form. The id sets both
     * the row id and the sanction id ("GP/KOL/" plus the id), and the owners field is an empty
     * JSON array. The Callable returns null because onDiskIO needs a value to hand back.
     */
    private static void insertStoredKolagaram(String id, String name, String latitude) throws Exception {
        onDiskIO(() -> {
            AppDatabase.getInstance().kolagaramDao().insertKolagaram(new Kolagaram(id, name, "Main Road", "GP/KOL/" + id,
                    "GROUNDNUT", "5000", "0", latitude, LONGITUDE, null, "Village", "V1", false, false, false,
                    "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00", "300", "", "", false, "[]"));
            return null;
        });
    }

    /** Opens the form from the listing's create button and fills it as a surveyor does, owner included. */
    private KolagaramFormActivity openFilledForm(String goodsValue) throws Exception {
        KolagaramListingActivity listing = open(KolagaramListingActivity.class);
        listing.findViewById(R.id.createFab).performClick();
        // The form is built from the intent the listing actually started, so it receives the
        // listing's extras. The controller is kept because pinLocation takes the controller, not
        // only the activity.
        ActivityController<KolagaramFormActivity> controller =
                Robolectric.buildActivity(KolagaramFormActivity.class, shadowOf(listing).getNextStartedActivity()).setup();
        KolagaramFormActivity form = controller.get();

        // the property photo from the camera
        takePhoto(form, form.findViewById(R.id.capture_image));

        ((EditText) form.findViewById(R.id.kolagaramNameEdittxt)).setText("Rice Mill");
        // Spinners are picked by position: category 1, street 0, motor capacity 3.
        pick(form.findViewById(R.id.kolagaram_category_spinner), 1);
        pick(form.findViewById(R.id.street_name_spinner), 0);
        ((EditText) form.findViewById(R.id.gpSactionEditTxt)).setText("GP/KOL/12");
        ((EditText) form.findViewById(R.id.goodsvalueEditTxt)).setText(goodsValue);
        pick(form.findViewById(R.id.motor_capacity_Spinner), 3);

        // location: the map picker opens and leaves the pinned point as it does on Done
        pinLocation(controller, form.findViewById(R.id.location_enable_widget), LATITUDE, LONGITUDE);
        // The pin must already have written the latitude into the form's field before the owner is
        // entered.
        assertEquals(LATITUDE, ((EditText) form.findViewById(R.id.latitudeEdittxt)).getText().toString());

        // Enters one owner through the static owner form: a number, a name, a birth date and the
        // male radio button.
        fillOwner(form.findViewById(R.id.static_owner_form), "234567890123", "Ravi", "01-01-1980", R.id.radioMale);
        return form;
    }

    /** Next on the form; returns the view screen it opens. */
    private static ViewKolagaramActivity toView(KolagaramFormActivity form) throws Exception {
        // next() returns the view screen that Next started from this form.
        form.findViewById(R.id.kolagaramNextBtn).performClick();
        return next(form, ViewKolagaramActivity.class);
    }
}
