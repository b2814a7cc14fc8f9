/*
 * Room entity for one account that has logged in on this device. It holds credentials, the place
 * hierarchy from state down to village (each as an id and a name), session limits and profile
 * details. Room builds rows through the no-argument constructor and the setters. The full
 * constructor is marked @Ignore and builds a complete user in one call. Two keys coexist: id is
 * the primary key, and userId carries its own unique index. Under UserDao.insertUser's REPLACE, a
 * conflict on either key deletes the old row before the new one is written.
 */
package com.beltelin.panchayatseva.survey.sambala.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.beltelin.panchayatseva.survey.sambala.database.DateTypeConverter;

import java.util.Date;

/**
 * The logged-in user with the login context and session values, kept for offline login. One row
 * per server user id: a repeated login of the same user replaces its row (see UserDao.insertUser).
 * The login time is stored as epoch milliseconds through DateTypeConverter.
 */
@Entity(tableName = "user", indices = {@Index(value = {"userId"}, unique = true)})
@TypeConverters(DateTypeConverter.class)
public class User {
    // Primary key, separate from userId, and must be non-null. A second insert with the same id
    // replaces the first.
    @PrimaryKey
    @NonNull
    private String id;
    private String loginName;
    private String password;
    private Date loginTime;
    private String stateId;
    private String stateName;
    private String districtId;
    private String districtName;
    private String divisionId;
    private String divisionName;
    private String mandalId;
    private String mandalName;
    private String panchayatId;
    private String panchayatName;
    private String villageId;
    private String villageName;
    private long sessionTimeout;
    private long offlineTimeout;
    // Unique index. Suppose user B is inserted with a userId that row A already holds under a
    // different id: REPLACE removes A, so at most one row per userId exists.
    private String userId;
    private String userName;
    private String designation;
    private String profileImage;
    private String mobileNumber;
    private String emailId;
    // Primitive boolean, false unless set. Room reads and writes it through getFlushData and
    // setFlushData.
    private boolean flushData;

    // Used by Room when reading rows. Fields start as null, 0 or false and are filled through the
    // setters.
    public User() {
    }

    // Kept out of Room's constructor choice by @Ignore. Parameters follow field order, so two
    // adjacent String arguments such as stateId and stateName can be swapped without a compile
    // error.
    @Ignore
    public User(@NonNull String id, String loginName, String password, Date loginTime, String stateId,
            String stateName, String districtId, String districtName, String divisionId, String divisionName,
            String mandalId, String mandalName, String panchayatId, String panchayatName, String villageId,
            String villageName, long sessionTimeout, long offlineTimeout, String userId, String userName,
            String designation, String profileImage, String mobileNumber, String emailId, boolean flushData) {
        // Each of the 25 parameters is assigned unchanged to its same-named field, with no
        // validation or defaults.
        this.id = id;
        this.loginName = loginName;
        this.password = password;
        this.loginTime = loginTime;
        this.stateId = stateId;
        this.stateName = stateName;
        this.districtId = districtId;
        this.districtName = districtName;
        this.divisionId = divisionId;
        this.divisionName = divisionName;
        this.mandalId = mandalId;
        this.mandalName = mandalName;
        this.panchayatId = panchayatId;
        this.panchayatName = panchayatName;
        this.villageId = villageId;
        this.villageName = villageName;
        this.sessionTimeout = sessionTimeout;
        this.offlineTimeout = offlineTimeout;
        this.userId = userId;
        this.userName = userName;
        this.designation = designation;
        this.profileImage = profileImage;
        this.mobileNumber = mobileNumber;
        this.emailId = emailId;
        this.flushData = flushData;
    }

    @NonNull
    public String getId() {
        return id;
    }

    // Suppose a loaded user gets a new id and is inserted again. The old row is still removed by
    // REPLACE, because its userId is unchanged.
    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    // Returns the stored Date object itself, not a copy, so changing it changes this user.
    public Date getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Date loginTime) {
        this.loginTime = loginTime;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(String divisionId) {
        this.divisionId = divisionId;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public String getMandalId() {
        return mandalId;
    }

    public void setMandalId(String mandalId) {
        this.mandalId = mandalId;
    }

    public String getMandalName() {
        return mandalName;
    }

    public void setMandalName(String mandalName) {
        this.mandalName = mandalName;
    }

    public String getPanchayatId() {
        return panchayatId;
    }

    public void setPanchayatId(String panchayatId) {
        this.panchayatId = panchayatId;
    }

    public String getPanchayatName() {
        return panchayatName;
    }

    public void setPanchayatName(String panchayatName) {
        this.panchayatName = panchayatName;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public long getSessionTimeout() {
        return sessionTimeout;
    }

    // No range check: any long, including a negative one, is kept as given.
    public void setSessionTimeout(long sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public long getOfflineTimeout() {
        return offlineTimeout;
    }

    public void setOfflineTimeout(long offlineTimeout) {
        this.offlineTimeout = offlineTimeout;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public boolean getFlushData() {
        return flushData;
    }

    public void setFlushData(boolean flushData) {
        this.flushData = flushData;
    }
}
