package app.playback;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The player's debug overlay (written from its caller, TitleFormatter): a column whose line
 * ipView shows the public address that publicIpState tracks; timeFormat formats its times.
 */
public final class DebugOverlayView extends LinearLayout {
    public final OpsModeTapGesture publicIpState = new OpsModeTapGesture();
    public final TextView ipView;
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ROOT);

    public DebugOverlayView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        ipView = new TextView(context);
        ipView.setTextColor(-1);
        addView(ipView);
    }
}
