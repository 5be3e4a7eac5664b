/*
 * Job state with a single transition. state starts at the private ACTIVE marker and completeOnce
 * swaps it for the final state by compare-and-set, so only one caller can complete the job. The
 * winner runs onCompletion synchronously before returning; afterCompletion is only a hook for
 * subclasses, and AbstractCoroutine calls it from afterResume.
 */
package o;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * The job base: active until it completes, and it completes once.
 */
public abstract class JobSupport {
    private static final Object ACTIVE = new NamedSymbol("ACTIVE");
    private static final AtomicReferenceFieldUpdater<JobSupport, Object> STATE =
            AtomicReferenceFieldUpdater.newUpdater(JobSupport.class, Object.class, "state");
    private volatile Object state = ACTIVE;

    public boolean isActive() {
        return state == ACTIVE;
    }

    /**
     * Completes with the update as the final state, runs the completion hook and returns the
     * state; a job that has already completed refuses.
     */
    public final Object completeOnce(Object update) {
        // A losing or repeated call throws, with a message built from nameString, which subclasses
        // may override.
        if (!STATE.compareAndSet(this, ACTIVE, update)) {
            throw new IllegalStateException("Job " + nameString() + " is already complete, but is being completed with " + update);
        }
        onCompletion(update);
        return update;
    }

    // The message a cancellation carries.
    protected String cancellationMessage() {
        return "Job was cancelled";
    }

    // Completion hook, run once with the final state.
    protected void onCompletion(Object state) {
    }

    // After-completion hook.
    protected void afterCompletion(Object state) {
    }

    // A failure in a completion handler is rethrown.
    public void handleCompletionException(Throwable exception) {
        if (exception instanceof RuntimeException) {
            throw (RuntimeException) exception;
        }
        if (exception instanceof Error) {
            throw (Error) exception;
        }
        // Checked throwables are wrapped, with the original as the cause.
        throw new RuntimeException(exception);
    }

    public String nameString() {
        return DebugStrings.classSimpleName(this);
    }
}
