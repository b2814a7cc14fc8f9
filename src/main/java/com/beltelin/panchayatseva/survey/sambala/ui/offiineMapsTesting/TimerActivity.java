/*
 * Holds the user on a ten-minute wait after a failed offline map test. The start time is kept in
 * PreferenceHelper under START_TIME, so the wait carries on when this screen is recreated. Each
 * onResume computes the time left and starts TimerService with it, and onPause stops the service.
 * The service's tick broadcasts update the countdown text, and its finish broadcast sends the user
 * to MainActivity with a flag set. The back key is blocked while the timer flag is set.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.offiineMapsTesting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.MainActivity;
import com.beltelin.panchayatseva.survey.sambala.commons.BaseActivity;
import com.beltelin.panchayatseva.survey.sambala.error.ActivityException;
import com.beltelin.panchayatseva.survey.sambala.utils.AlertDialogUtils;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

public class TimerActivity extends BaseActivity {

    private TextView timerTextView;
    private TextView messageTextView;
    private boolean isTimerInProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_timer);

        timerTextView = findViewById(R.id.timerTextView);
        messageTextView = findViewById(R.id.messageTextView);
        // Set here and checked by onHomeBackPress to stop the user from leaving.
        isTimerInProgress = true;

        long _startTimer = PreferenceHelper.getInstance()
                .getLong(PreferenceHelper.Key.START_TIME, 0L);
        // Zero means no wait is recorded, and TimerService resets the key to zero when a countdown
        // ends. A recreated screen therefore keeps the original start, and only the first screen
        // after a finished wait stamps a new one.
        if (_startTimer == 0) {
            PreferenceHelper.getInstance()
                    .put(PreferenceHelper.Key.START_TIME, System.currentTimeMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same receiver is registered with two filters, one for each action; the single
        // unregisterReceiver in onPause removes both.
        LocalBroadcastManager.getInstance(this).registerReceiver(countdownReceiver,
                new IntentFilter("com.beltelin.panchayatseva.COUNTDOWN_TICK"));
        LocalBroadcastManager.getInstance(this).registerReceiver(countdownReceiver,
                new IntentFilter("com.beltelin.panchayatseva.TIMER_FINISHED"));
        startTimerService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(countdownReceiver);
        // Stopping the service here means the countdown runs only while this screen is visible;
        // time spent away still counts because onResume recomputes it from START_TIME.
        stopService(new Intent(this, TimerService.class));
    }

    private void startTimerService() {
        // The remaining time goes in the "duration" extra that TimerService reads.
        long remainingTime = getRemainingTime();
        Intent intent = new Intent(this, TimerService.class);
        intent.putExtra("duration", remainingTime);
        startService(intent);
    }

    private final BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.beltelin.panchayatseva.COUNTDOWN_TICK".equals(intent.getAction())) {
                long timeLeft = intent.getLongExtra("remainingTime", 0);
                updateTimerUI(timeLeft);
            } else if ("com.beltelin.panchayatseva.TIMER_FINISHED".equals(intent.getAction())) {
                navigateToOfflineMapsTestingActivity();
            }
        }
    };

    private void updateTimerUI(long timeLeftInMillis) {
        if (timeLeftInMillis > 0) {
            messageTextView.setText("Please wait for the timer to finish.");
            // Whole seconds are split into minutes and seconds, so 125000 ms gives 125 s and is
            // shown as 02:05.
            int minutes = (int) (timeLeftInMillis / 1000) / 60;
            int seconds = (int) (timeLeftInMillis / 1000) % 60;
            String timeLeftFormatted = String.format("%02d:%02d", minutes, seconds);
            timerTextView.setText(timeLeftFormatted);
        } else {
            timerTextView.setText("00:00");
            messageTextView.setText("You can now attempt again.");
        }
    }

    /**
     * Ten minutes minus the time elapsed since START_TIME, never below zero. A start 3.5 minutes
     * ago gives 600000 - 210000 = 390000 ms, shown as 06:30.
     */
    private long getRemainingTime() {
        long startTime = PreferenceHelper.getInstance().getLong(PreferenceHelper.Key.START_TIME);
        long currentTime = System.currentTimeMillis();
        long totalTime = 10 * 60 * 1000; // Total time in milliseconds
        long elapsedTime = currentTime - startTime;
        return Math.max(totalTime - elapsedTime, 0);
    }

    /**
     * Sets IS_FROM_TIMER_TO_OFFLINE_MAPS_TESTING before opening MainActivity, and finishes so this
     * screen leaves the back stack.
     */
    private void navigateToOfflineMapsTestingActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_FROM_TIMER_TO_OFFLINE_MAPS_TESTING, true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onHomeBackPress() {
        if (isTimerInProgress) {
            try {
                AlertDialogUtils.showAlertOkDialog(this, "Timer In progress", "You can't go back as timer is in progress",
                        getResources().getDrawable(R.drawable.alert_dialog_info_rounded_corner_bg),
                        getResources().getDrawable(R.drawable.btn_rounded_info),
                        R.drawable.grey_info_icon);
            } catch (ActivityException e) {
                Log.i("TAG", e.getMessage());
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to onHomeBackPress, so the default back
        // behaviour does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
