package o;

/**
 * The main-thread dispatcher.
 */
public abstract class MainDispatcher extends Dispatcher {
}
