/*
 * Room database over SQLCipher-encrypted SQLite files holding the survey entities, reached in two
 * ways. getInstance opens a separate file for each session user and swaps it out when the user
 * changes, while getRegularDBInstance opens one shared file that lives for the whole process. Both
 * key their file with the same passphrase, register the same five migrations that carry older
 * files up to version 6, and serialize creation on one lock. Callers then reach the tables through
 * the abstract DAO getters that Room implements.
 */
package com.beltelin.panchayatseva.survey.sambala.database;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.database.dao.AadhaarNumberDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.ActiveAuctionDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.AdvertisementDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.AuctionDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.AuctionDataDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.CitizenDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.FamilyCitizensDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.FamilyDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.HostNameDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.HouseDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.HouseFamilyDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.HousePartitionsDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.KolagaramDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.LoggerDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.OcrWordDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.PanchayatStaffDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.PendingPropertyDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.TradeLicenseDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.UserDao;
import com.beltelin.panchayatseva.survey.sambala.database.dao.VacantLandDao;
import com.beltelin.panchayatseva.survey.sambala.model.User;
import com.beltelin.panchayatseva.survey.sambala.model.dao.PendingProperty.PendingProperty;
import com.beltelin.panchayatseva.survey.sambala.model.dao.aadhaarNumbers.AadhaarNumber;
import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.Advertisement;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.ActiveAuction;
import com.beltelin.panchayatseva.survey.sambala.model.dao.auction.AuctionData;
import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.Family;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.House;
import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HousePartitions;
import com.beltelin.panchayatseva.survey.sambala.model.dao.kolagaram.Kolagaram;
import com.beltelin.panchayatseva.survey.sambala.model.dao.ocrWord.OcrWord;
import com.beltelin.panchayatseva.survey.sambala.model.dao.panchayatStaff.PanchayatStaff;
import com.beltelin.panchayatseva.survey.sambala.model.dao.routing.RouteData;
import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeLicense;
import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLand;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;
import com.beltelin.panchayatseva.survey.sambala.utils.PanchayatSevaUtilities;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SupportFactory;

/**
 * Every listed class becomes a table, and the version must equal the end of the last migration
 * below. Raising it needs a new Migration added to both builders, or Room throws when it meets an
 * older file with no path forward. exportSchema false skips writing schema JSON.
 */
