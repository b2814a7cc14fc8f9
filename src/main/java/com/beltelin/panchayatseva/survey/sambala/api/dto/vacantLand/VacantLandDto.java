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
    private String landMeasurementType;
    private String siteLength;
    private String siteBreadth;
    private String landMeasurementValue;
    private String area;
    private String latitude;
    private String longitude;
    private String image;
    private String villageName;
    private String villageId;
    private String surveyStartTime;
    private String surveyEndTime;
    private String avgSurveyTime;
    private String pendingPropertyId;
    /**
     * The owners as the entity stores them: a JSON array of citizens, as text.
     */
    private String owners;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVacantLandCategory() {
        return vacantLandCategory;
    }

    public void setVacantLandCategory(String vacantLandCategory) {
        this.vacantLandCategory = vacantLandCategory;
    }

    public String getVacantLandSubCategory() {
        return vacantLandSubCategory;
    }

    public void setVacantLandSubCategory(String vacantLandSubCategory) {
        this.vacantLandSubCategory = vacantLandSubCategory;
    }

    public String getVacantLandName() {
        return vacantLandName;
    }

    public void setVacantLandName(String vacantLandName) {
        this.vacantLandName = vacantLandName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWardNumber() {
        return wardNumber;
    }

    public void setWardNumber(String wardNumber) {
        this.wardNumber = wardNumber;
    }

    public String getLandMeasurementType() {
        return landMeasurementType;
    }

    public void setLandMeasurementType(String landMeasurementType) {
        this.landMeasurementType = landMeasurementType;
    }

    public String getSiteLength() {
        return siteLength;
    }

    public void setSiteLength(String siteLength) {
        this.siteLength = siteLength;
    }

    public String getSiteBreadth() {
        return siteBreadth;
    }

    public void setSiteBreadth(String siteBreadth) {
        this.siteBreadth = siteBreadth;
    }

    public String getLandMeasurementValue() {
        return landMeasurementValue;
    }

    public void setLandMeasurementValue(String landMeasurementValue) {
        this.landMeasurementValue = landMeasurementValue;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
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

    public String getOwners() {
        return owners;
    }

    public void setOwners(String owners) {
        this.owners = owners;
    }
}
