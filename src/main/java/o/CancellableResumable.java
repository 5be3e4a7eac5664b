/*
 * Adds no members to Resumable; it is only a distinct type that toCancellableState accepts as its
 * caller.
 */
package o;

public interface CancellableResumable<T> extends Resumable<T> {
}
