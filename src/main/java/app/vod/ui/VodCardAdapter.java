/*
 * RecyclerView adapter that shows VodItem cards in the favorite item layout. Creating a holder
 * sizes the card from screen size, orientation and density, and decides once whether the card is
 * touch-driven. Binding fills the title, meta text, badge, rating and poster, and wires listeners
 * differently for touch cards and focus-driven cards. cardDecorator is called on both create and
 * bind.
 */
package app.vod.ui;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import a.a_2;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import app.api.model.VodItem;
import app.card.ViewHolderCache;
import app.player.binding.FavoriteItemBinding;
import app.playback.ClickDispatcher2;
import app.playback.ClickHandler;
import app.playback.FocusChangeHandler;
import app.playback.RemoteKeyListener;
import app.playback.UiCallback2;
import java.util.Arrays;
import java.util.List;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class VodCardAdapter extends J_2 {
    /**
     * Starts empty, and a() reports its size as the item count; every bind reads an item from it
     * by position.
     */
    public List items;
    /**
     * While true, even holders created as touch cards bind as focusable cards, with the key
     * listener and focus-based overlay alpha.
     */
    public boolean hasSelection;
    public final kotlin.jvm.functions.Function0 onCardClick;
    public final kotlin.jvm.functions.Function1 onCardFocus;
    public final ViewHolderCache cardDecorator;

    public VodCardAdapter(VodDetailLambda onCardClick, VodDetailFunction onCardFocus) {
        this.onCardClick = onCardClick;
        this.onCardFocus = onCardFocus;
        this.items = kotlin.collections.CollectionsKt.emptyList();
        this.cardDecorator = new ViewHolderCache(2);
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void i(i0_2 holder, int position) {
        VodCardHolder cardHolder = (VodCardHolder) holder;
        VodItem item = (VodItem) this.items.get(position);
        boolean touchMode;
        // Touch mode combines the holder's create-time flag with hasSelection, so a touch holder
        // binds as a touch card only while no selection is active.
        if (cardHolder.selectable && !this.hasSelection) {
            touchMode = true;
        } else {
            touchMode = false;
        }
        FavoriteItemBinding binding = cardHolder.binding;
        View root = (FrameLayout) binding.rootView;
        boolean focusable = !touchMode;
        root.setFocusable(focusable);
        View cardRoot = (FrameLayout) binding.rootView;
        cardRoot.setFocusableInTouchMode(focusable);
        // Unfocused focusable cards are reset to 95% scale on every bind, which clears scale left
        // on a recycled view; a focused card keeps its current scale.
        if (!touchMode && !cardRoot.hasFocus()) {
            cardRoot.setScaleX(0.95F);
            cardRoot.setScaleY(0.95F);
        }
        View itemView = cardHolder.a;
        // Up navigation from every card goes to the same fixed view id.
        itemView.setNextFocusUpId(2131361945);
        String title = item.title;
        ((TextView) binding.tvTitle).setText(title);
        this.cardDecorator.onBind(binding);
        TextView tvMeta = (TextView) binding.tvMeta;
        Intrinsics.checkNotNullExpressionValue(tvMeta, "tvMeta");
        Context context = cardRoot.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        VodCardBinder.bindText(tvMeta, VodCardBinder.buildMetaText(context, item), 19.0F);
        // Badge only for series that are still airing.
        int badgeVisibility = Intrinsics.areEqual(item.type, "tv") && f4.p_2.k0(item.status, "airing") ? 0 : 8;
        TextView tvBadge = (TextView) binding.tvBadge;
        tvBadge.setVisibility(badgeVisibility);
        tvBadge.setText(cardRoot.getContext().getString(2131952469));
        Number rating = item.rating;
        int ratingVisibility = rating != null ? 0 : 8;
        TextView tvRating = (TextView) binding.tvRating;
        tvRating.setVisibility(ratingVisibility);
        String ratingText;
        if (rating != null) {
            // Example: a rating of 8 becomes "★ 8.0". String.format uses the default locale, so
            // the decimal separator can differ between devices.
            ratingText = String.format("\u2605 %.1f", Arrays.copyOf(new Object[]{Double.valueOf(rating.doubleValue())}, 1));
        } else {
            ratingText = null;
        }
        // A missing rating sets empty text, so a recycled view cannot keep an earlier item's
        // rating.
        tvRating.setText(ratingText == null ? "" : ratingText);
        ImageView ivPoster = (ImageView) binding.ivPoster;
        String posterUrl = item.posterUrl;
        // A null or blank URL takes the placeholder path. Otherwise a_2.B loads the URL into the
        // poster, with a UiCallback2 holding the binding and the URL.
        if (posterUrl != null && !kotlin.text.StringsKt.isBlank(posterUrl)) {
            Intrinsics.checkNotNullExpressionValue(ivPoster, "ivPoster");
            a_2.B(ivPoster, posterUrl, new UiCallback2(binding, 6, posterUrl));
        } else {
            Intrinsics.checkNotNullExpressionValue(ivPoster, "ivPoster");
            VodCardBinder.showPlaceholder(ivPoster);
        }
        float hiddenAlpha = 0.0F;
        View focusOverlay = (View) binding.focusOverlay;
        // Touch cards hide the overlay and click through ClickDispatcher2. Focus cards show the
        // overlay only while the item view has focus, and they also get a RemoteKeyListener.
        if (touchMode) {
            focusOverlay.setAlpha(0.0F);
            itemView.setOnClickListener(new ClickDispatcher2(cardHolder, this, item, 3));
        } else {
            focusOverlay.setAlpha(itemView.hasFocus() ? 1.0F : hiddenAlpha);
            itemView.setOnClickListener(new ClickHandler(this, 15, item));
            itemView.setOnKeyListener(new RemoteKeyListener(this, 7, cardHolder));
        }
    }

    @Override
    public final i0_2 k(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        FavoriteItemBinding binding = FavoriteItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        View root = (FrameLayout) binding.rootView;
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Width and height are both held at 1 or more, so the ratio and divisions below never
        // divide by zero.
        float screenWidth = kotlin.ranges.RangesKt.coerceAtLeast(displayMetrics.widthPixels, 1.0F);
        int orientation = context.getResources().getConfiguration().orientation;
        boolean touchMode = true;
        int columns = 4;
        int cardWidth;
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Example: 1080 x 2400 gives a ratio
        // of 0.45, which is below 0.5625, so there are 3 columns and a width of 360.
        if (orientation == 1) {
            // Portrait: 3 columns on tall screens, otherwise 4.
            cardWidth = kotlin.math.MathKt.roundToInt(screenWidth / (screenWidth / kotlin.ranges.RangesKt.coerceAtLeast(displayMetrics.heightPixels, 1.0F) < 0.5625F ? 3 : columns));
        } else {
            // Landscape: column count from the width in dp, minus a 180dp side area.
            float density = displayMetrics.density;
            float widthDp = screenWidth / density;
            if (widthDp >= 1100.0F) {
                columns = 6;
            } else if (widthDp >= 800.0F) {
                columns = 5;
            } else if (!(widthDp >= 600.0F)) {
                columns = 3;
            }
            // Example: 1920 px at density 2 is 960 dp, so 5 columns; available is 1920 - 360 =
            // 1560, and 1560 / 384 rounds to 4. That stays within 2 to 5, so each card is 1560 / 4
            // = 390 px.
            float available = screenWidth - density * 180.0F;
            cardWidth = kotlin.math.MathKt.roundToInt(available / kotlin.ranges.RangesKt.coerceIn(kotlin.math.MathKt.roundToInt(available / (screenWidth / columns)), 2, 5));
        }
        layoutParams.width = cardWidth;
        root.setLayoutParams(layoutParams);
        this.cardDecorator.onCreate(binding);
        VodCardBinder.applyCardStyle(binding);
        // A touchscreen value of 1 is Configuration.TOUCHSCREEN_NOTOUCH, so only devices that
        // report no touchscreen get focusable, non-touch holders.
        if (parent.getContext().getResources().getConfiguration().touchscreen == 1) {
            touchMode = false;
        }
        boolean focusable = !touchMode;
        root.setFocusable(focusable);
        root.setFocusableInTouchMode(focusable);
        if (!touchMode) {
            // Focusable cards start at 95% scale, and FocusChangeHandler, built with this binding
            // and adapter, reacts to later focus changes.
            root.setScaleX(0.95F);
            root.setScaleY(0.95F);
        }
        root.setOnFocusChangeListener(new FocusChangeHandler(binding, 7, this));
        // The touch decision is stored on the holder and reused by every later bind of that
        // holder.
        return new VodCardHolder(binding, touchMode);
    }
}
