/*
 * Holds one household row as text fixed at construction, read back through getters, with no
 * setters and no parsing.
 */
package com.beltelin.panchayatseva.survey.sambala.api.dto.family;

/**
 * Row of a house's family (household) list.
 */
public class FamilyModel {
    private String id;
    private String aadhaarId;
    private String familyHeadName;
    /**
     * A count kept as text, so it needs Integer.parseInt before any arithmetic.
     */
    private String noAadhaarCount;
    private String rationCardType;
    private String primaryCrop;
    private String drinkingWater;

    /**
     * Seven String parameters in a fixed order; swapping two, such as rationCardType and
     * primaryCrop, compiles and shows each value under the other's label.
     */
    public FamilyModel(String id, String aadhaarId, String familyHeadName, String noAadhaarCount,
            String rationCardType, String primaryCrop, String drinkingWater) {
        this.id = id;
        this.aadhaarId = aadhaarId;
        this.familyHeadName = familyHeadName;
        this.noAadhaarCount = noAadhaarCount;
        this.rationCardType = rationCardType;
        this.primaryCrop = primaryCrop;
        this.drinkingWater = drinkingWater;
    }

    public String getId() {
        return id;
    }

    public String getAadhaarId() {
        return aadhaarId;
    }

    public String getFamilyHeadName() {
        return familyHeadName;
    }

    public String getNoAadhaarCount() {
        return noAadhaarCount;
    }

    public String getRationCardType() {
        return rationCardType;
    }

    public String getPrimaryCrop() {
        return primaryCrop;
    }

    public String getDrinkingWater() {
        return drinkingWater;
    }
}
