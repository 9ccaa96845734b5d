/*
 * Layout-change listener with three behaviours chosen by mode, each casting target to its own
 * type. Mode 0 runs once to set up focus in the fragment's provider list. Mode 1 recomputes a
 * floating view's margins on every layout, based on the object a BottomAppBar$Behavior holds, and
 * removes itself when that object is gone or the view is of neither expected type. Any other mode
 * sizes and offsets a SearchView's suggestion drop-down to match a measured view.
 */
package app.account;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar$Behavior;
import com.dralera.client.R;
import com.dralera.client.ui.me.MeFragment;

import o.J1_2;
import V1.g_2;
import k2.j_2;
import k2.h_2;
import m2.v_2;
import E.e_2;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final Object target;

    public LayoutChangeListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.mode) {
            case 0:
                // Removed first so the setup runs only on the first layout pass, even when the
                // fragment's binding is already gone.
                view.removeOnLayoutChangeListener(this);
                MeFragment meFragment = (MeFragment) this.target;
                if (meFragment.binding != null) {
                    RecyclerView recyclerView = view instanceof RecyclerView ? (RecyclerView) view : null;
                    if (recyclerView != null) {
                        // The list itself is taken out of focus and its descendant focusability is
                        // changed, while the provider_detail button in each child is made
                        // focusable.
                        recyclerView.setFocusable(false);
                        recyclerView.setFocusableInTouchMode(false);
                        recyclerView.setDescendantFocusability(262144);
                        int childCount = recyclerView.getChildCount();
                        // Only children attached at this moment are handled; rows bound later are
                        // not touched here.
                        for (int i9 = 0; i9 < childCount; i9++) {
                            View view2 = recyclerView.getChildAt(i9);
                            Button button = (Button) view2.findViewById(R.id.provider_detail);
                            if (button != null) {
                                button.setFocusable(true);
                                button.setFocusableInTouchMode(true);
                            }
                        }
                        // Focus routing is rebuilt after the buttons become focusable, so the
                        // rebuild runs against the new focus settings.
                        meFragment.rebuildCardFocusRouting();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                BottomAppBar$Behavior behavior = (BottomAppBar$Behavior) this.target;
                g_2 bottomAppBar = (g_2) behavior.k.get();
                if (bottomAppBar != null && (view instanceof j_2 || view instanceof h_2)) {
                    int height = view.getHeight();
                    if (view instanceof j_2) {
                        j_2 fab = (j_2) view;
                        int measuredWidth = fab.getMeasuredWidth();
                        int measuredHeight = fab.getMeasuredHeight();
                        Rect rect = behavior.j;
                        rect.set(0, 0, measuredWidth, measuredHeight);
                        fab.j(rect);
                        // For a j_2 view, the height of the rect filled by j replaces the raw view
                        // height in the margin math below.
                        height = rect.height();
                        bottomAppBar.J(height);
                        bottomAppBar.setFabCornerSize(fab.getShapeAppearanceModel().e.a(new RectF(rect)));
                    }
                    ViewGroup.MarginLayoutParams marginLayoutParams = (e_2) view.getLayoutParams();
                    // Margins are adjusted only when the behaviour's l is 0.
                    if (behavior.l == 0) {
                        if (bottomAppBar.o0 == 1) {
                            // Half the gap between measured and effective height comes off the
                            // bottom margin. Measured 64 and effective 56 give 4, so a 16 px
                            // resource offset yields 12 plus x().
                            int shadowPadding = (view.getMeasuredHeight() - height) / 2;
                            int bottomMargin = bottomAppBar.getResources().getDimensionPixelOffset(R.dimen.pop_menu_offset_x) - shadowPadding;
                            marginLayoutParams.bottomMargin = g_2.x(bottomAppBar) + bottomMargin;
                        }
                        marginLayoutParams.leftMargin = g_2.y(bottomAppBar);
                        marginLayoutParams.rightMargin = g_2.z(bottomAppBar);
                        // In right-to-left layouts p0 is added to the left margin; otherwise it is
                        // added to the right margin.
                        boolean isRtl = v_2.c(view);
                        int offset = bottomAppBar.p0;
                        if (isRtl) {
                            marginLayoutParams.leftMargin += offset;
                        } else {
                            marginLayoutParams.rightMargin += offset;
                        }
                    }
                    int i11 = g_2.G0;
                    // I() is called for every matching view, whether or not the margins changed.
                    bottomAppBar.I();
                } else {
                    // The listener detaches itself once the held object is null or the view
                    // matches neither type.
                    view.removeOnLayoutChangeListener(this);
                }
                return;
            default:
                SearchView searchView = (SearchView) this.target;
                View view3 = searchView.I;
                // A width of 1 or less leaves the drop-down unchanged.
                if (view3.getWidth() > 1) {
                    Resources resources = searchView.getContext().getResources();
                    int paddingLeft = searchView.C.getPaddingLeft();
                    Rect rect2 = new Rect();
                    boolean isLayoutRtl = J1_2.a(searchView);
                    // The extra inset applies only when a0 is set; otherwise it is 0.
                    int dimensionPixelSize = searchView.a0 ? resources.getDimensionPixelSize(R.dimen.mtrl_search_view_transition_elevation) + resources.getDimensionPixelSize(R.dimen.mtrl_search_view_transition_current_content_margin) : 0;
                    AutoCompleteTextView autoCompleteTextView = searchView.A;
                    autoCompleteTextView.getDropDownBackground().getPadding(rect2);
                    // In RTL the offset is the negative of the background's left padding.
                    // Otherwise it is C's left padding minus that padding and the inset, so
                    // padding 16, background 8 and inset 0 give 8.
                    autoCompleteTextView.setDropDownHorizontalOffset(isLayoutRtl ? -rect2.left : paddingLeft - (rect2.left + dimensionPixelSize));
                    // Width adds both background paddings and the inset and subtracts C's padding.
                    // With view width 300, background paddings 8 and 8, inset 0 and padding 16,
                    // the drop-down is 300 wide.
                    autoCompleteTextView.setDropDownWidth((view3.getWidth() + rect2.left + rect2.right + dimensionPixelSize) - paddingLeft);
                    return;
                }
                return;
        }
    }
}
