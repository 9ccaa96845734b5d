/*
 * Routes focus changes from a view to one of three handlers chosen by kind: a VOD tab, a catch-up
 * date cell or a main-screen nav item. The date-cell branch is handled inline. It restyles the
 * cell, records the chosen date and starts loading catch-up programmes for the currently selected
 * channel.
 */
package app.vod;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.itv.CorexCatchupActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;

public final class FocusChangeHandler implements android.view.View.OnFocusChangeListener {
    public final int kind;
    public final int index;
    public final Object owner;
    public final KeyEvent.Callback target;

    public FocusChangeHandler(KeyEvent.Callback callback, int i, Object obj, int i2) {
        this.kind = i2;
        this.target = callback;
        this.index = i;
        this.owner = obj;
    }

    @Override
    public final void onFocusChange(android.view.View view, boolean z) {
        switch (this.kind) {
            case 0:
                AuroraVodActivity.onTabFocusChange((TextView) this.target, this.index, (AuroraVodActivity) this.owner, view, z);
                break;
            case 1:
                CorexCatchupActivity activity = (CorexCatchupActivity) this.target;
                com.dralera.client.ui.itv.DateAdapter adapter = (com.dralera.client.ui.itv.DateAdapter) this.owner;
                view.setBackground(z ? activity.dateFocusedBackground() : activity.dateBackground());
                // Only gaining focus selects a date, and the size check skips positions past the
                // end of dates; e.g. index 7 with 7 dates only swaps the background.
                if (z && this.index < activity.dates.size()) {
                    adapter.selectedPosition = this.index;
                    long longValue = ((Number) activity.dates.get(this.index)).longValue();
                    activity.selectedDate = longValue;
                    activity.updateDateSelectionStyles();
                    app.model.ChannelItem channelItem = activity.selectedChannel;
                    // With no channel selected, the date is still stored but nothing is loaded.
                    if (channelItem != null) {
                        g4.D_2.w(androidx.lifecycle.T_2.f(activity), null, null, new com.dralera.client.ui.itv.LoadCatchupTask(activity, channelItem, null), 3);
                    }
                }
                break;
            default:
                MainActivity.onNavFocusChange((TextView) this.target, this.index, (MainActivity) this.owner, view, z);
                break;
        }
    }
}
