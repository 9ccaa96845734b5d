/*
 * Holds an index range with a size, alongside shared sets of accepted keyword strings and a
 * whitespace pattern.
 */
package app.subtitle;

import com.google.common.collect.ImmutableSet;

import java.util.regex.Pattern;

public final class SubtitleStyle {
    public static final ImmutableSet DISPLAY_MODES = ImmutableSet.of("auto", "none");
    public static final ImmutableSet MARK_SHAPES = ImmutableSet.of("dot", "sesame", "circle");
    /**
     * Matches runs of one or more whitespace characters, so splitting "dot  open" on it yields two
     * tokens.
     */
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");
    public static final ImmutableSet FILL_MODES = ImmutableSet.of("filled", "open");
    public static final ImmutableSet PLACEMENTS = ImmutableSet.of("after", "before", "outside");
    public final int endIndex;
    public final int size;
    public final int startIndex;

    public SubtitleStyle(int startIndex, int endIndex, int size) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.size = size;
    }
}
