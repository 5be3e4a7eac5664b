/*
 * Six callbacks, each given the LifecycleOwner; DefaultLifecycleObserver supplies empty defaults
 * so implementers need not write all of them.
 */
package o;

/**
 * A lifecycle observer: one callback for each lifecycle event.
 */
public interface LifecycleObserver {
    void extraCallbackWithResult(LifecycleOwner lifecycleOwner);

    void onNavigationEvent(LifecycleOwner lifecycleOwner);

    void ICustomTabsCallback$Stub(LifecycleOwner lifecycleOwner);

    void onMessageChannelReady(LifecycleOwner lifecycleOwner);

    void ICustomTabsCallback(LifecycleOwner lifecycleOwner);

    void extraCallback(LifecycleOwner lifecycleOwner);
}
