/*
 * Wraps a Runnable as a scheduler Task, so it carries a submission time and a context.
 */
package o;

public final class RunnableTask extends Task {
    public final Runnable runnable;

    public RunnableTask(Runnable runnable, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // The finally block notifies the task context even when the runnable throws, so completion
        // is always reported.
        try {
            this.runnable.run();
        } finally {
            this.taskContext.afterTask();
        }
    }

    @Override
    public String toString() {
        // Shows the runnable's class and identity hash, then the submission time and the context,
        // for example Task[Worker@1b6d3586, 0, ...].
        return "Task[" + DebugStrings.classSimpleName(this.runnable) + '@' + DebugStrings.hexAddress(this.runnable) + ", " + this.submissionTime + ", " + this.taskContext + ']';
    }
}
