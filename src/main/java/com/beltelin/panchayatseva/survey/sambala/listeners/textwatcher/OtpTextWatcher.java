package com.beltelin.panchayatseva.survey.sambala.listeners.textwatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches one single-digit OTP box: a typed digit moves the focus to the next box, clearing the
 * box moves it back to the previous one.
 */
public class OtpTextWatcher implements TextWatcher {

    private final View nextView;
    private final View previousView;

    public OtpTextWatcher(View nextView, View previousView) {
        this.nextView = nextView;
        this.previousView = previousView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 1) {
            nextView.requestFocus();
        } else if (s.length() == 0) {
            previousView.requestFocus();
        }
    }
}
