/*
 * Builds the name and hex identity parts used by cancellation messages, nameString and
 * RunnableTask.toString.
 */
package o;

/**
 * Text helpers for describing objects.
 */
public final class DebugStrings {
    private DebugStrings() {
    }

    // The object's simple class name.
    public static String classSimpleName(Object value) {
        // A null value throws NullPointerException.
        return value.getClass().getSimpleName();
    }

    // The object's identity hash code in hex.
    public static String hexAddress(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
