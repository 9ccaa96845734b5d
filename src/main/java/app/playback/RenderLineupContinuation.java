package app.playback;

import com.dralera.client.ui.live.PlayerActivity;

public final class RenderLineupContinuation extends P3.c_2 {
    public PlayerActivity playerActivity;
    public W3.a_2 stateProvider;
    public Object result;
    public int label;
    public final PlayerActivity host;

    public RenderLineupContinuation(PlayerActivity host, N3.e_2 completion) {
        super(completion);
        this.host = host;
    }

    /**
     * Stores the resumed value and sets the sign bit of label before re-entering
     * renderLineupPartitions with this object as its last argument.
     */
    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.host.renderLineupPartitions(null, null, this);
    }
}
