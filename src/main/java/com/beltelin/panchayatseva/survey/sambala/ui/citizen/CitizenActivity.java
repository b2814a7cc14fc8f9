/*
 * Shows a screen with one card that opens the citizen form and closes this screen in the same
 * step.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.citizen;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltelin.panchayatseva.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;

public class CitizenActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, which requires the layout to hold a CardView with
     * this id.
     */
    @BindView(R.id.addCitizenCard)
    CardView addCitizen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citizen);
        try {
            // Binding runs after setContentView so the card can be found. A failure in binding,
            // title setup or listener setup is shown in a dialog instead of propagating.
            ButterKnife.bind(this);
            actionBar.setTitle(getResources().getString(R.string.citizen));
            addCitizen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CitizenActivity.this, CitizenFormActivity.class);
                    startActivity(intent);
                    // Finishing here means that leaving the form does not return to this screen.
                    finish();
                }
            });
        } catch (Exception exception) {
            AlertDialogUtils.exceptionCustomDialog(this, exception);
        }
    }


    @Override
    public void onHomeBackPress() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen, and the event still passes to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }
}
