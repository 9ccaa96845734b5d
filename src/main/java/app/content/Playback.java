/*
 * Immutable value holding what is needed to play a VOD: a primary URL and an optional backup URL,
 * optional refresh-after and expiry times in seconds, two flags, an optional episode list and an
 * optional VodDetail. equals, hashCode and toString cover all eight fields. The constructor takes
 * a bit mask that replaces chosen arguments with null or false.
 */
package app.content;

import java.util.List;

import app.api.model.VodDetail;

public final class Playback {
    public final Long expiresAtSec;
    public final boolean isExternal;
    public final List episodes;
    public final Long refreshAfterSec;
    public final String primaryUrl;
    public final String backupUrl;
    public final VodDetail vodDetail;
    public final boolean viaPlayAuthorization;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Playback)) {
            return false;
        }
        Playback playback = (Playback) obj;
        // Intrinsics.areEqual treats two nulls as equal, so instances that both lack a backup URL,
        // times, episodes or detail still compare equal.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.primaryUrl, playback.primaryUrl) && kotlin.jvm.internal.Intrinsics.areEqual(this.backupUrl, playback.backupUrl) && kotlin.jvm.internal.Intrinsics.areEqual(this.refreshAfterSec, playback.refreshAfterSec) && kotlin.jvm.internal.Intrinsics.areEqual(this.expiresAtSec, playback.expiresAtSec) && this.isExternal == playback.isExternal && this.viaPlayAuthorization == playback.viaPlayAuthorization && kotlin.jvm.internal.Intrinsics.areEqual(this.episodes, playback.episodes) && kotlin.jvm.internal.Intrinsics.areEqual(this.vodDetail, playback.vodDetail);
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 and adds the next field in the same order equals checks them.
        // Null fields add 0, and the booleans add 1231 for true and 1237 for false, the values
        // Boolean.hashCode gives.
        int iHashCode = this.primaryUrl.hashCode() * 31;
        String str = this.backupUrl;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        Long l = this.refreshAfterSec;
        int iHashCode3 = (iHashCode2 + (l == null ? 0 : l.hashCode())) * 31;
        Long l2 = this.expiresAtSec;
        int iHashCode4 = (((((iHashCode3 + (l2 == null ? 0 : l2.hashCode())) * 31) + (this.isExternal ? 1231 : 1237)) * 31) + (this.viaPlayAuthorization ? 1231 : 1237)) * 31;
        List list = this.episodes;
        int iHashCode5 = (iHashCode4 + (list == null ? 0 : list.hashCode())) * 31;
        VodDetail vodDetail = this.vodDetail;
        return iHashCode5 + (vodDetail != null ? vodDetail.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Playback(primary=" + this.primaryUrl + ", backup=" + this.backupUrl + ", refreshAfterSec=" + this.refreshAfterSec
                + ", expiresAtSec=" + this.expiresAtSec + ", isExternal=" + this.isExternal + ", viaPlayAuthorization="
                + this.viaPlayAuthorization + ", episodes=" + this.episodes + ", vodDetail=" + this.vodDetail + ")";
    }

    // bits of i mark arguments that fall back to their defaults
    public Playback(String str, String str2, Long l, Long l2, boolean z, boolean z2, List list, VodDetail vodDetail, int i) {
        // Example: i = 6 (bits 2 and 4) forces backupUrl and refreshAfterSec to null whatever was
        // passed. Bit 1 is never tested, so primaryUrl is always taken as given, and i = 0 keeps
        // every argument.
        str2 = (i & 2) != 0 ? null : str2;
        l = (i & 4) != 0 ? null : l;
        l2 = (i & 8) != 0 ? null : l2;
        z = (i & 16) != 0 ? false : z;
        z2 = (i & 32) != 0 ? false : z2;
        list = (i & 64) != 0 ? null : list;
        vodDetail = (i & 128) != 0 ? null : vodDetail;
        this.primaryUrl = str;
        this.backupUrl = str2;
        this.refreshAfterSec = l;
        this.expiresAtSec = l2;
        this.isExternal = z;
        this.viaPlayAuthorization = z2;
        this.episodes = list;
        this.vodDetail = vodDetail;
    }
}
