/*
 * Handles a monitor switch in the KtvMenuPanel. When the new checked state differs from what
 * checkedProvider reports, it applies the value through onChange, saves all three settings to the
 * "vod_player_ui_settings" preferences, refreshes the panel and then runs updater, in that order.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;
import android.widget.CompoundButton;

import common.PlayerUiSettings;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MonitorToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Function0 checkedProvider;
    public final Function1 onChange;
    public final KtvMenuPanel panel;
    public final Function0 updater;

    public MonitorToggleListener(Function0 checkedProvider, Function1 onChange, KtvMenuPanel ktvMenuPanel, MenuRefreshAction updater) {
        this.checkedProvider = checkedProvider;
        this.onChange = onChange;
        this.panel = ktvMenuPanel;
        this.updater = updater;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Function0 checked = this.checkedProvider;
        Intrinsics.checkNotNullParameter(checked, "$checked");
        Function1 change = this.onChange;
        Intrinsics.checkNotNullParameter(change, "$change");
        KtvMenuPanel ktvMenuPanel = this.panel;
        Intrinsics.checkNotNullParameter(ktvMenuPanel, "this$0");
        Function0 update = this.updater;
        Intrinsics.checkNotNullParameter(update, "$update");
        // A call that reports the value already in effect does nothing, so no save, refresh or
        // update is repeated.
        if (z != ((Boolean) checked.invoke()).booleanValue()) {
            change.invoke(Boolean.valueOf(z));
            // state is read after change has run, so the saved values include the new one; all
            // three flags are written together and apply() saves them asynchronously.
            PlayerUiSettings state = ktvMenuPanel.state;
            boolean z2 = state.networkMonitor;
            Context context = ktvMenuPanel.activity;
            Intrinsics.checkNotNullParameter(context, "context");
            context.getSharedPreferences("vod_player_ui_settings", 0).edit().putBoolean("network_monitor", z2).putBoolean("time_monitor", state.timeMonitor).putBoolean("hide_loading", state.hideLoading).apply();
            ktvMenuPanel.refresh();
            update.invoke();
        }
    }
}
