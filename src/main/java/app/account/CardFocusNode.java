/*
 * Value pair of a card view and a list, with equality, hashing and text all built from both parts.
 * Two nodes are equal when their cards and their lists are each equal, so nodes can act as map
 * keys or set elements.
 */
package app.account;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CardFocusNode {
    public final View card;
    public final List internals;

    public CardFocusNode(View view, List list) {
        this.card = view;
        this.internals = list;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CardFocusNode)) return false;
        CardFocusNode target = (CardFocusNode) other;
        return Intrinsics.areEqual(this.card, target.card) && Intrinsics.areEqual(this.internals, target.internals);
    }

    @Override
    public final int hashCode() {
        // The hash is card.hashCode() * 31 plus the list's hash. Both parts must be non-null here,
        // whereas equals tolerates nulls through Intrinsics.areEqual.
        return this.internals.hashCode() + (this.card.hashCode() * 31);
    }

    @Override
    public final String toString() {
        View view = this.card;
        List list = this.internals;
        StringBuilder sb = new StringBuilder("CardFocusNode(card=");
        sb.append(view);
        sb.append(", internals=");
        sb.append(list);
        sb.append(")");
        return sb.toString();
    }
}
