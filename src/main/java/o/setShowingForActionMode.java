package o;

/**
 * A coroutine dispatcher.
 */
public abstract class setShowingForActionMode {
}
