/*
 * A single shared instance; the private constructor stops any other from being made.
 */
package o;

/**
 * The default executor, used for delays when the main dispatcher is not.
 */
public final class DefaultExecutor implements Delay {
    public static final DefaultExecutor INSTANCE = new DefaultExecutor();

    private DefaultExecutor() {
    }
}
