/*
 * Packs a posted UI or player step into one Runnable. The constructor stores a target, a value and
 * an extra object together with a kind, and run() casts those objects to the types that kind
 * expects before calling the matching helper. The steps cover focus and layout fixes in
 * activities, session and load callbacks, media player event reporting and cue list updates, emoji
 * font loading, dialog sizing, and the end of press-scale animations on cards. Because the casts
 * happen only in run(), an object of the wrong type for its kind fails only when the step runs.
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
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.statement.ContentCacheRepository;
import app.privilor.ContainerViewHolder;
import app.privilor.SearchGroupedAdapter;
import app.cue.CueList;
import app.cue.ImmutableCueList;
import app.cue.ImmutableCueListBuilder;
import app.dispatch.EmojiInitTask;
import app.history.GridItemViewHolder;
import app.history.HistoryItem;
import app.history.HistoryVodAdapter;
import app.history.MediaItemAdapter;
import app.history.RowItemViewHolder;
import app.loader.ContextColors;
import app.player.MediaSourceInfo;
import app.player.PlaybackPlayer;
import app.player.PlaybackSource;
import app.player.binding.TrackSelectionUpdate;
import app.player.events.PlayerEventHandler;
import app.session.Session;
import app.session.SessionEntry;
import app.session.SessionInfo;
import app.session.SessionListener;
import app.session.load.SessionLoadListener;
import app.session.load.SessionLoadTask;
import app.text.emoji.EmojiConfig;
import app.text.emoji.FontLoader;
import app.text.emoji.FontLoaderImpl;
import app.text.emoji.LoadCallback;
import app.ui.util.DimensionUtil;
import app.vod.ui.FavoriteVodItem;
import app.vod.ui.VodCardAdapter;
import app.vod.ui.VodCardHolder;

import app.api.model.VodItem;
import com.dralera.client.ui.block.BlockingActivity;
import com.dralera.client.ui.itv.IfunstvHomeActivity;
import com.dralera.client.ui.live.LiveFragment;
import com.dralera.client.ui.search.SearchActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;

import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/* Runs one of several posted UI and player actions, selected by kind. */
public final class ScaleEndAction implements Runnable {
    /**
     * Selects the branch in run(); values with no case of their own, such as 2, 4 and 15, fall to
     * the last branch.
     */
    public final int kind;
    /**
     * These are the three payload objects; the type each must hold depends on kind, as the casts
     * in run() show.
     */
    public final Object target;
    public final Object extra;
    public final Object value;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                String str = (String) this.value;
                TrackSelectionUpdate trackSelectionUpdate = (TrackSelectionUpdate) this.extra;
                // Passes the string and the track update through to the fragment's post-time focus
                // check.
                LiveFragment.ensureRemoteFocusAfterPost((LiveFragment) this.target, str, trackSelectionUpdate);
                return;
            case 1:
                // Gives the listener held in value the entry's index and session, together with
                // the info from extra.
                SessionEntry sessionEntry = (SessionEntry) this.target;
                ((SessionListener) this.value).onSessionChanged(sessionEntry.index, (Session) sessionEntry.session, (SessionInfo) this.extra);
                return;
            case 3:
                View view = (View) this.value;
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) this.extra;
                SearchActivity.scrollChipIntoViewNow((SearchActivity) this.target, view, horizontalScrollView);
                return;
            case 5:
                LinearLayout linearLayout = (LinearLayout) this.value;
                androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) this.extra;
                // Hands the layout and the recycler view to the activity's sidebar-linking helper.
                AuroraVodActivity.linkSidebarOnLayout((AuroraVodActivity) this.target, linearLayout, recyclerView);
                return;
            case 6:
                LinearLayout linearLayout2 = (LinearLayout) this.value;
                AuroraVodActivity auroraVodActivity = (AuroraVodActivity) this.extra;
                // Here target is the row container and extra is the activity, unlike case 5, where
                // target is the activity.
                AuroraVodActivity.fitContentRowHeight((ViewGroup) this.target, linearLayout2, auroraVodActivity);
                return;
            case 7:
                LinearLayout linearLayout3 = (LinearLayout) this.value;
                AuroraVodActivity auroraVodActivity2 = (AuroraVodActivity) this.extra;
                AuroraVodActivity.alignBottomRows((LinearLayout) this.target, linearLayout3, auroraVodActivity2);
                return;
            case 8:
                VodCardHolder vodCardHolder = (VodCardHolder) this.target;
                Intrinsics.checkNotNullParameter(vodCardHolder, "$holder");
                VodCardAdapter vodCardAdapter = (VodCardAdapter) this.value;
                Intrinsics.checkNotNullParameter(vodCardAdapter, "this$0");
                VodItem vodItem2 = (VodItem) this.extra;
                Intrinsics.checkNotNullParameter(vodItem2, "$item");
                // Returns the pressed card to full size over 80 ms, then runs a follow-up action
                // with code 22 on the adapter and the item.
                vodCardHolder.itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(80L).withEndAction(new ActionRunnable(vodCardAdapter, 22, (Object) vodItem2)).start();
                return;
            case 9:
                PlayerEventHandler playerEventHandler = (PlayerEventHandler) this.target;
                playerEventHandler.getClass();
                int i = androidx.media3.common.util.C_2.a_3;
                ExoPlayerImpl exoPlayerImpl = playerEventHandler.playerHolder.exoPlayer;
                MediaSourceInfo mediaSourceInfo = (MediaSourceInfo) this.value;
                // Stores the source info on the player before dispatching, then reports it through
                // the dispatcher under id 1017 with a newly created event time.
                exoPlayerImpl.P = mediaSourceInfo;
                v0.i eventDispatcher = exoPlayerImpl.r;
                v0.a_2 createEventTime = eventDispatcher.K();
                eventDispatcher.S(createEventTime, 1017, new v0.e_2(createEventTime, mediaSourceInfo, (androidx.media3.exoplayer.g_2) this.extra, 0));
                return;
            case 10:
                androidx.media3.exoplayer.S_2 playbackQueue = (androidx.media3.exoplayer.S_2) this.target;
                playbackQueue.getClass();
                // Copies the built cue list into the cache repository; its first entry and the
                // session in extra are recorded only when the list is not empty.
                CueList build = ((ImmutableCueListBuilder) this.value).build();
                v0.i eventDispatcher2 = playbackQueue.c;
                PlaybackPlayer playbackPlayer = eventDispatcher2.r;
                playbackPlayer.getClass();
                ContentCacheRepository contentCacheRepository = eventDispatcher2.o;
                contentCacheRepository.getClass();
                contentCacheRepository.insertAdapter = ImmutableCueList.copyOf(build);
                if (!build.isEmpty()) {
                    contentCacheRepository.vodDeleteAdapter = (Session) build.get(0);
                    Session session = (Session) this.extra;
                    session.getClass();
                    contentCacheRepository.vodTrimAdapter = session;
                }
                // The position is computed only when none is stored yet, and the computation reads
                // the list and first entry set just above, so those assignments must come first.
                if (((Session) contentCacheRepository.clearAdapter) == null) {
                    contentCacheRepository.clearAdapter = ContentCacheRepository.findPlaybackPosition(playbackPlayer, (ImmutableCueList) contentCacheRepository.insertAdapter, (Session) contentCacheRepository.vodDeleteAdapter, (PlaybackSource) contentCacheRepository.database);
                }
                // Finishes by passing the player's z() result to update.
                contentCacheRepository.update(((ExoPlayerImpl) playbackPlayer).z());
                return;
            case 11:
                v0.i eventDispatcher3 = (v0.i) ((androidx.media3.exoplayer.b0_2) ((C0.g_2) this.target).n).i;
                Pair pair = (Pair) this.value;
                // The pair in value supplies the integer and the session, which are reported
                // together with the exception from extra.
                eventDispatcher3.c((Integer) pair.first, (Session) pair.second, (Exception) this.extra);
                return;
            case 12:
                PlayerEventHandler playerEventHandler2 = (PlayerEventHandler) this.target;
                playerEventHandler2.getClass();
                int i2 = androidx.media3.common.util.C_2.a_3;
                ExoPlayerImpl exoPlayerImpl2 = playerEventHandler2.playerHolder.exoPlayer;
                exoPlayerImpl2.getClass();
                v0.i eventDispatcher4 = exoPlayerImpl2.r;
                v0.a_2 createEventTime2 = eventDispatcher4.K();
                // Same flow as case 9, but the source info is not stored on the player, the id is
                // 1009 and the final argument is 1.
                eventDispatcher4.S(createEventTime2, 1009, new v0.e_2(createEventTime2, (MediaSourceInfo) this.value, (androidx.media3.exoplayer.g_2) this.extra, 1));
                return;
            case 13:
                // Hands the surface view and the runnable from extra to the static helper on the
                // target's class.
                androidx.media3.ui.E_2.a((androidx.media3.ui.E_2) this.target, (SurfaceView) this.value, (Runnable) this.extra);
                return;
            case 14:
                EmojiInitTask emojiInitTask = (EmojiInitTask) this.target;
                ContextColors contextColors = (ContextColors) this.value;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.extra;
                emojiInitTask.getClass();
                try {
                    // A missing provider is turned into an exception, so the catch below handles
                    // it like any other load failure.
                    EmojiConfig resolveFontProvider = DimensionUtil.resolveFontProvider(emojiInitTask.context);
                    if (resolveFontProvider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontLoader fontLoader = (FontLoader) resolveFontProvider.loader;
                    FontLoaderImpl fontLoaderImpl = (FontLoaderImpl) fontLoader;
                    // Assigns the pool under the loader's lock before load() starts, so the loader
                    // is given this executor.
                    synchronized (fontLoaderImpl.lock) {
                        fontLoaderImpl.executor = threadPoolExecutor;
                    }
                    ((FontLoader) resolveFontProvider.loader).load(new LoadCallback(contextColors, threadPoolExecutor));
                    return;
                } catch (Throwable th) {
                    // Any failure, including the missing provider, reports the error to the
                    // callback and shuts the pool down so it takes no new tasks.
                    contextColors.onError(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 16:
                // Reports the failed load to the listener in value with the task's index and
                // session and the exception from extra.
                SessionLoadTask sessionLoadTask = (SessionLoadTask) this.target;
                ((SessionLoadListener) this.value).onSessionLoadFailed(sessionLoadTask.index, sessionLoadTask.session, (Exception) this.extra);
                return;
            case 17:
                // Passes the text view and the two other views to the blocking screen's focus
                // handler.
                BlockingActivity.onUpgradeButtonFocus((TextView) this.target, (View) this.value, (View) this.extra);
                return;
            case 18:
                LinearLayout linearLayout4 = (LinearLayout) this.target;
                Intrinsics.checkNotNullParameter(linearLayout4, "$dialogView");
                Context context = (Context) this.value;
                Intrinsics.checkNotNullParameter(context, "$context");
                final Dialog dialog = (androidx.appcompat.app.AlertDialog) this.extra;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // Measures at the view's current width exactly and with unbounded height, to learn
                // the height the content wants.
                linearLayout4.measure(View.MeasureSpec.makeMeasureSpec(linearLayout4.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
                int measuredHeight = linearLayout4.getMeasuredHeight();
                int i3 = context.getResources().getDisplayMetrics().heightPixels;
                Window window = dialog.getWindow();
                if (window != null) {
                    // Width wraps the content and height is capped at the screen height: content
                    // measured at 2400 px on a 1080 px screen gives a 1080 px window, while
                    // content at 600 px stays 600. If there is no window, nothing changes.
                    window.setLayout(-2, Math.min(measuredHeight, i3));
                    return;
                }
                return;
            case 19:
                // Same 80 ms scale reset as case 8, followed by a follow-up with code 22 on the
                // favorites adapter and the item.
                GridItemViewHolder gridItemViewHolder = (GridItemViewHolder) this.target;
                Intrinsics.checkNotNullParameter(gridItemViewHolder, "$holder");
                MediaItemAdapter mediaItemAdapter = (MediaItemAdapter) this.value;
                Intrinsics.checkNotNullParameter(mediaItemAdapter, "this$0");
                FavoriteVodItem favoriteVodItem = (FavoriteVodItem) this.extra;
                Intrinsics.checkNotNullParameter(favoriteVodItem, "$item");
                ((FrameLayout) gridItemViewHolder.binding.root).animate().scaleX(1.0f).scaleY(1.0f).setDuration(80L).withEndAction(new androidx.media3.common.util.o_2(mediaItemAdapter, 22, (Object) favoriteVodItem)).start();
                return;
            default:
                // Treats every unmatched kind as a history row: the same scale reset, then a
                // follow-up with code 23.
                RowItemViewHolder rowItemViewHolder = (RowItemViewHolder) this.target;
                Intrinsics.checkNotNullParameter(rowItemViewHolder, "$holder");
                HistoryVodAdapter historyVodAdapter = (HistoryVodAdapter) this.value;
                Intrinsics.checkNotNullParameter(historyVodAdapter, "this$0");
                HistoryItem historyItem = (HistoryItem) this.extra;
                Intrinsics.checkNotNullParameter(historyItem, "$item");
                ((FrameLayout) rowItemViewHolder.binding.root).animate().scaleX(1.0f).scaleY(1.0f).setDuration(80L).withEndAction(new androidx.media3.common.util.o_2(historyVodAdapter, 23, (Object) historyItem)).start();
                return;
        }
    }

    /**
     * Argument order is target, value, extra, kind, so the second argument goes to value and the
     * third goes to extra.
     */
    public ScaleEndAction(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.extra = obj3;
        this.value = obj2;
    }
}
