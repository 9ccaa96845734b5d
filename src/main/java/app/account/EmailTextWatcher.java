/*
 * Watches the email field and cancels a pending bind once a code has been sent and the field no
 * longer matches the address the code went to. Every edit ends by refreshing the fragment's
 * primary action label.
 */
package app.account;

import kotlin.text.StringsKt;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralera.client.ui.me.MeFragment;

import app.player.binding.FragmentMeBinding;
import kotlin.jvm.internal.Intrinsics;

public final class EmailTextWatcher implements TextWatcher {
    public final FragmentMeBinding binding;
    public final MeFragment fragment;

    public EmailTextWatcher(FragmentMeBinding fragmentMeBinding, MeFragment meFragment) {
        this.binding = fragmentMeBinding;
        this.fragment = meFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Editable text = this.binding.emailInput.getText();
        String str = null;
        if (text != null) {
            str = text.toString();
        }
        // Compares the trimmed text, treating null text as empty.
        String trim = str != null ? StringsKt.trim((CharSequence) str).toString() : "";
        MeFragment meFragment = this.fragment;
        // Example: with bindEmailTarget "abc", typing "abcd" resets the bind state, while " abc "
        // matches after trimming and keeps it.
        if (meFragment.emailCodeSentForBind && !Intrinsics.areEqual(meFragment.bindEmailTarget, trim)) {
            meFragment.isEmailCodeSubmitting = false;
            meFragment.isEmailVerifySubmitting = false;
            meFragment.stopEmailSubmittingAnimation();
            // Clearing the sent flag and the target means later edits skip this block until a new
            // code is sent.
            meFragment.emailCodeSentForBind = false;
            meFragment.bindEmailTarget = "";
            FragmentMeBinding fragmentMeBinding = this.binding;
            fragmentMeBinding.emailHint.setText("");
            fragmentMeBinding.emailHint.setVisibility(8);
        }
        meFragment.updateAccountPrimaryActionLabel();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
