/*
 * Draws a rounded rectangle whose fill fades toward all four edges, rendered into a bitmap
 * whenever the bounds change and then copied to the canvas in draw. Alpha and colour filter go to
 * the paint used for that copy, so changing them redraws without rebuilding the bitmap.
 */
package com.dralera.client.ui.ktv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class FadingEdgeDrawable extends Drawable {
    public Bitmap tileBitmap;
    public final float fadeWidth;
    public final float radius;
    public final Paint paint;

    public FadingEdgeDrawable(float fadeWidth, float radius) {
        this.fadeWidth = fadeWidth;
        this.radius = radius;
        this.paint = new Paint();
    }


    public final void onBoundsChange(Rect rect) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rect, "bounds");
        // Zero or negative size drops the bitmap, and draw then paints nothing.
        if (rect.width() <= 0 || rect.height() <= 0) {
            this.tileBitmap = null;
            return;
        }

        float width = rect.width();
        float fade = this.fadeWidth;
        // Stops are fractions of the size, capped at 0.5 so the fade-in and fade-out never
        // overlap: width 200 with fade 40 gives 0.2, while width 60 gives 40/60, capped to 0.5.
        float horizontalStop = fade / width;
        if (horizontalStop > 0.5f) {
            horizontalStop = 0.5f;
        }
        float height = fade / rect.height();
        if (height > 0.5f) {
            height = 0.5f;
        }

        LinearGradient horizontal = new LinearGradient(0.0f, 0.0f, rect.width(), 0.0f, new int[]{0, 1711276032, 1711276032, 0}, new float[]{0.0f, horizontalStop, 1.0f - horizontalStop, 1.0f}, Shader.TileMode.CLAMP);

        LinearGradient vertical = new LinearGradient(0.0f, 0.0f, 0.0f, rect.height(), new int[]{16777215, -1, -1, 16777215}, new float[]{0.0f, height, 1.0f - height, 1.0f}, Shader.TileMode.CLAMP);

        Bitmap createBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");

        Paint paint = new Paint(1);
        // DST_IN keeps the horizontal gradient's colour and scales it by the vertical gradient's
        // alpha, so the fade applies along both axes.
        paint.setShader(new ComposeShader(horizontal, vertical, PorterDuff.Mode.DST_IN));

        Canvas canvas = new Canvas(createBitmap);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, rect.width(), rect.height()), this.radius, this.radius, paint);
        this.tileBitmap = createBitmap;
    }



    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, because the faded pixels are partly transparent.
        return -3;
    }


    public final void draw(Canvas canvas) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        Bitmap bitmap = this.tileBitmap;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, getBounds().left, getBounds().top, this.paint);
        }
    }

    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
