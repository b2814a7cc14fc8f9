/*
 * Exercises the per-user AppDatabase through its DAOs, running every call on the app's disk
 * executor via onDiskIO as the screens do. A trade licence row is read back and counted before and
 * after being marked synced, then deleted. Vacant land rows hit a constraint on their shared
 * latitude and longitude. setUp stores a user id first because the database name ends with it.
 */
package com.beltelin.panchayatseva.survey.sambala.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeLicense;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLand;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;

import net.sqlcipher.database.SQLiteConstraintException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private AppDatabase db;

    @Before
    public void setUp() {
        UserSessionPreferences.getInstance().put(UserSessionPreferences.Key.USERID, "surveyor1");
        db = AppDatabase.getInstance();
    }

    /** Runs the body on the app's disk executor, as the screens do, and waits for it. */
    private static void onDiskIO(Runnable body) throws Exception {
        FutureTask<Void> task = new FutureTask<>(body, null);
        AppExecutors.getInstance().diskIO().execute(task);
        // Waits at most 10 seconds. FutureTask catches anything the body throws and get rethrows
        // it wrapped in ExecutionException, so a failed assertion inside the body still fails the
        // test.
        task.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void tradeLicenseIsStoredAndCountedAsTheListingReadsIt() throws Exception {
        onDiskIO(() -> {
        db.tradeLicenseDao().insertTradeLicense(new TradeLicense("T1", "Tea stall", "SHOP", "Main road", "L-1", "1000",
                "0", "17.1", "78.1", "", "Village", "V1", false, false, false, "01 Jan 2026 10:00:00",
                "01 Jan 2026 10:05:00", "300", null, "", false, "[]"));

        List<TradeLicense> rows = db.tradeLicenseDao().loadAllTradeLicenses();
        assertEquals(1, rows.size());
        assertEquals("Tea stall", rows.get(0).getTradeName());
        assertEquals(1, db.tradeLicenseDao().getTotalRecords());
        assertEquals(0, db.tradeLicenseDao().getTotalSyncedRecords());
        assertEquals(0, db.tradeLicenseDao().getFailedRecordsCount());
        assertEquals(1, db.tradeLicenseDao().getSyncableOrArchivablePropsCount());
        // The database file name carries the user id stored in setUp.
        assertTrue(db.getOpenHelper().getDatabaseName().endsWith("_surveyor1"));

        // Marking T1 synced moves it from the syncable count to the synced count, so the two
        // counts change from 0 and 1 to 1 and 0.
        db.tradeLicenseDao().updateTradeLicenseAfterSync("T1");
        assertEquals(1, db.tradeLicenseDao().getTotalSyncedRecords());
        assertEquals(0, db.tradeLicenseDao().getSyncableOrArchivablePropsCount());
        db.tradeLicenseDao().deleteTradeLicenseById("T1");
        assertNull(db.tradeLicenseDao().fetchTradeLicenseById("T1"));
        });
    }

    @Test
    public void secondVacantLandAtTheSamePointIsRefused() throws Exception {
        onDiskIO(() -> {
        db.vacantLandDao().insertVacantLand(vacantLand("VL1"));
        try {
            // VL2 has the same coordinates as VL1, because vacantLand always uses 17.385 and
            // 78.486. The insert must therefore throw, and fail is reached only if it does not.
            db.vacantLandDao().insertVacantLand(vacantLand("VL2"));
            fail("a second vacant land at the same point was stored");
        } catch (SQLiteConstraintException e) {
            // The message must contain the constraint name held in Constants, which is how a
            // vacant land duplicate is told apart.
            assertTrue(e.getMessage(), e.getMessage().contains(Constants.VACANT_LAND_LATITUDE_LONGITUDE_CONSTRAINT));
        }
        assertEquals(1, db.vacantLandDao().loadAllVacantLands().size());
        });
    }

    /**
     * Only the id differs between rows built here.
     */
    private static VacantLand vacantLand(String id) {
        return new VacantLand(id, "OPEN", "", "Plot", "Main road", "1", "SQUARE_FEET", "30", "40", "", "1200",
                "17.385", "78.486", "", "Village", "V1", false, false, false, "", "", "0", null, "", false, "[]");
    }
}
