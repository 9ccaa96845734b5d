/*
 * Carries up to three objects and an integer kind, and when run performs the one UI or player
 * action that kind selects, casting the objects to the types that action needs. Kinds 0 through 21
 * each have their own branch, and any other value takes the default branch. Many branches only
 * unpack the objects and call a static helper or listener elsewhere. Others do the work inline:
 * they relaunch search, spring a pressed card back to full size, post player events, rebuild
 * track-queue state, load an emoji font or size a dialog. A wrong object for a kind fails with a
 * ClassCastException when the task runs, not when it is built.
 */
package app.playback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.recyclerview.widget.RecyclerView;

import app.privilor.ConfigHolder;
import app.privilor.SearchSectionAdapter;
import display.DimensionUtils;
import app.emoji.MediaCodecAdapterFactory;
import errors.ErrorEvent;
import errors.ErrorListener;
import event.EventStamp;
import event.EventTask;
import event.ExoEventSink;
import exo.AllocatorRef;
import exo.PlayerControl;
import exo.SourceEvent;
import font.FontCallback;
import font.FontListener;
import font.FontLoader;
import font.FontRequestResult;
import app.history.adapter.DownloadedVodAdapter;
import app.history.adapter.ItemViewHolder;
import app.history.adapter.PlayHistoryAdapter;
import app.history.adapter.PlayHistoryItem;
import app.history.adapter.PlayHistoryViewHolder;
import app.history.adapter.PlayHistoryVodAdapter;
import loading.EmojiCallback;
import app.model.ListItem;
import app.player.LiveSource;
import renderer.PlayerWrapper;
import selection.TrackSelectorState;
import session.SessionHolder;
import app.media.source.EventListener;
import app.media.source.EventTime;
import app.media.source.MediaEntry;
import app.media.source.QueuedItem;
import track.TrackGroups;
import track.TrackSupplier;
import track.TrackUtil;
import ui.RowHolder;
import util.Callback;
import app.vod.DownloadEntry;
import app.vod.ItemRecord;
import app.vod.Listener;
import app.vod.PlaybackRequest;
import app.vod.RowBinding;
import app.vod.VodDownloadManager;
import app.vod.VodPosterAdapter;

import com.dralera.client.ui.block.BlockingActivity;
import com.dralera.client.ui.itv.IfunstvHomeActivity;
import com.dralera.client.ui.live.LiveFragment;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.search.SearchActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runnable whose action is selected by {@code kind}; the three objects are the values it works on.
 */
public final class UiDispatchTask implements Runnable {

    /**
     * The action's first operand; every branch casts it to the type that branch expects.
     */
    public final Object first;
    /**
     * The action's second operand; the four-argument constructor fills it from its third
     * parameter.
     */
    public final Object second;
    /**
     * The action's third operand; the four-argument constructor fills it from its second
     * parameter.
     */
    public final Object third;
    /**
     * Selects the branch in run; values outside 0 to 21 fall through to the default branch.
     */
    public final int kind;

    /**
     * Stores o1 in first, o2 in third and o3 in second, so callers must pass each branch's second
     * and third operands in that crossed order.
     */
    public UiDispatchTask(Object o1, Object o2, Object o3, int kind) {
        this.kind = kind;
        this.first = o1;
        this.third = o2;
        this.second = o3;
    }

    /**
     * Builds the search hand-off task (kind 2) with the callback, activity and query kept in
     * first, second and third as given.
     */
    public UiDispatchTask(Callback callback, AppCompatActivity activity, String query) {
        this.kind = 2;
        first = callback;
        second = activity;
        third = query;
    }

