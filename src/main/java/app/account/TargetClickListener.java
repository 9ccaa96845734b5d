/*
 * Click listener that hands the fragment binding and the clicked view to one of five MeFragment
 * card handlers chosen by kind. It holds only the binding, never the fragment, and any kind other
 * than 0 to 3 goes to onInfoCardClick.
 */
package app.account;

import android.view.View;

import app.player.binding.FragmentMeBinding;
import com.dralera.client.ui.me.MeFragment;

public final class TargetClickListener implements View.OnClickListener {
    public final int kind;
    public final FragmentMeBinding binding;

    public TargetClickListener(FragmentMeBinding fragmentMeBinding, int i) {
        this.kind = i;
        this.binding = fragmentMeBinding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MeFragment.onProfileCardClick(this.binding, view);
                return;
            case 1:
                MeFragment.onPlanCardClick(this.binding, view);
                return;
            case 2:
                MeFragment.onDeviceCardClick(this.binding, view);
                return;
            case 3:
                MeFragment.onSupportCardClick(this.binding, view);
                return;
            default:
                MeFragment.onInfoCardClick(this.binding, view);
                return;
        }
    }
}
