/*
 * Packs many small UI and image-loading actions into one zero-argument function object. caseId
 * picks the action, and receiver and payload are cast to the types that case expects. A caseId
 * paired with arguments of the wrong types fails with a ClassCastException only when invoke runs.
 * Every case returns Unit except case 5, which returns a memory-cache lookup or null.
 */
package app.playback

import android.app.Dialog
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.api.model.Channel
import app.api.model.VodCategory
import app.api.model.VodCategoryBundle
import app.api.model.VodEpisode
import app.dispatch.DispatchAdapter
import app.ui.launch.TopMenuItem
import com.dralera.client.ui.itv.CategoryItem
import com.dralera.client.ui.itv.HtmaxHomeActivity
import com.dralera.client.ui.itv.IptvProHomeActivity
import com.dralera.client.ui.itv.ItvHomeActivity
import com.dralera.client.ui.ktv.Category
import com.dralera.client.ui.ktv.KtvActivity
import com.dralera.client.ui.ktv.UiEvent
import com.dralera.client.ui.live.PlayerActivity
import com.dralera.client.ui.search.SearchActivity
import com.dralera.client.ui.vod.VodDetailActivity
import image.loader.CallbackFutureTask
import image.loader.ImageLoader
import image.loader.ImageRequestBuilder
import java.util.concurrent.ThreadPoolExecutor
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import androidx.core.content.ContextCompat
import model.KtvCategory
import request.ButtonState
import request.DialogButtonHelper

