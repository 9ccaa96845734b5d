/*
 * Routes clicks from many screens through one View.OnClickListener class, choosing the handler by
 * the integer id given at construction. Each case casts the stored receiver and argument to the
 * types that handler expects, then either calls a static handler on an activity (passing the view)
 * or invokes a callback held by an adapter, controller or view model. The id is the only thing
 * that selects a branch, so the receiver and argument passed in with it must match the casts in
 * that case. Every listed case returns right after its handler, so no case falls through into the
 * next.
 */
package app.playback;

import app.api.model.Channel;
import app.api.model.ChannelHolder;
import app.api.model.DeviceItem;
import app.api.model.EpgProgram;
import app.api.model.FeedbackReason;
import app.api.model.VodCategory;
import app.api.model.VodItem;
import app.api.model.VodSectionItem;
import app.content.CatchupTarget;
import app.privilor.SearchGroupedAdapter;
import app.security.ListUtils;
import app.vod.ui.MenuSlot;
import app.vod.ui.RegionOption;
import app.vod.ui.SectionAdapter;
import app.vod.ui.SimilarAdapter;
import app.vod.ui.SortMode;
import app.vod.ui.VodCardAdapter;
import app.vod.ui.VodNavItem;
import app.vod.ui.VodSectionAdapter;
import app.upgrade.UpgradeDownloadUi;
import app.account.ItemAdapter;
import epg.EpgDay;
import epg.EpgViewModel;

