package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.beltelin.panchayatseva.survey.sambala.model.dao.house.House;

import java.util.List;

/**
 * Data access for the `house` table, with the same sync, archive and count rules as the other
 * property tables. Inserting or updating a house whose door number or location another house
 * already has fails with a constraint error.
 */
@Dao
public interface HouseDao {

    @Insert
    void insertHouse(House house);

    @Update
    void updateHouse(House house);

    /** Every house, unsynced first, then the newest survey start first. */
    @Query("SELECT * FROM house ORDER BY dataSync ASC, survey_start_time DESC")
    List<House> loadAllHouses();

    @Query("SELECT * FROM house WHERE id = :id")
    House loadHouseById(String id);

    /** One house still to be uploaded: not synced, not pending, no error message; or null. */
    @Query("SELECT * FROM house WHERE dataSync = 0 AND survey_pending = 0 AND response_error_msg='' ORDER BY ID DESC LIMIT 1")
    House loadOneHouse();

    /** One house still to be archived: as loadOneHouse, and not yet encrypted; or null. */
    @Query("SELECT * FROM house WHERE survey_pending = 0 AND dataSync = 0 AND is_encrypted=0 AND response_error_msg=''")
    House loadArchivalHouse();

    @Query("DELETE FROM house WHERE id = :id")
    void deleteHouseById(String id);

    @Query("UPDATE house SET dataSync = 1 WHERE id = :id")
    void updateHouseAfterSync(String id);

    @Query("UPDATE house SET is_encrypted = 1 WHERE id = :id")
    void updateHouseDataAfterEncryption(String id);

    /** Stores the server's rejection text for the house. */
    @Query("UPDATE house SET response_error_msg = :responseMsg WHERE id = :id")
    void updateHouseResponseMsg(String responseMsg, String id);

    /** Clears the stored server error of the house, so it is uploaded again. */
    @Query("UPDATE house SET response_error_msg = '' WHERE id = :id")
    void updateHouseResponseErrorMsgWithId(String id);

    @Query("UPDATE house SET survey_pending = :surveyPending WHERE id = :id")
    void updateSurveyPending(boolean surveyPending, String id);

    /** Links the house to the family of its owner ("" unlinks it). */
    @Query("UPDATE house SET family_id = :familyId WHERE id = :houseId")
    void updateFamilyId(String familyId, String houseId);

    @Query("SELECT COUNT(id) FROM house")
    int getTotalRecords();

    @Query("SELECT COUNT(id) FROM house WHERE survey_pending = 1")
    int getTotalSurveyPendingRecords();

    @Query("SELECT COUNT(id) FROM house WHERE dataSync = 1")
    int getTotalSyncedRecords();

    /** Houses the server rejected: those with a stored error message. */
    @Query("SELECT COUNT(id) FROM house WHERE LENGTH(response_error_msg) > 1")
    int getFailedRecordsCount();

    /** Houses ready to be uploaded or archived (the loadOneHouse filter). */
    @Query("SELECT COUNT(id) FROM house WHERE dataSync = 0 AND survey_pending = 0 AND response_error_msg=''")
    int getSyncableOrArchivablePropsCount();

    /** Average survey time in milliseconds, or null when there is no house. */
    @Query("SELECT AVG(avgSurveyTime) FROM house")
    Long getAverageSurveyTime();
}
