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

    static final class FakeClock extends setOnSuggestionListener.Clock {
        long now = T0;

        @Override
        public long extraCallbackWithResult() {
            return now;
        }
    }

    static final class Noop implements Runnable {
        @Override
        public void run() {
        }
    }

    private setOnSuggestionListener.Clock originalClock;
    private final FakeClock clock = new FakeClock();

    @Before
    public void installClock() {
        originalClock = setOnSuggestionListener.ICustomTabsCallback$Stub;
        setOnSuggestionListener.ICustomTabsCallback$Stub = clock;
    }

    @After
    public void restoreClock() {
        setOnSuggestionListener.ICustomTabsCallback$Stub = originalClock;
    }

    private static setQueryRefinementEnabled task(setInputType mode) {
        return new setQueryRefinementEnabled(new Noop(), T0, mode);
    }

    @Test
    public void lastScheduledIsPolledFirstThenRingInOrder() {
        setQuery q = new setQuery();
        setOnQueryTextListener a = task(setInputType.NON_BLOCKING);
        setOnQueryTextListener b = task(setInputType.BLOCKING);
        setOnQueryTextListener c = task(setInputType.NON_BLOCKING);
        assertNull(q.ICustomTabsCallback(a, false));
        assertNull(q.ICustomTabsCallback(b, false)); // a displaced into the ring
        assertNull(q.ICustomTabsCallback(c, true));  // straight into the ring
        assertEquals(3, q.onNavigationEvent());
        assertEquals(2, q.onMessageChannelReady());
        assertSame(b, q.extraCallback());
        assertSame(a, q.extraCallback());
        assertSame(c, q.extraCallback());
        assertNull(q.extraCallback());
        assertEquals(0, q.onNavigationEvent());
    }

    @Test
    public void fullRingHandsTaskBack() {
        setQuery q = new setQuery();
        for (int i = 0; i < 127; i++) {
            assertNull(q.ICustomTabsCallback(task(setInputType.NON_BLOCKING), true));
        }
        setOnQueryTextListener extra = task(setInputType.NON_BLOCKING);
        assertSame(extra, q.ICustomTabsCallback(extra, true));
        // Via the last-scheduled slot: the displaced task comes back.
        setOnQueryTextListener first = task(setInputType.NON_BLOCKING);
        assertNull(q.ICustomTabsCallback(first, false));
        assertSame(first, q.ICustomTabsCallback(task(setInputType.NON_BLOCKING), false));
        assertEquals(128, q.onNavigationEvent());
    }

    @Test
    public void offloadMovesEverythingToGlobalQueue() {
        setQuery q = new setQuery();
        setOnQueryTextListener a = task(setInputType.NON_BLOCKING);
        setOnQueryTextListener b = task(setInputType.BLOCKING);
        setOnQueryTextListener last = task(setInputType.NON_BLOCKING);
        q.ICustomTabsCallback(a, true);
        q.ICustomTabsCallback(b, true);
        q.ICustomTabsCallback(last, false);
        setIconified global = new setIconified();
        q.onMessageChannelReady(global);
        assertEquals(List.of(last, a, b), new ArrayList<>(global));
        assertEquals(0, q.onNavigationEvent());
        assertNull(q.extraCallback());
    }

    @Test
    public void taskRunsRunnableThenAfterTaskHookEvenOnThrow() {
        List<String> events = new ArrayList<>();
        setInputType ctx = new setInputType(0) {
            @Override
            public void onNavigationEvent() {
                events.add("after");
            }
        };
        new setQueryRefinementEnabled(() -> events.add("run"), T0, ctx).run();
        assertEquals(List.of("run", "after"), events);

        events.clear();
        setQueryRefinementEnabled failing = new setQueryRefinementEnabled(() -> {
            events.add("run");
            throw new IllegalStateException("boom");
        }, T0, ctx);
        assertThrows(IllegalStateException.class, failing::run);
        assertEquals(List.of("run", "after"), events);

        assertTrue(new setQueryRefinementEnabled(new Noop(), T0, ctx).toString().startsWith("Task[Noop@"));
    }

    @Test
    public void stealsRingFirstThenLastScheduledOnceOldEnough() {
        setQuery victim = new setQuery();
        setOnQueryTextListener ring = task(setInputType.NON_BLOCKING);
        setOnQueryTextListener last = task(setInputType.NON_BLOCKING);
        victim.ICustomTabsCallback(ring, true);
        victim.ICustomTabsCallback(last, false);

        setQuery thief = new setQuery();
        assertEquals(-1, thief.onMessageChannelReady(victim));
        assertSame(ring, thief.extraCallback());

        clock.now = T0 + 10;
        assertEquals(setOnSuggestionListener.onPostMessage - 10, thief.onMessageChannelReady(victim));
        assertEquals(1, victim.onNavigationEvent());

        clock.now = T0 + setOnSuggestionListener.onPostMessage;
        assertEquals(-1, thief.onMessageChannelReady(victim));
        assertSame(last, thief.extraCallback());
        assertNull(victim.extraCallback());
        assertEquals(-2, thief.onMessageChannelReady(victim));
    }

    @Test
    public void blockingStealTakesOnlyBlockingTasks() {
        setQuery victim = new setQuery();
        setOnQueryTextListener blocking = task(setInputType.BLOCKING);
        setOnQueryTextListener plain = task(setInputType.NON_BLOCKING);
        setOnQueryTextListener plain2 = task(setInputType.NON_BLOCKING);
        victim.ICustomTabsCallback(plain, true);
        victim.ICustomTabsCallback(blocking, true);
        victim.ICustomTabsCallback(plain2, true);
        victim.ICustomTabsCallback(task(setInputType.NON_BLOCKING), false);
        clock.now = T0 + setOnSuggestionListener.onPostMessage;

        setQuery thief = new setQuery();
        assertEquals(-1, thief.extraCallbackWithResult(victim));
        assertSame(blocking, thief.extraCallback());
        // Only non-blocking tasks remain, in the ring and in the last-scheduled slot.
        assertEquals(-2, thief.extraCallbackWithResult(victim));
        assertNull(thief.extraCallback());
        victim.extraCallback();
        assertSame(plain, victim.extraCallback());
        assertSame(plain2, victim.extraCallback()); // skips the slot the thief emptied
        assertNull(victim.extraCallback());

        // A blocking last-scheduled task old enough is stolen.
        setOnQueryTextListener lastBlocking = task(setInputType.BLOCKING);
        victim.ICustomTabsCallback(lastBlocking, false);
        assertEquals(-1, thief.extraCallbackWithResult(victim));
        assertSame(lastBlocking, thief.extraCallback());
    }
}
