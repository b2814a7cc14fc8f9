/*
 * Plain holder for four string values, userId, panchayatId, encMethod and createdTime, each with a
 * getter and a setter.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.archivedata;

public class ArchiveUserInfo {
    /**
     * Fields are package-private, so code in this package can read them without the getters.
     */
    String userId;
    String panchayatId;
    String encMethod;
    String createdTime;

    /**
     * Stores the arguments as given, with no checks; nulls are kept.
     */
    public ArchiveUserInfo(String userId, String panchayatId, String encMethod, String createdTime) {
        this.userId = userId;
        this.panchayatId = panchayatId;
        this.encMethod = encMethod;
        this.createdTime = createdTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPanchayatId() {
        return panchayatId;
    }

    public void setPanchayatId(String panchayatId) {
        this.panchayatId = panchayatId;
    }

    public String getEncMethod() {
        return encMethod;
    }

    public void setEncMethod(String encMethod) {
        this.encMethod = encMethod;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
