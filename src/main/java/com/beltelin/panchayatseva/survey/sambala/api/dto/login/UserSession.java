package com.beltelin.panchayatseva.survey.sambala.api.dto.login;

/**
 * The logged-in user's session (GET 1/UserSessionDto): profile, timeouts and the range the
 * device's generated Aadhaar numbers are drawn from.
 */
public class UserSession {
    private String userId;
    private String userName;
    private String designation;
    private String mobileNumber;
    private String emailId;
    /**
     * Profile photo, a Base64-encoded JPEG; may be empty.
     */
    private String base64EncodedJpegImage;
    private Long sessionTimeout;
    private Long offlineTimeout;
    /**
     * True when the server asks the device to clear its local data.
     */
    private Boolean flushData;
    private Long startVal;
    private Long endVal;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getBase64EncodedJpegImage() {
        return base64EncodedJpegImage;
    }

    public Long getSessionTimeout() {
        return sessionTimeout;
    }

    public Long getOfflineTimeout() {
        return offlineTimeout;
    }

    public Boolean getFlushData() {
        return flushData;
    }

    public Long getStartVal() {
        return startVal;
    }

    public Long getEndVal() {
        return endVal;
    }
}
