/*
 * Room DAO for vacant-land rows, with upload and archival picks taken one row at a time. The picks
 * are driven by the dataSync, is_encrypted and response_error_msg columns. Unlike
 * PendingPropertyDao and TradeLicenseDao, it has no survey-pending count. Its pick queries still
 * require survey_pending = 0. It keeps separate counts for upload candidates and for archival
 * candidates.
 */
package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand.VacantLand;

import java.util.List;

/**
 * Data access for the `vacant_land` table.
 */
@Dao
public interface VacantLandDao {

    /**
     * Throws on a repeated id, since Room's default conflict action is ABORT.
     */
    @Insert
    void insertVacantLand(VacantLand vacantLand);

    @Update
    void updateVacantLand(VacantLand vacantLand);

    @Query("UPDATE vacant_land SET dataSync = 1 WHERE id = :id")
    void updateVacantLandAfterSync(String id);

    @Query("DELETE FROM vacant_land WHERE id = :vacantLandId")
    void deleteVacantLandById(String vacantLandId);

    /**
     * Message comes before id. Writing '' makes the row eligible again for loadOneVacantLand and
     * syncableRecordsCount.
     */
    @Query("UPDATE vacant_land SET response_error_msg = :responseMsg WHERE id = :id")
    void updateVacantLandDataResponseMsg(String responseMsg, String id);

    @Query("UPDATE vacant_land SET is_encrypted = 1 WHERE id = :id")
    void updateVacantLandDataAfterEncryption(String id);

    /**
     * Unsynced rows come first, then survey_start_time compared as text, descending.
     */
    @Query("SELECT * FROM vacant_land ORDER BY dataSync ASC, survey_start_time DESC")
    List<VacantLand> loadAllVacantLands();

    @Query("SELECT * FROM vacant_land WHERE id = :id")
    VacantLand fetchVacantLandById(String id);

    /**
     * One row still to be uploaded: not synced, not survey-pending, no error message.
     */
    @Query("SELECT * FROM vacant_land WHERE dataSync = 0 AND survey_pending = 0 AND response_error_msg = '' ORDER BY id DESC LIMIT 1")
    VacantLand loadOneVacantLand();

    @Query("SELECT COUNT(id) FROM vacant_land")
    int getTotalRecords();

    @Query("SELECT COUNT(id) FROM vacant_land WHERE dataSync = 1")
    int getTotalSyncedRecords();

    /**
     * Returns null on an empty table. The average is truncated to a whole number when read, so 20
     * and 25 give 22.
     */
    @Query("SELECT AVG(avgSurveyTime) FROM vacant_land")
    Long getAverageSurveyTime();

    @Query("SELECT COUNT(id) FROM vacant_land WHERE LENGTH(response_error_msg) > 1")
    int getFailedRecordsCount();

    /**
     * One row that can go into an archive: as loadOneVacantLand, and not yet encrypted.
     */
    @Query("SELECT * FROM vacant_land WHERE survey_pending = 0 AND dataSync = 0 AND is_encrypted = 0 AND response_error_msg = ''")
    VacantLand loadArchivalVacantLand();

    /**
     * Rows loadOneVacantLand can still return.
     */
    @Query("SELECT COUNT(id) FROM vacant_land WHERE dataSync = 0 AND survey_pending = 0 AND response_error_msg = ''")
    int syncableRecordsCount();

    /**
     * Rows loadArchivalVacantLand can still return.
     */
    @Query("SELECT COUNT(id) FROM vacant_land WHERE survey_pending = 0 AND dataSync = 0 AND is_encrypted = 0 AND response_error_msg = ''")
    int getArchivablePropsCount();
}
