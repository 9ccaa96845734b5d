/*
 * Supplies lazily run player-screen actions keyed by mode: toggling the clock monitor, reading or
 * toggling the hide-loading setting, creating the upgrade download UI, and building a migration
 * registry. Each toggle flips a field on the activity first and then updates views from the new
 * value. The hide-loading toggle also saves all three monitor flags to shared preferences.
 */
package app.playback;

import android.content.SharedPreferences;
import android.widget.TextView;

import app.migration.MigrationRegistry;
import app.player.binding.PlayerScreenBinding;
import app.upgrade.UpgradeDownloadUi;

import com.dralera.client.ui.live.PlayerActivity;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PlayerToggleAction extends Lambda implements Function0 {
    public final PlayerActivity activity;
    public final int mode;

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                PlayerActivity playerActivity = this.activity;
                // Flips the flag before the UI refresh so that applyMonitorToggleUi sees the new
                // state.
                boolean z = playerActivity.timeMonitorEnabled ^ true;
                playerActivity.timeMonitorEnabled = z;
                playerActivity.applyMonitorToggleUi();
                if (playerActivity.timeMonitorEnabled) {
                    PlayerScreenBinding playerScreenBinding = playerActivity.b;
                    // Reading the view binding before it has been set throws instead of returning
                    // null.
                    if (playerScreenBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    TextView textView = playerScreenBinding.textView61;
                    // Shows the current time at once, so the label is not blank until the next
                    // ticker update.
                    String format = playerActivity.monitorTimeFormat.format(new Date());
                    textView.setText(format);
                }
                playerActivity.restartBottomMonitorTickerIfNeeded();
                return Unit.INSTANCE;
            // Reads the current hide-loading flag without changing it.
            case 1:
                return Boolean.valueOf(this.activity.vodHideLoadingOverlayEnabled);
            case 2:
                PlayerActivity playerActivity2 = this.activity;
                boolean z2 = playerActivity2.vodHideLoadingOverlayEnabled ^ true;
                playerActivity2.vodHideLoadingOverlayEnabled = z2;
                // When hiding is turned on, the overlay container goes GONE, the loading-speed
                // ticker stops and any notice clears, yet a VOD target still waiting for its first
                // frame gets the overlay again; when hiding is turned off, the overlay returns
                // only while buffering or waiting for the first frame.
                if (z2) {
                    PlayerScreenBinding playerScreenBinding2 = playerActivity2.b;
                    if (playerScreenBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    playerScreenBinding2.frameLayout7.setVisibility(8);
                    playerActivity2.loadingSpeedHandler.removeCallbacks(playerActivity2.loadingSpeedTicker);
                    playerActivity2.clearPlaybackNotice();
                    if (playerActivity2.isVodTarget() && playerActivity2.waitingFirstFrame) {
                        playerActivity2.showLoadingOverlay();
                    }
                } else if (playerActivity2.isPlaybackBuffering || playerActivity2.waitingFirstFrame) {
                    playerActivity2.showLoadingOverlay();
                }
                boolean z3 = playerActivity2.networkMonitorEnabled;
                boolean z4 = playerActivity2.timeMonitorEnabled;
                boolean z5 = playerActivity2.vodHideLoadingOverlayEnabled;
                Intrinsics.checkNotNullParameter(playerActivity2, "context");
                // Writes all three flags together, not only the one that was toggled, in private
                // mode; apply() commits asynchronously.
                SharedPreferences sharedPreferences = playerActivity2.getSharedPreferences("vod_player_ui_settings", 0);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("network_monitor", z3);
                edit.putBoolean("time_monitor", z4);
                edit.putBoolean("hide_loading", z5);
                edit.apply();
                return Unit.INSTANCE;
            case 3:
                return new UpgradeDownloadUi(this.activity);
            default:
                MigrationRegistry migrationRegistry = new MigrationRegistry(0);
                PlayerActivityAction playerActivityAction = new PlayerActivityAction(this.activity, 10);
                // Registers a PlayerActivityAction with code 10 against the PlayerStateStore
                // class, then returns the built registry.
                migrationRegistry.register(Reflection.getOrCreateKotlinClass(PlayerStateStore.class), playerActivityAction);
                return migrationRegistry.build();
        }
    }

    public PlayerToggleAction(PlayerActivity playerActivity, int i) {
        super(0);
        this.mode = i;
        this.activity = playerActivity;
    }
}
