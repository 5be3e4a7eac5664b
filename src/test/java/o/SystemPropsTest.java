/*
 * Tests SystemProps: int, long and boolean reads with defaults and inclusive ranges, the
 * default-bridge variants whose mask argument replaces the given bounds, and plain runtime
 * lookups. Every test uses one property name, which is cleared after each test. A refused value
 * must raise IllegalStateException with the quoted name in its message. The last test checks that
 * DefaultDelay falls back to DefaultExecutor when the main-delay property is unset.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class SystemPropsTest {
    private static final String NAME = "o.SystemPropsTest.value";

    @After
    public void clearProperty() {
        // An unset property yields the default, so a value left by one test would change the next
        // test's result.
        System.clearProperty(NAME);
    }

    /**
     * Sets the value and expects the read to fail with a message that contains the name in single
     * quotes.
     */
    private static void assertRefused(String value, ThrowingRunnable read) {
        System.setProperty(NAME, value);
        IllegalStateException e = assertThrows(IllegalStateException.class, read);
        assertTrue(e.getMessage(), e.getMessage().contains("'" + NAME + "'"));
    }

    @Test
    public void intPropReadsDefaultValueAndRange() {
        assertEquals(7, SystemProps.intProp(NAME, 7, 2, 10));
        System.setProperty(NAME, "10");
        // 10 is accepted, so the maximum is inclusive.
        assertEquals(10, SystemProps.intProp(NAME, 7, 2, 10));
        // A non-number, a fraction, a value below min 2 and a value above max 10 are all refused.
        for (String bad : new String[] {"ten", "1.5", "1", "11"}) {
            assertRefused(bad, () -> SystemProps.intProp(NAME, 7, 2, 10));
        }
    }

    @Test
    public void longPropReadsValuesBeyondInt() {
        System.setProperty(NAME, "5000000000");
        // 5000000000 is beyond int range, so this shows longProp parses a full long.
        assertEquals(5_000_000_000L, SystemProps.longProp(NAME, 7L, 2L, 10_000_000_000L));
        assertRefused("10000000001", () -> SystemProps.longProp(NAME, 7L, 2L, 10_000_000_000L));
    }

    @Test
    public void booleanPropReadsTrueFalseAndDefault() {
        // With nothing set, the default is returned whichever it is.
        assertTrue(SystemProps.booleanProp(NAME, true));
        assertFalse(SystemProps.booleanProp(NAME, false));
        System.setProperty(NAME, "true");
        assertTrue(SystemProps.booleanProp(NAME, false));
        System.setProperty(NAME, "false");
        assertFalse(SystemProps.booleanProp(NAME, true));
    }

    @Test
    public void defaultBridgesFillInLeftOutBounds() {
        // Mask 4: min becomes 1, so 0 is refused although the given min allows it; mask 8 keeps it.
        System.setProperty(NAME, "0");
        assertEquals(0, SystemProps.intPropDefault(NAME, 5, 0, 10, 8, null));
        assertEquals(0L, SystemProps.longPropDefault(NAME, 5L, 0L, 10L, 8, null));
        assertRefused("0", () -> SystemProps.intPropDefault(NAME, 5, 0, 10, 4, null));
        assertRefused("0", () -> SystemProps.longPropDefault(NAME, 5L, 0L, 10L, 4, null));
        // Mask 8: max becomes MAX_VALUE; mask 4 keeps the given max.
        System.setProperty(NAME, String.valueOf(Integer.MAX_VALUE));
        assertEquals(Integer.MAX_VALUE, SystemProps.intPropDefault(NAME, 5, 0, 10, 8, null));
        assertRefused(String.valueOf(Integer.MAX_VALUE), () -> SystemProps.intPropDefault(NAME, 5, 0, 10, 4, null));
        System.setProperty(NAME, String.valueOf(Long.MAX_VALUE));
        assertEquals(Long.MAX_VALUE, SystemProps.longPropDefault(NAME, 5L, 0L, 10L, 8, null));
        assertRefused(String.valueOf(Long.MAX_VALUE), () -> SystemProps.longPropDefault(NAME, 5L, 0L, 10L, 4, null));
        // Both left out.
        assertEquals(Long.MAX_VALUE, SystemProps.longPropDefault(NAME, 5L, 0L, 10L, 12, null));
    }

    @Test
    public void runtimeValues() {
        // processorCount matches Runtime.availableProcessors.
        assertEquals(Runtime.getRuntime().availableProcessors(), SystemProps.processorCount());
        assertEquals(System.getProperty("java.version"), SystemProps.property("java.version"));
        // An unset property reads as null, not as an empty string.
        assertNull(SystemProps.property(NAME));
    }

    @Test
    public void mainDelayWithoutPropertyIsDefaultExecutor() {
        // No Robolectric here, and MainDelayTest clears the property after itself.
        assertNull(System.getProperty("kotlinx.coroutines.main.delay"));
        // Relies on the property being absent when DefaultDelay initializes, because it is read
        // only then.
        assertSame(DefaultExecutor.INSTANCE, DefaultDelay.get());
        assertSame(DefaultDelay.get(), DefaultDelay.get());
    }
}
