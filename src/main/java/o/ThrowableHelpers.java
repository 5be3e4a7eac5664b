/*
 * Forwards to Throwable.addSuppressed, which refuses null and the exception itself.
 */
package o;

/**
 * Throwable helpers.
 */
public final class ThrowableHelpers {
    private ThrowableHelpers() {
    }

    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        exception.addSuppressed(suppressed);
    }
}
