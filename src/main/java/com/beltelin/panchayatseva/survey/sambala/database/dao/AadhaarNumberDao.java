package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.beltelin.panchayatseva.survey.sambala.model.dao.aadhaarNumbers.AadhaarNumber;

import java.util.ArrayList;

/**
 * The block of substitute Aadhaar numbers. Numbers already stored are kept as they are when the
 * block is inserted again at the next login, so a number given out stays used.
 */
@Dao
public interface AadhaarNumberDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertListOfAadhaarNumbers(ArrayList<AadhaarNumber> aadhaarNumbers);

    /** The lowest number not given out yet, or null when the block is used up. */
    @Query("SELECT aadhaar_number FROM aadhaar_number WHERE used = 0 ORDER BY aadhaar_number ASC LIMIT 1")
    String getAadhaarNumber();

    /** How many numbers are still free. */
    @Query("SELECT COUNT(id) FROM aadhaar_number WHERE used = 0")
    int getAadhaarNumbersCount();

    /** Marks the number as given out. */
    @Query("UPDATE aadhaar_number SET used = 1 WHERE aadhaar_number = :aadhaarNumber")
    void updateAadhaarNumber(String aadhaarNumber);
}
