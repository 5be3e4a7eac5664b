/*
 * Subclasses must implement both handle and UnaryFunction.invoke.
 */
package o;

/**
 * Subclasses put their reaction to the Throwable in handle.
 */
public abstract class CompletionHandlerBase implements UnaryFunction<Throwable, UnitValue> {
    public abstract void handle(Throwable cause);
}
