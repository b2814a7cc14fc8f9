/*
 * Room DAO for trade-licence rows. It stores and edits them, and sets the sync, error and
 * encryption flags by id. It also answers the selection and count queries that pick rows one at a
 * time for upload and archiving.
 */
package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence.TradeLicense;

import java.util.List;

/**
 * Data access for the `tradeLicense` table.
 */
@Dao
public interface TradeLicenseDao {

    @Insert
    void insertTradeLicense(TradeLicense tradeLicense);

    @Update
    void updateTradeLicense(TradeLicense tradeLicense);

    /**
     * A missing id changes nothing and raises no error.
     */
    @Query("UPDATE tradeLicense SET dataSync = 1 WHERE id =:id")
    void updateTradeLicenseAfterSync(String id);

    @Query("Delete from tradeLicense where id =:tradeId")
    void deleteTradeLicenseById(String tradeId);

    @Query("UPDATE tradeLicense SET response_error_msg = :responseMsg WHERE id = :id")
    void updateTradeLicenseResponseMsg(String responseMsg, String id);

    @Query("UPDATE tradeLicense SET is_encrypted = 1  WHERE id = :id")
    void updateTradeLicenseDataAfterEncryption(String id);

    @Query("SELECT * FROM tradeLicense ORDER BY dataSync ASC, survey_start_time DESC")
    List<TradeLicense> loadAllTradeLicenses();

    @Query("SELECT *FROM tradeLicense WHERE id = :id")
    TradeLicense fetchTradeLicenseById(String id);

    /**
     * Picks the unsynced, not survey-pending row with no error text that has the greatest id in
     * text order. Returns null when no row qualifies.
     */
    @Query("SELECT * FROM tradeLicense WHERE dataSync = 0 AND survey_pending = 0 AND response_error_msg='' ORDER BY ID DESC  LIMIT 1")
    TradeLicense loadOneTradeLicense();

    @Query("SELECT COUNT(id) from tradeLicense ")
    int getTotalRecords();

    @Query("SELECT COUNT(id) from tradeLicense where survey_pending = 1")
    int getTotalSurveyPendingRecords();

    @Query("SELECT COUNT(id) from tradeLicense  Where dataSync = 1")
    int getTotalSyncedRecords();

    @Query("SELECT AVG(avgSurveyTime) FROM tradeLicense")
    Long getAverageSurveyTime();

    @Query("SELECT COUNT(id) FROM tradeLicense WHERE LENGTH(response_error_msg) > 1")
    int getFailedRecordsCount();

    /**
     * Same filter as loadOneTradeLicense plus is_encrypted = 0, but unordered. After
     * updateTradeLicenseDataAfterEncryption the row no longer matches.
     */
    @Query("SELECT * FROM tradeLicense WHERE survey_pending = 0 AND dataSync = 0 AND is_encrypted=0  AND response_error_msg=''")
    TradeLicense loadArchivalTradeLicense();

    /**
     * Counts the rows loadOneTradeLicense can still return, whether encrypted or not.
     */
    @Query("SELECT COUNT(id) from tradeLicense WHERE dataSync = 0 AND survey_pending = 0 AND response_error_msg=''")
    int getSyncableOrArchivablePropsCount();
}
