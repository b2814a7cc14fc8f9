package com.beltelin.panchayatseva.survey.sambala;

import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;

import org.robolectric.util.ReflectionHelpers;

/**
 * For tests: each test starts the app as a new process would, without the user's database
 * instance that an earlier test left open on its deleted files.
 */
public class TestPanchayatSevaApplication extends PanchayatSevaApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ReflectionHelpers.setStaticField(AppDatabase.class, "userDBInstance", null);
    }
}
