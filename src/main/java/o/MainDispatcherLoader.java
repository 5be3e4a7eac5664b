/*
 * Builds the main dispatcher for DefaultDelay: a LooperDispatcher wrapping a Handler on the main
 * Looper, or a MissingDispatcher holding the cause when the Looper is null or the Android classes
 * cannot be used.
 */
package o;

import android.os.Handler;
import android.os.Looper;

/**
 * Finds the main dispatcher: one bound to the main Looper, or a missing one when there is none.
 */
public final class MainDispatcherLoader {
    private MainDispatcherLoader() {
    }

    public static MainDispatcher load() {
        Throwable cause = null;
        try {
            Looper looper = Looper.getMainLooper();
            // A null Looper is not an error, so cause stays null in the MissingDispatcher that
            // results.
            if (looper != null) {
                return new LooperDispatcher(new Handler(looper));
            }
        } catch (RuntimeException | LinkageError e) {
            // No Android main thread here.
            cause = e;
        }
        return new MissingDispatcher(cause);
    }

    // Runs work on the main Looper's thread.
    static final class LooperDispatcher extends MainDispatcher implements Delay {
        final Handler handler;

        LooperDispatcher(Handler handler) {
            this.handler = handler;
        }
    }

    // Stands where no main Looper could be had, with the reason if there was one.
    static final class MissingDispatcher extends MainDispatcher {
        final Throwable cause;

        MissingDispatcher(Throwable cause) {
            this.cause = cause;
        }
    }
}
