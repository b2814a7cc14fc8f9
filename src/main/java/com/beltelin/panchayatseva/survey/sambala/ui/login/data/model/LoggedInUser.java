/*
 * Holds one signed-in user's profile: role, the ids and names of the state, district, division,
 * mandal and panchayat, the credentials and the login time, each with a plain getter and setter.
 * When Gson reads or writes the object, the @SerializedName annotations map JSON keys such as
 * "distId" or "panchayatName" onto fields with other names. Fields without an annotation are
 * matched by their own field names. Implementing Serializable allows standard Java serialization
 * of every non-transient field, the password included. Each constructor fills a different subset
 * of fields, and any field it skips keeps its Java default of null or 0.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.login.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoggedInUser implements Serializable {
    @SerializedName("role")
    String role;
    @SerializedName("stateId")
    long stateId;
    @SerializedName("stateName")
    String state;
    @SerializedName("panchayatId")
    long panchyatId;
    @SerializedName("mandalId")
    long mandalId;
    @SerializedName("divId")
    long divisionId;
    @SerializedName("distId")
    long districtId;
    @SerializedName("mandalName")
    String mandalname;
    @SerializedName("divName")
    String divisionName;
    @SerializedName("distName")
    String districtName;
    @SerializedName("panchayatName")
    String panchayatName;
    String loginTime;
    long id;
    String email;
    String password;

    /**
     * userId and displayName are set only by the two-argument constructor, so this returns null
     * for an object built any other way.
     */
    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    private String userId;
    private String displayName;
    /**
     * Sets only userId and displayName. Role, credentials and every location field stay null or 0,
     * so the other getters return defaults for an object built this way.
     */
    public LoggedInUser(String userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
    }

    /**
     * The int id widens into the long field, and name is stored as the email. Only the state and
     * panchayat names are filled; role and all location ids stay null or 0.
     */
    public LoggedInUser(int id,String name, String password, String state, String panchayat,String loginTime) {
        this.id = id;
        this.email = name;
        this.password = password;
        this.state = state;
        this.panchayatName = panchayat;
        this.loginTime = loginTime;
    }

    /**
     * Fills role, credentials and every location id and name, and stores dateTime as the login
     * time. It leaves id at 0 and userId and displayName null.
     */
    public LoggedInUser(String email,String password,String role, long stateId, String state, long panchyatId, String panchayatName, long mandalId, String mandalname, long divisionId, String divisionName, long districtId, String districtName,String dateTime) {
        this.email = email;
        this.password = password;
        this.role = role;
        this.stateId = stateId;
        this.state = state;
        this.panchyatId = panchyatId;
        this.panchayatName = panchayatName;
        this.mandalId = mandalId;
        this.mandalname = mandalname;
        this.divisionId = divisionId;
        this.divisionName = divisionName;
        this.districtId = districtId;
        this.districtName = districtName;
        this.loginTime = dateTime;
    }

    /**
     * Fills the same fields as the constructor above, taking name as the email and dataTime as the
     * login time.
     */
    public LoggedInUser(String name, String password, String role, long stateId, String state, String state1, long panchyatId, String panchayatName, long mandalId, String mandalname, long divisionId, String divisionName, long districtId, String districtName,String dataTime) {
        this.email = name;
        this.password = password;
        this.role = role;
        this.stateId = stateId;
        this.state = state;
        // OR-ing a long with 0 gives back the same value, so each id is stored exactly as passed;
        // for example, 42 | 0 is 42.
        this.panchyatId = panchyatId | 0;
        this.panchayatName = panchayatName;
        this.mandalId = mandalId | 0;
        this.mandalname = mandalname;
        this.divisionId = divisionId | 0;
        this.divisionName = divisionName;
        this.districtId = districtId | 0;
        this.districtName = districtName;
        this.loginTime = dataTime;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public long getStateId() {
        return stateId;
    }

    public void setStateId(long stateId) {
        this.stateId = stateId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getPanchyatId() {
        return panchyatId;
    }

    public void setPanchyatId(long panchyatId) {
        this.panchyatId = panchyatId;
    }

    public String getPanchayatName() {
        return panchayatName;
    }

    public void setPanchayatName(String panchayatName) {
        this.panchayatName = panchayatName;
    }

    public long getMandalId() {
        return mandalId;
    }

    public void setMandalId(long mandalId) {
        this.mandalId = mandalId;
    }

    public String getMandalname() {
        return mandalname;
    }

    public void setMandalname(String mandalname) {
        this.mandalname = mandalname;
    }

    public long getDivisionId() {
        return divisionId;
    }

    public void setDivisionId(long divisionId) {
        this.divisionId = divisionId;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
}
