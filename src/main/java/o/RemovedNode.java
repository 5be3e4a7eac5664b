/*
 * The wrapper that ListNode.remove stores in next; its presence means the node is removed.
 */
package o;

/**
 * Marks a removed node's link; node is the next node.
 */
public final class RemovedNode {
    public final ListNode node;

    public RemovedNode(ListNode node) {
        this.node = node;
    }
}
