package o;

/**
 * Decision marker: no decision has been made yet.
 */
public final class setDropDownWidth {
    public static final NamedSymbol extraCallbackWithResult = new NamedSymbol("NO_DECISION");

    private setDropDownWidth() {
    }
}
