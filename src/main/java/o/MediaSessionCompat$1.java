package o;

/**
 * A lifecycle observer: one callback for each lifecycle event.
 */
public interface MediaSessionCompat$1 {
    void extraCallbackWithResult(onPause lifecycleOwner);

    void onNavigationEvent(onPause lifecycleOwner);

    void ICustomTabsCallback$Stub(onPause lifecycleOwner);

    void onMessageChannelReady(onPause lifecycleOwner);

    void ICustomTabsCallback(onPause lifecycleOwner);

    void extraCallback(onPause lifecycleOwner);
}
