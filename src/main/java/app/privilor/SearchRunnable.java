/*
 * Runs one of ten deferred SearchActivity steps, chosen by an action fixed at construction, so one
 * class can be posted for several different tasks.
 */
package app.privilor;

import com.dralera.client.ui.search.SearchActivity;

public final class SearchRunnable implements Runnable {
    public final int action;
    public final SearchActivity activity;

    public SearchRunnable(SearchActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Values 0 to 8 each map to their own step. Any other value, including a negative one,
        // runs runDeferredFocusFallback.
        switch (this.action) {
            case 0:
                SearchActivity.runDeferredOnCreateStep(this.activity);
                return;
            case 1:
                SearchActivity.runDeferredFocusStep(this.activity);
                return;
            case 2:
                SearchActivity.runPendingFocusRecovery(this.activity);
                return;
            case 3:
                SearchActivity.applyPendingRightFocusRequestNow(this.activity);
                return;
            case 4:
                SearchActivity.onCreateFocusStepTwentyFive(this.activity);
                return;
            case 5:
                SearchActivity.runApplySearchHistoryText(this.activity);
                return;
            case 6:
                SearchActivity.onCreateFocusStepFive(this.activity);
                return;
            case 7:
                SearchActivity.onCreateFocusStepSix(this.activity);
                return;
            case 8:
                SearchActivity.updateResultTypeFilters2(this.activity);
                return;
            default:
                SearchActivity.runDeferredFocusFallback(this.activity);
                return;
        }
    }
}
