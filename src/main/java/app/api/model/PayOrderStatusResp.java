package app.api.model;

import X3.h_2;
import app.sqlite.DbUtils;
import v4.CoroutineExceptions;

/**
 * status and newExpiresAt are plain strings and are matched by text only.
 */
public final class PayOrderStatusResp {
    public static final ResponseMapper adapter = new ResponseMapper(7, false);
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
        if (!h_2.a(this.orderNo, payOrderStatusResp.orderNo) || !h_2.a(this.status, payOrderStatusResp.status)) {
            return false;
        }
        return h_2.a(this.newExpiresAt, payOrderStatusResp.newExpiresAt);
    }

    public final int hashCode() {
        // orderNo must be non-null for hashCode, because it is dereferenced directly. A null
        // newExpiresAt adds 0.
        int k = DbUtils.hashStep(this.orderNo.hashCode() * 31, 31, this.status);
        String str = this.newExpiresAt;
        return k + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PayOrderStatusResp(orderNo=");
        sb.append(this.orderNo);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", newExpiresAt=");
        return CoroutineExceptions.appendAndSuffix(sb, this.newExpiresAt, ")");
    }
}
