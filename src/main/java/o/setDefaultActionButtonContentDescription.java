package o;

/**
 * The default executor, used for delays when the main dispatcher is not.
 */
public final class setDefaultActionButtonContentDescription implements setPopupTheme {
    public static final setDefaultActionButtonContentDescription onMessageChannelReady = new setDefaultActionButtonContentDescription();

    private setDefaultActionButtonContentDescription() {
    }
}
