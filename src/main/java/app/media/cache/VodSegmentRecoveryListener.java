package app.media.cache;

import androidx.media3.datasource.DataSpec;

import app.imageloader.PrefetchTask;
import app.media.request.CauseFunction;
import app.media.request.RequestTracker;
import app.media.transfer.TransferMonitor;

import D0.A_2;
import D0.v_2;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.media3.common.util.C_2;
import androidx.media3.exoplayer.E_2;
import androidx.media3.exoplayer.ExoPlayer;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import n0.F_2;
import n0.H_2;
import n0.K_2;
import n0.L_2;
import n0.M;
import n0.N_2;
import n0.O_2;
import n0.P_2;
import n0.Q_2;
import n0.V_2;
import n0.W_2;
import n0.b0_2;
import n0.d0_2;
import n0.g0_2;
import n0.r;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

// Tracks VOD segment loads and recovers from repeated timeouts by prefetching or skipping segments.
public final class VodSegmentRecoveryListener implements v0.b_2, O_2 {
    public final ExoPlayer player;
    public final RequestTracker loader;
    public final SegmentCacheFactory cacheFactory;
    public final TransferMonitor cache;
    public final PrefetchRetryPolicy sink;
    public final Handler handler;
    /**
     * Keyed by loadEventInfo.a. Insertion order decides which drain entry skipFailedSegment picks
     * first.
     */
    public final LinkedHashMap failedSegments;
    public final LinkedHashMap drainSegments;
    public final ActionRunnable retryRunnable;
    public boolean draining;
    /**
     * Target of this listener's own skip seek, so L can tell that seek apart from the user's.
     */
    public Long pendingSeekMs;
    public Long lastPositionMs;
    public long stalledSinceMs;

    public VodSegmentRecoveryListener(E_2 player, RequestTracker loader, SegmentCacheFactory cacheFactory, TransferMonitor cache, PrefetchRetryPolicy sink) {
        this.player = player;
        this.loader = loader;
        this.cacheFactory = cacheFactory;
        this.cache = cache;
        this.sink = sink;
        this.handler = new Handler(player.s);
        this.failedSegments = new LinkedHashMap();
        this.drainSegments = new LinkedHashMap();
        // Kind 0 is the periodic recovery check.
        this.retryRunnable = new ActionRunnable(0, this);
        player.p(this);
        player.l.a(this);
    }

    @Override
    public final void A(boolean value) {
    }

    @Override
    public final void B(g0_2 value) {
    }

    @Override
    public final void C() {
    }

    @Override
    public final void D(boolean value) {
    }

    @Override
    public final void E(K_2 value) {
    }

    @Override
    public final void F(List value) {
    }

    @Override
    public final void G(v0.a_2 eventTime, r format) {
    }

    @Override
    public final void H(Q_2 player, g3.c_2 events) {
    }

    @Override
    public final void I(W_2 timeline, int reason) {
    }

    @Override
    public final void J(int value, boolean flag) {
    }

    @Override
    public final void K(androidx.media3.exoplayer.f_2 counters) {
    }

    @Override
    public final void L(int reason, P_2 oldPosition, P_2 newPosition) {
        // Only reason 1 is handled. It clears the drain list and the stall sample.
        if (reason != 1) {
            return;
        }
        this.drainSegments.clear();
        this.lastPositionMs = null;
        Long seekMs = this.pendingSeekMs;
        this.pendingSeekMs = null;
        // A landing within 250 ms of the skip target counts as this listener's own seek and keeps
        // the prefetch. For example, a target of 12000 landing at 12100 is kept. Any other seek
        // cancels the prefetch.
        if (seekMs != null && Math.abs(newPosition.f - seekMs) <= 250) {
            return;
        }
        this.cacheFactory.cancelPending();
    }

    @Override
    public final void M(int value, boolean flag) {
    }

    @Override
    public final void N(float value) {
    }

    @Override
    public final void O(F_2 value) {
    }

    @Override
    public final void P(boolean value) {
    }

    @Override
    public final void Q(L_2 value) {
    }

    @Override
    public final void R(M value) {
    }

    /**
     * Returns null on an empty timeline. The result is (C_2.Y(window.p) + offset) * 1000, and
     * callers compare it with segment.p as startUs. Example: Y giving 0 with an offset of 6000
     * yields 6000000.
     */
    public final Long windowOffsetToMs(long offsetMs) {
        if (((E_2) this.player).A().q()) {
            return null;
        }
        V_2 timelineWindow = ((E_2) this.player).A().n(((E_2) this.player).w(), new V_2(), 0L);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(timelineWindow, "getWindow(...)");
        return Long.valueOf((C_2.Y(timelineWindow.p) + offsetMs) * 1000);
    }

