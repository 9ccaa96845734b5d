package app.player;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;

import app.playback.telemetry.PlaybackListener;

import java.util.Iterator;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The player listener of an HlsPlayer: first frame, errors and states go to its PlaybackListener,
 * and the track types loadMedia leaves pending get their first supported track. The HLS case of
 * the merged app.playback.PlaybackEventListener, which can't compile yet (see its line); once
 * it joins, HlsPlayer builds it again as kind 2.
 */
public final class HlsPlayerListener implements Player.Listener {
    public final HlsPlayer owner;

    public HlsPlayerListener(HlsPlayer owner) {
        this.owner = owner;
    }

    /**
     * stopped is the per-load first-frame flag (loadMedia clears it), set before reporting, so
     * onFirstFrame fires at most once per load.
     */
    @Override
    public void onRenderedFirstFrame() {
        HlsPlayer hlsPlayer = this.owner;
        if (!hlsPlayer.stopped) {
            hlsPlayer.stopped = true;
            HlsPlayer.getPlayTimeMs(hlsPlayer);
            PlaybackListener listener = hlsPlayer.listener;
            if (listener != null) {
                listener.onFirstFrame();
            }
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        PlaybackListener listener = this.owner.listener;
        if (listener != null) {
            // A null exception message is replaced with "Playback failed", so onError always gets
            // non-null text.
            String message = error.getMessage();
            listener.onError(message == null ? "Playback failed" : message, error);
        }
    }

    /** Buffering reports onBuffering(true); ready onBuffering(false) then onReady; ended onEnded. */
    @Override
    public void onPlaybackStateChanged(int state) {
        PlaybackListener listener = this.owner.listener;
        if (listener == null) {
            return;
        }
        if (state == Player.STATE_BUFFERING) {
            listener.onBuffering(true);
        } else if (state == Player.STATE_READY) {
            listener.onBuffering(false);
            listener.onReady();
        } else if (state == Player.STATE_ENDED) {
            listener.onEnded();
        }
    }

    /**
     * Each still-pending track type gets the first supported track of the first group of that type
     * that has one; types with no such group stay pending for a later call. New parameters are set
     * only when at least one type was resolved.
     */
    @Override
    public void onTracksChanged(Tracks tracks) {
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        HlsPlayer hlsPlayer = this.owner;
        TrackSelectionParameters.Builder builder = hlsPlayer.player.getTrackSelectionParameters().buildUpon();
        Set pendingTypes = hlsPlayer.selectedTrackTypes;
        boolean changed = false;
        // The loop removes entries from pendingTypes, so it runs over a copy.
        Iterator iterator = CollectionsKt.toList(pendingTypes).iterator();
        typeLoop:
        while (iterator.hasNext()) {
            int trackType = ((Number) iterator.next()).intValue();
            for (Tracks.Group group : tracks.getGroups()) {
                if (group.getType() != trackType) {
                    continue;
                }
                for (int index = 0; index < group.length; index++) {
                    if (group.isTrackSupported(index)) {
                        pendingTypes.remove(trackType);
                        builder.setTrackTypeDisabled(trackType, false);
                        builder.addOverride(new TrackSelectionOverride(group.getMediaTrackGroup(), index));
                        changed = true;
                        continue typeLoop;
                    }
                }
            }
        }
        if (changed) {
            hlsPlayer.player.setTrackSelectionParameters(builder.build());
        }
    }
}
