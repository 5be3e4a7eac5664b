package o;

/**
 * The checked exception setQueryHint's callers must handle.
 */
public class SearchView$SavedState$1 extends Exception {
}
