/*
 * Implemented by AbstractCoroutine, which completes its job when resumed.
 */
package o;

import kotlin.coroutines.CoroutineContext;

/**
 * A continuation: its context, and the method that resumes it with a result.
 */
public interface Resumable<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
