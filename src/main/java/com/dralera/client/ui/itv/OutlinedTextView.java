/*
 * TextView that draws its text as a single line with a dark outline under a coloured fill.
 */
package com.dralera.client.ui.itv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatTextView;

public final class OutlinedTextView extends AppCompatTextView {

    public OutlinedTextView(Context context) {
        super(context);
    }

    // Draws the text twice: a black outline first, then the red fill.
    @Override
    public final void onDraw(Canvas canvas) {
        getPaint().setStyle(Paint.Style.STROKE);
        // A 2 dp stroke converted to pixels by screen density, so density 3 gives 6 px; round
        // joins soften corners.
        getPaint().setStrokeWidth(getResources().getDisplayMetrics().density * 2.0f);
        getPaint().setStrokeJoin(Paint.Join.ROUND);
        getPaint().setColor(-16777216);
        // Text is drawn directly at the left padding and baseline as one line, in place of
        // super.onDraw, so normal layout, wrapping and gravity are not applied.
        canvas.drawText(getText().toString(), getPaddingLeft(), getBaseline(), getPaint());
        getPaint().setStyle(Paint.Style.FILL);
        getPaint().setColor(-65536);
        canvas.drawText(getText().toString(), getPaddingLeft(), getBaseline(), getPaint());
    }
}
