/*
 * Groups the views of one song row. The views are handed in already found rather than looked up
 * here.
 */
package app.player.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of layout ktv_song_item (written by hand from the views its adapter reads). */
public final class KtvSongItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView artistView;
    public final TextView favoriteView;
    public final TextView stateView;
    public final TextView titleView;

    /**
     * The four views share the TextView type, so a swapped pair of arguments still compiles.
     * Callers must keep the declared order, and no argument is checked for null.
     */
    public KtvSongItemBinding(LinearLayout root, TextView artistView, TextView favoriteView, TextView stateView, TextView titleView) {
        this.root = root;
        this.artistView = artistView;
        this.favoriteView = favoriteView;
        this.stateView = stateView;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
