/*
 * Stand-in for com.beltelin.aadhaar_ocr.ui.DetectAadhaarActivity (the Aadhaar OCR library).
 * showImagePickerOptions asks how to read the card (small QR, big QR or the camera), records the
 * choice in AadhaarOcrPreferences and tells the form. The camera screen itself finds no text here:
 * it returns at once with RESULT_CANCELED, so the form keeps its typed entry.
 */
package com.beltelin.aadhaar_ocr.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.beltelin.aadhaar_ocr.R;
import com.beltelin.aadhaar_ocr.ocrpreferences.AadhaarOcrPreferences;

public class DetectAadhaarActivity extends Activity {

    public interface PickerOptionListener {
        void onTakeCameraSelected();

        void onChooseAadhaarQrCodeScanner();
    }

    public static void showImagePickerOptions(Activity activity, PickerOptionListener listener) {
        final String[] options = {activity.getString(R.string.small_qr_code),
                activity.getString(R.string.big_qr_code), activity.getString(R.string.ocr)};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.choose)
                .setItems(options, (dialog, which) -> {
                    AadhaarOcrPreferences.getInstance().put(AadhaarOcrPreferences.Key.AADHAAR_SCAN_TYPE_KEY, options[which]);
                    if (which == 2) {
                        listener.onTakeCameraSelected();
                    } else {
                        listener.onChooseAadhaarQrCodeScanner();
                    }
                })
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
