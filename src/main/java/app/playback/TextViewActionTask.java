/*
 * Runnable that applies one styling or focus step to a TextView, picked by id. Ids 0 to 4 call
 * PlayerActivity, 5 to 7 LoginActivity, 8 MeFragment, and 9 refreshes selection inline. Any other
 * id uses MainActivity's marquee gradient.
 */
package app.playback;

import android.widget.TextView;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.login.LoginActivity;
import com.dralera.client.ui.me.MeFragment;

public final class TextViewActionTask implements Runnable {
    public final int actionId;
    public final TextView target;

    public TextViewActionTask(TextView target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void run() {
        switch (actionId) {
            case 0:
                PlayerActivity.applyRainbowText2(this.target);
                break;
            case 1:
                PlayerActivity.onVodMenuButtonFromEntryFocused(this.target);
                break;
            case 2:
                PlayerActivity.onVodSettingsTitleFocused(this.target);
                break;
            case 3:
                PlayerActivity.applyBottomTimelineChannelNameGradient2(this.target);
                break;
            case 4:
                PlayerActivity.focusSelectedPreviewDayChip2(this.target);
                break;
            case 5:
                LoginActivity.updateSystemNoticeMarquee(this.target);
                break;
            case 6:
                LoginActivity.requestFocusOnView(this.target);
                break;
            case 7:
                LoginActivity.applyMarqueeGradient(this.target);
                break;
            case 8:
                MeFragment.runApplyReferralCodeGradient(this.target);
                break;
            case 9:
                TextView view = this.target;
                // A TextView with marquee ellipsizing scrolls only while it is selected or
                // focused. Requesting layout and invalidating then make the view re-measure and
                // redraw with the new state.
                view.setSelected(true);
                view.requestLayout();
                view.invalidate();
                break;
            // Id 10 and any id outside 0 to 9 land here.
            default:
                MainActivity.applyMarqueeGradient(this.target);
                break;
        }
    }
}
