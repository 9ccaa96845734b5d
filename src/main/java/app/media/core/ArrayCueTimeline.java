package app.media.core;

import A0.B_2;

import E2.D_2;
import E2.H_2;
import E2.L_2;
import E2.e0_2;
import E2.g0_2;
import E2.n0_2;
import E2.s_2;
import h1.a_2;

import java.util.ArrayList;

/**
 * Keeps cues sorted by b, ascending. getCues, getNextCueChangeTimeUs and removeCuesBefore rely on
 * that order to stop early.
 */
public final class ArrayCueTimeline implements CueTimeline {
    public static final D_2 ORDERING = new D_2(new s_2(new B_2(7), e0_2.b), new s_2(new B_2(8), n0_2.b));
    public final ArrayList cues;

    public ArrayCueTimeline() {
        this.cues = new ArrayList();
    }

    @Override // app.media.core.CueTimeline
    public L_2 getCues(long timeUs) {
        if (this.cues.isEmpty() || timeUs < ((a_2) this.cues.get(0)).b) {
            return L_2.m();
        }
        ArrayList arrayList = new ArrayList();
        int i = 0;
        while (true) {
            if (i >= this.cues.size()) {
                break;
            }
            a_2 cue = (a_2) this.cues.get(i);
            if (timeUs >= cue.b && timeUs < cue.d) {
                arrayList.add(cue);
            }
            // Later cues start no earlier than this one, so once a start lies past timeUs the scan
            // can stop.
            if (timeUs < cue.b) {
                break;
            }
            i++;
        }
        // Matches are sorted by ORDERING before their a fields are collected, so the result does
        // not follow insertion order.
        g0_2 q = L_2.q(ORDERING, arrayList);
        H_2 i2 = L_2.i();
        for (int i3 = 0; i3 < q.size(); i3++) {
            i2.e(((a_2) q.get(i3)).a);
        }
        return i2.h();
    }

    @Override // app.media.core.CueTimeline
    public boolean addCue(a_2 cue, long positionUs) {
        long startTimeUs = cue.b;
        androidx.media3.common.util.b_2.d(startTimeUs != -9223372036854775807L);
        androidx.media3.common.util.b_2.d(cue.c != -9223372036854775807L);
        boolean isActive = startTimeUs <= positionUs && positionUs < cue.d;
        // Scanning from the end puts a cue after existing ones with the same b. For example, b
        // values [0,5,5,9] plus a new 5 inserts at index 3.
        for (int size = this.cues.size() - 1; size >= 0; size--) {
            if (startTimeUs >= ((a_2) this.cues.get(size)).b) {
                this.cues.add(size + 1, cue);
                return isActive;
            }
        }
        this.cues.add(0, cue);
        return isActive;
    }

    @Override // app.media.core.CueTimeline
    public long getPreviousCueChangeTimeUs(long positionUs) {
        if (this.cues.isEmpty() || positionUs < ((a_2) this.cues.get(0)).b) {
            return -9223372036854775807L;
        }
        long j = ((a_2) this.cues.get(0)).b;
        for (int i = 0; i < this.cues.size(); i++) {
            long j2 = ((a_2) this.cues.get(i)).b;
            long j3 = ((a_2) this.cues.get(i)).d;
            // Ended cues contribute their d and running cues their b. The first cue starting after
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
            long j2 = ((a_2) this.cues.get(i)).b;
            long j3 = ((a_2) this.cues.get(i)).d;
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
            long j = ((a_2) this.cues.get(i)).b;
            // Only cues whose b and d are both below positionUs are removed. The i-- cancels the
            // i++ so the element shifted into slot i is checked next.
            if (positionUs > j && positionUs > ((a_2) this.cues.get(i)).d) {
                this.cues.remove(i);
                i--;
            } else if (positionUs < j) {
                return;
            }
            i++;
        }
    }
}
