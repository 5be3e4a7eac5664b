/*
 * Tests AtomicOp through Op, whose prepare returns a fixed decision and counts its calls, and
 * whose complete records each affected value with the decision. It checks that the first decision
 * sticks, whether it comes from perform or decide, and that the no-decision marker is refused. It
 * also checks removal of ListNode and ListHead and the LinkedListSymbols helpers.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AtomicDecisionTest {
    static final class Op extends AtomicOp<String> {
        final Object prepared;
        int prepareCalls;
        final List<String> completions = new ArrayList<>();

        Op(Object prepared) {
            this.prepared = prepared;
        }

        @Override
        public Object prepare(String affected) {
            prepareCalls++;
            return prepared;
        }

        @Override
        public void complete(String affected, Object decision) {
            completions.add(affected + "=" + decision);
        }
    }

    @Test
    public void performDecidesOnceAndFirstDecisionWins() {
        Op op = new Op("ok");
        assertEquals("ok", op.perform("x"));
        assertEquals(List.of("x=ok"), op.completions);
        // decide returns the decision already stored, "ok", and ignores "other".
        assertEquals("ok", op.decide("other"));
        // A second perform completes with the stored decision without preparing again.
        assertEquals("ok", op.perform("y"));
        assertEquals(1, op.prepareCalls);
        assertEquals(List.of("x=ok", "y=ok"), op.completions);

        // Decided before perform: perform uses it and never prepares.
        Op early = new Op("late");
        assertEquals("early", early.decide("early"));
        assertEquals("early", early.perform("z"));
        assertEquals(0, early.prepareCalls);
        assertEquals(List.of("z=early"), early.completions);
    }

    @Test
    public void decidingNoDecisionMarkerFailsAssertion() {
        Op op = new Op("ok");
        // With assertions on, deciding NO_DECISION throws and stores nothing, so the later perform
        // still prepares and decides "ok".
        assertThrows(AssertionError.class, () -> op.decide(AtomicOpSymbols.NO_DECISION));
        assertEquals("ok", op.perform("x"));
    }

    @Test
    public void nodeIsRemovedOnceAndHeadNever() {
        ListNode node = new ListNode();
        assertFalse(node.isRemoved());
        assertTrue(node.remove());
        assertTrue(node.isRemoved());
        assertFalse(node.remove());

        ListHead head = new ListHead();
        IllegalStateException e = assertThrows(IllegalStateException.class, head::remove);
        assertEquals("head cannot be removed", e.getMessage());
        assertFalse(head.isRemoved());
    }

    @Test
    public void unwrapAndSharedMarker() {
        ListNode next = new ListNode();
        ListNode plain = new ListNode();
        // unwrap returns the node a RemovedNode points to, and returns any other node unchanged.
        assertSame(next, LinkedListSymbols.unwrap(new RemovedNode(next)));
        assertSame(plain, LinkedListSymbols.unwrap(plain));

        Object marker = LinkedListSymbols.conditionFalse();
        // conditionFalse hands out one shared instance, so callers can compare it with ==.
        assertSame(marker, LinkedListSymbols.conditionFalse());
        assertEquals("<CONDITION_FALSE>", marker.toString());
    }
}
