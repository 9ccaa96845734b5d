package app.util;

import android.content.Context;

/** Converts the dp sizes of the code-built home rows to pixels of the current display. */
public final class DimensionUtil {
    private DimensionUtil() {
    }

    public static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
