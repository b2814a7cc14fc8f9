package com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat;

import java.util.List;

/**
 * Divisions of a district (GET 1/Division/list?id=districtId).
 */
public class DivisionResult {
    private List<CommonDto> divisionList;

    public List<CommonDto> getDivisionList() {
        return divisionList;
    }
}
