/*
 * Holds the shared marker that AtomicOp compares against by reference.
 */
package o;

/**
 * Decision marker: no decision has been made yet.
 */
public final class AtomicOpSymbols {
    public static final NamedSymbol NO_DECISION = new NamedSymbol("NO_DECISION");

    private AtomicOpSymbols() {
    }
}
