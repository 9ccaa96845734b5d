package app.playback;

import com.dralera.client.ui.live.PlayerActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InvokeBlockTask implements Runnable {
    public final int kind;
    public final Function0 block;

    public InvokeBlockTask(Function0 block, int kind) {
        this.kind = kind;
        this.block = block;
    }

    @Override
    public final void run() {
        // Kind 0 hands the block to PlayerActivity's monitor callback. Kind 1 null-checks it
        // before calling invoke(). Any other kind calls invoke() directly.
        switch (this.kind) {
            case 0:
                PlayerActivity.onMonitorControlsCallback(this.block);
                return;
            case 1:
                Function0 block = this.block;
                Intrinsics.checkNotNullParameter(block, "$block");
                block.invoke();
                return;
            default:
                this.block.invoke();
                return;
        }
    }
}
