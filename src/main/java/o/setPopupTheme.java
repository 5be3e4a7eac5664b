package o;

/**
 * Marker type; setPresenter checks its candidate against it.
 */
public interface setPopupTheme {
}
