/*
 * Immutable status of a payment order: order number, status text and a newExpiresAt string. The
 * last two are compared and hashed as nullable strings.
 */
package app.api.model;


public final class PayOrderStatusResp {
    public final String orderNo;
    public final String status;
    public final String newExpiresAt;

    public PayOrderStatusResp(String orderNo, String status, String newExpiresAt) {
        this.orderNo = orderNo;
        this.status = status;
        this.newExpiresAt = newExpiresAt;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PayOrderStatusResp)) {
            return false;
        }
        PayOrderStatusResp payOrderStatusResp = (PayOrderStatusResp) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.orderNo, payOrderStatusResp.orderNo) || !kotlin.jvm.internal.Intrinsics.areEqual(this.status, payOrderStatusResp.status)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.newExpiresAt, payOrderStatusResp.newExpiresAt);
    }

    public final int hashCode() {
        // orderNo is hashed without a null check, so it must be non-null for hashCode. A null
        // status (through Objects.hashCode) or a null newExpiresAt adds 0.
        int k = ((this.orderNo.hashCode() * 31) + java.util.Objects.hashCode(this.status)) * (31);
        String str = this.newExpiresAt;
        return k + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        // toString lists the three fields in declaration order, and StringBuilder.append prints
        // nulls as "null".
        StringBuilder sb = new StringBuilder("PayOrderStatusResp(orderNo=");
        sb.append(this.orderNo);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", newExpiresAt=");
        return sb.append(this.newExpiresAt).append(")").toString();
    }
}
