package o;

/**
 * Text helpers for describing objects.
 */
public final class setActivityChooserModel {
    private setActivityChooserModel() {
    }

    // The object's simple class name.
    public static String extraCallbackWithResult(Object value) {
        return value.getClass().getSimpleName();
    }

    // The object's identity hash code in hex.
    public static String ICustomTabsCallback(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
