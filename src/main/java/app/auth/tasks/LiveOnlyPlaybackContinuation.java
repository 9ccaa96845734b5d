/*
 * Saved state for a suspended call of LoginActivity.startLiveOnlyPlaybackFromLogin: the fields
 * hold the activity, a Long, a boolean and the resume point. On resume it stores the result, sets
 * the sign bit of label to mark a resume, and re-enters that method with false and itself.
 */
package app.auth.tasks;

import com.dralera.client.ui.login.LoginActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LiveOnlyPlaybackContinuation extends ContinuationImpl {
    public LoginActivity L$0;
    public Long L$1;
    public boolean Z$0;
    public Object result;
    public int label;
    public final LoginActivity this$0;

    public LiveOnlyPlaybackContinuation(LoginActivity loginActivity, Continuation continuation) {
        super(continuation);
        this.this$0 = loginActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.startLiveOnlyPlaybackFromLogin(false, this);
    }
}
