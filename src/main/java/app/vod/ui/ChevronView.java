/*
 * Draws a filled, anti-aliased, opaque white shape across the whole view: one point at the top
 * centre, one at the bottom centre, and short vertical edges at the left and right middle that are
 * one density-independent pixel tall.
 */
package app.vod.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ChevronView extends View {
    public final Paint paint;
    public final Path path;

    public ChevronView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Paint paint = new Paint(1);
        paint.setColor(-1);
        this.paint = paint;
        this.path = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        float cy = getHeight() / 2.0f;
        // This is half the height of each side edge, in pixels. For example, width 20, height 10
        // and density 2 give th 1 and the vertices (0,4), (10,0), (20,4), (20,6), (10,10), (0,6).
        float th = getResources().getDisplayMetrics().density / 2.0f;

        Path path = this.path;

        path.reset();
        path.moveTo(0.0f, cy - th);
        path.lineTo(getWidth() / 2.0f, 0.0f);
        path.lineTo(getWidth(), cy - th);
        path.lineTo(getWidth(), cy + th);
        path.lineTo(getWidth() / 2.0f, getHeight());
        path.lineTo(0.0f, cy + th);
        path.close();

        canvas.drawPath(path, this.paint);
    }
}
