/*
 * Room DAO behind the kolagaram table. Rows are inserted and edited, then moved through upload by
 * three writes keyed by id: the sync flag, the error text and the encryption flag. A caller takes
 * one row with loadOneKolagaram and then records either updateKolagaramAfterSync or a non-empty
 * message. Either write drops that row from the next pick, so repeating the pair moves through the
 * rows, and getSyncableOrArchivablePropsCount gives how many remain.
 */
package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.beltelin.panchayatseva.survey.sambala.model.dao.kolagaram.Kolagaram;

import java.util.List;

/**
 * Data access for the `kolagaram` table.
 */
@Dao
public interface KolagaramDao {

    /**
     * Uses Room's default ABORT conflict handling, so inserting an id already present throws
     * instead of overwriting.
     */
    @Insert
    void insertKolagaram(Kolagaram kolagaram);

    @Update
    void updateKolagaram(Kolagaram kolagaram);

    @Query("UPDATE kolagaram SET dataSync = 1 WHERE id = :id")
    void updateKolagaramAfterSync(String id);

    @Query("DELETE FROM kolagaram WHERE id = :kolagaramId")
    void deleteKolagaramById(String kolagaramId);

    /**
     * Message comes first, id second. Writing '' puts the row back among upload candidates. A
     * message of two or more characters makes getFailedRecordsCount count it.
     */
    @Query("UPDATE kolagaram SET response_error_msg = :responseMsg WHERE id = :id")
    void updateKolagaramDataResponseMsg(String responseMsg, String id);

    @Query("UPDATE kolagaram SET is_encrypted = 1 WHERE id = :id")
    void updateKolagaramDataAfterEncryption(String id);

    /**
     * Unsynced rows (dataSync 0) come first. Within each group survey_start_time is compared as
     * text, largest first.
     */
    @Query("SELECT * FROM kolagaram ORDER BY dataSync ASC, survey_start_time DESC")
    List<Kolagaram> loadAllKolagarams();

    @Query("SELECT * FROM kolagaram WHERE id = :id")
    Kolagaram fetchKolagaramById(String id);

    /**
     * One row still to be uploaded: not synced, not survey-pending, no error message.
     */
    @Query("SELECT * FROM kolagaram WHERE dataSync = 0 AND survey_pending = 0 AND response_error_msg = '' ORDER BY id DESC LIMIT 1")
    Kolagaram loadOneKolagaram();

    @Query("SELECT COUNT(id) FROM kolagaram")
    int getTotalRecords();

    @Query("SELECT COUNT(id) FROM kolagaram WHERE survey_pending = 1")
    int getTotalSurveyPendingRecords();

    @Query("SELECT COUNT(id) FROM kolagaram WHERE dataSync = 1")
    int getTotalSyncedRecords();

    /**
     * Returns null when the table is empty. Otherwise the average is read as a long, so 30 and 45
     * give 37.
     */
    @Query("SELECT AVG(avgSurveyTime) FROM kolagaram")
    Long getAverageSurveyTime();

    @Query("SELECT COUNT(id) FROM kolagaram WHERE LENGTH(response_error_msg) > 1")
    int getFailedRecordsCount();

    /**
     * One row that can go into an archive: as loadOneKolagaram, and not yet encrypted.
     */
    @Query("SELECT * FROM kolagaram WHERE survey_pending = 0 AND dataSync = 0 AND is_encrypted = 0 AND response_error_msg = ''")
    Kolagaram loadArchivalKolagaram();

    /**
     * Rows loadOneKolagaram can still return.
     */
    @Query("SELECT COUNT(id) FROM kolagaram WHERE dataSync = 0 AND survey_pending = 0 AND response_error_msg = ''")
    int getSyncableOrArchivablePropsCount();
}
