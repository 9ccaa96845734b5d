package app.playback;

public final class ScopedJob {
  public final g4.A_2 scope;
  public g4.w0_2 job;

  public ScopedJob(androidx.lifecycle.q_2 lifecycleScope) {
    this.scope = lifecycleScope;
  }

  public final void cancel() {
    g4.w0_2 current = this.job;
    if (current != null) {
      g4.D_2.g(current);
    }
    // Cleared even when no job was set, so calling cancel() again is harmless.
    this.job = null;
  }

}
