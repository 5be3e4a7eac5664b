package o;

public final class setPresenter {
    /**
     * Read once at class load; when false the default is always used.
     */
    private static final boolean ICustomTabsCallback = SystemProps.booleanProp("kotlinx.coroutines.main.delay", false);
    /**
     * Computed once, so every ICustomTabsCallback() call returns this same instance.
     */
    private static final setPopupTheme extraCallback = extraCallbackWithResult();

    public static final setPopupTheme ICustomTabsCallback() {
        return extraCallback;
    }

    /**
     * The candidate must also implement setPopupTheme, or the cast would fail.
     */
    private static final setPopupTheme extraCallbackWithResult() {
        if (!ICustomTabsCallback) {
            return (setPopupTheme) setDefaultActionButtonContentDescription.onMessageChannelReady;
        }
        setCheckMarkDrawable drawable = setExpandActivityOverflowButtonDrawable.extraCallback();
        setShowingForActionMode mode = drawable;
        // Fall back to the default when the candidate is unusable or does not support the interface
        return (setPopupTheme) (setDecorPadding.extraCallback(drawable) || !(mode instanceof setPopupTheme)
                ? setDefaultActionButtonContentDescription.onMessageChannelReady : mode);
    }
}
