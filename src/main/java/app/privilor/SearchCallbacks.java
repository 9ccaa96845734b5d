/*
 * Implements SearchCallback for a SearchActivity by moving each callback onto the UI thread with
 * runOnUiThread. Primary and secondary text become RemoteTextRunnable kinds 0 and 1, and a
 * selected id leads to handleRemotePlay.
 */
package app.privilor;


import com.dralera.client.ui.search.SearchActivity;

public final class SearchCallbacks implements SearchCallback {
    public final SearchActivity activity;

    public SearchCallbacks(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // app.privilor.SearchCallback
    public final void onTextPrimary(String text) {
        // A null text throws here, on the caller's thread, before anything is posted.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        SearchActivity searchActivity = this.activity;
        // runOnUiThread runs the task at once when called on the UI thread and queues it
        // otherwise.
        searchActivity.runOnUiThread(new RemoteTextRunnable(searchActivity, text, 0));
    }

    @Override // app.privilor.SearchCallback
    public final void onTextSecondary(String text) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        SearchActivity searchActivity = this.activity;
        searchActivity.runOnUiThread(new RemoteTextRunnable(searchActivity, text, 1));
    }

    @Override // app.privilor.SearchCallback
    public final void onIdSelected(long id) {
        SearchActivity searchActivity = this.activity;
        // Kind 0 of RemoteActionRunnable, written out here: that merged class also holds the
        // history page's focus step and waits on HistoryFavoriteActivity.
        searchActivity.runOnUiThread(() -> searchActivity.handleRemotePlay(id));
    }
}
