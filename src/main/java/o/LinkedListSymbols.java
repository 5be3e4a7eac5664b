package o;

/**
 * Holds shared marker objects, each a distinct instance, so they can be matched by reference.
 */
public final class LinkedListSymbols {

    private static final Object CONDITION_FALSE = new NamedSymbol("CONDITION_FALSE");

    private static final Object LIST_EMPTY = new NamedSymbol("LIST_EMPTY");

    // Returns the node a removal marker points to, otherwise the value itself as a node.
    public static final ListNode unwrap(Object value) {
        RemovedNode removed;
        // If the marker's node is null, the final cast is applied to the marker object itself.
        if (value instanceof RemovedNode) {
            removed = (RemovedNode) value;
        } else {
            removed = null;
        }
        if (removed != null) {
            ListNode node = removed.node;
            if (node != null) {
                return node;
            }
        }
        return (ListNode) value;
    }

    public static final Object conditionFalse() {
        return CONDITION_FALSE;
    }
}
