/*
 * Runs one of five deferred actions chosen by an int kind, reading its inputs from three untyped
 * slots. The actions are: submit playback feedback, re-sync the channel list after a category
 * change, delete a search-history entry, ask to confirm such a deletion, or load an image. The
 * image path checks the memory cache, then the disk cache, then fetches over HTTP(S) or opens a
 * local file, writing results back into the enabled caches. Between stages it calls
 * throwIfCancelled on the request tracker. Every case runs inside b(), and any Throwable escapes
 * unchanged through rethrow.
 */
package app.playback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.action.DispatchAction;
import app.privilor.SearchHistoryEntry;
import app.privilor.SearchHistoryStore;
import app.diskcache.DiskCacheConfig;
import app.imageloader.CancelAction;
import app.imageloader.ImageLoaderEngine;
import app.imageloader.RequestTracker;
import app.imagerequest.CachePolicy;
import app.imagerequest.Item;
import app.model.ChannelItem;
import app.model.FeedbackReason;
import app.model.FeedbackTrigger;
import app.player.PlayerScreenBinding;
import app.player.SearchScreenBinding;
import app.target.PlaybackTarget;

import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.search.SearchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * kind selects the branch in b(). The expected types of first, second and third differ per kind
 * and are cast without checks there, so a wrong pairing fails with ClassCastException at run time.
 */
public final class MultiActionTask extends X3.i implements W3.a_2 {
    public final int kind;
    public final Object second;
    public final Object first;
    public final Object third;

    /**
     * Kind-1 constructor: the activity goes into second and the text view into first, which
     * matches how case 1 reads them rather than the parameter order.
     */
    public MultiActionTask(PlayerActivity playerActivity, TextView textView, String str) {
        super(0);
        this.kind = 1;
        this.second = playerActivity;
        this.first = textView;
        this.third = str;
    }

