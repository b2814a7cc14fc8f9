package com.beltelin.panchayatseva.survey.sambala.api.dto;

import java.util.Map;

/**
 * Support links and helpline numbers for the app's language (GET 1/SupportDto/survey/sb).
 */
public class SupportDto {
    private String docUrl;
    private String videoUrl;
    private String faqUrl;
    private String troubleshootingUrl;
    private String tncUrl;
    /**
     * Helpline mobile number to the name shown for it. The dashboard stores its toString form,
     * which SupportFragment parses back.
     */
    private Map<String, String> mobileNumberNameMap;

    public String getDocUrl() {
        return docUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public String getTroubleshootingUrl() {
        return troubleshootingUrl;
    }

    public String getTncUrl() {
        return tncUrl;
    }

    public Map<String, String> getMobileNumberNameMap() {
        return mobileNumberNameMap;
    }
}
