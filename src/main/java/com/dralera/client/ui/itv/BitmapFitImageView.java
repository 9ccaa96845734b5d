/*
 * Crops away the transparent margins of a bitmap image and scales what remains to fill the view's
 * padded area, centred, through an ImageView matrix. fitImageToBounds runs after every size change
 * and every new drawable, so both the image and the target area are current when the matrix is
 * built. The visible-pixel bounds are scanned once per bitmap object and cached in lastBitmap and
 * cachedBounds; a different bitmap replaces the cache. When there is no bitmap or no usable size,
 * matrix scaling is dropped in favour of centre-inside.
 */
package com.dralera.client.ui.itv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class BitmapFitImageView extends ImageView {
    /**
     * Bitmap that cachedBounds was computed for, compared by object identity rather than by
     * content.
     */
    public Bitmap lastBitmap;
    /**
     * Visible-pixel rectangle in bitmap pixel coordinates, or the whole bitmap rectangle when no
     * visible box was found.
     */
    public Rect cachedBounds;
    /**
     * Reused and reset on each fit instead of being allocated per call.
     */
    public final Matrix imageMatrix = new Matrix();

    public BitmapFitImageView(Context context) {
        super(context);
    }

    // Scales and centres the visible (non-transparent) part of the bitmap inside the padded view.
    public final void fitImageToBounds() {
        Drawable drawable = getDrawable();
        BitmapDrawable bitmapDrawable = drawable instanceof BitmapDrawable ? (BitmapDrawable) drawable : null;
        Bitmap bitmap;
        if (bitmapDrawable != null) {
            bitmap = bitmapDrawable.getBitmap();
        } else {
            bitmap = null;
        }
        Rect rect;
        if (bitmap != null && !bitmap.isRecycled()) {
            // Same bitmap object as last time, so the pixel scan is skipped and the cached bounds
            // are reused.
            if (bitmap == this.lastBitmap) {
                rect = this.cachedBounds;
            } else {
                this.lastBitmap = bitmap;
                Rect opaqueBounds = null;
                try {
                    // Bitmaps without alpha have no transparent margin, so the scan is skipped and
                    // the full rectangle is used further down.
                    if (bitmap.hasAlpha()) {
                        Bitmap source;
                        // Hardware bitmaps cannot be read with getPixels, so a software ARGB_8888
                        // copy is scanned instead and recycled after the scan.
                        if (bitmap.getConfig() == Bitmap.Config.HARDWARE) {
                            source = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                        } else {
                            source = bitmap;
                        }
                        if (source != null) {
                            int width = source.getWidth();
                            int height = source.getHeight();
                            int[] pixels = new int[width * height];
                            source.getPixels(pixels, 0, width, 0, 0, width, height);
                            // Bounds start inverted (left = width, right = -1, and likewise
                            // vertically), so the first visible pixel sets all four; if none is
                            // found, right stays below left and no rectangle is made.
                            int right = -1;
                            int left = width;
                            int top = height;
                            int bottom = -1;
                            for (int y = 0; y < height; y++) {
                                int rowStart = y * width;
                                for (int x = 0; x < width; x++) {
                                    // Pixels with an alpha above 12 count as visible.
                                    if (pixels[rowStart + x] >>> 24 > 12) {
                                        if (x < left) {
                                            left = x;
                                        }
                                        if (x > right) {
                                            right = x;
                                        }
                                        if (y < top) {
                                            top = y;
                                        }
                                        if (y > bottom) {
                                            bottom = y;
                                        }
                                    }
                                }
                            }
                            if (source != bitmap) {
                                source.recycle();
                            }
                            // Rect right and bottom are exclusive, hence the +1: visible pixels
                            // spanning x 10..89 give left 10 and right 90, a width of 80.
                            if (right >= left && bottom >= top) {
                                opaqueBounds = new Rect(left, top, right + 1, bottom + 1);
                            }
                        }
                    }
                } catch (Throwable th) {
                    // Any failure while copying or scanning, including running out of memory for
                    // the pixel array, falls back to the full bitmap rectangle.
                    opaqueBounds = null;
                }
                rect = opaqueBounds;
                if (rect == null) {
                    rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                }
                this.cachedBounds = rect;
            }
        } else {
            rect = null;
        }
        // Space inside the padding that the visible content must fit.
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        Drawable widthSource = getDrawable();
        int intrinsicWidth;
        if (widthSource != null) {
            intrinsicWidth = widthSource.getIntrinsicWidth();
        } else {
            intrinsicWidth = 0;
        }
        Drawable heightSource = getDrawable();
        int intrinsicHeight = 0;
        if (heightSource != null) {
            intrinsicHeight = heightSource.getIntrinsicHeight();
        }
        if (bitmap != null && rect != null && availableWidth > 0 && availableHeight > 0 && intrinsicWidth > 0 && intrinsicHeight > 0) {
            // Converts bitmap pixels to drawable units, because the intrinsic size can differ from
            // the pixel size; a 200 px wide bitmap with intrinsic width 100 gives scaleX 0.5.
            float scaleX = (float) intrinsicWidth / bitmap.getWidth();
            float scaleY = (float) intrinsicHeight / bitmap.getHeight();
            float contentLeft = rect.left * scaleX;
            float contentTop = rect.top * scaleY;
            float contentWidth = rect.width() * scaleX;
            float contentHeight = rect.height() * scaleY;
            float viewWidth = availableWidth;
            float viewHeight = availableHeight;
            // A uniform scale set by the tighter axis: content 100x50 in a 400x400 area gives
            // min(4, 8) = 4, so it becomes 400x200 with 100 left above and below.
            float scale = Math.min(viewWidth / contentWidth, viewHeight / contentHeight);
            Matrix matrix = this.imageMatrix;
            matrix.reset();
            // The order matters: first move the visible box's corner to the origin, then scale,
            // then shift it to the centre of the padded area.
            matrix.postTranslate(-contentLeft, -contentTop);
            matrix.postScale(scale, scale);
            matrix.postTranslate((viewWidth - contentWidth * scale) / 2.0F + getPaddingLeft(), (viewHeight - contentHeight * scale) / 2.0F + getPaddingTop());
            setScaleType(ImageView.ScaleType.MATRIX);
            setImageMatrix(matrix);
            return;
        }
        // No fit is possible here; other scale types are left alone, but matrix mode is replaced
        // so the previous image's matrix is not applied.
        if (getScaleType() == ImageView.ScaleType.MATRIX) {
            setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // The available area changed, so the matrix is rebuilt.
        fitImageToBounds();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The new drawable may hold a different bitmap, so the cache check and the fit run again.
        fitImageToBounds();
    }
}
