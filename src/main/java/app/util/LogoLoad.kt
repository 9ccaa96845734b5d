package app.util

import android.widget.ImageView
import display.ChannelLabelFormatter

/** Loads a channel logo as the channel list calls it (ChannelListAdapter): [ChannelLabelFormatter.loadLogo]. */
fun ImageView.loadLogo(url: String, onError: (() -> Unit)? = null) = ChannelLabelFormatter.loadLogo(this, url, onError)
