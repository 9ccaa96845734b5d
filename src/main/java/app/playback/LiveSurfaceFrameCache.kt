/*
 * Swaps the live PlayerView for a scaled still frame copied from its video SurfaceView, and swaps
 * back on clear. showSnapshot sets visible and starts captureFrame, which asks PixelCopy for a
 * frame delivered to FrameCopyListener on the main handler. A surface that is not ready or a
 * failed copy retries after one second while visible stays true. clearSnapshot bumps generation so
 * copies still in flight discard their bitmap instead of showing it.
 */
package app.playback

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import androidx.media3.ui.PlayerView

internal class LiveSurfaceFrameCache(
    private val playerView: PlayerView,
    private val snapshotView: ImageView,
) {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted for every retry, and it only captures while a snapshot is still wanted. clearSnapshot
     * removes it.
     */
    private val retryRunnable = Runnable {
        if (visible) captureFrame()
    }

    private var visible = false
    private var busy = false
    private var lastFrame: Bitmap? = null
    /**
     * Each copy request is stamped with this counter. A callback whose stamp no longer matches
     * belongs to a snapshot that has been cleared.
     */
    private var generation = 0

    fun showSnapshot() {
        if (visible) return
        // Hides any earlier frame, so nothing is shown until a new copy succeeds.
        snapshotView.visibility = View.GONE
        snapshotView.setImageDrawable(null)
        if (!visible && !busy) {
            visible = true
            captureFrame()
        }
    }

    fun clearSnapshot() {
        visible = false
        generation++
        handler.removeCallbacks(retryRunnable)
        playerView.visibility = View.VISIBLE
        snapshotView.visibility = View.GONE
        snapshotView.setImageDrawable(null)
        // The frame is recycled only after the snapshot view has dropped its drawable.
        lastFrame?.recycle()
        lastFrame = null
    }

    fun captureFrame() {
        if (!visible || busy) return
        val surfaceView = playerView.videoSurfaceView as SurfaceView
        if (!surfaceView.holder.surface.isValid
            || surfaceView.width <= 0 || surfaceView.height <= 0
        ) {
            Log.w(Tag, "Video surface is not ready for recovery snapshot")
            handler.postDelayed(retryRunnable, 1_000)
            return
        }
        // 按最长边缩放到 SnapshotEdge 像素
        val scale = SnapshotEdge.toFloat() / maxOf(surfaceView.width, surfaceView.height)
        val bitmap = Bitmap.createBitmap(
            (surfaceView.width * scale).toInt().coerceAtLeast(1),
            (surfaceView.height * scale).toInt().coerceAtLeast(1),
            Bitmap.Config.ARGB_8888,
        )
        // Read now so the listener can tell whether clearSnapshot ran while this copy was pending.
        val requestGeneration = generation
        try {
            PixelCopy.request(
                surfaceView,
                bitmap,
                FrameCopyListener(bitmap, requestGeneration),
                handler,
            )
        } catch (e: IllegalArgumentException) {
            Log.w(Tag, "Video surface changed during recovery snapshot", e)
            bitmap.recycle()
            handler.postDelayed(retryRunnable, 1_000)
        }
    }

    private companion object {
        const val Tag = "LiveSurfaceFrameCache"
        const val SnapshotEdge = 320
    }

    private inner class FrameCopyListener(
        private val bitmap: Bitmap,
        private val requestGeneration: Int,
    ) : android.view.PixelCopy.OnPixelCopyFinishedListener {
        override fun onPixelCopyFinished(result: Int) {
            if (!visible || generation != requestGeneration) {
                bitmap.recycle()
                return
            }
            // On success the player view is hidden and the previous frame is recycled, so only one
            // snapshot bitmap is held at a time.
            if (result == android.view.PixelCopy.SUCCESS) {
                snapshotView.setImageDrawable(BitmapDrawable(snapshotView.resources, bitmap))
                snapshotView.visibility = View.VISIBLE
                playerView.visibility = View.GONE
                lastFrame?.recycle()
                lastFrame = bitmap
            } else {
                bitmap.recycle()
                Log.w(Tag, "Video snapshot failed with PixelCopy result=$result")
                handler.postDelayed(retryRunnable, 1_000)
            }
        }
    }
}
