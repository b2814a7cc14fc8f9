/*
 * Holds one row's values, set once by the constructor and then only read through getters. With no
 * setters, showing a changed record means building a new instance. Survey state is two separate
 * values, a pending flag and a status text, and upload state is two flags plus the last error
 * text; none of them are checked against each other.
 */
package com.beltelin.panchayatseva.survey.sambala.api.dto.kolagaram;

/**
 * Row of the kolagaram list: what the list shows and filters on, and the upload state that
 * colours the row's indicator.
 */
public class KolagaramModel {
    private String id;
    private String goodsType;
    private String kolagaramName;
    private String address;
    private String gpSanctionId;
    /**
     * Independent of surveyStatus; the constructor accepts any combination of the two.
     */
    private boolean surveyPending;
    private String image;
    private String surveyStatus;
    /**
     * Primitive booleans, so unlike the String fields these can never be null, while
     * responseErrorMsg may be passed as null.
     */
    private boolean dataUploaded;
    private boolean dataEncrypted;
    private String responseErrorMsg;
    /**
     * JSON array of the owner citizens, as text.
     */
    private String owners;

    /**
     * Twelve arguments are copied positionally into fields of the same order. Most are Strings, so
     * swapping two of them still compiles and silently fills the wrong field.
     */
    public KolagaramModel(String id, String goodsType, String kolagaramName, String address,
            String gpSanctionId, boolean surveyPending, String image, String surveyStatus,
            boolean dataUploaded, boolean dataEncrypted, String responseErrorMsg, String owners) {
        this.id = id;
        this.goodsType = goodsType;
        this.kolagaramName = kolagaramName;
        this.address = address;
        this.gpSanctionId = gpSanctionId;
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

    public String getGoodsType() {
        return goodsType;
    }

    public String getKolagaramName() {
        return kolagaramName;
    }

    public String getAddress() {
        return address;
    }

    public String getGpSanctionId() {
        return gpSanctionId;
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

    public String getResponseErrorMsg() {
        return responseErrorMsg;
    }

    /**
     * The raw JSON text as passed in; it is not parsed or checked to be valid here.
     */
    public String getOwners() {
        return owners;
    }
}
