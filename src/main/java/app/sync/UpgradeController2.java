/*
 * Drives the in-app upgrade flow for one activity: it starts the download service, tracks the
 * active download by checksum and launches the installer. startDownload is the entry point. It
 * cancels earlier work, stores the normalized checksum, and then either asks for storage
 * permission on API 23 or starts the service and launches downloadJob through
 * CoroutineDelay.launchJob. The listeners share three pieces of state: currentSha256, downloadJob
 * and permissionLauncher. cancel clears the last two.
 */
package app.sync;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dralera.client.ui.common.UpgradeDownloadService;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

import app.api.model.AppContainer;

import result.ResultLauncher;

import text.Formatter;

import g4.CoroutineDelay;



import contract.PermissionContract;

import collections.ArraysKt2;

import permission.EmojiCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Ref;


public final class UpgradeController2 {
    public final AppCompatActivity activity;
    /**
     * Assigned only by startDownload and cleared by cancel. isDownloadActive needs it to be
     * active.
     */
    public Job downloadJob;
    /**
     * The checksum of the download this controller follows. Snapshots with a different sha256 are
     * ignored by DownloadProgressCollector and isDownloadActive.
     */
    public String currentSha256;
    /**
     * Non-null only while a permission request is registered. cancel, the permission callback and
     * the failure path in startDownload each unregister it and reset it to null.
     */
    public ResultLauncher permissionLauncher;

