/*
 * Supplies the zero-argument getters and actions behind the KtvMenuPanel settings entries, with
 * the constructor index choosing which one runs. Getter indices return label strings, Boolean
 * switch states, the player, the storage monitor, a computed limit or a fixed number. Action
 * indices toggle the render mode or the fill-screen flag, or open a track picker, and return Unit.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;

import androidx.media3.exoplayer.E_2;

import app.sync.AppSettings;
import decoder.RenderMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingsValueProvider extends Lambda implements Function0 {
    public final int index;
    public final KtvMenuPanel panel;

    public SettingsValueProvider(KtvMenuPanel ktvMenuPanel, int i) {
        super(0);
        this.index = i;
        this.panel = ktvMenuPanel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean z = false;
        Unit unit = Unit.INSTANCE;
        KtvMenuPanel ktvMenuPanel = this.panel;
        switch (this.index) {
            case 0:
                boolean z2 = AppSettings.enabled;
                RenderMode renderMode = AppSettings.getRenderMode(ktvMenuPanel.activity);
                RenderMode renderMode2 = RenderMode.HARDWARE_FIRST;
                // Toggles between two modes: HARDWARE_FIRST becomes SOFTWARE_FIRST, and any other
                // mode, SOFTWARE_FIRST included, becomes HARDWARE_FIRST.
                if (renderMode == renderMode2) {
                    renderMode2 = RenderMode.SOFTWARE_FIRST;
                }
                AppSettings.setRenderMode(ktvMenuPanel.activity, renderMode2);
                PlaybackController playbackController = ktvMenuPanel.playback;
                // With no current song only the stored setting changes; the player is left alone.
                if (playbackController.currentSongId != null) {
                    // Restart the current song at the same position so the new mode takes effect.
                    E_2 playerEngine = playbackController.player;
                    // The position and play-when-ready flag are read before the engine calls and
                    // passed back to it afterwards.
                    long position = playerEngine.y();
                    boolean playWhenReady = playerEngine.E();
                    playerEngine.b0();
                    playerEngine.k(5, position);
                    playerEngine.O();
                    playerEngine.V(playWhenReady);
                }
                return unit;
            case 1:
                String string = ktvMenuPanel.activity.getString(2131952416);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            case 2:
                KtvMenuPanel.showTrackPicker(ktvMenuPanel, 1);
                return unit;
            case 3:
                String string2 = ktvMenuPanel.activity.getString(2131952452);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                return string2;
            case 4:
                KtvMenuPanel.showTrackPicker(ktvMenuPanel, 3);
                return unit;
            case 5:
                // The label follows the current fillScreen flag, one string for each state.
                String string3 = ktvMenuPanel.activity.getString(ktvMenuPanel.playback.fillScreen ? 2131952031 : 2131952435);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                return string3;
            case 6:
                PlaybackController playbackController2 = ktvMenuPanel.playback;
                // The flag is flipped, saved under "fill_screen" with apply(), and listeners are
                // then notified.
                playbackController2.fillScreen = !playbackController2.fillScreen;
                playbackController2.prefs.edit().putBoolean("fill_screen", playbackController2.fillScreen).apply();
                playbackController2.notifyListeners();
                return unit;
            case 7:
                return Boolean.valueOf(ktvMenuPanel.state.timeMonitor);
            case 8:
                return Boolean.valueOf(ktvMenuPanel.state.networkMonitor);
            case 9:
                // Returns the inverse of hideLoading, so the switch is checked while loading is
                // not hidden.
                if (!ktvMenuPanel.state.hideLoading) {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 10:
                Context context = ktvMenuPanel.activity;
                String string4 = context.getString(AppSettings.getRenderMode(context).labelRes);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                return string4;
            case 11:
                return ktvMenuPanel.playback.player;
            case 12:
                // getClass() only forces a null check on playback; the value returned is always
                // the constant 50000.
                ktvMenuPanel.playback.getClass();
                return 50000L;
            case 13:
                PlaybackController playbackController3 = ktvMenuPanel.playback;
                // The limit is computed by playerControl from the current storage monitor.
                return playbackController3.playerControl.resolveLimit(playbackController3.storageMonitor);
            case 14:
                return ktvMenuPanel.playback.storageMonitor;
            default:
                return TileViewHolderParts.INSTANCE.resolve(ktvMenuPanel.activity).value;
        }
    }
}
