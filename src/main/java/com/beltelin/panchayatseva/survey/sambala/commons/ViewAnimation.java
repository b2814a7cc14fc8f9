package com.beltelin.panchayatseva.survey.sambala.commons;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Start state of the dashboard's mini action buttons: hidden below their place and transparent.
 */
public class ViewAnimation {

    private ViewAnimation() {
    }

    public static void init(FloatingActionButton fab) {
        fab.setVisibility(View.GONE);
        fab.setTranslationY(fab.getHeight());
        fab.setAlpha(0f);
    }
}
