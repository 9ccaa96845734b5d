/*
 * Saved state for a suspended ViewActionHandler.handleState call, keeping the handler, a
 * LoginRequest and the resume point. On resume it stores the result, sets the sign bit of label to
 * mark a resume, and calls handleState again with a null request and itself.
 */
package app.auth.tasks;

import app.playback.ViewActionHandler;
import kotlin.coroutines.Continuation;
import app.model.LoginRequest;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceCallContinuation extends ContinuationImpl {
    public ViewActionHandler L$0;
    public LoginRequest L$1;
    public Object result;
    public int label;
    public final ViewActionHandler this$0;

    public ServiceCallContinuation(ViewActionHandler viewActionHandler, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = viewActionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleState((LoginRequest) null, this);
    }
}
