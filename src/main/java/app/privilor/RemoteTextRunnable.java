/*
 * A Runnable that forwards a text string to a SearchActivity: kind 0 passes it to
 * handleRemoteDraft and any other kind to handleRemoteSubmit. SearchCallbacks posts it to the UI
 * thread, using kind 0 for primary text and kind 1 for secondary text.
 */
package app.privilor;

import com.dralera.client.ui.search.SearchActivity;

public final class RemoteTextRunnable implements Runnable {
    /**
     * Only 0 is distinct; any other value submits the text.
     */
    public final int kind;
    public final SearchActivity activity;
    public final String text;

    public RemoteTextRunnable(SearchActivity searchActivity, String str, int kind) {
        this.kind = kind;
        this.activity = searchActivity;
        this.text = str;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SearchActivity searchActivity = this.activity;
                // A null activity or text throws NullPointerException here, before either handler
                // is called.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchActivity, "this$0");
                String text = this.text;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "$text");
                searchActivity.handleRemoteDraft(text);
                return;
            default:
                SearchActivity searchActivity2 = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchActivity2, "this$0");
                String text2 = this.text;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text2, "$text");
                searchActivity2.handleRemoteSubmit(text2);
                return;
        }
    }
}
