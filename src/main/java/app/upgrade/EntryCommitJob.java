/*
 * Coroutine body that commits one registered entry as active in a StateRegistry. The commit
 * happens only if the registry is still enabled, the key still maps to the very ModeOptions
 * instance this job was built for, and the given Job is still active. On commit it records the
 * entry, publishes a fresh key set and sets activeState to false.
 */
package app.upgrade;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.Job;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class EntryCommitJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StateRegistry this$0;
    public final String $key;
    public final ModeOptions $this_UNPACKED;
    public final Job $scope;

    public EntryCommitJob(StateRegistry registry, String str, ModeOptions modeOptions, Job coroutineJob, Continuation continuation) {
        super(2, continuation);
        this.this$0 = registry;
        this.$key = str;
        this.$this_UNPACKED = modeOptions;
        this.$scope = coroutineJob;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Each invoke builds a fresh instance through create and runs its body directly, returning
        // Unit. State from an earlier run therefore never leaks into a later one.
        EntryCommitJob job = (EntryCommitJob) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EntryCommitJob(this.this$0, this.$key, this.$this_UNPACKED, this.$scope, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        StateRegistry registry = this.this$0;
        // Uses reference identity, not equals. If the key was registered again with new options,
        // this stale job leaves no trace even if the old and new options look alike.
        if (registry.active && registry.entries.get(this.$key) == this.$this_UNPACKED && this.$scope.isActive()) {
            registry.activeEntries.put(this.$key, this.$this_UNPACKED);
            // Publishes a new set copied from the keys rather than the live key view. The
            // StateFlow gets a distinct value, and later map changes cannot alter what was already
            // emitted.
            registry.keysState.setValue(CollectionsKt.toSet(registry.activeEntries.keySet()));
            registry.activeState.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
