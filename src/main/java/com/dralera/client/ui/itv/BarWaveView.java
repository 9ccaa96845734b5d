/*
 * Custom view that draws a symmetric bar shape. For every pixel column it draws a white,
 * anti-aliased, round-capped vertical line centred on the view's middle row. The line's length
 * comes from DbUtils.scaleAndOffset, based on how far the column is from the horizontal centre.
 */
package com.dralera.client.ui.itv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.sqlite.DbUtils;

import kotlin.jvm.internal.Intrinsics;

public final class BarWaveView extends View {
    public BarWaveView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Paint paint = new Paint(1);
        paint.setColor(-1);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float fWidth = getWidth() / 2.0f;
        int width = getWidth();
        for (int i = 0; i < width; i++) {
            // Normalised distance from the centre: 0 at the middle column and about 1 at the
            // edges. For example, width 200 gives centre 100, so column 50 gives 0.5.
            // coerceAtLeast keeps the divisor at 1 or more, so a 1-pixel-wide view does not divide
            // by 0.5.
            float fAbs = Math.abs(i - fWidth) / kotlin.ranges.RangesKt.coerceAtLeast(fWidth, 1.0f);
            float f = getResources().getDisplayMetrics().density;
            float fScaleAndOffset = DbUtils.scaleAndOffset(1.0f, fAbs, getHeight() - getResources().getDisplayMetrics().density, f);
            canvas.drawLine((float) i, (getHeight() - fScaleAndOffset) / 2.0f, (float) i, (getHeight() + fScaleAndOffset) / 2.0f, paint);
        }
    }
}
