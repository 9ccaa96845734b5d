/*
 * A long-click listener whose target type depends on action: 0 treats the target as a Function0
 * for the search history handler, and anything else as a KtvHomeActivity. The handler's boolean
 * result goes back to Android and tells it whether the long click was consumed.
 */
package app.privilor;

import android.view.View;

import com.dralera.client.ui.ktv.KtvHomeActivity;
import com.dralera.client.ui.search.SearchActivity;

public final class SearchActivityLongClickListener implements View.OnLongClickListener {
    public final int action;
    public final Object target;

    public SearchActivityLongClickListener(int action, Object obj) {
        this.action = action;
        this.target = obj;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (action) {
            case 0:
                return SearchActivity.handleSearchHistoryButtonKey((kotlin.jvm.functions.Function0) this.target, view);
            default:
                return KtvHomeActivity.handleLongClick((KtvHomeActivity) this.target, view);
        }
    }
}
