/*
 * Final class that adds no members, so all behavior comes from getVolumeControl.
 */
package o;

public final class setRating extends getVolumeControl {
}
