/*
 * Draws a symmetric column shape. Every pixel column gets a white, round-capped vertical line
 * centred vertically, with its length taken from DbUtils.scaleAndOffset using the column's
 * distance from the middle. The Paint is built once and reused on every draw.
 */
package com.dralera.client.ui.itv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.sqlite.DbUtils;

import kotlin.jvm.internal.Intrinsics;

public final class WaveformView extends View {
    public final Paint paint;

    public WaveformView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Paint paint = new Paint(1);
        paint.setColor(-1);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint = paint;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        float width = getWidth() / 2.0f;
        float height = getHeight();
        float f = getResources().getDisplayMetrics().density;
        int width2 = getWidth();
        for (int i = 0; i < width2; i++) {
            // Distance normalised to 0 at the centre and 1 at the edges. For example, width 300
            // gives centre 150, so column 75 gives 0.5. coerceAtLeast keeps the divisor at least
            // 1.
            float fAbs = Math.abs(i - width) / kotlin.ranges.RangesKt.coerceAtLeast(width, 1.0f);
            float fScaleAndOffset = DbUtils.scaleAndOffset(1.0f, fAbs, height - f, f);
            canvas.drawLine((float) i, (getHeight() - fScaleAndOffset) / 2.0f, (float) i, (getHeight() + fScaleAndOffset) / 2.0f, this.paint);
        }
    }
}
