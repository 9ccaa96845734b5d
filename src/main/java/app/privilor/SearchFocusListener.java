/*
 * Forwards focus changes to a SearchActivity handler chosen by action. Action 0 uses
 * onSearchFocusChange, any other value uses onFocusChangeForView, and hasFocus is passed through
 * unchanged.
 */
package app.privilor;

import android.view.View;

import com.dralera.client.ui.search.SearchActivity;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final int action;
    public final SearchActivity activity;

    public SearchFocusListener(SearchActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.action) {
            case 0:
                SearchActivity.onSearchFocusChange(this.activity, view, hasFocus);
                return;
            default:
                SearchActivity.onFocusChangeForView(this.activity, view, hasFocus);
                return;
        }
    }
}
