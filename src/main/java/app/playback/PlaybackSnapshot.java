/*
 * Holds, as an immutable value, what is needed to resume a playback: the target, the title, the
 * primary and backup URLs, the stream type, the timeshift flag, the starting category and its
 * lock, and when it was saved. equals compares all eleven fields, and hashCode mixes the same
 * eleven with the multiplier 31, so two snapshots that are equal also hash alike. toString lists
 * every field for logging.
 */
package app.playback;

import app.content.PlaybackTarget;
import app.sqlite.DbUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackSnapshot {
   public final String backupSourceUrl;
   public final String backupUrl;
   public final String initialCategoryKey;
   public final boolean initialCategoryLocked;
   public final String initialUrl;
   public final boolean isTimeshift;
   public final String primarySourceUrl;
   public final long savedAtMs;
   public final String streamType;
   public final PlaybackTarget target;
   public final String title;

   public PlaybackSnapshot(PlaybackTarget target, String title, String initialUrl, String backupUrl, String streamType, boolean isTimeshift, String initialCategoryKey, boolean initialCategoryLocked, long savedAtMs, String primarySourceUrl, String backupSourceUrl) {
	  // Only target and streamType are required; the other six strings may be null.
	  Intrinsics.checkNotNullParameter(target, "target");
	  Intrinsics.checkNotNullParameter(streamType, "streamType");
	  this.target = target;
	  this.title = title;
	  this.initialUrl = initialUrl;
	  this.backupUrl = backupUrl;
	  this.streamType = streamType;
	  this.isTimeshift = isTimeshift;
	  this.initialCategoryKey = initialCategoryKey;
	  this.initialCategoryLocked = initialCategoryLocked;
	  this.savedAtMs = savedAtMs;
	  this.primarySourceUrl = primarySourceUrl;
	  this.backupSourceUrl = backupSourceUrl;
   }

   public boolean equals(Object other) {
	  if (this == other) {
		 return true;
	  } else if (!(other instanceof PlaybackSnapshot)) {
		 return false;
	  } else {
		 PlaybackSnapshot snapshot = (PlaybackSnapshot)other;
		 // areEqual treats two nulls as equal, so snapshots missing the same URLs still match.
		 // savedAtMs is compared too, so the same target saved at two different times is unequal.
		 if (!Intrinsics.areEqual(this.target, snapshot.target)) {
			return false;
		 } else if (!Intrinsics.areEqual(this.title, snapshot.title)) {
			return false;
		 } else if (!Intrinsics.areEqual(this.initialUrl, snapshot.initialUrl)) {
			return false;
		 } else if (!Intrinsics.areEqual(this.backupUrl, snapshot.backupUrl)) {
			return false;
		 } else if (!Intrinsics.areEqual(this.streamType, snapshot.streamType)) {
			return false;
		 } else if (this.isTimeshift != snapshot.isTimeshift) {
			return false;
		 } else if (!Intrinsics.areEqual(this.initialCategoryKey, snapshot.initialCategoryKey)) {
			return false;
		 } else if (this.initialCategoryLocked != snapshot.initialCategoryLocked) {
			return false;
		 } else if (this.savedAtMs != snapshot.savedAtMs) {
			return false;
		 } else if (!Intrinsics.areEqual(this.primarySourceUrl, snapshot.primarySourceUrl)) {
			return false;
		 } else {
			return Intrinsics.areEqual(this.backupSourceUrl, snapshot.backupSourceUrl);
		 }
	  }
   }

   public int hashCode() {
	  // title and streamType are added through DbUtils.hashMix, while the other strings are added
	  // inline, where a null adds 0.
	  int titleHash = DbUtils.hashMix(this.target.hashCode() * 31, 31, this.title);
	  String text = this.initialUrl;
	  int initialUrlHash;
	  if (text == null) {
		 initialUrlHash = 0;
	  } else {
		 initialUrlHash = text.hashCode();
	  }

	  int result = (titleHash + initialUrlHash) * 31;
	  String backup = this.backupUrl;
	  int fieldHash;
	  if (backup == null) {
		 fieldHash = 0;
	  } else {
		 fieldHash = backup.hashCode();
	  }

	  result = DbUtils.hashMix((result + fieldHash) * 31, 31, this.streamType);
	  int timeshiftHash;
	  if (this.isTimeshift) {
		 // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the boolean
		 // fields hash the same way a boxed Boolean would.
		 timeshiftHash = 1231;
	  } else {
		 timeshiftHash = 1237;
	  }

	  text = this.initialCategoryKey;
	  int categoryKeyHash = 0;
	  if (text != null) {
		 categoryKeyHash = text.hashCode();
	  }

	  int lockedHash;
	  if (this.initialCategoryLocked) {
		 lockedHash = 1231;
	  } else {
		 lockedHash = 1237;
	  }

	  result = (((result + timeshiftHash) * 31 + categoryKeyHash) * 31 + lockedHash) * 31;
	  long savedAt = this.savedAtMs;
	  // The long is folded into an int the way Long.hashCode does it: for savedAt 0x100000002, the
	  // high word 1 xor the low word 2 gives 3.
	  fieldHash = (int)(savedAt ^ savedAt >>> 32);
	  text = this.primarySourceUrl;
	  int primaryHash;
	  if (text == null) {
		 primaryHash = 0;
	  } else {
		 primaryHash = text.hashCode();
	  }

	  result = (fieldHash + result) * 31 + primaryHash;
	  String backupSource = this.backupSourceUrl;
	  if (backupSource == null) {
		 fieldHash = 0;
	  } else {
		 fieldHash = backupSource.hashCode();
	  }

	  // The backup source URL is added last, with one more multiply by 31 before it, keeping the
	  // field order the same as in equals.
	  return result * 31 + fieldHash;
   }

   public String toString() {
	  // The text starts with Snapshot( rather than the class name, so searches in logs must use
	  // that prefix.
	  StringBuilder builder = new StringBuilder("Snapshot(target=");
	  builder.append(this.target);
	  builder.append(", title=");
	  builder.append(this.title);
	  builder.append(", initialUrl=");
	  builder.append(this.initialUrl);
	  builder.append(", backupUrl=");
	  builder.append(this.backupUrl);
	  builder.append(", streamType=");
	  builder.append(this.streamType);
	  builder.append(", isTimeshift=");
	  builder.append(this.isTimeshift);
	  builder.append(", initialCategoryKey=");
	  builder.append(this.initialCategoryKey);
	  builder.append(", initialCategoryLocked=");
	  builder.append(this.initialCategoryLocked);
	  builder.append(", savedAtMs=");
	  builder.append(this.savedAtMs);
	  builder.append(", primarySourceUrl=");
	  builder.append(this.primarySourceUrl);
	  builder.append(", backupSourceUrl=");
	  return builder.append(this.backupSourceUrl).append(")").toString();
   }
}
