package o;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Task queue: a 128-slot ring buffer plus a lastScheduledTask slot that is filled first and can be
 * stolen.
 */
public final class setQuery {
    private static final AtomicReferenceFieldUpdater extraCallback = AtomicReferenceFieldUpdater.newUpdater(setQuery.class, Object.class, "lastScheduledTask");
    private static final AtomicIntegerFieldUpdater onNavigationEvent = AtomicIntegerFieldUpdater.newUpdater(setQuery.class, "producerIndex");
    private static final AtomicIntegerFieldUpdater extraCallbackWithResult = AtomicIntegerFieldUpdater.newUpdater(setQuery.class, "consumerIndex");
    private static final AtomicIntegerFieldUpdater onMessageChannelReady = AtomicIntegerFieldUpdater.newUpdater(setQuery.class, "blockingTasksInBuffer");
    /**
     * Indices are masked with 127, so the size must stay 128; producerIndex 130 maps to slot 2.
     */
    private final AtomicReferenceArray<setOnQueryTextListener> ICustomTabsCallback = new AtomicReferenceArray<>(128);
    private volatile Object lastScheduledTask = null;
    private volatile int producerIndex = 0;
    private volatile int consumerIndex = 0;
    /**
     * Counts mode-1 tasks in the ring so stealers can skip scanning when it is zero.
     */
    private volatile int blockingTasksInBuffer = 0;

    public final int onMessageChannelReady() {
        // Int subtraction still gives the right count after the indices overflow.
        return this.producerIndex - this.consumerIndex;
    }

