/*
 * Holds one surveyed vacant land as a row of the vacant_land table and turns it into the DTO sent
 * to the server. Room builds rows through the no-argument constructor and the setters, because the
 * all-fields constructor is marked @Ignore and left for code that fills a record in one step.
 * Every survey value is kept as text, and the status flags are boxed Booleans that stay null until
 * set. toDto reads the getters to copy the server-side fields into a fresh VacantLandDto, so an
 * entity changes only through its setters.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.vacantLand;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.beltelin.panchayatseva.survey.sambala.api.dto.vacantLand.VacantLandDto;

/**
 * A surveyed vacant land with its owners (a JSON array of citizens, as text). A location (latitude
 * with longitude) may be used by one vacant land only.
 */
@Entity(tableName = "vacant_land",
        indices = {@Index(value = {"latitude", "longitude"}, unique = true)})
public class VacantLand {
    @PrimaryKey
    @NonNull
    private String id;
    @ColumnInfo(name = "vacant_land_category")
    private String vacantLandCategory;
    @ColumnInfo(name = "vacant_land_sub_category")
    private String vacantLandSubCategory;
    @ColumnInfo(name = "vacant_land_name")
    private String vacantLandName;
    // Fields without @ColumnInfo, such as address, area, image and owners, take the field name
    // itself as the column name.
    private String address;
    @ColumnInfo(name = "ward_number")
    private String wardNumber;
    @ColumnInfo(name = "land_measurement_type")
    private String landMeasurementType;
    // Length, breadth, measurement value and area are all stored as the text that was entered.
    // Nothing in this class parses them or checks that the area agrees with length times breadth.
    @ColumnInfo(name = "site_length")
    private String siteLength;
    @ColumnInfo(name = "site_breadth")
    private String siteBreadth;
    @ColumnInfo(name = "land_measurement_value")
    private String landMeasurementValue;
    private String area;
    // The unique index compares the stored text, so "12.5" and "12.50" count as different
    // locations. SQLite treats NULLs in a unique index as distinct, so several rows that have no
    // coordinates can coexist.
    private String latitude;
    private String longitude;
    private String image;
    @ColumnInfo(name = "village_name")
    private String villageName;
    @ColumnInfo(name = "village_id")
    private String villageId;
    // These two columns, and avgSurveyTime and pendingPropertyId below, keep their camelCase field
    // names as column names, unlike the snake_case columns around them. Raw queries and migrations
    // must use them as written.
    private Boolean dataSync;
    private Boolean imageSync;
    // Because surveyPending, dataSync, imageSync and isEncrypted are boxed Booleans, they can be
    // null. Code that unboxes them in a condition must handle null first, or it throws a
    // NullPointerException.
    @ColumnInfo(name = "survey_pending")
    private Boolean surveyPending;
    @ColumnInfo(name = "survey_start_time")
    private String surveyStartTime;
    @ColumnInfo(name = "survey_end_time")
    private String surveyEndTime;
    private String avgSurveyTime;
    private String pendingPropertyId;
    @ColumnInfo(name = "response_error_msg")
    private String responseErrorMsg;
    // The column is is_encrypted, while the getter and setter keep the "Is" from the field name
    // (getIsEncrypted, setIsEncrypted).
    @ColumnInfo(name = "is_encrypted")
    private Boolean isEncrypted;
    private String owners;

    // Room calls this constructor when it reads a row and then fills each field through its
    // setter.
    public VacantLand() {
    }

    // The parameters follow the field order exactly. A new column has to be added here, as a field
    // with its getter and setter, and in toDto if the server takes it.
    @Ignore
    public VacantLand(@NonNull String id, String vacantLandCategory, String vacantLandSubCategory,
            String vacantLandName, String address, String wardNumber, String landMeasurementType,
            String siteLength, String siteBreadth, String landMeasurementValue, String area,
            String latitude, String longitude, String image, String villageName, String villageId,
            Boolean dataSync, Boolean imageSync, Boolean surveyPending, String surveyStartTime,
            String surveyEndTime, String avgSurveyTime, String pendingPropertyId,
            String responseErrorMsg, Boolean isEncrypted, String owners) {
        this.id = id;
        this.vacantLandCategory = vacantLandCategory;
        this.vacantLandSubCategory = vacantLandSubCategory;
        this.vacantLandName = vacantLandName;
        this.address = address;
        this.wardNumber = wardNumber;
        this.landMeasurementType = landMeasurementType;
        this.siteLength = siteLength;
        this.siteBreadth = siteBreadth;
        this.landMeasurementValue = landMeasurementValue;
        this.area = area;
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
     * Copies the fields the server takes into a new VacantLandDto. The device-only flags (synced,
     * image synced, pending, encrypted, last error) are left out.
     */
    public static VacantLandDto toDto(VacantLand vacantLand) {
        // A new DTO is built on every call. A null argument throws a NullPointerException on the
        // first getter call.
        VacantLandDto dto = new VacantLandDto();
        dto.setId(vacantLand.getId());
        dto.setVacantLandCategory(vacantLand.getVacantLandCategory());
        dto.setVacantLandSubCategory(vacantLand.getVacantLandSubCategory());
        dto.setVacantLandName(vacantLand.getVacantLandName());
        dto.setAddress(vacantLand.getAddress());
        dto.setWardNumber(vacantLand.getWardNumber());
        dto.setLandMeasurementType(vacantLand.getLandMeasurementType());
        dto.setSiteLength(vacantLand.getSiteLength());
        dto.setSiteBreadth(vacantLand.getSiteBreadth());
        dto.setLandMeasurementValue(vacantLand.getLandMeasurementValue());
        dto.setArea(vacantLand.getArea());
        dto.setLatitude(vacantLand.getLatitude());
        dto.setLongitude(vacantLand.getLongitude());
        dto.setImage(vacantLand.getImage());
        dto.setVillageName(vacantLand.getVillageName());
        dto.setVillageId(vacantLand.getVillageId());
        dto.setSurveyStartTime(vacantLand.getSurveyStartTime());
        dto.setSurveyEndTime(vacantLand.getSurveyEndTime());
        dto.setAvgSurveyTime(vacantLand.getAvgSurveyTime());
        dto.setPendingPropertyId(vacantLand.getPendingPropertyId());
        // owners is passed on as the same JSON text. It is not parsed or checked here.
        dto.setOwners(vacantLand.getOwners());
        return dto;
    }

    // This matches the field's @NonNull, so callers may use the id without a null check.
    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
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

    // Returns null for a record whose flag was never set, not false.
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
