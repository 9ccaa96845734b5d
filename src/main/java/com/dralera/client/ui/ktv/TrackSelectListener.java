/*
 * Applies a choice from a track picker dialog in KtvMenuPanel. The clicked position maps onto a
 * list of (group, track index) pairs, skipping a leading entry when offsetByOne is set; that entry
 * disables the track type instead. A chosen track of type 1 is recorded on the PlaybackController
 * and turned into a channel setting, while other types become a track selection override on the
 * player. If the chosen group is not among the player's current groups, a toast is shown and no
 * parameters are applied.
 */
package com.dralera.client.ui.ktv;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import com.google.common.collect.ImmutableList;

public final class TrackSelectListener implements DialogInterface.OnClickListener {
    public final KtvMenuPanel panel;
    /**
     * The track type given to the builder methods, also compared with 1 to choose the channel
     * path.
     */
    public final int trackGroup;
    /**
     * When true, position 0 is an extra entry and track positions are shifted down by one.
     */
    public final boolean offsetByOne;
    public final List tracks;

    public TrackSelectListener(KtvMenuPanel ktvMenuPanel, int i, boolean z, ArrayList arrayList) {
        this.panel = ktvMenuPanel;
        this.trackGroup = i;
        this.offsetByOne = z;
        this.tracks = arrayList;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2;
        int i3;
        KtvMenuPanel ktvMenuPanel = this.panel;
        Intrinsics.checkNotNullParameter(ktvMenuPanel, "this$0");
        List list = this.tracks;
        Intrinsics.checkNotNullParameter(list, "$tracks");
        PlaybackController playbackController = ktvMenuPanel.playback;
        TrackSelectionParameters trackParameters = playbackController.player.getTrackSelectionParameters();
        trackParameters.getClass();
        TrackSelectionParameters.Builder s = trackParameters.buildUpon();
        int i4 = this.trackGroup;
        // Overrides of this type are cleared in the builder first, so the built parameters carry
        // at most the new override for it; the builder only takes effect where it is passed to
        // setTrackSelectionParameters.
        s.clearOverridesOfType(i4);
        ExoPlayer playerEngine = playbackController.player;
        // With a leading "off" entry, the first choice disables this track type.
        if (this.offsetByOne && i == 0) {
            s.setTrackTypeDisabled(i4, true);
            playerEngine.setTrackSelectionParameters(s.build());
            return;
        }
        int i5 = this.offsetByOne ? 1 : 0;
        // With offsetByOne, clicking position 3 reads tracks[2]; without it, tracks[3].
        Pair pair = (Pair) list.get(i - i5);
        Tracks.Group trackGroup = (Tracks.Group) pair.getFirst();
        int intValue = ((Number) pair.getSecond()).intValue();
        ImmutableList groups = playerEngine.getCurrentTracks().getGroups();
        Intrinsics.checkNotNullExpressionValue(groups, "getGroups(...)");
        // If no current player group matches the chosen one by its media track group, only a short toast is
        // shown. The toast text depends on offsetByOne.
        if (!groups.isEmpty()) {
            Iterator it = groups.iterator();
            while (true) {
                if (!it.hasNext()) {
                    i2 = this.offsetByOne ? 2131952431 : 2131952429;
                    Toast.makeText(ktvMenuPanel.activity, i2, 0).show();
                    return;
                } else if (Intrinsics.areEqual(((Tracks.Group) it.next()).getMediaTrackGroup(), trackGroup.getMediaTrackGroup())) {
                    TrackGroup mediaTrackGroup = trackGroup.getMediaTrackGroup();
                    int i6 = this.trackGroup;
                    // Type 1 never applies the builder; it stores the choice and leaves it to
                    // applyChannelMode.
                    if (i6 == 1) {
                        playbackController.selectedTrack = new PlaybackReporter(trackGroup, intValue);
                        // Finds the position of the chosen group and track in
                        // playbackController.tracks by media track group and index, or -1 when
                        // absent.
                        Iterator it2 = playbackController.tracks.iterator();
                        int i7 = 0;
                        while (true) {
                            if (!it2.hasNext()) {
                                i3 = -1;
                                break;
                            }
                            PlaybackReporter playbackReporter = (PlaybackReporter) it2.next();
                            if (Intrinsics.areEqual(playbackReporter.group.getMediaTrackGroup(), mediaTrackGroup) && playbackReporter.index == intValue) {
                                i3 = i7;
                                break;
                            }
                            i7++;
                        }
                        TabItem tabItem = playbackController.channelPair;
                        // A position matching one of the channel pair's indices sets swapChannels
                        // to pick it: with firstIndex 0, secondIndex 1 and a match at 1,
                        // swapChannels becomes false. Any other position leaves it unchanged.
                        if (tabItem != null) {
                            if (i3 == tabItem.firstIndex) {
                                playbackController.swapChannels = true;
                            } else if (i3 == tabItem.secondIndex) {
                                playbackController.swapChannels = false;
                            }
                        }
                        playbackController.applyChannelMode();
                        playbackController.notifyListeners();
                        return;
                    }
                    // The type is enabled again in case an earlier "off" choice disabled it, and
                    // then the single override is applied.
                    s.setTrackTypeDisabled(i6, false);
                    s.setOverrideForType(new TrackSelectionOverride(mediaTrackGroup, intValue));
                    playerEngine.setTrackSelectionParameters(s.build());
                    return;
                }
            }
        } else {
            // Reached when the player reports no current groups; the same toast as for an
            // unmatched group is shown.
            i2 = this.offsetByOne ? 2131952431 : 2131952429;
            Toast.makeText(ktvMenuPanel.activity, i2, 0).show();
        }
    }
}
