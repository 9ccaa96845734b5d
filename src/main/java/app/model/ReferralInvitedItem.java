/*
 * Describes one invited user in a referral list: a masked username, an optional bound-at text and
 * a status, compared and hashed over all three.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class ReferralInvitedItem {
    public final String usernameMasked;
    public final String boundAt;
    public final String status;

    public ReferralInvitedItem(String usernameMasked, String boundAt, String status) {
        this.usernameMasked = usernameMasked;
        this.boundAt = boundAt;
        this.status = status;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReferralInvitedItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.usernameMasked, ((ReferralInvitedItem) o).usernameMasked)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.boundAt, ((ReferralInvitedItem) o).boundAt)) {
            return false;
        }
        return Intrinsics.areEqual(this.status, ((ReferralInvitedItem) o).status);
    }

    @Override
    public final int hashCode() {
        // usernameMasked and status are dereferenced without a check, so hashing needs both
        // non-null; only boundAt may be null and then adds 0.
        int iHashCode = this.usernameMasked.hashCode() * 31;
        int i1 = (iHashCode + (this.boundAt == null ? 0 : this.boundAt.hashCode())) * 31;
        // Example: with boundAt null the hash is the status hash plus 961 times the
        // masked-username hash.
        return this.status.hashCode() + i1;
    }

    @Override
    public final String toString() {
        return new StringBuilder("ReferralInvitedItem(usernameMasked=").append(this.usernameMasked).append(", boundAt=").append(this.boundAt).append(", status=").append(this.status).append(")").toString();
    }
}
