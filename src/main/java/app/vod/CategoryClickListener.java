/*
 * Forwards a click on a secondary category view to the owning SectionAdapter's onCategoryClick
 * callback, passing the category's id boxed as a Long together with its name.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;


public final class CategoryClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick, but every value, zero or not, ends in the same callback call
     * with the same arguments.
     */
    public final int variant;
    public final SectionAdapter owner;
    public final SecondaryCategoryItem value;

    public CategoryClickListener(SectionAdapter sectionAdapter, SecondaryCategoryItem secondaryCategoryItem, int i10) {
        this.variant = i10;
        this.owner = sectionAdapter;
        this.value = secondaryCategoryItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each branch first checks that the adapter and the category are non-null and fails at
        // once if either is missing, then invokes the callback, so the result never depends on
        // variant.
        switch (this.variant) {
            case 0:
                SectionAdapter sectionAdapter = this.owner;
                Intrinsics.checkNotNullParameter(sectionAdapter, "this$0");
                SecondaryCategoryItem secondaryCategoryItem = this.value;
                Intrinsics.checkNotNullParameter(secondaryCategoryItem, "$category");
                sectionAdapter.onCategoryClick.invoke(Long.valueOf(secondaryCategoryItem.id), secondaryCategoryItem.name);
                break;
            default:
                SectionAdapter sectionAdapter2 = this.owner;
                Intrinsics.checkNotNullParameter(sectionAdapter2, "this$0");
                SecondaryCategoryItem secondaryCategoryItem2 = this.value;
                Intrinsics.checkNotNullParameter(secondaryCategoryItem2, "$category");
                sectionAdapter2.onCategoryClick.invoke(Long.valueOf(secondaryCategoryItem2.id), secondaryCategoryItem2.name);
                break;
        }
    }
}
