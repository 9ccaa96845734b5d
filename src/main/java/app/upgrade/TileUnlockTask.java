package app.upgrade;

import android.widget.Button;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

/**
 * Ends the input lock after wrong answers: case 19 of the merged runnable
 * androidx.media3.common.util.o_2, split out for HumanVerificationDialog.onWrongAnswer until that
 * class joins the build.
 */
public final class TileUnlockTask implements Runnable {
    public final Ref.IntRef failureCount;
    public final ArrayList tiles;

    public TileUnlockTask(Ref.IntRef failureCount, ArrayList tiles) {
        this.failureCount = failureCount;
        this.tiles = tiles;
    }

    @Override
    public final void run() {
        // The counter is reset and every element of tiles is re-enabled, so each element
        // must be a Button.
        this.failureCount.element = 0;
        for (Object tile : this.tiles) {
            ((Button) tile).setEnabled(true);
        }
    }
}
