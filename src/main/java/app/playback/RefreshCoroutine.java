package app.playback;

import java.util.List;

public final class RefreshCoroutine extends P3.j_2 implements W3.p_2 {
    public final List items;

    public RefreshCoroutine(List list, N3.e_2 continuation) {
        super(2, continuation);
        this.items = list;
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((RefreshCoroutine) o((N3.e_2) obj2, (g4.A_2) obj)).q(J3.l_2.a);
    }

    @Override
    public final N3.e_2 o(N3.e_2 continuation, Object obj) {
        return new RefreshCoroutine(this.items, continuation);
    }

    /**
     * o builds a fresh copy for each continuation. q has no suspension point of its own and
     * returns refreshItems(items) directly.
     */
    @Override
    public final Object q(Object obj) {
        O3.a_2 coroutineSingletons = O3.a_2.COROUTINE_SUSPENDED;
        X3.h_2.q(obj);
        return PlaybackStore.refreshItems(this.items);
    }
}
