package app.media.cache;

import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.upstream.DefaultAllocator;

/**
 * Hands every load-control call to one of two controls. The switch is read fresh on each call, so
 * a change applies from the next call on. Both controls are told of every player's prepare, track
 * selection, stop and release, so either holds the loading state of each player when it is asked.
 */
public final class PerPlayerLoadControl implements LoadControl {
    public final DefaultAllocator allocator;
    public final DefaultLoadControl primaryLoadControl;
    public final DefaultLoadControl secondaryLoadControl;
    public volatile boolean useSecondaryControl;

    /**
     * The allocator is assigned before the controls are built, so both share it and f() returns
     * the one pool.
     */
    public PerPlayerLoadControl() {
        this.allocator = new DefaultAllocator(true, androidx.media3.common.C.DEFAULT_BUFFER_SEGMENT_SIZE);
        this.primaryLoadControl = createLoadControl();
        this.secondaryLoadControl = createLoadControl();
    }

    @Override
    public final void onTracksSelected(LoadControl.Parameters parameters, TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trackGroups, "trackGroups");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trackSelections, "trackSelections");
        this.primaryLoadControl.onTracksSelected(parameters, trackGroups, trackSelections);
        this.secondaryLoadControl.onTracksSelected(parameters, trackGroups, trackSelections);
    }

    @Override
    public final void onPrepared(PlayerId playerId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerId, "playerId");
        this.primaryLoadControl.onPrepared(playerId);
        this.secondaryLoadControl.onPrepared(playerId);
    }

    @Override
    public final void onStopped(PlayerId playerId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerId, "playerId");
        this.primaryLoadControl.onStopped(playerId);
        this.secondaryLoadControl.onStopped(playerId);
    }

    @Override
    public final void onReleased(PlayerId playerId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerId, "playerId");
        // Removes the player from both controls, since both were told of its prepare.
        this.primaryLoadControl.onReleased(playerId);
        this.secondaryLoadControl.onReleased(playerId);
    }

    @Override
    public final DefaultAllocator getAllocator() {
        return this.allocator;
    }

    @Override
    public final long getBackBufferDurationUs(PlayerId playerId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerId, "playerId");
        return currentLoadControl().getBackBufferDurationUs(playerId);
    }

    @Override
    public final boolean retainBackBufferFromKeyframe(PlayerId playerId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerId, "playerId");
        return currentLoadControl().retainBackBufferFromKeyframe(playerId);
    }

    @Override
    public final boolean shouldContinueLoading(LoadControl.Parameters parameters) {
        return currentLoadControl().shouldContinueLoading(parameters);
    }

    @Override
    public final boolean shouldStartPlayback(LoadControl.Parameters parameters) {
        return currentLoadControl().shouldStartPlayback(parameters);
    }

    public final DefaultLoadControl createLoadControl() {
        // Both controls get the same settings; the builder checks 60000, 250 and 750 against each
        // other as the parameter names say.
        return new DefaultLoadControl.Builder()
                .setAllocator(this.allocator != null ? this.allocator : new DefaultAllocator(true, androidx.media3.common.C.DEFAULT_BUFFER_SEGMENT_SIZE))
                .setBufferDurationsMs(60000, 60000, 250, 750)
                .setPrioritizeTimeOverSizeThresholds(true)
                .build();
    }

    public final DefaultLoadControl currentLoadControl() {
        return this.useSecondaryControl ? this.secondaryLoadControl : this.primaryLoadControl;
    }
}
