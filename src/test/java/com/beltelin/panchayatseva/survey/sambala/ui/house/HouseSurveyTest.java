package com.beltelin.panchayatseva.survey.sambala.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.House;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HousePartitions;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.maps.GeoLocationSharedPreference;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The house survey as the app joins it: listing → hub → house form → summary (saves the House) →
 * hub → building → owner → Done, and the listing shows the stored house.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseSurveyTest {

    private AppDatabase db;

    @Before
    public void setUp() {
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "surveyor1");
        // What the panchayat context gives the form: streets, wards and land survey numbers.
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.STREET_NAMES_STRING, "Main Road,Others");
        ContextPreferences.getInstance().put(ContextPreferences.Key.BLOCK_NUMBER_COUNT, 3);
        DashboardPreference.getInstance().put(DashboardPreference.Key.LAND_SURVEY_NUMBERS, "101,102");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA);
        db = AppDatabase.getInstance();
    }

    @Test
    public void houseWithOneBuildingAndOneOwnerIsStoredAndListed() throws Exception {
        HouseListingActivity listing = start(HouseListingActivity.class, null);
        listing.findViewById(R.id.createFab).performClick();
        CreateHousePropertyActivity hub = next(listing, CreateHousePropertyActivity.class);

        hub.findViewById(R.id.create_house).performClick();
        HouseFormActivity form = next(hub, HouseFormActivity.class);
        fillHouseForm(form);
        // The door number is required: Next with it empty shows its message and stays.
        form.findViewById(R.id.houseNextBtn).performClick();
        settle();
        EditText door = form.findViewById(R.id.doorNoEdittxt);
        assertEquals(form.getString(R.string.invalid_door_number), String.valueOf(door.getError()));
        assertNull(shadowOf(form).getNextStartedActivity());
        door.setText("12-3");
        form.findViewById(R.id.houseNextBtn).performClick();
        ViewHouseDataActivity summary = next(form, ViewHouseDataActivity.class);
        summary.findViewById(R.id.houseFinishBtn).performClick();
        hub = next(summary, CreateHousePropertyActivity.class);

        hub.findViewById(R.id.create_house_buildings).performClick();
        HousePartitionsActivity building = next(hub, HousePartitionsActivity.class);
        pick(building, R.id.house_roof_type_spinner, 1);
        pick(building, R.id.constructionStatusSpinner, 2);
        ((EditText) building.findViewById(R.id.plinthLengthEdittxt)).setText("20");
        ((EditText) building.findViewById(R.id.plinthBreadthEdittxt)).setText("15");
        building.findViewById(R.id.partitionsNextBtn).performClick();
        com.beltelin.panchayatseva.survey.sambala.ui.housePartitions.ViewHousePartitionsActivity floors =
                next(building, com.beltelin.panchayatseva.survey.sambala.ui.housePartitions.ViewHousePartitionsActivity.class);
        floors.findViewById(R.id.partitionsSaveBtn).performClick();
        hub = next(floors, CreateHousePropertyActivity.class);

        hub.findViewById(R.id.create_house_owners).performClick();
        HouseOwnersActivity owner = next(hub, HouseOwnersActivity.class);
        ((EditText) owner.findViewById(R.id.aAdharEdittxt)).setText("234567890123");
        ((EditText) owner.findViewById(R.id.nameEdittxt)).setText("Ravi");
        ((EditText) owner.findViewById(R.id.surnameEdittxt)).setText("Kumar");
        ((EditText) owner.findViewById(R.id.fatherNameEdittxt)).setText("Ramesh");
        ((EditText) owner.findViewById(R.id.numberEdittxt)).setText("9876543210");
        ((EditText) owner.findViewById(R.id.dobEdittxt)).setText("15-08-1990");
        ((RadioGroup) owner.findViewById(R.id.radioGender)).check(R.id.radioMale);
        owner.findViewById(R.id.houseOwnerNextBtn).performClick();
        ViewHouseOwnerActivity ownerSummary = next(owner, ViewHouseOwnerActivity.class);
        ownerSummary.findViewById(R.id.houseOwnerFinishBtn).performClick();
        hub = next(ownerSummary, CreateHousePropertyActivity.class);

        ((RadioGroup) hub.findViewById(R.id.survey_pending_radiogroup)).check(R.id.survey_pending_no);
        hub.findViewById(R.id.houseDoneBtn).performClick();
        listing = next(hub, HouseListingActivity.class);

        House[] house = new House[1];
        List<HousePartitions>[] partitions = new List[1];
        onDiskIO(() -> {
            List<House> houses = db.houseDao().loadAllHouses();
            assertEquals(1, houses.size());
            house[0] = houses.get(0);
            partitions[0] = db.housePartitionsDao().loadAllPartitionsByID(house[0].getId());
        });
        assertEquals("12-3", house[0].getDoorNumber());
        assertEquals("Main Road", house[0].getStreetName());
        assertEquals("RESIDENTIAL", house[0].getHouseCategory());
        assertEquals("17.385", house[0].getLatitude());
        assertFalse(house[0].getSurveyPending());
        assertEquals(1, partitions[0].size());
        assertEquals("300.00", partitions[0].get(0).getPlinthArea());
        assertTrue(house[0].getPartitions().contains("300.00"));
        assertTrue(house[0].getOwners().contains("\"aid\":\"234567890123\""));
        assertTrue(house[0].getOwners().contains("\"name\":\"Ravi\""));

        RecyclerView list = listing.findViewById(R.id.mRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("12-3", ((TextView) list.getChildAt(0).findViewById(R.id.house_door_number)).getText().toString());
        assertEquals("Ravi", ((TextView) list.getChildAt(0).findViewById(R.id.house_owner_name)).getText().toString());
    }

    @Test
    public void secondHouseAtTheSameLocationIsRefusedWithTheDuplicateDialog() throws Exception {
        onDiskIO(() -> db.houseDao().insertHouse(storedHouse()));
        HouseSharedPreference prefs = HouseSharedPreference.getInstance();
        // The summary in create mode, with the form's values staged as HouseFormActivity stages them.
        prefs.put(HouseSharedPreference.Key.IS_HOUSE_CREATE_PAGE, true);
        prefs.put(HouseSharedPreference.Key.SURVEY_START_TIME, "01 Jan 2026 10:00:00");
        prefs.put(HouseSharedPreference.Key.HOUSE_ID, "H2");
        prefs.put(HouseSharedPreference.Key.DOOR_NUMBER_KEY, "7-1");
        prefs.put(HouseSharedPreference.Key.HOUSE_CATEGORY_KEY, "RESIDENTIAL");
        prefs.put(HouseSharedPreference.Key.LATITUDE_KEY, "17.385");
        prefs.put(HouseSharedPreference.Key.LONGITUDE_KEY, "78.4867");
        ViewHouseDataActivity summary = start(ViewHouseDataActivity.class, null);
        summary.findViewById(R.id.houseFinishBtn).performClick();
        settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(summary.getString(R.string.duplicate_found),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString().contains("17.385"));
        assertNull(shadowOf(summary).getNextStartedActivity());
        onDiskIO(() -> assertEquals(1, db.houseDao().loadAllHouses().size()));
    }

    /** Photo, pickers and location as a surveyor fills them; the door number is left for later. */
    private void fillHouseForm(HouseFormActivity form) throws Exception {
        form.findViewById(R.id.capture_image).performClick();
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        pick(form, R.id.houseCategorySpinner, 1);        // Residential
        pick(form, R.id.houseOrApartmentSpinner, 1);     // House
        pick(form, R.id.streetNameSpinner, 0);           // Main Road
        pick(form, R.id.wardNumberSpinner, 0);
        pick(form, R.id.landSurveyNumber, 0);
        pick(form, R.id.landRecordType, 1);
        pick(form, R.id.landMeasurementTypeSpinner, 1);  // square feet
        ((EditText) form.findViewById(R.id.landMeasurementValueEdittxt)).setText("900");
        pick(form, R.id.privatetapSpinner, 1);
        pick(form, R.id.ihhlSpinner, 1);
        pick(form, R.id.soakpitsSpinner, 0);
        pick(form, R.id.treeSpinner, 2);
        pick(form, R.id.drainageSpinner, 1);
        pick(form, R.id.roadSpinner, 2);
        ((RadioGroup) form.findViewById(R.id.radioLegalIssue)).check(R.id.radioNo);

        // The map screen stores the tapped point; coming back fills the form's location.
        form.findViewById(R.id.location_enable_widget).performClick();
        assertEquals("MapsActivity", shadowOf(form).getNextStartedActivity().getComponent().getShortClassName()
                .replaceAll(".*\\.", ""));
        GeoLocationSharedPreference.getInstance().put(GeoLocationSharedPreference.Key.GEO_LATTITUDE_KEY, "17.385");
        GeoLocationSharedPreference.getInstance().put(GeoLocationSharedPreference.Key.GEO_LONGITUDE_KEY, "78.4867");
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_LOCATION_CAPTURED, true);
        form.onResume();
        assertEquals("17.385", ((EditText) form.findViewById(R.id.latitudeEdittxt)).getText().toString());
    }

    private static House storedHouse() {
        return new House("H1", "C1", "", null, false, "", "", "5-9", "Main Road", "1", "RESIDENTIAL", "", "", "",
                "900", "100.00", "101", "PATTA", "SQUARE_FEET", false, null, "1", "1", "0", "2", "KACCHA", "PAKKA",
                "17.385", "78.4867", "", "Village", "V1", false, false, true, "01 Jan 2026 10:00:00",
                "01 Jan 2026 10:05:00", "300", "", "", false, null);
    }

    /** Opens the picker and taps its item at index, as a surveyor picks from the dialog. */
    private static void pick(Activity activity, int pickerId, int index) {
        activity.findViewById(pickerId).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /** The screen the previous one started, built from the Intent it sent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Lets the disk executor and the main thread finish what the screens posted. */
    private static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            onDiskIO(() -> { });
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void onDiskIO(Runnable body) throws Exception {
        FutureTask<Void> task = new FutureTask<>(body, null);
        AppExecutors.getInstance().diskIO().execute(task);
        task.get(10, TimeUnit.SECONDS);
    }
}
