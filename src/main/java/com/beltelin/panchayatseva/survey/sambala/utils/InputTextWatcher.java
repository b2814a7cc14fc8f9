package com.beltelin.panchayatseva.survey.sambala.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltelin.panchayatseva.app.survey.sambala.R;

/**
 * Marks a form field's widget as filled: while the field holds text the widget gets the green
 * line background, and an emptied field takes it away again.
 */
public class InputTextWatcher implements TextWatcher {

    private final TextView field;
    private final View widget;
    private final Activity activity;

    public InputTextWatcher(TextView field, View widget, Activity activity) {
        this.field = field;
        this.widget = widget;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (field.getText().toString().trim().isEmpty()) {
            widget.setBackground(null);
        } else {
            widget.setBackground(ContextCompat.getDrawable(activity, R.drawable.green_line_bg));
        }
    }
}
