package o;

import kotlin.coroutines.CoroutineContext;

/**
 * Routes a completion result to one of two onMessageChannelReady hooks, both empty unless
 * overridden.
 */
public abstract class setPopupCallback<T> extends setSupportAllCaps implements Resumable<T> {

    private CoroutineContext extraCallbackWithResult;

    public setPopupCallback(CoroutineContext context) {
        this.extraCallbackWithResult = context;
    }

    @Override
    public final CoroutineContext extraCallbackWithResult() {
        return this.extraCallbackWithResult;
    }

    @Override
    public boolean extraCallback() {
        return super.extraCallback();
    }

    @Override
    protected String ICustomTabsCallback() {
        return initDelegate.extraCallbackWithResult(setActivityChooserModel.extraCallbackWithResult(this), " was cancelled");
    }

    @Override
    protected final void ICustomTabsCallback(Object result) {
        // A CompletedWithError result carries a failure, so it goes to the Throwable
        // hook with its flag rather than the value hook.
        if (result instanceof CompletedWithError) {
            CompletedWithError callback = (CompletedWithError) result;
            onMessageChannelReady(callback.cause, callback.isHandled());
            return;
        }
        onMessageChannelReady((T) result);
    }

    @Override
    public final void extraCallbackWithResult(Object result) {
        Object state = ICustomTabsCallback$Stub(CompletionStates.toStateDefault(result, null, 1, null));
        // State equal to the setFilters.ICustomTabsCallback marker is dropped and never forwarded.
        if (state != setFilters.ICustomTabsCallback) {
            extraCallback(state);
        }
    }

    protected void extraCallback(Object state) {
        onNavigationEvent(state);
    }

    @Override
    public final void extraCallback(Throwable exception) {
        CoroutineExceptionHandling.handleCoroutineException(this.extraCallbackWithResult, exception);
    }

    @Override
    public String asInterface() {
        String name = setMenuPrepared.onNavigationEvent(this.extraCallbackWithResult);
        // Without a name the plain description is returned; a name "worker" gives "\"worker\":"
        // followed by it.
        if (name == null) {
            return super.asInterface();
        }
        return '\"' + name + "\":" + super.asInterface();
    }

    /**
     * Empty by default so subclasses override only the hooks they need.
     */
    protected void onMessageChannelReady(T value) {
    }

    protected void onMessageChannelReady(Throwable cause, boolean flag) {
    }
}
