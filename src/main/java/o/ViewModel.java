package o;

/**
 * The view-model base.
 */
public abstract class ViewModel {
}
