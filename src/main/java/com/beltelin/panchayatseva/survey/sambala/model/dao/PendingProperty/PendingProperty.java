/*
 * Room entity for a property recorded for a later survey. It mixes two groups of fields: named
 * entries with pending and vacant-land categories, and houses and sites with door number,
 * measurements and land records. Each of the three @Ignore constructors fills one group and leaves
 * the other null. This matters because SQLite treats nulls as distinct in the unique indexes.
 * Shared fields hold the location, image, village and the flags PendingPropertyDao reads.
 * dataSync, survey_pending, is_encrypted and response_error_msg decide which rows are offered for
 * upload or archiving.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.PendingProperty;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A door-locked property noted for a later survey; propertyType (a PendingPropertyType name) tells
 * which fields apply. A location (latitude with longitude), a door number, and a name within one
 * property type may each be used by one pending property only.
 */
@Entity(tableName = "pending_property",
        indices = {@Index(value = {"latitude", "longitude"}, unique = true),
                @Index(value = {"property_type", "name"}, unique = true),
                @Index(value = {"door_number"}, unique = true)})
public class PendingProperty {
    // Primary key, set by the caller; the class never generates one. A repeated id makes
    // PendingPropertyDao.insertPendingProperty throw.
    @PrimaryKey
    @NonNull
    private String id;
    // Stored as property_type and forms half of the unique (property_type, name) pair. The house
    // constructor sets it but leaves name null, so those rows never collide on that pair.
    @ColumnInfo(name = "property_type")
    private String propertyType;
    // No @ColumnInfo, so the column is also called name. With property type P and name "Shop A", a
    // second row with P and "Shop A" is rejected. "Shop A" under another type is accepted.
    private String name;
    // Nullable wrapper. Only the house constructor sets it; the others leave it null.
    private Boolean apartment;
    @ColumnInfo(name = "apartment_name")
    private String apartmentName;
    @ColumnInfo(name = "community_name")
    private String communityName;
    // Unique on its own: two rows with door number "12" cannot both be stored. Any number of rows
    // with a null door number can, and that covers every row built by the first two constructors.
    @ColumnInfo(name = "door_number")
    private String doorNumber;
    @ColumnInfo(name = "street_name")
    private String streetName;
    // Null when the shorter constructor is used, since it passes null here.
    @ColumnInfo(name = "ward_number")
    private String wardNumber;
    @ColumnInfo(name = "pending_adv_category")
    private String pendingAdvCategory;
    @ColumnInfo(name = "pending_auction_category")
    private String pendingAuctionCategory;
    @ColumnInfo(name = "pending_trade_category")
    private String pendingTradeCategory;
    @ColumnInfo(name = "pending_goods_type")
    private String pendingGoodsType;
    @ColumnInfo(name = "vacant_land_category")
    private String vacantLandCategory;
    @ColumnInfo(name = "vacant_land_sub_category")
    private String vacantLandSubCategory;
    // Latitude and longitude are kept as text and indexed together as unique, so the comparison is
    // textual. "12.50" and "12.5" with the same longitude count as different locations.
    private String latitude;
    private String longitude;
    @ColumnInfo(name = "house_category")
    private String houseCategory;
    @ColumnInfo(name = "house_sub_category")
    private String houseSubCategory;
    // Length, breadth and area are three independent strings. Nothing here derives siteArea from
    // the other two, so whoever sets them keeps them consistent.
    @ColumnInfo(name = "site_length")
    private String siteLength;
    @ColumnInfo(name = "site_breadth")
    private String siteBreadth;
    @ColumnInfo(name = "site_area")
    private String siteArea;
    @ColumnInfo(name = "land_survey_number")
    private String landSurveyNumber;
    @ColumnInfo(name = "land_record_type")
    private String landRecordType;
    @ColumnInfo(name = "land_measurement_type")
    private String landMeasurementType;
    // Nullable Boolean. Room stores it as an integer 0 or 1, or NULL when unset.
    @ColumnInfo(name = "legal_issue")
    private Boolean legalIssue;
    private String partitions;
    private String image;
    @ColumnInfo(name = "village_name")
    private String villageName;
    @ColumnInfo(name = "village_id")
    private String villageId;
    // No @ColumnInfo, so the column is named dataSync, which PendingPropertyDao filters on.
    // Renaming the field renames the column, and Room would then reject those queries at build
    // time. A null value matches neither dataSync = 0 nor dataSync = 1, so such a row is neither
    // offered for upload nor counted as synced.
    private Boolean dataSync;
    private Boolean imageSync;
    // A row with survey_pending = 1 is kept out of loadOneProperty and
    // loadArchivalPendingProperty, and is counted by getTotalSurveyPendingRecords.
    @ColumnInfo(name = "survey_pending")
    private Boolean surveyPending;
    // Stored as text, so loadAllPendingProperties orders it character by character. Newest-first
    // holds only if every value uses the same sortable format.
    @ColumnInfo(name = "survey_start_time")
    private String surveyStartTime;
    @ColumnInfo(name = "survey_end_time")
    private String surveyEndTime;
    // Averaged by getAverageSurveyTime. SQLite converts each text value to a number for AVG, and
    // the result is read back as a whole number.
    private String avgSurveyTime;
    // '' means no error and is what the upload and archive picks require. A message longer than
    // one character counts as failed. A one-character message or null counts as neither failed nor
    // eligible.
    @ColumnInfo(name = "response_error_msg")
    private String responseErrorMsg;
    // The field is called encrypted but the column is is_encrypted.
    // updatePendingPropDataAfterEncryption sets it to 1, and loadArchivalPendingProperty requires
    // it to be 0.
    @ColumnInfo(name = "is_encrypted")
    private Boolean encrypted;

