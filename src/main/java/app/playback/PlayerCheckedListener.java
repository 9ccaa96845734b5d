/*
 * Routes checked-state changes from one CompoundButton to a handler chosen by classId. Ids 0 to 3
 * pass the activity, the button and the new state to one of four static PlayerActivity handlers.
 * Any other id treats the target as a Chip and runs its bookkeeping there.
 */
package app.playback;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.dralera.client.ui.live.PlayerActivity;

public final class PlayerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int classId;
    /**
     * Typed as KeyEvent.Callback, which both Activity and View implement, so one field can hold
     * either the PlayerActivity or the Chip; the cast for the chosen id fails if the wrong kind
     * was given.
     */
    public final KeyEvent.Callback target;

    public PlayerCheckedListener(KeyEvent.Callback callback, int classId) {
        this.classId = classId;
        this.target = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.classId) {
            case 0:
                PlayerActivity.onOptionCheckedChanged((PlayerActivity) this.target, compoundButton, isChecked);
                break;
            case 1:
                PlayerActivity.onSettingCheckedChanged((PlayerActivity) this.target, compoundButton, isChecked);
                break;
            case 2:
                PlayerActivity.onSwitchCheckedChanged((PlayerActivity) this.target, compoundButton, isChecked);
                break;
            case 3:
                PlayerActivity.onToggleCheckedChanged((PlayerActivity) this.target, compoundButton, isChecked);
                break;
            default:
                // Chip: update the internal checkable group, then forward to the chip's own listener
                Chip chip = (Chip) this.target;
                // Both chip listeners are optional. With neither set, a change on the chip does
                // nothing here.
                m2.h_2 internalListener = chip.u;
                if (internalListener != null) {
                    androidx.appcompat.app.Q_2 wrapper = (androidx.appcompat.app.Q_2) internalListener;
                    m2.a_2 group = (m2.a_2) wrapper.m;
                    // Checked calls a(chip), and unchecked calls e(chip, group.e); d runs only
                    // when that call returns true.
                    if (isChecked ? group.a(chip) : group.e(chip, group.e)) {
                        group.d();
                    }
                }
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.t;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                }
                break;
        }
    }
}
