/*
 * Routes checked-state changes either to one of four player settings handlers or, for any other
 * action value, to chip selection logic. The target is cast according to the action, so the two
 * must match. Actions 0 to 3 need a player activity, and all other values need a chip.
 */
package app.playback;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import app.ui.chip.ChipHost;
import app.ui.chip.ChipSelectionManager;

import com.google.android.material.chip.Chip;
import com.dralera.client.ui.live.PlayerActivity;

public final class PlayerCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final KeyEvent.Callback target;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.action) {
            case 0:
                PlayerActivity.onItvLiveSettingsPanelToggle((PlayerActivity) this.target, compoundButton, z);
                return;
            case 1:
                PlayerActivity.setupItvLiveSettingsPanel2((PlayerActivity) this.target, compoundButton, z);
                return;
            case 2:
                PlayerActivity.onItvLiveSettingsPanelCheckedChange((PlayerActivity) this.target, compoundButton, z);
                return;
            case 3:
                PlayerActivity.onItvLiveSettingCheckedChanged((PlayerActivity) this.target, compoundButton, z);
                return;
            default:
                Chip chip = (Chip) this.target;
                ChipHost chipHost = chip.u;
                // With no host, selection bookkeeping is skipped, but the chip's own listener
                // below still runs.
                if (chipHost != null) {
                    ChipSelectionManager chipSelectionManager = (ChipSelectionManager) ((androidx.appcompat.app.Q_2) chipHost).m;
                    // Checking selects and unchecking deselects, honouring the manager's
                    // required-selection flag; observers are notified only when that call reports
                    // a change.
                    if (z ? chipSelectionManager.select(chip) : chipSelectionManager.deselect(chip, chipSelectionManager.isSelectionRequired)) {
                        chipSelectionManager.notifySelectionChanged();
                    }
                }
                // Forwards the same event to the listener stored on the chip, if there is one,
                // after the group state has been updated.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.t;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, z);
                    return;
                }
                return;
        }
    }

    public PlayerCheckListener(KeyEvent.Callback callback, int i) {
        this.action = i;
        this.target = callback;
    }
}
