/*
 * Key listener that puts several screens' key handling behind one class, choosing by an id. Id 0
 * forwards to the VOD time-seek dialog in PlayerActivity, 1 to SearchActivity's filter chips, 2 to
 * KtvHomeActivity's filter, and any other id runs a password-dialog handler inline. The four
 * Object fields hold each case's captures and are cast only when a key arrives, so the constructor
 * arguments must match the id.
 */
package app.playback;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralera.client.ui.ktv.KtvHomeActivity;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.search.SearchActivity;

import app.input.KeyboardUtils;
import app.upgrade.ShowKeyboardRunnable;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class KeyActionListener implements View.OnKeyListener {
    public final int actionId;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Fixes the id at 1, the search filter-chip case.
     */
    public KeyActionListener(SearchActivity first, TextView second, List third, Function0 fourth) {
        this.actionId = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Argument order differs from field order: the second argument is stored in third, the third
     * in fourth, and the fourth in second.
     */
    public KeyActionListener(Object first, KeyEvent.Callback third, KeyEvent.Callback fourth, Object second, int actionId) {
        this.actionId = actionId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (actionId) {
            case 0:
                LinearLayout field = (LinearLayout) this.fourth;
                TextView timeLabel = (TextView) this.second;
                return PlayerActivity.onVodTimeSeekDialogKey((EditText) this.first, (PlayerActivity) this.third, field, timeLabel, view, keyCode, event);
            case 1:
                List chips = (List) this.third;
                Function0 onClear = (Function0) this.fourth;
                return SearchActivity.handleFilterChipKey((SearchActivity) this.first, (TextView) this.second, chips, onClear, view, keyCode, event);
            case 2:
                View filter = (View) this.third;
                return KtvHomeActivity.handleFilterKey((ArrayList) this.first, filter, (KtvHomeActivity) this.fourth, (List) this.second, view, keyCode, event);
            default:
                EditText etPw = (EditText) this.first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(etPw, "$etPw");
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                EditText etCode = (EditText) this.fourth;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(etCode, "$etCode");
                Context ctx = (Context) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "$ctx");
                // Only key-down events are handled. Key-up events return false, so the view's
                // default handling still sees them.
                if (event.getAction() != 0) return false;
                // DPAD_UP moves focus back to the code field and consumes the event.
                if (keyCode == 19) {
                    etCode.requestFocus();
                    return true;
                } else if (keyCode != 20) {
                    // DPAD_CENTER or ENTER hides the keyboard for the password field. It then
                    // posts a ShowKeyboardRunnable for that field, which runs after this event
                    // completes.
                    if (keyCode == 23 || keyCode == 66) {
                        KeyboardUtils.hideKeyboard(etPw);
                        view.post(new ShowKeyboardRunnable(ctx, etPw, 0));
                        return true;
                    }
                    return false;
                } else {
                    // DPAD_DOWN moves to the dialog's positive button (-1) when that button exists
                    // and can take focus. Otherwise the event is left unconsumed.
                    View posBtn = dialog.getButton(-1);
                    if (posBtn != null && posBtn.isFocusable()) {
                        posBtn.requestFocus();
                        return true;
                    }
                    return false;
                }
        }
    }
}
