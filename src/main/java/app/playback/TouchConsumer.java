package app.playback;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * A touch on a choice dialog button (app.sync.DialogLayoutListener, kind 9) runs the buttons'
 * background refreshers, as a key does in app.sync.ChoiceKeyListener; the touch goes on to the
 * button.
 */
public final class TouchConsumer implements View.OnTouchListener {
    public final List refreshers;
    public final int kind;

    public TouchConsumer(List refreshers, int kind) {
        this.refreshers = refreshers;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        for (Function0 refresher : (Iterable<Function0>) this.refreshers) {
            refresher.invoke();
        }
        return false;
    }
}
