/*
 * Counts down the duration passed in the "duration" extra and reports it through local broadcasts:
 * one tick per second with the remaining milliseconds, then a finish broadcast once START_TIME has
 * been reset to zero. TimerActivity starts and stops this service and listens for both broadcasts.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.offiineMapsTesting;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

public class TimerService extends Service {

    private static final String TAG = "TimerService";
    private CountDownTimer countDownTimer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY restart can deliver a null intent; the service then stays alive without
        // starting a countdown.
        if (intent == null) {
            return START_STICKY;
        }
        long durationInMillis = intent.getLongExtra("duration", 0);
        startCountdownTimer(durationInMillis);
        return START_STICKY;
    }

    private void startCountdownTimer(long durationInMillis) {
        // Cancels any running timer, so a second start from onResume does not leave two timers
        // broadcasting.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(durationInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d(TAG, "Time left: " + millisUntilFinished);
                Intent intent = new Intent("com.beltelin.panchayatseva.COUNTDOWN_TICK");
                intent.putExtra("remainingTime", millisUntilFinished);
                LocalBroadcastManager.getInstance(TimerService.this).sendBroadcast(intent);
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "Timer Finished");
                // Reset before broadcasting so that the next TimerActivity onCreate records a
                // fresh start time.
                PreferenceHelper.getInstance().put(PreferenceHelper.Key.START_TIME, 0L);
                Intent intent = new Intent("com.beltelin.panchayatseva.TIMER_FINISHED");
                LocalBroadcastManager.getInstance(TimerService.this).sendBroadcast(intent);
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the tick broadcasts once TimerActivity has stopped the service.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
