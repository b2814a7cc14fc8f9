/*
 * Exercises the vacant land survey screens under Robolectric, from the survey home card to the
 * list, form, view screen and back. setUp leaves the app logged in with a panchayat in context so
 * MainActivity can show the survey home. surveyToView fills a whole form with two owners, while
 * fillLand and fillLivingOwner supply the pieces the validation tests leave out. Navigation is
 * followed through started, which drains the application's queue of started intents and keeps the
 * last one for the wanted screen, so every call also throws away the intents before it. The tests
 * cover saving and listing, the duplicate location rule, the site area and location rules, and
 * swipe deletion.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.vacantland;

import static com.beltelin.panchayatseva.survey.sambala.StubBackend.onDiskIO;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.fillOwner;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.firstRow;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.pinLocation;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.swipeLeft;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.text;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.waitForApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLand;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Vacant land survey: survey home → list → form → view/Finish → list, the duplicate location and site area rules, swipe delete. */
@RunWith(RobolectricTestRunner.class)
public class VacantLandSurveyTest {

    /**
     * The same database instance the app uses; the tests read vacant land rows from it through
     * onDiskIO.
     */
    private AppDatabase db;

    @Before
    public void setUp() {
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "surveyor1");
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.STREET_NAMES_STRING, "Main Road,Others");
        // logged in, as LoginActivity leaves it, with a panchayat in context
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_LOGIN, true);
        // Qualified state and a panchayat id, along with IS_LOGIN above, are the context
        // MainActivity needs to show the survey home.
        ContextPreferences.getInstance().put(ContextPreferences.Key.QUALIFIED, true);
        ContextPreferences.getInstance().put(ContextPreferences.Key.PANCHAYAT_ID, "GP-01");
        db = AppDatabase.getInstance();
    }

    @Test
    public void landWithTwoOwnersIsFinishedStoredAndListed() throws Exception {
        ViewVacantLandActivity view = surveyToView("17.385", "78.486", "Main Road");
        finish(view);

        List<VacantLand> lands = onDiskIO(() -> db.vacantLandDao().loadAllVacantLands());
        assertEquals(1, lands.size());
        VacantLand land = lands.get(0);
        // The private_land text entered in the category field is stored as PRIVATE, and the street
        // is stored as the address.
        assertEquals("PRIVATE", land.getVacantLandCategory());
        assertEquals("Main Road", land.getAddress());
        assertEquals("17.385", land.getLatitude());
        // Owners are stored as a JSON list; Gson reads them back in form order, so index 1 is the
        // added owner.
        List<Citizen> owners = new Gson().fromJson(land.getOwners(), new TypeToken<List<Citizen>>() {
        }.getType());
        assertEquals(2, owners.size());
        assertEquals("Lakshmi", owners.get(1).getName());

        // Finish started the listing, and opened builds it from that intent.
        VacantLandListActivity list = opened(VacantLandListActivity.class);
        assertEquals("1", text(list, R.id.total_prop_value));
        assertEquals(land.getVacantLandName(), text(firstRow(list.findViewById(R.id.vacantLandRecyclerView)), R.id.vacant_land_name));
    }

    @Test
    public void secondLandAtTheSameLocationShowsTheDuplicateDialogAndIsNotStored() throws Exception {
        // The first land is finished and stored; the second uses the same coordinates.
        finish(surveyToView("17.385", "78.486", "Main Road"));
        ViewVacantLandActivity second = surveyToView("17.385", "78.486", "Main Road");
        finish(second);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(second.getString(R.string.duplicate_found), text(dialog.findViewById(R.id.dialog_title)));
        assertEquals(1, (int) onDiskIO(() -> db.vacantLandDao().getTotalRecords()));
        // Opening the second form already drained the first listing intent, so null here means the
        // second Finish started no listing.
        assertNull(started(VacantLandListActivity.class));
    }

    @Test
    public void emptySiteAreaShowsItsMessage() throws Exception {
        ActivityController<VacantLandFormActivity> controller = openForm();
        VacantLandFormActivity form = controller.get();
        // Everything is filled except the site area, which is left empty; no owner is filled
        // because the area message comes first.
        fillLand(controller, "17.385", "78.486", "Main Road", "");
        form.findViewById(R.id.vacantNextBtn).performClick();
        // A single idle is enough to show the toast and set the field error.
        shadowOf(Looper.getMainLooper()).idle();

        String message = form.getString(R.string.invalid_site_area);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(message, ((EditText) form.findViewById(R.id.landMeasurementValueEdittxt)).getError().toString());
        assertNull(started(ViewVacantLandActivity.class));
    }

    @Test
    public void emptyLongitudeShowsTheLocationMessage() throws Exception {
        ActivityController<VacantLandFormActivity> controller = openForm();
        VacantLandFormActivity form = controller.get();
        fillLand(controller, "17.385", "", "Main Road", "1200");
        // The owner is filled so that only the empty longitude can block Next.
        fillLivingOwner(form.findViewById(R.id.static_owner_form), "234567890123", "Ravi", R.id.radioMale);
        form.findViewById(R.id.vacantNextBtn).performClick();
        waitForApp();

        assertNull(started(ViewVacantLandActivity.class));
        assertEquals(form.getString(R.string.capture_location),
                ((EditText) form.findViewById(R.id.vacant_land_longitude)).getError().toString());
    }

    @Test
    public void swipingARowDeletesIt() throws Exception {
        finish(surveyToView("17.385", "78.486", "Main Road"));
        VacantLandListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.vacantLandRecyclerView);
        swipeLeft(rows, firstRow(rows));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitForApp();
        assertEquals(0, (int) onDiskIO(() -> db.vacantLandDao().getTotalRecords()));
        // After the delete the list screen closes itself.
        assertTrue(list.isFinishing());
    }

    /** From the listing's create button through the form (two owners) to the view screen. */
    private ViewVacantLandActivity surveyToView(String latitude, String longitude, String street) throws Exception {
        ActivityController<VacantLandFormActivity> controller = openForm();
        VacantLandFormActivity form = controller.get();
        fillLand(controller, latitude, longitude, street, "1200");
        View staticOwner = form.findViewById(R.id.static_owner_form);
        fillLivingOwner(staticOwner, "234567890123", "Ravi", R.id.radioMale);
        // Add other owner creates a second owner form; idling lets it settle before it is read as
        // child 1.
        form.findViewById(R.id.addOtherOwnerBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fillLivingOwner(((ViewGroup) form.findViewById(R.id.parent_owner_layout)).getChildAt(1),
                "345678901234", "Lakshmi", R.id.radioFemale);
        form.findViewById(R.id.vacantNextBtn).performClick();
        waitForApp();
        // Returns the view screen that Next started.
        return opened(ViewVacantLandActivity.class);
    }

    private ActivityController<VacantLandFormActivity> openForm() throws Exception {
        VacantLandListActivity list = openList();
        list.findViewById(R.id.create_vacant_land_fab).performClick();
        // The form is built from the intent that the list's create button started.
        return Robolectric.buildActivity(VacantLandFormActivity.class, started(VacantLandFormActivity.class)).setup();
    }

    /** The listing, from the vacant land card of the survey home (the drawer's start survey). */
    private VacantLandListActivity openList() throws Exception {
        // This flag makes MainActivity open on the survey home, where the vacant land card is
        // found.
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles so the home screen is laid out before its card is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.vacantLandLayout).performClick();
        return opened(VacantLandListActivity.class);
    }

    /** Photo, category, street, ward, area in square feet and the location as the map picker leaves it. */
    private void fillLand(ActivityController<VacantLandFormActivity> controller, String latitude, String longitude,
                          String street, String squareFeet) {
        VacantLandFormActivity form = controller.get();
        // The image button asks for a camera result; the test answers it with a 4x4 bitmap in the
        // "data" extra.
        form.findViewById(R.id.capture_image).performClick();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));

        // Choices are typed into these fields as text; street and ward take plain values, category
        // and unit take the app's own strings.
        enter(form, R.id.vacant_land_category_type_spinner, form.getString(R.string.private_land));
        enter(form, R.id.streetNameSpinner, street);
        enter(form, R.id.wardNumberSpinner, "2");
        enter(form, R.id.landMeasurementTypeSpinner, form.getString(R.string.square_feet));
        enter(form, R.id.landMeasurementValueEdittxt, squareFeet);

        // Sets the location as the map picker would leave it; an empty longitude stays empty, as
        // one test needs.
        pinLocation(controller, form.findViewById(R.id.location_enable_widget), latitude, longitude);
        assertEquals(latitude, ((EditText) form.findViewById(R.id.vacant_land_latitude)).getText().toString());
    }

    private static void fillLivingOwner(View owner, String aadhaar, String name, int gender) {
        // The alive answer is set to yes before the other owner fields are filled.
        owner.findViewById(R.id.radioAliveYes).performClick();
        fillOwner(owner, aadhaar, name, "01-01-1980", gender);
    }

    /**
     * The view must be a TextView or a subclass, or the cast fails.
     */
    private static void enter(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private void finish(ViewVacantLandActivity view) throws Exception {
        view.findViewById(R.id.vacantFinishButton).performClick();
        // Waits for the storing or duplicate check that Finish starts.
        waitForApp();
    }

    private <T extends Activity> T opened(Class<T> type) throws Exception {
        // Builds the screen from its started intent and waits for its first load.
        T activity = Robolectric.buildActivity(type, started(type)).setup().get();
        waitForApp();
        return activity;
    }

    /** The last screen of this type started since the last look (the camera and map intents are passed over). */
    private static Intent started(Class<?> type) {
        // Stays null if no intent for that screen was started; when several match, the last one
        // wins.
        Intent found = null;
        Intent intent;
        // Drains every started intent, so an intent already passed over here cannot be found by a
        // later call.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Camera and map intents carry no component, so this check skips them.
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        return found;
    }
}
