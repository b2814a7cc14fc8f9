/*
 * A setter-only carrier: toDto fills it, and its fields are then sent as the request body, so only
 * values set before sending reach the server. All 26 fields are Strings, numbers and coordinates
 * included, and any field left unset stays null. The class offers no getter, so nothing can read a
 * value back through it.
 */
package com.beltelin.panchayatseva.survey.sambala.api.dto.tradeLicense;

/**
 * Body of the trade licence upload (POST 1/Trade): the surveyed record as the server receives it, filled
 * by TradeLicense.toDto. The device-only flags (synced, encrypted, last error) stay out. The
 * survey times are replaced by the sync screens with the server's date format.
 */
public class TradeLicenseDto {
    private String id;
    private String aadhaarInputType;
    /**
     * The person fields are plain text with no format check; blank or malformed values pass
     * through unchanged.
     */
    private String aid;
    private String name;
    private String surname;
    private String fsname;
    private String mobile;
    private String gender;
    /**
     * dob and age are set separately; nothing here derives one from the other, so they can
     * disagree.
     */
    private String dob;
    private String age;
    private String tradeName;
    private String tradeCategory;
    private String tradeAddress;
    private String licenceNumber;
    /**
     * Sent as the text set, with no parsing or rounding: "12.50" goes out as "12.50", not 12.5.
     */
    private String turnover;
    private String motorCapacity;
    /**
     * Coordinates likewise stay text and are never converted to double here.
     */
    private String latitude;
    private String longitude;
    private String image;
    private String villageName;
    private String villageId;
    /**
     * Each setter overwrites, so the formatted times the sync screens set later replace those
     * toDto set; nothing keeps the originals.
     */
    private String surveyStartTime;
    private String surveyEndTime;
    private String avgSurveyTime;
    private String pendingPropertyId;
    /**
     * The owners as the entity stores them: a JSON array of citizens, as text.
     */
    private String owners;

    /**
     * Each setter stores its argument as is, null included, which clears any earlier value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setAadhaarInputType(String aadhaarInputType) {
        this.aadhaarInputType = aadhaarInputType;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setFsname(String fsname) {
        this.fsname = fsname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public void setTradeCategory(String tradeCategory) {
        this.tradeCategory = tradeCategory;
    }

    public void setTradeAddress(String tradeAddress) {
        this.tradeAddress = tradeAddress;
    }

    public void setLicenceNumber(String licenceNumber) {
        this.licenceNumber = licenceNumber;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public void setMotorCapacity(String motorCapacity) {
        this.motorCapacity = motorCapacity;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }

    public void setSurveyStartTime(String surveyStartTime) {
        this.surveyStartTime = surveyStartTime;
    }

    public void setSurveyEndTime(String surveyEndTime) {
        this.surveyEndTime = surveyEndTime;
    }

    public void setAvgSurveyTime(String avgSurveyTime) {
        this.avgSurveyTime = avgSurveyTime;
    }

    public void setPendingPropertyId(String pendingPropertyId) {
        this.pendingPropertyId = pendingPropertyId;
    }

    /**
     * Takes the owners JSON text unparsed; a malformed array is not caught here.
     */
    public void setOwners(String owners) {
        this.owners = owners;
    }
}
