/*
 * Listens to a settings check box. When the new state differs from the value reported by checked,
 * it applies the state through change, saves the panel's three monitor flags to shared
 * preferences, refreshes the monitor and then calls update.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;
import android.widget.CompoundButton;

import app.playback.MonitorSnapshot;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Function0 checked;
    public final Function1 change;
    public final KtvPanel panel;
    public final Function0 update;

    public SettingsCheckListener(Function0 function0, Function1 function1, KtvPanel ktvPanel, ToggleBinder toggleBinder) {
        this.checked = function0;
        this.change = function1;
        this.panel = ktvPanel;
        this.update = toggleBinder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Function0 checked = this.checked;
        Function1 change = this.change;
        KtvPanel ktvPanel = this.panel;
        Function0 update = this.update;
        // A state equal to the current value is ignored, so setting the box to the value it
        // already holds causes no save and no refresh.
        if (isChecked != ((Boolean) checked.invoke()).booleanValue()) {
            change.invoke(Boolean.valueOf(isChecked));
            // panel.settings is read after change runs, so the saved flags include anything change
            // wrote to it.
            MonitorSnapshot snapshot = ktvPanel.settings;
            boolean networkMonitor = snapshot.networkMonitorEnabled;
            Context context = ktvPanel.activity;
            // Mode 0 is Context.MODE_PRIVATE. All three flags go into one editor and are stored
            // together with apply(), which writes asynchronously.
            context.getSharedPreferences("vod_player_ui_settings", 0).edit().putBoolean("network_monitor", networkMonitor)
                    .putBoolean("time_monitor", snapshot.timeMonitorEnabled).putBoolean("hide_loading", snapshot.hideLoadingOverlayEnabled).apply();
            ktvPanel.refreshMonitor();
            update.invoke();
        }
    }
}
