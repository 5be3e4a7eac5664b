/*
 * An unchecked Error carrying both a message and its cause.
 */
package o;

public final class FatalInternalError extends Error {
    public FatalInternalError(String message, Throwable cause) {
        super(message, cause);
    }
}
