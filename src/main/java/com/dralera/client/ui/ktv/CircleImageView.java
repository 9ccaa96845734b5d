/*
 * Draws its image clipped to a circle that is rebuilt on each size change.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

import androidx.appcompat.widget.AppCompatImageView;

public final class CircleImageView extends AppCompatImageView {
    public final Path clipPath;

    public CircleImageView(Context context) {
        super(context);
        this.clipPath = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Saving and restoring around the clip keeps the circular clip from affecting anything
        // drawn after this view.
        int iSave = canvas.save();
        canvas.clipPath(this.clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(iSave);
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.clipPath.reset();
        // The circle is centred in the view with a radius of half the shorter side, so a 200x100
        // view gets centre (100, 50) and radius 50.
        this.clipPath.addCircle(i / 2.0f, i2 / 2.0f, Math.min(i, i2) / 2.0f, Path.Direction.CW);
    }
}
