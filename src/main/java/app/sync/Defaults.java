/*
 * Provides a constant initial id of zero.
 */
package app.sync;

import java.util.concurrent.atomic.AtomicLong;

public abstract class Defaults {
    public static final int INITIAL_ID = 0;

    static {
        new AtomicLong();
    }
}
