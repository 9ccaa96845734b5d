/*
 * Pairs a KtvTarget with an int of flags, and the one-argument constructor sets the flags to 0.
 */
package com.dralera.client.ui.ktv;

public final class FlaggedTarget {
    public final KtvTarget target;
    public final int flags;

    public FlaggedTarget(KtvTarget target) {
        this.target = target;
        this.flags = 0;
    }

    public FlaggedTarget(KtvTarget target, int flags) {
        this.target = target;
        this.flags = flags;
    }
}
