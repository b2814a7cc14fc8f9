/*
 * Stand-in for com.beltelin.aadhaar_ocr.ui.DetectAadhaarPresenter (the Aadhaar OCR library). No OCR
 * engine runs here, so an image yields no text: the view is told so and gets no card fields, and the
 * form stays on typed entry.
 */
package com.beltelin.aadhaar_ocr.ui;

import android.app.Activity;
import android.graphics.Bitmap;

public class DetectAadhaarPresenter implements DetectAadhaarContract.Presenter {

    private final DetectAadhaarContract.View view;

    public DetectAadhaarPresenter(DetectAadhaarContract.View view, Activity activity) {
        this.view = view;
    }

    @Override
    public void getImageDataAsText(Bitmap bitmap) {
        view.showImageText("");
    }
}
