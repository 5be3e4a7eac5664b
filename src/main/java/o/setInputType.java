package o;

/**
 * A task context: its mode (1 blocking, 0 not) and the hook run after each task.
 */
public class setInputType {
    public static final setInputType NON_BLOCKING = new setInputType(0);
    public static final setInputType BLOCKING = new setInputType(1);

    private final int mode;

    public setInputType(int mode) {
        this.mode = mode;
    }

    public int ICustomTabsCallback() {
        return mode;
    }

    public void onNavigationEvent() {
    }
}
