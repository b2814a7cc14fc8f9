/*
 * Room stores each surveyed kolagaram as a row of the kolagaram table, filling it through the
 * no-argument constructor and the setters, while code that creates a record itself may use the
 * full constructor. toDto turns a row into a KolagaramDto for the server. That splits the fields
 * into survey data that is copied and device-side state (dataSync, imageSync, surveyPending,
 * isEncrypted, responseErrorMsg) that only this table keeps. Because of the three unique indices,
 * storing a row that repeats a name, a GP sanction id or a latitude and longitude pair conflicts
 * with the stored row, and the insert's conflict strategy decides what happens.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.kolagaram;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.beltelin.panchayatseva.survey.sambala.api.dto.kolagaram.KolagaramDto;

/**
 * A surveyed kolagaram (levy on goods) with its owners (a JSON array of citizens, as text). A
 * name, a GP sanction id and a location (latitude with longitude) may each be used by one
 * kolagaram only.
 */
@Entity(tableName = "kolagaram",
        indices = {@Index(value = {"kolagaram_name"}, unique = true),
                @Index(value = {"gp_sanction_id"}, unique = true),
                @Index(value = {"latitude", "longitude"}, unique = true)})
public class Kolagaram {
    // Also sent to the server by toDto, so both sides know the record by the same id; the column
    // is NOT NULL.
    @PrimaryKey
    @NonNull
    private String id;
    // Unique index: a second kolagaram with the same name cannot be stored. SQLite does not treat
    // nulls as equal, though, so several rows may leave the name null.
    @ColumnInfo(name = "kolagaram_name")
    private String kolagaramName;
    private String address;
    // Unique in the same way as the name, with nulls again allowed on more than one row.
    @ColumnInfo(name = "gp_sanction_id")
    private String gpSanctionId;
    // A GoodsType value. GoodsType.getStringByEnum turns a constant name such as "PADDY" into its
    // label, and getEnumByString goes the other way.
    @ColumnInfo(name = "goods_type")
    private String goodsType;
    // goodsValue and horsePower stay text and are not parsed here, so a value such as "12.5"
    // reaches the DTO unchanged.
    @ColumnInfo(name = "goods_value")
    private String goodsValue;
    @ColumnInfo(name = "horse_power")
    private String horsePower;
    // Latitude and longitude are unique only as a pair of texts. The same latitude with another
    // longitude is allowed, and "12.50" and "12.5" count as different values.
    private String latitude;
    private String longitude;
    private String image;
    @ColumnInfo(name = "village_name")
    private String villageName;
    @ColumnInfo(name = "village_id")
    private String villageId;
    // dataSync and imageSync are kept only on the device, and toDto leaves them out. As Boolean
    // objects they can be null on a row that never set them.
    private Boolean dataSync;
    private Boolean imageSync;
    @ColumnInfo(name = "survey_pending")
    private Boolean surveyPending;
    // Start and end times are kept as text, and avgSurveyTime is stored beside them rather than
    // worked out from them here.
    @ColumnInfo(name = "survey_start_time")
    private String surveyStartTime;
    @ColumnInfo(name = "survey_end_time")
    private String surveyEndTime;
    private String avgSurveyTime;
    private String pendingPropertyId;
    // Device-side only, like the sync flags; toDto does not send it.
    @ColumnInfo(name = "response_error_msg")
    private String responseErrorMsg;
    // Not sent by toDto, which copies the fields it does send exactly as stored, with no
    // conversion of its own.
    @ColumnInfo(name = "is_encrypted")
    private Boolean isEncrypted;
    // The owners JSON text goes to the DTO as a single string, unparsed.
    private String owners;

    // Room builds rows through this constructor and then the setters.
    public Kolagaram() {
    }

    // Marked @Ignore so Room does not pick it. The 22 arguments are positional and mostly String,
    // so swapping two adjacent ones still compiles and stores values in the wrong columns.
    @Ignore
    public Kolagaram(@NonNull String id, String kolagaramName, String address, String gpSanctionId,
            String goodsType, String goodsValue, String horsePower, String latitude,
            String longitude, String image, String villageName, String villageId, Boolean dataSync,
            Boolean imageSync, Boolean surveyPending, String surveyStartTime, String surveyEndTime,
            String avgSurveyTime, String pendingPropertyId, String responseErrorMsg,
            Boolean isEncrypted, String owners) {
        this.id = id;
        this.kolagaramName = kolagaramName;
        this.address = address;
        this.gpSanctionId = gpSanctionId;
        this.goodsType = goodsType;
        this.goodsValue = goodsValue;
        this.horsePower = horsePower;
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
     * Copies the fields the server takes into a new KolagaramDto. The device-only flags (synced,
     * image synced, pending, encrypted, last error) are left out.
     */
    public static KolagaramDto toDto(Kolagaram kolagaram) {
        // A new DTO on each call; the entity itself is not changed.
        KolagaramDto dto = new KolagaramDto();
        // A null kolagaram fails here with a NullPointerException.
        dto.setId(kolagaram.getId());
        dto.setKolagaramName(kolagaram.getKolagaramName());
        dto.setAddress(kolagaram.getAddress());
        dto.setGpSanctionId(kolagaram.getGpSanctionId());
        dto.setGoodsType(kolagaram.getGoodsType());
        dto.setGoodsValue(kolagaram.getGoodsValue());
        dto.setHorsePower(kolagaram.getHorsePower());
        dto.setLatitude(kolagaram.getLatitude());
        dto.setLongitude(kolagaram.getLongitude());
        dto.setImage(kolagaram.getImage());
        dto.setVillageName(kolagaram.getVillageName());
        dto.setVillageId(kolagaram.getVillageId());
        dto.setSurveyStartTime(kolagaram.getSurveyStartTime());
        dto.setSurveyEndTime(kolagaram.getSurveyEndTime());
        dto.setAvgSurveyTime(kolagaram.getAvgSurveyTime());
        dto.setPendingPropertyId(kolagaram.getPendingPropertyId());
        dto.setOwners(kolagaram.getOwners());
        return dto;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getKolagaramName() {
        return kolagaramName;
    }

    public void setKolagaramName(String kolagaramName) {
        this.kolagaramName = kolagaramName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGpSanctionId() {
        return gpSanctionId;
    }

    public void setGpSanctionId(String gpSanctionId) {
        this.gpSanctionId = gpSanctionId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsValue() {
        return goodsValue;
    }

    public void setGoodsValue(String goodsValue) {
        this.goodsValue = goodsValue;
    }

    public String getHorsePower() {
        return horsePower;
    }

    public void setHorsePower(String horsePower) {
        this.horsePower = horsePower;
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

    // May return null, since the field is a Boolean object; unboxing it to boolean without a check
    // throws.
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

    public void setOwners(String owners) {
        this.owners = owners;
    }
}
