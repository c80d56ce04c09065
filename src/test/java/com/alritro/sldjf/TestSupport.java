package com.alritro.sldjf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Shared by the tests: the backend replacement on loopback, and waiting for answers from background threads. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the backend replacement on a free loopback port with fresh state and points the app at it. The
     * event bus starts fresh too: a post still queued when a test ended would leave its main-thread poster stuck.
     */
    public static void startServer() {
        try {
            // Nulling the singleton makes the next EventBus.getDefault() build a new bus.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        BackendServer.reset();
        // Port 0 picks a free port on the first call; later calls return that same port, because
        // the server is started only once and only its state is reset.
        System.setProperty("api.base.url", "http://localhost:" + BackendServer.start(0) + "/");
    }

    /** Runs the main looper until the condition holds (answers come from network threads), at most 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        // 10,000 ms is the upper limit.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs posted answers, then sleeps 20 ms to give the network threads time before the
            // next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever was posted together with the last answer.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
