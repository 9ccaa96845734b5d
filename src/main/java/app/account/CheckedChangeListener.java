/*
 * Forwards a compound button's checked-state change, with the stored context, to one of five
 * MeFragment handlers picked by the kind code.
 */
package app.account;

import android.content.Context;
import android.widget.CompoundButton;

import com.dralera.client.ui.me.MeFragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Context context;

    public CheckedChangeListener(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                MeFragment.onSwitchToggled(this.context, compoundButton, z);
                return;
            case 1:
                MeFragment.onCheckboxToggled(this.context, compoundButton, z);
                return;
            case 2:
                MeFragment.onOptionToggled(this.context, compoundButton, z);
                return;
            case 3:
                MeFragment.onSettingToggled(this.context, compoundButton, z);
                return;
            // Any kind other than 0 to 3, negative values included, lands on onPreferenceToggled,
            // so an unexpected code still calls a handler rather than doing nothing.
            default:
                MeFragment.onPreferenceToggled(this.context, compoundButton, z);
                return;
        }
    }
}
