/*
 * Starts the EPG activity for one channel by packing the channel id and name, and optionally its
 * number, into the launching Intent as extras.
 */
package epg;

import android.content.Context;
import android.content.Intent;

import com.dralera.client.ui.epg.EpgActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helper for entering an [EpgActivity].
 */
public final class EpgLauncher {

    public static void openChannel(Context context, long channelId, String channelName, Integer currentChannelNo) {
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        Intent intent = new Intent(context, EpgActivity.class);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("channel_name", channelName);
        // The number extra is written only when a value is given, so with null the activity finds
        // no "channel_no" key at all.
        if (currentChannelNo != null) {
            intent.putExtra("channel_no", currentChannelNo.intValue());
        }
        context.startActivity(intent);
    }
}
