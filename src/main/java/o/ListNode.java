/*
 * A node whose removal is recorded by wrapping its next link in a RemovedNode; a new node links to
 * itself.
 */
package o;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A node of a lock-free list; removing it marks its next link, once.
 */
public class ListNode {
    private static final AtomicReferenceFieldUpdater<ListNode, Object> NEXT =
            AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Object.class, "next");
    private volatile Object next = this;

    // True only for the call that removed the node.
    public boolean remove() {
        // Retries when another thread changed next between the read and the compare-and-set; the
        // loop ends once a call wins or finds the node already removed.
        while (true) {
            Object current = next;
            if (current instanceof RemovedNode) {
                return false;
            }
            if (NEXT.compareAndSet(this, current, new RemovedNode((ListNode) current))) {
                return true;
            }
        }
    }

    public boolean isRemoved() {
        return next instanceof RemovedNode;
    }
}
