/*
 * Click listener that re-invokes UpgradeDownloadUi.startUpgrade with the arguments captured at
 * construction; UpgradeDownloadUi attaches it to the action button, and UpgradeStateCollector
 * takes one as the listener it binds when a download fails.
 */
package app.upgrade;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;


/**
 * The upgrade button's click listener: restarts the upgrade with the same arguments. `kind` tells
 * where it was set (0 while storage permission is pending, 1 once the service has started).
 */
public final class UpgradeClickHandler implements View.OnClickListener {
    /**
     * Only 0 and 1 do anything; any other value turns onClick into a no-op.
     */
    public final int kind;
    /**
     * Declared as Object, like the loosely typed progress, hint and now fields; the only
     * constructor takes an UpgradeDownloadUi, a ProgressBar and TextViews, so the casts in onClick
     * hold for every instance it builds.
     */
    public final Object owner;
    public final String url;
    public final String sha256;
    public final TextView title;
    public final Object progress;
    public final View hint;
    public final View now;
    /**
     * May be null; startUpgrade only enables it when present.
     */
    public final TextView extraView;
    public final boolean allowInstall;

    public UpgradeClickHandler(UpgradeDownloadUi owner, String url, String sha256, TextView title, ProgressBar progress, TextView hint, TextView now, TextView extraView, boolean allowInstall, int kind) {
        this.kind = kind;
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
    public final void onClick(View v) {
        // Cases 0 and 1 behave identically. (The category-chip listener that R8 merged into this
        // class is CategoryChipClickHandler.)
        switch (kind) {
            case 0: {
                // Each captured value is null-checked before use, so a missing argument throws
                // here rather than deeper inside startUpgrade.
                UpgradeDownloadUi downloader = (UpgradeDownloadUi) owner;
                Intrinsics.checkNotNullParameter(downloader, "this$0");
                String url = this.url;
                Intrinsics.checkNotNullParameter(url, "$url");
                String sha256 = this.sha256;
                Intrinsics.checkNotNullParameter(sha256, "$sha256");
                TextView title = this.title;
                Intrinsics.checkNotNullParameter(title, "$title");
                ProgressBar progress = (ProgressBar) this.progress;
                Intrinsics.checkNotNullParameter(progress, "$progress");
                TextView hint = (TextView) this.hint;
                Intrinsics.checkNotNullParameter(hint, "$hint");
                TextView now = (TextView) this.now;
                Intrinsics.checkNotNullParameter(now, "$now");
                // startUpgrade first cancels any pending permission launcher and progress job, so
                // repeated clicks restart the upgrade instead of stacking observers.
                downloader.startUpgrade(url, sha256, title, progress, hint, now, extraView, allowInstall);
                return;
            }
            case 1: {
                UpgradeDownloadUi downloader = (UpgradeDownloadUi) owner;
                Intrinsics.checkNotNullParameter(downloader, "this$0");
                String url = this.url;
                Intrinsics.checkNotNullParameter(url, "$url");
                String sha256 = this.sha256;
                Intrinsics.checkNotNullParameter(sha256, "$sha256");
                TextView title = this.title;
                Intrinsics.checkNotNullParameter(title, "$title");
                ProgressBar progress = (ProgressBar) this.progress;
                Intrinsics.checkNotNullParameter(progress, "$progress");
                TextView hint = (TextView) this.hint;
                Intrinsics.checkNotNullParameter(hint, "$hint");
                TextView now = (TextView) this.now;
                Intrinsics.checkNotNullParameter(now, "$now");
                // Same restart as case 0; passing the raw sha256 is fine because startUpgrade
                // trims and lowercases it again.
                downloader.startUpgrade(url, sha256, title, progress, hint, now, extraView, allowInstall);
                return;
            }
            // Unknown kinds are ignored rather than rejected.
            default:
                return;
        }
    }
}
