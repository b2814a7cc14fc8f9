/*
 * Maps one advertisement board between the local Room table and the upload model. Room builds rows
 * through the no-argument constructor and the setters, while app code can use the full
 * constructor. toDto copies the server-side fields into an AdvertisementDto, so the sync,
 * image-sync, pending, encryption and error fields stay on the device. Fields without @ColumnInfo
 * (dataSync, imageSync, avgSurveyTime, pendingPropertyId, owners) take their field name as the
 * column name. Renaming such a field therefore renames a column and needs a schema migration.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.advertisement;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.beltelin.panchayatseva.survey.sambala.api.dto.advertisement.AdvertisementDto;

/**
 * A surveyed advertisement board with its owners (a JSON array of citizens, as text). A name, a GP
 * sanction id and a location (latitude with longitude) may each be used by one advertisement only.
 */
@Entity(tableName = "advertisement",
        indices = {@Index(value = {"advertisement_name"}, unique = true),
                @Index(value = {"gp_sanction_id"}, unique = true),
                @Index(value = {"latitude", "longitude"}, unique = true)})
public class Advertisement {
    // Room needs a non-null primary key, so the id must be set before insert; a second row with
    // the same id clashes on the key.
    @PrimaryKey
    @NonNull
    private String id;
    // Backs the unique advertisement_name index. Renaming this column also means changing the
    // index in @Entity, or Room fails to build the schema.
    @ColumnInfo(name = "advertisement_name")
    private String advertisementName;
    @ColumnInfo(name = "board_location")
    private String boardLocation;
    @ColumnInfo(name = "board_size")
    private String boardSize;
    @ColumnInfo(name = "street_name")
    private String streetName;
    // Unique like the name. SQLite treats NULLs as distinct in a unique index, so many rows with a
    // null sanction id do not clash; only equal non-null values do.
    @ColumnInfo(name = "gp_sanction_id")
    private String gpSanctionId;
    // Holds a category value as text. CategoryType.getStringByEnum maps a constant name such as
    // HOARDING to its label and returns null for anything else.
    private String category;
    // AssetType has a single constant, PUBLIC, so this column has one expected constant name.
    @ColumnInfo(name = "asset_type")
    private String assetType;
    // Kept as text; nothing in this class parses or checks it as a number.
    @ColumnInfo(name = "insured_amount")
    private String insuredAmount;
    // Latitude and longitude form one unique index and are stored as text, so the comparison is by
    // string. For example "12.5" and "12.50" count as different points, but the same pair of
    // strings twice is rejected.
    private String latitude;
    private String longitude;
    private String image;
    @ColumnInfo(name = "village_name")
    private String villageName;
    @ColumnInfo(name = "village_id")
    private String villageId;
    // Boxed Booleans may be null, which is distinct from false. Unboxing a null one in an if or a
    // boolean assignment throws NullPointerException.
    private Boolean dataSync;
    private Boolean imageSync;
    @ColumnInfo(name = "survey_pending")
    private Boolean surveyPending;
    @ColumnInfo(name = "survey_start_time")
    private String surveyStartTime;
    @ColumnInfo(name = "survey_end_time")
    private String surveyEndTime;
    // Stored as a string beside the two time strings; nothing here computes it from them.
    private String avgSurveyTime;
    private String pendingPropertyId;
    @ColumnInfo(name = "response_error_msg")
    private String responseErrorMsg;
    // Device-side only: toDto never reads this flag or responseErrorMsg.
    @ColumnInfo(name = "is_encrypted")
    private Boolean isEncrypted;
    // JSON array text is passed through unchanged; this class never parses it.
    private String owners;

    // Room uses this constructor because the other one is marked @Ignore.
    public Advertisement() {
    }

    // @Ignore keeps Room from choosing this constructor. All 24 arguments are positional, and many
    // are Strings, so swapping two of them still compiles and silently stores values in the wrong
    // columns.
    @Ignore
    public Advertisement(@NonNull String id, String advertisementName, String boardLocation,
            String boardSize, String streetName, String gpSanctionId, String category,
            String assetType, String insuredAmount, String latitude, String longitude, String image,
            String villageName, String villageId, Boolean dataSync, Boolean imageSync,
            Boolean surveyPending, String surveyStartTime, String surveyEndTime,
            String avgSurveyTime, String pendingPropertyId, String responseErrorMsg,
            Boolean isEncrypted, String owners) {
        this.id = id;
        this.advertisementName = advertisementName;
        this.boardLocation = boardLocation;
        this.boardSize = boardSize;
        this.streetName = streetName;
        this.gpSanctionId = gpSanctionId;
        this.category = category;
        this.assetType = assetType;
        this.insuredAmount = insuredAmount;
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
     * Copies the fields the server takes into a new AdvertisementDto. The device-only flags (synced,
     * image synced, pending, encrypted, last error) are left out.
     */
    public static AdvertisementDto toDto(Advertisement advertisement) {
        // A new DTO is built on each call. A null advertisement throws NullPointerException at the
        // first getter.
        AdvertisementDto dto = new AdvertisementDto();
        dto.setId(advertisement.getId());
        dto.setAdvertisementName(advertisement.getAdvertisementName());
        dto.setBoardLocation(advertisement.getBoardLocation());
        dto.setBoardSize(advertisement.getBoardSize());
        dto.setStreetName(advertisement.getStreetName());
        dto.setGpSanctionId(advertisement.getGpSanctionId());
        dto.setCategory(advertisement.getCategory());
        dto.setAssetType(advertisement.getAssetType());
        dto.setInsuredAmount(advertisement.getInsuredAmount());
        dto.setLatitude(advertisement.getLatitude());
        dto.setLongitude(advertisement.getLongitude());
        dto.setImage(advertisement.getImage());
        dto.setVillageName(advertisement.getVillageName());
        dto.setVillageId(advertisement.getVillageId());
        // The survey times and average are copied as raw strings, with no parsing or reformatting.
        dto.setSurveyStartTime(advertisement.getSurveyStartTime());
        dto.setSurveyEndTime(advertisement.getSurveyEndTime());
        dto.setAvgSurveyTime(advertisement.getAvgSurveyTime());
        dto.setPendingPropertyId(advertisement.getPendingPropertyId());
        // The owners JSON text goes to the DTO as-is; if it is not valid JSON, the problem
        // surfaces only when the server reads it.
        dto.setOwners(advertisement.getOwners());
        return dto;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getAdvertisementName() {
        return advertisementName;
    }

    public void setAdvertisementName(String advertisementName) {
        this.advertisementName = advertisementName;
    }

    public String getBoardLocation() {
        return boardLocation;
    }

    public void setBoardLocation(String boardLocation) {
        this.boardLocation = boardLocation;
    }

    public String getBoardSize() {
        return boardSize;
    }

    public void setBoardSize(String boardSize) {
        this.boardSize = boardSize;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getGpSanctionId() {
        return gpSanctionId;
    }

    public void setGpSanctionId(String gpSanctionId) {
        this.gpSanctionId = gpSanctionId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getInsuredAmount() {
        return insuredAmount;
    }

    public void setInsuredAmount(String insuredAmount) {
        this.insuredAmount = insuredAmount;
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

    // May return null for rows where the column was never set; compare with
    // Boolean.TRUE.equals(...) rather than unboxing.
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

    // Getter named with the Is prefix to match the isEncrypted field; like the other flags, it can
    // return null.
    public Boolean getIsEncrypted() {
        return isEncrypted;
    }

    public void setIsEncrypted(Boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public String getOwners() {
        return owners;
    }

    public void setOwners(String owners) {
        this.owners = owners;
    }
}