class ViewActionTask(
    val receiver: Any?,
    val caseId: Int,
    val payload: Any?,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // Any caseId outside 0 to 14, negatives included, reaches the else branch, which expects a
        // TopMenuItem payload and a TextView receiver.
        when (caseId) {
            0 -> {
                // The touch x coordinate alone drives the timeshift preview position on the
                // timeline.
                val x = (payload as MotionEvent).x
                (receiver as PlayerActivity).updateLiveTimeshiftPreviewByTimelineX(x)
                return Unit
            }

            1 -> {
                // The EPG preview is refreshed only in previewMode, and the bottom menu programs
                // only while the bottom layout is visible. Playback then restarts.
                val a = receiver as PlayerActivity
                if (a.previewMode) a.previewChannelEpg(payload as Channel)
                if (a.binding.linearLayout1.visibility == View.VISIBLE) a.refreshBottomMenuPrograms()
                // getOrNull returns null when edgeIdx is out of range. For example, edgeIdx 3 with
                // two candidates gives null, the indices check then fails, and
                // reResolveAndPlay(true) runs.
                val browser = a.candidates.getOrNull(a.edgeIdx) as String?
                if ((browser == null || !a.isHostPreferFreshResolve(browser)) && a.edgeIdx in a.candidates.indices) {
                    // The stored candidate is replayed directly unless its host prefers a fresh
                    // resolve. With no candidate at edgeIdx, the stream is always re-resolved.
                    a.startPlayback(a.candidates[a.edgeIdx])
                } else {
                    a.reResolveAndPlay(true)
                }
                return Unit
            }

            // The flag is set before the dismiss, so code reacting to the dismissal already sees
            // it. A null dialog is skipped without error.
            2 -> {
                (receiver as Ref.BooleanRef).element = true
                ((payload as Ref.ObjectRef<*>).element as Dialog?)?.dismiss()
                return Unit
            }

            3 -> {
                (receiver as SearchActivity).applySearchHistoryText(payload as String)
                return Unit
            }

            4 -> {
                // The selected id is stored first, then every range row is restyled, and only then
                // does the episode play.
                val episode = payload as VodEpisode
                val id = episode.id
                val a = receiver as VodDetailActivity
                a.selectedEpisodeId = id
                val isPortrait = a.resources.configuration.orientation ==
                    Configuration.ORIENTATION_PORTRAIT
                val childCount = a.binding.episodeRangeContainer.childCount
                for (idx in 0 until childCount) {
                    val row = a.binding.episodeRangeContainer.getChildAt(idx)
                    // Children that are not TextViews are skipped, but they still count toward
                    // idx.
                    val textView = row as? TextView ?: continue
                    // Active means the row's position equals selectedEpisodeRangeIndex, which is
                    // independent of the episode just chosen.
                    val isActive = idx == a.selectedEpisodeRangeIndex
                    // Drawable resources: active range, landscape touch device, default
                    a.setBackgroundResourceKeepPadding(
                        textView,
                        when {
                            isActive -> 2131230969
                            // Landscape touch devices get their own background only for inactive
                            // rows. An active row always uses the active background.
                            !isPortrait && a.touchModeDevice -> 2131230959
                            else -> 2131230958
                        },
                    )
                    // Color resources: regular text, muted text for inactive ranges in landscape
                    textView.setTextColor(
                        ContextCompat.getColor(
                            a,
                            if (isActive || isPortrait) 2131099757 else 2131099758,
                        ),
                    )
                }
                // Playback starts only after the rows are restyled.
                a.playEpisode(episode)
                return Unit
            }

            5 -> {
                val s = receiver as DialogButtonHelper
                // A request whose memory policy is not ENABLED gives no cache lookup. A null source
                // is looked up under an empty key.
                if (s.memoryPolicy != ButtonState.ENABLED) return null
                // The source text is trimmed before lookup, so " key " and "key" find the same
                // cache entry.
                val a: String? = s.source?.toString()?.trim()
                return (payload as ImageLoader).getFromMemoryCache(a ?: "")
            }

            6 -> {
                // The task is cancelled with interruption. It is also removed from the executor's
                // queue so a task that has not started yet is dropped from it; the executor must
                // be a ThreadPoolExecutor.
                val t = receiver as CallbackFutureTask
                t.cancel(true)
                ((payload as DispatchAdapter).executor as ThreadPoolExecutor)
                    .remove(t)
                return Unit
            }

            7 -> {
                val placeholderRes = (receiver as ImageRequestBuilder).placeholderRes
                val v = payload as ImageView
                // With no placeholder set, the view is cleared instead of keeping its previous
                // image.
                if (placeholderRes != null) {
                    v.setImageResource(placeholderRes)
                } else {
                    v.setImageDrawable(null)
                }
                return Unit
            }

            8 -> {
                (receiver as (Throwable) -> Unit).invoke(payload as Throwable)
                return Unit
            }

            9 -> {
                // A null bundle opens the VOD home instead of a specific bundle.
                val a = (receiver as CategoryItem).bundle
                if (a != null) {
                    (payload as HtmaxHomeActivity).openVodBundle(a)
                } else {
                    (payload as HtmaxHomeActivity).openVodHome()
                }
                return Unit
            }

            10 -> {
                val s = receiver as VodCategoryBundle
                // Only a positive bundleId opens a bundle; 0 or a negative id falls back to the
                // VOD home.
                if (s.bundleId > 0L) {
                    (payload as IptvProHomeActivity).openVodBundle(s)
                } else {
                    (payload as IptvProHomeActivity).openVodHome()
                }
                return Unit
            }

            11 -> {
                // Only the first list element is used, and an empty list throws
                // IndexOutOfBoundsException.
                val a = (receiver as List<*>)[0] as VodCategoryBundle
                if (a.bundleId > 0L) {
                    (payload as IptvProHomeActivity).openVodBundle(a)
                } else {
                    (payload as IptvProHomeActivity).openVodHome()
                }
                return Unit
            }

            12 -> {
                val a = payload as VodCategoryBundle
                val bundleId = a.bundleId
                val validCategories = ArrayList<VodCategory>()
                for (element in a.categories) {
                    val category = element as VodCategory
                    // A category is kept only with a positive id and a non-blank name. For
                    // example, [id 0 "News", id 7 " ", id 9 "Films"] keeps only id 9, which
                    // becomes the category opened; with none kept, null is passed.
                    if (category.id > 0L && !category.name.isBlank()) {
                        validCategories.add(element)
                    }
                }
                val firstCategory = validCategories.firstOrNull()
                (receiver as ItvHomeActivity).openVodCategory(bundleId, firstCategory?.id)
                return Unit
            }

            13 -> {
                (receiver as KtvActivity).replaceFilter(
                    Category((payload as KtvCategory).id),
                )
                return Unit
            }

            14 -> {
                (receiver as KtvActivity).select(payload as UiEvent)
                return Unit
            }

            else -> {
                val a = (payload as TopMenuItem).title
                val v = receiver as TextView
                v.text = a
                // All four compound drawables are cleared, so the view shows only the title text.
                v.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                return Unit
            }
        }
    }
}
