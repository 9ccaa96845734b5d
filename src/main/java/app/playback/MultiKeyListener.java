/*
 * One View.OnKeyListener class is shared by several screens. caseId picks the branch, and the four
 * Object fields hold whatever that branch casts them to, so the field names mostly do not describe
 * their contents. Cases 0 to 2 forward to static key handlers on the player, search and KTV
 * screens. Any other caseId drives key navigation between two edit fields and a dialog in a
 * password prompt.
 */
package app.playback;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.sync.PasswordSubmitTask;
import app.ui.search.InputHelper;

import com.dralera.client.ui.ktv.KtvHomeActivity;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.search.SearchActivity;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

public final class MultiKeyListener implements View.OnKeyListener {
    public final int caseId;
    /**
     * The general constructor fills searchActivity, list, pager and textView from its first
     * through fourth arguments in that order, so callers must order them to match the casts in the
     * chosen branch.
     */
    public final Object pager;
    public final Object list;
    public final Object searchActivity;
    public final Object textView;

    public MultiKeyListener(Object first, KeyEvent.Callback callback, KeyEvent.Callback otherCallback, Object second, int caseId) {
        this.caseId = caseId;
        this.searchActivity = first;
        this.list = callback;
        this.pager = otherCallback;
        this.textView = second;
    }

    /**
     * Fixed to case 1, with the Function0 kept in pager and the List in list.
     */
    public MultiKeyListener(SearchActivity activity, TextView textView, List list, Function0 callback) {
        this.caseId = 1;
        this.searchActivity = activity;
        this.textView = textView;
        this.list = list;
        this.pager = callback;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (caseId) {
            case 0: {
                LinearLayout linearLayout = (LinearLayout) pager;
                TextView label = (TextView) this.textView;
                return PlayerActivity.handleVodTimeSeekKey((EditText) searchActivity, (PlayerActivity) list, linearLayout, label, view, keyCode, event);
            }
            case 1: {
                List items = (List) this.list;
                Function0 callback = (Function0) pager;
                return SearchActivity.onResultKey((SearchActivity) searchActivity, (TextView) this.textView, items, callback, view, keyCode, event);
            }
            case 2: {
                View focusView = (View) this.list;
                ArrayList arrayList = (ArrayList) (List) searchActivity;
                KtvHomeActivity ktvHomeActivity = (KtvHomeActivity) pager;
                List otherList = (List) this.textView;
                return KtvHomeActivity.onKtvKey(arrayList, focusView, ktvHomeActivity, otherList, view, keyCode, event);
            }
            default: {
                EditText etPw = (EditText) searchActivity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(etPw, "$etPw");
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.list;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                EditText etCode = (EditText) pager;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(etCode, "$etCode");
                Context ctx = (Context) this.textView;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "$ctx");
                // Only key-down events are handled (action 0 is ACTION_DOWN), so each press acts
                // once and the matching key-up is left unconsumed.
                if (event.getAction() != 0) {
                    return false;
                }
                // The key codes are Android DPAD_UP (19), DPAD_DOWN (20), DPAD_CENTER (23) and
                // ENTER (66). Up moves focus to the code field, down moves it to the view that
                // dialog.f(-1) returns, and centre or enter hides the input and submits the
                // password.
                if (keyCode != 19) {
                    if (keyCode != 20) {
                        if (keyCode != 23 && keyCode != 66) {
                            return false;
                        }
                        InputHelper.dismissInput(etPw);
                        // Posting defers the submit until after the current key event has been
                        // handled.
                        view.post(new PasswordSubmitTask(ctx, etPw, 0));
                        return true;
                    }
                    View button = dialog.f(-1);
                    // If that view is missing or cannot take focus, returning false leaves the key
                    // unconsumed so default handling can act on it.
                    if (button == null || !button.isFocusable()) {
                        return false;
                    }
                    button.requestFocus();
                    return true;
                }
                etCode.requestFocus();
                return true;
            }
        }
    }
}
