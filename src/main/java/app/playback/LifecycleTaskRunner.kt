package app.playback

import kotlinx.coroutines.CoroutineScope

/**
 * The player screen's runner of tasks on its lifecycle's scope (PlayerActionHandler kind 0 makes it
 * from the activity's lifecycleScope). No file of the tree calls a member of it beyond its scope.
 */
class LifecycleTaskRunner(@JvmField val scope: CoroutineScope)
