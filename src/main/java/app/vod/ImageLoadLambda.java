/*
 * One-argument callback shared by four unrelated jobs, chosen by the mode each constructor sets.
 * The fields target, extra, extra2 and url hold different types per mode, and invoke casts them
 * back in the matching branch. Mode 0 configures a card poster request, mode 1 rewrites a matched
 * playlist URI, mode 2 reacts to a Throwable by launching an upgrade task, and mode 3 attaches
 * listeners to a play history poster request.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import textutil.Strings;

import kotlin_functions.Callback;
import kotlin_functions.Fetcher;

import android.widget.ImageView;

import app.privilor.PosterFailureLogger;
import app.history.adapter.PlayHistoryViewHolder;
import app.history.adapter.PosterClearAction;
import app.imageloader.ImageRequestBuilder;
import app.model.CardItem;
import app.playback.ItemOpenAction;
import app.sync.TaskQueue;
import app.sync.QueuedRequest;
import app.sync.UpgradeTask;

import com.dralera.client.ui.ktv.HlsPlaylistParser;

import kotlin_text.MatchResultHolder;

import coroutines.CoroutineDelay;
import coroutines.CoroutineJob;

import kotlin_core.Unit;

import java.util.LinkedHashMap;

import kotlin_support.Lambda;

import imagecache.CachePolicy;

public final class ImageLoadLambda extends Lambda implements Fetcher {
    public final int mode;
    public final Object target;
    public final Object extra;
    public final Object extra2;
    public final String url;

    /**
     * Mode 0: card holder in target, adapter in extra, card item in extra2, poster address in url.
     */
    public ImageLoadLambda(CardViewHolder cardViewHolder, VodCardAdapter2 vodCardAdapter2, String str, CardItem cardItem) {
        super(1);
        this.mode = 0;
        this.target = cardViewHolder;
        this.extra = vodCardAdapter2;
        this.url = str;
        this.extra2 = cardItem;
    }

    /**
     * Mode 3: history holder in target, scale type in extra, fallback callback in extra2; handled
     * by the default branch.
     */
    public ImageLoadLambda(Callback callback, ImageView.ScaleType scaleType, String str, PlayHistoryViewHolder playHistoryViewHolder) {
        super(1);
        this.mode = 3;
        this.target = playHistoryViewHolder;
        this.extra = scaleType;
        this.url = str;
        this.extra2 = callback;
    }

    /**
     * Mode 1: str goes to url, str1 to target, the map to extra and str2 to extra2, all passed on
     * to resolveSegmentName.
     */
    public ImageLoadLambda(String str, String str1, LinkedHashMap linkedHashMap, String str2) {
        super(1);
        this.mode = 1;
        this.url = str;
        this.target = str1;
        this.extra = linkedHashMap;
        this.extra2 = str2;
    }

    /**
     * Mode 2: queue in target, request in extra, job in extra2, all passed to UpgradeTask.
     */
    public ImageLoadLambda(TaskQueue taskQueue, String str, QueuedRequest queuedRequest, CoroutineJob coroutineJob) {
        super(1);
        this.mode = 2;
        this.target = taskQueue;
        this.url = str;
        this.extra = queuedRequest;
        this.extra2 = coroutineJob;
    }

    @Override
    public final Object invoke(Object obj) {
        // Set by the branches that return Unit; mode 1 returns its string directly instead.
        Unit unit;
        switch (this.mode) {
            case 0:
                // Card poster request with all caches enabled
                ImageRequestBuilder load = (ImageRequestBuilder) obj;
                Intrinsics.checkNotNullParameter(load, "$this$load");
                CachePolicy enabled = CachePolicy.ENABLED;
                load.memoryCachePolicy = enabled;
                load.diskCachePolicy = enabled;
                load.networkCachePolicy = enabled;
                CardViewHolder cardViewHolder = (CardViewHolder) this.target;
                VodCardAdapter2 vodCardAdapter2 = (VodCardAdapter2) this.extra;
                CardItem cardItem = (CardItem) this.extra2;
                // The request gets an ItemOpenAction and a PosterFallback built from the same
                // holder, adapter and item; PosterFallback also receives the url.
                ImageRequestBuilder.loadInto(load, new ItemOpenAction(cardViewHolder, vodCardAdapter2, cardItem, 1), new PosterFallback(cardViewHolder, vodCardAdapter2, this.url, cardItem), 1);
                unit = Unit.INSTANCE;
                break;
            case 1:
                // Rewrites the URI attribute of a matched playlist tag
                MatchResultHolder match = (MatchResultHolder) obj;
                Intrinsics.checkNotNullParameter(match, "it");
                // Group 1 holds the captured URI value, and the resolved name is wrapped back as
                // URI="...". Example: if resolveSegmentName returns seg.ts, the replacement is
                // URI="seg.ts".
                String group = (String) match.groupValues().get(1);
                return Strings.concat("URI=\"", HlsPlaylistParser.resolveSegmentName((String) this.target, (LinkedHashMap) this.extra, (String) this.extra2, group, this.url), "\"");
            case 2:
                // The argument is only null-checked; it is not passed on to the task.
                Intrinsics.checkNotNullParameter((Throwable) obj, "it");
                TaskQueue taskQueue = (TaskQueue) this.target;
                // The upgrade is launched in the queue's own scope with the queue, url, request
                // and job.
                CoroutineDelay.launch(taskQueue.scope, null, null, new UpgradeTask(taskQueue, this.url, (QueuedRequest) this.extra, (CoroutineJob) this.extra2, null), 3);
                unit = Unit.INSTANCE;
                break;
            default:
                ImageRequestBuilder load2 = (ImageRequestBuilder) obj;
                Intrinsics.checkNotNullParameter(load2, "$this$load");
                PlayHistoryViewHolder holder = (PlayHistoryViewHolder) this.target;
                PosterClearAction successAction = new PosterClearAction(holder, 2);
                PosterFailureLogger failureAction = new PosterFailureLogger(holder, 9, (ImageView.ScaleType) this.extra);
                String url = this.url;
                Callback onFallback = (Callback) this.extra2;
                // Success gets a PosterClearAction on the holder, failure a PosterFailureLogger
                // with the holder and scale type, and the third listener a PosterFailureLogger
                // with the url and fallback callback.
                load2.listeners(successAction, failureAction, new PosterFailureLogger(url, 10, onFallback));
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
