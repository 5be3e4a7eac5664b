/*
 * Moves results between their Outcome form and a stored state. Failures are stored as
 * CompletedWithError, with stack-trace recovery applied when debug flags allow. recoverResult
 * turns a stored state back into an Outcome.
 */
package o;

public final class CompletionStates {
    public static final <T> Object toState(Object result, UnaryFunction<? super Throwable, UnitValue> handler) {
        Throwable exception = Outcome.exceptionOrNull(result);
        if (exception == null) {
            // A success is wrapped with the handler only when one is given; otherwise the raw
            // result is the state.
            return handler != null ? new CompletedWithHandler(result, handler) : result;
        }
        return new CompletedWithError(exception, false, 2, null);
    }

    public static final <T> Object toCancellableState(Object result, CancellableResumable<?> caller) {
        Throwable exception = Outcome.exceptionOrNull(result);
        if (exception != null) {
            // Recovery runs only when the debug flag is on and the caller is also a StackFrame.
            if (DebugFlags.recoverStackTraces() && (caller instanceof StackFrame)) {
                exception = StackTraceRecovery.recover(exception, (StackFrame) caller);
            }
            return new CompletedWithError(exception, false, 2, null);
        }
        return result;
    }

    public static final <T> Object recoverResult(Object state, Resumable<? super T> resumable) {
        if (state instanceof CompletedWithError) {
            Throwable cause = ((CompletedWithError) state).cause;
            if (DebugFlags.recoverStackTraces() && (resumable instanceof StackFrame)) {
                cause = StackTraceRecovery.recover(cause, (StackFrame) resumable);
            }
            // An error state becomes a failed Outcome, and any other state is wrapped as a
            // success.
            return Outcome.of(Failures.create(cause));
        }
        return Outcome.of(state);
    }

    // Bit 0 of mask means the handler argument was left out.
    public static Object toStateDefault(Object result, UnaryFunction handler, int mask, Object unused) {
        if ((mask & 1) != 0) {
            handler = null;
        }
        return toState(result, handler);
    }
}
