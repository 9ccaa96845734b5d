/*
 * Value item for a section header: equality and hash use only the title, so two headers with the
 * same title count as the same item.
 */
package app.privilor;

public final class HeaderItem implements ItemKey {
    public final String title;

    /**
     * A null title fails at once.
     */
    public HeaderItem(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "title");
        this.title = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeaderItem)) {
            return false;
        }
        HeaderItem headerItem = (HeaderItem) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.title, headerItem.title);
    }

    @Override
    public final int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public final String toString() {
        return "Header(title=" + this.title + ")";
    }
}
