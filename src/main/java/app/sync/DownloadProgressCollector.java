/*
 * Collects each DownloadSnapshot emitted for an upgrade download and mirrors it onto the dialog's
 * progress bar, hint, title and the action button held in now. A snapshot is ignored when it is
 * null or when its sha256 differs from the controller's currentSha256, so a stale download cannot
 * drive the current dialog. The status picks the texts. On completion the collector binds now to
 * the finished file and may start the installer once. On failure it turns now into a retry button.
 * The installStarted flag is shared by reference with whoever built the collector.
 */
package app.sync;

import app.playback.ItemClickListener;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import flow.ActionListener;

import kotlin.Unit;


import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

public final class DownloadProgressCollector implements ActionListener {
    public final UpgradeController2 controller;
    public final ProgressBar progressBar;
    public final TextView hint;
    public final TextView titleView;
    public final TextView now;
    public final View.OnClickListener retryListener;
    public final TextView control;
    /**
     * Shared mutable flag: once true, later COMPLETE snapshots still rebind the button but never
     * start the installer automatically again.
     */
    public final Ref.BooleanRef installStarted;
    /**
     * When false the installer is never started automatically, and the user has to press now.
     */
    public final boolean resumeAllowed;

    public DownloadProgressCollector(UpgradeController2 upgradeController2, ProgressBar progressBar, TextView textView, TextView textView2, TextView textView3, UpgradeClickListener upgradeClickListener, TextView textView4, Ref.BooleanRef booleanRef, boolean z) {
        this.controller = upgradeController2;
        this.progressBar = progressBar;
        this.hint = textView;
        this.titleView = textView2;
        this.now = textView3;
        this.retryListener = upgradeClickListener;
        this.control = textView4;
        this.installStarted = booleanRef;
        this.resumeAllowed = z;
    }

    @Override // flow.ActionListener
    public final Object emit(Object obj, Continuation continuation) {
        DownloadSnapshot downloadSnapshot = (DownloadSnapshot) obj;
        l_2 unit = l_2.a;
        if (downloadSnapshot != null) {
            String str = this.controller.currentSha256;
            String str2 = downloadSnapshot.sha256;
            // The snapshot's sha256 is always non-null, so a null currentSha256 never matches and
            // every snapshot is skipped.
            if (Intrinsics.areEqual(str2, str)) {
                long j = downloadSnapshot.downloaded;
                long j2 = downloadSnapshot.total;
                ProgressBar progressBar = this.progressBar;
                // A total of zero or less means the size is unknown, so the bar spins instead of
                // showing a fraction.
                progressBar.setIndeterminate(j2 <= 0);
                progressBar.setMax(1000);
                if (j2 > 0) {
                    // Progress is counted in thousandths: 5242880 of 20971520 bytes gives
                    // 5242880*1000/20971520 = 250 on the 1000 scale.
                    progressBar.setProgress(h_2.k((int) ((j * 1000) / j2), 0, 1000));
                }
                Locale locale = Locale.US;
                // Downloaded bytes are shown as mebibytes with one decimal, formatted in the US
                // locale so the separator is a dot; 3670016 bytes gives 3.5.
                Object[] objArr = {String.format(locale, "%.1f", Arrays.copyOf(new Object[]{new Double(j / 1048576.0d)}, 1))};
                AppCompatActivity appCompatActivity = this.controller.activity;
                String string = appCompatActivity.getString(2131952531, objArr);
                TextView textView = this.hint;
                textView.setText(string);
                // The ordinals follow DownloadStatus declaration order: 0 DOWNLOADING, 1 RETRYING,
                // 2 VERIFYING, 3 COMPLETE, 4 FAILED, so reordering the enum changes this switch.
                int iOrdinal = downloadSnapshot.status.ordinal();
                TextView textView2 = this.titleView;
                switch (iOrdinal) {
                    case 0:
                        // With a known total the title shows a whole percent, for example 5 of 20
                        // MiB gives 25; without one it shows a fixed title.
                        textView2.setText(j2 > 0 ? appCompatActivity.getString(2131952534, Long.valueOf((100 * j) / j2)) : appCompatActivity.getString(2131952532));
                        break;
                    case 1:
                        textView2.setText(appCompatActivity.getString(2131952547));
                        // RETRYING replaces the size hint just written with the snapshot's
                        // message.
                        textView.setText(downloadSnapshot.message);
                        break;
                    case 2:
                        textView2.setText(appCompatActivity.getString(2131952557));
                        break;
                    case 3:
                        textView2.setText(appCompatActivity.getString(2131952527));
                        textView.setText(appCompatActivity.getString(2131952539));
                        // COMPLETE forces a full, determinate bar whatever the byte counts say.
                        progressBar.setIndeterminate(false);
                        progressBar.setProgress(1000);
                        TextView textView3 = this.now;
                        textView3.setText(appCompatActivity.getString(2131952538));
                        textView3.setEnabled(true);
                        TextView textView4 = this.control;
                        if (textView4 != null) {
                            textView4.setText(appCompatActivity.getString(2131952526));
                        }
                        // Focus moves to now only outside touch mode, so key-navigated users land
                        // on the install button.
                        if (!textView3.isInTouchMode()) {
                            textView3.requestFocus();
                        }
                        File file = downloadSnapshot.file;
                        // A COMPLETE snapshot must carry its file, and a missing one throws
                        // IllegalStateException out of emit.
                        if (file == null) {
                            throw new IllegalStateException("Required value was null.".toString());
                        }
                        // This binding is applied on every COMPLETE snapshot, even when the
                        // automatic launch below is skipped.
                        textView3.setOnClickListener(new ItemClickListener(this.controller, 28, file));
                        // Launch the installer on its own only once, and only while the activity is resumed.
                        if (!this.installStarted.b && this.resumeAllowed && ((androidx.lifecycle.x_2) appCompatActivity.getLifecycle()).d.a(androidx.lifecycle.n_2.RESUMED)) {
                            this.installStarted.b = true;
                            UpgradeController2.launchInstaller(this.controller, file);
                            break;
                        }
                        break;
                    case 4:
                        // FAILED shows the snapshot's message and turns now into an enabled retry
                        // button that uses retryListener.
                        textView2.setText(appCompatActivity.getString(2131952536));
                        textView.setText(downloadSnapshot.message);
                        TextView textView5 = this.now;
                        textView5.setText(appCompatActivity.getString(2131952545));
                        textView5.setEnabled(true);
                        textView5.setOnClickListener(this.retryListener);
                        if (!textView5.isInTouchMode()) {
                            textView5.requestFocus();
                        }
                        break;
                }
            }
        }
        // Null and mismatched snapshots reach here untouched and simply return l_2.a.
        return unit;
    }
}
