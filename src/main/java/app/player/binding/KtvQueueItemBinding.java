/*
 * Groups the views of one queue row. The views are handed in already found; the class does no
 * lookup or inflation itself.
 */
package app.player.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of layout ktv_queue_item (written by hand from the views its adapter reads). */
public final class KtvQueueItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView artistsView;
    public final TextView indexView;
    public final TextView nextButton;
    public final TextView removeButton;
    public final TextView stateView;
    public final TextView titleView;

    /**
     * All six views are TextView, so the compiler cannot catch two swapped arguments, and callers
     * must pass them in the declared order. No argument is checked for null.
     */
    public KtvQueueItemBinding(LinearLayout root, TextView artistsView, TextView indexView, TextView nextButton, TextView removeButton, TextView stateView, TextView titleView) {
        this.root = root;
        this.artistsView = artistsView;
        this.indexView = indexView;
        this.nextButton = nextButton;
        this.removeButton = removeButton;
        this.stateView = stateView;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
