package control;

import androidx.media3.exoplayer.ExoPlayer;

/** The karaoke player as KtvPlayback hands it on. */
public final class PlayerController {
    public final ExoPlayer player;

    public PlayerController(ExoPlayer player) {
        this.player = player;
    }
}
