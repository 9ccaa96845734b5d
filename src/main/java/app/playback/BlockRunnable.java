/*
 * Wraps a no-argument Kotlin function as a Runnable so it can be posted or scheduled, with the
 * kind fixed at construction choosing how run() reaches the block.
 */
package app.playback;

import com.dralera.client.ui.live.PlayerActivity;

/**
 * Kind 0 passes block to PlayerActivity.setupMonitorControlsEntry. Every other kind calls
 * block.invoke() directly.
 */
public final class BlockRunnable implements Runnable {
    public final int kind;
    public final kotlin.jvm.functions.Function0 block;

    public BlockRunnable(kotlin.jvm.functions.Function0 block, int i) {
        this.kind = i;
        this.block = block;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PlayerActivity.setupMonitorControlsEntry(this.block);
                return;
            case 1:
                kotlin.jvm.functions.Function0 function0 = this.block;
                // Kind 1 checks the block first, so a null block fails with a named-parameter
                // NullPointerException rather than at invoke().
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function0, "$block");
                function0.invoke();
                return;
            default:
                this.block.invoke();
                return;
        }
    }
}