    /**
     * Resets all tracking and the pending polls. The tracker is cleared only on an
     * active-to-inactive transition. Any prefetch is canceled.
     */
    public final void setActive(boolean active) {
        this.handler.removeCallbacksAndMessages(null);
        this.failedSegments.clear();
        this.drainSegments.clear();
        this.pendingSeekMs = null;
        this.lastPositionMs = null;
        this.draining = active;
        this.cache.enabled = active;
        this.sink.timeoutRetryEnabled = active;
        RequestTracker requestTracker = this.loader;
        synchronized (requestTracker) {
            boolean wasActive = requestTracker.isActive();
            requestTracker.debugTracking = active;
            if (wasActive && !requestTracker.isActive()) {
                requestTracker.clear();
            }
        }
        this.cacheFactory.cancelPending();
    }

    public final void scheduleRecoveryCheck() {
        // Removing the callback first keeps at most one check queued.
        this.handler.removeCallbacks(this.retryRunnable);
        if (this.draining && (!this.failedSegments.isEmpty() || !this.drainSegments.isEmpty())) {
            this.handler.postDelayed(this.retryRunnable, 250);
        }
    }

    /**
     * Returns true only when a seek was issued.
     */
    public final boolean skipFailedSegment(long stalledMs) {
        E_2 currentLocalConfiguration = (E_2) this.player;
        if (!currentLocalConfiguration.E() || currentLocalConfiguration.G() != 0) {
            return false;
        }
        // Find a segment with exhausted retries at which playback has stopped advancing.
        LinkedHashMap linkedHashMap = this.drainSegments;
        Iterable values = linkedHashMap.values();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
        Iterator it = values.iterator();
        Object element;
        while (true) {
            if (!it.hasNext()) {
                element = null;
                break;
            }
            element = it.next();
            FailedSegment candidate = (FailedSegment) element;
            // Entries added by o() have retryCount of at least 4, so exhausted >= 3 holds for all
            // of them.
            int exhausted = candidate.retryCount - 1;
            long position = currentLocalConfiguration.y();
            long bufferedMs = currentLocalConfiguration.I();
            // Example: startMs 30000, position 29800 and 200 ms buffered qualifies.
            boolean steadyRetryAtFailure = exhausted >= 3 && position >= candidate.startMs - 250 && bufferedMs <= 250;
            // After a 5 s stall with up to 1000 ms buffered, the tolerance before startMs widens
            // to the buffered amount.
            boolean prolongedBufferedWindowAtFailure = exhausted >= 3 && stalledMs >= 5000 && 0 <= bufferedMs && bufferedMs < 1001 && position >= candidate.startMs - Math.max(bufferedMs, 250L);
            if (steadyRetryAtFailure || prolongedBufferedWindowAtFailure) {
                break;
            }
        }
        FailedSegment failedSegment = (FailedSegment) element;
        if (failedSegment == null) {
            return false;
        }
        n0.h_2 playbackUiListener = (n0.h_2) currentLocalConfiguration;
        Object c = playbackUiListener.c();
        x0.j_2 localConfiguration = c instanceof x0.j_2 ? (x0.j_2) c : null;
        long endMs = failedSegment.endMs;
        Long s = null;
        if (localConfiguration != null) {
            y0.i playlist = localConfiguration.a;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(playlist, "mediaPlaylist");
            Long s2 = windowOffsetToMs(endMs);
            if (s2 != null) {
                long startUs = s2.longValue();
                V_2 window = currentLocalConfiguration.A().n(currentLocalConfiguration.w(), new V_2(), 0L);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
                Iterable segments = playlist.r;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(segments, "segments");
                Iterator segmentIterator = segments.iterator();
                Object element2;
                while (true) {
                    if (!segmentIterator.hasNext()) {
                        element2 = null;
                        break;
                    }
                    element2 = segmentIterator.next();
                    y0.g_2 segment = (y0.f_2) element2;
                    // Picks the first segment without v whose p is at or after the converted end.
                    if (!segment.v && segment.p >= startUs) {
                        break;
                    }
                }
                y0.g_2 nextSegment = (y0.f_2) element2;
                if (nextSegment != null) {
                    // (p + 999) / 1000 rounds p up to whole thousandths. Example: 12000001 gives
                    // 12001.
                    s = RangesKt.coerceAtLeast((nextSegment.p + 999) / 1000 - C_2.Y(window.p), 0L);
                } else {
                    long durationMs = currentLocalConfiguration.D();
                    // With no successor, the seek goes to the duration only when playlist.o is set
                    // and the duration is known. -9223372036854775807 is media3's unset time.
                    // Otherwise no skip happens.
                    s = !playlist.o || durationMs == -9223372036854775807L || durationMs < 0L ? null : Long.valueOf(durationMs);
                }
            }
        }
        if (s == null) {
            Log.e("VodSegmentRecovery", "Cannot skip failed VOD segment; no successor found endMs=" + endMs);
            return false;
        }
        long bufferedMs2 = currentLocalConfiguration.I();
        int playbackState = currentLocalConfiguration.F();
        Log.w("VodSegmentRecovery", "Skipping failed VOD segment startMs=" + failedSegment.startMs + " nextMs=" + s + " bufferedMs=" + bufferedMs2 + " stalledMs=" + stalledMs + " state=" + playbackState);
        // The drain list is cleared and pendingSeekMs set before seeking, so the next check does
        // not skip again and L recognizes the seek.
        linkedHashMap.clear();
        this.pendingSeekMs = s;
        playbackUiListener.k(5, s.longValue());
        currentLocalConfiguration.O();
        return true;
    }

