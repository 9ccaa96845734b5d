package app.media.cache;

import D0.E_2;
import D0.r0_2;
import G0.u_2;

import androidx.media3.exoplayer.L_2;
import androidx.media3.exoplayer.M;

import n0.W_2;

/**
 * Hands every load-control call to one of two controls. The switch is read fresh on each call, so
 * a change applies from the next call on. State a control already holds is not moved across.
 */
public final class PerPlayerLoadControl implements M {
    public final H0.e_2 allocator;
    public final androidx.media3.exoplayer.j_2 primaryLoadControl;
    public final androidx.media3.exoplayer.j_2 secondaryLoadControl;
    public volatile boolean useSecondaryControl;

    /**
     * The allocator is assigned before the controls are built, so both share it and f() returns
     * the one pool.
     */
    public PerPlayerLoadControl() {
        this.allocator = new H0.e_2();
        this.primaryLoadControl = createLoadControl();
        this.secondaryLoadControl = createLoadControl();
    }

    @Override
    public final void h(v0.p_2 playerId, W_2 timeline, E_2 mediaPeriodId, androidx.media3.exoplayer.e_2[] renderers, r0_2 trackGroups, u_2[] trackSelections) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerId, "playerId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeline, "timeline");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaPeriodId, "mediaPeriodId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(renderers, "renderers");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trackGroups, "trackGroups");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trackSelections, "trackSelections");
        currentLoadControl().h(playerId, timeline, mediaPeriodId, renderers, trackGroups, trackSelections);
    }

    @Override
    public final void i(v0.p_2 playerId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerId, "playerId");
        currentLoadControl().i(playerId);
    }

    @Override
    public final void a(v0.p_2 playerId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerId, "playerId");
        currentLoadControl().a(playerId);
    }

    @Override
    public final void d(v0.p_2 playerId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerId, "playerId");
        androidx.media3.exoplayer.j_2 loadControl = currentLoadControl();
        // Removes the player only from the control that is current when this is called.
        if (loadControl.j.remove(playerId) != null) {
            loadControl.l();
        }
    }

    @Override
    public final H0.e_2 f() {
        return this.allocator;
    }

    @Override
    public final long c(v0.p_2 playerId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerId, "playerId");
        return currentLoadControl().h;
    }

    @Override
    public final boolean e(v0.p_2 playerId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerId, "playerId");
        return currentLoadControl().i;
    }

    @Override
    public final boolean b(L_2 l_2) {
        return currentLoadControl().b(l_2);
    }

    @Override
    public final boolean g(L_2 l_2) {
        return currentLoadControl().g(l_2);
    }

    public final androidx.media3.exoplayer.j_2 createLoadControl() {
        androidx.media3.exoplayer.j_2.j(250, 0, "bufferForPlaybackMs", "0");
        androidx.media3.exoplayer.j_2.j(750, 0, "bufferForPlaybackAfterRebufferMs", "0");
        androidx.media3.exoplayer.j_2.j(60000, 250, "minBufferMs", "bufferForPlaybackMs");
        androidx.media3.exoplayer.j_2.j(60000, 750, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        androidx.media3.exoplayer.j_2.j(60000, 60000, "maxBufferMs", "minBufferMs");
        // Both controls get the same settings. The checks above pair 60000, 250 and 750 with their
        // parameter names.
        return new androidx.media3.exoplayer.j_2(this.allocator != null ? this.allocator : new H0.e_2(), 60000, 60000, 250, 750, true);
    }

    public final androidx.media3.exoplayer.j_2 currentLoadControl() {
        return this.useSecondaryControl ? this.secondaryLoadControl : this.primaryLoadControl;
    }
}
