package app.subtitle;

import E2.S_2;

import java.util.regex.Pattern;

/**
 * Holds a start index, an end index and a size. The constructor takes them in that order, not the
 * field declaration order.
 */
public final class SubtitleStyle {
    public static final S_2 DISPLAY_MODES = S_2.i(2, "auto", "none");
    public static final S_2 MARK_SHAPES = S_2.i(3, "dot", "sesame", "circle");
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");
    public static final S_2 FILL_MODES = S_2.i(2, "filled", "open");
    public static final S_2 PLACEMENTS = S_2.i(3, "after", "before", "outside");
    public final int endIndex;
    public final int size;
    public final int startIndex;

    public SubtitleStyle(int startIndex, int endIndex, int size) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.size = size;
    }
}
