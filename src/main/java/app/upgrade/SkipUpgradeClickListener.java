/*
 * Handles the later view of the optional-upgrade prompt. Unless the watched label shows a fixed
 * text, it records the offered version, the current time and the action "later" in the session
 * store. It then always dismisses the dialog.
 */
package app.upgrade;

import kotlin.jvm.internal.Intrinsics;
import app.api.model.AppContainer;
import app.api.model.SessionStore;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public final class SkipUpgradeClickListener implements View.OnClickListener {
    public final int skipVersion;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final TextView label;
    public final AppCompatActivity activity;
    public final UpgradeChecker presenter;

    @Override
    public void onClick(View v) {
        int versionToUse;
        UpgradeChecker presenter = this.presenter;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        AppCompatActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$this_showOptionalUpgradeDialog");
        androidx.appcompat.app.AlertDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        CharSequence text = this.label.getText();
        String labelText = text != null ? text.toString() : null;
        final String downloadText = "\u5b89\u88c5\u66f4\u65b0";
        // UpgradeChecker passes the later view itself as label, so its own current text decides
        // whether anything is stored; a null text never matches, so it leads to storing.
        if (!Intrinsics.areEqual(labelText, downloadText)) {
            SessionStore sessionStore = AppContainer.from(activity).sessionStore;
            // Negative versions are stored as 0; for example, -1 becomes 0, while 42 is stored as
            // is.
            if (this.skipVersion >= 0) {
                versionToUse = this.skipVersion;
            } else {
                versionToUse = 0;
            }
            sessionStore.setOptionalUpgradePromptedVersionCode(versionToUse);
            // The time is wall-clock milliseconds, not elapsed realtime.
            AppContainer.from(activity).sessionStore.setOptionalUpgradePromptedAtMs(System.currentTimeMillis());
            AppContainer.from(activity).sessionStore.setOptionalUpgradePromptAction("later");
        }
        // Dismissal leads to UpgradeChecker's dismiss listener, which clears its dialog reference
        // and cancels the download UI.
        dialog.dismiss();
    }

    public SkipUpgradeClickListener(TextView textView, UpgradeChecker upgradeChecker, AppCompatActivity appCompatActivity, int skipVersion, androidx.appcompat.app.AlertDialog dialog) {
        this.label = textView;
        this.presenter = upgradeChecker;
        this.activity = appCompatActivity;
        this.skipVersion = skipVersion;
        this.dialog = dialog;
    }
}
