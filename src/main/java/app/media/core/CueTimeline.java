/*
 * Declares a store of CuesWithTiming that can be added to, queried at a time, searched for nearby
 * change times, pruned and cleared.
 */
package app.media.core;

import androidx.media3.extractor.text.CuesWithTiming;
import com.google.common.collect.ImmutableList;

public interface CueTimeline {
    boolean addCue(CuesWithTiming cue, long timeUs);

    void clear();

    ImmutableList getCues(long timeUs);

    long getNextCueChangeTimeUs(long timeUs);

    long getPreviousCueChangeTimeUs(long timeUs);

    void removeCuesBefore(long timeUs);
}
