/*
 * Bundles a deferred action as a Runnable: the constructor captures two objects and an integer
 * kind, and run() switches on the kind, casts both objects to the types that branch expects and
 * calls into them. The branches cover player update bookkeeping, message delivery, analytics
 * events, network-type and session notifications, playlist refresh and UI callbacks on activities
 * and adapters. The kind and object types must agree, or the cast throws ClassCastException when
 * the task runs. The three final fields are the only state, and each run reads them without
 * changing them.
 */
package androidx.media3.common.util;

import events.PlayerEventHandler;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.Q_2;
import androidx.media3.exoplayer.D_2;
import androidx.media3.exoplayer.E_2;
import androidx.media3.exoplayer.H_2;
import androidx.media3.exoplayer.K_2;
import androidx.media3.exoplayer.audio.P_2;
import androidx.media3.exoplayer.c0_2;
import androidx.media3.exoplayer.f0_2;
import androidx.media3.exoplayer.g0_2;
import androidx.media3.ui.PlayerView;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import analytics.ByteDecoder;
import analytics.EventDispatcher;
import analytics.EventTime;
import async.HandlerFactory;
import callbacks.CallbackHolder;
import app.security.ListUtils;
import drm.PendingRequest;
import drm.SessionManager;
import app.history.HistoryItem;
import app.history.HistoryVodAdapter;
import app.history.MediaItemAdapter;
import network.NetworkTypeListener;
import app.api.model.ContentCacheRepository;
import app.api.model.PlaybackProgressOutboxItem;
import playlist.PlaylistBundle;
import runtime.Checks;
import runtime.DialogRef;
import runtime.IntHolder;
import source.PeriodId;
import tracker.PlaylistRequest;
import tracker.PlaylistVariant;
import tracker.TrackerHandle;
import app.vod.ui.FavoriteVodItem;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.block.BlockingActivity;
import com.dralera.client.ui.epg.EpgActivity;
import com.dralera.client.ui.itv.IfunstvHomeActivity;
import com.dralera.client.ui.itv.ItvHomeActivity;
import com.dralera.client.ui.ktv.SongIdCallback;
import com.dralera.client.ui.ktv.KtvDownloadStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.RandomAccess;

import media.MediaTimeline;
import media.TimelinePeriod;
import media.TrackFormat;

/**
 * Runs one of several deferred tasks, selected by {@link #b}, on the two captured objects.
 */
public final class o_2 implements Runnable {
    /**
     * Selects the branch in run(); values with no case of their own, including 9, fall to the
     * default branch.
     */
    public final int b;
    public final Object m;
    public final Object n;

    /**
     * The argument order differs from field order: first goes to m, second to n.
     */
    public o_2(Object first, int kind, Object second) {
        this.b = kind;
        this.m = first;
        this.n = second;
    }

