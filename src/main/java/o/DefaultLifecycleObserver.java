/*
 * Lets an observer implement LifecycleObserver without writing all six callbacks; each default
 * does nothing, so an event that is not overridden is silently ignored.
 */
package o;

/**
 * Every callback defaults to empty, so implementers override only the events they need.
 */
public interface DefaultLifecycleObserver extends LifecycleObserver {

    @Override
    default void extraCallbackWithResult(LifecycleOwner lifecycleOwner) {
    }

    @Override
    default void onNavigationEvent(LifecycleOwner lifecycleOwner) {
    }

    /**
     * These method names must match LifecycleObserver's exactly for the defaults to override them.
     */
    @Override
    default void ICustomTabsCallback$Stub(LifecycleOwner lifecycleOwner) {
    }

    @Override
    default void onMessageChannelReady(LifecycleOwner lifecycleOwner) {
    }

    @Override
    default void ICustomTabsCallback(LifecycleOwner lifecycleOwner) {
    }

    @Override
    default void extraCallback(LifecycleOwner lifecycleOwner) {
    }
}
