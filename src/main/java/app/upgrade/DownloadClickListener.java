/*
 * Handles a click on the install view of the optional-upgrade prompt by starting the APK download
 * into the prompt's views. It does nothing while the shared downloader reports a run in progress.
 * Otherwise it clears the stored prompt record, launches an UpgradeNotifier job, and starts the
 * download with apkUrl, apkSha256 and the five views it holds.
 */
package app.upgrade;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import app.api.model.AppContainer;
import app.api.model.SessionStore;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public final class DownloadClickListener implements View.OnClickListener {
    public final String apkSha256;
    public final ProgressBar progressBar;
    public final TextView percentText;
    public final TextView speedText;
    public final TextView sizeText;
    public final UpgradeChecker presenter;
    public final int targetVersion;
    public final TextView progressLabel;
    public final String apkUrl;
    public final AppCompatActivity activity;

    @Override
    public void onClick(View v) {
        UpgradeChecker presenter = this.presenter;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        AppCompatActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$this_showOptionalUpgradeDialog");
        String apkUrl = this.apkUrl;
        Intrinsics.checkNotNullParameter(apkUrl, "$apkUrl");
        String apkSha256 = this.apkSha256;
        Intrinsics.checkNotNullParameter(apkSha256, "$apkSha256");
        TextView progressLabel = this.progressLabel;
        // All five views must be non-null; checkNotNull throws before any stored state is changed.
        Intrinsics.checkNotNull(progressLabel);
        ProgressBar progressBar = this.progressBar;
        Intrinsics.checkNotNull(progressBar);
        TextView sizeText = this.sizeText;
        Intrinsics.checkNotNull(sizeText);
        TextView speedText = this.speedText;
        Intrinsics.checkNotNull(speedText);
        TextView percentText = this.percentText;
        Intrinsics.checkNotNull(percentText);
        Lazy<UpgradeDownloadUi> downloader = presenter.downloader;
        if (((UpgradeDownloadUi) downloader.getValue()).isRunning()) return;
        SessionStore sessionStore = AppContainer.from(activity).sessionStore;
        // Resetting version code, time and action to 0, 0 and null wipes what the later button
        // stores, so an install attempt leaves no deferral behind.
        sessionStore.setOptionalUpgradePromptedVersionCode(0);
        AppContainer.from(activity).sessionStore.setOptionalUpgradePromptedAtMs(0L);
        AppContainer.from(activity).sessionStore.setOptionalUpgradePromptAction(null);
        // The notifier job is handed to UpgradeJobs with 15000 ms before the download starts.
        UpgradeJobs.launchWithTimeout(activity, 15000L, new UpgradeNotifier(activity, this.targetVersion, 2));
        // downloader.getValue() is read again here and must yield the same UpgradeDownloadUi
        // checked above.
        UpgradeDownloadUi.startUpgradeOrDefault((UpgradeDownloadUi) downloader.getValue(), apkUrl, apkSha256, progressLabel, progressBar, sizeText, speedText, percentText, 128);
    }

    /**
     * The argument order differs from the field order. UpgradeChecker passes its title, progress
     * bar, hint, install and later views as progressLabel, progressBar, sizeText, speedText and
     * percentText.
     */
    public DownloadClickListener(UpgradeChecker upgradeChecker, AppCompatActivity appCompatActivity, String apkUrl, String apkSha256, int targetVersion, TextView progressLabel, ProgressBar progressBar, TextView sizeText, TextView speedText, TextView percentText) {
        this.presenter = upgradeChecker;
        this.activity = appCompatActivity;
        this.apkUrl = apkUrl;
        this.apkSha256 = apkSha256;
        this.targetVersion = targetVersion;
        this.progressLabel = progressLabel;
        this.progressBar = progressBar;
        this.sizeText = sizeText;
        this.speedText = speedText;
        this.percentText = percentText;
    }
}