    @Override
    public final void a(int value) {
    }

    @Override
    public final void b(n0.C_2 value, int reason) {
    }

    @Override
    public final void c(v0.a_2 eventTime, v_2 loadEventInfo, A_2 mediaLoadData) {
        // This load is finished, so tracking for it stops in both maps.
        AbstractMap map = this.failedSegments;
        long j = loadEventInfo.a;
        map.remove(Long.valueOf(j));
        this.drainSegments.remove(Long.valueOf(j));
        scheduleRecoveryCheck();
    }

    @Override
    public final void d(int value) {
    }

    @Override
    public final void e(int value) {
    }

    @Override
    public final void f(d0_2 value) {
    }

    @Override
    public final void g(K_2 value) {
    }

    @Override
    public final void h(v0.a_2 eventTime, n0.C_2 value) {
    }

    @Override
    public final void i(v0.a_2 eventTime, String value) {
    }

    @Override
    public final void j(v0.a_2 eventTime, K_2 value) {
    }

    @Override
    public final void k(v0.a_2 eventTime, r format) {
    }

    @Override
    public final void l(v0.a_2 eventTime, v_2 loadEventInfo, A_2 mediaLoadData) {
        // Tracks only type-1 loads with both times set and a positive span. put replaces any entry
        // with the same id, which resets its retryCount.
        if (!this.draining || mediaLoadData.a != 1 || mediaLoadData.f == -9223372036854775807L || mediaLoadData.g == -9223372036854775807L || mediaLoadData.g <= mediaLoadData.f) {
            return;
        }
        DataSpec dataSpec = loadEventInfo.b;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dataSpec, "dataSpec");
        String str = dataSpec.uri.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
        String cacheKey = str + "|" + dataSpec.position + "|" + dataSpec.length;
        this.loader.recordRequestSize(cacheKey, mediaLoadData.g - mediaLoadData.f, null);
        this.failedSegments.put(loadEventInfo.a, new FailedSegment(mediaLoadData.f, mediaLoadData.g, dataSpec));
        scheduleRecoveryCheck();
    }

    @Override
    public final void m(boolean value) {
    }

    @Override
    public final void n(p0.c_2 cues) {
    }

    @Override
    public final void o(v0.a_2 eventTime, v_2 loadEventInfo, A_2 mediaLoadData, IOException error, boolean wasCanceled) {
        PendingDownload prev;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
        FailedSegment failed = (FailedSegment) this.failedSegments.get(loadEventInfo.a);
        // Errors for loads that are not tracked are ignored.
        if (failed == null) {
            return;
        }
        // Incremented before any check, so the first error gives 1.
        failed.retryCount++;
        // Only timeouts anywhere in the cause chain are handled.
        Iterable causes = e4.m_2.j0(error, CauseFunction.INSTANCE);
        Iterator it = causes.iterator();
        Object timeoutCause;
        while (true) {
            if (!it.hasNext()) {
                timeoutCause = null;
                break;
            }
            Object element = it.next();
            Throwable cause = (Throwable) element;
            if (cause instanceof SocketTimeoutException || ((cause instanceof InterruptedIOException) && StringsKt.equals(cause.getMessage(), "timeout", true))) {
                timeoutCause = element;
                break;
            }
        }
        if (timeoutCause != null) {
            // If not canceled, the load is retried in place, with a prefetch on the first timeout.
            // If canceled with 3 or fewer retries, nothing is done. If canceled after more than 3,
            // the segment moves to drainSegments.
            if (!wasCanceled || failed.retryCount <= 3) {
                if (!wasCanceled) {
                    if (failed.retryCount == 1) {
                        // On the first timeout, prefetch the following segment in the background.
                        long endMs = failed.endMs;
                        Object c = ((n0.h_2) this.player).c();
                        x0.j_2 localConfiguration = c instanceof x0.j_2 ? (x0.j_2) c : null;
                        if (localConfiguration != null) {
                            y0.i playlist = localConfiguration.a;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(playlist, "mediaPlaylist");
                            Long s = windowOffsetToMs(endMs);
                            if (s != null) {
                                long startUs = s.longValue();
                                Iterable segments = playlist.r;
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(segments, "segments");
                                Iterator segmentIterator = segments.iterator();
                                Object element;
                                while (true) {
                                    if (!segmentIterator.hasNext()) {
                                        element = null;
                                        break;
                                    }
                                    element = segmentIterator.next();
                                    y0.g_2 segment = (y0.f_2) element;
                                    if (!segment.v && segment.p >= startUs) {
                                        break;
                                    }
                                }
                                y0.g_2 target = (y0.f_2) element;
                                if (target != null) {
                                    SegmentCacheFactory segmentCacheFactory = this.cacheFactory;
                                    Map responseHeaderMap = Collections.emptyMap();
                                    Uri uri = androidx.media3.common.util.b_2.z(playlist.a, target.b);
                                    androidx.media3.common.util.b_2.m(uri, "The uri must be set.");
                                    DataSpec dataSpec = new DataSpec.Builder().setUri(uri).setHttpRequestHeaders(responseHeaderMap).setPosition(target.t).setLength(target.u).build();
                                    // Clamped to at least 1, so the requirement below cannot fail.
                                    long mediaDurationMs = Math.max(target.n / 1000, 1L);
                                    segmentCacheFactory.getClass();
                                    if (mediaDurationMs <= 0) {
                                        throw new IllegalArgumentException("Failed requirement.".toString());
                                    }
                                    PendingDownload download = new PendingDownload(dataSpec, SegmentCacheFactory.buildCacheKey(dataSpec), mediaDurationMs);
                                    // The swap and submit happen under the lock, so cancelPending
                                    // always sees a future on the download it takes.
                                    synchronized (segmentCacheFactory.lock) {
                                        PendingDownload pending = segmentCacheFactory.pendingDownload;
                                        segmentCacheFactory.pendingDownload = download;
                                        download.future = segmentCacheFactory.executor.submit(new PrefetchTask(segmentCacheFactory, 1, download));
                                        prev = pending;
                                    }
                                    if (prev != null) {
                                        prev.canceled = true;
                                        Future future = prev.future;
                                        if (future != null) {
                                            future.cancel(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    Log.w("VodSegmentRecovery", "Retrying VOD download in place startMs=" + failed.startMs + " retry=" + failed.retryCount);
                }
            } else {
                this.drainSegments.put(loadEventInfo.a, failed);
                Log.w("VodSegmentRecovery", "VOD segment retries exhausted; draining buffer startMs=" + failed.startMs + " endMs=" + failed.endMs);
            }
        }
        // Canceled loads leave failedSegments. A drain entry stays in drainSegments only.
        if (wasCanceled) {
            this.failedSegments.remove(Long.valueOf(loadEventInfo.a));
        }
        scheduleRecoveryCheck();
    }

    @Override
    public final void p(int width, int height) {
    }

    @Override
    public final void q(int value) {
    }

    @Override
    public final void r(v0.a_2 eventTime, A_2 mediaLoadData) {
    }

    @Override
    public final void s(v0.a_2 eventTime, d0_2 value) {
    }

    @Override
    public final void t(N_2 value) {
    }

    @Override
    public final void u(g0_2 value) {
    }

    @Override
    public final void v(b0_2 value) {
    }

    @Override
    public final void w(H_2 value) {
    }

    @Override
    public final void x(int count, long value, v0.a_2 eventTime) {
    }

    @Override
    public final void y(int count, long value, v0.a_2 eventTime) {
    }

    @Override
    public final void z(v0.a_2 eventTime, v_2 loadEventInfo, A_2 mediaLoadData) {
        // This load is finished, so tracking for it stops in both maps.
        AbstractMap map = this.failedSegments;
        long j = loadEventInfo.a;
        map.remove(Long.valueOf(j));
        this.drainSegments.remove(Long.valueOf(j));
        scheduleRecoveryCheck();
    }
}
