/*
 * Looks up the context's CoroutineName element; AbstractCoroutine.nameString puts the result in
 * front of its description.
 */
package o;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineName;

/**
 * Reads the coroutine's name from its context.
 */
public final class CoroutineNames {
    private CoroutineNames() {
    }

    // The CoroutineName's name, or null when the context has none.
    public static String nameOf(CoroutineContext context) {
        CoroutineName name = context.get(CoroutineName.Key);
        return name == null ? null : name.getName();
    }
}
