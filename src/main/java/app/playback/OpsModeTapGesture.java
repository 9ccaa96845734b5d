package app.playback;

/**
 * One value watched by the debug overlay (written from its caller, TitleFormatter kind 0): the
 * label last seen and how many times it has changed, counting the first value.
 */
public final class OpsModeTapGesture {
    public String label;
    public int count;

    /** The label, followed by the number of later changes once it has changed. */
    public String describe() {
        String shown = label == null ? "--" : label;
        return count > 1 ? shown + " (" + (count - 1) + ")" : shown;
    }
}
