package o;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class setPrompt<T> extends setBaselineAligned {
    private static final AtomicReferenceFieldUpdater ICustomTabsCallback = AtomicReferenceFieldUpdater.newUpdater(setPrompt.class, Object.class, "_consensus");
    /**
     * Starts at the undecided marker and is replaced at most once, by compare-and-set.
     */
    private volatile Object _consensus = setDropDownWidth.extraCallbackWithResult;

    public long extraCallback() {
        return 0;
    }

    public abstract void extraCallback(T affected, Object decision);

    /**
     * First decision wins: a caller losing the race gets the value another thread stored, not its
     * own.
     */
    public final Object extraCallback(Object decision) {
        if (DebugFlags.assertionsEnabled() && decision == setDropDownWidth.extraCallbackWithResult) {
            throw new AssertionError();
        }
        Object current = this._consensus;
        if (current != setDropDownWidth.extraCallbackWithResult) {
            return current;
        }
        if (ICustomTabsCallback.compareAndSet(this, setDropDownWidth.extraCallbackWithResult, decision)) {
            return decision;
        }
        return this._consensus;
    }

    public abstract Object onNavigationEvent(T affected);

    @Override
    public setPrompt<?> onMessageChannelReady() {
        return this;
    }

    @Override
    public final Object ICustomTabsCallback(Object affected) {
        Object decision = this._consensus;
        if (decision == setDropDownWidth.extraCallbackWithResult) {
            decision = extraCallback(onNavigationEvent((T) affected));
        }
        extraCallback((T) affected, decision);
        return decision;
    }
}
