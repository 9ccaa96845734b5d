package app.upgrade;

/**
 * Coroutine step that marks a registry entry as active once its session has run.
 */
public final class EntryCommitJob extends P3.j_2 implements W3.p_2 {
    public final StateRegistry this$0;
    public final String $key;
    public final ModeOptions $this_UNPACKED;
    public final g4.g0_2 $scope;

    public EntryCommitJob(StateRegistry registry, String str, ModeOptions modeOptions, g4.g0_2 coroutineJob, N3.e_2 continuation) {
        super(2, continuation);
        this.this$0 = registry;
        this.$key = str;
        this.$this_UNPACKED = modeOptions;
        this.$scope = coroutineJob;
    }

    @Override
    public final Object k(Object obj, Object continuation) {
        g4.A_2 coroutineScope = (g4.A_2) obj;
        EntryCommitJob job = (EntryCommitJob) o((N3.e_2) continuation, coroutineScope);
        J3.l_2 unit = J3.l_2.a;
        job.q(unit);
        return unit;
    }

    /**
     * Builds a fresh instance with the same captured key, options and job for each run.
     */
    @Override
    public final N3.e_2 o(N3.e_2 continuation, Object obj) {
        return new EntryCommitJob(this.this$0, this.$key, this.$this_UNPACKED, this.$scope, continuation);
    }

    @Override
    public final Object q(Object obj) {
        Object obj2 = O3.a_2.COROUTINE_SUSPENDED;
        X3.h_2.q(obj);
        StateRegistry registry = this.this$0;
        // Commits only while the registry is enabled and the key still maps to this exact
        // ModeOptions instance. A re-register or remove makes this stale run a no-op.
        if (registry.active && registry.entries.get(this.$key) == this.$this_UNPACKED && this.$scope.a()) {
            registry.activeEntries.put(this.$key, this.$this_UNPACKED);
            registry.keysState.f(K3.l_2.V(registry.activeEntries.keySet()));
            registry.activeState.f(Boolean.FALSE);
        }
        return J3.l_2.a;
    }
}