    @Override
    public final void run() {
        // Each case returns right after its action, so only one action ever runs per call.
        switch (kind) {
            case 0: {
                String query = (String) third;
                LiveSource source = (LiveSource) second;
                // The query and source are passed in the helper's own argument order, not the
                // order of the fields.
                LiveFragment.attachSource((LiveFragment) first, query, source);
                return;
            }
            case 1: {
                QueuedItem item = (QueuedItem) first;
                int index = item.index;
                MediaEntry entry = (MediaEntry) item.entry;
                ((EventListener) third).onEvent(index, entry, (EventTime) second);
                return;
            }
            case 2: {
                Callback callback = (Callback) first;
                AppCompatActivity activity = (AppCompatActivity) second;
                String query = (String) third;
                // The hand-off callback runs before the new search screen is started.
                callback.onHandOff();
                Intent target = new Intent(activity, SearchActivity.class);
                // The query and the cross-screen flag travel as intent extras for the search
                // screen to read.
                target.putExtra("extra_initial_query", query);
                target.putExtra("extra_open_cross_screen", true);
                activity.startActivity(target);
                return;
            }
            case 3: {
                View view = (View) third;
                HorizontalScrollView scrollView = (HorizontalScrollView) second;
                SearchActivity.scrollToSection((SearchActivity) first, view, scrollView);
                return;
            }
            case 4: {
                ConfigHolder holder = (ConfigHolder) first;
                SearchSectionAdapter adapter = (SearchSectionAdapter) third;
                ListItem item = (ListItem) second;
                // Scales the pressed card back to 1.0 over 80 ms; the end action fires only if the
                // animation finishes without being cancelled.
                holder.config.root.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(80L)
                        .withEndAction(new NoticeMessage(adapter, 15, item))
                        .start();
                return;
            }
            case 5: {
                LinearLayout view = (LinearLayout) third;
                RecyclerView list = (RecyclerView) second;
                // This branch and the next two (kinds 5, 6, 7) hand their views to static helpers
                // on the VOD activity.
                AuroraVodActivity.bindRecycler((AuroraVodActivity) first, view, list);
                return;
            }
            case 6: {
                LinearLayout view = (LinearLayout) third;
                AuroraVodActivity activity = (AuroraVodActivity) second;
                AuroraVodActivity.addHeader((ViewGroup) first, view, activity);
                return;
            }
            case 7: {
                LinearLayout view = (LinearLayout) third;
                AuroraVodActivity activity = (AuroraVodActivity) second;
                AuroraVodActivity.addFooter((LinearLayout) first, view, activity);
                return;
            }
            case 8: {
                VodDownloadManager manager = (VodDownloadManager) first;
                PlaybackRequest request = (PlaybackRequest) third;
                Exception reported = (Exception) second;
                // The copy-on-write iterator walks a snapshot, so listeners added or removed
                // during notification neither change this loop nor cause a
                // ConcurrentModificationException.
                Iterator<Listener> iterator = ((CopyOnWriteArrayList<Listener>) manager.listeners).iterator();
                while (iterator.hasNext()) {
                    Listener listener = iterator.next();
                    // Each listener must be a ListenerWrapper; its target receives the request
                    // title and the reported exception.
                    PlayerActivity.notifyPlaybackError(((ListenerWrapper) listener).target, request.title, reported);
                }
                return;
            }
            case 9: {
                RowHolder holder = (RowBinding) first;
                VodPosterAdapter adapter = (VodPosterAdapter) third;
                ListItem item = (ListItem) second;
                holder.itemView.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(80L)
                        .withEndAction(new NoticeMessage(adapter, 22, item))
                        .start();
                return;
            }
            case 10: {
                PlayerWrapper wrapper = (PlayerWrapper) first;
                // getClass serves as a null check, throwing NullPointerException before any player
                // state changes.
                wrapper.getClass();
                // Value unused; the read only initializes Util.
                int sdkInt = Util.SDK_INT;
                androidx.media3.exoplayer.E_2 player = wrapper.listener.b;
                SourceEvent event = (SourceEvent) third;
                // The event is stored on the player before it is posted, so the stored value is
                // already set when the posted task runs.
                player.P = event;
                ExoEventSink sink = player.r;
                EventStamp stamp = sink.createEventStamp();
                // Posts under code 1017 with mode 0; kind 13 posts the same task type under code
                // 1009 with mode 1.
                sink.postEvent(stamp, 1017, new EventTask(stamp, event, (DecoderReuseEvaluation) second, 0));
                return;
            }
            case 11: {
                androidx.media3.exoplayer.T_2 player = (androidx.media3.exoplayer.T_2) first;
                player.getClass();
                TrackGroups groups = ((TrackSupplier) third).get();
                ExoEventSink sink = player.c;
                PlayerControl adapter = sink.player;
                adapter.getClass();
                TrackSelectorState state = sink.queueTracker;
                state.getClass();
                // The queue is rebuilt from the supplied groups on every run.
                state.queue = TrackUtil.fromGroups(groups);
                boolean isEmpty = groups.isEmpty();
                // With no groups, the playing and reading entries keep their earlier values and
                // only the queue changes.
                if (!isEmpty) {
                    state.playing = (MediaEntry) groups.get(0);
                    MediaEntry entry = (MediaEntry) second;
                    // Null check on the reading entry before it is stored.
                    entry.getClass();
                    state.reading = entry;
                }
                // The current selection is created only once; later runs reuse it and only refresh
                // the queue.
                if ((MediaEntry) state.current == null) {
                    TrackUtil trackUtil = (TrackUtil) state.queue;
                    MediaEntry entry = (MediaEntry) state.playing;
                    state.current = TrackSelectorState.create(adapter, trackUtil, entry, (AllocatorRef) state.allocator);
                }
                // The tracker is updated last, after queue, playing and current are in place.
                sink.queueTracker.apply(((androidx.media3.exoplayer.E_2) adapter).A());
                return;
            }
            case 12: {
                // Reaches the event sink through the session's player, then reports the index and
                // entry from the pair with the exception.
                ExoEventSink sink = (ExoEventSink) ((androidx.media3.exoplayer.c0_2) ((SessionHolder) first).player).i;
                Pair<Integer, MediaEntry> info = (Pair<Integer, MediaEntry>) third;
                sink.onError(info.first, info.second, (Exception) second);
                return;
            }
            case 13: {
                PlayerWrapper wrapper = (PlayerWrapper) first;
                wrapper.getClass();
                // Value unused; the read only initializes Util.
                int sdkInt3 = Util.SDK_INT;
                androidx.media3.exoplayer.E_2 player = wrapper.listener.b;
                player.getClass();
                ExoEventSink sink = player.r;
                EventStamp stamp = sink.createEventStamp();
                sink.postEvent(stamp, 1009, new EventTask(stamp, (SourceEvent) third, (DecoderReuseEvaluation) second, 1));
                return;
            }
            case 14: {
                SurfaceView surfaceView = (SurfaceView) third;
                Runnable ready = (Runnable) second;
                // Passes the surface and the ready callback to the static helper in that order.
                androidx.media3.ui.E_2.a((androidx.media3.ui.E_2) first, surfaceView, ready);
                return;
            }
            case 15: {
                MediaCodecAdapterFactory factory = (MediaCodecAdapterFactory) first;
                EmojiCallback callback = (EmojiCallback) third;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) second;
                factory.getClass();
                try {
                    FontRequestResult result = DimensionUtils.requestFont(factory.context);
                    // A missing provider is turned into an exception so it takes the same failure
                    // path as any other error below.
                    if (result == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontLoader loader = (FontLoader) result.callback;
                    // The executor is set under the loader's lock and before load is called, so
                    // the loader already has it when loading starts.
                    synchronized (loader.lock) {
                        loader.executor = executor;
                    }
                    ((FontCallback) result.callback).load(new FontListener(callback, executor));
                } catch (Throwable throwable) {
                    // Any throwable, including a failed cast, is reported to the callback and the
                    // executor is shut down; on success the executor is left running.
                    callback.onFailure(throwable);
                    executor.shutdown();
                }
                return;
            }
            case 16: {
                IfunstvHomeActivity activity = (IfunstvHomeActivity) first;
                View view = (View) second;
                RecyclerView list = (RecyclerView) third;
                // Fails fast with NullPointerException rather than passing a null list to the
                // activity.
                Objects.requireNonNull(list);
                activity.hideFirstTwoMenuIcons(list, view);
                return;
            }
            case 17: {
                ErrorEvent event = (ErrorEvent) first;
                int errorCode = event.index;
                MediaEntry entry = event.entry;
                ((ErrorListener) third).onError(errorCode, entry, (Exception) second);
                return;
            }
            case 18: {
                TextView messageView = (TextView) first;
                View buttons = (View) second;
                View title = (View) third;
                // The helper takes the title before the buttons, the reverse of the field order.
                BlockingActivity.bindButtons(messageView, title, buttons);
                return;
            }
            case 19: {
                LinearLayout dialogView = (LinearLayout) first;
                Context context = (Context) third;
                Dialog dialog = (androidx.appcompat.app.AlertDialog) second;
                // Measures at the view's current exact width with an unspecified height, so the
                // result is the content's full natural height.
                dialogView.measure(View.MeasureSpec.makeMeasureSpec(dialogView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, 0));
                int measuredHeight = dialogView.getMeasuredHeight();
                int height = context.getResources().getDisplayMetrics().heightPixels;
                Window window = dialog.getWindow();
                if (window != null) {
                    // Width wraps content and height is capped at the screen: content measuring
                    // 2400 px on a 1920 px screen gets 1920, while 900 px content keeps 900. With
                    // no window nothing is resized.
                    window.setLayout(-2, Math.min(measuredHeight, height));
                }
                return;
            }
            case 20: {
                FrameLayout root = (FrameLayout) first;
                DownloadedVodAdapter adapter = (DownloadedVodAdapter) third;
                DownloadEntry entry = (DownloadEntry) second;
                // Same 80 ms spring-back as the other card branches, with end-action code 22 and
                // the download entry.
                root.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(80L)
                        .withEndAction(new androidx.media3.common.util.o_2(adapter, 22, entry))
                        .start();
                return;
            }
            case 21: {
                ItemViewHolder holder = (ItemViewHolder) first;
                PlayHistoryAdapter adapter = (PlayHistoryAdapter) third;
                ItemRecord item = (ItemRecord) second;
                // History cards use end-action code 23 with the item record.
                holder.binding.root.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(80L)
                        .withEndAction(new androidx.media3.common.util.o_2(adapter, 23, item))
                        .start();
                return;
            }
            default: {
                // Reached for kind 22 and for every other unmatched kind, using end-action code 25
                // with the play-history item.
                PlayHistoryViewHolder holder = (PlayHistoryViewHolder) first;
                PlayHistoryVodAdapter adapter = (PlayHistoryVodAdapter) third;
                PlayHistoryItem item = (PlayHistoryItem) second;
                holder.binding.root.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(80L)
                        .withEndAction(new androidx.media3.common.util.o_2(adapter, 25, item))
                        .start();
            }
        }
    }
}
