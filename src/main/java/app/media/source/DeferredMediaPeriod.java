/*
 * Stands in for a MediaPeriod that does not exist yet: createPeriod asks mediaSource for the real
 * period, and most MediaPeriod calls are forwarded to it. It registers itself as that period's
 * callback and passes onPrepared and onContinueLoadingRequested on to the outer callback, with
 * itself as the source. mediaSource must be set before createPeriod or releasePeriod. prepare and
 * createPeriod may come in either order, and the later of the two starts preparing the real
 * period. isLoading, continueLoading and maybeThrowPrepareError cope with a missing period; the
 * other forwarding methods need createPeriod first.
 */
package app.media.source;

import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.SequenceableLoader;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.upstream.Allocator;

public final class DeferredMediaPeriod implements MediaPeriod, MediaPeriod.Callback {
    public final MediaPeriodId id;
    public final Allocator allocator;
    public final long startPositionUs;
    public MediaSource mediaSource;
    public MediaPeriod period;
    public MediaPeriod.Callback callback;
    /**
     * Public, so it can be set from outside; it overrides startPositionUs for preparation, and
     * selectTracks resets it after its first use.
     */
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
        SequenceableLoader loader = this.period;
        // Before createPeriod there is nothing loading, so this reports false.
        return loader != null && loader.isLoading();
    }

    @Override
    public final void prepare(MediaPeriod.Callback callback, long positionUs) {
        // Kept so that a later createPeriod can prepare the new period with it.
        this.callback = callback;
        MediaPeriod mediaPeriod = this.period;
        if (mediaPeriod != null) {
            long pendingSeekUs = this.pendingInitialSeekUs;
            // A pending seek wins: with startPositionUs 0 and a pending 5000000, preparation
            // starts at 5000000.
            mediaPeriod.prepare(this, pendingSeekUs == -9223372036854775807L ? this.startPositionUs : pendingSeekUs);
        }
    }

    @Override
    public final void onContinueLoadingRequested(MediaPeriod sequenceableLoader) {
        MediaPeriod mediaPeriod = sequenceableLoader;
        // Passes this rather than the inner period, so the outer callback only ever sees the
        // wrapper.
        this.callback.onContinueLoadingRequested(this);
    }

    @Override
    public final TrackGroupArray getTrackGroups() {
        return this.period.getTrackGroups();
    }

    @Override
    public final void onPrepared(MediaPeriod mediaPeriod) {
        this.callback.onPrepared(this);
    }

    public final void createPeriod(MediaPeriodId mediaPeriodId) {
        // Uses the same position rule as prepare.
        long positionUs = this.pendingInitialSeekUs;
        if (positionUs == -9223372036854775807L) {
            positionUs = this.startPositionUs;
        }
        MediaSource mediaSource = this.mediaSource;
        // getClass() on a null reference throws NullPointerException, so calling this before
        // mediaSource is set fails here.
        mediaSource.getClass();
        MediaPeriod newPeriod = mediaSource.createPeriod(mediaPeriodId, this.allocator, positionUs);
        this.period = newPeriod;
        // If prepare already ran, preparation starts now; if not, prepare will start it.
        if (this.callback != null) {
            newPeriod.prepare(this, positionUs);
        }
    }

    @Override
    public final long getBufferedPositionUs() {
        return this.period.getBufferedPositionUs();
    }

    @Override
    public final boolean continueLoading(LoadingInfo loadingInfo) {
        SequenceableLoader loader = this.period;
        return loader != null && loader.continueLoading(loadingInfo);
    }

    @Override
    public final void maybeThrowPrepareError() throws java.io.IOException {
        // Once the period exists, its errors take priority; before that, errors from refreshing
        // the source are reported.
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
        // Does nothing if createPeriod was never called.
        if (this.period != null) {
            MediaSource mediaSource = this.mediaSource;
            mediaSource.getClass();
            mediaSource.releasePeriod(this.period);
        }
    }

    @Override
    public final void discardBuffer(long positionUs, boolean toKeyframe) {
        this.period.discardBuffer(positionUs, toKeyframe);
    }

    @Override
    public final long getAdjustedSeekPositionUs(long positionUs, SeekParameters parameters) {
        return this.period.getAdjustedSeekPositionUs(positionUs, parameters);
    }

    @Override
    public final long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        long pendingSeekUs = this.pendingInitialSeekUs;
        // The pending seek only applies when the player asks for exactly startPositionUs: with
        // start 0 and pending 5000000, position 0 becomes 5000000, while 2000000 is passed on
        // unchanged.
        long effectivePositionUs = (pendingSeekUs == -9223372036854775807L || positionUs != this.startPositionUs) ? positionUs : pendingSeekUs;
        // Cleared before forwarding, so only the first selectTracks call can use the pending seek.
        this.pendingInitialSeekUs = -9223372036854775807L;
        return this.period.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, effectivePositionUs);
    }

    @Override
    public final long seekToUs(long positionUs) {
        return this.period.seekToUs(positionUs);
    }

    @Override
    public final long getNextLoadPositionUs() {
        return this.period.getNextLoadPositionUs();
    }

    @Override
    public final long readDiscontinuity() {
        return this.period.readDiscontinuity();
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        this.period.reevaluateBuffer(positionUs);
    }
}
