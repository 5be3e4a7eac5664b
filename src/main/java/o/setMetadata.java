package o;

/**
 * What setQueue finds for a ViewGroup.
 */
public interface setMetadata {
}
