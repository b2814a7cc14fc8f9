/*
 * Holds one licensed trade as a Room row in tradeLicense: the trade's name, category, address,
 * licence number, turnover, motor capacity, coordinates and photo, its village, the owner's
 * Aadhaar details, an owners string, and survey bookkeeping flags and times. Of the 31 fields, 22
 * come in through the constructor and have getters only, while the 9 owner fields have setters.
 * toDto reads the getters into a new TradeLicenseDto for the server.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.tradeLicence;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.beltelin.panchayatseva.survey.sambala.api.dto.tradeLicense.TradeLicenseDto;

/**
 * A licensed trade and its owner. Room builds it through the constructor and then sets the owner's
 * Aadhaar details. A trade name, a licence number and a location (latitude with longitude) may
 * each be used by one trade only.
 */
@Entity(tableName = "tradeLicense",
        indices = {@Index(value = {"trade_name"}, unique = true),
                @Index(value = {"license_number"}, unique = true),
                @Index(value = {"latitude", "longitude"}, unique = true)})
public class TradeLicense {
    // The key is supplied by the caller and stored as a NOT NULL column; toDto copies it unchanged
    // into the DTO.
    @PrimaryKey
    @NonNull
    private String id;
    @ColumnInfo(name = "aadhaar_input_type")
    private String aadhaarInputType;
    // Unlike the trade columns, the owner's Aadhaar number has no unique index, so one owner may
    // appear on several trades.
    private String aid;
    private String name;
    private String surname;
    private String fsname;
    private String mobile;
    private String gender;
    private String dob;
    private String age;
    // The unique index compares exact strings under SQLite's default binary collation, so "Shop"
    // and "shop" count as two different trade names, and several null names are allowed.
    @ColumnInfo(name = "trade_name")
    private String tradeName;
    @ColumnInfo(name = "trade_category")
    private String tradeCategory;
    @ColumnInfo(name = "trade_address")
    private String tradeAddress;
    // The field is spelled licenceNumber but the column is license_number, and the @Entity index
    // must use the column spelling.
    @ColumnInfo(name = "license_number")
    private String licenceNumber;
    private String turnover;
    @ColumnInfo(name = "motor_capacity")
    private String motorCapacity;
    // Latitude and longitude form one composite unique index, so only the pair must be unique.
    // Because they are compared as text, "12.5" and "12.50" with the same longitude count as
    // different locations.
    private String latitude;
    private String longitude;
    private String image;
    @ColumnInfo(name = "village_name")
    private String villageName;
    @ColumnInfo(name = "village_id")
    private String villageId;
    // This flag, imageSync, surveyPending and isEncrypted are boxed and may be null, and toDto
    // does not send any of them.
    private Boolean dataSync;
    private Boolean imageSync;
    @ColumnInfo(name = "survey_pending")
    private Boolean surveyPending;
    @ColumnInfo(name = "survey_start_time")
    private String surveyStartTime;
    @ColumnInfo(name = "survey_end_time")
    private String surveyEndTime;
    private String avgSurveyTime;
    private String pendingPropertyId;
    @ColumnInfo(name = "response_error_msg")
    private String responseErrorMsg;
    @ColumnInfo(name = "is_encrypted")
    private Boolean isEncrypted;
    // One String column, passed through toDto unchanged; its format is not checked here.
    private String owners;

    // Room builds rows through this constructor, binding columns by parameter name, so a parameter
    // renamed away from its field breaks the mapping. The owner fields are not parameters, so a
    // row built here keeps them null until their setters run.
    public TradeLicense(@NonNull String id, String tradeName, String tradeCategory,
            String tradeAddress, String licenceNumber, String turnover, String motorCapacity,
            String latitude, String longitude, String image, String villageName, String villageId,
            Boolean dataSync, Boolean imageSync, Boolean surveyPending, String surveyStartTime,
            String surveyEndTime, String avgSurveyTime, String pendingPropertyId,
            String responseErrorMsg, Boolean isEncrypted, String owners) {
        // Arguments are assigned as given with no validation, and no null check on id despite
        // @NonNull.
        this.id = id;
        this.tradeName = tradeName;
        this.tradeCategory = tradeCategory;
        this.tradeAddress = tradeAddress;
        this.licenceNumber = licenceNumber;
        this.turnover = turnover;
        this.motorCapacity = motorCapacity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.image = image;
        this.villageName = villageName;
        this.villageId = villageId;
        this.dataSync = dataSync;
        this.imageSync = imageSync;
        this.surveyPending = surveyPending;
        this.surveyStartTime = surveyStartTime;
        this.surveyEndTime = surveyEndTime;
        this.avgSurveyTime = avgSurveyTime;
        this.pendingPropertyId = pendingPropertyId;
        this.responseErrorMsg = responseErrorMsg;
        this.isEncrypted = isEncrypted;
        this.owners = owners;
    }

