/*
 * Binds the starting values of a touch gesture: the down position, brightness, volume, maximum
 * volume, audio manager and down time. Each later touch event is handled against those values.
 * Every event goes to the activity's channel overlay touch handler, whose boolean result decides
 * whether the event is consumed.
 */
package app.playback;

import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

import com.dralera.client.ui.live.PlayerActivity;

public final class PlayerTouchListener implements View.OnTouchListener {
    public final PlayerActivity activity;
    public final AudioManager audioManager;
    public final long downTime;
    public final float maxVolume;
    public final float startBrightness;
    public final float startVolume;
    public final float startX;
    public final float startY;

    /**
     * All fields are final, so these starting values stay fixed for the lifetime of this listener.
     */
    public PlayerTouchListener(PlayerActivity playerActivity, float f, float f2, float f3, AudioManager audioManager, float f4, float f5, long j) {
        this.activity = playerActivity;
        this.startX = f;
        this.startY = f2;
        this.startBrightness = f3;
        this.audioManager = audioManager;
        this.startVolume = f4;
        this.maxVolume = f5;
        this.downTime = j;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return PlayerActivity.onChannelOverlayTouch(this.activity, this.startX, this.startY, this.startBrightness, this.audioManager, this.startVolume, this.maxVolume, this.downTime, view, motionEvent);
    }
}
