/*
 * Item offsets for grid lists, chosen by kind. Kind 0 narrows and spaces the poster grid in
 * VodCategoryPlaylistFragment and overlaps its rows, kind 1 adds a fixed bottom gap, and kind 3
 * splits horizontal spacing between the columns of the history and favorites grid. Any other kind,
 * including 2, falls back to RecyclerView's default, which leaves all offsets at zero. Offsets are
 * worked out per item on each layout pass from the item's position and the owner's current values.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralera.client.ui.history.HistoryFavoriteActivity;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

/**
 * One decoration for several lists. The kind fixes the owner type: 0 VodCategoryPlaylistFragment,
 * 1 an IntRef (its gap), 3 HistoryFavoriteActivity (kind 2, MaterialCalendar's, moved out to CalendarItemDecoration).
 * A mismatched owner fails its cast.
 */
public final class VodItemDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
    public final int kind;
    public final Object owner;

    public VodItemDecoration(int kind, Object owner) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state) {
        switch (kind) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(outRect, "outRect");
                    Intrinsics.checkNotNullParameter(view, "view");
                    Intrinsics.checkNotNullParameter(parent, "parent");
                    Intrinsics.checkNotNullParameter(state, "state");
                    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                    // This stays null unless the child carries GridLayoutManager params; without
                    // them the item keeps zero offsets.
                    androidx.recyclerview.widget.GridLayoutManager.LayoutParams params = null;
                    GridLayoutManager manager;
                    if (layoutManager instanceof GridLayoutManager) {
                        manager = (GridLayoutManager) layoutManager;
                    } else {
                        manager = null;
                    }
                    // Layouts that are not grids get no offsets from this kind.
                    if (manager != null) {
                        androidx.recyclerview.widget.RecyclerView.Adapter adapter = parent.getAdapter();
                        VodCategoryPlaylistFragment fragment = (VodCategoryPlaylistFragment) this.owner;
                        SimilarAdapter posterAdapter = fragment.posterAdapter;
                        // Reading posterAdapter before the fragment assigns it throws, as for any
                        // lateinit property.
                        if (posterAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("posterAdapter");
                            throw null;
                        }
                        // Only the poster adapter is decorated; other adapters set on the same
                        // RecyclerView are left alone, compared by identity.
                        if (adapter == posterAdapter) {
                            int spanCount = manager.getSpanCount();
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            if (layoutParams instanceof androidx.recyclerview.widget.GridLayoutManager.LayoutParams) {
                                params = (androidx.recyclerview.widget.GridLayoutManager.LayoutParams) layoutParams;
                            }
                            if (params != null) {
                                // Density converts the dp constants below into pixels.
                                float density = parent.getResources().getDisplayMetrics().density;
                                // The extra width is read fresh from the fragment for every item.
                                int extraWidth = fragment.secondaryPanelExtraWidthPx();
                                // Spread the secondary panel's extra width across the columns.
                                if (extraWidth > 0 && spanCount >= 2) {
                                    // Example: extraWidth 90 and spanCount 3 give perColumn 30. Span
                                    // index 0 gives left 0 and right -30; span index 2 gives left -30 and right
                                    // 0. Left plus right is always -perColumn, so every item gives
                                    // up the same width.
                                    float perColumn = (float) extraWidth / spanCount;
                                    float leftShift = -params.getSpanIndex() * perColumn / (spanCount - 1);
                                    outRect.left = kotlin.math.MathKt.roundToInt(leftShift);
                                    outRect.right = kotlin.math.MathKt.roundToInt(-perColumn - leftShift);
                                }
                                // A single column gets neither the width spread nor the gap; the
                                // gap is added on top of any shift already in left and right.
                                if (spanCount >= 2) {
                                    // Example: scale 1, density 2, spanCount 3 give 17.5 * 2 * 2 /
                                    // 3 / 2 ≈ 11.67, rounded and added to both
                                    // sides.
                                    float gap = fragment.getPosterColumnGapScale() * 17.5F * density * (spanCount - 1) / spanCount / 2.0F;
                                    int left = outRect.left;
                                    outRect.left = kotlin.math.MathKt.roundToInt(gap) + left;
                                    int right = outRect.right;
                                    outRect.right = kotlin.math.MathKt.roundToInt(gap) + right;
                                }
                                // The absolute adapter position feeds the span group lookup, so
                                // rows are counted over the whole adapter, not just the visible
                                // items.
                                int position = params.getAbsoluteAdapterPosition();
                                // When the item's row (span group) index is positive, the item is pulled up by 25 dp,
                                // for example -50 px at density 2.
                                if (manager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) > 0) {
                                    // The first row keeps its top offset, so only the space
                                    // between rows shrinks.
                                    outRect.top = -kotlin.math.MathKt.roundToInt(density * 25.0F);
                                }
                            }
                        }
                    }
                    return;
                }
            case 1:
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(parent, "parent");
                Intrinsics.checkNotNullParameter(state, "state");
                // Every item gets the owner gap (an IntRef) as bottom space.
                outRect.bottom = ((kotlin.jvm.internal.Ref.IntRef) this.owner).element;
                return;
            case 3:
                {
                    Intrinsics.checkNotNullParameter(outRect, "outRect");
                    Intrinsics.checkNotNullParameter(view, "view");
                    Intrinsics.checkNotNullParameter(parent, "parent");
                    Intrinsics.checkNotNullParameter(state, "state");
                    // NO_POSITION (-1), as for an item being removed, gets no offsets.
                    int adapterPosition = parent.getChildAdapterPosition(view);
                    if (adapterPosition != -1) {
                        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                        GridLayoutManager manager;
                        if (layoutManager instanceof GridLayoutManager) {
                            manager = (GridLayoutManager) layoutManager;
                        } else {
                            manager = null;
                        }
                        HistoryFavoriteActivity activity = (HistoryFavoriteActivity) this.owner;
                        int spanCount;
                        if (manager != null) {
                            spanCount = manager.getSpanCount();
                            // Clamping to 1 keeps the modulo below from dividing by zero on the
                            // grid path; a layout that is not a grid uses the activity's span
                            // count for the current tab as given.
                            if (spanCount < 1) {
                                spanCount = 1;
                            }
                        } else {
                            spanCount = activity.spanCountForTab(activity.currentTab);
                        }
                        // Columns are taken as position modulo span count, which treats each item
                        // as filling one span.
                        int column = adapterPosition % spanCount;
                        // Example: spacing 20 with 4 columns gives column 0 left 0 and right 10,
                        // columns 1 and 2 both 10, and column 3 left 10 and right 0. With one
                        // column, both sides are 0.
                        outRect.left = column == 0 ? 0 : activity.itemHorizontalSpacingPx / 2;
                        outRect.right = column != spanCount - 1 ? activity.itemHorizontalSpacingPx / 2 : 0;
                        // Every item, including those in the last row, gets the full vertical
                        // spacing below it.
                        outRect.bottom = activity.itemVerticalSpacingPx;
                    }
                    return;
                }
            default:
                super.getItemOffsets(outRect, view, parent, state);
                return;
        }
    }

}
