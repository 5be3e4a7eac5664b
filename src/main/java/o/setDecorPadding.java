package o;

/**
 * Tells a missing main dispatcher from a working one.
 */
public final class setDecorPadding {
    private setDecorPadding() {
    }

    public static boolean extraCallback(setCheckMarkDrawable dispatcher) {
        return dispatcher instanceof setExpandActivityOverflowButtonDrawable.MissingDispatcher;
    }
}
