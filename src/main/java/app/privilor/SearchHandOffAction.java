package app.privilor;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Case 2 of the R8-merged app.playback.UiActionDispatcher (a class missing from the tree), written
 * out from its caller PriviLorHomeDialog: when a phone hands a keyword over to the search screen,
 * the QR dialog notes the hand-off (so its dismiss keeps the server running) and closes.
 */
public final class SearchHandOffAction implements Function0 {
    public final Ref.BooleanRef handedOffToSearch;
    public final Ref.ObjectRef dialogHolder;

    public SearchHandOffAction(Ref.BooleanRef handedOffToSearch, Ref.ObjectRef dialogHolder) {
        this.handedOffToSearch = handedOffToSearch;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final Object invoke() {
        this.handedOffToSearch.element = true;
        Dialog dialog = (Dialog) this.dialogHolder.element;
        if (dialog != null) {
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
