package app.media.cache;

import androidx.media3.datasource.DataSpec;

import android.os.SystemClock;
import android.widget.EditText;

import androidx.media3.exoplayer.E_2;
import androidx.media3.exoplayer.ExoPlayer;

import app.media.transfer.TransferMonitor;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.dralera.client.ui.BaseActivity;
import com.dralera.client.ui.block.BlockingActivity;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs one of several actions chosen by kind. The target must have the type that the kind expects,
 * or the cast throws ClassCastException.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Periodic recovery check for tracked VOD segment loads.
                VodSegmentRecoveryListener listener = (VodSegmentRecoveryListener) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "this$0");
                if (listener.draining) {
                    long now = SystemClock.elapsedRealtime();
                    ExoPlayer player = listener.player;
                    long position = ((E_2) player).y();
                    // The stall check only applies while drain segments exist.
                    boolean stalled = !listener.drainSegments.isEmpty() && ((E_2) player).E() && ((E_2) player).G() == 0 && (((E_2) player).F() == 3 || ((E_2) player).F() == 2);
                    Long lastPosition = listener.lastPositionMs;
                    // Restarts the stall clock unless playback is stalled at the same position as
                    // at the last check. stalledMs therefore measures time spent at one unchanged
                    // position. Example: with checks every 250 ms, 20 checks at the same position
                    // give 5000 ms.
                    if (!stalled || lastPosition == null || position != lastPosition) {
                        listener.lastPositionMs = position;
                        listener.stalledSinceMs = now;
                    }
                    long stalledMs = stalled ? now - listener.stalledSinceMs : 0L;
                    // A successful skip returns without rescheduling. skipFailedSegment has
                    // already cleared drainSegments.
                    if (((E_2) listener.player).F() == 2 || stalledMs >= 5000) {
                        if (listener.skipFailedSegment(stalledMs)) {
                            return;
                        }
                    }
                    // For each failed load, finds the first monitored transfer that matches its
                    // data spec.
                    for (FailedSegment failed : (Collection<FailedSegment>) listener.failedSegments.values()) {
                        TransferMonitor monitor = listener.cache;
                        DataSpec segment = failed.dataSpec;
                        monitor.getClass();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(segment, "segment");
                        Iterable keys = ((ConcurrentHashMap) monitor.transfers).keySet();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(keys, "<get-keys>(...)");
                        Iterator it = keys.iterator();
                        Object obj;
                        while (true) {
                            if (!it.hasNext()) {
                                obj = null;
                                break;
                            }
                            obj = it.next();
                            if (((SegmentTransfer) obj).matches(segment)) {
                                break;
                            }
                        }
                        SegmentTransfer cached = (SegmentTransfer) obj;
                        if (cached != null) {
                            DataSpec dataSpec = cached.dataSpec;
                            String str = dataSpec.uri.toString();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
                            // Uses the same key format as l(), so recordRequestSize and
                            // markRepeatRequest see the same key. The span passed in is media
                            // time, not bytes.
                            String cacheKey = str + "|" + dataSpec.position + "|" + dataSpec.length;
                            listener.loader.recordRequestSize(cacheKey, failed.endMs - failed.startMs, null);
                            if (failed.retryCount > 0) {
                                listener.loader.markRepeatRequest(cacheKey);
                            }
                            // Evaluates each transfer once per failed segment, and only after it
                            // has run longer than the segment's media span and reports a positive
                            // total.
                            if (cached != failed.matchedSegment && now - cached.startedAtMs > failed.endMs - failed.startMs && cached.totalBytes > 0) {
                                failed.matchedSegment = cached;
                                long wall = now - cached.startedAtMs;
                                long expected = failed.endMs - failed.startMs;
                                long bytes = cached.bytesRead;
                                long total = cached.totalBytes;
                                // Example: a 4000 ms segment, a transfer running for 4500 ms, and
                                // 500000 of 1000000 bytes read gives 0.5. That is below 0.6, so
                                // the transfer is marked slow.
                                boolean partial = wall > expected && expected > 0 && bytes >= 0 && total > 0 && ((double) bytes) / ((double) total) < 0.6d;
                                if (partial) {
                                    cached.slow = true;
                                }
                            }
                        }
                    }
                    // Polling continues only while draining. scheduleRecoveryCheck posts nothing
                    // when both maps are empty.
                    listener.scheduleRecoveryCheck();
                    return;
                }
                return;
            }
            case 1: {
                v0.i sink = (v0.i) this.target;
                v0.a_2 eventTime = sink.e();
                sink.S(eventTime, 1028, new v0.c_2(eventTime, 21));
                sink.q.d();
                return;
            }
            case 2: {
                W1.e_2 task = (W1.e_2) this.target;
                // Clears flag b before acting, so a later post is not suppressed.
                task.b = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) task.e;
                b0.d_2 dragHelper = sideSheetBehavior.i;
                if (dragHelper != null && dragHelper.f()) {
                    task.d(task.c);
                    return;
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.s(task.c);
                    return;
                } else {
                    return;
                }
            }
            case 3: {
                BaseActivity.runScheduled((BaseActivity) this.target);
                return;
            }
            case 4: {
                w0.f_2 call = (w0.f_2) this.target;
                // Flag n makes this action run at most once per call.
                if (!call.n) {
                    w0.i reference = call.m;
                    if (reference != null) {
                        reference.a(call.b);
                    }
                    call.o.x.remove(call);
                    call.n = true;
                    return;
                }
                return;
            }
            case 5: {
                ((w0.c_2) this.target).a(null);
                return;
            }
            case 6: {
                BlockingActivity.runScheduled((BlockingActivity) this.target);
                return;
            }
            case 7: {
                ((w1.b_2) this.target).g();
                return;
            }
            case 8: {
                EditText etCode = (EditText) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(etCode, "$etCode");
                etCode.requestFocus();
                return;
            }
            case 9: {
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // A failure to dismiss is caught so it does not escape the runnable.
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                        return;
                    } catch (Throwable th2) {
                        kotlin.ResultKt.createFailure(th2);
                        return;
                    }
                }
                return;
            }
            case 10: {
                ((z2.c_2) this.target).t(true);
                return;
            }
            // Covers kind 11 and any value not listed above.
            default: {
                z2.h_2 delegate = (z2.h_2) this.target;
                boolean isPopupShowing = delegate.h.isPopupShowing();
                delegate.t(isPopupShowing);
                delegate.m = isPopupShowing;
                return;
            }
        }
    }
}
