package o;

/**
 * Marker type; DefaultDelay checks its candidate against it.
 */
public interface Delay {
}
