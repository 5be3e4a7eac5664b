package o;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The scheduler's global queue.
 */
public final class setIconified extends ConcurrentLinkedQueue<setOnQueryTextListener> {
    // Adds the task at the tail.
    public boolean extraCallback(setOnQueryTextListener task) {
        return add(task);
    }
}