    // Room's constructor: the other three are @Ignore. Room builds each row from this one and then
    // fills the fields through the setters.
    public PendingProperty() {
    }

    /** As the constructor below, without a ward number. */
    @Ignore
    public PendingProperty(@NonNull String id, String propertyType, String name,
            String pendingAdvCategory, String pendingAuctionCategory, String pendingTradeCategory,
            String pendingGoodsType, String streetName, String vacantLandCategory,
            String vacantLandSubCategory, String latitude, String longitude, String image,
            String villageName, String villageId, Boolean dataSync, Boolean imageSync,
            Boolean surveyPending, String surveyStartTime, String surveyEndTime,
            String avgSurveyTime, String responseErrorMsg, Boolean encrypted) {
        // Delegates with null in the ward-number slot, between streetName and vacantLandCategory.
        // The two overloads differ by that one argument: a call with 23 arguments lands here, and
        // one with 24 goes to the constructor below.
        this(id, propertyType, name, pendingAdvCategory, pendingAuctionCategory, pendingTradeCategory,
                pendingGoodsType, streetName, null, vacantLandCategory, vacantLandSubCategory, latitude,
                longitude, image, villageName, villageId, dataSync, imageSync, surveyPending,
                surveyStartTime, surveyEndTime, avgSurveyTime, responseErrorMsg, encrypted);
    }

    // Fills the categorised group and the shared fields. Apartment, apartment and community names,
    // door number, house categories, site measurements, land-record fields, legal issue and
    // partitions stay null.
    @Ignore
    public PendingProperty(@NonNull String id, String propertyType, String name,
            String pendingAdvCategory, String pendingAuctionCategory, String pendingTradeCategory,
            String pendingGoodsType, String streetName, String wardNumber,
            String vacantLandCategory, String vacantLandSubCategory, String latitude,
            String longitude, String image, String villageName, String villageId, Boolean dataSync,
            Boolean imageSync, Boolean surveyPending, String surveyStartTime, String surveyEndTime,
            String avgSurveyTime, String responseErrorMsg, Boolean encrypted) {
        this.id = id;
        this.propertyType = propertyType;
        this.name = name;
        this.pendingAdvCategory = pendingAdvCategory;
        this.pendingAuctionCategory = pendingAuctionCategory;
        this.pendingTradeCategory = pendingTradeCategory;
        this.pendingGoodsType = pendingGoodsType;
        this.streetName = streetName;
        this.wardNumber = wardNumber;
        this.vacantLandCategory = vacantLandCategory;
        this.vacantLandSubCategory = vacantLandSubCategory;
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
        this.responseErrorMsg = responseErrorMsg;
        this.encrypted = encrypted;
    }

