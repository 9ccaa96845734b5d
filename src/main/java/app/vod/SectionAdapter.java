/*
 * Binds a list of sections to RecyclerView rows of two kinds: hero rows of poster tiles, and
 * section rows with a title, a nested card list and an optional strip of tabs. When `featured` is
 * set, positions 0–2 use the hero view type and every later position uses the section type.
 * Sections reach the adapter through `submitList`, which passes them to the `AsyncListDiffer`;
 * `a()` and `i()` then read rows from that differ. The tab list and `selectedId` live on the
 * adapter, and `updateTabs` re-binds only the one row that hosts the strip. Each bind of that row
 * rebuilds the strip from scratch: tab views tagged with their Long id, placed between two spacer
 * views tagged with fixed strings, which `layoutSecondaryTabs` and `focusNearestTab` tell apart by
 * those tags.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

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

import app.auth.tasks.KeyListenerAdapter;
import app.privilor.DispatchLambda;
import app.images.PosterLoader;
import app.model.Section;
import app.model.TileItem;
import app.playback.FocusChangeAdapter;
import app.playback.ItemClickListener;
import app.playback.PosterLoadCallback;
import app.playback.RowFocusListener;
import app.playback.RowLayoutRunnable;
import app.playback.ScrollToEndRunnable;
import app.playback.ViewActionRunnable;

import com.google.android.flexbox.FlexboxLayout;
import com.dralera.client.ui.vod.SectionRowLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Works with three `i()` paths: a hero row (view type 1), a hero row turned into the tab host
 * (featured position 2 with tabs), and a section row that is a grid at position 0 and a horizontal
 * card list elsewhere.
 */
