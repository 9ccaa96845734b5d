package app.privilor;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes a remote-control action of the cross-screen page (POST /api/remote): case 1 of the merged
 * lambda app.privilor.DispatchLambda, split out for PriviLorController until that class joins the
 * build. The action runs on the main thread: the four directions move the focus, the other keys
 * are sent to the foreground activity, the volume keys change the music volume. Its full form,
 * with the showing dialog and the home screen's own focus rules, is kind 11 of
 * app.playback.ActionRunnable, which waits on the home and player screens.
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
        PriviLorController.mainHandler.post(() -> run(key));
        return Unit.INSTANCE;
    }

    private void run(String action) {
        PriviLorController.lastAccessTime = android.os.SystemClock.elapsedRealtime();
        switch (action) {
            case "up":
                PriviLorController.moveFocus(33, 19);
                break;
            case "down":
                PriviLorController.moveFocus(130, 20);
                break;
            case "left":
                PriviLorController.moveFocus(17, 21);
                break;
            case "right":
                PriviLorController.moveFocus(66, 22);
                break;
            case "ok":
                PriviLorController.dispatchKey(23);
                break;
            case "back":
                PriviLorController.dispatchKey(4);
                break;
            case "menu":
                PriviLorController.dispatchKey(82);
                break;
            case "delete":
                PriviLorController.dispatchKey(67);
                break;
            case "volume_up":
                PriviLorController.adjustVolume(this.target, 1);
                break;
            case "volume_down":
                PriviLorController.adjustVolume(this.target, -1);
                break;
            case "mute":
                PriviLorController.adjustVolume(this.target, 101);
                break;
            case "settings":
                PriviLorController.dispatchKey(176);
                break;
            case "home":
                this.target.startActivity(new android.content.Intent(this.target, com.dralera.client.ui.MainActivity.class).addFlags(872415232));
                break;
            default:
                // Unknown action strings do nothing.
                break;
        }
    }
}
