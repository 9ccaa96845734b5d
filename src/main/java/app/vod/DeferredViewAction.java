/*
 * Bundles one of three deferred view operations as a Runnable, and each constructor fixes the kind
 * so callers never pass it: row focus on the VOD screen (kind 0), scrolling a category panel's
 * secondary row (kind 1) and a main-screen tab switch (kind 2). run() casts the stored objects
 * back and hands them to the matching static method.
 */
package app.vod;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;

import nav.NavItem;

public final class DeferredViewAction implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int index;

    /**
     * Kind 1 stores owner, but run() reads only first, second and index for it.
     */
    public DeferredViewAction(CategoryPanel categoryPanel, HorizontalScrollView horizontalScrollView, FlexboxLayout flexboxLayout, int i) {
        this.kind = 1;
        this.owner = categoryPanel;
        this.first = horizontalScrollView;
        this.second = flexboxLayout;
        this.index = i;
    }

    public DeferredViewAction(MainActivity mainActivity, int i, NavItem navItem, NavItem navItem2) {
        this.kind = 2;
        this.owner = mainActivity;
        this.index = i;
        this.first = navItem;
        this.second = navItem2;
    }

    public DeferredViewAction(int i, AuroraVodActivity auroraVodActivity, LinearLayout linearLayout, RecyclerView recyclerView) {
        this.kind = 0;
        this.index = i;
        this.owner = auroraVodActivity;
        this.first = linearLayout;
        this.second = recyclerView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AuroraVodActivity.focusRowItem(this.index, (AuroraVodActivity) this.owner, (LinearLayout) this.first, (RecyclerView) this.second);
                return;
            case 1:
                CategoryPanel.scrollSecondaryRow((HorizontalScrollView) this.first, (FlexboxLayout) this.second, this.index);
                return;
            // Kind 2 arrives here; the constructors set no kind other than 0, 1 and 2.
            default:
                MainActivity.switchTab((MainActivity) this.owner, this.index, (NavItem) this.first, (NavItem) this.second);
                return;
        }
    }
}
