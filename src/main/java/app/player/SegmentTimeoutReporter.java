package app.player;

import app.playback.telemetry.PlaybackListener;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The live watchdog's error handler of an HlsPlayer: hands a segment timeout to the player's
 * listener. Case 15 of the merged app.privilor.DispatchLambda, which stays out (see its line).
 */
public final class SegmentTimeoutReporter implements Function1<IOException, Unit> {
    public final HlsPlayer target;

    public SegmentTimeoutReporter(HlsPlayer target) {
        this.target = target;
    }

    @Override
    public Unit invoke(IOException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        PlaybackListener playerListener = this.target.listener;
        if (playerListener != null) {
            String message = error.getMessage();
            if (message == null) {
                // IOException messages can be null, so a fixed message keeps onError non-null.
                message = "Live segment timeout";
            }
            playerListener.onError(message, error);
        }
        return Unit.INSTANCE;
    }
}
