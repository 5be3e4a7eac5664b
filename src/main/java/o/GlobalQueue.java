/*
 * Unbounded lock-free FIFO of Tasks; addLast is only add under another name, so it returns true.
 */
package o;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The scheduler's global queue.
 */
public final class GlobalQueue extends ConcurrentLinkedQueue<Task> {
    // Adds the task at the tail.
    public boolean addLast(Task task) {
        return add(task);
    }
}
