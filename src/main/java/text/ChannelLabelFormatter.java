package text;

/**
 * Ranks a title's initials against an initials keyword for the search screen (written from its
 * caller, app.playback.MultiSortComparator kind 1): 0 when the initials start with the keyword,
 * 1 when they hold it elsewhere, 2 otherwise. Letters are compared without case.
 */
public final class ChannelLabelFormatter {
    private ChannelLabelFormatter() {
    }

    public static int matchRank(String initials, String keyword) {
        String subject = initials == null ? "" : initials.toUpperCase(java.util.Locale.ROOT);
        String wanted = keyword == null ? "" : keyword.trim().toUpperCase(java.util.Locale.ROOT);
        if (wanted.isEmpty()) {
            return 2;
        }
        if (subject.startsWith(wanted)) {
            return 0;
        }
        return subject.contains(wanted) ? 1 : 2;
    }
}
