package com.beltelin.panchayatseva.survey.sambala.utils;

import android.content.Context;

import java.io.File;

/**
 * Offline map tiles: which slippy-map tiles cover a box, and removing the downloaded tiles
 * (kept under the cache folder "geo_maps" as {zoom}/{x}/{y}.png).
 */
public class GmapsUtils {

    private static final String GEO_MAPS_FOLDER = "geo_maps";

    private GmapsUtils() {
    }

    /**
     * The tile ranges covering the box at the given zoom, as {minX, maxX, minY, maxY}, both ends
     * included. Tile y grows southwards, so the north-east corner gives the smallest y.
     */
    public static Long[] numTilesForBoundingBox(Double southwestLatitude, Double southwestLongitude,
                                                Double northeastLatitude, Double northeastLongitude, int zoom) {
        long minX = tileX(southwestLongitude, zoom);
        long maxX = tileX(northeastLongitude, zoom);
        long minY = tileY(northeastLatitude, zoom);
        long maxY = tileY(southwestLatitude, zoom);
        return new Long[]{minX, maxX, minY, maxY};
    }

    /** Deletes every downloaded tile, e.g. when another user logs in on the device. */
    public static void clearGeoMapsCache(Context context) {
        deleteRecursively(new File(context.getCacheDir(), GEO_MAPS_FOLDER));
    }

    private static long tileX(double longitude, int zoom) {
        return (long) Math.floor((longitude + 180) / 360 * (1 << zoom));
    }

    private static long tileY(double latitude, int zoom) {
        double latitudeRadians = Math.toRadians(latitude);
        return (long) Math.floor((1 - Math.log(Math.tan(latitudeRadians) + 1 / Math.cos(latitudeRadians)) / Math.PI)
                / 2 * (1 << zoom));
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
