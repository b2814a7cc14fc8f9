/*
 * Holds one trade licence row, set once by the constructor and only read through getters; with no
 * setters, a change needs a new instance. Upload state is two primitive flags that cannot be null,
 * plus the last error text, which may be null.
 */
package com.beltelin.panchayatseva.survey.sambala.api.dto.tradeLicense;

/**
 * Row of the trade licence list: what the list shows and filters on, and the upload state that
 * colours the row's indicator.
 */
public class TradeLicenseModel {
    private String id;
    private String tradeCategory;
    private String tradeName;
    private String address;
    private String licenceNumber;
    private String image;
    private boolean dataUploaded;
    private boolean dataEncrypted;
    private String responseErrorMsg;
    /**
     * JSON array of the owner citizens, as text.
     */
    private String owners;

    /**
     * Ten arguments are copied positionally in field order. Eight are Strings, so a swapped pair
     * compiles and fills the wrong fields.
     */
    public TradeLicenseModel(String id, String tradeCategory, String tradeName, String address,
            String licenceNumber, String image, boolean dataUploaded, boolean dataEncrypted,
            String responseErrorMsg, String owners) {
        this.id = id;
        this.tradeCategory = tradeCategory;
        this.tradeName = tradeName;
        this.address = address;
        this.licenceNumber = licenceNumber;
        this.image = image;
        this.dataUploaded = dataUploaded;
        this.dataEncrypted = dataEncrypted;
        this.responseErrorMsg = responseErrorMsg;
        this.owners = owners;
    }

    public String getId() {
        return id;
    }

    public String getTradeCategory() {
        return tradeCategory;
    }

    public String getTradeName() {
        return tradeName;
    }

    public String getAddress() {
        return address;
    }

    public String getLicenceNumber() {
        return licenceNumber;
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

    /**
     * The owners JSON text exactly as passed in; parsing and validity are left to the caller.
     */
    public String getOwners() {
        return owners;
    }
}
