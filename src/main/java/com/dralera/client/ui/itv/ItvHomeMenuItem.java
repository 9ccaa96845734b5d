/*
 * Value object with final fields describing one home menu entry: title, optional icon resource or
 * URL, color, background, visibility and layout flags, a role string and a click action. Two
 * secondary factories fill arguments from bit masks. equals, hashCode and toString cover every
 * field, so items compare by content, including onClick by its own equals.
 */
package com.dralera.client.ui.itv;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ItvHomeMenuItem {
    public final String auroraRole;
    /**
     * Nullable; the masked constructor always leaves it null.
     */
    public final Integer background;
    public final int color;
    public final boolean hidden;
    public final Integer icon;
    public final String iconUrl;
    public final boolean isContentButton;
    public final Function0<Unit> onClick;
    public final boolean showIcon;
    public final boolean stackBelowPrevious;
    public final String title;
    /**
     * The masked constructor always sets this to 0; only the primary constructor and copy accept
     * another value.
     */
    public final int titleOffsetLines;
    public final boolean narrow;

    public ItvHomeMenuItem(String title, Integer icon, int color, String iconUrl, Integer background, boolean showIcon, boolean hidden, boolean narrow, int titleOffsetLines, boolean stackBelowPrevious, String auroraRole, boolean isContentButton, Function0<Unit> onClick) {
        // Only title is null-checked here, so the other reference arguments may be null at this
        // point.
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.icon = icon;
        this.color = color;
        this.iconUrl = iconUrl;
        this.background = background;
        this.showIcon = showIcon;
        this.hidden = hidden;
        this.narrow = narrow;
        this.titleOffsetLines = titleOffsetLines;
        this.stackBelowPrevious = stackBelowPrevious;
        this.auroraRole = auroraRole;
        this.isContentButton = isContentButton;
        this.onClick = onClick;
    }

    /* Defaults constructor: a set bit in mask selects the default for that argument. */
    public ItvHomeMenuItem(String title, Integer icon, int color, String iconUrl, boolean hidden, boolean narrow, boolean stackBelowPrevious, String auroraRole, Function0<Unit> onClick, int mask) {
        // Bits are tested per argument. 0x8 clears iconUrl to null, and 0x40, 0x80 and 0x200 force
        // hidden, narrow and stackBelowPrevious to false. 0x400 clears auroraRole, while 0x20 and
        // 0x800 set showIcon and isContentButton to true. Background is always null and
        // titleOffsetLines always 0. For example, mask 0x48 with hidden true gives iconUrl null,
        // hidden false and showIcon false.
        this(title, icon, color, (mask & 8) != 0 ? null : iconUrl, null, (mask & 0x20) != 0, (mask & 0x40) != 0 ? false : hidden,
                (mask & 0x80) != 0 ? false : narrow, 0, (mask & 0x200) != 0 ? false : stackBelowPrevious, (mask & 0x400) != 0 ? null : auroraRole,
                (mask & 0x800) != 0, onClick);
    }

    /* Copy with defaults: a set bit in mask keeps the item's own value for that argument. */
    public static ItvHomeMenuItem copy(ItvHomeMenuItem item, String title, Integer background, boolean showIcon, int titleOffsetLines, String auroraRole, Function0<Unit> onClick, int mask) {
        // A clear bit takes the passed argument: 0x1 for title, 0x10 for background, 0x20 for
        // showIcon, 0x100 for titleOffsetLines, 0x400 for auroraRole and 0x1000 for onClick.
        String newTitle = (mask & 1) != 0 ? item.title : title;
        // icon and iconUrl have no argument, so a clear 0x2 or 0x8 bit sets them to null instead
        // of keeping them. For example, mask 0x1001 keeps title and onClick but clears both icons.
        Integer newIcon = (mask & 2) != 0 ? item.icon : null;
        // color, hidden, narrow, stackBelowPrevious and isContentButton are always copied
        // unchanged from the item.
        int newColor = item.color;
        String newIconUrl = (mask & 8) != 0 ? item.iconUrl : null;
        Integer newBackground = (mask & 0x10) != 0 ? item.background : background;
        boolean newShowIcon = (mask & 0x20) != 0 ? item.showIcon : showIcon;
        boolean newHidden = item.hidden;
        boolean newNarrow = item.narrow;
        int newTitleOffsetLines = (mask & 0x100) != 0 ? item.titleOffsetLines : titleOffsetLines;
        boolean newStackBelowPrevious = item.stackBelowPrevious;
        String newAuroraRole = (mask & 0x400) != 0 ? item.auroraRole : auroraRole;
        boolean newIsContentButton = item.isContentButton;
        Function0<Unit> newOnClick = (mask & 0x1000) != 0 ? item.onClick : onClick;
        Intrinsics.checkNotNullParameter(newTitle, "title");
        // The checks run after masking, so a null argument is accepted whenever its bit keeps the
        // item's own value.
        Intrinsics.checkNotNullParameter(newOnClick, "onClick");
        return new ItvHomeMenuItem(newTitle, newIcon, newColor, newIconUrl, newBackground, newShowIcon, newHidden, newNarrow, newTitleOffsetLines, newStackBelowPrevious, newAuroraRole, newIsContentButton, newOnClick);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ItvHomeMenuItem) {
            ItvHomeMenuItem itvHomeMenuItem = (ItvHomeMenuItem) obj;
            if (Intrinsics.areEqual(this.title, itvHomeMenuItem.title) && Intrinsics.areEqual(this.icon, itvHomeMenuItem.icon) && this.color == itvHomeMenuItem.color && Intrinsics.areEqual(this.iconUrl, itvHomeMenuItem.iconUrl) && Intrinsics.areEqual(this.background, itvHomeMenuItem.background) && this.showIcon == itvHomeMenuItem.showIcon && this.hidden == itvHomeMenuItem.hidden && this.narrow == itvHomeMenuItem.narrow && this.titleOffsetLines == itvHomeMenuItem.titleOffsetLines && this.stackBelowPrevious == itvHomeMenuItem.stackBelowPrevious && Intrinsics.areEqual(this.auroraRole, itvHomeMenuItem.auroraRole) && this.isContentButton == itvHomeMenuItem.isContentButton && Intrinsics.areEqual(this.onClick, itvHomeMenuItem.onClick)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        // Folds the fields with multiplier 31, counting booleans as 1231 or 1237 and null
        // references as 0, and adds onClick's hash last, so items that are equal hash alike.
        int hashCode = this.title.hashCode() * 31;
        Integer iconValue = this.icon;
        int hashCode2 = (((hashCode + (iconValue == null ? 0 : iconValue.hashCode())) * 31) + this.color) * 31;
        String iconUrlValue = this.iconUrl;
        int hashCode3 = (hashCode2 + (iconUrlValue == null ? 0 : iconUrlValue.hashCode())) * 31;
        Integer backgroundValue = this.background;
        int hashCode4 = (((((((((((hashCode3 + (backgroundValue == null ? 0 : backgroundValue.hashCode())) * 31) + (this.showIcon ? 1231 : 1237)) * 31) + (this.hidden ? 1231 : 1237)) * 31) + (this.narrow ? 1231 : 1237)) * 31) + this.titleOffsetLines) * 31) + (this.stackBelowPrevious ? 1231 : 1237)) * 31;
        String auroraRoleValue = this.auroraRole;
        return this.onClick.hashCode() + ((((hashCode4 + (auroraRoleValue != null ? auroraRoleValue.hashCode() : 0)) * 31) + (this.isContentButton ? 1231 : 1237)) * 31);
    }

    public final String toString() {
        return "ItvHomeMenuItem(title=" + this.title + ", icon=" + this.icon + ", color=" + this.color + ", iconUrl=" + this.iconUrl + ", background=" + this.background + ", showIcon=" + this.showIcon + ", hidden=" + this.hidden + ", narrow=" + this.narrow + ", titleOffsetLines=" + this.titleOffsetLines + ", stackBelowPrevious=" + this.stackBelowPrevious + ", auroraRole=" + this.auroraRole + ", isContentButton=" + this.isContentButton + ", onClick=" + this.onClick + ")";
    }
}
