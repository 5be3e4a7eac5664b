/*
 * Pairs a result with a handler that takes a Throwable; both final fields are set only by the
 * constructor.
 */
package o;

/**
 * A success state boxed with the handler that must run on cancellation.
 */
public final class CompletedWithHandler {
    public final Object result;
    public final UnaryFunction<? super Throwable, UnitValue> handler;

    public CompletedWithHandler(Object result, UnaryFunction<? super Throwable, UnitValue> handler) {
        this.result = result;
        this.handler = handler;
    }
}
