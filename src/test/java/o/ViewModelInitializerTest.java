/*
 * Checks that ViewModelInitializer returns the exact class and factory it was built with, and that
 * a null for either makes the constructor throw NullPointerException.
 */
package o;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ViewModelInitializerTest {
    /**
     * An empty subclass of setPlaybackToRemote, giving the initializer a concrete type argument.
     */
    static class Model extends setPlaybackToRemote {
    }

    @Test
    public void keepsClassAndFactoryAndRefusesNulls() {
        UnaryFunction<CreationExtras, Model> factory = extras -> new Model();
        ViewModelInitializer<Model> initializer = new ViewModelInitializer<>(Model.class, factory);
        assertSame(Model.class, initializer.getClazz());
        assertSame(factory, initializer.getInitializer());
        assertThrows(NullPointerException.class, () -> new ViewModelInitializer<>(null, factory));
        assertThrows(NullPointerException.class, () -> new ViewModelInitializer<>(Model.class, null));
    }
}
