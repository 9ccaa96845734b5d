/*
 * Immutable result of a sprite lookup: the frame number, the index of the sheet holding it, and
 * the tile's x and y offset within that sheet, with value equality.
 */
package app.api.model;

public final class SpriteTile {
    /**
     * The printed form starts with "Tile(", not the class name.
     */
    public final java.lang.String toString() {
        StringBuilder sb = new StringBuilder("Tile(frame=");
        sb.append(frame);
        sb.append(", sheet=");
        sb.append(sheet);
        sb.append(", x=");
        sb.append(x);
        sb.append(", y=");
        sb.append(y);
        sb.append(')');
        return sb.toString();
    }
    public final int frame;

    public final int sheet;

    public final int x;

    public final int y;

    public SpriteTile(int frame, int sheet, int x, int y) {
        super();
        this.frame = frame;
        this.sheet = sheet;
        this.x = x;
        this.y = y;
    }

    public final boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.api.model.SpriteTile)) {
            return false;
        }
        app.api.model.SpriteTile o = (app.api.model.SpriteTile) other;
        if (frame != o.frame) {
            return false;
        }
        if (sheet != o.sheet) {
            return false;
        }
        if (x != o.x) {
            return false;
        }
        return y == o.y;
    }

    public final int hashCode() {
        // Each field is folded in with a multiplier of 31, e.g. (1, 0, 2, 3) gives ((31 + 0) * 31
        // + 2) * 31 + 3 = 29856.
        return ((frame * 31 + sheet) * 31 + x) * 31 + y;
    }
}
