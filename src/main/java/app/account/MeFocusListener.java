/*
 * Focus listener that forwards the view and its new focus state to one of three MeFragment
 * handlers picked by kind. Any kind other than 0 or 1 uses onRowFocusChanged.
 */
package app.account;

import android.view.View;

import com.dralera.client.ui.me.MeFragment;

public final class MeFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final MeFragment fragment;

    public MeFocusListener(MeFragment meFragment, int i) {
        this.kind = i;
        this.fragment = meFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // z is true when focus is gained and false when it is lost, and every handler receives it.
        switch (this.kind) {
            case 0:
                MeFragment.onCardFocusChanged(this.fragment, view, z);
                return;
            case 1:
                MeFragment.onButtonFocusChanged(this.fragment, view, z);
                return;
            default:
                MeFragment.onRowFocusChanged(this.fragment, view, z);
                return;
        }
    }
}
