package app.listener;

import com.dralera.client.ui.login.LoginActivity;

public final class VodDisplayFlagContinuation
extends P3.c_2 {
    public Object result;
    public int state;
    public final LoginActivity activity;

    public VodDisplayFlagContinuation(LoginActivity loginActivity, N3.e_2 continuation) {
        super(continuation);
        this.activity = loginActivity;
    }

    /**
     * Stores the resumed value and sets the top bit of state while keeping its lower bits. It then
     * re-enters resolveVodDisplayContentFlagFromApi with this same object.
     */
    @Override
    public final Object q(Object object) {
        this.result = object;
        this.state |= Integer.MIN_VALUE;
        return this.activity.resolveVodDisplayContentFlagFromApi(this);
    }
}
