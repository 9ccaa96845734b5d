package app.playback;

import java.util.List;

public final class LineupCoroutine extends P3.j_2 implements W3.p_2 {
    public final List lineup;

    public LineupCoroutine(List list, N3.e_2 continuation) {
        super(2, continuation);
        this.lineup = list;
    }

    /**
     * Builds a fresh instance bound to the given continuation and runs it. The scope argument is
     * not kept.
     */
    @Override
    public final Object k(Object obj, Object obj2) {
        g4.A_2 scope = (g4.A_2) obj;
        N3.e_2 continuation = (N3.e_2) obj2;
        return ((LineupCoroutine) o(continuation, scope)).q(J3.l_2.a);
    }

    @Override
    public final N3.e_2 o(N3.e_2 continuation, Object obj) {
        return new LineupCoroutine(this.lineup, continuation);
    }

    /**
     * Finishes in one step with buildLineupState's result and never suspends.
     */
    @Override
    public final Object q(Object obj) {
        O3.a_2 coroutineSingletons = O3.a_2.COROUTINE_SUSPENDED;
        X3.h_2.q(obj);
        return PlaybackUiListener.buildLineupState(this.lineup);
    }
}
