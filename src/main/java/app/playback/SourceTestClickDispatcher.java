/*
 * A click listener for a source-test button that forwards to the static onSourceTestClick handler
 * of one of three activities, chosen by type. It captures the activity, a primary and a backup
 * address, an index, a status TextView, a ProgressBar and three more TextViews. It passes all of
 * these unchanged, together with the clicked view. Each handler receives its own activity class by
 * cast, so type must agree with the activity supplied.
 */
package app.playback;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralera.client.ui.BaseActivity;
import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.login.LoginActivity;

public final class SourceTestClickDispatcher implements View.OnClickListener {

    /**
     * 0 goes to PlayerActivity, 1 to LoginActivity, and any other value to MainActivity.
     */
    public final int type;

    public final BaseActivity activity;
    /**
     * Both addresses are passed as given; null is not checked here.
     */
    public final String primaryAddress;

    public final String backupAddress;

    /**
     * Not read by this class itself; it is passed through unchanged to the handler.
     */
    public final int index;

    public final TextView statusView;

    public final ProgressBar progressBar;

    public final TextView primaryResultView;

    public final TextView backupResultView;

    public final TextView summaryView;

    /**
     * type comes last, after all the views. textView2 to textView4 share a type, so swapping any
     * two of them compiles but mixes up the views the handler receives.
     */
    public SourceTestClickDispatcher(BaseActivity baseActivity, String str, String str2, int index, TextView textView, ProgressBar progressBar, TextView textView2, TextView textView3, TextView textView4, int type) {
        this.type = type;
        this.activity = baseActivity;
        this.primaryAddress = str;
        this.backupAddress = str2;
        this.index = index;
        this.statusView = textView;
        this.progressBar = progressBar;
        this.primaryResultView = textView2;
        this.backupResultView = textView3;
        this.summaryView = textView4;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BaseActivity baseActivity = this.activity;
                String str = this.primaryAddress;
                String str2 = this.backupAddress;
                int index = this.index;
                TextView textView = this.statusView;
                ProgressBar progressBar = this.progressBar;
                TextView textView2 = this.primaryResultView;
                TextView textView3 = this.backupResultView;
                TextView textView4 = this.summaryView;
                // As in the other branches, this cast throws ClassCastException for a mismatched
                // activity, and the handler gets the same captured values on every click.
                PlayerActivity.onSourceTestClick((PlayerActivity) baseActivity, str, str2, index, textView, progressBar, textView2, textView3, textView4, view);
                break;
            case 1:
                BaseActivity baseActivity2 = this.activity;
                String str3 = this.primaryAddress;
                String str4 = this.backupAddress;
                int index2 = this.index;
                TextView textView5 = this.statusView;
                ProgressBar progressBar2 = this.progressBar;
                TextView textView6 = this.primaryResultView;
                TextView textView7 = this.backupResultView;
                TextView textView8 = this.summaryView;
                LoginActivity.onSourceTestClick((LoginActivity) baseActivity2, str3, str4, index2, textView5, progressBar2, textView6, textView7, textView8, view);
                break;
            default:
                BaseActivity baseActivity3 = this.activity;
                String str5 = this.primaryAddress;
                String str6 = this.backupAddress;
                int index3 = this.index;
                TextView textView9 = this.statusView;
                ProgressBar progressBar3 = this.progressBar;
                TextView textView10 = this.primaryResultView;
                TextView textView11 = this.backupResultView;
                TextView textView12 = this.summaryView;
                MainActivity.onSourceTestClick((MainActivity) baseActivity3, str5, str6, index3, textView9, progressBar3, textView10, textView11, textView12, view);
                break;
        }
    }
}
