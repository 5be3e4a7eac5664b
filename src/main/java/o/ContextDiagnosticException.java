/*
 * The message is the context's toString, so the context shows wherever the trace is printed.
 */
package o;

import kotlin.coroutines.CoroutineContext;

/**
 * Attached as suppressed to an unhandled exception, naming the context it happened in.
 */
public final class ContextDiagnosticException extends RuntimeException {
    public ContextDiagnosticException(CoroutineContext context) {
        super(context.toString());
    }
}
