/*
 * Callback that receives the hvPass string and submits an email bind for the stored address
 * through the fragment's view model. Both modes start the submitting animation and refresh the
 * primary action label before submitting. The non-zero mode first marks the fragment as submitting
 * a code rather than verifying, and also shows a toast with the submitting label.
 */
package app.account;

import android.content.Context;
import android.widget.Toast;

import com.dralera.client.ui.me.MeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmailSubmitAction extends Lambda implements Function1 {
    public final int mode;
    public final MeFragment fragment;
    public final String email;

    public EmailSubmitAction(MeFragment fragment, String email, int mode) {
        super(1);
        this.mode = mode;
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                String hvPass = (String) obj;
                Intrinsics.checkNotNullParameter(hvPass, "hvPass");
                MeFragment meFragment = this.fragment;
                meFragment.startEmailSubmittingAnimation();
                meFragment.updateAccountPrimaryActionLabel();
                // Mode 0 leaves the fragment's submitting flags as they are.
                meFragment.getVm().submitEmailBind(this.email, hvPass);
                return Unit.INSTANCE;
            default:
                String hvPass2 = (String) obj;
                Intrinsics.checkNotNullParameter(hvPass2, "hvPass");
                MeFragment meFragment2 = this.fragment;
                // The flags are set before the animation and label refresh, so those calls run
                // against the new state.
                meFragment2.isEmailCodeSubmitting = true;
                meFragment2.isEmailVerifySubmitting = false;
                meFragment2.startEmailSubmittingAnimation();
                meFragment2.updateAccountPrimaryActionLabel();
                Context requireContext = meFragment2.requireContext();
                MeFragment meFragment3 = this.fragment;
                Toast.makeText(requireContext, meFragment3.buildEmailSubmittingLabel(), 0).show();
                meFragment3.getVm().submitEmailBind(this.email, hvPass2);
                return Unit.INSTANCE;
        }
    }
}
