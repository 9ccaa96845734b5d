package app.playback

/** The live player's recovery state (PlayerActivity.livePlaybackRecovery): the recovery that waits to run, dropped once playback runs again. */
class LivePlaybackRecovery {
    @JvmField var pendingRecovery: Any? = null
}
