/*
 * Picks once which Delay to expose: the default executor, unless the main-delay property is set
 * and the loaded main dispatcher is present and implements Delay.
 */
package o;

public final class DefaultDelay {
    /**
     * Read once at class load; when false the default is always used.
     */
    private static final boolean MAIN_DELAY = SystemProps.booleanProp("kotlinx.coroutines.main.delay", false);
    /**
     * Computed once, so every get() call returns this same instance.
     */
    private static final Delay DELAY = choose();

    public static final Delay get() {
        return DELAY;
    }

    /**
     * The candidate must also implement Delay, or the cast would fail.
     */
    private static final Delay choose() {
        if (!MAIN_DELAY) {
            return DefaultExecutor.INSTANCE;
        }
        // Loading may give a MissingDispatcher, which MainDispatcherChecks reports as missing;
        // LooperDispatcher implements Delay and so is accepted.
        MainDispatcher main = MainDispatcherLoader.load();
        // Fall back to the default when the candidate is unusable or does not support the interface
        return (Delay) (MainDispatcherChecks.isMissing(main) || !(main instanceof Delay)
                ? DefaultExecutor.INSTANCE : main);
    }
}
