package com.beltelin.panchayatseva.survey.sambala.commons;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;

/**
 * Base of the app's screens: keeps the action bar in {@link #actionBar} with the up arrow shown,
 * and sends the up arrow to {@link #onHomeBackPress()}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    protected ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                onHomeBackPress();
            } catch (ActivityException e) {
                Log.e(TAG, "Back navigation failed", e);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public abstract void onHomeBackPress() throws ActivityException;
}
