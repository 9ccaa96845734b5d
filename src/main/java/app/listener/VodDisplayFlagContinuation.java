/*
 * Holds the state needed to resume LoginActivity.resolveVodDisplayContentFlagFromApi.
 * invokeSuspend stores the value it resumes with and calls that method again, passing this object.
 */
package app.listener;

import com.dralera.client.ui.login.LoginActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VodDisplayFlagContinuation
extends ContinuationImpl {
    public Object result;
    public int state;
    public final LoginActivity activity;

    public VodDisplayFlagContinuation(LoginActivity loginActivity, Continuation continuation) {
        super(continuation);
        this.activity = loginActivity;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // OR-ing Integer.MIN_VALUE sets only the sign bit and keeps the lower bits of state.
        this.state |= Integer.MIN_VALUE;
        return this.activity.resolveVodDisplayContentFlagFromApi(this);
    }
}
