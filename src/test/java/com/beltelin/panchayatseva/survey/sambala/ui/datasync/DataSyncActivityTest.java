/*
 * Tests the upload-data fragment in a bare FragmentActivity, the way the drawer hosts it, against
 * the stub server. setUp logs in and chooses a panchayat. Each test seeds records through the
 * DAOs, opens the fragment and clicks a sync button, then waits for the counts to change and the
 * progress row to hide. It then checks what the server received and what the database marks as
 * synced or failed. open and click run an empty disk task and idle the main looper, so background
 * counts and UI posts land before the assertions.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.datasync;

import static com.beltelin.panchayatseva.survey.sambala.StubBackend.await;
import static com.beltelin.panchayatseva.survey.sambala.StubBackend.onDiskIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.StubBackend;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.Advertisement;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.Family;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.House;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeLicense;
import com.beltelin.panchayatseva.survey.sambala.network.APIService;
import com.beltelin.panchayatseva.survey.sambala.network.HttpClientImpl;
import com.beltelin.panchayatseva.survey.sambala.ui.dashboard.DashboardPreference;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** The upload-data screen, hosted as the drawer hosts it (a fragment in an activity), against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncActivityTest {

    private StubServer server;
    private AppDatabase db;
    /**
     * The fragment's root view, set by open() and used by click, text and gone.
     */
    private View screen;

    /** A logged-in surveyor with a panchayat chosen, the app pointed at the stub server. */
    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "surveyor1");
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.HOST_NAME, server.host());
        // The base URL is reset after HOST_NAME is stored, so the login below must reach the stub
        // server and answer 200.
        HttpClientImpl.changeApiBaseUrl(HttpClientImpl.getBaseURL());
        JsonObject credentials = new JsonObject();
        credentials.addProperty("username", "surveyor1");
        credentials.addProperty("password", "Survey@123");
        assertEquals(200, HttpClientImpl.createLoginService(APIService.class).login(credentials).execute().code());
        DashboardPreference.getInstance().put(DashboardPreference.Key.CURRENT_PANCHAYAT_ID, "P1");
        db = AppDatabase.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void housesAndTradeLicenceAreUploadedAndCounted() throws Exception {
        // H2 gets family F1; citizen C1 shares the family's Aadhaar value, and H2's upload is
        // expected to nest C1 under familyCitizen.
        onDiskIO(() -> {
            db.houseDao().insertHouse(house("H1", "1-1"));
            db.houseDao().insertHouse(house("H2", "1-2"));
            Family family = new Family();
            family.setId("F1");
            family.setHouseId("H2");
            family.setAid("111122223333");
            db.familyDao().insertFamily(family);
            Citizen citizen = new Citizen();
            citizen.setId("C1");
            citizen.setAid("111122223333");
            citizen.setHeadAadhaarId("111122223333");
            db.citizenDao().insertCitizen(citizen);
            db.tradeLicenseDao().insertTradeLicense(tradeLicense("T1"));
            return null;
        });
        open();
        assertEquals("2", text(R.id.upload_pending_houses));

        click(R.id.house_sync);
        await(() -> "2".equals(text(R.id.synced_houses)) && gone(R.id.ll_house_upload_progress));
        // Each house is a separate upload; the one for H2 is then picked out by its houseDto id.
        assertEquals(2, server.uploads("HouseFamilyCitizen").size());
        JsonObject withFamily = server.uploads("HouseFamilyCitizen").stream()
                .filter(u -> u.getAsJsonObject("houseDto").get("id").getAsString().equals("H2")).findFirst().get();
        assertEquals("C1", withFamily.getAsJsonArray("familyCitizen").get(0).getAsJsonObject()
                .getAsJsonArray("citizens").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("2", text(R.id.total_house_records));
        await(() -> server.hits("1/AadhaarOCRWord") > 0); // OCR words are fetched once the houses are up

        click(R.id.trade_sync);
        await(() -> "1".equals(text(R.id.synced_trade_licenses)) && gone(R.id.ll_trade_upload_progress));
        assertEquals("T1", server.uploads("Trade").get(0).get("id").getAsString());
        assertEquals("1", text(R.id.total_trade_license_records));
        // Afterwards both houses and the licence count as synced, and no house is left to sync or
        // archive.
        onDiskIO(() -> {
            assertEquals(2, db.houseDao().getTotalSyncedRecords());
            assertEquals(0, db.houseDao().getSyncableOrArchivablePropsCount());
            assertEquals(1, db.tradeLicenseDao().getTotalSyncedRecords());
            return null;
        });
    }

    @Test
    public void advertisementIsUploadedWithItsStreet() throws Exception {
        onDiskIO(() -> {
            db.advertisementDao().insertAdvertisement(new Advertisement("A1", "Cinema board", "Bus stand", "10",
                    "Temple Street", "GP/ADV/1", "BANNER", "PUBLIC", "1000", "17.2", "78.2", null, "Village", "V1",
                    false, false, false, "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00", "300", "", "", false, "[]"));
            return null;
        });
        open();
        click(R.id.advertisement_sync);
        await(() -> "1".equals(text(R.id.synced_advertisements)) && gone(R.id.ll_advertisement_upload_progress));
        // The advertisement's street name must reach the server unchanged in streetName.
        assertEquals("Temple Street", server.uploads("Advertisement").get(0).get("streetName").getAsString());
    }

    @Test
    public void recordTheServerRefusesIsMarkedFailed() throws Exception {
        onDiskIO(() -> {
            // An empty id is refused by the server with a validation message, which the app stores
            // on the record.
            db.tradeLicenseDao().insertTradeLicense(tradeLicense(""));
            return null;
        });
        open();
        click(R.id.trade_sync);
        await(() -> "1".equals(text(R.id.failed_trade_licenses)) && gone(R.id.ll_trade_upload_progress));
        onDiskIO(() -> {
            // The refused record is looked up by its empty id; the server's error JSON is kept as
            // its response error message.
            assertEquals("{\"id\":\"must not be empty\"}", db.tradeLicenseDao().fetchTradeLicenseById("").getResponseErrorMsg());
            assertEquals(0, db.tradeLicenseDao().getTotalSyncedRecords());
            return null;
        });
        assertEquals(0, server.uploads("Trade").size());
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
        // Nothing is stored server-side, and the result dialog reports the one failed record.
        assertTrue(message, message.contains("Failed Records : 1"));
    }

    @Test
    public void nothingPendingShowsNothingToSync() throws Exception {
        // With no records seeded, the nothing-to-sync layout shows and the sync layouts are
        // hidden.
        open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.house_nothing_to_sync_layout).getVisibility());
        assertTrue(gone(R.id.house_sync_layout));
        assertTrue(gone(R.id.trade_sync_layout));
        assertEquals("0", text(R.id.total_house_records));
    }

    private void open() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DataSyncActivity fragment = new DataSyncActivity();
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        screen = fragment.requireView();
        onDiskIO(() -> null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) throws Exception {
        screen.findViewById(id).performClick();
        onDiskIO(() -> null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private boolean gone(int id) {
        return screen.findViewById(id).getVisibility() == View.GONE;
    }

    /**
     * Not synced, survey not pending and no error message, so each house counts as pending upload
     * (2 in the first test).
     */
    private static House house(String id, String doorNumber) {
        House house = new House();
        house.setId(id);
        house.setDoorNumber(doorNumber);
        house.setDataSync(false);
        house.setSurveyPending(false);
        house.setResponseErrorMsg("");
        return house;
    }

    /**
     * Only the id varies; an empty id is what the server refuses in the failure test.
     */
    private static TradeLicense tradeLicense(String id) {
        return new TradeLicense(id, "Tea stall", "SHOP", "Main road", "L-1", "1000", "0", "17.1", "78.1", "",
                "Village", "V1", false, false, false, "01 Jan 2026 10:00:00", "01 Jan 2026 10:05:00", "300", null, "",
                false, "[]");
    }
}
