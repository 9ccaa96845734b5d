package com.dralera.client.ui.ktv;

import android.util.Log;

import app.player.HlsPlayer;

import java.io.IOException;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Shared load and playback listener: kind 0 expects target to be a PlaybackHolder, any other kind
 * an HlsPlayer. A target of the wrong type fails at the cast in the branches that use it.
 */
public final class PlayerEventForwarder implements v0.b_2 {
    public final int kind;
    public final Object target;

    public PlayerEventForwarder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void ignoreEvent(v0.a_2 eventTime, n0.C_2 value) {
    }

    private final void ignoreEvent(v0.a_2 eventTime, n0.K_2 value) {
    }

    private final void discardEvent(v0.a_2 eventTime, n0.K_2 value) {
    }

    private final void ignoreEvent(int value) {
    }

    private final void discardEvent(int value) {
    }

    private final void ignoreEvent(v0.a_2 eventTime, n0.d0_2 value) {
    }

    private final void discardEvent(v0.a_2 eventTime, n0.d0_2 value) {
    }

    private final void ignoreEvent(v0.a_2 eventTime, String str) {
    }

    private final void ignoreEvent(androidx.media3.exoplayer.f_2 counters) {
    }

    private final void discardEvent(androidx.media3.exoplayer.f_2 counters) {
    }

    private final void ignoreEvent(v0.a_2 eventTime, n0.r format) {
    }

    private final void discardEvent(v0.a_2 eventTime, n0.r format) {
    }

    private final void ignoreEvent(n0.g0_2 value) {
    }

    private final void discardEvent(n0.g0_2 value) {
    }

    private final void skipEvent(v0.a_2 eventTime, n0.r format) {
    }

    private final void dropEvent(v0.a_2 eventTime, n0.r format) {
    }

    private final void ignoreEvent(int count, long elapsedMs, v0.a_2 eventTime) {
    }

    private final void discardEvent(int count, long elapsedMs, v0.a_2 eventTime) {
    }

    private final void ignoreEvent(v0.a_2 eventTime, D0.A_2 mediaLoadData) {
    }

    private final void discardEvent(v0.a_2 eventTime, D0.A_2 mediaLoadData) {
    }

    private final void skipEvent(int count, long elapsedMs, v0.a_2 eventTime) {
    }

    private final void ignoreEvent(n0.Q_2 player, g3.c_2 events) {
    }

    private final void discardEvent(n0.Q_2 player, g3.c_2 events) {
    }

    private final void ignoreEvent(v0.a_2 eventTime, D0.v_2 loadInfo, D0.A_2 mediaLoadData) {
    }

    private final void discardEvent(v0.a_2 eventTime, D0.v_2 loadInfo, D0.A_2 mediaLoadData) {
    }

    private final void ignoreEvent(v0.a_2 eventTime, D0.v_2 loadInfo, D0.A_2 mediaLoadData, IOException iOException, boolean z) {
    }

    private final void discardEvent(v0.a_2 eventTime, n0.C_2 value) {
    }

    /**
     * Like the other overrides that only read kind, this does nothing for either kind.
     */
    @Override
    public final void B(n0.g0_2 value) {
        int kind = this.kind;
    }

    @Override
    public final void G(v0.a_2 eventTime, n0.r format) {
        int kind = this.kind;
    }

    @Override
    public final void H(n0.Q_2 player, g3.c_2 events) {
        int kind = this.kind;
    }

    @Override
    public final void K(androidx.media3.exoplayer.f_2 counters) {
        int kind = this.kind;
    }

