/*
 * Saved state for a suspended ItvLoginActivity.checkSubscriptionExpired call, keeping the activity
 * and the resume point. On resume it stores the result, sets the sign bit of label to mark a
 * resume, and re-enters that method with itself.
 */
package app.auth.tasks;

import com.dralera.client.ui.login.ItvLoginActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubscriptionCheckContinuation extends ContinuationImpl {
    public ItvLoginActivity L$0;
    public Object result;
    public int label;
    public final ItvLoginActivity this$0;

    public SubscriptionCheckContinuation(ItvLoginActivity itvLoginActivity, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = itvLoginActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkSubscriptionExpired(this);
    }
}
