package com.beltelin.panchayatseva.survey.sambala.api.dto.advertisement;

/**
 * Body of the advertisement upload (POST 1/Advertisement): the surveyed record as the server receives it, filled
 * by Advertisement.toDto. The device-only flags (synced, encrypted, last error) stay out. The
 * survey times are replaced by the sync screens with the server's date format.
 */
public class AdvertisementDto {
    private String id;
    private String advertisementName;
    private String boardLocation;
    private String boardSize;
    private String streetName;
    private String gpSanctionId;
    private String category;
    private String assetType;
    private String insuredAmount;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setAdvertisementName(String advertisementName) {
        this.advertisementName = advertisementName;
    }

    public void setBoardLocation(String boardLocation) {
        this.boardLocation = boardLocation;
    }

    public void setBoardSize(String boardSize) {
        this.boardSize = boardSize;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setGpSanctionId(String gpSanctionId) {
        this.gpSanctionId = gpSanctionId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public void setInsuredAmount(String insuredAmount) {
        this.insuredAmount = insuredAmount;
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

    public void setOwners(String owners) {
        this.owners = owners;
    }
}
