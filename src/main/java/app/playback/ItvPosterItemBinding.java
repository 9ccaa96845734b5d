package app.playback;

import android.view.View;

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
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
