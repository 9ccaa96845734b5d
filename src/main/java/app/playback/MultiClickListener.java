/*
 * One View.OnClickListener class serves many click targets. caseId picks the branch in onClick,
 * and the three Object slots carry the captured values that branch casts to its expected types.
 * Some branches forward straight to static handlers on activities. The adapter branches pulse the
 * clicked item with a short scale animation and hand the follow-up work to a UiDispatchTask when
 * the animation ends. Each caseId must be paired with objects of the matching types, or the casts
 * in onClick throw ClassCastException.
 */
package app.playback;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;

import app.epg.EpgDayProgramList;
import app.epg.EpgViewModel;
import app.model.ListItem;
import app.player.MetaViewHolder;
import app.privilor.ConfigHolder;
import app.privilor.SearchSectionAdapter;
import app.history.adapter.ItemViewHolder;
import app.history.adapter.PlayHistoryAdapter;
import app.history.adapter.PlayHistoryItem;
import app.history.adapter.PlayHistoryViewHolder;
import app.history.adapter.PlayHistoryVodAdapter;
import app.vod.ItemRecord;
import app.vod.RowBinding;
import app.vod.VodPosterAdapter;

import com.dralera.client.ui.epg.EpgActivity;
import com.dralera.client.ui.ktv.KtvCategory;
import com.dralera.client.ui.ktv.KtvEntry;
import com.dralera.client.ui.ktv.QueueAction;
import com.dralera.client.ui.ktv.QueueItemHolder;
import com.dralera.client.ui.ktv.QueueTable;
import com.dralera.client.ui.ktv.KtvHomeActivity;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.login.LoginActivity;

import w1.RowHolder;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 to 7 have their own cases, and any other value falls to the play-history
     * VOD branch.
     */
    public final int caseId;
    /**
     * The types of these captured values depend on caseId, so see each case for the casts. The
     * Kotlin null checks in cases 2, 3, 5, 7 and default throw if a required value is null.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onClick(View view) {
        switch (caseId) {
            case 0:
                PlayerActivity.onEpgProgramClick((PlayerActivity) first, (EpgDayProgramList) second, (PlayerActionHandler) third, view);
                break;
            case 1:
                LoginActivity.onLoginButtonClick((EditText) first, (LoginActivity) second, (EditText) third, view);
                break;
            case 2: {
                ConfigHolder holder = (ConfigHolder) first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$h");
                SearchSectionAdapter adapter = (SearchSectionAdapter) second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
                ListItem item = (ListItem) third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$v");
                MetaViewHolder metaViewHolder = holder.bindings;
                // Cancelling first means a repeated click restarts the pulse from the item's
                // current state. The item grows to 1.05 scale over 80 ms, and the end action, with
                // dispatch code 4, is attached to that animation.
                metaViewHolder.rootFrame.animate().cancel();
                ViewPropertyAnimator viewPropertyAnimatorWithEndAction = metaViewHolder.rootFrame.animate().scaleX(1.05f).scaleY(1.05f).setDuration(80L).withEndAction( new UiDispatchTask(holder, adapter, item, 4));
                viewPropertyAnimatorWithEndAction.start();
                break;
            }
            case 3: {
                RowHolder holder = (RowBinding) first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
                VodPosterAdapter adapter = (VodPosterAdapter) second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
                ListItem item = (ListItem) third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                View itemView = holder.itemView;
                itemView.animate().cancel();
                ViewPropertyAnimator animate = itemView.animate();
                // Same pulse as case 2, applied to the whole row view with dispatch code 9.
                ViewPropertyAnimator viewPropertyAnimatorWithEndAction = animate.scaleX(1.05f).scaleY(1.05f).setDuration(80L).withEndAction( new UiDispatchTask(holder, adapter, item, 9));
                viewPropertyAnimatorWithEndAction.start();
                break;
            }
            case 4: {
                KtvCategory category = (KtvCategory) second;
                KtvEntry entry = (KtvEntry) third;
                KtvHomeActivity.onKtvEntryClick((KtvHomeActivity) first, category, entry, view);
                break;
            }
            case 5: {
                RowHolder holder = (QueueItemHolder) first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
                QueueTable table = (QueueTable) second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(table, "this$0");
                QueueAction action = (QueueAction) third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "$action");
                // The position is read when the click happens. A negative value, or one at or past
                // table.items.size(), skips the listener, so onAction only receives an index
                // inside the current list; with 3 items, only 0 to 2 pass.
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    if (position < table.items.size()) {
                        table.listener.onAction(position, action);
                        break;
                    }
                }
                break;
            }
            // The view model sits in third and the program list in second, and they are passed to
            // EpgActivity.onProgramClick in the order activity, view model, list.
            case 6:
                EpgActivity.onProgramClick((EpgActivity) first, (EpgViewModel) third, (EpgDayProgramList) second, view);
                break;
            case 7: {
                ItemViewHolder holder = (ItemViewHolder) first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
                PlayHistoryAdapter adapter = (PlayHistoryAdapter) second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
                ItemRecord item = (ItemRecord) third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                MetaViewHolder metaViewHolder = holder.binding;
                metaViewHolder.rootFrame.animate().cancel();
                ViewPropertyAnimator animate = metaViewHolder.rootFrame.animate();
                // Same pulse for a history entry, with dispatch code 21.
                animate.scaleX(1.05f).scaleY(1.05f).setDuration(80L).withEndAction( new UiDispatchTask(holder, adapter, item, 21)).start();
                break;
            }
            default: {
                // Reached for caseId 8 or any other unlisted value; same pulse with dispatch code
                // 22.
                PlayHistoryViewHolder holder = (PlayHistoryViewHolder) first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
                PlayHistoryVodAdapter adapter = (PlayHistoryVodAdapter) second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
                PlayHistoryItem item = (PlayHistoryItem) third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                MetaViewHolder metaViewHolder = holder.binding;
                metaViewHolder.rootFrame.animate().cancel();
                ViewPropertyAnimator animate = metaViewHolder.rootFrame.animate();
                animate.scaleX(1.05f).scaleY(1.05f).setDuration(80L).withEndAction( new UiDispatchTask(holder, adapter, item, 22)).start();
            }
        }
    }

    /**
     * General constructor: the caller chooses caseId and must pass objects that match that
     * branch's casts.
     */
    public MultiClickListener(Object first, Object second, Object third, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixed to case 6, storing the view model in third and the program list in second so they
     * match that branch's casts.
     */
    public MultiClickListener(EpgActivity epgActivity, EpgViewModel epgViewModel, EpgDayProgramList epgDayProgramList) {
        this.caseId = 6;
        this.first = epgActivity;
        this.third = epgViewModel;
        this.second = epgDayProgramList;
    }
}
