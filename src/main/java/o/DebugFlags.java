/*
 * Static flags fixed when the class loads; AtomicOp.decide checks assertionsEnabled before it
 * checks its argument.
 */
package o;

/**
 * Debug switches, read once: assertions, and stack-trace recovery on top of them.
 */
public final class DebugFlags {
    private static final boolean ASSERTIONS_ENABLED = DebugFlags.class.desiredAssertionStatus();
    /**
     * Recovery is off whenever assertions are off, whatever the property says.
     */
    private static final boolean RECOVER_STACK_TRACES = ASSERTIONS_ENABLED
            && SystemProps.booleanProp("kotlinx.coroutines.stacktrace.recovery", true);

    private DebugFlags() {
    }

    public static boolean recoverStackTraces() {
        return RECOVER_STACK_TRACES;
    }

    public static boolean assertionsEnabled() {
        return ASSERTIONS_ENABLED;
    }
}
