package app.channel

import android.content.Context
import app.api.model.Channel
import display.ChannelLabelFormatter

/** The channel's name as the channel list shows it (ChannelListAdapter): [ChannelLabelFormatter.format]. */
fun Channel.displayLabel(context: Context): String = ChannelLabelFormatter.format(this, context)
