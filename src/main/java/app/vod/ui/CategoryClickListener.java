/*
 * Click handler for a secondary category chip: on each click it passes the chip's id and name to
 * the owning SectionAdapter's onItemFocus callback. The kind value selects a switch branch, and
 * both branches run the same steps, so every kind gives the same result.
 */
package app.vod.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements View.OnClickListener {
    public final SecondaryCategoryItem category;
    public final int kind;
    public final SectionAdapter owner;

        public CategoryClickListener(final SectionAdapter owner, final SecondaryCategoryItem category, final int kind) {
            this.kind = kind;
            this.owner = owner;
            this.category = category;
        }

        @Override
        public final void onClick(final View view) {
            // The owner and category are checked for null on each click, not in the constructor,
            // so a listener built with a null owner or category throws only when it is clicked.
            switch (this.kind) {
                case 0:
                    final SectionAdapter this$0 = this.owner;
                    final SecondaryCategoryItem $category = this.category;
                    Intrinsics.checkNotNullParameter((Object) this$0, "this$0");
                    Intrinsics.checkNotNullParameter((Object) $category, "$category");
                    this$0.onItemFocus.invoke($category.id, $category.name);
                    break;
                default:
                    final SectionAdapter this$2 = this.owner;
                    final SecondaryCategoryItem $category2 = this.category;
                    Intrinsics.checkNotNullParameter((Object) this$2, "this$0");
                    Intrinsics.checkNotNullParameter((Object) $category2, "$category");
                    this$2.onItemFocus.invoke($category2.id, $category2.name);
                    break;
            }
        }
}
