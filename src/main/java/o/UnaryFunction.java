/*
 * Used here for completion handlers and view-model factories.
 */
package o;

/**
 * A function of one argument.
 */
public interface UnaryFunction<A, B> {
    B invoke(A argument);
}
