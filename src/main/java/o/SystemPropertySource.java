/*
 * Wraps the runtime calls the property reader needs, turning a denied property read into null so
 * callers fall back to their defaults.
 */
package o;

/**
 * Reads system properties and the processor count from the runtime.
 */
public final class SystemPropertySource {
    private SystemPropertySource() {
    }

    // Null when the property is unset or may not be read.
    public static String getProperty(String name) {
        try {
            return System.getProperty(name);
        } catch (SecurityException e) {
            return null;
        }
    }

    public static int availableProcessors() {
        // Never less than 1, by the Runtime contract.
        return Runtime.getRuntime().availableProcessors();
    }
}
