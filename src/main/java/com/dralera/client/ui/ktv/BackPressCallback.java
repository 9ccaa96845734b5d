package com.dralera.client.ui.ktv;

public final class BackPressCallback extends androidx.activity.n_2 {
    public final KtvPlayerActivity activity;

    public BackPressCallback(KtvPlayerActivity activity) {
        super(false);
        this.activity = activity;
    }

    /**
     * An open settings page is closed first; only when none is open does back hide the menu.
     */
    @Override
    public final void a() {
        KtvMenuPanel activitySettings = this.activity.settings;
        // A null settings field never reaches hasOpenPage; the throw ends the call.
        if (activitySettings == null) {
            X3.h_2.r("settings");
            throw null;
        }
        if (activitySettings.hasOpenPage()) {
            KtvMenuPanel settings = this.activity.settings;
            if (settings == null) {
                X3.h_2.r("settings");
                throw null;
            }
            settings.closePage();
            return;
        }
        this.activity.setMenuVisible(false);
    }
}