    /**
     * Stores the arguments in first, second, third order. Case 0 expects (PlaybackFeedbackTarget,
     * PlayerActivity, FeedbackReason), case 2 (SearchActivity, keyword String, name String), case
     * 3 (SearchActivity, SearchHistoryEntry, name String), and any other kind (ImageLoaderEngine,
     * Item, Item).
     */
    public MultiActionTask(Object obj, Object obj2, Object obj3, int i) {
        super(0);
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object b() {
        try {
            int i = this.kind;
            switch (i) {
                case 0: {
                    // Feedback is submitted only if the target captured in first still equals the
                    // activity's current target after conversion by toPlaybackFeedbackTarget. A
                    // menu choice made for content that has since changed is therefore dropped;
                    // equality compares type, contentId and subId.
                    PlayerActivity playerActivity = (PlayerActivity) this.second;
                    PlaybackTarget playbackTarget = playerActivity.target;
                    if (playbackTarget == null) {
                        // throwUninitializedPropertyAccessException throws for an unset property,
                        // so the throw null after each such call is never reached.
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("target");
                        throw null;
                    }
                    PlaybackFeedbackTarget playbackFeedbackTarget = PlaybackFeedbackHelper.toPlaybackFeedbackTarget(playbackTarget);
                    if (kotlin.jvm.internal.Intrinsics.areEqual((PlaybackFeedbackTarget) this.first, playbackFeedbackTarget)) {
                        playerActivity.submitPlaybackFeedback((FeedbackReason) this.third, FeedbackTrigger.MENU);
                    }
                    return kotlin.Unit.INSTANCE;
                }
                case 1: {
                    PlayerActivity playerActivity = (PlayerActivity) this.second;
                    PlayerScreenBinding playerScreenBinding = playerActivity.binding;
                    if (playerScreenBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    LinearLayout linearLayout = playerScreenBinding.detailsLayout;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(linearLayout, "channelCategoryColumn");
                    // The category column is updated before the channel list is scrolled and
                    // focused.
                    playerActivity.updateCategorySelection(linearLayout, (TextView) this.first, (String) this.third);
                    ChannelAdapter channelAdapter = playerActivity.channelAdapter;
                    if (channelAdapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                        throw null;
                    }
                    List<ChannelItem> list = channelAdapter.items;
                    // Linear search for the row whose id equals liveChannelId. i is reset to -1 on
                    // every pass and set to the index only on a match, so it ends as the first
                    // matching index or -1. Example: ids [5, 9, 12] with live id 9 give i = 1.
                    Iterator<ChannelItem> it = list.iterator();
                    int i2 = 0;
                    while (true) {
                        boolean hasNext = it.hasNext();
                        i = -1;
                        if (!hasNext) {
                            break;
                        } else if (it.next().id == playerActivity.liveChannelId) {
                            i = i2;
                            break;
                        } else {
                            i2++;
                        }
                    }
                    // A channel that is not found (-1) becomes position 0, so the list starts at
                    // its top.
                    Integer num = i >= 0 ? i : null;
                    int intValue = num != null ? num.intValue() : 0;
                    ChannelAdapter channelAdapter2 = playerActivity.channelAdapter;
                    if (channelAdapter2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                        throw null;
                    }
                    // On an empty list nothing is scrolled or focused. Otherwise the index is
                    // clamped to the last position twice, once for j0 and once for the focus
                    // request. Example: index 7 with 5 items becomes 4 for both.
                    if (channelAdapter2.items.size() > 0) {
                        PlayerScreenBinding playerScreenBinding2 = playerActivity.binding;
                        if (playerScreenBinding2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                        ChannelAdapter channelAdapter3 = playerActivity.channelAdapter;
                        if (channelAdapter3 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                            throw null;
                        }
                        int size = channelAdapter3.items.size() - 1;
                        int i3 = intValue > size ? size : intValue;
                        playerScreenBinding2.channelRecyclerView.j0(i3);
                        ChannelAdapter channelAdapter4 = playerActivity.channelAdapter;
                        if (channelAdapter4 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                            throw null;
                        }
                        int size2 = channelAdapter4.items.size() - 1;
                        if (intValue > size2) {
                            intValue = size2;
                        }
                        playerActivity.requestChannelRowFocusWithRetry(intValue, 1);
                    }
                    return kotlin.Unit.INSTANCE;
                }
                case 2: {
                    SearchActivity searchActivity = (SearchActivity) this.first;
                    X3.h_2.e(searchActivity, "context");
                    String str = (String) this.second;
                    X3.h_2.e(str, "keyword");
                    String str2 = f4.h_2.X0(str).toString();
                    // History is rewritten only when the processed keyword passes the l0 check. In
                    // every case the history view is then re-rendered and focus handled.
                    if (!f4.p_2.l0(str2)) {
                        String extractPrimaryName = SearchHistoryStore.extractPrimaryName((String) this.third);
                        ArrayList arrayList = new ArrayList();
                        // Keep every entry except the one matching this keyword (and name, when given).
                        for (Object entry : SearchHistoryStore.loadHistory(searchActivity)) {
                            SearchHistoryEntry searchHistoryEntry = (SearchHistoryEntry) entry;
                            // An entry survives unless its keyword matches. When
                            // extractPrimaryName gave a non-null value, the entry's own extracted
                            // name must match as well. A null value removes every entry with that
                            // keyword, e.g. keyword "news" with a null name removes all "news"
                            // entries.
                            if (X3.h_2.a(searchHistoryEntry.keyword, str2) && (extractPrimaryName == null || X3.h_2.a(SearchHistoryStore.extractPrimaryName(searchHistoryEntry.name), extractPrimaryName))) {
                                continue;
                            }
                            arrayList.add(entry);
                        }
                        // The whole filtered list replaces the stored history, even when no entry
                        // was dropped.
                        SearchHistoryStore.storeHistory(searchActivity, arrayList);
                    }
                    searchActivity.renderSearchHistoryOrEmpty();
                    // Focus is moved only outside touch mode, to the button C returns from
                    // searchHistoryButtons, or to the binding's fallback button when that result
                    // is null.
                    if (!searchActivity.isTouchInputModeActive()) {
                        View view = (TextView) K3.l_2.C(searchActivity.searchHistoryButtons);
                        if (view == null) {
                            SearchScreenBinding searchScreenBinding = searchActivity.binding;
                            if (searchScreenBinding != null) {
                                view = searchScreenBinding.fallbackButton;
                            } else {
                                X3.h_2.r("binding");
                                throw null;
                            }
                        }
                        view.requestFocus();
                    }
                    return J3.l_2.a;
                }
                case 3: {
                    // Only asks for confirmation: the entry's keyword and the given name are
                    // handed to confirmDeleteSearchHistory, and nothing is removed here.
                    String keyword = ((SearchHistoryEntry) this.second).keyword;
                    String name = (String) this.third;
                    ((SearchActivity) this.first).confirmDeleteSearchHistory(keyword, name);
                    return kotlin.Unit.INSTANCE;
                }
                default: {
                    // Image load: first is the engine and second the item to load, while only the
                    // tracker is taken from third.
                    ImageLoaderEngine imageLoaderEngine = (ImageLoaderEngine) this.first;
                    Item item = (Item) this.second;
                    RequestTracker requestTracker = ((Item) this.third).tracker;
                    imageLoaderEngine.getClass();
                    // Cancellation is checked before any work and again after each slow step (disk
                    // read, decode, network body, cache write). A cancelled request therefore
                    // stops by throwing at the next checkpoint.
                    requestTracker.throwIfCancelled();
                    Object source = item.source;
                    String sourceText;
                    String trim;
                    // The source text is the trimmed toString of item.source, and null becomes an
                    // empty string. A null or whitespace-only source fails with "Empty image
                    // source".
                    if (source != null && (sourceText = source.toString()) != null) {
                        trim = kotlin.text.StringsKt.trim((CharSequence) sourceText).toString();
                    } else {
                        trim = null;
                    }
                    if (trim == null) {
                        trim = "";
                    }
                    boolean isBlank = kotlin.text.StringsKt.isBlank(trim);
                    if (!(!isBlank)) {
                        throw new IllegalArgumentException("Empty image source".toString());
                    }
                    boolean z = true;
                    // Each stage is gated by its own policy, and only ENABLED turns it on; any
                    // other CachePolicy value disables that stage.
                    boolean isEnabled = item.memoryPolicy == CachePolicy.ENABLED;
                    boolean isEnabled2 = item.diskPolicy == CachePolicy.ENABLED;
                    if (item.networkPolicy != CachePolicy.ENABLED) {
                        z = false;
                    }
                    // The hashed key names the disk file and the memory-cache entries written
                    // below.
                    String key = ImageLoaderEngine.hashKey(trim);
                    // Lookup order: memory cache, disk cache, then network or local file.
                    if (isEnabled) {
                        BitmapDrawable memoryDrawable = imageLoaderEngine.getMemoryDrawable(trim);
                        if (memoryDrawable != null) {
                            return memoryDrawable;
                        }
                    }
                    if (isEnabled2) {
                        File cacheFile = imageLoaderEngine.getCacheFile(key);
                        // A disk entry is tried only if it exists as a regular file. A read that
                        // throws is caught, and a result of type J3.f_2 is replaced by null. A
                        // null byte array or a null decode skips the disk hit and falls through to
                        // loading from the source.
                        if (cacheFile != null && cacheFile.exists() && cacheFile.isFile()) {
                            Object readResult;
                            try {
                                readResult = U3.k_2.i(cacheFile);
                            } catch (Throwable th) {
                                readResult = kotlin.ResultKt.createFailure(th);
                            }
                            if (readResult instanceof J3.f_2) {
                                readResult = null;
                            }
                            byte[] bArr = (byte[]) readResult;
                            requestTracker.throwIfCancelled();
                            Bitmap decodeSampled = bArr != null ? imageLoaderEngine.decodeSampled(bArr) : null;
                            requestTracker.throwIfCancelled();
                            if (decodeSampled != null) {
                                if (isEnabled) {
                                    synchronized (imageLoaderEngine.memoryCache) {
                                        imageLoaderEngine.memoryCache.put(key, decodeSampled);
                                    }
                                }
                                // Every disk hit refreshes the file's modification time to now.
                                cacheFile.setLastModified(System.currentTimeMillis());
                                return new BitmapDrawable(imageLoaderEngine.context.getResources(), decodeSampled);
                            }
                        }
                    }
                    Bitmap bitmap;
                    if (f4.p_2.p0(trim, "http://", false) || f4.p_2.p0(trim, "https://", false)) {
                        // With the network policy off, a remote source that missed both caches
                        // fails outright instead of being fetched.
                        if (!z) {
                            throw new IllegalStateException("Network cache policy is disabled and no cached image exists".toString());
                        }
                        p4.t_2 client = imageLoaderEngine.networkFactory;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(client, "client");
                        requestTracker.throwIfCancelled();
                        RequestBuilder requestBuilder = new RequestBuilder();
                        requestBuilder.setUrl(trim);
                        p4.x_2 call = p4.x_2.e(client, requestBuilder.buildRequest());
                        // The dispatch action stays registered with the tracker for the length of
                        // the request. register.invoke() in the finally block runs whether the
                        // fetch succeeds, fails or is cancelled.
                        CancelAction register = requestTracker.register(new DispatchAction(9, call));
                        byte[] bytes;
                        try {
                            p4.A_2 response = call.c();
                            try {
                                // Error cases throw inside the inner try, so K3.m_2.d receives the
                                // thrown error before it propagates. On success it is called with
                                // null.
                                if (!response.d()) {
                                    throw new IllegalStateException(("Image request failed: " + response.n).toString());
                                }
                                p4.B_2 body = response.r;
                                if (body == null) {
                                    throw new IllegalStateException("Image response body is empty".toString());
                                }
                                bytes = body.a();
                                requestTracker.throwIfCancelled();
                            } catch (Throwable th) {
                                K3.m_2.d(response, th);
                                throw th;
                            }
                            K3.m_2.d(response, null);
                        } finally {
                            register.invoke();
                        }
                        // Disk writes need the disk policy, a DiskCacheConfig and a cache file.
                        // Any Throwable while writing or trimming is caught here, so a caching
                        // problem does not stop the image from being returned.
                        if (isEnabled2) {
                            DiskCacheConfig diskCacheConfig = imageLoaderEngine.diskCacheConfig;
                            if (diskCacheConfig != null) {
                                File cacheFile2 = imageLoaderEngine.getCacheFile(key);
                                if (cacheFile2 != null) {
                                    try {
                                        FileOutputStream fileOutputStream = new FileOutputStream(cacheFile2);
                                        try {
                                            fileOutputStream.write(bytes);
                                        } catch (Throwable th) {
                                            K3.m_2.d(fileOutputStream, th);
                                            throw th;
                                        }
                                        K3.m_2.d(fileOutputStream, null);
                                        // Trimming runs only after the bytes have been written.
                                        ImageLoaderEngine.trimDiskCache(diskCacheConfig);
                                    } catch (Throwable th2) {
                                        kotlin.ResultKt.createFailure(th2);
                                    }
                                }
                            }
                        }
                        requestTracker.throwIfCancelled();
                        bitmap = imageLoaderEngine.decodeSampled(bytes);
                        if (bitmap == null) {
                            throw new IllegalStateException("Failed to decode network image".toString());
                        }
                    } else {
                        File file = new File(trim);
                        // U3.k_2.i is called without a catch here, unlike on the disk-cache path,
                        // so anything it throws fails the load.
                        byte[] fileBytes = U3.k_2.i(file);
                        requestTracker.throwIfCancelled();
                        bitmap = imageLoaderEngine.decodeSampled(fileBytes);
                        if (bitmap == null) {
                            throw new IllegalStateException("Failed to decode local image".toString());
                        }
                    }
                    requestTracker.throwIfCancelled();
                    // The decoded bitmap is stored under the hashed key only when memory caching
                    // is enabled.
                    if (isEnabled) {
                        synchronized (imageLoaderEngine.memoryCache) {
                            imageLoaderEngine.memoryCache.put(key, bitmap);
                        }
                    }
                    return new BitmapDrawable(imageLoaderEngine.context.getResources(), bitmap);
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves b() without being wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * The cast to the type parameter T lets a checked Throwable be thrown without being declared.
     * The method never returns normally, so throw rethrow(...) only satisfies control flow.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
