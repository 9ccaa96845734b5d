package app.ui.launch;

/**
 * Immutable menu entry with value equality over all seven fields.
 */
public final class TopMenuItem {
    public final String title;
    public final TopMenuType kind;
    public final Long bundleId;
    public final Long categoryId;
    public final String imageUrl;
    public final String contentType;
    public final String saleUrl;

    /**
     * Bits in mask force fields to null whatever was passed: 4 clears bundleId, 16 clears imageUrl
     * and 64 clears saleUrl. For example, mask 20 (4|16) keeps only saleUrl from the three. A null
     * title throws here, but a null kind is accepted.
     */
    public TopMenuItem(String title, TopMenuType kind, Long bundleId, String imageUrl, String saleUrl, int mask) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        if ((mask & 4) != 0) {
            bundleId = null;
        }
        if ((mask & 16) != 0) {
            imageUrl = null;
        }
        if ((mask & 64) != 0) {
            saleUrl = null;
        }
        this.title = title;
        this.kind = kind;
        this.bundleId = bundleId;
        // categoryId and contentType are always null through this constructor, yet they still take
        // part in equals, hashCode and toString.
        this.categoryId = null;
        this.imageUrl = imageUrl;
        this.contentType = null;
        this.saleUrl = saleUrl;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopMenuItem)) {
            return false;
        }
        TopMenuItem topMenuItem = (TopMenuItem) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, topMenuItem.title) || this.kind != topMenuItem.kind || !kotlin.jvm.internal.Intrinsics.areEqual(this.bundleId, topMenuItem.bundleId) || !kotlin.jvm.internal.Intrinsics.areEqual(this.categoryId, topMenuItem.categoryId) || !kotlin.jvm.internal.Intrinsics.areEqual(this.imageUrl, topMenuItem.imageUrl) || !kotlin.jvm.internal.Intrinsics.areEqual(this.contentType, topMenuItem.contentType) || !kotlin.jvm.internal.Intrinsics.areEqual(this.saleUrl, topMenuItem.saleUrl)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // A standard 31-multiplier chain in field order, where a null field adds 0; title and kind
        // are dereferenced without a check, so a null kind throws here.
        int titleKindHash = (this.kind.hashCode() + (this.title.hashCode() * 31)) * 31;
        Long bundle = this.bundleId;
        int bundleHash = (titleKindHash + (bundle == null ? 0 : bundle.hashCode())) * 31;
        Long category = this.categoryId;
        int categoryHash = (bundleHash + (category == null ? 0 : category.hashCode())) * 31;
        String image = this.imageUrl;
        int imageHash = (categoryHash + (image == null ? 0 : image.hashCode())) * 31;
        String type = this.contentType;
        int contentTypeHash = (imageHash + (type == null ? 0 : type.hashCode())) * 31;
        String sale = this.saleUrl;
        return contentTypeHash + (sale != null ? sale.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TopMenuItem(title=");
        sb.append(this.title);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", bundleId=");
        sb.append(this.bundleId);
        sb.append(", categoryId=");
        sb.append(this.categoryId);
        sb.append(", imageUrl=");
        sb.append(this.imageUrl);
        sb.append(", contentType=");
        sb.append(this.contentType);
        sb.append(", saleUrl=");
        sb.append(this.saleUrl);
        sb.append(")");
        return sb.toString();
    }
}
