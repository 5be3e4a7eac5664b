package o;

public final class setRccState<T extends onSetCaptioningEnabled> {
    private final Class<T> extraCallbackWithResult;
    private final onNewIntent<setCurrentControllerInfo, T> onNavigationEvent;

    public setRccState(Class<T> cls, onNewIntent<? super setCurrentControllerInfo, ? extends T> factory) {
        initDelegate.onMessageChannelReady(cls, "");
        initDelegate.onMessageChannelReady(factory, "");
        this.extraCallbackWithResult = cls;
        // The cast drops the wildcards; it holds because the factory accepts a
        // setCurrentControllerInfo and returns a subtype of T.
        this.onNavigationEvent = (onNewIntent<setCurrentControllerInfo, T>) (onNewIntent) factory;
    }

    public final Class<T> ICustomTabsCallback() {
        return this.extraCallbackWithResult;
    }

    public final onNewIntent<setCurrentControllerInfo, T> onMessageChannelReady() {
        return this.onNavigationEvent;
    }
}
