/*
 * Immutable navigation entry with id, title, NavType and optional icon resource, compared by value
 * so equal entries agree in equals and hashCode.
 */
package app.vod.ui;

import app.vod.NavType;

import kotlin.jvm.internal.Intrinsics;

public final class VodNavItem {
    public final long id;
    public final String title;
    public final NavType type;
    public final Integer iconRes;

    /**
     * title and type must not be null; iconRes may be null when the entry has no icon.
     */
    public VodNavItem(long id, String title, NavType type, Integer iconRes) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.title = title;
        this.type = type;
        this.iconRes = iconRes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VodNavItem)) {
            return false;
        }
        VodNavItem other = (VodNavItem) o;
        long otherId = other.id;
        if (this.id != otherId) {
            return false;
        }
        if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if (type != other.type) {
            return false;
        }
        if (!Intrinsics.areEqual(iconRes, other.iconRes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        // Hash is ((idFold*31 + title)*31 + type)*31 + icon, where idFold xors the high and low 32
        // bits of id and a null icon adds 0, matching the fields equals compares.
        int titleHash = ((int) (id ^ id >>> 32) * 31 + title.hashCode()) * 31;
        int result = (type.hashCode() + titleHash) * 31;
        Integer iconRes = this.iconRes;
        return result + (iconRes == null ? 0 : iconRes.hashCode());
    }

    @Override
    public final String toString() {
        return "VodNavItem(id=" + id + ", title=" + title + ", type=" + type + ", iconRes=" + iconRes + ")";
    }

    // Bit 4 of the mask selects the default CATEGORY type; the icon is left unset
    public VodNavItem(long id, String title, NavType type, int defaultsMask) {
        // Only bit value 4 is read and other mask bits are ignored: mask 4 gives CATEGORY even
        // when type is null, while mask 0 keeps type, which then must not be null.
        this(id, title, (defaultsMask & 4) != 0 ? NavType.CATEGORY : type, null);
    }
}
