/*
 * A PlaybackState that wraps one key string. Equality, hash code and text form all come from key
 * alone, so two instances with the same key are interchangeable as map keys.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryKey extends PlaybackState {
    public final String key;

    public CategoryKey(String str) {
        this.key = str;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof CategoryKey) && Intrinsics.areEqual(this.key, ((CategoryKey) obj).key);
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        String str = this.key;
        // A null key hashes to 0, which matches equals, because equals treats two null keys as
        // equal.
        return str == null ? 0 : str.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Category(key=" + this.key + ")";
    }
}
