/*
 * Shows grouped search results as a flat list of rows: optional section headers, view type 1, and
 * poster items, view type 2. setSections rebuilds that list from the sections and refreshes
 * everything. Binding then fills title, meta, status badge, rating and poster, with a fallback
 * image when no URL is given. Each item holder records at creation whether the device counts as
 * touch-driven, and binding uses that plus selectionLocked to choose a plain click setup or a
 * focusable, scaled card with a focus overlay. Poster bindings are registered with a
 * BindingTracker on creation and reported to it on each bind.
 */
package app.privilor;

import app.playback.AdapterClickListener;
import app.playback.HolderClickListener;
import app.playback.LambdaDispatcher;

import app.vod.PosterViews;

import collections.Iterables;
import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import databinding.PosterItemBinding;
import errors.UnmatchedBranchException;
import kotlin.NoWhenBranchMatchedException;
import imaging.PosterLoader;
import kotlin.jvm.internal.Intrinsics;
import model.MediaItem;
import recycler.Adapter;
import recycler.ViewHolder;
import kotlin.text.StringsKt;
import tracking.BindingTracker;
import kotlin.jvm.functions.Function1;

public final class SearchSectionAdapter extends Adapter {

    public final Function1 onItemSelected;
    /**
     * When true, even touch-mode holders are bound as focusable cards.
     */
    public boolean selectionLocked;
    /**
     * Read only by setSections, so a change shows at the next setSections call.
     */
    public boolean showHeaders;
    public final BindingTracker recycledViews;
    /**
     * Flat rows indexed by adapter position; holds SearchSectionHeader and SearchSectionItem rows.
     */
    public final ArrayList items;

    public SearchSectionAdapter(ItemSelectedCallback callback) {
        this.onItemSelected = callback;
        this.items = new ArrayList();
        this.recycledViews = new BindingTracker(2);
        this.showHeaders = true;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Any other row type throws, since no holder exists for it.
        SearchSectionRow item = (SearchSectionRow) this.items.get(position);
        if (item instanceof SearchSectionHeader) {
            return 1;
        }
        if (item instanceof SearchSectionItem) {
            return 2;
        }
        throw new UnmatchedBranchException(false);
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        SearchSectionRow row = (SearchSectionRow) this.items.get(position);
        if (row instanceof SearchSectionHeader) {
            SearchSectionHeaderViewHolder headerHolder = (SearchSectionHeaderViewHolder) holder;
            String title = ((SearchSectionHeader) row).title;
            headerHolder.title.setText(title);
        } else if (row instanceof SearchSectionItem) {
            SearchSectionItemViewHolder itemHolder = (SearchSectionItemViewHolder) holder;
            MediaItem mediaItem = ((SearchSectionItem) row).item;
            PosterItemBinding binding = itemHolder.binding;
            Context context = binding.root.getContext();
            binding.tvTitle.setText(mediaItem.title);
            this.recycledViews.onBind(binding);
            TextView tvMeta = binding.tvMeta;
            PosterViews.setMetaText(tvMeta, PosterViews.buildMeta(context, mediaItem), 19.0F);
            // The status badge is visible (0) only for type tv with status airing; otherwise it is
            // gone (8).
            int statusVisibility = Intrinsics.areEqual(mediaItem.type, "tv") && StringsKt.equals(mediaItem.status, "airing") ? 0 : 8;
            TextView tvStatus = binding.tvStatus;
            tvStatus.setVisibility(statusVisibility);
            tvStatus.setText(context.getString(2131952492));
            TextView tvRating = binding.tvRating;
            Double rating = mediaItem.rating;
            if (rating != null) {
                tvRating.setVisibility(0);
                // One decimal after the star in the default locale, e.g. a rating of 7.46 shows as
                // 7.5.
                tvRating.setText(String.format("\u2605 %.1f", Arrays.copyOf(new Object[]{rating}, 1)));
            } else {
                tvRating.setVisibility(8);
            }
            ImageView ivPoster = binding.ivPoster;
            String posterUrl = mediaItem.posterUrl;
            // A null or blank URL skips loading and shows the fallback at once; otherwise the
            // loader gets a LambdaDispatcher built from the holder and the item.
            if (posterUrl != null && !StringsKt.isBlank(posterUrl)) {
                PosterLoader.load(ivPoster, posterUrl, new LambdaDispatcher(itemHolder, 2, mediaItem));
            } else {
                PosterViews.showFallback(ivPoster);
            }
            boolean touchMode = itemHolder.touchMode;
            View focusOverlay = binding.focusOverlay;
            View root = binding.root;
            if (touchMode && !selectionLocked) {
                // Touch devices: plain click, no focus highlight or scaling.
                root.setFocusable(false);
                root.setFocusableInTouchMode(false);
                focusOverlay.setAlpha(0.0F);
                root.setScaleX(1.0F);
                root.setScaleY(1.0F);
                root.setOnClickListener(new HolderClickListener(itemHolder, this, mediaItem, 2));
            } else {
                root.setFocusable(true);
                root.setFocusableInTouchMode(true);
                // A recycled view may already hold focus, so the focus look is re-applied;
                // bringToFront makes the overlay draw above its siblings.
                if (root.hasFocus()) {
                    focusOverlay.bringToFront();
                }
                focusOverlay.setAlpha(root.hasFocus() ? 1.0F : 0.0F);
                float scale;
                // Focused cards scale to 1.03 and others shrink to 0.95, so focus shows as a size
                // change.
                if (root.hasFocus()) {
                    scale = 1.03F;
                } else {
                    scale = 0.95F;
                }
                root.setScaleX(scale);
                root.setScaleY(scale);
                root.setOnClickListener(new AdapterClickListener(this, 5, mediaItem));
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        boolean touchMode = false;
        // Header rows get a plain inflated view; every other type is built as a poster item.
        if (viewType == 1) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            View inflate = layoutInflater.inflate(2131558509, viewGroup, false);
            return new SearchSectionHeaderViewHolder(inflate);
        }
        LayoutInflater layoutInflater2 = LayoutInflater.from(viewGroup.getContext());
        PosterItemBinding item = PosterItemBinding.inflate(layoutInflater2, viewGroup);
        // Registered once per created binding; onBind reports it again on each bind.
        this.recycledViews.register(item);
        PosterViews.styleCard(item);
        Configuration configuration = viewGroup.getContext().getResources().getConfiguration();
        // Touch mode only on non-television devices that have a touchscreen.
        if ((configuration.uiMode & 15) != 4 && configuration.touchscreen != 1) {
            touchMode = true;
        }
        // The focus listener gets the same touchMode flag as the holder, plus the adapter and the
        // binding.
        PosterFocusListener focusListener = new PosterFocusListener(touchMode, this, item);
        item.root.setOnFocusChangeListener(focusListener);
        return new SearchSectionItemViewHolder(item, touchMode);
    }

    public final void setSections(List<SearchSection> list) {
        // Rebuilds from scratch: two sections of 3 and 2 items give 7 rows with headers on and 5
        // with them off.
        this.items.clear();
        for (SearchSection section : list) {
            if (this.showHeaders) {
                this.items.add(new SearchSectionHeader(section.title));
            }
            Iterable sectionItems = section.items;
            // Presized to the section's item count when it is a collection.
            ArrayList arrayList = new ArrayList(Iterables.collectionSizeOrDefault(sectionItems));
            for (MediaItem mediaItem : (Iterable<MediaItem>) sectionItems) {
                arrayList.add(new SearchSectionItem(mediaItem));
            }
            this.items.addAll(arrayList);
        }
        // Full refresh, since any row's position may have changed.
        this.notifyDataSetChanged();
    }
}
