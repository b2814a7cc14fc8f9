package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HouseFamily;

@Dao
public interface HouseFamilyDao {

    /** The house with its families, or null when no house has the id. */
    @Transaction
    @Query("SELECT * FROM house WHERE id = :houseId")
    HouseFamily loadHouseWithFamiliesByHouseId(String houseId);
}
