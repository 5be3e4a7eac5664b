/*
 * Coroutine base that is also a job. resumeWith turns the result into a completion state and
 * completes the job through completeOnce, which calls back onCompletion to split that state
 * between onCompleted and onCancelled; the state then goes on to afterResume. The context given to
 * the constructor supplies the name used in nameString and is passed to CoroutineExceptionHandling
 * with completion failures.
 */
package o;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

/**
 * Routes a completion result to one of two hooks, onCompleted and onCancelled, both empty unless
 * overridden.
 */
public abstract class AbstractCoroutine<T> extends JobSupport implements Resumable<T> {

    private CoroutineContext context;

    public AbstractCoroutine(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    protected String cancellationMessage() {
        return Intrinsics.stringPlus(DebugStrings.classSimpleName(this), " was cancelled");
    }

    @Override
    protected final void onCompletion(Object result) {
        // A CompletedWithError result carries a failure, so it goes to the Throwable
        // hook with its flag rather than the value hook.
        if (result instanceof CompletedWithError) {
            CompletedWithError failed = (CompletedWithError) result;
            onCancelled(failed.cause, failed.isHandled());
            return;
        }
        // Any other state is the success value; the cast to T is not checked at run time.
        onCompleted((T) result);
    }

    @Override
    public final void resumeWith(Object result) {
        // completeOnce throws once the job has completed, so a second resumeWith fails rather than
        // replacing the first result.
        Object state = completeOnce(CompletionStates.toStateDefault(result, null, 1, null));
        // State equal to the COMPLETING_WAITING_CHILDREN marker is dropped and never forwarded.
        if (state != CompletionSymbols.COMPLETING_WAITING_CHILDREN) {
            afterResume(state);
        }
    }

    protected void afterResume(Object state) {
        afterCompletion(state);
    }

    @Override
    public final void handleCompletionException(Throwable exception) {
        // Replaces JobSupport's rethrowing default with the context's exception handling.
        CoroutineExceptionHandling.handleCoroutineException(this.context, exception);
    }

    @Override
    public String nameString() {
        String name = CoroutineNames.nameOf(this.context);
        // Without a name the plain description is returned; a name "worker" gives "\"worker\":"
        // followed by it.
        if (name == null) {
            return super.nameString();
        }
        return '\"' + name + "\":" + super.nameString();
    }

    /**
     * Empty by default so subclasses override only the hooks they need.
     */
    protected void onCompleted(T value) {
    }

    protected void onCancelled(Throwable cause, boolean handled) {
    }
}
