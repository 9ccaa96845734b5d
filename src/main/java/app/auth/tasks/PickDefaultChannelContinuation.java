/*
 * Saved state for a suspended call of
 * LoginActivity.startLiveOnlyPlaybackFromLogin$pickDefaultChannel, holding a list and the resume
 * point. On resume it records the result, sets the sign bit of label to mark a resume, and
 * re-enters the static method with null arguments and itself.
 */
package app.auth.tasks;

import com.dralera.client.ui.login.LoginActivity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PickDefaultChannelContinuation extends ContinuationImpl {
    public List L$0;
    public Object result;
    public int label;

    public PickDefaultChannelContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LoginActivity.startLiveOnlyPlaybackFromLogin$pickDefaultChannel((LoginActivity) null, (List) null, this);
    }
}