    /**
     * Bit 2 of mask forces bypassLast to false, so the task goes through the lastScheduledTask
     * slot.
     */
    public static setOnQueryTextListener onNavigationEvent(setQuery query, setOnQueryTextListener task, boolean bypassLast, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            bypassLast = false;
        }
        return query.ICustomTabsCallback(task, bypassLast);
    }

    public final int onNavigationEvent() {
        // Includes the pending lastScheduledTask, if any.
        return this.lastScheduledTask != null ? onMessageChannelReady() + 1 : onMessageChannelReady();
    }

    public final setOnQueryTextListener extraCallback() {
        setOnQueryTextListener task = (setOnQueryTextListener) extraCallback.getAndSet(this, null);
        // The last-scheduled task is taken first; the ring is only polled when that slot is empty.
        return task == null ? ICustomTabsCallback() : task;
    }

    public final setOnQueryTextListener ICustomTabsCallback(setOnQueryTextListener task, boolean bypassLast) {
        if (bypassLast) {
            return extraCallback(task);
        }
        // The new task replaces the previous last one, which moves into the ring; null means
        // nothing was displaced.
        setOnQueryTextListener andSet = (setOnQueryTextListener) extraCallback.getAndSet(this, task);
        if (andSet == null) {
            return null;
        }
        return extraCallback(andSet);
    }

    private final setOnQueryTextListener extraCallback(setOnQueryTextListener task) {
        boolean blocking = true;
        if (task.asInterface.ICustomTabsCallback() != 1) {
            blocking = false;
        }
        if (blocking) {
            onMessageChannelReady.incrementAndGet(this);
        }
        // Buffer is full: hand the task back to the caller
        if (onMessageChannelReady() == 127) {
            return task;
        }
        int i = this.producerIndex & 127;
        // A consumer may have advanced consumerIndex but not yet cleared this slot, so wait for
        // it.
        while (this.ICustomTabsCallback.get(i) != null) {
            Thread.yield();
        }
        // The slot is written before producerIndex moves, so a consumer that sees the new index
        // finds it filled.
        this.ICustomTabsCallback.lazySet(i, task);
        onNavigationEvent.incrementAndGet(this);
        return null;
    }

    /**
     * Drains into destination: the last-scheduled task first, then the ring until empty.
     */
    public final void onMessageChannelReady(setIconified destination) {
        setOnQueryTextListener andSet = (setOnQueryTextListener) extraCallback.getAndSet(this, null);
        if (andSet != null) {
            destination.extraCallback(andSet);
        }
        do {
        } while (extraCallbackWithResult(destination));
    }

    private final boolean extraCallbackWithResult(setIconified destination) {
        setOnQueryTextListener task = ICustomTabsCallback();
        if (task == null) {
            return false;
        }
        destination.extraCallback(task);
        return true;
    }

    private final setOnQueryTextListener ICustomTabsCallback() {
        while (true) {
            int i = this.consumerIndex;
            if (i - this.producerIndex == 0) {
                return null;
            }
            // Only the winner of the index compare-and-set clears the slot; a null slot means a
            // stealer took it, so loop.
            if (extraCallbackWithResult.compareAndSet(this, i, i + 1)) {
                setOnQueryTextListener andSet = this.ICustomTabsCallback.getAndSet(i & 127, null);
                if (andSet != null) {
                    ICustomTabsCallback(andSet);
                    return andSet;
                }
            }
        }
    }

    private final void ICustomTabsCallback(setOnQueryTextListener task) {
        boolean blocking = false;
        if (task != null && task.asInterface.ICustomTabsCallback() == 1) {
            blocking = true;
        }
        if (blocking) {
            int decrementAndGet = onMessageChannelReady.decrementAndGet(this);
            if (DebugFlags.assertionsEnabled()) {
                boolean nonNegative = decrementAndGet >= 0;
                if (!nonNegative) {
                    throw new AssertionError();
                }
            }
        }
    }

    /**
     * Returns -2 when nothing may be stolen, -1 after stealing the last-scheduled task, else the
     * time left until it may be stolen.
     */
    private final long onMessageChannelReady(setQuery query, boolean blockingOnly) {
        setOnQueryTextListener lastScheduled;
        do {
            lastScheduled = (setOnQueryTextListener) query.lastScheduledTask;
            if (lastScheduled == null) {
                return -2;
            }
            if (blockingOnly) {
                int taskMode = lastScheduled.asInterface.ICustomTabsCallback();
                boolean blocking = false;
                if (taskMode == 1) {
                    blocking = true;
                }
                if (!blocking) {
                    return -2;
                }
            }
            long elapsed = setOnSuggestionListener.ICustomTabsCallback$Stub.extraCallbackWithResult() - lastScheduled.asBinder;
            // Too recent to steal: report how long to wait
            if (elapsed < setOnSuggestionListener.onPostMessage) {
                return setOnSuggestionListener.onPostMessage - elapsed;
            }
        } while (!extraCallback.compareAndSet(query, lastScheduled, null));
        onNavigationEvent(this, lastScheduled, false, 2, null);
        return -1;
    }

    /**
     * This queue must be empty, so adding the stolen task can never be rejected.
     */
    public final long onMessageChannelReady(setQuery query) {
        if (DebugFlags.assertionsEnabled()) {
            if (!(onMessageChannelReady() == 0)) {
                throw new AssertionError();
            }
        }
        // Ring tasks are stolen before the last-scheduled one.
        setOnQueryTextListener task = query.ICustomTabsCallback();
        if (task != null) {
            setOnQueryTextListener rejected = onNavigationEvent(this, task, false, 2, null);
            if (DebugFlags.assertionsEnabled()) {
                if (!(rejected == null)) {
                    throw new AssertionError();
                }
            }
            return -1;
        }
        return onMessageChannelReady(query, false);
    }

    /**
     * Steals only mode-1 tasks, scanning from consumerIndex to producerIndex and claiming a slot
     * by compare-and-set.
     */
    public final long extraCallbackWithResult(setQuery query) {
        if (DebugFlags.assertionsEnabled()) {
            if (!(onMessageChannelReady() == 0)) {
                throw new AssertionError();
            }
        }
        int index = query.consumerIndex;
        int limit = query.producerIndex;
        AtomicReferenceArray<setOnQueryTextListener> buffer = query.ICustomTabsCallback;
        while (true) {
            int slot = index & 127;
            if (index == limit || query.blockingTasksInBuffer == 0) {
                break;
            }
            setOnQueryTextListener task = buffer.get(slot);
            if (task != null && task.asInterface.ICustomTabsCallback() == 1 && buffer.compareAndSet(slot, task, null)) {
                // The slot was taken directly, bypassing ICustomTabsCallback(task), so the counter
                // is decremented here.
                onMessageChannelReady.decrementAndGet(query);
                onNavigationEvent(this, task, false, 2, null);
                return -1;
            }
            index++;
        }
        return onMessageChannelReady(query, true);
    }
}
