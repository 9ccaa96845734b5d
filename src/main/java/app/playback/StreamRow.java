package app.playback;

/**
 * One row of StreamInfoView (written from its caller): its texts and colours, and the widths and
 * ellipsized texts that StreamInfoView.layoutRows caches for layoutWidth (-1: not laid out yet).
 */
public final class StreamRow {
    public final RecoveryCodeNoticeMode model;
    public final String title;
    public final String detail;
    public final String primaryLabel;
    public final String secondaryLabel;
    /** Drawn with both labels and right of the detail; null leaves all three out. */
    public final String trailingText;
    public final int detailColor;
    public final int trailingColor;
    public final int barColor;

    public int layoutWidth = -1;
    public float primaryLabelWidth;
    public float secondaryLabelWidth;
    public float trailingWidth;
    public String displayTitle = "";
    public String displayDetail = "";

    public StreamRow(RecoveryCodeNoticeMode model, String title, String detail, String primaryLabel, String secondaryLabel,
            String trailingText, int detailColor, int trailingColor, int barColor) {
        this.model = model;
        this.title = title;
        this.detail = detail;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.trailingText = trailingText;
        this.detailColor = detailColor;
        this.trailingColor = trailingColor;
        this.barColor = barColor;
    }
}
