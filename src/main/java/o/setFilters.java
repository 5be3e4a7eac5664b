package o;

/**
 * Completion marker: completing, but still waiting for children.
 */
public final class setFilters {
    public static final NamedSymbol ICustomTabsCallback = new NamedSymbol("COMPLETING_WAITING_CHILDREN");

    private setFilters() {
    }
}
