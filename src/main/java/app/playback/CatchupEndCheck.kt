package app.playback

import app.content.CatchupTarget
import com.dralera.client.ui.live.PlayerActivity

/**
 * The catch-up [target] whose end was seen at [anchorTime] is still the one that ended: the
 * player still plays it, is open and saw no later end. [CatchupPlayCoroutine] checks this again
 * after each suspension before it shows or plays anything.
 */
internal fun playNextCatchupProgramIsStillEnded(activity: PlayerActivity, target: CatchupTarget, anchorTime: Long): Boolean =
    !activity.isFinishing && !activity.isDestroyed && activity.target == target && activity.catchupEndedAtMs == anchorTime
