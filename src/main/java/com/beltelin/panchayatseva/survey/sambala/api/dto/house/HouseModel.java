/*
 * Holds one house list row as values fixed by the constructor and returned unchanged by getters;
 * with no setters, a changed upload or survey state needs a new row, and owners stays JSON text
 * for the caller to parse before filtering.
 */
package com.beltelin.panchayatseva.survey.sambala.api.dto.house;

/**
 * Row of the house list: what the list shows and filters on, and the upload state that
 * colours the row's indicator.
 */
public class HouseModel {
    private String id;
    private String houseCategory;
    private String doorNumber;
    private String streetName;
    /**
     * The house's land survey number.
     */
    private String surveyNumber;
    /**
     * surveyPending and surveyStatus are stored independently; the class derives neither from the
     * other, so the caller keeps them consistent.
     */
    private boolean surveyPending;
    private String image;
    private String surveyStatus;
    private boolean dataUploaded;
    private boolean dataEncrypted;
    private String responseErrorMsg;
    /**
     * JSON array of the owner citizens, as text.
     */
    private String owners;

    /**
     * Twelve positional parameters, mostly Strings: swapping doorNumber and streetName, or
     * dataUploaded and dataEncrypted, compiles and silently mislabels the row.
     */
    public HouseModel(String id, String houseCategory, String doorNumber, String streetName,
            String surveyNumber, boolean surveyPending, String image, String surveyStatus,
            boolean dataUploaded, boolean dataEncrypted, String responseErrorMsg, String owners) {
        this.id = id;
        this.houseCategory = houseCategory;
        this.doorNumber = doorNumber;
        this.streetName = streetName;
        this.surveyNumber = surveyNumber;
        this.surveyPending = surveyPending;
        this.image = image;
        this.surveyStatus = surveyStatus;
        this.dataUploaded = dataUploaded;
        this.dataEncrypted = dataEncrypted;
        this.responseErrorMsg = responseErrorMsg;
        this.owners = owners;
    }

    public String getId() {
        return id;
    }

    public String getHouseCategory() {
        return houseCategory;
    }

    public String getDoorNumber() {
        return doorNumber;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getSurveyNumber() {
        return surveyNumber;
    }

    public boolean isSurveyPending() {
        return surveyPending;
    }

    public String getImage() {
        return image;
    }

    public String getSurveyStatus() {
        return surveyStatus;
    }

    public boolean isDataUploaded() {
        return dataUploaded;
    }

    public boolean isDataEncrypted() {
        return dataEncrypted;
    }

    /**
     * Returned as given, so null when the caller passed none.
     */
    public String getResponseErrorMsg() {
        return responseErrorMsg;
    }

    public String getOwners() {
        return owners;
    }
}
