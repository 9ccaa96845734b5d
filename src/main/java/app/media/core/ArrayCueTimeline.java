package app.media.core;

import androidx.media3.common.util.Assertions;
import androidx.media3.extractor.text.CuesWithTiming;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import java.util.ArrayList;

/**
 * Keeps cues sorted by startTimeUs, ascending. getCues, getNextCueChangeTimeUs and removeCuesBefore rely on
 * that order to stop early.
 */
public final class ArrayCueTimeline implements CueTimeline {
    public static final Ordering ORDERING = Ordering.natural().onResultOf((Function<CuesWithTiming, Long>) c -> c.startTimeUs).compound(Ordering.natural().reverse().onResultOf((Function<CuesWithTiming, Long>) c -> c.durationUs));
    public final ArrayList cues;

    public ArrayCueTimeline() {
        this.cues = new ArrayList();
    }

    @Override // app.media.core.CueTimeline
    public ImmutableList getCues(long timeUs) {
        if (this.cues.isEmpty() || timeUs < ((CuesWithTiming) this.cues.get(0)).startTimeUs) {
            return ImmutableList.of();
        }
        ArrayList arrayList = new ArrayList();
        int i = 0;
        while (true) {
            if (i >= this.cues.size()) {
                break;
            }
            CuesWithTiming cue = (CuesWithTiming) this.cues.get(i);
            if (timeUs >= cue.startTimeUs && timeUs < cue.endTimeUs) {
                arrayList.add(cue);
            }
            // Later cues start no earlier than this one, so once a start lies past timeUs the scan
            // can stop.
            if (timeUs < cue.startTimeUs) {
                break;
            }
            i++;
        }
        // Matches are sorted by ORDERING before their cues are collected, so the result does
        // not follow insertion order.
        ImmutableList q = ImmutableList.sortedCopyOf(ORDERING, arrayList);
        ImmutableList.Builder i2 = ImmutableList.builder();
        for (int i3 = 0; i3 < q.size(); i3++) {
            i2.addAll(((CuesWithTiming) q.get(i3)).cues);
        }
        return i2.build();
    }

    @Override // app.media.core.CueTimeline
    public boolean addCue(CuesWithTiming cue, long positionUs) {
        long startTimeUs = cue.startTimeUs;
        Assertions.checkArgument(startTimeUs != -9223372036854775807L);
        Assertions.checkArgument(cue.durationUs != -9223372036854775807L);
        boolean isActive = startTimeUs <= positionUs && positionUs < cue.endTimeUs;
        // Scanning from the end puts a cue after existing ones with the same startTimeUs. For example, start
        // values [0,5,5,9] plus a new 5 inserts at index 3.
        for (int size = this.cues.size() - 1; size >= 0; size--) {
            if (startTimeUs >= ((CuesWithTiming) this.cues.get(size)).startTimeUs) {
                this.cues.add(size + 1, cue);
                return isActive;
            }
        }
        this.cues.add(0, cue);
        return isActive;
    }

    @Override // app.media.core.CueTimeline
    public long getPreviousCueChangeTimeUs(long positionUs) {
        if (this.cues.isEmpty() || positionUs < ((CuesWithTiming) this.cues.get(0)).startTimeUs) {
            return -9223372036854775807L;
        }
        long j = ((CuesWithTiming) this.cues.get(0)).startTimeUs;
        for (int i = 0; i < this.cues.size(); i++) {
            long j2 = ((CuesWithTiming) this.cues.get(i)).startTimeUs;
            long j3 = ((CuesWithTiming) this.cues.get(i)).endTimeUs;
            // Ended cues contribute their endTimeUs and running cues their startTimeUs. The first cue starting after
            // positionUs ends the search.
            if (j3 <= positionUs) {
                j = Math.max(j, j3);
            } else {
                if (j2 > positionUs) {
                    return j;
                }
                j = Math.max(j, j2);
            }
        }
        return j;
    }

    @Override // app.media.core.CueTimeline
    public void clear() {
        this.cues.clear();
    }

    @Override // app.media.core.CueTimeline
    public long getNextCueChangeTimeUs(long positionUs) {
        long j = -9223372036854775807L;
        for (int i = 0; i < this.cues.size(); i++) {
            long j2 = ((CuesWithTiming) this.cues.get(i)).startTimeUs;
            long j3 = ((CuesWithTiming) this.cues.get(i)).endTimeUs;
            if (positionUs >= j2) {
                if (positionUs < j3) {
                    if (j == -9223372036854775807L) {
                        j = j3;
                    } else {
                        j = Math.min(j, j3);
                    }
                }
            } else {
                if (j == -9223372036854775807L) {
                    j = j2;
                } else {
                    j = Math.min(j, j2);
                }
                break;
            }
        }
        // When no change point lies ahead, this returns Long.MIN_VALUE rather than the unset value
        // used inside the loop.
        if (j == -9223372036854775807L) {
            return Long.MIN_VALUE;
        }
        return j;
    }

    @Override // app.media.core.CueTimeline
    public void removeCuesBefore(long positionUs) {
        int i = 0;
        while (i < this.cues.size()) {
            long j = ((CuesWithTiming) this.cues.get(i)).startTimeUs;
            // Only cues whose startTimeUs and endTimeUs are both below positionUs are removed. The i-- cancels the
            // i++ so the element shifted into slot i is checked next.
            if (positionUs > j && positionUs > ((CuesWithTiming) this.cues.get(i)).endTimeUs) {
                this.cues.remove(i);
                i--;
            } else if (positionUs < j) {
                return;
            }
            i++;
        }
    }
}
