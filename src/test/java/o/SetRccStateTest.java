package o;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class SetRccStateTest {
    static class Model extends setPlaybackToRemote {
    }

    @Test
    public void keepsClassAndFactoryAndRefusesNulls() {
        UnaryFunction<setCurrentControllerInfo, Model> factory = extras -> new Model();
        setRccState<Model> initializer = new setRccState<>(Model.class, factory);
        assertSame(Model.class, initializer.ICustomTabsCallback());
        assertSame(factory, initializer.onMessageChannelReady());
        assertThrows(NullPointerException.class, () -> new setRccState<>(null, factory));
        assertThrows(NullPointerException.class, () -> new setRccState<>(Model.class, null));
    }
}
