/*
 * Receives the dashboard summary as read-only data: the class has no setters or constructor
 * arguments, so its fields are filled from the response by whatever deserializes it, and its
 * getters return them as stored. Most counts and coordinates are Strings, so callers parse them
 * before arithmetic or mapping. Any field absent from the response stays null.
 */
package com.beltelin.panchayatseva.survey.sambala.api.dto.dashboard;

import com.beltelin.panchayatseva.survey.sambala.commons.GmapsCordinates;

import java.util.List;

/**
 * Survey summary of the user's current village (GET 1/DashboardSummary, also the answer of
 * GET 1/PanchayatSurveyStart): asset counts, the place names and location, street names, land
 * survey numbers and the offline map tiles. Counts and ids come as text, as the screens store
 * them.
 */
public class Dashboard {
    private String currentPanchayatId;
    private String stateName;
    private String districtName;
    private String divisionName;
    private String mandalName;
    private String panchayatName;
    private String villageName;
    private String panchayatGeoCode;
    /**
     * Coordinates come as text, so a map position needs Double.parseDouble on each, which throws
     * NumberFormatException on an empty or non-numeric value.
     */
    private String panchayatLat;
    private String panchayatLng;
    private String villageLandmark;
    private String villageLandmarkLat;
    private String villageLandmarkLng;
    /**
     * Counts are text; adding todayAssetCount "3" and yesterdayAssetCount "4" must go through
     * Integer.parseInt to give 7, while string concatenation would give "34".
     */
    private String todayAssetCount;
    private String yesterdayAssetCount;
    private String weekAssetCount;
    private String monthAssetCount;
    private String totalAssetCount;
    private String totalPanchayatCount;
    /**
     * Average survey time per asset, in minutes.
     */
    private Double avgAssetTimeMin;
    private String currentPanchyatAssetCount;
    private String currentPanchayatHouseCount;
    private String currentPanchayatKolagaramCount;
    private String currentPanchayatAdvertisementCount;
    private String currentPanchayatTradeLicenseCount;
    private String currentPanchayatAuctionCount;
    private String currentPanchayatVacantLandCount;
    /**
     * Integer, not int, so it is null when the response lacks it; unboxing it directly, as in a
     * comparison with an int, then throws NullPointerException.
     */
    private Integer targetSurveyAssetCount;
    /**
     * When the summary was computed, in epoch milliseconds, as text.
     */
    private String updatedTime;
    /**
     * True when the user is mapped to more than one organisation.
     */
    private Boolean errorMultipleOrg;
    /**
     * True once the user has passed the survey executive test.
     */
    private Boolean qualified;
    /**
     * The village's street names.
     */
    private List<String> streetName;
    /**
     * The village's land survey numbers, separated by commas.
     */
    private String landSurveyNumber;
    /**
     * Bounding boxes of the village's offline map areas.
     */
    private List<GmapsCordinates> gmapsCoordsList;
    /**
     * Tile totals are text like the other counts and are kept as sent; the class does not check
     * that success and failed counts add up to the village total.
     */
    private String totalSuccessTileCount;
    private String totalFailedTileCount;
    private String villTotalTileCount;

    public String getCurrentPanchayatId() {
        return currentPanchayatId;
    }

    public String getStateName() {
        return stateName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public String getMandalName() {
        return mandalName;
    }

    public String getPanchayatName() {
        return panchayatName;
    }

    public String getVillageName() {
        return villageName;
    }

    public String getPanchayatGeoCode() {
        return panchayatGeoCode;
    }

    public String getPanchayatLat() {
        return panchayatLat;
    }

    public String getPanchayatLng() {
        return panchayatLng;
    }

    public String getVillageLandmark() {
        return villageLandmark;
    }

    public String getVillageLandmarkLat() {
        return villageLandmarkLat;
    }

    public String getVillageLandmarkLng() {
        return villageLandmarkLng;
    }

    public String getTodayAssetCount() {
        return todayAssetCount;
    }

    public String getYesterdayAssetCount() {
        return yesterdayAssetCount;
    }

    public String getWeekAssetCount() {
        return weekAssetCount;
    }

    public String getMonthAssetCount() {
        return monthAssetCount;
    }

    public String getTotalAssetCount() {
        return totalAssetCount;
    }

    public String getTotalPanchayatCount() {
        return totalPanchayatCount;
    }

    /**
     * Returns the wrapper, which can be null; assigning it to a double throws NullPointerException
     * in that case, so check before unboxing.
     */
    public Double getAvgAssetTimeMin() {
        return avgAssetTimeMin;
    }

    public String getCurrentPanchyatAssetCount() {
        return currentPanchyatAssetCount;
    }

    public String getCurrentPanchayatHouseCount() {
        return currentPanchayatHouseCount;
    }

    public String getCurrentPanchayatKolagaramCount() {
        return currentPanchayatKolagaramCount;
    }

    public String getCurrentPanchayatAdvertisementCount() {
        return currentPanchayatAdvertisementCount;
    }

    public String getCurrentPanchayatTradeLicenseCount() {
        return currentPanchayatTradeLicenseCount;
    }

    public String getCurrentPanchayatAuctionCount() {
        return currentPanchayatAuctionCount;
    }

    public String getCurrentPanchayatVacantLandCount() {
        return currentPanchayatVacantLandCount;
    }

    public Integer getTargetSurveyAssetCount() {
        return targetSurveyAssetCount;
    }

    /**
     * Text of epoch milliseconds, so Long.parseLong is needed before it can serve as a time value.
     */
    public String getUpdatedTime() {
        return updatedTime;
    }

    /**
     * A test such as if (getErrorMultipleOrg()) throws NullPointerException when the field was
     * absent; Boolean.TRUE.equals(...) treats null as false, and the same holds for getQualified.
     */
    public Boolean getErrorMultipleOrg() {
        return errorMultipleOrg;
    }

    public Boolean getQualified() {
        return qualified;
    }

    /**
     * Returns the stored list itself, not a copy, so changing it changes this Dashboard; it is
     * null if the response had no street names.
     */
    public List<String> getStreetName() {
        return streetName;
    }

    /**
     * Splitting on commas gives the separate numbers: "12,13A" yields "12" and "13A", while "12,
     * 13A" keeps the leading space in " 13A" unless trimmed.
     */
    public String getLandSurveyNumber() {
        return landSurveyNumber;
    }

    public List<GmapsCordinates> getGmapsCoordsList() {
        return gmapsCoordsList;
    }

    public String getTotalSuccessTileCount() {
        return totalSuccessTileCount;
    }

    public String getTotalFailedTileCount() {
        return totalFailedTileCount;
    }

    public String getVillTotalTileCount() {
        return villTotalTileCount;
    }
}
