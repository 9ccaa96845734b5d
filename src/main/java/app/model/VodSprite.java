/*
 * Maps a playback position to one tile on a set of sprite sheets. Each sheet holds cols × rows
 * tiles of tileWidth × tileHeight pixels, one frame per interval seconds, and the sheets follow
 * urls order. tileAt clamps a position to a frame index and passes it to tileAtFrame, which finds
 * the sheet and pixel offset. Both rely on frameCount to bound the index.
 */
package app.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.sqlite.DbUtils;
import java.util.ArrayList;
import java.util.List;
import kotlin.ranges.RangesKt;

/**
 * 把雪碧图拼成"位置 → sheet 上的一格"的查表。
 */
public final class VodSprite {
    public final List<String> urls;
    public final int interval;
    public final int tileWidth;
    public final int tileHeight;
    public final int cols;
    public final int rows;
    public final int frames;

    public VodSprite(ArrayList<String> urls, int interval, int tileWidth, int tileHeight, int cols, int rows, int frames) {
        this.urls = urls;
        this.interval = interval;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.cols = cols;
        this.rows = rows;
        this.frames = frames;
    }

    /** 可索引帧数 = min(frames, 每张 sheet 格数 × sheet 数)，任一参数非正则为 0 —— 防 frames 虚高越界。 */
    public final int frameCount() {
        if (this.interval <= 0 || this.tileWidth <= 0 || this.tileHeight <= 0 || this.cols <= 0 || this.rows <= 0 || this.frames <= 0) {
            return 0;
        }
        // cols × rows is computed as a long and capped at Int.MAX_VALUE before multiplying by the
        // sheet count. Example: cols 10, rows 10, 3 urls, frames 500 give min(500, 300) = 300; an
        // empty urls list gives 0.
        return (int) Math.min(this.frames, RangesKt.coerceAtMost((long) this.cols * this.rows, 2147483647L) * this.urls.size());
    }

    /**
     * 位置 ms → 该落在哪张 sheet 的哪一格。
     * 越界 / 无帧 / URL 空 / 坐标溢出 Int 范围一律返 null。
     */
    public final PendingHandoff tileAt(long positionMs) {
        if (this.frameCount() == 0) {
            return null;
        }
        // Negative positions clamp to 0, and positions past the end clamp to the last frame.
        // Example: interval 10 and positionMs 25500 give 25 seconds, so frame 2; with 300 frames,
        // positionMs 10000000 gives 1000, capped to 299.
        int frameIndex = (int) RangesKt.coerceAtMost(RangesKt.coerceAtLeast(positionMs, 0L) / 1000 / this.interval, (long) (this.frameCount() - 1));
        return this.tileAtFrame(frameIndex);
    }

    public final PendingHandoff tileAtFrame(int frameIndex) {
        PendingHandoff tile = null;
        // The index range is checked again here, since tileAtFrame can also be called directly
        // with any int.
        if (frameIndex >= 0 && frameIndex < this.frameCount()) {
            int cols = this.cols;
            // Long arithmetic keeps the cell count and pixel offsets from wrapping before the Int
            // range check below. Example: cols 10, rows 10, frame 123 give sheet 1, cell 23, x = 3
            // × tileWidth, y = 2 × tileHeight.
            long perSheet = (long) cols * this.rows;
            int sheetIndex = (int) (frameIndex / perSheet);
            long cell = (long) (frameIndex % perSheet);
            long x = (long) (cell % this.cols) * this.tileWidth;
            long y = (long) (cell / this.cols) * this.tileHeight;
            // getOrNull yields null for a sheet index past the end of urls; a null or blank URL
            // means no tile is returned.
            CharSequence url = (CharSequence) CollectionsKt.getOrNull(this.urls, sheetIndex);
            if (url != null && !StringsKt.isBlank(url) && x <= 2147483647L && y <= 2147483647L) {
                // The tile carries the frame index, the sheet index and the pixel x and y, in that
                // order.
                tile = new PendingHandoff(frameIndex, sheetIndex, (int) x, (int) y);
            }
        }
        return tile;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VodSprite)) {
            return false;
        }
        List<String> otherUrls = ((VodSprite) o).urls;
        // URL lists compare element by element, so the same URLs in another order make the sprites
        // unequal.
        if (!Intrinsics.areEqual(this.urls, otherUrls)) {
            return false;
        }
        if (this.interval != ((VodSprite) o).interval) {
            return false;
        }
        if (this.tileWidth != ((VodSprite) o).tileWidth) {
            return false;
        }
        if (this.tileHeight != ((VodSprite) o).tileHeight) {
            return false;
        }
        if (this.cols != ((VodSprite) o).cols) {
            return false;
        }
        if (this.rows != ((VodSprite) o).rows) {
            return false;
        }
        return this.frames == ((VodSprite) o).frames;
    }

    @Override
    public final int hashCode() {
        // Folds the URL list and the six ints with multiplier 31 in the same order equals checks
        // them.
        return (((((this.urls.hashCode() * 31 + this.interval) * 31 + this.tileWidth) * 31 + this.tileHeight) * 31 + this.cols) * 31 + this.rows) * 31 + this.frames;
    }

    @Override
    public final String toString() {
        return DbUtils.appendIntAndString(new StringBuilder("VodSprite(urls=").append(this.urls).append(", interval=").append(this.interval).append(", tileWidth=").append(this.tileWidth).append(", tileHeight=").append(this.tileHeight).append(", cols=").append(this.cols).append(", rows=").append(this.rows).append(", frames="), this.frames, ")");
    }
}
