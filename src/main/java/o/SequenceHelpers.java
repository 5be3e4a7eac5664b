/*
 * Thin Java entry points to SequencesKt; the casts only drop wildcards from arguments whose
 * elements are read. A sequence built from an iterator can be iterated only once.
 */
package o;

import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Sequence helpers, handed on to the Kotlin standard library.
 */
public final class SequenceHelpers {
    private SequenceHelpers() {
    }

    public static <T> Sequence<T> asSequence(Iterator<? extends T> iterator) {
        return SequencesKt.asSequence((Iterator<T>) iterator);
    }

    public static <T> List<T> toList(Sequence<? extends T> sequence) {
        return SequencesKt.toList((Sequence<T>) sequence);
    }
}
