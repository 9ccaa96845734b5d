package app.playback;

public final class ScopedJob {
  public final kotlinx.coroutines.CoroutineScope scope;
  public kotlinx.coroutines.Job job;

  public ScopedJob(androidx.lifecycle.q_2 lifecycleScope) {
    this.scope = lifecycleScope;
  }

  public final void cancel() {
    kotlinx.coroutines.Job current = this.job;
    if (current != null) {
      g4.D_2.g(current);
    }
    // Cleared even when no job was set, so calling cancel() again is harmless.
    this.job = null;
  }

}
