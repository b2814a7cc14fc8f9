/*
 * Carries the sign-up details from the form to the confirmation screen and on to the server. The
 * constructor takes the form values and device details, a few setters let later steps change some
 * of them, and the OTP values are added last. All 21 fields are Strings, which keeps the object
 * serializable as an extra; a field of a non-serializable type would break passing it between
 * screens.
 */
package com.beltelin.panchayatseva.survey.sambala.api.dto.signup;

import java.io.Serializable;

/**
 * A new survey user's registration (POST 1/SurveyUser), passed between the sign-up screens as
 * an Intent extra.
 */
public class RegisterUser implements Serializable {
    private String name;
    private String surName;
    private String spouseName;
    private String aadharId;
    private String mobileNumber;
    private String email;
    private String gender;
    private String dob;
    /**
     * Stored independently of dob; setDob does not recompute it, so the two can disagree after a
     * change.
     */
    private String age;
    private String martialStatus;
    private String address;
    private String surveyCompanyName;
    private String tshirtSize;
    /**
     * Both passwords are kept as given; this class never compares them.
     */
    private String userPassword;
    private String confirmPassword;
    /**
     * osver, make, model and devUuid are fixed at construction; no setter changes them.
     */
    private String osver;
    private String make;
    private String model;
    private String devUuid;
    /**
     * No getter reads the OTP fields; they leave the object only with its serialized fields.
     */
    private String otpTxId;
    private String otpUuid;

    /** The details typed on the sign-up form; the OTP fields are set on the confirmation screen. */
    public RegisterUser(String name, String surName, String spouseName, String aadharId, String mobileNumber,
                        String email, String gender, String dob, String age, String martialStatus, String address,
                        String surveyCompanyName, String tshirtSize, String userPassword, String confirmPassword,
                        String osver, String make, String model, String devUuid) {
        // Copies the 19 arguments in field order. otpTxId and otpUuid are not parameters, so they
        // stay null until their setters run.
        this.name = name;
        this.surName = surName;
        this.spouseName = spouseName;
        this.aadharId = aadharId;
        this.mobileNumber = mobileNumber;
        this.email = email;
        this.gender = gender;
        this.dob = dob;
        this.age = age;
        this.martialStatus = martialStatus;
        this.address = address;
        this.surveyCompanyName = surveyCompanyName;
        this.tshirtSize = tshirtSize;
        this.userPassword = userPassword;
        this.confirmPassword = confirmPassword;
        this.osver = osver;
        this.make = make;
        this.model = model;
        this.devUuid = devUuid;
    }

    public String getName() {
        return name;
    }

    public String getSurName() {
        return surName;
    }

    public String getSpouseName() {
        return spouseName;
    }

    public String getAadharId() {
        return aadharId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    /**
     * Overwrites the form value and accepts any string, including null.
     */
    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAge() {
        return age;
    }

    public String getMartialStatus() {
        return martialStatus;
    }

    public void setMartialStatus(String martialStatus) {
        this.martialStatus = martialStatus;
    }

    public String getAddress() {
        return address;
    }

    public String getSurveyCompanyName() {
        return surveyCompanyName;
    }

    public String getTshirtSize() {
        return tshirtSize;
    }

    public void setTshirtSize(String tshirtSize) {
        this.tshirtSize = tshirtSize;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getOsver() {
        return osver;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getDevUuid() {
        return devUuid;
    }

    /**
     * Called after construction; sending before both OTP setters run leaves these values null.
     */
    public void setOtpTxId(String otpTxId) {
        this.otpTxId = otpTxId;
    }

    public void setOtpUuid(String otpUuid) {
        this.otpUuid = otpUuid;
    }
}
