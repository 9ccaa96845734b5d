package app.media.core;

import E2.L_2;

/**
 * Time-indexed store of cues. Every query and removal takes a position in microseconds.
 */
public interface CueTimeline {
    boolean addCue(h1.a_2 cue, long timeUs);

    void clear();

    L_2 getCues(long timeUs);

    long getNextCueChangeTimeUs(long timeUs);

    long getPreviousCueChangeTimeUs(long timeUs);

    void removeCuesBefore(long timeUs);
}
