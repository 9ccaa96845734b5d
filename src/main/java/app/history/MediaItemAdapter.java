package app.history;

import images.ChannelLabelFormatter;

import app.playback.ClickHandler;
import app.playback.UiCallback2;
import app.player.binding.FavoriteItemBinding;
import app.vod.ui.FavoriteVodItem;
import app.vod.ui.VodDisplayUtilsKt;

import X3.h_2;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.client.R;

import java.util.List;

import w1.J_2;
import w1.i0_2;

/**
 * Grid adapter for favorite VOD items. While itemWidth or itemHeight is zero, cards keep the size
 * from their layout.
 */
public final class MediaItemAdapter extends J_2 {
    public boolean isSelectionMode;
    public int itemWidth;
    public final W3.p_2 onItemLongClick;
    public final W3.l_2 onItemClick;
    public List items = K3.u_2.b;
    public int itemHeight;

    public MediaItemAdapter(OpenItemLambda openItemLambda, ConfirmDeleteLambda confirmDeleteLambda) {
        this.onItemClick = openItemLambda;
        this.onItemLongClick = confirmDeleteLambda;
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void i(i0_2 viewHolder, int position) {
        GridItemViewHolder gridItemViewHolder = (GridItemViewHolder) viewHolder;
        FavoriteVodItem favoriteVodItem = (FavoriteVodItem) this.items.get(position);
        boolean hasMeta = true;
        // Cards are non-focusable only when isTv is set and selection mode is off. Such cards get
        // ClickHandler and a reset look instead of the focus effect.
        boolean nonFocusable = gridItemViewHolder.isTv && !this.isSelectionMode;
        FavoriteItemBinding favoriteItemBinding = gridItemViewHolder.binding;
        ((FrameLayout) favoriteItemBinding.root).setFocusable(!nonFocusable);
        ((FrameLayout) favoriteItemBinding.root).setFocusableInTouchMode(!nonFocusable);
        ImageView imageView = (ImageView) favoriteItemBinding.poster;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Only params of type C.e_2 carry the ratio string; other params are left as they are.
        C.e_2 posterParams = layoutParams instanceof C.e_2 ? (C.e_2) layoutParams : null;
        // Keep the poster at a 2:3 aspect ratio.
        if (posterParams != null && !h_2.a(posterParams.G, "H,2:3")) {
            // Reassigned only when different, so setLayoutParams, which requests a new layout,
            // does not run on every bind.
            posterParams.G = "H,2:3";
            imageView.setLayoutParams(posterParams);
        }
        // Both sizes must be positive. If either is zero, the root keeps its inflated size.
        if (this.itemWidth > 0 && this.itemHeight > 0) {
            View view = (FrameLayout) favoriteItemBinding.root;
            ViewGroup.LayoutParams rootParams = view.getLayoutParams();
            // Null params are skipped, and setLayoutParams runs only when the size actually
            // changes.
            if (rootParams != null && (rootParams.width != this.itemWidth || rootParams.height != this.itemHeight)) {
                rootParams.width = this.itemWidth;
                rootParams.height = this.itemHeight;
                view.setLayoutParams(rootParams);
            }
        }
        String title = favoriteVodItem.title;
        // When the check on title passes, the title is replaced by a string built from the id. The
        // id is narrowed to int, so values above 2,147,483,647 wrap.
        if (f4.p_2.l0(title)) {
            String string = gridItemViewHolder.a.getContext().getString(R.string.history_vod_title_format, Integer.valueOf((int) favoriteVodItem.id));
            h_2.d(string, "getString(...)");
            title = string;
        }
        TextView titleView = (TextView) favoriteItemBinding.title;
        titleView.setText(title);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is 23sp.
        titleView.setTextSize(2, 23.0f);
        TextView metaView = (TextView) favoriteItemBinding.meta;
        String meta = favoriteVodItem.meta;
        // Meta is shown only when it is non-null and not matched by the same check. Otherwise it
        // is GONE (8), so it takes no space.
        if (meta == null || f4.p_2.l0(meta)) {
            hasMeta = false;
        }
        if (hasMeta) {
            metaView.setVisibility(0);
            VodDisplayUtilsKt.setFittedText(metaView, meta, 17.0f);
        } else {
            metaView.setVisibility(8);
        }
        ((TextView) favoriteItemBinding.badge).setVisibility(8);
        ((TextView) favoriteItemBinding.subtitle).setVisibility(8);
        String posterUrl = favoriteVodItem.posterUrl;
        // Without a poster URL, the placeholder is set directly and no load starts.
        if (posterUrl == null || f4.p_2.l0(posterUrl)) {
            VodDisplayUtilsKt.setPlaceholderImage(imageView);
        } else {
            ChannelLabelFormatter.loadImage(imageView, posterUrl, new UiCallback2(gridItemViewHolder, 14, posterUrl));
        }
        ((FrameLayout) favoriteItemBinding.root).setOnLongClickListener(new ItemLongClickListener(gridItemViewHolder, this, favoriteVodItem, 0));
        View overlay = (View) favoriteItemBinding.overlay;
        // Non-focusable cards cannot take focus to change their look, so the overlay and scale are
        // reset here to the plain state.
        if (nonFocusable) {
            overlay.setAlpha(0.0f);
            ((FrameLayout) favoriteItemBinding.root).setScaleX(1.0f);
            ((FrameLayout) favoriteItemBinding.root).setScaleY(1.0f);
            ((FrameLayout) favoriteItemBinding.root).setOnClickListener(new ClickHandler(gridItemViewHolder, this, favoriteVodItem, 7));
            return;
        }
        // A recycled card may already hold focus. onFocusChange does not fire for focus it already
        // has, so the focused look is applied directly.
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
    public final i0_2 k(ViewGroup viewGroup, int viewType) {
        h_2.e(viewGroup, "parent");
        FavoriteItemBinding inflate = FavoriteItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        VodDisplayUtilsKt.bindMetaView(inflate);
        // Focus mode is chosen per holder from the device configuration. Touch devices get
        // non-focusable cards at full scale with the overlay hidden; others get focusable cards at
        // the 95% resting scale.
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
        // The listener is attached in both modes. It only fires once bind makes the card
        // focusable.
        frameLayout.setOnFocusChangeListener(new FocusScaleListener(inflate, 0));
        return new GridItemViewHolder(inflate, hasTouchscreen);
    }
}
