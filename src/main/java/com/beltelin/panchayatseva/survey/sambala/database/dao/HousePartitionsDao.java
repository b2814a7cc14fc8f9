package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.beltelin.panchayatseva.survey.sambala.model.dao.house.HousePartitions;

import java.util.List;

/**
 * Floors of the buildings of a house (by house id) or of a door-locked pending property (by locked
 * property id). Building and floor numbers are text, so they are sorted as numbers.
 */
@Dao
public interface HousePartitionsDao {

    @Insert
    void insertAllPartitions(List<HousePartitions> housePartitions);

    @Update
    void updateHousePartitions(List<HousePartitions> housePartitions);

    /** Every floor of every building of the house, by building, then floor. */
    @Query("SELECT * FROM house_partitions WHERE house_id = :houseId"
            + " ORDER BY CAST(building_number AS INTEGER), CAST(building_floor_type AS INTEGER)")
    List<HousePartitions> loadAllPartitionsByID(String houseId);

    /** The floors of one building of the house, ground floor first. */
    @Query("SELECT * FROM house_partitions WHERE building_number = :buildingNumber AND house_id = :houseId"
            + " ORDER BY CAST(building_floor_type AS INTEGER)")
    List<HousePartitions> loadHousePartitionsByBuildingNumber(String buildingNumber, String houseId);

    /** The floors of one building of a locked pending property, ground floor first. */
    @Query("SELECT * FROM house_partitions WHERE building_number = :buildingNumber AND locked_prop_id = :lockedPropId"
            + " ORDER BY CAST(building_floor_type AS INTEGER)")
    List<HousePartitions> loadLockedPartitionsByBuildingNumber(String buildingNumber, String lockedPropId);

    @Query("SELECT plinth_area FROM house_partitions WHERE house_id = :houseId")
    List<String> loadHousePlinthAreas(String houseId);

    /** Number of buildings of the house. */
    @Query("SELECT COUNT(DISTINCT building_number) FROM house_partitions WHERE house_id = :houseId")
    int getBuildingCount(String houseId);

    @Query("DELETE FROM house_partitions WHERE building_number = :buildingNumber AND house_id = :houseId")
    void deleteHousePartitionByBuildingNumber(String buildingNumber, String houseId);

    @Query("DELETE FROM house_partitions WHERE locked_prop_id = :lockedPropId")
    void deletePartitionByLockedPropID(String lockedPropId);

    @Query("DELETE FROM house_partitions WHERE partition_id = :partitionId")
    void deletePartitionByPartitionID(String partitionId);
}
