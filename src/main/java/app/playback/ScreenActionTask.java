/*
 * Packages a screen action as a no-argument Kotlin function that returns Unit. Kind 0 reselects a
 * category entry, then scrolls to and focuses the row of PlayerActivity.liveChannelId. Kind 1
 * rewrites the stored search history without the matching entries, redraws the list and, outside
 * touch mode, moves focus onto it. Other kinds forward a history entry's keyword and source to the
 * activity's delete confirmation. Any throwable escapes invoke unchanged through sneakyThrow.
 */
package app.playback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import image.loader.CancelListenerAction;
import image.loader.ImageLoader;
import image.loader.RequestState;
import java.io.File;
import java.io.FileOutputStream;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.player.binding.ActivitySearchBinding;
import app.player.binding.PlayerScreenBinding;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.search.SearchActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.privilor.KeywordEntry;
import app.privilor.SearchHistoryStore;
import app.api.model.Channel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs one of several screen actions picked by taskKind; what owner, firstArg and secondArg hold
 * depends on the kind. Kind 0 restores the live channel row in PlayerActivity, kind 1 deletes
 * search history entries, any other kind asks to confirm a deletion (the image loader's kind stands
 * in image.loader.ImageFetchTask).
 */
public final class ScreenActionTask extends Lambda implements Function0 {
    /**
     * Chooses the branch in invoke and fixes which types owner, firstArg and secondArg must hold.
     */
    public final int taskKind;
    public final Object owner;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * For kind 1, firstArg is the raw keyword and secondArg the source label used to narrow which
     * entries are removed.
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
                    // Each binding and adapter read fails with an uninitialized-property exception
                    // if the activity has not set it yet.
                    PlayerScreenBinding playerScreenBinding = playerActivity.b;
                    if (playerScreenBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    LinearLayout linearLayout = playerScreenBinding.channelCategoryColumn;
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "channelCategoryColumn");
                    // secondArg is the category TextView and firstArg its key string.
                    playerActivity.updateCategorySelection(linearLayout, (TextView) this.secondArg, (String) this.firstArg);
                    ChannelListAdapter channelListAdapter = playerActivity.channelAdapter;
                    if (channelListAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                        throw null;
                    }
                    // Position of the live channel in the adapter, or -1 when it is not listed.
                    Iterator iterator = channelListAdapter.getItems().iterator();
                    // The index walks the adapter items until one's id equals liveChannelId, and
                    // becomes -1 if the loop runs out.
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
                    // A missing live channel falls back to the first row: with 5 items and no
                    // match the target is 0, and a match at position 3 gives 3.
                    int targetIndex = foundIndex != null ? foundIndex.intValue() : 0;
                    ChannelListAdapter sizedAdapter = playerActivity.channelAdapter;
                    if (sizedAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                        throw null;
                    }
                    // An empty list skips scrolling and focusing, since clamping to size - 1 would
                    // give -1.
                    if (sizedAdapter.getItems().size() > 0) {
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
                        // Clamps to the last row so scrolling stays in range even if the target
                        // exceeds the list.
                        int scrollIndex = Math.min(targetIndex, scrollAdapter.getItems().size() - 1);
                        scrollBinding.channelFocusRecyclerView1.scrollToPosition(scrollIndex);
                        ChannelListAdapter focusAdapter = playerActivity.channelAdapter;
                        if (focusAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("channelAdapter");
                            throw null;
                        }
                        int focusIndex = Math.min(targetIndex, focusAdapter.getItems().size() - 1);
                        // The same clamped index is used for focus, so focus lands on the row just
                        // scrolled to.
                        playerActivity.requestChannelRowFocusWithRetry(focusIndex, 1);
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    SearchActivity searchActivity = (SearchActivity) this.owner;
                    Intrinsics.checkNotNullParameter(searchActivity, "context");
                    String keyword = (String) this.firstArg;
                    Intrinsics.checkNotNullParameter(keyword, "keyword");
                    // Surrounding whitespace is stripped before comparing, so " tv " matches
                    // stored entries with keyword "tv".
                    String trimmedKeyword = kotlin.text.StringsKt.trim((CharSequence) keyword).toString();
                    String source = (String) this.secondArg;
                    // A blank keyword deletes nothing, but the list is still redrawn and refocused
                    // below.
                    if (!kotlin.text.StringsKt.isBlank(trimmedKeyword)) {
                        String normalizedSource = SearchHistoryStore.extractPrimaryName(source);
                        Iterable entries = SearchHistoryStore.loadHistory(searchActivity);
                        ArrayList keptEntries = new ArrayList();
                        Iterator entryIterator = entries.iterator();
                        while (entryIterator.hasNext()) {
                            Object next = entryIterator.next();
                            KeywordEntry keywordEntry = (KeywordEntry) next;
                            // An entry is kept if its keyword differs, or if a source was given
                            // and its normalized label differs. With a source normalizing to "A",
                            // history ("tv","A"), ("tv","B"), ("news","A") and keyword "tv" keeps
                            // the last two. When extractPrimaryName returns null, every "tv" entry
                            // goes.
                            if (!Intrinsics.areEqual(keywordEntry.keyword, trimmedKeyword) || (normalizedSource != null && !Intrinsics.areEqual(SearchHistoryStore.extractPrimaryName(keywordEntry.secondaryLabel), normalizedSource))) {
                                keptEntries.add(next);
                            }
                        }
                        // The filtered list replaces the stored history in full.
                        SearchHistoryStore.storeHistory(searchActivity, keptEntries);
                    }
                    searchActivity.renderSearchHistoryOrEmpty();
                    // Focus is moved only in non-touch mode, to the first history button or, if
                    // none remain, the search history button.
                    if (!searchActivity.isTouchInputModeActive()) {
                        View focusTarget = (TextView) kotlin.collections.CollectionsKt.firstOrNull(searchActivity.searchHistoryButtons);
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
                default: {
                    // Here secondArg is the KeywordEntry and firstArg the source string.
                    String keyword = ((KeywordEntry) this.secondArg).keyword;
                    String source = (String) this.firstArg;
                    ((SearchActivity) this.owner).confirmDeleteSearchHistory(keyword, source);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable error) {
            // Rethrows any failure from the branches unchanged, since invoke cannot declare
            // checked exceptions.
            throw sneakyThrow(error);
        }
    }

    /**
     * Parameters come in the order owner, secondArg, firstArg, then kind, so callers must pass the
     * secondArg value before firstArg.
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
