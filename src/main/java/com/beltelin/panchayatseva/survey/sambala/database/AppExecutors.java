package com.beltelin.panchayatseva.survey.sambala.database;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared executors. Database work goes to diskIO(), one background thread, so the writes run in the
 * order they were submitted and never on the main thread.
 */
public class AppExecutors {

    private static final Object LOCK = new Object();
    private static volatile AppExecutors sInstance;

    private final Executor diskIO;

    private AppExecutors(Executor diskIO) {
        this.diskIO = diskIO;
    }

    public static AppExecutors getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppExecutors(Executors.newSingleThreadExecutor());
                }
            }
        }
        return sInstance;
    }

    public Executor diskIO() {
        return diskIO;
    }
}
