/*
 * Delivers one sprite frame load result to the preview view and ignores results from a superseded
 * load generation. A loaded bitmap is stored and its retry count cleared. A null bitmap counts as
 * a failure and either schedules a delayed retry or marks the frame failed. In every case the view
 * then updates its frames and redraws when visible.
 */
package app.sync;

import android.graphics.Bitmap;

import app.playback.SpriteRetryTask;

import com.dralera.client.ui.common.VodSpritePreviewView;

public final class SpriteLoadTask implements Runnable {
    public final long generation;
    public final VodSpritePreviewView view;
    public final int frameIndex;
    public final Bitmap bitmap;
    public final boolean allowRetry;

    public SpriteLoadTask(long generation, VodSpritePreviewView view, int frameIndex, Bitmap bitmap, boolean allowRetry) {
        this.generation = generation;
        this.view = view;
        this.frameIndex = frameIndex;
        this.bitmap = bitmap;
        this.allowRetry = allowRetry;
    }

    @Override
    public final void run() {
        long generation = this.generation;
        VodSpritePreviewView vodSpritePreviewView = this.view;
        int index = this.frameIndex;
        Bitmap bitmap = this.bitmap;
        boolean allowRetry = this.allowRetry;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vodSpritePreviewView, "this$0");
        // Results from an older load generation are ignored.
        if (generation == vodSpritePreviewView.loadGeneration) {
            // The frame is no longer pending, whatever the outcome.
            vodSpritePreviewView.pendingFrames.remove(Integer.valueOf(index));
            if (bitmap != null) {
                vodSpritePreviewView.retryCounts.remove(Integer.valueOf(index));
                vodSpritePreviewView.frames.put(Integer.valueOf(index), bitmap);
            } else {
                Integer num = (Integer) vodSpritePreviewView.retryCounts.get(Integer.valueOf(index));
                int intValue = (num != null ? num.intValue() : 0) + 1;
                vodSpritePreviewView.retryCounts.put(Integer.valueOf(index), Integer.valueOf(intValue));
                // Retries back off linearly at count times 600 ms: the first failure waits 600 ms
                // and the second 1200 ms. A third failure, or any failure with retries disallowed,
                // marks the frame failed.
                if (!allowRetry || intValue > 2) {
                    vodSpritePreviewView.failedFrames.add(Integer.valueOf(index));
                } else {
                    vodSpritePreviewView.retryHandler.postDelayed(new SpriteRetryTask(generation, vodSpritePreviewView, index), ((long) intValue) * 600);
                }
            }
            vodSpritePreviewView.updateFrames();
            // 0 is View.VISIBLE, so hidden views skip the redraw.
            if (vodSpritePreviewView.getVisibility() == 0) {
                vodSpritePreviewView.invalidate();
            }
        }
    }
}
