/*
 * Runs the three timed steps of LiveSegmentWatchdog on its handler and picks the step by kind: 0
 * finds the oldest load past the timeout and discards it, 1 looks for a position at or after the
 * discarded load's end and hands it to player.k, and any other value ends a wait that lasted too
 * long. Each step reads and writes the owner's fields directly, so order matters. The check sets
 * timeoutPositionMs and trackParams, and the resume clears them; when no successor appears, the
 * timeout clears them through stop.
 */
package app.media.cache;

import android.os.SystemClock;
import android.util.Log;

import androidx.media3.common.util.C_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.media.request.RequestEntry;
import app.media.request.RequestState;
import app.media.request.RequestTracker;
import n0.V_2;
import kotlin.collections.CollectionsKt;

public final class WatchdogTask implements Runnable {
    /**
     * 0 selects the check, 1 the resume and any other value the timeout; LiveSegmentWatchdog
     * creates one task each with 0, 1 and 2.
     */
    public final int kind;
    public final LiveSegmentWatchdog owner;

    public WatchdogTask(LiveSegmentWatchdog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LiveSegmentWatchdog watchdog = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(watchdog, "this$0");
                long nowMs = SystemClock.elapsedRealtime();
                g3.c_2 history = watchdog.segmentHistory;
                RequestEntry stalled = null;
                Long timeoutMs = (Long)history.m;
                if (timeoutMs != null) {
                    long timeout = timeoutMs.longValue();
                    Iterable iter = (Iterable)((LinkedHashMap)history.n).values();
                    Collection dest = (Collection)(new ArrayList<Object>());
                    Iterator it = iter.iterator();
                    Object o;
                    while (it.hasNext()) {
                        o = it.next();
                        // Age is measured with elapsedRealtime, so an entry started at 1000 with
                        // timeout 8000 qualifies from 9000 onward.
                        if (nowMs - ((RequestEntry)o).startTimeMs >= timeout)  {
                            dest.add(o);
                        }
                    }
                    // Oldest of the loads that exceeded the timeout
                    Iterator oldestIter = dest.iterator();
                    if (oldestIter.hasNext()) {
                        RequestEntry oldest = (RequestEntry)oldestIter.next();
                        long oldestStart = oldest.startTimeMs;
                        while (oldestIter.hasNext()) {
                            RequestEntry next = (RequestEntry)oldestIter.next();
                            // The strict comparison keeps the first of equally old entries, in the
                            // history's insertion order.
                            if (oldestStart > next.startTimeMs) {
                                oldest = next;
                                oldestStart = next.startTimeMs;
                            }
                        }
                        stalled = oldest;
                    }
                }

                // With no stalled entry the task ends without posting another check.
                if (stalled != null) {
                    Object current = ((n0.h_2)watchdog.player).c();
                    x0.j_2 chunk =  current instanceof x0.j_2 ? (x0.j_2)current : null;
                    // Discarding needs player.g() to be true and a current object of type x0.j_2
                    // whose a.o is false; otherwise stop(null) ends recording altogether.
                    if (((n0.h_2)watchdog.player).g() && chunk != null && !chunk.a.o) {
                        long elapsedMs = nowMs - stalled.startTimeMs;
                        Log.w("LiveSegmentWatchdog", "Discarding live segment load=" + stalled.loadTaskId + " elapsedMs=" + elapsedMs + " endMs=" + stalled.endMs);
                        RequestTracker tracker = watchdog.requestTracker;
                        String key = stalled.requestKey;
                        // The tracker is locked while ids are collected and updated, and every id
                        // whose key equals the stalled request's key is marked ERROR, not only the
                        // stalled load.
                        synchronized(tracker) {
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "requestKey");
                            Map copy = (Map)(new LinkedHashMap<Object, Object>());
                            Iterator byIter = tracker.keysById.entrySet().iterator();

                            while(byIter.hasNext()) {
                                Map.Entry entry = (Map.Entry)byIter.next();
                                if (kotlin.jvm.internal.Intrinsics.areEqual((String)entry.getValue(), key)) {
                                    copy.put(entry.getKey(), entry.getValue());
                                }
                            }

                            Iterator error_it = CollectionsKt.toMutableList(copy.keySet()).iterator();

                            while(error_it.hasNext())
                                RequestTracker.updateRequestDefaults(
                                        tracker, ((Number)error_it.next()).longValue(), RequestState.ERROR, nowMs, "LiveSegmentTimeout", 40);
                        }
                        watchdog.segmentHistory.Z(null);
                        // The stalled load's endMs becomes the resume step's target, and its being
                        // non-null keeps l from recording further loads.
                        watchdog.timeoutPositionMs = stalled.endMs;
                        // What J() returns is saved before a copy changed by four d calls is
                        // applied with Y, so a resume or stop can pass the saved one back.
                        watchdog.trackParams = ((androidx.media3.exoplayer.E_2)watchdog.player).J();
                        androidx.media3.exoplayer.E_2 exo = (androidx.media3.exoplayer.E_2)watchdog.player;
                        G0.k_2 params = exo.J();
                        params.getClass();
                        G0.j_2 builder = new G0.j_2(params);
                        builder.d(2, true);
                        builder.d(1, true);
                        builder.d(3, true);
                        builder.d(5, true);
                        exo.Y(builder.f());
                        // The timeout is armed before the first resume attempt. A resume that
                        // finds a successor cancels it; otherwise timeline changes repost the
                        // resume until the 15 seconds run out.
                        watchdog.handler.postDelayed(watchdog.timeoutRunnable, 15000L);
                        watchdog.handler.post(watchdog.resumeRunnable);
                    } else {
                        watchdog.stop(null);
                    }
                }
                return;
            case 1:
                watchdog = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(watchdog, "this$0");
                Long targetMs = (Long)watchdog.timeoutPositionMs;
                // Acts only while a discard is pending, so a resume posted after stop or after a
                // success does nothing.
                if (targetMs != null) {
                    long target = targetMs.longValue();
                    androidx.media3.exoplayer.E_2 exo = (androidx.media3.exoplayer.E_2)watchdog.player;
                    // If A().q() is true or the current object is not an x0.j_2, the pending state
                    // stays as it is for a later retry.
                    if (!exo.A().q()) {
                        x0.j_2 chunk = null;

                        n0.h_2 playerRef = (n0.h_2)watchdog.player;
                        Object currentChunk = playerRef.c();

                        if (currentChunk instanceof x0.j_2) {
                            chunk = (x0.j_2) currentChunk;
                        }

                        if (chunk != null) {
                            V_2 window = exo.A().n(exo.w(), new V_2(), 0L);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
                            long windowStartMs = C_2.Y(window.p);
                            Iterable segments = ((x0.j_2)chunk).a.r;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(segments, "segments");
                            Collection dest = (Collection)(new ArrayList<Object>());
                            for (Object element : segments) {
                                // Entries whose v is set are left out of the candidates.
                                if (!((y0.f_2)element).v) {
                                    dest.add(element);
                                }
                            }

                            Iterable byIter = (Iterable)dest;
                            Collection endsDest = (Collection)(new ArrayList<Object>(K3.o_2.n(byIter)));

                            for (Object item : byIter) {
                                // (p + 999) / 1000 rounds up: 12001 gives 13, and 12000 gives 12.
                                endsDest.add(Long.valueOf((((y0.f_2)item).p + 999) / 1000));
                            }

                            Iterable endAscending = (Iterable)endsDest;
                            long defaultPositionMs = C_2.Y(window.l);
                            // The target is taken relative to the window start. Target 50000 and
                            // start 20000 give 30000, and with values 24000, 28000 and 32000 in
                            // list order the first one not below it, 32000, is chosen.
                            long dvrEndMs = target - windowStartMs;
                            Long candidateMs = defaultPositionMs;
                            // A target before the window start falls back to the position from
                            // window.l unless that is negative; a target beyond every value leaves
                            // candidateMs null, and the wait continues.
                            if (dvrEndMs >= 0L) {
                                candidateMs = null;
                                Iterator candidateIter = endAscending.iterator();

                                while(candidateIter.hasNext()) {
                                    Object element = candidateIter.next();
                                    if (((Number)element).longValue() >= dvrEndMs) {
                                        candidateMs = (Long)element;
                                        break;
                                    }
                                }
                            } else if (defaultPositionMs < 0L) {
                                candidateMs = null;
                            }

                            if (candidateMs != null) {
                                long resumeMs = ((Number)candidateMs).longValue();
                                Log.w("LiveSegmentWatchdog", "Resuming after skipped live segment positionMs=" + resumeMs);
                                // The timeout is cancelled and the pending state cleared before k
                                // is called, so a later repost of the resume finds nothing to do.
                                watchdog.handler.removeCallbacks(watchdog.timeoutRunnable);
                                watchdog.timeoutPositionMs = null;
                                // The history gets back the position last given to stop.
                                watchdog.segmentHistory.Z(watchdog.resumePositionMs);
                                playerRef.k(5, resumeMs);
                                G0.k_2 params = watchdog.trackParams;
                                if (params != null) {
                                    exo.Y(params);
                                }
                                watchdog.trackParams = null;
                            }
                        }
                    }
                }
                return;
        }

        LiveSegmentWatchdog watchdog = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(watchdog, "this$0");
        // After a successful resume timeoutPositionMs is null, so a timeout task that still runs
        // does nothing.
        if (watchdog.timeoutPositionMs != null) {
            Log.e("LiveSegmentWatchdog", "No successor available after live segment timeout");
            // stop(null) clears the state and ends recording before b0 is called and the
            // IOException is passed to errorSink.
            watchdog.stop(null);
            ((androidx.media3.exoplayer.E_2)watchdog.player).b0();
            IOException error = new IOException("Live playlist did not advance after segment timeout");
            watchdog.errorSink.c(error);
        }
    }
}
