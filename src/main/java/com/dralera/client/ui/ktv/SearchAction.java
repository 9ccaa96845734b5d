/*
 * UiEvent carrying a non-null search keyword, with value equality, so two events with the same
 * keyword are equal.
 */
package com.dralera.client.ui.ktv;

public final class SearchAction extends UiEvent
{
    public final String keyword;
    
    public SearchAction(final String keyword) {
        // A null keyword throws here, which lets hashCode call keyword.hashCode without a null
        // check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyword, "keyword");
        this.keyword = keyword;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchAction)) {
            return false;
        }
        final SearchAction searchAction = (SearchAction)o;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.keyword, searchAction.keyword);
    }
    
    @Override
    public final int hashCode() {
        return this.keyword.hashCode();
    }
    
    @Override
    public final String toString() {
        return "Search(keyword=" + this.keyword + ")";
    }
}
