/*
 * Atomic operation that is decided once. perform prepares a decision only while none exists,
 * settles it through decide and then completes with whichever decision won, so every thread
 * performing the same operation completes with the same decision.
 */
package o;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class AtomicOp<T> extends OpDescriptor {
    private static final AtomicReferenceFieldUpdater CONSENSUS = AtomicReferenceFieldUpdater.newUpdater(AtomicOp.class, Object.class, "_consensus");
    /**
     * Starts at the undecided marker and is replaced at most once, by compare-and-set.
     */
    private volatile Object _consensus = AtomicOpSymbols.NO_DECISION;

    public long opSequence() {
        return 0;
    }

    public abstract void complete(T affected, Object decision);

    /**
     * First decision wins: a caller losing the race gets the value another thread stored, not its
     * own.
     */
    public final Object decide(Object decision) {
        if (DebugFlags.assertionsEnabled() && decision == AtomicOpSymbols.NO_DECISION) {
            throw new AssertionError();
        }
        Object current = this._consensus;
        if (current != AtomicOpSymbols.NO_DECISION) {
            return current;
        }
        if (CONSENSUS.compareAndSet(this, AtomicOpSymbols.NO_DECISION, decision)) {
            return decision;
        }
        // The compare-and-set failed, so another thread stored its decision; re-reading returns
        // that one.
        return this._consensus;
    }

    public abstract Object prepare(T affected);

    @Override
    public AtomicOp<?> getAtomicOp() {
        return this;
    }

    @Override
    public final Object perform(Object affected) {
        Object decision = this._consensus;
        if (decision == AtomicOpSymbols.NO_DECISION) {
            // Two threads may both call prepare here, but decide keeps only the first result.
            decision = decide(prepare((T) affected));
        }
        complete((T) affected, decision);
        return decision;
    }
}
