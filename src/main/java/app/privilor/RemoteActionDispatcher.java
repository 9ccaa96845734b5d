package app.privilor;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes a remote-control action of the cross-screen page (POST /api/remote): case 1 of the merged
 * lambda app.privilor.DispatchLambda, split out for PriviLorController until that class joins the
 * build. The action runs on the main thread as app.privilor.RemoteCommandTask (kind 11 of the
 * merged app.playback.ActionRunnable): a showing dialog gets the key first, the home and search
 * screens their own focus rules, then the four directions move the focus, the other keys are sent
 * to the foreground activity and the volume keys change the music volume.
 */
public final class RemoteActionDispatcher implements Function1 {
    public final Context target;

    public RemoteActionDispatcher(Context context) {
        this.target = context;
    }

    @Override
    public final Object invoke(Object action) {
        String key = (String) action;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "action");
        // Posted to the dispatcher's handler rather than run inline.
        PriviLorController.mainHandler.post(new RemoteCommandTask(this.target, key));
        return Unit.INSTANCE;
    }
}
