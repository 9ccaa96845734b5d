package app.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.api.model.AppContainer;

import com.dralera.client.ui.common.UpgradeDownloadService;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * Runs one upgrade for an activity: optional permission request, service start, and an observer
 * job over the service state.
 */
public final class UpgradeDownloader2 {
    public final AppCompatActivity activity;
    public e.e_2 permissionLauncher;
    public g4.w0_2 job;
    public String sha256;


    /**
     * On API 26+ without permission to install unknown apps, it opens that settings page for this
     * package and returns without installing. Any exception is logged and toasted with only the
     * exception class name.
     */
    public static void launchInstaller(UpgradeDownloader2 owner, File file) {
        Context context = owner.activity;
        try {
            if (Build.VERSION.SDK_INT >= 26 && !context.getPackageManager().canRequestPackageInstalls()) {
                Toast.makeText(context, context.getString(2131952533), Toast.LENGTH_LONG).show();
                Intent unknownAppSourcesIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                context.startActivity(unknownAppSourcesIntent);
                return;
            }
            context.startActivity(AppContainer.createInstallIntent(context, file));
        } catch (Exception ex) {
            Log.e("UpgradeDownload", "Cannot launch APK installer", ex);
            String text = context.getString(2131952517, ex.getClass().getSimpleName());
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public UpgradeDownloader2(AppCompatActivity activity) {
        X3.h_2.e(activity, "activity");
        this.activity = activity;
    }

    /**
     * Bit 64 passes a null `extraView` and bit 128 enables `allowInstall`; other bits are ignored.
     * For example, flags 192 gives both.
     */
    public static boolean startUpgradeOrDefault(UpgradeDownloader2 downloader, String url, String sha256, TextView title, ProgressBar progress, TextView hint, TextView now, TextView extraView, int flags) {
        return downloader.startUpgrade(url, sha256, title, progress, hint, now, (flags & 64) != 0 ? null : extraView, (flags & 128) != 0);
    }

    /**
     * Works with nothing running. Both references end up null either way.
     */
    public final void cancel() {
        e.e_2 launcher = this.permissionLauncher;
        if (launcher != null) {
            launcher.b();
        }
        this.permissionLauncher = null;
        g4.w0_2 job = this.job;
        if (job != null) {
            g4.D_2.g(job);
        }
        this.job = null;
    }

    /**
     * True while a permission request is pending. Otherwise true only if the job is active and the
     * service snapshot for this hash is DOWNLOADING, RETRYING or VERIFYING, so an active job after
     * completion reports false.
     */
    public final boolean isRunning() {
        if (this.permissionLauncher != null) {
            return true;
        }
        g4.p0_2 job = this.job;
        if (job == null || !job.a()) {
            return false;
        }
        UpgradeDownloadService.Companion.getClass();
        DownloadSnapshot downloadSnapshot = (DownloadSnapshot) UpgradeDownloadService.state.getValue();
        if (downloadSnapshot == null || !X3.h_2.a(downloadSnapshot.sha256, this.sha256)) {
            return false;
        }
        return K3.n_2.j(new DownloadStatus[]{DownloadStatus.DOWNLOADING, DownloadStatus.RETRYING, DownloadStatus.VERIFYING}).contains(downloadSnapshot.status);
    }

    public final boolean startUpgrade(String url, String sha256, TextView title, ProgressBar progress, TextView hint, TextView now, TextView extraView, boolean allowInstall) {
        AppCompatActivity activity = this.activity;
        X3.h_2.e(url, "url");
        X3.h_2.e(sha256, "sha256");
        X3.h_2.e(title, "title");
        X3.h_2.e(progress, "progress");
        X3.h_2.e(hint, "hint");
        X3.h_2.e(now, "now");
        // Tears down any earlier request and observer so only one observer updates these views.
        cancel();
        // Lowercased with `Locale.ROOT` for a locale-independent comparison. The service still
        // receives `sha256` as passed.
        String lowerCase = f4.h_2.X0(sha256).toString().toLowerCase(Locale.ROOT);
        X3.h_2.d(lowerCase, "toLowerCase(...)");
        this.sha256 = lowerCase;
        int sdkInt;
        try {
            sdkInt = Build.VERSION.SDK_INT;
            // Android 6.0 needs storage permission before downloading
            if (sdkInt == 23 && R.s0_2.i(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                title.setText(activity.getString(2131952529));
                hint.setText(activity.getString(2131952530));
                progress.setVisibility(8);
                hint.setVisibility(0);
                now.setText(activity.getString(2131952522));
                now.setEnabled(true);
                now.setOnClickListener(new UpgradeClickHandler(this, url, sha256, title, progress, hint, now, extraView, allowInstall, 0));
                // A random UUID in the key makes each request a fresh registry entry. The launcher
                // is kept so `cancel` and the callback can unregister it. This path returns true
                // without starting the service.
                e.e_2 launcher = activity.getActivityResultRegistry().d("upgrade-storage-" + UUID.randomUUID(), new G3.u_2(4), new PermissionResultCallback(this, url, sha256, title, progress, hint, now, extraView, allowInstall));
                this.permissionLauncher = launcher;
                launcher.a("android.permission.WRITE_EXTERNAL_STORAGE");
                return true;
            }
            UpgradeDownloadService.Companion.getClass();
            UpgradeServiceLauncher.start(activity, url, sha256);
        } catch (Exception ex) {
            e.e_2 launcher = this.permissionLauncher;
            if (launcher != null) {
                launcher.b();
            }
            this.permissionLauncher = null;
            Log.e("UpgradeDownload", "Cannot start upgrade service", ex);
            Toast.makeText(activity, activity.getString(2131952527, ex.getClass().getSimpleName()), Toast.LENGTH_LONG).show();
            return false;
        }
        // Notification permission is asked only on API 33+, after the service has started; the
        // download does not wait for the answer.
        if (sdkInt >= 33 && R.s0_2.i(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
            R.s0_2.Y(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 7002);
        }
        UpgradeClickHandler upgradeClickHandler = new UpgradeClickHandler(this, url, sha256, title, progress, hint, now, extraView, allowInstall, 1);
        now.setOnClickListener(upgradeClickHandler);
        now.setText(activity.getString(2131952510));
        now.setEnabled(false);
        if (extraView != null) {
            extraView.setEnabled(true);
        }
        title.setText(activity.getString(2131952509));
        progress.setVisibility(0);
        progress.setIndeterminate(true);
        hint.setVisibility(0);
        hint.setText(activity.getString(2131952505));
        // A new gate per start allows one automatic installer launch per attempt.
        X3.k_2 booleanRef = new X3.k_2();
        // The job is kept so `cancel` and `isRunning` can reach it.
        this.job = g4.D_2.v(androidx.lifecycle.T_2.f(activity), null, null, new DownloadProgressObserver(this, progress, hint, title, now, upgradeClickHandler, extraView, booleanRef, allowInstall, null), 3);
        return true;
    }
}
