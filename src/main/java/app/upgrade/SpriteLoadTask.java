/*
 * Applies the outcome of one sprite tile load on the preview view, dropping it if the view's
 * tileGeneration has changed since the request. A loaded bitmap goes into the cache and clears the
 * tile's failure count. A failure raises the count and either schedules a DeferredViewTask retry
 * or records the index as failed. Either way, the view is asked for missing tiles and redrawn if
 * visible.
 */
package app.upgrade;

import android.graphics.Bitmap;

import app.playback.DeferredViewTask;
import com.dralera.client.ui.common.VodSpritePreviewView;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class SpriteLoadTask implements Runnable {
    public final long $requestGeneration;
    public final VodSpritePreviewView this$0;
    public final int $index;
    public final Bitmap $bitmap;
    public final boolean $fallbackEnabled;

    public SpriteLoadTask(long j, VodSpritePreviewView vodSpritePreviewView, int i, Bitmap bitmap, boolean z) {
        this.$requestGeneration = j;
        this.this$0 = vodSpritePreviewView;
        this.$index = i;
        this.$bitmap = bitmap;
        this.$fallbackEnabled = z;
    }

    @Override
    public final void run() {
        VodSpritePreviewView vodSpritePreviewView = this.this$0;
        Intrinsics.checkNotNullParameter(vodSpritePreviewView, "this$0");
        // A mismatch means the tiles were reset after this request was made, so the result is
        // ignored entirely.
        if (this.$requestGeneration == vodSpritePreviewView.tileGeneration) {
            Map map = vodSpritePreviewView.pendingLoads;
            Integer numValueOf = Integer.valueOf(this.$index);
            // Cleared for both outcomes, so requestMissingTiles can consider this index again.
            map.remove(numValueOf);
            LinkedHashMap linkedHashMap = vodSpritePreviewView.tileMap;
            int iIntValue = 0;
            Bitmap bitmap = this.$bitmap;
            if (bitmap != null) {
                // tileMap holds failure counts per index, so a success removes the count.
                linkedHashMap.remove(Integer.valueOf(this.$index));
                vodSpritePreviewView.bitmapCache.put(Integer.valueOf(this.$index), bitmap);
            } else {
                Integer num = (Integer) linkedHashMap.get(Integer.valueOf(this.$index));
                if (num != null) {
                    iIntValue = num.intValue();
                }
                int i = iIntValue + 1;
                linkedHashMap.put(Integer.valueOf(this.$index), Integer.valueOf(i));
                // With fallback on, the first failure retries after 600 ms, the second after 1200
                // ms, and the third (count 3) marks the index failed. With fallback off, the first
                // failure marks it failed.
                if (!this.$fallbackEnabled || i > 2) {
                    vodSpritePreviewView.failedIndices.add(numValueOf);
                } else {
                    vodSpritePreviewView.handler.postDelayed(new DeferredViewTask(this.$requestGeneration, this.this$0, this.$index), i * 600L);
                }
            }
            vodSpritePreviewView.requestMissingTiles();
            // 0 is View.VISIBLE, so hidden views skip the redraw.
            if (vodSpritePreviewView.getVisibility() == 0) {
                vodSpritePreviewView.invalidate();
            }
        }
    }
}
