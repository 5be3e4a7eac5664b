/*
 * Tests completion-state conversion, stack-trace recovery, exception reporting and
 * AbstractCoroutine completion. arm swaps in a recording uncaught-exception handler for the
 * current thread and arms the service-registered Handler, so both write to one events list in call
 * order. disarm restores the thread handler and clears the static fields, so later tests run
 * unarmed. Worker records what onCompleted and onCancelled receive, and FrameCaller supplies a
 * known stack frame for recovery.
 */
package o;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineName;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CompletionTest {
    /** Registered in META-INF/services; records calls (and throws) only while a test arms it. */
    public static final class Handler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        /**
         * Static because the service loader creates the instance, so the test can reach it only
         * through these fields; null means unarmed.
         */
        static volatile List<Object[]> events;
        static volatile RuntimeException toThrow;

        public Handler() {
            super(CoroutineExceptionHandler.Key);
        }

        @Override
        public void handleException(CoroutineContext context, Throwable exception) {
            // Read once into a local, so disarm clearing the field mid-call cannot cause a null
            // dereference.
            List<Object[]> log = events;
            if (log != null) {
                log.add(new Object[] {"handler", context, exception});
                if (toThrow != null) {
                    throw toThrow;
                }
            }
        }
    }

    static final class Worker extends AbstractCoroutine<String> {
        final List<Object> got = new ArrayList<>();

        Worker() {
            // The CoroutineName gives nameString its "worker" part, as
            // resumeWithValueCompletesOnce checks.
            super(new CoroutineName("worker"));
        }

        @Override
        protected void onCompleted(String value) {
            got.add(value);
        }

        @Override
        protected void onCancelled(Throwable cause, boolean handled) {
            got.add(cause);
            got.add(handled);
        }
    }

    static final class FrameCaller implements CancellableResumable<Object>, StackFrame {
        static final StackTraceElement FRAME = new StackTraceElement("o.Caller", "resume", "Caller.kt", 7);

        @Override
        public StackTraceElement getStackTraceElement() {
            return FRAME;
        }

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            // Never resumed in these tests; it serves only as a caller whose frame the recovery
            // uses.
            throw new UnsupportedOperationException();
        }
    }

    private final List<Object[]> events = new ArrayList<>();
    private Thread.UncaughtExceptionHandler savedThreadHandler;

    @Before
    public void arm() {
        Thread thread = Thread.currentThread();
        savedThreadHandler = thread.getUncaughtExceptionHandler();
        // Uncaught exceptions that reach the thread are recorded as {"thread", e} instead of going
        // to the previous handler.
        thread.setUncaughtExceptionHandler((t, e) -> events.add(new Object[] {"thread", e}));
        Handler.events = events;
    }

    @After
    public void disarm() {
        Handler.events = null;
        Handler.toThrow = null;
        Thread.currentThread().setUncaughtExceptionHandler(savedThreadHandler);
    }

    @Test
    public void toStateAndRecoverResultRoundTrip() {
        UnaryFunction<Throwable, UnitValue> handler = t -> UnitValue.INSTANCE;
        // With no handler the value passes through as itself; with one, it is boxed together with
        // the handler.
        assertSame("v", CompletionStates.toState("v", null));
        CompletedWithHandler boxed = (CompletedWithHandler) CompletionStates.toState("v", handler);
        assertSame("v", boxed.result);
        assertSame(handler, boxed.handler);

        IOException e = new IOException("boom");
        CompletedWithError failed = (CompletedWithError) CompletionStates.toState(Failures.create(e), handler);
        assertSame(e, failed.cause);
        assertFalse(failed.isHandled());
        // recoverResult turns a CompletedWithError back into a failure result carrying the same
        // exception.
        assertSame(e, Outcome.exceptionOrNull(CompletionStates.recoverResult(failed, null)));
        Object success = CompletionStates.recoverResult(boxed, null);
        // A boxed success comes back as the same box, not unwrapped, and reads as having no
        // exception.
        assertSame(boxed, success);
        assertNull(Outcome.exceptionOrNull(success));
    }

    @Test
    public void toCancellableStateRecoversStackTraceForFrameCaller() {
        // The checks below need stack-trace recovery on; otherwise this assertion fails first.
        assertTrue("surefire runs with assertions enabled", DebugFlags.recoverStackTraces());
        FrameCaller caller = new FrameCaller();
        assertSame("v", CompletionStates.toCancellableState("v", caller));
        IllegalStateException e = new IllegalStateException("boom");
        Object plain = CompletionStates.toCancellableState(Failures.create(e), null);
        assertSame(e, ((CompletedWithError) plain).cause);

        // With a StackFrame caller, the cause is replaced by a copy of the same class and message,
        // with the original as its cause and FRAME on top of its trace.
        Object state = CompletionStates.toCancellableState(Failures.create(e), caller);
        Throwable recovered = ((CompletedWithError) state).cause;
        assertNotSame(e, recovered);
        assertEquals(IllegalStateException.class, recovered.getClass());
        assertEquals("boom", recovered.getMessage());
        assertSame(e, recovered.getCause());
        assertEquals(FrameCaller.FRAME, recovered.getStackTrace()[0]);
    }

    @Test
    public void handleCoroutineExceptionReachesHandlersThenThread() {
        CoroutineContext context = new CoroutineName("ctx");
        IOException e = new IOException("boom");
        CoroutineExceptionHandling.handleCoroutineException(context, e);
        // One call reaches the Handler, then the exception goes to the thread's handler, carrying
        // the context as a suppressed ContextDiagnosticException.
        assertEquals(2, events.size());
        assertArrayEquals(new Object[] {"handler", context, e}, events.get(0));
        assertArrayEquals(new Object[] {"thread", e}, events.get(1));
        Throwable[] suppressed = e.getSuppressed();
        assertEquals(1, suppressed.length);
        assertTrue(suppressed[0] instanceof ContextDiagnosticException);
        assertEquals(context.toString(), suppressed[0].getMessage());
    }

    @Test
    public void throwingHandlerIsReportedThroughHandlerErrors() {
        IOException e = new IOException("boom");
        Handler.toThrow = new IllegalArgumentException("handler broke");
        CoroutineExceptionHandling.handleCoroutineException(new CoroutineName("ctx"), e);
        // Three events: the handler's call, the wrapped handler failure reported to the thread,
        // then the original exception.
        assertEquals(3, events.size());
        Throwable reported = (Throwable) events.get(1)[1];
        // The handler's exception is wrapped in a plain RuntimeException with e attached as
        // suppressed.
        assertEquals(RuntimeException.class, reported.getClass());
        assertSame(Handler.toThrow, reported.getCause());
        assertArrayEquals(new Throwable[] {e}, reported.getSuppressed());
        assertArrayEquals(new Object[] {"thread", e}, events.get(2));

        // A handler that rethrows the exception itself reports it unwrapped.
        events.clear();
        IllegalStateException same = new IllegalStateException("same");
        Handler.toThrow = same;
        CoroutineExceptionHandling.handleCoroutineException(new CoroutineName("ctx"), same);
        // Index 1 here is the thread event, so no wrapping event was added.
        assertArrayEquals(new Object[] {"thread", same}, events.get(1));
    }

    @Test
    public void resumeWithValueCompletesOnce() {
        Worker worker = new Worker();
        assertTrue(worker.isActive());
        worker.resumeWith("done");
        assertEquals(List.of("done"), worker.got);
        assertFalse(worker.isActive());
        // A second resume throws and leaves got unchanged, so completion runs once.
        assertThrows(IllegalStateException.class, () -> worker.resumeWith("again"));
        assertEquals(List.of("done"), worker.got);
        assertEquals("\"worker\":Worker", worker.nameString());
        assertEquals("Worker was cancelled", worker.cancellationMessage());
    }

    @Test
    public void resumeWithFailureAndHandlerFailure() {
        Worker worker = new Worker();
        IOException e = new IOException("boom");
        worker.resumeWith(Failures.create(e));
        // A failure result reaches onCancelled with the cause and handled false.
        assertEquals(List.of(e, false), worker.got);

        // A failing completion handler is reported with the worker's context.
        IOException handlerError = new IOException("handler");
        worker.handleCompletionException(handlerError);
        assertArrayEquals(new Object[] {"handler", worker.getContext(), handlerError}, events.get(0));
        assertArrayEquals(new Object[] {"thread", handlerError}, events.get(1));
    }
}
