package app.text;

/**
 * Formats a value shown on the player's debug overlay (written from its caller,
 * app.playback.TitleFormatter kind 0): surrounding blanks are dropped and an empty value reads "--".
 */
public final class ChannelLabelFormatter {
    private ChannelLabelFormatter() {
    }

    public static String formatLabel(String value) {
        String label = value == null ? "" : value.trim();
        return label.isEmpty() ? "--" : label;
    }
}
