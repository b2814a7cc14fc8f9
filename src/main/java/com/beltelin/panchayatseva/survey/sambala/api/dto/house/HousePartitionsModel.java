/*
 * Holds one building row of a house as text fixed at construction and returned by getters, with no
 * setters and no derived values; it carries houseId and pendingPropertyId as plain text and looks
 * nothing up.
 */
package com.beltelin.panchayatseva.survey.sambala.api.dto.house;

/**
 * Row of a house's building (partition) list.
 */
public class HousePartitionsModel {
    private String partitionId;
    private String houseId;
    private String pendingPropertyId;
    private String houseDoorNumber;
    private String buildingNumber;
    private String roofType;
    private String buildingFloorType;
    private String constructionStatus;
    /**
     * Kept as text; the class does not check that constructionAge is numeric.
     */
    private String constructionAge;
    private String plinthLength;
    private String plinthBreadth;
    /**
     * Stored as given, not computed: a length of "10" and breadth of "12" give a plinthArea of
     * "120" only if the caller computes and passes it, and nothing keeps the three in step.
     */
    private String plinthArea;

    /**
     * Twelve String parameters in a fixed order, so swapping two, such as plinthLength and
     * plinthBreadth or roofType and buildingFloorType, compiles and puts each value under the
     * other's label.
     */
    public HousePartitionsModel(String partitionId, String houseId, String pendingPropertyId,
            String houseDoorNumber, String buildingNumber, String roofType,
            String buildingFloorType, String constructionStatus, String constructionAge,
            String plinthLength, String plinthBreadth, String plinthArea) {
        this.partitionId = partitionId;
        this.houseId = houseId;
        this.pendingPropertyId = pendingPropertyId;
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

    public String getPartitionId() {
        return partitionId;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getPendingPropertyId() {
        return pendingPropertyId;
    }

    public String getHouseDoorNumber() {
        return houseDoorNumber;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public String getRoofType() {
        return roofType;
    }

    public String getBuildingFloorType() {
        return buildingFloorType;
    }

    public String getConstructionStatus() {
        return constructionStatus;
    }

    public String getConstructionAge() {
        return constructionAge;
    }

    public String getPlinthLength() {
        return plinthLength;
    }

    public String getPlinthBreadth() {
        return plinthBreadth;
    }

    public String getPlinthArea() {
        return plinthArea;
    }
}
