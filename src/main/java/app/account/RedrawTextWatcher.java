/*
 * Text watcher that reacts only after an edit. Mode 0 refreshes the fragment's primary account
 * action label, and every other mode refreshes the redeem button label. The before-change and
 * on-change callbacks do nothing in any mode.
 */
package app.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralera.client.ui.me.MeFragment;

public final class RedrawTextWatcher implements TextWatcher {
    public final int mode;
    public final MeFragment fragment;

    public RedrawTextWatcher(MeFragment meFragment, int i) {
        this.mode = i;
        this.fragment = meFragment;
    }

    private final void ignoreChangeA(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreChangeB(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreChangeC(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreChangeD(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreChangeE(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreChangeF(int i, int i2, int i3, CharSequence charSequence) {
    }

    /**
     * Modes 1 and above behave the same, so any value other than 0 selects the redeem refresh.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                this.fragment.updateAccountPrimaryActionLabel();
                return;
            case 1:
                this.fragment.updateRedeemButtonLabel();
                return;
            default:
                this.fragment.updateRedeemButtonLabel();
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
        }
    }
}
