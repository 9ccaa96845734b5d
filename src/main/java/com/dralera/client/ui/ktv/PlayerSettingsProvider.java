/*
 * Implements a no-argument Kotlin function on a KtvPanel, with the action code choosing one of
 * sixteen getters or actions for the player settings. The getters return labels read from string
 * resources, booleans for the three monitor flags, or the player, the session, an info snapshot
 * and the monitor data. The actions switch the decoder mode, open a track picker, or flip
 * fill-screen mode. Cases 0 and 6 save their change to preferences, and then restart the current
 * item or notify listeners.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;

import app.upgrade.AppSettings;
import app.upgrade.DecoderOption;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerSettingsProvider extends Lambda implements Function0 {
    public final int action;
    public final KtvPanel panel;

    public PlayerSettingsProvider(KtvPanel ktvPanel, int i) {
        super(0);
        this.action = i;
        this.panel = ktvPanel;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        KtvPanel ktvPanel = this.panel;
        switch (this.action) {
            case 0: {
                DecoderOption current = AppSettings.getDecoderMode(ktvPanel.activity);
                DecoderOption hardwareFirst = DecoderOption.HARDWARE_FIRST;
                // Only HARDWARE_FIRST flips to SOFTWARE_FIRST; any other mode becomes
                // HARDWARE_FIRST, so repeated calls alternate between the two.
                DecoderOption next = current == hardwareFirst ? DecoderOption.SOFTWARE_FIRST : hardwareFirst;
                AppSettings.setDecoderMode(ktvPanel.activity, next);
                KtvPlayback mPlayback = ktvPanel.playback;
                // restart the current item so the decoder choice applies
                if (mPlayback.currentTrackId != null) {
                    ExoPlayer mPlayer = mPlayback.player;
                    // These are read before the restart and restored after it: j goes back through
                    // seekTo and playWhenReady through setPlayWhenReady.
                    long j = mPlayer.getCurrentPosition();
                    boolean playWhenReady = mPlayer.getPlayWhenReady();
                    // After stop() the player must be prepared again before it can play. The seek
                    // sits between the two so that playback resumes at the saved position.
                    mPlayer.stop();
                    mPlayer.seekTo(j);
                    mPlayer.prepare();
                    mPlayer.setPlayWhenReady(playWhenReady);
                }
                return unit;
            }
            case 1:
                return ktvPanel.activity.getString(2131952393);
            case 2:
                KtvPanel.showTrackPicker(ktvPanel, 1);
                return unit;
            case 3:
                return ktvPanel.activity.getString(2131952429);
            case 4:
                KtvPanel.showTrackPicker(ktvPanel, 3);
                return unit;
            case 5:
                // The label follows the current fillScreen value, so it changes after case 6 flips
                // the flag.
                return ktvPanel.activity.getString(ktvPanel.playback.fillScreen ? 2131952010 : 2131952412);
            case 6: {
                KtvPlayback mPlayback2 = ktvPanel.playback;
                mPlayback2.fillScreen = !mPlayback2.fillScreen;
                // The new value is saved under "fill_screen" with apply(), which writes
                // asynchronously, and only then are listeners notified.
                mPlayback2.preferences.edit().putBoolean("fill_screen", mPlayback2.fillScreen).apply();
                mPlayback2.notifyListeners();
                return unit;
            }
            case 7:
                return Boolean.valueOf(ktvPanel.settings.timeMonitorEnabled);
            case 8:
                return Boolean.valueOf(ktvPanel.settings.networkMonitorEnabled);
            case 9:
                // Reports the inverse of hideLoadingOverlayEnabled, so true means the loading
                // overlay is not hidden.
                return Boolean.valueOf(!ktvPanel.settings.hideLoadingOverlayEnabled);
            case 10: {
                Context context = ktvPanel.activity;
                // Reads the decoder mode afresh on each call, so the label reflects any switch
                // made by case 0.
                return context.getString(AppSettings.getDecoderMode(context).labelRes);
            }
            case 11:
                return ktvPanel.playback.player;
            case 12:
                return 50000L;
            case 13: {
                KtvPlayback mPlayback3 = ktvPanel.playback;
                // Builds the snapshot from the playback's player controller for its current
                // session.
                return mPlayback3.playerController.buildInfoSnapshot(mPlayback3.session);
            }
            case 14:
                return ktvPanel.playback.session;
            default:
                return MonitorDataSource.Companion.get(ktvPanel.activity).current;
        }
    }
}
