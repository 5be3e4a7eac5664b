package o;

/**
 * An operation descriptor: performed on the affected object, with the atomic decision it belongs
 * to.
 */
public abstract class setBaselineAligned {
    public abstract Object ICustomTabsCallback(Object affected);

    public abstract setPrompt<?> onMessageChannelReady();
}
