/*
 * Failure state that AbstractCoroutine.onCompletion routes to onCancelled.
 */
package o;

/**
 * A state that completed with a failure, and whether that failure was already handled.
 */
public class CompletedWithError {
    public final Throwable cause;
    private final boolean handled;

    // Bit 1 of mask (value 2) means handled was left out, so it is false.
    public CompletedWithError(Throwable cause, boolean handled, int mask, Object unused) {
        // Example: mask 2 with handled true still stores false; other mask bits and the last
        // argument are ignored.
        if ((mask & 2) != 0) {
            handled = false;
        }
        this.cause = cause;
        this.handled = handled;
    }

    public final boolean isHandled() {
        return handled;
    }
}
