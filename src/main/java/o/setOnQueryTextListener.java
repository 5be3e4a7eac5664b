package o;

/**
 * A scheduler task: its submission time and its task context.
 */
public abstract class setOnQueryTextListener implements Runnable {
    public long asBinder;
    public setInputType asInterface;

    public setOnQueryTextListener(long submissionTime, setInputType taskContext) {
        this.asBinder = submissionTime;
        this.asInterface = taskContext;
    }
}
