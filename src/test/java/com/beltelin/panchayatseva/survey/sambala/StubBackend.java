package com.beltelin.panchayatseva.survey.sambala;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * For tests: the stand-in server started in-process on a free loopback port with the app pointed
 * at it through its testing-environment setting, and waits for the app's background work.
 */
public final class StubBackend {

    private StubBackend() {
    }

    /** Trusts the server's certificate (before the app builds its HTTP clients) and starts it. */
    public static StubServer start() throws Exception {
        StubServer.trustInThisJvm();
        StubServer server = StubServer.start(0);
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.IS_TESTING_ENV, true);
        PreferenceHelper.getInstance().put(PreferenceHelper.Key.TEST_IP_ADDRESS_KEY, server.host());
        return server;
    }

    /** Runs the main looper until the condition holds; HTTP and Room work run on their own threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the body on the app's disk executor, as the screens do, and returns its result. */
    public static <T> T onDiskIO(Callable<T> body) throws Exception {
        FutureTask<T> task = new FutureTask<>(body);
        AppExecutors.getInstance().diskIO().execute(task);
        return task.get(10, TimeUnit.SECONDS);
    }
}
