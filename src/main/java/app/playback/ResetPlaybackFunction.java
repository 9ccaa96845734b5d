/*
 * No-argument Kotlin function that acts on a PlaybackStateHolder and always returns Unit. Mode 0
 * clears paused, reports false to onEvent, runs onEnd and restarts the meter clock. Any other mode
 * drops the holder's dialog reference.
 */
package app.playback;

import android.os.SystemClock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetPlaybackFunction extends Lambda implements Function0 {
    public final int mode;
    public final PlaybackStateHolder state;

    public ResetPlaybackFunction(PlaybackStateHolder playbackStateHolder, int i) {
        super(0);
        this.mode = i;
        this.state = playbackStateHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                PlaybackStateHolder playbackStateHolder = this.state;
                playbackStateHolder.paused = false;
                playbackStateHolder.onEvent.invoke(Boolean.FALSE);
                playbackStateHolder.onEnd.invoke();
                // Stamped only after both callbacks have run. elapsedRealtime is monotonic, so
                // later changes to the wall clock do not affect it.
                playbackStateHolder.speedMeter.bits = SystemClock.elapsedRealtime();
                break;
            default:
                this.state.dialog = null;
                break;
        }
        return Unit.INSTANCE;
    }
}
