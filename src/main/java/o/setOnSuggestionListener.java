package o;

/**
 * Scheduler settings: its clock and the work-stealing resolution.
 */
public final class setOnSuggestionListener {
    /**
     * The scheduler clock, replaceable.
     */
    public static Clock ICustomTabsCallback$Stub = new Clock();

    /**
     * A task younger than this many nanoseconds is not stolen yet.
     */
    public static final long onPostMessage = SystemProps.longPropDefault("kotlinx.coroutines.scheduler.resolution.ns", 100000L, 0, 0, 12, null);

    private setOnSuggestionListener() {
    }

    public static class Clock {
        public long extraCallbackWithResult() {
            return System.nanoTime();
        }
    }
}
