package app.playback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.player.binding.ActivitySearchBinding;
import app.player.binding.PlayerScreenBinding;
import cache.DiskCache;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.search.SearchActivity;
import core.Failure;
import core.Unit;
import files.FileUtils;
import functions.Function0;
import app.privilor.KeywordEntry;
import app.privilor.SearchHistory;
import http.HttpBody;
import http.HttpCall;
import http.HttpClient;
import http.HttpResponse;
import image.loader.CancelListenerAction;
import image.loader.ImageLoader;
import image.loader.RequestState;
import app.sqlite2.SwitchLambda;
import model.Channel;
import request.CachePolicy;
import request.ImageRequest;
import kotlin.jvm.internal.Intrinsics;
import runtime.LambdaBase;
import text.StringMatching;
import text.StringUtils;
import util.Closeables;
import app.security.ListUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs one of several screen actions picked by taskKind; what owner, firstArg and secondArg hold
 * depends on the kind. Kind 0 restores the live channel row in PlayerActivity, kind 1 deletes
 * search history entries, kind 2 asks to confirm a deletion, and any other kind loads an image for
 * an ImageLoader.
 */
public final class ScreenActionTask extends LambdaBase implements Function0 {
    public final int taskKind;
    public final Object owner;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Always builds a kind 1 task: owner is the activity, firstArg the keyword and secondArg the
     * source.
     */
    public ScreenActionTask(SearchActivity searchActivity, String keyword, String source) {
        super(0);
        this.taskKind = 1;
        this.owner = searchActivity;
        this.firstArg = keyword;
        this.secondArg = source;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.taskKind) {
                case 0: {
                    PlayerActivity playerActivity = (PlayerActivity) this.owner;
                    PlayerScreenBinding playerScreenBinding = playerActivity.b;
                    if (playerScreenBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    LinearLayout linearLayout = playerScreenBinding.channelCategoryColumn;
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "channelCategoryColumn");
                    playerActivity.updateCategorySelection(linearLayout, (TextView) this.secondArg, (String) this.firstArg);
                    ChannelListAdapter channelListAdapter = playerActivity.channelAdapter;
                    if (channelListAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                        throw null;
                    }
                    // Position of the live channel in the adapter, or -1 when it is not listed.
                    Iterator iterator = channelListAdapter.items.iterator();
                    // Example: with live channel id 7 and items with ids [3, 7, 9], liveIndex is
                    // 1; if no item has id 7 it ends as -1.
                    int liveIndex = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            liveIndex = -1;
                            break;
                        }
                        if (((Channel) iterator.next()).id == playerActivity.liveChannelId) {
                            break;
                        }
                        liveIndex++;
                    }
                    Integer foundIndex = Integer.valueOf(liveIndex);
                    if (liveIndex < 0) {
                        foundIndex = null;
                    }
                    // A channel that is not listed falls back to the first row.
                    int targetIndex = foundIndex != null ? foundIndex.intValue() : 0;
                    ChannelListAdapter sizedAdapter = playerActivity.channelAdapter;
                    if (sizedAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                        throw null;
                    }
                    // With an empty list, size() - 1 would be -1, so scrolling and focusing are
                    // skipped entirely.
                    if (sizedAdapter.items.size() > 0) {
                        PlayerScreenBinding scrollBinding = playerActivity.b;
                        if (scrollBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ChannelListAdapter scrollAdapter = playerActivity.channelAdapter;
                        if (scrollAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                            throw null;
                        }
                        // Clamped to the last row; with 3 items a target of 5 would scroll to row
                        // 2.
                        int scrollIndex = Math.min(targetIndex, scrollAdapter.items.size() - 1);
                        scrollBinding.channelRecyclerView.scrollToPosition(scrollIndex);
                        ChannelListAdapter focusAdapter = playerActivity.channelAdapter;
                        if (focusAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                            throw null;
                        }
                        int focusIndex = Math.min(targetIndex, focusAdapter.items.size() - 1);
                        playerActivity.requestChannelRowFocusWithRetry(focusIndex, 1);
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    SearchActivity searchActivity = (SearchActivity) this.owner;
                    Intrinsics.checkNotNullParameter(searchActivity, "context");
                    String keyword = (String) this.firstArg;
                    Intrinsics.checkNotNullParameter(keyword, "keyword");
                    String trimmedKeyword = StringUtils.trim(keyword).toString();
                    String source = (String) this.secondArg;
                    // A blank keyword removes nothing, but the history is still re-rendered and
                    // focus still moves below.
                    if (!StringMatching.isBlank(trimmedKeyword)) {
                        String normalizedSource = SearchHistory.normalize(source);
                        Iterable entries = SearchHistory.load(searchActivity);
                        ArrayList keptEntries = new ArrayList();
                        Iterator entryIterator = entries.iterator();
                        while (entryIterator.hasNext()) {
                            Object next = entryIterator.next();
                            KeywordEntry keywordEntry = (KeywordEntry) next;
                            // An entry is kept unless its keyword equals the trimmed keyword
                            // exactly. When a source is given, its normalised label must also
                            // match for it to be removed. With no source, every entry with that
                            // keyword is removed.
                            if (!Intrinsics.areEqual(keywordEntry.keyword, trimmedKeyword) || (normalizedSource != null && !Intrinsics.areEqual(SearchHistory.normalize(keywordEntry.secondaryLabel), normalizedSource))) {
                                keptEntries.add(next);
                            }
                        }
                        SearchHistory.save(searchActivity, keptEntries);
                    }
                    searchActivity.renderSearchHistoryOrEmpty();
                    // Focus is only moved for non-touch (key or remote) input. It goes to the
                    // first remaining history button, or to the history button when none are left.
                    if (!searchActivity.isTouchInputModeActive()) {
                        View focusTarget = (TextView) ListUtils.firstOrNull(searchActivity.searchHistoryButtons);
                        if (focusTarget == null) {
                            ActivitySearchBinding searchBinding = searchActivity.binding;
                            if (searchBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            focusTarget = searchBinding.searchHistoryButton;
                        }
                        focusTarget.requestFocus();
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    // In this kind, firstArg is the source and secondArg the entry whose keyword
                    // is passed on.
                    String keyword = ((KeywordEntry) this.secondArg).keyword;
                    String source = (String) this.firstArg;
                    ((SearchActivity) this.owner).confirmDeleteSearchHistory(keyword, source);
                    return Unit.INSTANCE;
                }
                default: {
                    ImageLoader imageLoader = (ImageLoader) this.owner;
                    ImageRequest imageRequest = (ImageRequest) this.secondArg;
                    RequestState requestState = ((ImageRequest) this.firstArg).state;
                    // Throws a NullPointerException here if owner is null, before any work starts.
                    imageLoader.getClass();
                    requestState.throwIfCancelled();
                    Object rawSource = imageRequest.source;
                    String trimmedSource;
                    String sourceText;
                    if (rawSource != null && (sourceText = rawSource.toString()) != null) {
                        trimmedSource = StringUtils.trim(sourceText).toString();
                    } else {
                        trimmedSource = null;
                    }
                    // A null source is treated like an empty one, so both are rejected as "Empty
                    // image source".
                    String imageSource = trimmedSource == null ? "" : trimmedSource;
                    if (!(!StringMatching.isBlank(imageSource))) {
                        throw new IllegalArgumentException("Empty image source".toString());
                    }
                    boolean useMemoryCache = imageRequest.memoryCachePolicy == CachePolicy.ENABLED;
                    boolean useDiskCache = imageRequest.diskCachePolicy == CachePolicy.ENABLED;
                    boolean useNetwork = imageRequest.networkCachePolicy == CachePolicy.ENABLED;
                    // The disk file and memory cache entries written below are keyed by the
                    // SHA-256 hex of the trimmed source.
                    String cacheKey = ImageLoader.sha256Hex(imageSource);
                    if (useMemoryCache) {
                        BitmapDrawable cachedDrawable = imageLoader.getFromMemoryCache(imageSource);
                        if (cachedDrawable != null) {
                            return cachedDrawable;
                        }
                    }
                    if (useDiskCache) {
                        File diskCacheFile = imageLoader.getDiskCacheFile(cacheKey);
                        // Any failure reading the cached file is swallowed and treated as a miss,
                        // so loading falls through to the network or local file.
                        if (diskCacheFile != null && diskCacheFile.exists() && diskCacheFile.isFile()) {
                            Object readResult;
                            try {
                                readResult = FileUtils.readBytes(diskCacheFile);
                            } catch (Throwable readError) {
                                readResult = Intrinsics.createFailure(readError);
                            }
                            byte[] cachedBytes = (byte[]) (readResult instanceof Failure ? null : readResult);
                            requestState.throwIfCancelled();
                            Bitmap cachedBitmap = cachedBytes != null ? imageLoader.decodeSampledBitmap(cachedBytes) : null;
                            requestState.throwIfCancelled();
                            if (cachedBitmap != null) {
                                if (useMemoryCache) {
                                    synchronized (imageLoader.memoryCache) {
                                        imageLoader.memoryCache.put(cacheKey, cachedBitmap);
                                    }
                                }
                                // The file's modification time is refreshed on every hit, so it
                                // records the last use.
                                diskCacheFile.setLastModified(System.currentTimeMillis());
                                return new BitmapDrawable(imageLoader.context.getResources(), cachedBitmap);
                            }
                        }
                    }
                    Bitmap bitmap;
                    // Sources with an http or https prefix are downloaded; anything else is read
                    // as a local file path.
                    if (StringMatching.startsWith(imageSource, "http://", false) || StringMatching.startsWith(imageSource, "https://", false)) {
                        // Reached only after both caches missed, so a disabled network policy ends
                        // the load with an error.
                        if (!useNetwork) {
                            throw new IllegalStateException("Network cache policy is disabled and no cached image exists".toString());
                        }
                        HttpClient httpClient = imageLoader.fetcherFactory;
                        Intrinsics.checkNotNullParameter(httpClient, "client");
                        requestState.throwIfCancelled();
                        RequestBuilder requestBuilder = new RequestBuilder();
                        requestBuilder.url(imageSource);
                        HttpCall call = HttpCall.create(httpClient, requestBuilder.build());
                        // This listener is always removed in the finally block below, whether the
                        // call succeeds, fails or is cancelled.
                        CancelListenerAction cancelListenerAction = requestState.addListener(new SwitchLambda(9, call));
                        byte[] networkBytes;
                        try {
                            HttpResponse response = call.execute();
                            try {
                                // The response is closed on both the error and success paths
                                // before the bytes are used.
                                if (!response.isSuccessful()) {
                                    throw new IllegalStateException(("Image request failed: " + response.message).toString());
                                }
                                HttpBody body = response.body;
                                if (body == null) {
                                    throw new IllegalStateException("Image response body is empty".toString());
                                }
                                networkBytes = body.bytes();
                                requestState.throwIfCancelled();
                            } catch (Throwable responseError) {
                                Closeables.closeFinally(response, responseError);
                                throw responseError;
                            }
                            Closeables.closeFinally(response, null);
                        } finally {
                            cancelListenerAction.invoke();
                        }
                        // The downloaded bytes are written to the disk cache before decoding, so
                        // even bytes that fail to decode are cached.
                        if (useDiskCache) {
                            DiskCache diskCache = imageLoader.diskCache;
                            if (diskCache != null) {
                                File file = imageLoader.getDiskCacheFile(cacheKey);
                                if (file != null) {
                                    // A failed disk write is ignored; the downloaded bytes are still used.
                                    try {
                                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                                        try {
                                            fileOutputStream.write(networkBytes);
                                        } catch (Throwable writeError) {
                                            Closeables.closeFinally(fileOutputStream, writeError);
                                            throw writeError;
                                        }
                                        Closeables.closeFinally(fileOutputStream, null);
                                        // The cache is trimmed only after a write that completed
                                        // without an exception.
                                        ImageLoader.trimDiskCache(diskCache);
                                    } catch (Throwable cacheError) {
                                        Intrinsics.createFailure(cacheError);
                                    }
                                }
                            }
                        }
                        requestState.throwIfCancelled();
                        bitmap = imageLoader.decodeSampledBitmap(networkBytes);
                        if (bitmap == null) {
                            throw new IllegalStateException("Failed to decode network image".toString());
                        }
                    } else {
                        // Unlike a disk cache read, a failure reading a local file propagates to
                        // the caller.
                        byte[] localBytes = FileUtils.readBytes(new File(imageSource));
                        requestState.throwIfCancelled();
                        bitmap = imageLoader.decodeSampledBitmap(localBytes);
                        if (bitmap == null) {
                            throw new IllegalStateException("Failed to decode local image".toString());
                        }
                    }
                    // The last cancellation check comes before the memory cache put, so a request
                    // cancelled during decoding does not store its bitmap.
                    requestState.throwIfCancelled();
                    if (useMemoryCache) {
                        synchronized (imageLoader.memoryCache) {
                            imageLoader.memoryCache.put(cacheKey, bitmap);
                        }
                    }
                    return new BitmapDrawable(imageLoader.context.getResources(), bitmap);
                }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    /**
     * Note the parameter order: secondArg comes before firstArg.
     */
    public ScreenActionTask(Object owner, Object secondArg, Object firstArg, int taskKind) {
        super(0);
        this.taskKind = taskKind;
        this.owner = owner;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
