/*
 * Receives the result of the storage-permission request that UpgradeController2.startDownload
 * registers, and carries every argument needed to call startDownload again. On each result it
 * first unregisters and clears the controller's permissionLauncher, so the one-off registration is
 * not left in the activity's result registry. A grant restarts the download with the same url,
 * checksum, views and resume flag. A denial only logs a warning and shows a long toast.
 */
package app.sync;

import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import result.ResultCallback;

import result.ResultLauncher;

import kotlin.jvm.internal.Intrinsics;

public final class StoragePermissionCallback implements ResultCallback {
    public final UpgradeController2 controller;
    public final String url;
    public final String sha256;
    public final TextView title;
    public final ProgressBar progress;
    public final TextView hint;
    public final TextView now;
    public final TextView control;
    public final boolean resumeAllowed;

    public StoragePermissionCallback(UpgradeController2 upgradeController2, String str, String str2, TextView textView, ProgressBar progressBar, TextView textView2, TextView textView3, TextView textView4, boolean z) {
        this.controller = upgradeController2;
        this.url = str;
        this.sha256 = str2;
        this.title = textView;
        this.progress = progressBar;
        this.hint = textView2;
        this.now = textView3;
        this.control = textView4;
        this.resumeAllowed = z;
    }

    @Override // result.ResultCallback
    public final void onResult(Object obj) {
        Boolean bool = (Boolean) obj;
        UpgradeController2 upgradeController2 = this.controller;
        // These checks run before anything changes, so a captured null throws while the launcher
        // is still registered.
        Intrinsics.checkNotNullParameter(upgradeController2, "this$0");
        String str = this.url;
        Intrinsics.checkNotNullParameter(str, "$url");
        String str2 = this.sha256;
        Intrinsics.checkNotNullParameter(str2, "$sha256");
        TextView textView = this.title;
        Intrinsics.checkNotNullParameter(textView, "$title");
        ProgressBar progressBar = this.progress;
        Intrinsics.checkNotNullParameter(progressBar, "$progress");
        TextView textView2 = this.hint;
        Intrinsics.checkNotNullParameter(textView2, "$hint");
        TextView textView3 = this.now;
        Intrinsics.checkNotNullParameter(textView3, "$now");
        ResultLauncher resultLauncher = upgradeController2.permissionLauncher;
        if (resultLauncher != null) {
            resultLauncher.unregister();
        }
        upgradeController2.permissionLauncher = null;
        // A null result throws here instead of counting as a denial.
        Intrinsics.checkNotNull(bool);
        if (!bool.booleanValue()) {
            Log.w("UpgradeDownload", "Upgrade storage permission denied");
            Toast.makeText(upgradeController2.activity, 2131952553, 1).show();
        } else {
            // startDownload calls cancel again and, on API 23, re-runs the permission check before
            // it starts the service.
            upgradeController2.startDownload(str, str2, textView, progressBar, textView2, textView3, this.control, this.resumeAllowed);
        }
    }
}
