package com.beltelin.panchayatseva.survey.sambala.commons;

/**
 * Bounds of one map area (north-east and south-west corners) as the dashboard sends them; the
 * offline map screens fetch and show tiles inside them.
 */
public class GmapsCordinates {
    private String northeastLat;
    private String northeastLng;
    private String southwestLat;
    private String southwestLng;

    public String getNortheastLat() {
        return northeastLat;
    }

    public String getNortheastLng() {
        return northeastLng;
    }

    public String getSouthwestLat() {
        return southwestLat;
    }

    public String getSouthwestLng() {
        return southwestLng;
    }
}
