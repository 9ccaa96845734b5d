/*
 * Turns D-pad presses on an EPG row into cursor moves and picks on its TimeSlotAdapter, reading
 * and changing the adapter's shared cursorPosition instead of view focus. Only key-down events are
 * handled, and only while the adapter's keyNavigation flag is set.
 */
package input;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import epg.ProgramRowHolder;
import epg.TimeSlotAdapter;

/**
 * Key handling of an EPG row (kind 5: the TimeSlotAdapter rows). With key navigation the rows never
 * take focus and a cursor marks the row: up/down move the cursor and OK picks the cursor's row.
 */
public final class RowKeyListener implements View.OnKeyListener {
    public final int kind;
    public final TimeSlotAdapter adapter;

    public RowKeyListener(int kind, TimeSlotAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        TimeSlotAdapter adapter = this.adapter;
        // Returning false passes the event on to the default handling, and ignoring key-up means
        // each press acts once.
        if (!adapter.keyNavigation || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // No bound is checked here, so from cursor 0 this passes -1 to moveCursor.
                adapter.moveCursor(adapter.cursorPosition - 1);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                adapter.moveCursor(adapter.cursorPosition + 1);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                RecyclerView list = adapter.recyclerView;
                int cursor = adapter.cursorPosition;
                // A row that is not laid out has no holder, so the key is not consumed.
                RecyclerView.ViewHolder holder = list != null ? list.findViewHolderForAdapterPosition(cursor) : null;
                // The bounds check keeps items.get from throwing when the cursor is -1 or past the
                // end.
                if (holder instanceof ProgramRowHolder && cursor >= 0 && cursor < adapter.items.size()) {
                    adapter.onItemClicked((ProgramRowHolder) holder, cursor, (app.api.model.EpgProgram) adapter.items.get(cursor));
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
