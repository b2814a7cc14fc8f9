package com.beltelin.panchayatseva.survey.sambala.api.dto.kolagaram;

/**
 * Body of the kolagaram upload (POST 1/Kolagaram): the surveyed record as the server receives it, filled
 * by Kolagaram.toDto. The device-only flags (synced, encrypted, last error) stay out. The
 * survey times are replaced by the sync screens with the server's date format.
 */
public class KolagaramDto {
    private String id;
    private String kolagaramName;
    private String address;
    private String gpSanctionId;
    private String goodsType;
    private String goodsValue;
    private String horsePower;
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

    public void setKolagaramName(String kolagaramName) {
        this.kolagaramName = kolagaramName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGpSanctionId(String gpSanctionId) {
        this.gpSanctionId = gpSanctionId;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setGoodsValue(String goodsValue) {
        this.goodsValue = goodsValue;
    }

    public void setHorsePower(String horsePower) {
        this.horsePower = horsePower;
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
