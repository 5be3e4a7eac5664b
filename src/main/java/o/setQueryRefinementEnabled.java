package o;

public final class setQueryRefinementEnabled extends setOnQueryTextListener {
    public final Runnable extraCallback;

    public setQueryRefinementEnabled(Runnable runnable, long submissionTime, setInputType taskContext) {
        super(submissionTime, taskContext);
        this.extraCallback = runnable;
    }

    @Override
    public void run() {
        // The finally block notifies the task context even when the runnable throws, so completion
        // is always reported.
        try {
            this.extraCallback.run();
        } finally {
            this.asInterface.onNavigationEvent();
        }
    }

    @Override
    public String toString() {
        return "Task[" + setActivityChooserModel.extraCallbackWithResult(this.extraCallback) + '@' + setActivityChooserModel.ICustomTabsCallback(this.extraCallback) + ", " + this.asBinder + ", " + this.asInterface + ']';
    }
}
