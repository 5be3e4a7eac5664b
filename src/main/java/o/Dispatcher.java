package o;

/**
 * A coroutine dispatcher.
 */
public abstract class Dispatcher {
}
