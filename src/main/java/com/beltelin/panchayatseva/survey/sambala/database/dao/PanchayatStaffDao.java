package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.beltelin.panchayatseva.survey.sambala.model.dao.panchayatStaff.PanchayatStaff;

import java.util.List;

/**
 * Data access for the `panchayat_staff` table. Staff records have no survey-pending stage.
 */
@Dao
public interface PanchayatStaffDao {

    @Insert
    void insertPanchayatStaff(PanchayatStaff panchayatStaff);

    @Update
    void updatePanchayatStaff(PanchayatStaff panchayatStaff);

    @Query("UPDATE panchayat_staff SET dataSync = 1 WHERE id = :id")
    void updatePanchayatStaffAfterSync(String id);

    @Query("DELETE FROM panchayat_staff WHERE id = :staffId")
    void deletePanchyatStaffById(String staffId);

    @Query("UPDATE panchayat_staff SET response_error_msg = :responseMsg WHERE id = :id")
    void updatePanchayatStaffResponseMsg(String responseMsg, String id);

    @Query("UPDATE panchayat_staff SET is_encrypted = 1 WHERE id = :id")
    void updatePanchayatStaffDataAfterEncryption(String id);

    @Query("SELECT * FROM panchayat_staff ORDER BY dataSync ASC, survey_start_time DESC")
    List<PanchayatStaff> loadAllPanchayatStaffMembers();

    @Query("SELECT * FROM panchayat_staff WHERE id = :id")
    PanchayatStaff getPanchayatStaffById(String id);

    /**
     * Number of staff members holding a designation (a StaffDesignation name).
     */
    @Query("SELECT COUNT(id) FROM panchayat_staff WHERE staff_desg = :designation")
    int getCountByString(String designation);

    /**
     * One row still to be uploaded: not synced, no error message.
     */
    @Query("SELECT * FROM panchayat_staff WHERE dataSync = 0 AND response_error_msg = '' ORDER BY id DESC LIMIT 1")
    PanchayatStaff getPanchayatStaffToSync();

    @Query("SELECT COUNT(id) FROM panchayat_staff")
    int getTotalRecords();

    @Query("SELECT COUNT(id) FROM panchayat_staff WHERE dataSync = 1")
    int getTotalSyncedRecords();

    @Query("SELECT COUNT(id) FROM panchayat_staff WHERE LENGTH(response_error_msg) > 1")
    int getFailedRecordsCount();

    /**
     * One row that can go into an archive: as getPanchayatStaffToSync, and not yet encrypted.
     */
    @Query("SELECT * FROM panchayat_staff WHERE dataSync = 0 AND is_encrypted = 0 AND response_error_msg = ''")
    PanchayatStaff loadArchivalPanchayatStaff();

    /**
     * Rows getPanchayatStaffToSync can still return.
     */
    @Query("SELECT COUNT(id) FROM panchayat_staff WHERE dataSync = 0 AND response_error_msg = ''")
    int getSyncableOrArchivablePropsCount();
}
