/*
 * Formats a label with its count: "name:3" when the count is above 1, the bare label for a count
 * of 1 or less, and null when there is no label.
 */
package app.playback;

public final class LabeledCount {
    public String label;
    public int count;

    public final String describe() {
        String str = this.label;
        if (str != null && this.count > 1) {
            return str + ":" + this.count;
        } else if (str != null) {
            return str;
        } else {
            return null;
        }
    }
}
