/*
 * Handles key presses on the verification dialog. Only key-down events are acted on. Back closes
 * the dialog, the arrow keys and the center/Enter keys add a timestamped record to the shared
 * interaction list, and digit keys are consumed.
 */
package app.upgrade;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final AlertDialog $dialog;
    /**
     * The caller's own list, not a copy, so every record appended here is visible to whoever
     * passed the list in.
     */
    public final List<HumanVerificationInteraction> $interactions;

    public BackKeyListener(AlertDialog l_2Var, ArrayList arrayList) {
        this.$dialog = l_2Var;
        this.$interactions = arrayList;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Stays false for every key except Back and the digits, so the dialog's normal handling
        // still runs. Arrow keys still move focus, and confirm keys still click the focused view.
        boolean zDismiss = false;
        Intrinsics.checkNotNullParameter(this.$dialog, "$dialog");
        Intrinsics.checkNotNullParameter(this.$interactions, "$interactions");
        // Action 0 is KeyEvent.ACTION_DOWN, so a press is logged once and not again when the key
        // is released.
        if (keyEvent.getAction() == 0) {
            if (i == 4) {
                this.$dialog.dismiss();
                zDismiss = true;
            } else if (i == 19 || i == 20 || i == 21 || i == 22) {
                // Key codes 19 to 22 are the four D-pad directions.
                this.$interactions.add(new HumanVerificationInteraction(System.currentTimeMillis(), "dpad_navigation"));
            } else if (i == 23 || i == 66) {
                // Key code 23 is DPAD_CENTER and 66 is ENTER.
                this.$interactions.add(new HumanVerificationInteraction(System.currentTimeMillis(), "remote_confirm"));
            } else if ((7 <= i && i < 17) || (144 <= i && i < 154)) {
                // Digit keys from the main row and the numpad are swallowed.
                zDismiss = true;
            }
        }
        return zDismiss;
    }
}
