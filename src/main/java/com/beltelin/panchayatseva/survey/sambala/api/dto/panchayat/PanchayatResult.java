package com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat;

import java.util.List;

/**
 * Panchayats of a mandal (GET 1/Panchayat/list?id=mandalId).
 */
public class PanchayatResult {
    private List<CommonDto> panchayatResult;

    public List<CommonDto> getPanchayatResult() {
        return panchayatResult;
    }
}
