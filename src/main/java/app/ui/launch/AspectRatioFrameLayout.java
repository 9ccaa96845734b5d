/*
 * Lays out every child at full width and, in landscape, can shrink the children to a 16:9 height
 * and centre them vertically. onMeasure decides the child height and stores the vertical shift in
 * topOffset. onLayout then places each child at that shift, so measure must run before layout for
 * the shift to be current. In portrait the lock is ignored and children fill the whole area.
 */
package app.ui.launch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.math.MathKt;

public final class AspectRatioFrameLayout extends FrameLayout {
    /**
     * When true and the area is landscape and taller than 16:9, children are measured at a 16:9
     * height instead of the full height.
     */
    public boolean lockAspect16x9;

    /**
     * Vertical shift of every child, written only by onMeasure and read by onLayout; it stays 0 in
     * portrait or without the lock.
     */
    public int topOffset;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    }

    public final boolean getLockAspect16x9() {
        return this.lockAspect16x9;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            int offset = this.topOffset;
            childAt.layout(0, offset, childAt.getMeasuredWidth(), childAt.getMeasuredHeight() + offset);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes are used and the spec modes are ignored, so an AT_MOST or UNSPECIFIED
        // parent spec is treated as an exact size.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (getChildCount() == 0) {
            setMeasuredDimension(width, height);
            return;
        }
        // Portrait: children fill the whole area
        if (height > width) {
            this.topOffset = 0;
            // 1073741824 is MeasureSpec.EXACTLY, so children must take exactly this size; negative
            // sizes are clamped to 0.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width < 0 ? 0 : width, 1073741824);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height < 0 ? 0 : height, 1073741824);
            int childCount = getChildCount();
            for (int index = 0; index < childCount; index++) {
                View childAt = getChildAt(index);
                childAt.measure(widthSpec, heightSpec);
            }
            setMeasuredDimension(width, height);
            return;
        }
        // With the 16:9 lock, children get a 16:9 height and are centred vertically
        int childHeight = height;
        // The test width*9 < height*16 means the area is taller than 16:9; for example, at
        // 1920x1200, 17280 < 19200, so childHeight becomes round(17280/16) = 1080.
        if (this.lockAspect16x9 && width * 9 < height * 16) {
            childHeight = MathKt.roundToInt((width * 9.0f) / 16.0f);
        }
        int offset = 0;
        if (this.lockAspect16x9) {
            // Continuing the example, (1200 - 1080) / 2 = 60 pixels above and below the children.
            int centeredOffset = (height - childHeight) / 2;
            if (centeredOffset >= 0) {
                offset = centeredOffset;
            }
        }
        this.topOffset = offset;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width < 0 ? 0 : width, 1073741824);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(childHeight < 0 ? 0 : childHeight, 1073741824);
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            childAt.measure(widthSpec, heightSpec);
        }
        setMeasuredDimension(width, height);
    }

    public final void setLockAspect16x9(boolean z) {
        this.lockAspect16x9 = z;
    }
}
