/*
 * Pairs a ViewModel class with the factory that builds it from CreationExtras; both are checked
 * for null, stored, and from then on only read.
 */
package o;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelInitializer<T extends ViewModel> {
    private final Class<T> clazz;
    private final UnaryFunction<CreationExtras, T> initializer;

    public ViewModelInitializer(Class<T> cls, UnaryFunction<? super CreationExtras, ? extends T> factory) {
        // A null for either argument throws here, before any field is set.
        Intrinsics.checkNotNullParameter(cls, "");
        Intrinsics.checkNotNullParameter(factory, "");
        this.clazz = cls;
        // The cast drops the wildcards; it holds because the factory accepts a
        // CreationExtras and returns a subtype of T.
        this.initializer = (UnaryFunction<CreationExtras, T>) (UnaryFunction) factory;
    }

    public final Class<T> getClazz() {
        return this.clazz;
    }

    public final UnaryFunction<CreationExtras, T> getInitializer() {
        return this.initializer;
    }
}
