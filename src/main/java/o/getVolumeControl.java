package o;

/**
 * The base of setRating.
 */
public class getVolumeControl {
}
