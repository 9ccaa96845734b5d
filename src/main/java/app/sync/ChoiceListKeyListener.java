package app.sync;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

/**
 * Keys on the choice dialog's list: case 5 of the R8-merged app.keys.KeyNavigationListener, moved
 * out (that class stays out: another case reaches material's protected AppBarLayout.BaseBehavior).
 * Down from the last row, and left/right from any row, send focus to the first button; the row is
 * kept in multiChoicePosition so focus can come back to it.
 */
public final class ChoiceListKeyListener implements View.OnKeyListener {
    public final List buttons;
    public final Ref.IntRef multiChoicePosition;
    public final ListView list;

    public ChoiceListKeyListener(List buttons, Ref.IntRef multiChoicePosition, ListView list) {
        this.buttons = buttons;
        this.multiChoicePosition = multiChoicePosition;
        this.list = list;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        Button target = null;
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (list.getSelectedItemPosition() == list.getCount() - 1) {
                target = (Button) CollectionsKt.first(buttons);
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            target = (Button) CollectionsKt.first(buttons);
        }
        if (target == null) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            multiChoicePosition.element = Math.max(list.getSelectedItemPosition(), 0);
            target.requestFocus();
        }
        return true;
    }
}