    // Fills the house and site group and the shared fields. Name and every pending and vacant-land
    // category stay null, so the (property_type, name) index never rejects these rows.
    @Ignore
    public PendingProperty(@NonNull String id, String propertyType, Boolean apartment,
            String apartmentName, String communityName, String doorNumber, String streetName,
            String wardNumber, String latitude, String longitude, String houseCategory,
            String houseSubCategory, String siteLength, String siteBreadth, String siteArea,
            String landSurveyNumber, String landRecordType, String landMeasurementType,
            Boolean legalIssue, String partitions, String image, String villageName,
            String villageId, Boolean dataSync, Boolean imageSync, Boolean surveyPending,
            String surveyStartTime, String surveyEndTime, String avgSurveyTime,
            String responseErrorMsg, Boolean encrypted) {
        this.id = id;
        this.propertyType = propertyType;
        this.apartment = apartment;
        this.apartmentName = apartmentName;
        this.communityName = communityName;
        this.doorNumber = doorNumber;
        this.streetName = streetName;
        this.wardNumber = wardNumber;
        this.latitude = latitude;
        this.longitude = longitude;
        this.houseCategory = houseCategory;
        this.houseSubCategory = houseSubCategory;
        this.siteLength = siteLength;
        this.siteBreadth = siteBreadth;
        this.siteArea = siteArea;
        this.landSurveyNumber = landSurveyNumber;
        this.landRecordType = landRecordType;
        this.landMeasurementType = landMeasurementType;
        this.legalIssue = legalIssue;
        this.partitions = partitions;
        this.image = image;
        this.villageName = villageName;
        this.villageId = villageId;
        this.dataSync = dataSync;
        this.imageSync = imageSync;
        this.surveyPending = surveyPending;
        this.surveyStartTime = surveyStartTime;
        this.surveyEndTime = surveyEndTime;
        this.avgSurveyTime = avgSurveyTime;
        this.responseErrorMsg = responseErrorMsg;
        this.encrypted = encrypted;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    // Returns null for rows built with the first two constructors unless setDoorNumber was called.
    public String getDoorNumber() {
        return doorNumber;
    }

    // Setting a door number another row already holds makes a later insert fail. Updating such a
    // row through updatePendingProperty fails the same way.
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

    public String getPendingAdvCategory() {
        return pendingAdvCategory;
    }

    public void setPendingAdvCategory(String pendingAdvCategory) {
        this.pendingAdvCategory = pendingAdvCategory;
    }

    public String getPendingAuctionCategory() {
        return pendingAuctionCategory;
    }

    public void setPendingAuctionCategory(String pendingAuctionCategory) {
        this.pendingAuctionCategory = pendingAuctionCategory;
    }

    public String getPendingTradeCategory() {
        return pendingTradeCategory;
    }

    public void setPendingTradeCategory(String pendingTradeCategory) {
        this.pendingTradeCategory = pendingTradeCategory;
    }

    public String getPendingGoodsType() {
        return pendingGoodsType;
    }

    public void setPendingGoodsType(String pendingGoodsType) {
        this.pendingGoodsType = pendingGoodsType;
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

    public String getLatitude() {
        return latitude;
    }

    // Changing only the latitude can still collide if the resulting latitude-longitude pair is
    // already stored.
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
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

    // Passing null here removes the row from every dataSync comparison in PendingPropertyDao.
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

    public String getResponseErrorMsg() {
        return responseErrorMsg;
    }

    // Set '' rather than null to keep the row eligible for upload.
    public void setResponseErrorMsg(String responseErrorMsg) {
        this.responseErrorMsg = responseErrorMsg;
    }

    public Boolean getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(Boolean encrypted) {
        this.encrypted = encrypted;
    }
}
