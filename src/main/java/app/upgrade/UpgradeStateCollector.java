/*
 * Renders each download-service snapshot onto the upgrade views. Snapshots for another checksum
 * are skipped, then the bar and the size line are updated, and the status ordinal picks the title.
 * Ordinal 3 requires a file and binds the action button to the installer; ordinal 4 rebinds it to
 * actionClick. The installer also starts on its own at most once per launchGate, and only while
 * the activity is resumed.
 */
package app.upgrade;

import androidx.lifecycle.Lifecycle;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.flow.FlowCollector;


import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public final class UpgradeStateCollector implements FlowCollector<Object> {
    public final UpgradeDownloadUi owner;
    public final ProgressBar progress;
    public final TextView status;
    public final TextView title;
    public final TextView action;
    public final View.OnClickListener actionClick;
    public final TextView hint;
    /**
     * Shared flag that is set before the first automatic installer launch, so later snapshots do
     * not launch it again.
     */
    public final Ref.BooleanRef launchGate;
    public final boolean allowInstall;

    public UpgradeStateCollector(UpgradeDownloadUi owner, ProgressBar progress, TextView status, TextView title, TextView action, UpgradeClickHandler actionClick, TextView hint, Ref.BooleanRef launchGate, boolean allowInstall) {
        this.owner = owner;
        this.progress = progress;
        this.status = status;
        this.title = title;
        this.action = action;
        this.actionClick = actionClick;
        this.hint = hint;
        this.launchGate = launchGate;
        this.allowInstall = allowInstall;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        String progressTitle;
        DownloadSnapshot snapshot = (DownloadSnapshot) value;
        Unit unit = Unit.INSTANCE;
        // A null snapshot leaves the views as they are.
        if (snapshot == null) {
            return unit;
        }
        UpgradeDownloadUi downloader = this.owner;
        ProgressBar progressBar = this.progress;
        String expectedSha256 = downloader.sha256;
        // Compared with the normalized checksum that startUpgrade stored, so updates from an
        // unrelated download never touch these views.
        if (!Intrinsics.areEqual(snapshot.sha256, expectedSha256)) {
            return unit;
        }
        long total = snapshot.total;
        // An unknown total (zero or negative) keeps the bar indeterminate and skips setProgress.
        progressBar.setIndeterminate(total <= 0);
        progressBar.setMax(1000);
        long downloaded = snapshot.downloaded;
        if (total > 0) {
            // Progress is in tenths of a percent: 5,242,880 of 10,485,760 bytes gives 500 of 1000,
            // and the clamp keeps a downloaded count above total at 1000.
            progressBar.setProgress(RangesKt.coerceIn((int) ((downloaded * 1000) / total), 0, 1000));
        }
        Locale locale = Locale.US;
        TextView statusView = this.status;
        AppCompatActivity activity = downloader.activity;
        // Downloaded size in MiB
        Object[] formatArgs = {String.format(locale, "%.1f", Arrays.copyOf(new Object[]{new Double(downloaded / 1048576.0d)}, 1))};
        // Formatted with Locale.US, so the decimal separator is always a dot; 5,242,880 bytes
        // shows as 5.0.
        String sizeText = activity.getString(2131952508, formatArgs);
        statusView.setText(sizeText);
        TextView titleView = this.title;
        TextView actionView = this.action;
        // Status is matched by its position in the status enum
        switch (snapshot.status.ordinal()) {
            case 0:
                // Same ratio as the bar in whole percent, 50 for the example above; with no total,
                // a string resource without arguments is used instead.
                if (total > 0) {
                    long percent = (downloaded * 100) / total;
                    progressTitle = activity.getString(2131952511, new Long(percent));
                } else {
                    progressTitle = activity.getString(2131952509);
                }
                titleView.setText(progressTitle);
                break;
            case 1:
                titleView.setText(activity.getString(2131952524));
                statusView.setText(snapshot.message);
                break;
            case 2:
                titleView.setText(activity.getString(2131952534));
                break;
            case 3:
                titleView.setText(activity.getString(2131952504));
                statusView.setText(activity.getString(2131952516));
                progressBar.setIndeterminate(false);
                progressBar.setProgress(1000);
                actionView.setText(activity.getString(2131952515));
                actionView.setEnabled(true);
                TextView hintView = this.hint;
                if (hintView != null) {
                    hintView.setText(activity.getString(2131952503));
                }
                // Focus only moves in non-touch mode, such as keypad or remote navigation, so
                // touch users keep their current focus.
                if (!actionView.isInTouchMode()) {
                    actionView.requestFocus();
                }
                File file = snapshot.file;
                // This case cannot go on without a file; a missing one throws
                // IllegalStateException out of emit.
                if (file == null) {
                    throw new IllegalStateException("Required value was null.".toString());
                }
                // The button always installs from this file, even after the automatic launch.
                actionView.setOnClickListener(v -> UpgradeDownloadUi.launchInstaller(downloader, file));
                Ref.BooleanRef booleanRef = this.launchGate;
                // Auto-launch needs three things: no earlier launch under this gate, allowInstall,
                // and the activity at least RESUMED, so the installer or settings screen is not
                // started from the background.
                if (!booleanRef.element && this.allowInstall && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    booleanRef.element = true;
                    UpgradeDownloadUi.launchInstaller(downloader, file);
                }
                break;
            case 4:
                titleView.setText(activity.getString(2131952513));
                statusView.setText(snapshot.message);
                actionView.setText(activity.getString(2131952522));
                actionView.setEnabled(true);
                // actionClick restarts the upgrade with the original arguments when tapped.
                actionView.setOnClickListener(this.actionClick);
                if (!actionView.isInTouchMode()) {
                    actionView.requestFocus();
                }
                break;
            default:
                break;
        }
        return unit;
    }
}
