package com.beltelin.panchayatseva.survey.sambala.model.dao.aadhaarNumbers;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A substitute Aadhaar number from the block the server assigns to the user, handed out to an
 * owner or citizen who has no Aadhaar. used turns true once the number has been given out. Each
 * number is stored once.
 */
@Entity(tableName = "aadhaar_number", indices = {@Index(value = {"aadhaar_number"}, unique = true)})
public class AadhaarNumber {
    @PrimaryKey
    @NonNull
    private String id;
    @ColumnInfo(name = "aadhaar_number")
    private String aadhaarNumber;
    private boolean used;

    public AadhaarNumber() {
    }

    @Ignore
    public AadhaarNumber(@NonNull String id, String aadhaarNumber, boolean used) {
        this.id = id;
        this.aadhaarNumber = aadhaarNumber;
        this.used = used;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getAadhaarNumber() {
        return aadhaarNumber;
    }

    public void setAadhaarNumber(String aadhaarNumber) {
        this.aadhaarNumber = aadhaarNumber;
    }

    public boolean getUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
