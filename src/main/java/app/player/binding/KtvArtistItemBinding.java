package app.player.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of layout ktv_artist_item (written by hand from the views its adapter reads). */
public final class KtvArtistItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView countView;
    public final TextView titleView;

    public KtvArtistItemBinding(LinearLayout root, TextView countView, TextView titleView) {
        this.root = root;
        this.countView = countView;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
