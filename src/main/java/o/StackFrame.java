/*
 * StackTraceRecovery puts the returned element first in the copied trace.
 */
package o;

/**
 * A caller that can name its own place in the code for stack-trace recovery.
 */
public interface StackFrame {
    StackTraceElement getStackTraceElement();
}
