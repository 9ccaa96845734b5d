/*
 * Holds the VOD detail screen's views as fields. inflate builds the layout with no parent, looks
 * up each child by id and passes the views by position to the constructor, which only stores them.
 * The root is a ScrollView, and getRoot returns it under that type. Any missing child stops
 * inflation with a NullPointerException, so a binding made by inflate has every looked-up view
 * non-null.
 */
package app.player

import android.view.LayoutInflater
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralera.client.R

/** View binding of res/layout/activity_vod_detail.xml (the VOD detail screen), written by hand. */
class VodDetailViewBinding(
    @JvmField val root: ScrollView,
    @JvmField val tvTitle: TextView,
    @JvmField val tvMeta: TextView,
    @JvmField val tvDescription: TextView,
    @JvmField val btnPlay: Button,
    @JvmField val btnFavoriteDetail: Button,
    @JvmField val btnDownloadDetail: Button,
    @JvmField val scrollEpisodes: HorizontalScrollView,
    @JvmField val episodeContainer: LinearLayout,
    @JvmField val statusText: TextView,
    @JvmField val btnBack: Button,
    @JvmField val btnTrailer: Button,
    @JvmField val seasonRow: LinearLayout,
    @JvmField val episodeRangeRow: LinearLayout,
    @JvmField val ivPoster: ImageView,
    @JvmField val posterSpeedText: TextView,
    @JvmField val similarList: RecyclerView,
    @JvmField val detailPreview: PlayerView,
) : ViewBinding {
    /**
     * Overrides with the narrower ScrollView type, so callers get its scrolling methods without a
     * cast.
     */
    override fun getRoot(): ScrollView = root

    /** The range tabs, under the name the episode click (ViewActionTask kind 4) restyles. */
    @JvmField val episodeRangeContainer: LinearLayout = episodeRangeRow

    companion object {
        /**
         * JvmStatic lets Java call VodDetailViewBinding.inflate directly instead of going through
         * Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VodDetailViewBinding {
            // Inflated without a parent or attachment. The cast throws ClassCastException if the
            // layout's root is not a ScrollView.
            val root = inflater.inflate(R.layout.activity_vod_detail, null, false) as ScrollView
            // Arguments bind by position, so their order must match the constructor's parameter
            // list; for example, the eighth lookup, vodDetailEpisodes, fills the ninth parameter,
            // episodeContainer. Each lookup searches the root's descendants. The !! turns a
            // missing id into a NullPointerException that does not name the id, and the
            // parameter's type fixes the expected view, so a view of another type throws
            // ClassCastException.
            return VodDetailViewBinding(
                root,
                ViewBindings.findChildViewById(root, R.id.vodDetailTitle)!!,
                ViewBindings.findChildViewById(root, R.id.vodDetailMeta)!!,
                ViewBindings.findChildViewById(root, R.id.vodDetailDescription)!!,
                ViewBindings.findChildViewById(root, R.id.btnPlayDetail)!!,
                ViewBindings.findChildViewById(root, R.id.btnFavoriteDetail)!!,
                ViewBindings.findChildViewById(root, R.id.btnDownloadDetail)!!,
                ViewBindings.findChildViewById(root, R.id.scrollEpisodes)!!,
                ViewBindings.findChildViewById(root, R.id.vodDetailEpisodes)!!,
                ViewBindings.findChildViewById(root, R.id.vodDetailStatus)!!,
                ViewBindings.findChildViewById(root, R.id.btnBackDetail)!!,
                ViewBindings.findChildViewById(root, R.id.btnTrailerDetail)!!,
                ViewBindings.findChildViewById(root, R.id.vodDetailSeasons)!!,
                ViewBindings.findChildViewById(root, R.id.episodeRangeRow)!!,
                ViewBindings.findChildViewById(root, R.id.ivPoster)!!,
                ViewBindings.findChildViewById(root, R.id.vodDetailPosterSpeed)!!,
                ViewBindings.findChildViewById(root, R.id.vodDetailSimilar)!!,
                ViewBindings.findChildViewById(root, R.id.vodDetailPreview)!!,
            )
        }
    }
}
