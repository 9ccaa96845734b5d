package app.api.model;

import X3.h_2;
import app.sqlite.DbUtils;
import v4.CoroutineExceptions;

/**
 * price is text while days is an int, so changing either field's type means changing equals,
 * hashCode and toString together.
 */
public final class PayProduct {
    public final long id;
    public final String name;
    public final int days;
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
        if (!h_2.a(this.name, payProduct.name)) {
            return false;
        }
        if (this.days != payProduct.days || !h_2.a(this.price, payProduct.price) || !h_2.a(this.currency, payProduct.currency)) {
            return false;
        }
        return h_2.a(this.description, payProduct.description);
    }

    public final int hashCode() {
        long id = this.id;
        // Hash order follows declaration order. id is folded like Long.hashCode, then name, days
        // added raw, price and currency via DbUtils.hashStep, and description last with null as 0.
        int k = DbUtils.hashStep(DbUtils.hashStep((DbUtils.hashStep(((int) (id ^ (id >>> 32))) * 31, 31, this.name) + this.days) * 31, 31, this.price), 31, this.currency);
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
        return CoroutineExceptions.appendAndSuffix(sb, this.description, ")");
    }
}
