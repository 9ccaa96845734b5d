/*
 * Shows favorites as poster cards in a RecyclerView grid and sends taps and long presses back
 * through two callbacks. onCreateViewHolder inflates a card and sets its focus style from whether
 * the device has a touchscreen. onBindViewHolder fills in the title, meta line and poster, applies
 * the itemWidth and itemHeight set from outside, and picks a click listener. The items list and
 * the selection flag are replaced from outside, and nothing here notifies the adapter when they
 * change.
 */
package app.history;

import display.ChannelLabelFormatter;

import app.player.binding.FavoriteItemBinding;
import app.vod.ui.FavoriteVodItem;
import app.vod.ui.VodDisplayUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.client.R;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class MediaItemAdapter extends RecyclerView.Adapter {
    /**
     * When true, touchscreen cards also become focusable and use the focus style instead of
     * HistoryCardClick.
     */
    public boolean isSelectionMode;

    /** The history page (HistoryFavoriteActivity) reads and sets this as selectionMode. */
    public final boolean getSelectionMode() {
        return this.isSelectionMode;
    }

    public final void setSelectionMode(boolean selectionMode) {
        this.isSelectionMode = selectionMode;
    }
    public int itemWidth;
    /**
     * Receives the favorite's id and displayed title on long press; it is built from a
     * ConfirmDeleteLambda.
     */
    public final kotlin.jvm.functions.Function2 onItemLongClick;
    /**
     * Receives the favorite's id when a focusable card is clicked; it is built from an
     * OpenItemLambda.
     */
    public final kotlin.jvm.functions.Function1 onItemClick;
    public List<FavoriteVodItem> items = kotlin.collections.CollectionsKt.emptyList();
    public int itemHeight;

    public MediaItemAdapter(OpenItemLambda openItemLambda, ConfirmDeleteLambda confirmDeleteLambda) {
        this.onItemClick = openItemLambda;
        this.onItemLongClick = confirmDeleteLambda;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GridItemViewHolder gridItemViewHolder = (GridItemViewHolder) viewHolder;
        FavoriteVodItem favoriteVodItem = (FavoriteVodItem) this.items.get(position);
        boolean hasMeta = true;
        // Touchscreen cards are non-focusable unless selection mode is on. For example, a
        // touchscreen with selection off gives true, while a device without a touchscreen always
        // stays focusable.
        boolean nonFocusable = gridItemViewHolder.isTv && !this.isSelectionMode;
        FavoriteItemBinding favoriteItemBinding = gridItemViewHolder.binding;
        ((FrameLayout) favoriteItemBinding.root).setFocusable(!nonFocusable);
        ((FrameLayout) favoriteItemBinding.root).setFocusableInTouchMode(!nonFocusable);
        ImageView imageView = (ImageView) favoriteItemBinding.poster;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Only ConstraintLayout params carry the ratio string; other params are left as they are.
        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams posterParams = layoutParams instanceof androidx.constraintlayout.widget.ConstraintLayout.LayoutParams ? (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) layoutParams : null;
        // Keep the poster at a 2:3 aspect ratio.
        if (posterParams != null && !Intrinsics.areEqual(posterParams.dimensionRatio, "H,2:3")) {
            posterParams.dimensionRatio = "H,2:3";
            imageView.setLayoutParams(posterParams);
        }
        // Card size is applied only when both dimensions are positive, and the root params are
        // reassigned only when they differ.
        if (this.itemWidth > 0 && this.itemHeight > 0) {
            View view = (FrameLayout) favoriteItemBinding.root;
            ViewGroup.LayoutParams rootParams = view.getLayoutParams();
            if (rootParams != null && (rootParams.width != this.itemWidth || rootParams.height != this.itemHeight)) {
                rootParams.width = this.itemWidth;
                rootParams.height = this.itemHeight;
                view.setLayoutParams(rootParams);
            }
        }
        String title = favoriteVodItem.title;
        // A blank title falls back to the format string with the id cast to int, so id 42 fills
        // the format with 42.
        if (kotlin.text.StringsKt.isBlank(title)) {
            String string = gridItemViewHolder.itemView.getContext().getString(R.string.history_vod_title_format, Integer.valueOf((int) favoriteVodItem.id));
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            title = string;
        }
        TextView titleView = (TextView) favoriteItemBinding.title;
        titleView.setText(title);
        // Unit 2 is scaled pixels, so the title follows the user's font size setting.
        titleView.setTextSize(2, 23.0f);
        TextView metaView = (TextView) favoriteItemBinding.meta;
        String meta = favoriteVodItem.meta;
        if (meta == null || kotlin.text.StringsKt.isBlank(meta)) {
            hasMeta = false;
        }
        // Visibility 0 shows the meta line and hands its text to setFittedText; 8 hides it and
        // frees its space when meta is null or blank.
        if (hasMeta) {
            metaView.setVisibility(0);
            VodDisplayUtilsKt.setFittedText(metaView, meta, 17.0f);
        } else {
            metaView.setVisibility(8);
        }
        ((TextView) favoriteItemBinding.badge).setVisibility(8);
        ((TextView) favoriteItemBinding.subtitle).setVisibility(8);
        // A missing or blank poster URL shows the placeholder at once; otherwise loadLogo receives
        // a callback that sets the placeholder.
        String posterUrl = favoriteVodItem.posterUrl;
        if (posterUrl == null || kotlin.text.StringsKt.isBlank(posterUrl)) {
            VodDisplayUtilsKt.setPlaceholderImage(imageView);
        } else {
            ChannelLabelFormatter.loadLogo(imageView, posterUrl, () -> {
                VodDisplayUtilsKt.setPlaceholderImage(imageView);
                return kotlin.Unit.INSTANCE;
            });
        }
        ((FrameLayout) favoriteItemBinding.root).setOnLongClickListener(new ItemLongClickListener(gridItemViewHolder, this, favoriteVodItem, 0));
        View overlay = (View) favoriteItemBinding.overlay;
        // Non-focusable cards reset the overlay and scale, because a recycled holder can still
        // carry the focused look of an earlier item. These cards then use HistoryCardClick.
        if (nonFocusable) {
            overlay.setAlpha(0.0f);
            ((FrameLayout) favoriteItemBinding.root).setScaleX(1.0f);
            ((FrameLayout) favoriteItemBinding.root).setScaleY(1.0f);
            ((FrameLayout) favoriteItemBinding.root).setOnClickListener(new HistoryCardClick(gridItemViewHolder, this, favoriteVodItem, 0));
            return;
        }
        // Focusable cards are rebound to match their current focus: overlay on top and scale 1.03
        // when focused, overlay hidden and scale 0.95 otherwise, as FocusScaleListener sets them.
        if (((FrameLayout) favoriteItemBinding.root).hasFocus()) {
            overlay.bringToFront();
        }
        overlay.setAlpha(((FrameLayout) favoriteItemBinding.root).hasFocus() ? 1.0f : 0.0f);
        float scale = ((FrameLayout) favoriteItemBinding.root).hasFocus() ? 1.03f : 0.95f;
        ((FrameLayout) favoriteItemBinding.root).setScaleX(scale);
        ((FrameLayout) favoriteItemBinding.root).setScaleY(scale);
        ((FrameLayout) favoriteItemBinding.root).setOnClickListener(new ItemClickListener(this, favoriteVodItem, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        FavoriteItemBinding inflate = FavoriteItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        VodDisplayUtilsKt.bindMetaView(inflate);
        // Any touchscreen value other than TOUCHSCREEN_NOTOUCH counts as touch, and that result is
        // stored as the holder's isTv flag.
        boolean hasTouchscreen = viewGroup.getContext().getResources().getConfiguration().touchscreen != Configuration.TOUCHSCREEN_NOTOUCH;
        FrameLayout frameLayout = (FrameLayout) inflate.root;
        if (hasTouchscreen) {
            frameLayout.setFocusable(false);
            frameLayout.setFocusableInTouchMode(false);
            frameLayout.setScaleX(1.0f);
            frameLayout.setScaleY(1.0f);
            ((View) inflate.overlay).setAlpha(0.0f);
        } else {
            frameLayout.setFocusable(true);
            frameLayout.setFocusableInTouchMode(true);
            frameLayout.setScaleX(0.95f);
            frameLayout.setScaleY(0.95f);
        }
        // The focus listener is attached to every card, but it only fires for cards that can take
        // focus.
        frameLayout.setOnFocusChangeListener(new FocusScaleListener(inflate, 0));
        return new GridItemViewHolder(inflate, hasTouchscreen);
    }
}
