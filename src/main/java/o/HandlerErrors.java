/*
 * Combines the exception that was being handled with the one the handler threw, keeping the
 * original as suppressed.
 */
package o;

/**
 * What reaches the thread's handler when an exception handler itself throws.
 */
public final class HandlerErrors {
    private HandlerErrors() {
    }

    public static Throwable handlerException(Throwable original, Throwable thrown) {
        // The same object is returned as is, since a Throwable cannot be added as suppressed to
        // itself.
        if (original == thrown) {
            return original;
        }
        RuntimeException error = new RuntimeException("Exception while trying to handle coroutine exception", thrown);
        ThrowableHelpers.addSuppressed(error, original);
        return error;
    }
}
