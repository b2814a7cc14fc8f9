package com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat;

/**
 * One entry of a district, division, mandal, panchayat or village list: its id and name.
 */
public class CommonDto {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
