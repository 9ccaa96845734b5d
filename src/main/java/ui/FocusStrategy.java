package ui;

import android.view.View;

/** Focus look of list rows (API 26+): the rows draw their own selection, so the system focus highlight is off. */
public final class FocusStrategy {
    private FocusStrategy() {
    }

    public static void configure(View row) {
        row.setDefaultFocusHighlightEnabled(false);
    }
}
