package com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat;

import java.util.List;

/**
 * Districts of a state (GET 1/District/list?id=stateId).
 */
public class DistrictResult {
    private List<CommonDto> districtList;

    public List<CommonDto> getDistrictList() {
        return districtList;
    }
}
