/*
 * A value pair of a list position and a TopMenuItem, with equality and hashing over both fields.
 */
package app.ui.launch;

public final class SaleMenu {
    public final TopMenuItem menu;

    public final int position;

    public SaleMenu(int i, TopMenuItem topMenuItem) {
        this.position = i;
        this.menu = topMenuItem;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SaleMenu)) {
            return false;
        }
        SaleMenu saleMenu = (SaleMenu) obj;
        if (this.position != saleMenu.position) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.menu, saleMenu.menu);
    }

    /**
     * For example, position 2 gives menu.hashCode() + 62; a null menu throws here, although equals
     * accepts it.
     */
    public final int hashCode() {
        return this.menu.hashCode() + (this.position * 31);
    }

    public final String toString() {
        return "SaleMenu(position=" + this.position + ", menu=" + this.menu + ")";
    }
}
