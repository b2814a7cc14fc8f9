/*
 * A setter-only carrier: toDto fills it, and its fields are then sent as the request body, so only
 * values set before sending reach the server. All 21 fields are Strings, and any field left unset
 * stays null.
 */
package com.beltelin.panchayatseva.survey.sambala.api.dto.vacantLand;

/**
 * Body of the vacant land upload (POST 1/VacantLand): the surveyed record as the server receives it, filled
 * by VacantLand.toDto. The device-only flags (synced, encrypted, last error) stay out. The
 * survey times are replaced by the sync screens with the server's date format.
 */
public class VacantLandDto {
    private String id;
    private String vacantLandCategory;
    private String vacantLandSubCategory;
    private String vacantLandName;
    private String address;
    private String wardNumber;
    /**
     * The measurement type and value are plain text; this class applies no unit conversion, so the
     * value goes out in whatever unit it was set in.
     */
    private String landMeasurementType;
    /**
     * Length, breadth and area are set separately and area is not computed here: a length of 30
     * and a breadth of 40 leave area at whatever was set, not 1200.
     */
    private String siteLength;
    private String siteBreadth;
    private String landMeasurementValue;
    private String area;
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
     * Setters store the argument as is, null included, which clears an earlier value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setVacantLandCategory(String vacantLandCategory) {
        this.vacantLandCategory = vacantLandCategory;
    }

    public void setVacantLandSubCategory(String vacantLandSubCategory) {
        this.vacantLandSubCategory = vacantLandSubCategory;
    }

    public void setVacantLandName(String vacantLandName) {
        this.vacantLandName = vacantLandName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setWardNumber(String wardNumber) {
        this.wardNumber = wardNumber;
    }

    public void setLandMeasurementType(String landMeasurementType) {
        this.landMeasurementType = landMeasurementType;
    }

    public void setSiteLength(String siteLength) {
        this.siteLength = siteLength;
    }

    public void setSiteBreadth(String siteBreadth) {
        this.siteBreadth = siteBreadth;
    }

    public void setLandMeasurementValue(String landMeasurementValue) {
        this.landMeasurementValue = landMeasurementValue;
    }

    public void setArea(String area) {
        this.area = area;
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
