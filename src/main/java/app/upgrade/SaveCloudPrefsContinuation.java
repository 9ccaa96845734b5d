/*
 * Holds the suspended state of SyncManager.saveCloudPrefs between resumptions. label records where
 * to continue, and syncRef keeps the manager reference that saveCloudPrefs needs after suspending.
 */
package app.upgrade;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveCloudPrefsContinuation extends ContinuationImpl {
    public SyncManager syncRef;
    public Object result;
    public final SyncManager manager;
    public int label;

    public SaveCloudPrefsContinuation(SyncManager manager, Continuation continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    final public Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption, so saveCloudPrefs continues from label
        // instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return manager.saveCloudPrefs(this);
    }
}
