/*
 * Immutable purchasable product with id, name, day count, price and currency as text, and a
 * description. equals compares all six fields and returns false at the first difference, and
 * hashCode folds them in the same order.
 */
package app.api.model;


public final class PayProduct {
    public final long id;
    public final String name;
    public final int days;
    /**
     * Price is text, so equality is textual: "9.9" and "9.90" are different prices to equals and
     * hashCode.
     */
    public final String price;
    public final String currency;
    public final String description;

    public PayProduct(long id, String name, int days, String price, String currency, String description) {
        this.id = id;
        this.name = name;
        this.days = days;
        this.price = price;
        this.currency = currency;
        this.description = description;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PayProduct)) {
            return false;
        }
        PayProduct payProduct = (PayProduct) obj;
        if (this.id != payProduct.id) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, payProduct.name)) {
            return false;
        }
        if (this.days != payProduct.days || !kotlin.jvm.internal.Intrinsics.areEqual(this.price, payProduct.price) || !kotlin.jvm.internal.Intrinsics.areEqual(this.currency, payProduct.currency)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.description, payProduct.description);
    }

    public final int hashCode() {
        long id = this.id;
        // The chain runs: folded id, then name, days unscaled, price and currency, each step times
        // 31. Objects.hashCode gives 0 for null strings. For id 1 the folded start is 1, since the
        // high half is 0.
        int k = (((((((((int) (id ^ (id >>> 32))) * 31) + java.util.Objects.hashCode(this.name)) * (31) + this.days) * 31) + java.util.Objects.hashCode(this.price)) * (31)) + java.util.Objects.hashCode(this.currency)) * (31);
        String str = this.description;
        return k + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PayProduct(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", days=");
        sb.append(this.days);
        sb.append(", price=");
        sb.append(this.price);
        sb.append(", currency=");
        sb.append(this.currency);
        sb.append(", description=");
        return sb.append(this.description).append(")").toString();
    }
}
