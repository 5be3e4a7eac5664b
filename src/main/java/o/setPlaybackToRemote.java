package o;

/**
 * Adds no members; all behavior comes from onSetCaptioningEnabled.
 */
public class setPlaybackToRemote extends onSetCaptioningEnabled {
}
