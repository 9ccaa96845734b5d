/*
 * Collects flow values for several screens, switching on an integer kind and casting both the
 * emitted value and the target to the types that kind expects. Kinds 0 and 3 render loading,
 * success and error states of a ContentState. Kind 2 shows a toast. Kind 4 refreshes remote
 * images. Kind 5 forwards account events. The remaining kinds invoke a callback when a set is
 * non-empty. The secondary constructor fixes kind 1 for a LoginActivity.
 */
package app.playback

import android.widget.Toast
import app.poll.AccountEvent
import app.upgrade.ContentState
import app.upgrade.ContentLoading
import app.upgrade.ResultError
import app.upgrade.ResultSuccess
import app.vod.DetailState
import app.vod.ui.DetailEpisodesRenderTask
import com.dralera.client.R
import com.dralera.client.ui.BaseActivity
import com.dralera.client.ui.live.PlayerActivity
import com.dralera.client.ui.login.LoginActivity
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment
import com.dralera.client.ui.vod.VodDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class UiCallback(
    private val kind: Int,
    private val target: Any
) : FlowCollector<Any?> {

    /**
     * The scope argument is not stored.
     */
    constructor(activity: LoginActivity, scope: CoroutineScope) : this(1, activity)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> (target as PlayerActivity)
                .renderChannelPreviewEpg(value as ContentState<*>)
            1 -> {
                val state = value as ContentState<*>
                val activity = target as LoginActivity
                when (state) {
                    is ContentLoading -> {
                        activity.binding
                    }
                    is ResultSuccess<*> -> {
                        val pendingEmail = activity.store.pendingTrialEmail
                        pendingEmail?.trim()
                        activity.binding
                    }
                    is ResultError -> {
                        // The error branch is the only one here that resets
                        // trialEmailSubmissionInFlight; loading and success leave it as it is.
                        activity.trialEmailSubmissionInFlight = false
                        activity.binding
                    }
                }
            }
            // The toast appears only when the emitted flag is true and the fragment already holds
            // items or sections; if both are empty, nothing is shown.
            2 -> if (value as Boolean) {
                val fragment = target as VodCategoryPlaylistFragment
                if (fragment.allItemsInCategory.isNotEmpty() || fragment.sections.isNotEmpty()) {
                    Toast.makeText(
                        fragment.requireContext(),
                        "\u7f51\u7edc\u54cd\u5e94\u8f83\u6162\uff0c\u6b63\u5728\u5237\u65b0",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            3 -> {
                val state = value as ContentState<*>
                val activity = target as VodDetailActivity
                when (state) {
                    is ContentLoading -> {
                        activity.binding.statusText.setText(activity.getString(R.string.vod_loading))
                    }
                    is ResultSuccess<*> -> {
                        // Success data must be a DetailState. Detail and episodes are stored on
                        // the activity before the render and preview calls, which also receive
                        // them as arguments.
                        val detailData = state.data as DetailState
                        activity.detail = detailData.detail
                        activity.episodes = detailData.episodes
                        activity.renderDetail(detailData.detail)
                        activity.renderSimilar(detailData.similar)
                        activity.updatePreviewSource(detailData.detail, detailData.episodes)
                        activity.startPreviewIfReady()
                        activity.maybeAutoPlayOnOpen(detailData.detail, detailData.episodes)
                        // Episode rendering is posted to the root view's message queue, so it runs
                        // after this emit has finished the calls above.
                        activity.binding.root.post(DetailEpisodesRenderTask(activity, state))
                        activity.binding.statusText.setText("")
                    }
                    is ResultError -> {
                        activity.binding.statusText.setText(
                            if (state.message.isBlank()) {
                                activity.getString(R.string.vod_detail_load_permission_denied)
                            } else {
                                activity.getString(R.string.vod_detail_load_failed, state.message)
                            }
                        )
                    }
                }
            }
            4 -> {
                (value as Number).toLong()
                // The emitted value must be a Number, but any number triggers both refresh calls.
                val activity = target as BaseActivity
                activity.applyRemoteBackground()
                activity.onRemoteImagesChanged()
            }
            5 -> {
                // Null events are skipped, and the target must be a function that accepts an
                // AccountEvent.
                val event = value as AccountEvent?
                event?.let { (target as (AccountEvent) -> Unit).invoke(it) }
            }
            else -> {
                // Any other kind expects a Set and a no-argument callback, which runs only when at
                // least one group is reported.
                val changedGroups = value as Set<*>
                if (changedGroups.isNotEmpty()) {
                    (target as () -> Unit).invoke()
                }
            }
        }
    }
}
