package app.vod.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;
import com.dralera.client.ui.history.HistoryFavoriteActivity;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

/**
 * One decoration for several lists. The kind fixes the owner type: 0 VodCategoryPlaylistFragment,
 * 1 X3.m_2, 2 MaterialCalendar, 3 HistoryFavoriteActivity. A mismatched owner fails its cast.
 */
public final class VodItemDecoration extends w1.O_2 {
    public final int kind;
    public final Object owner;

    public VodItemDecoration(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        super();
    }

    @Override
    public void a(Rect outRect, View view, RecyclerView parent, w1.e0_2 state) {
        switch (kind) {
            case 0:
                {
                    X3.h_2.e(outRect, "outRect");
                    X3.h_2.e(view, "view");
                    X3.h_2.e(parent, "parent");
                    X3.h_2.e(state, "state");
                    androidx.recyclerview.widget.a_2 layoutManager = parent.getLayoutManager();
                    w1.x_2 params = null;
                    GridLayoutManager manager;
                    // Only grid layouts get offsets. Other layout managers leave outRect
                    // unchanged.
                    if (layoutManager instanceof GridLayoutManager) {
                        manager = (GridLayoutManager) layoutManager;
                    } else {
                        manager = null;
                    }
                    if (manager != null) {
                        w1.J_2 adapter = parent.getAdapter();
                        VodCategoryPlaylistFragment fragment = (VodCategoryPlaylistFragment) this.owner;
                        PosterAdapter posterAdapter = fragment.posterAdapter;
                        // posterAdapter must be set before the first layout pass. Null throws
                        // here.
                        if (posterAdapter == null) {
                            X3.h_2.r("posterAdapter");
                            throw null;
                        }
                        if (adapter == posterAdapter) {
                            int spanCount = manager.R_3;
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            if (layoutParams instanceof w1.x_2) {
                                params = (w1.x_2) layoutParams;
                            }
                            if (params != null) {
                                float density = parent.getResources().getDisplayMetrics().density;
                                int extraWidth = fragment.secondaryPanelExtraWidthPx();
                                // Spread the secondary panel's extra width across the columns.
                                if (extraWidth > 0 && spanCount >= 2) {
                                    // Example: extraWidth 90 and spanCount 3 give perColumn 30. p
                                    // 0 gives left 0 and right -30; p 2 gives left -30 and right
                                    // 0. Left plus right is always -perColumn, so every item gives
                                    // up the same width.
                                    float perColumn = (float) extraWidth / spanCount;
                                    float leftShift = -params.p * perColumn / (spanCount - 1);
                                    outRect.left = R1.b_2.L(leftShift);
                                    outRect.right = R1.b_2.L(-perColumn - leftShift);
                                }
                                if (spanCount >= 2) {
                                    // Example: scale 1, density 2, spanCount 3 give 17.5 * 2 * 2 /
                                    // 3 / 2 ≈ 11.67, converted by R1.b_2.L and added to both
                                    // sides.
                                    float gap = fragment.getPosterColumnGapScale() * 17.5F * density * (spanCount - 1) / spanCount / 2.0F;
                                    int left = outRect.left;
                                    outRect.left = R1.b_2.L(gap) + left;
                                    int right = outRect.right;
                                    outRect.right = R1.b_2.L(gap) + right;
                                }
                                int position = params.b.c();
                                // When manager.W.d is positive, the item is pulled up by 25 dp,
                                // for example -50 px at density 2.
                                if (manager.W.d(position, spanCount) > 0) {
                                    outRect.top = -R1.b_2.L(density * 25.0F);
                                }
                            }
                        }
                    }
                    return;
                }
            case 1:
                X3.h_2.e(outRect, "outRect");
                X3.h_2.e(view, "view");
                X3.h_2.e(parent, "parent");
                X3.h_2.e(state, "state");
                // Every item gets the owner's b field as bottom space.
                outRect.bottom = ((X3.m_2) this.owner).b;
                return;
            case 3:
                {
                    X3.h_2.e(outRect, "outRect");
                    X3.h_2.e(view, "view");
                    X3.h_2.e(parent, "parent");
                    X3.h_2.e(state, "state");
                    // Views with no adapter position (-1) get no offsets.
                    int adapterPosition = RecyclerView.M(view);
                    if (adapterPosition != -1) {
                        androidx.recyclerview.widget.a_2 layoutManager = parent.getLayoutManager();
                        GridLayoutManager manager;
                        if (layoutManager instanceof GridLayoutManager) {
                            manager = (GridLayoutManager) layoutManager;
                        } else {
                            manager = null;
                        }
                        HistoryFavoriteActivity activity = (HistoryFavoriteActivity) this.owner;
                        int spanCount;
                        if (manager != null) {
                            spanCount = manager.R_3;
                            // Clamped to at least 1 so the modulo below never divides by zero.
                            if (spanCount < 1) {
                                spanCount = 1;
                            }
                        } else {
                            spanCount = activity.spanCountForTab(activity.currentTab);
                        }
                        // Example: spanCount 3 and spacing 20. Column 0 gets 0/10, column 1 gets
                        // 10/10, column 2 gets 10/0. Inner gaps add up to 20 and outer edges stay
                        // flush.
                        int column = adapterPosition % spanCount;
                        outRect.left = column == 0 ? 0 : activity.itemHorizontalSpacingPx / 2;
                        outRect.right = column != spanCount - 1 ? activity.itemHorizontalSpacingPx / 2 : 0;
                        outRect.bottom = activity.itemVerticalSpacingPx;
                    }
                    return;
                }
            default:
                super.a(outRect, view, parent, state);
                return;
        }
    }

    @Override
    public void b(RecyclerView view) {
        switch (kind) {
            case 2:
                if (view.getAdapter() instanceof com.google.android.material.datepicker.C_2
                        && view.getLayoutManager() instanceof GridLayoutManager) {
                    com.google.android.material.datepicker.C_2 adapter = (com.google.android.material.datepicker.C_2) view.getAdapter();
                    GridLayoutManager layoutManager = (GridLayoutManager) view.getLayoutManager();
                    MaterialCalendar.access$200((MaterialCalendar) owner);
                    throw null;
                }
                return;
            default:
                return;
        }
    }

    public VodItemDecoration(MaterialCalendar calendar) {
        this.kind = 2;
        this.owner = calendar;
        super();
        com.google.android.material.datepicker.A_2.d(null);
        com.google.android.material.datepicker.A_2.d(null);
    }
}
