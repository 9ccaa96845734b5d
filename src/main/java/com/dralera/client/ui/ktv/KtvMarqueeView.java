/*
 * Draws one line of bold, shadowed text that scrolls from right to left in a loop, redrawing on
 * every animation frame while there is text and a width. The scroll speed and shadow size scale
 * with the text size, relative to a 40 sp base. setText restarts the scroll only when the string
 * itself changes.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public final class KtvMarqueeView extends View {
    public final Paint paint;
    public final float speed;
    public CharSequence text;
    public float textWidth;
    /**
     * Uptime in ms when the current scroll began. 0 means it has not started yet, and the next
     * onDraw sets it.
     */
    public long startTime = 0;

    public KtvMarqueeView(Context context) {
        this(context, null);
    }

    public final CharSequence getText() {
        return this.text;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (this.text.length() == 0 || getWidth() == 0) {
            return;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        if (this.startTime == 0L) {
            this.startTime = uptimeMillis;
        }
        // Text enters at the right edge and starts over once it has scrolled out on the left.
        float offset = (uptimeMillis - this.startTime) * this.speed % (getWidth() + this.textWidth);
        // ascent is negative, so the baseline sits one ascent below the top padding and the
        // tallest glyphs touch the padding.
        float paddingTop = getPaddingTop() - this.paint.getFontMetrics().ascent;
        Paint paint = this.paint;
        canvas.drawText(this.text.toString(), getWidth() - offset, paddingTop, paint);
        // Schedules the next frame, so the view keeps animating until the text is empty or the
        // width is 0.
        postInvalidateOnAnimation();
    }

    @Override
    public final void onMeasure(int i, int i2) {
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        // Height is the padding plus the font's ascent-to-descent span, rounded up. Width follows
        // the parent's spec.
        setMeasuredDimension(View.getDefaultSize(getSuggestedMinimumWidth(), i), View.resolveSize(getPaddingTop() + ((int) ((float) Math.ceil(fontMetrics.descent - fontMetrics.ascent))) + getPaddingBottom(), i2));
    }

    public final void setText(CharSequence value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Text is compared by its string content, so passing equal text as a new object does not
        // restart the scroll.
        if (Intrinsics.areEqual(this.text.toString(), value.toString())) {
            return;
        }
        this.text = value;
        this.textWidth = this.paint.measureText(value.toString());
        this.startTime = 0L;
        setContentDescription(value);
        invalidate();
    }

    public KtvMarqueeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{android.R.attr.textSize});
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "obtainStyledAttributes(...)");
        // The text size comes from android:textSize and is 40 sp when unset.
        float dimension = obtainStyledAttributes.getDimension(0, TypedValue.applyDimension(2, 40.0f, getResources().getDisplayMetrics()));
        obtainStyledAttributes.recycle();
        // Flag 1 is ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setColor(ContextCompat.getColor(context, 2131099757));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(dimension);
        // The shadow radius is 6 px at 40 sp and grows in proportion, for example 9 px at 60 sp.
        paint.setShadowLayer((6.0f * dimension) / TypedValue.applyDimension(2, 40.0f, getResources().getDisplayMetrics()), 0.0f, 0.0f, Color.argb(204, 0, 0, 0));
        this.paint = paint;
        // Speed is in px per ms: 50 dp per second at 40 sp, scaled by the text size. At density 2
        // and 40 sp with no font scaling, that gives 0.1 px/ms.
        this.speed = (TypedValue.applyDimension(1, 50.0f, getResources().getDisplayMetrics()) / 1000.0f) * dimension
                / TypedValue.applyDimension(2, 40.0f, getResources().getDisplayMetrics());
        this.text = "";
    }
}
