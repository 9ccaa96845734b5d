package app.privilor;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * The two shared actions of the cross-screen home session (written from PriviLorHomeDialog, their
 * only user). DEFAULT supplies the state the phone page reads while a home screen is in front: no
 * keyword and no results. AUTO is the hand-off step of an auto-started session, which has no
 * dialog to close: it does nothing.
 */
public final class StartAction implements Function0 {
    public static final StartAction DEFAULT = new StartAction(0);
    public static final StartAction AUTO = new StartAction(1);

    public final int kind;

    private StartAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 0) {
            return new PriviLorState("", null, null, CollectionsKt.emptyList());
        }
        return Unit.INSTANCE;
    }
}
