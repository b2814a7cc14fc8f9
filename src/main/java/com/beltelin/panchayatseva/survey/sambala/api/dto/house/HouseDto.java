package com.beltelin.panchayatseva.survey.sambala.api.dto.house;

/**
 * A house as the server receives it inside HouseFamilyCitizenDto (POST 1/HouseFamilyCitizen),
 * filled by House.toDto. The device-only flags (synced, encrypted, last error) stay out.
 */
public class HouseDto {
    private String id;
    private String citizenId;
    private String familyId;
    private Boolean apartment;
    private String apartmentName;
    private String communityName;
    private String doorNumber;
    private String streetName;
    private String wardNumber;
    private String houseCategory;
    private String houseSubCategory;
    private String siteAreaLength;
    private String siteAreaBreadth;
    private String landMeasurementValue;
    private String siteArea;
    private String landSurveyNumber;
    private String landRecordType;
    private String landMeasurementType;
    private Boolean legalIssue;
    /**
     * The house's buildings as the entity stores them: a JSON array, as text.
     */
    private String partitions;
    private String waterConnections;
    private String toiletCount;
    private String soakPitsCount;
    private String treesCount;
    private String drainageType;
    private String roadType;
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

    public String getCitizenId() {
        return citizenId;
    }

    public void setCitizenId(String citizenId) {
        this.citizenId = citizenId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public Boolean getApartment() {
        return apartment;
    }

    public void setApartment(Boolean apartment) {
        this.apartment = apartment;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getDoorNumber() {
        return doorNumber;
    }

    public void setDoorNumber(String doorNumber) {
        this.doorNumber = doorNumber;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getWardNumber() {
        return wardNumber;
    }

    public void setWardNumber(String wardNumber) {
        this.wardNumber = wardNumber;
    }

    public String getHouseCategory() {
        return houseCategory;
    }

    public void setHouseCategory(String houseCategory) {
        this.houseCategory = houseCategory;
    }

    public String getHouseSubCategory() {
        return houseSubCategory;
    }

    public void setHouseSubCategory(String houseSubCategory) {
        this.houseSubCategory = houseSubCategory;
    }

    public String getSiteAreaLength() {
        return siteAreaLength;
    }

    public void setSiteAreaLength(String siteAreaLength) {
        this.siteAreaLength = siteAreaLength;
    }

    public String getSiteAreaBreadth() {
        return siteAreaBreadth;
    }

    public void setSiteAreaBreadth(String siteAreaBreadth) {
        this.siteAreaBreadth = siteAreaBreadth;
    }

    public String getLandMeasurementValue() {
        return landMeasurementValue;
    }

    public void setLandMeasurementValue(String landMeasurementValue) {
        this.landMeasurementValue = landMeasurementValue;
    }

    public String getSiteArea() {
        return siteArea;
    }

    public void setSiteArea(String siteArea) {
        this.siteArea = siteArea;
    }

    public String getLandSurveyNumber() {
        return landSurveyNumber;
    }

    public void setLandSurveyNumber(String landSurveyNumber) {
        this.landSurveyNumber = landSurveyNumber;
    }

    public String getLandRecordType() {
        return landRecordType;
    }

    public void setLandRecordType(String landRecordType) {
        this.landRecordType = landRecordType;
    }

    public String getLandMeasurementType() {
        return landMeasurementType;
    }

    public void setLandMeasurementType(String landMeasurementType) {
        this.landMeasurementType = landMeasurementType;
    }

    public Boolean getLegalIssue() {
        return legalIssue;
    }

    public void setLegalIssue(Boolean legalIssue) {
        this.legalIssue = legalIssue;
    }

    public String getPartitions() {
        return partitions;
    }

    public void setPartitions(String partitions) {
        this.partitions = partitions;
    }

    public String getWaterConnections() {
        return waterConnections;
    }

    public void setWaterConnections(String waterConnections) {
        this.waterConnections = waterConnections;
    }

    public String getToiletCount() {
        return toiletCount;
    }

    public void setToiletCount(String toiletCount) {
        this.toiletCount = toiletCount;
    }

    public String getSoakPitsCount() {
        return soakPitsCount;
    }

    public void setSoakPitsCount(String soakPitsCount) {
        this.soakPitsCount = soakPitsCount;
    }

    public String getTreesCount() {
        return treesCount;
    }

    public void setTreesCount(String treesCount) {
        this.treesCount = treesCount;
    }

    public String getDrainageType() {
        return drainageType;
    }

    public void setDrainageType(String drainageType) {
        this.drainageType = drainageType;
    }

    public String getRoadType() {
        return roadType;
    }

    public void setRoadType(String roadType) {
        this.roadType = roadType;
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