    @Override
    public final void run() {
        // Only case 1 reads this flag; it starts true and is cleared when no position jump
        // applies.
        boolean positionDiscontinuity = true;
        switch (this.b) {
            case 0:
                ((NetworkTypeListener) this.n).onNetworkTypeChanged(((r) this.m).c());
                return;
            case 1:
                E_2 player = (E_2) this.m;
                H_2 update = (H_2) this.n;
                // Updates are counted down; the update is applied only when the pending count
                // reaches exactly zero, so partial batches just reduce H and return.
                player.H -= update.b;
                if (update.d) {
                    // The flag J persists across batches until the final update consumes it at the
                    // end of this branch.
                    player.I = update.e;
                    player.J = true;
                }
                if (player.H == 0) {
                    MediaTimeline timeline = ((c0_2) update.f).a;
                    // Moving from a non-empty timeline to an empty one resets l0 to -1 and m0 to
                    // 0.
                    if (!player.k0.a.isEmpty() && timeline.isEmpty()) {
                        player.l0 = -1;
                        player.m0 = 0;
                    }
                    if (!timeline.isEmpty()) {
                        List<MediaTimeline> timelines = Arrays.asList(((g0_2) timeline).h);
                        // Each child timeline is copied onto the entry of o at the same index, so
                        // both lists must have equal length.
                        b_2.k(timelines.size() == player.o.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            ((D_2) player.o.get(index)).b = timelines.get(index);
                        }
                    }
                    // This sentinel stays as the position unless a discontinuity position is
                    // computed below.
                    long positionUs = -9223372036854775807L;
                    if (player.J) {
                        // The same period id and position as the current state mean nothing moved,
                        // so no discontinuity is reported.
                        if (((c0_2) update.f).b.equals(player.k0.b) && ((c0_2) update.f).d == player.k0.s) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            // With an empty timeline or an ad period the period position is used
                            // as is, with no window offset.
                            if (timeline.isEmpty() || ((c0_2) update.f).b.isAd()) {
                                positionUs = ((c0_2) update.f).d;
                            } else {
                                c0_2 playbackInfo = (c0_2) update.f;
                                PeriodId periodId = playbackInfo.b;
                                long periodPositionUs = playbackInfo.d;
                                Object periodUid = periodId.periodUid;
                                TimelinePeriod period = player.n;
                                timeline.getPeriodByUid(periodUid, period);
                                // Converts a period position to a window position, e.g. window
                                // offset 2,000,000 plus period position 500,000 gives 2,500,000.
                                positionUs = period.windowOffsetUs + periodPositionUs;
                            }
                        }
                    } else {
                        positionDiscontinuity = false;
                    }
                    // Cleared before c0 is called so the next batch starts without a pending
                    // discontinuity.
                    player.J = false;
                    player.c0((c0_2) update.f, 1, positionDiscontinuity, player.I, positionUs, -1, false);
                    return;
                }
                return;
            case 2:
                f0_2 message = (f0_2) this.n;
                Object internal = this.m;
                ((K_2) internal).getClass();
                try {
                    synchronized (message) {}
                    try {
                        // Delivery runs on the calling thread; the finally block calls b(true) on
                        // the message even if delivery throws.
                        message.a.d(message.d, message.e);
                    } finally {
                        message.b(true);
                    }
                    return;
                } catch (androidx.media3.exoplayer.n_2 exception) {
                    b_2.q("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", exception);
                    // A delivery failure is logged, then rethrown unchecked so it reaches the
                    // thread running this task.
                    throw new RuntimeException(exception);
                }
            case 3:
                PlayerEventHandler eventHandler = (PlayerEventHandler) this.m;
                String detail = (String) this.n;
                eventHandler.getClass();
                int sdkInt = C_2.a_3;
                EventDispatcher eventDispatcher = eventHandler.listener.player.analyticsCollector;
                EventTime eventTime = eventDispatcher.createEventTime();
                // The detail string travels inside the event payload, stamped with a freshly
                // created event time.
                eventDispatcher.sendEvent(eventTime, 1012, new ByteDecoder(eventTime, detail, 7));
                return;
            case 4:
                PlayerEventHandler audioEventHandler = ((P_2) ((Q_2) this.m).m).R0;
                Handler handler = audioEventHandler.handler;
                // With no handler the event is dropped silently rather than run on this thread.
                if (handler != null) {
                    handler.post(new androidx.media3.exoplayer.audio.o_2(audioEventHandler,
                            (androidx.media3.exoplayer.audio.q_2) this.n, 1));
                    return;
                }
                return;
            case 5:
                PlayerView.a((PlayerView) this.m, (Bitmap) this.n);
                return;
            case 6:
                RecyclerView recyclerView = (RecyclerView) this.m;
                IfunstvHomeActivity.hideMenuIconsInList(recyclerView, (IfunstvHomeActivity) this.n);
                return;
            case 7:
                ItvHomeActivity.sendVoiceCommand((ItvHomeActivity) this.m, (String) this.n);
                return;
            case 8:
                KtvDownloadStore ktvDownloadStore = (KtvDownloadStore) this.m;
                // Every registered callback receives the same captured Long, in list order.
                for (SongIdCallback songIdCallback : ktvDownloadStore.callbacks) {
                    songIdCallback.onResult((Long) this.n);
                }
                return;
            case 10:
                ((ProfileInstallerInitializer) this.m).getClass();
                // From API 28 on, the handler comes from HandlerFactory.createAsync; earlier
                // versions use a plain main-looper Handler.
                Handler mainHandler = Build.VERSION.SDK_INT >= 28 ? HandlerFactory.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // nextInt(1000) yields 0 to 999, so the task runs 5,000 to 5,999 ms later,
                // spreading start times across launches.
                int delayJitter = new Random().nextInt(Math.max(1000, 1));
                mainHandler.postDelayed(new androidx.appcompat.app.p_2((Context) this.n, 1), delayJitter + 5000);
                return;
            case 11:
                MainActivity activity = (MainActivity) this.n;
                MainActivity.hideFragments((ArrayList) (List) this.m, activity);
                return;
            case 12:
                ViewGroup viewGroup = (ViewGroup) this.m;
                MainActivity.focusSelectedTopMenuItemInRow(viewGroup, (MainActivity) this.n);
                return;
            case 13:
                MainActivity.updateFragments((MainActivity) this.m, (androidx.fragment.app.B_2) this.n);
                return;
            case 14:
                PendingRequest pendingRequest = (PendingRequest) this.m;
                SessionManager manager = pendingRequest.manager;
                // The session is acquired only while the manager's prepare count is non-zero and
                // the request has not been released; otherwise the request is dropped.
                if (manager.prepareCount != 0 && !pendingRequest.released) {
                    Looper looper = manager.playbackLooper;
                    // getClass() on a null looper throws NullPointerException before
                    // acquireSession is reached.
                    looper.getClass();
                    pendingRequest.session = manager.acquireSession(looper, pendingRequest.eventDispatcher, (TrackFormat) this.n, false);
                    // Added after acquisition so the pending list only holds requests that already
                    // have a session.
                    manager.pendingRequests.add(pendingRequest);
                    return;
                }
                return;
            case 15:
                BlockingActivity.requestButtonFocus((Button) this.m, (BlockingActivity) this.n);
                return;
            case 16:
                BlockingActivity.onUpgradeTextFocusChanged((TextView) this.m, (View) this.n);
                return;
            case 17:
                CallbackHolder holder = ((PlaylistRequest) this.m).callback;
                Uri uri = ((PlaylistVariant) this.n).url;
                ((PlaylistBundle) ((TrackerHandle) holder.owner).tracker.playlistBundles.get(uri)).refresh(true);
                return;
            case 18:
                Runnable command = (Runnable) this.m;
                androidx.appcompat.app.O_2 executor = (androidx.appcompat.app.O_2) this.n;
                try {
                    // The finally block calls b() on the executor whether the command returns or
                    // throws.
                    command.run();
                    return;
                } finally {
                    executor.b();
                }
            case 19:
                IntHolder failureCount = (IntHolder) this.m;
                ArrayList tiles = (ArrayList) this.n;
                // Resets the counter to 0 and re-enables every tile; each element of the list must
                // be a Button.
                failureCount.value = 0;
                for (Object tile : tiles) {
                    ((Button) tile).setEnabled(true);
                }
                return;
            case 20:
                PlaylistBundle bundle = (PlaylistBundle) this.m;
                // The pending flag is cleared before loading, so a new load can be scheduled while
                // this one runs.
                bundle.loadPending = false;
                bundle.loadPlaylist((Uri) this.n);
                return;
            case 21:
                EpgActivity.dismissDialog((EpgActivity) this.m, (DialogRef) this.n);
                return;
            case 22:
                MediaItemAdapter mediaItemAdapter = (MediaItemAdapter) this.m;
                FavoriteVodItem favoriteVodItem = (FavoriteVodItem) this.n;
                Long favoriteId = favoriteVodItem.id;
                // Passes the favorite's id to the adapter's click handler, which may be null.
                mediaItemAdapter.onItemClick.invoke(favoriteId);
                return;
            default:
                HistoryVodAdapter historyVodAdapter = (HistoryVodAdapter) this.m;
                HistoryItem historyItem = (HistoryItem) this.n;
                // Catches every kind without its own case, so a wrong kind ends up casting to
                // HistoryVodAdapter here.
                Long vodId = historyItem.vodId;
                historyVodAdapter.clickListener.invoke(vodId);
                return;
        }
    }
}
