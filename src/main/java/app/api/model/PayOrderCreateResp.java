/*
 * Immutable answer to creating a payment order: the order number, QR content, source, payment
 * expiry, product name, amount and currency, all kept as strings, plus a day count. equals
 * compares the seven strings in one short-circuit chain and then the days. hashCode mixes the same
 * eight fields in declaration order.
 */
package app.api.model;


public final class PayOrderCreateResp {
    public final String orderNo;
    public final String qrContent;
    public final String source;
    public final String payExpiresAt;
    public final String productName;
    /**
     * Amount is a String, so equals compares it as text: "10.0" and "10.00" count as different
     * values.
     */
    public final String amount;
    public final String currency;
    public final int days;

    public PayOrderCreateResp(String orderNo, String qrContent, String source, String payExpiresAt, String productName, String amount, String currency, int days) {
        this.orderNo = orderNo;
        this.qrContent = qrContent;
        this.source = source;
        this.payExpiresAt = payExpiresAt;
        this.productName = productName;
        this.amount = amount;
        this.currency = currency;
        this.days = days;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PayOrderCreateResp)) {
            return false;
        }
        PayOrderCreateResp payOrderCreateResp = (PayOrderCreateResp) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.orderNo, payOrderCreateResp.orderNo) || !kotlin.jvm.internal.Intrinsics.areEqual(this.qrContent, payOrderCreateResp.qrContent) || !kotlin.jvm.internal.Intrinsics.areEqual(this.source, payOrderCreateResp.source) || !kotlin.jvm.internal.Intrinsics.areEqual(this.payExpiresAt, payOrderCreateResp.payExpiresAt) || !kotlin.jvm.internal.Intrinsics.areEqual(this.productName, payOrderCreateResp.productName) || !kotlin.jvm.internal.Intrinsics.areEqual(this.amount, payOrderCreateResp.amount) || !kotlin.jvm.internal.Intrinsics.areEqual(this.currency, payOrderCreateResp.currency)) {
            return false;
        }
        return this.days == payOrderCreateResp.days;
    }

    public final int hashCode() {
        // Calls orderNo.hashCode() directly, so hashing needs a non-null orderNo. Every other
        // string goes through a null check or Objects.hashCode and adds 0 when null.
        int k = ((((this.orderNo.hashCode() * 31) + java.util.Objects.hashCode(this.qrContent)) * (31)) + java.util.Objects.hashCode(this.source)) * (31);
        String str = this.payExpiresAt;
        // days is added unscaled at the end. For example, two orders equal in all strings, with
        // days 30 and 31, get hashes that differ by exactly 1.
        return (((((((k + (str == null ? 0 : str.hashCode())) * 31) + java.util.Objects.hashCode(this.productName)) * (31)) + java.util.Objects.hashCode(this.amount)) * (31)) + java.util.Objects.hashCode(this.currency)) * (31) + this.days;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PayOrderCreateResp(orderNo=");
        sb.append(this.orderNo);
        sb.append(", qrContent=");
        sb.append(this.qrContent);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(", payExpiresAt=");
        sb.append(this.payExpiresAt);
        sb.append(", productName=");
        sb.append(this.productName);
        sb.append(", amount=");
        sb.append(this.amount);
        sb.append(", currency=");
        sb.append(this.currency);
        sb.append(", days=");
        return sb.append(this.days).append(")").toString();
    }
}
