/*
 * Continues catchup playback after a program ends by refreshing the channel's programs and
 * starting the one that follows. After each suspension it checks that the ended state still holds
 * for anchorTime, so a stale result is not applied. On success it records the restore state, marks
 * the program in the preview list and starts playback. Missing, unavailable or failed lookups set
 * the status text and show a toast.
 */
package app.playback

import android.util.Log
import android.widget.Toast
import app.api.model.AppContainer
import app.content.CatchupTarget
import app.epg.findNextCatchupProgramAfterEnded
import com.dralera.client.R
import com.dralera.client.ui.live.PlayerActivity
import kotlinx.coroutines.CancellationException

internal class CatchupPlayCoroutine(private val activity: PlayerActivity, private val target: CatchupTarget, private val previousState: PlaybackState?, private val anchorTime: Long) {
  suspend operator fun invoke() {
    val binding = activity.b
    binding.catchupStatusText.setText(R.string.player_catchup_loading)
    try {
      val programs = AppContainer.of(activity).contentRepository.refreshVodGroups(target.channelId)
      // The refresh suspends, so a program that is no longer ended at that point ends the
      // coroutine without changing the status text.
      if (!playNextCatchupProgramIsStillEnded(activity, target, anchorTime)) {
        return
      }
      // Without a previous state the ended program has to be in the EPG to find the next one.
      if (programs.none { it.id == target.programId } && previousState == null) {
        // error throws IllegalStateException, which the generic catch below reports as a failed
        // probe.
        error("Current catchup program is missing from EPG: ${target.programId}")
      }
      // With no previous state, previousEndTime is null and the lookup depends on the ended
      // program's id alone.
      val nextProgram = findNextCatchupProgramAfterEnded(
        programs = programs,
        endedProgramId = target.programId,
        previousEndTime = previousState?.endTime,
      )
      if (nextProgram == null) {
        binding.catchupStatusText.setText(R.string.player_catchup_next_missing)
        Toast.makeText(activity, R.string.player_catchup_next_missing, Toast.LENGTH_LONG).show()
        return
      }
      if (!nextProgram.catchupAvailable) {
        binding.catchupStatusText.setText(R.string.player_catchup_next_unavailable)
        Toast.makeText(activity, R.string.player_catchup_next_unavailable, Toast.LENGTH_LONG).show()
        return
      }
      val nextDayKey = activity.dayKeyInBeijing(nextProgram.startTime)
      activity.catchupOverlayRestoreState = CatchupRestoreState(
        target.channelId,
        nextProgram.id,
        nextDayKey
      )
      // The EPG list only changes its selection when the preview already shows this channel.
      if (activity.previewChannelId == target.channelId) {
        activity.channelEpgAdapter.setSelectedId(nextProgram.id)
      }
      activity.playCatchup(target.channelId, nextProgram)
    } catch (c: CancellationException) {
      throw c
    } catch (t: Exception) {
      Log.w("PlayerActivity", "Failed to continue catchup channel=${target.channelId}", t)
      // Failures are shown only if playback is still at the ended program. With the loading
      // overlay hidden, the status text is set but no toast appears.
      if (playNextCatchupProgramIsStillEnded(activity, target, anchorTime)) {
        activity.b.catchupStatusText.setText(R.string.player_catchup_next_probe_failed)
        if (!activity.vodHideLoadingOverlayEnabled) {
          Toast.makeText(activity, R.string.player_catchup_next_probe_failed, Toast.LENGTH_LONG).show()
        }
      }
    }
  }
}
