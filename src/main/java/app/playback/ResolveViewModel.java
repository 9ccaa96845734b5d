/*
 * View model that runs at most one playback resolve at a time. startResolve cancels any running
 * resolve, bumps a generation counter and launches a new coroutine in the view model's scope,
 * handing it the request settings, callbacks and the generation it started under.
 * cancelCurrentResolve is also callable on its own, and both paths increase the generation, so a
 * resolve launched earlier always holds a smaller value than the current one.
 */
package app.playback;

import app.data.EpgRepository;
import app.player.PlaybackTarget;
import kotlinx.coroutines.BuildersKt;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;

public final class ResolveViewModel extends androidx.lifecycle.Y_2 {
    public Job job;
    public final W3.q_2 scope;
    /**
     * Incremented on every cancel, including the one inside startResolve; a running resolve
     * compares against it to learn whether it was superseded.
     */
    public long generation;

    public ResolveViewModel(EpgRepository epgRepository) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(epgRepository, "resolver");
        ResolveRequestLambda resolveRequestLambda = new ResolveRequestLambda(epgRepository, null, 0);
        // The repository is wrapped once here and reused for every later resolve.
        this.scope = resolveRequestLambda;
    }

    public final void cancelCurrentResolve() {
        this.generation++;
        Job launchedJob = this.job;
        if (launchedJob != null) {
            // Cancelled with no cause; the job field is cleared afterwards whether or not a job
            // was running.
            launchedJob.cancel((CancellationException) null);
        }
        this.job = null;
    }

    public final boolean isResolving() {
        g4.p0_2 currentJob = this.job;
        // False when nothing was launched or the last job was cleared; otherwise the job's own a()
        // result decides.
        return currentJob != null && currentJob.a();
    }

    public final void startResolve(PlaybackTarget playbackTarget, String reason, boolean force, Function1 onResolved, Function1 onFailed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playbackTarget, "target");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
        // Must run before reading generation, so the new coroutine captures the value after the
        // increment.
        cancelCurrentResolve();
        long generation = this.generation;
        // Launched with the default start in the view model's scope, so it ends when the view
        // model is cleared.
        this.job = BuildersKt.launch(androidx.lifecycle.T_2.h(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResolveStartLambda(force, generation, this, onResolved, onFailed, playbackTarget, reason, null));
    }
}
