package app.playback;

import java.util.List;

public final class PlaylistCoroutine
extends P3.j_2
implements W3.p_2 {
    public final List list;

    /**
     * Arity 2 matches k(receiver, cont).
     */
    public PlaylistCoroutine(List tmpChannels, N3.e_2 completion) {
	super(2, completion);
	this.list = tmpChannels;
    }

    @Override
    public Object k(Object receiver, Object cont) {
        g4.A_2 scope = (g4.A_2) receiver;
        PlaylistCoroutine coroutine = (PlaylistCoroutine) o((N3.e_2) cont, scope);
        return coroutine.q(J3.l_2.a);
    }

    @Override
    public N3.e_2 o(N3.e_2 cont, Object receiver) {
        // Every continuation gets a fresh instance that shares the same list.
        return new PlaylistCoroutine(list, cont);
    }

    @Override
    public Object q(Object result) {
	O3.a_2 _coroutine_suspended = O3.a_2.COROUTINE_SUSPENDED;
	X3.h_2.q(result);
	return PlaybackStore.buildChannelList(this.list);
    }
}
