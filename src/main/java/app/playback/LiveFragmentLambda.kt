/*
 * Bundles several live-fragment callbacks into one function type, with the behaviour chosen by
 * kind. The result is a Boolean for kind 0, Unit for kinds 1 and 2, and otherwise a new
 * ApkVerificationException built from the content repository.
 */
package app.playback

import com.dralera.client.ui.epg.EpgActivity
import com.dralera.client.ui.live.LiveFragment
import app.api.model.Channel
import app.content.ChannelLabelFormatter
import app.api.model.AppContainer

// kind selects the action: category filter, open player, open EPG, or view model creation.
internal class LiveFragmentLambda(private val kind: Int, private val fragment: LiveFragment) : (Any?) -> Any {
  override fun invoke(v: Any?): Any {
    when (kind) {
      0 -> {
        val i = v as CategoryItem2
        // An item passes only when it is not locked and its key differs from the fragment's
        // currently unlocked category key.
        return i.key != fragment.unlockedCategoryKey && !i.locked
      }

      1 -> {
        val channel = v as Channel
        // The callback given to the player captures only the channel id.
        fragment.openPlayer(channel, onPlayerOpened = PlayerLaunchCallback(channel.id))
        return Unit
      }

      2 -> {
        val channel = v as Channel
        EpgActivity.openChannel(fragment.requireContext(), channel.id, ChannelLabelFormatter.channelLabel(channel, fragment.requireContext()), channel.channelNo)
        return Unit
      }

      else -> return ApkVerificationException(AppContainer.of(fragment.requireContext()).contentRepository)
    }
  }
}
