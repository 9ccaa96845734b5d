/*
 * Measures how long the current item plays and sends that time as progress reports.
 * accumulateElapsed adds the time between ticks while active. reportUsage turns whole seconds into
 * an outbox item and launches a PlaybackProgressJob on appScope. stop runs both, then clears all
 * state.
 */
package app.playback;

import android.os.SystemClock;

import app.api.model.PlaybackProgressOutboxItem;
import app.content.ContentRepository;
import app.poll.HeartbeatPoller;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class PlaybackSession {
   public final CoroutineScope appScope;
   /**
    * While false, accumulateElapsed still moves lastTickMs forward but adds nothing, so paused
    * time is never counted later.
    */
   public boolean active;
   public final ContentRepository contentRepo;
   public String currentId;
   public PlaybackItem currentItem;
   public Integer currentLimit;
   public long lastTickMs;
   public final HeartbeatPoller sessionManager;
   public final PlaybackProgressTracker tracker;
   public long accumulatedMs;

   public PlaybackSession(CoroutineScope appScope, ContentRepository contentRepo, HeartbeatPoller sessionManager) {
	  Intrinsics.checkNotNullParameter(appScope, "appScope");
	  Intrinsics.checkNotNullParameter(contentRepo, "contentRepo");
	  Intrinsics.checkNotNullParameter(sessionManager, "sessionManager");
	  this.appScope = appScope;
	  this.contentRepo = contentRepo;
	  this.sessionManager = sessionManager;
	  // The tracker comes from getOrCreateGlobalSession instead of being built here; stop later
	  // clears its playing flag.
	  this.tracker = PlaybackProgressTrackerKt.getOrCreateGlobalSession(appScope, contentRepo, sessionManager, null);
   }

   public final void reportUsage(boolean isEnd, boolean force) {
      String id = this.currentId;
      if (id == null) return;
      long elapsedMs = this.accumulatedMs;
      // Example: accumulatedMs of 2500 gives deltaSeconds 2, and accumulatedMs becomes 500 below.
      long deltaSeconds = elapsedMs / 1000L;
      int safeDelta = (int) deltaSeconds;
      if (safeDelta < 0) safeDelta = 0;
      // Without force or isEnd, less than one second returns early and leaves accumulatedMs
      // untouched, so the time keeps adding up.
      if (!force && safeDelta <= 0 && !isEnd) {
         return;
      }
      // Only whole seconds are reported; the remainder carries over to the next report.
      this.accumulatedMs = elapsedMs % 1000L;
      Integer limit = this.currentLimit;
      Integer limitSeconds = null;
      if (limit != null) {
         // A negative limit is sent as 0, and a missing limit stays null.
         limitSeconds = limit < 0 ? 0 : limit;
      }
      // Each report gets a fresh random request id, so two reports with the same delta are still
      // separate outbox items.
      String requestId = UUID.randomUUID().toString();
      Intrinsics.checkNotNullExpressionValue(requestId, "toString(...)");
      PlaybackProgressOutboxItem outboxItem = new PlaybackProgressOutboxItem(requestId, id, safeDelta, limitSeconds, isEnd);
      PlaybackProgressJob job = new PlaybackProgressJob(this, outboxItem);
      // Default context and start mode.
      BuildersKt.launch(this.appScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> job.run(continuation));
   }

   /** The end report and reset under the player's close name (PlayerActionHandler kind 6). */
   public final void flush() {
      stop();
   }

   public final void stop() {
	  if (this.currentId == null) {
		 return;
	  }

	  // Time is added first so the final report includes the interval since the last tick.
	  this.accumulateElapsed();
	  this.reportUsage(true, true);
	  this.currentId = null;
	  this.currentItem = null;
	  this.active = false;
	  this.tracker.playing = false;
	  this.lastTickMs = 0L;
	  this.accumulatedMs = 0L;
	  this.currentLimit = null;
   }

   public final void accumulateElapsed() {
	  long now = SystemClock.elapsedRealtime();
	  // A lastTickMs of zero or less means no baseline yet, so the first call only records now.
	  // Example: lastTickMs 10000 and now 13500 while active adds 3500 ms.
	  if (this.lastTickMs <= 0L) {
		 this.lastTickMs = now;
	  } else {
		 if (this.active && now > this.lastTickMs) {
			this.accumulatedMs += now - this.lastTickMs;
		 }

		 this.lastTickMs = now;
	  }
   }
}
