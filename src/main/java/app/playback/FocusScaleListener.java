package app.playback;

import android.view.View;

/**
 * Focus effect of a small button (written from its one use, the device list's remove button): the
 * button is selected and grows while it has focus.
 */
public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final int kind;

    public FocusScaleListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        view.setSelected(hasFocus);
        float scale = hasFocus ? 1.05f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(100L).start();
    }
}
