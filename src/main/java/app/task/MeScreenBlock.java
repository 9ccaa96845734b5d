package app.task;

import android.content.Context;

import com.dralera.client.ui.me.MeFragment;

import app.api.model.AppContainer;
import app.model.DeviceInfo;
import app.model.ReferralInvitedItem;
import app.playback.AppDataSource;

public final class MeScreenBlock extends X3.i implements W3.l_2 {
    public final int kind;
    public final MeFragment fragment;

    public MeScreenBlock(MeFragment meFragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = meFragment;
    }

    @Override
    public final Object c(Object value) {
        // One callback class serves three uses, picked by kind: referral line text, device
        // removal, and view model creation.
        switch (this.kind) {
            case 0:
                {
                    ReferralInvitedItem item = (ReferralInvitedItem) value;
                    X3.h_2.e(item, "item");
                    // Only the status "revoked" (per k0) takes the first label; every other status
                    // takes the second.
                    String statusLabel = f4.p_2.k0(item.status, "revoked") ? "已撤销" : "已安装";
                    String boundAt = this.fragment.formatReferralBoundAt(item.boundAt);
                    String username = item.usernameMasked;
                    // Username, status and bound time are joined by two spaces; "--" replaces the
                    // username when l0 holds.
                    return (f4.p_2.l0(username) ? "--" : username) + "  " + statusLabel + "  " + boundAt;
                }
            case 1:
                {
                    DeviceInfo device = (DeviceInfo) value;
                    X3.h_2.e(device, "d");
                    AccountViewModel accountViewModel = this.fragment.getVm();
                    accountViewModel.getClass();
                    k0.a_2 scope = androidx.lifecycle.T_2.h(accountViewModel);
                    long deviceId = device.id;
                    // Launches TimedLogoutTask for the device id in the view model's scope and
                    // returns at once.
                    g4.D_2.w(scope, null, null, new TimedLogoutTask(accountViewModel, deviceId, null), 3);
                    return J3.l_2.a;
                }
            default:
                {
                    X3.h_2.e((j0.b_2) value, "$this$initializer");
                    Context requireContext = this.fragment.requireContext();
                    X3.h_2.d(requireContext, "requireContext(...)");
                    AppDataSource auth = AppContainer.from(requireContext).sessionManager;
                    return new AccountViewModel(auth);
                }
        }
    }
}
