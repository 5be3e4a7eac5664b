/*
 * Boxes a Throwable so that Outcome.exceptionOrNull can tell a failed result from a success value.
 */
package o;

/**
 * Makes the box that marks a result as failed.
 */
public final class Failures {
    private Failures() {
    }

    public static Object create(Throwable exception) {
        return new Failure(exception);
    }

    static final class Failure {
        final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
