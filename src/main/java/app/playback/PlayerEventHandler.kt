/*
 * Each class is a one-argument function that captures a PlayerActivity and forwards an event to
 * it, or builds a view model from AppContainer repositories. Account events stop playback recovery
 * before opening the blocking screen. Channel picks lead to a channel switch, a timeshift start or
 * a favourite sync.
 */
package app.playback

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.api.model.AppContainer
import app.api.model.Channel
import app.api.model.EpgProgram
import app.api.model.VodItem
import app.poll.AccountEvent
import app.poll.ExpiredEvent
import app.poll.KickedEvent
import app.poll.PlaybackEventIdle
import app.poll.SuspendedEvent
import app.poll.UpgradeEvent
import com.dralera.client.R
import block.BlockReason
import com.dralera.client.ui.block.BlockingActivity
import com.dralera.client.ui.live.PlayerActivity
import epg.EpgViewModel
import kotlinx.coroutines.launch

/**
 * Callbacks used by [PlayerActivity] for player UI events and view-model creation.
 */

// ─── Mute state: updates the session manager and restarts its job ──────────────────
class MuteStateObserver(private val activity: PlayerActivity)
    : kotlin.jvm.functions.Function1<Boolean, Unit> {
    /**
     * Muting sets the session monitor's stopped flag and then restarts its job in the existing
     * scope; with a null scope only the flag is updated and no job is restarted.
     */
    override fun invoke(muted: Boolean) {
        val sm = AppContainer.from(activity).sessionMonitor
        sm.stopped = muted
        val scope = sm.scope
        if (scope != null) sm.restartJob(scope)
    }
}

// ─── View-model initializers ───────────────────────
class PlayerStateStore(private val activity: PlayerActivity)
    : kotlin.jvm.functions.Function1<CreationExtras, EpgViewModel> {
    /**
     * The creation extras are ignored; the view model is built only from the container's content
     * repository.
     */
    override fun invoke(extras: CreationExtras): EpgViewModel {
        return EpgViewModel(AppContainer.from(activity).contentRepository)
    }
}

class PlayerViewModelInitializer(private val activity: PlayerActivity)
    : kotlin.jvm.functions.Function1<CreationExtras, PlayerViewModel> {
    /**
     * As with the EPG initializer, the extras are unused and the player repository comes from the
     * activity's container.
     */
    override fun invoke(extras: CreationExtras): PlayerViewModel {
        return PlayerViewModel(AppContainer.from(activity).playerRepository)
    }
}

class AccountEventHandler(private val activity: PlayerActivity)
    : kotlin.jvm.functions.Function1<AccountEvent, Unit> {
    override fun invoke(event: AccountEvent) {
        // Expired, suspended and kicked events stop recovery as an auth denial, and an upgrade
        // stops it as a business denial. Each of these then opens the blocking screen with the
        // matching reason, and idle does nothing.
        when (event) {
            ExpiredEvent -> {
                activity.stopPlaybackRecovery(ResolveFailureReason.AUTH_DENIED)
                BlockingActivity.start(activity, BlockReason.EXPIRED)
            }
            SuspendedEvent -> {
                activity.stopPlaybackRecovery(ResolveFailureReason.AUTH_DENIED)
                BlockingActivity.start(activity, BlockReason.SUSPENDED)
            }
            KickedEvent -> {
                activity.stopPlaybackRecovery(ResolveFailureReason.AUTH_DENIED)
                BlockingActivity.start(activity, BlockReason.KICKED)
            }
            UpgradeEvent -> {
                activity.stopPlaybackRecovery(ResolveFailureReason.BUSINESS_DENIED)
                BlockingActivity.start(activity, BlockReason.UPGRADE)
            }
            PlaybackEventIdle -> Unit
        }
    }
}

class FocusedPlayerChannelViewHolder(private val activity: PlayerActivity)
    : kotlin.jvm.functions.Function1<Int, View?> {
    /**
     * Looks up the name text view of the recycler's child at this index, or returns null when no
     * child exists there; the index counts currently attached children, not adapter positions.
     */
    override fun invoke(row: Int): View? {
        val vh = activity.b.channelFocusRecyclerView1
            .getChildAt(row)?.findViewById<android.view.View>(R.id.nameTextView)
        return vh
    }
}
class ChannelFocusRecyclerView(private val activity: PlayerActivity)
    : kotlin.jvm.functions.Function1<Channel, Unit> {
    override fun invoke(channel: Channel) {
        activity.handleChannelRowClick(channel)
    }
}

class ChannelSwitchUnloader(private val activity: PlayerActivity)
    : kotlin.jvm.functions.Function1<Channel, Unit> {
    override fun invoke(channel: Channel) {
        activity.switchChannel(channel)
        // For timeshift channels the timeshift start is posted to the frame layout, so it runs on
        // a later main-thread turn after switchChannel has returned.
        if (channel.timeshift) {
            activity.b.frameLayout1.post { activity.maybeBeginPlaybackTimeshift() }
        }
    }
}

class ChannelFlipUnloader(private val activity: PlayerActivity)
    : kotlin.jvm.functions.Function1<Channel, Unit> {
    override fun invoke(channel: Channel) {
        // Row position: the holder of the focused row first, then the channel's
        // index in the adapter's list, else -1.
        val focused = activity.currentFocus
        val myPos: Int = run {
            if (focused != null) {
                val resolved = activity.b.channelFocusRecyclerView1
                    .findRowHolder(focused)
                    ?.adapterPosition()
                if (resolved != null) return@run resolved
            }
            val items = activity.channelAdapter.items
            // Example: with no resolvable focused holder and the channel's id at index 3 of items,
            // myPos is 3; if the id is absent from items, it stays -1.
            var fallback = -1
            for ((i, ch) in items.withIndex()) {
                if (ch.id == channel.id) { fallback = i; break }
            }
            fallback
        }
        // Favourite status is read before launching, so the coroutine receives the state as it was
        // at click time.
        val isFav = channel.id in activity.favoriteChannelIds
        // The sync runs in the activity's lifecycle scope, so it is cancelled if that lifecycle is
        // destroyed.
        activity.lifecycleScope.launch(
            block = FavoriteSyncCoroutine(activity, channel, isFav, myPos)
        )
    }
}

class EpgProgramClickHandler(private val activity: PlayerActivity)
    : kotlin.jvm.functions.Function1<EpgProgram, Unit> {
    override fun invoke(program: EpgProgram) {
        // Resets the overlay auto-hide before playing, and plays the program on the previewed
        // channel id rather than the live channel.
        activity.resetOverlayAutoHide()
        activity.playFromEpg(activity.previewChannelId, program)
    }
}

class PreviewProgramNavHandler(private val activity: PlayerActivity)
    : kotlin.jvm.functions.Function1<Int, Boolean> {
    override fun invoke(direction: Int): Boolean {
        // Returns the activity's own result unchanged.
        return activity.handlePreviewProgramVerticalNav(direction)
    }
}

class VoiceVodSelectHandler(private val activity: PlayerActivity)
    : kotlin.jvm.functions.Function1<VodItem, Unit> {
    override fun invoke(item: VodItem) {
        activity.switchToVodFromVoice(item)
    }
}
