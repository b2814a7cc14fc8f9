/*
 * Holds one surveyed house for Room and turns it into the object sent to the server. Room creates
 * it through the no-argument constructor and fills it through the setters; app code may instead
 * pass all 42 values at once. toDto copies the survey values into a HouseDto and leaves the
 * device-side state out, so that state lives only in this table. Partitions and owners stay as
 * text throughout, and counts and areas are held as strings, not numbers.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.house;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.beltelin.panchayatseva.survey.sambala.api.dto.house.HouseDto;

/**
 * A surveyed house. Buildings (partitions) and owners are also kept here as JSON text; the family
 * living in it is linked through familyId, and families point back through their house id. A door
 * number and a location (latitude with longitude) may each be used by one house only.
 */
@Entity(tableName = "house",
        indices = {@Index(value = {"door_number"}, unique = true),
                @Index(value = {"latitude", "longitude"}, unique = true)})
public class House {
    // Room needs a non-null String key; a House from the no-argument constructor has a null id
    // until setId runs, and toDto would pass that null on as it is.
    @PrimaryKey
    @NonNull
    private String id;
    // citizenId, familyId and headAadhaarId are plain text links with no foreign key, so Room
    // keeps none of them in step with the rows they name, and familyId is not kept in step with
    // the family's house id.
    @ColumnInfo(name = "citizen_id")
    private String citizenId;
    @ColumnInfo(name = "family_id")
    private String familyId;
    // Stored here, but toDto does not copy it, so it stays on the device.
    @ColumnInfo(name = "head_aadhaar_id")
    private String headAadhaarId;
    // With no ColumnInfo the column is named apartment; the same holds for partitions, latitude,
    // longitude, image, dataSync, imageSync, avgSurveyTime, pendingPropertyId and owners, so
    // renaming any of those fields renames its column.
    private Boolean apartment;
    @ColumnInfo(name = "apartment_name")
    private String apartmentName;
    @ColumnInfo(name = "community_name")
    private String communityName;
    // door_number is unique across the whole table, not per village or street: the same door
    // "1-23" recorded in two villages makes the second insert fail, while any number of houses
    // with a null door number are accepted, since SQLite treats NULLs as distinct.
    @ColumnInfo(name = "door_number")
    private String doorNumber;
    @ColumnInfo(name = "street_name")
    private String streetName;
    @ColumnInfo(name = "ward_number")
    private String wardNumber;
    @ColumnInfo(name = "house_category")
    private String houseCategory;
    @ColumnInfo(name = "house_sub_category")
    private String houseSubCategory;
    // Length, breadth and area are separate text columns and nothing here derives siteArea, so a
    // length "30" and breadth "40" leave siteArea at whatever was set, not 1200.
    @ColumnInfo(name = "site_area_length")
    private String siteAreaLength;
    @ColumnInfo(name = "site_area_breadth")
    private String siteAreaBreadth;
    @ColumnInfo(name = "land_measurement_value")
    private String landMeasurementValue;
    @ColumnInfo(name = "site_area")
    private String siteArea;
    @ColumnInfo(name = "land_survey_number")
    private String landSurveyNumber;
    @ColumnInfo(name = "land_record_type")
    private String landRecordType;
    @ColumnInfo(name = "land_measurement_type")
    private String landMeasurementType;
    @ColumnInfo(name = "legal_issue")
    private Boolean legalIssue;
    // Held as text and handed to the DTO unchanged by toDto, without parsing, so badly formed text
    // ends up there as it is.
    private String partitions;
    @ColumnInfo(name = "water_connections")
    private String waterConnections;
    // Counts are text, so "2", "02" and "two" are all stored as given; this class checks none of
    // them.
    @ColumnInfo(name = "toilet_count")
    private String toiletCount;
    @ColumnInfo(name = "soak_pits_count")
    private String soakPitsCount;
    @ColumnInfo(name = "trees_count")
    private String treesCount;
    @ColumnInfo(name = "drainage_type")
    private String drainageType;
    @ColumnInfo(name = "road_type")
    private String roadType;
    // The pair is unique as text: "17.1","78.4" and "17.10","78.4" are two places, a repeat of the
    // first is rejected, and a row with either coordinate null never conflicts.
    private String latitude;
    private String longitude;
    private String image;
    @ColumnInfo(name = "village_name")
    private String villageName;
    @ColumnInfo(name = "village_id")
    private String villageId;
    // These flags have no schema default and are nullable objects, so code testing them with a
    // plain if must handle null before unboxing.
    private Boolean dataSync;
    private Boolean imageSync;
    @ColumnInfo(name = "survey_pending")
    private Boolean surveyPending;
    @ColumnInfo(name = "survey_start_time")
    private String surveyStartTime;
    @ColumnInfo(name = "survey_end_time")
    private String surveyEndTime;
    private String avgSurveyTime;
    // Unlike the flags around it, toDto sends this value.
    private String pendingPropertyId;
    // A message kept on the device only; toDto leaves it out.
    @ColumnInfo(name = "response_error_msg")
    private String responseErrorMsg;
    // Unlike AuctionData, this column has no default value in the schema.
    @ColumnInfo(name = "is_encrypted")
    private Boolean isEncrypted;
    private String owners;

    // Room builds rows through this constructor because the other is marked Ignore, then fills the
    // private fields through the setters.
    public House() {
    }

