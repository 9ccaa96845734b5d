package com.dralera.client.ui.ktv;

import android.content.Context;
import android.widget.CompoundButton;

import app.playback.MonitorSnapshot;

/**
 * Ties one checkbox to one setting: checked reads the stored value, change writes it, and update
 * refreshes the row.
 */
public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final W3.a_2 checked;
    public final W3.l_2 change;
    public final KtvPanel panel;
    public final W3.a_2 update;

    public SettingsCheckListener(W3.a_2 function0, W3.l_2 function1, KtvPanel ktvPanel, ToggleBinder toggleBinder) {
        this.checked = function0;
        this.change = function1;
        this.panel = ktvPanel;
        this.update = toggleBinder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        W3.a_2 checked = this.checked;
        W3.l_2 change = this.change;
        KtvPanel ktvPanel = this.panel;
        W3.a_2 update = this.update;
        // Callbacks where the box already matches the stored value are ignored, so setting the box
        // from code does not persist or refresh a second time.
        if (isChecked != ((Boolean) checked.b()).booleanValue()) {
            change.c(Boolean.valueOf(isChecked));
            MonitorSnapshot snapshot = ktvPanel.settings;
            boolean networkMonitor = snapshot.networkMonitorEnabled;
            Context context = ktvPanel.activity;
            // All three monitor flags are written together from the updated snapshot, so the saved
            // preferences match ktvPanel.settings after this toggle.
            context.getSharedPreferences("vod_player_ui_settings", 0).edit().putBoolean("network_monitor", networkMonitor)
                    .putBoolean("time_monitor", snapshot.timeMonitorEnabled).putBoolean("hide_loading", snapshot.hideLoadingOverlayEnabled).apply();
            ktvPanel.refreshMonitor();
            update.b();
        }
    }
}
