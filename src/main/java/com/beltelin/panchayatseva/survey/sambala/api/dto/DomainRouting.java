package com.beltelin.panchayatseva.survey.sambala.api.dto;

/**
 * Answer of the routing lookup (GET 1/Route/sb): the host the app's API calls go to.
 */
public class DomainRouting {
    private String hostnameApi;

    public String getHostnameApi() {
        return hostnameApi;
    }
}
