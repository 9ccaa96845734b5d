package app.media.source;

import app.media.upstream.Allocator;

import app.media.trackselection.ExoTrackSelection;

/**
 * Stands in for a media period until its source can create the real one. Before createPeriod runs,
 * isLoading and continueLoading report false and prepare only records the callback. Most other
 * calls go straight to period, so createPeriod must have run first.
 */
public final class DeferredMediaPeriod implements MediaPeriod, MediaPeriodCallback {
    public final MediaPeriodId id;
    public final Allocator allocator;
    public final long startPositionUs;
    public MediaSource mediaSource;
    public MediaPeriod period;
    public MediaPeriodCallback callback;
    public long pendingInitialSeekUs;

    public DeferredMediaPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        this.id = id;
        this.allocator = allocator;
        this.startPositionUs = startPositionUs;
        // -9223372036854775807L marks that no initial seek is pending.
        this.pendingInitialSeekUs = -9223372036854775807L;
    }

    @Override
    public final boolean isLoading() {
        ListRow loader = this.period;
        return loader != null && loader.isLoading();
    }

    @Override
    public final void prepare(MediaPeriodCallback callback, long positionUs) {
        // If the period already exists, it is prepared now. Otherwise createPeriod prepares it
        // later, because the callback is set.
        this.callback = callback;
        MediaPeriod mediaPeriod = this.period;
        if (mediaPeriod != null) {
            long pendingSeekUs = this.pendingInitialSeekUs;
            mediaPeriod.prepare(this, pendingSeekUs == -9223372036854775807L ? this.startPositionUs : pendingSeekUs);
        }
    }

    @Override
    public final void onContinueLoadingRequested(ListRow sequenceableLoader) {
        MediaPeriod mediaPeriod = (MediaPeriod) sequenceableLoader;
        // Reading the field makes sure the utility class is initialized.
        int classInit = androidx.media3.common.util.C_2.a_3;
        this.callback.onContinueLoadingRequested(this);
    }

    @Override
    public final TrackGroupArray getTrackGroups() {
        int classInit = androidx.media3.common.util.C_2.a_3;
        return this.period.getTrackGroups();
    }

    @Override
    public final void onPrepared(MediaPeriod mediaPeriod) {
        int classInit = androidx.media3.common.util.C_2.a_3;
        this.callback.onPrepared(this);
    }

    /**
     * Creates the real period at the pending seek position, or at the start position when none is
     * pending. mediaSource must already be set; getClass fails fast with NullPointerException when
     * it is null.
     */
    public final void createPeriod(MediaPeriodId mediaPeriodId) {
        long positionUs = this.pendingInitialSeekUs;
        if (positionUs == -9223372036854775807L) {
            positionUs = this.startPositionUs;
        }
        MediaSource mediaSource = this.mediaSource;
        mediaSource.getClass();
        MediaPeriod newPeriod = mediaSource.createPeriod(mediaPeriodId, this.allocator, positionUs);
        this.period = newPeriod;
        // Prepare runs here only if prepare was called earlier.
        if (this.callback != null) {
            newPeriod.prepare(this, positionUs);
        }
    }

    @Override
    public final long getBufferedPositionUs() {
        int classInit = androidx.media3.common.util.C_2.a_3;
        return this.period.getBufferedPositionUs();
    }

    @Override
    public final boolean continueLoading(androidx.media3.exoplayer.O_2 loadingInfo) {
        ListRow loader = this.period;
        return loader != null && loader.continueLoading(loadingInfo);
    }

    @Override
    public final void maybeThrowPrepareError() {
        MediaPeriod mediaPeriod = this.period;
        if (mediaPeriod != null) {
            mediaPeriod.maybeThrowPrepareError();
            return;
        }
        MediaSource mediaSource = this.mediaSource;
        if (mediaSource != null) {
            mediaSource.maybeThrowSourceInfoRefreshError();
        }
    }

    public final void releasePeriod() {
        if (this.period != null) {
            MediaSource mediaSource = this.mediaSource;
            mediaSource.getClass();
            mediaSource.releasePeriod(this.period);
        }
    }

    @Override
    public final void discardBuffer(long positionUs, boolean toKeyframe) {
        int classInit = androidx.media3.common.util.C_2.a_3;
        this.period.discardBuffer(positionUs, toKeyframe);
    }

    @Override
    public final long getAdjustedSeekPositionUs(long positionUs, androidx.media3.exoplayer.k0_2 parameters) {
        int classInit = androidx.media3.common.util.C_2.a_3;
        return this.period.getAdjustedSeekPositionUs(positionUs, parameters);
    }

    @Override
    public final long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        // The pending seek wins only while the player still asks for the start position. Example:
        // start 0 and pending 5000000 give 5000000 for positionUs 0, but 2000000 stays 2000000.
        // The pending value is cleared either way.
        long pendingSeekUs = this.pendingInitialSeekUs;
        long effectivePositionUs = (pendingSeekUs == -9223372036854775807L || positionUs != this.startPositionUs) ? positionUs : pendingSeekUs;
        this.pendingInitialSeekUs = -9223372036854775807L;
        int classInit = androidx.media3.common.util.C_2.a_3;
        return this.period.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, effectivePositionUs);
    }

    @Override
    public final long seekToUs(long positionUs) {
        int classInit = androidx.media3.common.util.C_2.a_3;
        return this.period.seekToUs(positionUs);
    }

    @Override
    public final long getNextLoadPositionUs() {
        int classInit = androidx.media3.common.util.C_2.a_3;
        return this.period.getNextLoadPositionUs();
    }

    @Override
    public final long readDiscontinuity() {
        int classInit = androidx.media3.common.util.C_2.a_3;
        return this.period.readDiscontinuity();
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        int classInit = androidx.media3.common.util.C_2.a_3;
        this.period.reevaluateBuffer(positionUs);
    }
}
