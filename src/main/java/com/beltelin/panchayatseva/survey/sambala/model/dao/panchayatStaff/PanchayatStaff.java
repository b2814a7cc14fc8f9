/*
 * Holds one panchayat staff record as a Room row in panchayat_staff: the Aadhaar details and
 * personal fields, the staff photo, and per-record survey bookkeeping such as a sync flag, start
 * and end times, an average time, a pending property id, the last server error and an encryption
 * flag. Room creates rows through the empty constructor and fills them through the setters, while
 * app code can build a full record in one call with the ignored all-fields constructor. Every
 * value is a String or a boxed Boolean, so any column may hold null, and nothing here parses or
 * checks a value.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.panchayatStaff;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A panchayat staff member. An Aadhaar number may be used by one staff member only.
 */
@Entity(tableName = "panchayat_staff",
        indices = {@Index(value = {"staff_aid"}, unique = true)})
public class PanchayatStaff {
    // The key is supplied by the caller, not generated by Room, and as a @NonNull String it
    // becomes a NOT NULL column, so it must be set before insert; a second insert with the same id
    // clashes with the stored row.
    @PrimaryKey
    @NonNull
    private String id;
    @ColumnInfo(name = "staff_aadhaar_input_type")
    private String staffAadhaarInputType;
    // This column name must match the one in the @Entity unique index. SQLite treats NULLs as
    // distinct in a unique index, so several rows with no Aadhaar number can coexist.
    @ColumnInfo(name = "staff_aid")
    private String staffAid;
    @ColumnInfo(name = "staff_name")
    private String staffName;
    @ColumnInfo(name = "staff_surname")
    private String staffSurname;
    @ColumnInfo(name = "staff_fsname")
    private String staffFsname;
    @ColumnInfo(name = "staff_mobile_number")
    private String staffMobileNumber;
    @ColumnInfo(name = "staff_gender")
    private String staffGender;
    @ColumnInfo(name = "staff_dob")
    private String staffDob;
    @ColumnInfo(name = "staff_email")
    private String staffEmail;
    @ColumnInfo(name = "staff_desg")
    private String staffDesg;
    @ColumnInfo(name = "staff_qualification")
    private String staffQualification;
    @ColumnInfo(name = "staff_join_year")
    private String staffJoinYear;
    @ColumnInfo(name = "staff_image")
    private String staffImage;
    // With no @ColumnInfo the column is named after the field, so renaming the field renames the
    // column and needs a schema migration. As a boxed Boolean it may be null, and a null row does
    // not match a query such as dataSync = 0.
    private Boolean dataSync;
    // Survey start and end times are stored as text with no parsing here, so any code computing a
    // duration must parse them itself.
    @ColumnInfo(name = "survey_start_time")
    private String surveyStartTime;
    @ColumnInfo(name = "survey_end_time")
    private String surveyEndTime;
    // Like dataSync, this field and pendingPropertyId take their column names from the field
    // names.
    private String avgSurveyTime;
    private String pendingPropertyId;
    @ColumnInfo(name = "response_error_msg")
    private String responseErrorMsg;
    // Boxed and nullable like dataSync. The class only stores this flag; it encrypts nothing
    // itself.
    @ColumnInfo(name = "is_encrypted")
    private Boolean isEncrypted;

    // Room uses this constructor because the other one is marked @Ignore, so every field starts
    // null, including both Booleans, until Room's setters run.
    public PanchayatStaff() {
    }

    // App code uses this constructor to build a whole record. Its arguments are positional and
    // mostly Strings, so swapping neighbours such as staffName and staffSurname still compiles.
    @Ignore
    public PanchayatStaff(@NonNull String id, String staffAadhaarInputType, String staffAid,
            String staffName, String staffSurname, String staffFsname, String staffMobileNumber,
            String staffGender, String staffDob, String staffEmail, String staffDesg,
            String staffQualification, String staffJoinYear, String staffImage, Boolean dataSync,
            String surveyStartTime, String surveyEndTime, String avgSurveyTime,
            String pendingPropertyId, String responseErrorMsg, Boolean isEncrypted) {
        // Each argument goes straight into its field with no trimming or validation, and no null
        // check on id, because @NonNull is only an annotation.
        this.id = id;
        this.staffAadhaarInputType = staffAadhaarInputType;
        this.staffAid = staffAid;
        this.staffName = staffName;
        this.staffSurname = staffSurname;
        this.staffFsname = staffFsname;
        this.staffMobileNumber = staffMobileNumber;
        this.staffGender = staffGender;
        this.staffDob = staffDob;
        this.staffEmail = staffEmail;
        this.staffDesg = staffDesg;
        this.staffQualification = staffQualification;
        this.staffJoinYear = staffJoinYear;
        this.staffImage = staffImage;
        this.dataSync = dataSync;
        this.surveyStartTime = surveyStartTime;
        this.surveyEndTime = surveyEndTime;
        this.avgSurveyTime = avgSurveyTime;
        this.pendingPropertyId = pendingPropertyId;
        this.responseErrorMsg = responseErrorMsg;
        this.isEncrypted = isEncrypted;
    }

