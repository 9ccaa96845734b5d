package app.upgrade;

import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Receives the storage permission result from the launcher registered in `startUpgrade`.
 */
public final class PermissionResultCallback implements e.b_2 {
    public final UpgradeDownloader2 owner;
    public final String url;
    public final String sha256;
    public final TextView title;
    public final ProgressBar progress;
    public final TextView hint;
    public final TextView now;
    public final TextView extraView;
    public final boolean allowInstall;

    public PermissionResultCallback(UpgradeDownloader2 owner, String url, String sha256, TextView title, ProgressBar progress, TextView hint, TextView now, TextView extraView, boolean allowInstall) {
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
    public final void f(Object result) {
        Boolean granted = (Boolean) result;
        UpgradeDownloader2 downloader = this.owner;
        X3.h_2.e(downloader, "this$0");
        String url = this.url;
        X3.h_2.e(url, "$url");
        String sha256 = this.sha256;
        X3.h_2.e(sha256, "$sha256");
        TextView title = this.title;
        X3.h_2.e(title, "$title");
        ProgressBar progress = this.progress;
        X3.h_2.e(progress, "$progress");
        TextView hint = this.hint;
        X3.h_2.e(hint, "$hint");
        TextView now = this.now;
        X3.h_2.e(now, "$now");
        // The launcher is unregistered and cleared on both outcomes. `isRunning` reports true
        // while this field is non-null, so leaving it set after a denial would keep the upgrade
        // looking busy.
        e.e_2 launcher = downloader.permissionLauncher;
        if (launcher != null) {
            launcher.b();
        }
        downloader.permissionLauncher = null;
        X3.h_2.b(granted);
        // Unboxing here throws if the result is null.
        if (granted) {
            // The retry goes through the normal path. With permission now granted, the API 23
            // check passes and the service starts.
            downloader.startUpgrade(url, sha256, title, progress, hint, now, this.extraView, this.allowInstall);
        } else {
            Log.w("UpgradeDownload", "Upgrade storage permission denied");
            Toast.makeText(downloader.activity, 2131952530, 1).show();
        }
    }
}
