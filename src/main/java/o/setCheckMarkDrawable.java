package o;

/**
 * The main-thread dispatcher.
 */
public abstract class setCheckMarkDrawable extends setShowingForActionMode {
}
