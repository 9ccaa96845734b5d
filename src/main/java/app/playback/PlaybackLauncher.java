/*
 * Starts and resumes the player screen. launchPlayer turns a playback target and its options into
 * Intent extras for PlayerActivity, and readSourceUrls reads the source addresses back from such
 * an Intent. isValidTarget checks whether a target's ids are usable. bringToFrontIfRunning and
 * releasePlayerInstance use static state held by PlayerActivity: the instance count, the recorded
 * task id, and the picture-in-picture flag and snapshot.
 */
package app.playback;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import app.content.CatchupTarget;
import app.content.EpisodeTarget;
import app.content.LiveTarget;
import app.content.MovieTarget;
import app.content.PlaybackTarget;
import app.content.TimeshiftTarget;

import com.dralera.client.ui.live.PlayerActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class PlaybackLauncher {
    /**
     * Only ids above zero count as set, though a timeshift start of exactly 0 is accepted. A
     * PlaybackTarget subtype outside the five handled throws NoWhenBranchMatchedException rather
     * than returning false.
     */
    public static final boolean isValidTarget(PlaybackLauncher launcher, PlaybackTarget target) {
        if (target instanceof LiveTarget) {
            return ((LiveTarget) target).channelId > 0;
        }
        if (target instanceof TimeshiftTarget) {
            TimeshiftTarget timeshift = (TimeshiftTarget) target;
            return timeshift.channelId > 0 && timeshift.startUtcMs >= 0;
        }
        if (target instanceof MovieTarget) {
            return ((MovieTarget) target).movieId > 0;
        }
        if (target instanceof EpisodeTarget) {
            EpisodeTarget episode = (EpisodeTarget) target;
            return episode.seriesId > 0 && episode.episodeId > 0;
        }
        if (target instanceof CatchupTarget) {
            CatchupTarget catchup = (CatchupTarget) target;
            return catchup.channelId > 0 && catchup.programId > 0;
        }
        throw new NoWhenBranchMatchedException();
    }

    public static final PlaybackAddressSources readSourceUrls(PlaybackLauncher launcher, Intent intent) {
        // The newer key wins whenever the extra exists, even if it is blank: primary_source_url
        // set to a blank string beside a non-blank url still yields a null primary.
        String primaryKey = intent.hasExtra("primary_source_url") ? "primary_source_url" : "url";
        String primary = intent.getStringExtra(primaryKey);
        // A null or blank value is reported as null.
        if (primary != null && !StringsKt.isBlank(primary)) {
        } else {
            primary = null;
        }
        // Backup follows the same rule, preferring backup_source_url over backup_url; either field
        // of the result may be null.
        String backupKey = intent.hasExtra("backup_source_url") ? "backup_source_url" : "backup_url";
        String backup = intent.getStringExtra(backupKey);
        if (backup != null && !StringsKt.isBlank(backup)) {
        } else {
            backup = null;
        }
        return new PlaybackAddressSources(primary, backup);
    }

    /**
     * mimeType is a bit mask: each bit tested below replaces one argument with its default. For
     * example 16|256 (272) drops backupUrl and sets durationMs to 0. Bits 32768 and 65536 default
     * sourceUrl to primaryUrl and sourceUrlIndex to the already masked backupUrl. Untested bits
     * such as 1024 and 1 to 8 change nothing.
     */
    public static void launchPlayer(PlaybackLauncher launcher, Context context, PlaybackTarget target, String displayTitle, String primaryUrl, String backupUrl, boolean isOngoing, String initialCategoryKey, boolean initialCategoryLocked, long durationMs, String posterUrl, boolean fromWelcomeItvChannels, String streamType, Integer seasonEpisodeCount, String titleBase, String sourceUrl, String sourceUrlIndex, int mimeType) {
        if ((mimeType & 16) != 0) {
            backupUrl = null;
        }
        boolean isOngoing2 = (mimeType & 32) == 0 ? isOngoing : false;
        String initialCategoryKey2 = (mimeType & 64) == 0 ? initialCategoryKey : null;
        boolean initialCategoryLocked2 = (mimeType & 128) == 0 ? initialCategoryLocked : false;
        long durationMs2 = (mimeType & 256) == 0 ? durationMs : 0L;
        String posterUrl2 = (mimeType & 512) == 0 ? posterUrl : null;
        boolean fromWelcomeItvChannels2 = (mimeType & 2048) == 0 ? fromWelcomeItvChannels : false;
        String streamType2 = (mimeType & 4096) == 0 ? streamType : null;
        Integer seasonEpisodeCount2 = (mimeType & 8192) == 0 ? seasonEpisodeCount : null;
        String titleBase2 = (mimeType & 16384) == 0 ? titleBase : null;
        String sourceUrl2 = (32768 & mimeType) != 0 ? primaryUrl : sourceUrl;
        String sourceUrlIndex2 = (mimeType & 65536) != 0 ? backupUrl : sourceUrlIndex;
        // These null checks run after masking, so context, target and title stay required whatever
        // bits are set.
        Intrinsics.checkNotNullParameter(context, "ctx");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(displayTitle, "title");
        Intent intent = new Intent(context, (Class<?>) PlayerActivity.class);
        intent.addFlags(603979776);
        // fromActivity decides whether the second flag is added and, after the start, whether the
        // transition is replaced.
        boolean fromActivity = context instanceof Activity;
        if (true ^ fromActivity) {
            intent.addFlags(268435456);
        }
        intent.putExtra("title", displayTitle);
        intent.putExtra("vod_base_title", titleBase2);
        // A null episode count is written as 0, so this extra is always an int.
        intent.putExtra("vod_episode_number", seasonEpisodeCount2 != null ? seasonEpisodeCount2.intValue() : 0);
        intent.putExtra("url", primaryUrl);
        intent.putExtra("backup_url", backupUrl != null ? backupUrl : null);
        // putExtra stores the key even for a null value, so hasExtra is true afterwards and
        // readSourceUrls on this Intent reads these keys, never falling back to url or backup_url.
        intent.putExtra("primary_source_url", sourceUrl2);
        intent.putExtra("backup_source_url", sourceUrlIndex2);
        // Only live targets carry stream_type; for example " DASH " is trimmed and lowercased to
        // "dash".
        if (target instanceof LiveTarget) {
            String normalizedStreamType = "hls";
            if (streamType2 != null) {
                String trimmed = StringsKt.trim((CharSequence) streamType2).toString();
                // Locale.ROOT keeps the lowercasing independent of the device language. A null
                // or blank type falls back to "hls".
                String lower = trimmed.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
                String nonBlank = StringsKt.isBlank(lower) ? null : lower;
                normalizedStreamType = nonBlank == null ? "hls" : nonBlank;
            }
            intent.putExtra("stream_type", normalizedStreamType);
        }
        intent.putExtra("vod_poster_url", posterUrl2);
        intent.putExtra("timeshift", isOngoing2);
        intent.putExtra("initial_category_key", initialCategoryKey2);
        intent.putExtra("initial_category_locked", initialCategoryLocked2);
        // elapsedRealtime counts from boot and is not moved by wall-clock changes, so it can be
        // subtracted from a later reading of the same clock.
        intent.putExtra("open_triggered_at_ms", SystemClock.elapsedRealtime());
        // A negative start position is clamped, for example -1500 becomes 0.
        intent.putExtra("start_position_ms", RangesKt.coerceAtLeast(durationMs2, 0L));
        // Always written as false from here.
        intent.putExtra("keep_welcome_until_enter_live_window", false);
        intent.putExtra("return_to_itv_home", fromWelcomeItvChannels2);
        // Each target kind adds its own keys. An episode puts seriesId under vod_id and episodeId
        // under id, while timeshift and catchup use channel_id. A target outside these five gets
        // no kind extra.
        if (target instanceof LiveTarget) {
            intent.putExtra("kind", "channel");
            intent.putExtra("id", ((LiveTarget) target).channelId);
        } else if (target instanceof TimeshiftTarget) {
            intent.putExtra("kind", "timeshift");
            TimeshiftTarget timeshift = (TimeshiftTarget) target;
            intent.putExtra("channel_id", timeshift.channelId);
            intent.putExtra("seek_to_sec", timeshift.startUtcMs);
        } else if (target instanceof MovieTarget) {
            intent.putExtra("kind", "movie");
            intent.putExtra("id", ((MovieTarget) target).movieId);
        } else if (target instanceof EpisodeTarget) {
            intent.putExtra("kind", "episode");
            EpisodeTarget episode = (EpisodeTarget) target;
            intent.putExtra("vod_id", episode.seriesId);
            intent.putExtra("id", episode.episodeId);
        } else if (target instanceof CatchupTarget) {
            intent.putExtra("kind", "catchup");
            CatchupTarget catchup = (CatchupTarget) target;
            intent.putExtra("channel_id", catchup.channelId);
            intent.putExtra("program_id", catchup.programId);
        }
        // The target is not passed through isValidTarget here, so zero or negative ids are written
        // as given.
        context.startActivity(intent);
        // Movies and episodes started from an activity run with no transition animation (0, 0);
        // other kinds, or a non-activity context, keep the default.
        if (fromActivity && ((target instanceof MovieTarget) || (target instanceof EpisodeTarget))) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Returns true only when a player task was moved to the front. A non-positive instance count
     * returns false without asking ActivityManager, and the recorded task is tried before any
     * scan.
     */
    public static boolean bringToFrontIfRunning(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        if (PlayerActivity.activeInstanceCount <= 0) {
            return false;
        }
        Object systemService = ctx.getSystemService("activity");
        ActivityManager am = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        List tasks = am != null ? am.getAppTasks() : null;
        // Without an ActivityManager or a task list, an empty list is iterated instead.
        if (tasks == null) {
            tasks = CollectionsKt.emptyList();
        }
        tasks.size();
        // First try the task that was recorded as hosting the player.
        boolean movedActiveTask = false;
        // The first pass runs only when a task id above 0 is recorded, and it moves that task only
        // if its top or base activity is PlayerActivity; otherwise it logs and leaves the work to
        // the scan.
        if (PlayerActivity.activePlayerTaskId > 0) {
            ActivityManager.AppTask appTask = null;
            Iterator it = tasks.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                ActivityManager.RecentTaskInfo taskInfo = ((ActivityManager.AppTask) next).getTaskInfo();
                if (taskInfo != null && taskInfo.taskId == PlayerActivity.activePlayerTaskId) {
                    appTask = (ActivityManager.AppTask) next;
                    break;
                }
            }
            if (appTask != null) {
                ActivityManager.RecentTaskInfo taskInfo4 = appTask.getTaskInfo();
                ComponentName topActivity;
                String topClass = (taskInfo4 != null && (topActivity = taskInfo4.topActivity) != null) ? topActivity.getClassName() : null;
                ComponentName baseActivity;
                String baseClass = (taskInfo4 != null && (baseActivity = taskInfo4.baseActivity) != null) ? baseActivity.getClassName() : null;
                if (Intrinsics.areEqual(topClass, PlayerActivity.class.getName()) || Intrinsics.areEqual(baseClass, PlayerActivity.class.getName())) {
                    Object result;
                    // Any Throwable from moveToFront is caught. A failure result then counts as not
                    // moved, so the fallback scan still runs.
                    try {
                        appTask.moveToFront();
                        result = Boolean.TRUE;
                    } catch (Throwable th) {
                        result = ResultKt.createFailure(th);
                    }
                    movedActiveTask = (Boolean) (result instanceof Result.Failure ? Boolean.FALSE : result);
                } else {
                    Log.w("PlayerActivity", "bringToFrontIfRunning taskId=" + PlayerActivity.activePlayerTaskId + " is not player task top=" + topClass + " base=" + baseClass);
                }
            }
        }
        boolean broughtToFront = false;
        if (!movedActiveTask) {
            // Fall back to any task whose top or base activity is the player.
            ActivityManager.AppTask task = null;
            // The first task whose top or base activity is PlayerActivity wins, and tasks without
            // info are skipped; this can pick the same task whose moveToFront just failed.
            for (Object candidate : tasks) {
                ActivityManager.RecentTaskInfo taskInfo5 = ((ActivityManager.AppTask) candidate).getTaskInfo();
                if (taskInfo5 == null) {
                    continue;
                }
                ComponentName topActivity2 = taskInfo5.topActivity;
                String topClass_2 = topActivity2 != null ? topActivity2.getClassName() : null;
                ComponentName baseActivity3 = taskInfo5.baseActivity;
                String baseClass_2 = baseActivity3 != null ? baseActivity3.getClassName() : null;
                if (Intrinsics.areEqual(topClass_2, PlayerActivity.class.getName()) || Intrinsics.areEqual(baseClass_2, PlayerActivity.class.getName())) {
                    task = (ActivityManager.AppTask) candidate;
                    break;
                }
            }
            if (task != null) {
                Object result_1;
                try {
                    task.moveToFront();
                    result_1 = Boolean.TRUE;
                } catch (Throwable th_2) {
                    result_1 = ResultKt.createFailure(th_2);
                }
                broughtToFront = (Boolean) (result_1 instanceof Result.Failure ? Boolean.FALSE : result_1);
            }
        } else {
            // A successful first pass skips the scan entirely.
            broughtToFront = true;
        }
        if (!broughtToFront) {
            Log.w("PlayerActivity", "bringToFrontIfRunning failed: player task not found taskId=" + PlayerActivity.activePlayerTaskId);
        }
        return broughtToFront;
    }

    /**
     * Decrements the count without going below 0. Whenever the count ends at 0, including when it
     * already was 0, the picture-in-picture flag, task id and snapshot are reset; count 2 becomes
     * 1 and keeps them, while count 1 becomes 0 and clears them.
     */
    public static void releasePlayerInstance() {
        if (PlayerActivity.activeInstanceCount > 0) {
            PlayerActivity.activeInstanceCount--;
        }
        if (PlayerActivity.activeInstanceCount == 0) {
            PlayerActivity.pipPlaybackActive = false;
            PlayerActivity.activePlayerTaskId = -1;
            PlayerActivity.inMemoryPipSnapshot = null;
        }
    }
}
