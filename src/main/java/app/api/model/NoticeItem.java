/*
 * Immutable notice with a numeric id, a title and a body. equals and hashCode use all three
 * fields.
 */
package app.api.model;


public final class NoticeItem {
    public final long id;
    public final String title;
    public final String body;

    public NoticeItem(long id, String title, String body) {
        this.id = id;
        this.title = title;
        this.body = body;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoticeItem)) {
            return false;
        }
        NoticeItem noticeItem = (NoticeItem) obj;
        if (this.id != noticeItem.id) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, noticeItem.title)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.body, noticeItem.body);
    }

    public final int hashCode() {
        long id = this.id;
        // Folds the long id into 32 bits (id 7 stays 7), then adds the title's hash, or 0 when it
        // is null, before the body. A null body also adds 0.
        int k = ((((int) (id ^ (id >>> 32))) * 31) + java.util.Objects.hashCode(this.title)) * (31);
        String str = this.body;
        return k + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        // toString appends labels and fields in declaration order.
        StringBuilder sb = new StringBuilder("NoticeItem(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", body=");
        return sb.append(this.body).append(")").toString();
    }
}
