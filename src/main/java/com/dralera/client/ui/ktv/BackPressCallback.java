/*
 * Back-press handler for the KTV player that first closes an open settings page, and hides the
 * menu only when no page is open.
 */
package com.dralera.client.ui.ktv;

import kotlin.jvm.internal.Intrinsics;
import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    public final KtvPlayerActivity activity;

    public BackPressCallback(KtvPlayerActivity activity) {
        // Constructed disabled, so it intercepts back presses only after something enables it.
        super(false);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        KtvMenuPanel activitySettings = this.activity.settings;
        // settings is a late-initialised activity field, so reading it before setup throws instead
        // of returning null.
        if (activitySettings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settings");
            throw null;
        }
        if (activitySettings.hasOpenPage()) {
            KtvMenuPanel settings = this.activity.settings;
            if (settings == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settings");
                throw null;
            }
            settings.closePage();
            return;
        }
        this.activity.setMenuVisible(false);
    }
}
