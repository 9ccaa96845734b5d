/*
 * Maps a playback position to one tile on a set of grid-shaped preview sheets. frameCount checks
 * the layout and caps how many frames exist. getPosition turns a time into a frame index under
 * that cap, and tileForFrame splits the index into a sheet, row and column and then into an
 * offset. An unusable layout or index yields null instead of an exception.
 */
package app.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 按时间轴拖动预览用的雪碧图定义。
 */
public final class VodSprite {
    /**
     * One sheet per entry, in frame order; it must not be null, since frameCount and hashCode call
     * methods on it.
     */
    public final List<java.lang.String> urls;
    /** 相邻预览帧间隔（秒） */
    public final int interval;
    public final int tileWidth;
    public final int tileHeight;
    /** 宫格列数 */
    public final int cols;
    /** 宫格行数 */
    public final int rows;
    /**
     * Declared frame total; frameCount never exceeds this or the grid space of all sheets.
     */
    public final int frames;

    public VodSprite(ArrayList<java.lang.String> urls, int interval, int tileWidth, int tileHeight, int cols, int rows, int frames) {
        super();
        this.urls = urls;
        this.interval = interval;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.cols = cols;
        this.rows = rows;
        this.frames = frames;
    }

    public final app.api.model.SpriteTile getPosition(long j) {
        app.api.model.SpriteTile return_value;
        // A zero count also covers interval <= 0, so the division below never runs with a zero
        // interval.
        if (frameCount() == 0) {
            return_value = null;
        }
        else {
            // Time is read as milliseconds: negatives become 0, whole seconds are divided by
            // interval, and the result is capped at the last frame. With interval 10 and j = 25500
            // this gives 25 / 10 = frame 2.
            int frame = (int) kotlin.ranges.RangesKt.coerceAtMost(kotlin.ranges.RangesKt.coerceAtLeast(j, 0L) / 1000L / interval, frameCount() - 1L);
            return_value = tileForFrame(frame);
        }
        return return_value;
    }

    /**
     * Returns null for an index outside 0 until frameCount, which also rules out zero cols or rows
     * before the divisions.
     */
    public final app.api.model.SpriteTile tileForFrame(int frame) {
        app.api.model.SpriteTile return_value;
        if (frame >= 0) {
            if (frame < frameCount()) {
                long perSheet = (long) cols * rows;
                long index = frame;
                // With cols 5, rows 4, tileWidth 160 and tileHeight 90, frame 23 gives perSheet
                // 20, sheet 1, pos 3, x 480, y 0; frame 7 gives sheet 0, x 320, y 90.
                int sheet = (int) (index / perSheet);
                long pos = index % perSheet;
                long x = (pos % cols) * tileWidth;
                long y = (pos / cols) * tileHeight;
                // A missing or blank URL for the sheet yields null, as do offsets beyond int
                // range, which is why they are computed in long.
                java.lang.CharSequence url = (java.lang.CharSequence) kotlin.collections.CollectionsKt.getOrNull(urls, sheet);
                if (url != null) {
                    if (!kotlin.text.StringsKt.isBlank(url)) {
                        if (x <= 2147483647L) {
                            if (y <= 2147483647L) {
                                return_value = new app.api.model.SpriteTile(frame, sheet, (int) x, (int) y);
                            }
                            else {
                                return_value = null;
                            }
                        }
                        else {
                            return_value = null;
                        }
                    }
                    else {
                        return_value = null;
                    }
                }
                else {
                    return_value = null;
                }
                return return_value;
            }
        }
        return_value = null;
        return return_value;
    }

    public final int frameCount() {
        int return_value;
        if (interval > 0) {
            if (tileWidth > 0) {
                if (tileHeight > 0) {
                    if (cols > 0) {
                        if (rows > 0) {
                            if (frames > 0) {
                                int urlCount = urls.size();
                                // Grid size per sheet is computed in long and capped at
                                // Integer.MAX_VALUE before multiplying by the URL count. For
                                // example, 5 x 4 tiles on 3 sheets with frames 100 gives min(100,
                                // 60) = 60, and an empty URL list gives 0; the min with frames
                                // keeps the int cast in range.
                                return_value = (int) Math.min(frames, kotlin.ranges.RangesKt.coerceAtMost((long) cols * rows, 2147483647L) * urlCount);
                            }
                            else {
                                return_value = 0;
                            }
                        }
                        else {
                            return_value = 0;
                        }
                    }
                    else {
                        return_value = 0;
                    }
                }
                else {
                    return_value = 0;
                }
            }
            else {
                return_value = 0;
            }
        }
        else {
            return_value = 0;
        }
        return return_value;
    }

    public final boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.api.model.VodSprite)) {
            return false;
        }
        app.api.model.VodSprite o = (app.api.model.VodSprite) other;
        List<java.lang.String> thisUrls = urls;
        // URLs are compared element by element, so the same URLs in another order make the sprites
        // unequal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(thisUrls, o.urls)) {
            return false;
        }
        if (interval != o.interval) {
            return false;
        }
        if (tileWidth != o.tileWidth) {
            return false;
        }
        if (tileHeight != o.tileHeight) {
            return false;
        }
        if (cols != o.cols) {
            return false;
        }
        if (rows != o.rows) {
            return false;
        }
        return frames == o.frames;
    }

    public final int hashCode() {
        int i = urls.hashCode();
        // (i << 5) - i equals i * 31, so each field is combined as in a standard 31-multiplier
        // hash.
        i = (i << 5) - i + interval;
        i = (i << 5) - i + tileWidth;
        i = (i << 5) - i + tileHeight;
        i = (i << 5) - i + cols;
        i = (i << 5) - i + rows;
        return (i << 5) - i + frames;
    }

    public final java.lang.String toString() {
        StringBuilder sb = new StringBuilder("VodSprite(urls=");
        sb.append(urls);
        sb.append(", interval=");
        sb.append(interval);
        sb.append(", tileWidth=");
        sb.append(tileWidth);
        sb.append(", tileHeight=");
        sb.append(tileHeight);
        sb.append(", cols=");
        sb.append(cols);
        sb.append(", rows=");
        sb.append(rows);
        sb.append(", frames=");
        sb.append(frames);
        sb.append(')');
        return sb.toString();
    }
}
