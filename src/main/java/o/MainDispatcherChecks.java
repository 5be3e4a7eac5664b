/*
 * DefaultDelay uses isMissing to skip a MissingDispatcher; null gives false, since instanceof is
 * false for null.
 */
package o;

/**
 * Tells a missing main dispatcher from a working one.
 */
public final class MainDispatcherChecks {
    private MainDispatcherChecks() {
    }

    public static boolean isMissing(MainDispatcher dispatcher) {
        return dispatcher instanceof MainDispatcherLoader.MissingDispatcher;
    }
}
