/*
 * A single touch listener whose kind decides how the two untyped fields are read. Kinds 0 to 4
 * treat first as the TimeSlotAdapter and second as the ProgramRowHolder, and report the event to
 * recordTouch with a source tag: "title" for 0 and 2, "root" for 1 and 3, "indicator" for 4. Any
 * other kind treats first as an EditText and second as a Context, and raises the soft keyboard on
 * press. Every branch returns false, so the touch is never consumed and the view's own click and
 * focus handling still run.
 */
package epg;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.input.KeyboardUtils;
import app.upgrade.ShowKeyboardRunnable;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderTouchListener implements View.OnTouchListener {

    /**
     * Fixed at construction and must match the types passed as first and second; a mismatch
     * surfaces as a ClassCastException only when onTouch runs.
     */
    private final int kind;
    public final Object first;
    public final Object second;

    public HeaderTouchListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                TimeSlotAdapter timeSlotAdapter = (TimeSlotAdapter) this.first;
                Intrinsics.checkNotNullParameter(timeSlotAdapter, "this$0");
                ProgramRowHolder programRowHolder = (ProgramRowHolder) this.second;
                Intrinsics.checkNotNullParameter(programRowHolder, "$h");
                // The event is asserted non-null before recordTouch receives it; a null event
                // throws here.
                Intrinsics.checkNotNull(motionEvent);
                timeSlotAdapter.recordTouch(programRowHolder, "title", motionEvent);
                return false;
            case 1:
                TimeSlotAdapter timeSlotAdapter2 = (TimeSlotAdapter) this.first;
                Intrinsics.checkNotNullParameter(timeSlotAdapter2, "this$0");
                ProgramRowHolder programRowHolder2 = (ProgramRowHolder) this.second;
                Intrinsics.checkNotNullParameter(programRowHolder2, "$h");
                Intrinsics.checkNotNull(motionEvent);
                timeSlotAdapter2.recordTouch(programRowHolder2, "root", motionEvent);
                return false;
            case 2:
                TimeSlotAdapter timeSlotAdapter3 = (TimeSlotAdapter) this.first;
                Intrinsics.checkNotNullParameter(timeSlotAdapter3, "this$0");
                ProgramRowHolder programRowHolder3 = (ProgramRowHolder) this.second;
                Intrinsics.checkNotNullParameter(programRowHolder3, "$h");
                Intrinsics.checkNotNull(motionEvent);
                timeSlotAdapter3.recordTouch(programRowHolder3, "title", motionEvent);
                return false;
            case 3:
                TimeSlotAdapter timeSlotAdapter4 = (TimeSlotAdapter) this.first;
                Intrinsics.checkNotNullParameter(timeSlotAdapter4, "this$0");
                ProgramRowHolder programRowHolder4 = (ProgramRowHolder) this.second;
                Intrinsics.checkNotNullParameter(programRowHolder4, "$h");
                Intrinsics.checkNotNull(motionEvent);
                timeSlotAdapter4.recordTouch(programRowHolder4, "root", motionEvent);
                return false;
            case 4:
                TimeSlotAdapter timeSlotAdapter5 = (TimeSlotAdapter) this.first;
                Intrinsics.checkNotNullParameter(timeSlotAdapter5, "this$0");
                ProgramRowHolder programRowHolder5 = (ProgramRowHolder) this.second;
                Intrinsics.checkNotNullParameter(programRowHolder5, "$h");
                Intrinsics.checkNotNull(motionEvent);
                timeSlotAdapter5.recordTouch(programRowHolder5, "indicator", motionEvent);
                return false;
            default:
                EditText editText = (EditText) this.first;
                Intrinsics.checkNotNullParameter(editText, "$this_apply");
                Context context = (Context) this.second;
                Intrinsics.checkNotNullParameter(context, "$ctx");
                // Action 0 is ACTION_DOWN, so the keyboard is requested once per gesture at the
                // press, not on move or release events.
                if (motionEvent.getActionMasked() == 0) {
                    KeyboardUtils.showKeyboard(editText);
                    // After the direct call, a second show request is queued on the view's message
                    // queue, so it runs after this touch event has finished dispatching.
                    view.post(new ShowKeyboardRunnable(context, editText, 3));
                }
                return false;
        }
    }
}
