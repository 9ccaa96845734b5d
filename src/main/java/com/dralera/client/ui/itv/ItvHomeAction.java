/*
 * Zero-argument callback for the home screen, where kind selects one of fifteen actions on
 * ItvHomeActivity. These open live playback, catch-up, history, the app list, settings or a VOD
 * category, find the showing dialog, show a retry toast, build a state observer, exit, or clear
 * the exit dialog. Most branches return Unit. Kind 10 returns a Dialog or null, and kind 12
 * returns the StateRegistry it builds, so a caller must expect the result type of the kind it
 * created.
 */
package com.dralera.client.ui.itv;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;

import com.dralera.client.ui.history.HistoryFavoriteActivity;

import app.history.HistoryFavoriteLauncher;
import app.upgrade.StateRegistry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItvHomeAction extends Lambda implements Function0 {

    public final ItvHomeActivity activity;

    public final int kind;

    public ItvHomeAction(ItvHomeActivity itvHomeActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = itvHomeActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.activity.openDirectLivePlayback();
                return Unit.INSTANCE;
            case 1:
                ItvCatchupActivity.Companion.getClass();
                Context context = this.activity;
                Intrinsics.checkNotNullParameter(context, "context");
                context.startActivity(new Intent(context, ItvCatchupActivity.class));
                return Unit.INSTANCE;
            case 2:
                HistoryFavoriteActivity.Companion.getClass();
                HistoryFavoriteLauncher.start(this.activity);
                return Unit.INSTANCE;
            case 3:
                this.activity.openSystemAppList();
                return Unit.INSTANCE;
            case 4:
                this.activity.openSettingsMenu();
                return Unit.INSTANCE;
            case 5:
                // Passes a pipe-separated list of alternative category names as one string; cases
                // 5 to 9 differ only in this list.
                this.activity.openVodCategory("电影|電影|movie");
                return Unit.INSTANCE;
            case 6:
                this.activity.openVodCategory("剧集|劇集|电视剧|電視劇|drama|series");
                return Unit.INSTANCE;
            case 7:
                this.activity.openVodCategory("综艺|綜藝|娱乐|娛樂|variety");
                return Unit.INSTANCE;
            case 8:
                this.activity.openVodCategory("动漫|動漫|儿童|兒童|少儿|少兒|卡通|cartoon|kids");
                return Unit.INSTANCE;
            case 9:
                this.activity.openVodCategory("体育|體育|运动|運動|sports");
                return Unit.INSTANCE;
            case 10:
                // Returns whichever of the home dialogs is currently showing, if any.
                ItvHomeActivity itvHomeActivity = this.activity;
                // Checked in a fixed order: exitConfirmDialog, then iosLoginDialog, then
                // priviLorDialog. The first one showing is returned, so when dialogs overlap, the
                // earliest in this order wins.
                Dialog dialog = itvHomeActivity.exitConfirmDialog;
                if (dialog != null && dialog.isShowing()) {
                    return dialog;
                }
                Dialog dialog2 = itvHomeActivity.iosLoginDialog;
                if (dialog2 == null || !dialog2.isShowing()) {
                    dialog2 = null;
                }
                if (dialog2 != null) {
                    return dialog2;
                }
                Dialog dialog3 = itvHomeActivity.priviLorDialog;
                if (dialog3 != null && dialog3.isShowing()) {
                    return dialog3;
                }
                return null;
            case 11:
                // Duration 0 is Toast.LENGTH_SHORT; kind 12 hands this kind to its registry as the
                // callback.
                Toast.makeText(this.activity, "网络不稳定，正在重试", 0).show();
                return Unit.INSTANCE;
            case 12:
                ItvHomeActivity itvHomeActivity2 = this.activity;
                // Builds a StateRegistry on the activity's lifecycle scope and registers a new
                // kind-11 action against the activity lifecycle. Each invoke creates a separate
                // registry and returns it.
                StateRegistry stateRegistry = new StateRegistry(LifecycleOwnerKt.getLifecycleScope(itvHomeActivity2));
                Lifecycle lifecycle = itvHomeActivity2.getLifecycle();
                Intrinsics.checkNotNullExpressionValue(lifecycle, "<get-lifecycle>(...)");
                stateRegistry.observe(lifecycle, new ItvHomeAction(this.activity, 11));
                return stateRegistry;
            case 13:
                this.activity.exitHomeApplication();
                return Unit.INSTANCE;
            default:
                // Only drops the reference to the exit dialog and does not dismiss it; afterwards
                // case 10 no longer reports that dialog.
                this.activity.exitConfirmDialog = null;
                return Unit.INSTANCE;
        }
    }
}
