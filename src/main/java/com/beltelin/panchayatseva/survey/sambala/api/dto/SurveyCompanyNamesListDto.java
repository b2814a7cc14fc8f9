package com.beltelin.panchayatseva.survey.sambala.api.dto;

import java.util.List;

/**
 * Names of the survey manpower companies a new survey user can belong to
 * (GET 1/SurveyManpowerCompany/namesList).
 */
public class SurveyCompanyNamesListDto {
    private List<String> namesList;

    public List<String> getNamesList() {
        return namesList;
    }
}
