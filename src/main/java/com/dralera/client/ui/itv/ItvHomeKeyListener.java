/*
 * Key listener for two home views. Kind 0 forwards to onSearchKey and any other value to
 * onPriviLorKey. The handler's boolean is returned unchanged, so the handler decides whether the
 * key event is consumed.
 */
package com.dralera.client.ui.itv;

import android.view.KeyEvent;
import android.view.View;

public final class ItvHomeKeyListener implements View.OnKeyListener {
    public final ItvHomeActivity activity;
    public final int kind;

    public ItvHomeKeyListener(ItvHomeActivity itvHomeActivity, int i) {
        this.kind = i;
        this.activity = itvHomeActivity;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                return ItvHomeActivity.onSearchKey(this.activity, view, i, keyEvent);
            default:
                return ItvHomeActivity.onPriviLorKey(this.activity, view, i, keyEvent);
        }
    }
}
