package app.auth.tasks;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * A dialog button that runs its action (app.sync.DialogFactory's positive button, kind 2).
 */
public final class KtvHomeClickListener implements DialogInterface.OnClickListener {
    public final Function0 action;
    public final int kind;

    public KtvHomeClickListener(Function0 action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.action.invoke();
    }
}
