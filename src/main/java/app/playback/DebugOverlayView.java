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

    /**
     * KtvPanel's network monitor over the karaoke player: the player, its buffer target in ms, the
     * current stats and their source, the list and selection of extra entries, the labelled count of
     * the stream and the current request. Shown lines refresh every second while monitoring is on.
     */
    public kotlin.jvm.functions.Function0[] sources;
    public LabeledCount tracker;
    public boolean expanded;
    public boolean monitoring;
    public final Runnable refresh = this::refreshLines;

    public DebugOverlayView(Context context, kotlin.jvm.functions.Function0 player, kotlin.jvm.functions.Function0 bufferTargetMs,
            kotlin.jvm.functions.Function0 stats, kotlin.jvm.functions.Function0 statsSource, kotlin.jvm.functions.Function0 entries,
            kotlin.jvm.functions.Function0 selected, LabeledCount tracker, kotlin.jvm.functions.Function0 current) {
        this(context);
        // 0x99000000: black at 60% behind white text.
        setBackgroundColor(0x99000000);
        this.sources = new kotlin.jvm.functions.Function0[] {player, bufferTargetMs, stats, statsSource, entries, selected, current};
        this.tracker = tracker;
    }

    /** Shows the overlay and starts its refresh, or hides it and stops; the request tracker records only while it shows. */
    public final void setMonitoringEnabled(boolean enabled) {
        monitoring = enabled;
        removeCallbacks(refresh);
        setVisibility(enabled ? VISIBLE : GONE);
        if (sources != null && sources[3].invoke() instanceof app.playback.telemetry.LoadTracker) {
            ((app.playback.telemetry.LoadTracker) sources[3].invoke()).setEnabled(enabled);
        }
        if (enabled) {
            refreshLines();
        }
    }

    /** Hides the overlay and stops its refresh. */
    public final void hide() {
        setMonitoringEnabled(false);
    }

    /** The stream's picture size, bitrate and rendered frame rate, "--" where unknown. */
    public static String describe(app.playback.telemetry.PlaybackInfo info) {
        app.playback.telemetry.VideoInfo video = info.video;
        String size = video != null && video.width > 0 && video.height > 0 ? video.width + "\u00d7" + video.height : "--";
        Double bitrate = info.measurements.streamBitrateBps;
        String rate = bitrate != null && bitrate > 0 ? String.format(Locale.ROOT, "%.1f Mbps", bitrate / 1e6) : "--";
        Double frames = info.measurements.renderedFrameRate;
        String fps = frames != null && frames >= 0 && !frames.isInfinite() ? String.format(Locale.ROOT, "%.0f fps", frames) : "--";
        return size + " \u00b7 " + rate + " \u00b7 " + fps;
    }

    /** The expanded overlay adds the tracked requests (label, state, bytes read) and the extra entries. */
    public final void toggleExpanded() {
        expanded = !expanded;
        refreshLines();
    }

    public final void refreshLines() {
        if (!monitoring || sources == null) {
            return;
        }
        StringBuilder text = new StringBuilder(timeFormat.format(new java.util.Date()));
        Object player = sources[0].invoke();
        if (player instanceof androidx.media3.common.Player) {
            androidx.media3.common.Player p = (androidx.media3.common.Player) player;
            long buffered = Math.max(0, p.getBufferedPosition() - p.getCurrentPosition());
            text.append("\nBuffer ").append(buffered / 1000).append("s / ").append(((Number) sources[1].invoke()).longValue() / 1000).append('s');
        }
        String label = tracker != null ? tracker.describe() : null;
        Object stats = sources[2].invoke();
        for (Object line : new Object[] {stats instanceof app.playback.telemetry.PlaybackInfo ? describe((app.playback.telemetry.PlaybackInfo) stats) : stats, label, sources[6].invoke()}) {
            if (line != null) {
                text.append('\n').append(line);
            }
        }
        Object requests = sources[3].invoke();
        if (expanded && requests instanceof app.playback.telemetry.LoadTracker) {
            for (Object item : ((app.playback.telemetry.LoadTracker) requests).getRequests()) {
                app.playback.telemetry.MediaRequestReading request = (app.playback.telemetry.MediaRequestReading) item;
                text.append("\n#").append(request.id).append(' ').append(request.name).append(' ').append(request.state).append(' ').append(request.bytesRead).append(" B");
            }
        }
        Object entries = sources[4].invoke();
        if (expanded && !(entries instanceof java.util.Collection && ((java.util.Collection) entries).isEmpty())) {
            text.append('\n').append(entries);
        }
        ipView.setText(text);
        removeCallbacks(refresh);
        postDelayed(refresh, 1000L);
    }
}
