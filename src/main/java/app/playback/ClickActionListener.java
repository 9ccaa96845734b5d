/*
 * Turns a click into one of five screen actions, chosen by mode. The five object slots hold each
 * action's arguments; onClick casts them back to the types that action's handler needs. Modes 0 to
 * 3 forward the slots and the clicked view to a static handler on the player, search or VOD
 * fragment screen. Any other mode empties the KTV queue itself and then refreshes the downloads
 * list.
 */
package app.playback;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.dralera.client.ui.ktv.KtvDownloadStore;
import com.dralera.client.ui.ktv.KtvQueueStore;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.search.SearchActivity;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;
import runtime.BooleanRef;
import kotlin.jvm.internal.Ref;
import ui.ContextColors;

import java.util.List;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Mode 0 is a player option, 1 a VOD ratio option, 2 a search filter chip and 3 a page-jump
     * confirm; any other value runs the KTV queue branch.
     */
    public final int mode;
    /**
     * The type held in each slot depends on mode, so a slot filled with the wrong type fails with
     * ClassCastException only when the view is clicked.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;

    /**
     * Fixes mode 2 and fills the slots in parameter order, which matches the argument order
     * onResultFilterChipClicked receives.
     */
    public ClickActionListener(TextView textView, SearchActivity searchActivity, List list, String str, String str_2) {
        this.mode = 2;
        this.firstArg = textView;
        this.secondArg = searchActivity;
        this.thirdArg = list;
        this.fourthArg = str;
        this.fifthArg = str_2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PlayerActivity.onPlayerOptionClicked((PlayerActivity) this.secondArg, (PlayerOption) this.thirdArg, (TextView) this.firstArg, (LinearLayout) this.fourthArg, (LinearLayout) this.fifthArg, view);
                return;
            case 1:
                PlayerActivity.updateVodRatioOptionUi2((PlayerActivity) this.secondArg, (VodRatioOption) this.thirdArg, (LinearLayout) this.fourthArg, (LinearLayout) this.fifthArg, (String) this.firstArg, view);
                return;
            case 2:
                SearchActivity.onResultFilterChipClicked((TextView) this.firstArg, (SearchActivity) this.secondArg, (List) this.thirdArg, (String) this.fourthArg, (String) this.fifthArg, view);
                return;
            case 3:
                // Here the fragment sits in firstArg and the BooleanRef in secondArg, so the slots
                // are passed on out of order on purpose.
                VodCategoryPlaylistFragment.handlePageJumpConfirm((BooleanRef) this.secondArg, (EditText) this.thirdArg, (VodCategoryPlaylistFragment) this.firstArg, (Button) this.fourthArg, (AlertDialog) this.fifthArg, view);
                return;
            default:
                KtvQueueStore store = (KtvQueueStore) this.secondArg;
                KtvDownloadStore downloads = (KtvDownloadStore) this.thirdArg;
                RequestBuilder builder = (RequestBuilder) this.firstArg;
                Context context = (Context) this.fourthArg;
                Ref.ObjectRef adapter = (Ref.ObjectRef) this.fifthArg;
                // The queue is emptied and listeners notified before refreshDownloads receives the
                // store, so it is handed the already cleared queue.
                store.queue.items.clear();
                store.notifyChanged();
                ContextColors.refreshDownloads(store, downloads, builder, context, adapter);
                return;
        }
    }

    /**
     * Stores the string in firstArg rather than last; case 1 passes it to updateVodRatioOptionUi2
     * just before the view.
     */
    public ClickActionListener(PlayerActivity playerActivity, VodRatioOption vodRatioOption, LinearLayout linearLayout, LinearLayout linearLayout2, String str) {
        this.mode = 1;
        this.secondArg = playerActivity;
        this.thirdArg = vodRatioOption;
        this.fourthArg = linearLayout;
        this.fifthArg = linearLayout2;
        this.firstArg = str;
    }

    /**
     * Parameter order is second, third, first, fourth, fifth slot, then mode, so a caller must
     * pass the firstArg value in third position.
     */
    public ClickActionListener(Object secondArg, Object thirdArg, Object firstArg, Object fourthArg, Object fifthArg, int mode) {
        this.mode = mode;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
    }
}
