package o;

/**
 * A lifecycle owner.
 */
public interface LifecycleOwner {
}
