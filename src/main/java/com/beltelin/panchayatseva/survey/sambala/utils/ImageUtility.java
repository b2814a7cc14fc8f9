package com.beltelin.panchayatseva.survey.sambala.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;

import java.io.ByteArrayOutputStream;

/**
 * Converts property and profile photos between Bitmap and the bytes that are stored and uploaded.
 */
public class ImageUtility {

    private static final int JPEG_QUALITY = 100;

    /**
     * Null when the bytes are not an image.
     */
    public static Bitmap byteArrayToBitmap(byte[] imageBytes) throws ActivityException {
        try {
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * The bitmap as JPEG bytes.
     */
    public static byte[] getImageBytes(Bitmap bitmap) throws ActivityException {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
            return stream.toByteArray();
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }
}
