/*
 * One two-argument callback type with two behaviors chosen by kind. Kind 0 handles a failed logo
 * load for a channel row: target is the row holder, secondary the requested URL and payload the
 * channel, and it logs a warning naming the request source, channel and error. Every other kind
 * forwards a recharge result to a RechargeStatusUpdater: target is the button, secondary the
 * status view and payload the dialog.
 */
package app.playback;

import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.api.model.Channel;
import app.api.model.VodSectionItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.upgrade.RechargeStatusUpdater;
import app.vod.ui.TileViewHolder;
import app.vod.ui.VodDisplayUtilsKt;
import app.vod.ui.VodSectionAdapter;
import request.DialogButtonHelper;
import request.LoadResult;

public final class LogoLoadCallback extends Lambda implements Function2 {

	  public final int kind;
    public final Object target;
    public final Object secondary;
    public final Object payload;

    public LogoLoadCallback(Object target, Object secondary, Object payload, int kind) {
        super(2);
        this.kind = kind;
        this.target = target;
        this.secondary = secondary;
        this.payload = payload;
    }
  
  @Override 
  public final Object invoke(Object first, Object second) { 
      switch (this.kind) {
          case 0: {
              DialogButtonHelper request = (DialogButtonHelper) first;
              LoadResult error = (LoadResult) second;
              Intrinsics.checkNotNullParameter(request, "request");
              Intrinsics.checkNotNullParameter(error, "error");
              // The pending request is cleared only while the holder still shows this URL, so a
              // recycled holder that was rebound to a different logo keeps the request of its
              // newer load.
              if (Intrinsics.areEqual(((ChannelViewHolder) target).logoUrl, (String) secondary)) ((ChannelViewHolder) target).logoRequest = null;
              String errorText = error.toString();
              Channel channel = (Channel) this.payload;
              StringBuilder message = new StringBuilder("logo-load-failed url=");
              message = message.append(request.source).append(" channelId=").append(channel.id).append(" name=");
              message = message.append(channel.name).append(" err=");
              // The warning is logged whatever the URL check decided, so every failure is
              // recorded.
              Log.w("ChannelAdapter", message.append(errorText).toString());
              return Unit.INSTANCE;
          }
          default: {
              boolean success = (Boolean) first;
              String statusText = (String) second;
              AlertDialog dialog = (AlertDialog) this.payload;
              TextView statusView = (TextView) this.secondary;
              Button button = (Button) this.target;
              // View.post runs the updater on the thread that owns the button's view hierarchy, so
              // this callback may be invoked from any thread.
              button.post(new RechargeStatusUpdater(success, statusView, statusText, button, dialog));
              return Unit.INSTANCE;
          }
      }
  } 
}
