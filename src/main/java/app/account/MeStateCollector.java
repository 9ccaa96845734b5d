/*
 * Flow collector that forwards each emitted value to the fragment, with mode choosing the value
 * type and the handler. The modes cover profile state, referral state, the device list, error
 * messages and email bind state; any mode above 4 handles recovery code regeneration state.
 * Emission never suspends; each branch returns Unit at once.
 */
package app.account;

import android.widget.Toast;

import com.dralera.client.ui.me.MeFragment;

import java.util.List;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.upgrade.ContentState;

public final class MeStateCollector implements FlowCollector {
    public final int mode;
    public final MeFragment fragment;

    public MeStateCollector(MeFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                ContentState contentState = (ContentState) obj;
                this.fragment.renderMe(contentState);
                return Unit.INSTANCE;
            case 1:
                ContentState contentState2 = (ContentState) obj;
                this.fragment.renderReferral(contentState2);
                return Unit.INSTANCE;
            case 2:
                List list = (List) obj;
                MeFragment meFragment = this.fragment;
                // Throws an uninitialized-property error if the device adapter was not set before
                // this flow emitted.
                ItemAdapter itemAdapter = meFragment.deviceAdapter;
                if (itemAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("deviceAdapter");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(list, "list");
                // The list is stored as given and the whole adapter is refreshed. Device focus
                // routing is then installed again for the new rows.
                itemAdapter.items = list;
                itemAdapter.notifyDataSetChanged();
                meFragment.installDeviceFocusRouting();
                return Unit.INSTANCE;
            case 3:
                String str = (String) obj;
                // Null errors are ignored. After each toast the view model's error is set back to
                // null.
                if (str != null) {
                    MeFragment meFragment2 = this.fragment;
                    Toast.makeText(meFragment2.requireContext(), str, 0).show();
                    meFragment2.getVm().error.setValue(null);
                }
                return Unit.INSTANCE;
            case 4:
                ContentState contentState3 = (ContentState) obj;
                this.fragment.handleEmailBindState(contentState3);
                return Unit.INSTANCE;
            default:
                ContentState contentState4 = (ContentState) obj;
                this.fragment.handleRecoveryCodeRegenerateState(contentState4);
                return Unit.INSTANCE;
        }
    }
}
