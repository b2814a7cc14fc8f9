package com.beltelin.panchayatseva.survey.sambala;

import android.app.Application;
import android.content.Context;

import com.jakewharton.threetenabp.AndroidThreeTen;

/**
 * The application: holds the process-wide context that constants, enums and helpers read through
 * getApp() / getAppContext(), and loads the time-zone data that threetenabp's date classes need.
 */
public class PanchayatSevaApplication extends Application {

    private static PanchayatSevaApplication app;
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        appContext = getApplicationContext();
        AndroidThreeTen.init(this);
    }

    /**
     * Null until onCreate has run.
     */
    public static PanchayatSevaApplication getApp() {
        return app;
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
