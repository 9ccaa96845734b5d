/*
 * Receives the result of an asynchronous PixelCopy for a LiveSurfaceFrameCache and either keeps
 * the copied bitmap as the cache's latest frame or recycles it. The generation captured when the
 * copy was requested must still equal the owner's, and the owner must be visible and not busy, for
 * the result to count. Every counted result, success or failure, schedules the next capture one
 * second later.
 */
package app.playback;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.PixelCopy;

public final class FrameCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final LiveSurfaceFrameCache owner;
    public final int generation;
    public final Bitmap bitmap;

    public FrameCopyListener(LiveSurfaceFrameCache owner, int generation, Bitmap bitmap) {
        this.owner = owner;
        this.generation = generation;
        this.bitmap = bitmap;
    }

    @Override
    public final void onPixelCopyFinished(int result) {
        LiveSurfaceFrameCache owner = this.owner;
        int generation = this.generation;
        Bitmap bitmap = this.bitmap;
        // A copy that belongs to an older or stopped capture is discarded without rescheduling.
        if (owner.busy || !owner.visible || generation != owner.generation) {
            bitmap.recycle();
            return;
        }
        // Result 0 is PixelCopy.SUCCESS. The previous frame is recycled before being replaced, so
        // the cache holds one frame bitmap at a time.
        if (result == 0) {
            Bitmap bitmap2 = owner.lastFrame;
            if (bitmap2 != null) {
                bitmap2.recycle();
            }
            owner.lastFrame = bitmap;
        } else {
            Log.w("LiveSurfaceFrameCache", "Recovery snapshot failed: " + result);
            bitmap.recycle();
        }
        owner.handler.postDelayed(owner.retryRunnable, 1000L);
    }
}
