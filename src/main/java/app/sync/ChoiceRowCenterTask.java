package app.sync;

import android.view.View;
import android.widget.ListView;

/**
 * Posted when the choice dialog shows: selects its first checked row and centres it in the list.
 * Case 12 of the R8-merged app.playback.UiActionRunnable, moved out (that class stays out: another
 * case is media3's package-private AudioFocusManager listener).
 */
public final class ChoiceRowCenterTask implements Runnable {
    public final ListView list;
    public final int position;

    public ChoiceRowCenterTask(ListView list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public final void run() {
        // offset = (list height - first row height) / 2, never below 0.
        View first = list.getChildAt(0);
        int height = first != null ? first.getHeight() : 0;
        int offset = (list.getHeight() - height) / 2;
        list.setSelectionFromTop(position, Math.max(offset, 0));
    }
}
