package com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat;

import java.util.List;

/**
 * Mandals of a division (GET 1/Mandal/list?id=divisionId).
 */
public class MandalResult {
    private List<CommonDto> mandalResult;

    public List<CommonDto> getMandalResult() {
        return mandalResult;
    }
}
