package compat;

import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.widget.FrameLayout;

/** Touch ripple for list rows (API 21+): a translucent ripple as the row's foreground, set once. */
public final class RippleKit {
    private RippleKit() {
    }

    public static void apply(FrameLayout row) {
        if (row.getForeground() instanceof RippleDrawable) {
            return;
        }
        row.setForeground(new RippleDrawable(ColorStateList.valueOf(0x33FFFFFF), null, null));
    }
}
