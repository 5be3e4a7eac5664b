/*
 * A list head that can never be removed.
 */
package o;

public class ListHead extends ListNode {
    @Override
    public boolean remove() {
        // The cast is never reached, because refuseRemoval always throws.
        return (Boolean) (Object) refuseRemoval();
    }

    public final Void refuseRemoval() {
        throw new IllegalStateException("head cannot be removed");
    }

    @Override
    public boolean isRemoved() {
        return false;
    }
}
