/*
 * AtomicOp is the subclass here, and it returns itself from getAtomicOp.
 */
package o;

/**
 * An operation descriptor: performed on the affected object, with the atomic decision it belongs
 * to.
 */
public abstract class OpDescriptor {
    public abstract Object perform(Object affected);

    public abstract AtomicOp<?> getAtomicOp();
}
