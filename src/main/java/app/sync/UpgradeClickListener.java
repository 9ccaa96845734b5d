/*
 * One click listener shared by two screens, with classId choosing the behavior and the fields
 * reused for different data. For the upgrade dialog it holds the controller, url, checksum and
 * views, and a click restarts UpgradeController2.startDownload with them. Cases 0 and 1 run the
 * same code: 0 is installed while storage permission is pending and 1 as the download's retry
 * action. For the live screen the second constructor fixes classId to 2, and a click is forwarded
 * to LiveFragment.handleClick.
 */
package app.sync;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralera.client.ui.live.LiveFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class UpgradeClickListener implements View.OnClickListener {
    // 0 and 1 restart the upgrade download, 2 forwards the click to the live screen.
    public final int classId;
    public final Object owner;
    public final String url;
    public final String sha256;
    public final TextView title;
    /**
     * Holds a ProgressBar in the upgrade cases and an ArrayList in the live case. Each branch
     * casts it back, so a mismatched type throws ClassCastException.
     */
    public final Object progress;
    /**
     * hint and now are typed View so the live case can keep a plain View and an ImageView here.
     */
    public final View hint;
    public final View now;
    /**
     * control is an optional TextView in the upgrade cases and the EditText in the live case.
     */
    public final TextView control;
    /**
     * In the live case this carries handleClick's boolean first argument instead of a resume flag.
     */
    public final boolean resumeAllowed;

    /**
     * This is the upgrade constructor, and i must be 0 or 1, because the default branch expects
     * the live screen's types.
     */
    public UpgradeClickListener(UpgradeController2 upgradeController2, String str, String str2, TextView textView, ProgressBar progressBar, TextView textView2, TextView textView3, TextView textView4, boolean z, int i) {
        this.classId = i;
        this.owner = upgradeController2;
        this.url = str;
        this.sha256 = str2;
        this.title = textView;
        this.progress = progressBar;
        this.hint = textView2;
        this.now = textView3;
        this.control = textView4;
        this.resumeAllowed = z;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                UpgradeController2 upgradeController2 = (UpgradeController2) this.owner;
                // The captured values are rechecked on each click, and a null one throws before
                // the download restarts.
                Intrinsics.checkNotNullParameter(upgradeController2, "this$0");
                String str = this.url;
                Intrinsics.checkNotNullParameter(str, "$url");
                String str2 = this.sha256;
                Intrinsics.checkNotNullParameter(str2, "$sha256");
                TextView textView = this.title;
                Intrinsics.checkNotNullParameter(textView, "$title");
                ProgressBar progressBar = (ProgressBar) this.progress;
                Intrinsics.checkNotNullParameter(progressBar, "$progress");
                TextView textView2 = (TextView) this.hint;
                Intrinsics.checkNotNullParameter(textView2, "$hint");
                TextView textView3 = (TextView) this.now;
                Intrinsics.checkNotNullParameter(textView3, "$now");
                // startDownload begins with cancel(), dropping the controller's previous job and
                // permission launcher before starting over.
                upgradeController2.startDownload(str, str2, textView, progressBar, textView2, textView3, this.control, this.resumeAllowed);
                break;
            case 1:
                UpgradeController2 upgradeController22 = (UpgradeController2) this.owner;
                Intrinsics.checkNotNullParameter(upgradeController22, "this$0");
                String str3 = this.url;
                Intrinsics.checkNotNullParameter(str3, "$url");
                String str4 = this.sha256;
                Intrinsics.checkNotNullParameter(str4, "$sha256");
                TextView textView4 = this.title;
                Intrinsics.checkNotNullParameter(textView4, "$title");
                ProgressBar progressBar2 = (ProgressBar) this.progress;
                Intrinsics.checkNotNullParameter(progressBar2, "$progress");
                TextView textView5 = (TextView) this.hint;
                Intrinsics.checkNotNullParameter(textView5, "$hint");
                TextView textView6 = (TextView) this.now;
                Intrinsics.checkNotNullParameter(textView6, "$now");
                upgradeController22.startDownload(str3, str4, textView4, progressBar2, textView5, textView6, this.control, this.resumeAllowed);
                break;
            default:
                EditText editText = (EditText) this.control;
                ArrayList arrayList = (ArrayList) this.progress;
                // Arguments go in handleClick's own order, which differs from the field order.
                // view is the view that was clicked.
                LiveFragment.handleClick(this.resumeAllowed, this.url, (LiveFragment) this.owner, this.hint, (ImageView) this.now, this.title, editText, arrayList, this.sha256, view);
                break;
        }
    }

    /**
     * The live constructor always sets classId to 2, so clicks take the default branch.
     */
    public UpgradeClickListener(boolean z, String str, LiveFragment liveFragment, View view, ImageView imageView, TextView textView, EditText editText, ArrayList arrayList, String str2) {
        this.classId = 2;
        this.resumeAllowed = z;
        this.url = str;
        this.owner = liveFragment;
        this.hint = view;
        this.now = imageView;
        this.title = textView;
        this.control = editText;
        this.progress = arrayList;
        this.sha256 = str2;
    }
}
