/*
 * Carries an error's numeric status and message; status() returns the code field.
 */
package com.beltelin.panchayatseva.survey.sambala.network;

public class APIError {
    private int code;
    private String message;

    public int status() {
        return code;
    }

    public String message() {
        return message;
    }
}
