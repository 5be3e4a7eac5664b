/*
 * Two shared instances cover the modes; afterTask does nothing here, and RunnableTask calls it
 * after every run, even a failing one.
 */
package o;

/**
 * A task context: its mode (1 blocking, 0 not) and the hook run after each task.
 */
public class TaskContext {
    public static final TaskContext NON_BLOCKING = new TaskContext(0);
    public static final TaskContext BLOCKING = new TaskContext(1);

    private final int mode;

    public TaskContext(int mode) {
        this.mode = mode;
    }

    public int getTaskMode() {
        return mode;
    }

    public void afterTask() {
    }
}
