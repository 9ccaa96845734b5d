package app.player.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dralera.client.R;

/**
 * View binding of a poster card (layout item_favorite_card), written from its users' reads. The
 * history row adapter reads the poster, title and subtitle as ivPoster, tvTitle and tvSubtitle, the
 * favourites grid as poster, title and subtitle: each pair names one view.
 */
public final class FavoriteItemBinding implements ViewBinding {
    public final FrameLayout root;
    public final View poster;
    public final ImageView ivPoster;
    /** The poster-loaded lambdas (PosterLambda) read the poster as image. */
    public final ImageView image;
    public final View title;
    public final TextView tvTitle;
    public final View subtitle;
    public final View tvSubtitle;
    public final View meta;
    public final View metaContainer;
    public final TextView tvMeta;
    public final View badge;
    public final View extra;
    public final View overlay;
    public final View focusBorder;
    /** The similar/poster grid names the badge, the extra line and the overlay so. */
    public final TextView tvAiring;
    public final TextView tvRating;
    /** The search results' grid (SearchGroupedAdapter) names the extra line so. */
    public final View rating;
    public final View focusOverlay;

    private FavoriteItemBinding(FrameLayout root) {
        this.root = root;
        this.poster = root.findViewById(R.id.fav_card_poster);
        this.ivPoster = (ImageView) this.poster;
        this.image = this.ivPoster;
        this.title = root.findViewById(R.id.fav_card_title);
        this.tvTitle = (TextView) this.title;
        this.subtitle = root.findViewById(R.id.fav_card_subtitle);
        this.tvSubtitle = this.subtitle;
        this.meta = root.findViewById(R.id.fav_card_meta);
        this.metaContainer = root.findViewById(R.id.fav_card_meta_container);
        this.tvMeta = (TextView) this.meta;
        this.badge = root.findViewById(R.id.fav_card_badge);
        this.extra = root.findViewById(R.id.fav_card_extra);
        this.overlay = root.findViewById(R.id.fav_card_overlay);
        this.focusBorder = root.findViewById(R.id.fav_card_focus_border);
        this.tvAiring = (TextView) this.badge;
        this.tvRating = (TextView) this.extra;
        this.rating = this.extra;
        this.focusOverlay = this.overlay;
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }

    public static FavoriteItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new FavoriteItemBinding((FrameLayout) inflater.inflate(R.layout.item_favorite_card, parent, false));
    }
}
