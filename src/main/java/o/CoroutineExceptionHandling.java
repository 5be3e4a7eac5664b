/*
 * Sends an exception to every handler loaded through ServiceLoader, then to the current thread's
 * uncaught-exception handler with the context attached as a suppressed exception.
 */
package o;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineExceptionHandling {
    private static final List<CoroutineExceptionHandler> handlers;

    static {
        // The handlers are loaded once at class initialization and kept as a list, so later calls
        // do not scan again.
        Iterator<CoroutineExceptionHandler> iterator = ServiceLoader.load(CoroutineExceptionHandler.class, CoroutineExceptionHandler.class.getClassLoader()).iterator();
        handlers = SequenceHelpers.toList(SequenceHelpers.asSequence(iterator));
    }

    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        Iterator<CoroutineExceptionHandler> it = handlers.iterator();
        while (it.hasNext()) {
            // A handler that throws is reported on its own as a combined exception, and the loop
            // goes on with the remaining handlers.
            try {
                it.next().handleException(context, exception);
            } catch (Throwable handlerError) {
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, HandlerErrors.handlerException(exception, handlerError));
            }
        }
        Thread current = Thread.currentThread();
        // Attach the context as a suppressed diagnostic before reporting to the thread's handler.
        try {
            // The Outcome values are discarded, and a failure to add the suppressed exception is
            // absorbed so the final report still happens.
            ThrowableHelpers.addSuppressed(exception, new ContextDiagnosticException(context));
            Outcome.of(UnitValue.INSTANCE);
        } catch (Throwable suppressError) {
            Outcome.of(Failures.create(suppressError));
        }
        current.getUncaughtExceptionHandler().uncaughtException(current, exception);
    }
}
