package o;

/**
 * Subclasses put their reaction to the Throwable in onNavigationEvent.
 */
public abstract class setPrimaryBackground implements onNewIntent<Throwable, PlaybackStateCompat$1> {
    public abstract void onNavigationEvent(Throwable cause);
}
