/*
 * A start-only Android service whose creation builds a one-minute countdown that logs every second
 * and stops the service when it ends. The timer is kept in a public static field, and a
 * CountDownTimer runs only once something calls start on it.
 */
package com.beltelin.panchayatseva.survey.sambala.sessions;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

public class LogoutService extends Service {

    private static final String TAG = "Logout Service";
    /**
     * Static, so it outlives the service instance, and each onCreate replaces the previous timer
     * object.
     */
    public static CountDownTimer timer;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be used by starting
        // it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Counts down 60000 ms in 1000 ms steps, and onTick fires at each step until onFinish.
        timer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                Log.v(TAG, "Service Started");
            }

            public void onFinish() {
                Log.v(TAG, "Call Logout by Service");
                // Ends this service once the full minute has elapsed.
                stopSelf();
            }

        };
    }

}
