/*
 * Shows the splash layout for a fixed delay on a background thread, then opens the permission
 * screen and closes itself.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.beltelin.panchayatseva.app.survey.sambala.databinding.ActivitySplashScreenBinding;
import com.beltelin.panchayatseva.survey.sambala.ui.permission.PermissionActivity;

public class SplashScreenActivity extends AppCompatActivity {

    ActivitySplashScreenBinding binding ;
    /**
     * Delay in milliseconds, passed to Thread.sleep.
     */
    private final int SPLASH_TIME = 3000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySplashScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Sleeping on a separate thread keeps the UI thread free. The finally block starts the
        // next screen even if the sleep is interrupted.
        Thread splashThread = new Thread(){
            public void run(){
                try {
                    sleep(SPLASH_TIME);
                } catch (Exception e){
                    e.printStackTrace();
                } finally {
                    Intent permission = new Intent(SplashScreenActivity.this, PermissionActivity.class);
                    startActivity(permission);
                    // Finishing removes the splash screen from the back stack, so Back from the
                    // permission screen does not return here.
                    finish();
                }
            }
        };
        splashThread.start();
    }

}
