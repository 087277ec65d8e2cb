/*
 * Polls the condition, running every task already queued on the Robolectric main looper between
 * checks so that posted results reach the test, and fails with an AssertionError after fifteen
 * seconds.
 */
package in.talvoto.soulmate;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds (AsyncTask results arrive through it). */
public final class Wait {

    private Wait() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Without idling, nothing posted to the main looper would run and the condition could
            // never turn true.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
