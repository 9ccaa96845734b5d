package app.listener;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * The info dialog's only button follows its state (focus, touch and keys) with
 * UiHelper.updateButtonBackground. These are case 1 of the R8-merged app.playback.ButtonFocusListener
 * and case 0 of app.listener.TouchListener and app.listener.KeyListener, moved out: those classes
 * stay out (TouchListener's other cases are material's end-icon internals, the others wait on other
 * screens' members).
 */
public final class InfoButtonListener implements View.OnFocusChangeListener, View.OnTouchListener, View.OnKeyListener {
    public final Button button;

    public InfoButtonListener(Button button) {
        this.button = button;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        UiHelper.updateButtonBackground(this.button);
    }

    /** A press is emulated: pressed on down, released on cancel, and clicked on an up inside the view. */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                view.setPressed(false);
                float x = event.getX();
                float y = event.getY();
                if (0.0f <= x && x <= view.getWidth() && 0.0f <= y && y <= view.getHeight()) {
                    view.performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                break;
            default:
                break;
        }
        UiHelper.updateButtonBackground(this.button);
        return true;
    }

    /** The background is refreshed on key down; the key goes on to the view. */
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            UiHelper.updateButtonBackground(this.button);
        }
        return false;
    }
}
