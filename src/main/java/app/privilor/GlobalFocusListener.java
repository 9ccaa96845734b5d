/*
 * Forwards global focus changes to one of two targets, chosen by an action fixed at construction.
 * Action 0 passes both views to SearchActivity.handleOnCreateClick7, and any other value calls
 * ScrollTrackRecyclerView.refreshTrackVisibility, ignoring the views.
 */
package app.privilor;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dralera.client.ui.search.SearchActivity;
import com.dralera.client.ui.vod.ScrollTrackRecyclerView;

public final class GlobalFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final int action;
    public final KeyEvent.Callback target;

    /**
     * target is cast to SearchActivity or ScrollTrackRecyclerView by action, and a mismatch throws
     * ClassCastException.
     */
    public GlobalFocusListener(KeyEvent.Callback target, int i) {
        this.action = i;
        this.target = target;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalFocusChangeListener
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        switch (this.action) {
            case 0:
                SearchActivity.handleOnCreateClick7((SearchActivity) this.target, oldFocus, newFocus);
                return;
            default:
                ScrollTrackRecyclerView.refreshTrackVisibility((ScrollTrackRecyclerView) this.target);
                return;
        }
    }
}
