/*
 * Immutable pair of indices, one for the original track and one for the accompaniment. It has
 * value equality, so it can be compared or used as a map key.
 */
package com.dralera.client.ui.ktv;

public final class PickIndices {
    public final int originalIndex;
    public final int accompanimentIndex;

    public PickIndices(final int originalIndex, final int accompanimentIndex) {
        this.originalIndex = originalIndex;
        this.accompanimentIndex = accompanimentIndex;
    }

    @Override
    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PickIndices)) {
            return false;
        }
        final PickIndices pickIndices = (PickIndices) object;
        return this.originalIndex == pickIndices.originalIndex
                && this.accompanimentIndex == pickIndices.accompanimentIndex;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: (2, 3) hashes to 2*31+3 = 65, and unequal pairs such as (1, 34)
        // can share that hash.
        return (this.originalIndex * 31) + this.accompanimentIndex;
    }

    @Override
    public final String toString() {
        return "Pick(originalIndex=" + this.originalIndex + ", accompanimentIndex=" + this.accompanimentIndex + ")";
    }
}
