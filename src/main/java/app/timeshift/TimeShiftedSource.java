/*
 * Wraps an existing source of A_2 results so that each result from source.h is returned with
 * offsetUs added to the b value of both of its C_2 parts.
 */
package app.timeshift;

import app.playback.TimeShiftConfig;

import K0.A_2;
import K0.B_2;
import K0.C_2;
import K0.u_2;

public final class TimeShiftedSource extends u_2 {

    /**
     * offsetUs is read on each h call, not once at construction.
     */
    public final TimeShiftConfig offsetSource;
    public final B_2 source;

    public TimeShiftedSource(
            TimeShiftConfig offsetSource,
            B_2 offsetUpstream,
            B_2 source) {
        // The superclass gets offsetUpstream, while h reads only from source.
        super(offsetUpstream);
        this.offsetSource = offsetSource;
        this.source = source;
    }

    @Override
    public final A_2 h(long percentComplete) {
        A_2 original = source.h(percentComplete);
        final long offset = offsetSource.offsetUs;
        return new A_2(
                new C_2(original.a.a, original.a.b + offset),
                new C_2(original.b.a, original.b.b + offset));
    }
}
