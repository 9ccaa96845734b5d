/*
 * Drives the optional-upgrade flow for one activity. It throttles launches of an UpgradeCheckTask,
 * reads the installed version code, shows the upgrade prompt and tears it down. The prompt's
 * listeners call back into this object through its downloader and dialog fields. Dismissal resets
 * checking, clears the dialog and cancels the downloader. The download UI is created lazily on
 * first use and shared by the prompt and cancel().
 */
package app.upgrade;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.api.model.BootstrapResp;
import com.dralera.client.R;

import androidx.appcompat.app.AppCompatActivity;

public final class UpgradeChecker {
    public final AppCompatActivity activity;
    public boolean checking;
    public androidx.appcompat.app.AlertDialog dialog;
    /**
     * Created on the first getValue() and reused afterwards, so the click listeners, the dismiss
     * listener and cancel() all work with one UpgradeDownloadUi.
     */
    public final Lazy<UpgradeDownloadUi> downloader;
    public final boolean forced;
    /**
     * The elapsedRealtime of the last accepted check; 0 means none yet.
     */
    public long lastCheckTime;

    public UpgradeChecker(AppCompatActivity appCompatActivity, boolean forced) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "activity");
        this.activity = appCompatActivity;
        this.forced = forced;
        this.downloader = LazyKt.lazy(() -> new UpgradeDownloadUi(this.activity));
    }

    public static void throttledCheck(UpgradeChecker upgradeChecker) {
        upgradeChecker.getClass();
        long now = SystemClock.elapsedRealtime();
        // Calls within 3000 ms of the last accepted one are dropped. For example, checks at 10000
        // and 11500 ms launch only once, and one at 13000 ms launches again.
        if (upgradeChecker.lastCheckTime != 0 && now - upgradeChecker.lastCheckTime < 3000) {
            return;
        }
        upgradeChecker.lastCheckTime = now;
        UpgradeCheckTask checkUpgradeTask = new UpgradeCheckTask(upgradeChecker);
        // The task is given 10000 ms through UpgradeJobs.
        UpgradeJobs.launchWithTimeout(upgradeChecker.activity, 10000L, checkUpgradeTask);
    }

    public static int getVersionCode(AppCompatActivity activity) {
        Object pi;
        try {
            pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (Throwable th) {
            // Any failure, such as an unknown package name, yields 0 instead of throwing.
            pi = ResultKt.createFailure(th);
        }
        if (pi instanceof Result.Failure) {
            pi = null;
        }
        PackageInfo packageInfo = (PackageInfo) pi;
        if (packageInfo == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 the long version code is used and cast to int, keeping only its low 32
            // bits.
            return (int) packageInfo.getLongVersionCode();
        }
        return packageInfo.versionCode;
    }

    /**
     * The optional-upgrade prompt (written from its listeners' uses): the offered version and its
     * release notes, with "later" (SkipUpgradeClickListener) and "install update"
     * (DownloadClickListener, which downloads into the dialog's progress views). Dismissing it
     * ends the check and cancels the download UI.
     */
    public final void showOptionalUpgradeDialog(AppCompatActivity activity, BootstrapResp info, String apkUrl, String apkSha256, int targetVersion) {
        View root = activity.getLayoutInflater().inflate(R.layout.dialog_optional_upgrade, null, false);
        TextView title = root.findViewById(R.id.upgrade_title);
        TextView message = root.findViewById(R.id.upgrade_message);
        ProgressBar progress = root.findViewById(R.id.upgrade_progress);
        TextView hint = root.findViewById(R.id.upgrade_hint);
        TextView later = root.findViewById(R.id.btn_upgrade_later);
        TextView install = root.findViewById(R.id.btn_upgrade_install);
        // A missing or blank version name falls back to the version code.
        String version = info.latestApkVersion;
        if (version == null || version.trim().isEmpty()) {
            version = String.valueOf(targetVersion);
        }
        title.setText(activity.getString(R.string.upgrade_optional_title, version));
        // Null release notes are shown as empty text.
        message.setText(info.releaseNotes != null ? info.releaseNotes : "");
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setView(root)
                .create();
        later.setOnClickListener(new SkipUpgradeClickListener(later, this, activity, targetVersion, dialog));
        // Passes the title, progress bar, hint, install and later views as the download's five
        // display views.
        install.setOnClickListener(new DownloadClickListener(this, activity, apkUrl, apkSha256, targetVersion, title, progress, hint, install, later));
        // Any dismissal clears checking and the dialog reference and calls cancel() on the
        // downloader.
        dialog.setOnDismissListener(d -> {
            this.checking = false;
            this.dialog = null;
            this.downloader.getValue().cancel();
        });
        // The prompt's focus setup on show (UpgradeDialogListener's default kind: this shared prompt).
        // It opens as shown by keys; nothing here marks a touch.
        kotlin.jvm.internal.Ref.BooleanRef touchInputMode = new kotlin.jvm.internal.Ref.BooleanRef();
        dialog.setOnShowListener(new app.playback.UpgradeDialogListener(activity, title, message, touchInputMode, dialog, install, later, 3));
        // The field is set before show(), so cancel() can reach the dialog as soon as it is
        // visible.
        this.dialog = dialog;
        dialog.show();
        install.requestFocus();
    }

    public final void cancel() {
        ((UpgradeDownloadUi) this.downloader.getValue()).cancel();
        androidx.appcompat.app.AlertDialog currentDialog = this.dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        this.dialog = null;
    }
}
