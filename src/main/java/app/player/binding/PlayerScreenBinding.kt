package app.player.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralera.client.R

/** View binding of res/layout/player_screen.xml (written by hand: the views the player's code reads). */
class PlayerScreenBinding private constructor(
    @JvmField val rootFrame: FrameLayout,
    /** The video surface. */
    @JvmField val playerView1: PlayerView,
    /** Channel or title line. */
    @JvmField val textP1: TextView,
    /** Status line: resolve progress, notices and give-up messages. */
    @JvmField val textView56: TextView,
    /** The channel list of the channel overlay. */
    @JvmField val channelFocusRecyclerView1: com.dralera.client.ui.live.ChannelFocusRecyclerView,
    /** Black cover over the video while a VOD episode switch loads. */
    @JvmField val videoTransitionMask: View,
    /** The VOD bottom bar: the title of the episode playing. */
    @JvmField val textView58: TextView,
    /** The channel overlay: categories, channel list and the preview of the focused channel's programmes. */
    @JvmField val linearLayout5: LinearLayout,
    /** The category column of the channel overlay. */
    @JvmField val linearLayout3: LinearLayout,
    /** The frame of the channel list inside the overlay. */
    @JvmField val channelListPanel: FrameLayout,
    /** The programme preview of the overlay: title, day chips and programmes. */
    @JvmField val linearLayout8: LinearLayout,
    @JvmField val textPreviewTitle: TextView,
    @JvmField val previewDayRow: LinearLayout,
    /** The programmes of the previewed channel (rvChannelEpg). */
    @JvmField val recyclerView1: RecyclerView,
    /** The live bottom menu: now/next programmes and the live settings entry. */
    @JvmField val linearLayout1: LinearLayout,
    @JvmField val textBottomPrograms: TextView,
    @JvmField val itvLiveSettingsButton: TextView,
    /** The live settings panel (monitors, aspect ratio). */
    @JvmField val itvLiveSettingsPanel: LinearLayout,
    /** The VOD bottom menu: position / duration and the network speed. */
    @JvmField val linearLayout44: LinearLayout,
    @JvmField val textVodTime: TextView,
    @JvmField val textView63: TextView,
    /** The VOD menu's entries (episodes, speed, ratio, audio, subtitles) and the options of the open one. */
    @JvmField val vodEntryScroll: HorizontalScrollView,
    @JvmField val vodEntryRow: LinearLayout,
    @JvmField val vodOptionScroll: HorizontalScrollView,
    @JvmField val vodOptionRow: LinearLayout,
    /** The loading overlay with the download speed. */
    @JvmField val frameLayout7: FrameLayout,
    @JvmField val textLoadingSpeed: TextView,
    /** Network speed and clock of the top right corner. */
    @JvmField val textTopRightMonitor: TextView,
    @JvmField val textSystemNotice: TextView,
    @JvmField val catchupStatusText: TextView,
    /** The channel list's loading or failure text and the cover under a failure (LineupPreloader). */
    @JvmField val textView50: TextView,
    @JvmField val loadErrorView: View,
    /** The live settings panel's account lines: the account name and the days left (ItvDaysUpdater). */
    @JvmField val textView33: TextView,
    @JvmField val textView34: TextView,
    /** Optional rows of the VOD episode entry (VodEpisodesLoader); this layout has none. */
    @JvmField val linearLayout26: LinearLayout? = null,
    @JvmField val linearLayout27: LinearLayout? = null,
    /** The VOD seek preview over the bottom bar: the sprite frames around the position of a held seek. */
    @JvmField val vodSpritePreviewView1: com.dralera.client.ui.common.VodSpritePreviewView,
    /** The overlay's inline password of a locked category (PlayerTextWatcher kind 1). */
    @JvmField val inlinePasswordPanel: LinearLayout,
    @JvmField val inlinePasswordInput: EditText,
) : ViewBinding {
    override fun getRoot(): View = rootFrame

    /** The root frame, under the name the channel list's click (ChannelSwitchUnloader) posts to. */
    @JvmField val frameLayout1: FrameLayout = rootFrame

    /** The status line, under the name the status hint's watcher (PlayerTextWatcher kind 0) restyles. */
    @JvmField val statusText: TextView = textView56

    /** The header under the name PlayerActionHandler kind 26 reads: the live bottom menu. */
    @JvmField val headerLayout: LinearLayout = linearLayout1

    /** The overlay's category column, under the names ScreenActionTask and LineupLoadTask read. */
    @JvmField val channelCategoryColumn: LinearLayout = linearLayout3
    @JvmField val linearLayout2: LinearLayout = linearLayout3

    /** The VOD bottom menu, under the name the player's listener (PlaybackEventListener) reads. */
    @JvmField val vodControls: LinearLayout = linearLayout44

    /**
     * The fixed VOD menu entries (labels and rows) that PlayerActionHandler kind 25 pins while they
     * hold focus; this layout builds its entries in [vodEntryRow], so it has none.
     */
    @JvmField val episodeText: TextView? = null
    @JvmField val progressText: TextView? = null
    @JvmField val speedText: TextView? = null
    @JvmField val qualityText: TextView? = null
    @JvmField val audioText: TextView? = null
    @JvmField val subtitleLabelText: TextView? = null
    @JvmField val subtitleValueText: TextView? = null
    @JvmField val contentLayoutF: LinearLayout? = null
    @JvmField val contentLayoutG: LinearLayout? = null
    @JvmField val contentLayoutH: LinearLayout? = null
    @JvmField val contentLayoutI: LinearLayout? = null
    @JvmField val contentLayoutJ: LinearLayout? = null
    @JvmField val contentLayoutK: LinearLayout? = null
    @JvmField val contentLayoutL: LinearLayout? = null
    @JvmField val contentLayoutM: LinearLayout? = null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PlayerScreenBinding = bind(inflater.inflate(R.layout.player_screen, null, false))

        @JvmStatic
        fun bind(root: View): PlayerScreenBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
            return PlayerScreenBinding(root as FrameLayout, find(R.id.player_view), find(R.id.text_p1), find(R.id.text_view56),
                find(R.id.channel_focus_recycler_view1), find(R.id.video_transition_mask), find(R.id.text_view58),
                find(R.id.linear_layout5), find(R.id.linear_layout3), find(R.id.channel_list_panel), find(R.id.linear_layout8),
                find(R.id.text_preview_title), find(R.id.preview_day_row), find(R.id.recycler_view1), find(R.id.linear_layout1),
                find(R.id.text_bottom_programs), find(R.id.itv_live_settings_button), find(R.id.itv_live_settings_panel),
                find(R.id.linear_layout44), find(R.id.text_vod_time), find(R.id.text_view63), find(R.id.vod_entry_scroll), find(R.id.vod_entry_row),
                find(R.id.vod_option_scroll), find(R.id.vod_option_row), find(R.id.frame_layout7),
                find(R.id.text_loading_speed), find(R.id.text_top_right_monitor), find(R.id.text_system_notice),
                find(R.id.catchup_status_text), find(R.id.text_view50), find(R.id.load_error_view),
                find(R.id.text_view33), find(R.id.text_view34),
                ViewBindings.findChildViewById(root, R.id.linear_layout26), ViewBindings.findChildViewById(root, R.id.linear_layout27),
                find(R.id.vod_sprite_preview_view1), find(R.id.inline_password_panel), find(R.id.inline_password_input))
        }
    }
}