    public UpgradeController2(AppCompatActivity appCompatActivity) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "activity");
        this.activity = appCompatActivity;
    }

    public static void launchInstaller(UpgradeController2 upgradeController2, File file) {
        Context context = upgradeController2.activity;
        try {
            // From API 26 the app needs the unknown-sources grant. Without it the user is sent to
            // that settings page and no install intent is sent, so the install has to be triggered
            // again afterwards.
            if (Build.VERSION.SDK_INT >= 26 && !context.getPackageManager().canRequestPackageInstalls()) {
                Toast.makeText(context, context.getString(2131952556), 1).show();
                // The package URI opens this app's own entry in that settings list.
                context.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES").setData(Uri.parse("package:" + context.getPackageName())).addFlags(262144));
                return;
            }
            context.startActivity(AppContainer.createInstallIntent(context, file));
        } catch (Exception e) {
            // Any failure, for example no activity to handle the intent, is logged and shown as a
            // long toast naming the exception's simple class.
            Log.e("UpgradeDownload", "Cannot launch APK installer", e);
            Toast.makeText(context, context.getString(2131952540, e.getClass().getSimpleName()), 1).show();
        }
    }

    public static boolean startDownloadWithDefaults(UpgradeController2 upgradeController2, String str, String str2, TextView textView, ProgressBar progressBar, TextView textView2, TextView textView3, TextView textView4, int i) {
        // Bit 64 of i replaces textView4 with null, and the resume flag is true exactly when bit
        // 128 is set. i=64 gives null and false, and i=192 gives null and true.
        return upgradeController2.startDownload(str, str2, textView, progressBar, textView2, textView3, (i & 64) != 0 ? null : textView4, (i & 128) != 0);
    }

    public final void cancel() {
        ResultLauncher resultLauncher = this.permissionLauncher;
        if (resultLauncher != null) {
            resultLauncher.unregister();
        }
        this.permissionLauncher = null;
        Job job = this.downloadJob;
        if (job != null) {
            CoroutineDelay.cancelJob(job);
        }
        this.downloadJob = null;
    }

    public final boolean isDownloadActive() {
        DownloadSnapshot downloadSnapshot;
        // A pending permission request counts as active by itself. Otherwise all of these must
        // hold: the job is active, the service state holds a snapshot, its sha256 equals
        // currentSha256, and its status is DOWNLOADING, RETRYING or VERIFYING. COMPLETE and FAILED
        // count as inactive.
        if (this.permissionLauncher == null) {
            Job job = this.downloadJob;
            if (!(job != null && job.isActive()) || (downloadSnapshot = (DownloadSnapshot) UpgradeDownloadService.state.getValue()) == null || !Intrinsics.areEqual(downloadSnapshot.sha256, this.currentSha256) || !ArraysKt2.asListOf(new DownloadStatus[]{DownloadStatus.DOWNLOADING, DownloadStatus.RETRYING, DownloadStatus.VERIFYING}).contains(downloadSnapshot.status)) {
                return false;
            }
        }
        return true;
    }

    public final boolean startDownload(String str, String str2, TextView textView, ProgressBar progressBar, TextView textView2, TextView textView3, TextView textView4, boolean z) {
        AppCompatActivity context = this.activity;
        Intrinsics.checkNotNullParameter(str, "url");
        Intrinsics.checkNotNullParameter(str2, "sha256");
        Intrinsics.checkNotNullParameter(textView, "title");
        Intrinsics.checkNotNullParameter(progressBar, "progress");
        Intrinsics.checkNotNullParameter(textView2, "hint");
        Intrinsics.checkNotNullParameter(textView3, "now");
        // Cancelling first keeps this controller at no more than one job and one permission
        // registration.
        cancel();
        // Locale.ROOT keeps the lower-casing independent of the device language, so comparisons
        // with snapshot checksums behave the same everywhere.
        this.currentSha256 = Formatter.trim(str2).toString().toLowerCase(Locale.ROOT);
        try {
            // Android 6.0 needs the storage permission granted at runtime before the download can start.
            if (Build.VERSION.SDK_INT == 23 && EmojiCallback.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                textView.setText(context.getString(2131952552));
                textView2.setText(context.getString(2131952553));
                progressBar.setVisibility(8);
                textView2.setVisibility(0);
                textView3.setText(context.getString(2131952545));
                textView3.setEnabled(true);
                // Until permission is granted, now acts as a button that restarts the whole flow.
                textView3.setOnClickListener(new UpgradeClickListener(this, str, str2, textView, progressBar, textView2, textView3, textView4, z, 0));
                // A random key keeps each registration distinct in the activity's result registry.
                // Launchers registered this way have to be unregistered by hand, which the
                // callback and cancel do.
                ResultLauncher resultLauncherRegister = context.getActivityResultRegistry().register("upgrade-storage-" + UUID.randomUUID(), new PermissionContract(4), new StoragePermissionCallback(this, str, str2, textView, progressBar, textView2, textView3, textView4, z));
                this.permissionLauncher = resultLauncherRegister;
                resultLauncherRegister.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                // Returns true although nothing has started yet; the download begins from the
                // permission callback.
                return true;
            }
            UpgradeDownloadService.Companion.getClass();
            // Throws IllegalArgumentException when AppUtils rejects the url or the checksum, and
            // the catch below turns that into a toast and a false result.
            UpgradeLauncherKt.startUpgrade(context, str, str2);
        } catch (Exception e) {
            // The failure path also drops any permission registration, so nothing is left in the
            // registry.
            ResultLauncher resultLauncher = this.permissionLauncher;
            if (resultLauncher != null) {
                resultLauncher.unregister();
            }
            this.permissionLauncher = null;
            Log.e("UpgradeDownload", "Cannot start upgrade service", e);
            Toast.makeText(context, context.getString(2131952550, e.getClass().getSimpleName()), 1).show();
            return false;
        }
        // On API 33 and above the notification permission is requested but not awaited, and the
        // download continues either way.
        if (Build.VERSION.SDK_INT >= 33 && EmojiCallback.checkPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
            EmojiCallback.requestPermissions(context, new String[]{"android.permission.POST_NOTIFICATIONS"}, 7002);
        }
        UpgradeClickListener upgradeClickListener = new UpgradeClickListener(this, str, str2, textView, progressBar, textView2, textView3, textView4, z, 1);
        textView3.setOnClickListener(upgradeClickListener);
        textView3.setText(context.getString(2131952533));
        // now stays disabled while downloading; DownloadProgressCollector enables it again on
        // COMPLETE or FAILED.
        textView3.setEnabled(false);
        if (textView4 != null) {
            textView4.setEnabled(true);
        }
        textView.setText(context.getString(2131952532));
        progressBar.setVisibility(0);
        progressBar.setIndeterminate(true);
        textView2.setVisibility(0);
        textView2.setText(context.getString(2131952528));
        // Each start passes a new Ref.BooleanRef, so no flag state is shared with an earlier
        // download's job.
        this.downloadJob = CoroutineDelay.launchJob(androidx.lifecycle.T_2.f(context), null, null, new DownloadManager(this, progressBar, textView2, textView, textView3, upgradeClickListener, textView4, new Ref.BooleanRef(), z, null), 3);
        return true;
    }
}
