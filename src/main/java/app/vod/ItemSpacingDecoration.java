/*
 * Sets per-item offsets for several RecyclerView grids, with type choosing the layout and host
 * cast to the owner that layout needs. Type 0 spaces the poster grid of a
 * VodCategoryPlaylistFragment, type 1 applies a bottom gap read from host, and type 3 spaces a
 * HistoryFavoriteActivity grid. Other types keep the superclass offsets. The one-argument
 * constructor pairs type 2 with a MaterialCalendar. host is cast on each call, so it must be of
 * the class its type expects.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;
import com.dralera.client.ui.history.HistoryFavoriteActivity;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

public final class ItemSpacingDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
    /**
     * Chooses the branch in both overridden methods; a handles 0, 1 and 3, and b acts only on 2.
     */
    public final int type;
    public final Object host;

    public ItemSpacingDecoration(int type, Object host) {
        super();
        this.type = type;
        this.host = host;
    }

    public ItemSpacingDecoration(MaterialCalendar calendar) {
        super();
        type = 2;
        host = calendar;
        com.google.android.material.datepicker.A_2.d(null);
        com.google.android.material.datepicker.A_2.d(null);
    }

    @Override
    public void b(RecyclerView recyclerView) {
        switch (type) {
            case 2:
                if (recyclerView.getAdapter() instanceof com.google.android.material.datepicker.C_2
                        && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    com.google.android.material.datepicker.C_2 calendarAdapter =
                            (com.google.android.material.datepicker.C_2) recyclerView.getAdapter();
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    MaterialCalendar.access$200((MaterialCalendar) host);
                    throw null;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void a(Rect outRect, View view, RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state) {
        if (type == 1) {
            bottomSpacingOffsets(outRect, view, parent, state);
            return;
        }
        if (type == 3) {
            historyGridOffsets(outRect, view, parent, state);
            return;
        }
        // Any type other than 0, 1 or 3, including 2, falls through to the superclass offsets.
        if (type != 0) {
            super.a(outRect, view, parent, state);
            return;
        }
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        // Only a GridLayoutManager gets offsets; with any other manager, outRect is left as it was
        // passed in.
        androidx.recyclerview.widget.a_2 layoutManager = parent.getLayoutManager();
        GridLayoutManager grid = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
        if (grid == null) return;

        androidx.recyclerview.widget.RecyclerView.Adapter adapter = parent.getAdapter();
        VodCategoryPlaylistFragment fragment = (VodCategoryPlaylistFragment) host;
        VodCardAdapter posterAdapter = fragment.posterAdapter;
        // posterAdapter is a late-initialised property, so reading it before the fragment assigns
        // it throws rather than yielding null.
        if (posterAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("posterAdapter");
            throw null;
        }
        // Offsets apply only while this RecyclerView shows the fragment's poster adapter; other
        // adapters using the same decoration get none.
        if (adapter != posterAdapter) return;

        int spanCount = grid.R_3;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        androidx.recyclerview.widget.GridLayoutManager.LayoutParams lp = layoutParams instanceof androidx.recyclerview.widget.GridLayoutManager.LayoutParams ? (androidx.recyclerview.widget.GridLayoutManager.LayoutParams) layoutParams : null;
        if (lp == null) return;

        float density = parent.getResources().getDisplayMetrics().density;
        int secondaryPanelExtraWidthPx = fragment.secondaryPanelExtraWidthPx();
        // The spanCount >= 2 guard also keeps the divisor spanCount - 1 below from being zero.
        if (secondaryPanelExtraWidthPx > 0 && spanCount >= 2) {
            // Spread the secondary panel's extra width over the columns of each row
            float extraPerItem = (float) secondaryPanelExtraWidthPx / spanCount;
            // startDelta steps linearly with lp.p over spanCount - 1 steps; e.g. 300px extra over
            // 3 spans gives extraPerItem 100, and lp.p values 0, 1 and 2 give left 0, -50 and -100
            // and right -100, -50 and 0, so each item loses 100px in total.
            float startDelta = (-lp.p * extraPerItem) / (spanCount - 1);
            outRect.left = kotlin.math.MathKt.roundToInt(startDelta);
            outRect.right = kotlin.math.MathKt.roundToInt((-extraPerItem) - startDelta);
        }

        if (spanCount >= 2) {
            // The gap of 17.5dp is scaled by getPosterColumnGapScale and shared out so each item
            // gets half its portion on each side; e.g. scale 1, density 2, 4 spans gives
            // 17.5*2*3/4/2 = 13.125, so 13px is added to the offsets set above.
            float horizontalGap = fragment.getPosterColumnGapScale() * 17.5f
                    * density * (spanCount - 1) / spanCount / 2.0f;
            outRect.left += kotlin.math.MathKt.roundToInt(horizontalGap);
            outRect.right += kotlin.math.MathKt.roundToInt(horizontalGap);
        }

        // Every row after the first is pulled up
        int position = lp.b.c();
        // When grid.W.d gives a non-zero value, outRect.top is assigned, not added, as -25dp
        // rounded, e.g. -50px at density 2; a result of 0 leaves the top unchanged.
        if (grid.W.d(position, spanCount) > 0) {
            outRect.top = -kotlin.math.MathKt.roundToInt(density * 25.0f);
        }
    }

    private void bottomSpacingOffsets(Rect outRect, View view, RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // Only the bottom edge is assigned; left, top and right keep whatever values outRect
        // arrived with.
        outRect.bottom = ((X3.m_2) host).b;
    }

    private void historyGridOffsets(Rect outRect, View view, RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        int position = RecyclerView.M(view);
        // A view for which RecyclerView.M reports -1 gets no offsets at all.
        if (position == -1) return;

        androidx.recyclerview.widget.a_2 layoutManager = parent.getLayoutManager();
        GridLayoutManager nativeGridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
        HistoryFavoriteActivity activity = (HistoryFavoriteActivity) host;
        int spanCount;
        // The span count from the grid manager is floored at 1 so the modulo below cannot divide
        // by zero; with no grid manager, the activity's span count for the current tab is used.
        if (nativeGridLayoutManager != null) {
            spanCount = nativeGridLayoutManager.R_3;
            if (spanCount < 1) spanCount = 1;
        } else {
            spanCount = activity.spanCountForTab(activity.currentTab);
        }

        // The column comes from the position alone; e.g. with 4 spans, position 6 is column 2 and
        // gets half the horizontal spacing on both sides, while columns 0 and 3 drop their outer
        // half so edge items sit flush.
        int column = position % spanCount;
        outRect.left = column == 0 ? 0 : activity.itemHorizontalSpacingPx / 2;
        outRect.right = column == spanCount - 1 ? 0 : activity.itemHorizontalSpacingPx / 2;
        // Every item, including those in the last row, gets the full vertical spacing below it.
        outRect.bottom = activity.itemVerticalSpacingPx;
    }
}
