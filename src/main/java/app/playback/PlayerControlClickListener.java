/*
 * Forwards a click to one of three static onProgressItemClick handlers, chosen by kind. It passes
 * the stored activity, key, label and position, the title, progress, subtitle, detail and duration
 * views, and the view that was clicked.
 */
package app.playback;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralera.client.ui.BaseActivity;
import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.login.LoginActivity;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity activity;
    public final TextView detailView;
    public final TextView durationView;
    public final String key;
    public final String label;
    public final int position;
    public final ProgressBar progressBar;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * Parameters arrive as key, label, position, then the title, progress bar, subtitle, detail
     * and duration views, with kind last. The field order differs, so this mapping must be kept
     * when arguments are added.
     */
    public PlayerControlClickListener(BaseActivity baseActivity, String str, String str2, int i, TextView textView, ProgressBar progressBar, TextView textView2, TextView textView3, TextView textView4, int i2) {
        this.kind = i2;
        this.activity = baseActivity;
        this.key = str;
        this.label = str2;
        this.position = i;
        this.titleView = textView;
        this.progressBar = progressBar;
        this.subtitleView = textView2;
        this.detailView = textView3;
        this.durationView = textView4;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 needs a PlayerActivity and kind 1 a LoginActivity. All other values go to
        // MainActivity, and a mismatched activity fails the cast at click time.
        switch (this.kind) {
            case 0:
                PlayerActivity.onProgressItemClick((PlayerActivity) this.activity, this.key, this.label, this.position, this.titleView, this.progressBar, this.subtitleView, this.detailView, this.durationView, view);
                return;
            case 1:
                LoginActivity.onProgressItemClick((LoginActivity) this.activity, this.key, this.label, this.position, this.titleView, this.progressBar, this.subtitleView, this.detailView, this.durationView, view);
                return;
            default:
                MainActivity.onProgressItemClick((MainActivity) this.activity, this.key, this.label, this.position, this.titleView, this.progressBar, this.subtitleView, this.detailView, this.durationView, view);
                return;
        }
    }
}
