/*
 * Checks under Robolectric that setting kotlinx.coroutines.main.delay to true before DefaultDelay
 * initializes makes DefaultDelay.get() return a main dispatcher. That dispatcher must not be a
 * missing placeholder, must post to the main Looper, and must be the same instance on every call.
 */
package o;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * DefaultDelay reads kotlinx.coroutines.main.delay once, at class init. The extra instrumented
 * package gives this class a sandbox of its own, so o.* is loaded and initialized afresh here
 * whatever other Robolectric tests touched before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "o.maindelay")
public class MainDelayTest {
    private static final String KEY = "kotlinx.coroutines.main.delay";

    @Test
    public void mainDelayWithPropertyIsMainDispatcher() {
        // Must be set before DefaultDelay is first touched, because the property is read only
        // once, at class init.
        System.setProperty(KEY, "true");
        try {
            Delay delay = DefaultDelay.get();
            assertTrue(delay instanceof MainDispatcher);
            assertFalse(MainDispatcherChecks.isMissing((MainDispatcher) delay));
            assertSame(Looper.getMainLooper(),
                    ((MainDispatcherLoader.LooperDispatcher) delay).handler.getLooper());
            // A second call returns the same cached instance.
            assertSame(delay, DefaultDelay.get());
        } finally {
            // Cleared so that SystemPropsTest, which expects the property to be unset, is
            // unaffected.
            System.clearProperty(KEY);
        }
    }
}
