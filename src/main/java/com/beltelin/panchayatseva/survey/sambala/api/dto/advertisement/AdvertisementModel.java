/*
 * Carries one advertisement list row as values fixed by the constructor and returned unchanged by
 * getters; it parses, checks and computes nothing, so a null argument comes back as null and
 * owners stays JSON text until the caller parses it.
 */
package com.beltelin.panchayatseva.survey.sambala.api.dto.advertisement;

/**
 * Row of the advertisement list: what the list shows and filters on, and the upload state that
 * colours the row's indicator.
 */
public class AdvertisementModel {
    private String id;
    private String mAdvertisementCategory;
    private String mAdvertisementName;
    private String mBoardLocation;
    private String mGPSanctionId;
    private String image;
    /**
     * No setters exist, so a row's upload state is what it held when built; showing a newer state
     * takes a new row.
     */
    private boolean dataUploaded;
    private boolean dataEncrypted;
    private String responseErrorMsg;
    /**
     * JSON array of the owner citizens, as text.
     */
    private String owners;

    /**
     * Arguments are positional and mostly Strings, so swapping two, such as name and board
     * location, still compiles and puts the wrong value in the row; dataUploaded and dataEncrypted
     * are two adjacent booleans that can be swapped just as unnoticed.
     */
    public AdvertisementModel(String id, String mAdvertisementCategory, String mAdvertisementName,
            String mBoardLocation, String mGPSanctionId, String image, boolean dataUploaded,
            boolean dataEncrypted, String responseErrorMsg, String owners) {
        this.id = id;
        this.mAdvertisementCategory = mAdvertisementCategory;
        this.mAdvertisementName = mAdvertisementName;
        this.mBoardLocation = mBoardLocation;
        this.mGPSanctionId = mGPSanctionId;
        this.image = image;
        this.dataUploaded = dataUploaded;
        this.dataEncrypted = dataEncrypted;
        this.responseErrorMsg = responseErrorMsg;
        this.owners = owners;
    }

    public String getId() {
        return id;
    }

    public String getmAdvertisementCategory() {
        return mAdvertisementCategory;
    }

    public String getmAdvertisementName() {
        return mAdvertisementName;
    }

    public String getmBoardLocation() {
        return mBoardLocation;
    }

    public String getmGPSanctionId() {
        return mGPSanctionId;
    }

    public String getImage() {
        return image;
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

    public String getOwners() {
        return owners;
    }
}
