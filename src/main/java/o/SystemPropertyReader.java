/*
 * Reads a property through SystemPropertySource, then parses and range-checks it; getInt,
 * getIntDefault and getLongDefault all end in getLong, so every integer read fails in the same
 * ways.
 */
package o;

/**
 * Parses system properties with defaults and range checks.
 */
public final class SystemPropertyReader {
    private SystemPropertyReader() {
    }

    public static int getInt(String name, int defaultValue, int minValue, int maxValue) {
        // The narrowing cast loses no bits when min and max are ints, since getLong refuses
        // anything outside them.
        return (int) getLong(name, defaultValue, minValue, maxValue);
    }

    // An unset property gives the default; a non-number or a value outside min..max is refused.
    public static long getLong(String name, long defaultValue, long minValue, long maxValue) {
        String value = SystemPropertySource.getProperty(name);
        if (value == null) {
            return defaultValue;
        }
        long parsed;
        try {
            // Example: "12x" throws the unrecognized-value error, while "0" with min 1 parses and
            // then throws the range error.
            parsed = Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + value + '\'');
        }
        if (parsed < minValue || parsed > maxValue) {
            throw new IllegalStateException("System property '" + name + "' should be in range " + minValue + ".." + maxValue + ", but is '" + parsed + '\'');
        }
        return parsed;
    }

    public static boolean getBoolean(String name, boolean defaultValue) {
        String value = SystemPropertySource.getProperty(name);
        // parseBoolean gives true only for "true", ignoring case, so any other set value means
        // false and never the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    // Mask value 4 means min was left out (1), value 8 that max was (the type's MAX_VALUE).
    public static int getIntDefault(String name, int defaultValue, int minValue, int maxValue, int mask, Object unused) {
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Integer.MAX_VALUE;
        }
        return getInt(name, defaultValue, minValue, maxValue);
    }

    /**
     * Same mask rule as getIntDefault, with Long.MAX_VALUE as the upper bound.
     */
    public static long getLongDefault(String name, long defaultValue, long minValue, long maxValue, int mask, Object unused) {
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Long.MAX_VALUE;
        }
        return getLong(name, defaultValue, minValue, maxValue);
    }
}
