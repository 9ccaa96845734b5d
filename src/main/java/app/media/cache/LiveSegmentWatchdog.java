/*
 * Watches media loads reported through the listener callbacks and finds a load that has run longer
 * than the timeout held in segmentHistory. l records qualifying loads in segmentHistory; c, z and
 * a cancelled o remove them, and each change calls scheduleCheck, which posts checkRunnable for
 * the earliest deadline. The three WatchdogTask instances share this object's fields and all run
 * on handler: the check discards a stalled load, the resume task looks for a successor once the
 * timeline offers one, and the timeout task gives up after 15 seconds. stop resets that state, and
 * whether it gets a position decides if recording continues.
 */
package app.media.cache;

import androidx.media3.datasource.DataSpec;

import D0.A_2;
import D0.v_2;

import android.os.Handler;
import android.os.SystemClock;

import androidx.media3.exoplayer.E_2;
import androidx.media3.exoplayer.ExoPlayer;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.media.request.RequestEntry;
import app.media.request.RequestTracker;
import n0.C_2;
import n0.F_2;
import n0.H_2;
import n0.K_2;
import n0.L_2;
import n0.M;
import n0.N_2;
import n0.O_2;
import n0.P_2;
import n0.Q_2;
import n0.W_2;
import n0.b0_2;
import n0.d0_2;
import n0.g0_2;
import n0.r;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

/**
 * Registered with the player from the constructor; most callbacks are empty, and only I, c, l, o
 * and z act.
 */
public final class LiveSegmentWatchdog implements v0.b_2, O_2 {
  public final ExoPlayer player;
  public final RequestTracker requestTracker;
  public final Function1 errorSink;
  public final Handler handler;
  /**
   * Its m field is read as the timeout in milliseconds, where null turns recording off, and its n
   * field as a LinkedHashMap from load id to RequestEntry in insertion order.
   */
  public final g3.c_2 segmentHistory;
  /**
   * The kind passed here picks the branch of WatchdogTask.run: 0 checks, 1 resumes and 2 handles
   * the 15-second timeout.
   */
  public final WatchdogTask checkRunnable;
  public final WatchdogTask resumeRunnable;
  public final WatchdogTask timeoutRunnable;
  /**
   * Holds what player.J() returned before the check replaced it, so stop or a successful resume
   * can pass it back to Y; null when nothing was replaced.
   */
  public G0.k_2 trackParams;
  /**
   * True only after stop is called with a non-null position; while it is false, l records nothing.
   */
  public boolean suspended;
  /**
   * endMs of the load the check discarded; non-null means a successor is awaited, and l records no
   * new loads meanwhile.
   */
  public Long timeoutPositionMs;
  /**
   * Last position given to stop, which is handed back to segmentHistory when a resume succeeds.
   */
  public Long resumePositionMs;

  public LiveSegmentWatchdog(E_2 player, RequestTracker requestTracker, E3.f_2 errorSink) {
    this.player = player;
    this.requestTracker = requestTracker;
    this.errorSink = errorSink;
    // All three tasks are posted to this one handler, so removeCallbacks and stop can cancel them
    // here.
    this.handler = new Handler(player.s);
    this.segmentHistory = new g3.c_2(1);
    this.checkRunnable = new WatchdogTask(this, 0);
    this.resumeRunnable = new WatchdogTask(this, 1);
    this.timeoutRunnable = new WatchdogTask(this, 2);
    player.p(this);
    player.l.a(this);
  }

  @Override
  public void A(boolean playWhenReady) {
  }

  @Override
  public void B(g0_2 tracks) {
  }

  @Override
  public void C() {
  }

  @Override
  public void D(boolean isLoading) {
  }

  @Override
  public void E(K_2 availableCommands) {
  }

  @Override
  public void F(List list) {
  }

  @Override
  public void G(v0.a_2 eventTime, r format) {
  }

  @Override
  public void H(Q_2 source, g3.c_2 events) {
  }

  @Override
  public void I(W_2 timeline, int reason) {
    // A timeline change may bring the segment after the discarded one, so while a timeout is
    // pending the resume task is posted to retry the search.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeline, "timeline");
    Long pending = this.timeoutPositionMs;
    if (pending != null) {
      this.handler.post(this.resumeRunnable);
    }
  }

  @Override
  public void J(int reason, boolean z) {
  }

  @Override
  public void K(androidx.media3.exoplayer.f_2 level) {
  }

  @Override
  public void L(int reason, P_2 oldPosition, P_2 newPosition) {
  }

  @Override
  public void M(int playbackState, boolean playWhenReady) {
  }

  @Override
  public void N(float volume) {
  }

  @Override
  public void O(F_2 repeatMode) {
  }

  @Override
  public void P(boolean isPlayingAdvancing) {
  }

  @Override
  public void Q(L_2 playbackException) {
  }

  @Override
  public void R(M state) {
  }

  @Override
  public void a(int repeatMode) {
  }

  @Override
  public void b(C_2 value, int reason) {
  }

  @Override
  public void c(v0.a_2 eventTime, v_2 loadEventInfo, A_2 mediaLoadData) {
    ((java.util.Map)this.segmentHistory.n).remove(Long.valueOf(loadEventInfo.a));
    this.scheduleCheck();
  }

  @Override
  public void d(int metadata) {
  }

  @Override
  public void e(int reason) {
  }

  @Override
  public void f(d0_2 value) {
  }

  @Override
  public void g(K_2 value) {
  }

  @Override
  public void h(v0.a_2 eventTime, C_2 value) {
  }

  @Override
  public void i(v0.a_2 eventTime, String value) {
  }

  @Override
  public void j(v0.a_2 eventTime, K_2 value) {
  }

