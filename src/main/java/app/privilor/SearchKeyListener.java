/*
 * A View.OnKeyListener that sends each key event to one of four static SearchActivity handlers,
 * chosen by the kind given at construction. It passes the activity along with the view, key code
 * and event, and returns the handler's result.
 */
package app.privilor;

import android.view.KeyEvent;
import android.view.View;

import com.dralera.client.ui.search.SearchActivity;

public final class SearchKeyListener implements View.OnKeyListener {
    public final int kind;
    public final SearchActivity activity;

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                return SearchActivity.onCreateAdapterKey(this.activity, view, i, keyEvent);
            case 1:
                return SearchActivity.onAdapterEntryKey(this.activity, view, i, keyEvent);
            case 2:
                return SearchActivity.onAdapterRowKey(this.activity, view, i, keyEvent);
            // Any kind other than 0, 1 or 2 goes here.
            default:
                return SearchActivity.onNestedViewKey(this.activity, view, i, keyEvent);
        }
    }

    public SearchKeyListener(SearchActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }
}
