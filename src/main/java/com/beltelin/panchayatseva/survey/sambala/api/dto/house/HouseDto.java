/*
 * Collects one house's fields for upload: the entity's conversion fills it through setters, and
 * getId is the one value that can be read back, so the rest exists only to be written out. Every
 * field starts null and stays null unless set, including the two Boolean flags, so an unanswered
 * yes/no question is not the same as false.
 */
package com.beltelin.panchayatseva.survey.sambala.api.dto.house;

/**
 * A house as the server receives it inside HouseFamilyCitizenDto (POST 1/HouseFamilyCitizen),
 * filled by House.toDto. The device-only flags (synced, encrypted, last error) stay out.
 */
public class HouseDto {
    /**
     * The only field with a getter, so it is the one value other code can read back from a filled
     * instance.
     */
    private String id;
    private String citizenId;
    private String familyId;
    /**
     * Boolean, not boolean: null means never set, distinct from false; legalIssue behaves the same
     * way.
     */
    private Boolean apartment;
    private String apartmentName;
    private String communityName;
    private String doorNumber;
    private String streetName;
    private String wardNumber;
    private String houseCategory;
    private String houseSubCategory;
    /**
     * Length, breadth and siteArea are separate texts and nothing here multiplies them, so a
     * length of "30" and breadth of "40" give a siteArea of "1200" only if the caller sets it that
     * way.
     */
    private String siteAreaLength;
    private String siteAreaBreadth;
    /**
     * The value and landMeasurementType are set independently; the class does not tie a number to
     * its unit.
     */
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
    /**
     * Counts are text, so whatever the caller passes, even a non-numeric value, is kept as is;
     * nothing here checks them.
     */
    private String toiletCount;
    private String soakPitsCount;
    private String treesCount;
    private String drainageType;
    private String roadType;
    /**
     * Coordinates are text and are not range-checked here.
     */
    private String latitude;
    private String longitude;
    private String image;
    private String villageName;
    private String villageId;
    /**
     * Start, end and average times are independent texts; avgSurveyTime is not computed from the
     * other two.
     */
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

    public void setCitizenId(String citizenId) {
        this.citizenId = citizenId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setApartment(Boolean apartment) {
        this.apartment = apartment;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setDoorNumber(String doorNumber) {
        this.doorNumber = doorNumber;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setWardNumber(String wardNumber) {
        this.wardNumber = wardNumber;
    }

    public void setHouseCategory(String houseCategory) {
        this.houseCategory = houseCategory;
    }

    public void setHouseSubCategory(String houseSubCategory) {
        this.houseSubCategory = houseSubCategory;
    }

    public void setSiteAreaLength(String siteAreaLength) {
        this.siteAreaLength = siteAreaLength;
    }

    public void setSiteAreaBreadth(String siteAreaBreadth) {
        this.siteAreaBreadth = siteAreaBreadth;
    }

    public void setLandMeasurementValue(String landMeasurementValue) {
        this.landMeasurementValue = landMeasurementValue;
    }

    public void setSiteArea(String siteArea) {
        this.siteArea = siteArea;
    }

    public void setLandSurveyNumber(String landSurveyNumber) {
        this.landSurveyNumber = landSurveyNumber;
    }

    public void setLandRecordType(String landRecordType) {
        this.landRecordType = landRecordType;
    }

    public void setLandMeasurementType(String landMeasurementType) {
        this.landMeasurementType = landMeasurementType;
    }

    public void setLegalIssue(Boolean legalIssue) {
        this.legalIssue = legalIssue;
    }

    /**
     * Stores the buildings' JSON text unparsed, as setOwners does for owners.
     */
    public void setPartitions(String partitions) {
        this.partitions = partitions;
    }

    public void setWaterConnections(String waterConnections) {
        this.waterConnections = waterConnections;
    }

    public void setToiletCount(String toiletCount) {
        this.toiletCount = toiletCount;
    }

    public void setSoakPitsCount(String soakPitsCount) {
        this.soakPitsCount = soakPitsCount;
    }

    public void setTreesCount(String treesCount) {
        this.treesCount = treesCount;
    }

    public void setDrainageType(String drainageType) {
        this.drainageType = drainageType;
    }

    public void setRoadType(String roadType) {
        this.roadType = roadType;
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
     * Takes the JSON text as given and neither parses nor validates it, so a malformed array
     * reaches the upload unchanged.
     */
    public void setOwners(String owners) {
        this.owners = owners;
    }
}
