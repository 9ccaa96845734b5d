/*
 * Routes a view click to one of nine static SearchActivity handlers, chosen by an action fixed at
 * construction. Each handler gets the clicked view first and the activity second.
 */
package app.privilor;

import android.view.View;

import com.dralera.client.ui.search.SearchActivity;

public final class SearchClickListener implements View.OnClickListener {
    public final int action;
    public final SearchActivity activity;

    public SearchClickListener(SearchActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Values 0 to 7 each select their own handler. Any other value, including a negative one,
        // falls through to handleOnCreateClick13.
        switch (this.action) {
            case 0:
                SearchActivity.handleViewClick(view, this.activity);
                return;
            case 1:
                SearchActivity.handleOnCreateClick21(view, this.activity);
                return;
            case 2:
                SearchActivity.handleOnCreateClick22(view, this.activity);
                return;
            case 3:
                SearchActivity.handleOnCreateClick23(view, this.activity);
                return;
            case 4:
                SearchActivity.handleOnCreateClick24(view, this.activity);
                return;
            case 5:
                SearchActivity.onSearchViewClick(view, this.activity);
                return;
            case 6:
                SearchActivity.handleOnCreateClick10(view, this.activity);
                return;
            case 7:
                SearchActivity.handleOnCreateClick11(view, this.activity);
                return;
            default:
                SearchActivity.handleOnCreateClick13(view, this.activity);
                return;
        }
    }
}
