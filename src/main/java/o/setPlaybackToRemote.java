package o;

/**
 * Adds no members; all behavior comes from ViewModel.
 */
public class setPlaybackToRemote extends ViewModel {
}
