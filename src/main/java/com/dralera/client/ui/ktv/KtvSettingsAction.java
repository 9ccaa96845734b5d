/*
 * Implements zero-argument actions for KtvPlayerActivity, selected by the constructor index. Index
 * 0 reports whether the debug monitor overlay in the settings panel is showing. Index 1 toggles
 * the settings panel, index 2 hides the panel and clears the overlay when it is showing, and any
 * other index refreshes the settings entry. Index 0 returns a Boolean and the others return Unit.
 */
package com.dralera.client.ui.ktv;

import app.playback.DebugBufferOverlay;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class KtvSettingsAction extends Lambda implements Function0 {
    public final int index;
    public final KtvPlayerActivity activity;

    public KtvSettingsAction(KtvPlayerActivity ktvPlayerActivity, int i) {
        super(0);
        this.index = i;
        this.activity = ktvPlayerActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean z = false;
        switch (this.index) {
            case 0:
                KtvPlayerActivity ktvPlayerActivity = this.activity;
                // The overlay only counts as shown when settings exists, ops mode is on and no
                // queue dialog is open; in every other case the result stays false.
                if (ktvPlayerActivity.settings != null && ktvPlayerActivity.opsModeEnabled() && ktvPlayerActivity.queueDialog == null) {
                    KtvMenuPanel ktvMenuPanel2 = ktvPlayerActivity.settings;
                    if (ktvMenuPanel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settings");
                        throw null;
                    }
                    DebugBufferOverlay vodMonitorView = ktvMenuPanel2.monitorView;
                    if (vodMonitorView != null && vodMonitorView.isShown()) {
                        z = true;
                    }
                }
                return Boolean.valueOf(z);
            case 1:
                this.activity.toggleSettingsPanel();
                return Unit.INSTANCE;
            case 2:
                KtvPlayerActivity ktvPlayerActivity2 = this.activity;
                // Outside ops mode this branch does nothing. In ops mode, settings must already be
                // set, or the uninitialized-property exception is thrown.
                if (ktvPlayerActivity2.opsModeEnabled()) {
                    KtvMenuPanel ktvMenuPanel3 = ktvPlayerActivity2.settings;
                    if (ktvMenuPanel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settings");
                        throw null;
                    }
                    DebugBufferOverlay vodMonitorView2 = ktvMenuPanel3.monitorView;
                    // The panel is only hidden when the overlay exists and reports being shown.
                    if (vodMonitorView2 != null && vodMonitorView2.isShown()) {
                        KtvMenuPanel ktvMenuPanel4 = ktvPlayerActivity2.settings;
                        if (ktvMenuPanel4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("settings");
                            throw null;
                        }
                        // The panel is hidden and the menu marked invisible before the overlay is
                        // touched.
                        ktvMenuPanel4.hide();
                        ktvPlayerActivity2.setMenuVisible(false);
                        KtvMenuPanel ktvMenuPanel5 = ktvPlayerActivity2.settings;
                        if (ktvMenuPanel5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("settings");
                            throw null;
                        }
                        // The overlay is read again after the hide and cleared only if it still
                        // reports being shown.
                        DebugBufferOverlay vodMonitorView3 = ktvMenuPanel5.monitorView;
                        if (vodMonitorView3 != null && vodMonitorView3.isShown()) {
                            vodMonitorView3.clear();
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
