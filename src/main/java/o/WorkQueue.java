/*
 * Holds one worker's tasks: the owner adds and polls them, and other queues steal them. A new task
 * usually goes into the single lastScheduledTask slot. The task it displaces is pushed into the
 * ring by addLast, which hands a task back when the ring is full. poll, pollBuffer and the steal
 * methods claim tasks with getAndSet or compareAndSet on the slot, on consumerIndex or on one ring
 * cell, so two racing callers cannot both get the same task.
 */
package o;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Task queue: a 128-slot ring buffer plus a lastScheduledTask slot that is filled first and can be
 * stolen.
 */
public final class WorkQueue {
    /**
     * The updaters give atomic getAndSet, compareAndSet and increments on the volatile fields
     * below; each finds its field by the string name, so renaming a field means changing its
     * string as well.
     */
    private static final AtomicReferenceFieldUpdater LAST_SCHEDULED_TASK = AtomicReferenceFieldUpdater.newUpdater(WorkQueue.class, Object.class, "lastScheduledTask");
    private static final AtomicIntegerFieldUpdater PRODUCER_INDEX = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "producerIndex");
    private static final AtomicIntegerFieldUpdater CONSUMER_INDEX = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "consumerIndex");
    private static final AtomicIntegerFieldUpdater BLOCKING_TASKS_IN_BUFFER = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "blockingTasksInBuffer");
    /**
     * Indices are masked with 127, so the size must stay 128; producerIndex 130 maps to slot 2.
     */
    private final AtomicReferenceArray<Task> buffer = new AtomicReferenceArray<>(128);
    /**
     * Declared as Object because the updater was built with Object.class and the field type must
     * match it exactly; readers cast the value to Task.
     */
    private volatile Object lastScheduledTask = null;
    private volatile int producerIndex = 0;
    /**
     * Moved only by the compareAndSet in pollBuffer, whether the owner or a stealer polls;
     * tryStealBlockingFrom empties cells without moving it.
     */
    private volatile int consumerIndex = 0;
    /**
     * Counts mode-1 tasks in the ring so stealers can skip scanning when it is zero.
     */
    private volatile int blockingTasksInBuffer = 0;

    /**
     * Example: producerIndex Integer.MIN_VALUE + 2 and consumerIndex Integer.MAX_VALUE - 1
     * subtract to 4.
     */
    public final int bufferSize() {
        // Int subtraction still gives the right count after the indices overflow.
        return this.producerIndex - this.consumerIndex;
    }

    /**
     * Bit 2 of mask forces bypassLast to false, so the task goes through the lastScheduledTask
     * slot.
     */
    public static Task addDefault(WorkQueue queue, Task task, boolean bypassLast, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            bypassLast = false;
        }
        return queue.add(task, bypassLast);
    }

    public final int size() {
        // Includes the pending lastScheduledTask, if any.
        return this.lastScheduledTask != null ? bufferSize() + 1 : bufferSize();
    }

    public final Task poll() {
        // Taking the slot with getAndSet rather than a read then a clear means a stealer's
        // compareAndSet in tryStealLastScheduled fails if this poll got the task first.
        Task task = (Task) LAST_SCHEDULED_TASK.getAndSet(this, null);
        // The last-scheduled task is taken first; the ring is only polled when that slot is empty.
        return task == null ? pollBuffer() : task;
    }

    /**
     * Returns null when every task was placed, or else the one that did not fit. Example: the slot
     * holds A and add(B, false) runs, so B takes the slot, A goes to addLast, and A comes back if
     * the ring is full.
     */
    public final Task add(Task task, boolean bypassLast) {
        if (bypassLast) {
            return addLast(task);
        }
        // The new task replaces the previous last one, which moves into the ring; null means
        // nothing was displaced.
        Task previous = (Task) LAST_SCHEDULED_TASK.getAndSet(this, task);
        if (previous == null) {
            return null;
        }
        return addLast(previous);
    }

    private final Task addLast(Task task) {
        if (task.taskContext.getTaskMode() == 1) {
            BLOCKING_TASKS_IN_BUFFER.incrementAndGet(this);
        }
        // Buffer is full: hand the task back to the caller
        if (bufferSize() == 127) {
            return task;
        }
        int i = this.producerIndex & 127;
        // A consumer may have advanced consumerIndex but not yet cleared this slot, so wait for
        // it.
        while (this.buffer.get(i) != null) {
            Thread.yield();
        }
        // The slot is written before producerIndex moves, so a consumer that sees the new index
        // finds it filled.
        this.buffer.lazySet(i, task);
        PRODUCER_INDEX.incrementAndGet(this);
        return null;
    }

    /**
     * Drains into destination: the last-scheduled task first, then the ring until empty.
     */
    public final void offloadAllWorkTo(GlobalQueue destination) {
        Task last = (Task) LAST_SCHEDULED_TASK.getAndSet(this, null);
        if (last != null) {
            destination.addLast(last);
        }
        do {
        } while (pollTo(destination));
    }

    private final boolean pollTo(GlobalQueue destination) {
        Task task = pollBuffer();
        if (task == null) {
            return false;
        }
        destination.addLast(task);
        return true;
    }

    private final Task pollBuffer() {
        while (true) {
            int i = this.consumerIndex;
            // The ring is empty when the two indices are equal; an equality test still holds after
            // either index wraps.
            if (i - this.producerIndex == 0) {
                return null;
            }
            // Only the winner of the index compare-and-set clears the slot; a null slot means a
            // stealer took it, so loop.
            if (CONSUMER_INDEX.compareAndSet(this, i, i + 1)) {
                Task task = this.buffer.getAndSet(i & 127, null);
                if (task != null) {
                    decrementIfBlocking(task);
                    return task;
                }
            }
        }
    }

    private final void decrementIfBlocking(Task task) {
        if (task != null && task.taskContext.getTaskMode() == 1) {
            int remaining = BLOCKING_TASKS_IN_BUFFER.decrementAndGet(this);
            if (DebugFlags.assertionsEnabled()) {
                if (!(remaining >= 0)) {
                    throw new AssertionError();
                }
            }
        }
    }

    /**
     * Returns -2 when nothing may be stolen, -1 after stealing the last-scheduled task, else the
     * time left until it may be stolen.
     */
    private final long tryStealLastScheduled(WorkQueue victim, boolean blockingOnly) {
        Task lastScheduled;
        do {
            // The slot is read again on each pass, because a failed compareAndSet means the owner
            // or another stealer changed it after the last read.
            lastScheduled = (Task) victim.lastScheduledTask;
            if (lastScheduled == null) {
                return -2;
            }
            if (blockingOnly) {
                if (lastScheduled.taskContext.getTaskMode() != 1) {
                    return -2;
                }
            }
            // Example: with RESOLUTION_NS at 100000 and 40000 ns elapsed since submission, the
            // method returns 60000 and leaves the task where it is.
            long elapsed = SchedulerSettings.clock.nanoTime() - lastScheduled.submissionTime;
            // Too recent to steal: report how long to wait
            if (elapsed < SchedulerSettings.RESOLUTION_NS) {
                return SchedulerSettings.RESOLUTION_NS - elapsed;
            }
        } while (!LAST_SCHEDULED_TASK.compareAndSet(victim, lastScheduled, null));
        // Mask 2 puts the stolen task into this queue's own slot; what it displaces goes to this
        // queue's ring, which both public callers assert is empty.
        addDefault(this, lastScheduled, false, 2, null);
        return -1;
    }

    /**
     * This queue must be empty, so adding the stolen task can never be rejected.
     */
    public final long tryStealFrom(WorkQueue victim) {
        // Returns -1 after a steal, -2 when nothing could be stolen, or the wait in nanoseconds
        // from tryStealLastScheduled.
        if (DebugFlags.assertionsEnabled()) {
            if (!(bufferSize() == 0)) {
                throw new AssertionError();
            }
        }
        // Ring tasks are stolen before the last-scheduled one.
        Task task = victim.pollBuffer();
        if (task != null) {
            Task rejected = addDefault(this, task, false, 2, null);
            if (DebugFlags.assertionsEnabled()) {
                if (!(rejected == null)) {
                    throw new AssertionError();
                }
            }
            return -1;
        }
        return tryStealLastScheduled(victim, false);
    }

    /**
     * Steals only mode-1 tasks, scanning from consumerIndex to producerIndex and claiming a slot
     * by compare-and-set.
     */
    public final long tryStealBlockingFrom(WorkQueue victim) {
        if (DebugFlags.assertionsEnabled()) {
            if (!(bufferSize() == 0)) {
                throw new AssertionError();
            }
        }
        int index = victim.consumerIndex;
        int limit = victim.producerIndex;
        AtomicReferenceArray<Task> buffer = victim.buffer;
        while (true) {
            int slot = index & 127;
            // A zero counter ends the scan early, since no mode-1 task is left in the ring to
            // find.
            if (index == limit || victim.blockingTasksInBuffer == 0) {
                break;
            }
            Task task = buffer.get(slot);
            // Claiming the cell with compareAndSet leaves consumerIndex alone, so the owner's
            // pollBuffer later finds this cell null and moves past it.
            if (task != null && task.taskContext.getTaskMode() == 1 && buffer.compareAndSet(slot, task, null)) {
                // The slot was taken directly, bypassing decrementIfBlocking(task), so the counter
                // is decremented here.
                BLOCKING_TASKS_IN_BUFFER.decrementAndGet(victim);
                addDefault(this, task, false, 2, null);
                return -1;
            }
            index++;
        }
        return tryStealLastScheduled(victim, true);
    }
}
