package app.upgrade;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralera.client.ui.live.LiveFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener class for several click targets. `kind` picks the behaviour, and what each shared
 * field holds depends on `kind`.
 */
public final class UpgradeClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final String url;
    public final String sha256;
    public final TextView title;
    public final Object progress;
    public final View hint;
    public final View now;
    public final TextView extraView;
    public final boolean allowInstall;

    /**
     * Upgrade form. Kind 0 is set on the button shown while storage permission is pending and kind
     * 1 once the download service has started. Both restart the upgrade with the same arguments.
     */
    public UpgradeClickHandler(UpgradeDownloader2 owner, String url, String sha256, TextView title, ProgressBar progress, TextView hint, TextView now, TextView extraView, boolean allowInstall, int kind) {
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

    /**
     * Category-chip form, always kind 2. Fields are filled out of their names: `url` takes the
     * second argument, `progress` the chip list, `sha256` the last string, and
     * `hint`/`now`/`extraView` the views in shifted order. The default branch casts them back.
     */
    public UpgradeClickHandler(boolean allowInstall, String sha256, LiveFragment owner, View now, ImageView extraView, TextView title, EditText hint, ArrayList chipViews, String chipViews2) {
        this.kind = 2;
        this.allowInstall = allowInstall;
        this.url = sha256;
        this.owner = owner;
        this.hint = now;
        this.now = extraView;
        this.title = title;
        this.extraView = hint;
        this.progress = chipViews;
        this.sha256 = chipViews2;
    }

    @Override
    public final void onClick(View v) {
        // Cases 0 and 1 behave identically. Any other kind takes the chip branch, so the upgrade
        // constructor with another kind would cast an `UpgradeDownloader2` to `LiveFragment` and
        // throw.
        switch (kind) {
            case 0: {
                UpgradeDownloader2 downloader = (UpgradeDownloader2) owner;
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
                // `startUpgrade` cancels the previous request and observer first, so repeated
                // clicks replace rather than stack.
                downloader.startUpgrade(url, sha256, title, progress, hint, now, extraView, allowInstall);
                return;
            }
            case 1: {
                UpgradeDownloader2 downloader = (UpgradeDownloader2) owner;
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
                downloader.startUpgrade(url, sha256, title, progress, hint, now, extraView, allowInstall);
                return;
            }
            default:
                EditText editText = (EditText) extraView;
                List list = (List) progress;
                LiveFragment.handleCategoryChipClick(allowInstall, url, (LiveFragment) owner, hint, (ImageView) now, title, editText, (ArrayList) list, sha256, v);
                return;
        }
    }
}
