/*
 * RecyclerView adapter that flattens a list of Section objects into one row list of optional
 * header rows and VOD card rows, then binds each row to a header view or a poster card.
 * setSections rebuilds the rows and refreshes the whole list. onCreateViewHolder decides once per
 * card whether it uses touch clicks or focus navigation. onBindViewHolder fills in the title,
 * meta, airing badge, rating and poster, then applies that mode. showHeaders affects how rows are
 * built, and focusLocked affects how cards are bound.
 */
package app.privilor;

import kotlin.jvm.internal.Intrinsics;
import cache.ViewHolderCache;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import app.vod.ui.VodDisplayUtilsKt;
import app.player.binding.FavoriteItemBinding;
import app.api.model.VodItem;
import image.ImageViewLoader;
import androidx.recyclerview.widget.RecyclerView;
import com.dralera.client.R;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class SearchGroupedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, cards bound afterwards get focus styling and SearchCardClick even in touch mode;
     * it takes effect only at the next bind.
     */
    public boolean focusLocked;
    public final Function1 listener;
    /**
     * Flattened rows holding HeaderItem and app.privilor.VodItem entries in section order.
     */
    public final ArrayList rows;
    /**
     * Read only in setSections, so a change has no effect until the next setSections call.
     */
    public boolean showHeaders;
    /**
     * Created with argument 2, attached to each card binding when it is created and bound to it on
     * every bind.
     */
    public final ViewHolderCache viewPool;

    public SearchGroupedAdapter(Function1 listener) {
        this.listener = listener;
        this.rows = new ArrayList();
        this.viewPool = new ViewHolderCache(2);
        this.showHeaders = true;
    }

    @Override
    public final int getItemCount() {
        return this.rows.size();
    }

    @Override
    public final int getItemViewType(int position) {
        ItemKey itemKey = (ItemKey) this.rows.get(position);
        // Header rows map to view type 1 and card rows to type 2; any other row type throws, so
        // rows may hold only those two kinds.
        if (itemKey instanceof HeaderItem) {
            return 1;
        }
        if (itemKey instanceof app.privilor.VodItem) {
            return 2;
        }
        throw new kotlin.NoWhenBranchMatchedException();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemKey itemKey = (ItemKey) this.rows.get(position);
        if (itemKey instanceof HeaderItem) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.titleView.setText(((HeaderItem) itemKey).title);
            return;
        }
        if (itemKey instanceof app.privilor.VodItem) {
            ContainerViewHolder containerViewHolder = (ContainerViewHolder) holder;
            final VodItem vod = ((app.privilor.VodItem) itemKey).vod;
            final FavoriteItemBinding favoriteItemBinding = containerViewHolder.container;
            Context context = ((FrameLayout) favoriteItemBinding.root).getContext();
            ((TextView) favoriteItemBinding.title).setText(vod.title);
            ViewHolderCache viewHolderCache = this.viewPool;
            viewHolderCache.bind(favoriteItemBinding);
            TextView tvMeta = (TextView) favoriteItemBinding.meta;
            Intrinsics.checkNotNullExpressionValue(tvMeta, "tvMeta");
            // formatItemMeta needs a non-null context; this check throws rather than passing null
            // on.
            Intrinsics.checkNotNull(context);
            String itemMeta = VodDisplayUtilsKt.formatItemMeta(context, vod);
            VodDisplayUtilsKt.setFittedText(tvMeta, itemMeta, 19.0f);
            TextView textView = (TextView) favoriteItemBinding.badge;
            // The badge is VISIBLE (0) only for content type "tv" whose series status is "airing"
            // in any letter case, and GONE (8) otherwise; e.g. ("tv", "Airing") shows it and
            // ("movie", "airing") hides it. The content type match is case-sensitive.
            textView.setVisibility((Intrinsics.areEqual(vod.contentType, "tv") && StringsKt.equals(vod.seriesStatus, "airing", true)) ? 0 : 8);
            textView.setText(context.getString(R.string.vod_badge_airing));
            TextView rating = (TextView) favoriteItemBinding.rating;
            Double ratingValue = vod.ratingImdb;
            if (ratingValue != null) {
                rating.setVisibility(0);
                // A rating is shown after a star with one decimal, e.g. 7.25 becomes ★ 7.3, and
                // the decimal separator follows the default locale; a missing rating hides the
                // view.
                rating.setText(String.format("\u2605 %.1f", Arrays.copyOf(new Object[]{ratingValue}, 1)));
            } else {
                rating.setVisibility(8);
            }
            String str = vod.posterUrl;
            final ImageView poster = (ImageView) favoriteItemBinding.ivPoster;
            // Null or blank URLs skip the loader and go straight to the placeholder; otherwise
            // SearchPosterRequest receives the load outcome together with this holder and vod.
            if (str == null || StringsKt.isBlank(str)) {
                Intrinsics.checkNotNullExpressionValue(poster, "ivPoster");
                VodDisplayUtilsKt.setPlaceholderImage(poster);
            } else {
                SearchPosterRequest posterLoadListener = new SearchPosterRequest(containerViewHolder, vod);
                Intrinsics.checkNotNullExpressionValue(poster, "ivPoster");
                ImageViewLoader.load(poster, str, posterLoadListener);
            }
            final boolean touchMode = containerViewHolder.focusable;
            final FrameLayout frameLayout = (FrameLayout) favoriteItemBinding.root;
            final View view = (View) favoriteItemBinding.overlay;
            // Touch-mode cards drop focusability, hide the overlay and reset scale to 1, unless
            // focusLocked forces the focus path below.
            if (touchMode && !this.focusLocked) {
                frameLayout.setFocusable(false);
                frameLayout.setFocusableInTouchMode(false);
                view.setAlpha(0.0f);
                frameLayout.setScaleX(1.0f);
                frameLayout.setScaleY(1.0f);
                frameLayout.setOnClickListener(new SearchCardTouchClick(containerViewHolder, this, vod));
                return;
            }
            // In the focus path the focused card shows its overlay in front at 1.03 scale, and the
            // others hide it and shrink to 0.95. These states are set on every bind because a
            // recycled view may still carry the previous item's scale and alpha.
            frameLayout.setFocusable(true);
            frameLayout.setFocusableInTouchMode(true);
            if (frameLayout.hasFocus()) {
                view.bringToFront();
            }
            view.setAlpha(frameLayout.hasFocus() ? 1.0f : 0.0f);
            float scale = frameLayout.hasFocus() ? 1.03f : 0.95f;
            frameLayout.setScaleX(scale);
            frameLayout.setScaleY(scale);
            frameLayout.setOnClickListener(new SearchCardClick(this, vod));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder titleViewHolder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        boolean noTouchFocus = false;
        if (viewType == 1) {
            View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_section_header, parent, false);
            Intrinsics.checkNotNull(viewInflate);
            titleViewHolder = new TitleViewHolder(viewInflate);
        } else {
            FavoriteItemBinding favoriteItemBinding = FavoriteItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
            this.viewPool.attach(favoriteItemBinding);
            VodDisplayUtilsKt.bindMetaView(favoriteItemBinding);
            Configuration configuration = parent.getContext().getResources().getConfiguration();
            // TV UI mode or a device without a touchscreen keeps focus navigation
            if ((configuration.uiMode & 15) == 4 || configuration.touchscreen == 1) {
                noTouchFocus = true;
            }
            ((FrameLayout) favoriteItemBinding.root).setOnFocusChangeListener(new CardFocusListener(!noTouchFocus, this, favoriteItemBinding));
            titleViewHolder = new ContainerViewHolder(favoriteItemBinding, !noTouchFocus);
        }
        return titleViewHolder;
    }

    /**
     * Clears all rows first, so an empty list leaves the adapter empty. Each section then adds a
     * header only when showHeaders is true, followed by one card row per item; e.g. sections of 3
     * and 2 items give 7 rows with headers or 5 without.
     */
    public final void setSections(List sections) {
        Intrinsics.checkNotNullParameter(sections, "sections");
        ArrayList arrayList = this.rows;
        arrayList.clear();
        for (Section section : (List<Section>) sections) {
            if (this.showHeaders) {
                arrayList.add(new HeaderItem(section.title));
            }
            Iterable iterable = section.items;
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            // Section items are cast to the API VodItem here; any other element type throws
            // ClassCastException.
            for (VodItem vodItem : (Iterable<VodItem>) iterable) {
                arrayList2.add(new app.privilor.VodItem(vodItem));
            }
            CollectionsKt.addAll(arrayList, arrayList2);
        }
        // A full refresh is used because the rows are rebuilt in place without tracking positions.
        notifyDataSetChanged();
    }
}
