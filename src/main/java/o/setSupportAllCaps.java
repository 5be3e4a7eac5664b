package o;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * The job base: active until it completes, and it completes once.
 */
public abstract class setSupportAllCaps {
    private static final Object ACTIVE = new NamedSymbol("ACTIVE");
    private static final AtomicReferenceFieldUpdater<setSupportAllCaps, Object> STATE =
            AtomicReferenceFieldUpdater.newUpdater(setSupportAllCaps.class, Object.class, "state");
    private volatile Object state = ACTIVE;

    public boolean extraCallback() {
        return state == ACTIVE;
    }

    /**
     * Completes with the update as the final state, runs the completion hook and returns the
     * state; a job that has already completed refuses.
     */
    public final Object ICustomTabsCallback$Stub(Object update) {
        if (!STATE.compareAndSet(this, ACTIVE, update)) {
            throw new IllegalStateException("Job " + asInterface() + " is already complete, but is being completed with " + update);
        }
        ICustomTabsCallback(update);
        return update;
    }

    // The message a cancellation carries.
    protected String ICustomTabsCallback() {
        return "Job was cancelled";
    }

    // Completion hook, run once with the final state.
    protected void ICustomTabsCallback(Object state) {
    }

    // After-completion hook.
    protected void onNavigationEvent(Object state) {
    }

    // A failure in a completion handler is rethrown.
    public void extraCallback(Throwable exception) {
        if (exception instanceof RuntimeException) {
            throw (RuntimeException) exception;
        }
        if (exception instanceof Error) {
            throw (Error) exception;
        }
        throw new RuntimeException(exception);
    }

    public String asInterface() {
        return setActivityChooserModel.extraCallbackWithResult(this);
    }
}
