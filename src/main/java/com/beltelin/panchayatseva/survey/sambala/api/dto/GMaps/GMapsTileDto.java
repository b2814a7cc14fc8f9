package com.beltelin.panchayatseva.survey.sambala.api.dto.GMaps;

/**
 * One Google map tile (GET 1/gmap/tile?x=&y=&z=).
 */
public class GMapsTileDto {
    /**
     * The tile image, Base64-encoded.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
