/*
 * Handles the answer to the storage-permission request that UpgradeDownloadUi.startUpgrade
 * registers: it tears down that one-shot launcher, then either restarts the upgrade with the
 * captured arguments or tells the user the permission was refused.
 */
package app.upgrade;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final UpgradeDownloadUi owner;
    public final String url;
    public final String sha256;
    public final TextView title;
    public final ProgressBar progress;
    public final TextView hint;
    public final TextView now;
    public final TextView extraView;
    public final boolean allowInstall;

    public PermissionResultCallback(UpgradeDownloadUi owner, String url, String sha256, TextView title, ProgressBar progress, TextView hint, TextView now, TextView extraView, boolean allowInstall) {
        this.owner = owner;
        this.url = url;
        this.sha256 = sha256;
        this.title = title;
        this.progress = progress;
        this.hint = hint;
        this.now = now;
        this.extraView = extraView;
        this.allowInstall = allowInstall;
    }

    @Override
    public final void onActivityResult(Boolean result) {
        // Each captured argument is null-checked before use, so a missing view fails here instead
        // of inside startUpgrade.
        Boolean granted = result;
        UpgradeDownloadUi downloader = this.owner;
        Intrinsics.checkNotNullParameter(downloader, "this$0");
        String url = this.url;
        Intrinsics.checkNotNullParameter(url, "$url");
        String sha256 = this.sha256;
        Intrinsics.checkNotNullParameter(sha256, "$sha256");
        TextView title = this.title;
        Intrinsics.checkNotNullParameter(title, "$title");
        ProgressBar progress = this.progress;
        Intrinsics.checkNotNullParameter(progress, "$progress");
        TextView hint = this.hint;
        Intrinsics.checkNotNullParameter(hint, "$hint");
        TextView now = this.now;
        Intrinsics.checkNotNullParameter(now, "$now");
        // The launcher is unregistered and cleared before anything else, so isRunning stops
        // reporting a pending permission and a later cancel has nothing stale to release.
        ActivityResultLauncher<String> launcher = downloader.permissionLauncher;
        if (launcher != null) {
            launcher.unregister();
        }
        downloader.permissionLauncher = null;
        // A null result is not treated as a denial; this check throws instead.
        Intrinsics.checkNotNull(granted);
        if (granted) {
            // Calling startUpgrade again re-runs its permission check, which now passes, so the
            // download service is started and the views switch to progress.
            downloader.startUpgrade(url, sha256, title, progress, hint, now, this.extraView, this.allowInstall);
        } else {
            // Denial only logs and shows a long toast; the retry listener that startUpgrade put on
            // now stays in place for another attempt.
            Log.w("UpgradeDownload", "Upgrade storage permission denied");
            Toast.makeText(downloader.activity, 2131952530, 1).show();
        }
    }
}
