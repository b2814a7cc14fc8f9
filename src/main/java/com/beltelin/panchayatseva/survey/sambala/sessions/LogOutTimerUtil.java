package com.beltelin.panchayatseva.survey.sambala.sessions;

import android.content.Context;
import android.os.Handler;

/**
 * Idle logout: each start cancels the pending logout and schedules a new one, so the listener's
 * doLogout runs on the main thread only after the given time without a restart.
 */
public class LogOutTimerUtil {

    private static Handler handler;
    private static Runnable logoutTask;

    /**
     * Implemented by the screen that logs the user out when the idle time runs out.
     */
    public interface LogOutListener {
        void doLogout();
    }

    public static synchronized void startLogoutTimer(Context context, LogOutListener logOutListener, int timeoutMillis) {
        if (handler == null || handler.getLooper() != context.getMainLooper()) {
            handler = new Handler(context.getMainLooper());
        }
        if (logoutTask != null) {
            handler.removeCallbacks(logoutTask);
        }
        logoutTask = logOutListener::doLogout;
        handler.postDelayed(logoutTask, timeoutMillis);
    }
}
