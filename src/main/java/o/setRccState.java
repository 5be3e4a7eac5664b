package o;

import kotlin.jvm.internal.Intrinsics;

public final class setRccState<T extends onSetCaptioningEnabled> {
    private final Class<T> extraCallbackWithResult;
    private final UnaryFunction<setCurrentControllerInfo, T> onNavigationEvent;

    public setRccState(Class<T> cls, UnaryFunction<? super setCurrentControllerInfo, ? extends T> factory) {
        Intrinsics.checkNotNullParameter(cls, "");
        Intrinsics.checkNotNullParameter(factory, "");
        this.extraCallbackWithResult = cls;
        // The cast drops the wildcards; it holds because the factory accepts a
        // setCurrentControllerInfo and returns a subtype of T.
        this.onNavigationEvent = (UnaryFunction<setCurrentControllerInfo, T>) (UnaryFunction) factory;
    }

    public final Class<T> ICustomTabsCallback() {
        return this.extraCallbackWithResult;
    }

    public final UnaryFunction<setCurrentControllerInfo, T> onMessageChannelReady() {
        return this.onNavigationEvent;
    }
}
