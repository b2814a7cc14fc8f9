/*
 * Room queries behind the advertisement upload queue and the dashboard counts. A row is picked for
 * upload or archiving only while dataSync and survey_pending are 0 and response_error_msg is
 * empty. Marking it synced or storing an error message takes it out of the queue, and
 * updateAdvertisementDataAfterEncryption also takes it out of the archive pick. The count queries
 * feed the dashboard totals.
 */
package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement.Advertisement;

import java.util.List;

/**
 * Data access for the `advertisement` table.
 */
@Dao
public interface AdvertisementDao {

    @Insert
    void insertAdvertisement(Advertisement advertisement);

    @Update
    void updateAdvertisement(Advertisement advertisement);

    /**
     * Once synced, the row leaves loadOneAdvertisement, loadArchivalAdvertisement and
     * getSyncableAndArchivablePropsCount, and is counted by getTotalSyncedRecords.
     */
    @Query("UPDATE advertisement SET dataSync = 1 WHERE id = :id")
    void updateAdvertisementAfterSync(String id);

    @Query("DELETE FROM advertisement WHERE id = :advertisementId")
    void deleteAdvertisementById(String advertisementId);

    /**
     * Any non-empty message keeps the row out of the upload and archive picks until the message is
     * set back to an empty string.
     */
    @Query("UPDATE advertisement SET response_error_msg = :responseMsg WHERE id = :id")
    void updateAdvertisementResponseMsg(String responseMsg, String id);

    @Query("UPDATE advertisement SET is_encrypted = 1 WHERE id = :id")
    void updateAdvertisementDataAfterEncryption(String id);

    /**
     * Rows with dataSync 0 come before rows with 1, and within each group the latest survey start
     * comes first.
     */
    @Query("SELECT * FROM advertisement ORDER BY dataSync ASC, survey_start_time DESC")
    List<Advertisement> loadAllAdvertisements();

    @Query("SELECT * FROM advertisement WHERE id = :id")
    Advertisement fetchAdvertisementById(String id);

    /**
     * One row still to be uploaded: not synced, not survey-pending, no error message.
     */
    @Query("SELECT * FROM advertisement WHERE dataSync = 0 AND survey_pending = 0 AND response_error_msg = '' ORDER BY id DESC LIMIT 1")
    Advertisement loadOneAdvertisement();

    @Query("SELECT COUNT(id) FROM advertisement")
    int getTotalRecords();

    @Query("SELECT COUNT(id) FROM advertisement WHERE survey_pending = 1")
    int getTotalSurveyPendingRecords();

    @Query("SELECT COUNT(id) FROM advertisement WHERE dataSync = 1")
    int getTotalSyncedRecords();

    /**
     * Null when the table has no rows.
     */
    @Query("SELECT AVG(avgSurveyTime) FROM advertisement")
    Long getAverageSurveyTime();

    /**
     * A one-character message keeps a row out of the queue, but it is not counted here, because
     * only messages longer than one character count.
     */
    @Query("SELECT COUNT(id) FROM advertisement WHERE LENGTH(response_error_msg) > 1")
    int getFailedRecordsCount();

    /**
     * One row that can go into an archive: as loadOneAdvertisement, and not yet encrypted.
     */
    @Query("SELECT * FROM advertisement WHERE survey_pending = 0 AND dataSync = 0 AND is_encrypted = 0 AND response_error_msg = ''")
    Advertisement loadArchivalAdvertisement();

    /**
     * Rows loadOneAdvertisement can still return.
     */
    @Query("SELECT COUNT(id) FROM advertisement WHERE dataSync = 0 AND survey_pending = 0 AND response_error_msg = ''")
    int getSyncableAndArchivablePropsCount();
}
