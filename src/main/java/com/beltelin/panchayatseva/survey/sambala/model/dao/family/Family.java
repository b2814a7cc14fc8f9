/*
 * Keeps one household row for Room, built by Room through the no-argument constructor and the
 * setters, or by app code through the full constructor. The row points to its house by houseId and
 * to its members by aid, which FamilyCitizen uses as the parent column of its relation. Choices
 * such as crop and water source hold constant names, which the matching enums turn back into
 * labels.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.family;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A household living in a house (houseId). aid is the Aadhaar number of the family head; the
 * family's citizens carry it as their headAadhaarId. Crop, water, ration-card and scheme values
 * are enum constant names.
 */
@Entity(tableName = "family")
public class Family {
    /**
     * A row from the no-argument constructor has a null id, so setId must be called before it is
     * written.
     */
    @PrimaryKey
    @NonNull
    private String id;
    /**
     * houseId is plain text with no foreign key, so Room does not check that the house exists or
     * remove the family when that house goes.
     */
    @ColumnInfo(name = "house_id")
    private String houseId;
    /**
     * With no ColumnInfo the column is named aid, the exact name FamilyCitizen gives as
     * parentColumn, so renaming the field breaks that relation. There is no unique index: two
     * families with the same aid are both stored and each gets the same citizens through
     * FamilyCitizen.
     */
    private String aid;
    private String name;
    private String surname;
    private String fsname;
    private String gender;
    /**
     * A stored name maps back through its enum, e.g. PrimaryCorpType.getStringByEnum("RICE") gives
     * the rice label, while null or an unknown name gives null.
     */
    @ColumnInfo(name = "primary_crop")
    private String primaryCrop;
    @ColumnInfo(name = "farm_water")
    private String farmWater;
    @ColumnInfo(name = "drinking_water")
    private String drinkingWater;
    @ColumnInfo(name = "ration_card_type")
    private String rationCardType;
    /**
     * Kept as text, so "3" and "03" are both stored as written; nothing sums or checks it here.
     */
    @ColumnInfo(name = "no_aadhaar_count")
    private String noAadhaarCount;
    @ColumnInfo(name = "house_from_govt_scheme")
    private String houseFromGovtScheme;
    @ColumnInfo(name = "power_connection")
    private String powerConnection;
    @ColumnInfo(name = "lpg_connection")
    private String lpgConnection;
    /**
     * jobCard and the two sync flags are nullable Boolean objects with no default, so a row may
     * hold true, false or NULL, and unboxing a null one throws.
     */
    @ColumnInfo(name = "job_card")
    private Boolean jobCard;
    private Boolean dataSync;
    private Boolean imageSync;

    /**
     * Room uses this constructor because the other is marked Ignore; all fields start null.
     */
    public Family() {
    }

    /**
     * Arguments are assigned in this order; swapping two neighbouring Strings, such as name and
     * surname, compiles and stores them swapped.
     */
    @Ignore
    public Family(@NonNull String id, String houseId, String aid, String name, String surname, String fsname,
            String gender, String primaryCrop, String farmWater, String drinkingWater, String rationCardType,
            String noAadhaarCount, String houseFromGovtScheme, String powerConnection, String lpgConnection,
            Boolean jobCard, Boolean dataSync, Boolean imageSync) {
        this.id = id;
        this.houseId = houseId;
        this.aid = aid;
        this.name = name;
        this.surname = surname;
        this.fsname = fsname;
        this.gender = gender;
        this.primaryCrop = primaryCrop;
        this.farmWater = farmWater;
        this.drinkingWater = drinkingWater;
        this.rationCardType = rationCardType;
        this.noAadhaarCount = noAadhaarCount;
        this.houseFromGovtScheme = houseFromGovtScheme;
        this.powerConnection = powerConnection;
        this.lpgConnection = lpgConnection;
        this.jobCard = jobCard;
        this.dataSync = dataSync;
        this.imageSync = imageSync;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getFsname() {
        return fsname;
    }

    public void setFsname(String fsname) {
        this.fsname = fsname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPrimaryCrop() {
        return primaryCrop;
    }

    public void setPrimaryCrop(String primaryCrop) {
        this.primaryCrop = primaryCrop;
    }

    public String getFarmWater() {
        return farmWater;
    }

    public void setFarmWater(String farmWater) {
        this.farmWater = farmWater;
    }

    public String getDrinkingWater() {
        return drinkingWater;
    }

    public void setDrinkingWater(String drinkingWater) {
        this.drinkingWater = drinkingWater;
    }

    public String getRationCardType() {
        return rationCardType;
    }

    public void setRationCardType(String rationCardType) {
        this.rationCardType = rationCardType;
    }

    public String getNoAadhaarCount() {
        return noAadhaarCount;
    }

    public void setNoAadhaarCount(String noAadhaarCount) {
        this.noAadhaarCount = noAadhaarCount;
    }

    public String getHouseFromGovtScheme() {
        return houseFromGovtScheme;
    }

    public void setHouseFromGovtScheme(String houseFromGovtScheme) {
        this.houseFromGovtScheme = houseFromGovtScheme;
    }

    public String getPowerConnection() {
        return powerConnection;
    }

    public void setPowerConnection(String powerConnection) {
        this.powerConnection = powerConnection;
    }

    public String getLpgConnection() {
        return lpgConnection;
    }

    public void setLpgConnection(String lpgConnection) {
        this.lpgConnection = lpgConnection;
    }

    public Boolean getJobCard() {
        return jobCard;
    }

    public void setJobCard(Boolean jobCard) {
        this.jobCard = jobCard;
    }

    public Boolean getDataSync() {
        return dataSync;
    }

    public void setDataSync(Boolean dataSync) {
        this.dataSync = dataSync;
    }

    /**
     * imageSync is kept apart from dataSync, so a row can have its data marked synced while its
     * image is not, or the reverse.
     */
    public Boolean getImageSync() {
        return imageSync;
    }

    public void setImageSync(Boolean imageSync) {
        this.imageSync = imageSync;
    }
}
