/*
 * Drives an app self-upgrade from an activity: startUpgrade optionally asks for storage
 * permission, starts the download service, switches the supplied views to a progress display and
 * launches a lifecycle-scoped coroutine that follows the download. permissionLauncher and job are
 * the in-flight state; cancel releases both, and isRunning reads them together with the service's
 * shared snapshot. launchInstaller hands the finished file to the system installer, first sending
 * the user to grant install permission when needed.
 */
package app.upgrade;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import app.sync.DownloadStatus;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;


import com.dralera.client.R;
import com.dralera.client.ui.common.UpgradeDownloadService;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public final class UpgradeDownloadUi {
    public final AppCompatActivity activity;
    /**
     * Non-null only between registering the storage-permission request and receiving its answer;
     * isRunning counts that window as running.
     */
    public ActivityResultLauncher<String> permissionLauncher;
    public Job job;
    /**
     * Trimmed, lowercased checksum of the current upgrade, used to ignore service snapshots that
     * belong to another download.
     */
    public String sha256;


    public static void launchInstaller(UpgradeDownloadUi owner, File file) {
        Context context = owner.activity;
        try {
            // From Android 8.0 an app needs the install-unknown-apps grant; without it the user is
            // sent to that settings page for this package and nothing is installed, so the install
            // has to be triggered again afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
                Toast.makeText(context, context.getString(R.string.upgrade_allow_unknown_sources), Toast.LENGTH_LONG).show();
                Intent unknownAppSourcesIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                context.startActivity(unknownAppSourcesIntent);
                return;
            }
            context.startActivity(UpgradeDownloadService.createInstallIntent(context, file));
        } catch (Exception ex) {
            Log.e("UpgradeDownload", "Cannot launch APK installer", ex);
            Toast.makeText(context, context.getString(R.string.upgrade_installer_failed, ex.getClass().getSimpleName()), Toast.LENGTH_LONG).show();
        }
    }

    public UpgradeDownloadUi(AppCompatActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public static boolean startUpgradeOrDefault(UpgradeDownloadUi downloader, String url, String sha256, TextView title, ProgressBar progress, TextView hint, TextView now, TextView extraView, int flags) {
        // Bit 64 drops extraView and bit 128 allows install; for example flags 64 passes a null
        // extraView and allowInstall false.
        return downloader.startUpgrade(url, sha256, title, progress, hint, now, (flags & 64) != 0 ? null : extraView, (flags & 128) != 0);
    }

    /** The start with the defaults (no extra view, install allowed): startUpgradeOrDefault's flags 192 (AppUpdateCheck). */
    public final boolean startUpgrade(String url, String sha256, TextView title, ProgressBar progress, TextView hint, TextView now) {
        return startUpgrade(url, sha256, title, progress, hint, now, null, true);
    }

    /**
     * Each field is released only if set and then nulled, so repeated calls do nothing further.
     */
    public final void cancel() {
        ActivityResultLauncher<String> launcher = this.permissionLauncher;
        if (launcher != null) {
            launcher.unregister();
        }
        this.permissionLauncher = null;
        Job job = this.job;
        if (job != null) {
            job.cancel(null);
        }
        this.job = null;
    }

    public final boolean isRunning() {
        if (this.permissionLauncher != null) {
            return true;
        }
        Job job = this.job;
        if (job == null || !job.isActive()) {
            return false;
        }
        UpgradeDownloadService.Companion.getClass();
        DownloadSnapshot downloadSnapshot = (DownloadSnapshot) UpgradeDownloadService.state.getValue();
        // The service's shared snapshot must belong to this checksum; a snapshot for another
        // download does not count.
        if (downloadSnapshot == null || !Intrinsics.areEqual(downloadSnapshot.sha256, this.sha256)) {
            return false;
        }
        // Only these three statuses count as in progress; any other status reports false even
        // while the job is still active.
        return CollectionsKt.listOf(DownloadStatus.DOWNLOADING, DownloadStatus.RETRYING, DownloadStatus.VERIFYING).contains(downloadSnapshot.status);
    }

    public final boolean startUpgrade(String url, String sha256, TextView title, ProgressBar progress, TextView hint, TextView now, TextView extraView, boolean allowInstall) {
        AppCompatActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(sha256, "sha256");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(progress, "progress");
        Intrinsics.checkNotNullParameter(hint, "hint");
        Intrinsics.checkNotNullParameter(now, "now");
        // Clears any earlier permission request and progress job first, so only one upgrade is
        // tracked at a time.
        cancel();
        // For example " AbC1 " is stored as "abc1"; the raw argument is still what gets passed to
        // the service and to the click handlers.
        String lowerCase = StringsKt.trim((CharSequence) sha256).toString().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        this.sha256 = lowerCase;
        int sdkInt;
        try {
            sdkInt = Build.VERSION.SDK_INT;
            // Android 6.0 needs storage permission before downloading
            if (sdkInt == Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // The views become a permission prompt whose retry button re-runs this method,
                // with the bar hidden until permission is granted.
                title.setText(activity.getString(R.string.upgrade_storage_permission_title));
                hint.setText(activity.getString(R.string.upgrade_storage_permission_hint));
                progress.setVisibility(View.GONE);
                hint.setVisibility(View.VISIBLE);
                now.setText(activity.getString(R.string.upgrade_retry));
                now.setEnabled(true);
                now.setOnClickListener(new UpgradeClickHandler(this, url, sha256, title, progress, hint, now, extraView, allowInstall, 0));
                // Registering directly on the registry with a UUID-suffixed key gives each attempt
                // a distinct entry that is not bound to the lifecycle, so it must be unregistered
                // explicitly, as cancel and PermissionResultCallback do.
                ActivityResultLauncher<String> launcher = activity.getActivityResultRegistry().register("upgrade-storage-" + UUID.randomUUID(), new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(this, url, sha256, title, progress, hint, now, extraView, allowInstall));
                this.permissionLauncher = launcher;
                launcher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                // Returns true although nothing downloads yet; the download starts from
                // PermissionResultCallback once permission is granted.
                return true;
            }
            UpgradeDownloadService.Companion.getClass();
            UpgradeLauncher.launchUpgrade(activity, url, sha256);
        } catch (Exception ex) {
            ActivityResultLauncher<String> launcher = this.permissionLauncher;
            if (launcher != null) {
                launcher.unregister();
            }
            this.permissionLauncher = null;
            Log.e("UpgradeDownload", "Cannot start upgrade service", ex);
            Toast.makeText(activity, activity.getString(R.string.upgrade_start_failed, ex.getClass().getSimpleName()), Toast.LENGTH_LONG).show();
            return false;
        }
        // Notification permission is requested without waiting for the answer; the download
        // proceeds either way.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 7002);
        }
        // The restart listener is attached before the button is disabled below, so it only fires
        // once something enables now again.
        UpgradeClickHandler upgradeClickHandler = new UpgradeClickHandler(this, url, sha256, title, progress, hint, now, extraView, allowInstall, 1);
        now.setOnClickListener(upgradeClickHandler);
        now.setText(activity.getString(R.string.upgrade_downloading_button));
        now.setEnabled(false);
        if (extraView != null) {
            extraView.setEnabled(true);
        }
        title.setText(activity.getString(R.string.upgrade_downloading));
        progress.setVisibility(View.VISIBLE);
        progress.setIndeterminate(true);
        hint.setVisibility(View.VISIBLE);
        hint.setText(activity.getString(R.string.upgrade_keep_open_hint));
        Ref.BooleanRef booleanRef = new Ref.BooleanRef();
        DownloadProgressObserver observer = new DownloadProgressObserver(this, progress, hint, title, now, upgradeClickHandler, extraView, booleanRef, allowInstall);
        // Launched in the activity's lifecycle scope, so it ends with the activity; the Job is
        // kept for cancel and isRunning.
        this.job = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> observer.run(continuation));
        return true;
    }
}
