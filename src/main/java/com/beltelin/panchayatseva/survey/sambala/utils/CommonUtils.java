package com.beltelin.panchayatseva.survey.sambala.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;

/**
 * The app-wide loading indicator and small value helpers.
 */
public class CommonUtils {

    /**
     * The one loading dialog on screen, or null.
     */
    private static Dialog loadingDialog;

    /**
     * Shows a spinning indicator over the screen that the user cannot dismiss; it stays until
     * hideLoading. A loading dialog already showing is replaced.
     */
    public static void showLoading(Context context) {
        hideLoading();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        loadingDialog = dialog;
    }

    public static void hideLoading() {
        Dialog dialog = loadingDialog;
        loadingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * True when the field holds more than blanks.
     */
    public static boolean isNotEmpty(EditText field) throws ActivityException {
        try {
            return field.getText() != null && !field.getText().toString().trim().isEmpty();
        } catch (Exception e) {
            throw new ActivityException(e);
        }
    }

    /**
     * The number in the text; null or blank text counts as 0. Other text that is not a number
     * throws NumberFormatException.
     */
    public static double parseDouble(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0.0;
        }
        return Double.parseDouble(value.trim());
    }
}
