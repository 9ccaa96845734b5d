/*
 * Describes one live-TV category choice: a required key, a display label, a lock flag with its
 * password, and the channels in that category. Equality, hashing and text output cover all five
 * fields.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class LiveCategoryOption {
    public final String key;
    public final String label;
    public final boolean locked;
    public final String password;
    public final List channels;

    public LiveCategoryOption(String key, String label, boolean z, String str, ArrayList arrayList) {
        // Only key is rejected when null; label and password may be null, while channels is hashed
        // directly and so must be set.
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        this.label = label;
        this.locked = z;
        this.password = str;
        this.channels = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveCategoryOption)) {
            return false;
        }
        LiveCategoryOption other = (LiveCategoryOption) obj;
        // Every field takes part, so two options differing only in password or lock state are not
        // equal.
        return Intrinsics.areEqual(this.key, other.key) && Intrinsics.areEqual(this.label, other.label) && this.locked == other.locked && Intrinsics.areEqual(this.password, other.password) && Intrinsics.areEqual(this.channels, other.channels);
    }

    @Override
    public final int hashCode() {
        // Fields fold in declaration order with factor 31; a null label or password adds 0, and
        // locked adds 1231 when true or 1237 when false, the constants Boolean.hashCode uses.
        int hash = (((this.key.hashCode() * 31) + (this.label == null ? 0 : this.label.hashCode())) * 31 + (this.locked ? 1231 : 1237)) * 31;
        String password = this.password;
        int withPassword = (hash + (password == null ? 0 : password.hashCode())) * 31;
        // channels is added last without a further multiply, so it is the lowest-weighted term.
        return this.channels.hashCode() + withPassword;
    }

    @Override
    public final String toString() {
        return "LiveCategoryOption(key=" + this.key + ", label=" + this.label + ", locked=" + this.locked + ", password=" + this.password + ", channels=" + this.channels + ")";
    }
}
