package app.privilor;

import android.view.View;
import android.widget.TextView;

import app.player.binding.ActivitySearchBinding;

import com.dralera.client.ui.search.SearchActivity;

import java.util.ArrayList;

/**
 * Removes a keyword (with the name it was picked under, when given) from the search history, then
 * shows the history again: case 2 of the R8-merged app.playback.MultiActionTask, moved out so that
 * the search screen runs it without the merged class (whose other cases wait on the player screen
 * and another image loader). first is the activity, second the keyword, third the name.
 */
public final class SearchHistoryDeleteTask implements kotlin.jvm.functions.Function0 {
    public final Object second;
    public final Object first;
    public final Object third;

    public SearchHistoryDeleteTask(SearchActivity activity, String keyword, String name) {
        this.first = activity;
        this.second = keyword;
        this.third = name;
    }

    @Override
    public final Object invoke() {
        SearchActivity searchActivity = (SearchActivity) this.first;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchActivity, "context");
        String str = (String) this.second;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "keyword");
        // The keyword is trimmed first. A blank keyword leaves the stored history
        // alone, but the list is still re-rendered and focus is still restored.
        String str2 = kotlin.text.StringsKt.trim((CharSequence) str).toString();
        if (!kotlin.text.StringsKt.isBlank(str2)) {
            String extractPrimaryName = SearchHistoryStore.extractPrimaryName((String) this.third);
            ArrayList arrayList = new ArrayList();
            // Keep every entry except the one matching this keyword (and name, when given).
            for (Object entry : SearchHistoryStore.loadHistory(searchActivity)) {
                KeywordEntry searchHistoryEntry = (KeywordEntry) entry;
                if (kotlin.jvm.internal.Intrinsics.areEqual(searchHistoryEntry.keyword, str2) && (extractPrimaryName == null || kotlin.jvm.internal.Intrinsics.areEqual(SearchHistoryStore.extractPrimaryName(searchHistoryEntry.secondaryLabel), extractPrimaryName))) {
                    continue;
                }
                arrayList.add(entry);
            }
            SearchHistoryStore.storeHistory(searchActivity, arrayList);
        }
        searchActivity.renderSearchHistoryOrEmpty();
        // Focus is moved only outside touch mode. If no history button comes back,
        // focus goes to the history button so it is not left on a removed view.
        if (!searchActivity.isTouchInputModeActive()) {
            View view = (TextView) kotlin.collections.CollectionsKt.firstOrNull(searchActivity.searchHistoryButtons);
            if (view == null) {
                ActivitySearchBinding searchScreenBinding = searchActivity.binding;
                if (searchScreenBinding != null) {
                    view = searchScreenBinding.searchHistoryButton;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            view.requestFocus();
        }
        return kotlin.Unit.INSTANCE;
    }
}
