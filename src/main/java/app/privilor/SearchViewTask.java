/*
 * Runs one of two SearchActivity focus steps on a stored view.
 */
package app.privilor;

import android.view.View;

import com.dralera.client.ui.search.SearchActivity;

public final class SearchViewTask implements Runnable {
    public final int action;
    public final SearchActivity activity;
    public final View view;

    /**
     * The parameter order alone picks the action: (activity, view) gives action 1, which calls
     * applyRightFocusRequestTo. Swapping the arguments silently selects requestFocusAndVerify.
     */
    public SearchViewTask(SearchActivity activity, View view) {
        this.action = 1;
        this.activity = activity;
        this.view = view;
    }

    public SearchViewTask(View view, SearchActivity activity) {
        this.action = 0;
        this.view = view;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                SearchActivity.requestFocusAndVerify(this.view, this.activity);
                return;
            default:
                SearchActivity searchActivity = this.activity;
                SearchActivity.applyRightFocusRequestTo(this.view, searchActivity);
                return;
        }
    }
}
