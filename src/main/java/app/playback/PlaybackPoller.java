/*
 * Self-rescheduling Runnable: each run reads the player's position and playing flag, updates the
 * activity's PlaybackSession, then posts itself on playbackHistoryPollHandler again after 1000 ms.
 * The chain stops only when a run finds the activity finishing or destroyed, so posting it twice
 * runs two parallel chains.
 */
package app.playback;

import app.config.RemoteConfig;
import app.player.binding.PlayerScreenBinding;
import com.dralera.client.ui.live.PlayerActivity;
import kotlin.ranges.RangesKt;

/**
 * Polls the player once a second and feeds position and play state to the history tracker.
 */
public final class PlaybackPoller implements Runnable {
   public final PlayerActivity activity;

   public PlaybackPoller(PlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         PlayerScreenBinding b = activity.getB();
         Integer positionSec = null;
         // An unset binding throws UninitializedPropertyAccessException, which ends the polling
         // chain because nothing is reposted.
         if (b == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("b");
            throw null;
         }
         androidx.media3.common.Player player = b.playerView1.getPlayer();

         boolean playing;
         if (player != null) {
            playing = player.isPlaying();
         } else {
            playing = false;
         }

         if (player != null) {
            long position = player.getCurrentPosition();
            Long positionMs = position;
            // A negative position becomes null, so the session's currentLimit is left unchanged.
            if (position < 0L) {
               positionMs = null;
            }
            if (positionMs != null) {
               // Milliseconds become whole seconds, capped at Integer.MAX_VALUE, so 95,800 ms
               // gives 95.
               positionSec = (int)RangesKt.coerceAtMost(positionMs / 1000L, 2147483647L);
            }
         }

         PlaybackSession history = activity.getPlaybackHistoryTracker();
         // With no current id nothing is accumulated or reported, but the poll still reschedules.
         if (history.currentId != null) {
            history.accumulateElapsed();
            if (positionSec != null && positionSec >= 0) {
               history.currentLimit = positionSec;
            }

            history.active = playing;
            history.tracker.playing = playing;
            int heartbeatSeconds = RangesKt.coerceIn(RemoteConfig.getPlaybackHeartbeatSeconds(), 30, 3600);
            // A report is sent once accumulated time reaches a quarter of the heartbeat, capped at
            // 15 s. The heartbeat is clamped to 30..3600, so 30 s gives 7,500 ms and 60 s or more
            // gives 15,000 ms.
            if (history.accumulatedMs >= Math.min(15000L, heartbeatSeconds * 250L)) {
               history.reportUsage(false, false);
            }
         }

         activity.playbackHistoryPollHandler.postDelayed(this, 1000L);
      }
   }
}
