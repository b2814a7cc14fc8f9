/*
 * Stores family rows, removes them either by entity (matched on its primary key) or by id, and
 * marks a family as uploaded by setting its dataSync flag to 1.
 */
package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.beltelin.panchayatseva.survey.sambala.model.dao.family.Family;

import java.util.List;

@Dao
public interface FamilyDao {

    @Insert
    void insertFamily(Family family);

    @Delete
    void delete(Family family);

    /**
     * An id that matches no row deletes nothing and raises no error.
     */
    @Query("DELETE FROM family WHERE id = :familyId")
    void deleteByFamilyId(String familyId);

    @Query("SELECT * FROM family")
    List<Family> loadAllFamilies();

    @Query("UPDATE family SET dataSync = 1 WHERE id = :id")
    void updateFamilyAfterSync(String id);
}
