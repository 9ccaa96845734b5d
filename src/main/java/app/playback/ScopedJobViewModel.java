/*
 * ViewModel that keeps at most one request coroutine running in viewModelScope. startRequest
 * cancels any previous job, then launches a StartRequestJob with the new version number, the
 * target, the reason, the force flag and both callbacks. isJobActive reports on whichever job is
 * current.
 */
package app.playback;

import androidx.lifecycle.ViewModel;

import app.content.PlaybackTarget;
import app.device.TaggedDelegate;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;

public final class ScopedJobViewModel extends ViewModel {
    public Job job;
    public long version;
    public final SuspendDispatcher stateHolder;

    public ScopedJobViewModel(TaggedDelegate resolver) {
        super();
        Intrinsics.checkNotNullParameter(resolver, "resolver");
        this.stateHolder = new SuspendDispatcher(0, resolver);
    }

    public final void cancelJob() {
        // Bumping the version invalidates results of any job still running
        this.version++;
        Job w0_2Var = this.job;
        if (w0_2Var != null) {
            w0_2Var.cancel((CancellationException) null);
        }
        // Clearing the reference makes isJobActive return false at once, even before the cancelled
        // coroutine has finished unwinding.
        this.job = null;
    }

    public final boolean isJobActive() {
        Job p0_2Var = this.job;
        return p0_2Var != null && p0_2Var.isActive();
    }

    public final void startRequest(PlaybackTarget target, String reason, boolean force, Function1 onSuccess, Function1 onFailure) {
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(reason, "reason");
        // cancelJob runs first, so version is already incremented. For example, two calls in a row
        // starting from version 4 give the first job 5 and the second job 6.
        cancelJob();
        long j = this.version;
        // Launched in viewModelScope, so the job is also cancelled when the ViewModel is cleared.
        this.job = BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartRequestJob(force, j, this, onSuccess, onFailure, target, reason, null));
    }
}
