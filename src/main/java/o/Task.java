/*
 * Base for scheduler work; both fields are public and non-final, so holders may change them after
 * construction.
 */
package o;

/**
 * A scheduler task: its submission time and its task context.
 */
public abstract class Task implements Runnable {
    public long submissionTime;
    public TaskContext taskContext;

    public Task(long submissionTime, TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }
}
