package app.playback;

import android.view.View;
import android.widget.ListView;

/**
 * The choice dialog's list (app.sync.DialogLayoutListener, kind 9) draws its row selector only
 * while it holds the focus.
 */
public final class ListFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final ListView list;

    public ListFocusListener(int kind, ListView list) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.list.setSelector(hasFocus ? 2131231104 : android.R.color.transparent);
    }
}
