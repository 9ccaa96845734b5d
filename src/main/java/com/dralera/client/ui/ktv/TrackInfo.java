/*
 * Value type describing one media track by its label, its language, and whether it is supported.
 * Equality, hashing and toString each use all three fields.
 */
package com.dralera.client.ui.ktv;

import kotlin.jvm.internal.Intrinsics;

public final class TrackInfo {
    public final String label;
    public final String language;
    public final boolean supported;

    public TrackInfo(final String label, final String language, final boolean supported) {
        this.label = label;
        this.language = language;
        this.supported = supported;
    }

    @Override
    public final int hashCode() {
        final String label = this.label;
        // Nulls hash as 0, and the boolean hashes as 1231 or 1237 the way Boolean.hashCode does;
        // with both strings null and supported true, the hash is 1231.
        int hashCode = (label == null ? 0 : label.hashCode()) * 31;
        final String language = this.language;
        return (hashCode + (language != null ? language.hashCode() : 0)) * 31 + (this.supported ? 1231 : 1237);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TrackInfo)) {
            return false;
        }
        object = (TrackInfo) object;
        // areEqual treats two null labels, or two null languages, as equal.
        return Intrinsics.areEqual(this.label, ((TrackInfo) object).label) && Intrinsics
                .areEqual(this.language, ((TrackInfo) object).language)
                && this.supported == ((TrackInfo) object).supported;
    }

    @Override
    public final String toString() {
        return "Track(label=" + this.label + ", language=" + this.language + ", supported=" + this.supported + ")";
    }
}
