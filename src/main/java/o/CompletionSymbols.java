/*
 * Holds a shared marker that AbstractCoroutine.resumeWith compares the completed state with by
 * reference.
 */
package o;

/**
 * Completion marker: completing, but still waiting for children.
 */
public final class CompletionSymbols {
    public static final NamedSymbol COMPLETING_WAITING_CHILDREN = new NamedSymbol("COMPLETING_WAITING_CHILDREN");

    private CompletionSymbols() {
    }
}
