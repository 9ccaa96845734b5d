/*
 * Routes a view click to one of eight handlers picked by the kind code fixed at construction. Each
 * handler casts the three stored objects to the types its kind expects. Kinds 0, 1, 4 and 6
 * forward straight to static callbacks on an activity, and kind 2 builds a SearchCardTouchClick
 * and passes the click on. Kinds 3 and 7 and any other code play a short grow animation on the
 * card and then hand off to an ActionRunnable2. Kind 5 reports the tile's position to the list
 * panel when that position is in range. A wrong object for a kind fails with ClassCastException
 * only when the view is clicked.
 */
package app.playback;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.api.model.VodItem;
import app.privilor.ContainerViewHolder;
import app.privilor.SearchCardTouchClick;
import app.privilor.SearchGroupedAdapter;
import app.history.GridItemViewHolder;
import app.history.HistoryItem;
import app.history.HistoryVodAdapter;
import app.history.MediaItemAdapter;
import app.history.RowItemViewHolder;
import app.player.binding.LayoutVodItemBinding;
import app.vod.ui.FavoriteVodItem;
import app.vod.ui.VodCardAdapter;
import app.vod.ui.VodCardHolder;

import com.dralera.client.ui.epg.EpgActivity;
import com.dralera.client.ui.ktv.ArtistTileViewHolder;
import com.dralera.client.ui.ktv.KtvAction;
import com.dralera.client.ui.ktv.KtvHomeActivity;
import com.dralera.client.ui.ktv.KtvListPanel;
import com.dralera.client.ui.ktv.KtvRow;
import com.dralera.client.ui.ktv.SongFilter;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.login.LoginActivity;

import epg.EpgDay;
import epg.EpgViewModel;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 7 have their own case and any other value takes
     * the default branch.
     */
    public final int kind;
    public final Object host;
    public final Object item;
    public final Object data;

    /**
     * Note the argument order: the second argument becomes data and the third becomes item, so
     * callers pass (host, data, item, kind).
     */
    public ClickHandler(Object obj, Object obj2, Object obj3, int i6) {
        this.kind = i6;
        this.host = obj;
        this.data = obj2;
        this.item = obj3;
    }

    /**
     * Always sets kind 6, which reads host as the activity, item as the program and data as the
     * day.
     */
    public ClickHandler(EpgActivity host, EpgViewModel item, EpgDay data) {
        this.kind = 6;
        this.host = host;
        this.item = item;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditText emailInput;
        switch (this.kind) {
            case 0:
                PlayerActivity.rebuildPreviewDayTabs2(
                        (PlayerActivity) this.host,
                        (EpgDay) this.data,
                        (PlayerActionLambda) this.item,
                        view);
                return;
            case 1:
                // Kind 1 keeps one EditText in host and another in item, with the LoginActivity in
                // data; all three and the view go to the confirm callback.
                emailInput = (EditText) this.host;
                LoginActivity.onTrialEmailActivationConfirm(
                        emailInput, (LoginActivity) this.data, (EditText) this.item, view);
                return;
            case 2:
                new SearchCardTouchClick((ContainerViewHolder) this.host, (SearchGroupedAdapter) this.data, (VodItem) this.item).onClick(view);
                return;
            case 3:
                VodCardHolder holder = (VodCardHolder) this.host;
                VodCardAdapter vodCardAdapter = (VodCardAdapter) this.data;
                VodItem vodItem_1 = (VodItem) this.item;
                // If any of the three stored objects is null, these checks throw with the captured
                // name before any animation starts.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vodCardAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vodItem_1, "$item");
                View root = holder.a;
                // Cancelling first stops a grow still running from an earlier click, so the new
                // grow starts from the current scale.
                root.animate().cancel();
                // The card grows to 105% over 80 ms and only then runs ActionRunnable2 with tag 8.
                // A cancelled animation does not run its end action, so two taps within 80 ms
                // produce one hand-off, not two.
                root.animate().scaleX(1.05f).scaleY(1.05f).setDuration(80L).withEndAction(new ActionRunnable2(holder, vodCardAdapter, vodItem_1, 8)).start();
                return;
            case 4:
                KtvHomeActivity.onFilterClick((KtvHomeActivity) this.host, (KtvRow) this.data, (SongFilter) this.item, view);
                return;
            case 5:
                ArtistTileViewHolder holder_1 = (ArtistTileViewHolder) this.host;
                KtvListPanel ktvListPanel = (KtvListPanel) this.data;
                KtvAction ktvAction = (KtvAction) this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder_1, "$holder");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ktvListPanel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ktvAction, "$action");
                // The value from b() is used only when it lies in 0..items.size()-1; for example
                // -1, or 3 with three items, skips the callback.
                int itemPosition = holder_1.b();
                if (itemPosition >= 0 && itemPosition < ktvListPanel.items.size()) {
                    ktvListPanel.onItemChanged.k(itemPosition, ktvAction);
                }
                // Kind 5 ends with break rather than return; nothing follows the switch, so the
                // effect is the same.
                break;
            case 6:
                EpgViewModel program = (EpgViewModel) this.item;
                EpgDay day = (EpgDay) this.data;

                EpgActivity instance = (EpgActivity) this.host;
                EpgActivity.onProgramClick(instance, program, day, view);
                return;
            case 7:
                GridItemViewHolder holder_2 = (GridItemViewHolder) this.host;
                MediaItemAdapter mediaItemAdapter = (MediaItemAdapter) this.data;
                FavoriteVodItem favoriteVodItem = (FavoriteVodItem) this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder_2, "$holder");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaItemAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(favoriteVodItem, "$item");
                // Same grow-then-hand-off as kind 3, applied to the binding's root FrameLayout and
                // passing tag 19.
                LayoutVodItemBinding layoutVodItemBinding_1 = holder_2.binding;
                ((FrameLayout) layoutVodItemBinding_1.root).animate().cancel();
                ((FrameLayout) layoutVodItemBinding_1.root).animate().scaleX(1.05f).scaleY(1.05f).setDuration(80L).withEndAction(new ActionRunnable2(holder_2, mediaItemAdapter, favoriteVodItem, 19)).start();
                return;
            default:
                // Any kind other than 0 to 7 lands here and expects a history row holder, adapter
                // and item; tag 20 is passed on.
                RowItemViewHolder holder_3 = (RowItemViewHolder) this.host;
                HistoryVodAdapter historyVodAdapter = (HistoryVodAdapter) this.data;
                HistoryItem historyItem = (HistoryItem) this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder_3, "$holder");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(historyVodAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(historyItem, "$item");
                LayoutVodItemBinding layoutVodItemBinding_2 = holder_3.binding;
                ((FrameLayout) layoutVodItemBinding_2.root).animate().cancel();
                ((FrameLayout) layoutVodItemBinding_2.root).animate().scaleX(1.05f).scaleY(1.05f).setDuration(80L).withEndAction(new ActionRunnable2(holder_3, historyVodAdapter, historyItem, 20)).start();
                return;
        }
    }
}
