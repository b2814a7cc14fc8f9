/*
 * Runs the house survey under Robolectric, both as a full walk through the screens and as single
 * screens opened over rows stored in AppDatabase. setUp places the logged-in session and the
 * panchayat context values (street names, ward count and land survey numbers) in preferences,
 * because the house form builds its pickers from them. The first test goes through the form, the
 * building and the owner, and then checks both the stored rows and the listing. The others check
 * the duplicate-location refusal, the refused delete and the server message shown for a building.
 * The static builders at the end create the rows with positional constructors that share the id
 * H1.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.house;

import static com.beltelin.panchayatseva.survey.sambala.StubBackend.onDiskIO;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.fillOwner;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.leaveMapPoint;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.firstRow;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.next;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.open;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.pick;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.start;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.swipeLeft;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.takePhoto;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.text;
import static com.beltelin.panchayatseva.survey.sambala.SurveyTestSupport.waitForApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.Family;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.House;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HousePartitions;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.ContextPreferences;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/**
 * The house survey as the app joins it: survey home → listing → hub → house form → summary (saves the House) →
 * hub → building → owner → Done, and the listing shows the stored house.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseSurveyTest {

    /**
     * This field is set in setUp and used by the tests' onDiskIO blocks to read and write the
     * stored rows.
     */
    private AppDatabase db;

    @Before
    public void setUp() {
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "surveyor1");
        // What the panchayat context gives the form: streets, wards and land survey numbers.
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.STREET_NAMES_STRING, "Main Road,Others");
        ContextPreferences.getInstance().put(ContextPreferences.Key.BLOCK_NUMBER_COUNT, 3);
        DashboardPreference.getInstance().put(DashboardPreference.Key.LAND_SURVEY_NUMBERS, "101,102");
        // Granting the camera permission lets the photo capture on the house form start without a
        // permission prompt.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA);
        // logged in, as LoginActivity leaves it, with a panchayat in context
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_LOGIN, true);
        ContextPreferences.getInstance().put(ContextPreferences.Key.QUALIFIED, true);
        ContextPreferences.getInstance().put(ContextPreferences.Key.PANCHAYAT_ID, "GP-01");
        db = AppDatabase.getInstance();
    }

    @Test
    public void houseWithOneBuildingAndOneOwnerIsStoredAndListed() throws Exception {
        // The survey home (the drawer's start survey) and its house card.
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_BACK_TO_SURVEY_HOME, true);
        MainActivity home = start(MainActivity.class, null);
        home.findViewById(R.id.createHouseLayout).performClick();
        // Each next waits for the screen of the given class that the previous click started, and
        // the test always carries on with that returned instance.
        HouseListingActivity listing = next(home, HouseListingActivity.class);
        listing.findViewById(R.id.createFab).performClick();
        CreateHousePropertyActivity hub = next(listing, CreateHousePropertyActivity.class);

        hub.findViewById(R.id.create_house).performClick();
        HouseFormActivity form = next(hub, HouseFormActivity.class);
        // fillHouseForm leaves the door number empty, so the first Next below is refused.
        fillHouseForm(form);
        // The door number is required: Next with it empty shows its message and stays.
        form.findViewById(R.id.houseNextBtn).performClick();
        waitForApp();
        EditText door = form.findViewById(R.id.doorNoEdittxt);
        assertEquals(form.getString(R.string.invalid_door_number), String.valueOf(door.getError()));
        // Because no activity is started, the form stays open and the same instance can be fixed
        // and submitted again.
        assertNull(shadowOf(form).getNextStartedActivity());
        door.setText("12-3");
        form.findViewById(R.id.houseNextBtn).performClick();
        ViewHouseDataActivity summary = next(form, ViewHouseDataActivity.class);
        // The House row is saved when Finish is tapped on the summary, not when Next is tapped on
        // the form.
        summary.findViewById(R.id.houseFinishBtn).performClick();
        hub = next(summary, CreateHousePropertyActivity.class);

        hub.findViewById(R.id.create_house_buildings).performClick();
        HousePartitionsActivity building = next(hub, HousePartitionsActivity.class);
        // This pick is SurveyTestSupport's version, which chooses by index on a view, not the
        // label matching used by the family tests.
        pick(building.findViewById(R.id.house_roof_type_spinner), 1);
        pick(building.findViewById(R.id.constructionStatusSpinner), 2);
        ((EditText) building.findViewById(R.id.plinthLengthEdittxt)).setText("20");
        ((EditText) building.findViewById(R.id.plinthBreadthEdittxt)).setText("15");
        building.findViewById(R.id.partitionsNextBtn).performClick();
        com.beltelin.panchayatseva.survey.sambala.ui.housePartitions.ViewHousePartitionsActivity floors =
                next(building, com.beltelin.panchayatseva.survey.sambala.ui.housePartitions.ViewHousePartitionsActivity.class);
        floors.findViewById(R.id.partitionsSaveBtn).performClick();
        hub = next(floors, CreateHousePropertyActivity.class);

        hub.findViewById(R.id.create_house_owners).performClick();
        HouseOwnersActivity owner = next(hub, HouseOwnersActivity.class);
        // The owner's Aadhaar and name come back later, both inside the house's owners text and in
        // the listing row.
        fillOwner(owner.findViewById(android.R.id.content), "234567890123", "Ravi", "15-08-1990", R.id.radioMale);
        owner.findViewById(R.id.houseOwnerNextBtn).performClick();
        ViewHouseOwnerActivity ownerSummary = next(owner, ViewHouseOwnerActivity.class);
        ownerSummary.findViewById(R.id.houseOwnerFinishBtn).performClick();
        hub = next(ownerSummary, CreateHousePropertyActivity.class);

        // the stored building opens in its view from the hub
        firstRow(hub.findViewById(R.id.rv_list_house_buildings)).performClick();
        floors = next(hub, com.beltelin.panchayatseva.survey.sambala.ui.housePartitions.ViewHousePartitionsActivity.class);
        // The area is shown with two decimals: 20 × 15 gives "300.00", not "300".
        assertEquals("300.00", text(floors, R.id.plinthAreaValue));

        ((RadioGroup) hub.findViewById(R.id.survey_pending_radiogroup)).check(R.id.survey_pending_no);
        hub.findViewById(R.id.houseDoneBtn).performClick();
        listing = next(hub, HouseListingActivity.class);

        // Lambdas can only capture effectively final locals, so results leave the onDiskIO block
        // through one-element arrays.
        House[] house = new House[1];
        List<HousePartitions>[] partitions = new List[1];
        onDiskIO(() -> {
            List<House> houses = db.houseDao().loadAllHouses();
            // Only one house may exist, because the form, building and owner steps all updated
            // that one row instead of adding rows.
            assertEquals(1, houses.size());
            house[0] = houses.get(0);
            partitions[0] = db.housePartitionsDao().loadAllPartitionsByID(house[0].getId());
            return null;
        });
        assertEquals("12-3", house[0].getDoorNumber());
        assertEquals("Main Road", house[0].getStreetName());
        assertEquals("RESIDENTIAL", house[0].getHouseCategory());
        // The latitude comes from the map point left by fillHouseForm.
        assertEquals("17.385", house[0].getLatitude());
        assertFalse(house[0].getSurveyPending());
        assertEquals(1, partitions[0].size());
        assertEquals("300.00", partitions[0].get(0).getPlinthArea());
        // The house also keeps its partitions and owners as text. The owners text holds JSON pairs
        // such as "aid" and "name".
        assertTrue(house[0].getPartitions().contains("300.00"));
        assertTrue(house[0].getOwners().contains("\"aid\":\"234567890123\""));
        assertTrue(house[0].getOwners().contains("\"name\":\"Ravi\""));

        RecyclerView list = listing.findViewById(R.id.mRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // getChildAt(0) reads the first row as laid out, which only works because the listing
        // holds exactly one house.
        assertEquals("12-3", text(list.getChildAt(0), R.id.house_door_number));
        assertEquals("Ravi", text(list.getChildAt(0), R.id.house_owner_name));
    }

    @Test
    public void secondHouseAtTheSameLocationIsRefusedWithTheDuplicateDialog() throws Exception {
        // The stored house sits at 17.385, 78.4867, the same point that is staged below, which is
        // what the duplicate check compares.
        onDiskIO(() -> {
            db.houseDao().insertHouse(storedHouse());
            return null;
        });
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
        waitForApp();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(summary.getString(R.string.duplicate_found), text(dialog.findViewById(R.id.dialog_title)));
        // The dialog message names the clashing latitude, so the surveyor can see which location
        // is already taken.
        assertTrue(text(dialog.findViewById(R.id.dialog_message)).contains("17.385"));
        assertNull(shadowOf(summary).getNextStartedActivity());
        // The count is still one, so the refused house H2 was never written.
        assertEquals(1, onDiskIO(() -> db.houseDao().loadAllHouses()).size());
    }

    @Test
    public void aHouseWithAnOwnerInItsSecondFamilyIsKeptWithAllItsFamilies() throws Exception {
        onDiskIO(() -> {
            db.houseDao().insertHouse(storedHouse());
            // family A has no flagged citizen; family B's head owns a property in another family
            db.familyDao().insertFamily(storedFamily("F1", "111111111111"));
            db.citizenDao().insertCitizen(storedCitizen("C1", "111111111111", false));
            db.familyDao().insertFamily(storedFamily("F2", "222222222222"));
            db.citizenDao().insertCitizen(storedCitizen("C2", "222222222222", true));
            return null;
        });
        HouseListingActivity listing = open(HouseListingActivity.class);
        // A left swipe on the first listing row asks for confirmation, and btn_yes confirms the
        // delete.
        swipeLeft(listing.binding.mRecyclerView, firstRow(listing.binding.mRecyclerView));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitForApp();

        // The flagged citizen is in the second family, so the refusal proves that every family is
        // checked, not only the first one.
        assertEquals(listing.getString(R.string.unable_to_delete_house),
                text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_title)));
        // House, families and citizens all keep their counts, so nothing is removed before the
        // refusal.
        assertEquals(1, onDiskIO(() -> db.houseDao().loadAllHouses()).size());
        assertEquals(2, onDiskIO(() -> db.familyDao().loadAllFamilies()).size());
        assertEquals(2, onDiskIO(() -> db.citizenDao().loadAllCitizens()).size());
    }

    @Test
    public void aBuildingOfAHouseTheServerRefusedShowsTheServersMessage() throws Exception {
        onDiskIO(() -> {
            House house = storedHouse();
            // The stored error is a JSON object whose key is the server's text and whose value is
            // an error code.
            house.setResponseErrorMsg("{\"House survey is locked\":\"Org.Survey.Locked.Error\"}");
            db.houseDao().insertHouse(house);
            // The partition belongs to H1 and repeats the 20 by 15 plinth with area "300.00", so
            // the hub lists one building.
            db.housePartitionsDao().insertAllPartitions(Collections.singletonList(new HousePartitions("P1", "H1", "",
                    "5-9", "1", "RCC", "1", "COMPLETED", "", "20", "15", "300.00")));
            return null;
        });
        // the house listing opens a stored house in edit mode
        HouseSharedPreference.getInstance().put(HouseSharedPreference.Key.HOUSE_ID, "H1");
        HouseSharedPreference.getInstance().put(HouseSharedPreference.Key.IS_EDIT_HOUSE_PROPERTY, true);
        CreateHousePropertyActivity hub = open(CreateHousePropertyActivity.class);
        firstRow(hub.findViewById(R.id.rv_list_house_buildings)).performClick();
        com.beltelin.panchayatseva.survey.sambala.ui.housePartitions.ViewHousePartitionsActivity floors =
                next(hub, com.beltelin.panchayatseva.survey.sambala.ui.housePartitions.ViewHousePartitionsActivity.class);
        // The view shows the app's string resource for the locked error rather than the raw server
        // text.
        assertEquals(floors.getString(R.string.org_survey_locked_error), text(floors, R.id.pendingPropResponseErrorMsgText));
    }

    /** Photo, pickers and location as a surveyor fills them; the door number is left for later. */
    private void fillHouseForm(HouseFormActivity form) throws Exception {
        // takePhoto returns the capture intent the form fired, and its action shows that a camera
        // capture was requested.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, takePhoto(form, form.findViewById(R.id.capture_image)).getAction());

        pick(form.findViewById(R.id.houseCategorySpinner), 1);        // Residential
        pick(form.findViewById(R.id.houseOrApartmentSpinner), 1);     // House
        pick(form.findViewById(R.id.streetNameSpinner), 0);           // Main Road
        pick(form.findViewById(R.id.wardNumberSpinner), 0);
        pick(form.findViewById(R.id.landSurveyNumber), 0);
        pick(form.findViewById(R.id.landRecordType), 1);
        pick(form.findViewById(R.id.landMeasurementTypeSpinner), 1);  // square feet
        ((EditText) form.findViewById(R.id.landMeasurementValueEdittxt)).setText("900");
        pick(form.findViewById(R.id.privatetapSpinner), 1);
        pick(form.findViewById(R.id.ihhlSpinner), 1);
        pick(form.findViewById(R.id.soakpitsSpinner), 0);
        pick(form.findViewById(R.id.treeSpinner), 2);
        pick(form.findViewById(R.id.drainageSpinner), 1);
        pick(form.findViewById(R.id.roadSpinner), 2);
        ((RadioGroup) form.findViewById(R.id.radioLegalIssue)).check(R.id.radioNo);

        // The map screen stores the tapped point; coming back fills the form's location.
        form.findViewById(R.id.location_enable_widget).performClick();
        // The regex drops everything up to the last dot. For example, "a.b.MapsActivity" becomes
        // "MapsActivity", so the check does not depend on the package.
        assertEquals("MapsActivity", shadowOf(form).getNextStartedActivity().getComponent().getShortClassName()
                .replaceAll(".*\\.", ""));
        leaveMapPoint("17.385", "78.4867");
        // onResume is called by hand to replay the return from the map, since the map screen is
        // never actually run.
        form.onResume();
        assertEquals("17.385", ((EditText) form.findViewById(R.id.latitudeEdittxt)).getText().toString());
    }

    /**
     * Positional constructor: id H1, door "5-9", street "Main Road", category RESIDENTIAL and the
     * coordinates 17.385, 78.4867 that the other tests rely on.
     */
    private static House storedHouse() {
        return new House("H1", "C1", "", null, false, "", "", "5-9", "Main Road", "1", "RESIDENTIAL", "", "", "",
                "900", "100.00", "101", "PATTA", "SQUARE_FEET", false, null, "1", "1", "0", "2", "KACCHA", "PAKKA",
                "17.385", "78.4867", "", "Village", "V1", false, false, true, "01 Jan 2026 10:00:00",
                "01 Jan 2026 10:05:00", "300", "", "", false, null);
    }

    /**
     * Ties the family to house H1 and keys it by the head's Aadhaar, which storedCitizen repeats
     * for that family's head.
     */
    private static Family storedFamily(String id, String headAadhaar) {
        return new Family(id, "H1", headAadhaar, "Ravi", "Kumar", "Suresh", "MALE", "RICE", "CANAL", "", "", "0", "",
                "YES", "YES", false, false, false);
    }

    private static Citizen storedCitizen(String id, String aadhaar, boolean ownerInAnotherFamily) {
        // The Aadhaar value fills two positions. The final boolean is the flag for owning a
        // property in another family, which blocks the house delete.
        return new Citizen(id, "AADHAAR", aadhaar, aadhaar, "Ravi", "Kumar", "Suresh", "9876543210", "MALE",
                "01-01-1980", "46", "MARRIED", "", false, ownerInAnotherFamily);
    }
}
