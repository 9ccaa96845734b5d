/*
 * Implements a no-argument Kotlin function on a KtvPlayerActivity, with the action code choosing
 * one of four behaviours. Action 0 reports whether the ops-mode monitor is showing while settings
 * exist and no queue dialog is open. Action 1 toggles the settings panel, action 2 hides the
 * settings and menu and then toggles the monitor's expanded state, and any other action refreshes
 * the settings entry.
 */
package com.dralera.client.ui.ktv;

import app.playback.DebugOverlayView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PlayerSettingsAction extends Lambda implements Function0 {
    public final int action;
    public final KtvPlayerActivity activity;

    public PlayerSettingsAction(KtvPlayerActivity ktvPlayerActivity, int i) {
        super(0);
        this.action = i;
        this.activity = ktvPlayerActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                KtvPlayerActivity ktvPlayerActivity = this.activity;
                // The null check on settings comes first, so settings.monitor is read only when
                // settings exists. The result is true only when all five conditions hold.
                return Boolean.valueOf(ktvPlayerActivity.settings != null && ktvPlayerActivity.opsModeEnabled() && ktvPlayerActivity.queueDialog == null && ktvPlayerActivity.settings.monitor != null && ktvPlayerActivity.settings.monitor.isShown());
            case 1:
                this.activity.toggleSettingsPanel();
                return Unit.INSTANCE;
            case 2:
                KtvPlayerActivity ktvPlayerActivity2 = this.activity;
                // Acts only in ops mode while the monitor is shown; otherwise the call just
                // returns Unit.
                if (ktvPlayerActivity2.opsModeEnabled() && ktvPlayerActivity2.settings.monitor != null && ktvPlayerActivity2.settings.monitor.isShown()) {
                    ktvPlayerActivity2.settings.hide();
                    ktvPlayerActivity2.setMenuVisible(false);
                    DebugOverlayView monitor = ktvPlayerActivity2.settings.monitor;
                    if (monitor != null) {
                        // The shown state is checked again after the settings and menu are hidden.
                        // The expanded state is toggled only if the monitor is still shown.
                        if (!monitor.isShown()) {
                            monitor = null;
                        }
                        if (monitor != null) {
                            monitor.toggleExpanded();
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                this.activity.updateSettingsEntry();
                return Unit.INSTANCE;
        }
    }
}