    // Takes every field in declaration order; 36 of the 42 parameters are Strings, so swapping two
    // neighbours, such as streetName and wardNumber, compiles and stores them in the wrong
    // columns.
    @Ignore
    public House(@NonNull String id, String citizenId, String familyId, String headAadhaarId,
            Boolean apartment, String apartmentName, String communityName, String doorNumber,
            String streetName, String wardNumber, String houseCategory, String houseSubCategory,
            String siteAreaLength, String siteAreaBreadth, String landMeasurementValue, String siteArea,
            String landSurveyNumber, String landRecordType, String landMeasurementType, Boolean legalIssue,
            String partitions, String waterConnections, String toiletCount, String soakPitsCount,
            String treesCount, String drainageType, String roadType, String latitude, String longitude,
            String image, String villageName, String villageId, Boolean dataSync, Boolean imageSync,
            Boolean surveyPending, String surveyStartTime, String surveyEndTime, String avgSurveyTime,
            String pendingPropertyId, String responseErrorMsg, Boolean isEncrypted, String owners) {
        this.id = id;
        this.citizenId = citizenId;
        this.familyId = familyId;
        this.headAadhaarId = headAadhaarId;
        this.apartment = apartment;
        this.apartmentName = apartmentName;
        this.communityName = communityName;
        this.doorNumber = doorNumber;
        this.streetName = streetName;
        this.wardNumber = wardNumber;
        this.houseCategory = houseCategory;
        this.houseSubCategory = houseSubCategory;
        this.siteAreaLength = siteAreaLength;
        this.siteAreaBreadth = siteAreaBreadth;
        this.landMeasurementValue = landMeasurementValue;
        this.siteArea = siteArea;
        this.landSurveyNumber = landSurveyNumber;
        this.landRecordType = landRecordType;
        this.landMeasurementType = landMeasurementType;
        this.legalIssue = legalIssue;
        this.partitions = partitions;
        this.waterConnections = waterConnections;
        this.toiletCount = toiletCount;
        this.soakPitsCount = soakPitsCount;
        this.treesCount = treesCount;
        this.drainageType = drainageType;
        this.roadType = roadType;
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
     * The house as the server receives it; the device-only flags (synced, encrypted, last error)
     * stay out.
     */
    public static HouseDto toDto(House house) {
        // A null house throws NullPointerException at the first getter. Values are copied one by
        // one, so a field added to House reaches the DTO only once a line for it is added here.
        HouseDto dto = new HouseDto();
        // The 36 copied values are every field but headAadhaarId, dataSync, imageSync,
        // surveyPending, responseErrorMsg and isEncrypted.
        dto.setId(house.getId());
        dto.setCitizenId(house.getCitizenId());
        dto.setFamilyId(house.getFamilyId());
        dto.setApartment(house.getApartment());
        dto.setApartmentName(house.getApartmentName());
        dto.setCommunityName(house.getCommunityName());
        dto.setDoorNumber(house.getDoorNumber());
        dto.setStreetName(house.getStreetName());
        dto.setWardNumber(house.getWardNumber());
        dto.setHouseCategory(house.getHouseCategory());
        dto.setHouseSubCategory(house.getHouseSubCategory());
        dto.setSiteAreaLength(house.getSiteAreaLength());
        dto.setSiteAreaBreadth(house.getSiteAreaBreadth());
        dto.setLandMeasurementValue(house.getLandMeasurementValue());
        dto.setSiteArea(house.getSiteArea());
        dto.setLandSurveyNumber(house.getLandSurveyNumber());
        dto.setLandRecordType(house.getLandRecordType());
        dto.setLandMeasurementType(house.getLandMeasurementType());
        dto.setLegalIssue(house.getLegalIssue());
        dto.setPartitions(house.getPartitions());
        dto.setWaterConnections(house.getWaterConnections());
        dto.setToiletCount(house.getToiletCount());
        dto.setSoakPitsCount(house.getSoakPitsCount());
        dto.setTreesCount(house.getTreesCount());
        dto.setDrainageType(house.getDrainageType());
        dto.setRoadType(house.getRoadType());
        dto.setLatitude(house.getLatitude());
        dto.setLongitude(house.getLongitude());
        dto.setImage(house.getImage());
        dto.setVillageName(house.getVillageName());
        dto.setVillageId(house.getVillageId());
        // Start, end and average survey times go out as stored; no duration is worked out here.
        dto.setSurveyStartTime(house.getSurveyStartTime());
        dto.setSurveyEndTime(house.getSurveyEndTime());
        dto.setAvgSurveyTime(house.getAvgSurveyTime());
        dto.setPendingPropertyId(house.getPendingPropertyId());
        // Owner text goes to the DTO unchanged, like partitions, and is not parsed here.
        dto.setOwners(house.getOwners());
        return dto;
    }

    // Room reaches the private fields only through these getters and setters, so each column needs
    // a pair whose names match its field.
    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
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

    public String getHeadAadhaarId() {
        return headAadhaarId;
    }

    public void setHeadAadhaarId(String headAadhaarId) {
        this.headAadhaarId = headAadhaarId;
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

    public Boolean getDataSync() {
        return dataSync;
    }

    public void setDataSync(Boolean dataSync) {
        this.dataSync = dataSync;
    }

    public Boolean getImageSync() {
        return imageSync;
    }

    public void setImageSync(Boolean imageSync) {
        this.imageSync = imageSync;
    }

    public Boolean getSurveyPending() {
        return surveyPending;
    }

    public void setSurveyPending(Boolean surveyPending) {
        this.surveyPending = surveyPending;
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

    public Boolean getIsEncrypted() {
        return isEncrypted;
    }

    public void setIsEncrypted(Boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public String getOwners() {
        return owners;
    }

    // Stores the text as given; nothing here parses or checks it.
    public void setOwners(String owners) {
        this.owners = owners;
    }
}
