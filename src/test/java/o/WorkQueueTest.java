/*
 * Tests WorkQueue, which holds a last-scheduled slot plus a ring buffer. poll takes the slot
 * first, then the ring in insertion order. The tests cover ring capacity, offloading to
 * GlobalQueue, stealing with its age rule, and RunnableTask's afterTask hook. FakeClock replaces
 * the static SchedulerSettings.clock around every test. Every task is stamped T0, so a task's age
 * is clock.now - T0.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WorkQueueTest {
    private static final long T0 = 1_000_000L;

    /**
     * nanoTime returns the settable now field, so tests move time by assigning to it.
     */
    static final class FakeClock extends SchedulerSettings.Clock {
        long now = T0;

        @Override
        public long nanoTime() {
            return now;
        }
    }

    static final class Noop implements Runnable {
        @Override
        public void run() {
        }
    }

    private SchedulerSettings.Clock originalClock;
    private final FakeClock clock = new FakeClock();

    @Before
    public void installClock() {
        // The clock is static, so it is saved and restored to keep the fake from leaking into
        // other tests.
        originalClock = SchedulerSettings.clock;
        SchedulerSettings.clock = clock;
    }

    @After
    public void restoreClock() {
        SchedulerSettings.clock = originalClock;
    }

    private static RunnableTask task(TaskContext mode) {
        // Every task gets submission time T0, so clock.now alone decides whether a task is old
        // enough to steal.
        return new RunnableTask(new Noop(), T0, mode);
    }

    @Test
    public void lastScheduledIsPolledFirstThenRingInOrder() {
        WorkQueue q = new WorkQueue();
        Task a = task(TaskContext.NON_BLOCKING);
        Task b = task(TaskContext.BLOCKING);
        Task c = task(TaskContext.NON_BLOCKING);
        // add returns null when it keeps the task.
        assertNull(q.add(a, false));
        assertNull(q.add(b, false)); // a displaced into the ring
        assertNull(q.add(c, true));  // straight into the ring
        assertEquals(3, q.size());
        // bufferSize counts only the ring, while size also counts the slot: 3 against 2.
        assertEquals(2, q.bufferSize());
        assertSame(b, q.poll());
        assertSame(a, q.poll());
        assertSame(c, q.poll());
        assertNull(q.poll());
        assertEquals(0, q.size());
    }

    @Test
    public void fullRingHandsTaskBack() {
        WorkQueue q = new WorkQueue();
        // 127 tasks fill the ring, so the next direct add is handed back.
        for (int i = 0; i < 127; i++) {
            assertNull(q.add(task(TaskContext.NON_BLOCKING), true));
        }
        Task extra = task(TaskContext.NON_BLOCKING);
        assertSame(extra, q.add(extra, true));
        // Via the last-scheduled slot: the displaced task comes back.
        Task first = task(TaskContext.NON_BLOCKING);
        // The slot is empty, so first is kept; the next add pushes first toward the full ring, and
        // first is returned. Size is 127 ring + 1 slot = 128.
        assertNull(q.add(first, false));
        assertSame(first, q.add(task(TaskContext.NON_BLOCKING), false));
        assertEquals(128, q.size());
    }

    @Test
    public void offloadMovesEverythingToGlobalQueue() {
        WorkQueue q = new WorkQueue();
        Task a = task(TaskContext.NON_BLOCKING);
        Task b = task(TaskContext.BLOCKING);
        Task last = task(TaskContext.NON_BLOCKING);
        q.add(a, true);
        q.add(b, true);
        q.add(last, false);
        GlobalQueue global = new GlobalQueue();
        q.offloadAllWorkTo(global);
        // Offloading moves the slot task first, then the ring in order.
        assertEquals(List.of(last, a, b), new ArrayList<>(global));
        assertEquals(0, q.size());
        assertNull(q.poll());
    }

    @Test
    public void taskRunsRunnableThenAfterTaskHookEvenOnThrow() {
        List<String> events = new ArrayList<>();
        // An anonymous TaskContext that records when afterTask runs.
        TaskContext ctx = new TaskContext(0) {
            @Override
            public void afterTask() {
                events.add("after");
            }
        };
        new RunnableTask(() -> events.add("run"), T0, ctx).run();
        assertEquals(List.of("run", "after"), events);

        events.clear();
        RunnableTask failing = new RunnableTask(() -> {
            events.add("run");
            throw new IllegalStateException("boom");
        }, T0, ctx);
        // The exception still reaches the caller, and only after afterTask has run.
        assertThrows(IllegalStateException.class, failing::run);
        assertEquals(List.of("run", "after"), events);

        // Only the prefix is checked, since what follows the runnable's simple name varies.
        assertTrue(new RunnableTask(new Noop(), T0, ctx).toString().startsWith("Task[Noop@"));
    }

    @Test
    public void stealsRingFirstThenLastScheduledOnceOldEnough() {
        WorkQueue victim = new WorkQueue();
        Task ring = task(TaskContext.NON_BLOCKING);
        Task last = task(TaskContext.NON_BLOCKING);
        victim.add(ring, true);
        victim.add(last, false);

        WorkQueue thief = new WorkQueue();
        // -1 means a task was stolen; a ring task is taken even at age 0.
        assertEquals(-1, thief.tryStealFrom(victim));
        assertSame(ring, thief.poll());

        clock.now = T0 + 10;
        // At age 10 ns the slot task is too young, and the result is the wait until it is old
        // enough: RESOLUTION_NS - 10.
        assertEquals(SchedulerSettings.RESOLUTION_NS - 10, thief.tryStealFrom(victim));
        assertEquals(1, victim.size());

        clock.now = T0 + SchedulerSettings.RESOLUTION_NS;
        // At age exactly RESOLUTION_NS, the slot task can be stolen.
        assertEquals(-1, thief.tryStealFrom(victim));
        assertSame(last, thief.poll());
        assertNull(victim.poll());
        // -2 means the victim has nothing to steal.
        assertEquals(-2, thief.tryStealFrom(victim));
    }

    @Test
    public void blockingStealTakesOnlyBlockingTasks() {
        WorkQueue victim = new WorkQueue();
        Task blocking = task(TaskContext.BLOCKING);
        Task plain = task(TaskContext.NON_BLOCKING);
        Task plain2 = task(TaskContext.NON_BLOCKING);
        victim.add(plain, true);
        victim.add(blocking, true);
        victim.add(plain2, true);
        victim.add(task(TaskContext.NON_BLOCKING), false);
        // Ages every task past the threshold, so any refusal below comes only from a task being
        // non-blocking.
        clock.now = T0 + SchedulerSettings.RESOLUTION_NS;

        WorkQueue thief = new WorkQueue();
        // The blocking task is taken from the middle of the ring.
        assertEquals(-1, thief.tryStealBlockingFrom(victim));
        assertSame(blocking, thief.poll());
        // Only non-blocking tasks remain, in the ring and in the last-scheduled slot.
        assertEquals(-2, thief.tryStealBlockingFrom(victim));
        assertNull(thief.poll());
        // The first poll drains the slot task.
        victim.poll();
        assertSame(plain, victim.poll());
        assertSame(plain2, victim.poll()); // skips the slot the thief emptied
        assertNull(victim.poll());

        // A blocking last-scheduled task old enough is stolen.
        Task lastBlocking = task(TaskContext.BLOCKING);
        victim.add(lastBlocking, false);
        // The clock still shows an age of RESOLUTION_NS, so the blocking slot task is stolen at
        // once.
        assertEquals(-1, thief.tryStealBlockingFrom(victim));
        assertSame(lastBlocking, thief.poll());
    }
}
