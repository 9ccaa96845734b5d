/*
 * One click listener class shared by several screens: action picks which screen's static handler
 * receives the stored callback and the clicked view. Values 0 to 5 go to the search history, VOD
 * detail, home card, KTV primary, KTV secondary and KTV home handlers, and any other value goes to
 * BlockingActivity.
 */
package app.privilor;

import android.view.View;

import com.dralera.client.ui.block.BlockingActivity;
import com.dralera.client.ui.itv.CorexHomeActivity;
import com.dralera.client.ui.ktv.KtvActivity;
import com.dralera.client.ui.ktv.KtvHomeActivity;
import com.dralera.client.ui.search.SearchActivity;
import com.dralera.client.ui.vod.VodDetailActivity;

public final class SearchActivityClickListener implements View.OnClickListener {
    /**
     * This is fixed at construction; a value outside 0 to 5 falls to the BlockingActivity branch.
     */
    public final int action;
    public final kotlin.jvm.functions.Function0 callback;

    public SearchActivityClickListener(kotlin.jvm.functions.Function0 function0, int action) {
        this.action = action;
        this.callback = function0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Every branch passes the same Function0 through; the listener never calls it
                // itself.
                SearchActivity.invokeSearchHistoryClick(this.callback, view);
                return;
            case 1:
                VodDetailActivity.invokeClickAction(this.callback, view);
                return;
            case 2:
                CorexHomeActivity.onCardClicked(this.callback, view);
                return;
            case 3:
                KtvActivity.invokePrimaryClickAction(this.callback, view);
                return;
            case 4:
                KtvActivity.invokeSecondaryClickAction(this.callback, view);
                return;
            case 5:
                KtvHomeActivity.invokeClickAction(this.callback, view);
                return;
            default:
                BlockingActivity.onRenderButtonClick(this.callback, view);
                return;
        }
    }
}
