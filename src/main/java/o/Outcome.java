/*
 * of adds no box, so a success comes back unchanged; exceptionOrNull then tells the two kinds
 * apart by checking for the Failure type.
 */
package o;

/**
 * A result held as a plain Object: a success is the value itself, a failure is a Failures box.
 */
public final class Outcome {
    private Outcome() {
    }

    public static Object of(Object value) {
        return value;
    }

    // The failure's Throwable, or null for a success.
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Failures.Failure ? ((Failures.Failure) result).exception : null;
    }
}
