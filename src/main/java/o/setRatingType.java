package o;

/**
 * Every callback defaults to empty, so implementers override only the events they need.
 */
public interface setRatingType extends MediaSessionCompat$1 {

    @Override
    default void extraCallbackWithResult(onPause lifecycleOwner) {
    }

    @Override
    default void onNavigationEvent(onPause lifecycleOwner) {
    }

    @Override
    default void ICustomTabsCallback$Stub(onPause lifecycleOwner) {
    }

    @Override
    default void onMessageChannelReady(onPause lifecycleOwner) {
    }

    @Override
    default void ICustomTabsCallback(onPause lifecycleOwner) {
    }

    @Override
    default void extraCallback(onPause lifecycleOwner) {
    }
}
