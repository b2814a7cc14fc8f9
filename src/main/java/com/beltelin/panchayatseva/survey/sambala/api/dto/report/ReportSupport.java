package com.beltelin.panchayatseva.survey.sambala.api.dto.report;

/**
 * Bug report sent when a call fails in a way the user reports (PUT 1/BugReportDocument).
 */
public class ReportSupport {
    /**
     * The request's full URL.
     */
    private String url;
    /**
     * The HTTP status code, as text.
     */
    private String responseCode;
    /**
     * What was sent, Base64-encoded (the JSON body, or a marker for a GET).
     */
    private String requestBody;

    public ReportSupport(String url, String responseCode, String requestBody) {
        this.url = url;
        this.responseCode = responseCode;
        this.requestBody = requestBody;
    }
}
