package com.beltelin.panchayatseva.survey.sambala.api.dto.login;

/**
 * The logged-in user's working context (GET 1/CtxDto): the state, district, division, mandal,
 * panchayat and village the user surveys, and whether the user has qualified to survey.
 */
public class ContextModel {
    private String stateId;
    private String stateName;
    private String districtId;
    private String districtName;
    private String divisionId;
    private String divisionName;
    private String mandalId;
    private String mandalName;
    private String panchayatId;
    private String panchayatName;
    private String villageId;
    private String villageName;
    /**
     * True once the user has passed the survey executive test.
     */
    private Boolean qualified;

    public String getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public String getMandalId() {
        return mandalId;
    }

    public String getMandalName() {
        return mandalName;
    }

    public String getPanchayatId() {
        return panchayatId;
    }

    public String getPanchayatName() {
        return panchayatName;
    }

    public String getVillageId() {
        return villageId;
    }

    public String getVillageName() {
        return villageName;
    }

    public Boolean getQualified() {
        return qualified;
    }
}
