package o;

public class setPrecomputedText extends ListNode {
    @Override
    public boolean remove() {
        return (Boolean) (Object) extraCallback();
    }

    public final Void extraCallback() {
        throw new IllegalStateException("head cannot be removed".toString());
    }

    @Override
    public boolean extraCallbackWithResult() {
        return false;
    }
}
