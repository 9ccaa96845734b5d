/*
 * Holds the mutable state of one playback session in a PlayerActivity, along with its play, pause
 * and end callbacks and a boolean event callback. A main-thread Handler, a PositionBitTree and an
 * AccountPrimaryAction tied to this holder are created up front. ResetPlaybackFunction writes
 * paused, dialog and speedMeter.bits.
 */
package app.playback;

import android.os.Handler;
import android.os.Looper;

import com.dralera.client.ui.live.PlayerActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class PlaybackStateHolder {
    public boolean scheduled;
    public androidx.appcompat.app.AlertDialog dialog;
    public String pendingKey;
    public Long pendingId;
    public boolean paused;
    public final PlayerActivity activity;
    public String label;
    public final Function0 onEnd;
    public final Function0 onPause;
    public final Function0 onPlay;
    public final Function1 onEvent;
    public final Handler handler;
    public final PositionBitTree speedMeter;
    public final AccountPrimaryAction timer;

    public PlaybackStateHolder(PlayerActivity playerActivity, PlayerActionCallback function0, PlayerActionCallback function02, PlayerActionCallback function03, PlayerFlagCallback function1) {
        Intrinsics.checkNotNullParameter(playerActivity, "activity");
        this.activity = playerActivity;
        this.onPlay = function0;
        this.onPause = function02;
        this.onEnd = function03;
        this.onEvent = function1;
        int i = 0;
        // Bound to the main looper, so posted work runs on the UI thread whichever thread
        // constructs the holder.
        this.handler = new Handler(Looper.getMainLooper());
        this.speedMeter = new PositionBitTree(i);
        this.label = "";
        this.timer = new AccountPrimaryAction(2, this);
    }
}
