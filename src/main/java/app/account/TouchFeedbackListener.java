package app.account;

import android.view.MotionEvent;
import android.view.View;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.me.MeFragment;

public final class TouchFeedbackListener implements View.OnTouchListener {
    public final int kind;

    public TouchFeedbackListener(int i) {
        this.kind = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Kind 2 consumes every touch. Kind 1 returns false so the view's own click handling still
        // runs.
        switch (this.kind) {
            case 0:
                return MeFragment.onCardTouch(view, motionEvent);
            case 2:
                return true;
            default:
                return MainActivity.handleTopActionsTouch(view, motionEvent);
        }
    }
}