    /**
     * Copies the fields the server takes into a new TradeLicenseDto. The device-only flags (synced,
     * image synced, pending, encrypted, last error) are left out.
     */
    public static TradeLicenseDto toDto(TradeLicense tradeLicense) {
        // A new DTO on each call, so later edits to it leave this entity unchanged; only
        // references are copied.
        TradeLicenseDto dto = new TradeLicenseDto();
        // The method is static and takes the entity as an argument, so a null tradeLicense throws
        // NullPointerException at this first getter.
        dto.setId(tradeLicense.getId());
        dto.setAadhaarInputType(tradeLicense.getAadhaarInputType());
        dto.setAid(tradeLicense.getAid());
        dto.setName(tradeLicense.getName());
        dto.setSurname(tradeLicense.getSurname());
        dto.setFsname(tradeLicense.getFsname());
        dto.setMobile(tradeLicense.getMobile());
        dto.setGender(tradeLicense.getGender());
        dto.setDob(tradeLicense.getDob());
        dto.setAge(tradeLicense.getAge());
        dto.setTradeName(tradeLicense.getTradeName());
        dto.setTradeCategory(tradeLicense.getTradeCategory());
        dto.setTradeAddress(tradeLicense.getTradeAddress());
        dto.setLicenceNumber(tradeLicense.getLicenceNumber());
        dto.setTurnover(tradeLicense.getTurnover());
        dto.setMotorCapacity(tradeLicense.getMotorCapacity());
        dto.setLatitude(tradeLicense.getLatitude());
        dto.setLongitude(tradeLicense.getLongitude());
        dto.setImage(tradeLicense.getImage());
        dto.setVillageName(tradeLicense.getVillageName());
        dto.setVillageId(tradeLicense.getVillageId());
        // Survey times go to the server as the same raw strings stored on the device.
        dto.setSurveyStartTime(tradeLicense.getSurveyStartTime());
        dto.setSurveyEndTime(tradeLicense.getSurveyEndTime());
        dto.setAvgSurveyTime(tradeLicense.getAvgSurveyTime());
        dto.setPendingPropertyId(tradeLicense.getPendingPropertyId());
        dto.setOwners(tradeLicense.getOwners());
        return dto;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getAadhaarInputType() {
        return aadhaarInputType;
    }

    public void setAadhaarInputType(String aadhaarInputType) {
        this.aadhaarInputType = aadhaarInputType;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getFsname() {
        return fsname;
    }

    public void setFsname(String fsname) {
        this.fsname = fsname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    // The trade and bookkeeping fields from here on have no setters, so app code that needs to
    // change one must build a new TradeLicense with the constructor.
    public String getTradeName() {
        return tradeName;
    }

    public String getTradeCategory() {
        return tradeCategory;
    }

    public String getTradeAddress() {
        return tradeAddress;
    }

    public String getLicenceNumber() {
        return licenceNumber;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getMotorCapacity() {
        return motorCapacity;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getImage() {
        return image;
    }

    public String getVillageName() {
        return villageName;
    }

    public String getVillageId() {
        return villageId;
    }

    // May return null, and unboxing the result into a boolean then throws NullPointerException.
    public Boolean getDataSync() {
        return dataSync;
    }

    public Boolean getImageSync() {
        return imageSync;
    }

    public Boolean getSurveyPending() {
        return surveyPending;
    }

    public String getSurveyStartTime() {
        return surveyStartTime;
    }

    public String getSurveyEndTime() {
        return surveyEndTime;
    }

    public String getAvgSurveyTime() {
        return avgSurveyTime;
    }

    public String getPendingPropertyId() {
        return pendingPropertyId;
    }

    public String getResponseErrorMsg() {
        return responseErrorMsg;
    }

    // Named "get" plus the field name so Room pairs it with isEncrypted; toDto never reads it.
    public Boolean getIsEncrypted() {
        return isEncrypted;
    }

    public String getOwners() {
        return owners;
    }
}
