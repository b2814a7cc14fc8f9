/*
 * Stand-in for com.beltelin.aadhaar_ocr.ui.DetectAadhaarPresenter (the Aadhaar OCR library). No OCR
 * engine runs here, so an image yields no text: the view is told so and gets no card fields, and the
 * form stays on typed entry.
 */
package com.beltelin.aadhaar_ocr.ui;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.IOException;

public class DetectAadhaarPresenter implements DetectAadhaarContract.Presenter {

    private final DetectAadhaarContract.View view;

    /**
     * The library's constructor declares IOException (AuctionFormActivity catches it around this
     * call); the stand-in has no engine data to load, so it never throws.
     */
    public DetectAadhaarPresenter(DetectAadhaarContract.View view, Activity activity) throws IOException {
        this.view = view;
    }

    @Override
    public void getImageDataAsText(Bitmap bitmap) {
        view.showImageText("");
    }
}
