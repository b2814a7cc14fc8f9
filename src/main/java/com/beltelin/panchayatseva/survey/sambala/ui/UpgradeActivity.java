/*
 * A dead-end screen that shows the upgrade layout and ends the whole app process rather than
 * returning to any earlier screen. The exit button, the back key and onHomeBackPress all lead to
 * the same finish-then-exit sequence.
 */
package com.beltelin.panchayatseva.survey.sambala.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivityUpgradeBinding;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;

public class UpgradeActivity extends BaseActivity {
    ActivityUpgradeBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityUpgradeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.btnExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                // Closing only this activity would resume whatever lies beneath it, so the process
                // is terminated as well.
                System.exit(0);
            }
        });
    }

    @Override
    public void onHomeBackPress() {
        finish();
        System.exit(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed into onHomeBackPress, which exits the process, so the super call
        // below is not reached for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

}
