package app.playback;

import com.dralera.client.ui.live.PlayerActivity;

import W3.a_2;
import kotlin.jvm.internal.Intrinsics;

public final class InvokeBlockTask implements Runnable {
    public final int kind;
    public final a_2 block;

    public InvokeBlockTask(a_2 block, int kind) {
        this.kind = kind;
        this.block = block;
    }

    @Override
    public final void run() {
        // Kind 0 hands the block to PlayerActivity's monitor callback. Kind 1 passes it to h_2.e
        // before calling b(). Any other kind calls b() directly.
        switch (this.kind) {
            case 0:
                PlayerActivity.onMonitorControlsCallback(this.block);
                return;
            case 1:
                a_2 block = this.block;
                Intrinsics.checkNotNullParameter(block, "$block");
                block.b();
                return;
            default:
                this.block.b();
                return;
        }
    }
}
