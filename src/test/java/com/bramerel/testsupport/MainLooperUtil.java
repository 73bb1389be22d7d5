package com.bramerel.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;

/** PAUSED looper mode: background threads post to the main looper; the test (= main) thread must run them. */
public final class MainLooperUtil {
    public static void idleMainUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out after " + timeoutMs + " ms");
            shadowOf(Looper.getMainLooper()).idle();   // runs every main-looper message due now
            Thread.sleep(5);
        }
    }
    private MainLooperUtil() {}
}
