/*
 * Applies values from flows to one of several screens, chosen by an integer kind fixed at
 * construction. Each branch casts both target and value to the types its kind expects, so a
 * mismatched pair throws at emit time rather than at construction. The secondary constructor
 * always selects kind 1 with a login activity. Kinds 0 through 4 update activities or a fragment.
 * Kind 5 forwards a non-null preview to a callback, and any other kind calls a no-argument
 * callback when the emitted set is non-empty.
 */
package app.playback

import android.widget.Toast
import app.preview.ChannelPreview
import app.sync.UiState
import app.vod.DetailState
import com.dralera.client.R
import com.dralera.client.ui.BaseActivity
import com.dralera.client.ui.live.PlayerActivity
import com.dralera.client.ui.login.LoginActivity
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment
import com.dralera.client.ui.vod.VodDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// kind selects which screen the emitted value is applied to
class ViewActionHandler(private val kind: Int, private val target: Any) : FlowCollector<Any?> {
    constructor(activity: LoginActivity, scope: CoroutineScope) : this(1, activity)
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> (target as PlayerActivity).renderChannelPreviewEpg(value as UiState)
            1 -> {
            val state = value as UiState
            val activity = target as LoginActivity
            when (state) {
                is UiState.Error -> activity.b.allTab.text = activity.getString(R.string.status_failed_label)
                is UiState.Success -> {
                    // A missing stored email leaves the field empty through orEmpty, and
                    // surrounding whitespace is trimmed first.
                    val email = activity.store.email()?.trim()
                    activity.b.emailInput.setText(email.orEmpty())
                }
                is UiState.Empty -> {
                    activity.trialEmailSubmissionInFlight = false
                    activity.b.allTab.text = activity.getString(R.string.status_failed_label)
                }
            }
        }
            2 -> {
            val isSlowResponse = value as Boolean
            val fragment = target as VodCategoryPlaylistFragment
            // Toasts only when the value is true and the fragment already holds items or sections;
            // for example, true with both empty shows nothing.
            if (isSlowResponse && (fragment.allItemsInCategory.isNotEmpty() || fragment.sections.isNotEmpty())) {
                Toast.makeText(fragment.requireContext(), "网络响应较慢，正在刷新", Toast.LENGTH_SHORT).show()
            }
        }
            3 -> {
            val state = value as UiState
            val activity = target as VodDetailActivity
            when (state) {
                is UiState.Error -> activity.b.playHint.text = activity.getString(R.string.detail_loading_failed)
                is UiState.Success -> {
                    // A Success payload for this screen must be a DetailState, or the cast throws.
                    val data = state.data as DetailState
                    activity.detail = data.detail
                    activity.episodes = data.episodes
                    activity.renderDetail(data.detail)
                    activity.renderSimilar(data.similarItems)
                    activity.updatePreviewSource(data.detail, data.episodes)
                    activity.startPreviewIfReady()
                    activity.maybeAutoPlayOnOpen(data.detail, data.episodes)
                    // Posted to the button's message queue, so the history controls update after
                    // the current UI work rather than inline.
                    activity.b.resumeButton.post { activity.updateHistoryControls(state) }
                    activity.b.playHint.text = ""
                }
                is UiState.Empty -> activity.b.playHint.text = if (state.message.isBlank()) activity.getString(R.string.vod_detail_load_failed_empty) else activity.getString(R.string.vod_play_to_view, state.message)
            }
        }
            4 -> {
            (value as Number).toLong()
            val activity = target as BaseActivity
            activity.applyRemoteBackground()
            activity.onRemoteImagesChanged()
        }
            // Null previews are dropped; only non-null ones reach the callback.
            5 -> (value as ChannelPreview?)?.let { (target as (ChannelPreview) -> Unit)(it) }
            else -> if ((value as Set<*>).isNotEmpty()) (target as () -> Unit)()
        }
    }
}
