package app.listener;

import com.dralera.client.ui.login.LoginActivity;

public final class VodDisplayCacheContinuation
extends P3.c_2 {
    public LoginActivity cachedActivity;
    public boolean cached;
    public Object result;
    public int state;
    public final LoginActivity activity;

    public VodDisplayCacheContinuation(LoginActivity loginActivity, N3.e_2 continuation) {
        super(continuation);
        this.activity = loginActivity;
    }

    /**
     * Same resume step for resolveVodDisplayContentFlagWithCache. q leaves cachedActivity and
     * cached as they are and only records result and the top bit of state.
     */
    @Override
    public final Object q(Object object) {
        this.result = object;
        this.state |= Integer.MIN_VALUE;
        return this.activity.resolveVodDisplayContentFlagWithCache(this);
    }
}
