/*
 * Dialog bound to KtvPlayerActivity that calls scheduleQueueHide on every key and touch event
 * before normal dispatch.
 */
package com.dralera.client.ui.ktv;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.internal.Intrinsics;

public final class QueueHideDialog extends AppCompatDialog {
    public final KtvPlayerActivity activity;

    public QueueHideDialog(KtvPlayerActivity ktvPlayerActivity) {
        super(ktvPlayerActivity, 0);
        this.activity = ktvPlayerActivity;
    }

    @Override // android.app.Dialog
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        // This runs before super, so scheduling happens whether or not the dialog consumes the
        // event.
        this.activity.scheduleQueueHide();
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override // android.app.Dialog
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        this.activity.scheduleQueueHide();
        return super.dispatchTouchEvent(motionEvent);
    }
}
