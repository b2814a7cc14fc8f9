package com.beltelin.panchayatseva.survey.sambala.ui.vacantland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLand;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Vacant land survey: survey home → list → form → view/Finish → list, the duplicate location and site area rules, swipe delete. */
@RunWith(RobolectricTestRunner.class)
public class VacantLandSurveyTest {

    private AppDatabase db;

    @Before
    public void setUp() {
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "surveyor1");
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.STREET_NAMES_STRING, "Main Road,Others");
        // logged in, as LoginActivity leaves it, with a panchayat in context
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_LOGIN, true);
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
        assertEquals("PRIVATE", land.getVacantLandCategory());
        assertEquals("Main Road", land.getAddress());
        assertEquals("17.385", land.getLatitude());
        List<Citizen> owners = new Gson().fromJson(land.getOwners(), new TypeToken<List<Citizen>>() {
        }.getType());
        assertEquals(2, owners.size());
        assertEquals("Lakshmi", owners.get(1).getName());

        VacantLandListActivity list = next(VacantLandListActivity.class);
        assertEquals("1", ((TextView) list.findViewById(R.id.total_prop_value)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.vacantLandRecyclerView);
        layout(rows);
        assertEquals(land.getVacantLandName(),
                ((TextView) rows.getChildAt(0).findViewById(R.id.vacant_land_name)).getText().toString());
    }

    @Test
    public void secondLandAtTheSameLocationShowsTheDuplicateDialogAndIsNotStored() throws Exception {
        finish(surveyToView("17.385", "78.486", "Main Road"));
        ViewVacantLandActivity second = surveyToView("17.385", "78.486", "Main Road");
        finish(second);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(second.getString(R.string.duplicate_found),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(1, (int) onDiskIO(() -> db.vacantLandDao().getTotalRecords()));
        assertNull(started(VacantLandListActivity.class));
    }

    @Test
    public void emptySiteAreaShowsItsMessage() {
        ActivityController<VacantLandFormActivity> controller = openForm();
        VacantLandFormActivity form = controller.get();
        fillLand(controller, "17.385", "78.486", "Main Road", "");
        form.findViewById(R.id.vacantNextBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String message = form.getString(R.string.invalid_site_area);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(message, ((EditText) form.findViewById(R.id.landMeasurementValueEdittxt)).getError().toString());
        assertNull(started(ViewVacantLandActivity.class));
    }

    @Test
    public void swipingARowDeletesIt() throws Exception {
        finish(surveyToView("17.385", "78.486", "Main Road"));
        VacantLandListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.vacantLandRecyclerView);
        layout(rows);
        swipeLeft(rows, rows.getChildAt(0));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        idleDiskIO();
        assertEquals(0, (int) onDiskIO(() -> db.vacantLandDao().getTotalRecords()));
        assertTrue(list.isFinishing());
    }

    /** From the listing's create button through the form (two owners) to the view screen. */
    private ViewVacantLandActivity surveyToView(String latitude, String longitude, String street) {
        ActivityController<VacantLandFormActivity> controller = openForm();
        VacantLandFormActivity form = controller.get();
        fillLand(controller, latitude, longitude, street, "1200");
        View staticOwner = form.findViewById(R.id.static_owner_form);
        fillOwner(staticOwner, "234567890123", "Ravi", R.id.radioMale);
        form.findViewById(R.id.addOtherOwnerBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fillOwner(((ViewGroup) form.findViewById(R.id.parent_owner_layout)).getChildAt(1),
                "345678901234", "Lakshmi", R.id.radioFemale);
        form.findViewById(R.id.vacantNextBtn).performClick();
        idleDiskIO();
        return next(ViewVacantLandActivity.class);
    }

    private ActivityController<VacantLandFormActivity> openForm() {
        VacantLandListActivity list = openList();
        list.findViewById(R.id.create_vacant_land_fab).performClick();
        return Robolectric.buildActivity(VacantLandFormActivity.class, started(VacantLandFormActivity.class)).setup();
    }

    /** The listing, from the vacant land card of the survey home (the drawer's start survey). */
    private VacantLandListActivity openList() {
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.vacantLandLayout).performClick();
        return next(VacantLandListActivity.class);
    }

    /** Photo, category, street, ward, area in square feet and the location as the map picker leaves it. */
    private void fillLand(ActivityController<VacantLandFormActivity> controller, String latitude, String longitude,
                          String street, String squareFeet) {
        VacantLandFormActivity form = controller.get();
        form.findViewById(R.id.capture_image).performClick();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));

        text(form, R.id.vacant_land_category_type_spinner, form.getString(R.string.private_land));
        text(form, R.id.streetNameSpinner, street);
        text(form, R.id.wardNumberSpinner, "2");
        text(form, R.id.landMeasurementTypeSpinner, form.getString(R.string.square_feet));
        text(form, R.id.landMeasurementValueEdittxt, squareFeet);

        form.findViewById(R.id.location_enable_widget).performClick();
        started(MapsActivity.class);
        GeoLocationSharedPreference geo = GeoLocationSharedPreference.getInstance();
        geo.put(GeoLocationSharedPreference.Key.GEO_LATTITUDE_KEY, latitude);
        geo.put(GeoLocationSharedPreference.Key.GEO_LONGITUDE_KEY, longitude);
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_LOCATION_CAPTURED, true);
        controller.pause().resume();
        assertEquals(latitude, ((EditText) form.findViewById(R.id.vacant_land_latitude)).getText().toString());
    }

    private static void fillOwner(View owner, String aadhaar, String name, int gender) {
        owner.findViewById(R.id.radioAliveYes).performClick();
        ((EditText) owner.findViewById(R.id.aAdharEdittxt)).setText(aadhaar);
        ((EditText) owner.findViewById(R.id.nameEdittxt)).setText(name);
        ((EditText) owner.findViewById(R.id.surnameEdittxt)).setText("Kumar");
        ((EditText) owner.findViewById(R.id.fatherNameEdittxt)).setText("Suresh Kumar");
        ((EditText) owner.findViewById(R.id.numberEdittxt)).setText("9876543210");
        ((EditText) owner.findViewById(R.id.dobEdittxt)).setText("01-01-1980");
        owner.findViewById(gender).performClick();
    }

    private static void text(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private void finish(ViewVacantLandActivity view) {
        view.findViewById(R.id.vacantFinishButton).performClick();
        idleDiskIO();
    }

    private <T extends Activity> T next(Class<T> type) {
        T activity = Robolectric.buildActivity(type, started(type)).setup().get();
        idleDiskIO();
        return activity;
    }

    /** The last screen of this type started since the last look (the camera and map intents are passed over). */
    private static Intent started(Class<?> type) {
        Intent found = null;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        return found;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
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

    /** Waits for the work the screens queued on the disk executor, then runs what it posted back. */
    private void idleDiskIO() {
        try {
            onDiskIO(() -> null);
            shadowOf(Looper.getMainLooper()).idle();
            onDiskIO(() -> null);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static <T> T onDiskIO(java.util.concurrent.Callable<T> body) throws Exception {
        FutureTask<T> task = new FutureTask<>(body);
        AppExecutors.getInstance().diskIO().execute(task);
        return task.get(10, TimeUnit.SECONDS);
    }
}
