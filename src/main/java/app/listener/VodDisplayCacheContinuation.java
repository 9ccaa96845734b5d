package app.listener;

import com.dralera.client.ui.login.LoginActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VodDisplayCacheContinuation
extends ContinuationImpl {
    public LoginActivity cachedActivity;
    public boolean cached;
    public Object result;
    public int state;
    public final LoginActivity activity;

    public VodDisplayCacheContinuation(LoginActivity loginActivity, Continuation continuation) {
        super(continuation);
        this.activity = loginActivity;
    }

    /**
     * Same resume step for resolveVodDisplayContentFlagWithCache. invokeSuspend leaves cachedActivity and
     * cached as they are and only records result and the top bit of state.
     */
    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.state |= Integer.MIN_VALUE;
        return this.activity.resolveVodDisplayContentFlagWithCache(this);
    }
}
