/*
 * Holds one vacant land row, set once by the constructor and only read through getters; with no
 * setters, a change needs a new instance. Upload state is two primitive flags that cannot be null,
 * plus the last error text, which may be null.
 */
package com.beltelin.panchayatseva.survey.sambala.api.dto.vacantLand;

/**
 * Row of the vacant land list: what the list shows and filters on, and the upload state that
 * colours the row's indicator.
 */
public class VacantLandModel {
    private String id;
    private String vacantlandName;
    private String vacantLandCategory;
    private String address;
    /**
     * Text as passed; nothing here parses it or ties it to any measurement.
     */
    private String area;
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
    public VacantLandModel(String id, String vacantlandName, String vacantLandCategory,
            String address, String area, String image, boolean dataUploaded, boolean dataEncrypted,
            String responseErrorMsg, String owners) {
        this.id = id;
        this.vacantlandName = vacantlandName;
        this.vacantLandCategory = vacantLandCategory;
        this.address = address;
        this.area = area;
        this.image = image;
        this.dataUploaded = dataUploaded;
        this.dataEncrypted = dataEncrypted;
        this.responseErrorMsg = responseErrorMsg;
        this.owners = owners;
    }

    public String getId() {
        return id;
    }

    public String getVacantlandName() {
        return vacantlandName;
    }

    public String getVacantLandCategory() {
        return vacantLandCategory;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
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
