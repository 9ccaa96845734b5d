/*
 * Passes layout changes, with all eight bounds, to one of two static handlers. The constructor
 * used fixes both the action and what each field holds. target, owner and index are shared slots
 * whose types and meanings differ by action, and onLayoutChange casts them back.
 */
package app.privilor;

import android.view.View;
import android.widget.GridLayout;

import com.dralera.client.ui.search.SearchActivity;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

public final class SearchLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int action;
    public final int index;
    public final Object owner;
    public final Object target;

    /**
     * Action 1: target holds the fragment, owner holds the IntRef, and index holds
     * firstVisibleItemIndex. These go to VodCategoryPlaylistFragment.onListLayoutChanged.
     */
    public SearchLayoutChangeListener(VodCategoryPlaylistFragment fragment, int firstVisibleItemIndex, kotlin.jvm.internal.Ref.IntRef state) {
        this.action = 1;
        this.target = fragment;
        this.index = firstVisibleItemIndex;
        this.owner = state;
    }

    /**
     * Action 0: target holds the GridLayout, owner holds the activity, and index holds
     * fixedKeyWidth. These go to sizeKeyGridForLegacyAndroid2.
     */
    public SearchLayoutChangeListener(GridLayout keysPanel, SearchActivity activity, int fixedKeyWidth) {
        this.action = 0;
        this.target = keysPanel;
        this.owner = activity;
        this.index = fixedKeyWidth;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Any action other than 0 takes the fragment branch, which only the first constructor sets
        // up.
        switch (this.action) {
            case 0:
                SearchActivity searchActivity = (SearchActivity) this.owner;
                int i = this.index;
                SearchActivity.sizeKeyGridForLegacyAndroid2((GridLayout) this.target, searchActivity, i, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            default:
                int i2 = this.index;
                kotlin.jvm.internal.Ref.IntRef channelState = (kotlin.jvm.internal.Ref.IntRef) this.owner;
                VodCategoryPlaylistFragment.onListLayoutChanged((VodCategoryPlaylistFragment) this.target, i2, channelState, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
        }
    }
}
