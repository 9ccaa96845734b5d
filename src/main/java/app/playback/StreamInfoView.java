/*
 * Custom View that draws a title line with an optional status label, then one block per stream
 * row. Each block has a name line with optional coloured labels, a detail line with optional
 * trailing text, and a progress bar. Paints, line heights and row height are fixed in the
 * constructor. layoutRows caches per-row widths and ellipsized strings for the current width, runs
 * from onSizeChanged, and onDraw reads those caches. onMeasure derives the height from the row
 * count, and the accessibility text repeats the full, unshortened strings.
 */
package app.playback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class StreamInfoView extends View {

    /**
     * Last source passed to setPlaybackSource, kept so that a repeat call with the same value
     * skips relabelling and redrawing.
     */
    public PlaybackSource source;

    public final TextPaint titlePaint;
    public final TextPaint statusPaint;
    public final TextPaint namePaint;
    public final TextPaint detailPaint;
    public final Paint barPaint;
    public final int titleHeight;
    public final int nameHeight;
    public final int detailHeight;
    public final int topPadding;
    public final int gap;
    /**
     * Sum of top padding, name line, detail line and gap, where the gap also serves as the
     * progress bar's thickness in onDraw.
     */
    public final int rowHeight;

    /**
     * Expected to hold StreamRow items, since it is cast to that type wherever it is iterated.
     */
    public List rows;

    public String title;
    public String statusText;

    public StreamInfoView(Context context) {
        super(context);
        this.titlePaint = createPaint(13.0f);
        this.statusPaint = createPaint(13.0f);
        TextPaint createPaint = createPaint(14.0f);
        createPaint.setTypeface(Typeface.MONOSPACE);
        this.namePaint = createPaint;
        this.detailPaint = createPaint(13.0f);
        this.barPaint = new Paint();
        this.titleHeight = measureLineHeight(titlePaint);
        this.nameHeight = measureLineHeight(namePaint);
        this.detailHeight = measureLineHeight(detailPaint);
        this.topPadding = dp(8);
        this.gap = dp(4);
        this.rowHeight = topPadding + nameHeight + detailHeight + gap;
        this.rows = CollectionsKt.emptyList();
        String string = context.getString(2131951786);
        this.title = string;
        this.statusText = "";
        setFocusable(false);
        setImportantForAccessibility(1);
    }

    /**
     * Uses binary units. 1,048,576 bytes or more prints as MiB with two decimals, 1,024 or more as
     * KiB with one, and anything smaller as whole bytes; for example 1536 gives 1.5 KiB in the
     * locale's number format.
     */
    public static String formatSize(long bytes) {
        return bytes >= 1048576 ? String.format(Locale.getDefault(), "%.2f MiB", Arrays.copyOf(new Object[]{Double.valueOf(bytes / 1048576.0d)}, 1)) : bytes >= 1024 ? String.format(Locale.getDefault(), "%.1f KiB", Arrays.copyOf(new Object[]{Double.valueOf(bytes / 1024.0d)}, 1)) : bytes + " B";
    }

    /**
     * Height of one line from the font's top to bottom metrics, rounded up so stacked lines never
     * overlap.
     */
    public static int measureLineHeight(TextPaint textPaint) {
        return (int) Math.ceil(textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top);
    }

    /**
     * Converts dp to pixels, rounding half up; at density 2.0, dp(8) returns 16.
     */
    public final int dp(int value) {
        return (int) ((value * getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Values under one second print as milliseconds, such as 750ms. Longer values are converted to
     * seconds as a double and passed to a format resource.
     */
    public final String formatDuration(long millis) {
        return millis < 1000 ? millis + "ms" : getContext().getString(2131951782, Double.valueOf(millis / 1000.0d));
    }

    // Recomputes the cached label widths and ellipsized texts of rows laid out for another width.
    public final void layoutRows(int width) {
        for (StreamRow streamRow : (List<StreamRow>) rows) {
            // Rows already laid out for this width are skipped, so a repeat call at the same size
            // only walks the list.
            if (streamRow.layoutWidth != width) {
                streamRow.layoutWidth = width;
                TextPaint textPaint = namePaint;
                streamRow.primaryLabelWidth = textPaint.measureText(streamRow.primaryLabel);
                float secondaryWidth = streamRow.secondaryLabelWidth = textPaint.measureText(streamRow.secondaryLabel);
                String str = streamRow.trailingText;
                // When trailing text exists, the name line must also fit both labels and 24 dp of
                // spacing, so the title gets what remains, clamped at zero. For example, width 600
                // with labels of 80 and 60 at density 1 leaves 436. Middle truncation keeps both
                // ends of the name.
                float titleWidth = RangesKt.coerceAtLeast(str != null ? width - streamRow.primaryLabelWidth - secondaryWidth - dp(24) : width, 0.0f);
                streamRow.displayTitle = TextUtils.ellipsize(streamRow.title, textPaint, titleWidth, TextUtils.TruncateAt.MIDDLE).toString();
                TextPaint textPaint2 = detailPaint;
                float trailingWidth = str != null ? textPaint2.measureText(str) : 0.0f;
                streamRow.trailingWidth = trailingWidth;
                // The detail line reserves the trailing text's width plus 12 dp when that text
                // exists, and is cut at its end.
                float detailWidth = RangesKt.coerceAtLeast(width - trailingWidth - (str != null ? dp(12) : 0), 0.0f);
                streamRow.displayDetail = TextUtils.ellipsize(streamRow.detail, textPaint2, detailWidth, TextUtils.TruncateAt.END).toString();
            }
        }
    }

    public final TextPaint createPaint(float size) {
        // Flag 1 is ANTI_ALIAS_FLAG, and colour -1 is opaque white.
        TextPaint textPaint = new TextPaint(1);
        // The size is in sp and is scaled by scaledDensity, so it follows the user's font-size
        // setting.
        textPaint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(-1);
        return textPaint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextPaint textPaint = statusPaint;
        float measureText = textPaint.measureText(statusText);
        float viewWidth = getWidth();
        // The status label is capped at the view width. The title then gets what remains, minus a
        // 12 dp gap when a status is shown.
        if (measureText > viewWidth) {
            measureText = viewWidth;
        }
        float titleWidth = RangesKt.coerceAtLeast(getWidth() - measureText - (statusText.length() > 0 ? dp(12) : 0), 0.0f);
        String title = this.title;
        TextPaint textPaint2 = titlePaint;
        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
        // Drawing at minus the font's top metric puts the top of the glyphs at y = 0.
        canvas.drawText(TextUtils.ellipsize(title, textPaint2, titleWidth, truncateAt).toString(), 0.0f, -textPaint2.getFontMetricsInt().top, textPaint2);
        if (statusText.length() > 0) {
            // Right-aligned by starting at the view width minus the capped status width.
            canvas.drawText(TextUtils.ellipsize(statusText, textPaint, measureText, truncateAt).toString(), getWidth() - measureText, -textPaint.getFontMetricsInt().top, textPaint);
        }
        // Rows start below the title line, and each iteration moves rowTop past its own bar.
        float rowTop = titleHeight;
        for (StreamRow streamRow : (List<StreamRow>) rows) {
            float nameTop = rowTop + topPadding;
            TextPaint textPaint3 = namePaint;
            // Reset to white for the name, because the label colours below reuse this same paint.
            textPaint3.setColor(-1);
            canvas.drawText(streamRow.displayTitle, 0.0f, nameTop - textPaint3.getFontMetricsInt().top, textPaint3);
            String str = streamRow.trailingText;
            RecoveryCodeNoticeMode recoveryCodeNoticeMode = streamRow.model;
            if (str != null) {
                // Ordinals 0, 1 and 2 map to green, yellow and red, and any other constant throws.
                int primaryOrdinal = recoveryCodeNoticeMode.status.primaryState.ordinal();
                int primaryColor;
                if (primaryOrdinal == 0) {
                    primaryColor = -16711936;
                } else if (primaryOrdinal == 1) {
                    primaryColor = -256;
                } else if (primaryOrdinal == 2) {
                    primaryColor = -65536;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                textPaint3.setColor(primaryColor);
                // Both labels sit flush right, the primary one to the left of the secondary one
                // with 12 dp between them.
                float primaryX = getWidth() - streamRow.secondaryLabelWidth - dp(12) - streamRow.primaryLabelWidth;
                canvas.drawText(streamRow.primaryLabel, primaryX, nameTop - textPaint3.getFontMetricsInt().top, textPaint3);
                int secondaryOrdinal = recoveryCodeNoticeMode.status.secondaryState.ordinal();
                int secondaryColor;
                if (secondaryOrdinal == 0) {
                    secondaryColor = -16711936;
                } else if (secondaryOrdinal == 1) {
                    secondaryColor = -256;
                } else if (secondaryOrdinal == 2) {
                    secondaryColor = -65536;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                textPaint3.setColor(secondaryColor);
                float secondaryX = getWidth() - streamRow.secondaryLabelWidth;
                canvas.drawText(streamRow.secondaryLabel, secondaryX, nameTop - textPaint3.getFontMetricsInt().top, textPaint3);
            }
            float detailTop = nameTop + nameHeight;
            TextPaint textPaint4 = detailPaint;
            textPaint4.setColor(streamRow.detailColor);
            canvas.drawText(streamRow.displayDetail, 0.0f, detailTop - textPaint4.getFontMetricsInt().top, textPaint4);
            if (str != null) {
                textPaint4.setColor(streamRow.trailingColor);
                canvas.drawText(str, getWidth() - streamRow.trailingWidth, detailTop - textPaint4.getFontMetricsInt().top, textPaint4);
            }
            float barTop = detailTop + detailHeight;
            Paint paint = barPaint;
            int barColor = streamRow.barColor;
            // Track in the bar colour at a third of its opacity, then the progress on top.
            paint.setColor((barColor & 16777215) | 1426063360);
            // The bar runs from barTop to the next row's top, so its height equals the gap.
            rowTop = barTop + gap;
            canvas.drawRect(0.0f, barTop, getWidth(), rowTop, paint);
            paint.setColor(barColor);
            int width3 = getWidth();
            Integer num = recoveryCodeNoticeMode.percent;
            // The fill width divides by 1000: a percent of 500 on a 600-pixel view fills 300
            // pixels, and 1000 fills the whole width. A null percent draws no fill over the track.
            canvas.drawRect(0.0f, barTop, (width3 * (num != null ? num.intValue() : 0)) / 1000.0f, rowTop, paint);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        StringBuilder sb = new StringBuilder();
        sb.append(title);
        // The middle-dot separator and the status are added only when a status label exists.
        if (statusText.length() > 0) {
            sb.append(" \u00b7 ");
            sb.append(statusText);
        }
        for (StreamRow streamRow : (List<StreamRow>) rows) {
            sb.append('\n');
            sb.append(streamRow.title);
            String str = streamRow.trailingText;
            if (str != null) {
                sb.append(" ");
                sb.append(streamRow.primaryLabel);
                sb.append(" ");
                sb.append(streamRow.secondaryLabel);
            }
            sb.append('\n');
            sb.append(streamRow.detail);
            if (str != null) {
                sb.append(" ");
                sb.append(str);
            }
        }
        String sb2 = sb.toString();
        accessibilityNodeInfo.setText(sb2);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the title line plus one rowHeight per row, so zero rows measure to just the
        // title.
        setMeasuredDimension(View.resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), View.resolveSize(titleHeight + (rows.size() * rowHeight), heightMeasureSpec));
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The widths cached in the rows depend on the view width, so every resize recomputes them.
        layoutRows(width);
    }

    public final void setPlaybackSource(PlaybackSource playbackSource) {
        if (source == playbackSource) {
            return;
        }
        this.source = playbackSource;
        // Null maps to -1 and each constant to its ordinal plus one, so only the first two
        // constants get labels and any later one throws.
        int mapped = playbackSource == null ? -1 : playbackSource.ordinal() + 1;
        String label;
        if (mapped == -1) {
            label = "";
        } else if (mapped == 1) {
            label = getContext().getString(2131951769);
        } else if (mapped == 2) {
            label = getContext().getString(2131951768);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        this.statusText = label;
        // The BACKUP source shows in yellow, and every other value, null included, in white.
        statusPaint.setColor(playbackSource == PlaybackSource.BACKUP ? -256 : -1);
        invalidate();
    }
}
