package app.upgrade;

import app.playback.SuspendTask;
import core.ChannelFocusRecyclerView2;
import core.Failure;
import app.sqlite2.SwitchLambda;
import lang.Checks;
import app.api.model.AppContainer;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds the current upgrade dialog and a downloader that callers reach through
 * downloader.getValue().
 */
public final class UpgradeChecker {
    public final AppCompatActivity activity;
    public boolean checking;
    public androidx.appcompat.app.AlertDialog dialog;
    public final ChannelFocusRecyclerView2 downloader;
    public final boolean forced;
    public long lastCheckTime;

    public UpgradeChecker(AppCompatActivity appCompatActivity, boolean forced) {
        Checks.checkParameter(appCompatActivity, "activity");
        this.activity = appCompatActivity;
        this.forced = forced;
        this.downloader = new ChannelFocusRecyclerView2(new SwitchLambda(22, this));
    }

    public static void throttledCheck(UpgradeChecker upgradeChecker) {
        upgradeChecker.getClass();
        long now = SystemClock.elapsedRealtime();
        // Ignores calls within 3000 ms of the last accepted one. lastCheckTime 0 means no check
        // has run yet.
        if (upgradeChecker.lastCheckTime != 0 && now - upgradeChecker.lastCheckTime < 3000) {
            return;
        }
        upgradeChecker.lastCheckTime = now;
        SuspendTask checkUpgradeTask = new SuspendTask(upgradeChecker, null, 8);
        AppContainer.launch(upgradeChecker.activity, 10000L, checkUpgradeTask);
    }

    public static int getVersionCode(AppCompatActivity activity) {
        Object pi;
        try {
            pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (Throwable th) {
            pi = Checks.createFailure(th);
        }
        if (pi instanceof Failure) {
            pi = null;
        }
        PackageInfo packageInfo = (PackageInfo) pi;
        if (packageInfo == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and above the long code is cast to int, so only its low 32 bits are kept.
            return (int) packageInfo.getLongVersionCode();
        }
        return packageInfo.versionCode;
    }

    /**
     * The downloader is cancelled before the dialog is dismissed. dialog is cleared afterwards, so
     * a repeat call dismisses nothing.
     */
    public final void cancel() {
        ((UpgradeDownloader2) this.downloader.getValue()).cancel();
        androidx.appcompat.app.AlertDialog currentDialog = this.dialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        this.dialog = null;
    }
}
