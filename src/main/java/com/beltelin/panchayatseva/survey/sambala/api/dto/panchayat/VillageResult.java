package com.beltelin.panchayatseva.survey.sambala.api.dto.panchayat;

import java.util.List;

/**
 * Villages of a panchayat (GET 1/Village/list?id=panchayatId).
 */
public class VillageResult {
    private List<CommonDto> villageResult;

    public List<CommonDto> getVillageResult() {
        return villageResult;
    }
}
