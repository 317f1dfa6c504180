package com.sg.zenbeno;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, 10 ms of app time a step, until work that the app does on other threads
 * has shown its result.
 */
public final class Wait {
    private Wait() {
    }

    public static void until(BooleanSupplier condition) {
        // The deadline is 10 s of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            // Runs results that background threads have posted to the main thread.
            idleFor(10);
            try {
                // Real sleep gives the other threads time to work, because advancing the looper
                // clock alone does not move them forward.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets the app's delayed steps run, as the given time passes.
     */
    public static void idleFor(long millis) {
        // Runs every task that falls due within this span, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /**
     * A tap, then the looper runs: ButterKnife takes the next tap only after that.
     */
    public static void tap(View view) {
        view.performClick();
        idleFor(10);
    }
}
