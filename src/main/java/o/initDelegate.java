package o;

/**
 * Small checks and string joins.
 */
public final class initDelegate {
    private initDelegate() {
    }

    // Joins two values as text, "null" for null.
    public static String extraCallbackWithResult(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    // A null value is refused with the parameter's name.
    public static void onMessageChannelReady(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
