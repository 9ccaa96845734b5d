/*
 * Handles keys for each dialog button. Every key press first reruns the shared style refreshers.
 * When a multi-choice repository is present, D-pad up, left and right are consumed. Left on the
 * first button and right on the last wrap around when there are at least two buttons. Any other
 * such press sends focus back to the list and reselects the row held in the position holder that
 * all these listeners share.
 */
package app.sync;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import android.widget.ListView;

import app.epg.EpgRepository;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class ChoiceKeyListener implements View.OnKeyListener {
    /**
     * These callbacks run on every key-down, and the same list is handed to every button of the
     * dialog.
     */
    public final List refreshers;
    public final EpgRepository epgRepository;
    public final List buttons;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final Button button;
    /**
     * A mutable row index shared with the list's key listener. It is read here to reselect the
     * list row when focus returns to the list.
     */
    public final Ref.IntRef multiChoicePosition;

    public ChoiceKeyListener(ArrayList refreshers, EpgRepository epgRepository, List buttons, androidx.appcompat.app.AlertDialog dialog, Button button, Ref.IntRef multiChoicePosition) {
        this.refreshers = refreshers;
        this.epgRepository = epgRepository;
        this.buttons = buttons;
        this.dialog = dialog;
        this.button = button;
        this.multiChoicePosition = multiChoicePosition;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        Button target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.refreshers, "$refreshers");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.buttons, "$buttons");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.button, "$button");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.multiChoicePosition, "$multiChoicePosition");
        // 0 is KeyEvent.ACTION_DOWN, so the refreshers run once per press and not again on
        // release.
        if (keyEvent.getAction() == 0) {
            for (Function0 refresher : (Iterable<Function0>) this.refreshers) {
                refresher.invoke();
            }
        }
        // 19, 21 and 22 are the D-pad up, left and right codes. Without a repository, or for any
        // other key, the event is left to default handling.
        if (this.epgRepository == null || !CollectionsKt.listOf(new Integer[]{19, 21, 22}).contains(Integer.valueOf(keyCode))) {
            return false;
        }
        // Both the down and up events of these keys are consumed, but focus moves only on down.
        if (keyEvent.getAction() == 0) {
            target = null;
            if (keyCode != 21) {
                if (keyCode == 22) {
                    // Right on the last button wraps to the first one.
                    Button first = (Button) CollectionsKt.first(this.buttons);
                    if (this.button == CollectionsKt.last(this.buttons) && this.buttons.size() > 1) {
                        target = first;
                    }
                }
            } else {
                // Left on the first button wraps to the last one.
                Button last = (Button) CollectionsKt.last(this.buttons);
                if (this.button == CollectionsKt.first(this.buttons) && this.buttons.size() > 1) {
                    target = last;
                }
            }
            if (target != null) {
                target.requestFocus();
            } else {
                ListView listView = this.dialog.getListView();
                if (listView != null) {
                    listView.requestFocus();
                    listView.setSelection(this.multiChoicePosition.element);
                }
            }
        }
        return true;
    }
}
