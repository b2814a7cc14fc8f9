package com.beltelin.panchayatseva.survey.sambala.ui.offiineMapsTesting;

import android.util.Log;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Serves tiles from local files laid out as <dir>/geo_maps/{zoom}/{x}/{y}.png. Returns null when a
 * file is missing, empty or unreadable.
 */
public class OfflineTileProvider implements TileProvider {
    private final File tileDirectory;
    private static final String TAG = "OfflineTileProvider";
    public OfflineTileProvider(File tileDirectory) {
        this.tileDirectory = tileDirectory;
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        // Construct the file path using the tile coordinates and zoom level
        String tilePath = tileDirectory.getAbsolutePath() + "/geo_maps/" + zoom + "/" + x + "/" + y + ".png";
        File tileFile = new File(tilePath);

        if (tileFile.exists()) {
            try (InputStream fileInputStream = new FileInputStream(tileFile)) {
                // The whole file goes into one buffer sized from its length and is filled by a
                // single read call.
                byte[] tileData = new byte[(int) tileFile.length()];
                int bytesRead = fileInputStream.read(tileData);

                if (bytesRead > 0) {
                    // Always declares the tile as 256x256, whatever the image inside is.
                    return new Tile(256, 256, tileData);
                } else {
                    // Log the case where the tile data is empty
                    Log.d(TAG, "Empty tile data for tile at path: " + tilePath);
                }
            } catch (IOException e) {
                Log.e(TAG, "Failed to read tile at path: " + tilePath, e);
            }
        } else {
            // Log if the tile file doesn't exist
            Log.d(TAG, "Tile missing at path: " + tilePath);
        }

        // If the tile file doesn't exist or cannot be read, return null
        return null;
    }

}
