/*
 * Binds ListItem posters into cards. k inflates a MetaViewHolder and sizes the card from screen
 * width, height, orientation and density. It also decides once per holder, from the touchscreen
 * configuration, whether the row is selectable. i binds the title, meta text, badge, rating and
 * poster, then wires click and key handling. Rows that are selectable while focusLocked is false
 * are bound as non-focusable with only a click listener. All other rows are focusable, shrink to
 * 0.95 when unfocused, and also get a key listener.
 */
package app.vod;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.PosterBinder;
import app.image.ChannelLabels;
import app.model.ListItem;
import app.player.MetaViewHolder;
import app.playback.FocusChangeAdapter;
import app.playback.ItemClickListener;
import app.playback.KeyListener;
import app.playback.LambdaDispatcher;
import app.playback.MultiClickListener;

import com.dralera.client.R;

import java.util.Arrays;
import java.util.List;

public final class VodPosterAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Starts as an empty list; a and i read it by index.
     */
    public List items;
    public final PosterBinder posterBinder;
    public final kotlin.jvm.functions.Function0 emptyCallback;
    public final kotlin.jvm.functions.Function1 itemSelectedCallback;
    /**
     * When true, even selectable rows are bound as focusable with the key listener; it is read
     * only while binding, so a change shows on rows as they are rebound.
     */
    public boolean focusLocked;

    public VodPosterAdapter(PosterAdapterAction emptyCallback, PosterItemAction itemSelectedCallback) {
        this.emptyCallback = emptyCallback;
        this.itemSelectedCallback = itemSelectedCallback;
        items = kotlin.collections.CollectionsKt.emptyList();
        posterBinder = new PosterBinder(2);
    }

    @Override
    public final int a() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder k(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        MetaViewHolder viewHolder = MetaViewHolder.inflate(LayoutInflater.from(parent.getContext()), parent);
        View root = viewHolder.root;
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The width is floored at 1 pixel so the divisions below never divide by zero.
        float screenWidth = kotlin.ranges.RangesKt.coerceAtLeast(displayMetrics.widthPixels, 1.0f);
        int orientation = context.getResources().getConfiguration().orientation;
        int columns = 4;
        int cardWidth;
        // Orientation 1 is portrait; e.g. a 1080x2400 screen gives a ratio of 0.45, below 0.5625,
        // so cards are 1080/3 = 360px, while 1080x1920 gives exactly 0.5625 and four 270px cards.
        if (orientation == 1) {
            // Portrait: three columns on screens taller than 16:9, otherwise four
            cardWidth = kotlin.math.MathKt.roundToInt(screenWidth / (screenWidth / kotlin.ranges.RangesKt.coerceAtLeast(displayMetrics.heightPixels, 1.0f) < 0.5625f ? 3 : columns));
        } else {
            // Landscape: column count by width in dp, card width from the space left beside the menu
            float density = displayMetrics.density;
            float widthDp = screenWidth / density;
            // For example, 1920px at density 2 is 960dp, which gives 5 columns; widths under 600dp
            // get 3, and 600 to 799dp keep the default of 4.
            if (widthDp >= 1100.0f) {
                columns = 6;
            } else if (widthDp >= 800.0f) {
                columns = 5;
            } else if (!(widthDp >= 600.0f)) {
                columns = 3;
            }
            // 180dp is taken off the width first; e.g. 1920px at density 2 leaves 1560px, and
            // 1560/(1920/5) = 4.06 rounds to 4, which is within the 2..5 clamp, so each card is
            // 390px.
            float availableWidth = screenWidth - density * 180.0f;
            cardWidth = kotlin.math.MathKt.roundToInt(availableWidth / kotlin.ranges.RangesKt.coerceIn(kotlin.math.MathKt.roundToInt(availableWidth / (screenWidth / columns)), 2, 5));
        }
        lp.width = cardWidth;
        root.setLayoutParams(lp);
        posterBinder.prepare(viewHolder);
        VodUiUtils.bindMetaHolder(viewHolder);
        // Configuration.touchscreen 1 is TOUCHSCREEN_NOTOUCH, so selectable is true on any device
        // that does not report a lack of touch, and those roots are made non-focusable.
        boolean selectable = parent.getContext().getResources().getConfiguration().touchscreen != 1;
        root.setFocusable(!selectable);
        root.setFocusableInTouchMode(!selectable);
        if (!selectable) {
            root.setScaleX(0.95f);
            root.setScaleY(0.95f);
        }
        root.setOnFocusChangeListener(new FocusChangeAdapter(viewHolder, 7, this));
        return new RowBinding(viewHolder, selectable);
    }

    @Override
    public final void i(RecyclerView.ViewHolder holder, int position) {
        RowBinding binding = (RowBinding) holder;
        ListItem item = (ListItem) items.get(position);
        boolean touchOnly;
        // Focusability is recomputed on every bind because a recycled holder may last have been
        // bound under a different focusLocked value.
        if (binding.selectable && !focusLocked) {
            touchOnly = true;
        } else {
            touchOnly = false;
        }
        MetaViewHolder viewHolder = binding.viewHolder;
        View root = viewHolder.root;
        root.setFocusable(!touchOnly);
        root.setFocusableInTouchMode(!touchOnly);
        // Unfocused focusable rows are reset to 0.95; a row that holds focus keeps its current
        // scale, so rebinding does not shrink it.
        if (!touchOnly && !root.hasFocus()) {
            root.setScaleX(0.95f);
            root.setScaleY(0.95f);
        }
        View itemView = binding.a;
        // Moving focus up from any poster goes to the btn_return view.
        itemView.setNextFocusUpId(R.id.btn_return);
        viewHolder.title.setText(item.title);
        posterBinder.bind(viewHolder);
        TextView tvMeta = viewHolder.meta;
        Intrinsics.checkNotNullExpressionValue(tvMeta, "tvMeta");
        Context context = root.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        VodUiUtils.setTextFitted(tvMeta, VodUiUtils.buildItemMeta(context, item), 19.0f);
        // The badge is visible (0) only when the type is exactly "tv" and f4.p_2.k0 accepts the
        // status with "airing"; otherwise it is GONE (8).
        int badgeVisibility = Intrinsics.areEqual(item.type, "tv") && f4.p_2.k0(item.status, "airing") ? 0 : 8;
        TextView badge = viewHolder.badge;
        badge.setVisibility(badgeVisibility);
        badge.setText(root.getContext().getString(R.string.home_item_tag));
        Number rating = item.rating;
        TextView ratingView = viewHolder.rating;
        ratingView.setVisibility(rating != null ? 0 : 8);
        String ratingText;
        if (rating != null) {
            // The rating is shown to one decimal after a star, e.g. 7.46 is shown as "★ 7.5".
            ratingText = String.format("\u2605 %.1f", Arrays.copyOf(new Object[]{Double.valueOf(rating.doubleValue())}, 1));
        } else {
            ratingText = null;
        }
        // A null rating also clears the text, so a recycled row does not keep an earlier item's
        // rating.
        ratingView.setText(ratingText == null ? "" : ratingText);
        ImageView ivPoster = viewHolder.poster;
        String posterUrl = item.posterUrl;
        // A null or blank URL gets the placeholder image directly, with no load request.
        if (posterUrl != null && !kotlin.text.StringsKt.isBlank(posterUrl)) {
            Intrinsics.checkNotNullExpressionValue(ivPoster, "ivPoster");
            ChannelLabels.loadImage(ivPoster, posterUrl, new LambdaDispatcher(viewHolder, 6, posterUrl));
        } else {
            Intrinsics.checkNotNullExpressionValue(ivPoster, "ivPoster");
            VodUiUtils.setPlaceholderImage(ivPoster);
        }
        View overlay = viewHolder.overlay;
        // Touch rows hide the focus overlay and return before a key listener is set, so only the
        // click listener is attached.
        if (touchOnly) {
            overlay.setAlpha(0.0f);
            itemView.setOnClickListener(new MultiClickListener(binding, this, item, 3));
            return;
        }
        // Focusable rows show the overlay fully only while the item view has focus.
        overlay.setAlpha(itemView.hasFocus() ? 1.0f : 0.0f);
        itemView.setOnClickListener(new ItemClickListener(this, 15, item));
        itemView.setOnKeyListener(new KeyListener(this, 7, binding));
    }
}
