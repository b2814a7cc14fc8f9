package com.beltelin.panchayatseva.survey.sambala.api.dto.login;

/**
 * Credentials posted to login: the user name and password.
 */
public class LoginUser {
    private String username;
    private String password;

    public LoginUser(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
