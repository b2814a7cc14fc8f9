package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;
import com.beltelin.panchayatseva.survey.sambala.model.dao.family.FamilyCitizen;

import java.util.List;

/**
 * Families with their citizens. A citizen belongs to the family whose head Aadhaar number (aid)
 * it carries as headAadhaarId.
 */
@Dao
public interface FamilyCitizensDao {

    @Transaction
    @Query("SELECT * FROM family WHERE house_id = :houseId")
    List<FamilyCitizen> loadFamiliesByHouseId(String houseId);

    @Query("SELECT * FROM citizen WHERE headAadhaarId = :aadhaarId")
    List<Citizen> loadCitizensFromFamily(String aadhaarId);
}