import com.dralera.client.ui.itv.BundleSlot;
import com.dralera.client.ui.itv.CategoryItem;
import com.dralera.client.ui.itv.ChannelItem;
import com.dralera.client.ui.itv.CorexCatchupActivity;
import com.dralera.client.ui.itv.CorexHomeActivity;
import com.dralera.client.ui.itv.CorexShareDeviceActivity;
import com.dralera.client.ui.itv.ItvListAdapter;
import com.dralera.client.ui.itv.ItvPosterAdapter;
import com.dralera.client.ui.itv.Love69HomeActivity;
import com.dralera.client.ui.ktv.ArtistGridController;
import com.dralera.client.ui.ktv.ArtistListAdapter;
import com.dralera.client.ui.ktv.CategoryViewHolder;
import com.dralera.client.ui.ktv.KtvPanel;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.login.LoginActivity;
import com.dralera.client.ui.search.SearchActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any id without its own case, such as 5 or 7, goes to the
     * default branch, which treats the pair as an EPG view model and a day.
     */
    public final int id;
    /**
     * Its runtime type must match the cast in the case chosen by id, or the click throws
     * ClassCastException.
     */
    public final Object receiver;
    /**
     * In some cases, such as 2, 6, 18, 22 and 25, the roles are reversed: the activity or panel
     * arrives here and the item or callback arrives in receiver.
     */
    public final Object argument;

    public ClickDispatcher2(Object receiver, int id, Object argument) {
        this.id = id;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                PlayerActivity activity = (PlayerActivity)this.receiver;
                FeedbackReason reason = (FeedbackReason)this.argument;
                PlayerActivity.onVodReportEntryClick(activity, reason, view);
                return;
            }
            case 1: {
                PosterAdapter adapter = (PosterAdapter)this.receiver;
                // checkNotNullParameter throws when the captured value is null, so a listener
                // built with a missing adapter or item fails at click time instead of passing null
                // on.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                VodItem item = (VodItem)this.argument;
                Intrinsics.checkNotNullParameter(item, "$item");
                adapter.onItemSelected.invoke(item);
                return;
            }
            case 2: {
                Ref.BooleanRef passwordVisible = (Ref.BooleanRef)this.receiver;
                LoginActivity activity = (LoginActivity)this.argument;
                LoginActivity.onPasswordVisibilityToggle(passwordVisible, activity, view);
                return;
            }
            case 3: {
                ItemAdapter adapter = (ItemAdapter)this.receiver;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                DeviceItem device = (DeviceItem)this.argument;
                Intrinsics.checkNotNullParameter(device, "$d");
                adapter.callback.invoke(device);
                return;
            }
            case 4: {
                TextView textView = (TextView)this.receiver;
                SearchActivity activity = (SearchActivity)this.argument;
                SearchActivity.handleOnCreateClick16(textView, activity, view);
                return;
            }
            case 6: {
                MenuSlot slot = (MenuSlot)this.receiver;
                AuroraVodActivity activity = (AuroraVodActivity)this.argument;
                AuroraVodActivity.onPosterClick(slot, activity, view);
                return;
            }
            case 13: {
                app.vod.ui.ItemAdapter adapter = (app.vod.ui.ItemAdapter)this.receiver;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                VodNavItem item = (VodNavItem)this.argument;
                Intrinsics.checkNotNullParameter(item, "$item");
                adapter.onNavClick.invoke(item);
                return;
            }
            case 15: {
                VodCardAdapter adapter = (VodCardAdapter)this.receiver;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                VodItem item = (VodItem)this.argument;
                Intrinsics.checkNotNullParameter(item, "$item");
                adapter.onCardFocus.invoke(item);
                return;
            }
            case 16: {
                CorexCatchupActivity activity = (CorexCatchupActivity)this.receiver;
                String category = (String)this.argument;
                CorexCatchupActivity.onCategoryClick(activity, category, view);
                return;
            }
            case 18: {
                CategoryItem category = (CategoryItem)this.receiver;
                CorexHomeActivity activity = (CorexHomeActivity)this.argument;
                CorexHomeActivity.onCategoryClicked(category, activity, view);
                return;
            }
            case 19: {
                CorexShareDeviceActivity activity = (CorexShareDeviceActivity)this.receiver;
                DeviceItem device = (DeviceItem)this.argument;
                CorexShareDeviceActivity.kickClick(activity, device, view);
                return;
            }
            case 22: {
                BundleSlot slot = (BundleSlot)this.receiver;
                Love69HomeActivity activity = (Love69HomeActivity)this.argument;
                Love69HomeActivity.onVodCategoryClicked(slot, activity, view);
                return;
            }
            case 23: {
                ArtistListAdapter adapter = (ArtistListAdapter)this.receiver;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                ChannelHolder artist = (ChannelHolder)this.argument;
                Intrinsics.checkNotNullParameter(artist, "$artist");
                adapter.onItemClick.invoke(artist);
                return;
            }
            case 24: {
                ArtistGridController controller = (ArtistGridController)this.receiver;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                RecyclerView.ViewHolder holder = (CategoryViewHolder)this.argument;
                Intrinsics.checkNotNullParameter(holder, "$holder");
                List items = controller.items;
                // The position is read when the click happens, not when the listener was bound, so
                // the artist picked follows the current state of items.
                int position = holder.getPosition();
                ChannelHolder artist = (ChannelHolder)ListUtils.getOrNull(items, position);
                // When getOrNull yields no artist for that position, the click is dropped without
                // calling onArtistSelected.
                if (artist == null) {
                    return;
                }

                controller.onArtistSelected.invoke(artist);
                return;
            }
            case 25: {
                Function0 click = (Function0)this.receiver;
                Intrinsics.checkNotNullParameter(click, "$click");
                KtvPanel panel = (KtvPanel)this.argument;
                Intrinsics.checkNotNullParameter(panel, "this$0");
                // The panel's own click action runs first, then every callback in panel.rows in
                // list order; an exception in any of them stops the ones after it.
                click.invoke();
                Iterator rows = panel.rows.iterator();

                while(rows.hasNext()) {
                    ((Function0)rows.next()).invoke();
                }

                return;
            }
            case 26: {
                AppCompatDialog dialog = (AlertDialog)this.receiver;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Function0 onSing = (Function0)this.argument;
                Intrinsics.checkNotNullParameter(onSing, "$onSing");
                // Dismissing first means the dialog is already closed even if onSing throws.
                dialog.dismiss();
                onSing.invoke();
                return;
            }
            case 27: {
                // Snackbar action: run the listener, then dismiss with the action event.
                BaseTransientBottomBar snackbar = (Snackbar)this.receiver;
                // getClass throws a NullPointerException when the snackbar is null, before the
                // action listener gets to run.
                snackbar.getClass();
                ((View.OnClickListener)this.argument).onClick(view);
                snackbar.dispatchDismiss(1);
                return;
            }
            case 28: {
                UpgradeDownloadUi downloader = (UpgradeDownloadUi)this.receiver;
                Intrinsics.checkNotNullParameter(downloader, "this$0");
                File file = (File)this.argument;
                Intrinsics.checkNotNullParameter(file, "$file");
                // Only the file is handed on; the clicked view is not used in this case.
                UpgradeDownloadUi.launchInstaller(downloader, file);
                return;
            }
            // Catches every id not listed above, so a listener made with such an id but other
            // object types fails here with a ClassCastException.
            default: {
                EpgViewModel viewModel = (EpgViewModel)this.receiver;
                Intrinsics.checkNotNullParameter(viewModel, "$vm");
                EpgDay day = (EpgDay)this.argument;
                Intrinsics.checkNotNullParameter(day, "$day");
                // Only the day's dayKey reaches the view model, not the EpgDay object.
                viewModel.selectDay(day.dayKey);
            }
        }
    }
}
