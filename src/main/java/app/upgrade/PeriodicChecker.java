/*
 * Schedules one delayed check at a time on the owner's lifecycle scope, gated by a RetryBackoff
 * limiter.
 */
package app.upgrade;

import app.box.RetryBackoff;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.Job;
import app.api.model.AppContainer;
import kotlin.jvm.internal.Intrinsics;

public final class PeriodicChecker {
    public final RetryBackoff rateLimiter = new RetryBackoff();
    public boolean firstRun;
    public Job pollJob;

    public final void startPolling(LifecycleOwner owner, DelayedRunner action) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Job job = this.pollJob;
        // A still-active job blocks a new schedule, so checks never overlap.
        if (job != null && job.isActive()) return;
        if (!this.rateLimiter.tryAcquire()) return;
        // firstRun starts false, so the first scheduled check waits 15000 ms and later ones wait
        // 10000 ms.
        long interval = this.firstRun ? 10000L : 15000L;
        this.firstRun = true;
        Number number = interval;
        this.pollJob = AppContainer.schedule(LifecycleOwnerKt.getLifecycleScope(owner), number.longValue(), new DelayedRunner(c -> PeriodicCheckKt.check(this, action, c)));
    }
}
