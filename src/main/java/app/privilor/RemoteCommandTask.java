/*
 * Carries out one remote-control action string on the main thread, where RemoteActionDispatcher
 * posts it. It first stamps PriviLorController.lastAccessTime, then looks for a showing dialog
 * that belongs to the foreground activity; when there is one, the six navigation actions go to
 * that dialog. Every other action, and every action when no such dialog shows, goes to the
 * foreground activity. MainActivity and SearchActivity may take the confirm and direction keys
 * themselves; otherwise focus moves, or a key event is injected through PriviLorController. An
 * action that matches no case does nothing.
 */
package app.privilor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

import app.common.ActivityTracker;

import com.dralera.client.ClientApp;
import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.search.SearchActivity;

import java.lang.ref.Reference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * A remote-control command of the cross-screen page, run on the main thread: kind 11 of the merged
 * app.playback.ActionRunnable (its body moved here, so that app.privilor.DispatchLambda case 1
 * builds without the merged class, whose library cases can't compile against the public APIs).
 */
public final class RemoteCommandTask implements Runnable {
    /**
     * Context passed to adjustVolume and used to start MainActivity on "home".
     */
    public final Context target;
    /**
     * Action name, matched exactly (case-sensitive, via String equals) against the case labels
     * below, such as "ok", "volume_up" or "settings".
     */
    public final String payload;

    public RemoteCommandTask(Context context, String action) {
        this.target = context;
        this.payload = action;
    }

    @Override
    public final void run() {
        // Remote-control command: a showing dialog gets the key first, then the foreground activity
        Context context = (Context) this.target;
        String action = (String) this.payload;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(action, "$action");
        Handler handler = PriviLorController.mainHandler;
        // Stamped before any branch, so an action that a dialog takes, or that matches no case,
        // still counts as access.
        PriviLorController.lastAccessTime = SystemClock.elapsedRealtime();
        ClientApp.Companion.getClass();
        Dialog dialog = null;
        Activity foreground = ActivityTracker.currentActivity();
        if (foreground != null) {
            // The dialog is used only when the activity in activityRef is the foreground one and
            // pendingCallback returns a dialog that is showing; a cleared reference, a null
            // provider or a hidden dialog leaves dialog null.
            Reference dialogActivityRef = PriviLorController.activityRef;
            if ((dialogActivityRef != null ? (Activity) dialogActivityRef.get() : null) == foreground) {
                Function0 dialogProvider = PriviLorController.pendingCallback;
                if (dialogProvider != null) {
                    Dialog shownDialog = (Dialog) dialogProvider.invoke();
                    if (shownDialog != null && shownDialog.isShowing()) {
                        dialog = shownDialog;
                    }
                }
            }
        }
        if (dialog != null) {
            // Only the six navigation actions go to the dialog, and each returns at once: "ok" and
            // "back" inject key codes 23 and 4 into it, and each direction passes a focus
            // direction and its key code to moveDialogFocus. Any other action, such as
            // "volume_up", falls through to the activity switch below even while the dialog shows.
            switch (action) {
                case "ok":
                    PriviLorController.dispatchKeyToDialog(dialog, 23);
                    return;
                case "up":
                    PriviLorController.moveDialogFocus(dialog, 33, 19);
                    return;
                case "back":
                    PriviLorController.dispatchKeyToDialog(dialog, 4);
                    return;
                case "down":
                    PriviLorController.moveDialogFocus(dialog, 130, 20);
                    return;
                case "left":
                    PriviLorController.moveDialogFocus(dialog, 17, 21);
                    return;
                case "right":
                    PriviLorController.moveDialogFocus(dialog, 66, 22);
                    return;
                default:
                    break;
            }
        }
        // Reached when no dialog took the action. "delete", "menu" and "settings" inject fixed key
        // codes through dispatchKey, and "volume_up", "volume_down" and "mute" pass 1, -1 and 101
        // to adjustVolume.
        switch (action) {
            case "volume_up":
                PriviLorController.adjustVolume(context, 1);
                break;
            case "delete":
                PriviLorController.dispatchKey(67);
                break;
            case "volume_down":
                PriviLorController.adjustVolume(context, -1);
                break;
            case "ok": {
                Activity current = ActivityTracker.currentActivity();
                // On MainActivity, skipDefault is true when nothing has focus, when the focus is
                // the second looked-up view, or when isDescendant places the focus under any of
                // the three looked-up views.
                if (current instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) current;
                    View currentFocus = mainActivity.getCurrentFocus();
                    boolean skipDefault;
                    if (currentFocus != null) {
                        // The three views must exist in MainActivity's layout; if one is missing,
                        // checkNotNull throws here.
                        ViewGroup group = (ViewGroup) mainActivity.findViewById(2131362891);
                        Intrinsics.checkNotNull(group);
                        if (!PriviLorController.isDescendant(currentFocus, group)) {
                            View view = mainActivity.findViewById(2131362892);
                            if (currentFocus != view) {
                                Intrinsics.checkNotNull(view);
                                if (!PriviLorController.isDescendant(currentFocus, view)) {
                                    View otherView = mainActivity.findViewById(2131362889);
                                    Intrinsics.checkNotNull(otherView);
                                    skipDefault = PriviLorController.isDescendant(currentFocus, otherView);
                                } else {
                                    skipDefault = true;
                                }
                            } else {
                                skipDefault = true;
                            }
                        } else {
                            skipDefault = true;
                        }
                    } else {
                        skipDefault = true;
                    }
                    // handleRemoteConfirmKey runs on every MainActivity confirm, before the skip
                    // decision is applied, and the focus is read again after the call.
                    boolean handleRemoteConfirmKey = mainActivity.handleRemoteConfirmKey();
                    View focusAfter = mainActivity.getCurrentFocus();
                    boolean actionable = focusAfter != null && focusAfter.isShown()
                            && focusAfter.isFocusable() && (focusAfter.isClickable()
                            || focusAfter.hasOnClickListeners() || focusAfter.isLongClickable());
                    // container is true when nothing has focus, or when the focus is a ViewGroup
                    // that either has no id, or is not clickable, has no click listeners, is not
                    // long-clickable and has at least one child. For example, an unclickable row
                    // that holds two cards counts as a container; a plain TextView never does.
                    boolean container;
                    if (focusAfter != null) {
                        if (focusAfter instanceof ViewGroup) {
                            ViewGroup focusGroup = (ViewGroup) focusAfter;
                            container = focusGroup.getId() == -1 || !focusGroup.isClickable()
                                    && !focusGroup.hasOnClickListeners() && !focusGroup.isLongClickable()
                                    && focusGroup.getChildCount() > 0;
                        } else {
                            container = false;
                        }
                    } else {
                        container = true;
                    }
                    PriviLorController.checkView(focusAfter);
                    // If MainActivity handled the key, or skipDefault is set, no key is injected.
                    if (handleRemoteConfirmKey || skipDefault) {
                        break;
                    }
                    // A focus that is not actionable, or is a container, first gets
                    // requestRemotePrimaryContentFocus. Key 23 is injected only when that call
                    // returns false.
                    if (!actionable || container) {
                        boolean requested = mainActivity.requestRemotePrimaryContentFocus();
                        PriviLorController.checkView(mainActivity.getCurrentFocus());
                        if (!requested) {
                            PriviLorController.dispatchKey(23);
                        }
                        break;
                    }
                }
                // Reached from any other activity, or on MainActivity when the focused view is
                // actionable and not a container.
                PriviLorController.dispatchKey(23);
                break;
            }
            case "up": {
                // Each direction first goes to handleRemoteDirectionKey on SearchActivity or
                // MainActivity, with its key code. moveFocus runs only when that call returns
                // false, or when another activity is in front; for example, "up" passes 33 and 19.
                Activity current = ActivityTracker.currentActivity();
                if (current instanceof SearchActivity
                        && ((SearchActivity) current).handleRemoteDirectionKey(19)
                        || current instanceof MainActivity
                        && ((MainActivity) current).handleRemoteDirectionKey(19)) {
                    break;
                }
                PriviLorController.moveFocus(33, 19);
                break;
            }
            case "back": {
                // An activity with an OnBackPressedDispatcher gets back through it, so its
                // registered callbacks run; any other activity, or none in front, gets an injected
                // key 4.
                Activity current = ActivityTracker.currentActivity();
                if (current instanceof ComponentActivity) {
                    ((ComponentActivity) current).getOnBackPressedDispatcher().onBackPressed();
                    break;
                }
                PriviLorController.dispatchKey(4);
                break;
            }
            case "down": {
                Activity current = ActivityTracker.currentActivity();
                if (current instanceof SearchActivity
                        && ((SearchActivity) current).handleRemoteDirectionKey(20)
                        || current instanceof MainActivity
                        && ((MainActivity) current).handleRemoteDirectionKey(20)) {
                    break;
                }
                PriviLorController.moveFocus(130, 20);
                break;
            }
            case "home":
                // Starts MainActivity from the target context with a fixed set of launch flags,
                // whichever activity is in front.
                context.startActivity(new Intent(context, MainActivity.class).addFlags(872415232));
                break;
            case "left": {
                Activity current = ActivityTracker.currentActivity();
                if (current instanceof SearchActivity
                        && ((SearchActivity) current).handleRemoteDirectionKey(21)
                        || current instanceof MainActivity
                        && ((MainActivity) current).handleRemoteDirectionKey(21)) {
                    break;
                }
                PriviLorController.moveFocus(17, 21);
                break;
            }
            case "menu":
                PriviLorController.dispatchKey(82);
                break;
            case "mute":
                PriviLorController.adjustVolume(context, 101);
                break;
            case "right": {
                Activity current = ActivityTracker.currentActivity();
                if (current instanceof SearchActivity
                        && ((SearchActivity) current).handleRemoteDirectionKey(22)
                        || current instanceof MainActivity
                        && ((MainActivity) current).handleRemoteDirectionKey(22)) {
                    break;
                }
                PriviLorController.moveFocus(66, 22);
                break;
            }
            case "settings":
                PriviLorController.dispatchKey(176);
                break;
            default:
                break;
        }
    }
}
