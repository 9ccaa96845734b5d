/*
 * Kotlin function object bound to a MeFragment, whose behaviour depends on kind. Kind 0 formats a
 * referral invite row into text. Kind 1 launches a TimedLogoutTask for a device in the scope of
 * the fragment's AccountViewModel. Any other kind builds a new AccountViewModel from the app
 * container's session manager, acting as a view model initializer.
 */
package app.task;

import android.content.Context;

import com.dralera.client.ui.me.MeFragment;

import app.api.model.AppContainer;
import app.model.DeviceInfo;
import app.model.ReferralInvitedItem;
import app.playback.AppDataSource;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.Unit;

public final class MeScreenBlock extends Lambda implements Function1 {
    public final int kind;
    public final MeFragment fragment;

    public MeScreenBlock(MeFragment meFragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = meFragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                {
                    ReferralInvitedItem item = (ReferralInvitedItem) value;
                    Intrinsics.checkNotNullParameter(item, "item");
                    // status is compared to "revoked" ignoring case. A match picks the first
                    // label, and any other status, including an unknown one, picks the second.
                    String statusLabel = StringsKt.equals(item.status, "revoked", true) ? "已撤销" : "已安装";
                    String boundAt = this.fragment.formatReferralBoundAt(item.boundAt);
                    String username = item.usernameMasked;
                    // Joins the masked username (or "--" when it is blank), the status label and
                    // the formatted bind time, with two spaces between each part.
                    return (StringsKt.isBlank(username) ? "--" : username) + "  " + statusLabel + "  " + boundAt;
                }
            case 1:
                {
                    DeviceInfo device = (DeviceInfo) value;
                    Intrinsics.checkNotNullParameter(device, "d");
                    AccountViewModel accountViewModel = this.fragment.getVm();
                    // Throws NullPointerException if getVm returns null, before anything is
                    // launched.
                    accountViewModel.getClass();
                    k0.a_2 scope = androidx.lifecycle.T_2.h(accountViewModel);
                    long deviceId = device.id;
                    // The launch returns at once, so Unit is returned before the logout task has
                    // run.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TimedLogoutTask(accountViewModel, deviceId, null));
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The argument is only null-checked. The view model is built from the
                    // fragment's context alone.
                    Intrinsics.checkNotNullParameter((j0.b_2) value, "$this$initializer");
                    Context requireContext = this.fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached, so this must run while it is attached.
                    AppDataSource auth = AppContainer.from(requireContext).sessionManager;
                    return new AccountViewModel(auth);
                }
        }
    }
}
