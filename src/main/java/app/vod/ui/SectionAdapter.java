/*
 * Binds a list of home-screen sections into rows and picks a holder for each position. In compact
 * mode, positions 0 to 2 use a category holder with up to five fixed tiles. Every other position
 * uses a row holder with a title, a nested RecyclerView and an optional strip of category chips.
 * Sections pass through submitSections into an AsyncListDiffer. The mutable fields
 * (secondaryItems, selectedId, compactMode, touchFocusable) are read while binding, so the setters
 * re-notify the rows that depend on them. Both holders build a chip strip the same way: a
 * string-tagged start spacer, one chip per category tagged with its Long id, then an end spacer,
 * followed by a posted task. focusNearestChild and applyItemSpacing tell chips from spacers by
 * these tags.
 */
package app.vod.ui;

import app.playback.FocusChangeHandler;
import app.playback.ScrollResetTask;
import app.playback.ScrollRunnable;
import app.playback.ViewActionRunnable;
import kotlin.jvm.internal.Intrinsics;

import app.api.model.VodSection;
import app.api.model.VodSectionItem;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.dralera.client.ui.vod.SectionRowLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Adapter for the home screen section rows; the leading rows can switch to a compact category layout.
 */
public final class SectionAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

    /**
     * Static, so every SectionAdapter instance shares them. The row-0 grid binds its nested
     * RecyclerView to this pool and all other rows bind to sharedRecycledPoolVod, which keeps grid
     * item views and horizontal-row item views in separate pools.
     */
    public static final androidx.recyclerview.widget.RecyclerView.RecycledViewPool sharedRecycledPool = new androidx.recyclerview.widget.RecyclerView.RecycledViewPool();
    public static final androidx.recyclerview.widget.RecyclerView.RecycledViewPool sharedRecycledPoolVod = new androidx.recyclerview.widget.RecyclerView.RecycledViewPool();

    /**
     * onItemTap is handed unchanged to every nested VodSectionAdapter built in onBindViewHolder.
     */
    public final kotlin.jvm.functions.Function1 onItemTap;
    public final kotlin.jvm.functions.Function2 onItemFocus;
    public final kotlin.jvm.functions.Function1 onSecondaryClick;
    public final kotlin.jvm.functions.Function1 onHeaderClick;
    public final kotlin.jvm.functions.Function0 onScrollEnd;
    /**
     * For rows other than position 0, chooses SectionRowLayoutManager instead of a plain
     * horizontal LinearLayoutManager, and is passed on to the nested adapter.
     */
    public final boolean useVodLayout;

    /**
     * Categories shown as chips. An empty list means no chip strip is built. setSecondaryItems
     * replaces it and compares the old and new lists with equals.
     */
    public List secondaryItems = kotlin.collections.CollectionsKt.emptyList();
    /**
     * Id of the chip drawn as selected. Null selects no chip. It is compared with each category.id
     * at bind time.
     */
    public Long selectedId = null;
    /**
     * When true, positions 0 to 2 report view type 1 and bind as CategoryViewHolder. Change it
     * only through setCompactMode, so the rows are rebound with their new types.
     */
    public boolean compactMode = false;
    /**
     * Copied into setFocusableInTouchMode of every tile and chip at bind time. Views already bound
     * keep the old value until they are rebound, which setTouchFocusable triggers.
     */
    public boolean touchFocusable = false;

    /**
     * Holds the current section list. getItemCount and onBindViewHolder read
     * differ.getCurrentList(), and the differ sends its update notifications to this adapter.
     */
    public final androidx.recyclerview.widget.AsyncListDiffer differ = new androidx.recyclerview.widget.AsyncListDiffer(this, new SectionDiffCallback());

    public SectionAdapter(kotlin.jvm.functions.Function1 onItemTap, kotlin.jvm.functions.Function2 onItemFocus, kotlin.jvm.functions.Function1 onSecondaryClick, kotlin.jvm.functions.Function1 onHeaderClick, kotlin.jvm.functions.Function0 onScrollEnd, boolean useVodLayout) {
        this.onItemTap = onItemTap;
        this.onItemFocus = onItemFocus;
        this.onSecondaryClick = onSecondaryClick;
        this.onHeaderClick = onHeaderClick;
        this.onScrollEnd = onScrollEnd;
        this.useVodLayout = useVodLayout;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        // Example: with compactMode on, positions 0, 1 and 2 return 1 and position 3 returns 0.
        // With it off, every position returns 0. onCreateViewHolder turns type 1 into
        // CategoryViewHolder.
        return (this.compactMode && i < 3) ? 1 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Both branches below cast the holder by type, so this relies on getItemViewType and
        // onCreateViewHolder agreeing for position i.
        VodSection section = (VodSection) this.differ.getCurrentList().get(i);

        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            Intrinsics.checkNotNull(section);
            View itemView = categoryViewHolder.itemView;
            // All sizes are dp values scaled by density and truncated to int. At density 2.0 this
            // gives horizontalPadding 88, verticalPadding 20, reducedPadding 13 (20*2/3),
            // halfPadding 10, rowTopMargin 12, secondaryTopMargin 4 (12/2 = 6, then *2/3),
            // rowBottomPadding 8 and secondaryBottomPadding 4.
            float density = itemView.getResources().getDisplayMetrics().density;
            int horizontalPadding = (int) (density * 44.0F);
            int verticalPadding = (int) (density * 10.0F);
            int reducedPadding = verticalPadding * 2 / 3;
            int halfPadding = verticalPadding / 2;
            int rowTopMargin = (int) (density * 6.0F);
            int secondaryTopMargin = rowTopMargin / 2 * 2 / 3;
            int rowBottomPadding = (int) (density * 4.0F);
            int secondaryBottomPadding = rowBottomPadding / 2;
            // At most the first five items are shown. Tiles past the end of visibleItems get null
            // from getOrNull and are hidden below, so a section with two items shows two tiles.
            List visibleItems = kotlin.collections.CollectionsKt.take(section.items, 5);
            ArrayList tiles = categoryViewHolder.items;
            int index = 0;
            for (Object obj : tiles) {
                int nextIndex = index + 1;
                // Guard against the index wrapping negative after Int.MAX_VALUE iterations. It
                // throws instead of continuing with a negative index.
                if (index < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                HeroTileRefs tile = (HeroTileRefs) obj;
                VodSectionItem sectionItem = (VodSectionItem) kotlin.collections.CollectionsKt.getOrNull(visibleItems, index);
                // Tile margins are reset on every bind (7dp horizontal, 8dp vertical). They are
                // applied only when the root's params are MarginLayoutParams; otherwise the root
                // keeps its current params.
                int tileHorizontalMargin = (int) (density * 7.0F);
                int tileVerticalMargin = (int) (density * 8.0F);
                ViewGroup.LayoutParams layoutParams = tile.root.getLayoutParams();
                ViewGroup.MarginLayoutParams params = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                View root = tile.root;
                if (params != null) {
                    params.setMarginStart(tileHorizontalMargin);
                    params.setMarginEnd(tileHorizontalMargin);
                    params.topMargin = tileVerticalMargin;
                    params.bottomMargin = tileVerticalMargin;
                    root.setLayoutParams(params);
                }
                View focusFrame = tile.focusRing;
                ImageView poster = tile.image;
                View titleBackground = tile.metaGradient;
                TextView overlayTitle = tile.meta;
                TextView title = tile.title;
                // A missing item and an item with id 0 or less are both treated as an empty slot
                // and hidden.
                if (sectionItem != null && sectionItem.id > 0L) {
                    root.setVisibility(0);
                    String name = sectionItem.title;
                    title.setText(name);
                    // A blank title hides the plain title, the overlay title and its gradient
                    // together. Here 8 is View.GONE and 0 is View.VISIBLE.
                    title.setVisibility(kotlin.text.StringsKt.isBlank(name) ? 8 : 0);
                    overlayTitle.setText(name);
                    overlayTitle.setVisibility(kotlin.text.StringsKt.isBlank(name) ? 8 : 0);
                    titleBackground.setVisibility(kotlin.text.StringsKt.isBlank(name) ? 8 : 0);
                    root.setFocusable(true);
                    root.setFocusableInTouchMode(this.touchFocusable);
                    // The listener gets both the adapter position i and the tile's index inside
                    // the row, so focus events can be traced to one tile.
                    root.setOnFocusChangeListener(new TileFocusListener(tile, this, i, index));
                    root.setOnKeyListener(new HeroTileKeyListener(this));
                    // The landscape poster is preferred and posterUrl is the fallback. When both
                    // are null, or the chosen URL is blank, the placeholder image is set so a
                    // recycled tile does not keep an old poster.
                    String imageUrl = sectionItem.posterLandscapeUrl;
                    if (imageUrl == null) {
                        imageUrl = sectionItem.posterUrl;
                    }
                    if (imageUrl != null && !kotlin.text.StringsKt.isBlank(imageUrl)) {
                        image.ImageViewLoader.load(poster, imageUrl, new HeroPosterRequest(tile, imageUrl));
                    } else {
                        VodDisplayUtilsKt.setPlaceholderImage(poster);
                    }
                    root.setOnClickListener(new SectionItemClick(this, sectionItem));
                    // Focus visuals are set from the current focus on every bind. A focused root
                    // gets its ring in front at alpha 1 and a 1.03 scale. An unfocused root is
                    // reset to alpha 0 and scale 1.0, which clears highlight state left on a
                    // recycled holder.
                    if (root.hasFocus()) {
                        focusFrame.bringToFront();
                    }
                    focusFrame.setAlpha(root.hasFocus() ? 1.0f : 0.0f);
                    root.setScaleX(root.hasFocus() ? 1.03f : 1.0f);
                    root.setScaleY(root.hasFocus() ? 1.03f : 1.0f);
                } else {
                    // Empty slots are fully cleared (listeners, image, texts, visibility), because
                    // the holder may be recycled from a row whose tile at this index had content.
                    root.setVisibility(8);
                    root.setOnClickListener(null);
                    root.setOnKeyListener(null);
                    focusFrame.setAlpha(0.0f);
                    poster.setImageDrawable(null);
                    title.setText((CharSequence) null);
                    title.setVisibility(8);
                    overlayTitle.setText((CharSequence) null);
                    overlayTitle.setVisibility(8);
                    titleBackground.setVisibility(8);
                }
                index = nextIndex;
            }
            // Only for the first row, and only after every tile has its visibility set. The loop
            // below stops at the first tile whose root is VISIBLE and leaves found null when none
            // is. The action is posted, so it runs after the current bind returns.
            if (i == 0) {
                // Look for the first visible tile of the first row.
                Iterator it = tiles.iterator();
                Object found;
                do {
                    if (!it.hasNext()) {
                        found = null;
                        break;
                    }
                    found = it.next();
                } while (((HeroTileRefs) found).root.getVisibility() != 0);
                HeroTileRefs firstVisible = (HeroTileRefs) found;
                View firstRoot = firstVisible != null ? firstVisible.root : null;
                if (firstRoot != null) {
                    firstRoot.post(new ViewActionRunnable(firstRoot, 7));
                }
            }
            SecondaryRowRefs secondaryRowRefs = categoryViewHolder.sections;
            // The chip strip replaces the tiles only at position 2 and only when categories exist.
            // Otherwise the else branch restores row padding and hides and empties the strip, so a
            // holder recycled from position 2 loses its chips.
            if (i == 2 && !this.secondaryItems.isEmpty()) {
                itemView.setPaddingRelative(horizontalPadding, halfPadding, horizontalPadding, halfPadding);
                ViewGroup.LayoutParams scrollLayoutParams = secondaryRowRefs.scroll.getLayoutParams();
                ViewGroup.MarginLayoutParams scrollParams = scrollLayoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) scrollLayoutParams : null;
                HorizontalScrollView horizontalScrollView = secondaryRowRefs.scroll;
                if (scrollParams != null) {
                    scrollParams.topMargin = secondaryTopMargin;
                    horizontalScrollView.setLayoutParams(scrollParams);
                }
                FlexboxLayout flexboxLayout = secondaryRowRefs.row;
                flexboxLayout.setPaddingRelative(flexboxLayout.getPaddingStart(), flexboxLayout.getPaddingTop(), flexboxLayout.getPaddingEnd(), secondaryBottomPadding);
                // Runs after the tile loop, so it overrides the visibility set there. Position 2
                // then shows only chips, even when its section has items.
                for (HeroTileRefs tile : (ArrayList<HeroTileRefs>) tiles) {
                    tile.root.setVisibility(8);
                }
                Long selected = this.selectedId;
                // Old chips and spacers are removed first, so rebinding the same holder does not
                // add a second set.
                flexboxLayout.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(flexboxLayout.getContext());
                // The spacers are 7dp wide and 1px tall (14px at density 2.0). Their String tags
                // let applyItemSpacing find and resize them, and keep focusNearestChild from
                // treating them as chips.
                int spacerWidth = (int) (flexboxLayout.getResources().getDisplayMetrics().density * 7.0F);
                Context context = flexboxLayout.getContext();
                View startSpacer = new View(context);
                startSpacer.setTag("secondary_spacer_start");
                startSpacer.setFocusable(false);
                startSpacer.setClickable(false);
                startSpacer.setLayoutParams(new com.google.android.flexbox.FlexboxLayout.LayoutParams(spacerWidth, 1));
                flexboxLayout.addView(startSpacer);
                Iterator categories = this.secondaryItems.iterator();
                int chipIndex = 0;
                while (categories.hasNext()) {
                    Object next = categories.next();
                    int nextChipIndex = chipIndex + 1;
                    if (chipIndex < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    SecondaryCategoryItem category = (SecondaryCategoryItem) next;
                    // Inflated with the flexbox as parent so the chip gets
                    // FlexboxLayout.LayoutParams, but not attached (false). It is added to the
                    // flexbox explicitly at the end of the loop.
                    View chip = inflater.inflate(2131558590, flexboxLayout, false);
                    chip.setFocusable(true);
                    chip.setFocusableInTouchMode(this.touchFocusable);
                    TextView label = (TextView) chip.findViewById(2131362926);
                    ImageView icon = (ImageView) chip.findViewById(2131362325);
                    View indicator = chip.findViewById(2131362459);
                    ViewGroup.LayoutParams chipLayoutParams = chip.getLayoutParams();
                    com.google.android.flexbox.FlexboxLayout.LayoutParams chipParams = chipLayoutParams instanceof com.google.android.flexbox.FlexboxLayout.LayoutParams ? (com.google.android.flexbox.FlexboxLayout.LayoutParams) chipLayoutParams : null;
                    // Width -2 is WRAP_CONTENT. Margins are zeroed, and a flex basis of -1 with no
                    // grow and no shrink keeps the width as set. applyItemSpacing may later
                    // replace this width with a fixed one.
                    if (chipParams != null) {
                        chipParams.width = -2;
                        chipParams.setMarginStart(0);
                        chipParams.setMarginEnd(0);
                        chipParams.topMargin = 0;
                        chipParams.bottomMargin = 0;
                        chipParams.setFlexBasisPercent(-1.0f);
                        chipParams.setFlexGrow(0.0f);
                        chipParams.setFlexShrink(0.0f);
                        chip.setLayoutParams(chipParams);
                    }
                    label.setText(category.name);
                    label.setTextSize(28.0f);
                    label.setVisibility(0);
                    icon.setVisibility(8);
                    icon.setImageDrawable(null);
                    // The icon is hidden and cleared before this check, so a chip without an icon
                    // URL never shows a previous image. The loader callback receives both the icon
                    // and the label.
                    String iconUrl = category.imageUrl;
                    if (iconUrl != null && !kotlin.text.StringsKt.isBlank(iconUrl)) {
                        image.ImageViewLoader.load(icon, iconUrl, new PosterLoadCallbacks(icon, label, 0));
                    }
                    indicator.setVisibility(8);
                    long categoryId = category.id;
                    // The Long tag marks this view as a chip and carries its category id.
                    // focusNearestChild only considers children whose tag is a Long.
                    chip.setTag(Long.valueOf(categoryId));
                    // A chip is selected only when selectedId is non-null and equals this
                    // category's id. With a null selectedId, no chip is selected.
                    chip.setSelected(selected != null && selected.longValue() == categoryId);
                    chip.setOnClickListener(new CategoryClickListener(this, category, 1));
                    // chipIndex counts chips from 0, not flexbox children. The start spacer is
                    // child 0, so chip k is child k+1.
                    chip.setOnKeyListener(new TileKeyListener(chipIndex, this, 1));
                    chip.setOnFocusChangeListener(new CategoryChipFocusListener(this, horizontalScrollView, flexboxLayout));
                    flexboxLayout.addView(chip);
                    chipIndex = nextChipIndex;
                }
                Context endContext = flexboxLayout.getContext();
                View endSpacer = new View(endContext);
                endSpacer.setTag("secondary_spacer_end");
                endSpacer.setFocusable(false);
                endSpacer.setClickable(false);
                endSpacer.setLayoutParams(new com.google.android.flexbox.FlexboxLayout.LayoutParams(spacerWidth, 1));
                flexboxLayout.addView(endSpacer);
                // Posted so it runs after the chips and spacers have been added. It receives the
                // scroll view, the flexbox and the spacer width used above.
                flexboxLayout.post(new LayoutActionRunnable(this, horizontalScrollView, flexboxLayout, spacerWidth));
                horizontalScrollView.setVisibility(0);
            } else {
                // Outside the chip case, the vertical padding depends on position. Position 0 gets
                // full top and reduced bottom (20 and 13 at density 2.0), position 1 gets reduced
                // top and full bottom, and position 2 gets full on both.
                itemView.setPaddingRelative(horizontalPadding, i == 1 ? reducedPadding : verticalPadding, horizontalPadding, i == 0 ? reducedPadding : verticalPadding);
                ViewGroup.LayoutParams scrollLayoutParams = secondaryRowRefs.scroll.getLayoutParams();
                ViewGroup.MarginLayoutParams scrollParams = scrollLayoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) scrollLayoutParams : null;
                View scrollView = secondaryRowRefs.scroll;
                if (scrollParams != null) {
                    scrollParams.topMargin = rowTopMargin;
                    scrollView.setLayoutParams(scrollParams);
                }
                FlexboxLayout flexboxLayout = secondaryRowRefs.row;
                flexboxLayout.setPaddingRelative(flexboxLayout.getPaddingStart(), flexboxLayout.getPaddingTop(), flexboxLayout.getPaddingEnd(), rowBottomPadding);
                // Clears chips from an earlier bind at position 2 before hiding the strip.
                flexboxLayout.removeAllViews();
                scrollView.setVisibility(8);
            }
            return;
        }

        // Reached for view type 0, which is every position when compactMode is off and positions 3
        // and later when it is on.
        SectionRowViewHolder sectionRowViewHolder = (SectionRowViewHolder) holder;
        View itemView = holder.itemView;
        float density = itemView.getResources().getDisplayMetrics().density;
        int horizontalPadding = (int) (density * 44.0F);
        // Title inset is 44dp plus 11dp. At density 2.0 that is 88 + 22 = 110px, and row 0 reuses
        // it for the chip spacer width.
        int titlePadding = (int) (11.0F * density) + horizontalPadding;
        String title = section.title;
        TextView titleView = sectionRowViewHolder.titleView;
        titleView.setText(title);
        titleView.setPaddingRelative(titlePadding, titleView.getPaddingTop(), titlePadding, titleView.getPaddingBottom());
        // The first row hides its title. Every other row shows it.
        titleView.setVisibility(i == 0 ? 8 : 0);
        List items = section.items;
        HorizontalScrollView secondaryScroll = sectionRowViewHolder.secondaryScroll;
        FlexboxLayout secondaryFlexbox = sectionRowViewHolder.secondaryFlexbox;
        RecyclerView recyclerView = sectionRowViewHolder.recyclerView;
        // Row 0 becomes a 4-column grid of at most 10 items. Every other row becomes a horizontal
        // list of all its items. Each bind installs a new layout manager and adapter, so nothing
        // from the holder's earlier row survives.
        if (i == 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 4);
            gridLayoutManager.setInitialPrefetchItemCount(10);
            gridLayoutManager.setSpanSizeLookup(new app.vod.GridSpanLookup(0));
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setRecycledViewPool(sharedRecycledPool);
            recyclerView.setHasFixedSize(false);
            recyclerView.setItemAnimator(null);
            // spacing is 24dp. The strip's top margin is 3/4 of it and its bottom margin is 2/3 of
            // that top margin. At density 2.0: spacing 48, top 36, bottom 24. The assignment
            // inside the expression sets topMargin before bottomMargin is derived from it.
            int spacing = (int) (density * 24.0F);
            recyclerView.setPadding(horizontalPadding, recyclerView.getPaddingTop(), horizontalPadding, recyclerView.getPaddingBottom());
            recyclerView.setClipToPadding(false);
            // density * 0 is 0, so the strip's top padding is cleared while its bottom padding is
            // kept.
            secondaryFlexbox.setPadding(0, (int) (density * 0.0F), 0, secondaryFlexbox.getPaddingBottom());
            secondaryFlexbox.setTranslationY(0.0F);
            ViewGroup.LayoutParams scrollLayoutParams = secondaryScroll.getLayoutParams();
            ViewGroup.MarginLayoutParams scrollParams = scrollLayoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) scrollLayoutParams : null;
            if (scrollParams != null) {
                scrollParams.bottomMargin = (scrollParams.topMargin = spacing * 3 / 4) * 2 / 3;
                secondaryScroll.setLayoutParams(scrollParams);
            }
            // Caps the grid at 10 items, so 25 items give 10 cells (three rows of 4, 4 and 2).
            List visibleItems = kotlin.collections.CollectionsKt.take(items, 10);
            ValueGetter itemCallback = new ValueGetter(this, 0);
            HeroFocusPositionCallback dispatchLambda = new HeroFocusPositionCallback(this);
            FocusForwarder focusForwarder = new FocusForwarder(this);
            app.vod.SourceViewLambda holderCallback = new app.vod.SourceViewLambda(this, holder, 1);
            kotlin.jvm.functions.Function1 onItemTap = this.onItemTap;
            recyclerView.setAdapter(new VodSectionAdapter(visibleItems, onItemTap, true, itemCallback, dispatchLambda, focusForwarder, holderCallback, null, false, 128));
            // Nested scrolling is off, and the height is set to -2 (WRAP_CONTENT) so the grid
            // grows to its content inside the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            ViewGroup.LayoutParams recyclerLayoutParams = recyclerView.getLayoutParams();
            recyclerLayoutParams.height = -2;
            recyclerView.setLayoutParams(recyclerLayoutParams);
            secondaryScroll.scrollTo(0, 0);
        } else {
            LinearLayoutManager linearLayoutManager;
            if (this.useVodLayout) {
                itemView.getContext();
                linearLayoutManager = new SectionRowLayoutManager(holder, section);
            } else {
                linearLayoutManager = new LinearLayoutManager(itemView.getContext(), 0, false);
            }
            int size = items.size();
            // Prefetch is limited to 10. A section with 25 items prefetches 10, one with 4
            // prefetches 4, and an empty one prefetches 0.
            linearLayoutManager.setInitialPrefetchItemCount(size > 10 ? 10 : size);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setRecycledViewPool(sharedRecycledPoolVod);
            recyclerView.setHasFixedSize(false);
            recyclerView.setItemAnimator(null);
            // Vertical padding is zeroed and 44dp is kept on both sides. clipToPadding false lets
            // items scroll into that side padding instead of being cut at its edge.
            recyclerView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            recyclerView.setClipToPadding(false);
            ValueGetter itemCallback = new ValueGetter(this, 1);
            FocusChangeForwarder focusChangeForwarder = new FocusChangeForwarder(this);
            app.vod.SourceViewLambda holderCallback = new app.vod.SourceViewLambda(this, holder, 0);
            boolean useVodLayout = this.useVodLayout;
            List sectionItems = section.items;
            kotlin.jvm.functions.Function1 onItemTap = this.onItemTap;
            recyclerView.setAdapter(new VodSectionAdapter(sectionItems, onItemTap, false, itemCallback, null, focusChangeForwarder, null, holderCallback, useVodLayout, 84));
            ViewGroup.LayoutParams recyclerLayoutParams = recyclerView.getLayoutParams();
            recyclerLayoutParams.height = -2;
            recyclerView.setLayoutParams(recyclerLayoutParams);
            // Translation, scroll offset and strip margins are reset, because this holder may have
            // been bound to row 0 before and kept the margins set there.
            secondaryFlexbox.setTranslationY(0.0F);
            secondaryScroll.scrollTo(0, 0);
            ViewGroup.LayoutParams scrollLayoutParams = secondaryScroll.getLayoutParams();
            ViewGroup.MarginLayoutParams scrollParams = scrollLayoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) scrollLayoutParams : null;
            if (scrollParams != null) {
                scrollParams.topMargin = 0;
                scrollParams.bottomMargin = 0;
                secondaryScroll.setLayoutParams(scrollParams);
            }
        }
        // A recycled holder would otherwise keep the scroll offset of the row it showed before.
        recyclerView.scrollToPosition(0);
        // Only row 0 carries the chip strip here. In compact mode position 0 binds as a category
        // holder, so this branch is reached with i == 0 only when compactMode is off.
        if (i == 0 && !this.secondaryItems.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            secondaryFlexbox.removeAllViews();
            Context context = itemView.getContext();
            View startSpacer = new View(context);
            startSpacer.setTag("secondary_spacer_start");
            startSpacer.setFocusable(false);
            startSpacer.setClickable(false);
            // Here the spacers are titlePadding wide rather than 7dp, so the first chip lines up
            // with the row title's inset.
            startSpacer.setLayoutParams(new com.google.android.flexbox.FlexboxLayout.LayoutParams(titlePadding, 1));
            secondaryFlexbox.addView(startSpacer);
            Iterator categories = this.secondaryItems.iterator();
            int chipIndex = 0;
            while (categories.hasNext()) {
                Object next = categories.next();
                int nextChipIndex = chipIndex + 1;
                if (chipIndex < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                SecondaryCategoryItem category = (SecondaryCategoryItem) next;
                View chip = inflater.inflate(2131558590, secondaryFlexbox, false);
                chip.setFocusable(true);
                chip.setFocusableInTouchMode(this.touchFocusable);
                TextView label = (TextView) chip.findViewById(2131362926);
                ImageView icon = (ImageView) chip.findViewById(2131362325);
                View indicator = chip.findViewById(2131362459);
                ViewGroup.LayoutParams chipLayoutParams = chip.getLayoutParams();
                com.google.android.flexbox.FlexboxLayout.LayoutParams chipParams = chipLayoutParams instanceof com.google.android.flexbox.FlexboxLayout.LayoutParams ? (com.google.android.flexbox.FlexboxLayout.LayoutParams) chipLayoutParams : null;
                // Unlike the category branch, top and bottom margins are not touched, so the chip
                // keeps the vertical margins from its inflated layout.
                if (chipParams != null) {
                    chipParams.width = -2;
                    chipParams.setMarginStart(0);
                    chipParams.setMarginEnd(0);
                    chipParams.setFlexBasisPercent(-1.0f);
                    chipParams.setFlexGrow(0.0f);
                    chipParams.setFlexShrink(0.0f);
                    chip.setLayoutParams(chipParams);
                }
                label.setText(category.name);
                label.setTextSize(28.0f);
                label.setVisibility(0);
                icon.setVisibility(8);
                icon.setImageDrawable(null);
                String iconUrl = category.imageUrl;
                if (iconUrl != null && !kotlin.text.StringsKt.isBlank(iconUrl)) {
                    image.ImageViewLoader.load(icon, iconUrl, new PosterLoadCallbacks(icon, label, 1));
                }
                indicator.setVisibility(8);
                long categoryId = category.id;
                chip.setTag(Long.valueOf(categoryId));
                // selectedId is read for each chip, so each chip is compared with the adapter's
                // current selection.
                Long selected = this.selectedId;
                chip.setSelected(selected != null && selected.longValue() == categoryId);
                chip.setOnClickListener(new CategoryClickListener(this, category, 0));
                chip.setOnKeyListener(new TileKeyListener(chipIndex, this, 0));
                chip.setOnFocusChangeListener(new FocusChangeHandler(this, 6, holder));
                secondaryFlexbox.addView(chip);
                chipIndex = nextChipIndex;
            }
            Context endContext = itemView.getContext();
            View endSpacer = new View(endContext);
            endSpacer.setTag("secondary_spacer_end");
            endSpacer.setFocusable(false);
            endSpacer.setClickable(false);
            endSpacer.setLayoutParams(new com.google.android.flexbox.FlexboxLayout.LayoutParams(titlePadding, 1));
            secondaryFlexbox.addView(endSpacer);
            // Posted after the strip is filled, so the task sees every chip and both spacers. It
            // receives the holder, the position and titlePadding.
            secondaryFlexbox.post(new ScrollRunnable(holder, i, this, titlePadding, 1));
            secondaryScroll.setVisibility(0);
        } else {
            // Removes chips from an earlier bind when this row has none, so hiding the strip does
            // not leave stale chips in a recycled holder.
            secondaryFlexbox.removeAllViews();
            secondaryScroll.setVisibility(8);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // View type 1 (compact positions 0 to 2) gets CategoryViewHolder and any other type gets
        // SectionRowViewHolder. The two holders inflate different layouts.
        if (i == 1) {
            View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558516, viewGroup, false);
            Intrinsics.checkNotNull(viewInflate);
            return new CategoryViewHolder(viewInflate);
        }
        View viewInflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(2131558513, viewGroup, false);
        Intrinsics.checkNotNull(viewInflate2);
        return new SectionRowViewHolder(viewInflate2);
    }

    public final void setCompactMode(boolean compactMode) {
        // Setting the current value does nothing. Otherwise the flag is stored even with an empty
        // list, so sections submitted later bind in the new mode.
        if (this.compactMode == compactMode) {
            return;
        }
        this.compactMode = compactMode;
        Collection collection = this.differ.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(collection, "getCurrentList(...)");
        if (collection.isEmpty()) {
            return;
        }
        // A full refresh is needed because the view type of positions 0 to 2 changes, which
        // item-level change notifications would not cover.
        notifyDataSetChanged();
    }

    public final void setTouchFocusable(boolean touchFocusable) {
        if (this.touchFocusable == touchFocusable) {
            return;
        }
        // Stored before the empty check, so sections submitted later pick up the value. A
        // non-empty list is fully rebound because every tile and chip copies this flag at bind
        // time.
        this.touchFocusable = touchFocusable;
        Collection collection = this.differ.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(collection, "getCurrentList(...)");
        if (collection.isEmpty()) {
            return;
        }
        notifyDataSetChanged();
    }

    /** The touch-mode focus flag under the VOD home's name (VodFragment: focusableInTouch). */
    public final boolean getFocusableInTouch() {
        return this.touchFocusable;
    }

    public final void setFocusableInTouch(boolean focusable) {
        // Delegates so the same no-op and rebind rules as setTouchFocusable apply.
        setTouchFocusable(focusable);
    }

    /** The compact portrait rows under the VOD home's name (VodFragment). */
    public final void setPortraitSplitMode(boolean portraitSplit) {
        setCompactMode(portraitSplit);
    }

    /** The secondary category chips under the VOD home's name (VodFragment). */
    public final void submitSecondaryCategories(List<SecondaryCategoryItem> secondaryItems, Long selectedId) {
        setSecondaryItems(secondaryItems, selectedId);
    }

    public final void submitSections(List data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // toList makes a separate list, so the caller can change data afterwards without altering
        // what the differ holds and compares.
        List list = kotlin.collections.CollectionsKt.toList(data);
        // The differ diffs against the previous list on its background executor; the first
        // submission is applied at once.
        this.differ.submitList(list);
    }

    public final void setSecondaryItems(List secondaryItems, Long selectedId) {
        // areEqual compares with null-safe equals, so two lists with equal elements in the same
        // order count as unchanged, even when they are different instances.
        boolean itemsChanged = !Intrinsics.areEqual(this.secondaryItems, secondaryItems);
        boolean selectionChanged = !Intrinsics.areEqual(this.selectedId, selectedId);
        // Both values are stored before the early returns, so a later bind uses them even when no
        // notification is sent.
        this.secondaryItems = secondaryItems;
        this.selectedId = selectedId;
        if (!itemsChanged && !selectionChanged) {
            return;
        }
        // With no rows there is nothing to notify. The new values take effect on the next bind.
        if (getItemCount() <= 0) {
            return;
        }
        int last = getItemCount() - 1;
        // In compact mode targets position 2, clamped to the last row: 1 when there are 2 rows, 0
        // when there is 1. Otherwise targets row 0, which holds the chip strip.
        notifyItemChanged(this.compactMode ? (2 <= last ? 2 : last) : 0);
    }

    /**
     * Moves focus to the chip in the row holder's strip whose horizontal center is closest to the
     * given view's. Example: view center 500 and chip centers 300, 480 and 700 give distances 200,
     * 20 and 200, so the chip at 480 gets focus. On a tie, the strict less-than keeps the earlier
     * child.
     */
    public static final boolean focusNearestChild(SectionAdapter sectionAdapter, SectionRowViewHolder sectionRowViewHolder, View view) {
        sectionAdapter.getClass();
        Rect rect = new Rect();
        // Returns false when the given view has no visible area on screen, because there is no
        // center to measure from.
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        int centerX = rect.centerX();
        ViewGroup viewGroup = sectionRowViewHolder.secondaryFlexbox;
        int childCount = viewGroup.getChildCount();
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            // Only Long-tagged children count as chips, which skips the String-tagged spacers. A
            // chip must also be focusable and VISIBLE, and chips scrolled fully out of view fail
            // getGlobalVisibleRect and are skipped.
            if ((childAt.getTag() instanceof Long) && childAt.isFocusable() && childAt.getVisibility() == 0) {
                Rect childRect = new Rect();
                if (childAt.getGlobalVisibleRect(childRect)) {
                    int distance = Math.abs(childRect.centerX() - centerX);
                    if (distance < nearestDistance) {
                        nearest = childAt;
                        nearestDistance = distance;
                    }
                }
            }
        }
        // Also false when no chip qualified or when requestFocus refuses.
        return nearest != null && nearest.requestFocus();
    }

    /**
     * Gives every non-spacer child the same fixed width and gap so that a set number of items
     * fills the viewport between the two spacers. Landscape example at density 2.0 with a 1920px
     * viewport, no padding and edgeWidth 14: the gap is 44, so remaining = 1920 - 28 - 5*44 = 1672
     * and itemWidth = 1672/6 = 278.
     */
    public static void applyItemSpacing(HorizontalScrollView horizontalScrollView, FlexboxLayout flexboxLayout, int edgeWidth) {
        float density = flexboxLayout.getResources().getDisplayMetrics().density;
        int viewportWidth = horizontalScrollView.getWidth();
        // Before layout the width is 0. The method then returns without changing anything, so it
        // only has an effect once the scroll view has been measured.
        if (viewportWidth < 0) {
            viewportWidth = 0;
        }
        if (viewportWidth <= 0) {
            return;
        }
        // Only left and right padding of the flexbox are taken out. The spacers and gaps are
        // subtracted further down.
        int availableWidth = viewportWidth - flexboxLayout.getPaddingLeft() - flexboxLayout.getPaddingRight();
        if (availableWidth < 0) {
            availableWidth = 0;
        }
        if (availableWidth <= 0) {
            return;
        }
        ArrayList items = new ArrayList<>();
        int childCount = flexboxLayout.getChildCount();
        View startSpacer = null;
        View endSpacer = null;
        // Children are sorted by tag. The two spacer strings are kept aside and every other child,
        // whatever its tag, is treated as an item.
        for (int i = 0; i < childCount; i++) {
            View childAt = flexboxLayout.getChildAt(i);
            Object tag = childAt.getTag();
            if (Intrinsics.areEqual(tag, "secondary_spacer_start")) {
                startSpacer = childAt;
            } else if (Intrinsics.areEqual(tag, "secondary_spacer_end")) {
                endSpacer = childAt;
            } else {
                items.add(childAt);
            }
        }
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT.
        boolean portrait = flexboxLayout.getResources().getConfiguration().orientation == 1;
        int portraitEdge = (int) (7.0F * density);
        int portraitExtraGap = (int) (5.0F * density);
        int gap = (int) (density * 11.0F * 2.0F);
        if (portrait) {
            // In portrait the passed edgeWidth is ignored and 7dp is used, and the gap becomes two
            // edges plus 5dp. At density 2.0: edge 14, gap 38, and with a 1080px viewport
            // remaining = 1080 - 28 - 76 = 976, so itemWidth = 325.
            edgeWidth = portraitEdge;
        }
        if (portrait) {
            gap = portraitEdge * 2 + portraitExtraGap;
        }
        // Portrait fits three items per row, landscape six.
        int columns = portrait ? 3 : 6;
        int remaining = availableWidth - edgeWidth * 2 - (columns - 1) * gap;
        // A remaining width below the column count is raised to the column count, so the division
        // gives at least 1. For example, remaining -50 in portrait gives 3/3 = 1. The check that
        // follows keeps the width at least 1px.
        int itemWidth = (remaining < columns ? columns : remaining) / columns;
        if (itemWidth < 1) {
            itemWidth = 1;
        }
        // Both spacers are set to edgeWidth with no margins and no flex. A missing spacer, or one
        // without flexbox params, is skipped.
        ViewGroup.LayoutParams startLayoutParams = startSpacer != null ? startSpacer.getLayoutParams() : null;
        com.google.android.flexbox.FlexboxLayout.LayoutParams startParams = startLayoutParams instanceof com.google.android.flexbox.FlexboxLayout.LayoutParams ? (com.google.android.flexbox.FlexboxLayout.LayoutParams) startLayoutParams : null;
        if (startParams != null) {
            startParams.width = edgeWidth;
            startParams.setMarginStart(0);
            startParams.setMarginEnd(0);
            startParams.setFlexBasisPercent(-1.0f);
            startParams.setFlexGrow(0.0f);
            startParams.setFlexShrink(0.0f);
            if (startSpacer != null) {
                startSpacer.setLayoutParams(startParams);
            }
        }
        ViewGroup.LayoutParams endLayoutParams = endSpacer != null ? endSpacer.getLayoutParams() : null;
        com.google.android.flexbox.FlexboxLayout.LayoutParams endParams = endLayoutParams instanceof com.google.android.flexbox.FlexboxLayout.LayoutParams ? (com.google.android.flexbox.FlexboxLayout.LayoutParams) endLayoutParams : null;
        if (endParams != null) {
            endParams.width = edgeWidth;
            endParams.setMarginStart(0);
            endParams.setMarginEnd(0);
            endParams.setFlexBasisPercent(-1.0f);
            endParams.setFlexGrow(0.0f);
            endParams.setFlexShrink(0.0f);
            if (endSpacer != null) {
                endSpacer.setLayoutParams(endParams);
            }
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            View item = (View) items.get(i);
            ViewGroup.LayoutParams itemLayoutParams = item.getLayoutParams();
            com.google.android.flexbox.FlexboxLayout.LayoutParams itemParams = itemLayoutParams instanceof com.google.android.flexbox.FlexboxLayout.LayoutParams ? (com.google.android.flexbox.FlexboxLayout.LayoutParams) itemLayoutParams : null;
            if (itemParams != null) {
                itemParams.width = itemWidth;
                itemParams.setMarginStart(0);
                // The last item gets no end margin, so exactly `columns` items take 2*edge +
                // columns*width + (columns-1)*gap, which is at most availableWidth. Items past
                // that count extend beyond the viewport.
                itemParams.setMarginEnd(i == kotlin.collections.CollectionsKt.getLastIndex(items) ? 0 : gap);
                itemParams.topMargin = 0;
                itemParams.bottomMargin = 0;
                itemParams.setFlexBasisPercent(-1.0f);
                itemParams.setFlexGrow(0.0f);
                itemParams.setFlexShrink(0.0f);
                item.setLayoutParams(itemParams);
            }
        }
        // The reset is posted to the scroll view, so it runs after the current call returns and
        // after the changed layout params have been applied.
        horizontalScrollView.post(new ScrollResetTask(horizontalScrollView, 1));
    }
}
