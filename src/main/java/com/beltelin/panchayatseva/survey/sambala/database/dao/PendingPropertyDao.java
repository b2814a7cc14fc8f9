/*
 * Room DAO for properties noted for a later survey. A row with survey_pending = 1 is left out of
 * loadOneProperty and loadArchivalPendingProperty. Once that flag is 0, the row is offered one at
 * a time until updatePendingPropAfterSync or a non-empty error message removes it. The count
 * queries give totals without loading rows.
 */
package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.beltelin.panchayatseva.survey.sambala.model.dao.PendingProperty.PendingProperty;

import java.util.List;

/**
 * Data access for the `pending_property` table.
 */
@Dao
public interface PendingPropertyDao {

    /**
     * Default ABORT conflict handling applies. A repeated id makes the insert throw. So does a
     * door number, a latitude-longitude pair or a type-and-name pair that is already stored,
     * because PendingProperty declares unique indexes on them. Null values in those columns never
     * collide.
     */
    @Insert
    void insertPendingProperty(PendingProperty pendingProperty);

    @Update
    void updatePendingProperty(PendingProperty pendingProperty);

    @Query("UPDATE pending_property SET dataSync = 1 WHERE id = :id")
    void updatePendingPropAfterSync(String id);

    @Query("DELETE FROM pending_property WHERE id = :pendingPropertyId")
    void deletePendingPropertyById(String pendingPropertyId);

    /**
     * Any non-empty message keeps the row out of loadOneProperty. Only messages longer than one
     * character reach getFailedRecordsCount.
     */
    @Query("UPDATE pending_property SET response_error_msg = :responseMsg WHERE id = :id")
    void updatePendingPropertyResponseMsg(String responseMsg, String id);

    @Query("UPDATE pending_property SET is_encrypted = 1 WHERE id = :id")
    void updatePendingPropDataAfterEncryption(String id);

    @Query("SELECT * FROM pending_property ORDER BY dataSync ASC, survey_start_time DESC")
    List<PendingProperty> loadAllPendingProperties();

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM pending_property WHERE id = :id")
    PendingProperty fetchPendingPropertyById(String id);

    /**
     * One row still to be uploaded: not synced, not survey-pending, no error message.
     */
    @Query("SELECT * FROM pending_property WHERE dataSync = 0 AND survey_pending = 0 AND response_error_msg = '' ORDER BY id DESC LIMIT 1")
    PendingProperty loadOneProperty();

    @Query("SELECT COUNT(id) FROM pending_property")
    int getTotalRecords();

    @Query("SELECT COUNT(id) FROM pending_property WHERE survey_pending = 1")
    int getTotalSurveyPendingRecords();

    @Query("SELECT COUNT(id) FROM pending_property WHERE dataSync = 1")
    int getTotalSyncedRecords();

    /**
     * avgSurveyTime is stored as text, and SQLite converts each value to a number for the average.
     * Returns null for an empty table, and any fraction is dropped when the result is read as a
     * long.
     */
    @Query("SELECT AVG(avgSurveyTime) FROM pending_property")
    Long getAverageSurveyTime();

    @Query("SELECT COUNT(id) FROM pending_property WHERE LENGTH(response_error_msg) > 1")
    int getFailedRecordsCount();

    /**
     * One row that can go into an archive: as loadOneProperty, and not yet encrypted.
     */
    @Query("SELECT * FROM pending_property WHERE survey_pending = 0 AND dataSync = 0 AND is_encrypted = 0 AND response_error_msg = ''")
    PendingProperty loadArchivalPendingProperty();

    /**
     * Rows loadOneProperty can still return.
     */
    @Query("SELECT COUNT(id) FROM pending_property WHERE dataSync = 0 AND survey_pending = 0 AND response_error_msg = ''")
    int getSyncableOrArchivablePropsCount();
}
