/*
 * Runs one of several small deferred actions on a single target object, chosen by the task id, so
 * that one Runnable class can be posted for many purposes. The target's runtime type must match
 * the id, or the cast in run throws ClassCastException. Ids 0 to 8 each have their own branch, and
 * any other id refreshes the history and favourites grid metrics.
 */
package app.ui.launch;

import android.view.View;
import android.widget.EditText;

import com.dralera.client.ui.BaseActivity;
import com.dralera.client.ui.block.BlockingActivity;
import com.dralera.client.ui.history.HistoryFavoriteActivity;

import w0.PendingRequest;
import w0.RequestCallback;
import w0.ResultHandler;

import w1.Refreshable;

import z2.ClearableInputHolder;
import z2.FocusController;

public final class TaskRunner implements Runnable {

    public final int taskId;
    public final Object target;

    public TaskRunner(int i, Object obj) {
        this.taskId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0:
                BaseActivity.doFlushStatusBarPolicy((BaseActivity) this.target);
                return;
            case 1:
                PendingRequest pendingRequest = (PendingRequest) this.target;
                // The done flag makes delivery happen at most once, so a second run of the same
                // request does nothing.
                if (!pendingRequest.done) {
                    RequestCallback requestCallback = pendingRequest.callback;
                    if (requestCallback != null) {
                        requestCallback.onResult(pendingRequest.result);
                    }
                    // The request removes itself from its owner's pending list before it is marked
                    // done.
                    pendingRequest.owner.pendingRequests.remove(pendingRequest);
                    pendingRequest.done = true;
                    return;
                }
                return;
            case 2:
                ((ResultHandler) this.target).deliver(null);
                return;
            case 3:
                BlockingActivity.focusInitialButton((BlockingActivity) this.target);
                return;
            case 4:
                ((Refreshable) this.target).refresh();
                return;
            case 5:
                // Only requests focus; it does not show a keyboard.
                View editText = (EditText) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editText, "$etCode");
                editText.requestFocus();
                return;
            case 6:
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // Dismisses only a dialog that is still showing; any throwable from dismiss is
                // caught and not rethrown.
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                        return;
                    } catch (Throwable th) {
                        kotlin.ResultKt.createFailure(th);
                        return;
                    }
                }
                return;
            case 7:
                ((ClearableInputHolder) this.target).showIcon(true);
                return;
            case 8:
                FocusController focusController = (FocusController) this.target;
                // Copies the dropdown's current popup state into both the icon's checked state and
                // the popupShowing flag, so the two agree.
                boolean isPopupShowing = focusController.dropdownView.isPopupShowing();
                focusController.setIconChecked(isPopupShowing);
                focusController.popupShowing = isPopupShowing;
                return;
            default:
                HistoryFavoriteActivity.updateGridMetricsLater((HistoryFavoriteActivity) this.target);
                return;
        }
    }
}
