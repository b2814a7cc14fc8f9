/*
 * Stand-in for com.beltelin.aadhaar_ocr.ui.DetectAadhaarContract (the Aadhaar OCR library): the
 * view the forms implement and the presenter they hand camera images to.
 */
package com.beltelin.aadhaar_ocr.ui;

import android.graphics.Bitmap;

import java.util.HashMap;

public interface DetectAadhaarContract {

    interface View {
        void showAadhaarDetectOptions();

        void showCameraOptions();

        /** Card fields read by OCR, under "AADHAR", "NAME", "FATHER", "DATE_OF_YEAR", "GENDER". */
        void showAadhaarInfo(HashMap<String, String> aadhaarInfo);

        void showImageText(String text);
    }

    interface Presenter {
        void getImageDataAsText(Bitmap bitmap);
    }
}
