package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;

import java.util.List;

/**
 * Data access for the `citizen` table. Inserting or updating a citizen whose Aadhaar number (aid)
 * another citizen already has fails with a constraint error.
 */
@Dao
public interface CitizenDao {

    @Insert
    void insertCitizen(Citizen citizen);

    @Update
    void updateCitizen(Citizen citizen);

    @Delete
    void deleteCitizen(Citizen citizen);

    @Query("SELECT * FROM citizen")
    List<Citizen> loadAllCitizens();

    @Query("SELECT * FROM citizen WHERE id = :id")
    Citizen fetchCitizenById(String id);

    @Query("UPDATE citizen SET dataSync = 1 WHERE id = :id")
    void updateCitizenAfterSync(String id);

    /**
     * Keeps a citizen whose family was deleted (an owner of the house) but takes it out of that
     * family, so it no longer belongs to the deleted family's head.
     */
    @Query("UPDATE citizen SET headAadhaarId = NULL WHERE id = :id")
    void updateCitizenAfterDeletion(String id);
}
