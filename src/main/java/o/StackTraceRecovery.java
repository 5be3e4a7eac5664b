/*
 * recover builds a copy of the exception by reflection, trying a (String, Throwable) constructor
 * first and then (String) followed by initCause, and prepends the frame's element to the original
 * trace.
 */
package o;

import java.lang.reflect.Constructor;

/**
 * Copies an exception so that its trace starts at the caller's frame.
 */
public final class StackTraceRecovery {
    private StackTraceRecovery() {
    }

    // The copy has the same class and message and the original as its cause; without a usable
    // constructor the original is returned.
    public static Throwable recover(Throwable exception, StackFrame frame) {
        Throwable copy = copyOf(exception);
        if (copy == null) {
            return exception;
        }
        StackTraceElement[] original = exception.getStackTrace();
        // One extra slot: the frame goes at index 0 and the original trace shifts up by one, so 3
        // elements become 4.
        StackTraceElement[] trace = new StackTraceElement[original.length + 1];
        trace[0] = frame.getStackTraceElement();
        System.arraycopy(original, 0, trace, 1, original.length);
        copy.setStackTrace(trace);
        return copy;
    }

    private static Throwable copyOf(Throwable exception) {
        Class<? extends Throwable> type = exception.getClass();
        String message = exception.getMessage();
        try {
            Constructor<? extends Throwable> withCause = type.getConstructor(String.class, Throwable.class);
            // getConstructor finds only public constructors; a missing or failing one falls
            // through to the next attempt.
            return withCause.newInstance(message, exception);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Falls through to the message-only constructor.
        }
        try {
            Throwable copy = type.getConstructor(String.class).newInstance(message);
            // initCause throws IllegalStateException when the constructor already set a cause;
            // that is caught below, and null sends back the original.
            copy.initCause(exception);
            return copy;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
