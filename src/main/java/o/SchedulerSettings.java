/*
 * Static scheduler settings; clock is a mutable static, so assigning a new Clock changes the time
 * source for every later reader.
 */
package o;

/**
 * Scheduler settings: its clock and the work-stealing resolution.
 */
public final class SchedulerSettings {
    /**
     * The scheduler clock, replaceable.
     */
    public static Clock clock = new Clock();

    /**
     * A task younger than this many nanoseconds is not stolen yet.
     */
    public static final long RESOLUTION_NS = SystemProps.longPropDefault("kotlinx.coroutines.scheduler.resolution.ns", 100000L, 0, 0, 12, null);

    private SchedulerSettings() {
    }

    public static class Clock {
        public long nanoTime() {
            // Monotonic nanoseconds, which mean something only as the difference between two
            // readings.
            return System.nanoTime();
        }
    }
}
