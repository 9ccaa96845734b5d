/*
 * Holds a coroutine scope and at most one Job. cancel cancels the stored job if one exists and
 * then clears the reference, so calling it again, or before any job is set, does nothing.
 */
package app.playback;

import java.util.concurrent.CancellationException;

public final class ScopedJob {
  public final kotlinx.coroutines.CoroutineScope scope;
  public kotlinx.coroutines.Job job;

  public ScopedJob(androidx.lifecycle.LifecycleCoroutineScope lifecycleScope) {
    this.scope = lifecycleScope;
  }

  public final void cancel() {
    kotlinx.coroutines.Job current = this.job;
    if (current != null) {
      // The null cause makes this a plain cancellation without a custom reason.
      current.cancel((CancellationException) null);
    }
    this.job = null;
  }

}