@Database(entities = {User.class, AadhaarNumber.class, Citizen.class, Family.class, House.class, HousePartitions.class,
        OcrWord.class, RouteData.class, PendingProperty.class, Advertisement.class, ActiveAuction.class, AuctionData.class,
        Kolagaram.class, PanchayatStaff.class, TradeLicense.class, VacantLand.class}, version = 6, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String LOG_TAG = "AppDatabase";

    // Guards creation in both getters, so the per-user and shared databases are never built at the
    // same time.
    private static final Object LOCK = new Object();

    // Volatile so that a thread passing the unlocked null check in getRegularDBInstance sees a
    // fully built object.
    private static volatile AppDatabase sInstance;

    // Per-user instance, replaced whenever the session user id changes.
    private static AppDatabase userDBInstance;

    // The shared file uses this name as is, and each per-user file appends an underscore and the
    // user id.
    public static final String DATABASE_NAME = "gramsavek";
    // Swaps the vacant_land coordinate index for a unique one. IF EXISTS lets files lacking the
    // old index migrate, and the CREATE fails if two rows share a latitude and longitude pair.
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP INDEX IF EXISTS `index_vacant_land_latitude_latitude`");
            database.execSQL("CREATE UNIQUE INDEX `index_vacant_land_latitude_longitude` ON `vacant_land` (`latitude`, `longitude`)");
        }
    };
    // Adds the dead and disabilityPercentage columns to citizen while keeping every existing row.
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE citizen ADD COLUMN dead INTEGER DEFAULT 0 DEFAULT NULL");
            database.execSQL("ALTER TABLE citizen ADD COLUMN disabilityPercentage TEXT");
        }
    };

    // Adds nullable villageName and villageId columns to user, so rows from before version 4 read
    // both as null.
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user ADD COLUMN villageName TEXT DEFAULT NULL");
            database.execSQL("ALTER TABLE user ADD COLUMN villageId TEXT DEFAULT NULL");
        }
    };

    // Rebuilds auction_data in four ordered steps: create the new shape, copy the rows, drop the
    // old table, and rename the copy. The copy must finish before the drop, and the rename needs
    // the old name freed first.
    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Create new auction_data table with unique index on auction_name
            database.execSQL("CREATE TABLE auction_data_new (" +
                    "id TEXT PRIMARY KEY NOT NULL, " +
                    "tenure_months TEXT DEFAULT NULL, " +
                    "installment_months TEXT DEFAULT NULL, " +
                    "auction_name TEXT, " +
                    "auction_type TEXT, " +
                    "street TEXT, " +
                    "start_bid TEXT, " +
                    "deposit_amount TEXT, " +
                    "latitude TEXT, " +
                    "longitude TEXT, " +
                    "image TEXT, " +
                    "dataSync INTEGER DEFAULT 0, " +
                    "survey_pending INTEGER DEFAULT 0, " +
                    "survey_start_time TEXT, " +
                    "survey_end_time TEXT, " +
                    "avgSurveyTime TEXT, " +
                    "response_error_msg TEXT, " +
                    "is_encrypted INTEGER DEFAULT 0)");
            // The two column lists pair up by position, not by name, so they must keep the same
            // order. tenure_months and installment_months are left out and take their null
            // default.
            database.execSQL("INSERT INTO auction_data_new (id, auction_name, auction_type, street, start_bid, " +
                    "deposit_amount, latitude, longitude, image, dataSync, survey_pending, survey_start_time, " +
                    "survey_end_time, avgSurveyTime, response_error_msg, is_encrypted) " +
                    "SELECT id, auction_name, auction_type, street, start_bid, " +
                    "deposit_amount, latitude, longitude, image, dataSync, survey_pending, survey_start_time, " +
                    "survey_end_time, avgSurveyTime, response_error_msg, is_encrypted " +
                    "FROM auction_data");
            // Dropping the table also drops its indices, which is why each one is created again
            // below.
            database.execSQL("DROP TABLE auction_data");
            // Once migration ends, Room compares this table and its indices with the AuctionData
            // entity and throws on any mismatch, so the index names and columns below must match
            // what the entity declares.
            database.execSQL("ALTER TABLE auction_data_new RENAME TO auction_data");
            /*recreate indices for new table*/
            database.execSQL("CREATE INDEX index_auction_data_id ON auction_data(id)");
            // Migration aborts if two copied rows share an auction_name, and any later insert of a
            // duplicate name violates this index.
            database.execSQL("CREATE UNIQUE INDEX index_auction_data_auction_name ON auction_data(auction_name)");
            database.execSQL("CREATE INDEX index_auction_data_auction_type ON auction_data(auction_type)");
            database.execSQL("CREATE INDEX index_auction_data_street ON auction_data(street)");
            database.execSQL("CREATE INDEX index_auction_data_start_bid ON auction_data(start_bid)");
            database.execSQL("CREATE INDEX index_auction_data_deposit_amount ON auction_data(deposit_amount)");
            database.execSQL("CREATE INDEX index_auction_data_tenure_months ON auction_data(tenure_months)");
            database.execSQL("CREATE INDEX index_auction_data_installment_months ON auction_data(installment_months)");
            database.execSQL("CREATE INDEX index_auction_data_latitude ON auction_data(latitude)");
            database.execSQL("CREATE INDEX index_auction_data_longitude ON auction_data(longitude)");
            // No two auctions may share a latitude and longitude pair, and this is checked against
            // the copied rows too.
            database.execSQL("CREATE UNIQUE INDEX index_auction_data_latitude_longitude ON auction_data(latitude, longitude)");
            database.execSQL("CREATE INDEX index_auction_data_image ON auction_data(image)");
            database.execSQL("CREATE INDEX index_auction_data_dataSync ON auction_data(dataSync)");
            database.execSQL("CREATE INDEX index_auction_data_survey_pending ON auction_data(survey_pending)");
            database.execSQL("CREATE INDEX index_auction_data_survey_start_time ON auction_data(survey_start_time)");
            database.execSQL("CREATE INDEX index_auction_data_survey_end_time ON auction_data(survey_end_time)");
            database.execSQL("CREATE INDEX index_auction_data_response_error_msg ON auction_data(response_error_msg)");
        }
    };

    // Adds three nullable columns to active_auction with an index on each. IF NOT EXISTS only
    // guards the index statements; an ALTER on a column that already exists still fails.
    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE active_auction ADD COLUMN monthly_installment TEXT DEFAULT NULL");
            database.execSQL("ALTER TABLE active_auction ADD COLUMN tender_number TEXT DEFAULT NULL");
            database.execSQL("ALTER TABLE active_auction ADD COLUMN balance TEXT DEFAULT NULL");
            database.execSQL("CREATE INDEX IF NOT EXISTS index_active_auction_monthly_installment ON active_auction(monthly_installment)");
            database.execSQL("CREATE INDEX IF NOT EXISTS index_active_auction_tender_number ON active_auction(tender_number)");
            database.execSQL("CREATE INDEX IF NOT EXISTS index_active_auction_balance ON active_auction(balance)");
        }
    };

    // Returns the database for the session user; for example, user id 42 gives the file
    // gramsavek_42. A cached instance is reused only when its file name matches; otherwise the old
    // one is closed and a new one is built. On any exception the field is returned as it stands,
    // null if nothing was ever built.
    public static AppDatabase getInstance() {
        try {
            // One passphrase keys every per-user file and the shared file, so it must stay the
            // same between runs or existing files will not open.
            char[] passphrase = PanchayatSevaUtilities.getPhraseFieldText().toCharArray();
            /*making dbInstance specific to a user so every user
             * will have a separate database instance */
            String dbName = DATABASE_NAME + "_" + UserSessionPreferences.getInstance().getString(UserSessionPreferences.Key.USERID);
            // Checking and rebuilding under the lock means two threads asking for the same new
            // user get one instance instead of building two.
            synchronized (LOCK) {
                // Compares against the file name the open helper was built with, so a changed user
                // id falls through to a rebuild.
                if (userDBInstance != null && dbName.equals(userDBInstance.getOpenHelper().getDatabaseName())) {
                    return userDBInstance;
                }
                if (userDBInstance != null) {
                    // Closes the previous user's database before the field is reassigned, so at
                    // most one per-user file is held open here.
                    userDBInstance.close();
                }
                Log.d(LOG_TAG, "Creating new database instance");
                // Turns the passphrase chars into the key bytes that SupportFactory gives
                // SQLCipher when Room opens the file.
                final byte[] keyBytes = SQLiteDatabase.getBytes(passphrase);
                SupportFactory factory = new SupportFactory(keyBytes);
                // build() does not open the file yet. Room opens it on first access, so a wrong
                // key or a failing migration shows up at the first DAO call, not here.
                userDBInstance = Room.databaseBuilder(PanchayatSevaApplication.getAppContext(),
                                AppDatabase.class, dbName)
                        .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6)
                        .openHelperFactory(factory).build();
            }
        } catch (Exception ignore) {

        }
        Log.d(LOG_TAG, "Getting the database instance");
        return userDBInstance;
    }

    // Returns the shared database in the file named gramsavek, whoever the session user is. The
    // outer null test skips the lock once the instance is built, and the inner test stops a thread
    // that waited on the lock from building a second copy. The instance is never closed or
    // replaced here, and on any exception the current field, possibly null, is returned.
    public static AppDatabase getRegularDBInstance() {
        try {
            char[] passphrase = PanchayatSevaUtilities.getPhraseFieldText().toCharArray();
            if (sInstance == null) {
                synchronized (LOCK) {
                    if (sInstance == null) {
                        Log.d(LOG_TAG, "Creating new database instance");
                        final byte[] keyBytes = SQLiteDatabase.getBytes(passphrase);
                        SupportFactory factory = new SupportFactory(keyBytes);
                        sInstance = Room.databaseBuilder(PanchayatSevaApplication.getAppContext(),
                                        AppDatabase.class, DATABASE_NAME)
                                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6)
                                .openHelperFactory(factory).build();
                    }
                }
            }
        } catch (Exception ignore){

        }
        Log.d(LOG_TAG, "Getting the database instance");
        return sInstance;
    }
    // Room generates each implementation; the DAOs act on whichever file this instance was built
    // for, per-user or shared.
    public abstract AadhaarNumberDao aadhaarNumberDao();
    public abstract CitizenDao citizenDao();
    public abstract HouseDao houseDao();
    public abstract KolagaramDao kolagaramDao();
    public abstract FamilyDao familyDao();
    public abstract FamilyCitizensDao familyCitizensDao();
    public abstract HouseFamilyDao houseFamilyDao();
    public abstract HostNameDao hostNameDao();
    public abstract HousePartitionsDao housePartitionsDao();
    public abstract LoggerDao loggerDao();
    public abstract UserDao userDao();
    public abstract OcrWordDao ocrWordDao();
    public abstract PanchayatStaffDao panchayatStaffDao();
    public abstract PendingPropertyDao pendingPropertyDao();
    public abstract VacantLandDao vacantLandDao();
    public abstract TradeLicenseDao tradeLicenseDao();
    public abstract AuctionDao auctionDao();
    public abstract AuctionDataDao auctionDataDao();
    public abstract AdvertisementDao advertisementDao();
    public abstract ActiveAuctionDao activeAuctionDao();

    static SQLiteDatabaseHook mHook = new SQLiteDatabaseHook() {
        @Override
        public void preKey(SQLiteDatabase database) {
            database.rawExecSQL("PRAGMA cipher_compatibility=3;");
            database.rawExecSQL("PRAGMA kdf_iter=64000;");
            database.rawExecSQL("PRAGMA cipher_page_size = 4096;");
        }

        @Override
        public void postKey(SQLiteDatabase database) {
            database.rawExecSQL("PRAGMA cipher_compatibility=3;");
            database.rawExecSQL("PRAGMA kdf_iter=64000;");
            database.rawExecSQL("PRAGMA cipher_page_size = 4096;");
        }
    };

}
