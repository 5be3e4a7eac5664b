/*
 * Static pass-throughs to SystemPropertyReader and SystemPropertySource; defaults and range checks
 * are decided there.
 */
package o;

public final class SystemProps {
    /**
     * The name, default and bounds are passed through unchanged.
     */
    public static final int intProp(String name, int defaultValue, int minValue, int maxValue) {
        return SystemPropertyReader.getInt(name, defaultValue, minValue, maxValue);
    }

    public static final long longProp(String name, long defaultValue, long minValue, long maxValue) {
        return SystemPropertyReader.getLong(name, defaultValue, minValue, maxValue);
    }

    public static final boolean booleanProp(String name, boolean defaultValue) {
        return SystemPropertyReader.getBoolean(name, defaultValue);
    }

    /**
     * Delegates to the property source rather than reading Runtime directly.
     */
    public static final int processorCount() {
        return SystemPropertySource.availableProcessors();
    }

    public static final String property(String name) {
        return SystemPropertySource.getProperty(name);
    }

    /**
     * The mask and trailing argument are forwarded unchanged to the reader's default-handling
     * variant.
     */
    public static int intPropDefault(String name, int defaultValue, int minValue, int maxValue, int mask, Object unused) {
        return SystemPropertyReader.getIntDefault(name, defaultValue, minValue, maxValue, mask, unused);
    }

    public static long longPropDefault(String name, long defaultValue, long minValue, long maxValue, int mask, Object unused) {
        return SystemPropertyReader.getLongDefault(name, defaultValue, minValue, maxValue, mask, unused);
    }
}
