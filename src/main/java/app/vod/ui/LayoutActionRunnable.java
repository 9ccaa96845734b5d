/*
 * Bundles a deferred layout action as a Runnable, holding a target object, a position and two
 * views or menu items. Each constructor fixes the variant together with the types it stores in
 * owner, first and second, and run casts them back by variant, so the casts hold only because each
 * constructor pairs its variant with matching types. Variant 0 aligns a row with a list in the VOD
 * activity, 1 applies item spacing to a section adapter's secondary row, and 2 switches the top
 * menu item in MainActivity.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;

import app.ui.launch.TopMenuItem;

public final class LayoutActionRunnable
implements Runnable {
    public final int variant;
    public final Object owner;
    public final Object first;
    public final int position;
    public final Object second;

    public LayoutActionRunnable(SectionAdapter sectionAdapter, HorizontalScrollView horizontalScrollView, FlexboxLayout flexboxLayout, int n) {
        this.variant = 1;
        this.owner = sectionAdapter;
        this.first = horizontalScrollView;
        this.second = flexboxLayout;
        this.position = n;
    }

    public LayoutActionRunnable(int n, AuroraVodActivity auroraVodActivity, LinearLayout linearLayout, RecyclerView recyclerView) {
        this.variant = 0;
        this.position = n;
        this.owner = auroraVodActivity;
        this.first = linearLayout;
        this.second = recyclerView;
    }

    public LayoutActionRunnable(MainActivity mainActivity, int n, TopMenuItem topMenuItem, TopMenuItem topMenuItem2) {
        this.variant = 2;
        this.owner = mainActivity;
        this.position = n;
        this.first = topMenuItem;
        this.second = topMenuItem2;
    }

    @Override
    public final void run() {
        // Variant 2 lands in default; variant 0 breaks out of the switch to the alignment call
        // below it.
        switch (this.variant) {
            default: {
                TopMenuItem topMenuItem = (TopMenuItem) this.first;
                TopMenuItem topMenuItem2 = (TopMenuItem) this.second;
                MainActivity.switchTopMenuItem((MainActivity) this.owner, this.position, topMenuItem, topMenuItem2);
                return;
            }
            case 1: {
                // Each stored object is checked for null before use, failing fast instead of
                // passing null into applyItemSpacing.
                Intrinsics.checkNotNullParameter((SectionAdapter) this.owner, "this$0");
                HorizontalScrollView secondaryScroll = (HorizontalScrollView) this.first;
                Intrinsics.checkNotNullParameter(secondaryScroll, "$secondaryScroll");
                FlexboxLayout secondaryRow = (FlexboxLayout) this.second;
                Intrinsics.checkNotNullParameter(secondaryRow, "$secondaryRow");
                SectionAdapter.applyItemSpacing(secondaryScroll, secondaryRow, this.position);
                return;
            }
            case 0:
        }
        LinearLayout linearLayout = (LinearLayout) this.first;
        RecyclerView recyclerView = (RecyclerView) this.second;
        AuroraVodActivity.alignRowWithList(this.position, (AuroraVodActivity) this.owner, linearLayout, recyclerView);
    }
}
