package app.upgrade;

import app.box.SpriteLoadCallback;
import callbacks.SingleArgCallback;
import app.playback.TaskContinuation;
import coroutines.CoroutineJob;
import app.api.model.AppContainer;
import kotlin.jvm.internal.Intrinsics;

public final class PeriodicChecker {
    public final SpriteLoadCallback rateLimiter = new SpriteLoadCallback();
    public boolean firstRun;
    public CoroutineJob pollJob;

    public final void startPolling(androidx.lifecycle.v_2 owner, SingleArgCallback action) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        CoroutineJob job = this.pollJob;
        // Skips while a poll is still active or when the rate limiter refuses.
        if (job != null && job.isActive()) return;
        if (!this.rateLimiter.tryAcquire()) return;
        // The first start waits 15000 ms and later ones 10000 ms, because firstRun stays false
        // until the first start.
        long interval = this.firstRun ? 10000L : 15000L;
        this.firstRun = true;
        Number number = interval;
        this.pollJob = AppContainer.launch(owner, number.longValue(), new DelayedRunner(new TaskContinuation(this, action, null, 10), null, 2));
    }
}
