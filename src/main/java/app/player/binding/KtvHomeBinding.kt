/*
 * Gives the KTV home screen typed access to the views of its layout. inflate only inflates the
 * layout without a parent and passes the root to bind, which can also be called on a tree inflated
 * elsewhere. bind resolves 37 child views under the root with one checked helper. It hands them,
 * together with the root as a LinearLayout, to the private constructor, so bind is the only way to
 * create a binding.
 */
package app.player.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralera.client.R

/**
 * View binding of res/layout/ktv_home.xml (written by hand: the views KtvHomeActivity and its
 * callbacks read).
 */
class KtvHomeBinding private constructor(
    @JvmField val rootLayout: LinearLayout,
    @JvmField val navArtists: TextView,
    @JvmField val navSongs: TextView,
    @JvmField val navFiles: TextView,
    @JvmField val navQueue: TextView,
    @JvmField val navPlay: TextView,
    @JvmField val navSettings: TextView,
    @JvmField val navSearch: TextView,
    @JvmField val navHome: TextView,
    @JvmField val tabArtists: TextView,
    @JvmField val tabSongs: TextView,
    @JvmField val tabQueue: TextView,
    @JvmField val clock: TextView,
    @JvmField val songModes: LinearLayout,
    @JvmField val songHot: TextView,
    @JvmField val songNew: TextView,
    @JvmField val songLanguage: TextView,
    @JvmField val songCategory: TextView,
    @JvmField val songWords: TextView,
    @JvmField val filesModes: LinearLayout,
    @JvmField val filesDownloads: TextView,
    @JvmField val filesFavorites: TextView,
    @JvmField val filesLocal: TextView,
    @JvmField val clearButton: TextView,
    @JvmField val queueClear: TextView,
    @JvmField val filters: LinearLayout,
    @JvmField val searchBar: LinearLayout,
    @JvmField val keyword: EditText,
    @JvmField val keyboard: LinearLayout,
    @JvmField val keyDelete: TextView,
    @JvmField val keyClear: TextView,
    @JvmField val keySearch: TextView,
    @JvmField val artistGrid: RecyclerView,
    @JvmField val filesPanel: LinearLayout,
    @JvmField val filesPath: TextView,
    @JvmField val filesEmpty: TextView,
    @JvmField val filesTable: FrameLayout,
    @JvmField val queueList: RecyclerView,
) : ViewBinding {
    // Returns the LinearLayout root widened to View.
    override fun getRoot(): View = rootLayout

    companion object {
        /**
         * The result is detached and left for the caller to attach. Because the parent is null,
         * the root's layout_ attributes are not resolved against any container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): KtvHomeBinding = bind(inflater.inflate(R.layout.ktv_home, null, false))

        /**
         * Takes the root of a tree that is already inflated and searches only within it.
         */
        @JvmStatic
        fun bind(root: View): KtvHomeBinding {
            // Turns a null lookup into a NullPointerException naming the missing id's resource, so
            // a layout that lacks any of these views fails at bind time rather than on first use.
            // The view type comes from the constructor parameter being filled.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
            // The arguments are positional, in the constructor's order. A few ids differ from
            // their field names, such as ktv_home_files for filesPanel and ktv_home_clear for
            // clearButton. Arguments are evaluated left to right, so a root that is not a
            // LinearLayout throws ClassCastException before any lookup runs.
            return KtvHomeBinding(
                root as LinearLayout,
                find(R.id.ktv_home_nav_artists), find(R.id.ktv_home_nav_songs), find(R.id.ktv_home_nav_files),
                find(R.id.ktv_home_nav_queue), find(R.id.ktv_home_nav_play), find(R.id.ktv_home_nav_settings),
                find(R.id.ktv_home_nav_search), find(R.id.ktv_home_nav_home),
                find(R.id.ktv_home_tab_artists), find(R.id.ktv_home_tab_songs), find(R.id.ktv_home_tab_queue),
                find(R.id.ktv_home_clock),
                find(R.id.ktv_home_song_modes), find(R.id.ktv_home_song_hot), find(R.id.ktv_home_song_new),
                find(R.id.ktv_home_song_language), find(R.id.ktv_home_song_category), find(R.id.ktv_home_song_words),
                find(R.id.ktv_home_files_modes), find(R.id.ktv_home_files_downloads), find(R.id.ktv_home_files_favorites),
                find(R.id.ktv_home_files_local), find(R.id.ktv_home_clear), find(R.id.ktv_home_queue_clear),
                find(R.id.ktv_home_filters), find(R.id.ktv_home_search_bar), find(R.id.ktv_home_keyword),
                find(R.id.ktv_home_keyboard), find(R.id.ktv_home_key_delete), find(R.id.ktv_home_key_clear),
                find(R.id.ktv_home_key_search),
                find(R.id.ktv_home_artist_grid), find(R.id.ktv_home_files), find(R.id.ktv_home_files_path),
                find(R.id.ktv_home_files_empty), find(R.id.ktv_home_files_table), find(R.id.ktv_home_queue_list),
            )
        }
    }
}
