/*
 * Runnable that applies focus styling to a title view, a highlight view and a subtitle view, with
 * the constructor's id choosing the routine. Id 0 uses PlayerActivity, 1 the login upgrade button,
 * 2 the main screen's optional upgrade focus, and any other id the inline version below.
 */
package app.playback;

import android.view.View;
import android.widget.TextView;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.login.LoginActivity;

public final class FocusHighlightTask implements Runnable {
    public final int actionId;
    public final TextView titleView;
    public final View highlightView;
    public final TextView subtitleView;

    /**
     * Note that the id comes last, after the three views it acts on.
     */
    public FocusHighlightTask(TextView titleView, View highlightView, TextView subtitleView, int actionId) {
        this.actionId = actionId;
        this.titleView = titleView;
        this.highlightView = highlightView;
        this.subtitleView = subtitleView;
    }

    @Override
    public void run() {
        switch (actionId) {
            case 0:
                View highlightView = this.highlightView;
                PlayerActivity.applyFocusHighlight(this.titleView, highlightView, this.subtitleView);
                return;
            case 1:
                View buttonView = this.highlightView;
                LoginActivity.focusUpgradeButton(this.titleView, buttonView, this.subtitleView);
                return;
            case 2:
                View anchorView = this.highlightView;
                MainActivity.bindOptionalUpgradeFocus(this.titleView, anchorView, this.subtitleView);
                return;
            default:
                TextView view = this.titleView;
                // Requests focus and marks the title activated when it gets focus or already holds
                // it. Selected then mirrors activated, so both states always agree.
                view.setActivated(view.requestFocus() || view.hasFocus());
                view.setSelected(view.isActivated());
                // A focused title gets the highlight drawable behind highlightView; otherwise that
                // background becomes transparent.
                int drawableRes = view.hasFocus() ? 2131230949 : android.R.color.transparent;
                this.highlightView.setBackgroundResource(drawableRes);
                view.hasFocus();
                this.subtitleView.hasFocus();
                return;
        }
    }
}