    @NonNull
    public String getId() {
        return id;
    }

    // Room updates match rows by primary key, so changing the id of a stored record and then
    // updating targets a different row.
    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getStaffAadhaarInputType() {
        return staffAadhaarInputType;
    }

    public void setStaffAadhaarInputType(String staffAadhaarInputType) {
        this.staffAadhaarInputType = staffAadhaarInputType;
    }

    public String getStaffAid() {
        return staffAid;
    }

    // Setting an Aadhaar number that another stored staff row already holds makes the next insert
    // or update break the unique index.
    public void setStaffAid(String staffAid) {
        this.staffAid = staffAid;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffSurname() {
        return staffSurname;
    }

    public void setStaffSurname(String staffSurname) {
        this.staffSurname = staffSurname;
    }

    public String getStaffFsname() {
        return staffFsname;
    }

    public void setStaffFsname(String staffFsname) {
        this.staffFsname = staffFsname;
    }

    public String getStaffMobileNumber() {
        return staffMobileNumber;
    }

    public void setStaffMobileNumber(String staffMobileNumber) {
        this.staffMobileNumber = staffMobileNumber;
    }

    public String getStaffGender() {
        return staffGender;
    }

    public void setStaffGender(String staffGender) {
        this.staffGender = staffGender;
    }

    public String getStaffDob() {
        return staffDob;
    }

    public void setStaffDob(String staffDob) {
        this.staffDob = staffDob;
    }

    public String getStaffEmail() {
        return staffEmail;
    }

    public void setStaffEmail(String staffEmail) {
        this.staffEmail = staffEmail;
    }

    public String getStaffDesg() {
        return staffDesg;
    }

    public void setStaffDesg(String staffDesg) {
        this.staffDesg = staffDesg;
    }

    public String getStaffQualification() {
        return staffQualification;
    }

    public void setStaffQualification(String staffQualification) {
        this.staffQualification = staffQualification;
    }

    public String getStaffJoinYear() {
        return staffJoinYear;
    }

    public void setStaffJoinYear(String staffJoinYear) {
        this.staffJoinYear = staffJoinYear;
    }

    public String getStaffImage() {
        return staffImage;
    }

    public void setStaffImage(String staffImage) {
        this.staffImage = staffImage;
    }

    public Boolean getDataSync() {
        return dataSync;
    }

    public void setDataSync(Boolean dataSync) {
        this.dataSync = dataSync;
    }

    public String getSurveyStartTime() {
        return surveyStartTime;
    }

    public void setSurveyStartTime(String surveyStartTime) {
        this.surveyStartTime = surveyStartTime;
    }

    public String getSurveyEndTime() {
        return surveyEndTime;
    }

    public void setSurveyEndTime(String surveyEndTime) {
        this.surveyEndTime = surveyEndTime;
    }

    public String getAvgSurveyTime() {
        return avgSurveyTime;
    }

    public void setAvgSurveyTime(String avgSurveyTime) {
        this.avgSurveyTime = avgSurveyTime;
    }

    public String getPendingPropertyId() {
        return pendingPropertyId;
    }

    public void setPendingPropertyId(String pendingPropertyId) {
        this.pendingPropertyId = pendingPropertyId;
    }

    public String getResponseErrorMsg() {
        return responseErrorMsg;
    }

    public void setResponseErrorMsg(String responseErrorMsg) {
        this.responseErrorMsg = responseErrorMsg;
    }

    // The name is "get" plus the field name, which lets Room pair this getter with isEncrypted.
    public Boolean getIsEncrypted() {
        return isEncrypted;
    }

    public void setIsEncrypted(Boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }
}
