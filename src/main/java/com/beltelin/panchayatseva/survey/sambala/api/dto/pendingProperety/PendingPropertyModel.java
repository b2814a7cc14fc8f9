/*
 * Holds one pending property row, set once by the constructor and only read through getters; with
 * no setters, an update means a new instance. Survey state is a pending flag and a status text
 * that the class never reconciles. Upload state is two primitive flags plus the last error text.
 */
package com.beltelin.panchayatseva.survey.sambala.api.dto.pendingProperety;

/**
 * Row of the pending (door-locked) property list: what the list shows and filters on, and the upload state that
 * colours the row's indicator.
 */
public class PendingPropertyModel {
    private String id;
    private String propertyType;
    private String name;
    private String doorNumber;
    private String streetName;
    /**
     * Coordinates stay text as passed; nothing here parses them or checks their range, so a value
     * such as "0.0" is kept as is.
     */
    private String latitude;
    private String longitude;
    private boolean surveyPending;
    private String image;
    private String surveyStatus;
    private boolean dataUploaded;
    private boolean dataEncrypted;
    private String responseErrorMsg;

    /**
     * Thirteen arguments are copied positionally in field order. Ten are Strings, so two swapped
     * Strings compile and silently fill the wrong fields.
     */
    public PendingPropertyModel(String id, String propertyType, String name, String doorNumber,
            String streetName, String latitude, String longitude, boolean surveyPending,
            String image, String surveyStatus, boolean dataUploaded, boolean dataEncrypted,
            String responseErrorMsg) {
        this.id = id;
        this.propertyType = propertyType;
        this.name = name;
        this.doorNumber = doorNumber;
        this.streetName = streetName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.surveyPending = surveyPending;
        this.image = image;
        this.surveyStatus = surveyStatus;
        this.dataUploaded = dataUploaded;
        this.dataEncrypted = dataEncrypted;
        this.responseErrorMsg = responseErrorMsg;
    }

    public String getId() {
        return id;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public String getName() {
        return name;
    }

    public String getDoorNumber() {
        return doorNumber;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Kept apart from getSurveyStatus; a caller that needs both must read both.
     */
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

    public String getResponseErrorMsg() {
        return responseErrorMsg;
    }
}
