package app.vod;

import android.view.View;

import kotlin_support.Checks;

/**
 * Reports a tapped secondary category to the adapter's onCategoryClick as (id boxed as Long,
 * name). Both variant branches send the same pair. name may be null, because SecondaryCategoryItem
 * does not check it.
 */
public final class CategoryClickListener implements View.OnClickListener {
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
        switch (this.variant) {
            case 0:
                SectionAdapter sectionAdapter = this.owner;
                Checks.checkParameter(sectionAdapter, "this$0");
                SecondaryCategoryItem secondaryCategoryItem = this.value;
                Checks.checkParameter(secondaryCategoryItem, "$category");
                sectionAdapter.onCategoryClick.invoke(Long.valueOf(secondaryCategoryItem.id), secondaryCategoryItem.name);
                break;
            default:
                SectionAdapter sectionAdapter2 = this.owner;
                Checks.checkParameter(sectionAdapter2, "this$0");
                SecondaryCategoryItem secondaryCategoryItem2 = this.value;
                Checks.checkParameter(secondaryCategoryItem2, "$category");
                sectionAdapter2.onCategoryClick.invoke(Long.valueOf(secondaryCategoryItem2.id), secondaryCategoryItem2.name);
                break;
        }
    }
}