    @Override
    public final void c(v0.a_2 eventTime, D0.v_2 loadInfo, D0.A_2 mediaLoadData) {
        // Both kinds pass the load to R.s0_2.V. Kind 0 passes the holder's session and other kinds
        // pass the player's bandwidthMeter, so that accounting happens before the flag checks
        // below.
        switch (this.kind) {
            case 0:
                R.s0_2.V(((PlaybackHolder) this.target).session, loadInfo, mediaLoadData);
                return;
            default:
                HlsPlayer hlsPlayer = (HlsPlayer) this.target;
                R.s0_2.V(hlsPlayer.bandwidthMeter, loadInfo, mediaLoadData);
                String obj = loadInfo.c.toString();
                Intrinsics.checkNotNullExpressionValue(obj, "toString(...)");
                int i = mediaLoadData.a;
                // Each flag is reported once: first key load, then first media segment load
                if (!hlsPlayer.started) {
                    // Locale.ROOT keeps the match independent of the device language, which
                    // matters for letters like i under Turkish rules. Lowercasing lets ".KEY" or
                    // ".TS" match too.
                    String lowerCase = obj.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    // started is set by data type 3 or by a URI containing ".key" or "/key". The
                    // flag check means getPlayTimeMs runs here only on the first such load.
                    if (i == 3 || StringsKt.contains(lowerCase, ".key", false) || StringsKt.contains(lowerCase, "/key", false)) {
                        hlsPlayer.started = true;
                        HlsPlayer.getPlayTimeMs(hlsPlayer);
                    }
                }
                if (!hlsPlayer.failed) {
                    String lowerCase2 = obj.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                    // failed needs data type 1 and a segment-like extension (.ts, .m4s, .cmfv,
                    // .mp4) anywhere in the URI. Once set, later loads skip the check.
                    if (i == 1 && (StringsKt.contains(lowerCase2, ".ts", false) || StringsKt.contains(lowerCase2, ".m4s", false) || StringsKt.contains(lowerCase2, ".cmfv", false) || StringsKt.contains(lowerCase2, ".mp4", false))) {
                        hlsPlayer.failed = true;
                        HlsPlayer.getPlayTimeMs(hlsPlayer);
                    }
                }
                return;
        }
    }

    @Override
    public final void e(int value) {
        int kind = this.kind;
    }

    @Override
    public final void h(v0.a_2 eventTime, n0.C_2 value) {
        int kind = this.kind;
    }

    @Override
    public final void i(v0.a_2 eventTime, String str) {
        switch (this.kind) {
            case 0:
                return;
            default:
                // Only kind 1 and above require a non-null decoder name; kind 0 accepts anything.
                Intrinsics.checkNotNullParameter(str, "decoderName");
                return;
        }
    }

    @Override
    public final void j(v0.a_2 eventTime, n0.K_2 value) {
        int kind = this.kind;
    }

    @Override
    public final void k(v0.a_2 eventTime, n0.r format) {
        int kind = this.kind;
    }

    @Override
    public final void l(v0.a_2 eventTime, D0.v_2 loadInfo, D0.A_2 mediaLoadData) {
        switch (this.kind) {
            case 0:
                R.s0_2.V(((PlaybackHolder) this.target).session, loadInfo, mediaLoadData);
                return;
            default:
                R.s0_2.V(((HlsPlayer) this.target).bandwidthMeter, loadInfo, mediaLoadData);
                if (mediaLoadData.a == 4) {
                    loadInfo.c.getHost();
                    return;
                }
                return;
        }
    }

    @Override
    public final void o(v0.a_2 eventTime, D0.v_2 loadInfo, D0.A_2 mediaLoadData, IOException iOException, boolean z) {
        switch (this.kind) {
            case 0:
                return;
            default:
                // Kind 0 ignores load errors. Other kinds log the data type, host and canceled
                // flag instead of the full URI.
                Intrinsics.checkNotNullParameter(iOException, "error");
                int i = mediaLoadData.a;
                String host = loadInfo.c.getHost();
                StringBuilder sb = new StringBuilder("loadError type=");
                sb.append(i);
                sb.append(" host=");
                sb.append(host);
                sb.append(" canceled=");
                sb.append(z);
                // The exception goes in as the throwable argument so its stack trace is logged.
                Log.w("ExoPlayerEngine", sb.toString(), iOException);
                return;
        }
    }

    @Override
    public final void r(v0.a_2 eventTime, D0.A_2 mediaLoadData) {
        int kind = this.kind;
    }

    @Override
    public final void s(v0.a_2 eventTime, n0.d0_2 value) {
        int kind = this.kind;
    }

    @Override
    public final void x(int count, long elapsedMs, v0.a_2 eventTime) {
        int kind = this.kind;
    }

    @Override
    public final void y(int i, long j, v0.a_2 eventTime) {
        switch (this.kind) {
            case 0:
                return;
            default:
                // Kind 0 ignores dropped frames. Other kinds log the count, the span in ms and
                // eventTime.i.
                StringBuilder sb = new StringBuilder("dropped-video-frames count=");
                sb.append(i);
                sb.append(" overMs=");
                sb.append(j);
                sb.append(" positionMs=");
                sb.append(eventTime.i);
                Log.w("ExoPlayerEngine", sb.toString());
                return;
        }
    }

    @Override
    public final void z(v0.a_2 eventTime, D0.v_2 loadInfo, D0.A_2 mediaLoadData) {
        int kind = this.kind;
    }
}
