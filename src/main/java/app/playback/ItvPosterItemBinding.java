package app.playback;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout itv_poster_item (a hot-row poster of the ITV home): root LinearLayout,
 * poster image (iptvCover), the framed click target (shadowLayer), the category badge (tvCategory)
 * and the title (tvTitle). kind is the R8-merged binding's layout kind (9 = itv_poster_item).
 */
public final class ItvPosterItemBinding implements ViewBinding {
    public final View root;
    public final View poster;
    public final View frame;
    public final View badge;
    public final View title;
    public final int kind;

    public ItvPosterItemBinding(View root, View poster, View frame, View badge, View title, int kind) {
        this.root = root;
        this.poster = poster;
        this.frame = frame;
        this.badge = badge;
        this.title = title;
        this.kind = kind;
        this.label = null;
        this.toggle = null;
        this.valueText = null;
        this.toggleFrame = null;
        this.statusText = null;
    }

    /**
     * The same merged binding over a switch or action row of the karaoke player's settings panel
     * (KtvPanel.inflateRow, ToggleBinder): its switch, value text, the frame of the switch and the
     * switch's ON/OFF text. KtvPanel sets the title line itself; label is the value text under the
     * name ToggleBinder sets it by (an action row's value), valueText the name KtvPanel hides it by.
     */
    public final TextView label;
    public final SwitchCompat toggle;
    public final TextView valueText;
    public final FrameLayout toggleFrame;
    public final TextView statusText;

    public ItvPosterItemBinding(LinearLayout root, TextView title, SwitchCompat toggle, TextView valueText, FrameLayout toggleFrame, TextView statusText) {
        this.root = root;
        this.poster = null;
        this.frame = null;
        this.badge = null;
        this.title = null;
        this.kind = -1;
        this.label = valueText;
        this.toggle = toggle;
        this.valueText = valueText;
        this.toggleFrame = toggleFrame;
        this.statusText = statusText;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
