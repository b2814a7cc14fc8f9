/*
 * Room fills each row of house_partitions through the no-argument constructor and the setters,
 * while code that builds a floor itself can use the full constructor, which Room is told to
 * ignore. writeToParcel and the Parcel constructor carry the same twelve strings in the same
 * order, so a floor sent through an Intent comes back field for field. A new column has to be
 * added at the same position in both, and to the full constructor if callers need it.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.house;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One floor of one building of a house. The row belongs either to a house (houseId) or to a
 * door-locked pending property (lockedPropId); the other id is empty. Building number and floor
 * are numbers held as text. Parcelable, so a list of floors can travel in an Intent.
 */
@Entity(tableName = "house_partitions")
public class HousePartitions implements Parcelable {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "partition_id")
    private String partitionId;
    /**
     * Neither houseId nor lockedPropId is declared as a foreign key on this entity, so the table
     * does not itself check that the named house or property exists.
     */
    @ColumnInfo(name = "house_id")
    private String houseId;
    @ColumnInfo(name = "locked_prop_id")
    private String lockedPropId;
    @ColumnInfo(name = "house_door_number")
    private String houseDoorNumber;
    @ColumnInfo(name = "building_number")
    private String buildingNumber;
    @ColumnInfo(name = "roof_type")
    private String roofType;
    @ColumnInfo(name = "building_floor_type")
    private String buildingFloorType;
    @ColumnInfo(name = "construction_status")
    private String constructionStatus;
    @ColumnInfo(name = "construction_age")
    private String constructionAge;
    /**
     * Length, breadth and area are stored separately as text, and nothing here derives one from
     * the others. Setting a length of "20" and a breadth of "30" leaves plinthArea at whatever was
     * set, not "600", so the caller keeps the three consistent.
     */
    @ColumnInfo(name = "plinth_length")
    private String plinthLength;
    @ColumnInfo(name = "plinth_breadth")
    private String plinthBreadth;
    @ColumnInfo(name = "plinth_area")
    private String plinthArea;

    /**
     * Room builds rows through this constructor and then calls the setters, since the fields are
     * private.
     */
    public HousePartitions() {
    }

    @Ignore
    public HousePartitions(@NonNull String partitionId, String houseId, String lockedPropId,
            String houseDoorNumber, String buildingNumber, String roofType, String buildingFloorType,
            String constructionStatus, String constructionAge, String plinthLength, String plinthBreadth,
            String plinthArea) {
        this.partitionId = partitionId;
        this.houseId = houseId;
        this.lockedPropId = lockedPropId;
        this.houseDoorNumber = houseDoorNumber;
        this.buildingNumber = buildingNumber;
        this.roofType = roofType;
        this.buildingFloorType = buildingFloorType;
        this.constructionStatus = constructionStatus;
        this.constructionAge = constructionAge;
        this.plinthLength = plinthLength;
        this.plinthBreadth = plinthBreadth;
        this.plinthArea = plinthArea;
    }

    /**
     * Reads back in exactly the order writeToParcel writes. A Parcel keeps no field names, so a
     * swapped pair would quietly put, for example, the house id into lockedPropId.
     */
    @Ignore
    protected HousePartitions(Parcel in) {
        partitionId = in.readString();
        houseId = in.readString();
        lockedPropId = in.readString();
        houseDoorNumber = in.readString();
        buildingNumber = in.readString();
        roofType = in.readString();
        buildingFloorType = in.readString();
        constructionStatus = in.readString();
        constructionAge = in.readString();
        plinthLength = in.readString();
        plinthBreadth = in.readString();
        plinthArea = in.readString();
    }

    /**
     * Lets the framework rebuild a single floor or an array of floors, as when a list is read back
     * from an Intent extra.
     */
    public static final Creator<HousePartitions> CREATOR = new Creator<HousePartitions>() {
        @Override
        public HousePartitions createFromParcel(Parcel in) {
            return new HousePartitions(in);
        }

        @Override
        public HousePartitions[] newArray(int size) {
            return new HousePartitions[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor; a null field is written as null and read
        // back as null.
        dest.writeString(partitionId);
        dest.writeString(houseId);
        dest.writeString(lockedPropId);
        dest.writeString(houseDoorNumber);
        dest.writeString(buildingNumber);
        dest.writeString(roofType);
        dest.writeString(buildingFloorType);
        dest.writeString(constructionStatus);
        dest.writeString(constructionAge);
        dest.writeString(plinthLength);
        dest.writeString(plinthBreadth);
        dest.writeString(plinthArea);
    }

    @NonNull
    public String getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(@NonNull String partitionId) {
        this.partitionId = partitionId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getLockedPropId() {
        return lockedPropId;
    }

    public void setLockedPropId(String lockedPropId) {
        this.lockedPropId = lockedPropId;
    }

    public String getHouseDoorNumber() {
        return houseDoorNumber;
    }

    public void setHouseDoorNumber(String houseDoorNumber) {
        this.houseDoorNumber = houseDoorNumber;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public String getRoofType() {
        return roofType;
    }

    public void setRoofType(String roofType) {
        this.roofType = roofType;
    }

    public String getBuildingFloorType() {
        return buildingFloorType;
    }

    public void setBuildingFloorType(String buildingFloorType) {
        this.buildingFloorType = buildingFloorType;
    }

    public String getConstructionStatus() {
        return constructionStatus;
    }

    public void setConstructionStatus(String constructionStatus) {
        this.constructionStatus = constructionStatus;
    }

    public String getConstructionAge() {
        return constructionAge;
    }

    public void setConstructionAge(String constructionAge) {
        this.constructionAge = constructionAge;
    }

    public String getPlinthLength() {
        return plinthLength;
    }

    public void setPlinthLength(String plinthLength) {
        this.plinthLength = plinthLength;
    }

    public String getPlinthBreadth() {
        return plinthBreadth;
    }

    public void setPlinthBreadth(String plinthBreadth) {
        this.plinthBreadth = plinthBreadth;
    }

    public String getPlinthArea() {
        return plinthArea;
    }

    public void setPlinthArea(String plinthArea) {
        this.plinthArea = plinthArea;
    }
}
