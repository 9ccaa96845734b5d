package app.channel

import android.content.Context
import app.api.model.Channel2
import display.ChannelLabelFormatter

/** The channel's name as the channel list shows it (ChannelListAdapter): [ChannelLabelFormatter.format]. */
fun Channel2.displayLabel(context: Context): String = ChannelLabelFormatter.format(this, context)