public final class SectionAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Static, so every adapter instance and every nested grid at position 0 share one pool of grid
     * card views.
     */
    public static final androidx.recyclerview.widget.RecyclerView.RecycledViewPool gridPool = new androidx.recyclerview.widget.RecyclerView.RecycledViewPool();
    /**
     * Static pool for the horizontal card lists of positions other than 0, kept apart from
     * `gridPool` so grid and row card views are never swapped between the two layouts.
     */
    public static final androidx.recyclerview.widget.RecyclerView.RecycledViewPool linearPool = new androidx.recyclerview.widget.RecyclerView.RecycledViewPool();
    /**
     * Id of the selected tab; null selects none. Each tab view built in `i()` compares its own id
     * with this value.
     */
    public Long selectedId;
    /**
     * When true, `c()` returns view type 1 for positions 0, 1 and 2, and `updateTabs` targets
     * position 2 instead of 0.
     */
    public boolean featured;
    /**
     * Copied onto every hero tile and tab view at bind time; its setter re-binds existing rows so
     * the new value reaches them.
     */
    public boolean focusInTouchMode;
    public final kotlin.jvm.functions.Function1 onItemClick;
    public final Function2 onItemKey;
    public final kotlin.jvm.functions.Function1 onItemFocus;
    public final kotlin.jvm.functions.Function1 onLoadMore;
    public final kotlin.jvm.functions.Function0 tvTickOnDown;
    public final boolean useTvAutoWhenNoReel;
    public final androidx.recyclerview.widget.AsyncListDiffer differ;
    /**
     * Starts as an empty list, and while it is empty no row builds a tab strip.
     */
    public List tabs;

    public SectionAdapter(kotlin.jvm.functions.Function1 onItemClick, Function2 onItemKey, kotlin.jvm.functions.Function1 onItemFocus, kotlin.jvm.functions.Function1 onLoadMore, kotlin.jvm.functions.Function0 tvTickOnDown, boolean useTvAutoWhenNoReel) {
        this.onItemClick = onItemClick;
        this.onItemKey = onItemKey;
        this.onItemFocus = onItemFocus;
        this.onLoadMore = onLoadMore;
        this.tvTickOnDown = tvTickOnDown;
        this.useTvAutoWhenNoReel = useTvAutoWhenNoReel;
        // The differ reports changes back to this adapter and uses `ItemDiffCallback` to compare
        // old and new sections.
        differ = new androidx.recyclerview.widget.AsyncListDiffer(this, new ItemDiffCallback());
        tabs = kotlin.collections.CollectionsKt.emptyList();
    }

    /** Moves focus to the visible tab whose centre is horizontally closest to the given view. */
    public static final boolean focusNearestTab(SectionAdapter adapter, SectionViewHolder holder, View view) {
        Rect rect = new Rect();
        // If the source view has no visible area on screen, the method tries nothing and returns
        // false.
        boolean globalVisibleRect = view.getGlobalVisibleRect(rect);
        boolean focused = false;
        if (globalVisibleRect) {
            int centerX = rect.centerX();
            ViewGroup row = holder.secondaryRow;
            int childCount = row.getChildCount();
            View nearest = null;
            int bestDistance = Integer.MAX_VALUE;
            // Only children tagged with a Long id count as tabs; the spacers carry String tags and
            // are skipped, as are views that are not focusable or not visible.
            for (int index = 0; index < childCount; index++) {
                View childAt = row.getChildAt(index);
                if (childAt.getTag() instanceof Long && childAt.isFocusable() && childAt.getVisibility() == 0) {
                    Rect childRect = new Rect();
                    if (childAt.getGlobalVisibleRect(childRect)) {
                        int distance = Math.abs(childRect.centerX() - centerX);
                        // Strict comparison, so on a tie the earlier child wins. Example: with a
                        // source centre at x=500 and tabs centred at 420 and 590, the distances
                        // are 80 and 90 and the first tab is chosen.
                        if (distance < bestDistance) {
                            nearest = childAt;
                            bestDistance = distance;
                        }
                    }
                }
            }
            // Returns true only when a candidate exists and actually accepts focus.
            if (nearest != null && nearest.requestFocus()) {
                focused = true;
            }
        }
        return focused;
    }

    /** Sizes the edge spacers and spreads the tabs evenly: three per row in portrait, six in landscape. */
    public static void layoutSecondaryTabs(HorizontalScrollView scroll, FlexboxLayout tabRow, int edgeSpacerWidth) {
        float density = tabRow.getResources().getDisplayMetrics().density;
        // A width of zero, as reported before the scroll view has been laid out, leaves every
        // child untouched.
        int scrollWidth = scroll.getWidth();
        if (scrollWidth < 0) {
            scrollWidth = 0;
        }
        if (scrollWidth <= 0) {
            return;
        }
        // Space left for spacers, tabs and gaps once the row's own side padding is removed;
        // nothing is resized if none remains.
        int available = scrollWidth - tabRow.getPaddingLeft() - tabRow.getPaddingRight();
        if (available < 0) {
            available = 0;
        }
        if (available <= 0) {
            return;
        }
        ArrayList<View> tabViews = new ArrayList<>();
        int childCount = tabRow.getChildCount();
        View startSpacer = null;
        View endSpacer = null;
        // Splits the children by tag into the two spacers and everything else, which is treated as
        // a tab. A missing spacer stays null and is skipped later.
        for (int index = 0; index < childCount; index++) {
            View childAt = tabRow.getChildAt(index);
            Object tag = childAt.getTag();
            if (Intrinsics.areEqual(tag, "secondary_spacer_start")) {
                startSpacer = childAt;
            } else if (Intrinsics.areEqual(tag, "secondary_spacer_end")) {
                endSpacer = childAt;
            } else {
                tabViews.add(childAt);
            }
        }
        int orientation = tabRow.getResources().getConfiguration().orientation;
        int tabWidth = 1;
        boolean portrait = orientation == 1;
        int portraitEdge = (int) (7.0F * density);
        int portraitGap = (int) (5.0F * density);
        int gap = (int) (density * 11.0F * 2.0F);
        // In portrait the caller's spacer width is ignored and replaced by 7dp, and the gap
        // becomes two edge widths plus 5dp (19dp). In landscape the gap is 22dp.
        if (portrait) {
            edgeSpacerWidth = portraitEdge;
        }
        if (portrait) {
            gap = portraitEdge * 2 + portraitGap;
        }
        int columns;
        if (portrait) {
            columns = 3;
        } else {
            columns = 6;
        }
        // Width left for the tabs in one row. Example in landscape at density 2, edge 14px,
        // available 1920px: the gap is 44px, so 1920 − 28 − 5×44 = 1672, and 1672 / 6 gives 278px
        // per tab.
        int remaining = available - edgeSpacerWidth * 2 - (columns - 1) * gap;
        // A remainder smaller than the column count, including a negative one, is raised to the
        // count, so each tab gets at least 1px instead of zero or a negative width.
        int perTab = (remaining < columns ? columns : remaining) / columns;
        if (perTab >= 1) {
            tabWidth = perTab;
        }
        ViewGroup.LayoutParams startParams;
        // Each spacer gets exactly the edge width with no side margins, so the first and last tabs
        // sit that far from the row's padded edges.
        if (startSpacer != null) {
            startParams = startSpacer.getLayoutParams();
        } else {
            startParams = null;
        }
        com.google.android.flexbox.FlexboxLayout.LayoutParams startFlexParams;
        if (startParams instanceof com.google.android.flexbox.FlexboxLayout.LayoutParams) {
            startFlexParams = (com.google.android.flexbox.FlexboxLayout.LayoutParams) startParams;
        } else {
            startFlexParams = null;
        }
        if (startFlexParams != null) {
            startFlexParams.width = edgeSpacerWidth;
            startFlexParams.setMarginStart(0);
            startFlexParams.setMarginEnd(0);
            startFlexParams.p = -1.0F;
            startFlexParams.m = 0.0F;
            startFlexParams.n = 0.0F;
            if (startSpacer != null) {
                startSpacer.setLayoutParams(startFlexParams);
            }
        }
        ViewGroup.LayoutParams endParams;
        if (endSpacer != null) {
            endParams = endSpacer.getLayoutParams();
        } else {
            endParams = null;
        }
        com.google.android.flexbox.FlexboxLayout.LayoutParams endFlexParams;
        if (endParams instanceof com.google.android.flexbox.FlexboxLayout.LayoutParams) {
            endFlexParams = (com.google.android.flexbox.FlexboxLayout.LayoutParams) endParams;
        } else {
            endFlexParams = null;
        }
        if (endFlexParams != null) {
            endFlexParams.width = edgeSpacerWidth;
            endFlexParams.setMarginStart(0);
            endFlexParams.setMarginEnd(0);
            endFlexParams.p = -1.0F;
            endFlexParams.m = 0.0F;
            endFlexParams.n = 0.0F;
            if (endSpacer != null) {
                endSpacer.setLayoutParams(endFlexParams);
            }
        }
        int size = tabViews.size();
        // Every tab gets the same computed width; the column count decides how many fit across the
        // visible width, and any further tabs extend the scrollable row.
        for (int index = 0; index < size; index++) {
            View tabView = tabViews.get(index);
            ViewGroup.LayoutParams tabParams = tabView.getLayoutParams();
            com.google.android.flexbox.FlexboxLayout.LayoutParams tabFlexParams;
            if (tabParams instanceof com.google.android.flexbox.FlexboxLayout.LayoutParams) {
                tabFlexParams = (com.google.android.flexbox.FlexboxLayout.LayoutParams) tabParams;
            } else {
                tabFlexParams = null;
            }
            if (tabFlexParams != null) {
                tabFlexParams.width = tabWidth;
                tabFlexParams.setMarginStart(0);
                // Only the tab whose index equals kotlin.collections.CollectionsKt.getLastIndex(tabViews) gets a zero end margin; every
                // other tab is followed by one gap.
                tabFlexParams.setMarginEnd(index == kotlin.collections.CollectionsKt.getLastIndex(tabViews) ? 0 : gap);
                tabFlexParams.topMargin = 0;
                tabFlexParams.bottomMargin = 0;
                tabFlexParams.p = -1.0F;
                tabFlexParams.m = 0.0F;
                tabFlexParams.n = 0.0F;
                tabView.setLayoutParams(tabFlexParams);
            }
        }
        // Posted rather than run now, so it executes on a later pass of the UI thread after the
        // new layout params are applied.
        scroll.post(new ScrollToEndRunnable(scroll, 1));
    }

    @Override
    public final int a() {
        return differ.f.size();
    }

    @Override
    public final int c(int position) {
        return featured && position < 3 ? 1 : 0;
    }

    @Override
    public final void i(RecyclerView.ViewHolder holder, int position) {
        Section section = (Section) differ.f.get(position);
        if (holder instanceof HeroRowViewHolder) {
            HeroRowViewHolder heroHolder = (HeroRowViewHolder) holder;
            View itemView = heroHolder.a;
            float density = itemView.getResources().getDisplayMetrics().density;
            int horizontalPad = (int) (density * 44.0F);
            int verticalPad = (int) (density * 10.0F);
            // Integer maths at density 2: verticalPad 20 gives reducedVerticalPad 13 and
            // tabsVerticalPad 10. scrollTopMargin 12 becomes 12/2 = 6, then ×2 = 12, then /3 = 4.
            int reducedVerticalPad = verticalPad * 2 / 3;
            int tabsVerticalPad = verticalPad / 2;
            int scrollTopMargin = (int) (density * 6.0F);
            int tabsScrollTopMargin = scrollTopMargin / 2 * 2 / 3;
            int rowBottomPad = (int) (density * 4.0F);
            int tabsRowBottomPad = rowBottomPad / 2;
            List heroItems = K3.l_2.P(section.items, 5);
            ArrayList tiles = heroHolder.tiles;
            int tileIndex = 0;
            // Tile k shows the item at index k of `heroItems`. When the list has no element at
            // that index, `getOrNull` yields null and the tile is hidden.
            for (Object tileObject : tiles) {
                int nextTileIndex = tileIndex + 1;
                HeroTileRefs tile = (HeroTileRefs) tileObject;
                TileItem item = (TileItem) kotlin.collections.CollectionsKt.getOrNull(heroItems, tileIndex);
                int tileHorizontalMargin = (int) (density * 7.0F);
                int tileVerticalMargin = (int) (density * 8.0F);
                ViewGroup.LayoutParams layoutParams = tile.root.getLayoutParams();
                ViewGroup.MarginLayoutParams params;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    params = (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    params = null;
                }
                View root = tile.root;
                if (params != null) {
                    params.setMarginStart(tileHorizontalMargin);
                    params.setMarginEnd(tileHorizontalMargin);
                    params.topMargin = tileVerticalMargin;
                    params.bottomMargin = tileVerticalMargin;
                    root.setLayoutParams(params);
                }
                View focusOverlay = tile.focusOverlay;
                ImageView poster = tile.poster;
                View metaGradient = tile.metaGradient;
                TextView meta = tile.meta;
                TextView title = tile.title;
                // Items with a missing or non-positive id count as empty slots. The else branch
                // clears image, text and listeners so a recycled tile keeps nothing from an
                // earlier bind.
                if (item != null && item.id > 0L) {
                    root.setVisibility(0);
                    String itemTitle = item.title;
                    title.setText(itemTitle);
                    // Title, meta text and gradient are shown or hidden together, based on whether
                    // the title is blank.
                    title.setVisibility(kotlin.text.StringsKt.isBlank(itemTitle) ? 8 : 0);
                    meta.setText(itemTitle);
                    meta.setVisibility(kotlin.text.StringsKt.isBlank(itemTitle) ? 8 : 0);
                    metaGradient.setVisibility(kotlin.text.StringsKt.isBlank(itemTitle) ? 8 : 0);
                    root.setFocusable(true);
                    root.setFocusableInTouchMode(focusInTouchMode);
                    // The listener gets the tile, this adapter, the row position and the tile
                    // index.
                    root.setOnFocusChangeListener(new TileFocusListener(tile, this, position, tileIndex));
                    root.setOnKeyListener(new KeyListenerAdapter(3, this));
                    // Prefer the backdrop image, fall back to the poster.
                    String imageUrl = item.backdropUrl;
                    if (imageUrl == null) {
                        imageUrl = item.posterUrl;
                    }
                    // A missing or blank image URL shows the fallback image instead of starting a
                    // load.
                    if (imageUrl != null && !kotlin.text.StringsKt.isBlank(imageUrl)) {
                        PosterLoader.loadInto(poster, imageUrl, new PosterLoadCallback(tile, 5, imageUrl));
                    } else {
                        PosterImages.showFallback(poster);
                    }
                    root.setOnClickListener(new ItemClickListener(this, 14, item));
                    // Re-applies the focused look at bind time, because the focus listener only
                    // fires on a change. A tile that already has focus gets overlay alpha 1 and
                    // scale 1.03; any other tile gets 0 and 1.
                    if (root.hasFocus()) {
                        focusOverlay.bringToFront();
                    }
                    boolean hasFocus = root.hasFocus();
                    float scale = 1.0F;
                    focusOverlay.setAlpha(hasFocus ? 1.0F : 0.0F);
                    root.setScaleX(root.hasFocus() ? 1.03F : 1.0F);
                    if (root.hasFocus()) {
                        scale = 1.03F;
                    }
                    root.setScaleY(scale);
                } else {
                    root.setVisibility(8);
                    root.setOnClickListener(null);
                    root.setOnKeyListener(null);
                    focusOverlay.setAlpha(0.0F);
                    poster.setImageDrawable(null);
                    title.setText(null);
                    title.setVisibility(8);
                    meta.setText(null);
                    meta.setVisibility(8);
                    metaGradient.setVisibility(8);
                }
                tileIndex = nextTileIndex;
            }
            // For the first row only, the do-while stops at the first tile left visible by the
            // loop above. An action is posted on that tile, and when every tile is hidden nothing
            // is posted.
            if (position == 0) {
                Iterator iterator = tiles.iterator();
                Object firstVisible;
                do {
                    if (!iterator.hasNext()) {
                        firstVisible = null;
                        break;
                    }
                    firstVisible = iterator.next();
                } while (((HeroTileRefs) firstVisible).root.getVisibility() != 0);
                HeroTileRefs firstTile = (HeroTileRefs) firstVisible;
                View firstRoot;
                if (firstTile != null) {
                    firstRoot = firstTile.root;
                } else {
                    firstRoot = null;
                }
                if (firstRoot != null) {
                    firstRoot.post(new ViewActionRunnable(firstRoot, 7));
                }
            }
            SecondaryRowRefs secondary = heroHolder.secondaryRow;
            // A hero holder exists only when `featured` is set, so this branch runs for featured
            // position 2 when tabs exist. That row stops showing tiles and shows the tab strip in
            // their place.
            if (position == 2 && !this.tabs.isEmpty()) {
                itemView.setPaddingRelative(horizontalPad, tabsVerticalPad, horizontalPad, tabsVerticalPad);
                ViewGroup.LayoutParams layoutParams = secondary.scroll.getLayoutParams();
                ViewGroup.MarginLayoutParams params;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    params = (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    params = null;
                }
                HorizontalScrollView scroll = secondary.scroll;
                if (params != null) {
                    params.topMargin = tabsScrollTopMargin;
                    scroll.setLayoutParams(params);
                }
                FlexboxLayout row = secondary.row;
                row.setPaddingRelative(row.getPaddingStart(), row.getPaddingTop(), row.getPaddingEnd(), tabsRowBottomPad);
                // Hides every tile, including any the loop above just made visible, so that the
                // strip alone is shown.
                for (HeroTileRefs tile : (ArrayList<HeroTileRefs>) tiles) {
                    tile.root.setVisibility(8);
                }
                Long selected = selectedId;
                // Clears the strip before rebuilding it, so repeated binds never stack a second
                // set of tabs or spacers.
                row.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(row.getContext());
                int spacerWidth = (int) (row.getResources().getDisplayMetrics().density * 7.0F);
                Context context = row.getContext();
                View startSpacer = new View(context);
                startSpacer.setTag("secondary_spacer_start");
                startSpacer.setFocusable(false);
                startSpacer.setClickable(false);
                // 7dp spacer, the same value passed on below and the one `layoutSecondaryTabs`
                // uses for portrait edges.
                startSpacer.setLayoutParams(new com.google.android.flexbox.FlexboxLayout.LayoutParams(spacerWidth));
                row.addView(startSpacer);
                Iterator iterator = this.tabs.iterator();
                int tabIndex = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int nextTabIndex = tabIndex + 1;
                    SecondaryCategoryItem tab = (SecondaryCategoryItem) next;
                    View tabView = inflater.inflate(2131558590, row, false);
                    tabView.setFocusable(true);
                    tabView.setFocusableInTouchMode(focusInTouchMode);
                    TextView label = (TextView) tabView.findViewById(2131362933);
                    ImageView icon = (ImageView) tabView.findViewById(2131362330);
                    View indicator = tabView.findViewById(2131362464);
                    ViewGroup.LayoutParams tabParams = tabView.getLayoutParams();
                    com.google.android.flexbox.FlexboxLayout.LayoutParams flexParams;
                    if (tabParams instanceof com.google.android.flexbox.FlexboxLayout.LayoutParams) {
                        flexParams = (com.google.android.flexbox.FlexboxLayout.LayoutParams) tabParams;
                    } else {
                        flexParams = null;
                    }
                    if (flexParams != null) {
                        // Tabs start at wrap-content width with no margins; fixed widths and gaps
                        // are left to the layout work posted once the strip is complete.
                        flexParams.width = -2;
                        flexParams.setMarginStart(0);
                        flexParams.setMarginEnd(0);
                        flexParams.topMargin = 0;
                        flexParams.bottomMargin = 0;
                        flexParams.p = -1.0F;
                        flexParams.m = 0.0F;
                        flexParams.n = 0.0F;
                        tabView.setLayoutParams(flexParams);
                    }
                    label.setText(tab.name);
                    label.setTextSize(28.0F);
                    label.setVisibility(0);
                    icon.setVisibility(8);
                    icon.setImageDrawable(null);
                    String iconUrl = tab.iconUrl;
                    if (iconUrl != null && !kotlin.text.StringsKt.isBlank(iconUrl)) {
                        PosterLoader.loadInto(icon, iconUrl, new TabIconCallback(icon, label, 0));
                    }
                    indicator.setVisibility(8);
                    long tabId = tab.id;
                    // The Long tag is what marks a child as a tab to `focusNearestTab`, and it is
                    // the id compared with `selectedId`.
                    tabView.setTag(Long.valueOf(tabId));
                    tabView.setSelected(selected != null && selected.longValue() == tabId);
                    // Same click and key listener classes as the section-row strip, built with 1
                    // where that strip passes 0.
                    tabView.setOnClickListener(new TabClickListener(this, tab, 1));
                    tabView.setOnKeyListener(new TabKeyListener(tabIndex, this, 1));
                    tabView.setOnFocusChangeListener(new FocusChangeAdapter(this, scroll, row, 2));
                    row.addView(tabView);
                    tabIndex = nextTabIndex;
                }
                Context endContext = row.getContext();
                View endSpacer = new View(endContext);
                endSpacer.setTag("secondary_spacer_end");
                endSpacer.setFocusable(false);
                endSpacer.setClickable(false);
                endSpacer.setLayoutParams(new com.google.android.flexbox.FlexboxLayout.LayoutParams(spacerWidth));
                row.addView(endSpacer);
                // Posted after the end spacer is added, so it runs after the whole strip exists
                // and is attached.
                row.post(new TabLayoutRunnable(this, scroll, row, spacerWidth));
                scroll.setVisibility(0);
            } else {
                // Hero rows that are not the tab host. Position 1 gets the reduced top padding and
                // position 0 the reduced bottom padding; at density 2, position 0 gets top 20 and
                // bottom 13.
                itemView.setPaddingRelative(horizontalPad, position == 1 ? reducedVerticalPad : verticalPad, horizontalPad, position == 0 ? reducedVerticalPad : verticalPad);
                ViewGroup.LayoutParams layoutParams = secondary.scroll.getLayoutParams();
                ViewGroup.MarginLayoutParams params;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    params = (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    params = null;
                }
                View scroll = secondary.scroll;
                if (params != null) {
                    params.topMargin = scrollTopMargin;
                    scroll.setLayoutParams(params);
                }
                FlexboxLayout row = secondary.row;
                row.setPaddingRelative(row.getPaddingStart(), row.getPaddingTop(), row.getPaddingEnd(), rowBottomPad);
                // Empties and hides the strip, because a holder reused from the tab-host position
                // would otherwise keep its old tabs.
                row.removeAllViews();
                scroll.setVisibility(8);
            }
            return;
        }
        SectionViewHolder sectionHolder = (SectionViewHolder) holder;
        View itemView = holder.a;
        float density = itemView.getResources().getDisplayMetrics().density;
        int horizontalPad = (int) (density * 44.0F);
        // Start and end padding for the title: 11dp plus the 44dp row padding, which is 110px at
        // density 2. The section strip reuses it as its spacer width.
        int titlePad = (int) (11.0F * density) + horizontalPad;
        String sectionTitle = section.title;
        TextView titleView = sectionHolder.title;
        titleView.setText(sectionTitle);
        titleView.setPaddingRelative(titlePad, titleView.getPaddingTop(), titlePad, titleView.getPaddingBottom());
        // Position 0 shows no title; every other section row shows its title.
        titleView.setVisibility(position == 0 ? 8 : 0);
        List items = section.items;
        HorizontalScrollView secondaryScroll = sectionHolder.secondaryScroll;
        FlexboxLayout secondaryRow = sectionHolder.secondaryRow;
        RecyclerView cardsRow = sectionHolder.cardsRow;
        // Reached at position 0 only when not featured, because featured position 0 is a hero row.
        // Here the cards form a grid constructed with 4, drawing on the shared `gridPool`.
        if (position == 0) {
            itemView.getContext();
            GridLayoutManager manager = new GridLayoutManager(4);
            manager.O = 10;
            manager.W = new CardSpanSizeLookup(0);
            cardsRow.setLayoutManager(manager);
            cardsRow.setRecycledViewPool(SectionAdapter.gridPool);
            cardsRow.setHasFixedSize(false);
            cardsRow.setItemAnimator(null);
            int spacing = (int) (density * 24.0F);
            cardsRow.setPadding(horizontalPad, cardsRow.getPaddingTop(), horizontalPad, cardsRow.getPaddingBottom());
            cardsRow.setClipToPadding(false);
            secondaryRow.setPadding(0, (int) (density * 0.0F), 0, secondaryRow.getPaddingBottom());
            secondaryRow.setTranslationY(0.0F);
            ViewGroup.LayoutParams layoutParams = secondaryScroll.getLayoutParams();
            ViewGroup.MarginLayoutParams params;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                params = null;
            }
            if (params != null) {
                // Chained assignment: top margin is three quarters of 24dp, and bottom margin is
                // two thirds of that top. At density 2: 48 gives top 36 and bottom 24.
                params.bottomMargin = (params.topMargin = spacing * 3 / 4) * 2 / 3;
                secondaryScroll.setLayoutParams(params);
            }
            List gridItems = K3.l_2.P(items, 10);
            CardFocusHandler focusHandler = new CardFocusHandler(this, 0);
            DispatchLambda dispatch = new DispatchLambda(3, this);
            GridKeyHandler keyHandler = new GridKeyHandler(this);
            RowEdgeHandler edgeHandler = new RowEdgeHandler(this, holder, 1);
            kotlin.jvm.functions.Function1 onItemClick = this.onItemClick;
            cardsRow.setAdapter(new VodCardAdapter(gridItems, onItemClick, true, focusHandler, dispatch, keyHandler, edgeHandler, null, false, 128));
            // Nested scrolling is turned off and height set to wrap content, so the grid sizes to
            // its cards.
            cardsRow.setNestedScrollingEnabled(false);
            ViewGroup.LayoutParams cardsParams = cardsRow.getLayoutParams();
            cardsParams.height = -2;
            cardsRow.setLayoutParams(cardsParams);
            secondaryScroll.scrollTo(0, 0);
        } else {
            LinearLayoutManager manager;
            // The flag picks between the row layout manager built from this holder and section,
            // and a plain `LinearLayoutManager` built with 0.
            if (this.useTvAutoWhenNoReel) {
                itemView.getContext();
                manager = new SectionRowLayoutManager(holder, section);
            } else {
                itemView.getContext();
                manager = new LinearLayoutManager(0);
            }
            int size = items.size();
            // Capped at 10: a section of 25 items stores 10, and a section of 4 items stores 4.
            manager.O = size > 10 ? 10 : size;
            cardsRow.setLayoutManager(manager);
            cardsRow.setRecycledViewPool(linearPool);
            cardsRow.setHasFixedSize(false);
            cardsRow.setItemAnimator(null);
            cardsRow.setPadding(horizontalPad, 0, horizontalPad, 0);
            cardsRow.setClipToPadding(false);
            CardFocusHandler focusHandler = new CardFocusHandler(this, 1);
            RowKeyHandler keyHandler = new RowKeyHandler(this);
            RowEdgeHandler edgeHandler = new RowEdgeHandler(this, holder, 0);
            boolean useTvAuto = this.useTvAutoWhenNoReel;
            List sectionItems = section.items;
            kotlin.jvm.functions.Function1 onItemClick = this.onItemClick;
            cardsRow.setAdapter(new VodCardAdapter(sectionItems, onItemClick, false, focusHandler, null, keyHandler, null, edgeHandler, useTvAuto, 84));
            ViewGroup.LayoutParams cardsParams = cardsRow.getLayoutParams();
            cardsParams.height = -2;
            cardsRow.setLayoutParams(cardsParams);
            // Resets the translation, scroll position and strip margins. A holder last bound at
            // position 0 would otherwise carry the grid row's offsets and margins into this row.
            secondaryRow.setTranslationY(0.0F);
            secondaryScroll.scrollTo(0, 0);
            ViewGroup.LayoutParams scrollParams = secondaryScroll.getLayoutParams();
            ViewGroup.MarginLayoutParams params;
            if (scrollParams instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams) scrollParams;
            } else {
                params = null;
            }
            if (params != null) {
                params.topMargin = 0;
                params.bottomMargin = 0;
                secondaryScroll.setLayoutParams(params);
            }
        }
        cardsRow.j0(0);
        // The section strip only appears at position 0, which is a section row only when not
        // featured; featured mode hosts the strip at position 2 instead.
        if (position == 0 && !this.tabs.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            secondaryRow.removeAllViews();
            Context context = itemView.getContext();
            View startSpacer = new View(context);
            startSpacer.setTag("secondary_spacer_start");
            startSpacer.setFocusable(false);
            startSpacer.setClickable(false);
            // Spacers here use `titlePad`, matching the title's side padding, where the hero strip
            // uses 7dp.
            startSpacer.setLayoutParams(new com.google.android.flexbox.FlexboxLayout.LayoutParams(titlePad));
            secondaryRow.addView(startSpacer);
            Iterator iterator = this.tabs.iterator();
            int tabIndex = 0;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                int nextTabIndex = tabIndex + 1;
                SecondaryCategoryItem tab = (SecondaryCategoryItem) next;
                View tabView = inflater.inflate(2131558590, secondaryRow, false);
                tabView.setFocusable(true);
                tabView.setFocusableInTouchMode(focusInTouchMode);
                TextView label = (TextView) tabView.findViewById(2131362933);
                ImageView icon = (ImageView) tabView.findViewById(2131362330);
                View indicator = tabView.findViewById(2131362464);
                ViewGroup.LayoutParams tabParams = tabView.getLayoutParams();
                com.google.android.flexbox.FlexboxLayout.LayoutParams flexParams;
                if (tabParams instanceof com.google.android.flexbox.FlexboxLayout.LayoutParams) {
                    flexParams = (com.google.android.flexbox.FlexboxLayout.LayoutParams) tabParams;
                } else {
                    flexParams = null;
                }
                if (flexParams != null) {
                    flexParams.width = -2;
                    flexParams.setMarginStart(0);
                    flexParams.setMarginEnd(0);
                    flexParams.p = -1.0F;
                    flexParams.m = 0.0F;
                    flexParams.n = 0.0F;
                    tabView.setLayoutParams(flexParams);
                }
                label.setText(tab.name);
                label.setTextSize(28.0F);
                label.setVisibility(0);
                icon.setVisibility(8);
                icon.setImageDrawable(null);
                String iconUrl = tab.iconUrl;
                if (iconUrl != null && !kotlin.text.StringsKt.isBlank(iconUrl)) {
                    PosterLoader.loadInto(icon, iconUrl, new TabIconCallback(icon, label, 1));
                }
                indicator.setVisibility(8);
                long tabId = tab.id;
                tabView.setTag(Long.valueOf(tabId));
                Long selected = selectedId;
                tabView.setSelected(selected != null && selected.longValue() == tabId);
                tabView.setOnClickListener(new TabClickListener(this, tab, 0));
                tabView.setOnKeyListener(new TabKeyListener(tabIndex, this, 0));
                // Unlike the hero strip, focus changes here go to a listener given this row's
                // holder rather than the scroll view and row.
                tabView.setOnFocusChangeListener(new RowFocusListener(this, 6, holder));
                secondaryRow.addView(tabView);
                tabIndex = nextTabIndex;
            }
            Context endContext = itemView.getContext();
            View endSpacer = new View(endContext);
            endSpacer.setTag("secondary_spacer_end");
            endSpacer.setFocusable(false);
            endSpacer.setClickable(false);
            endSpacer.setLayoutParams(new com.google.android.flexbox.FlexboxLayout.LayoutParams(titlePad));
            secondaryRow.addView(endSpacer);
            // Posted once the end spacer is in place, with the row position and `titlePad`, so it
            // runs after the strip is attached.
            secondaryRow.post(new RowLayoutRunnable(holder, position, this, titlePad, 1));
            secondaryScroll.setVisibility(0);
        } else {
            // Every other section row empties and hides its strip, so no recycled holder shows
            // tabs from position 0.
            secondaryRow.removeAllViews();
            secondaryScroll.setVisibility(8);
        }
    }

    @Override
    public final RecyclerView.ViewHolder k(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 1, from `c()`, inflates the hero layout; any other value inflates the section
        // layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558516, parent, false);
            holder = new HeroRowViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558513, parent, false);
            holder = new SectionViewHolder(view);
        }
        return holder;
    }

    public final void setFeatured(boolean featured) {
        // Returns early when unchanged. Otherwise the new flag changes the view types of positions
        // 0–2, and `d()` runs only when there are rows to redraw.
        if (this.featured == featured) {
            return;
        }
        this.featured = featured;
        Collection currentList = differ.f;
        if (!currentList.isEmpty()) {
            d();
        }
    }

    public final void setFocusInTouchMode(boolean focusInTouchMode) {
        // Returns early when unchanged. Otherwise existing rows are re-bound so every tile and tab
        // picks up the new touch-mode focus setting; with no rows the call is skipped.
        if (this.focusInTouchMode == focusInTouchMode) {
            return;
        }
        this.focusInTouchMode = focusInTouchMode;
        Collection currentList = differ.f;
        if (!currentList.isEmpty()) {
            d();
        }
    }

    public final void submitList(List data) {
        List list = K3.l_2.S(data);
        androidx.recyclerview.widget.AsyncListDiffer differ = this.differ;
        // Increments the differ's counter and keeps the new value to hand to the background task
        // started below.
        int generation = ++differ.g;
        List previous = differ.e;
        // Submitting the same list instance that the differ already stores does nothing at all.
        if (list != previous) {
            // With no stored list, the new one is stored and reported at once on this thread.
            // Otherwise the old and new lists and the generation go to the differ's executor.
            if (previous == null) {
                differ.e = list;
                differ.f = Collections.unmodifiableList(list);
                int size = list.size();
                differ.a.d(0, size);
                Iterator iterator = differ.d.iterator();
                if (iterator.hasNext()) {
                    A1.b_2.x(iterator.next());
                    throw null;
                }
            } else {
                ((Executor) differ.b.m).execute(new androidx.fragment.app.p0_2(differ, previous, list, generation));
            }
        }
    }

    public final void updateTabs(List tabs, Long selectedId) {
        // Both comparisons use equals, and both fields are stored before the early return, so
        // later binds see the new values even when nothing changed.
        boolean tabsChanged = !Intrinsics.areEqual(this.tabs, tabs);
        boolean selectionChanged = !Intrinsics.areEqual(this.selectedId, selectedId);
        this.tabs = tabs;
        this.selectedId = selectedId;
        if (!tabsChanged && !selectionChanged) {
            return;
        }
        // With no rows there is nothing to update; the stored tabs are applied when rows are next
        // bound.
        if (a() <= 0) {
            return;
        }
        int lastPosition = a() - 1;
        // In hero mode position 2 is the hero row that hosts the tabs. With fewer than three
        // sections the last position is used instead, e.g. two sections gives position 1.
        // Otherwise the tabs live in row 0.
        e(featured ? (2 <= lastPosition ? 2 : lastPosition) : 0);
    }
}