  @Override
  public void k(v0.a_2 eventTime, r format) {
  }

  // Tracks media segment loads while enabled so that stalled ones can be skipped.
  @Override
  public void l(v0.a_2 eventTime, v_2 loadEventInfo, A_2 mediaLoadData) {
    // Loads are recorded only while suspended and no discard is pending, so a load started while
    // waiting for a successor is never judged.
    if (this.suspended && this.timeoutPositionMs == null) {
      DataSpec dataSpec = loadEventInfo.b;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dataSpec, "dataSpec");
      String uriString = dataSpec.uri.toString();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uriString, "toString(...)");
      // uri, position and length are joined with '|'; position 1000 and length 500 give
      // '<uri>|1000|500'. WatchdogTask uses this key to find every tracker id of the same request.
      String requestKey = uriString + "|" + dataSpec.position + "|" + dataSpec.length;
      RequestEntry entry = new RequestEntry(loadEventInfo.a, loadEventInfo.d, mediaLoadData.g, requestKey);
      // Only loads with a equal to 1, an f other than -9223372036854775807, and g greater than f
      // qualify.
      boolean isWindowed = mediaLoadData.a == 1 && mediaLoadData.f != -9223372036854775807L && mediaLoadData.g > mediaLoadData.f;
      g3.c_2 history = this.segmentHistory;
      // Nothing is stored while segmentHistory has no timeout; an id already present keeps its
      // first entry, so a repeated callback does not restart its clock.
      if ((Long)history.m != null && isWindowed) {
        LinkedHashMap entries = (LinkedHashMap)history.n;
        Long loadId = loadEventInfo.a;
        if (entries.get(loadId) == null) {
          entries.put(loadId, entry);
        }
      }
      // Called even when nothing was stored, so the pending check always matches the current
      // entries.
      this.scheduleCheck();
    }

  }

  @Override
  public void m(boolean codecError) {
  }

  @Override
  public void n(p0.c_2 cues) {
  }

  @Override
  public void o(v0.a_2 eventTime, v_2 loadEventInfo, A_2 mediaLoadData, IOException error, boolean wasCanceled) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
    // Only a cancelled load leaves the history; a load that failed in another way keeps its entry
    // and can still time out.
    if (wasCanceled) {
      ((java.util.Map)this.segmentHistory.n).remove(Long.valueOf(loadEventInfo.a));
      this.scheduleCheck();
    }

  }

  @Override
  public void p(int reasonFlags, int oldPlaybackRate) {
  }

  @Override
  public void q(int shuffleModeEnabled) {
  }

  @Override
  public void r(v0.a_2 eventTime, A_2 mediaLoadData) {
  }

  @Override
  public void s(v0.a_2 eventTime, d0_2 value) {
  }

  @Override
  public void t(N_2 error) {
  }

  @Override
  public void u(g0_2 error) {
  }

  @Override
  public void v(b0_2 value) {
  }

  @Override
  public void w(H_2 playbackParameters) {
  }

  @Override
  public void x(int volume, long previousLevel, v0.a_2 deviceInfo) {
  }

  @Override
  public void y(int value, long time, v0.a_2 eventTime) {
  }

  @Override
  public void z(v0.a_2 eventTime, v_2 loadEventInfo, A_2 mediaLoadData) {
    ((java.util.Map)this.segmentHistory.n).remove(Long.valueOf(loadEventInfo.a));
    this.scheduleCheck();
  }

  // Posts the check for the load that will be the first to exceed the timeout.
  public final void scheduleCheck() {
    // The pending check is removed first, so only the deadline computed below stays queued.
    this.handler.removeCallbacks(this.checkRunnable);
    g3.c_2 history = this.segmentHistory;
    Number timeout = (Long)history.m;
    Number nextTriggerAt = null;
    if (timeout != null) {
      long timeoutMs = timeout.longValue();
      Iterator entries = ((java.util.Map)history.n).values().iterator();

      if (entries.hasNext()) {
        // Each entry's deadline is startTimeMs plus the timeout, and the smallest wins; timeout
        // 8000 with starts at 1000 and 3000 gives 9000.
        nextTriggerAt = Long.valueOf(((RequestEntry)entries.next()).startTimeMs + timeoutMs);

        while (entries.hasNext()) {
          Comparable nextTriggerAtComparable = (Comparable)nextTriggerAt;
          Number candidate2 = Long.valueOf(((RequestEntry)entries.next()).startTimeMs + timeoutMs);
          if (nextTriggerAtComparable.compareTo((Object)candidate2) > 0) {
            nextTriggerAt = candidate2;
          }
        }
      }
    }

    if (nextTriggerAt != null) {
      // The delay is the deadline minus elapsedRealtime, clamped at zero: at 5000 the example
      // waits 4000, and a deadline already passed runs the check at once. With no timeout or no
      // entries nothing is posted.
      this.handler.postDelayed(this.checkRunnable, RangesKt.coerceAtLeast(nextTriggerAt.longValue() - SystemClock.elapsedRealtime(), 0L));
    }

  }

  public final void stop(Long resumePositionMs) {
    // A null token removes every pending task and message on this handler, including the check,
    // the resume and the 15-second timeout.
    this.handler.removeCallbacksAndMessages((Object)null);
    this.timeoutPositionMs = null;
    G0.k_2 params = this.trackParams;
    // Passes back to Y what J() returned before the check replaced it.
    if (params != null) {
      ((E_2)this.player).Y(params);
    }

    this.trackParams = null;
    this.segmentHistory.Z(resumePositionMs);
    this.resumePositionMs = resumePositionMs;
    // A null position leaves suspended false, which stops l from recording loads.
    this.suspended = resumePositionMs != null;
  }
}
