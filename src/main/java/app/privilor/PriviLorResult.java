/*
 * Immutable search result row holding a numeric VOD id, an optional title and poster URL, and a
 * required meta line, with value equality over all four fields.
 */
package app.privilor;

import kotlin.jvm.internal.Intrinsics;

public final class PriviLorResult {
    public final long vodId;
    public final String title;
    public final String meta;
    public final String posterUrl;

    public PriviLorResult(long vodId, String title, String meta, String posterUrl) {
        // Only meta is null-checked; title and posterUrl may be null and then contribute 0 to the
        // hash.
        Intrinsics.checkNotNullParameter(meta, "meta");
        this.vodId = vodId;
        this.title = title;
        this.meta = meta;
        this.posterUrl = posterUrl;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PriviLorResult)) {
            return false;
        }
        PriviLorResult other = (PriviLorResult) obj;
        if (this.vodId != other.vodId) {
            return false;
        }
        return Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.meta, other.meta) && Intrinsics.areEqual(this.posterUrl, other.posterUrl);
    }

    public final int hashCode() {
        long id = this.vodId;
        // The long id is folded to an int by XORing its high and low halves, then each field is
        // mixed in with factor 31; the id's share of the result is that int times 31 cubed, e.g.
        // 29791 for vodId 1.
        int hash = (((((int) (id ^ (id >>> 32))) * 31 + (this.title == null ? 0 : this.title.hashCode())) * 31) + this.meta.hashCode()) * 31;
        String str = this.posterUrl;
        return hash + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PriviLorResult(vodId=");
        sb.append(this.vodId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", meta=");
        sb.append(this.meta);
        sb.append(", posterUrl=");
        sb.append(this.posterUrl);
        sb.append(")");
        return sb.toString();
    }
}
